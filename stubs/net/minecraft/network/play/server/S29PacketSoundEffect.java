// Stand-in for Minecraft 1.8.9's S29PacketSoundEffect: a sound played at a position.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Packet;

public class S29PacketSoundEffect implements Packet {
    private final String soundName;

    public S29PacketSoundEffect(String soundName, double x, double y, double z, float volume, float pitch) {
        this.soundName = soundName;
    }

    public String func_149212_c() {
        return soundName;
    }

    @Override
    public void func_148833_a(Minecraft mc) {
        // No audio here: the player "hears" it in the log.
        System.out.println("[SOUND] " + soundName);
    }
}
