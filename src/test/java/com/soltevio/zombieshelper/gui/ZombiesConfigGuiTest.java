/*
 * Drives ZombiesConfigGui with synthetic clicks and key presses at logical layout coordinates,
 * then checks their effects on ModConfig, the saved config file, HypixelAPI's invalid-key flag,
 * key bindings, SessionTracker and ZombiesConfig. click converts a logical point with the same
 * scale the screen applies, and after each test close clears the current screen. Tests that change
 * shared state restore it in finally blocks, saving again wherever the file was written, so later
 * tests start from the defaults.
 */
package com.soltevio.zombieshelper.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.api.HypixelAPI;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.keybinds.KeyHandler;
import com.soltevio.zombieshelper.session.SessionTracker;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Clicks land in the screen's 650x400 logical layout; at 427x240 scaled it is 711x400, so the
 * sidebar tabs start at x 67, y 77 (34 apart) and the content rows at x 254..631, y 42 (50 apart).
 */
class ZombiesConfigGuiTest {

    final Minecraft mc = TestGame.start();

    ZombiesConfigGui open() {
        ZombiesConfigGui gui = new ZombiesConfigGui();
        mc.func_147108_a(gui);
        return gui;
    }

    /** Logical point to the screen point that the screen maps back onto it. */
    static void click(ZombiesConfigGui gui, int x, int y) throws Exception {
        // The scale is the smallest of 1, width/650 and height/400: at 427x240 that is min(0.657,
        // 0.6) = 0.6, so (548, 63) becomes ceil(328.8) = 329 and ceil(37.8) = 38. Rounding up
        // keeps 329/0.6 = 548.3 inside the target, where rounding down would give 546.7.
        float s = Math.min(1.0f, Math.min(gui.field_146294_l / 650.0f, gui.field_146295_m / 400.0f));
        gui.func_73864_a((int) Math.ceil(x * s), (int) Math.ceil(y * s), 0);
    }

