package com.soltevio.zombieshelper.data;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.api.HypixelAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The players of the current Zombies lobby with their stats, from the lobby's join and quit lines.
 * Register one instance on the event bus: it listens to chat and to client ticks.
 */
public class StatsManager {

    private static final Pattern JOIN = Pattern.compile("^(\\S+) has joined \\(\\d+/\\d+\\)!$");
    private static final Pattern QUIT = Pattern.compile("^(\\S+) has quit!$");

    /**
     * Keyed by the name in chat, in join order (the HUD's row order). A name maps to null while its
     * look-up runs, so a quit or a clear before the answer drops the answer too. Guarded by itself.
     */
    private static final Map<String, PlayerStats> players = new LinkedHashMap<>();

    /** A copy, so callers may iterate while look-ups finish on other threads. */
    public static Collection<PlayerStats> getStats() {
        List<PlayerStats> out = new ArrayList<>();
        synchronized (players) {
            for (PlayerStats ps : players.values()) {
                if (ps != null) out.add(ps);
            }
        }
        return out;
    }

    @SubscribeEvent
    public void onChat(ClientChatReceivedEvent event) {
        // Other games' lobbies print the same lines; only Zombies players are looked up.
        if (!GameStateManager.inZombiesGame) return;
        String text = event.message.func_150260_c().replaceAll("§.", "").trim();
        Matcher m = JOIN.matcher(text);
        if (m.matches()) {
            join(m.group(1));
            return;
        }
        m = QUIT.matcher(text);
        if (m.matches()) {
            synchronized (players) { players.remove(m.group(1)); }
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Leaving the Zombies game ends the lobby.
        if (!GameStateManager.inZombiesGame) {
            synchronized (players) { players.clear(); }
        }
    }

    private static void join(final String name) {
        synchronized (players) {
            if (players.containsKey(name)) return;
            players.put(name, null);
        }
        new Thread(() -> {
            try {
                PlayerStats ps = HypixelAPI.fetchPlayerStats(name);
                synchronized (players) {
                    if (players.containsKey(name)) players.put(name, ps);
                }
            } catch (IOException e) {
                System.err.println("[ZombiesHelper] Stats look-up of " + name + " failed: " + e.getMessage());
                synchronized (players) { players.remove(name, null); }
            }
        }, "ZombiesHelper-Stats").start();
    }
}
