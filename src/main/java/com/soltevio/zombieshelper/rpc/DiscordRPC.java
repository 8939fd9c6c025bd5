package com.soltevio.zombieshelper.rpc;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevio.zombieshelper.GameStateManager;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.newsclub.net.unix.AFUNIXSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

/**
 * Discord rich presence over Discord's local IPC socket. Everything runs on one background thread:
 * connect, handshake, then poll GameStateManager and send SET_ACTIVITY whenever its state changes,
 * so nothing else has to notify this class.
 */
public class DiscordRPC {
    private static final DiscordRPC INSTANCE = new DiscordRPC();
    // Placeholder application id; the real one comes from the Discord developer portal.
    private static final String CLIENT_ID = "000000000000000000";

    // The running thread; shutdown() clears it, which is how the thread knows to stop.
    private volatile Thread thread;

    public static DiscordRPC getInstance() { return INSTANCE; }

    public synchronized void init() {
        if (thread != null && thread.isAlive()) return;
        thread = new Thread(this::run, "ZombiesHelper-RPC");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void shutdown() {
        Thread t = thread;
        thread = null;
        if (t != null) t.interrupt();
    }

    private void run() {
        Thread self = Thread.currentThread();
        Closeable conn;
        DataInputStream in;
        OutputStream out;
        try {
            if (System.getProperty("os.name").startsWith("Windows")) {
                RandomAccessFile pipe = new RandomAccessFile("\\\\.\\pipe\\discord-ipc-0", "rw");
                conn = pipe;
                in = new DataInputStream(new FileInputStream(pipe.getFD()));
                out = new FileOutputStream(pipe.getFD());
            } else {
                AFUNIXSocket sock = AFUNIXSocket.connectTo(AFUNIXSocketAddress.of(new File(socketDir(), "discord-ipc-0")));
                conn = sock;
                in = new DataInputStream(sock.getInputStream());
                out = sock.getOutputStream();
            }
        } catch (Exception e) {
            return; // Discord isn't running: no presence, nothing to report
        }
        try {
            JsonObject hello = new JsonObject();
            hello.addProperty("v", 1);
            hello.addProperty("client_id", CLIENT_ID);
            write(out, 0, hello);
            JsonObject ready = read(in);
            if (!ready.has("evt") || !"READY".equals(ready.get("evt").getAsString())) return;

            String shown = null;
            long start = 0;
            while (thread == self) {
                boolean playing = GameStateManager.inZombiesGame && GameStateManager.gameStarted;
                String details = playing ? "Playing Zombies" : GameStateManager.inZombiesGame ? "Waiting in a Zombies lobby" : "In the lobby";
                String map = GameStateManager.currentMap;
                String key = details + "|" + map;
                if (!key.equals(shown)) {
                    // The elapsed time restarts with each new state, e.g. when the game begins.
                    if (shown == null || !shown.startsWith(details + "|")) start = System.currentTimeMillis() / 1000L;
                    JsonObject activity = new JsonObject();
                    activity.addProperty("details", details);
                    if (map != null && !map.isEmpty()) activity.addProperty("state", map);
                    JsonObject ts = new JsonObject();
                    ts.addProperty("start", start);
                    activity.add("timestamps", ts);
                    setActivity(in, out, activity);
                    shown = key;
                }
                try { Thread.sleep(1000L); } catch (InterruptedException e) { break; }
            }
            setActivity(in, out, null);
        } catch (Exception e) {
            System.err.println("[ZombiesHelper] Discord RPC stopped: " + e.getMessage());
        } finally {
            try { conn.close(); } catch (IOException ignored) {}
        }
    }

    /** Where Discord puts its socket: the same lookup its own clients use. */
    private static String socketDir() {
        String dir = System.getenv("XDG_RUNTIME_DIR");
        if (dir == null) dir = System.getenv("TMPDIR");
        return dir != null ? dir : "/tmp";
    }

    // A null activity clears the presence. Discord answers every command; the answer is read so
    // that a closed connection shows up here.
    private static void setActivity(DataInputStream in, OutputStream out, JsonObject activity) throws IOException {
        JsonObject args = new JsonObject();
        args.addProperty("pid", Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]));
        if (activity != null) args.add("activity", activity);
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", "SET_ACTIVITY");
        cmd.add("args", args);
        cmd.addProperty("nonce", UUID.randomUUID().toString());
        write(out, 1, cmd);
        read(in);
    }

    // Frame: little-endian int32 opcode, int32 length, then that many bytes of JSON.
    private static void write(OutputStream out, int op, JsonObject json) throws IOException {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(op).putInt(data.length).put(data);
        out.write(frame.array());
        out.flush();
    }

    private static JsonObject read(DataInputStream in) throws IOException {
        byte[] head = new byte[8];
        in.readFully(head);
        ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        int op = b.getInt();
        byte[] data = new byte[b.getInt()];
        in.readFully(data);
        // Opcode 2 is Discord closing the connection (e.g. a bad client id).
        if (op == 2) throw new IOException("closed by Discord: " + new String(data, StandardCharsets.UTF_8));
        return new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
