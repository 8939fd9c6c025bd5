package com.soltevio.zombieshelper;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.config.ModConfig;

import org.junit.jupiter.api.Test;

class LanguageManagerTest {

    @Test
    void fallbackRulesAndCompletion() {
        TestGame.start();
        // The chosen language answers get(key)
        ModConfig.INSTANCE.language = 1;
        try {
            assertEquals("Cerrar", LanguageManager.get("gui.strategy.close"));
        } finally {
            ModConfig.INSTANCE.language = 0;
        }
        assertEquals("Close", LanguageManager.get("gui.strategy.close"));
        // No file for French: every key falls back to English
        assertEquals("Close", LanguageManager.get("gui.strategy.close", 2));
        assertFalse(LanguageManager.hasTranslation("gui.strategy.close", 2));
        // Out of range reads as English; a key English lacks reads as itself
        assertEquals("Close", LanguageManager.get("gui.strategy.close", 99));
        assertEquals("Close", LanguageManager.get("gui.strategy.close", -1));
        assertEquals("no.such.key", LanguageManager.get("no.such.key", 1));
        // English and Spanish are complete, the placeholders empty
        assertEquals(100, LanguageManager.getCompletionPercentage(0));
        assertEquals(100, LanguageManager.getCompletionPercentage(1));
        assertEquals(0, LanguageManager.getCompletionPercentage(3));
        // English file order
        assertEquals("api.key.missing", LanguageManager.getKeys().iterator().next());
    }
}
