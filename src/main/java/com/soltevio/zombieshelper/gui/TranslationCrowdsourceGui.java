/*
 * Runs a full-screen panel where a player translates the mod's text keys into a chosen language
 * and sends the result to a webhook. The constructor builds the key list and the language dropdown
 * labels, with a completion percent for each. func_73863_a draws the panel and works out the
 * scrollbar drag from the mouse each frame. func_73864_a repeats the same layout arithmetic to
 * hit-test clicks, so the two must keep matching coordinates. Entries typed into the shared
 * currentInput are mirrored into userTranslations, which the confirmation modal then hands to
 * submitTranslationsToDiscord on a worker thread while the close animation plays.
 */
package com.soltevio.zombieshelper.gui;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.config.ModConfig;
import com.soltevio.zombieshelper.gui.toast.ToastManager;
import com.soltevio.zombieshelper.utils.BlurUtils;
import com.soltevio.zombieshelper.utils.RenderUtils;
import com.soltevio.zombieshelper.utils.font.CFontRenderer;
import com.soltevio.zombieshelper.utils.font.FontManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Screen state lives in instance fields shared by the draw, click, key and wheel handlers;
 * userTranslations always has one slot per translationKeys entry and is reset whenever the target
 * language changes.
 */
public class TranslationCrowdsourceGui extends GuiScreen {
   private GuiScreen parentScreen;
   /**
    * Static, so it is shared by every instance; it is filled once from FontManager.regular the
    * first time func_73866_w_ runs and is used by all text drawing here.
    */
   private static CFontRenderer customFont = null;
   
   private List<String> translationKeys = new ArrayList<String>();
   /**
    * Text typed this session, parallel to translationKeys by index; an empty string means nothing
    * typed for that key.
    */
   private String[] userTranslations;
   
   /**
    * Dropdown labels of the form "Name N%", plus one trailing free-text entry; a label containing
    * "100%" cannot be selected, edited or reached with the next button.
    */
   private String[] targetLanguages;
   private String[] targetFlags;
   /**
    * Starts on the third entry, so at least two language names are needed; entries 0 and 1 are
    * always labelled 100% and so are never chosen.
    */
   private int targetLangIndex = 2;
   private boolean isDropdownOpen = false;
   
   /**
    * Recomputed on every draw from the widest label; the click handler reads the values left by
    * the last draw.
    */
   private int dropdownW = 100;
   private int dropdownX = 0;

   /**
    * Linear blend from (239,68,68) at 0 to (34,197,94) at 100, returned as opaque ARGB; at 50 each
    * channel is the midpoint truncated, giving (136,132,81).
    */
   private int getPercentColor(int percent) {
      float p = percent / 100f;
      int r = (int)(239 * (1 - p) + 34 * p);
      int g = (int)(68 * (1 - p) + 197 * p);
      int b = (int)(68 * (1 - p) + 94 * p);
      return 0xFF000000 | (r << 16) | (g << 8) | b;
   }

   /**
    * Draws an 8-pixel-wide V as a two-segment line strip, rotated about its centre point (x+4, y)
    * by up to 180 degrees as the named animation state moves toward open.
    */
   private void drawDropdownArrow(String id, int x, int y, boolean isOpen) {
      GlStateManager.func_179094_E();
      // Translate, rotate, translate back: this pivots the rotation on the arrow's centre rather
      // than the GL origin.
      GlStateManager.func_179109_b(x + 4.0f, y, 0.0f);
      float animState = RenderUtils.getAnimationState(id + "_arrow", isOpen, 0.2f);
      if (animState > 0.0f) {
         GlStateManager.func_179114_b(180.0f * animState, 0.0f, 0.0f, 1.0f);
      }
      GlStateManager.func_179109_b(-(x + 4.0f), -y, 0.0f);
      
      // Texturing is off for the plain coloured lines and turned back on afterwards so later text
      // and image draws still sample textures.
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glEnable(GL11.GL_BLEND);
      // Alpha blending, so the arrow fades with the global alpha set below.
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glLineWidth(2.0f);
      GL11.glBegin(GL11.GL_LINE_STRIP);
      GL11.glColor4f(1.0f, 1.0f, 1.0f, RenderUtils.globalAlphaMultiplier);
      GL11.glVertex2f(x, y - 2);
      GL11.glVertex2f(x + 4, y + 2);
      GL11.glVertex2f(x + 8, y - 2);
      GL11.glEnd();
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      
      GlStateManager.func_179121_F();
   }
   
   /**
    * First key index shown; kept between 0 and size minus maxItemsVisible by the wheel handler and
    * the drag arithmetic.
    */
   private int scrollOffset = 0;
   private boolean isDraggingScroll = false;
   
   /**
    * Overwritten on every draw from the list height (250 / 30 gives 8 rows); the starting 4 only
    * matters before the first frame.
    */
   private int maxItemsVisible = 4;
   private GuiTextField currentInput;
   /**
    * Index into translationKeys of the row being edited, or -1 for none; currentInput belongs to
    * that row.
    */
   private int activeIndex = -1;

   private GuiTextField modalNickField;
   /**
    * Free-text language name typed while the trailing dropdown entry is selected; capped at 30
    * characters by the key handler.
    */
   private String customLangName = "";
   private boolean showConfirmModal = false;
   private boolean isCustomLangFocused = false;

   /**
    * Copies the key list, fills userTranslations with empty strings so later isEmpty checks never
    * meet null, and labels each language with its completion percent.
    */
   public TranslationCrowdsourceGui(GuiScreen parentScreen) {
      this.parentScreen = parentScreen;
      
      this.translationKeys.addAll(LanguageManager.getKeys());
      
      this.userTranslations = new String[this.translationKeys.size()];
      for (int i = 0; i < this.userTranslations.length; i++) {
         this.userTranslations[i] = "";
      }

      // One extra slot in both arrays holds the free-text entry; LANG_FLAGS needs at least as many
      // entries as LANG_NAMES so each flag lines up with its name.
      this.targetLanguages = new String[LanguageManager.LANG_NAMES.length + 1];
      this.targetFlags = new String[LanguageManager.LANG_FLAGS.length + 1];
      for(int i = 0; i < LanguageManager.LANG_NAMES.length; i++) {
         this.targetFlags[i] = LanguageManager.LANG_FLAGS[i];
         if (i == 0 || i == 1) {
            this.targetLanguages[i] = LanguageManager.LANG_NAMES[i] + " 100%";
         } else {
            // Counts keys with an existing translation; 7 of 9 gives 7/9*100 = 77.7, truncated to
            // 77.
            int translatedCount = 0;
            for (String key : this.translationKeys) {
               if (LanguageManager.hasTranslation(key, i)) {
                  translatedCount++;
               }
            }
            // An empty key list yields 0 instead of dividing by zero.
            int pct = this.translationKeys.isEmpty() ? 0 : (int)((float)translatedCount / this.translationKeys.size() * 100.0F);
            this.targetLanguages[i] = LanguageManager.LANG_NAMES[i] + " " + pct + "%";
         }
      }
      // The free-text entry has no percent suffix at first, which is why later checks test it with
      // startsWith rather than equality.
      this.targetLanguages[this.targetLanguages.length - 1] = LanguageManager.get("gui.translation.other_lang");
      this.targetFlags[this.targetFlags.length - 1] = "";
   }
   
