package com.soltevio.zombieshelper.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResourceManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.utils.font.CFontRenderer;

class FontBlurTest {
    static final Font AWT = new Font("SansSerif", Font.PLAIN, 18);
    static Minecraft mc;
    static CFontRenderer font;

    @BeforeAll
    static void start() {
        mc = TestGame.start();
        font = new CFontRenderer(AWT, true, true);
    }

    @Test
    void widthsSkipCodesAndAreHalfSize() {
        int w = font.getStringWidth("Hello World");
        assertEquals(AWT.getStringBounds("Hello World", new FontRenderContext(null, true, true)).getWidth() / 2, w, 1);
        assertEquals(w, font.getStringWidth("\u00a7aHello \u00a7kWor\u00a7rld\u00a7"));
        int bold = font.getStringWidth("\u00a7lHello World");
        assertTrue(bold > w, bold + " > " + w);
        // A colour code ends bold.
        assertEquals(font.getStringWidth("Hello"), font.getStringWidth("\u00a7l\u00a7cHello"));
    }

    @Test
    void drawnColourFollowsCodes() {
        TestGame.guiFrame();
        // Large glyphs have stems wider than a pixel, so some pixels show the colour unblended.
        CFontRenderer big = new CFontRenderer(AWT.deriveFont(40f), true, true);
        int hw = big.getStringWidth("H");
        // Red H, blue H, H reset to the yellow base colour; below, a white H at half alpha.
        big.drawStringWithShadow("\u00a7cH\u00a79H\u00a7rH", 10, 20, 0xFFFF55);
        RenderUtils.globalAlphaMultiplier = 0.5f;
        try {
            big.drawStringWithShadow("H", 10.0, 50f, 0xFFFFFF);
        } finally {
            RenderUtils.globalAlphaMultiplier = 1f;
        }
        assertArrayEquals(new double[] {255, 85, 85}, brightest(10, 10 + hw, 20), 8);
        assertArrayEquals(new double[] {85, 85, 255}, brightest(10 + hw, 10 + 2 * hw, 20), 8);
        assertArrayEquals(new double[] {255, 255, 85}, brightest(10 + 2 * hw, 10 + 3 * hw, 20), 8);
        // Half of white over its half-faded quarter-bright shadow: 255 / 2 + 63 / 4.
        assertArrayEquals(new double[] {143, 143, 143}, brightest(10, 10 + hw, 50), 8);
    }

    @Test
    void blurProgramBlursTheFrame() {
        whiteLeftHalf();
        BlurUtils.drawBlurScreen(0f);
        int[] row = readRow(400, 54);
        // Far from the edge the frame keeps its colours (not the dark fallback); near it, greys.
        assertEquals(255, row[0], 6);
        assertEquals(0, row[53], 6);
        assertTrue(row[24] > 30 && row[24] < 225 && row[29] > 30 && row[29] < 225, row[24] + " " + row[29]);
    }

    @Test
    void aShaderThatDoesNotBuildFallsBackToTheDarkOverlay() throws Exception {
        Field manager = Minecraft.class.getDeclaredField("resourceManager");
        manager.setAccessible(true);
        Object shipped = manager.get(mc);
        // Both shader sources read as text that no GLSL compiler takes
        manager.set(mc, (IResourceManager) location -> () -> new ByteArrayInputStream("not a shader".getBytes(StandardCharsets.UTF_8)));
        setBlur("programId", -1);
        setBlur("initialized", false);
        try {
            whiteLeftHalf();
            BlurUtils.drawBlurScreen(0f);
            int[] row = readRow(400, 54);
            // 55% black over the white half and over the black one
            assertEquals(115, row[0], 6);
            assertEquals(0, row[53], 6);
        } finally {
            manager.set(mc, shipped);
            setBlur("failed", false);
            setBlur("programId", -1);
            setBlur("initialized", false);
        }
    }

    static void setBlur(String name, Object value) throws ReflectiveOperationException {
        Field f = BlurUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** White left half, black right half: a sharp vertical edge at x = 427 px. */
    static void whiteLeftHalf() {
        TestGame.guiFrame();
        GlStateManager.func_179090_x();
        // glRectf winds clockwise under the GUI projection, which the culling RenderUtils leaves on would drop.
        GlStateManager.func_179129_p();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GL11.glRectf(0, 0, new ScaledResolution(mc).func_78326_a() / 2f, 240);
        GlStateManager.func_179098_w();
    }

    /** Brightest pixel's RGB among GUI columns [x0, x1) and rows [y - 10, y + 10) around a text line at y. */
    static double[] brightest(int x0, int x1, int y) {
        int s = new ScaledResolution(mc).func_78325_e(), w = (x1 - x0) * s, h = 20 * s;
        ByteBuffer px = BufferUtils.createByteBuffer(w * h * 4);
        GL11.glReadPixels(x0 * s, mc.field_71440_d - (y + 10) * s, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        double[] best = {0, 0, 0};
        for (int i = 0; i < w * h; i++) {
            double[] p = {px.get(i * 4) & 0xFF, px.get(i * 4 + 1) & 0xFF, px.get(i * 4 + 2) & 0xFF};
            if (p[0] + p[1] + p[2] > best[0] + best[1] + best[2]) best = p;
        }
        return best;
    }

    /** Red channel of n pixels from pixel column x0, on the middle row. */
    static int[] readRow(int x0, int n) {
        ByteBuffer px = BufferUtils.createByteBuffer(n * 4);
        GL11.glReadPixels(x0, mc.field_71440_d / 2, n, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        int[] row = new int[n];
        for (int i = 0; i < n; i++) row[i] = px.get(i * 4) & 0xFF;
        return row;
    }
}
