/*
 * Holds the mod's settings as one mutable singleton that Gson reads from and writes to
 * zombieshelper.json in the config folder under the game directory. init resolves the file and
 * calls load. load replaces INSTANCE with the parsed object and repairs null fields through
 * validate, or falls back to defaults and writes them when the file is missing or unreadable. save
 * serializes whatever INSTANCE holds at that moment, resolving the file path itself if init has
 * not run, so callers change INSTANCE fields and then call save.
 */
package com.soltevio.zombieshelper.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File configFile;

    /**
     * Public and non-final because load swaps in a new object; code should read ModConfig.INSTANCE
     * each time rather than keep a reference, or it will keep editing an object that has been
     * replaced.
     */
    public static ModConfig INSTANCE = new ModConfig();

    public String apiKey                  = "";
    public long   apiKeySetTime           = 0L;

    public int    language                = 0;
    public String lastSelectedMap         = "Dead End";
    public String strategyModeDE          = "AUTO";
    public String strategyModeBB          = "AUTO";
    public String strategyModeAA          = "AUTO";

    public String strategyModePrison       = "AUTO";
 
    public boolean forceStrategyHud = false;
    public boolean discordRpcEnabled      = true;
    public boolean blurBackground         = true;
    public boolean solidTheme             = false;
    public String  bugReportDraft1        = "";
    public String  bugReportDraft2        = "";
    public String  bugReportDraft3        = "";
    public String  attachedImagePath      = "";
    public List<Long> reportTimestamps    = new ArrayList<>();

    /**
     * Default positions and scales for a fresh config; Gson builds ModConfig through its
     * no-argument constructor, so a file that lacks one of these keys keeps the value given here.
     */
    public HudConfig statsHud    = new HudConfig(true,  350f, 250f, 1.0f);
    public HudConfig strategyHud = new HudConfig(true,  0f,  0f,  1.0f);
    public HudConfig winChanceHud = new HudConfig(true,  200f, 250f, 1.0f);
    public HudConfig sessionHud   = new HudConfig(true,  400f, 0f,   1.0f);

    public static class HudConfig {
        public boolean enabled;
        public float   x, y, scale;
        /**
         * The no-argument constructor lets Gson build a HudConfig whose missing keys fall back to
         * enabled at 10,10 with scale 1.
         */
        public HudConfig() { this(true, 10f, 10f, 1.0f); }
        public HudConfig(boolean enabled, float x, float y, float scale) {
            this.enabled = enabled; this.x = x; this.y = y; this.scale = scale;
        }
    }

    public static void init() {
        File dir = new File(Minecraft.func_71410_x().field_71412_D, "config");
        if (!dir.exists()) dir.mkdirs();
        configFile = new File(dir, "zombieshelper.json");
        load();
    }

    public static void load() {
        // A missing file, or a call before init has set the path, starts from defaults and writes
        // them out at once so the file exists on the next load.
        if (configFile == null || !configFile.exists()) {
            INSTANCE = new ModConfig();
            save();
            return;
        }
        try (FileReader reader = new FileReader(configFile)) {
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            // Gson returns null for an empty file; INSTANCE is then left as it was and nothing is
            // written.
            if (loaded != null) {
                INSTANCE = loaded;
                // Keys written as null in the JSON override the field defaults, so validate
                // restores usable values before anything reads them.
                INSTANCE.validate();
            }
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] Failed to load zombieshelper.json (kept as zombieshelper.json.bak): " + e.getMessage());
            // The unreadable file is moved aside before the defaults are written, so the stored
            // key, HUD positions and other settings can still be recovered by hand.
            configFile.renameTo(new File(configFile.getPath() + ".bak"));
            INSTANCE = new ModConfig();
            save();
        }
    }

    public static void save() {
        if (configFile == null) {
            File dir = new File(Minecraft.func_71410_x().field_71412_D, "config");
            if (!dir.exists()) dir.mkdirs();
            configFile = new File(dir, "zombieshelper.json");
        }
        // Overwrites the whole file; a failed write is only logged, so the settings in memory stay
        // valid but may not persist.
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) {
            System.err.println("[ZombiesHelper] Failed to save zombieshelper.json: " + e.getMessage());
        }
    }

    /**
     * Blank or whitespace-only map and strategy-mode strings count as unset, so "  " becomes
     * "AUTO".
     */
    private void validate() {
        if (apiKey == null) apiKey = "";
        if (lastSelectedMap == null || lastSelectedMap.trim().isEmpty()) lastSelectedMap = "Dead End";
        if (strategyModeDE == null || strategyModeDE.trim().isEmpty()) strategyModeDE = "AUTO";
        if (strategyModeBB == null || strategyModeBB.trim().isEmpty()) strategyModeBB = "AUTO";
        if (strategyModeAA == null || strategyModeAA.trim().isEmpty()) strategyModeAA = "AUTO";

        if (strategyModePrison == null || strategyModePrison.trim().isEmpty()) strategyModePrison = "AUTO";
        if (statsHud     == null) statsHud     = new HudConfig(true, 400f, 250f, 1.0f);
        if (strategyHud  == null) strategyHud  = new HudConfig(true, 0f,   0f,   1.0f);
        if (winChanceHud == null) winChanceHud = new HudConfig(true, 200f, 250f, 1.0f);
        if (sessionHud   == null) sessionHud   = new HudConfig(true, 400f, 0f,   1.0f);
    }
}
