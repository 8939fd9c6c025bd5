/*
 * Draws a blurred copy of the current game frame as a full-screen background, or a translucent
 * dark overlay when the blur can't be used. drawBlurScreen is the entry point: on first use or a
 * display size change it calls tryInit, which builds the shader program, the kernel weights and
 * two half-size framebuffers, all held in static fields shared across calls. Each call then runs
 * the program twice, main frame into fb0 and then fb0 into fb1, and finally draws fb1 onto the
 * rebound main framebuffer with the fixed pipeline. Any exception in setup or rendering sets a
 * flag that switches every later call to the overlay.
 */
package com.soltevio.zombieshelper.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;

/**
 * 高斯模糊渲染工具类
 */
public class BlurUtils {

    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Number of kernel weights, for offsets 0 to 4; the shader is given RADIUS - 1 as its radius,
     * which matches the largest offset.
     */
    private static final int RADIUS = 5;
    /**
     * -1 means no linked program yet; tryInit builds one only while it is -1, so a resize reuses
     * the existing program.
     */
    private static int programId = -1;
    private static Framebuffer fb0, fb1;
    /**
     * Display size the framebuffers were built for; a different size on the next draw triggers a
     * rebuild.
     */
    private static int lastW = -1, lastH = -1;
    private static FloatBuffer kernelBuf;
    /**
     * Set on any setup or render exception and never cleared, so once it is set every call takes
     * the overlay path.
     */
    private static boolean failed = false;
    private static boolean initialized = false;