   @Override
   public void func_73866_w_() {
      FontManager.init();
      if (customFont == null) customFont = FontManager.regular;
      
      // The row editor allows up to 200 characters and starts focused; it is moved onto the active
      // row on every draw.
      this.currentInput = new GuiTextField(200, this.field_146289_q, 0, 0, 250, 20);
      this.currentInput.func_146203_f(200);
      this.currentInput.func_146195_b(true);

      this.modalNickField = new GuiTextField(205, this.field_146289_q, 0, 0, 200, 20);
      // Nickname is limited to 16 characters and starts empty and unfocused.
      this.modalNickField.func_146203_f(16);
      this.modalNickField.func_146195_b(false);
      this.modalNickField.func_146180_a("");
      this.isCustomLangFocused = false;

      this.openTime = System.currentTimeMillis();
      this.isClosing = false;
      Keyboard.enableRepeatEvents(true);
   }

   @Override
   public void func_146281_b() {
      Keyboard.enableRepeatEvents(false);
   }
   
   private long openTime = 0L;
   private long closeTime = 0L;
   private boolean isClosing = false;

   @Override
   public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
      if (ModConfig.INSTANCE.blurBackground) {
         BlurUtils.drawBlurScreen(partialTicks);
      }
      // Until func_73866_w_ has stamped openTime, only the blur is drawn.
      if (openTime == 0L) return;

      float progress;
      if (isClosing) {
         // Closing runs from 1 down to 0 over 250 ms; when it reaches 0 the parent screen is shown
         // and nothing else is drawn.
         progress = 1.0f - Math.min(1.0f, (System.currentTimeMillis() - closeTime) / 250f);
         if (progress <= 0f) {
            this.field_146297_k.func_147108_a(this.parentScreen);
            // A ZombiesConfigGui parent gets its own open animation restarted and its pending next
            // screen cleared, so it fades in rather than appearing already finished.
            if (this.parentScreen instanceof ZombiesConfigGui) {
               ((ZombiesConfigGui)this.parentScreen).openTime = System.currentTimeMillis();
               ((ZombiesConfigGui)this.parentScreen).isClosing = false;
               ((ZombiesConfigGui)this.parentScreen).nextGuiScreen = null;
            }
            return;
         }
      } else {
         // Opening runs from 0 to 1 over 300 ms.
         progress = Math.min(1.0f, (System.currentTimeMillis() - openTime) / 300f);
      }
      
      // Opening uses ease-out (1 - (1-p)^4: at p = 0.5 this is 0.9375); closing uses p cubed, so
      // the fade-out speeds up as p falls.
      float ease = isClosing ? (progress * progress * progress) : (float)(1.0 - Math.pow(1.0f - progress, 4.0));
      RenderUtils.globalAlphaMultiplier = ease;
      
      // Fits a 650x400 logical area into the window without ever scaling up; a 520x400 window
      // gives min(0.8, 1.0) = 0.8, making the logical width 650.
      float globalScale = Math.min(1.0f, Math.min(this.field_146294_l / 650f, this.field_146295_m / 400f));
      GlStateManager.func_179094_E();
      // Moves to the screen centre, zooms by 0.8 to 1.0 of globalScale depending on the ease, then
      // shifts back by half the logical size, so the panel grows out from the centre.
      GlStateManager.func_179109_b(this.field_146294_l / 2f, this.field_146295_m / 2f, 0.0f);
      GlStateManager.func_179152_a((0.8f + 0.2f * ease) * globalScale, (0.8f + 0.2f * ease) * globalScale, 1.0f);
      // Mouse coordinates are converted into the same logical units as the layout so the hover
      // tests below compare like with like.
      mouseX = (int)(mouseX / globalScale);
      mouseY = (int)(mouseY / globalScale);
      int logicalWidth = (int)(this.field_146294_l / globalScale);
      int logicalHeight = (int)(this.field_146295_m / globalScale);
      GlStateManager.func_179109_b(-logicalWidth / 2f, -logicalHeight / 2f, 0.0f);
      
      int outerW = 624;
      int outerH = 374;
      // A 624x374 outer frame centred in logical space, with the 600x350 panel inset 12 units on
      // each side.
      int outerX = (logicalWidth - outerW) / 2;
      int outerY = (logicalHeight - outerH) / 2;
      
      int padding = 12;
      int guiW = 600;
      int guiH = 350;
      
      int guiX = outerX + padding;
      int guiY = outerY + padding;

      RenderUtils.drawRoundedRect(outerX, outerY, outerW, outerH, 12.0f, 0xFF050505);
      RenderUtils.drawRoundedRect(guiX, guiY, guiW, guiH, 12.0f, 0xFF0A0A0A);
      RenderUtils.drawRoundedRect(guiX, guiY, guiW, 40.0f, 12.0f, 0xFF0A0A0A);
      // A flat strip over the lower part of the 40-unit header squares off its bottom corners
      // where it meets the body.
      RenderUtils.drawRect(guiX, guiY + 30, guiX + guiW, guiY + 40, 0xFF0A0A0A);
      
      this.customFont.drawStringWithShadow("\u00a7a" + LanguageManager.get("gui.translation.title"), guiX + 15, guiY + 12, 0xFFFFFF);
      
      // The list starts 50 units under the panel top and leaves 100 units in total for the header
      // and the bottom button row.
      int listY = guiY + 50;
      int listH = guiH - 100;
      
