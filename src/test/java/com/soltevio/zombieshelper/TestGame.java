package com.soltevio.zombieshelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.WorldClient;

import org.lwjgl.opengl.GL11;

/**
 * One game per test JVM, started as the launcher starts it: a client with a window (tests run
 * under Xvfb), the mod loaded through Main.loadMod, and a world entered.
 */
public final class TestGame {
    private static Minecraft mc;

    public static synchronized Minecraft start() {
        if (mc == null) {
            try {
                File dir = Files.createTempDirectory("zombieshelper-test").toFile();
                mc = new Minecraft(dir, "Tester");
                mc.func_71384_a();
                Main.loadMod(ZombiesHelper.class.getName());
                mc.func_71403_a(new WorldClient());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return mc;
    }

    /** Main framebuffer cleared to black under the GUI projection, as the game draws screens. */
    public static void guiFrame() {
        mc.func_147110_a().func_147610_a(true);
        mc.func_78478_c();
        GL11.glClearColor(0, 0, 0, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
    }

    /** A private field's value, read from target (null for a static field) as owner declares it. */
    public static Object read(Class<?> owner, Object target, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
