// Stand-in for Minecraft 1.8.9's Packet: here a packet applies itself to the client on the main thread
// (vanilla hands it to NetHandlerPlayClient instead).
package net.minecraft.network;

import net.minecraft.client.Minecraft;

public interface Packet {
    void func_148833_a(Minecraft mc);
}
