package com.soltevio.zombieshelper.hud;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.session.SessionTracker;
import com.soltevio.zombieshelper.utils.RenderUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

/**
 * Games, wins, losses and time of the current session. Example mode draws the same live rows,
 * since the tracker always has values to show.
 */
public class SessionHud extends AbstractHud {

    private static final int W = 110;
    private static final int PADDING = 5;
    private static final int LINE = 11;
    // Title plus four rows; the last row needs only the 8 px of its text, not a full line
    private static final int H = PADDING * 2 + LINE * 4 + 8;

    public SessionHud() {
        super("Session HUD", ModConfig.INSTANCE.sessionHud);
    }

    @Override
    protected void draw(float x, float y, float scale, boolean example) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71466_p == null) return;
        SessionTracker session = SessionTracker.get();

        int bgColor = ZombiesConfig.INSTANCE.isSolidTheme() ? 0xFF141414 : 0x78000000;
        RenderUtils.drawRoundedRect(x, y, W * scale, H * scale, 8f, bgColor);

        String[] labels = {
                LanguageManager.get("gui.general.session_games"), LanguageManager.get("stats.wins"),
                LanguageManager.get("hud.session.losses"), LanguageManager.get("hud.session.time")
        };
        String[] values = {
                "§f" + session.getGames(), "§a" + session.getWins(), "§c" + session.getLosses(),
                "§f" + formatTime(System.currentTimeMillis() - session.getStartTime())
        };

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0f);
        GlStateManager.func_179152_a(scale, scale, 1.0f);
        mc.field_71466_p.func_175063_a("§a§l" + LanguageManager.get("gui.general.session"), PADDING, PADDING, 0xFFFFFF);
        for (int i = 0; i < labels.length; i++) {
            int rowY = PADDING + LINE * (i + 1);
            mc.field_71466_p.func_175063_a("§7" + labels[i], PADDING, rowY, 0xFFFFFF);
            // Values end at W - PADDING, as WinChanceHud right-aligns its percentage
            mc.field_71466_p.func_175063_a(values[i], (W - PADDING) - mc.field_71466_p.func_78256_a(values[i]), rowY, 0xFFFFFF);
        }
        GlStateManager.func_179121_F();
    }

    /** h:mm:ss once the session passes an hour, m:ss before that. */
    static String formatTime(long millis) {
        long s = millis / 1000;
        if (s >= 3600) return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format("%d:%02d", s / 60, s % 60);
    }

    @Override public float getWidth(float scale, boolean example) {
        return W * scale;
    }
    @Override public float getHeight(float scale, boolean example) {
        return H * scale;
    }
}
