// Stand-in for Minecraft 1.8.9's IChatComponent: a chat message.
package net.minecraft.util;

public interface IChatComponent {
    /** The text, § codes included, as vanilla keeps legacy codes inside the text. */
    String func_150260_c();

    String func_150254_d();
}
