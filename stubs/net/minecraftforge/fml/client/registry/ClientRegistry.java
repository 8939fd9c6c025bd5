// Stand-in for FML 1.8.9's ClientRegistry: key bindings join the game settings' list.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static void registerKeyBinding(KeyBinding key) {
        GameSettings settings = Minecraft.func_71410_x().field_71474_y;
        KeyBinding[] bindings = Arrays.copyOf(settings.field_74324_K, settings.field_74324_K.length + 1);
        bindings[bindings.length - 1] = key;
        settings.field_74324_K = bindings;
    }
}
