/*
 * Tests version comparison, and tests the update check against a local HTTP endpoint that serves a
 * fixed version string. The check runs in the background, so the test polls the notifier's static
 * fields until they match or ten seconds pass. Afterwards it clears the URL property and resets
 * those fields.
 */
package com.soltevio.zombieshelper.update;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.ZombiesHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import standin.UpdateEndpoint;

class UpdateNotifierTest {
    @Test
    void versionsCompareAsDottedNumbers() {
        // Parts compare as numbers, not as text, so 10 beats 9. An extra nonzero part makes a
        // version newer, while a trailing zero does not.
        assertTrue(UpdateNotifier.isNewer("1.10.0", "1.9.3"));
        assertTrue(UpdateNotifier.isNewer("2", "1.9.9"));
        assertTrue(UpdateNotifier.isNewer("1.2.0.1", "1.2"));
        assertFalse(UpdateNotifier.isNewer("1.2.0", "1.2"));
        assertFalse(UpdateNotifier.isNewer("1.9.3", "1.10.0"));
    }

    @Test
    void checkTakesTrimmedVersionFromEndpoint() throws Exception {
        try {
            // First a far higher version followed by a newline, then the mod's own version; only
            // the first should count as newer.
            for (String served : new String[] {"999.0\n", ZombiesHelper.VERSION}) {
                boolean newer = !served.equals(ZombiesHelper.VERSION);
                HttpServer endpoint = UpdateEndpoint.start(0, served);
                System.setProperty("zombieshelper.updateUrl", "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/mod/version/latest");
                UpdateNotifier.checkForUpdates();
                for (int i = 0; i < 100 && !(UpdateNotifier.latestVersion.equals(served.trim()) && UpdateNotifier.isUpdateAvailable == newer); i++) Thread.sleep(100);
                endpoint.stop(0);
                assertEquals(served.trim(), UpdateNotifier.latestVersion);
                assertEquals(newer, UpdateNotifier.isUpdateAvailable);
            }
        } finally {
            System.clearProperty("zombieshelper.updateUrl");
            UpdateNotifier.isUpdateAvailable = false;
            UpdateNotifier.latestVersion = "";
        }
    }
}
