package com.soltevio.zombieshelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.WorldClient;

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
