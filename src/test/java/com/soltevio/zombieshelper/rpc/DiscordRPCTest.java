/*
 * Starts a Unix-socket listener at discord-ipc-0 under XDG_RUNTIME_DIR that writes what it
 * receives into an in-memory log. It then drives DiscordRPC only through GameStateManager's static
 * fields and waits for the handshake, lobby activity, in-game activity and cleared lines in turn.
 * await polls the log every 100 ms up to 100 times, about ten seconds, before asserting.
 */
package com.soltevio.zombieshelper.rpc;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.GameStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.newsclub.net.unix.AFUNIXServerSocket;
import standin.DiscordIpcListener;

class DiscordRPCTest {
    final ByteArrayOutputStream log = new ByteArrayOutputStream();

    void await(String line) throws Exception {
        for (int i = 0; i < 100 && !new String(log.toByteArray(), "UTF-8").contains(line); i++) Thread.sleep(100);
        assertTrue(new String(log.toByteArray(), "UTF-8").contains(line), line + " not in:\n" + log);
    }

    @Test
    void handshakeThenPresenceFollowsGameStateAndClears() throws Exception {
        // The build points $XDG_RUNTIME_DIR, where the client looks first, at target/.
        File socket = new File(System.getenv("XDG_RUNTIME_DIR"), "discord-ipc-0");
        AFUNIXServerSocket discord = DiscordIpcListener.start(socket, new PrintStream(log, true, "UTF-8"));
        DiscordRPC rpc = DiscordRPC.getInstance();
        try {
            GameStateManager.inZombiesGame = true;
            GameStateManager.currentMap = "Dead End";
            rpc.shutdown(); // a presence the mod's init may have started makes way
            rpc.init();
            await("handshake from client 000000000000000000");
            await("activity: Waiting in a Zombies lobby | Dead End");
            // Only the shared flag changes here; the presence is expected to follow it without
            // another call on rpc.
            GameStateManager.gameStarted = true;
            await("activity: Playing Zombies | Dead End");
            rpc.shutdown();
            await("activity cleared");
        } finally {
            // Shuts down, closes the socket and resets the static game state, so other tests do
            // not start inside a game.
            rpc.shutdown();
            discord.close();
            GameStateManager.inZombiesGame = GameStateManager.gameStarted = false;
            GameStateManager.currentMap = null;
        }
    }
}
