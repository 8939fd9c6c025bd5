// Stand-in for Minecraft 1.8.9's S32PacketConfirmTransaction: a window transaction confirmation.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Packet;

public class S32PacketConfirmTransaction implements Packet {
    private final int windowId;

    public S32PacketConfirmTransaction(int windowId, short actionNumber, boolean accepted) {
        this.windowId = windowId;
    }

    public int func_148889_c() {
        return windowId;
    }

    @Override
    public void func_148833_a(Minecraft mc) {
        // The client has no container windows to confirm against.
    }
}