    static String savedConfig() throws Exception {
        File file = new File(Minecraft.func_71410_x().field_71412_D, "config/zombieshelper.json");
        // Reads the file the GUI actions write, so tests can check that a change was saved and not
        // just held in memory.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static void press(KeyBinding key) {
        // Marks the binding's current key code as pressed, then posts a KeyInputEvent so listeners
        // on the event bus react as they would to a real key press.
        KeyBinding.func_74507_a(key.func_151463_i());
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    @AfterEach
    void close() {
        mc.func_147108_a(null);
    }

    @Test
    void applyAndDeleteTheApiKey() throws Exception {
        ModConfig.INSTANCE.apiKey = "key-123";
        ZombiesConfigGui gui = open();
        // The flag is set before Apply so that the click can be shown to clear it.
        HypixelAPI.isApiKeyInvalid = true;
        // Apply, at (548, 63), keeps the key, stamps a non-zero set time, clears the invalid flag
        // and writes the key to the file.
        click(gui, 548, 63);
        assertEquals("key-123", ModConfig.INSTANCE.apiKey);
        assertTrue(ModConfig.INSTANCE.apiKeySetTime > 0);
        assertFalse(HypixelAPI.isApiKeyInvalid);
        assertTrue(savedConfig().contains("key-123"));
        // Delete, at (606, 63), empties the key and zeroes its set time.
        click(gui, 606, 63);
        assertEquals("", ModConfig.INSTANCE.apiKey);
        assertEquals(0L, ModConfig.INSTANCE.apiKeySetTime);
    }

    @Test
    void spanishFromTheDropdownIsUsedAndSaved() throws Exception {
        ZombiesConfigGui gui = open();
        // The dropdown's place is worked out while drawing
        gui.func_73863_a(0, 0, 0f);
        try {
            // Opens the language dropdown; the next click picks the second row, index 1, which
            // switches translations at once and is saved as "language": 1.
            click(gui, 620, 110);
            // Only English and Español are offered, Español in the second row
            click(gui, 620, 155);
            assertEquals(1, ModConfig.INSTANCE.language);
            assertEquals("Idioma", LanguageManager.get("gui.general.language"));
            assertTrue(savedConfig().contains("\"language\": 1"));
        } finally {
            // Restores English and saves, so the file no longer holds the Spanish setting.
            ModConfig.INSTANCE.language = 0;
            ModConfig.save();
        }
    }

    @Test
    void keysOpenScreensAndRebind() throws Exception {
        press(KeyHandler.openConfig);
        assertTrue(mc.field_71462_r instanceof ZombiesConfigGui);
        mc.func_147108_a(null);
        press(KeyHandler.whisperStats);
        assertTrue(mc.field_71462_r instanceof ZombiesWhisperGui);

        // The original key codes are kept so that finally can put them back whatever the
        // assertions do.
        int menuKey = KeyHandler.openConfig.func_151463_i();
        int whisperKey = KeyHandler.whisperStats.func_151463_i();
        ZombiesConfigGui gui = open();
        try {
            click(gui, 100, 255); // the settings tab
            // A click on a binding row starts capture, and the next key code becomes the binding:
            // 37 for the config key at y 213 and 35 for the whisper key at y 263.
            click(gui, 580, 213);
            gui.func_73869_a('k', 37);
            assertEquals(37, KeyHandler.openConfig.func_151463_i());
            click(gui, 580, 263);
            gui.func_73869_a('h', 35);
            assertEquals(35, KeyHandler.whisperStats.func_151463_i());
            // Escape ends the capture without closing the screen or touching the key
            click(gui, 580, 213);
            // Key code 1 is Escape.
            gui.func_73869_a((char) 0, 1);
            assertEquals(37, KeyHandler.openConfig.func_151463_i());
            assertFalse(gui.isClosing);

            // With the screen closed, pressing the newly bound key 37 must open the config screen
            // again, showing that the rebind reaches key handling.
            mc.func_147108_a(null);
            press(KeyHandler.openConfig);
            assertTrue(mc.field_71462_r instanceof ZombiesConfigGui);

            gui = open();
            click(gui, 100, 255);
            click(gui, 580, 213);
            // Key code 14 is Backspace, which unbinds the key to code 0.
            gui.func_73869_a((char) 8, 14);
            assertEquals(0, KeyHandler.openConfig.func_151463_i());

            // A key bound to a mouse button in the controls menu (button 4 is -97) still draws
            KeyHandler.whisperStats.func_151462_b(-97);
            gui.func_73863_a(0, 0, 0f);
        } finally {
            KeyHandler.openConfig.func_151462_b(menuKey);
            KeyHandler.whisperStats.func_151462_b(whisperKey);
            KeyBinding.func_74508_b();
        }
    }

    @Test
    void sessionTabResetsTheTracker() throws Exception {
        SessionTracker session = SessionTracker.get();
        // One started game, one win and one loss make every counter non-zero; the 5 ms sleep
        // ensures the reset start time is strictly later than started.
        session.onGameStart();
        session.onGameEnd(true);
        session.onGameEnd(false);
        long started = session.getStartTime();
        Thread.sleep(5);
        ZombiesConfigGui gui = open();
        click(gui, 100, 221); // the session tab
        // The reset button zeroes games, wins and losses and restarts the session clock.
        click(gui, 580, 113);
        assertEquals(0, session.getGames() + session.getWins() + session.getLosses());
        assertTrue(session.getStartTime() > started);
    }

    @Test
    void strategyMapAndModesLandInTheirFields() throws Exception {
        ZombiesConfig config = ZombiesConfig.INSTANCE;
        String[] maps = {"Dead End", "Bad Blood", "Alien Arcadium", "Prison"};
        try {
            // Each known map's mode lands in its own ModConfig field; the unknown map "Nowhere" is
            // stored nowhere and reads back as AUTO, and lookup by name ignores case, as "alien
            // arcadium" shows.
            for (int i = 0; i < maps.length; i++) config.setStrategyMode(maps[i], "Mode" + i);
            config.setStrategyMode("Nowhere", "Lost");
            config.setLastSelectedMap("Prison");
            ModConfig c = ModConfig.INSTANCE;
            assertArrayEquals(new String[] {"Mode0", "Mode1", "Mode2", "Mode3", "Prison"},
                    new String[] {c.strategyModeDE, c.strategyModeBB, c.strategyModeAA, c.strategyModePrison, c.lastSelectedMap});
            assertEquals("Mode2", config.getStrategyMode("alien arcadium"));
            assertEquals("AUTO", config.getStrategyMode("Nowhere"));
            assertTrue(savedConfig().contains("\"strategyModePrison\": \"Mode3\""));
        } finally {
            // Sets every map back to AUTO and Dead End, which the setters also save.
            for (String map : maps) config.setStrategyMode(map, "AUTO");
            config.setLastSelectedMap("Dead End");
        }
    }

    @Test
    void bugReportKeepsItsTextAcrossTabsAndRemovesTheClickedScreenshot() throws Exception {
        // The paths are a comma-separated list, so removing the first preview must leave only the
        // second.
        ModConfig.INSTANCE.attachedImagePath = "/shots/a.png,/shots/b.png";
        try {
            ZombiesConfigGui gui = open();
            click(gui, 620, 359); // Report Bugs
            // The report field is placed in the chat bar while drawing
            gui.func_73863_a(0, 0, 0f);
            // Types into the report field, then switches to another tab and back; the text must
            // survive because bugField1 keeps it.
            click(gui, 450, 248);
            gui.func_73869_a('x', 45);
            click(gui, 100, 125); // the Lobby Stats tab, then back to the report
            click(gui, 100, 91);
            click(gui, 620, 359);
            assertEquals("x", ((GuiTextField) TestGame.read(ZombiesConfigGui.class, gui, "bugField1")).func_146179_b());

            // The first preview's remove button, drawn over its top-right corner at 414, 166
            click(gui, 414, 166);
            assertEquals("/shots/b.png", ModConfig.INSTANCE.attachedImagePath);
        } finally {
            mc.func_147108_a(null);
            // The draft is cleared too, so the typed "x" is not left behind as a saved report
            // draft.
            ModConfig.INSTANCE.attachedImagePath = "";
            ModConfig.INSTANCE.bugReportDraft1 = "";
        }
    }
}
