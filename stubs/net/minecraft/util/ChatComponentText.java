// Stand-in for Minecraft 1.8.9's ChatComponentText: a plain text chat message (no siblings or style).
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String msg) {
        this.text = msg;
    }

    @Override
    public String func_150260_c() {
        return text;
    }

    @Override
    public String func_150254_d() {
        // Vanilla ends the formatted text of a plain component with a reset.
        return text + "§r";
    }
}
