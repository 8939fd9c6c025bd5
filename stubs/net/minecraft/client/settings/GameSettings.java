// Stand-in for Minecraft 1.8.9's GameSettings: GUI scale and key bindings, kept in options.txt.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GameSettings {
    public int field_74335_Z = 0;
    public KeyBinding[] field_74324_K = new KeyBinding[0];
    private final File optionsFile;

    public GameSettings(File gameDir) {
        // Unlike vanilla's constructor, this one does not read options.txt; only func_74300_a
        // does.
        this.optionsFile = new File(gameDir, "options.txt");
    }

    /** loadOptions: FML calls it again once mods have registered their keys, so theirs load too. */
    public void func_74300_a() {
        if (!optionsFile.exists()) return;
        // Vanilla skips just a bad line; here one unparsable number ends the whole load.
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                String[] kv = line.split(":", 2);
                if (kv.length != 2) continue;
                if (kv[0].equals("guiScale")) field_74335_Z = Integer.parseInt(kv[1].trim());
                for (KeyBinding kb : field_74324_K) {
                    if (kv[0].equals("key_" + kb.func_151464_g())) kb.func_151462_b(Integer.parseInt(kv[1].trim()));
                }
            }
            KeyBinding.func_74508_b();
        } catch (IOException | NumberFormatException e) {
            System.err.println("Failed to load options: " + e);
        }
    }

    public void func_74303_b() {
        List<String> lines = new ArrayList<String>();
        lines.add("guiScale:" + field_74335_Z);
        for (KeyBinding kb : field_74324_K) lines.add("key_" + kb.func_151464_g() + ":" + kb.func_151463_i());
        try {
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
