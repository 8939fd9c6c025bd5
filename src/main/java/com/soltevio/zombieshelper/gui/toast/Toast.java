/*
 * A single notification card drawn at the bottom-right of the screen and stacked upward by its
 * list index. It keeps its own clock by adding up the time between render calls, so time passes
 * only while it is being rendered. It slides in during its first 300 ms and out during its last
 * 300 ms, and a green bar along its bottom shrinks as time runs out. isHovered repeats the same
 * size and position math without the slide offset. onClick runs the optional action and forces the
 * toast to end.
 */
package com.soltevio.zombieshelper.gui.toast;

import com.soltevio.zombieshelper.gui.ZombiesConfigGui;
import com.soltevio.zombieshelper.utils.RenderUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class Toast {
    private String text, subtitle, icon;
    /**
     * lastRenderTime of -1 marks "never rendered", so the first frame adds a delta of 0.
     */
    private long duration, lastRenderTime = -1, elapsed = 0;
    private Runnable clickAction;

    public Toast(String text, long duration, String icon) {
        this(text, null, duration, icon, null);
    }

    public Toast(String text, long duration, String icon, Runnable clickAction) {
        this(text, null, duration, icon, clickAction);
    }

    public Toast(String text, String subtitle, long duration, String icon, Runnable clickAction) {
        this.text = text;
        this.subtitle = subtitle;
        this.duration = duration;
        this.icon = icon;
        this.clickAction = clickAction;
    }

    public boolean isExpired() {
        // Strictly greater: after onClick sets elapsed equal to duration, the toast renders once
        // more and expires on the next positive delta.
        return elapsed > duration;
    }

    public void render(int index) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || ZombiesConfigGui.customFont == null) return;

        ScaledResolution sr = new ScaledResolution(mc);
        long currentTime = System.currentTimeMillis();
        if (lastRenderTime == -1) lastRenderTime = currentTime;
        long dT = currentTime - lastRenderTime;
        lastRenderTime = currentTime;

        if (mc.field_71441_e == null) {
            // With field_71441_e null, time only advances while under 300 ms, so the toast
            // finishes sliding in and then holds there without expiring.
            if (elapsed < 300) elapsed += dT;
        } else {
            elapsed += dT;
        }

        float expProgress = Math.min(1.0f, elapsed / (float)duration);
        // While held, the progress bar is drawn full width.
        if (mc.field_71441_e == null && elapsed >= 300) expProgress = 0f;

        float offsetY = 0;
        if (elapsed < 300) {
            // Example: at elapsed 150 the card sits 15 units below its resting spot.
            offsetY = 30 * (1.0f - (elapsed / 300f));
        } else if (duration - elapsed < 300) {
            // Example: with duration 3000 and elapsed 2850 the card has slid 15 units down.
            offsetY = 30 * (1.0f - ((duration - elapsed) / 300f));
        }

        int textW = ZombiesConfigGui.customFont.getStringWidth(text);
        if (subtitle != null && !subtitle.isEmpty()) {
            int subW = ZombiesConfigGui.customFont.getStringWidth(subtitle);
            if (subW > textW) textW = subW;
        }
        if (icon != null && !icon.isEmpty()) {
            // The 21 units are the 16-unit icon plus a 5-unit gap, matching the textX shift below.
            textW += 21;
        }
        
        int originalWidth = textW + 20;
        boolean hasSubtitle = subtitle != null && !subtitle.isEmpty();
        // Height is 34 with a subtitle line and 24 without one.
        int originalHeight = hasSubtitle ? 34 : 24;
        
        float scale = 1.0f;
        int maxWidth = sr.func_78326_a() - 20;
        if (originalWidth > maxWidth) {
            // Example: a 300-wide card on a screen whose maxWidth is 200 is scaled by 0.667 so it
            // fits.
            scale = (float) maxWidth / originalWidth;
        }

        int width = (int)(originalWidth * scale);
        int height = (int)(originalHeight * scale);

        int x = sr.func_78326_a() - width - 10;
        // Each lower index pushes the card up by one card height plus 5; offsetY pushes it down
        // while sliding.
        int y = sr.func_78328_b() - height - 10 - (index * (height + 5)) + (int)offsetY;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0f);
        GlStateManager.func_179152_a(scale, scale, 1.0f);

        RenderUtils.drawRoundedRect(0, 0, originalWidth, originalHeight, 4f, 0xFF0F1117);

        // The bar is 2 units high, and its width drops from full to zero as expProgress goes from
        // 0 to 1.
        RenderUtils.drawRoundedRect(0, originalHeight - 2, (int)(originalWidth * (1.0f - expProgress)), 2, 0f, 0xFF22C55E);

        int textX = 10;
        if (icon != null && !icon.isEmpty()) {
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            String[] parts = icon.split(":");
            // "domain:path" is split on the colon; a name with no colon uses the "zombieshelper"
            // domain, and parts past the second are ignored.
            String domain = parts.length > 1 ? parts[0] : "zombieshelper";
            String path = parts.length > 1 ? parts[1] : icon;
            RenderUtils.drawRoundedImage(new ResourceLocation(domain, path), textX, (originalHeight - 16) / 2, 16, 16, 2f);
            textX += 21;
        }

        if (hasSubtitle) {
            ZombiesConfigGui.customFont.drawStringWithShadow(text, textX, 6, 0xFFFFFF);
            ZombiesConfigGui.customFont.drawStringWithShadow(subtitle, textX, 18, 0xAAAAAA);
        } else {
            ZombiesConfigGui.customFont.drawStringWithShadow(text, textX, 8, 0xFFFFFF);
        }
        GlStateManager.func_179121_F();
    }

    public boolean isHovered(int mouseX, int mouseY, int index) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || ZombiesConfigGui.customFont == null) return false;
        ScaledResolution sr = new ScaledResolution(mc);
        
        int textW = ZombiesConfigGui.customFont.getStringWidth(text);
        if (subtitle != null && !subtitle.isEmpty()) {
            int subW = ZombiesConfigGui.customFont.getStringWidth(subtitle);
            if (subW > textW) textW = subW;
        }
        if (icon != null && !icon.isEmpty()) {
            textW += 21;
        }
        
        int originalWidth = textW + 20;
        boolean hasSubtitle = subtitle != null && !subtitle.isEmpty();
        int originalHeight = hasSubtitle ? 34 : 24;
        
        float scale = 1.0f;
        int maxWidth = sr.func_78326_a() - 20;
        if (originalWidth > maxWidth) {
            scale = (float) maxWidth / originalWidth;
        }

        int width = (int)(originalWidth * scale);
        int height = (int)(originalHeight * scale);
        int x = sr.func_78326_a() - width - 10;
        // No slide offset is applied here, so while sliding the hit area is the card's resting
        // position.
        int y = sr.func_78328_b() - height - 10 - (index * (height + 5));
        
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public void onClick() {
        if (clickAction != null) {
            clickAction.run();
            // The toast is forced to end only when there is an action to run.
            elapsed = duration; 
        }
    }
}
