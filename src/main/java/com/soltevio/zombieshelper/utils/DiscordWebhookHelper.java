package com.soltevio.zombieshelper.utils;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;

/**
 * Posts bug reports to the Discord webhook as multipart/form-data: the message in payload_json
 * and each attachment as files[i], the way Discord's webhook API takes files.
 */
public class DiscordWebhookHelper {
    private static final String DEFAULT_WEBHOOK = "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN";

    /**
     * Blocks until Discord answers, so callers run it off the main thread. imagePaths is the
     * comma-separated list kept in ModConfig; paths whose file is gone are skipped.
     */
    public static boolean sendBugReport(String report, String imagePaths) {
        try {
            String player = Minecraft.func_71410_x().func_110432_I().func_111285_a();
            JsonObject payload = new JsonObject();
            payload.addProperty("content", "Bug report from **" + player + "**:\n" + report);

            String boundary = "ZombiesHelper" + System.nanoTime();
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("zombieshelper.webhook", DEFAULT_WEBHOOK)).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestProperty("User-Agent", "ZombiesHelper");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                part(out, boundary, "payload_json\"\r\nContent-Type: application/json");
                out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                int i = 0;
                for (String path : imagePaths.split(",")) {
                    File file = new File(path);
                    if (!file.isFile()) continue;
                    part(out, boundary, "files[" + i++ + "]\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream");
                    Files.copy(file.toPath(), out);
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] Bug report failed: " + e.getMessage());
            return false;
        }
    }

    // Each part's body is followed by CRLF, which the next part's delimiter supplies.
    private static void part(OutputStream out, String boundary, String nameAndHeaders) throws IOException {
        out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameAndHeaders + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
