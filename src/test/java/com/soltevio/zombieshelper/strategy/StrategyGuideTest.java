/*
 * Checks that the .txt files in a map's strategies folder become selectable modes and that the
 * strategy HUD shows the chosen mode. The setup starts the test game once, writes two guides and
 * one .md file into the Dead End folder, and loads them. Both tests read that shared state. The
 * HUD test changes the global game state and both configs, then puts them back in its finally
 * block, so later tests start from AUTO with no forced HUD.
 */
package com.soltevio.zombieshelper.strategy;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.hud.HudRenderListener;
import com.soltevio.zombieshelper.hud.StrategyGuideHud;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StrategyGuideTest {

    static final String DE = "Dead End";

    static void write(String name, String text) throws Exception {
        Files.write(new File(new File(StrategyManager.getStrategiesDir(), DE), name).toPath(), text.getBytes("UTF-8"));
    }

    @BeforeAll
    static void files() throws Exception {
        TestGame.start();
        // The mod's init made every map's folder
        assertTrue(new File(StrategyManager.getStrategiesDir(), "Prison").isDirectory());
        write("Speedrun.txt", "fast 1\nfast 2\n");
        write("Safe.txt", "safe 1\nsafe 2\nsafe 3\n");
        write("notes.md", "not a mode");
        StrategyManager.loadStrategies();
    }

    @Test
    void modesFromFilesSortedAfterAutoAndReloaded() throws Exception {
        // The map lookup ignores case. AUTO comes first, then the file names without .txt in
        // alphabetical order, and notes.md is not a mode.
        assertEquals(Arrays.asList("AUTO", "Safe", "Speedrun"), StrategyManager.getAvailableModes("dead end"));
        assertEquals(Arrays.asList("AUTO"), StrategyManager.getAvailableModes("Prison"));
        // A file added after loading stays unseen until loadStrategies runs again, hence the count
        // of 3.
        write("Zed.txt", "z");
        assertEquals(3, StrategyManager.getAvailableModes(DE).size());
        StrategyManager.loadStrategies();
        assertEquals(Arrays.asList("AUTO", "Safe", "Speedrun", "Zed"), StrategyManager.getAvailableModes(DE));
    }

    @Test
    void hudShowsChosenModeOfCurrentMap() {
        StrategyGuideHud hud = HudRenderListener.INSTANCE.strategyHud;
        try {
            GameStateManager.inZombiesGame = true;
            GameStateManager.currentMap = DE;
            ZombiesConfig.INSTANCE.setStrategyMode(DE, "Speedrun");
            assertEquals(Arrays.asList("§a§lDead End §7- §fSpeedrun", "fast 1", "fast 2"), hud.getDisplayLines(false));
            // This is the height at scale 1 for the three lines above; it drops to 0 once nothing
            // is shown.
            assertEquals(39f, hud.getHeight(1f, false));
            hud.renderHud(false);

            // AUTO stands for the first mode
            ZombiesConfig.INSTANCE.setStrategyMode(DE, "AUTO");
            // Index 3 is the third line under the title, and only Safe has one, so AUTO picked
            // Safe. That holds even if the other test has already added Zed.txt, which sorts after
            // it.
            assertEquals("safe 3", hud.getDisplayLines(false).get(3));

            // Outside a game only the forced guide shows, for the map chosen in the settings
            GameStateManager.inZombiesGame = false;
            GameStateManager.currentMap = null;
            assertNull(hud.getDisplayLines(false));
            assertEquals(0f, hud.getHeight(1f, false));
            ModConfig.INSTANCE.forceStrategyHud = true;
            ZombiesConfig.INSTANCE.setLastSelectedMap(DE);
            // The title plus the three Safe lines, because the mode of Dead End is AUTO again.
            assertEquals(4, hud.getDisplayLines(false).size());

            // A map with no files shows nothing, but the editor's example still has its title
            ZombiesConfig.INSTANCE.setLastSelectedMap("Prison");
            assertNull(hud.getDisplayLines(false));
            assertEquals(Arrays.asList("§a§lPrison §7- §fAUTO"), hud.getDisplayLines(true));
        } finally {
            ModConfig.INSTANCE.forceStrategyHud = false;
            ZombiesConfig.INSTANCE.setLastSelectedMap(DE);
            ZombiesConfig.INSTANCE.setStrategyMode(DE, "AUTO");
            GameStateManager.currentMap = null;
        }
    }
}
