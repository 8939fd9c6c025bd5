// Stand-in for Minecraft 1.8.9's ScreenShotHelper: F2 saves what the framebuffer shows to
// <gameDir>/screenshots/<date>.png. Vanilla returns a chat message; this returns the file (null
// when saving failed) and the caller prints the message.
package net.minecraft.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import net.minecraft.client.shader.Framebuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;

public class ScreenShotHelper {
    public static File func_148260_a(File gameDir, int width, int height, Framebuffer buffer) {
        try {
            if (buffer != null) {
                width = buffer.field_147621_c;
                height = buffer.field_147618_d;
            }
            IntBuffer pixels = BufferUtils.createIntBuffer(width * height);
            int previous = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, buffer != null ? buffer.field_147616_f : 0);
            GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, previous);
            // GL rows run bottom-up; the image's top-down.
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            int[] row = new int[width];
            for (int y = 0; y < height; y++) {
                pixels.position((height - 1 - y) * width);
                pixels.get(row);
                image.setRGB(0, y, width, 1, row, 0, width);
            }
            File dir = new File(gameDir, "screenshots");
            dir.mkdirs();
            // As vanilla, a second shot in the same second gets _2, _3, ...
            String name = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
            File file = new File(dir, name + ".png");
            for (int i = 2; file.exists(); i++) file = new File(dir, name + "_" + i + ".png");
            ImageIO.write(image, "png", file);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
