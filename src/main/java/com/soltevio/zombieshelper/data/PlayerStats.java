package com.soltevio.zombieshelper.data;

/**
 * One lobby player's figures for the lobby's map (or overall when the map is unknown). A nick has
 * no figures: Mojang or Hypixel doesn't know the name.
 */
public class PlayerStats {

    private final String name;
    private final boolean nicked;
    private final int bestRound;
    private final int wins;

    public PlayerStats(String name, boolean nicked, int bestRound, int wins) {
        this.name = name;
        this.nicked = nicked;
        this.bestRound = bestRound;
        this.wins = wins;
    }

    public String getName() { return name; }
    public boolean isNicked() { return nicked; }
    public int getBestRound() { return bestRound; }
    public int getWins() { return wins; }
}