    /**
     * 渲染高斯模糊的背景（不绘制 GUI 内容）。
     * 内部先把模糊结果渲染到 fb0/fb1，然后把 fb1 纹理作为背景画一个全屏四边形。
     * 初始化或渲染失败时改为绘制半透明黑色遮罩。
     */
    public static void drawBlurScreen(float partialTicks) {
        if (failed) {
            drawFallback();
            return;
        }

        final int cw = mc.field_71443_c;
        final int ch = mc.field_71440_d;

        // Also re-entered when the window is resized, e.g. from 1920x1080 to 1280x720, so fb0 and
        // fb1 get remade at 640x360.
        if (!initialized || lastW != cw || lastH != ch) {
            tryInit(cw, ch);
            if (failed) {
                drawFallback();
                return;
            }
        }

        // Saves all attribute state so the pop in finally undoes the passes' GL changes, even when
        // a pass throws.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try {
            ScaledResolution sr = new ScaledResolution(mc);
            // The quads are sized in these scaled GUI units rather than pixels, so they rely on
            // the current projection to cover the target.
            float sw = sr.func_78326_a();
            float sh = sr.func_78328_b();

            GL20.glUseProgram(programId);

            // Pass 1: screen → fb0 (horizontal)
            fb0.func_147610_a(true);
            // The source goes on texture unit 10, and the same number is passed as the sampler
            // value below; the two must change together.
            bindTexture(mc.func_147110_a().field_147617_g, 10);
            // Only the x component of the direction is non-zero here, and only y in the second
            // pass, which splits the blur into two one-dimensional passes.
            setUniforms(10, 1.0f / fb0.field_147621_c, 0, 1.0f / fb0.field_147618_d, 0);
            drawQuad(sw, sh);

            // Pass 2: fb0 → fb1 (vertical)
            fb1.func_147610_a(true);
            // The second pass reads fb0, the output of the first, rather than the screen.
            bindTexture(fb0.field_147617_g, 10);
            setUniforms(10, 0, 1.0f / fb0.field_147618_d, 1.0f / fb1.field_147621_c, 0);
            drawQuad(sw, sh);

            GL20.glUseProgram(0);
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] BlurUtils render failed: " + e);
            failed = true;
        } finally {
            GL11.glPopAttrib();
        }

        // 切回原始 framebuffer，绘制模糊背景
        mc.func_147110_a().func_147610_a(true);
        // The main framebuffer is rebound above even after a failure, so later GUI drawing goes to
        // the screen; the background is drawn only when both passes finished.
        if (!failed) {
            ScaledResolution sr = new ScaledResolution(mc);
            drawBlurredQuad(sr.func_78326_a(), sr.func_78328_b());
        }
    }

    // ========== 初始化 ==========

    private static void tryInit(int w, int h) {
        try {
            if (programId == -1) {
                // Shader sources are read as text from the zombieshelper resource domain; a
                // missing resource throws and lands in the catch below.
                String vert = readResource(new ResourceLocation("zombieshelper", "shaders/blur.vsh"));
                String frag = readResource(new ResourceLocation("zombieshelper", "shaders/blur.fsh"));
                programId = compileProgram(vert, frag);
                // A program that failed to compile or link can't draw, so the dark overlay takes over.
                if (programId == -1) throw new IllegalStateException("blur shader program not built");
            }
            if (kernelBuf == null) {
                // Capacity is 128 floats but only the first five get weights; the rest stay zero,
                // and rewind resets the position without shrinking the limit.
                kernelBuf = BufferUtils.createFloatBuffer(128);
                float sigma = 2.5f;
                // With sigma 2.5, gauss gives about 0.160 at offset 0, 0.147 at 1, 0.116 at 2,
                // 0.078 at 3 and 0.044 at 4.
                for (int i = 0; i < RADIUS; i++) kernelBuf.put(gauss(i, sigma));
                kernelBuf.rewind();
            }
            // Old framebuffers are freed before new ones are made, so a resize replaces them
            // rather than adding more.
            deleteFBs();
            // 模糊在半分辨率下进行
            fb0 = makeFB(w / 2, h / 2);
            fb1 = makeFB(w / 2, h / 2);
            // The size is recorded only after both framebuffers exist, so a throw during creation
            // records nothing and sets failed instead.
            lastW = w;
            lastH = h;
            initialized = true;
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] BlurUtils init failed: " + e);
            failed = true;
        }
    }

    // ========== Uniform 设置 ==========

    private static void setUniforms(int texUnit, float dirX, float dirY, float texelW, float texelH) {
        GL20.glUniform1i(GL20.glGetUniformLocation(programId, "texture"), texUnit);
        GL20.glUniform2f(GL20.glGetUniformLocation(programId, "direction"), dirX, dirY);
        GL20.glUniform2f(GL20.glGetUniformLocation(programId, "texelSize"), texelW, texelH);
        GL20.glUniform1i(GL20.glGetUniformLocation(programId, "radius"), RADIUS - 1);
        // Uploads every float from the buffer's position to its limit; the rewind keeps the
        // position at 0 for the next pass.
        GL20.glUniform1(GL20.glGetUniformLocation(programId, "kernels"), kernelBuf);
        kernelBuf.rewind();
    }

    // ========== 绘制 ==========

    private static void drawQuad(float w, float h) {
        GL11.glBegin(GL11.GL_QUADS);
        // Texture v runs opposite to screen y: the top-left vertex samples v = 1, so GL's
        // bottom-up texture appears upright.
        GL11.glTexCoord2f(0, 1);
        GL11.glVertex2f(0, 0);
        GL11.glTexCoord2f(0, 0);
        GL11.glVertex2f(0, h);
        GL11.glTexCoord2f(1, 0);
        GL11.glVertex2f(w, h);
        GL11.glTexCoord2f(1, 1);
        GL11.glVertex2f(w, 0);
        GL11.glEnd();
    }

    /**
     * Draws fb1 over the whole screen on unit 0 after the program has been unbound, so the fixed
     * pipeline samples it; the white color keeps it untinted under the default modulate mode, and
     * the blend uses the texture's alpha.
     */
    private static void drawBlurredQuad(float w, float h) {
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1, 1, 1, 1);
        bindTexture(fb1.field_147617_g, 0);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 1);
        GL11.glVertex2f(0, 0);
        GL11.glTexCoord2f(0, 0);
        GL11.glVertex2f(0, h);
        GL11.glTexCoord2f(1, 0);
        GL11.glVertex2f(w, h);
        GL11.glTexCoord2f(1, 1);
        GL11.glVertex2f(w, 0);
        GL11.glEnd();
        GL11.glPopAttrib();
    }

    /**
     * Black at 55% alpha with texturing off, blended over whatever is already drawn; it needs no
     * shader or framebuffer, so it still works after a failure.
     */
    private static void drawFallback() {
        ScaledResolution sr = new ScaledResolution(mc);
        float sw = sr.func_78326_a();
        float sh = sr.func_78328_b();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(0, 0, 0, 0.55f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(0, 0);
        GL11.glVertex2f(0, sh);
        GL11.glVertex2f(sw, sh);
        GL11.glVertex2f(sw, 0);
        GL11.glEnd();
        GL11.glPopAttrib();
    }

    // ========== OpenGL 辅助 ==========

    private static void bindTexture(int tex, int unit) {
        // The given unit is left active on return; linear filtering smooths the scale change
        // between the full-size frame and the half-size framebuffers.
        GL13.glActiveTexture(GL13.GL_TEXTURE0 + unit);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    }

    private static Framebuffer makeFB(int w, int h) {
        Framebuffer fb = new Framebuffer(w, h, false);
        fb.func_147605_b(w, h);
        fb.func_147607_a(GL11.GL_LINEAR);
        return fb;
    }

    private static void deleteFBs() {
        if (fb0 != null) {
            fb0.func_147608_a();
            fb0 = null;
        }
        if (fb1 != null) {
            fb1.func_147608_a();
            fb1 = null;
        }
    }

    /**
     * Compile errors are only logged, not returned; a broken shader then makes the link fail, and
     * that is what returns -1. Info logs are capped at 512 characters.
     */
    private static int compileProgram(String vert, String frag) {
        int vid = GL20.glCreateShader(GL20.GL_VERTEX_SHADER);
        GL20.glShaderSource(vid, vert);
        GL20.glCompileShader(vid);
        if (GL20.glGetShaderi(vid, GL20.GL_COMPILE_STATUS) == 0)
            System.err.println("[ZombiesHelper] Blur vertex shader error: " + GL20.glGetShaderInfoLog(vid, 512));

        int fid = GL20.glCreateShader(GL20.GL_FRAGMENT_SHADER);
        GL20.glShaderSource(fid, frag);
        GL20.glCompileShader(fid);
        if (GL20.glGetShaderi(fid, GL20.GL_COMPILE_STATUS) == 0)
            System.err.println("[ZombiesHelper] Blur fragment shader error: " + GL20.glGetShaderInfoLog(fid, 512));

        int pid = GL20.glCreateProgram();
        GL20.glAttachShader(pid, vid);
        GL20.glAttachShader(pid, fid);
        GL20.glLinkProgram(pid);
        // Deleting after linking only flags the shaders; GL frees them once the program holding
        // them is deleted.
        GL20.glDeleteShader(vid);
        GL20.glDeleteShader(fid);
        if (GL20.glGetProgrami(pid, GL20.GL_LINK_STATUS) == 0) {
            System.err.println("[ZombiesHelper] Blur program link error: " + GL20.glGetProgramInfoLog(pid, 512));
            return -1;
        }
        return pid;
    }

    private static String readResource(ResourceLocation loc) throws IOException {
        InputStream is = mc.func_110442_L().func_110536_a(loc).func_110527_b();
        // Closing the reader closes the resource stream too.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Re-adding the newline that the reader strips keeps directives such as #version
                // on their own lines, as GLSL requires.
                sb.append(line).append('\n');
            }
            return sb.toString();
        }
    }

    private static float gauss(float x, float sigma) {
        // Normal density exp(-x²/2σ²)/√(2πσ²); at x = 0 and σ = 2.5 this is 1/√39.27 ≈ 0.160.
        return (float) (Math.exp(-(x * x) / (2.0 * sigma * sigma)) / Math.sqrt(2 * Math.PI * sigma * sigma));
    }
}
