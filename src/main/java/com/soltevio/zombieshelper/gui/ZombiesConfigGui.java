/*
 * Draws and drives a settings screen with six sidebar tabs and three sub-pages (credits, bug
 * report and presence preview, indices 6 to 8), laid out on a fixed 624 by 374 panel that is
 * scaled down to fit small screens and faded and zoomed in and out. func_73866_w_ builds the text
 * fields and the language list, func_73863_a draws each frame and hands every tab's body to
 * drawTabContent, and func_73864_a, func_73869_a and func_146274_d handle clicks, keys and the
 * wheel. The draw and input code each recompute the same layout constants, and drawTabContent also
 * records dropdown geometry that the input handlers read back, so any layout change has to be made
 * in both places. Settings are written straight to ModConfig and ZombiesConfig as they change.
 */
package com.soltevio.zombieshelper.gui;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.api.HypixelAPI;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.config.ZombiesConfig;
import com.soltevio.zombieshelper.gui.toast.ToastManager;
import com.soltevio.zombieshelper.hud.HudRenderListener;
import com.soltevio.zombieshelper.keybinds.KeyHandler;
import com.soltevio.zombieshelper.rpc.DiscordRPC;
import com.soltevio.zombieshelper.session.SessionTracker;
import com.soltevio.zombieshelper.strategy.StrategyManager;
import com.soltevio.zombieshelper.update.UpdateNotifier;
import com.soltevio.zombieshelper.utils.BlurUtils;
import com.soltevio.zombieshelper.utils.DiscordWebhookHelper;
import com.soltevio.zombieshelper.utils.RenderUtils;
import com.soltevio.zombieshelper.utils.font.CFontRenderer;
import com.soltevio.zombieshelper.utils.font.FontManager;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ZombiesConfigGui extends GuiScreen {
    /**
     * selectedTab is 0 to 5 for the sidebar entries and 6, 7 or 8 for the credits, bug report and
     * presence preview sub-pages; previousTab holds the tab being slid out while a transition is
     * drawn.
     */
    private int selectedTab = 0;
    private int previousTab = 0;
    /**
     * Slide offsets of the incoming tab in logical pixels; a transition sets one of them to 400 or
     * -400, each frame eases it toward 0, and while either is above 1 in size both the old and the
     * new tab are drawn.
     */
    private float contentOffsetY = 0.0f;
    private float contentOffsetX = 0.0f;
    /**
     * -1 when idle, 0 while the next key press will rebind KeyHandler.openConfig, 1 while it will
     * rebind KeyHandler.whisperStats.
     */
    private int listeningForKeybind = -1;

    /**
     * Translation keys for the sidebar; their order fixes each tab's index, and both the draw loop
     * and the click loop step 34 pixels per entry from guiY + 52.
     */
    private final String[] tabs = {
            "gui.sidebar.general",
            "gui.sidebar.stats",
            "gui.sidebar.strategy",
            "gui.sidebar.winchance",
            "gui.sidebar.session",
            "gui.sidebar.settings"
    };

    /**
     * Rebuilt on each func_73866_w_ call; apiKeyField is created with id 100, which the custom
     * draw routine checks to tint its box red while HypixelAPI.isApiKeyInvalid is set.
     */
    private GuiTextField apiKeyField;
    private GuiTextField bugField1;
    private GuiTextField bugField2;
    private GuiTextField bugField3;

    private boolean isDraggingSlider = false;
    private int activeSliderId = -1;

    /**
     * Stays 0 until the first func_73866_w_, and func_73863_a draws only the background while it
     * is 0; it is also the reference time for deciding which screenshot counts as recent when
     * attaching.
     */
    public long openTime = 0;
    /**
     * Indices into LanguageManager's arrays for languages at least 80% complete, rebuilt on each
     * func_73866_w_; the language dropdown lists and scrolls over these positions, not over every
     * language.
     */
    private List<Integer> validLangIndices = new ArrayList<>();

    /**
     * Once isClosing is set, closeTime starts a 250 ms fade, after which func_73863_a switches to
     * nextGuiScreen.
     */
    public long closeTime = 0;
    public boolean isClosing = false;
    /**
     * Animated Y of the sidebar highlight; -1 until func_73866_w_ seeds it on the first run.
     */
    private float currentTabY = -1f;

    /**
     * isDropdownOpen belongs to the strategy mode list on tab 2 and isLangDropdownOpen to the
     * language list on tab 0, but both lists share dropdownX, dropdownY and dropdownW, which
     * drawTabContent overwrites each frame for whichever of the two tabs it draws. Scroll values
     * count whole 20 pixel rows.
     */
    private boolean isDropdownOpen = false;
    private int dropdownX = 0;
    private int dropdownY = 0;
    private int dropdownW = 190;
    private int dropdownScroll = 0;

    private boolean isLangDropdownOpen = false;
    private int langDropdownScroll = 0;

    /**
     * Map whose strategies tab 2 shows; clicks only set one of four fixed names, but the
     * constructor may seed it with any current map name.
     */
    private String selectedStrategyMap = "Dead End";

    /**
     * Shared by every instance and by the text field subclass below; preInitFont fills it from
     * FontManager.regular and later calls keep the first value.
     */
    public static CFontRenderer customFont = null;

    /**
     * Screen shown when the close fade finishes; it stays null unless a button sets it before
     * starting the fade.
     */
    public GuiScreen nextGuiScreen = null;

    public ZombiesConfigGui() {
        this.selectedStrategyMap = ZombiesConfig.INSTANCE.getLastSelectedMap();
        String current = GameStateManager.currentMap;
        // Starts from the last map stored in ZombiesConfig but prefers the map of the running
        // game, skipping null, empty, and the names Unknown and Zombies in any case, so opening
        // the screen during a game shows that map's strategies.
        if (current != null && !current.isEmpty() && !current.equalsIgnoreCase("Unknown") && !current.equalsIgnoreCase("Zombies")) {
            this.selectedStrategyMap = current;
        }
    }

    /**
     * Returns a GuiTextField whose draw routine is replaced by a rounded box with customFont text,
     * then applies 100 through func_146203_f and sets the initial text. customFont must already be
     * non-null because the routine calls it without a check; func_73866_w_ runs preInitFont before
     * creating any field.
     */
    private GuiTextField createCustomTextField(int id, int x, int y, int w, int h, String initialText) {
        GuiTextField field = new GuiTextField(id, this.field_146289_q, x, y, w, h) {
            @Override
            public void func_146194_f() {
                if (this.func_146176_q()) {
                    // The box is lighter while func_146206_l is true, the same check func_73869_a
                    // uses to route typed keys to a field, and only the field with id 100 turns
                    // red while HypixelAPI.isApiKeyInvalid is set.
                    int bgColor = this.func_146206_l() ? 0xFF1A1A1A : 0xFF050505;
                    if (this.func_175206_d() == 100 && HypixelAPI.isApiKeyInvalid) {
                        bgColor = 0xFF991B1B;
                    }
                    // The box reaches 5 pixels past each side of the field, so a 140 by 18 field
                    // gets a 150 by 28 box.
                    RenderUtils.drawRoundedRect(this.field_146209_f - 5, this.field_146210_g - 5, this.field_146218_h + 10, this.field_146219_i + 10, 4f, bgColor);
                    String text = this.func_146179_b();

                    // Appends an underscore during the first 500 ms of every second, giving a
                    // once-per-second blink while func_146206_l holds.
                    if (this.func_146206_l() && System.currentTimeMillis() % 1000 < 500) {
                        text += "_";
                    }

                    // Over-wide text is clipped by state: while func_146206_l holds, characters
                    // drop from the front so the end and the blink marker stay visible; otherwise
                    // characters drop from the end until the text plus an ellipsis fits, then the
                    // ellipsis is appended. Both loops stop at an empty string, so a field
                    // narrower than the ellipsis still ends up showing just the ellipsis.
                    if (customFont.getStringWidth(text) > this.field_146218_h) {
                        if (this.func_146206_l()) {
                            while (customFont.getStringWidth(text) > this.field_146218_h && text.length() > 0) {
                                text = text.substring(1);
                            }
                        } else {
                            while (customFont.getStringWidth(text + "...") > this.field_146218_h && text.length() > 0) {
                                text = text.substring(0, text.length() - 1);
                            }
                            text = text + "...";
                        }
                    }

                    // Text is drawn 4 pixels below the field's top edge, at the field's left edge.
                    customFont.drawStringWithShadow(text, this.field_146209_f, this.field_146210_g + 4, 0xFFFFFF);
                }
            }
        };
        field.func_146203_f(100);
        field.func_146180_a(initialText);
        return field;
    }

    /**
     * Calls FontManager.init on every call but assigns customFont only while it is still null.
     */
    public static void preInitFont() {
        FontManager.init();
        if (customFont == null) {
            customFont = FontManager.regular;
        }
    }

    /**
     * Recomputes the layout and recreates the text fields from the config. It runs on open and
     * again on every sidebar tab change. The open timer and tab highlight are seeded only on
     * the first run, so later calls do not restart the open animation.
     */
    @Override
    public void func_73866_w_() {
        preInitFont();
        // These layout numbers repeat those in func_73863_a and func_73864_a but use the unscaled
        // screen size, so the field positions set here are provisional; drawTabContent moves
        // apiKeyField and bugField1 to their final places every frame.
        int outerW = 624;
        int outerH = 374;
        int outerX = (this.field_146294_l - outerW) / 2;
        int outerY = (this.field_146295_m - outerH) / 2;

        int padding = 12;
        int guiW = 600;
        int guiX = outerX + padding;
        int guiY = outerY + padding;

        int sidebarW = 175;
        int gap = 12;
        int contentX = guiX + sidebarW + gap + 12;
        int contentY = guiY + 12;

        if (this.openTime == 0) {
            this.openTime = System.currentTimeMillis();
            // Seeds the highlight at guiY + 60 plus 34 per tab, 8 pixels below where func_73863_a
            // aims (guiY + 52), so on open it eases upward: 8, then 6.4, then 5.12 pixels off on
            // successive frames.
            this.currentTabY = guiY + 60 + (selectedTab * 34);
        }

        // The report typed so far becomes the draft first, so a tab change doesn't lose it.
        if (this.bugField1 != null) ModConfig.INSTANCE.bugReportDraft1 = this.bugField1.func_146179_b();
        // The field is recreated from ModConfig.apiKey; func_73869_a writes ModConfig.apiKey on
        // every keystroke, so text typed before a tab change is not lost when the field is
        // rebuilt.
        this.apiKeyField = createCustomTextField(100, contentX + 110, contentY + 35, 140, 18, ModConfig.INSTANCE.apiKey != null ? ModConfig.INSTANCE.apiKey : "");
        // The width at creation is 600 - 175 - 12 - 48 - 24 = 341; drawTabContent later resets it
        // to contentW - 90 before each draw.
        this.bugField1 = createCustomTextField(101, contentX + 12 + 24, contentY + 230, guiW - sidebarW - gap - 48 - 24, 20, ModConfig.INSTANCE.bugReportDraft1 != null ? ModConfig.INSTANCE.bugReportDraft1 : "");
        // Applies 500 to bugField1, replacing the 100 applied inside createCustomTextField.
        this.bugField1.func_146203_f(500);

        // Cleared first because this method runs again on every tab change; without it the same
        // indices would be added again as duplicates.
        validLangIndices.clear();
        for (int i = 0; i < LanguageManager.SUPPORTED_LANGS.length; i++) {
            // A language shows as a choice only with a completion of at least 80; the configured
            // language may fall outside this list and still appears in the dropdown header.
            if (LanguageManager.getCompletionPercentage(i) >= 80) {
                validLangIndices.add(i);
            }
        }
    }

    /**
     * Copies bugField1's text into ModConfig.bugReportDraft1 and saves ModConfig, so the report
     * typed so far is there when the screen is built again.
     */
    @Override
    public void func_146281_b() {
        if (this.bugField1 != null) ModConfig.INSTANCE.bugReportDraft1 = this.bugField1.func_146179_b();
        ModConfig.save();
    }

    /**
     * Draws one frame: background blur, the open or close animation, the scaled panel and sidebar,
     * the sliding tab content, the tab 0 footer links and language list, then super with the
     * original mouse position. The matrix pushed after the animation check is popped at the end,
     * and globalAlphaMultiplier is put back to 1 so later drawing elsewhere is not faded.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The blur is optional and fenced off: a failure is only logged, and the finally block
        // turns off scissoring, restores the colour mask and makes the
        // field_146297_k.func_147110_a().func_147610_a(true) call whether or not the blur ran, so
        // the panel starts from the same GL settings either way.
        try {
            if (ModConfig.INSTANCE.blurBackground) {
                BlurUtils.drawBlurScreen(partialTicks);
            }
        } catch (Exception e) {
            System.err.println("[ZombiesGUI] BlurUtils FAILED: " + e);
        } finally {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            GL11.glColorMask(true, true, true, true);
            this.field_146297_k.func_147110_a().func_147610_a(true);
        }

        // Only the background is drawn until func_73866_w_ has seeded openTime.
        if (openTime == 0) return;

        float progress;
        // Closing runs progress from 1 down to 0 over 250 ms; opening runs it from 0 up to 1 over
        // 300 ms. When closing reaches 0 the screen switches to nextGuiScreen and returns before
        // any matrix push, so no pop is owed on that path.
        if (isClosing) {
            long closingTime = System.currentTimeMillis() - closeTime;
            progress = 1.0f - Math.min(1f, closingTime / 250f);
            if (progress <= 0.0f) {
                this.field_146297_k.func_147108_a(nextGuiScreen);
                return;
            }
        } else {
            long elapsed = System.currentTimeMillis() - openTime;
            progress = Math.min(1f, elapsed / 300f);
        }

        // Opening uses a quartic ease-out and closing a cubic. At 150 ms into opening, progress
        // 0.5 gives 1 - 0.5^4 = 0.9375; at 125 ms into closing, progress 0.5 gives 0.125. The same
        // value sets the panel alpha here and the 0.8 to 1.0 zoom below.
        float ease = isClosing ? (progress * progress * progress) : (float)(1.0 - Math.pow(1.0f - progress, 4));
        RenderUtils.globalAlphaMultiplier = ease;

        // Shrinks the fixed 650 by 400 design area to fit but never enlarges it: a screen 520 wide
        // and 400 tall gives min(1, min(0.8, 1.0)) = 0.8.
        float globalScale = Math.min(1.0f, Math.min(this.field_146294_l / 650.0f, this.field_146295_m / 400.0f));

        // The zoom is applied about the screen centre: translate to the centre, scale by (0.8 +
        // 0.2 * ease) * globalScale, then translate back by half the logical size. At ease 1 and
        // globalScale 0.8, a 520 by 400 screen becomes a 650 by 500 logical space drawn at 0.8.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(this.field_146294_l / 2f, this.field_146295_m / 2f, 0f);
        GlStateManager.func_179152_a((0.8f + 0.2f * ease) * globalScale, (0.8f + 0.2f * ease) * globalScale, 1f);

        int logicalWidth = (int)(this.field_146294_l / globalScale);
        int logicalHeight = (int)(this.field_146295_m / globalScale);

        // Mouse positions are divided by globalScale so that hit tests run in the same logical
        // units as the layout; the open zoom factor is not applied to them. The original values
        // are kept for super.
        int origMouseX = mouseX;
        int origMouseY = mouseY;
        mouseX = (int)(mouseX / globalScale);
        mouseY = (int)(mouseY / globalScale);

        GlStateManager.func_179109_b(-logicalWidth / 2f, -logicalHeight / 2f, 0f);

        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // The outer frame is the 600 by 350 panel plus 12 pixels of padding on each side, centred
        // in logical space.
        int outerW = 624;
        int outerH = 374;
        int outerX = (logicalWidth - outerW) / 2;
        int outerY = (logicalHeight - outerH) / 2;

        int padding = 12;
        int guiW = 600;
        int guiH = 350;
        int guiX = outerX + padding;
        int guiY = outerY + padding;

        int sidebarW = 175;
        int gap = 12;

        // Three cards: the dark outer frame, the sidebar card and the content card, with a 12
        // pixel gap between the last two.
        RenderUtils.drawRoundedRect(outerX, outerY, outerW, outerH, 12f, 0xFF050505);
        RenderUtils.drawRoundedRect(guiX, guiY, sidebarW, guiH, 12f, 0xFF0A0A0A);
        RenderUtils.drawRoundedRect(guiX + sidebarW + gap, guiY, guiW - sidebarW - gap, guiH, 12f, 0xFF0A0A0A);

        RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "logo.jpg"), guiX + 12, guiY + 12, 28, 28, 6f);
        customFont.drawStringWithShadow("§a§lHypixel Zombies", guiX + 48, guiY + 17, 0xFFFFFF);
        customFont.drawStringWithShadow("§a§lHelper + Tracker", guiX + 48, guiY + 29, 0xFFFFFF);

        // While UpdateNotifier.isUpdateAvailable is set, a badge built from small rectangles sits
        // at the sidebar's top right; hovering its 16 by 16 box shows gui.update.tooltip with %s
        // replaced by UpdateNotifier.latestVersion, centred above the mouse.
        if (UpdateNotifier.isUpdateAvailable) {
            RenderUtils.drawRoundedRect(guiX + sidebarW - 25, guiY + 17, 16, 16, 8f, 0xFF16A34A);
            RenderUtils.drawRoundedRect(guiX + sidebarW - 18, guiY + 21, 2, 6, 0f, 0xFFFFFFFF);
            RenderUtils.drawRoundedRect(guiX + sidebarW - 20, guiY + 25, 2, 2, 0f, 0xFFFFFFFF);
            RenderUtils.drawRoundedRect(guiX + sidebarW - 16, guiY + 25, 2, 2, 0f, 0xFFFFFFFF);
            RenderUtils.drawRoundedRect(guiX + sidebarW - 21, guiY + 29, 8, 2, 0f, 0xFFFFFFFF);

            if (mouseX >= guiX + sidebarW - 25 && mouseX <= guiX + sidebarW - 9 && mouseY >= guiY + 17 && mouseY <= guiY + 33) {
                String version = UpdateNotifier.latestVersion;
                String tooltip = LanguageManager.get("gui.update.tooltip").replace("%s", version);
                int tw = customFont.getStringWidth(tooltip);
                RenderUtils.drawRoundedRect(mouseX - tw / 2 - 4, mouseY - 20, tw + 8, 16, 4f, 0xFF000000);
                customFont.drawStringWithShadow(tooltip, mouseX - tw / 2, mouseY - 16, 0xFFFFFF);
            }
        }

        // Sub-pages (credits, bug report, RPC preview) keep their parent tab highlighted
        int effectiveTab = selectedTab;
        if (selectedTab == 6 || selectedTab == 7) effectiveTab = 0;
        if (selectedTab == 8) effectiveTab = 5;

        // The highlight covers 20% of the remaining distance each frame, so a 34 pixel jump leaves
        // 27.2, then 21.76, and the speed depends on frame rate.
        float targetTabY = guiY + 52 + (effectiveTab * 34);
        currentTabY += (targetTabY - currentTabY) * 0.2f;
        RenderUtils.drawRoundedRect(guiX + 12, currentTabY, sidebarW - 24, 28, 6f, 0xFF1F1F1F);
        RenderUtils.drawRoundedRect(guiX + 12, currentTabY + 7, 3, 14, 1.5f, 0xFF22C55E);

        // Rows start at guiY + 52 and step 34, matching the click loop in func_73864_a; the
        // selected label is white and the others grey.
        int tabY = guiY + 52;
        for (int i = 0; i < tabs.length; i++) {
            boolean isSelected = i == effectiveTab;
            boolean isHovered = mouseX >= guiX + 12 && mouseX <= guiX + sidebarW - 12 && mouseY >= tabY && mouseY <= tabY + 28;
            if (isHovered && !isSelected) {
                RenderUtils.drawRoundedRect(guiX + 12, tabY, sidebarW - 24, 28, 6f, 0xFF161616);
            }

            String tabText = (isSelected ? "§f" : "§7") + LanguageManager.get(tabs[i]);
            customFont.drawStringWithShadow(tabText, guiX + 24, tabY + 10, 0xFFFFFF);
            tabY += 34;
        }

        // The Edit HUD button sits 12 pixels above the sidebar's bottom edge, 350 - 12 - 28 = 310
        // below guiY, and is 28 tall.
        int hudBtnY = guiY + guiH - 12 - 28;
        boolean hudBtnHover = mouseX >= guiX + 12 && mouseX <= guiX + sidebarW - 12 && mouseY >= hudBtnY && mouseY <= hudBtnY + 28;
        int hudBtnColor = RenderUtils.getHoverColor("zc_hudbtn", hudBtnHover, 0xFF16A34A, 0xFF22C55E, 0.15f);
        RenderUtils.drawRoundedRect(guiX + 12, hudBtnY, sidebarW - 24, 28, 6f, hudBtnColor);

        customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.edit_hud"), guiX + 24, hudBtnY + 10, 0xFFFFFF);

        // With these constants contentX is guiX + 199 and contentW is 389.
        int contentX = guiX + sidebarW + gap + 12;
        int contentW = guiW - sidebarW - gap - 24;
        int contentY = guiY + 12;

        // contentOffsetY is eased here and again after the content draw, so it shrinks by 0.9 ×
        // 0.9 = 0.81 per frame, while contentOffsetX is eased only once, by 0.9.
        contentOffsetY += (0 - contentOffsetY) * 0.1f;

        // glScissor works in window pixels, so the logical card rectangle is multiplied by both
        // globalScale and the factor from func_78325_e.
        ScaledResolution sr = new ScaledResolution(this.field_146297_k);
        int scale = sr.func_78325_e();

        int rawScissorX = (int)((guiX + sidebarW + gap) * globalScale * scale);
        // glScissor counts Y from the bottom of the window, so the card's bottom edge guiY + guiH
        // is converted to pixels and subtracted from field_71440_d. For X, with globalScale 1,
        // factor 2 and guiX 100, the result is (100 + 187) × 2 = 574.
        int rawScissorY = (int)(this.field_146297_k.field_71440_d - (guiY + guiH) * globalScale * scale);
        int rawScissorW = (int)((guiW - sidebarW - gap) * globalScale * scale);
        int rawScissorH = (int)(guiH * globalScale * scale);

        // Clipping to the content card keeps a tab that is sliding in or out from drawing over the
        // sidebar or outside the panel.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(rawScissorX, rawScissorY, rawScissorW, rawScissorH);

        // Under 1 pixel of remaining offset the slide counts as finished and only the selected tab
        // is drawn.
        boolean isAnimating = Math.abs(contentOffsetY) > 1.0f || Math.abs(contentOffsetX) > 1.0f;
        int passes = isAnimating ? 2 : 1;

        for (int pass = 0; pass < passes; pass++) {
            // Pass 0 draws the outgoing tab with the mouse parked at -999 so none of its controls
            // show hover; pass 1 draws the incoming tab with the real mouse.
            int renderTab = isAnimating ? (pass == 0 ? previousTab : selectedTab) : selectedTab;
            int effMouseX = (pass == 0 && isAnimating) ? -999 : mouseX;
            int effMouseY = (pass == 0 && isAnimating) ? -999 : mouseY;

            float offset_x = 0f;
            float offset_y = 0f;
            if (isAnimating) {
                if (pass == 0) {
                    // The outgoing tab trails the incoming one by 400 in the same direction. With
                    // contentOffsetY at 400 the old tab sits at 0 and the new one at 400; once the
                    // offset eases to 100 they sit at -300 and 100. An offset of exactly 0 leaves
                    // that axis unshifted.
                    offset_x = contentOffsetX != 0 ? (contentOffsetX > 0 ? contentOffsetX - 400 : contentOffsetX + 400) : 0;
                    offset_y = contentOffsetY != 0 ? (contentOffsetY > 0 ? contentOffsetY - 400 : contentOffsetY + 400) : 0;
                } else {
                    offset_x = contentOffsetX;
                    offset_y = contentOffsetY;
                }
            }

            // rowH is passed as 50, the same row pitch func_73864_a uses for its hit boxes.
            drawTabContent(renderTab, effMouseX, effMouseY, contentX, contentY, contentW, 50, globalScale, scale, offset_x, offset_y);
        }
        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        contentOffsetY += (0 - contentOffsetY) * 0.1f;
        contentOffsetX += (0 - contentOffsetX) * 0.1f;

        // Tab 0's footer links are drawn outside the sliding content, so they do not move during a
        // slide; their hover boxes, 16 tall from guiY + guiH - 24, match the click tests.
        if (selectedTab == 0) {
            boolean creditsHover = mouseX >= contentX && mouseX <= contentX + 60 && mouseY >= guiY + guiH - 24 && mouseY <= guiY + guiH - 8;
            String creditsText = creditsHover ? "§fCredits" : "§7Credits";
            customFont.drawStringWithShadow(creditsText, contentX, guiY + guiH - 20, 0xFFFFFF);

            String reportText = "§4Report Bugs";
            // The width is measured on the text without colour codes, so the link is right-aligned
            // to contentX + contentW by its visible width.
            int reportWidth = customFont.getStringWidth("Report Bugs");
            boolean reportHover = mouseX >= contentX + contentW - reportWidth && mouseX <= contentX + contentW && mouseY >= guiY + guiH - 24 && mouseY <= guiY + guiH - 8;
            if (reportHover) reportText = "§cReport Bugs";
            customFont.drawStringWithShadow(reportText, contentX + contentW - reportWidth, guiY + guiH - 20, 0xFFFFFF);
        }

        // The language list is drawn here, after drawTabContent and with its own scissor, so it
        // can hang over the card's edge; it reads the dropdownX, dropdownY and dropdownW that the
        // tab 0 draw left this frame.
        if (selectedTab == 0) {
            // The list is drawn while RenderUtils.getAnimationState returns above 0 for it, and
            // that value scales the list's visible height.
            float dropAnim = RenderUtils.getAnimationState("zc_langdrop", isLangDropdownOpen, 0.06f);
            if (dropAnim > 0f) {
                String[] langs = LanguageManager.LANG_NAMES;
                String[] flags = LanguageManager.LANG_FLAGS;
                int maxItems = 4;
                int renderCount = Math.min(validLangIndices.size(), maxItems);
                // Each row is 20 tall and at most 4 show; 6 languages give renderCount 4 and fullH
                // 80, and dropH is that height times dropAnim.
                int fullH = renderCount * 20;
                int dropH = (int)(fullH * dropAnim);

                // This scissor reveals only dropH + 2 pixels below the header, which makes the
                // list unroll while its full height is still drawn.
                int dropRawScissorX = (int)((dropdownX - 1) * globalScale * scale);
                int dropRawScissorY = (int)(this.field_146297_k.field_71440_d - (dropdownY + 22 + dropH + 2) * globalScale * scale);
                int dropRawScissorW = (int)((dropdownW + 2) * globalScale * scale);
                int dropRawScissorH = (int)((dropH + 2) * globalScale * scale);

                GL11.glEnable(GL11.GL_SCISSOR_TEST);
                GL11.glScissor(dropRawScissorX, dropRawScissorY, dropRawScissorW, dropRawScissorH);

                // A base fill, a border rectangle 1 pixel larger on each side, then the inner fill
                // drawn over it.
                RenderUtils.drawRoundedRect(dropdownX, dropdownY + 22, dropdownW, fullH, 4f, 0xFF1F1F1F);
                RenderUtils.drawRoundedRect(dropdownX - 1, dropdownY + 21, dropdownW + 2, fullH + 2, 4f, 0xFF2A2A2A);
                RenderUtils.drawRoundedRect(dropdownX, dropdownY + 22, dropdownW, fullH, 4f, 0xFF0A0A0A);

                for (int i = 0; i < renderCount; i++) {
                    // Rows show entries from langDropdownScroll onward; the break stops at the end
                    // of the list if fewer than 4 remain.
                    int index = langDropdownScroll + i;
                    if (index >= validLangIndices.size()) break;

                    int actualIndex = validLangIndices.get(index);
                    int itemY = dropdownY + 22 + (i * 20);
                    boolean itemHover = isHovered(mouseX, mouseY, dropdownX, itemY, dropdownW, 20);

                    if (itemHover) {
                        RenderUtils.drawRoundedRect(dropdownX, itemY, dropdownW, 20, 4f, 0xFF1F1F1F);
                    }

                    // Sets the GL colour to white at the panel's current alpha before the flag
                    // image is drawn.
                    GlStateManager.func_179131_c(1f, 1f, 1f, RenderUtils.globalAlphaMultiplier);
                    // An empty flag name means no image; the language name is still drawn at
                    // dropdownX + 30.
                    if (!flags[actualIndex].isEmpty()) {
                        RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "flags/" + flags[actualIndex]), dropdownX + 5, itemY + 2, 20, 15, 2f);
                    }
                    customFont.drawStringWithShadow("§7" + langs[actualIndex], dropdownX + 30, itemY + 6, 0xFFFFFF);
                }

                // The scrollbar appears only with more than 4 entries. With 6 entries and dropH
                // 80, maxScroll is 2, the handle is max(10, 76 × 4 / 6) = 50 tall, and
                // langDropdownScroll 1 places it (76 - 50) × 0.5 = 13 below the track top.
                if (validLangIndices.size() > maxItems) {
                    int scrollW = 4;
                    int scrollX = dropdownX + dropdownW - scrollW - 2;
                    int scrollY = dropdownY + 22 + 2;
                    int maxScroll = validLangIndices.size() - maxItems;
                    float scrollRatio = (float) langDropdownScroll / maxScroll;
                    int handleH = Math.max(10, ((dropH - 4) * maxItems) / validLangIndices.size());
                    int handleY = scrollY + (int)(((dropH - 4) - handleH) * scrollRatio);

                    RenderUtils.drawRoundedRect(scrollX, scrollY, scrollW, dropH - 4, 2f, 0xFF0A0A0A);
                    RenderUtils.drawRoundedRect(scrollX, handleY, scrollW, handleH, 2f, 0xFF22C55E);
                }
                GL11.glDisable(GL11.GL_SCISSOR_TEST);
            }
        }

        // super receives the original mouse coordinates rather than the logical ones; the pop
        // after it undoes the centre zoom pushed above.
        super.func_73863_a(origMouseX, origMouseY, partialTicks);
        GlStateManager.func_179126_j();
        GlStateManager.func_179121_F();
        RenderUtils.globalAlphaMultiplier = 1.0f;
    }

    /**
     * Draws a three-point line chevron from (x, y - 2) through (x + 4, y + 2) to (x + 8, y - 2),
     * tip pointing down, after rotating about (x + 4, y) by 180 degrees times the open animation,
     * so it points up when open. Texturing is switched off for the lines and back on afterwards,
     * and the push and pop keep the rotation local.
     */
    private void drawDropdownArrow(String id, int x, int y, boolean isOpen) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x + 4, y, 0);
        float animState = RenderUtils.getAnimationState(id + "_arrow", isOpen, 0.2f);
        if (animState > 0f) {
            GlStateManager.func_179114_b(180f * animState, 0, 0, 1);
        }
        GlStateManager.func_179109_b(-(x + 4), -y, 0);

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glLineWidth(2f);
        GL11.glBegin(GL11.GL_LINE_STRIP);
        GL11.glColor4f(1f, 1f, 1f, RenderUtils.globalAlphaMultiplier);
        GL11.glVertex2f(x, y - 2);
        GL11.glVertex2f(x + 4, y + 2);
        GL11.glVertex2f(x + 8, y - 2);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GlStateManager.func_179121_F();
    }

    /**
     * Converts the click to logical units and tests targets in priority order, returning on the
     * first hit: open dropdowns, sidebar tabs, the Edit HUD button, the current tab's controls,
     * text field focus, the bug report controls, back links and credit links, and tab 0's footer
     * links. Anything left goes to super with the coordinates scaled back.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        float globalScale = Math.min(1.0f, Math.min(this.field_146294_l / 650.0f, this.field_146295_m / 400.0f));
        int logicalW = (int)(this.field_146294_l / globalScale);
        int logicalH = (int)(this.field_146295_m / globalScale);

        int origMouseX = mouseX;
        int origMouseY = mouseY;
        mouseX = (int)(mouseX / globalScale);
        mouseY = (int)(mouseY / globalScale);

        // Only the left button is handled here; other buttons go straight to super with the
        // original position.
        if (mouseButton != 0) {
            super.func_73864_a(origMouseX, origMouseY, mouseButton);
            return;
        }

        // While a dropdown is open it takes every left click: a click on a row picks that entry
        // and any other click only closes the list, so nothing beneath it reacts. The mode is
        // stored per map through ZombiesConfig.setStrategyMode, using row plus dropdownScroll as
        // the index.
        if (selectedTab == 2 && isDropdownOpen) {
            List<String> modes = StrategyManager.getAvailableModes(selectedStrategyMap);
            int maxItems = 4;
            int renderCount = Math.min(modes.size(), maxItems);
            for (int i = 0; i < renderCount; i++) {
                int index = dropdownScroll + i;
                if (index >= modes.size()) break;
                int itemY = dropdownY + 22 + (i * 20);
                if (isHovered(mouseX, mouseY, dropdownX, itemY, dropdownW, 20)) {
                    ZombiesConfig.INSTANCE.setStrategyMode(selectedStrategyMap, modes.get(index));
                    isDropdownOpen = false;
                    return;
                }
            }
            isDropdownOpen = false;
            return;
        }

        // The language picked is the index stored in validLangIndices, not the row number; row 1
        // with langDropdownScroll 2 takes validLangIndices.get(3). ModConfig is saved at once.
        if (selectedTab == 0 && isLangDropdownOpen) {
            int maxItems = 4;
            int renderCount = Math.min(validLangIndices.size(), maxItems);
            for (int i = 0; i < renderCount; i++) {
                int index = langDropdownScroll + i;
                if (index >= validLangIndices.size()) break;
                int actualIndex = validLangIndices.get(index);
                int itemY = dropdownY + 22 + (i * 20);
                if (isHovered(mouseX, mouseY, dropdownX, itemY, dropdownW, 20)) {
                    ModConfig.INSTANCE.language = actualIndex;
                    ModConfig.save();
                    isLangDropdownOpen = false;
                    return;
                }
            }
            isLangDropdownOpen = false;
            return;
        }

        int outerW = 624;
        int outerH = 374;
        int outerX = (logicalW - outerW) / 2;
        int outerY = (logicalH - outerH) / 2;

        int padding = 12;
        int guiW = 600;
        int guiH = 350;
        int guiX = outerX + padding;
        int guiY = outerY + padding;

        int sidebarW = 175;
        int gap = 12;

        // Same 34 pixel stepping from guiY + 52 as the draw loop.
        int tabY = guiY + 52;
        for (int i = 0; i < tabs.length; i++) {
            if (isHovered(mouseX, mouseY, guiX + 12, tabY, sidebarW - 24, 28)) {
                // From a sub-page, clicking the first tab returns to tab 0 at once, with no slide
                // and no re-run of func_73866_w_.
                if (i == 0 && (selectedTab == 6 || selectedTab == 7 || selectedTab == 8)) {
                    selectedTab = 0;
                    return;
                }
                if (selectedTab != i) {
                    previousTab = selectedTab;
                    selectedTab = i;
                    // Moving down the sidebar slides the new tab up from below; moving up slides
                    // it down from above. func_73866_w_ is then re-run, which rebuilds the text
                    // fields from the config, the typed report included.
                    contentOffsetY = selectedTab > previousTab ? 400f : -400f;
                    this.func_73866_w_();
                }
                // A click on the tab that is already selected is consumed with no change.
                return;
            }
            tabY += 34;
        }

        // Opens HudPositionEditorGui at once, without the close fade.
        int hudBtnY = guiY + guiH - 12 - 28;
        if (isHovered(mouseX, mouseY, guiX + 12, hudBtnY, sidebarW - 24, 28)) {
            this.field_146297_k.func_147108_a(new HudPositionEditorGui());
            return;
        }

        int contentX = guiX + sidebarW + gap + 12;
        int contentW = guiW - sidebarW - gap - 24;
        int contentY = guiY + 12;
        // rowY starts at the first card, contentY + 5, and each block below adds rowH = 50 per
        // card, mirroring the offsets in drawTabContent; a hit box has to move whenever its
        // drawing moves.
        int rowY = contentY + 5;
        int rowH = 50;

        if (selectedTab == 0) {
            // Apply and Delete are 50 wide with an 8 pixel gap, right-aligned 12 pixels inside the
            // card: delX is contentX + 389 - 62 and applyX lies 58 to its left.
            int delX = contentX + contentW - 12 - 50;
            int applyX = delX - 8 - 50;

            // Opens the page for UpdateNotifier.latestVersion in the desktop browser; any failure,
            // including Desktop not being supported, is ignored.
            if (UpdateNotifier.isUpdateAvailable) {
                if (mouseX >= guiX + sidebarW - 25 && mouseX <= guiX + sidebarW - 9 && mouseY >= guiY + 18 && mouseY <= guiY + 34) {
                    try { Desktop.getDesktop().browse(new URI("https://updates.example/mod/version/" + UpdateNotifier.latestVersion)); } catch (Exception ignored) {}
                    return;
                }
            }

            // Apply clears the invalid flag and stores the field text through
            // ZombiesConfig.setApiKey. Here and for every toast in this class, the toast is only
            // added while field_71439_g is non-null.
            if (isHovered(mouseX, mouseY, applyX, rowY + 11, 50, 20)) {
                if (this.apiKeyField != null) {
                    HypixelAPI.isApiKeyInvalid = false;
                    ZombiesConfig.INSTANCE.setApiKey(this.apiKeyField.func_146179_b());
                    if (this.field_146297_k.field_71439_g != null)
                        ToastManager.INSTANCE.addToast("§a" + LanguageManager.get("api.key.success"), 5000L);
                }
                return;
            }
            // Delete clears the stored key and the field's text together and shows the missing-key
            // toast.
            if (isHovered(mouseX, mouseY, delX, rowY + 11, 50, 20)) {
                HypixelAPI.isApiKeyInvalid = false;
                ZombiesConfig.INSTANCE.setApiKey("");
                if (this.apiKeyField != null) this.apiKeyField.func_146180_a("");
                if (this.field_146297_k.field_71439_g != null)
                    ToastManager.INSTANCE.addToast("§c" + LanguageManager.get("api.key.missing"), 5000L);
                return;
            }

            rowY += rowH;
            // The language header hit box uses the geometry recorded by the last tab 0 draw, not
            // values computed here.
            if (isHovered(mouseX, mouseY, dropdownX, dropdownY, dropdownW, 20)) {
                isLangDropdownOpen = !isLangDropdownOpen;
                return;
            }
            // The help line under the language card opens TranslationCrowdsourceGui through the
            // close fade rather than switching at once; the new screen is given this one.
            if (isHovered(mouseX, mouseY, contentX + 12, rowY + 48, 300, 15)) {
                this.nextGuiScreen = new TranslationCrowdsourceGui(this);
                this.isClosing = true;
                this.closeTime = System.currentTimeMillis();
                return;
            }

        } else if (selectedTab == 5) {
            // Tab 5 rows, top to bottom: presence toggle and preview button, blur, solid theme,
            // then the two key binding buttons.
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                ModConfig.INSTANCE.discordRpcEnabled = !ModConfig.INSTANCE.discordRpcEnabled;
                ModConfig.save();
                // The flag is saved first, then DiscordRPC is started when turned on and shut down
                // when turned off.
                if (ModConfig.INSTANCE.discordRpcEnabled) DiscordRPC.getInstance().init();
                else DiscordRPC.getInstance().shutdown();
                return;
            }
            // The preview button is its label width plus 16 and sits 10 pixels left of the 38
            // pixel toggle, as in drawTabContent.
            int previewW = customFont.getStringWidth("Preview RPC") + 16;
            int previewX = contentX + contentW - 12 - 38 - 10 - previewW;
            if (isHovered(mouseX, mouseY, previewX, rowY + 11, previewW, 20)) {
                // Sub-pages slide in from the right with contentOffsetX = 400 and do not re-run
                // func_73866_w_.
                previousTab = selectedTab;
                selectedTab = 8;
                contentOffsetX = 400f;
                return;
            }

            rowY += rowH;
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                ModConfig.INSTANCE.blurBackground = !ModConfig.INSTANCE.blurBackground;
                ModConfig.save(); return;
            }

            rowY += rowH;
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                ZombiesConfig.INSTANCE.setSolidTheme(!ZombiesConfig.INSTANCE.isSolidTheme());
                return;
            }

            rowY += rowH;
            int kbW = 100;
            int kbX = contentX + contentW - 12 - kbW;
            // Clicking a key button only starts capture; the next key press in func_73869_a sets
            // the binding.
            if (isHovered(mouseX, mouseY, kbX, rowY + 11, kbW, 20)) {
                this.listeningForKeybind = 0; return;
            }
            rowY += rowH;
            if (isHovered(mouseX, mouseY, kbX, rowY + 11, kbW, 20)) {
                this.listeningForKeybind = 1; return;
            }

        } else if (selectedTab == 1) {
            // Flips the stats HUD and confirms the new state with a green or red toast.
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                boolean state = !HudRenderListener.INSTANCE.statsHud.isEnabled();
                HudRenderListener.INSTANCE.statsHud.setEnabled(state);
                if (this.field_146297_k.field_71439_g != null)
                    ToastManager.INSTANCE.addToast(state ? "§a" + LanguageManager.get("hud.stats.enabled") : "§c" + LanguageManager.get("hud.stats.disabled"), 3000L);
                return;
            }

        } else if (selectedTab == 2) {
            // The map list and spacing repeat drawTabContent: four 24 pixel buttons with 36 pixel
            // gaps make 204, so the first starts at contentX + 194 - 102 = contentX + 92.
            String[] maps = {"Dead End", "Bad Blood", "Alien Arcadium", "Prison"};
            int mapBtnW = 24;
            int mapGap = 36;
            int totalW = (maps.length * mapBtnW) + ((maps.length - 1) * mapGap);
            int mapX = contentX + (contentW / 2) - (totalW / 2);

            for (int i = 0; i < maps.length; i++) {
                if (isHovered(mouseX, mouseY, mapX, rowY + 9, mapBtnW, 24)) {
                    // Choosing a different map stores it as the last selection and resets the mode
                    // list scroll, since the new map's list can be shorter; clicking the current
                    // map changes nothing.
                    if (!selectedStrategyMap.equalsIgnoreCase(maps[i])) {
                        selectedStrategyMap = maps[i];
                        ZombiesConfig.INSTANCE.setLastSelectedMap(selectedStrategyMap);
                        dropdownScroll = 0;
                    }
                    return;
                }
                mapX += mapBtnW + mapGap;
            }

            rowY += rowH;
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                boolean state = !HudRenderListener.INSTANCE.strategyHud.isEnabled();
                HudRenderListener.INSTANCE.strategyHud.setEnabled(state);
                if (this.field_146297_k.field_71439_g != null)
                    ToastManager.INSTANCE.addToast(state ? "§a" + LanguageManager.get("hud.strategy.enabled") : "§c" + LanguageManager.get("hud.strategy.disabled"), 3000L);
                return;
            }

            rowY += rowH;
            // The mode header hit box also relies on the dropdown geometry drawTabContent recorded
            // while drawing tab 2.
            if (isHovered(mouseX, mouseY, dropdownX, dropdownY, dropdownW, 20)) {
                isDropdownOpen = !isDropdownOpen; return;
            }

            rowY += rowH;
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                ModConfig.INSTANCE.forceStrategyHud = !ModConfig.INSTANCE.forceStrategyHud;
                ModConfig.save(); return;
            }

            rowY += rowH;
            // Button widths follow the translated labels, so they are measured here exactly as the
            // draw code measures them.
            int reloadTextW = customFont.getStringWidth(LanguageManager.get("gui.general.reload_files"));
            int reloadW = reloadTextW + 16;
            int reloadX = contentX + contentW - 12 - reloadW;

            int openTextW = customFont.getStringWidth(LanguageManager.get("gui.general.open_folder"));
            int openW = openTextW + 16;
            int openX = reloadX - 8 - openW;

            if (isHovered(mouseX, mouseY, reloadX, rowY + 11, reloadW, 20)) {
                // Calls StrategyManager.loadStrategies and confirms with a toast.
                StrategyManager.loadStrategies();
                if (this.field_146297_k.field_71439_g != null)
                    ToastManager.INSTANCE.addToast("§a" + LanguageManager.get("gui.toast.strategies_reloaded"), 5000L);
                return;
            }
            if (isHovered(mouseX, mouseY, openX, rowY + 11, openW, 20)) {
                // Opens the folder named after the selected map inside
                // StrategyManager.getStrategiesDir(); any exception, such as a missing folder or
                // no desktop support, produces an error toast instead.
                try { Desktop.getDesktop().open(new File(StrategyManager.getStrategiesDir(), selectedStrategyMap)); }
                catch (Exception e) { if (this.field_146297_k.field_71439_g != null) ToastManager.INSTANCE.addToast("§c" + LanguageManager.get("gui.toast.open_folder_error"), 5000L); }
                return;
            }

        } else if (selectedTab == 3) {
            // The win chance and session toggles flip state without a toast, unlike the stats and
            // strategy toggles.
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                HudRenderListener.INSTANCE.winChanceHud.setEnabled(!HudRenderListener.INSTANCE.winChanceHud.isEnabled());
                return;
            }
        } else if (selectedTab == 4) {
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18)) {
                HudRenderListener.INSTANCE.sessionHud.setEnabled(!HudRenderListener.INSTANCE.sessionHud.isEnabled());
                return;
            }
            rowY += rowH;
            // The reset button is 90 wide, right-aligned on the second card; it resets
            // SessionTracker and confirms with a toast.
            if (isHovered(mouseX, mouseY, contentX + contentW - 12 - 90, rowY + 11, 90, 20)) {
                SessionTracker.get().reset();
                if (this.field_146297_k.field_71439_g != null)
                    ToastManager.INSTANCE.addToast("§a" + LanguageManager.get("gui.toast.session_reset"), 5000L);
                return;
            }
        }

        // apiKeyField is only shown on tab 0, so only there can a click focus it.
        if (selectedTab == 0 && this.apiKeyField != null) this.apiKeyField.func_146192_a(mouseX, mouseY, mouseButton);

        // On the bug report page a click may focus bugField1, remove an attachment, attach a
        // screenshot or submit.
        if (selectedTab == 7) {
            if (this.bugField1 != null) this.bugField1.func_146192_a(mouseX, mouseY, mouseButton);

            // Attachments live in ModConfig.attachedImagePath as one comma-joined string of
            // absolute paths; the empty check is needed because splitting an empty string yields
            // one empty entry.
            String[] attachedPaths = ModConfig.INSTANCE.attachedImagePath.isEmpty() ? new String[0] : ModConfig.INSTANCE.attachedImagePath.split(",");

            if (attachedPaths.length > 0) {
                int previewY = contentY + 5 + 75;
                int imgX = contentX + 64;

                // Each card is 110 pixels right of the previous, and its remove button is a 24 by
                // 24 box over the card's top-right corner at imgX + 84, previewY + 37. Removing
                // entry i rewrites the joined string without it.
                for (int i = 0; i < attachedPaths.length; i++) {
                    if (isHovered(mouseX, mouseY, imgX + 100 - 16, previewY + 45 - 8, 24, 24)) {
                        List<String> pathsList = new ArrayList<>(Arrays.asList(attachedPaths));
                        pathsList.remove(i);
                        ModConfig.INSTANCE.attachedImagePath = String.join(",", pathsList);
                        return;
                    }
                    imgX += 110;
                }
            }

            int chatBarY = contentY + 5 + 190;
            int attachX = contentX + 20;
            int attachY = chatBarY + 6;

            // The + button attaches the newest .png in the screenshots folder under field_71412_D
            // if it was modified no earlier than 5 seconds before the screen opened, is not
            // already attached, and fewer than 3 are attached. Each outcome has its own toast, and
            // a missing folder ends silently.
            if (isHovered(mouseX, mouseY, attachX, attachY, 20, 20)) {
                File screenshotsDir = new File(this.field_146297_k.field_71412_D, "screenshots");
                if (screenshotsDir.exists() && screenshotsDir.isDirectory()) {
                    File[] files = screenshotsDir.listFiles((dir, name) -> name.endsWith(".png"));
                    if (files != null && files.length > 0) {
                        // Sorted newest first by modification time, so files[0] is the latest
                        // screenshot.
                        Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
                        long latestMod = files[0].lastModified();
                        // If the screen opened at time T, a screenshot saved at T - 3000 ms
                        // counts, while one saved at T - 6000 ms gives the no recent screenshot
                        // toast.
                        if (latestMod > openTime - 5000) {
                            String newPath = files[0].getAbsolutePath();
                            String[] currentPaths = ModConfig.INSTANCE.attachedImagePath.isEmpty() ? new String[0] : ModConfig.INSTANCE.attachedImagePath.split(",");

                            if (!Arrays.asList(currentPaths).contains(newPath)) {
                                if (currentPaths.length < 3) {
                                    if (ModConfig.INSTANCE.attachedImagePath.isEmpty()) ModConfig.INSTANCE.attachedImagePath = newPath;
                                    else ModConfig.INSTANCE.attachedImagePath += "," + newPath;
                                    if (this.field_146297_k.field_71439_g != null) ToastManager.INSTANCE.addToast("§aScreenshot attached!", 3000L);
                                } else {
                                    if (this.field_146297_k.field_71439_g != null) ToastManager.INSTANCE.addToast("§cMax screenshots reached (3).", 3000L);
                                }
                            } else {
                                if (this.field_146297_k.field_71439_g != null) ToastManager.INSTANCE.addToast("§cScreenshot already attached.", 3000L);
                            }
                        } else {
                            if (this.field_146297_k.field_71439_g != null) ToastManager.INSTANCE.addToast("§eNo recent screenshot taken.", 3000L);
                        }
                    } else {
                        if (this.field_146297_k.field_71439_g != null) ToastManager.INSTANCE.addToast("§cNo screenshots found.", 3000L);
                    }
                }
                return;
            }

            int submitX = contentX + contentW - 40;
            int submitY = chatBarY + 6;
            // The submit button matches the 20 by 20 circle drawn at contentX + contentW - 40.
            if (isHovered(mouseX, mouseY, submitX, submitY, 20, 20)) {
                submitBugReport();
                return;
            }
        }

        // Both sub-pages of tab 0 share a back link at contentX + 12, contentY + 5, 60 by 20;
        // going back slides tab 0 in from the left with contentOffsetX = -400. The presence
        // preview returns to tab 5 the same way.
        if ((selectedTab == 6 || selectedTab == 7) && isHovered(mouseX, mouseY, contentX + 12, contentY + 5, 60, 20)) {
            previousTab = selectedTab;
            selectedTab = 0;
            contentOffsetX = -400f;
            return;
        } else if (selectedTab == 8 && isHovered(mouseX, mouseY, contentX + 12, contentY + 5, 60, 20)) {
            previousTab = selectedTab;
            selectedTab = 5;
            contentOffsetX = -400f;
            return;
        } else if (selectedTab == 6) {
            // These steps retrace the credits layout in drawTabContent so the hit boxes land on
            // the two resource lines: contentY + 45, then +20, +25, +25, +20, +25, +20, reaching
            // contentY + 180, the y the draw code reaches; the second line is 15 lower. Spacing
            // changes in the credits text must be repeated here.
            int y = contentY + 5 + 40;
            y += 20;
            y += 25; y += 25; y += 20; y += 25; y += 20;

            // The hit box is as wide as the measured text and 15 tall; the link opens in the
            // desktop browser and failures are ignored.
            if (isHovered(mouseX, mouseY, contentX + 20, y, customFont.getStringWidth("- AuthorOne / zombies-utils_1.8.9"), 15)) {
                try { Desktop.getDesktop().browse(new URI("https://git.example/zombies/zombies-utils_1.8.9")); } catch (Exception ignored) {}
                return;
            }
            y += 15;
            if (isHovered(mouseX, mouseY, contentX + 20, y, customFont.getStringWidth("- AuthorTwo / ShowSpawnTime"), 15)) {
                try { Desktop.getDesktop().browse(new URI("https://code.example/ShowSpawnTime")); } catch (Exception ignored) {}
                return;
            }
        }

        if (selectedTab == 0 && isHovered(mouseX, mouseY, contentX, guiY + guiH - 24, 60, 16)) {
            previousTab = selectedTab;
            selectedTab = 6;
            contentOffsetX = 400f;
            return;
        }

        int reportWidth = customFont.getStringWidth("Report Bugs");
        if (selectedTab == 0 && isHovered(mouseX, mouseY, contentX + contentW - reportWidth, guiY + guiH - 24, reportWidth, 16)) {
            previousTab = selectedTab;
            selectedTab = 7;
            contentOffsetX = 400f;
            return;
        }

        // Unhandled left clicks go to super with the logical coordinates multiplied back by
        // globalScale, which can be a pixel off the original after the integer rounding.
        super.func_73864_a((int)(mouseX * globalScale), (int)(mouseY * globalScale), mouseButton);
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        super.func_146286_b(mouseX, mouseY, state);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // While capturing, Escape cancels and leaves the binding unchanged. Backspace stores
        // KEY_NONE, which leaves the action unbound. Any other key becomes the new
        // binding, and capture always ends.
        if (listeningForKeybind != -1) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                listeningForKeybind = -1;
                return;
            }
            // With openConfig being captured, Backspace stores KEY_NONE on KeyHandler.openConfig,
            // while any other key such as F stores that key's code.
            int code = keyCode == Keyboard.KEY_BACK ? Keyboard.KEY_NONE : keyCode;
            if (listeningForKeybind == 0) {
                KeyHandler.openConfig.func_151462_b(code);
                KeyBinding.func_74510_a(code, false);
            } else if (listeningForKeybind == 1) {
                KeyHandler.whisperStats.func_151462_b(code);
                KeyBinding.func_74510_a(code, false);
            }
            KeyBinding.func_74508_b();
            this.field_146297_k.field_71474_y.func_74303_b();
            listeningForKeybind = -1;
            return;
        }

        // Escape starts the 250 ms fade instead of closing at once; a second Escape during the
        // fade is ignored and nextGuiScreen is left as it is.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            if (!this.isClosing) { this.isClosing = true; this.closeTime = System.currentTimeMillis(); }
            return;
        }

        // While func_146206_l holds for apiKeyField it receives the key, and each keystroke clears
        // the invalid flag and saves the text straight into ModConfig.apiKey, whereas Apply goes
        // through ZombiesConfig.setApiKey.
        if (this.apiKeyField != null && this.apiKeyField.func_146206_l()) {
            this.apiKeyField.func_146201_a(typedChar, keyCode);
            HypixelAPI.isApiKeyInvalid = false;
            ModConfig.INSTANCE.apiKey = this.apiKeyField.func_146179_b();
            ModConfig.save(); return;
        }

        // bugField1 takes keys only on the bug report page.
        if (selectedTab == 7 && this.bugField1 != null && this.bugField1.func_146206_l()) {
            // Enter submits the report instead of being typed.
            if (keyCode == Keyboard.KEY_RETURN) { submitBugReport(); return; }
            this.bugField1.func_146201_a(typedChar, keyCode);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    /**
     * Sends the trimmed report with the current attachment string from a new thread, so the screen
     * keeps drawing during the upload, and the boolean from DiscordWebhookHelper.sendBugReport
     * decides the outcome. The result is handed to field_146297_k.func_152344_a rather than
     * handled on the worker. A blank report only shows a toast.
     */
    private void submitBugReport() {
        if (this.bugField1 == null) return;
        String report = this.bugField1.func_146179_b().trim();
        if (report.isEmpty()) {
            if (this.field_146297_k.field_71439_g != null)
                ToastManager.INSTANCE.addToast("§cReport is empty!", 3000L);
            return;
        }
        // The attachment string is read before the thread starts, so attachments added or removed
        // afterwards do not change what is sent.
        final String imagePaths = ModConfig.INSTANCE.attachedImagePath;

        new Thread(() -> {
            boolean success = DiscordWebhookHelper.sendBugReport(report, imagePaths);
            // On success the field, draft and attachments are cleared and ModConfig saved; on
            // failure everything is kept so the report can be sent again.
            this.field_146297_k.func_152344_a(() -> {
                if (success) {
                    if (this.field_146297_k.field_71439_g != null)
                        ToastManager.INSTANCE.addToast("§aTicket Submitted Successfully!", 4000L);
                    this.bugField1.func_146180_a("");
                    ModConfig.INSTANCE.bugReportDraft1 = "";
                    ModConfig.INSTANCE.attachedImagePath = "";
                    ModConfig.save();
                } else {
                    if (this.field_146297_k.field_71439_g != null)
                        ToastManager.INSTANCE.addToast("§cFailed to submit ticket.", 4000L);
                }
            });
        }).start();
    }

    /**
     * A key bound to a mouse button in the controls menu has a negative code (button - 100), which
     * Keyboard has no name for.
     */
    private static String keyName(int code) {
        // For example, -100 shows as Button 1 and -99 as Button 2.
        return code < 0 ? "Button " + (code + 101) : Keyboard.getKeyName(code);
    }

    /**
     * Edges are inclusive, so a box of width w spans w + 1 pixels: x 10 and w 20 accept 10 through
     * 30.
     */
    private boolean isHovered(int mouseX, int mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * The wheel scrolls whichever dropdown is open by one row per event, only the sign of the
     * delta counting, clamped to 0 through size - 4; 6 modes allow scroll 0 to 2, and 4 or fewer
     * leave maxScroll at 0.
     */
    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        if (isDropdownOpen && selectedTab == 2) {
            int dWheel = Mouse.getEventDWheel();
            if (dWheel != 0) {
                int maxScroll = Math.max(0, StrategyManager.getAvailableModes(selectedStrategyMap).size() - 4);
                if (dWheel > 0) dropdownScroll = Math.max(0, dropdownScroll - 1);
                else if (dWheel < 0) dropdownScroll = Math.min(maxScroll, dropdownScroll + 1);
            }
        }
        if (isLangDropdownOpen && selectedTab == 0) {
            int dWheel = Mouse.getEventDWheel();
            if (dWheel != 0) {
                int maxScroll = Math.max(0, validLangIndices.size() - 4);
                if (dWheel > 0) langDropdownScroll = Math.max(0, langDropdownScroll - 1);
                else if (dWheel < 0) langDropdownScroll = Math.min(maxScroll, langDropdownScroll + 1);
            }
        }
    }

    /**
     * Draws one tab's content shifted by offsetX/offsetY inside its own matrix push. As a side
     * effect it stores the dropdown geometry used by the input handlers.
     */
    private void drawTabContent(int renderTab, int effMouseX, int effMouseY, int contentX, int contentY, int contentW, int rowH, float globalScale, int scale, float offsetX, float offsetY) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(offsetX, offsetY, 0f);

        // Every card's controls are placed relative to rowY, which starts at contentY + 5 and
        // moves down by rowH per card.
        int rowY = contentY + 5;

        // Credits page: a back link, a 200 tall card and fixed lines at 20 or 25 pixel steps; the
        // two resource lines at the end are the click targets that func_73864_a recomputes with
        // the same steps.
        if (renderTab == 6) {
            boolean backHover = isHovered(effMouseX, effMouseY, contentX + 12, contentY + 5, 60, 20);
            customFont.drawStringWithShadow(backHover ? "§f" + LanguageManager.get("gui.credits.back") : "§7" + LanguageManager.get("gui.credits.back"), contentX + 12, contentY + 5, 0xFFFFFF);

            rowY += 25;
            RenderUtils.drawRoundedRect(contentX, rowY, contentW, 200, 8f, 0xFF141414);
            customFont.drawStringWithShadow("§a§l" + LanguageManager.get("gui.credits.title"), contentX + 12, rowY + 15, 0xFFFFFF);

            int y = rowY + 40;
            customFont.drawStringWithShadow("§e§lDevelopers & Contributors", contentX + 12, y, 0xFFFFFF); y += 20;
            customFont.drawStringWithShadow("§7- DevMain §f(Creator)", contentX + 20, y, 0xFFFFFF); y += 25;
            customFont.drawStringWithShadow("§b§lTranslators", contentX + 12, y, 0xFFFFFF); y += 20;
            customFont.drawStringWithShadow("§7- TranslatorEs §f(ES)", contentX + 20, y, 0xFFFFFF); y += 25;
            customFont.drawStringWithShadow("§d§lSpecial Thanks & Resources", contentX + 12, y, 0xFFFFFF); y += 20;

            boolean hoverStachel = isHovered(effMouseX, effMouseY, contentX + 20, y, customFont.getStringWidth("- AuthorOne / zombies-utils_1.8.9"), 15);
            customFont.drawStringWithShadow(hoverStachel ? "§3- AuthorOne / zombies-utils_1.8.9" : "§7- AuthorOne / zombies-utils_1.8.9", contentX + 20, y, 0xFFFFFF);
            y += 15;

            boolean hoverSeo = isHovered(effMouseX, effMouseY, contentX + 20, y, customFont.getStringWidth("- AuthorTwo / ShowSpawnTime"), 15);
            customFont.drawStringWithShadow(hoverSeo ? "§3- AuthorTwo / ShowSpawnTime" : "§7- AuthorTwo / ShowSpawnTime", contentX + 20, y, 0xFFFFFF);

        } else if (renderTab == 7) {
            // Report page: a header, a 150 tall preview card at rowY + 75 with the player's head
            // or the logo, name, current time, draft text and attachment cards, then the input bar
            // at rowY + 190.
            boolean backHover = isHovered(effMouseX, effMouseY, contentX + 12, contentY + 5, 60, 20);
            customFont.drawStringWithShadow(backHover ? "§f" + LanguageManager.get("gui.report.back") : "§7" + LanguageManager.get("gui.report.back"), contentX + 12, contentY + 5, 0xFFFFFF);
            customFont.drawStringWithShadow("§c§l" + LanguageManager.get("gui.report.title"), contentX + 12, rowY + 30, 0xFFFFFF);
            customFont.drawStringWithShadow("§7" + LanguageManager.get("gui.report.desc1"), contentX + 12, rowY + 45, 0xFFFFFF);
            customFont.drawStringWithShadow("§7" + LanguageManager.get("gui.report.desc2"), contentX + 12, rowY + 57, 0xFFFFFF);

            int previewY = rowY + 75;
            RenderUtils.drawRoundedRect(contentX + 12, previewY, contentW - 24, 150, 8f, 0xFF141414);

            // The player head is drawn only while field_71439_g is non-null; otherwise the logo
            // takes its place.
            if (this.field_146297_k.field_71439_g != null) {
                RenderUtils.drawRoundedHead(this.field_146297_k.field_71439_g.func_110306_p(), contentX + 24, previewY + 12, 32, 32, 16f);
            } else {
                RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "logo.jpg"), contentX + 24, previewY + 12, 32, 32, 16f);
            }

            String playerName = this.field_146297_k.func_110432_I().func_111285_a();
            // The time is formatted every frame with the pattern MMM d, yyyy h:mm a in the default
            // locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
            String currentTime = sdf.format(new Date());
            customFont.drawStringWithShadow("§f" + playerName, contentX + 64, previewY + 12, 0xFFFFFF);
            customFont.drawStringWithShadow("§7" + currentTime, contentX + 64 + customFont.getStringWidth(playerName) + 10, previewY + 12, 0xFFFFFF);

            // The preview shows the field's full text without clipping, or a grey hint while it is
            // empty.
            String draftText = (this.bugField1 != null && !this.bugField1.func_146179_b().isEmpty()) ? this.bugField1.func_146179_b() : "§7(Type your bug report below...)";
            customFont.drawStringWithShadow(draftText, contentX + 64, previewY + 30, 0xFFFFFF);

            String[] attachedPaths = ModConfig.INSTANCE.attachedImagePath.isEmpty() ? new String[0] : ModConfig.INSTANCE.attachedImagePath.split(",");

            if (attachedPaths.length > 0) {
                int imgX = contentX + 64;
                for (int i = 0; i < attachedPaths.length; i++) {
                    RenderUtils.drawRoundedRect(imgX, previewY + 45, 100, 70, 8f, 0xFF1F1F1F);
                    // Each IMG n label is centred on its 100 pixel card by measuring the text
                    // without colour codes.
                    customFont.drawStringWithShadow("§8§lIMG " + (i + 1), imgX + (100 - customFont.getStringWidth("IMG " + (i + 1))) / 2, previewY + 45 + 30, 0xFFFFFF);

                    int xBtnX = imgX + 100 - 16;
                    int xBtnY = previewY + 45 - 8;
                    boolean xHover = isHovered(effMouseX, effMouseY, xBtnX, xBtnY, 24, 24);
                    RenderUtils.drawCircle(xBtnX + 12, xBtnY + 12, 8f, xHover ? 0xFFEF4444 : 0xFFDC2626);
                    customFont.drawStringWithShadow("§fx", xBtnX + 9, xBtnY + 5, 0xFFFFFF);

                    imgX += 110;
                }
            }

            int chatBarY = rowY + 190;
            RenderUtils.drawRoundedRect(contentX + 12, chatBarY, contentW - 24, 32, 16f, 0xFF1F1F1F);

            int attachX = contentX + 20;
            int attachY = chatBarY + 6;
            boolean attachHover = isHovered(effMouseX, effMouseY, attachX, attachY, 20, 20);
            int attachColor = RenderUtils.getHoverColor("zc_attach", attachHover, 0xFF3B82F6, 0xFF60A5FA, 0.15f);
            RenderUtils.drawRoundedRect(attachX, attachY, 20, 20, 10f, attachColor);
            customFont.drawStringWithShadow("§f+", attachX + 6, attachY + 6, 0xFFFFFF);

            // bugField1 is moved into the input bar every frame before it draws, at contentX + 45
            // and contentW - 90 wide to leave room for the + and > buttons; func_73864_a passes
            // clicks to it using the position set here last.
            if (this.bugField1 != null) {
                this.bugField1.field_146209_f = contentX + 45;
                this.bugField1.field_146218_h = contentW - 90;
                this.bugField1.field_146210_g = chatBarY + 6;
                this.bugField1.func_146194_f();
            }

            // The submit circle sits 40 pixels in from the content's right edge, as in the click
            // handler.
            int submitX = contentX + contentW - 40;
            int submitY = chatBarY + 6;
            boolean submitHover = isHovered(effMouseX, effMouseY, submitX, submitY, 20, 20);
            int submitColor = RenderUtils.getHoverColor("zc_submit", submitHover, 0xFF16A34A, 0xFF22C55E, 0.15f);
            RenderUtils.drawRoundedRect(submitX, submitY, 20, 20, 10f, submitColor);
            customFont.drawStringWithShadow("§f>", submitX + 7, submitY + 6, 0xFFFFFF);

        } else {
            if (renderTab == 0) {
                // Tab 0: the API key card with its field, Apply and Delete, then the language card
                // with its dropdown header and help line.
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.api_key"), contentX + 12, rowY + 15, 0xFFFFFF);
                if (this.apiKeyField != null) {
                    // apiKeyField is repositioned every frame to rowY + 12 and 140 wide,
                    // overriding where it was created.
                    this.apiKeyField.field_146210_g = rowY + 12; this.apiKeyField.field_146209_f = contentX + 110; this.apiKeyField.field_146218_h = 140;
                    this.apiKeyField.func_146194_f();
                }
                int delX = contentX + contentW - 12 - 50;
                int applyX = delX - 8 - 50;
                boolean applyHover = isHovered(effMouseX, effMouseY, applyX, rowY + 11, 50, 20);
                int applyColor = RenderUtils.getHoverColor("zc_apply", applyHover, 0xFF16A34A, 0xFF22C55E, 0.15f);
                RenderUtils.drawRoundedRect(applyX, rowY + 11, 50, 20, 4f, applyColor);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.apply"), applyX + 11, rowY + 17, 0xFFFFFF);
                boolean delHover = isHovered(effMouseX, effMouseY, delX, rowY + 11, 50, 20);
                int delColor = RenderUtils.getHoverColor("zc_del", delHover, 0xFFDC2626, 0xFFEF4444, 0.15f);
                RenderUtils.drawRoundedRect(delX, rowY + 11, 50, 20, 4f, delColor);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.delete"), delX + 8, rowY + 17, 0xFFFFFF);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.language"), contentX + 12, rowY + 15, 0xFFFFFF);
                String[] langs = LanguageManager.LANG_NAMES;
                String[] flags = LanguageManager.LANG_FLAGS;
                int currentLangIndex = ModConfig.INSTANCE.language;
                // An out-of-range language index falls back to 0 for display only; the config
                // value is left unchanged.
                if (currentLangIndex < 0 || currentLangIndex >= langs.length) currentLangIndex = 0;
                String currentLangText = langs[currentLangIndex];
                boolean hasFlag = !flags[currentLangIndex].isEmpty();

                int dropTextW = customFont.getStringWidth(currentLangText);
                // The header fits the current language: 25 for a flag, the name width, and 30 for
                // padding and arrow; a 60 pixel name with a flag gives 115, right-aligned 12
                // pixels inside the card.
                dropdownW = (hasFlag ? 25 : 0) + dropTextW + 30;
                dropdownX = contentX + contentW - 12 - dropdownW;
                // These stored values are what the click handler and the list drawn in
                // func_73863_a use.
                dropdownY = rowY + 11;

                boolean langHover = isHovered(effMouseX, effMouseY, dropdownX, dropdownY, dropdownW, 20);
                int langColor = RenderUtils.getHoverColor("zc_lang", langHover, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                RenderUtils.drawRoundedRect(dropdownX, dropdownY, dropdownW, 20, 4f, langColor);

                GlStateManager.func_179131_c(1f, 1f, 1f, RenderUtils.globalAlphaMultiplier);

                int textX = dropdownX + 8;
                if (hasFlag) {
                    RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "flags/" + flags[currentLangIndex]), dropdownX + 5, dropdownY + 2, 20, 15, 2f);
                    textX += 22;
                }
                customFont.drawStringWithShadow("§f" + currentLangText, textX, dropdownY + 6, 0xFFFFFF);

                // The arrow sits 15 pixels in from the header's right edge and flips with
                // isLangDropdownOpen.
                drawDropdownArrow("zc_lang", dropdownX + dropdownW - 15, dropdownY + 10, isLangDropdownOpen);

                customFont.drawStringWithShadow("§7" + LanguageManager.get("gui.general.lang_missing") + " §a" + LanguageManager.get("gui.general.lang_help"), contentX + 12, rowY + 48, 0xFFFFFF);
                rowY += rowH + 20;

            } else if (renderTab == 5) {
                // Tab 5: presence toggle and preview button, blur, solid theme, and two key
                // binding buttons, each on its own 50 pixel row.
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.enable_rpc"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean rpcState = ModConfig.INSTANCE.discordRpcEnabled;
                boolean rpcHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_rpc", contentX + contentW - 12 - 38, rowY + 12, 38, 18, rpcState, rpcHover);
                int previewW = customFont.getStringWidth("Preview RPC") + 16;
                int previewX = contentX + contentW - 12 - 38 - 10 - previewW;
                boolean previewHover = isHovered(effMouseX, effMouseY, previewX, rowY + 11, previewW, 20);
                int previewColor = RenderUtils.getHoverColor("zc_rpcprev", previewHover, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                RenderUtils.drawRoundedRect(previewX, rowY + 11, previewW, 20, 4f, previewColor);
                customFont.drawStringWithShadow("§fPreview RPC", previewX + 8, rowY + 17, 0xFFFFFF);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.blur"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean blurState = ModConfig.INSTANCE.blurBackground;
                boolean blurHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_blur", contentX + contentW - 12 - 38, rowY + 12, 38, 18, blurState, blurHover);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§fThemes (Solid Design)", contentX + 12, rowY + 15, 0xFFFFFF);
                boolean solidState = ZombiesConfig.INSTANCE.isSolidTheme();
                boolean solidHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_solidtheme", contentX + contentW - 12 - 38, rowY + 12, 38, 18, solidState, solidHover);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.keybind_menu"), contentX + 12, rowY + 15, 0xFFFFFF);
                int kbW = 100;
                int kbX = contentX + contentW - 12 - kbW;
                boolean kbHover1 = isHovered(effMouseX, effMouseY, kbX, rowY + 11, kbW, 20);
                int kbColor1 = RenderUtils.getHoverColor("zc_kb1", kbHover1, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                RenderUtils.drawRoundedRect(kbX, rowY + 11, kbW, 20, 4f, kbColor1);
                // While this binding is being captured the button shows a prompt instead of the
                // key name.
                String keyName1 = (listeningForKeybind == 0) ? "§e> ? <" : "§f" + keyName(KeyHandler.openConfig.func_151463_i());
                customFont.drawStringWithShadow(keyName1, kbX + (kbW - customFont.getStringWidth(keyName1)) / 2, rowY + 17, 0xFFFFFF);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.keybind_whisper"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean kbHover2 = isHovered(effMouseX, effMouseY, kbX, rowY + 11, kbW, 20);
                int kbColor2 = RenderUtils.getHoverColor("zc_kb2", kbHover2, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                RenderUtils.drawRoundedRect(kbX, rowY + 11, kbW, 20, 4f, kbColor2);
                String keyName2 = (listeningForKeybind == 1) ? "§e> ? <" : "§f" + keyName(KeyHandler.whisperStats.func_151463_i());
                customFont.drawStringWithShadow(keyName2, kbX + (kbW - customFont.getStringWidth(keyName2)) / 2, rowY + 17, 0xFFFFFF);

            } else if (renderTab == 1) {
                // Tab 1: the stats HUD toggle, then a preview card of translated labels 12 pixels
                // apart.
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.enable_stats"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean state = HudRenderListener.INSTANCE.statsHud.isEnabled();
                boolean toggleHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_stats", contentX + contentW - 12 - 38, rowY + 12, 38, 18, state, toggleHover);

                rowY += 60;
                customFont.drawStringWithShadow("§a§l" + LanguageManager.get("gui.general.stats_preview"), contentX + 12, rowY, 0xFFFFFF);
                int previewY = rowY + 20;
                RenderUtils.drawRoundedRect(contentX + 12, previewY, contentW - 24, 75, 4f, 0xFF050505);
                customFont.drawStringWithShadow("§a§l" + LanguageManager.get("gui.general.session"), contentX + 20, previewY + 8, 0xFFFFFF);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.session_games"), contentX + 20, previewY + 20, 0xFFFFFF);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.session_kills"), contentX + 20, previewY + 32, 0xFFFFFF);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.session_deaths"), contentX + 20, previewY + 44, 0xFFFFFF);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.session_accuracy"), contentX + 20, previewY + 56, 0xFFFFFF);

            } else if (renderTab == 2) {
                // Four fixed maps with matching icon files; the spacing is repeated in
                // func_73864_a.
                String[] maps = {"Dead End", "Bad Blood", "Alien Arcadium", "Prison"};
                String[] icons = {"de.png", "bb.png", "aa.png", "prison.png"};
                int mapBtnW = 24;
                int mapGap = 36;
                int totalW = (maps.length * mapBtnW) + ((maps.length - 1) * mapGap);
                int mapX = contentX + (contentW / 2) - (totalW / 2);

                for (int i = 0; i < maps.length; i++) {
                    boolean isSelected = maps[i].equalsIgnoreCase(selectedStrategyMap);
                    boolean mapHover = isHovered(effMouseX, effMouseY, mapX, rowY + 9, mapBtnW, 24);
                    // The selected map is green whatever the hover state; the others animate
                    // between two greys.
                    int mapColor = isSelected ? 0xFF22C55E : RenderUtils.getHoverColor("zc_map_" + i, mapHover, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                    RenderUtils.drawRoundedRect(mapX, rowY + 9, mapBtnW, 24, 4f, mapColor);
                    RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "games/" + icons[i]), mapX + 4, rowY + 13, 16, 16, 2f);
                    int textW = customFont.getStringWidth(maps[i]);
                    // The name is centred under its 24 pixel button and may be wider than it.
                    customFont.drawStringWithShadow(isSelected ? "§a" + maps[i] : "§7" + maps[i], mapX + mapBtnW / 2 - textW / 2, rowY + 9 + 24 + 4, 0xFFFFFF);
                    mapX += mapBtnW + mapGap;
                }

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.enable_strategy"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean state = HudRenderListener.INSTANCE.strategyHud.isEnabled();
                boolean toggleHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_strat", contentX + contentW - 12 - 38, rowY + 12, 38, 18, state, toggleHover);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.strategy_mode"), contentX + 12, rowY + 15, 0xFFFFFF);

                // The header shows the mode stored for this map, which is not checked against the
                // available list.
                String currentMode = ZombiesConfig.INSTANCE.getStrategyMode(selectedStrategyMap);
                int maxModeW = 0;
                for (String mode : StrategyManager.getAvailableModes(selectedStrategyMap)) {
                    int w = customFont.getStringWidth(mode); if (w > maxModeW) maxModeW = w;
                }
                // The width is at least 120, otherwise the widest mode plus 38: a 100 pixel mode
                // gives 138.
                dropdownW = Math.max(120, 8 + maxModeW + 30);
                dropdownX = contentX + contentW - 12 - dropdownW;
                dropdownY = rowY + 11;
                boolean headerHover = isHovered(effMouseX, effMouseY, dropdownX, dropdownY, dropdownW, 20);
                int headerColor = RenderUtils.getHoverColor("zc_stratmode", headerHover, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                RenderUtils.drawRoundedRect(dropdownX, dropdownY, dropdownW, 20, 4f, headerColor);
                customFont.drawStringWithShadow("§f" + currentMode, dropdownX + 8, dropdownY + 6, 0xFFFFFF);

                drawDropdownArrow("zc_stratmode", dropdownX + dropdownW - 15, dropdownY + 10, isDropdownOpen);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.force_guide"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean forceState = ModConfig.INSTANCE.forceStrategyHud;
                boolean forceHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_force", contentX + contentW - 12 - 38, rowY + 12, 38, 18, forceState, forceHover);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.custom_strategies"), contentX + 12, rowY + 15, 0xFFFFFF);

                int reloadTextW = customFont.getStringWidth(LanguageManager.get("gui.general.reload_files"));
                int reloadW = reloadTextW + 16;
                int reloadX = contentX + contentW - 12 - reloadW;
                boolean reloadHover = isHovered(effMouseX, effMouseY, reloadX, rowY + 11, reloadW, 20);
                int reloadColor = RenderUtils.getHoverColor("zc_reload", reloadHover, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
                RenderUtils.drawRoundedRect(reloadX, rowY + 11, reloadW, 20, 4f, reloadColor);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.reload_files"), reloadX + 8, rowY + 17, 0xFFFFFF);

                int openTextW = customFont.getStringWidth(LanguageManager.get("gui.general.open_folder"));
                int openW = openTextW + 16;
                int openX = reloadX - 8 - openW;
                boolean openHover = isHovered(effMouseX, effMouseY, openX, rowY + 11, openW, 20);
                int openColor = RenderUtils.getHoverColor("zc_open", openHover, 0xFF16A34A, 0xFF22C55E, 0.15f);
                RenderUtils.drawRoundedRect(openX, rowY + 11, openW, 20, 4f, openColor);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.open_folder"), openX + 8, rowY + 17, 0xFFFFFF);

                rowY += rowH;
                String note = LanguageManager.get("gui.general.strategy_note");
                // The note is drawn at 0.8 scale, so the wrap width is divided by 0.8: (389 - 24)
                // / 0.8 = 456 units, which is 365 pixels on screen; lines are 12 units, 9.6
                // pixels, apart.
                int maxWidth = (int)((contentW - 24) / 0.8f);
                String currentLine = "";
                float lineY = 0f;

                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(contentX + 12, rowY + 10, 0f);
                GlStateManager.func_179152_a(0.8f, 0.8f, 1f);

                // Greedy wrap on single spaces: a word joins the current line unless the line plus
                // the word would exceed maxWidth, in which case the line is drawn and the word
                // starts the next one. A word wider than maxWidth is never broken, and if the
                // first word is too wide an empty line is drawn first.
                for (String word : note.split(" ")) {
                    if (customFont.getStringWidth(currentLine + word) > maxWidth) {
                        customFont.drawStringWithShadow("§7" + currentLine, 0.0, lineY, 0xFFFFFF);
                        lineY += 12f; currentLine = word + " ";
                    } else { currentLine += word + " "; }
                }
                if (!currentLine.isEmpty()) customFont.drawStringWithShadow("§7" + currentLine, 0.0, lineY, 0xFFFFFF);
                GlStateManager.func_179121_F();

            } else if (renderTab == 3) {
                // Tab 3: the win chance HUD toggle and a fixed preview card 300 wide.
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.enable_win"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean state = HudRenderListener.INSTANCE.winChanceHud.isEnabled();
                boolean toggleHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_win", contentX + contentW - 12 - 38, rowY + 12, 38, 18, state, toggleHover);

                rowY += 60;
                customFont.drawStringWithShadow("§a§lWin Chance Preview", contentX + 12, rowY, 0xFFFFFF);
                int previewY = rowY + 25;
                RenderUtils.drawRoundedRect(contentX + 12, previewY, 300, 80, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§a§lWIN CHANCE", contentX + 24, previewY + 15, 0xFFFFFF);
                customFont.drawStringWithShadow("§fCurrent Probability: §a87%", contentX + 24, previewY + 36, 0xFFFFFF);
                customFont.drawStringWithShadow("§7Based on: 4 Players, Round 12", contentX + 24, previewY + 56, 0xFFFFFF);

            } else if (renderTab == 4) {
                // Tab 4: the session HUD toggle and the reset row.
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.enable_session"), contentX + 12, rowY + 15, 0xFFFFFF);
                boolean state = HudRenderListener.INSTANCE.sessionHud.isEnabled();
                boolean toggleHover = isHovered(effMouseX, effMouseY, contentX + contentW - 12 - 38, rowY + 12, 38, 18);
                RenderUtils.drawToggleSwitch("zc_session", contentX + contentW - 12 - 38, rowY + 12, 38, 18, state, toggleHover);

                rowY += rowH;
                RenderUtils.drawRoundedRect(contentX, rowY, contentW, 42, 8f, 0xFF141414);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.current_session"), contentX + 12, rowY + 15, 0xFFFFFF);
                int resetX = contentX + contentW - 12 - 90;
                boolean resetHover = isHovered(effMouseX, effMouseY, resetX, rowY + 11, 90, 20);
                int resetColor = RenderUtils.getHoverColor("zc_reset", resetHover, 0xFFDC2626, 0xFFEF4444, 0.15f);
                RenderUtils.drawRoundedRect(resetX, rowY + 11, 90, 20, 4f, resetColor);
                customFont.drawStringWithShadow("§f" + LanguageManager.get("gui.general.reset_data"), resetX + 10, rowY + 17, 0xFFFFFF);

            } else if (renderTab == 8) {
                // Tab 8: a back link and a fixed presence preview card 250 wide.
                boolean backHover = isHovered(effMouseX, effMouseY, contentX + 12, contentY + 5, 60, 20);
                customFont.drawStringWithShadow(backHover ? "§f< Back" : "§7< Back", contentX + 12, contentY + 5, 0xFFFFFF);

                rowY += 25;
                customFont.drawStringWithShadow("§5§lDiscord Rich Presence Preview", contentX + 12, rowY, 0xFFFFFF);
                int rpcY = rowY + 20;
                RenderUtils.drawRoundedRect(contentX + 12, rpcY, 250, 100, 8f, 0xFF18191C);
                RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "logo.jpg"), contentX + 24, rpcY + 16, 64, 64, 8f);
                customFont.drawStringWithShadow("§f§lMinecraft 1.8.9", contentX + 100, rpcY + 20, 0xFFFFFF);
                customFont.drawStringWithShadow("§fPlaying Zombies", contentX + 100, rpcY + 35, 0xFFFFFF);
                customFont.drawStringWithShadow("§fDead End - Round 30", contentX + 100, rpcY + 50, 0xFFFFFF);
                customFont.drawStringWithShadow("§fTime Elapsed: 45:12", contentX + 100, rpcY + 65, 0xFFFFFF);
            }
        }

        // The mode list is drawn inside this method, so it moves with the slide translation,
        // unlike the language list drawn by func_73863_a. Its scissor replaces the content
        // scissor, and the glDisable at the end leaves scissoring off when this method returns.
        if (renderTab == 2) {
            float dropAnim = RenderUtils.getAnimationState("zc_stratdrop", isDropdownOpen, 0.06f);
            if (dropAnim > 0f) {
                List<String> modes = StrategyManager.getAvailableModes(selectedStrategyMap);
                int maxItems = 4;
                int renderCount = Math.min(modes.size(), maxItems);
                int fullH = renderCount * 20;
                int dropH = (int)(fullH * dropAnim);

                // The scissor box is computed the same way as for the language list, revealing
                // dropH + 2 pixels below the header.
                int dropRawScissorX = (int)((dropdownX - 1) * globalScale * scale);
                int dropRawScissorY = (int)(this.field_146297_k.field_71440_d - (dropdownY + 22 + dropH + 2) * globalScale * scale);
                int dropRawScissorW = (int)((dropdownW + 2) * globalScale * scale);
                int dropRawScissorH = (int)((dropH + 2) * globalScale * scale);

                GL11.glEnable(GL11.GL_SCISSOR_TEST);
                GL11.glScissor(dropRawScissorX, dropRawScissorY, dropRawScissorW, dropRawScissorH);

                // The same three-layer frame as the language list: base fill, a border 1 pixel
                // larger on each side, inner fill.
                RenderUtils.drawRoundedRect(dropdownX, dropdownY + 22, dropdownW, fullH, 4f, 0xFF141414);
                RenderUtils.drawRoundedRect(dropdownX - 1, dropdownY + 21, dropdownW + 2, fullH + 2, 4f, 0xFF1F1F1F);
                RenderUtils.drawRoundedRect(dropdownX, dropdownY + 22, dropdownW, fullH, 4f, 0xFF0A0A0A);

                for (int i = 0; i < renderCount; i++) {
                    // Rows show modes from dropdownScroll onward, stopping early when fewer than 4
                    // remain.
                    int index = dropdownScroll + i;
                    if (index >= modes.size()) break;
                    int itemY = dropdownY + 22 + (i * 20);
                    boolean itemHover = isHovered(effMouseX, effMouseY, dropdownX, itemY, dropdownW, 20);
                    if (itemHover) RenderUtils.drawRoundedRect(dropdownX, itemY, dropdownW, 20, 4f, 0xFF1F1F1F);
                    customFont.drawStringWithShadow("§7" + modes.get(index), dropdownX + 8, itemY + 6, 0xFFFFFF);
                }

                // Same scrollbar formula as the language list: with 8 modes and dropH 80 the
                // handle is max(10, 76 × 4 / 8) = 38 tall and maxScroll is 4.
                if (modes.size() > maxItems) {
                    int scrollW = 4;
                    int scrollX = dropdownX + dropdownW - scrollW - 2;
                    int scrollY = dropdownY + 22 + 2;
                    int maxScroll = modes.size() - maxItems;
                    float scrollRatio = (float) dropdownScroll / maxScroll;
                    int handleH = Math.max(10, ((dropH - 4) * maxItems) / modes.size());
                    int handleY = scrollY + (int)(((dropH - 4) - handleH) * scrollRatio);
                    RenderUtils.drawRoundedRect(scrollX, scrollY, scrollW, dropH - 4, 2f, 0xFF0A0A0A);
                    RenderUtils.drawRoundedRect(scrollX, handleY, scrollW, handleH, 2f, 0xFF22C55E);
                }
                GL11.glDisable(GL11.GL_SCISSOR_TEST);
            }
        }

        // Pops the matrix pushed at the start, undoing this pass's slide translation.
        GlStateManager.func_179121_F();
    }
}
