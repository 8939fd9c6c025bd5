package com.soltevio.zombieshelper.hud;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.data.PlayerStats;
import com.soltevio.zombieshelper.data.StatsManager;
import com.soltevio.zombieshelper.utils.RenderUtils;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

/**
 * Estimated Team Win Chance HUD.
 *
 * <p>Displays a compact badge with a progress bar showing whether the current lobby team
 * is likely to beat the game, based on the Best Rounds and Wins of all players.</p>
 *
 * <p>Colour thresholds:
 *   ≥ 70% → green
 *   ≥ 40% → gold
 *   &lt; 40% → red
 *
 * <p>This HUD only appears in a Zombies game before it has started.</p>
 */
public class WinChanceHud extends AbstractHud {

    // Best round at which the round component is maxed out
    private final transient int ROUND_CAP_STANDARD   = 30;
    // Higher round cap for Alien Arcadium
    private final transient int ROUND_CAP_AA         = 105;

    // HUD box geometry
    private final transient int W       = 130;
    private final transient int H       = 30;
    private final transient int PADDING = 5;

    public WinChanceHud() {
        super("Win Chance HUD", ModConfig.INSTANCE.winChanceHud);
    }

    @Override
    protected void draw(float x, float y, float scale, boolean example) {
        // ── Visibility logic ───────────────────────────────────────────────────────────────────────────────────────────────────────────────
        // Only show inside a Zombies game
        if (!example && !GameStateManager.inZombiesGame) return;
        
        // Hide once the game has started
        if (!example && GameStateManager.gameStarted) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71466_p == null) return;

        // ── Compute win chance ────────────────────────
        int chance = example ? 74 : computeWinChance();

        // ── Build display strings ──────────────────────────────────────────────────
        String chanceStr = chance + "%";
        String label = LanguageManager.get("hud.winchance.team_win_chance");

        // Color based on chance threshold
        int color = chanceColor(chance);

        // ── Draw rounded background, solid or translucent ───────────────
        boolean isSolid = ZombiesConfig.INSTANCE.isSolidTheme();
        // The box size must match getWidth and getHeight, which AbstractHud uses to place and
        // clamp the HUD.
        float bgW = W * scale;
        float bgH = H * scale;

        // Background color depending on Solid theme or translucent
        int bgColor = isSolid ? 0xFF141414 : 0x78000000;

        RenderUtils.drawRoundedRect(x, y, bgW, bgH, 8f, bgColor);

        // Draw the progress bar below the text
        float barX = x + PADDING * scale;
        // At scale 1 the bar runs from 25 to 28 inside the 30-high box, below the text row.
        float barY = y + 25f * scale;
        float barW = (W - 2 * PADDING) * scale;
        float barH = 3f * scale;

        // Background track of the progress bar (white with low alpha)
        RenderUtils.drawRoundedRect(barX, barY, barW, barH, 2f, 0x44FFFFFF);

        // Foreground fill representing the calculated chance
        float fillW = barW * (chance / 100f);
        // chanceColor returns RGB only, so the alpha byte is forced to opaque here.
        RenderUtils.drawRoundedRect(barX, barY, fillW, barH, 2f, color | 0xFF000000);

        // ── Text Rendering ────────────────────────────────────────────────────────────────────────────────────
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0f);
        GlStateManager.func_179152_a(scale, scale, 1.0f);

        // Draw label
        mc.field_71466_p.func_175063_a("§7" + label, PADDING, PADDING, 0xFFFFFF);

        // Right-align chance percent
        int cw = mc.field_71466_p.func_78256_a(chanceStr);
        // Text is drawn after translating and scaling, so coordinates are in unscaled box units
        // and the percentage ends at W - PADDING = 125.
        mc.field_71466_p.func_175063_a(colorCode(chance) + "§l" + chanceStr, (W - PADDING) - cw, PADDING, 0xFFFFFF);

        GlStateManager.func_179121_F();
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Chance Computation (Additive Points: Best Rounds + Wins)
    // ══════════════════════════════════════════════════════════════════════════════════════════════

    private int computeWinChance() {
        Collection<PlayerStats> stats = StatsManager.getStats();
        if (stats == null || stats.isEmpty()) return 0;

        // Caps depend on the current map
        boolean isAA = GameStateManager.inAlienArcadium;
        int roundCap = isAA ? ROUND_CAP_AA : ROUND_CAP_STANDARD;
        
        // A missing map name becomes empty, so only the Alien Arcadium flag can then lower the
        // wins cap from 10.
        String map = GameStateManager.currentMap != null ? GameStateManager.currentMap.toLowerCase() : "";
        int winsCap;
        
        if ((map.contains("alien") || isAA)) {
            winsCap = 2; // Max wins cap for Alien Arcadium
        } else if (map.contains("prison")) {
            winsCap = 5; // Max wins cap for Prison
        } else {
            winsCap = 10; // Base cap for other maps
        }

        double totalPoints = 0.0;
        int count = 0;

        for (PlayerStats ps : stats) {
            if (ps.isNicked()) {
                totalPoints += 40.0; // Flat 40 points for nicked players
                count++;
                continue;
            }

            // 1. Best Rounds Component (60 pts max)
            double roundScore = Math.min((double) ps.getBestRound() / roundCap, 1.0) * 60.0;

            // 2. Wins Component (40 pts max)
            double winsScore = Math.min((double) ps.getWins() / winsCap, 1.0) * 40.0;

            totalPoints += roundScore + winsScore;
            count++;
        }

        if (count == 0) return 0;
        // Return average total score (100.0 pts = 100% chance)
        return (int) Math.round(totalPoints / count);
    }

    /**
     * These thresholds must stay in step with colorCode so the bar and the percentage text agree.
     */
    private int chanceColor(int chance) {
        if (chance >= 70) return 0x55FF55;
        if (chance >= 40) return 0xFFAA00;
        return 0xFF5555;
    }

    private String colorCode(int chance) {
        if (chance >= 70) return "§a";
        if (chance >= 40) return "§6";
        return "§c";
    }

    @Override public float getWidth(float scale, boolean example) {
        return W * scale;
    }
    @Override public float getHeight(float scale, boolean example) {
        return H * scale;
    }
}
