package com.soltevio.zombieshelper.update;

import com.soltevio.zombieshelper.ZombiesHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update endpoint for the latest version once, in the background. The settings screen
 * reads the two fields every frame to show its badge and tooltip.
 */
public class UpdateNotifier {
    public static volatile boolean isUpdateAvailable = false;
    public static volatile String latestVersion = "";

    public static void checkForUpdates() {
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("zombieshelper.updateUrl", "https://updates.example/mod/version/latest")).openConnection();
                conn.setRequestProperty("User-Agent", "ZombiesHelper");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[1024];
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                }
                String latest = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
                boolean newer = isNewer(latest, ZombiesHelper.VERSION);
                // The version is set first so the badge never shows without its tooltip text.
                latestVersion = latest;
                isUpdateAvailable = newer;
            } catch (Exception e) {
                System.err.println("[ZombiesHelper] Update check failed: " + e);
            }
        }, "ZombiesHelper-UpdateCheck");
        t.setDaemon(true);
        t.start();
    }

    /** Dotted numbers compared part by part; a missing part counts as 0, so 1.2 equals 1.2.0. */
    static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
}
