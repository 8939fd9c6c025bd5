// Stand-in for Discord's webhook endpoint (bug reports and translation submissions): takes a JSON
// post or a multipart post with payload_json and files[i], prints the message and its files.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebhookReceiver {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Usage: standin.WebhookReceiver <port> */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), System.out);
        System.out.println("[WEBHOOK] listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, PrintStream out) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Any path is accepted here with no webhook id or token check, unlike Discord, which
        // rejects an unknown webhook or a wrong token.
        server.createContext("/", x -> handle(x, out));
        server.start();
        return server;
    }

    private static void handle(HttpExchange x, PrintStream out) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = x.getRequestHeaders().getFirst("Content-Type");
        String content;
        List<String> files = new ArrayList<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            content = null;
            // ISO-8859-1 maps bytes to chars one to one, so lengths below are byte counts.
            String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(delimiter))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), data = part.substring(h + 4, part.length() - 2);
                Matcher name = FILENAME.matcher(head);
                if (name.find()) files.add(name.group(1) + " (" + data.length() + " bytes)");
                else if (head.contains("name=\"payload_json\""))
                    content = contentOf(new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            content = contentOf(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
        // Only content counts in this stub, so a message carrying just embeds or files is refused
        // with 400, though Discord accepts it.
        if (content == null || content.isEmpty()) {
            out.println("[WEBHOOK] refused: no content");
            x.sendResponseHeaders(400, -1);
        } else {
            out.println("[WEBHOOK] message: " + content);
            for (String f : files) out.println("[WEBHOOK] file: " + f);
            x.sendResponseHeaders(204, -1);
        }
        x.close();
    }

    private static String contentOf(String json) {
        try {
            JsonElement c = new JsonParser().parse(json).getAsJsonObject().get("content");
            return c == null || c.isJsonNull() ? null : c.getAsString();
        } catch (Exception e) {
            return null;
        }
    }
}
