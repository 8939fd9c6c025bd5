// Stand-in for Minecraft 1.8.9's PositionedSoundRecord: a sound by name (nothing is audible here,
// so volume and pitch are not kept).
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation location;

    private PositionedSoundRecord(ResourceLocation location) {
        this.location = location;
    }

    public static PositionedSoundRecord func_147674_a(ResourceLocation sound, float pitch) {
        return new PositionedSoundRecord(sound);
    }

    @Override
    public ResourceLocation func_147650_b() {
        return location;
    }
}
