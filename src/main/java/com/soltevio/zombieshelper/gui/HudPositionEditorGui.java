/*
 * Shows every registered HUD in preview mode and lets the user drag a HUD to move it or drag a
 * corner to rescale it. Each HUD gets an outline, corner handles and a small R/X toolbar. The
 * draw, press and drag handlers each recompute the same global scale and divide the mouse position
 * by it, so hit tests line up with what was drawn. A left press picks a HUD and stores its start
 * state in fields; drags read that state; release clears the selection and saves the config. A
 * bottom bar opens the settings screen or resets all HUDs to default spots.
 */
package com.soltevio.zombieshelper.gui;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.gui.toast.ToastManager;
import com.soltevio.zombieshelper.hud.AbstractHud;
import com.soltevio.zombieshelper.hud.HudRenderListener;
import com.soltevio.zombieshelper.utils.BlurUtils;
import com.soltevio.zombieshelper.utils.RenderUtils;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

public class HudPositionEditorGui extends GuiScreen {

    /**
     * Set by a left press on a HUD and cleared on mouse release; the drag handler does nothing
     * while this is null.
     */
    private AbstractHud selectedHud = null;
    /**
     * For a move, the offset from the HUD's top-left to the cursor at press time, so the HUD does
     * not jump under the cursor; for a resize, the cursor's absolute position at press time.
     */
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;

    /**
     * NONE means the press landed inside the box rather than on a handle, so a drag moves the HUD
     * instead of scaling it.
     */
    private enum ResizeCorner {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, NONE
    }
    private ResizeCorner activeCorner = ResizeCorner.NONE;
    /**
     * Unscaled size plus position and scale captured when a resize starts, so each drag event is
     * computed from the press state rather than adding up small per-event changes.
     */
    private float initialWidth = 0;
    private float initialHeight = 0;
    private float initialX = 0;
    private float initialY = 0;
    private float initialScale = 1.0F;

