// Stand-in for Minecraft 1.8.9's Score: one entry of an objective (a sidebar line).
package net.minecraft.scoreboard;

public class Score {
    private final String playerName;
    final int points;

    Score(String playerName, int points) {
        this.playerName = playerName;
        this.points = points;
    }

    public String func_96653_e() {
        return playerName;
    }
}
