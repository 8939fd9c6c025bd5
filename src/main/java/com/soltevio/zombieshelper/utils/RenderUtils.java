/*
 * Static 2D drawing helpers for GUI screens. They draw solid rectangles, rounded rectangles,
 * circles, outlines, textured rounded images and skin faces, plus two composite widgets, a toggle
 * switch and a slider. The primitives turn an ARGB int into 0–1 channels and scale alpha by
 * globalAlphaMultiplier, or use it as the tint alpha for textures. Each primitive brackets its
 * drawing with a set of GlStateManager calls before and a matching set after, and sends its
 * geometry through the shared Tessellator. Rounded shapes are three non-overlapping quads plus
 * four quarter-circle fans. Animation and hover progress live in two static maps keyed by
 * caller-supplied ids, so a widget only animates if the caller passes the same id every frame.
 */
package com.soltevio.zombieshelper.utils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderUtils {

    /**
     * Read by every primitive here. Solid colours multiply their alpha by it, and textured draws
     * pass it as the tint alpha. Setting it below 1 fades everything drawn afterwards until it is
     * set back.
     */
    public static float globalAlphaMultiplier = 1.0f;
    /**
     * Toggle progress per id, each value kept within 0–1. An entry is created on first use and
     * kept for all later calls.
     */
    private static final Map<String, Float> animationStates = new HashMap<>();
    /**
     * Hover progress per id, kept apart from animationStates so one id can have both a toggle
     * entry and a hover entry without collision.
     */
    private static final Map<String, Float> hoverStates = new HashMap<>();

    /**
     * Moves the stored progress for id one step of speed toward 1 when condition is true and
     * toward 0 otherwise, then stores and returns it. Each call is one step, so the fade length
     * counts calls, not time.
     */
    public static float getAnimationState(String id, boolean condition, float speed) {
        // On the first call the state starts at the target itself, so a widget that first appears
        // already on is drawn fully on with no fade-in.
        float state = animationStates.containsKey(id) ? animationStates.get(id) : (condition ? 1.0f : 0.0f);
        // With speed 0.2 and a stored 0.4, a true condition gives 0.6; five true calls from 0
        // reach 1.0, and the clamp then holds it there.
        state += (condition ? 1.0f : -1.0f) * speed;
        state = Math.max(0.0f, Math.min(1.0f, state));
        animationStates.put(id, state);
        return state;
    }

    /**
     * Blends each ARGB channel separately by state, where 0 gives color1 and 1 gives color2. A
     * state outside 0–1 would push channels past their ends, so callers pass clamped values.
     */
    public static int lerpColor(int color1, int color2, float state) {
        // The mask after the shift drops the sign bits that an arithmetic shift copies in for
        // colours with alpha of 0x80 or more.
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        // The cast truncates: blending 0xFF000000 toward 0xFFFFFFFF at 0.5 gives 127.5 per colour
        // channel, which becomes 127, so the result is 0xFF7F7F7F.
        int a = (int)(a1 + (a2 - a1) * state);
        int r = (int)(r1 + (r2 - r1) * state);
        int g = (int)(g1 + (g2 - g1) * state);
        int b = (int)(b1 + (b2 - b1) * state);
        
        // An alpha of 255 sets the sign bit, so the int is negative but has the same bits as a
        // literal like 0xFFFFFFFF.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Advances the id's hover progress like getAnimationState and returns the colour that far
     * between normalColor and hoverColor.
     */
    public static int getHoverColor(String id, boolean isHovered, int normalColor, int hoverColor, float speed) {
        // Unlike getAnimationState, a new id starts at 0, so an element hovered on its first frame
        // still fades in.
        float state = hoverStates.containsKey(id) ? hoverStates.get(id) : 0.0f;
        state += (isHovered ? 1.0f : -1.0f) * speed;
        state = Math.max(0.0f, Math.min(1.0f, state));
        hoverStates.put(id, state);
        return lerpColor(normalColor, hoverColor, state);
    }

    /**
     * Fills an axis-aligned rectangle with an ARGB colour. Corners may be given in any order.
     */
    public static void drawRect(float left, float top, float right, float bottom, int color) {
        // Swapping makes left ≤ right and top ≤ bottom, so the vertex order below stays the same
        // whichever corners are passed.
        if (left > right) { float temp = left; left = right; right = temp; }
        if (top > bottom) { float temp = top; top = bottom; bottom = temp; }

        // For 0x80FF0000 with a multiplier of 0.5, a = 128/255 × 0.5 ≈ 0.251, while r = 1, g = 0
        // and b = 0.
        float a = ((color >> 24) & 0xFF) / 255.0f * globalAlphaMultiplier;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179118_c();
        GlStateManager.func_179129_p();
        // Standard alpha blending for colour (source alpha over one minus source alpha), while
        // destination alpha is replaced by source alpha.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // The four corners go bottom-left, bottom-right, top-right, top-left, each with the same
        // colour, so the quad is flat-shaded.
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(left, bottom, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(right, bottom, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(right, top, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(left, top, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        tess.func_78381_a();

        // The restore calls run in reverse order of the setup, and the last one pairs with the
        // first call of the setup block.
        GlStateManager.func_179089_o();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws one flat-coloured quad from (x1, y1) to (x2, y2) as its own batch. The caller must
     * already have set up the GL state.
     */
    private static void quad(WorldRenderer wr, float x1, float y1, float x2, float y2,
                              float r, float g, float b, float a) {
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(x1, y2, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y1, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        // Flushes through the Tessellator singleton, which is the same one whose buffer the caller
        // passes as wr.
        Tessellator.func_178181_a().func_78381_a();
    }

    /**
     * Draws a pie slice of the given radius around (cx, cy) from angleStart to angleEnd in
     * degrees. It emits the centre plus steps + 1 rim points, so the fan has steps triangles.
     */
    private static void cornerFan(WorldRenderer wr, Tessellator tess,
                                  float cx, float cy, float radius,
                                  double angleStart, double angleEnd, int steps,
                                  float r, float g, float b, float a) {
        wr.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(cx, cy, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        for (int i = 0; i <= steps; i++) {
            // Screen y grows downward, so angles 180–270 sweep from (cx − radius, cy) up to (cx,
            // cy − radius), which is the top-left corner.
            double angle = Math.toRadians(angleStart + (angleEnd - angleStart) * i / steps);
            wr.func_181662_b(cx + Math.cos(angle) * radius, cy + Math.sin(angle) * radius, 0.0)
              .func_181666_a(r, g, b, a).func_181675_d();
        }
        tess.func_78381_a();
    }

    /**
     * Fills a rounded rectangle. The three quads and four fans cover the shape without overlap, so
     * a translucent colour blends evenly instead of darkening where pieces would meet.
     */
    public static void drawRoundedRect(float x, float y, float width, float height, float radius, int color) {
        // A radius of zero or less falls back to the sharp-cornered drawRect.
        if (radius <= 0) { drawRect(x, y, x + width, y + height, color); return; }
        // The radius is capped at half the smaller side, so a 20×10 box asked for radius 8 uses 5,
        // and opposite corners then just meet.
        radius = Math.min(radius, Math.min(width / 2.0f, height / 2.0f));

        float x2 = x + width;
        float y2 = y + height;

        float a = ((color >> 24) & 0xFF) / 255.0f * globalAlphaMultiplier;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        // The fan resolution grows with radius but never drops below 4: radius 9 gives 6 steps,
        // and radius 3 gives 4.
        int steps = Math.max(4, (int)(radius / 1.5f));

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179118_c();
        GlStateManager.func_179129_p();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // center cross
        quad(wr, x, y + radius, x2, y2 - radius, r, g, b, a);
        // The top and bottom strips stop radius short of each side, leaving the corner squares for
        // the fans.
        quad(wr, x + radius, y, x2 - radius, y + radius, r, g, b, a);
        quad(wr, x + radius, y2 - radius, x2 - radius, y2, r, g, b, a);

        // fill each corner with a pie-slice fan
        cornerFan(wr, tess, x + radius, y + radius,      radius, 180f, 270f, steps, r, g, b, a);
        // 90–180 degrees points down and left from its centre, so this fan fills the bottom-left
        // corner. The next two fill bottom-right and top-right.
        cornerFan(wr, tess, x + radius, y2 - radius,     radius,  90f, 180f, steps, r, g, b, a);
        cornerFan(wr, tess, x2 - radius, y2 - radius,   radius,   0f,  90f, steps, r, g, b, a);
        cornerFan(wr, tess, x2 - radius, y + radius,     radius, 270f, 360f, steps, r, g, b, a);

        GlStateManager.func_179089_o();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws the whole bound texture stretched over a rounded rectangle. Each vertex's texture
     * coordinate is its fractional position in the box, so the corners cut the image rather than
     * squash it.
     */
    public static void drawRoundedImage(ResourceLocation texture, float x, float y, float width, float height, float radius) {
        // A zero radius is raised to 0.1 so the same rounded geometry is used with a corner too
        // small to see, instead of a separate square path.
        if (radius <= 0) radius = 0.1f;
        radius = Math.min(radius, Math.min(width / 2.0f, height / 2.0f));
        float x2 = x + width;
        float y2 = y + height;

        // The texture is bound before the setup calls, and the colour is set to white with
        // globalAlphaMultiplier as alpha, so the image keeps its colours and only fades.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, globalAlphaMultiplier);

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        // A fixed 12 steps per corner, unlike drawRoundedRect, where the count depends on radius.
        int steps = 12;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        GlStateManager.func_179129_p();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // The middle band spans the full width. With height 20 and radius 4 its v runs from 0.2 to
        // 0.8.
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        wr.func_181662_b(x, y + radius, 0.0).func_181673_a(0, radius / height).func_181675_d();
        wr.func_181662_b(x2, y + radius, 0.0).func_181673_a(1, radius / height).func_181675_d();
        wr.func_181662_b(x2, y2 - radius, 0.0).func_181673_a(1, 1.0 - radius / height).func_181675_d();
        wr.func_181662_b(x, y2 - radius, 0.0).func_181673_a(0, 1.0 - radius / height).func_181675_d();
        tess.func_78381_a();

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        wr.func_181662_b(x + radius, y, 0.0).func_181673_a(radius / width, 0).func_181675_d();
        wr.func_181662_b(x2 - radius, y, 0.0).func_181673_a(1.0 - radius / width, 0).func_181675_d();
        wr.func_181662_b(x2 - radius, y + radius, 0.0).func_181673_a(1.0 - radius / width, radius / height).func_181675_d();
        wr.func_181662_b(x + radius, y + radius, 0.0).func_181673_a(radius / width, radius / height).func_181675_d();
        tess.func_78381_a();

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        wr.func_181662_b(x + radius, y2 - radius, 0.0).func_181673_a(radius / width, 1.0 - radius / height).func_181675_d();
        wr.func_181662_b(x2 - radius, y2 - radius, 0.0).func_181673_a(1.0 - radius / width, 1.0 - radius / height).func_181675_d();
        wr.func_181662_b(x2 - radius, y2, 0.0).func_181673_a(1.0 - radius / width, 1).func_181675_d();
        wr.func_181662_b(x + radius, y2, 0.0).func_181673_a(radius / width, 1).func_181675_d();
        tess.func_78381_a();

        // Each row is a fan centre followed by its start and end angles, using the same corner
        // layout as drawRoundedRect.
        float[][] corners = {
            {x + radius,  y + radius,  180f, 270f},
            {x + radius,  y2 - radius,  90f, 180f},
            {x2 - radius, y2 - radius,   0f,  90f},
            {x2 - radius, y + radius,  270f, 360f}
        };
        for (float[] c : corners) {
            float cx = c[0], cy = c[1];
            wr.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181707_g);
            // The fan centre and rim points use the same position-to-texture mapping as the quads,
            // so the slices join the strips without a seam.
            wr.func_181662_b(cx, cy, 0.0).func_181673_a((cx - x) / width, (cy - y) / height).func_181675_d();
            for (int i = 0; i <= steps; i++) {
                double angle = Math.toRadians(c[2] + (c[3] - c[2]) * i / steps);
                double px = cx + Math.cos(angle) * radius;
                double py = cy + Math.sin(angle) * radius;
                wr.func_181662_b(px, py, 0.0).func_181673_a((px - x) / width, (py - y) / height).func_181675_d();
            }
            tess.func_78381_a();
        }

        // Blending and the tint are put back, so later draws are neither blended nor faded by them.
        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.func_179121_F();
    }

    /**
     * Same geometry as drawRoundedImage, but the texture coordinates are scaled into the face
     * region of a skin instead of the whole texture.
     */
    public static void drawRoundedHead(ResourceLocation texture, float x, float y, float width, float height, float radius) {
        if (radius <= 0) radius = 0.1f;
        radius = Math.min(radius, Math.min(width / 2.0f, height / 2.0f));
        float x2 = x + width;
        float y2 = y + height;

        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, globalAlphaMultiplier);

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        int steps = 12;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        GlStateManager.func_179129_p();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // UV mapping for Minecraft Skin Face: 8x8 region starting at (8,8) on a 64x64 skin
        float minU = 8.0f / 64.0f;
        float minV = 8.0f / 64.0f;
        float maxU = 16.0f / 64.0f;
        float maxV = 16.0f / 64.0f;

        // Both ranges are 8/64 = 0.125, so a fraction f across the box maps to min + f × 0.125.
        float uRange = maxU - minU;
        float vRange = maxV - minV;

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // With radius/height = 0.25, v here is 0.125 + 0.25 × 0.125 ≈ 0.156, which is row 10 of
        // the 64-pixel skin.
        wr.func_181662_b(x, y + radius, 0.0).func_181673_a(minU, minV + (radius / height) * vRange).func_181675_d();
        wr.func_181662_b(x2, y + radius, 0.0).func_181673_a(maxU, minV + (radius / height) * vRange).func_181675_d();
        wr.func_181662_b(x2, y2 - radius, 0.0).func_181673_a(maxU, maxV - (radius / height) * vRange).func_181675_d();
        wr.func_181662_b(x, y2 - radius, 0.0).func_181673_a(minU, maxV - (radius / height) * vRange).func_181675_d();
        tess.func_78381_a();

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        wr.func_181662_b(x + radius, y, 0.0).func_181673_a(minU + (radius / width) * uRange, minV).func_181675_d();
        wr.func_181662_b(x2 - radius, y, 0.0).func_181673_a(maxU - (radius / width) * uRange, minV).func_181675_d();
        wr.func_181662_b(x2 - radius, y + radius, 0.0).func_181673_a(maxU - (radius / width) * uRange, minV + (radius / height) * vRange).func_181675_d();
        wr.func_181662_b(x + radius, y + radius, 0.0).func_181673_a(minU + (radius / width) * uRange, minV + (radius / height) * vRange).func_181675_d();
        tess.func_78381_a();

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        wr.func_181662_b(x + radius, y2 - radius, 0.0).func_181673_a(minU + (radius / width) * uRange, maxV - (radius / height) * vRange).func_181675_d();
        wr.func_181662_b(x2 - radius, y2 - radius, 0.0).func_181673_a(maxU - (radius / width) * uRange, maxV - (radius / height) * vRange).func_181675_d();
        wr.func_181662_b(x2 - radius, y2, 0.0).func_181673_a(maxU - (radius / width) * uRange, maxV).func_181675_d();
        wr.func_181662_b(x + radius, y2, 0.0).func_181673_a(minU + (radius / width) * uRange, maxV).func_181675_d();
        tess.func_78381_a();

        float[][] corners = {
            {x + radius, y + radius, 180f, 270f},
            {x + radius, y2 - radius, 90f, 180f},
            {x2 - radius, y2 - radius, 0f, 90f},
            {x2 - radius, y + radius, 270f, 360f}
        };
        for (float[] c : corners) {
            float cx = c[0], cy = c[1];
            wr.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181707_g);
            // The centre of a corner fan maps the same way as the rim, so it lands inside the face
            // region.
            wr.func_181662_b(cx, cy, 0.0).func_181673_a(minU + ((cx - x) / width) * uRange, minV + ((cy - y) / height) * vRange).func_181675_d();
            for (int i = 0; i <= steps; i++) {
                double angle = Math.toRadians(c[2] + (c[3] - c[2]) * i / steps);
                double px = cx + Math.cos(angle) * radius;
                double py = cy + Math.sin(angle) * radius;
                wr.func_181662_b(px, py, 0.0).func_181673_a(minU + ((px - x) / width) * uRange, minV + ((py - y) / height) * vRange).func_181675_d();
            }
            tess.func_78381_a();
        }

        // Blending and the tint are put back, so later draws are neither blended nor faded by them.
        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.func_179121_F();
    }

    /**
     * Fills a circle as one 32-triangle fan around (cx, cy).
     */
    public static void drawCircle(float cx, float cy, float radius, int color) {
        float a = ((color >> 24) & 0xFF) / 255.0f * globalAlphaMultiplier;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179118_c();
        GlStateManager.func_179129_p();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // Steps + 1 rim points are emitted, so the last point, at 360 degrees, equals the first
        // and closes the fan.
        int steps = 32;
        wr.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(cx, cy, 0.0).func_181666_a(r, g, b, a).func_181675_d();
        for (int i = 0; i <= steps; i++) {
            double angle = Math.toRadians(360.0 * i / steps);
            wr.func_181662_b(cx + Math.cos(angle) * radius, cy + Math.sin(angle) * radius, 0.0)
                    .func_181666_a(r, g, b, a).func_181675_d();
        }
        tess.func_78381_a();

        GlStateManager.func_179089_o();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws four solid strips inside the box's edges. The top and bottom strips span the full
     * width, and the sides span the full height.
     */
    public static void drawOutline(float x, float y, float width, float height, float thickness, int color) {
        drawRect(x, y, x + width, y + thickness, color); // Top
        drawRect(x, y + height - thickness, x + width, y + height, color); // Bottom
        drawRect(x, y, x + thickness, y + height, color); // Left
        drawRect(x + width - thickness, y, x + width, y + height, color); // Right
    }

    /**
     * Draws a pill-shaped switch whose track colour and knob position follow the animated toggle
     * progress. The id is suffixed twice so that toggle and hover progress get separate map
     * entries.
     */
    public static void drawToggleSwitch(String id, float x, float y, float width, float height, boolean state, boolean hovered) {
        float animState = getAnimationState(id + "_toggle", state, 0.2f); // Animace přepnutí (0.0 až 1.0)
        float radius = height / 2.0f;
        
        // The track colour is blended by toggle progress twice, once for the resting shade and
        // once for the hovered shade.
        int normalTrack = lerpColor(0xFF374151, 0xFF16A34A, animState);
        int hoverTrack = lerpColor(0xFF4B5563, 0xFF22C55E, animState);
        
        // The hover blend then picks between those two already-animated colours, so both
        // animations combine.
        int trackColor = getHoverColor(id + "_tglhvr", hovered, normalTrack, hoverTrack, 0.15f);
        drawRoundedRect(x, y, width, height, radius, trackColor);

        // For width 40 and height 20, the radius is 10, the knob radius is 8 (a 2-pixel margin),
        // and the knob centre travels from x + 10 to x + 30, reaching x + 20 at progress 0.5.
        float knobRadius = radius - 2.0f;
        float startX = x + radius;
        float endX = x + width - radius;
        float knobX = startX + (endX - startX) * animState;
        float knobY = y + radius;
        
        drawCircle(knobX, knobY, knobRadius, 0xFFFFFFFF);
    }

    /**
     * Draws a rounded track, a green fill up to progress, and a round handle at the fill's end.
     */
    public static void drawSlider(float x, float y, float width, float height, float progress, boolean hovered) {
        float radius = height / 2.0f;
        drawRoundedRect(x, y, width, height, radius, 0xFF1F2937);
        // Progress is clamped, so values below 0 show an empty track and values above 1 a full
        // one.
        float fillW = width * Math.max(0.0f, Math.min(1.0f, progress));
        if (fillW > 0) {
            // A narrow fill is still rounded, because drawRoundedRect caps the radius at half of
            // fillW.
            drawRoundedRect(x, y, fillW, height, radius, 0xFF16A34A);
        }
        
        int handleColor = hovered ? 0xFF22C55E : 0xFFFFFFFF;
        // The handle is centred on the fill's end and its radius is 2 more than half the track
        // height, so it sticks out 2 pixels above and below the track.
        drawCircle(x + fillW, y + radius, radius + 2.0f, handleColor);
    }
}
