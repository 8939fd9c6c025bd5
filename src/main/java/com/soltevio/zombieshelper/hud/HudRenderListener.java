/*
 * Holds the four HUD instances in a fixed list and draws the enabled ones once per frame after the
 * overlay has rendered, under one global shrink factor that matches the one AbstractHud uses for
 * positions.
 */
package com.soltevio.zombieshelper.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Single point that draws all active HUDs each render frame.
 * Each AbstractHud respects its own enabled flag.
 */
public class HudRenderListener {

    public static final HudRenderListener INSTANCE = new HudRenderListener();

    public final ZombiesStatsHud statsHud = new ZombiesStatsHud();
    public final StrategyGuideHud strategyHud = new StrategyGuideHud();
    public final WinChanceHud winChanceHud = new WinChanceHud();
    public final SessionHud sessionHud = new SessionHud();
    
    /**
     * List order is draw order, so sessionHud is drawn last, over the others.
     */
    private final List<AbstractHud> huds = new ArrayList<AbstractHud>();

    public HudRenderListener() {
        huds.add(statsHud);
        huds.add(strategyHud);
        huds.add(winChanceHud);
        huds.add(sessionHud);
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<AbstractHud> getHuds() {
        return huds;
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post fires per overlay element; filtering on ALL draws the HUDs once per frame.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        
        ScaledResolution sr = new ScaledResolution(Minecraft.func_71410_x());
        // Never above 1: it shrinks all HUDs only when a ScaledResolution value falls below 650 or
        // 400 respectively.
        float globalScale = Math.min(1.0f, Math.min(sr.func_78326_a() / 650f, sr.func_78328_b() / 400f));
        
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(globalScale, globalScale, 1.0f);
        
        for (AbstractHud hud : huds) {
            if (hud.isEnabled()) {
                hud.renderHud(false);
            }
        }
        
        GlStateManager.func_179121_F();
    }
}
