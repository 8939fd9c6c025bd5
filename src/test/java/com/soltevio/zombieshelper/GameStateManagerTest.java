/*
 * Checks that GameStateManager follows the shared TestGame client's sidebar. Each step sets
 * sidebar lines, calls func_71407_l, then asserts the flags and currentMap. The steps depend on
 * the state the previous step left. The finally block restores a world, clears the sidebar and
 * calls func_71407_l again, so later tests in this JVM start outside Zombies.
 */
package com.soltevio.zombieshelper;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.scoreboard.Scoreboard;

import org.junit.jupiter.api.Test;

class GameStateManagerTest {

    @Test
    void followsTheSidebar() throws Exception {
        Minecraft mc = TestGame.start();
        Scoreboard board = mc.field_71441_e.func_96441_U();
        try {
            // The title, date and blank lines sit around the map line, and its § codes must be
            // stripped to yield "Bad Blood".
            board.setSidebar("§e§lZOMBIES", "§701/02/26", "", "§fMap: §aBad Blood", "§fZombies Left: §a5");
            mc.func_71407_l();
            assertTrue(GameStateManager.inZombiesGame);
            assertEquals("Bad Blood", GameStateManager.currentMap);
            assertFalse(GameStateManager.inAlienArcadium);

            board.setSidebar("§e§lZOMBIES", "§fMap: §aAlien Arcadium");
            mc.func_71407_l();
            assertTrue(GameStateManager.inAlienArcadium);
            // Once the game runs, the map line gives way to rounds; the map is kept
            board.setSidebar("§e§lZOMBIES", "§cRound 3");
            mc.func_71407_l();
            assertEquals("Alien Arcadium", GameStateManager.currentMap);
            assertTrue(GameStateManager.inAlienArcadium);

            // Another game's sidebar leaves it, gameStarted included
            GameStateManager.gameStarted = true;
            board.setSidebar("§b§lBED WARS", "§fMap: §aLighthouse");
            mc.func_71407_l();
            assertFalse(GameStateManager.inZombiesGame || GameStateManager.gameStarted || GameStateManager.inAlienArcadium);
            assertNull(GameStateManager.currentMap);

            // So does leaving the world
            board.setSidebar("§e§lZOMBIES", "Map: Prison");
            mc.func_71407_l();
            assertTrue(GameStateManager.inZombiesGame);
            mc.func_71403_a(null);
            mc.func_71407_l();
            assertFalse(GameStateManager.inZombiesGame);
            assertNull(GameStateManager.currentMap);
        } finally {
            // The world is put back first, since the leave-world step nulls it and the sidebar is
            // reached through it.
            if (mc.field_71441_e == null) mc.func_71403_a(new WorldClient());
            mc.field_71441_e.func_96441_U().setSidebar(null);
            mc.func_71407_l();
        }
    }
}
