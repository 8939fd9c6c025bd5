// Stand-in for Minecraft 1.8.9's GuiTextField: a one-line text box with focus, typing, cursor keys,
// backspace/delete and a maximum length (no selection), as vanilla's.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/**
 * Keeps text, cursor, focus and length limit, and edits them from clicks and key events; Enter and
 * other keys are not treated specially.
 */
public class GuiTextField extends Gui {
    private final int id;
    private final FontRenderer fontRenderer;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxStringLength = 32;
    private int cursorPosition;
    private boolean isFocused;
    private boolean enableBackgroundDrawing = true;
    private boolean visible = true;

    public GuiTextField(int componentId, FontRenderer font, int x, int y, int width, int height) {
        this.id = componentId;
        this.fontRenderer = font;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String newText) {
        text = newText.length() > maxStringLength ? newText.substring(0, maxStringLength) : newText;
        cursorPosition = text.length();
    }

    public void func_146185_a(boolean enable) {
        enableBackgroundDrawing = enable;
    }

    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h
                && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        func_146195_b(inside);
        if (isFocused && inside && mouseButton == 0) {
            int offset = mouseX - field_146209_f - (enableBackgroundDrawing ? 4 : 0);
            cursorPosition = 0;
            while (cursorPosition < text.length() && fontRenderer.func_78256_a(text.substring(0, cursorPosition + 1)) <= offset) ++cursorPosition;
        }
    }

    public void func_146194_f() {
        if (!visible) return;
        if (enableBackgroundDrawing) {
            func_73734_a(field_146209_f - 1, field_146210_g - 1, field_146209_f + field_146218_h + 1, field_146210_g + field_146219_i + 1, 0xFFA0A0A0);
            func_73734_a(field_146209_f, field_146210_g, field_146209_f + field_146218_h, field_146210_g + field_146219_i, 0xFF000000);
        }
        int x = enableBackgroundDrawing ? field_146209_f + 4 : field_146209_f;
        int y = enableBackgroundDrawing ? field_146210_g + (field_146219_i - 8) / 2 : field_146210_g;
        // Vanilla trims the shown text to the box width and scrolls it, blinks on its own tick
        // counter, and draws a vertical bar when the cursor is inside the text or the text is
        // full; this stub draws the whole text with an underscore inserted at the cursor, blinking
        // on wall-clock time.
        String shown = text.substring(0, cursorPosition) + (isFocused && System.currentTimeMillis() / 300 % 2 == 0 ? "_" : "") + text.substring(cursorPosition);
        fontRenderer.func_175063_a(shown, x, y, 0xE0E0E0);
    }

    public void func_146195_b(boolean focused) {
        isFocused = focused;
    }

    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!isFocused) return false;
        // None of vanilla's Ctrl shortcuts (select all, copy, paste, cut) or Ctrl word jumps are
        // handled here; those key presses fall through to the default case.
        switch (keyCode) {
            case Keyboard.KEY_BACK:
                if (cursorPosition > 0) {
                    text = text.substring(0, cursorPosition - 1) + text.substring(cursorPosition);
                    --cursorPosition;
                }
                return true;
            case Keyboard.KEY_DELETE:
                if (cursorPosition < text.length()) text = text.substring(0, cursorPosition) + text.substring(cursorPosition + 1);
                return true;
            case Keyboard.KEY_LEFT:
                cursorPosition = Math.max(0, cursorPosition - 1);
                return true;
            case Keyboard.KEY_RIGHT:
                cursorPosition = Math.min(text.length(), cursorPosition + 1);
                return true;
            case Keyboard.KEY_HOME:
                cursorPosition = 0;
                return true;
            case Keyboard.KEY_END:
                cursorPosition = text.length();
                return true;
            default:
                // Vanilla's ChatAllowedCharacters: no section sign, no control characters, no DEL.
                if (typedChar == '§' || typedChar < ' ' || typedChar == 127) return false;
                if (text.length() < maxStringLength) {
                    text = text.substring(0, cursorPosition) + typedChar + text.substring(cursorPosition);
                    ++cursorPosition;
                }
                return true;
        }
    }

    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) text = text.substring(0, length);
        cursorPosition = Math.min(cursorPosition, text.length());
    }

    public boolean func_146206_l() {
        return isFocused;
    }

    public boolean func_146176_q() {
        return visible;
    }

    public int func_175206_d() {
        return id;
    }
}
