// Stand-in for the platform's content server: serves stubs/content images and records check-ins.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    public static final List<String> checkins = Collections.synchronizedList(new ArrayList<String>());

    public static HttpServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/img/", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                String name = x.getRequestURI().getPath().substring(5);
                Path p = Paths.get("stubs", "content", name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(p)) {
                    send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(x, 200, "image/png", Files.readAllBytes(p));
                }
            }
        });
        s.createContext("/checkin", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                InputStream in = x.getRequestBody();
                byte[] b = new byte[4096];
                for (int r; (r = in.read(b)) > 0; ) buf.write(b, 0, r);
                Map<String, String> f = new HashMap<String, String>();
                for (String kv : buf.toString("UTF-8").split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
                String app = f.get("app_id"), type = f.get("type");
                if (!"POST".equals(x.getRequestMethod()) || app == null || type == null) {
                    send(x, 400, "text/plain; charset=utf-8", "missing app_id or type".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                checkins.add(app + ":" + type);
                send(x, 200, "text/plain; charset=utf-8", ("Checked in with " + type).getBytes(StandardCharsets.UTF_8));
            }
        });
        s.setExecutor(null);
        s.start();
        return s;
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        OutputStream o = x.getResponseBody();
        o.write(body);
        o.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("ContentServer listening on http://127.0.0.1:" + port + "/");
    }
}