    @Override
    public void func_73866_w_() {
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        if (ModConfig.INSTANCE.blurBackground) {
            BlurUtils.drawBlurScreen(partialTicks);
        }
        func_146276_q_();

        // Shrinks the whole layout on screens smaller than 650x400 and never enlarges it; for
        // example a 520x300 screen gives min(0.8, 0.75) = 0.75, so logical coordinates span about
        // 693x400.
        float globalScale = Math.min(1.0F, Math.min(field_146294_l / 650.0F, field_146295_m / 400.0F));

        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(globalScale, globalScale, 1.0F);

        // Brings the mouse into the same logical space as the scaled drawing so the hover tests
        // below compare like with like.
        mouseX = (int) (mouseX / globalScale);
        mouseY = (int) (mouseY / globalScale);
        int logicalWidth = (int) (field_146294_l / globalScale);
        int logicalHeight = (int) (field_146295_m / globalScale);

        String title = "§a§l" + LanguageManager.get("gui.editor.title") + " §r§7" + LanguageManager.get("gui.editor.desc");
        RenderUtils.drawRoundedRect((logicalWidth / 2.0f) - 160, 8, 320, 24, 6, 0xD00F1117);
        field_146289_q.func_175063_a(title, (logicalWidth / 2.0f) - (field_146289_q.func_78256_a(title) / 2.0f), 16, 0xFFFFFF);


        // This bar geometry and the button boxes are repeated in func_73864_a, so both places must
        // change together.
        int barW = 270;
        int barH = 32;
        int barX = logicalWidth / 2 - barW / 2;
        int barY = logicalHeight - 42;
        RenderUtils.drawRoundedRect(barX, barY, barW, barH, 8, 0xD00F1117);

        boolean setHover = isHovered(mouseX, mouseY, barX + 10, barY + 5, 120, 22);
        int setColor = RenderUtils.getHoverColor("hedit_set", setHover, 0xFF16A34A, 0xFF22C55E, 0.15f);
        RenderUtils.drawRoundedRect(barX + 10, barY + 5, 120, 22, 5, setColor);
        field_146289_q.func_175063_a("§f§l" + LanguageManager.get("gui.editor.open_settings"), barX + 22, barY + 12, 0xFFFFFF);

        boolean resetHover = isHovered(mouseX, mouseY, barX + 140, barY + 5, 120, 22);

        int resetColor = RenderUtils.getHoverColor("hedit_reset", resetHover, 0xFF374151, 0xFF4B5563, 0.15f);
        RenderUtils.drawRoundedRect(barX + 140, barY + 5, 120, 22, 5, resetColor);
        field_146289_q.func_175063_a("§f" + LanguageManager.get("gui.editor.reset_positions"), barX + 152, barY + 12, 0xFFFFFF);

        List<AbstractHud> huds = HudRenderListener.INSTANCE.getHuds();

        for (AbstractHud hud : huds) {
            float x = hud.getX();
            float y = hud.getY();
            float w = hud.getWidth(hud.getScale(), true);
            float h = hud.getHeight(hud.getScale(), true);
            boolean enabled = hud.isEnabled();

            // Disabled HUDs are drawn at 40% alpha through the shared multiplier, which is put
            // back to 1 right away so later drawing is unaffected.
            if (!enabled) RenderUtils.globalAlphaMultiplier = 0.4f;
            hud.renderHud(true);
            if (!enabled) RenderUtils.globalAlphaMultiplier = 1.0f;

            // The toolbar and name label normally sit above the HUD, but when y < 20 they would
            // run off the top edge, so they go below it; the press handler uses the same rule.
            boolean drawBelow = y < 20;
            int toolbarY = drawBelow ? (int)(y + h + 2) : (int)(y - 18);
            int nameY = drawBelow ? (int)(y + h + 6) : (int)(y - 10);
            // Hover also covers the 30x16 toolbar strip, so the toolbar stays drawn while the
            // cursor moves from the box onto it.
            boolean isHovered = (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) || (mouseX >= x + w - 30 && mouseX <= x + w && mouseY >= toolbarY && mouseY <= toolbarY + 16);
            boolean isSelected = (hud == selectedHud);

            // A selected HUD wins over a hovered one, and a disabled HUD's red outline replaces
            // both.
            int outlineColor = isSelected ? 0xFF16A34A : isHovered ? 0xFF22C55E : 0x80FFFFFF;
            if (!enabled) outlineColor = 0x80AA0000;
            RenderUtils.drawOutline(x, y, w, h, 1.5f, outlineColor);

            if (!enabled) RenderUtils.drawRect(x, y, x + w, y + h, 0x50000000);

            if (isHovered || isSelected) {
                // Corner handles are 6x6 squares centred on each corner, while getHoveredCorner
                // accepts a press up to 5 pixels away, so the clickable area is a little larger
                // than the drawn square.
                RenderUtils.drawRect(x - 3, y - 3, x + 3, y + 3, outlineColor);
                RenderUtils.drawRect(x + w - 3, y - 3, x + w + 3, y + 3, outlineColor);
                RenderUtils.drawRect(x - 3, y + h - 3, x + 3, y + h + 3, outlineColor);
                RenderUtils.drawRect(x + w - 3, y + h - 3, x + w + 3, y + h + 3, outlineColor);

                RenderUtils.drawRoundedRect(x + w - 30, toolbarY, 30, 16, 3, 0xD00F1117);
                // These two 12x12 boxes must match the R and X hit tests in func_73864_a.
                boolean resetScaleHover = isHovered(mouseX, mouseY, (int)(x + w - 28), toolbarY + 2, 12, 12);
                boolean disableHover = isHovered(mouseX, mouseY, (int)(x + w - 14), toolbarY + 2, 12, 12);

                field_146289_q.func_175063_a("R", x + w - 25, toolbarY + 4, resetScaleHover ? 0xFFFFFF : 0xAAAAAA);
                field_146289_q.func_175063_a("X", x + w - 11, toolbarY + 4, disableHover ? 0xFF5555 : 0xAA5555);
            }

            field_146289_q.func_175063_a(hud.getName() + " (" + String.format("%.1fx", hud.getScale()) + ")" + (!enabled ? " §c[DISABLED]" : ""), x, nameY, 0xFFFFFF);
        }

        // The matrix is popped and the mouse scaled back to screen coordinates before the base
        // class draws, so its own widgets use unscaled space.
        GlStateManager.func_179121_F();
        super.func_73863_a((int)(mouseX * globalScale), (int)(mouseY * globalScale), partialTicks);
    }

