/*
 * Boots the game through TestGame.start and checks the mod's startup wiring end to end: the config
 * file exists, two key bindings are registered, the overlay event reaches the HUDs, and a server
 * connection adds the mod's handler to the Netty pipeline. The second test writes a config that
 * fails to parse, reloads it, and checks that the broken text is copied to a .bak file while
 * defaults replace it. It then restores the earlier ModConfig instance and saves it, so the tests
 * that follow find the config file as it was.
 */
package com.soltevio.zombieshelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.hud.HudRenderListener;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.embedded.EmbeddedChannel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.network.NetworkManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

class ZombiesHelperTest {
    @Test
    void launcherStartsTheModWithItsConfigKeysAndListeners() {
        Minecraft mc = TestGame.start();
        assertTrue(new File(mc.field_71412_D, "config/zombieshelper.json").isFile());
        assertEquals(2, mc.field_71474_y.field_74324_K.length);

        // The HUDs are reached by the overlay event: placing the Lobby Stats HUD turns its
        // absolute x into a fraction of the free width.
        HudRenderListener.INSTANCE.statsHud.getHudConfig().x = 350f;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(
                new RenderGameOverlayEvent(0f, new ScaledResolution(mc)), RenderGameOverlayEvent.ElementType.ALL));
        assertTrue(HudRenderListener.INSTANCE.statsHud.getHudConfig().x <= 1f);

        // The manager is added as "packet_handler" inside a ChannelInitializer, so it is already
        // in the pipeline when the EmbeddedChannel registers; the connect event then acts on that
        // same pipeline, which the assertion below inspects.
        final NetworkManager manager = new NetworkManager();
        EmbeddedChannel channel = new EmbeddedChannel(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {
                ch.pipeline().addLast("packet_handler", manager);
            }
        });
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent(manager, "MODDED"));
        assertNotNull(channel.pipeline().get("zombieshelper_packet_handler"));
    }

    @Test
    void aConfigThatNoLongerParsesIsKeptAsideBeforeDefaultsAreSaved() throws Exception {
        Minecraft mc = TestGame.start();
        File file = new File(mc.field_71412_D, "config/zombieshelper.json");
        // The JSON lacks its closing brace, so parsing fails; the test expects the exact text in
        // the .bak copy and an empty apiKey afterwards, so "key-123" must not survive the reload.
        String edited = "{\n  \"apiKey\": \"key-123\",\n  \"language\": 1\n";
        ModConfig before = ModConfig.INSTANCE;
        try {
            Files.write(file.toPath(), edited.getBytes(StandardCharsets.UTF_8));
            ModConfig.load();
            assertEquals(edited, new String(Files.readAllBytes(new File(file.getPath() + ".bak").toPath()), StandardCharsets.UTF_8));
            assertEquals("", ModConfig.INSTANCE.apiKey);
        } finally {
            // load replaced INSTANCE, so the earlier object is put back and saved to rewrite the
            // file with its previous values.
            ModConfig.INSTANCE = before;
            ModConfig.save();
        }
    }
}
