// Stand-in for the platform's content server: serves stubs/content images and answers check-ins.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/img/", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                String name = x.getRequestURI().getPath().substring(5);
                Path file = Paths.get("stubs", "content", name);
                if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
                    send(x, 404, "not found".getBytes());
                } else {
                    send(x, 200, Files.readAllBytes(file));
                }
            }
        });
        server.createContext("/checkin", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                Map<String, String> form = new HashMap<String, String>();
                for (String pair : new String(x.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                if (!"POST".equals(x.getRequestMethod()) || form.get("app_id") == null || form.get("type") == null) {
                    send(x, 400, "missing app_id or type".getBytes());
                    return;
                }
                send(x, 200, ("Checked in with " + form.get("type")).getBytes("UTF-8"));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange x, int code, byte[] body) throws IOException {
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
