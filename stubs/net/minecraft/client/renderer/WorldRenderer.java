// Stand-in for Minecraft 1.8.9's WorldRenderer: buffers vertices between begin and draw, then
// sends them in GL11 immediate mode instead of vanilla's vertex arrays.
package net.minecraft.client.renderer;

import java.util.Arrays;

import net.minecraft.client.renderer.vertex.VertexFormat;

import org.lwjgl.opengl.GL11;

public class WorldRenderer {
    // Per vertex: x, y, z, u, v, r, g, b, a.
    private static final int STRIDE = 9;
    private double[] data = new double[STRIDE * 64];
    private final double[] current = new double[STRIDE];
    private int count;
    private int mode;
    private VertexFormat format;

    public void func_181668_a(int glMode, VertexFormat format) {
        this.mode = glMode;
        this.format = format;
        this.count = 0;
    }

    public WorldRenderer func_181662_b(double x, double y, double z) {
        current[0] = x; current[1] = y; current[2] = z;
        return this;
    }

    public WorldRenderer func_181673_a(double u, double v) {
        current[3] = u; current[4] = v;
        return this;
    }

    public WorldRenderer func_181666_a(float r, float g, float b, float a) {
        current[5] = r; current[6] = g; current[7] = b; current[8] = a;
        return this;
    }

    public void func_181675_d() {
        if ((count + 1) * STRIDE > data.length) data = Arrays.copyOf(data, data.length * 2);
        System.arraycopy(current, 0, data, count++ * STRIDE, STRIDE);
    }

    // Called by Tessellator.func_78381_a; a format without colour keeps the current GL colour.
    void draw() {
        GL11.glBegin(mode);
        for (int i = 0; i < count * STRIDE; i += STRIDE) {
            if (format.hasColor) GL11.glColor4d(data[i + 5], data[i + 6], data[i + 7], data[i + 8]);
            if (format.hasTex) GL11.glTexCoord2d(data[i + 3], data[i + 4]);
            GL11.glVertex3d(data[i], data[i + 1], data[i + 2]);
        }
        GL11.glEnd();
        count = 0;
    }
}
