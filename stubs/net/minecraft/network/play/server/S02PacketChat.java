// Stand-in for Minecraft 1.8.9's S02PacketChat: a chat line; Forge posts ClientChatReceivedEvent first.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Packet;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

public class S02PacketChat implements Packet {
    private final IChatComponent chatComponent;
    private final byte type;

    public S02PacketChat(IChatComponent component, byte type) {
        this.chatComponent = component;
        this.type = type;
    }

    @Override
    public void func_148833_a(Minecraft mc) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(type, chatComponent);
        // Unlike vanilla, type 2 (action bar) messages take the chat path here too.
        if (!MinecraftForge.EVENT_BUS.post(event) && event.message != null && mc.field_71439_g != null) {
            mc.field_71439_g.func_145747_a(event.message);
        }
    }
}
