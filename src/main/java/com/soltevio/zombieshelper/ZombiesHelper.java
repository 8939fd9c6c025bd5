/*
 * Entry point of a client-only Forge mod. At initialization it loads the settings, puts each
 * listener, HUD and tracker on Forge's event bus, registers the key bindings and then runs the
 * one-off start-up steps. GameStateManager's tick handler sets the Zombies flags that StatsManager
 * and the HUDs read.
 */
package com.soltevio.zombieshelper;

import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.data.StatsManager;
import com.soltevio.zombieshelper.gui.FullStatsHudRenderer;
import com.soltevio.zombieshelper.gui.ZombiesConfigGui;
import com.soltevio.zombieshelper.gui.toast.ToastManager;
import com.soltevio.zombieshelper.hud.HudRenderListener;
import com.soltevio.zombieshelper.keybinds.KeyHandler;
import com.soltevio.zombieshelper.listeners.PacketListener;
import com.soltevio.zombieshelper.rpc.DiscordRPC;
import com.soltevio.zombieshelper.strategy.StrategyManager;
import com.soltevio.zombieshelper.update.UpdateNotifier;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * The version range admits only Minecraft 1.8.9, and clientSideOnly keeps Forge from loading the
 * mod on a server.
 */
@Mod(modid = ZombiesHelper.MODID, name = "Zombies Helper", version = ZombiesHelper.VERSION, clientSideOnly = true, acceptedMinecraftVersions = "[1.8.9]")
public class ZombiesHelper {
    public static final String MODID = "zombieshelper";
    public static final String VERSION = "1.0.0";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The config comes first: the HUDs and every listener below read ModConfig.INSTANCE.
        ModConfig.init();

        MinecraftForge.EVENT_BUS.register(HudRenderListener.INSTANCE);
        MinecraftForge.EVENT_BUS.register(ToastManager.INSTANCE);
        MinecraftForge.EVENT_BUS.register(new FullStatsHudRenderer());
        MinecraftForge.EVENT_BUS.register(new PacketListener());
        MinecraftForge.EVENT_BUS.register(new GameStateManager());
        MinecraftForge.EVENT_BUS.register(new StatsManager());
        MinecraftForge.EVENT_BUS.register(new KeyHandler());
        KeyHandler.registerKeys();

        // Toasts draw nothing until the custom font exists.
        ZombiesConfigGui.preInitFont();
        StrategyManager.loadStrategies();
        UpdateNotifier.checkForUpdates();
        // The setting is read once here, at start-up; Discord presence starts only when it is on.
        if (ModConfig.INSTANCE.discordRpcEnabled) DiscordRPC.getInstance().init();
    }
}
