package com.soltevio.zombieshelper.config;

/**
 * Named settings on top of ModConfig. Every call goes through ModConfig.INSTANCE afresh, because
 * ModConfig.load() replaces that object; every setter saves at once.
 */
public class ZombiesConfig {

    public static final ZombiesConfig INSTANCE = new ZombiesConfig();

    public boolean isSolidTheme() {
        return ModConfig.INSTANCE.solidTheme;
    }

    public void setSolidTheme(boolean solid) {
        ModConfig.INSTANCE.solidTheme = solid;
        ModConfig.save();
    }

    public String getLastSelectedMap() {
        return ModConfig.INSTANCE.lastSelectedMap;
    }

    public void setLastSelectedMap(String map) {
        ModConfig.INSTANCE.lastSelectedMap = map;
        ModConfig.save();
    }

    /** A map without its own field reads as "AUTO". */
    public String getStrategyMode(String map) {
        ModConfig c = ModConfig.INSTANCE;
        if ("Dead End".equalsIgnoreCase(map)) return c.strategyModeDE;
        if ("Bad Blood".equalsIgnoreCase(map)) return c.strategyModeBB;
        if ("Alien Arcadium".equalsIgnoreCase(map)) return c.strategyModeAA;
        if ("Prison".equalsIgnoreCase(map)) return c.strategyModePrison;
        return "AUTO";
    }

    /** A map without its own field has nowhere to keep the mode, so nothing is stored. */
    public void setStrategyMode(String map, String mode) {
        ModConfig c = ModConfig.INSTANCE;
        if ("Dead End".equalsIgnoreCase(map)) c.strategyModeDE = mode;
        else if ("Bad Blood".equalsIgnoreCase(map)) c.strategyModeBB = mode;
        else if ("Alien Arcadium".equalsIgnoreCase(map)) c.strategyModeAA = mode;
        else if ("Prison".equalsIgnoreCase(map)) c.strategyModePrison = mode;
        else return;
        ModConfig.save();
    }

    /** The set time is cleared with the key, so an empty key never carries a stale time. */
    public void setApiKey(String key) {
        ModConfig.INSTANCE.apiKey = key;
        ModConfig.INSTANCE.apiKeySetTime = key.isEmpty() ? 0L : System.currentTimeMillis();
        ModConfig.save();
    }
}
