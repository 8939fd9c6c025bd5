/*
 * Shows a centered box with a text input and a button; pressing Enter or clicking the button
 * passes the trimmed name to HypixelAPI.fetchFullStats and starts a fade-out. All geometry is
 * worked out in logical coordinates: the screen size is divided by scale = min(1, width/650,
 * height/400). The box, field and button positions are computed separately in setup, in the draw
 * method and in the click handler, so all three copies must stay identical. openTime, isClosing
 * and closeTime drive the open and close animations; the draw method itself passes null to
 * func_147108_a once the close animation has run out.
 */
package com.soltevio.zombieshelper.gui;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.api.HypixelAPI;
import com.soltevio.zombieshelper.utils.RenderUtils;
import com.soltevio.zombieshelper.utils.font.CFontRenderer;
import com.soltevio.zombieshelper.utils.font.FontManager;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class ZombiesWhisperGui extends GuiScreen {

    /**
     * Zero means setup has not run yet, and the draw method draws nothing until it is set.
     */
    private long openTime = 0;
    private boolean isClosing = false;
    /**
     * Set only by closeGui, and read only while isClosing is true.
     */
    private long closeTime;
    private CFontRenderer customFont;

    private GuiTextField nameField;

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.openTime = System.currentTimeMillis();
        this.isClosing = false;
        Keyboard.enableRepeatEvents(true);

        FontManager.init();
        this.customFont = FontManager.regular;

        // Example: on a 325x200 screen scale = min(1, 0.5, 0.5) = 0.5, giving a 650x400 logical
        // area; on a 1300x800 screen scale is capped at 1, so the layout is shrunk but never
        // enlarged.
        float scale = Math.min(1.0f, Math.min(this.field_146294_l / 650.0f, this.field_146295_m / 400.0f));
        int logicalWidth = (int) (this.field_146294_l / scale);
        int logicalHeight = (int) (this.field_146295_m / scale);

        int boxW = 340;
        int boxH = 70;
        int boxX = (logicalWidth - boxW) / 2;
        // Centered horizontally and pushed 150 below vertical center; on a 650x400 logical area
        // boxX = (650-340)/2 = 155 and boxY = (400-70)/2+150 = 315.
        int boxY = (logicalHeight - boxH) / 2 + 150;
        
        // Width 340-32-70 = 238 ends the field at boxX+254, leaving a 10-unit gap before the
        // button at boxX+264.
        nameField = new GuiTextField(0, this.field_146289_q, boxX + 16, boxY + 32, boxW - 32 - 70, 20) {
            @Override
            public void func_146194_f() {
                if (this.func_146176_q()) {
                    String text = this.func_146179_b();
                    // The cursor underscore is shown for the first half of every second while
                    // focused, which makes it blink.
                    if (this.func_146206_l() && System.currentTimeMillis() % 1000 < 500) text += "_";
                    
                    if (ZombiesWhisperGui.this.customFont != null) {
                        if (ZombiesWhisperGui.this.customFont.getStringWidth(text) > this.field_146218_h) {
                            // When focused, leading characters are dropped so the end with the
                            // cursor stays visible; when unfocused, trailing characters are
                            // dropped until the text plus "..." fits.
                            if (this.func_146206_l()) {
                                while (ZombiesWhisperGui.this.customFont.getStringWidth(text) > this.field_146218_h && text.length() > 0) text = text.substring(1);
                            } else {
                                while (ZombiesWhisperGui.this.customFont.getStringWidth(text + "...") > this.field_146218_h && text.length() > 0) text = text.substring(0, text.length() - 1);
                                text += "...";
                            }
                        }
                        ZombiesWhisperGui.this.customFont.drawStringWithShadow(text, this.field_146209_f, this.field_146210_g + 4, 0xFFFFFF);
                    } else {
                        // Without the custom font, the stock text field drawing is used.
                        super.func_146194_f();
                    }
                }
            }
        };
        nameField.func_146185_a(false);
        nameField.func_146203_f(16);
        nameField.func_146195_b(true);
    }
    
    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Undoes the key-repeat enabling done in setup.
        Keyboard.enableRepeatEvents(false);
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        try {
            // GL state is reset before drawing, and any exception is swallowed so the frame is
            // still drawn.
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glColorMask(true, true, true, true);
            this.field_146297_k.func_147110_a().func_147610_a(true);
        } catch (Exception e) {}

        if (this.openTime == 0) return;

        float rawProgress = 1.0f;
        if (this.isClosing) {
            // While closing, rawProgress falls from 1 to 0 over 250 ms; at 0 the screen is
            // replaced and nothing more is drawn this frame.
            rawProgress = 1.0f - Math.min(1.0f, (System.currentTimeMillis() - this.closeTime) / 250f);
            if (rawProgress <= 0.0f) {
                this.field_146297_k.func_147108_a(null);
                return;
            }
        } else {
            // While opening, rawProgress rises from 0 to 1 over 300 ms.
            rawProgress = Math.min(1.0f, (System.currentTimeMillis() - this.openTime) / 300f);
        }
        // Opening eases out with 1-(1-t)^4 and closing uses t^3; e.g. 150 ms into opening t = 0.5
        // gives 0.9375, and 125 ms into closing raw 0.5 gives 0.125.
        float progress = this.isClosing ? (rawProgress * rawProgress * rawProgress) : (float) (1.0 - Math.pow(1.0f - rawProgress, 4.0));

        // Fades everything RenderUtils draws; it is reset to 1 at the end so later drawing is
        // unaffected.
        RenderUtils.globalAlphaMultiplier = progress;

        float scale = Math.min(1.0f, Math.min(this.field_146294_l / 650.0f, this.field_146295_m / 400.0f));
        
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(this.field_146294_l / 2.0f, this.field_146295_m / 2.0f, 0.0f);
        // Zooms from 80% to 100% of scale as progress rises; at progress 0.9375 and scale 1 the
        // factor is 0.9875.
        GlStateManager.func_179152_a((0.8f + 0.2f * progress) * scale, (0.8f + 0.2f * progress) * scale, 1.0f);
        
        int logicalWidth = (int) (this.field_146294_l / scale);
        int logicalHeight = (int) (this.field_146295_m / scale);

        int origMouseX = mouseX;
        int origMouseY = mouseY;
        // Mouse moved into logical space for the hover test; the originals are kept for the super
        // call.
        mouseX = (int) (mouseX / scale);
        mouseY = (int) (mouseY / scale);

        // Shifting back by half the logical size, after translating to center and scaling, makes
        // the zoom pivot on the screen center.
        GlStateManager.func_179109_b(-logicalWidth / 2.0f, -logicalHeight / 2.0f, 0.0f);
        // Depth is off while the panel draws and is turned back on before the matrix is popped.
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        int boxW = 340;
        int boxH = 70;
        int boxX = (logicalWidth - boxW) / 2;
        int boxY = (logicalHeight - boxH) / 2 + 150;

        RenderUtils.drawRoundedRect(boxX, boxY, boxW, boxH, 8f, 0xFF101010);

        if (customFont != null) {
            customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.whisper.placeholder"), boxX + 16, boxY + 12, 0xFFFFFF);
        }

        int inputBg = nameField.func_146206_l() ? 0xFF1F1F1F : 0xFF141414;
        RenderUtils.drawRoundedRect(boxX + 12, boxY + 28, boxW - 24, 28, 6f, inputBg);
        
        nameField.func_146194_f();

        int btnW = 60;
        int btnH = 20;
        // The button's right edge sits 16 units inside the box's right edge.
        int btnX = boxX + boxW - 12 - btnW - 4;
        int btnY = boxY + 32;
        // Edges are inclusive; the click handler repeats this exact test.
        boolean isBtnHovered = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;

        // Hover color is fetched under the key "zw_track" and moves between the two greens based
        // on isBtnHovered.
        int btnColor = RenderUtils.getHoverColor("zw_track", isBtnHovered, 0xFF16A34A, 0xFF22C55E, 0.15f);
        RenderUtils.drawRoundedRect(btnX, btnY, btnW, btnH, 4f, btnColor);
        
        if (customFont != null) {
            String trackStr = LanguageManager.get("gui.whisper.track");
            // The label is centered using the width of trackStr alone, without the "§f" prefix.
            customFont.drawStringWithShadow("§f" + trackStr, btnX + (btnW - customFont.getStringWidth(trackStr)) / 2, btnY + 5, 0xFFFFFF);
        }

        // super gets the original, unscaled mouse position.
        super.func_73863_a(origMouseX, origMouseY, partialTicks);
        
        GlStateManager.func_179126_j();
        // Pops the matrix pushed at the start of the transform.
        GlStateManager.func_179121_F();
        RenderUtils.globalAlphaMultiplier = 1.0f;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            // Escape only starts the fade; the screen goes away when the draw method sees progress
            // reach 0.
            closeGui();
            return;
        }
        
        if (keyCode == Keyboard.KEY_RETURN) {
            // Enter does the same as clicking the button.
            trackPlayer();
            return;
        }

        // Spaces are never typed into the name field.
        if (typedChar == ' ') {
            return;
        }

        // Keys reach the field only while it is focused. Escape and Enter never reach it,
        // since they are handled above.
        if (nameField != null && nameField.func_146206_l()) {
            nameField.func_146201_a(typedChar, keyCode);
        } else {
            // With the field unfocused, keys go to the default screen handling.
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        float scale = Math.min(1.0f, Math.min(this.field_146294_l / 650.0f, this.field_146295_m / 400.0f));
        int origMouseX = mouseX;
        int origMouseY = mouseY;
        mouseX = (int) (mouseX / scale);
        mouseY = (int) (mouseY / scale);

        if (mouseButton == 0) {
            // The field gets logical coordinates, matching the logical space it was laid out in.
            if (nameField != null) nameField.func_146192_a(mouseX, mouseY, mouseButton);
            
            int logicalWidth = (int) (this.field_146294_l / scale);
            int logicalHeight = (int) (this.field_146295_m / scale);
            
            int boxW = 340;
            int boxH = 70;
            int boxX = (logicalWidth - boxW) / 2;
            int boxY = (logicalHeight - boxH) / 2 + 150;
            
            int btnW = 60;
            int btnH = 20;
            int btnX = boxX + boxW - 12 - btnW - 4;
            int btnY = boxY + 32;
            
            if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                // Returning here keeps the click on the button from also reaching super.
                trackPlayer();
                return;
            }

            // Coordinates are scaled back to screen space for the default handling.
            super.func_73864_a((int)(mouseX * scale), (int)(mouseY * scale), mouseButton);
        } else {
            // Buttons other than the left one get the untouched coordinates.
            super.func_73864_a(origMouseX, origMouseY, mouseButton);
        }
    }

    private void trackPlayer() {
        // Whitespace-only names are ignored, and the name is sent trimmed. Once closing, the
        // look-up has already started, so a second Enter or click starts none.
        if (!isClosing && nameField != null && !nameField.func_146179_b().trim().isEmpty()) {
            String target = nameField.func_146179_b().trim();
            // Closing first sets isClosing, so a repeat trigger during the fade is ignored.
            closeGui();
            HypixelAPI.fetchFullStats(target);
        }
    }

    private void closeGui() {
        // Only the first call records closeTime, so pressing Escape again does not restart the
        // fade.
        if (!isClosing) {
            isClosing = true;
            closeTime = System.currentTimeMillis();
        }
    }
}
