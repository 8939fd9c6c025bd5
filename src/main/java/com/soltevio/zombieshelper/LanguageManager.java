package com.soltevio.zombieshelper;

import com.soltevio.zombieshelper.config.ModConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * UI strings in every supported language. The three arrays run in parallel; the index is what
 * ModConfig.language stores. English (0) holds every key and is the fallback for the others.
 */
public class LanguageManager {

    public static final String[] LANG_NAMES = {"English", "Español", "Français", "Deutsch"};
    public static final String[] LANG_FLAGS = {"en.png", "es.png", "fr.png", "de.png"};
    public static final String[] SUPPORTED_LANGS = {"en", "es", "fr", "de"};

    /** Filled on first use, one table per language; a language without a file gets an empty one. */
    @SuppressWarnings("unchecked")
    private static final Map<String, String>[] TABLES = new Map[SUPPORTED_LANGS.length];

    public static String get(String key) {
        return get(key, ModConfig.INSTANCE.language);
    }

    public static String get(String key, int index) {
        String value = table(index).get(key);
        if (value == null) value = table(0).get(key);
        return value != null ? value : key;
    }

    /** Every key, in the English file's order. */
    public static Set<String> getKeys() {
        return Collections.unmodifiableSet(table(0).keySet());
    }

    public static boolean hasTranslation(String key, int index) {
        return table(index).containsKey(key);
    }

    /** Share of the English keys that the language translates, 0 to 100. */
    public static int getCompletionPercentage(int index) {
        Set<String> keys = table(0).keySet();
        if (keys.isEmpty()) return 0;
        int translated = 0;
        for (String key : keys) {
            if (hasTranslation(key, index)) translated++;
        }
        return translated * 100 / keys.size();
    }

    private static synchronized Map<String, String> table(int index) {
        // A saved index that no longer exists reads as English
        if (index < 0 || index >= SUPPORTED_LANGS.length) index = 0;
        if (TABLES[index] == null) TABLES[index] = load(SUPPORTED_LANGS[index]);
        return TABLES[index];
    }

    /** Reads key=value lines as Minecraft's own .lang files: UTF-8, '#' comments, first '=' splits. */
    private static Map<String, String> load(String code) {
        Map<String, String> map = new LinkedHashMap<>();
        InputStream in = LanguageManager.class.getResourceAsStream("/assets/zombieshelper/lang/" + code + ".lang");
        if (in == null) return map;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) continue;
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] Failed to read " + code + ".lang: " + e.getMessage());
        }
        return map;
    }
}