      int maxW = 0;
      for (String lang : targetLanguages) {
         int w = 25 + this.customFont.getStringWidth(lang);
         if (w > maxW) maxW = w;
      }
      // Wide enough for the longest label plus 25 for a flag and 20 for the arrow, but never
      // narrower than 160; right-aligned 15 units from the panel edge.
      dropdownW = Math.max(maxW + 20, 160);
      dropdownX = guiX + guiW - dropdownW - 15;
      int dropY = guiY + 10;
      RenderUtils.drawRoundedRect(dropdownX, dropY, dropdownW, 20, 4.0f, 0xFF1F1F1F);
      String curLang = targetLanguages[targetLangIndex];
      boolean curHasFlag = !targetFlags[targetLangIndex].isEmpty();
      int curTextX = dropdownX + 8;
      // Also matches after a recount has appended " N%" to the free-text label.
      if (curLang.startsWith(LanguageManager.get("gui.translation.other_lang"))) {
         String langLabel = LanguageManager.get("gui.translation.lang_label");
         this.customFont.drawStringWithShadow("\u00a77" + langLabel, curTextX, dropY + 6, 0xFFFFFF);
         int labelW = this.customFont.getStringWidth(langLabel) + 4;
         boolean customLangFocused = (isCustomLangFocused && !showConfirmModal);
         // The underscore blinks on for the first 500 ms of each second, only while the name is
         // focused and the modal is closed.
         String display = customLangName + ((System.currentTimeMillis() % 1000L < 500L && customLangFocused) ? "_" : "");
         if (display.isEmpty()) {
            display = "\u00a77" + LanguageManager.get("gui.translation.modal.otro_hint");
         }
         this.customFont.drawStringWithShadow(display, curTextX + labelW, dropY + 6, 0xFFFFFF);
      } else {
         // The tint sets the alpha so the flag fades with the rest of the panel; the text then
         // moves 22 units right to clear the 20-wide flag.
         if (curHasFlag) {
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, RenderUtils.globalAlphaMultiplier);
            RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "flags/" + targetFlags[targetLangIndex]), dropdownX + 5, dropY + 2, 20, 15, 2);
            curTextX += 22;
         }
         String curBase = curLang;
         String curPct = "";
         int curPercent = 0;
         // Splits "Name 42%" at the last space before the last percent sign: base "Name", suffix "
         // 42%", and the digits parse to 42 for the colour; any parse failure leaves 0.
         int pctIdx = curLang.lastIndexOf("%");
         if (pctIdx != -1) {
            int spIdx = curLang.lastIndexOf(" ", pctIdx);
            if (spIdx != -1) {
               curBase = curLang.substring(0, spIdx);
               curPct = curLang.substring(spIdx);
               try { curPercent = Integer.parseInt(curPct.replaceAll("[^0-9]", "")); } catch (Exception e) {}
            }
         }
         this.customFont.drawStringWithShadow("\u00a7f" + curBase, curTextX, dropY + 6, 0xFFFFFF);
         if (!curPct.isEmpty()) {
            this.customFont.drawStringWithShadow(curPct, curTextX + this.customFont.getStringWidth("\u00a7f" + curBase), dropY + 6, getPercentColor(curPercent));
         }
      }
      drawDropdownArrow("tcg", dropdownX + dropdownW - 15, dropY + 10, isDropdownOpen);

      // Rows are 30 units apart, so a 250-unit list fits 8.
      this.maxItemsVisible = (listH / 30);
      int renderCount = Math.min(translationKeys.size(), this.maxItemsVisible);
      
      int scrollW = 6;
      int scrollX = guiX + guiW - 15;
      RenderUtils.drawRoundedRect(scrollX, listY, scrollW, listH, 3.0f, 0xFF141414);
      
      // Only when there are more keys than visible rows is the handle drawn and dragging honoured.
      int maxScroll = translationKeys.size() - this.maxItemsVisible;
      if (maxScroll > 0) {
         float scrollRatio = (float)scrollOffset / maxScroll;
         // Handle length is proportional to the visible share with a 20-unit minimum; 40 keys and
         // 8 rows give 250*8/40 = 50, and offset 16 of 32 puts its top 100 units down the track.
         int handleH = Math.max(20, (listH * this.maxItemsVisible) / translationKeys.size());
         int handleY = listY + (int)((listH - handleH) * scrollRatio);
         RenderUtils.drawRoundedRect(scrollX, handleY, scrollW, handleH, 3.0f, isDraggingScroll ? 0xFF22C55E : 0xFF16A34A);
         
         if (isDraggingScroll) {
            // While dragging, the handle is centred on the cursor and the fraction of travel picks
            // the offset; clamping to 0..1 lets the drag run past the track ends.
            float dragRatio = (float)(mouseY - listY - (handleH / 2)) / (listH - handleH);
            dragRatio = Math.max(0.0f, Math.min(1.0f, dragRatio));
            scrollOffset = Math.round(dragRatio * maxScroll);
         }
      }
      
      for (int i = 0; i < renderCount; i++) {
         int index = scrollOffset + i;
         // Guards against an offset left too high for the current list.
         if (index >= translationKeys.size()) break;
         
         String key = translationKeys.get(index);
         String englishStr = LanguageManager.get(key, 0);
         String currentTrans = LanguageManager.get(key, targetLangIndex);
         
         // If current trans is same as english, it's not translated
         if (currentTrans.equals(englishStr) && targetLangIndex != 0) {
            currentTrans = "";
         }
         
         int rowY = listY + i * 30;
         boolean hover = mouseX >= guiX + 15 && mouseX <= guiX + guiW - 25 && mouseY >= rowY && mouseY <= rowY + 28;
         RenderUtils.drawRoundedRect(guiX + 15, rowY, guiW - 35, 28, 6.0f, (activeIndex == index ? 0xFF1F1F1F : (hover ? 0xFF1A1A1A : 0xFF141414)));
         
         // Draw English part
         String dispEng = englishStr;
         // Text wider than 160 pixels keeps its first 20 characters plus "...", so a long string
         // never runs into the translation column.
         if (this.customFont.getStringWidth(dispEng) > 160) dispEng = dispEng.substring(0, Math.min(dispEng.length(), 20)) + "...";
         this.customFont.drawStringWithShadow("\u00a7f" + dispEng, guiX + 22, rowY + 8, 0xFFFFFF);
         
         // Draw Input area if active
         if (activeIndex == index) {
            // The editor is moved onto the active row every frame at x = guiX+200 with width 320;
            // the Save hit-test in func_73864_a relies on these same numbers.
            this.currentInput.field_146209_f = guiX + 200;
            this.currentInput.field_146210_g = rowY + 4;
            this.currentInput.field_146218_h = guiW - 280;
            this.currentInput.field_146219_i = 20;
            
            RenderUtils.drawRoundedRect(this.currentInput.field_146209_f - 5, this.currentInput.field_146210_g, this.currentInput.field_146218_h + 10, this.currentInput.field_146219_i, 4.0f, 0xFF050505);
            // The field's own drawing is not used; its text is drawn with the custom font plus an
            // underscore that blinks while it is focused.
            this.customFont.drawStringWithShadow(this.currentInput.func_146179_b() + (this.currentInput.func_146206_l() && System.currentTimeMillis() % 1000L < 500 ? "_" : ""), this.currentInput.field_146209_f, this.currentInput.field_146210_g + 4, 0xFFFFFF);
            
            // Save Button
            int saveX = this.currentInput.field_146209_f + this.currentInput.field_146218_h + 15;
            boolean saveHover = mouseX >= saveX && mouseX <= saveX + 40 && mouseY >= rowY + 4 && mouseY <= rowY + 24;
            RenderUtils.drawRoundedRect(saveX, rowY + 4, 40, 20, 4.0f, saveHover ? 0xFF22C55E : 0xFF16A34A);
            this.customFont.drawStringWithShadow("\u00a7fSave", saveX + 5, rowY + 10, 0xFFFFFF);
         } else {
            // Shows, in order of preference, the text typed this session, the existing
            // translation, or an empty marker.
            String typed = userTranslations[index] != null ? userTranslations[index] : "";
            if (!typed.isEmpty()) {
               this.customFont.drawStringWithShadow("\u00a7a" + typed, guiX + 200, rowY + 8, 0xFFFFFF);
            } else if (!currentTrans.isEmpty()) {
               this.customFont.drawStringWithShadow("\u00a7b" + currentTrans, guiX + 200, rowY + 8, 0xFFFFFF);
            } else {
               this.customFont.drawStringWithShadow("\u00a77(Empty)", guiX + 200, rowY + 8, 0xFFFFFF);
            }
         }
      }
      
      // The dropdown is drawn on top of the list, and stays drawn while its closing animation runs
      // down to 0.
      float dropAnim = RenderUtils.getAnimationState("tcg_drop", isDropdownOpen, 0.06f);
      if (dropAnim > 0.0f) {
         int fullH = targetLanguages.length * 20;
         int animH = (int)(fullH * dropAnim);
         
         ScaledResolution sr = new ScaledResolution(this.field_146297_k);
         int scale = sr.func_78325_e();
         // Converts the logical box to framebuffer pixels by multiplying by globalScale and the
         // GUI scale factor and adding the centring margin; Y is flipped because the GL scissor
         // origin is the bottom-left corner.
         int rawScissorX = (int)(((dropdownX - 1) * globalScale * scale) + (this.field_146297_k.field_71443_c - (logicalWidth * globalScale * scale)) / 2.0f);
         int rawScissorY = (int)((this.field_146297_k.field_71440_d - ((dropY + 22 + animH + 2) * globalScale * scale)) - (this.field_146297_k.field_71440_d - (logicalHeight * globalScale * scale)) / 2.0f);
         int rawScissorW = (int)((dropdownW + 2) * globalScale * scale);
         // Only the animated height is revealed, so the list appears to unroll from the header.
         int rawScissorH = (int)((animH + 2) * globalScale * scale);
         GL11.glEnable(GL11.GL_SCISSOR_TEST);
         GL11.glScissor(rawScissorX, rawScissorY, rawScissorW, rawScissorH);
         
         RenderUtils.drawRoundedRect(dropdownX, dropY + 22, dropdownW, fullH, 4.0f, 0xFF1F1F1F);
         // Drawn over the first rect and then covered by the next one, leaving a one-unit border
         // in the middle colour.
         RenderUtils.drawRoundedRect(dropdownX - 1, dropY + 21, dropdownW + 2, fullH + 2, 4.0f, 0xFF2A2A2A);
         RenderUtils.drawRoundedRect(dropdownX, dropY + 22, dropdownW, fullH, 4.0f, 0xFF0A0A0A);
         
         for (int i = 0; i < targetLanguages.length; i++) {
            int itemY = dropY + 22 + i * 20;
            // Fully translated languages get no hover highlight and are darkened by a translucent
            // overlay after drawing; clicks on them are ignored.
            boolean is100 = targetLanguages[i].contains("100%");
            if (!is100 && mouseX >= dropdownX && mouseX <= dropdownX + dropdownW && mouseY >= itemY && mouseY <= itemY + 20) {
               RenderUtils.drawRoundedRect(dropdownX, itemY, dropdownW, 20, 4.0f, 0xFF1F1F1F);
            }
            String itemLang = targetLanguages[i];
            boolean hasFlag = !targetFlags[i].isEmpty();
            int textX = dropdownX + 8;
            if (hasFlag) {
               GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, RenderUtils.globalAlphaMultiplier);
               RenderUtils.drawRoundedImage(new ResourceLocation("zombieshelper", "flags/" + targetFlags[i]), dropdownX + 5, itemY + 2, 20, 15, 2);
               textX += 22;
            }
            String itemBase = itemLang;
            String itemPct = "";
            int itemPercent = 0;
            int itemPctIdx = itemLang.lastIndexOf("%");
            if (itemPctIdx != -1) {
               int itemSpIdx = itemLang.lastIndexOf(" ", itemPctIdx);
               if (itemSpIdx != -1) {
                  itemBase = itemLang.substring(0, itemSpIdx);
                  itemPct = itemLang.substring(itemSpIdx);
                  try { itemPercent = Integer.parseInt(itemPct.replaceAll("[^0-9]", "")); } catch (Exception e) {}
               }
            }
            this.customFont.drawStringWithShadow("\u00a7f" + itemBase, textX, itemY + 6, 0xFFFFFF);
            if (!itemPct.isEmpty()) {
               // Here the percent is right-aligned in the box, unlike the header, where it follows
               // the name.
               this.customFont.drawStringWithShadow(itemPct, dropdownX + dropdownW - 5 - this.customFont.getStringWidth(itemPct), itemY + 6, getPercentColor(itemPercent));
            }
            if (is100) {
               RenderUtils.drawRect(dropdownX, itemY, dropdownX + dropdownW, itemY + 20, 0x88000000);
            }
         }
         GL11.glDisable(GL11.GL_SCISSOR_TEST);
      }
      
      // Bottom row buttons
      int btnH = 25;
      int bottomY = guiY + guiH - 40;
      
      // Back button (Left)
      String backText = "\u2190 " + LanguageManager.get("gui.strategy.close");
      // When the localised close label contains "Cerrar", the button says "Volver" instead.
      if (backText.contains("Cerrar")) backText = "\u2190 Volver";
      int backW = this.customFont.getStringWidth(backText) + 20;
      int backX = guiX + 15;
      boolean backHover = mouseX >= backX && mouseX <= backX + backW && mouseY >= bottomY && mouseY <= bottomY + btnH;
      int backColor = RenderUtils.getHoverColor("tcg_back", backHover, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f);
      RenderUtils.drawRoundedRect(backX, bottomY, backW, btnH, 4.0f, backColor);
      this.customFont.drawStringWithShadow("\u00a7f" + backText, backX + 10, bottomY + 8, 0xFFFFFF);
      
      // Next Translation button (Right)
      int nextLangIndex = (targetLangIndex + 1) % targetLanguages.length;
      int loopCount = 0;
      while (targetLanguages[nextLangIndex].contains("100%") && loopCount < targetLanguages.length) {
         nextLangIndex = (nextLangIndex + 1) % targetLanguages.length;
         loopCount++;
      }
      String nextLangName = targetLanguages[nextLangIndex];
      // The label after the last space is dropped: "Name 42%" shows "Name →".
      int nextSpIdx = nextLangName.lastIndexOf(" ");
      String nextText = (nextSpIdx != -1 ? nextLangName.substring(0, nextSpIdx) : nextLangName) + " \u2192";
      int nextW = this.customFont.getStringWidth(nextText) + 20;
      int nextX = guiX + guiW - nextW - 15;
      boolean nextHover = mouseX >= nextX && mouseX <= nextX + nextW && mouseY >= bottomY && mouseY <= bottomY + btnH;
      int nextColor = RenderUtils.getHoverColor("tcg_next", nextHover, 0xFF16A34A, 0xFF22C55E, 0.15f);
      RenderUtils.drawRoundedRect(nextX, bottomY, nextW, btnH, 4.0f, nextColor);
      this.customFont.drawStringWithShadow("\u00a7f" + nextText, nextX + 10, bottomY + 8, 0xFFFFFF);
      
      // Submit button (Middle)
      String submitText = LanguageManager.get("gui.translation.submit");
      int submitW = this.customFont.getStringWidth(submitText) + 20;
      // Centred horizontally between the back and next buttons.
      int submitX = guiX + (guiW - submitW) / 2;
      boolean submitHover = mouseX >= submitX && mouseX <= submitX + submitW && mouseY >= bottomY && mouseY <= bottomY + btnH;
      int submitColor = RenderUtils.getHoverColor("tcg_submit", submitHover, 0xFF3B82F6, 0xFF60A5FA, 0.15f);
      RenderUtils.drawRoundedRect(submitX, bottomY, submitW, btnH, 4.0f, submitColor);
      this.customFont.drawStringWithShadow("\u00a7f" + submitText, submitX + 10, bottomY + 8, 0xFFFFFF);
      
      // Pops the panel transform. The modal below is drawn without the centring zoom, but at the
      // layout scale, since its hit boxes are in the same logical units.
      GlStateManager.func_179121_F();

      // Render Confirmation Modal
      if (showConfirmModal) {
         GlStateManager.func_179094_E();
         // The modal is scaled by globalScale only, so its logical coordinates map to the screen
         // exactly as the click handler assumes.
         GlStateManager.func_179152_a(globalScale, globalScale, 1.0f);
         // Darkens the whole logical area behind the modal.
         RenderUtils.drawRect(0, 0, logicalWidth, logicalHeight, 0x88000000);
         int mW = 360;
         int mH = 170;
         int mX = (logicalWidth - mW) / 2;
         int mY = (logicalHeight - mH) / 2;
         RenderUtils.drawRoundedRect(mX - 12, mY - 12, mW + 24, mH + 24, 12.0f, 0xFF050505);
         RenderUtils.drawRoundedRect(mX, mY, mW, mH, 8.0f, 0xFF0A0A0A);
         
         this.customFont.drawStringWithShadow("\u00a7a\u00a7l" + LanguageManager.get("gui.translation.modal.title"), mX + 20, mY + 18, 0xFFFFFF);
         this.customFont.drawStringWithShadow("\u00a7f" + LanguageManager.get("gui.translation.modal.credits_q"), mX + 20, mY + 44, 0xFFFFFF);
         this.customFont.drawStringWithShadow("\u00a77" + LanguageManager.get("gui.translation.modal.credits_hint"), mX + 20, mY + 60, 0xFFFFFF);
         
         // Nick input
         String nickLabel = LanguageManager.get("gui.translation.modal.nick");
         this.customFont.drawStringWithShadow("\u00a7f" + nickLabel, mX + 20, mY + 88, 0xFFFFFF);
         
         // The nick box starts 8 units after its label and fills the rest of the 320-unit inner
         // width.
         int nfX = mX + 20 + this.customFont.getStringWidth(nickLabel) + 8;
         int nfW = mW - 40 - this.customFont.getStringWidth(nickLabel) - 8;
         RenderUtils.drawRoundedRect(nfX, mY + 84, nfW, 22, 4.0f, 0xFF1A1A1A);
         
         String nickDisplay = modalNickField != null ? modalNickField.func_146179_b() : "";
         // This cursor blinks whether or not the nick field has focus.
         String nickCursor = (System.currentTimeMillis() % 1000L < 500L) ? "_" : "";
         this.customFont.drawStringWithShadow("\u00a7f" + nickDisplay + nickCursor, nfX + 6, mY + 89, 0xFFFFFF);
         
         int btnY = mY + mH - 40;
         String anonLabel = LanguageManager.get("gui.translation.modal.anon");
         int anonW = this.customFont.getStringWidth(anonLabel) + 30;
         int anonX = mX + 20;
         boolean anonHov = mouseX >= anonX && mouseX <= anonX + anonW && mouseY >= btnY && mouseY <= btnY + 26;
         RenderUtils.drawRoundedRect(anonX, btnY, anonW, 26, 4.0f, RenderUtils.getHoverColor("tcgm_anon", anonHov, 0xFF1F1F1F, 0xFF2A2A2A, 0.15f));
         this.customFont.drawStringWithShadow("\u00a7f" + anonLabel, anonX + 15, btnY + 8, 0xFFFFFF);
         
         String sendLabel = LanguageManager.get("gui.translation.modal.send");
         int sendW = this.customFont.getStringWidth(sendLabel) + 30;
         int sendX = mX + mW - 20 - sendW;
         boolean sendHov = mouseX >= sendX && mouseX <= sendX + sendW && mouseY >= btnY && mouseY <= btnY + 26;
         RenderUtils.drawRoundedRect(sendX, btnY, sendW, 26, 4.0f, RenderUtils.getHoverColor("tcgm_send", sendHov, 0xFF16A34A, 0xFF22C55E, 0.15f));
         this.customFont.drawStringWithShadow("\u00a7f" + sendLabel, sendX + 15, btnY + 8, 0xFFFFFF);
         GlStateManager.func_179121_F();
      }

      // Mouse coordinates are converted back to raw screen units before the base screen sees them.
      super.func_73863_a((int)(mouseX * globalScale), (int)(mouseY * globalScale), partialTicks);
   }
   
   @Override
   protected void func_73864_a(int rawMouseX, int rawMouseY, int mouseButton) throws IOException {
      // Same scale and centring as in func_73863_a, so logical click coordinates line up with what
      // was drawn.
      float globalScale = Math.min(1.0f, Math.min(this.field_146294_l / 650f, this.field_146295_m / 400f));
      int mouseX = (int)(rawMouseX / globalScale);
      int mouseY = (int)(rawMouseY / globalScale);
      int logicalWidth = (int)(this.field_146294_l / globalScale);
      int logicalHeight = (int)(this.field_146295_m / globalScale);
      int outerW = 624;
      int outerH = 374;
      int outerX = (logicalWidth - outerW) / 2;
      int outerY = (logicalHeight - outerH) / 2;
      int padding = 12;
      int guiW = 600;
      int guiH = 350;
      int guiX = outerX + padding;
      int guiY = outerY + padding;
      
      // While the modal is open it takes every click: anonymous, send, or focusing the nick field,
      // and otherwise nothing.
      if (showConfirmModal) {
         int mW = 360, mH = 170;
         int mX = (logicalWidth - mW) / 2;
         int mY = (logicalHeight - mH) / 2;
         int btnY = mY + mH - 40;
         
         int anonW = this.customFont.getStringWidth(LanguageManager.get("gui.translation.modal.anon")) + 30;
         int anonX = mX + 20;
         int sendW = this.customFont.getStringWidth(LanguageManager.get("gui.translation.modal.send")) + 30;
         int sendX = mX + mW - 20 - sendW;
         
         // An empty nickname makes submitTranslationsToDiscord fall back to "Anonymous".
         if (mouseX >= anonX && mouseX <= anonX + anonW && mouseY >= btnY && mouseY <= btnY + 26) {
            submitTranslationsToDiscord("");
            showConfirmModal = false;
            // Closing starts right away. The submission runs on its own thread, and only a failure
            // is shown, as a toast.
            isClosing = true;
            closeTime = System.currentTimeMillis();
            // The thanks toast is added only when field_71439_g is non-null.
            if (this.field_146297_k.field_71439_g != null) {
               ToastManager.INSTANCE.addToast("\u00a7a" + LanguageManager.get("gui.translation.thanks"), 5000L);
            }
            return;
         }
         // The trimmed nickname is sent; a name that trims to nothing is also treated as
         // anonymous.
         if (mouseX >= sendX && mouseX <= sendX + sendW && mouseY >= btnY && mouseY <= btnY + 26) {
            String nick = modalNickField != null ? modalNickField.func_146179_b().trim() : "";
            submitTranslationsToDiscord(nick);
            showConfirmModal = false;
            isClosing = true;
            closeTime = System.currentTimeMillis();
            if (this.field_146297_k.field_71439_g != null) {
               ToastManager.INSTANCE.addToast("\u00a7a" + LanguageManager.get("gui.translation.thanks"), 5000L);
            }
            return;
         }
         // Click nick input
         String nickLabel = LanguageManager.get("gui.translation.modal.nick");
         int nfX = mX + 20 + this.customFont.getStringWidth(nickLabel) + 8;
         int nfW = mW - 40 - this.customFont.getStringWidth(nickLabel) - 8;
         // The nick box is 22 units tall, from mY+84 to mY+106, matching the drawn box.
         if (mouseX >= nfX && mouseX <= nfX + nfW && mouseY >= mY + 84 && mouseY <= mY + 106) {
            if (modalNickField != null) modalNickField.func_146195_b(true);
         }
         return;
      }

      // A click anywhere outside the dropdown header drops the focus from the free-text name; the
      // click still goes on to the checks below.
      if (!showConfirmModal && isCustomLangFocused) {
         int dropY = guiY + 10;
         if (mouseX < dropdownX || mouseX > dropdownX + dropdownW || mouseY < dropY || mouseY > dropY + 20) {
            isCustomLangFocused = false;
         }
      }

      // A 20x20 area near the top-right corner of the outer frame starts the close animation.
      int closeBtnX = outerX + outerW - 25;
      if (mouseX >= closeBtnX && mouseX <= closeBtnX + 20 && mouseY >= outerY + 10 && mouseY <= outerY + 30) {
         isClosing = true; closeTime = System.currentTimeMillis(); return;
      }
      
      int btnH = 25, bottomY = guiY + guiH - 40;
      String backText = "\u2190 " + LanguageManager.get("gui.strategy.close");
      if (backText.contains("Cerrar")) backText = "\u2190 Volver";
      int backW = this.customFont.getStringWidth(backText) + 20, backX = guiX + 15;
      if (mouseX >= backX && mouseX <= backX + backW && mouseY >= bottomY && mouseY <= bottomY + btnH) {
         isClosing = true; closeTime = System.currentTimeMillis(); return;
      }
      
      // Recomputes the same target and width as the drawn next button so the hit box matches its
      // label.
      int nextLangIndex = (targetLangIndex + 1) % targetLanguages.length;
      int loopCount = 0;
      while (targetLanguages[nextLangIndex].contains("100%") && loopCount < targetLanguages.length) {
         nextLangIndex = (nextLangIndex + 1) % targetLanguages.length;
         loopCount++;
      }
      String nextLangName = targetLanguages[nextLangIndex];
      int nextSpIdx = nextLangName.lastIndexOf(" ");
      String nextText = (nextSpIdx != -1 ? nextLangName.substring(0, nextSpIdx) : nextLangName) + " \u2192";
      int nextW = this.customFont.getStringWidth(nextText) + 20, nextX = guiX + guiW - nextW - 15;
      if (mouseX >= nextX && mouseX <= nextX + nextW && mouseY >= bottomY && mouseY <= bottomY + btnH) {
         // Switching language discards all typed entries and closes the editor, since they were
         // written for the old language.
         targetLangIndex = nextLangIndex;
         userTranslations = new String[translationKeys.size()];
         for (int i = 0; i < userTranslations.length; i++) userTranslations[i] = "";
         activeIndex = -1; return;
      }
      
      String submitText = LanguageManager.get("gui.translation.submit");
      int submitW = this.customFont.getStringWidth(submitText) + 20, submitX = guiX + (guiW - submitW) / 2;
      if (mouseX >= submitX && mouseX <= submitX + submitW && mouseY >= bottomY && mouseY <= bottomY + btnH) {
         // The nickname is cleared and focused each time the modal opens.
         showConfirmModal = true;
         if (modalNickField != null) {
            modalNickField.func_146180_a("");
            modalNickField.func_146195_b(true);
         }
         return;
      }
      
      int dropY = guiY + 10;
      // An open dropdown takes the click: an item selects that language and resets typed entries,
      // and anything else only closes the list.
      if (isDropdownOpen) {
         for (int i = 0; i < targetLanguages.length; i++) {
            int itemY = dropY + 22 + i * 20;
            if (mouseX >= dropdownX && mouseX <= dropdownX + dropdownW && mouseY >= itemY && mouseY <= itemY + 20) {
               // A click on a 100% item does nothing but still consumes the click, leaving the
               // list open.
               if (!targetLanguages[i].contains("100%")) {
                  targetLangIndex = i; isDropdownOpen = false;
                  userTranslations = new String[translationKeys.size()];
                  for (int j = 0; j < userTranslations.length; j++) userTranslations[j] = "";
                  activeIndex = -1;
               }
               return;
            }
         }
         isDropdownOpen = false; return;
      } else {
         if (mouseX >= dropdownX && mouseX <= dropdownX + dropdownW && mouseY >= dropY && mouseY <= dropY + 20) {
            // With the free-text entry selected, a click left of the 20-unit arrow zone focuses
            // the name, while the arrow zone opens the list.
            if (targetLanguages[targetLangIndex].startsWith(LanguageManager.get("gui.translation.other_lang")) && mouseX < dropdownX + dropdownW - 20) {
               isCustomLangFocused = true;
               isDropdownOpen = false;
            } else {
               isDropdownOpen = true;
               isCustomLangFocused = false;
            }
            return;
         }
      }
      
      int scrollX = guiX + guiW - 15, listY = guiY + 50, listH = guiH - 100;
      // The grab zone reaches 5 units left and 4 right of the 6-unit bar; the drag itself is
      // applied in func_73863_a.
      if (mouseX >= scrollX - 5 && mouseX <= scrollX + 10 && mouseY >= listY && mouseY <= listY + listH) {
         isDraggingScroll = true; return;
      }
      
      // Uses maxItemsVisible from the last draw so the rows tested are the rows shown.
      int renderCount = Math.min(translationKeys.size(), maxItemsVisible);
      for (int i = 0; i < renderCount; i++) {
         int index = scrollOffset + i;
         if (index >= translationKeys.size()) break;
         int rowY = listY + i * 30;
         if (activeIndex == index) {
            // Same position as the Save button drawn next to the input field
            int saveX = guiX + 200 + (guiW - 280) + 15;
            if (mouseX >= saveX && mouseX <= saveX + 40 && mouseY >= rowY + 4 && mouseY <= rowY + 24) {
               // Commits the editor text into the row's slot and closes the editor.
               userTranslations[activeIndex] = currentInput.func_146179_b(); activeIndex = -1; return;
            }
         }
         // Matches the drawn row box, which is 28 tall, so the 2-unit gap between rows falls
         // through.
         if (mouseX >= guiX + 15 && mouseX <= guiX + guiW - 25 && mouseY >= rowY && mouseY <= rowY + 28) {
            // Clicking a different row first saves the open editor's text into its own row so
            // nothing typed is lost.
            if (!targetLanguages[targetLangIndex].contains("100%") && activeIndex != index) {
               if (activeIndex != -1) userTranslations[activeIndex] = currentInput.func_146179_b();
               activeIndex = index;
               String existing = userTranslations[index];
               // Prefills the editor with the row's typed text, or else with its existing
               // translation, counting a translation equal to English as missing.
               if (existing.isEmpty()) {
                  String currentTrans = LanguageManager.get(translationKeys.get(index), targetLangIndex);
                  String englishStr = LanguageManager.get(translationKeys.get(index), 0);
                  if (currentTrans.equals(englishStr) && targetLangIndex != 0) currentTrans = "";
                  existing = currentTrans;
               }
               currentInput.func_146180_a(existing);
            }
            // A click on empty space takes the focus from the field, so picking a row gives it back.
            if (activeIndex == index) currentInput.func_146195_b(true);
            return;
         }
      }
      
      // Recounts on any click not handled above: a key counts as filled when it is typed this
      // session or already translated. 3 of 12 keys filled relabels the language to 25%.
      if (!targetLanguages[targetLangIndex].contains("100%")) {
         int filled = filledCount();
         int pct = translationKeys.isEmpty() ? 0 : (int)((float)filled / translationKeys.size() * 100.0F);
         // Only a " N%" suffix is cut, so a label without one, such as the free-text entry, keeps
         // its whole name.
         String baseName = targetLanguages[targetLangIndex].replaceFirst(" [0-9]+%$", "");
         // Example: 5 filled of 20 keys gives " 25%", so "Name 10%" becomes "Name 25%" and the
         // free-text "Other" becomes "Other 25%".
         targetLanguages[targetLangIndex] = baseName + " " + pct + "%";
      }
      // Both fields get the click in logical coordinates; each decides its own focus from its
      // stored position.
      this.currentInput.func_146192_a(mouseX, mouseY, mouseButton);
      if (modalNickField != null) modalNickField.func_146192_a(mouseX, mouseY, mouseButton);
      super.func_73864_a(mouseX, mouseY, mouseButton);
   }
   
   /**
    * Keys typed this session or already translated for the target language. As in the
    * constructor, the free-text entry past the known languages has no translations yet.
    */
   private int filledCount() {
      int filled = 0;
      for (int k = 0; k < userTranslations.length; k++) {
         boolean existing = targetLangIndex < LanguageManager.LANG_NAMES.length && LanguageManager.hasTranslation(translationKeys.get(k), targetLangIndex);
         if ((userTranslations[k] != null && !userTranslations[k].isEmpty()) || existing) filled++;
      }
      return filled;
   }

   @Override
   protected void func_146286_b(int rawMouseX, int rawMouseY, int state) {
      // Releasing the left button ends a scrollbar drag.
      if (state == 0) isDraggingScroll = false;
      super.func_146286_b(rawMouseX, rawMouseY, state);
   }
   
   @Override
   protected void func_73869_a(char typedChar, int keyCode) throws IOException {
      // With the modal open, Escape only closes the modal; otherwise it starts
      // the close animation.
      if (keyCode == Keyboard.KEY_ESCAPE) {
         if (showConfirmModal) {
            showConfirmModal = false;
            return;
         }
         isClosing = true;
         closeTime = System.currentTimeMillis();
         return;
      }

      // With the modal open, every other key goes to the nickname field only.
      if (showConfirmModal) {
         if (modalNickField != null) {
            modalNickField.func_146201_a(typedChar, keyCode);
         }
         return;
      }

      // Requires both the focus flag and the free-text entry to be selected, so a stale focus
      // after switching language does not capture typing.
      if (isCustomLangFocused && targetLanguages[targetLangIndex].startsWith(LanguageManager.get("gui.translation.other_lang"))) {
         // Backspace removes the last character. Only printable characters are added, up to 30.
         if (keyCode == Keyboard.KEY_BACK) {
            if (!customLangName.isEmpty()) {
               customLangName = customLangName.substring(0, customLangName.length() - 1);
            }
         } else if (typedChar >= ' ' && customLangName.length() < 30) {
            customLangName += typedChar;
         }
         return;
      }

      // Typing only reaches a row while the editor both has focus and belongs to a row.
      if (this.currentInput.func_146206_l() && activeIndex != -1) {
         this.currentInput.func_146201_a(typedChar, keyCode);
         // Each keystroke is mirrored into the row's slot, so the typed text survives even without
         // pressing Save.
         userTranslations[activeIndex] = this.currentInput.func_146179_b();
         
         if (!targetLanguages[targetLangIndex].contains("100%")) {
            // Same count as after a click, but the old suffix is cut at the last space before the
            // last "%" rather than by regular expression.
            int filled = filledCount();
            int pct = translationKeys.isEmpty() ? 0 : (int)((float)filled / translationKeys.size() * 100.0F);
            String baseName = targetLanguages[targetLangIndex];
            int pctIdx = baseName.lastIndexOf("%");
            if (pctIdx != -1) {
               int spIdx = baseName.lastIndexOf(" ", pctIdx);
               if (spIdx != -1) baseName = baseName.substring(0, spIdx);
            }
            targetLanguages[targetLangIndex] = baseName + " " + pct + "%";
         }
         return;
      }
      super.func_73869_a(typedChar, keyCode);
   }
   
   /**
    * Sends the non-empty entries on a background thread so the game doesn't wait on the network.
    * A failure is printed and shown as a toast.
    */
   private void submitTranslationsToDiscord(String nickName) {
      // The URL comes from the system property zombieshelper.webhook, otherwise a built-in
      // default.
      final String webhookUrl = System.getProperty("zombieshelper.webhook", "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN");
      final String finalNick = (nickName != null && !nickName.isEmpty()) ? nickName : "Anonymous";
      new Thread(() -> {
         try {
            URL url = new URL(webhookUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("User-Agent", "ZombiesHelper");
            conn.setDoOutput(true);
            // The language is read inside the worker thread, after the click has already begun
            // closing the screen.
            String langName = targetLanguages[targetLangIndex];
            int pctIdx = langName.lastIndexOf("%");
            if (pctIdx != -1) {
               int spIdx = langName.lastIndexOf(" ", pctIdx);
               if (spIdx != -1) langName = langName.substring(0, spIdx);
            }
            if (langName.startsWith(LanguageManager.get("gui.translation.other_lang"))) {
               // The free-text entry is reported under the typed name, or "Unknown Custom" when
               // none was typed.
               langName = customLangName.isEmpty() ? "Unknown Custom" : customLangName;
            }
            StringBuilder content = new StringBuilder("New translation submitted for **" + langName + "** by **" + finalNick + "**:\n```json\n{\n");
            boolean first = true;
            int i = 0;
            // i follows the key loop so each key is paired with its slot in userTranslations.
            for (String key : translationKeys) {
               if (userTranslations[i] != null && !userTranslations[i].isEmpty()) {
                  if (!first) content.append(",\n");
                  // Backslashes and quotes in values are escaped once for the JSON block in the
                  // message. Keys are inserted as they are.
                  content.append("  \"" + key + "\": \"" + userTranslations[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
                  first = false;
               }
               i++;
            }
            content.append("\n}\n```");
            // With no non-empty entries the method returns before anything is written, so no
            // request is sent.
            if (first) return;
            // The whole message is escaped again for the outer JSON string: a value a"b becomes
            // a\"b in the block and a\\\"b in the payload, and each newline becomes \n.
            String safeContent = content.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
            String jsonPayload = "{\"content\": \"" + safeContent + "\"}";
            try (OutputStream os = conn.getOutputStream()) {
               // Sent as UTF-8 so non-ASCII translations keep their characters.
               byte[] input = jsonPayload.getBytes("utf-8");
               os.write(input, 0, input.length);
            }
            // Reading the response code waits for the server's reply; anything but 2xx is a failure.
            int code = conn.getResponseCode();
            conn.disconnect();
            // Any status outside 200 to 299 is turned into an exception so it takes the same
            // failure path as a network error.
            if (code / 100 != 2) throw new IOException("HTTP " + code);
         } catch (Exception e) {
            // The screen has already closed with its thanks, so the failure is told with a toast.
            System.err.println("[ZombiesHelper] Translation submission failed: " + e.getMessage());
            // The toast is passed to func_152344_a instead of being added from this worker thread.
            this.field_146297_k.func_152344_a(() -> {
               if (this.field_146297_k.field_71439_g != null)
                  ToastManager.INSTANCE.addToast("\u00a7cFailed to submit translations.", 5000L);
            });
         }
      }).start();
   }
   
   @Override
   public void func_146274_d() throws IOException {
      super.func_146274_d();
      int dWheel = Mouse.getEventDWheel();
      if (dWheel != 0) {
         // With fewer keys than rows the limit is 0, so the wheel cannot scroll.
         int maxScroll = Math.max(0, translationKeys.size() - maxItemsVisible);
         if (dWheel > 0) scrollOffset = Math.max(0, scrollOffset - 1);
         else if (dWheel < 0) scrollOffset = Math.min(maxScroll, scrollOffset + 1);
      }
   }
   
   @Override
   public boolean func_73868_f() {
      return false;
   }
}
