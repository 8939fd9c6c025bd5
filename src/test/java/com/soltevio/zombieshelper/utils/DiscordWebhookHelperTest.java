/*
 * Tests that bug reports and translation submissions reach a Discord-style webhook. A local
 * receiver prints each message and each attached file to a shared in-memory log. The webhook URL
 * comes from a system property that is set once for the class and cleared after it. The tests
 * check the log with contains, so their order and earlier entries don't matter.
 */
package com.soltevio.zombieshelper.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.LanguageManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.gui.TranslationCrowdsourceGui;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.WebhookReceiver;

class DiscordWebhookHelperTest {
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static HttpServer receiver;

    @BeforeAll
    static void start() throws Exception {
        TestGame.start();
        // The receiver prints through an autoflushing UTF-8 stream, so printed lines reach the
        // byte buffer without an explicit flush.
        receiver = WebhookReceiver.start(0, new PrintStream(log, true, "UTF-8"));
        System.setProperty("zombieshelper.webhook", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/api/webhooks/1/t");
    }

    @AfterAll
    static void stop() {
        receiver.stop(0);
        System.clearProperty("zombieshelper.webhook");
    }

    static String log() throws Exception { return new String(log.toByteArray(), "UTF-8"); }

    @Test
    void bugReportCarriesPlayerReportAndExistingFiles(@TempDir File dir) throws Exception {
        File a = new File(dir, "a.png"), b = new File(dir, "b.png");
        Files.write(a.toPath(), new byte[1234]);
        Files.write(b.toPath(), new byte[56]);
        // The session's username, which the report is expected to show in bold.
        String player = Minecraft.func_71410_x().func_110432_I().func_111285_a();
        // The paths are comma-separated. gone.png does not exist and is expected to be skipped, so
        // only a.png and b.png appear, each with its byte size.
        assertTrue(DiscordWebhookHelper.sendBugReport("HUD \"flickers\"", a + "," + new File(dir, "gone.png") + "," + b));
        String got = log();
        assertTrue(got.contains("message: Bug report from **" + player + "**:\nHUD \"flickers\""), got);
        assertTrue(got.contains("file: a.png (1234 bytes)") && got.contains("file: b.png (56 bytes)"), got);

        // A webhook that answers 400 counts as a failure
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", x -> { x.sendResponseHeaders(400, -1); x.close(); });
        refusing.start();
        // setProperty returns the previous URL, which the finally block restores so the receiver
        // still serves the other test.
        String url = System.setProperty("zombieshelper.webhook", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        try {
            assertFalse(DiscordWebhookHelper.sendBugReport("x", ""));
        } finally {
            refusing.stop(0);
            System.setProperty("zombieshelper.webhook", url);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void translationArrivesAsItsJsonBlock() throws Exception {
        TranslationCrowdsourceGui gui = new TranslationCrowdsourceGui(null);
        // The private fields are read by reflection. Only index 1 is filled, so the JSON block
        // should hold just that key, with its quotes escaped.
        List<String> keys = (List<String>) TestGame.read(TranslationCrowdsourceGui.class, gui, "translationKeys");
        ((String[]) TestGame.read(TranslationCrowdsourceGui.class, gui, "userTranslations"))[1] = "Salut \"toi\"";
        Method submit = TranslationCrowdsourceGui.class.getDeclaredMethod("submitTranslationsToDiscord", String.class);
        submit.setAccessible(true);
        submit.invoke(gui, "Nick");
        String block = "message: New translation submitted for **" + LanguageManager.LANG_NAMES[2] + "** by **Nick**:\n```json\n{\n  \""
                + keys.get(1) + "\": \"Salut \\\"toi\\\"\"\n}\n```";
        // The send may finish after invoke returns, so the log is polled for up to ten seconds.
        for (int i = 0; i < 100 && !log().contains(block); i++) Thread.sleep(100);
        assertTrue(log().contains(block), log());
    }
}