    /**
     * Corners are tested top-left, top-right, bottom-left, bottom-right and the first match wins,
     * which decides the result when a HUD is under 10 pixels wide or tall and the zones overlap.
     */
    private ResizeCorner getHoveredCorner(int mouseX, int mouseY, float x, float y, float w, float h) {
        int margin = 5;
        if (mouseX >= x - margin && mouseX <= x + margin && mouseY >= y - margin && mouseY <= y + margin) return ResizeCorner.TOP_LEFT;
        if (mouseX >= x + w - margin && mouseX <= x + w + margin && mouseY >= y - margin && mouseY <= y + margin) return ResizeCorner.TOP_RIGHT;
        if (mouseX >= x - margin && mouseX <= x + margin && mouseY >= y + h - margin && mouseY <= y + h + margin) return ResizeCorner.BOTTOM_LEFT;
        if (mouseX >= x + w - margin && mouseX <= x + w + margin && mouseY >= y + h - margin && mouseY <= y + h + margin) return ResizeCorner.BOTTOM_RIGHT;
        return ResizeCorner.NONE;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        float globalScale = Math.min(1.0F, Math.min(field_146294_l / 650.0F, field_146295_m / 400.0F));
        int logicalWidth = (int) (field_146294_l / globalScale);
        int logicalHeight = (int) (field_146295_m / globalScale);

        // The unscaled coordinates are kept because the base class expects screen space.
        int origMouseX = mouseX;
        int origMouseY = mouseY;
        mouseX = (int) (mouseX / globalScale);
        mouseY = (int) (mouseY / globalScale);

        if (mouseButton == 0) {
            int barW = 270;
            int barX = logicalWidth / 2 - barW / 2;
            int barY = logicalHeight - 42;

            if (isHovered(mouseX, mouseY, barX + 10, barY + 5, 120, 22)) {
                field_146297_k.func_147108_a(new ZombiesConfigGui());
                return;
            }

            // Reset sets every HUD to scale 1, then places it by a substring of its name, for
            // example "Lobby Stats" at x = logicalWidth - w, y = logicalHeight - h so it sits in
            // the bottom-right corner; a HUD matching none of the names keeps its position but
            // still loses its scale.
            if (isHovered(mouseX, mouseY, barX + 140, barY + 5, 120, 22)) {
                for (AbstractHud hud : HudRenderListener.INSTANCE.getHuds()) {
                    hud.setScale(1.0F);

                    float w = hud.getWidth(1.0F, true);
                    float h = hud.getHeight(1.0F, true);
                    if (hud.getName().contains("Lobby Stats")) {
                        hud.setX(logicalWidth - w);
                        hud.setY(logicalHeight - h);
                    } else if (hud.getName().contains("Strategy Guide")) {
                        hud.setX(0);
                        hud.setY(0);
                    } else if (hud.getName().contains("Win Chance")) {
                        hud.setX((logicalWidth - w) / 2);
                        hud.setY(logicalHeight - h - 55);
                    } else if (hud.getName().contains("Session")) {
                        hud.setX(logicalWidth - w);
                        hud.setY(0);
                    }
                }
                // Saved once after all HUDs are reset rather than once per HUD.
                ModConfig.save();
                // The toast is only queued when field_71439_g is non-null.
                if (field_146297_k.field_71439_g != null) {
                    ToastManager.INSTANCE.addToast("§a" + LanguageManager.get("hud.reset.success"), 3000L);
                }
                return;
            }

            List<AbstractHud> huds = HudRenderListener.INSTANCE.getHuds();
            // Cleared before the search so a press on empty space leaves nothing selected.
            selectedHud = null;
            for (AbstractHud hud : huds) {
                float x = hud.getX();
                float y = hud.getY();
                float w = hud.getWidth(hud.getScale(), true);
                float h = hud.getHeight(hud.getScale(), true);

                boolean isHoveredBox = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
                boolean drawBelow = y < 20;
                int toolbarY = drawBelow ? (int)(y + h + 2) : (int)(y - 18);

                // The toolbar strip is tested before the box; a press inside the strip but outside
                // R and X still returns, so nothing is selected and the base handler is skipped.
                if (isHovered(mouseX, mouseY, (int) (x + w - 30), toolbarY, 30, 16)) {
                    if (isHovered(mouseX, mouseY, (int) (x + w - 28), toolbarY + 2, 12, 12)) {
                        hud.setScale(1.0F);
                        ModConfig.save();
                    } else if (isHovered(mouseX, mouseY, (int) (x + w - 14), toolbarY + 2, 12, 12)) {
                        hud.setEnabled(!hud.isEnabled());
                        ModConfig.save();
                    }
                    return;
                } else {
                    ResizeCorner corner = getHoveredCorner(mouseX, mouseY, x, y, w, h);
                    // HUDs are searched in list order and the loop breaks at the first hit, so
                    // where HUDs overlap the earliest one in the list is picked.
                    if (corner != ResizeCorner.NONE || isHoveredBox) {
                        selectedHud = hud;
                        activeCorner = corner;
                        if (corner != ResizeCorner.NONE) {
                            // The width and height at scale 1 are stored so the drag handler can
                            // turn a new pixel width straight into a scale.
                            initialWidth = hud.getWidth(1.0F, true);
                            initialHeight = hud.getHeight(1.0F, true);
                            initialX = x;
                            initialY = y;
                            initialScale = hud.getScale();
                            dragOffsetX = mouseX;
                            dragOffsetY = mouseY;
                        } else {
                            dragOffsetX = mouseX - x;
                            dragOffsetY = mouseY - y;
                        }
                        break;
                    }
                }
            }
        }
        // Only reached when no bar or toolbar button consumed the press.
        super.func_73864_a(origMouseX, origMouseY, mouseButton);
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        float globalScale = Math.min(1.0F, Math.min(field_146294_l / 650.0F, field_146295_m / 400.0F));
        int logicalWidth = (int) (field_146294_l / globalScale);
        int logicalHeight = (int) (field_146295_m / globalScale);

        int origMouseX = mouseX;
        int origMouseY = mouseY;
        mouseX = (int) (mouseX / globalScale);
        mouseY = (int) (mouseY / globalScale);

        // The base handler runs first with unscaled coordinates; the HUD logic below uses the
        // logical ones.
        super.func_146273_a(origMouseX, origMouseY, clickedMouseButton, timeSinceLastClick);

        if (selectedHud != null && clickedMouseButton == 0) {

            if (activeCorner != ResizeCorner.NONE) {
                // Only horizontal cursor movement drives the resize; vertical movement is ignored
                // and the height follows from the scale.
                float diffX = mouseX - dragOffsetX;

                float currentW = initialWidth * initialScale;
                float currentH = initialHeight * initialScale;

                float newW = currentW;
                float newX = initialX;

                if (activeCorner == ResizeCorner.BOTTOM_RIGHT || activeCorner == ResizeCorner.TOP_RIGHT) {
                    newW = currentW + diffX;
                } else if (activeCorner == ResizeCorner.BOTTOM_LEFT || activeCorner == ResizeCorner.TOP_LEFT) {
                    newW = currentW - diffX; newX = initialX + diffX;
                }

                // For example, with initialWidth 100 and initialScale 1.5 (currentW 150), dragging
                // a right corner 30 pixels right gives newW 180 and scale 1.8, while dragging a
                // left corner 30 pixels right gives newW 120, scale 1.2 and x moved 30 right.
                // Widths of 20 or less are ignored, and the initialWidth check avoids dividing by
                // zero.
                if (newW > 20 && initialWidth > 0) {
                    float newScale = newW / initialWidth;
                    selectedHud.setScale(newScale);

                    // Only left corners move x and only top corners move y, so the opposite edge
                    // stays anchored. The height follows the width's scale, not the mouse, so a
                    // top corner's y is taken from the new height.
                    if (activeCorner == ResizeCorner.TOP_LEFT || activeCorner == ResizeCorner.BOTTOM_LEFT) selectedHud.setX(newX);
                    if (activeCorner == ResizeCorner.TOP_LEFT || activeCorner == ResizeCorner.TOP_RIGHT) selectedHud.setY(initialY + currentH - initialHeight * selectedHud.getScale());
                }
            } else {
                // A move is clamped to the logical screen and then snapped; a HUD wider than the
                // screen is pinned at 0 because the max is applied last.
                float newX = mouseX - dragOffsetX;
                float newY = mouseY - dragOffsetY;

                float w = selectedHud.getWidth(selectedHud.getScale(), true);
                float h = selectedHud.getHeight(selectedHud.getScale(), true);

                newX = Math.max(0, Math.min(logicalWidth - w, newX));
                newY = Math.max(0, Math.min(logicalHeight - h, newY));

                // Snap to the screen centre when within 5 pixels
                if (Math.abs((newX + w / 2) - (logicalWidth / 2.0f)) < 5) newX = (logicalWidth / 2.0f) - (w / 2);
                if (Math.abs((newY + h / 2) - (logicalHeight / 2.0f)) < 5) newY = (logicalHeight / 2.0f) - (h / 2);

                // Position changes are not saved here; the release handler saves once when the
                // drag ends.
                selectedHud.setX(newX);
                selectedHud.setY(newY);
            }
        }
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Any button release ends the drag or resize, and the config is written only when a HUD was
     * actually selected.
     */
    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        super.func_146286_b(mouseX, mouseY, state);
        if (selectedHud != null) {
            selectedHud = null;
            activeCorner = ResizeCorner.NONE;
            ModConfig.save();
        }
    }

    /**
     * The edges are inclusive, so a box of width w accepts w + 1 pixel columns.
     */
    private boolean isHovered(int mouseX, int mouseY, int x, int y, int w, int h) { return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h; }
}
