// Stand-in for Minecraft 1.8.9's S45PacketTitle: a title or subtitle shown across the screen.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Packet;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class S45PacketTitle implements Packet {
    public static enum Type { TITLE, SUBTITLE, TIMES, CLEAR, RESET }

    private final Type type;
    private final IChatComponent message;

    public S45PacketTitle(Type type, IChatComponent message) {
        this.type = type;
        this.message = message;
    }

    public Type func_179807_a() {
        return type;
    }

    public IChatComponent func_179805_b() {
        return message;
    }

    @Override
    public void func_148833_a(Minecraft mc) {
        // The title isn't drawn here, so it is printed as the player would see it.
        if (message != null) System.out.println("[" + type + "] " + EnumChatFormatting.func_110646_a(message.func_150260_c()));
    }
}
