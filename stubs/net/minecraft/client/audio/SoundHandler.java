// Stand-in for Minecraft 1.8.9's SoundHandler: there is no audio here, so a played sound is printed.
package net.minecraft.client.audio;

public class SoundHandler {
    public void func_147682_a(ISound sound) {
        System.out.println("[SOUND] " + sound.func_147650_b());
    }
}
