// Stand-in for Minecraft 1.8.9's Gui: the rectangle helpers screens and HUDs draw with.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

/**
 * Only vanilla's plain and gradient rectangle fills and its zLevel are here; vanilla's other
 * helpers, such as textured-rectangle and centred-string drawing, are absent from this stub.
 */
public class Gui {
    protected float field_73735_i; // zLevel

    // As vanilla, the rectangle's colour stays the current GL colour afterwards.
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        if (left < right) { int t = left; left = right; right = t; }
        if (top < bottom) { int t = top; top = bottom; bottom = t; }
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179131_c((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f,
                (color >>> 24) / 255f);
        WorldRenderer wr = Tessellator.func_178181_a().func_178180_c();
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        wr.func_181662_b(left, bottom, 0).func_181675_d();
        wr.func_181662_b(right, bottom, 0).func_181675_d();
        wr.func_181662_b(right, top, 0).func_181675_d();
        wr.func_181662_b(left, top, 0).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
    }

    /**
     * Vanilla switches GL to smooth shading for this quad and back to flat afterwards; this stub
     * leaves the shade model alone, so the blend between the two colours depends on the current
     * shade model.
     */
    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        WorldRenderer wr = Tessellator.func_178181_a().func_178180_c();
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        vertex(wr, right, top, startColor);
        vertex(wr, left, top, startColor);
        vertex(wr, left, bottom, endColor);
        vertex(wr, right, bottom, endColor);
        Tessellator.func_178181_a().func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
    }

    private void vertex(WorldRenderer wr, int x, int y, int c) {
        wr.func_181662_b(x, y, field_73735_i)
                .func_181666_a((c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f, (c >>> 24) / 255f)
                .func_181675_d();
    }
}
