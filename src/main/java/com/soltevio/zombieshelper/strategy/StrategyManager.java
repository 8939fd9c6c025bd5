package com.soltevio.zombieshelper.strategy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;

/**
 * Strategy guides are plain text files the player writes: every *.txt in a map's folder under
 * the strategies directory is one mode, named after the file, holding the file's lines.
 */
public class StrategyManager {

    private static final String[] MAPS = {"Dead End", "Bad Blood", "Alien Arcadium", "Prison"};
    private static final String AUTO = "AUTO";

    // Map names are matched ignoring case, as the settings screen matches them; each map's modes
    // are kept sorted by name, which is the order the dropdown lists them in.
    private static Map<String, TreeMap<String, List<String>>> strategies =
            new TreeMap<String, TreeMap<String, List<String>>>(String.CASE_INSENSITIVE_ORDER);

    public static File getStrategiesDir() {
        return new File(Minecraft.func_71410_x().field_71412_D, "config/zombieshelper/strategies");
    }

    /**
     * Creates the directory and each map's folder when missing, then reads every map's files
     * anew, so a reload drops removed files and picks up new ones.
     */
    public static void loadStrategies() {
        Map<String, TreeMap<String, List<String>>> loaded =
                new TreeMap<String, TreeMap<String, List<String>>>(String.CASE_INSENSITIVE_ORDER);
        for (String map : MAPS) {
            File mapDir = new File(getStrategiesDir(), map);
            if (!mapDir.exists()) mapDir.mkdirs();
            TreeMap<String, List<String>> modes = new TreeMap<String, List<String>>();
            File[] files = mapDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.isFile() || !f.getName().endsWith(".txt")) continue;
                    try {
                        String mode = f.getName().substring(0, f.getName().length() - 4);
                        modes.put(mode, Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        System.err.println("[ZombiesHelper] Failed to read strategy " + f + ": " + e.getMessage());
                    }
                }
            }
            loaded.put(map, modes);
        }
        strategies = loaded;
    }

    /** "AUTO" first, then the map's modes sorted by name. */
    public static List<String> getAvailableModes(String map) {
        List<String> list = new ArrayList<String>();
        list.add(AUTO);
        TreeMap<String, List<String>> modes = map == null ? null : strategies.get(map);
        if (modes != null) list.addAll(modes.keySet());
        return list;
    }

    /** The mode a choice stands for: AUTO is the map's first mode; null when the map has none. */
    public static String resolveMode(String map, String mode) {
        TreeMap<String, List<String>> modes = map == null ? null : strategies.get(map);
        if (modes == null || modes.isEmpty()) return null;
        if (AUTO.equals(mode)) return modes.firstKey();
        return modes.containsKey(mode) ? mode : null;
    }

    /** The lines of the map's mode (AUTO resolved), or null when there is no such strategy. */
    public static List<String> getLines(String map, String mode) {
        String resolved = resolveMode(map, mode);
        return resolved == null ? null : strategies.get(map).get(resolved);
    }
}
