package com.soltevio.zombieshelper.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.utils.RenderUtils;
import com.soltevio.zombieshelper.utils.font.CFontRenderer;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * The screen's 650x400 layout at 427x240 scaled is 711x400 (scale 0.6): rows from x 70 to 630,
 * the first at y 75 and 30 apart, empty panel space at y 325, the language box at y 35 to 55
 * ending at x 640 (its arrow in the last 20), the list's rows from y 57, 20 apart.
 */
class TranslationCrowdsourceGuiTest {

    final Minecraft mc = TestGame.start();

    /** Opened over no parent and drawn once, since the language box is placed while drawing. */
    TranslationCrowdsourceGui open() {
        TranslationCrowdsourceGui gui = new TranslationCrowdsourceGui(null);
        mc.func_147108_a(gui);
        gui.func_73863_a(0, 0, 0f);
        return gui;
    }

    static void click(TranslationCrowdsourceGui gui, int x, int y) throws Exception {
        float s = Math.min(1.0f, Math.min(gui.field_146294_l / 650.0f, gui.field_146295_m / 400.0f));
        gui.func_73864_a((int) Math.ceil(x * s), (int) Math.ceil(y * s), 0);
    }

    static Object read(TranslationCrowdsourceGui gui, String name) {
        return TestGame.read(TranslationCrowdsourceGui.class, gui, name);
    }

    @AfterEach
    void close() {
        mc.func_147108_a(null);
        RenderUtils.globalAlphaMultiplier = 1f;
    }

    @Test
    void rowsTakeTypingAfterAClickOnEmptySpace() throws Exception {
        TranslationCrowdsourceGui gui = open();
        click(gui, 200, 89);
        click(gui, 300, 325);
        click(gui, 200, 119);
        gui.func_73869_a('x', 45);
        assertEquals("x", ((String[]) read(gui, "userTranslations"))[1]);
    }

    @Test
    @SuppressWarnings("unchecked")
    void completionCountsTheExistingTranslationsToo() throws Exception {
        LanguageManager.hasTranslation("gui.strategy.close", 2); // loads the French table
        Map<String, String> french = ((Map<String, String>[]) TestGame.read(LanguageManager.class, null, "TABLES"))[2];
        List<String> keys = new java.util.ArrayList<>(LanguageManager.getKeys());
        french.put(keys.get(0), "Clé retirée.");
        french.put(keys.get(1), "Clé enregistrée !");
        try {
            TranslationCrowdsourceGui gui = open();
            assertEquals("Français 2%", ((String[]) read(gui, "targetLanguages"))[2]);
            click(gui, 200, 149);
            gui.func_73869_a('x', 45);
            // 3 of the 90 keys
            assertEquals("Français 3%", ((String[]) read(gui, "targetLanguages"))[2]);
        } finally {
            french.remove(keys.get(0));
            french.remove(keys.get(1));
        }
    }

    @Test
    void otherLanguageNameStaysEditableAfterAClickOnEmptySpace() throws Exception {
        TranslationCrowdsourceGui gui = open();
        click(gui, 630, 45);
        click(gui, 550, 147); // the list's last row
        click(gui, 520, 45);
        gui.func_73869_a('I', 23);
        click(gui, 300, 325);
        click(gui, 520, 45);
        gui.func_73869_a('t', 20);
        assertEquals("It", read(gui, "customLangName"));
    }

    @Test
    void confirmModalIsDrawnWhereItsButtonsAreClicked() throws Exception {
        TranslationCrowdsourceGui gui = open();
        click(gui, 355, 347); // Submit
        assertTrue((Boolean) read(gui, "showConfirmModal"));
        // The open animation is over
        Field openTime = TranslationCrowdsourceGui.class.getDeclaredField("openTime");
        openTime.setAccessible(true);
        openTime.set(gui, System.currentTimeMillis() - 1000);
        TestGame.guiFrame();
        gui.func_73863_a(0, 0, 0f);
        // Send's left end: the 360x170 modal is centred, its buttons 40 above its bottom
        int sendW = ((CFontRenderer) read(gui, "customFont")).getStringWidth(LanguageManager.get("gui.translation.modal.send")) + 30;
        int x = (711 - 360) / 2 + 360 - 20 - sendW + 4, y = (400 - 170) / 2 + 170 - 40 + 13;
        ByteBuffer px = BufferUtils.createByteBuffer(4);
        GL11.glReadPixels(Math.round(x * 1.2f), mc.field_71440_d - Math.round(y * 1.2f), 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        assertArrayEquals(new int[] {0x16, 0xA3, 0x4A}, new int[] {px.get(0) & 0xFF, px.get(1) & 0xFF, px.get(2) & 0xFF});
        click(gui, x, y);
        assertTrue((Boolean) read(gui, "isClosing"));
    }
}
