// Stand-in for Minecraft 1.8.9's EntityPlayerSP: the local player, with a skin and a chat output.
package net.minecraft.client.entity;

import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

public class EntityPlayerSP {
    public ResourceLocation func_110306_p() {
        return new ResourceLocation("textures/entity/steve.png");
    }

    /** The chat GUI isn't drawn, so the message is printed where the player would read it. */
    public void func_145747_a(IChatComponent message) {
        System.out.println("[CHAT] " + EnumChatFormatting.func_110646_a(message.func_150260_c()));
    }
}
