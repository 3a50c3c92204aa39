// Stand-in for the app's background server, which can't be had here: a small HTTP server on this
// machine. GET /backgrounds answers {"image":[url…],"pattern":[url…]}, built at each request from
// the PNG files in the image and pattern folders under its root, and each URL serves that file.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

public class BackgroundServer {

    /**
     * Starts serving root on 127.0.0.1 at the given port; stop it with stop(0).
     */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path);
            if (path.equals("/backgrounds")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                String json = "{\"image\":" + urls(root, base, "image") + ",\"pattern\":" + urls(root, base, "pattern") + "}";
                answer(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                answer(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static String urls(File root, String base, String folder) {
        String[] names = new File(root, folder).list((dir, name) -> name.endsWith(".png"));
        return Arrays.stream(names == null ? new String[0] : names).sorted()
                .map(name -> "\"" + base + folder + "/" + name + "\"")
                .collect(Collectors.joining(",", "[", "]"));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
