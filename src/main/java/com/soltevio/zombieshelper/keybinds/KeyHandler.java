package com.soltevio.zombieshelper.keybinds;

import com.soltevio.zombieshelper.gui.ZombiesConfigGui;
import com.soltevio.zombieshelper.gui.ZombiesWhisperGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;

/**
 * The mod's two key bindings. ZombiesConfigGui rebinds them in place, and the game settings save
 * their codes with the vanilla ones.
 */
public class KeyHandler {

    public static KeyBinding openConfig;
    public static KeyBinding whisperStats;

    /** Right Shift and J are bound to nothing in vanilla 1.8.9. */
    public static void registerKeys() {
        openConfig = new KeyBinding("Open Zombies Helper", Keyboard.KEY_RSHIFT, "Zombies Helper");
        whisperStats = new KeyBinding("Look Up Player Stats", Keyboard.KEY_J, "Zombies Helper");
        ClientRegistry.registerKeyBinding(openConfig);
        ClientRegistry.registerKeyBinding(whisperStats);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (openConfig.func_151468_f()) {
            mc.func_147108_a(new ZombiesConfigGui());
        } else if (whisperStats.func_151468_f()) {
            mc.func_147108_a(new ZombiesWhisperGui());
        }
    }
}
