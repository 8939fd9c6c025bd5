/*
 * Shows a one-off overlay table of a player's per-map stats, centred near the bottom of the screen
 * and removed after 20 seconds. Any thread hands a result to show, which only parks it in
 * pendingStats under LOCK; the render handler moves it into currentStats and starts the timer, so
 * the 20 seconds count from the first frame that picks it up. Each frame rebuilds the rows with
 * buildRow, sizes columns to the widest header or cell, shrinks the box to fit the screen width
 * and draws title, headers, rows and a draining countdown bar. A newer result replaces the shown
 * one and restarts the timer.
 */
package com.soltevio.zombieshelper.gui;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.api.HypixelAPI;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.data.FullMapStats;
import com.soltevio.zombieshelper.data.FullPlayerStats;
import com.soltevio.zombieshelper.utils.RenderUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Displays a full-stats table near the bottom of the screen for 20 seconds.
 * Shows one row per map in columns:
 * Map | Downs | Revives | Doors | Windows | Kills | Deaths | Best R | Wins | Fast W
 */
public class FullStatsHudRenderer extends Gui {

    private static final int DISPLAY_MS = 20_000;
    private static final Object LOCK = new Object();
    /**
     * A result passed to show before the previous one has been drawn simply overwrites it.
     */
    private static volatile FullPlayerStats pendingStats = null;

    /**
     * Only touched by the render handler, so it needs no locking.
     */
    private FullPlayerStats currentStats = null;
    private long expiryTime = 0;

    // Column headers (translatable)
    private static final int COLS = 10;
    private static String[] getHeaders() {
        return new String[]{
            LanguageManager.get("stats.map"), LanguageManager.get("stats.downs"), LanguageManager.get("stats.revives"), LanguageManager.get("stats.doors"),
            LanguageManager.get("stats.windows"), LanguageManager.get("stats.kills"), LanguageManager.get("stats.deaths"), LanguageManager.get("stats.best_r"),
            LanguageManager.get("stats.wins"), LanguageManager.get("stats.fast_w")
        };
    }

