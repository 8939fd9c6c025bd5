/*
 * Exercises the API look-ups against a local HTTP server that serves three players from a
 * temporary JSON file, with both API base URLs pointed at it through system properties. One test
 * calls HypixelAPI.fetchFullStats for a found player, an unknown name, a missing key and a wrong
 * key, then reads either FullStatsHudRenderer's pending table or the newest toast. Another feeds
 * join and quit chat lines while a Zombies sidebar is showing, then checks the lobby stats and the
 * win chance. Results arrive through main-thread tasks, so await ticks the game until a value
 * appears or ten seconds pass. startServices saves the configured key and stopServices restores it
 * and clears the invalid-key flag.
 */
package com.soltevio.zombieshelper.api;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.data.FullMapStats;
import com.soltevio.zombieshelper.data.FullPlayerStats;
import com.soltevio.zombieshelper.data.PlayerStats;
import com.soltevio.zombieshelper.data.StatsManager;
import com.soltevio.zombieshelper.gui.FullStatsHudRenderer;
import com.soltevio.zombieshelper.gui.toast.Toast;
import com.soltevio.zombieshelper.gui.toast.ToastManager;
import com.soltevio.zombieshelper.hud.HudRenderListener;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HypixelStatsTest {

    private static final String KEY = "good-key";
    private static Minecraft mc;
    private static HttpServer server;
    private static String savedKey;

    @BeforeAll
    static void startServices(@TempDir File dir) throws Exception {
        mc = TestGame.start();
        File players = new File(dir, "players.json");
        // Alpha has full Dead End figures plus an overall best round of 45, Bravo has only two
        // Dead End fields, and Charlie has no Arcade block, so full, partial and empty records are
        // each served.
        Files.write(players.toPath(), ("[{\"name\":\"Alpha\",\"uuid\":\"a1f0c3e2b4d64e1f9a7b2c3d4e5f6071\",\"Arcade\":{"
                + "\"best_round_zombies_deadend\":30,\"wins_zombies_deadend\":9,\"zombie_kills_zombies_deadend\":15230,"
                + "\"fastest_time_to_win_zombies_deadend_normal\":1385,\"best_round_zombies\":45}},"
                + "{\"name\":\"Bravo\",\"uuid\":\"b2e1d4f3c5e75f20ab8c3d4e5f607182\",\"Arcade\":{"
                + "\"best_round_zombies_deadend\":22,\"wins_zombies_deadend\":2}},"
                + "{\"name\":\"Charlie\",\"uuid\":\"c3f2e5a4d6f86031bc9d4e5f60718293\"}]").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the OS pick a free port, which the next line reads back to build the base
        // URL.
        server = standin.HypixelApiStandIn.start(0, players, KEY);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("zombieshelper.mojangApi", base);
        System.setProperty("zombieshelper.hypixelApi", base);
        savedKey = ModConfig.INSTANCE.apiKey;
    }

    @AfterAll
    static void stopServices() {
        server.stop(0);
        ModConfig.INSTANCE.apiKey = savedKey;
        HypixelAPI.isApiKeyInvalid = false;
    }

    @Test
    void lookUpShowsTheTableOrToastsWhyNot() throws Exception {
        ModConfig.INSTANCE.apiKey = KEY;
        // The name is asked for in lower case; the assertion expects the capitalised spelling from
        // the served record.
        HypixelAPI.fetchFullStats("alpha");
        FullPlayerStats shown = await(() -> take());
        assertEquals("Alpha", shown.username, "the name as Mojang spells it");
        List<String> names = new ArrayList<>();
        for (FullMapStats ms : shown.maps) names.add(ms.mapName);
        assertEquals(Arrays.asList("Dead End", "Bad Blood", "Alien Arcadium", "Prison"), names);
        FullMapStats de = shown.maps.get(0);
        // Fields in order bestRound, wins, kills, fastestWinSecs, deaths; the served data has no
        // death count, so 0 is expected, and Prison's best round is 0 because Alpha has no Prison
        // fields.
        assertArrayEquals(new int[]{30, 9, 15230, 1385, 0}, new int[]{de.bestRound, de.wins, de.kills, de.fastestWinSecs, de.deaths});
        assertEquals(0, shown.maps.get(3).bestRound);

        // NickedGuy is not in players.json, so the look-up ends in a red (§c) not-found toast
        // instead of a table.
        HypixelAPI.fetchFullStats("NickedGuy");
        assertEquals("§c" + LanguageManager.get("api.player.not_found"), awaitToast());

        ModConfig.INSTANCE.apiKey = "";
        HypixelAPI.fetchFullStats("Alpha");
        assertEquals("§c" + LanguageManager.get("api.key.missing"), awaitToast());

        ModConfig.INSTANCE.apiKey = "wrong-key";
        HypixelAPI.fetchFullStats("Alpha");
        assertEquals("§c" + LanguageManager.get("api.key.invalid"), awaitToast());
        assertTrue(HypixelAPI.isApiKeyInvalid);
        // take cleared the pending slot after the first look-up by showing null, so null here
        // means no failed look-up stored a table since.
        assertNull(take(), "no table for a failed look-up");
        HypixelAPI.isApiKeyInvalid = false;
    }

    @Test
    void lobbyFromJoinAndQuitLinesGivesTheWinChance() throws Exception {
        ModConfig.INSTANCE.apiKey = KEY;
        Scoreboard board = mc.field_71441_e.func_96441_U();
        // A sidebar titled ZOMBIES with a Dead End map line, followed by a tick, is the state in
        // which the test expects join lines to be treated as a lobby.
        board.setSidebar("§e§lZOMBIES", "§fMap: §aDead End");
        mc.func_71407_l();
        try {
            chat("§7Alpha §ehas joined (§b1§e/§b4§e)!");
            chat("§7Bravo §ehas joined (§b2§e/§b4§e)!");
            chat("§7NickedGuy §ehas joined (§b3§e/§b4§e)!");
            chat("§7Charlie §ehas joined (§b4§e/§b4§e)!");
            // Charlie's quit leaves three players; their look-ups finish asynchronously, so the
            // await ticks until the list holds exactly three, in join order Alpha, Bravo,
            // NickedGuy.
            chat("§7Charlie §ehas quit!");
            await(() -> StatsManager.getStats().size() == 3 ? true : null);
            List<PlayerStats> lobby = new ArrayList<>(StatsManager.getStats());
            assertEquals("Alpha", lobby.get(0).getName());
            assertEquals(30, lobby.get(0).getBestRound(), "Dead End's figure, not the overall one");
            assertEquals(9, lobby.get(0).getWins());
            assertTrue(lobby.get(2).isNicked());
            assertFalse(lobby.get(1).isNicked());

            // (60 + 36) for Alpha, (44 + 8) for Bravo, a flat 40 for the nick: 188 / 3 = 62.7
            Method compute = HudRenderListener.INSTANCE.winChanceHud.getClass().getDeclaredMethod("computeWinChance");
            compute.setAccessible(true);
            assertEquals(63, compute.invoke(HudRenderListener.INSTANCE.winChanceHud));

            // Clearing the sidebar and ticking takes the client out of the game, which empties the
            // lobby list.
            board.setSidebar(null);
            mc.func_71407_l();
            assertTrue(StatsManager.getStats().isEmpty(), "leaving the game clears the lobby");
        } finally {
            board.setSidebar(null);
            mc.func_71407_l();
        }
    }

    @Test
    void eachMapHasItsOwnColour() {
        Set<String> colours = new HashSet<>();
        for (String map : new String[]{"Dead End", "Bad Blood", "Alien Arcadium", "Prison"}) {
            String c = HypixelAPI.getMapColor(map);
            // Every map must get a colour code §0 to §e, which excludes §f, so no known map falls
            // back to the §f that an unknown map such as Lighthouse gets.
            assertTrue(c.matches("§[0-9a-e]"), map + " -> " + c);
            colours.add(c);
        }
        assertEquals(4, colours.size());
        assertEquals("§f", HypixelAPI.getMapColor("Lighthouse"));
    }

    private static void chat(String text) {
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 0, new ChatComponentText(text)));
    }

    /** Takes what FullStatsHudRenderer.show last received (its next frame would adopt it). */
    private static FullPlayerStats take() {
        // pendingStats is static, hence the null target; showing null afterwards empties it so the
        // next take sees only new results.
        FullPlayerStats s = (FullPlayerStats) TestGame.read(FullStatsHudRenderer.class, null, "pendingStats");
        FullStatsHudRenderer.show(null);
        return s;
    }

    /** The text of the next toast, once the main thread has run the task that adds it. */
    @SuppressWarnings("unchecked")
    private static String awaitToast() throws Exception {
        // The size is taken before waiting, so toasts.get(before) is the first toast added after
        // this call.
        List<Toast> toasts = (List<Toast>) TestGame.read(ToastManager.class, ToastManager.INSTANCE, "toasts");
        int before = toasts.size();
        return await(() -> toasts.size() > before ? (String) TestGame.read(Toast.class, toasts.get(before), "text") : null);
    }

    /** Runs ticks (queued main-thread tasks) until the value is there. */
    private static <T> T await(Supplier<T> value) throws Exception {
        // Each pass runs a tick, checks the value and sleeps 20 ms; after 10 s fail throws, and
        // its generic return only satisfies the compiler.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            mc.func_71407_l();
            T v = value.get();
            if (v != null) return v;
        }
        return fail("timed out");
    }
}
