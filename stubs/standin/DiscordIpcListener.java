// Stand-in for the Discord client's rich presence IPC: listens on the Unix socket discord-ipc-0,
// answers the handshake with READY and prints each activity set or cleared.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.newsclub.net.unix.AFUNIXServerSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

public class DiscordIpcListener {
    /**
     * Usage: standin.DiscordIpcListener. The socket goes where Discord puts it ($XDG_RUNTIME_DIR,
     * $TMPDIR or /tmp), where the mod's client looks for it.
     */
    public static void main(String[] args) throws Exception {
        String dir = System.getenv("XDG_RUNTIME_DIR");
        if (dir == null) dir = System.getenv("TMPDIR");
        if (dir == null) dir = "/tmp";
        File socket = new File(dir, "discord-ipc-0");
        start(socket, System.out);
        System.out.println("[DISCORD] listening on " + socket);
        Thread.currentThread().join();
    }

    public static AFUNIXServerSocket start(File socket, PrintStream out) throws IOException {
        socket.delete(); // a socket file left by an earlier run would block the bind
        AFUNIXServerSocket server = AFUNIXServerSocket.bindOn(AFUNIXSocketAddress.of(socket));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread t = new Thread(() -> serve(client, out), "discord-ipc-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "discord-ipc-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private static void serve(Socket client, PrintStream out) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream os = c.getOutputStream();
            byte[] head = new byte[8];
            while (true) {
                in.readFully(head);
                ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int op = b.getInt();
                byte[] data = new byte[b.getInt()];
                in.readFully(data);
                JsonObject msg = new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                if (op == 0) {
                    out.println("[DISCORD] handshake from client " + msg.get("client_id").getAsString());
                    // The READY reply carries a fixed user (id 1, username standin) in this stub,
                    // unlike Discord, which sends the signed-in user's details.
                    write(os, "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\",\"data\":{\"v\":1,\"user\":{\"id\":\"1\",\"username\":\"standin\"}},\"nonce\":null}");
                } else if (op == 1 && "SET_ACTIVITY".equals(msg.get("cmd").getAsString())) {
                    JsonElement activity = msg.getAsJsonObject("args").get("activity");
                    if (activity == null || activity.isJsonNull()) {
                        out.println("[DISCORD] activity cleared");
                    } else {
                        JsonObject a = activity.getAsJsonObject();
                        out.println("[DISCORD] activity: " + (a.has("details") ? a.get("details").getAsString() : "")
                                + " | " + (a.has("state") ? a.get("state").getAsString() : ""));
                    }
                    write(os, "{\"cmd\":\"SET_ACTIVITY\",\"data\":" + activity + ",\"evt\":null,\"nonce\":" + msg.get("nonce") + "}");
                } else if (op == 2) {
                    // Close ends the session, but any other opcode, a ping included, is dropped
                    // with no reply, whereas Discord answers a ping with a pong.
                    return;
                }
            }
        } catch (IOException e) {
            // the client hung up
        }
    }

    private static void write(OutputStream os, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        os.write(ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(data.length).put(data).array());
        os.flush();
    }
}
