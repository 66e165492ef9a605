// Stands in for the app's backend (fuel.php, guide.php): serves <dataDir>/<id>/fuel.json and
// <dataDir>/<id>/guide.json over HTTP on 127.0.0.1, using only the JDK's built-in HTTP server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class GuideServer {

    private GuideServer() {
    }

    /** Usage: GuideServer PORT DATA_DIR (PORT 0 picks a free port). Runs until killed. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts serving dataDir on 127.0.0.1:port; callers stop it with stop(0). */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, dataDir));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path dataDir) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String file = "/fuel.php".equals(path) ? "fuel.json" : "/guide.php".equals(path) ? "guide.json" : null;
            String id = queryParam(exchange.getRequestURI().getRawQuery(), "id");
            // A package name never holds a path separator, so anything else cannot leave dataDir.
            Path target = file == null || id == null || !id.matches("\\w[\\w.-]*") || id.contains("..")
                    ? null : dataDir.resolve(id).resolve(file);
            boolean found = target != null && Files.isRegularFile(target);
            byte[] body = found ? Files.readAllBytes(target) : "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** The first value of name in a raw query string, URL-decoded; null if absent. */
    private static String queryParam(String rawQuery, String name) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }
}
