// Stand-in for Minecraft 1.8.9's GlStateManager: vanilla caches GL state; here each call goes
// straight to OpenGL, so nothing can get out of step with direct GL11 calls.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * Each method is a single GL11 or GL14 call, and only these few state, matrix and texture methods
 * exist, a small part of vanilla's set.
 */
public class GlStateManager {
    public static void func_179094_E() { GL11.glPushMatrix(); }

    public static void func_179121_F() { GL11.glPopMatrix(); }

    public static void func_179147_l() { GL11.glEnable(GL11.GL_BLEND); }

    public static void func_179084_k() { GL11.glDisable(GL11.GL_BLEND); }

    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
        GL14.glBlendFuncSeparate(srcFactor, dstFactor, srcFactorAlpha, dstFactorAlpha);
    }

    public static void func_179109_b(float x, float y, float z) { GL11.glTranslatef(x, y, z); }

    public static void func_179152_a(float x, float y, float z) { GL11.glScalef(x, y, z); }

    public static void func_179114_b(float angle, float x, float y, float z) { GL11.glRotatef(angle, x, y, z); }

    public static void func_179131_c(float r, float g, float b, float a) { GL11.glColor4f(r, g, b, a); }

    public static void func_179090_x() { GL11.glDisable(GL11.GL_TEXTURE_2D); }

    public static void func_179098_w() { GL11.glEnable(GL11.GL_TEXTURE_2D); }

    public static void func_179118_c() { GL11.glDisable(GL11.GL_ALPHA_TEST); }

    public static void func_179141_d() { GL11.glEnable(GL11.GL_ALPHA_TEST); }

    public static void func_179129_p() { GL11.glDisable(GL11.GL_CULL_FACE); }

    public static void func_179089_o() { GL11.glEnable(GL11.GL_CULL_FACE); }

    public static void func_179144_i(int glTextureId) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, glTextureId); }

    public static void func_179097_i() { GL11.glDisable(GL11.GL_DEPTH_TEST); }

    public static void func_179126_j() { GL11.glEnable(GL11.GL_DEPTH_TEST); }
}
