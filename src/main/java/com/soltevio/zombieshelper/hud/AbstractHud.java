/*
 * Positions, scales and draws one configurable HUD element whose settings live in a
 * ModConfig.HudConfig. Positions are stored as fractions from 0 to 1 of the free span (logical
 * screen size minus HUD size) and turned into coordinates on every read, so a HUD keeps its
 * relative place when the window changes. Each setter writes to the config and calls
 * ModConfig.save(). renderHud reads scale and position, sets blending and hands off to the
 * subclass's draw, whose size methods feed back into the position math.
 */
package com.soltevio.zombieshelper.hud;

import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.gui.HudPositionEditorGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

public abstract class AbstractHud {

    private final String name;
    /**
     * May be null; the accessors then fall back to defaults (x and y 0, scale 1, disabled) and the
     * setters do nothing.
     */
    private final ModConfig.HudConfig hudConfig;

    public AbstractHud(String name, ModConfig.HudConfig hudConfig) {
        this.name = name;
        this.hudConfig = hudConfig;
    }

    public String getName() { return name; }
    public ModConfig.HudConfig getHudConfig() { return hudConfig; }

    public boolean isEnabled() {
        return hudConfig != null && hudConfig.enabled;
    }

    public void setEnabled(boolean enabled) {
        if (hudConfig != null) {
            hudConfig.enabled = enabled;
            ModConfig.save();
        }
    }

    public float getX() { 
        float x = hudConfig != null ? hudConfig.x : 0;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) {
            ScaledResolution sr = new ScaledResolution(mc);
            // Same factor HudRenderListener applies before any HUD draws, so positions live in
            // that space. Example: with 480 and 270 from the two ScaledResolution calls,
            // globalScale = min(1, 0.738, 0.675) = 0.675 and logicalWidth ≈ 711.1.
            float globalScale = Math.min(1.0f, Math.min(sr.func_78326_a() / 650f, sr.func_78328_b() / 400f));
            float logicalWidth = sr.func_78326_a() / globalScale;
            float w = getWidth(getScale(), false);
            
            // Values in 0..1 are fractions of the free span: with logicalWidth 711.1 and w 130,
            // 0.5 gives x ≈ 290.6. A stored 1 counts as a fraction, not as one unit.
            if (x >= 0f && x <= 1f) {
                x = x * (logicalWidth - w);
            } else {
                // Other values are taken as absolute coordinates, converted once to a fraction and
                // saved back, so later reads take the first branch; 250 over a span of 581.1 saves
                // 0.430. If the HUD does not fit, the raw value is kept and only clamped below.
                if (logicalWidth > w) {
                    float fractional = Math.max(0f, Math.min(1f, x / (logicalWidth - w)));
                    if (hudConfig != null) {
                        hudConfig.x = fractional;
                        ModConfig.save();
                    }
                    x = fractional * (logicalWidth - w);
                }
            }
            
            // Keep the HUD on screen, except while the position editor is open
            boolean isEditor = mc.field_71462_r instanceof HudPositionEditorGui;
            if (!isEditor) {
                if (x + w > logicalWidth) x = logicalWidth - w;
                if (x < 0) x = 0;
            }
        }
        return x; 
    }

    /**
     * Inverse of getX: an absolute coordinate becomes a clamped fraction of the free span, or 0
     * when the HUD does not fit. Without a Minecraft instance the raw value is stored and getX
     * converts it later.
     */
    public void setX(float x) { 
        if (hudConfig != null) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc != null) {
                ScaledResolution sr = new ScaledResolution(mc);
                float globalScale = Math.min(1.0f, Math.min(sr.func_78326_a() / 650f, sr.func_78328_b() / 400f));
                float logicalWidth = sr.func_78326_a() / globalScale;
                float w = getWidth(getScale(), false);
                if (logicalWidth > w) {
                    hudConfig.x = Math.max(0f, Math.min(1f, x / (logicalWidth - w)));
                } else {
                    hudConfig.x = 0f;
                }
            } else {
                hudConfig.x = x;
            }
            ModConfig.save();
        }
    }
    
    public float getY() { 
        float y = hudConfig != null ? hudConfig.y : 0;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) {
            ScaledResolution sr = new ScaledResolution(mc);
            float globalScale = Math.min(1.0f, Math.min(sr.func_78326_a() / 650f, sr.func_78328_b() / 400f));
            float logicalHeight = sr.func_78328_b() / globalScale;
            float h = getHeight(getScale(), false);
            
            if (y >= 0f && y <= 1f) {
                y = y * (logicalHeight - h);
            } else {
                if (logicalHeight > h) {
                    float fractional = Math.max(0f, Math.min(1f, y / (logicalHeight - h)));
                    if (hudConfig != null) {
                        hudConfig.y = fractional;
                        ModConfig.save();
                    }
                    y = fractional * (logicalHeight - h);
                }
            }
            
            boolean isEditor = mc.field_71462_r instanceof HudPositionEditorGui;
            if (!isEditor) {
                if (y + h > logicalHeight) y = logicalHeight - h;
                if (y < 0) y = 0;
            }
        }
        return y; 
    }
    
    public void setY(float y) { 
        if (hudConfig != null) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc != null) {
                ScaledResolution sr = new ScaledResolution(mc);
                float globalScale = Math.min(1.0f, Math.min(sr.func_78326_a() / 650f, sr.func_78328_b() / 400f));
                float logicalHeight = sr.func_78328_b() / globalScale;
                float h = getHeight(getScale(), false);
                if (logicalHeight > h) {
                    hudConfig.y = Math.max(0f, Math.min(1f, y / (logicalHeight - h)));
                } else {
                    hudConfig.y = 0f;
                }
            } else {
                hudConfig.y = y;
            }
            ModConfig.save();
        }
    }

    public float getScale() {
        return hudConfig != null ? hudConfig.scale : 1.0f;
    }

    public void setScale(float scale) {
        if (hudConfig != null) {
            // Clamps to 0.5..2.5, so 3.0 is stored as 2.5.
            hudConfig.scale = Math.max(0.5f, Math.min(2.5f, scale));
            ModConfig.save();
        }
    }

    /**
     * example draws even while disabled and is passed on to draw so subclasses can show sample
     * data.
     */
    public void renderHud(boolean example) {
        if (!example && !isEnabled()) return;
        
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71474_y == null || mc.field_71466_p == null) return;
        
        float scale = getScale();
        float x = getX();
        float y = getY();

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        // Alpha blending for colour (source alpha, one minus source alpha) while the alpha channel
        // keeps the source value.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        draw(x, y, scale, example);

        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    protected abstract void draw(float x, float y, float scale, boolean example);
    /**
     * Must return the size already multiplied by scale; getX and setX subtract it from the logical
     * size, so a wrong value shifts or misclamps the HUD.
     */
    public abstract float getWidth(float scale, boolean example);
    public abstract float getHeight(float scale, boolean example);
}
