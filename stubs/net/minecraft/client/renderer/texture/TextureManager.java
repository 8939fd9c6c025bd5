// Stand-in for Minecraft 1.8.9's TextureManager: binds images from the resource manager, each
// loaded and uploaded once; a missing or unreadable image becomes a plain grey texture.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class TextureManager {
    private final IResourceManager resourceManager;
    private final Map<ResourceLocation, Integer> textures = new HashMap<>();

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void func_110577_a(ResourceLocation location) {
        Integer id = textures.get(location);
        if (id == null) {
            BufferedImage image;
            try (InputStream in = resourceManager.func_110536_a(location).func_110527_b()) {
                image = ImageIO.read(in);
                if (image == null) throw new java.io.IOException("not an image");
            } catch (Exception e) {
                System.err.println("[TextureManager] Failed to load texture " + location + ": " + e);
                image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
                image.setRGB(0, 0, 0xFF808080);
            }
            id = uploadImage(image, false);
            textures.put(location, id);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
    }

    /** Stand-in helper (vanilla's TextureUtil): uploads an image to a new texture, nearest or linear filtered. */
    public static int uploadImage(BufferedImage image, boolean blur) {
        int w = image.getWidth(), h = image.getHeight();
        IntBuffer pixels = BufferUtils.createIntBuffer(w * h);
        pixels.put(image.getRGB(0, 0, w, h, null, 0, w)).flip();
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        int filter = blur ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        // ARGB ints in BGRA/8888_REV order are what vanilla uploads, with no byte shuffling.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        return id;
    }
}
