// Stand-in for the mod's update endpoint: answers every GET with the version it was started with.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateEndpoint {
    /** Usage: standin.UpdateEndpoint <port> <version> */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("[UPDATE] serving " + args[1] + " at http://127.0.0.1:" + server.getAddress().getPort() + "/mod/version/latest");
    }

    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        byte[] body = version.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", x -> {
            x.getResponseHeaders().set("Content-Type", "text/plain");
            x.sendResponseHeaders(200, body.length);
            try (OutputStream out = x.getResponseBody()) { out.write(body); }
        });
        server.start();
        return server;
    }
}
