package com.soltevio.zombieshelper.data;

/**
 * One row of the full stats table (FullStatsHudRenderer): a player's Zombies figures on one map.
 */
public class FullMapStats {

    public String mapName;
    public int downs, revives, doorsOpened, windowsRepaired, kills, deaths, bestRound, wins;
    /** 0 when the player never won the map; the table then shows "N/A". */
    public int fastestWinSecs;

    public FullMapStats(String mapName) {
        this.mapName = mapName;
    }
}
