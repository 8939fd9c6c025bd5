// Stand-in for Minecraft 1.8.9's FontRenderer: text in AWT's plain SansSerif instead of vanilla's
// bitmap font. Widths come from AWT alone, so text can be measured before there is any GL; each
// character is rasterised once, when first drawn, into its own texture. § codes work as vanilla's.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;

import org.lwjgl.opengl.GL11;

public class FontRenderer {
    public int field_78288_b = 9; // FONT_HEIGHT

    // Glyph textures hold SCALE texels per GUI pixel, so text stays sharp at GUI scale 2.
    private static final int SCALE = 2;
    // A 9 px em with the baseline 7 px below the top of the line, as vanilla's 8 px glyphs sit;
    // a glyph's texture spans from 2 px above the line to 11 px below its top, with 1 px each side.
    private static final Font FONT = new Font("SansSerif", Font.PLAIN, 9 * SCALE);
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private static final String CODES = "0123456789abcdefklmnor";
    // Vanilla's 16 chat colours, then the same at a quarter brightness for shadows.
    private static final int[] COLORS = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            int base = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + base + (i == 6 ? 85 : 0);
            int g = (i >> 1 & 1) * 170 + base;
            int b = (i & 1) * 170 + base;
            if (i >= 16) { r /= 4; g /= 4; b /= 4; }
            COLORS[i] = r << 16 | g << 8 | b;
        }
    }

    private final Map<Character, Integer> widths = new HashMap<>();
    private final Map<Character, Integer> textures = new HashMap<>();

    /** Draws the text with its shadow (1 px down-right, a quarter as bright); returns the end x. */
    public int func_175063_a(String text, float x, float y, int color) {
        if (text == null) return 0;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT | GL11.GL_TEXTURE_BIT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        float end = Math.max(run(text, x + 1, y + 1, color, true, true), run(text, x, y, color, false, true));
        GL11.glPopAttrib();
        return (int) end;
    }

    /** § codes count nothing; §l adds 1 px per character, as vanilla's bold. */
    public int func_78256_a(String text) {
        return text == null ? 0 : (int) run(text, 0, 0, 0, false, false);
    }

    // Walks the text as vanilla's renderStringAtPos: a colour code (or an unknown one, taken as
    // white) ends bold, §r goes back to the given colour; draws only when asked; returns the end x.
    private float run(String text, float x, float y, int color, boolean shadow, boolean draw) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) color = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
        float alpha = (color >>> 24) / 255f;
        int rgb = color;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                int code = CODES.indexOf(Character.toLowerCase(text.charAt(++i)));
                if (code < 16) {
                    bold = false;
                    rgb = COLORS[(code < 0 ? 15 : code) + (shadow ? 16 : 0)];
                } else if (code == 17) {
                    bold = true;
                } else if (code == 21) {
                    bold = false;
                    rgb = color;
                }
                continue;
            }
            if (draw) {
                GL11.glColor4f((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, alpha);
                drawGlyph(c, x, y);
                // Bold is the glyph again 1 px to the right, as vanilla does it.
                if (bold) drawGlyph(c, x + 1, y);
            }
            x += width(c) + (bold ? 1 : 0);
        }
        return x;
    }

    private int width(char c) {
        Integer w = widths.get(c);
        if (w == null) {
            w = (int) Math.round(FONT.getStringBounds(String.valueOf(c), FRC).getWidth() / SCALE);
            widths.put(c, w);
        }
        return w;
    }

    private void drawGlyph(char c, float x, float y) {
        Integer tex = textures.get(c);
        if (tex == null) {
            BufferedImage img = new BufferedImage((width(c) + 2) * SCALE, 13 * SCALE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g.setFont(FONT);
            g.setColor(Color.WHITE);
            g.drawString(String.valueOf(c), SCALE, 9 * SCALE);
            g.dispose();
            tex = TextureManager.uploadImage(img, true);
            textures.put(c, tex);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
        float x0 = x - 1, y0 = y - 2, x1 = x0 + width(c) + 2, y1 = y0 + 13;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 0); GL11.glVertex2f(x0, y0);
        GL11.glTexCoord2f(0, 1); GL11.glVertex2f(x0, y1);
        GL11.glTexCoord2f(1, 1); GL11.glVertex2f(x1, y1);
        GL11.glTexCoord2f(1, 0); GL11.glVertex2f(x1, y0);
        GL11.glEnd();
    }
}
