package com.soltevio.zombieshelper.data;

import java.util.List;

/**
 * A looked-up player's full stats: the name as Mojang spells it and one entry per map, in the
 * table's row order.
 */
public class FullPlayerStats {

    public final String username;
    public final List<FullMapStats> maps;

    public FullPlayerStats(String username, List<FullMapStats> maps) {
        this.username = username;
        this.maps = maps;
    }
}
