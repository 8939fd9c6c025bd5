package com.soltevio.zombieshelper.hud;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.strategy.StrategyManager;
import com.soltevio.zombieshelper.utils.RenderUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

/**
 * Strategy Guide HUD: a title with the map and mode, then the lines of the strategy file chosen
 * for that map. Shown in a Zombies game, or everywhere while the force-guide setting is on.
 */
public class StrategyGuideHud extends AbstractHud {

    private final transient int PADDING = 5;
    // Font height 9 plus 1 px between rows
    private final transient int LINE_H  = 10;

    public StrategyGuideHud() {
        super("Strategy Guide HUD", ModConfig.INSTANCE.strategyHud);
    }

    /**
     * The rows draw would show, title first, or null when there is nothing to show. The example
     * (HUD editor) always gets at least the title, so the box can be placed with no files yet.
     */
    public List<String> getDisplayLines(boolean example) {
        if (!example && !GameStateManager.inZombiesGame && !ModConfig.INSTANCE.forceStrategyHud) return null;

        // Outside a game, or before the sidebar names the map, the map chosen in the settings.
        String map = GameStateManager.currentMap;
        if (map == null || map.isEmpty()) map = ZombiesConfig.INSTANCE.getLastSelectedMap();
        String mode = ZombiesConfig.INSTANCE.getStrategyMode(map);

        List<String> lines = StrategyManager.getLines(map, mode);
        if (lines == null && !example) return null;

        // AUTO is shown as the mode it stands for
        String resolved = StrategyManager.resolveMode(map, mode);
        List<String> rows = new ArrayList<String>();
        rows.add("§a§l" + map + " §7- §f" + (resolved != null ? resolved : mode));
        if (lines != null) rows.addAll(lines);
        return rows;
    }

    @Override
    protected void draw(float x, float y, float scale, boolean example) {
        List<String> rows = getDisplayLines(example);
        if (rows == null) return;

        Minecraft mc = Minecraft.func_71410_x();

        // Background color depending on Solid theme or translucent, as the other HUDs
        int bgColor = ZombiesConfig.INSTANCE.isSolidTheme() ? 0xFF141414 : 0x78000000;
        RenderUtils.drawRoundedRect(x, y, boxWidth(rows) * scale, boxHeight(rows) * scale, 8f, bgColor);

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0f);
        GlStateManager.func_179152_a(scale, scale, 1.0f);
        for (int i = 0; i < rows.size(); i++) {
            mc.field_71466_p.func_175063_a(rows.get(i), PADDING, PADDING + i * LINE_H, 0xFFFFFF);
        }
        GlStateManager.func_179121_F();
    }

    // Unscaled box size: the widest row and every row, with padding all round
    private float boxWidth(List<String> rows) {
        int w = 0;
        for (String row : rows) w = Math.max(w, Minecraft.func_71410_x().field_71466_p.func_78256_a(row));
        return w + 2 * PADDING;
    }

    private float boxHeight(List<String> rows) {
        return rows.size() * LINE_H - 1 + 2 * PADDING;
    }

    @Override public float getWidth(float scale, boolean example) {
        List<String> rows = getDisplayLines(example);
        return rows == null ? 0 : boxWidth(rows) * scale;
    }
    @Override public float getHeight(float scale, boolean example) {
        List<String> rows = getDisplayLines(example);
        return rows == null ? 0 : boxHeight(rows) * scale;
    }
}
