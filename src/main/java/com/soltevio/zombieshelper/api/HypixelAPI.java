package com.soltevio.zombieshelper.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.data.FullMapStats;
import com.soltevio.zombieshelper.data.FullPlayerStats;
import com.soltevio.zombieshelper.data.PlayerStats;
import com.soltevio.zombieshelper.gui.FullStatsHudRenderer;
import com.soltevio.zombieshelper.gui.toast.ToastManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Looks players up: name to UUID through Mojang, then the Zombies figures under
 * player.stats.Arcade through Hypixel's API with the configured key. Every request runs off the
 * main thread.
 */
public class HypixelAPI {

    /** Set when Hypixel answers 403; the settings screen draws the API key field red while it holds. */
    public static volatile boolean isApiKeyInvalid = false;

    private static final String[] MAP_NAMES = {"Dead End", "Bad Blood", "Alien Arcadium", "Prison"};
    // Hypixel's field suffix for each map, same order as MAP_NAMES.
    private static final String[] MAP_KEYS = {"deadend", "badblood", "alienarcadium", "prison"};
    private static final String[] MAP_COLORS = {"§6", "§c", "§a", "§b"};

    /** A player both Mojang and Hypixel know: Mojang's spelling and the Arcade stats (null when none). */
    private static class Found {
        final String name;
        final JsonObject arcade;
        Found(String name, JsonObject arcade) { this.name = name; this.arcade = arcade; }
    }

    /** Hypixel refused the API key (403). */
    private static class KeyRefused extends IOException {
        KeyRefused() { super("Hypixel refused the API key"); }
    }

    public static String getMapColor(String map) {
        for (int i = 0; i < MAP_NAMES.length; i++) {
            if (MAP_NAMES[i].equals(map)) return MAP_COLORS[i];
        }
        return "§f";
    }

    /** Looks the name up in the background and hands the table to FullStatsHudRenderer, or toasts why not. */
    public static void fetchFullStats(final String name) {
        new Thread(() -> {
            String key = ModConfig.INSTANCE.apiKey;
            if (key == null || key.trim().isEmpty()) { toast("api.key.missing", null); return; }
            try {
                Found found = find(name, key.trim());
                if (found == null) { toast("api.player.not_found", name); return; }
                JsonObject arcade = found.arcade;
                List<FullMapStats> maps = new ArrayList<>();
                for (int i = 0; i < MAP_NAMES.length; i++) {
                    String m = MAP_KEYS[i];
                    FullMapStats ms = new FullMapStats(MAP_NAMES[i]);
                    ms.bestRound = num(arcade, "best_round_zombies_" + m);
                    ms.wins = num(arcade, "wins_zombies_" + m);
                    ms.kills = num(arcade, "zombie_kills_zombies_" + m);
                    ms.deaths = num(arcade, "deaths_zombies_" + m);
                    ms.downs = num(arcade, "times_knocked_down_zombies_" + m);
                    ms.revives = num(arcade, "players_revived_zombies_" + m);
                    ms.doorsOpened = num(arcade, "doors_opened_zombies_" + m);
                    ms.windowsRepaired = num(arcade, "windows_repaired_zombies_" + m);
                    ms.fastestWinSecs = num(arcade, "fastest_time_to_win_zombies_" + m + "_normal");
                    maps.add(ms);
                }
                FullStatsHudRenderer.show(new FullPlayerStats(found.name, maps));
            } catch (KeyRefused e) {
                toast("api.key.invalid", null);
            } catch (IOException e) {
                System.err.println("[ZombiesHelper] Stats look-up of " + name + " failed: " + e);
                toast("api.error.network", null);
            }
        }, "ZombiesHelper-Stats").start();
    }

    /**
     * Blocking look-up for the lobby, called off the main thread: the best round and wins on
     * GameStateManager.currentMap, or overall when the map is unknown. A name that Mojang or
     * Hypixel doesn't know is a nick.
     */
    public static PlayerStats fetchPlayerStats(String name) throws IOException {
        String key = ModConfig.INSTANCE.apiKey;
        if (key == null || key.trim().isEmpty()) throw new IOException("no API key");
        Found found = find(name, key.trim());
        if (found == null) return new PlayerStats(name, true, 0, 0);
        JsonObject arcade = found.arcade;
        String suffix = "";
        String map = GameStateManager.currentMap == null ? "" : GameStateManager.currentMap.replace(" ", "").toLowerCase();
        for (String m : MAP_KEYS) {
            if (m.equals(map)) suffix = "_" + m;
        }
        return new PlayerStats(found.name, false, num(arcade, "best_round_zombies" + suffix), num(arcade, "wins_zombies" + suffix));
    }

    /** null when Mojang or Hypixel doesn't know the player. */
    private static Found find(String name, String key) throws IOException {
        String mojang = System.getProperty("zombieshelper.mojangApi", "https://api.mojang.com");
        HttpURLConnection profileCon = open(mojang + "/users/profiles/minecraft/" + URLEncoder.encode(name, "UTF-8"));
        int code = profileCon.getResponseCode();
        if (code == 204 || code == 404) return null;
        if (code != 200) throw new IOException("Mojang answered " + code);
        JsonObject profile = read(profileCon);

        String hypixel = System.getProperty("zombieshelper.hypixelApi", "https://api.hypixel.net");
        HttpURLConnection playerCon = open(hypixel + "/v2/player?uuid=" + profile.get("id").getAsString());
        playerCon.setRequestProperty("API-Key", key);
        code = playerCon.getResponseCode();
        if (code == 403) {
            isApiKeyInvalid = true;
            throw new KeyRefused();
        }
        if (code != 200) throw new IOException("Hypixel answered " + code);
        JsonElement player = read(playerCon).get("player");
        if (player == null || player.isJsonNull()) return null;

        JsonElement stats = player.getAsJsonObject().get("stats");
        JsonElement arcade = stats != null && stats.isJsonObject() ? stats.getAsJsonObject().get("Arcade") : null;
        return new Found(profile.get("name").getAsString(), arcade != null && arcade.isJsonObject() ? arcade.getAsJsonObject() : null);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        return con;
    }

    private static JsonObject read(HttpURLConnection con) throws IOException {
        try (Reader r = new InputStreamReader(con.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (RuntimeException e) {
            // Gson reports malformed JSON with unchecked exceptions.
            throw new IOException("bad answer from " + con.getURL().getHost(), e);
        }
    }

    /** A missing field reads 0. */
    private static int num(JsonObject arcade, String field) {
        JsonElement e = arcade == null ? null : arcade.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : 0;
    }

    private static void toast(final String key, final String subtitle) {
        // ToastManager's list is only touched on the main thread.
        Minecraft.func_71410_x().func_152344_a(() ->
                ToastManager.INSTANCE.addToast("§c" + LanguageManager.get(key), subtitle, 5000L, null, null));
    }
}
