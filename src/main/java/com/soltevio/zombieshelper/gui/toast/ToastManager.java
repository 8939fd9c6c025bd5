/*
 * A single shared list of toasts. Adding a toast also plays a sound. Toasts are drawn either on
 * the in-game overlay, but only when field_71462_r is null, or after any screen finishes drawing.
 * Expired toasts are removed right before each draw. A left-button press on a screen is checked
 * against each toast in order, and the first hit runs that toast's action and cancels the event. A
 * toast's list position sets its stacking slot, so removing one moves the ones after it down.
 */
package com.soltevio.zombieshelper.gui.toast;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.input.Mouse;

public class ToastManager {
    public static final ToastManager INSTANCE = new ToastManager();
    private final List<Toast> toasts = new ArrayList<>();

    public void addToast(String text, long duration) { addToast(text, duration, null); }
    public void addToast(String text, long duration, String icon) { addToast(text, duration, icon, null); }
    public void addToast(String text, long duration, String icon, Runnable clickAction) {
        addToast(text, null, duration, icon, clickAction);
    }
    
    public void addToast(String text, String subtitle, long duration, String icon, Runnable clickAction) {
        toasts.add(new Toast(text, subtitle, duration, icon, clickAction));
        // The "random.orb" sound plays on every add.
        Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("random.orb"), 1.0f));
    }

    @SubscribeEvent
    public void onMouseInput(GuiScreenEvent.MouseInputEvent.Pre event) {
        if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState()) {
            Minecraft mc = Minecraft.func_71410_x();
            int mouseX = Mouse.getEventX() * event.gui.field_146294_l / mc.field_71443_c;
            // Raw mouse pixels are scaled to the screen's size, and Y is flipped because the LWJGL
            // mouse origin is at the bottom-left.
            int mouseY = event.gui.field_146295_m - Mouse.getEventY() * event.gui.field_146295_m / mc.field_71440_d - 1;

            for (int i = 0; i < toasts.size(); i++) {
                Toast toast = toasts.get(i);
                // Using the list index as in rendering keeps the hit areas lined up with the drawn
                // slots.
                if (toast.isHovered(mouseX, mouseY, i)) {
                    toast.onClick();
                    // Cancelling keeps the screen from also handling this click.
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onRenderInGame(RenderGameOverlayEvent.Post event) {
        // Only the ALL overlay element triggers drawing, so toasts are drawn once per frame.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        if (Minecraft.func_71410_x().field_71462_r != null) return;
        renderToasts();
    }

    @SubscribeEvent
    public void onRenderInGui(GuiScreenEvent.DrawScreenEvent.Post event) {
        renderToasts();
    }

    private void renderToasts() {
        // Expired toasts are removed before drawing, so the indexes passed to render have no gaps.
        toasts.removeIf(Toast::isExpired);
        for (int i = 0; i < toasts.size(); i++) {
            toasts.get(i).render(i);
        }
    }
}
