/*
 * Loads four bundled Rubik font weights at size 18 into shared static renderers, once. If any of
 * them fails to load, all four become the same plain SansSerif renderer, and the fields stay null
 * until init has run.
 */
package com.soltevio.zombieshelper.utils.font;

import java.awt.Font;
import java.io.InputStream;

public class FontManager {
    public static CFontRenderer regular;
    public static CFontRenderer medium;
    public static CFontRenderer semiBold;
    public static CFontRenderer bold;

    /**
     * This is set on both the success path and the fallback path, so any later call to init
     * returns at once.
     */
    private static boolean initialized = false;

    public static void init() {
        if (initialized) return;

        try {
            // If a later weight fails, the weights already loaded are overwritten by the fallback,
            // so all four fields always come from one source.
            regular = loadFont("Rubik-Regular.ttf", 18f);
            medium = loadFont("Rubik-Medium.ttf", 18f);
            semiBold = loadFont("Rubik-SemiBold.ttf", 18f);
            bold = loadFont("Rubik-Bold.ttf", 18f);
            initialized = true;
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] Failed to load Rubik fonts, falling back to SansSerif.");
            e.printStackTrace();
            // Fallback fonts
            Font fallback = new Font("SansSerif", Font.PLAIN, 18);
            regular = new CFontRenderer(fallback, true, true);
            medium = new CFontRenderer(fallback, true, true);
            semiBold = new CFontRenderer(fallback, true, true);
            bold = new CFontRenderer(fallback, true, true);
            initialized = true;
        }
    }

    private static CFontRenderer loadFont(String name, float size) throws Exception {
        // The leading slash resolves the path from the classpath root, not from this class's
        // package.
        InputStream is = FontManager.class.getResourceAsStream("/assets/zombieshelper/fonts/" + name);
        if (is == null) throw new RuntimeException("Font file not found: " + name);
        // createFont leaves the stream open, so it is closed here whether or not the font loads.
        Font baseFont;
        try {
            baseFont = Font.createFont(Font.TRUETYPE_FONT, is);
        } finally {
            is.close();
        }
        // createFont returns a font of size 1, so deriveFont is what gives the renderer its real
        // size.
        Font sizedFont = baseFont.deriveFont(Font.PLAIN, size);
        return new CFontRenderer(sizedFont, true, true);
    }
}