    /** Called from any thread when a new full stats result is ready */
    public static void show(FullPlayerStats stats) {
        synchronized (LOCK) { pendingStats = stats; }
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Restricting to the ALL element makes the table draw once per frame rather than once per
        // overlay element.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;

        synchronized (LOCK) {
            if (pendingStats != null) {
                currentStats = pendingStats;
                expiryTime   = System.currentTimeMillis() + DISPLAY_MS;
                pendingStats = null;
            }
        }

        if (currentStats == null) return;
        // Clearing here makes later frames return at the null check until show is called again.
        if (System.currentTimeMillis() > expiryTime) { currentStats = null; return; }

        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer fr = mc.field_71466_p;
        ScaledResolution sr = new ScaledResolution(mc);

        // ── Build rows ────────────────────────────────────────────
        String[][] rows = new String[currentStats.maps.size()][];
        for (int i = 0; i < currentStats.maps.size(); i++) {
            FullMapStats ms = currentStats.maps.get(i);
            rows[i] = buildRow(ms);
        }

        // ── Measure column widths ─────────────────────────────────
        String[] headers = getHeaders();
        int[] colW = new int[COLS];
        for (int c = 0; c < COLS; c++) {
            colW[c] = fr.func_78256_a(headers[c]);
            for (String[] row : rows) colW[c] = Math.max(colW[c], fr.func_78256_a(row[c]));
            // Each column is as wide as its widest header or cell plus 10: 5 on the left, and the
            // 5 subtracted when right-aligning text.
            colW[c] += 10; // padding
        }

        int totalColsWidth = 0;
        for (int w : colW) totalColsWidth += w;
        int PAD = 8;
        int ROW_H = 13;
        int TITLE_H = 14;
        int SEPARATOR = 2;
        int BAR_H = 4;

        int boxW = totalColsWidth + PAD * 2;
        // With 3 maps: 8 + 14 + 2 + 13 + 2 + 39 + 2 + 4 + 8 = 92.
        int boxH = PAD + TITLE_H + SEPARATOR + ROW_H + SEPARATOR + rows.length * ROW_H + SEPARATOR + BAR_H + PAD;
        
        float scale = 1.0f;
        // Only shrinks, never enlarges: a 700-wide box on a 610-wide scaled screen gets scale 600
        // / 700 ≈ 0.857, leaving a margin of 5 on each side.
        if (boxW > sr.func_78326_a() - 10) {
            scale = (float) (sr.func_78326_a() - 10) / boxW;
        }

        float scaledW = boxW * scale;
        float scaledH = boxH * scale;

        // Position: centered horizontally, near bottom
        float boxX = (sr.func_78326_a() - scaledW) / 2f;
        // Sits 20 above the bottom edge; a box too tall for that is pinned 10 from the top
        // instead.
        float boxY = sr.func_78328_b() - scaledH - 20f;
        if (boxY < 10f) boxY = 10f;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(boxX, boxY, 0);
        // After the translate and scale, everything below is drawn in box-local, unscaled
        // coordinates starting at 0,0, which is why boxW and boxH are used directly.
        GlStateManager.func_179152_a(scale, scale, 1f);

        // ── Background ────────────────────────────────────────────
        int bgColor = ZombiesConfig.INSTANCE.isSolidTheme() ? 0xFF141414 : 0xCC111111;
        RenderUtils.drawRoundedRect(0, 0, boxW, boxH, PAD / scale, bgColor);

        // ── Title ─────────────────────────────────────────────────
        String title = "§e§l" + currentStats.username + " §r§f" + LanguageManager.get("stats.title");
        fr.func_175063_a(title, boxW / 2 - fr.func_78256_a(title) / 2, PAD, 0xFFFFFF);

        // ── Column headers ────────────────────────────────────────
        int yHeader = PAD + TITLE_H + SEPARATOR;
        int xCursor = PAD;
        for (int c = 0; c < COLS; c++) {
            // The map column is left-aligned; the other headers are right-aligned 5 from their
            // column's right edge, matching the data cells.
            int cellX = c == 0 ? xCursor : xCursor + colW[c] - fr.func_78256_a(headers[c]) - 5;
            fr.func_175063_a("§7" + headers[c], cellX, yHeader, 0xFFFFFF);
            xCursor += colW[c];
        }
        // Underline
        func_73734_a(PAD, yHeader + ROW_H - 1, boxW - PAD, yHeader + ROW_H, 0x44FFFFFF);

        // ── Data rows ─────────────────────────────────────────────
        int yData = yHeader + ROW_H + SEPARATOR;
        for (int r = 0; r < rows.length; r++) {
            // Only the map name takes the map's colour; the numbers are drawn white.
            String rowColor = HypixelAPI.getMapColor(currentStats.maps.get(r).mapName);
            xCursor = PAD;
            for (int c = 0; c < COLS; c++) {
                String cell = rows[r][c];
                String colored = c == 0 ? (rowColor + cell) : ("§f" + cell);
                int textX = c == 0 ? xCursor : xCursor + colW[c] - fr.func_78256_a(cell) - 5;
                fr.func_175063_a(colored, textX, yData + r * ROW_H, 0xFFFFFF);
                xCursor += colW[c];
            }
        }

        // ── Countdown bar ─────────────────────────────────────────
        int barY = boxH - PAD - BAR_H;
        long remaining = expiryTime - System.currentTimeMillis();
        // With 8,000 ms left, fraction is 0.4, so the fill covers 40% of the track and is orange;
        // above 0.5 it is green, at 0.25 or below red.
        float fraction = remaining / (float) DISPLAY_MS;
        // Time passes after the expiry check above, so remaining can go slightly negative on the
        // last frame.
        if (fraction < 0) fraction = 0;
        func_73734_a(PAD, barY, boxW - PAD, barY + BAR_H, 0x44FFFFFF); // bg track
        int barFill = (int) ((boxW - PAD * 2) * fraction);
        int barColor = fraction > 0.5f ? 0xFF55FF55 : (fraction > 0.25f ? 0xFFFFAA00 : 0xFFFF5555);
        if (barFill > 0) func_73734_a(PAD, barY, PAD + barFill, barY + BAR_H, barColor);

        GlStateManager.func_179121_F();
    }

    private String[] buildRow(FullMapStats ms) {
        // Returns exactly COLS entries in header order; the width loop and the draw loop index
        // every row by column up to COLS.
        return new String[]{
            ms.mapName,
            fmtNum(ms.downs),
            fmtNum(ms.revives),
            fmtNum(ms.doorsOpened),
            fmtNum(ms.windowsRepaired),
            fmtNum(ms.kills),
            fmtNum(ms.deaths),
            String.valueOf(ms.bestRound),
            String.valueOf(ms.wins),
            ms.fastestWinSecs > 0 ? fmtTime(ms.fastestWinSecs) : "N/A"
        };
    }

    /**
     * Uses the default locale's grouping, e.g. 12345 becomes "12,345" in an English locale.
     */
    private String fmtNum(int n) {
        return String.format("%,d", n);
    }

    private String fmtTime(int secs) {
        if (secs <= 0) return "N/A";
        // Seconds are dropped: 3725 gives h = 1, m = 2 and "1h, 2m"; 125 gives "2m", and anything
        // under 60 gives "0m".
        int h = secs / 3600, m = (secs % 3600) / 60;
        if (h > 0) return h + "h, " + m + "m";
        return m + "m";
    }
}
