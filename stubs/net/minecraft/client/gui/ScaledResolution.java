// Stand-in for Minecraft 1.8.9's ScaledResolution: the GUI scale and the scaled screen size, by vanilla's rule.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Picks the largest GUI scale up to the option's limit (0 meaning none) that keeps the scaled
 * screen at least 320 by 240.
 */
public class ScaledResolution {
    private final double scaledWidthD;
    private final double scaledHeightD;
    private final int scaledWidth;
    private final int scaledHeight;
    private int scaleFactor = 1;

    public ScaledResolution(Minecraft mc) {
        int limit = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z;
        while (scaleFactor < limit && mc.field_71443_c / (scaleFactor + 1) >= 320 && mc.field_71440_d / (scaleFactor + 1) >= 240) {
            ++scaleFactor;
        }
        if (mc.func_152349_b() && scaleFactor % 2 != 0 && scaleFactor != 1) --scaleFactor;
        scaledWidthD = mc.field_71443_c / (double) scaleFactor;
        scaledHeightD = mc.field_71440_d / (double) scaleFactor;
        scaledWidth = (int) Math.ceil(scaledWidthD);
        scaledHeight = (int) Math.ceil(scaledHeightD);
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }

    public int func_78325_e() {
        return scaleFactor;
    }

    public double func_78327_c() {
        return scaledWidthD;
    }

    public double func_78324_d() {
        return scaledHeightD;
    }
}
