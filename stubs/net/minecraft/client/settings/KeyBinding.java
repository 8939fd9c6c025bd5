// Stand-in for Minecraft 1.8.9's KeyBinding: a named key whose presses queue up until read.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues presses and tracks held state per binding, looked up by key code through a shared map;
 * unlike vanilla, it keeps no default key code or set of categories.
 */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    // As vanilla: one binding per key code, rebuilt by func_74508_b after a rebind.
    private static final Map<Integer, KeyBinding> HASH = new HashMap<Integer, KeyBinding>();

    private final String keyDescription;
    private final String keyCategory;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description;
        this.keyCode = keyCode;
        this.keyCategory = category;
        ALL.add(this);
        HASH.put(keyCode, this);
    }

    public static void func_74507_a(int keyCode) {
        KeyBinding kb = keyCode == 0 ? null : HASH.get(keyCode);
        if (kb != null) ++kb.pressTime;
    }

    public static void func_74510_a(int keyCode, boolean pressed) {
        KeyBinding kb = keyCode == 0 ? null : HASH.get(keyCode);
        if (kb != null) kb.pressed = pressed;
    }

    public static void func_74508_b() {
        HASH.clear();
        for (KeyBinding kb : ALL) HASH.put(kb.keyCode, kb);
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        --pressTime;
        return true;
    }

    public boolean func_151470_d() {
        return pressed;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public void func_151462_b(int keyCode) {
        this.keyCode = keyCode;
    }

    public String func_151464_g() {
        return keyDescription;
    }

    public String func_151466_e() {
        return keyCategory;
    }
}
