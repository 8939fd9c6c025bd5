// Stand-in for Mojang's profile API and Hypixel's player API, which can't be reached here: one
// HTTP server on 127.0.0.1 that answers both from a players file and accepts one API key.
// Usage: java standin.HypixelApiStandIn <port> <players.json> <api key>
// then start the game with -Dzombieshelper.mojangApi=http://127.0.0.1:<port>
//                     and -Dzombieshelper.hypixelApi=http://127.0.0.1:<port>
// The players file is a JSON array of {"name": ..., "uuid": <32 hex digits>, "Arcade": {...}}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class HypixelApiStandIn {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2]);
        System.out.println("[HypixelApiStandIn] http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server (port 0 picks a free one) and returns it; getAddress() gives the port. */
    public static HttpServer start(int port, File playersFile, final String apiKey) throws IOException {
        final JsonArray players;
        try (Reader r = new InputStreamReader(new FileInputStream(playersFile), "UTF-8")) {
            players = new JsonParser().parse(r).getAsJsonArray();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

        // Mojang: 200 {"id","name"} with the name as registered, 204 for a name nobody has.
        server.createContext("/users/profiles/minecraft/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/users/profiles/minecraft/".length());
            JsonObject p = find(players, "name", name);
            if (p == null) { send(ex, 204, null); return; }
            JsonObject profile = new JsonObject();
            profile.addProperty("id", p.get("uuid").getAsString());
            profile.addProperty("name", p.get("name").getAsString());
            send(ex, 200, profile.toString());
        });

        // Hypixel: the key in the API-Key header, the player by uuid (with or without dashes).
        server.createContext("/v2/player", ex -> {
            if (!apiKey.equals(ex.getRequestHeaders().getFirst("API-Key"))) {
                send(ex, 403, "{\"success\":false,\"cause\":\"Invalid API-Key\"}");
                return;
            }
            String query = ex.getRequestURI().getQuery();
            String uuid = query != null && query.startsWith("uuid=") ? query.substring(5).replace("-", "") : "";
            JsonObject p = find(players, "uuid", uuid);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            if (p == null) {
                answer.add("player", null);
            } else {
                JsonObject stats = new JsonObject();
                stats.add("Arcade", p.get("Arcade"));
                JsonObject player = new JsonObject();
                player.addProperty("uuid", p.get("uuid").getAsString());
                player.addProperty("displayname", p.get("name").getAsString());
                player.add("stats", stats);
                answer.add("player", player);
            }
            send(ex, 200, answer.toString());
        });
        server.start();
        return server;
    }

    /** Names and uuids compare case-insensitively, as Mojang's do. */
    private static JsonObject find(JsonArray players, String field, String value) {
        for (JsonElement e : players) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(field).getAsString().equalsIgnoreCase(value)) return p;
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        System.out.println("[HypixelApiStandIn] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
