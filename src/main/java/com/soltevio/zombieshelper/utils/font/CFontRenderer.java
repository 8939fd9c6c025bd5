package com.soltevio.zombieshelper.utils.font;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.soltevio.zombieshelper.utils.RenderUtils;

/**
 * Draws text with an AWT font from a glyph atlas, at half the rasterised size so that an 18 px
 * font fills rows laid out for vanilla's 9-unit font.
 */
public class CFontRenderer {
    // Latin-1 covers every language file; the arrows are used by the translation screen's buttons.
    private static final String EXTRA = "\u2190\u2192";
    private static final int SLOTS = 256 + EXTRA.length();
    private static final int ATLAS_W = 512, PAD = 2;
    // Vanilla's baseline sits 7 units below the y it is given; in atlas pixels that is 14.
    private static final int BASELINE = 14;
    private static final String CODES = "0123456789abcdef";
    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA,
            0xFFAA00, 0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    // Per glyph (regular slots first, then bold): advance and cell position/width in the atlas.
    private final float[] adv = new float[2 * SLOTS];
    private final int[] gx = new int[2 * SLOTS], gy = new int[2 * SLOTS], gw = new int[2 * SLOTS];
    private final int ascent, cellH, atlasH;
    private BufferedImage atlas;
    private int texId = -1;

    public CFontRenderer(Font font, boolean antiAlias, boolean fractionalMetrics) {
        Font[] fonts = {font, font.deriveFont(Font.BOLD)};
        Graphics2D g = hints(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), antiAlias, fractionalMetrics);
        ascent = g.getFontMetrics(font).getAscent();
        cellH = ascent + g.getFontMetrics(font).getDescent() + 2 * PAD;
        int x = 0, y = 0;
        for (int i = 0; i < 2 * SLOTS; i++) {
            char c = slotChar(i % SLOTS);
            Font f = fonts[i / SLOTS];
            if (Character.isISOControl(c) || !f.canDisplay(c)) continue;
            adv[i] = (float) f.getStringBounds(String.valueOf(c), g.getFontRenderContext()).getWidth();
            gw[i] = (int) Math.ceil(adv[i]) + 2 * PAD;
            if (x + gw[i] > ATLAS_W) { x = 0; y += cellH; }
            gx[i] = x;
            gy[i] = y;
            x += gw[i];
        }
        g.dispose();
        atlasH = y + cellH;
        atlas = new BufferedImage(ATLAS_W, atlasH, BufferedImage.TYPE_INT_ARGB);
        g = hints(atlas.createGraphics(), antiAlias, fractionalMetrics);
        g.setColor(Color.WHITE);
        for (int i = 0; i < 2 * SLOTS; i++) {
            if (gw[i] == 0) continue;
            g.setFont(fonts[i / SLOTS]);
            g.drawString(String.valueOf(slotChar(i % SLOTS)), gx[i] + PAD, gy[i] + PAD + ascent);
        }
        g.dispose();
    }

    public int getStringWidth(String text) {
        return (int) Math.ceil(walk(text, 0xFFFFFF, false, false) / 2);
    }

    public void drawStringWithShadow(String text, double x, double y, int color) {
        if (texId == -1) upload();
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179144_i(texId);
        for (int pass = 0; pass < 2; pass++) {
            boolean shadow = pass == 0;
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b((float) x + (shadow ? 1 : 0), (float) y + (shadow ? 1 : 0), 0f);
            GlStateManager.func_179152_a(0.5f, 0.5f, 1f);
            GL11.glBegin(GL11.GL_QUADS);
            walk(text, color, shadow, true);
            GL11.glEnd();
            GlStateManager.func_179121_F();
        }
        // Leave white behind so textured draws after the text are not tinted by its last colour.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GlStateManager.func_179084_k();
    }

    /** Walks the text in atlas pixels, applying § codes; emits quads when drawing. Returns the advance. */
    private float walk(String text, int color, boolean shadow, boolean draw) {
        // As vanilla: a colour without alpha bits is opaque.
        float alpha = ((color & 0xFC000000) == 0 ? 1f : (color >>> 24) / 255f) * RenderUtils.globalAlphaMultiplier;
        if (draw) setColor(color, shadow, alpha);
        float pen = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                if (++i >= text.length()) break;
                char k = Character.toLowerCase(text.charAt(i));
                int code = CODES.indexOf(k);
                // A colour code ends bold, as in vanilla; §r goes back to the caller's colour.
                if (code >= 0 || k == 'r') {
                    bold = false;
                    if (draw) setColor(code >= 0 ? COLORS[code] : color, shadow, alpha);
                } else if (k == 'l') {
                    bold = true;
                }
                continue;
            }
            int extra = EXTRA.indexOf(c);
            int slot = c < 256 ? c : extra < 0 ? -1 : 256 + extra;
            // Characters outside the atlas are neither drawn nor measured.
            if (slot < 0) continue;
            int gi = bold ? SLOTS + slot : slot;
            if (draw && gw[gi] > 0) {
                // Whole atlas pixels keep texels on screen pixels at the usual GUI scale, so text stays crisp.
                float left = Math.round(pen) - PAD, top = BASELINE - ascent - PAD;
                float u0 = gx[gi] / (float) ATLAS_W, v0 = gy[gi] / (float) atlasH;
                float u1 = (gx[gi] + gw[gi]) / (float) ATLAS_W, v1 = (gy[gi] + cellH) / (float) atlasH;
                GL11.glTexCoord2f(u0, v0);
                GL11.glVertex2f(left, top);
                GL11.glTexCoord2f(u0, v1);
                GL11.glVertex2f(left, top + cellH);
                GL11.glTexCoord2f(u1, v1);
                GL11.glVertex2f(left + gw[gi], top + cellH);
                GL11.glTexCoord2f(u1, v0);
                GL11.glVertex2f(left + gw[gi], top);
            }
            pen += adv[gi];
        }
        return pen;
    }

    private static void setColor(int rgb, boolean shadow, float alpha) {
        // The shadow is the same colour at a quarter of the brightness.
        if (shadow) rgb = (rgb & 0xFCFCFC) >> 2;
        GlStateManager.func_179131_c((rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f, alpha);
    }

    private void upload() {
        int[] argb = atlas.getRGB(0, 0, ATLAS_W, atlasH, null, 0, ATLAS_W);
        ByteBuffer buf = BufferUtils.createByteBuffer(argb.length);
        for (int p : argb) buf.put((byte) (p >>> 24));
        buf.flip();
        texId = GL11.glGenTextures();
        GlStateManager.func_179144_i(texId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        // Glyphs are white, so an alpha-only texture modulated by the current colour gives the text colour.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_ALPHA8, ATLAS_W, atlasH, 0, GL11.GL_ALPHA, GL11.GL_UNSIGNED_BYTE, buf);
        atlas = null;
    }

    private static char slotChar(int slot) {
        return slot < 256 ? (char) slot : EXTRA.charAt(slot - 256);
    }

    private static Graphics2D hints(Graphics2D g, boolean antiAlias, boolean fractionalMetrics) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                antiAlias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                fractionalMetrics ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        return g;
    }
}
