// Stand-in for Minecraft 1.8.9's EnumChatFormatting: only the code-stripping helper the mod calls.
package net.minecraft.util;

import java.util.regex.Pattern;

public enum EnumChatFormatting {
    ;

    private static final Pattern FORMATTING_CODE = Pattern.compile("(?i)§[0-9A-FK-OR]");

    public static String func_110646_a(String text) {
        return text == null ? null : FORMATTING_CODE.matcher(text).replaceAll("");
    }
}
