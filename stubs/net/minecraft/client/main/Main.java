// Stand-in for the host's start (Minecraft 1.8.9's Main with FML's loader), and no more: makes the
// client and its window, loads the mod class it is given, fires the FML init events, reloads the
// options (so the mod's key bindings get their saved keys), joins the scripted server if one is
// given, then runs the game loop until the window is closed.
// Usage: Main [--gameDir DIR] [--username NAME] [--server SCRIPT] [--mod CLASS]
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.lwjgl.opengl.Display;

public class Main {
    public static void main(String[] args) throws Exception {
        File gameDir = new File(".");
        String username = "Player";
        String script = null;
        String modClass = "com.soltevio.zombieshelper.ZombiesHelper";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = new File(args[i + 1]);
            else if (args[i].equals("--username")) username = args[i + 1];
            else if (args[i].equals("--server")) script = args[i + 1];
            else if (args[i].equals("--mod")) modClass = args[i + 1];
        }
        gameDir.mkdirs();
        Minecraft mc = new Minecraft(gameDir, username);
        mc.func_71384_a();
        loadMod(modClass);
        mc.field_71474_y.func_74300_a();
        if (script != null) ScriptedServer.join(mc, new File(script));
        while (!Display.isCloseRequested()) {
            mc.func_71411_J();
        }
        Display.destroy();
        // The mod's background threads must not keep the closed game alive.
        System.exit(0);
    }

    /** Instantiates the @Mod class and hands it FML's pre-init and init events. */
    public static Object loadMod(String className) throws Exception {
        Class<?> cls = Class.forName(className);
        if (!cls.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(className + " is not a @Mod class");
        Object mod = cls.newInstance();
        for (Object event : new Object[] { new FMLPreInitializationEvent(), new FMLInitializationEvent() }) {
            for (Method m : cls.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0] == event.getClass()) {
                    m.invoke(mod, event);
                }
            }
        }
        System.out.println("[FML] Loaded " + cls.getAnnotation(Mod.class).modid());
        return mod;
    }
}
