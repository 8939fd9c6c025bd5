// Stand-in for Minecraft 1.8.9's S03PacketTimeUpdate: the world's age and time of day.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Packet;

public class S03PacketTimeUpdate implements Packet {
    private final long totalWorldTime;
    private final long worldTime;

    public S03PacketTimeUpdate(long totalWorldTime, long worldTime, boolean doDaylightCycle) {
        this.totalWorldTime = totalWorldTime;
        // As vanilla: a stopped daylight cycle is sent as a negative time of day.
        this.worldTime = doDaylightCycle ? worldTime : -worldTime;
    }

    public long func_149366_c() {
        return totalWorldTime;
    }

    @Override
    public void func_148833_a(Minecraft mc) {
        if (mc.field_71441_e != null) mc.field_71441_e.totalWorldTime = totalWorldTime;
    }
}
