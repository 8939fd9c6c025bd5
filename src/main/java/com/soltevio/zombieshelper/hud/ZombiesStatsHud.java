package com.soltevio.zombieshelper.hud;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.data.PlayerStats;
import com.soltevio.zombieshelper.data.StatsManager;
import com.soltevio.zombieshelper.utils.RenderUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;

/**
 * Lobby Stats HUD: a title row with column headers, then one row per lobby player with the name,
 * best round and wins ("Nicked" for a nick). Shown in a Zombies game until it starts.
 */
public class ZombiesStatsHud extends AbstractHud {

    private static final int PADDING = 5;
    private static final int ROW_H = 11;
    private static final int COL_GAP = 10;

    public ZombiesStatsHud() {
        super("Lobby Stats HUD", ModConfig.INSTANCE.statsHud);
    }

    @Override
    protected void draw(float x, float y, float scale, boolean example) {
        if (!example && (!GameStateManager.inZombiesGame || GameStateManager.gameStarted)) return;

        FontRenderer fr = Minecraft.func_71410_x().field_71466_p;
        // One snapshot of the rows for both the size and the text, so they agree while
        // look-ups finish.
        List<String[]> rows = rows(example);
        int[] colW = colWidths(fr, rows);

        int bgColor = ZombiesConfig.INSTANCE.isSolidTheme() ? 0xFF141414 : 0x78000000;
        RenderUtils.drawRoundedRect(x, y, width(colW) * scale, height(rows) * scale, 8f, bgColor);

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0f);
        GlStateManager.func_179152_a(scale, scale, 1.0f);
        for (int r = 0; r < rows.size(); r++) {
            String[] row = rows.get(r);
            int rowY = PADDING + r * ROW_H;
            fr.func_175063_a(row[0], PADDING, rowY, 0xFFFFFF);
            // Figures are right-aligned to the end of their column.
            int colEnd = PADDING + colW[0];
            for (int c = 1; c < 3; c++) {
                colEnd += colW[c];
                fr.func_175063_a(row[c], colEnd - fr.func_78256_a(row[c]), rowY, 0xFFFFFF);
            }
        }
        GlStateManager.func_179121_F();
    }

    private List<String[]> rows(boolean example) {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"§e§l" + LanguageManager.get("hud.stats.title"),
                "§7" + LanguageManager.get("stats.best_r"), "§7" + LanguageManager.get("stats.wins")});
        List<PlayerStats> players = new ArrayList<>();
        if (example) {
            players.add(new PlayerStats("Steve", false, 31, 12));
            players.add(new PlayerStats("Alex", false, 24, 3));
            players.add(new PlayerStats("Herobrine", true, 0, 0));
        } else {
            players.addAll(StatsManager.getStats());
        }
        for (PlayerStats ps : players) {
            if (ps.isNicked()) {
                rows.add(new String[]{"§f" + ps.getName(), "", "§c" + LanguageManager.get("hud.stats.nicked")});
            } else {
                rows.add(new String[]{"§f" + ps.getName(), "§a" + ps.getBestRound(), "§6" + ps.getWins()});
            }
        }
        return rows;
    }

    /** Each column is as wide as its widest cell; the figure columns get a gap before them. */
    private int[] colWidths(FontRenderer fr, List<String[]> rows) {
        int[] colW = new int[3];
        for (String[] row : rows) {
            for (int c = 0; c < 3; c++) colW[c] = Math.max(colW[c], fr.func_78256_a(row[c]));
        }
        colW[1] += COL_GAP;
        colW[2] += COL_GAP;
        return colW;
    }

    private int width(int[] colW) {
        return PADDING * 2 + colW[0] + colW[1] + colW[2];
    }

    private int height(List<String[]> rows) {
        // The last row's text is 9 high, not a full ROW_H.
        return PADDING * 2 + (rows.size() - 1) * ROW_H + 9;
    }

    @Override public float getWidth(float scale, boolean example) {
        List<String[]> rows = rows(example);
        return width(colWidths(Minecraft.func_71410_x().field_71466_p, rows)) * scale;
    }

    @Override public float getHeight(float scale, boolean example) {
        return height(rows(example)) * scale;
    }
}
