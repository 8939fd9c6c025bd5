// Stand-in for Minecraft 1.8.9's GuiScreen (with Forge's patches): a screen that takes the mouse and
// keyboard as vanilla's does.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Keeps the game, font and scaled size given at setup, then turns polled LWJGL mouse and key
 * events into the click, release, drag and key callbacks that subclasses override.
 */
public abstract class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    public int field_146294_l;
    public int field_146295_m;
    private int eventButton = -1;
    private long lastMouseEvent;

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    /** Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Vanilla also gives the game back input focus when no screen is left open; this stub only
        // closes the screen.
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    /** With Forge's MouseInputEvent.Pre before each mouse event: cancelled means skipped. */
    public void func_146269_k() throws IOException {
        while (Mouse.next()) {
            // Forge also posts MouseInputEvent.Post after an unhandled mouse event and
            // KeyboardInputEvent Pre and Post around each key event; this stub posts neither.
            if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseInputEvent.Pre(this))) func_146274_d();
        }
        while (Keyboard.next()) {
            func_146282_l();
        }
    }

    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            eventButton = button;
            lastMouseEvent = Minecraft.func_71386_F();
            func_73864_a(x, y, eventButton);
        } else if (button != -1) {
            eventButton = -1;
            func_146286_b(x, y, button);
        } else if (eventButton != -1 && lastMouseEvent > 0L) {
            func_146273_a(x, y, eventButton, Minecraft.func_71386_F() - lastMouseEvent);
        }
    }

    public void func_146282_l() throws IOException {
        if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        field_146297_k.func_152348_aa();
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    /** In a world, vanilla's dark gradient; elsewhere a plain dark fill where vanilla tiles dirt. */
    public void func_146276_q_() {
        if (field_146297_k.field_71441_e != null) {
            func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010);
        } else {
            func_73734_a(0, 0, field_146294_l, field_146295_m, 0xFF2B2118);
        }
    }
}
