// Stand-in for Minecraft 1.8.9's WorldClient: the client world, here only its scoreboard.
package net.minecraft.client.multiplayer;

import net.minecraft.scoreboard.Scoreboard;

public class WorldClient {
    private final Scoreboard scoreboard = new Scoreboard();
    /** Set from S03PacketTimeUpdate. */
    public long totalWorldTime;

    public Scoreboard func_96441_U() {
        return scoreboard;
    }
}
