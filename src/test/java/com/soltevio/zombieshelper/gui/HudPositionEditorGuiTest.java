package com.soltevio.zombieshelper.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.gui.toast.Toast;
import com.soltevio.zombieshelper.gui.toast.ToastManager;
import com.soltevio.zombieshelper.hud.AbstractHud;
import com.soltevio.zombieshelper.hud.HudRenderListener;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/**
 * The editor's layout is 711x400 logical at 427x240 scaled (global scale 0.6): Edit HUD sits in
 * the settings screen's sidebar at y 335..363, Reset Positions in the editor's bar at x 360..480,
 * y 363..385. The Lobby Stats HUD is first in the list, so a press in its box picks it.
 */
class HudPositionEditorGuiTest {

    final Minecraft mc = TestGame.start();
    HudPositionEditorGui editor;

    /** Logical coordinate to the screen coordinate that the editor maps back onto it. */
    int at(float logical) {
        float s = Math.min(1.0f, Math.min(editor.field_146294_l / 650.0f, editor.field_146295_m / 400.0f));
        return (int) Math.ceil(logical * s);
    }

    void drag(float fromX, float fromY, float toX, float toY) throws Exception {
        editor.func_73864_a(at(fromX), at(fromY), 0);
        editor.func_146273_a(at(toX), at(toY), 0, 100L);
        editor.func_146286_b(at(toX), at(toY), 0);
    }

    @Test
    void dragMovesCornerScalesAndResetRestores() throws Exception {
        ZombiesConfigGui settings = new ZombiesConfigGui();
        mc.func_147108_a(settings);
        ZombiesConfigGuiTest.click(settings, 100, 350);
        editor = (HudPositionEditorGui) mc.field_71462_r;
        try {
            AbstractHud stats = HudRenderListener.INSTANCE.statsHud;
            ModConfig.HudConfig saved = ModConfig.INSTANCE.statsHud;
            float x = stats.getX(), y = stats.getY(), w = stats.getWidth(stats.getScale(), true), h = stats.getHeight(stats.getScale(), true);
            float savedX = saved.x, savedY = saved.y;
            drag(x + w / 2, y + h / 2, x + w / 2 - 40, y + h / 2 - 30);
            assertNotEquals(savedX, saved.x);
            assertNotEquals(savedY, saved.y);

            x = stats.getX();
            y = stats.getY();
            float scale = stats.getScale();
            drag(x + w, y + h, x + w + 30, y + h);
            assertTrue(saved.scale > scale, "bottom-right corner dragged right grows the HUD");

            editor.func_73864_a(at(400), at(370), 0);
            for (AbstractHud hud : HudRenderListener.INSTANCE.getHuds()) assertEquals(1.0f, hud.getScale());
            // Lobby Stats goes back to the bottom-right corner of the 711x400 layout (give or take the editor's rounding)
            assertEquals(711f, stats.getX() + stats.getWidth(1.0f, true), 1f);
            assertEquals(400f, stats.getY() + stats.getHeight(1.0f, true), 1f);
            assertEquals("§a" + LanguageManager.get("hud.reset.success"), lastToast());
        } finally {
            mc.func_147108_a(null);
        }
    }

    @SuppressWarnings("unchecked")
    static String lastToast() {
        List<Toast> toasts = (List<Toast>) TestGame.read(ToastManager.class, ToastManager.INSTANCE, "toasts");
        return (String) TestGame.read(Toast.class, toasts.get(toasts.size() - 1), "text");
    }
}
