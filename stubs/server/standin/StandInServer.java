/*
 * Stand-in for the company's backend (a server that cannot be had): a small HTTP server on this
 * machine, bound to 127.0.0.1 on the port of the app's setting server_url. Its state lives in memory,
 * seeded from stubs/server/data.json at each start. Every method answers from the request and that
 * state. The methods of each area are registered by the *Methods classes of this package.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    /** Answers one request with the body of the reply. */
    public interface Handler {
        String handle(Req req) throws Exception;
    }

    /** Registers the methods of one area. */
    public interface Methods {
        void register(StandInServer server);
    }

    private static StandInServer running;

    public Data data;
    /** Every request served, oldest first. */
    public final List<Req> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private final int port;

    private StandInServer(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/images/", StandInServer::image);
        http.start();
    }

    /**
     * Serves on the port of serverUrl (e.g. http://127.0.0.1:18765) with fresh state: the state is
     * seeded again and the areas registered again; a server already running on that port is reused.
     */
    public static synchronized StandInServer start(String serverUrl) throws IOException {
        int port = URI.create(serverUrl).getPort();
        if (running == null || running.port != port) {
            // A server of another class loader (another Robolectric sandbox) may hold the port.
            Object other = System.getProperties().get("standin.http");
            if (other instanceof HttpServer) ((HttpServer) other).stop(0);
            running = new StandInServer(port);
            System.getProperties().put("standin.http", running.http);
        }
        running.reset();
        return running;
    }

    private synchronized void reset() throws IOException {
        Data fresh = Data.load();
        synchronized (handlers) {
            data = fresh;
            requests.clear();
            handlers.clear();
            for (Methods methods : Registry.areas()) {
                methods.register(this);
            }
        }
    }

    /** A method, whatever the path it is posted to. */
    public void on(String method, Handler handler) {
        handlers.put(key(method), handler);
    }

    /** A method posted to one path (it wins over the same method registered for any path). */
    public void on(String path, String method, Handler handler) {
        handlers.put(path + "#" + key(method), handler);
    }

    /** Everything posted to one path that no method handler takes. */
    public void onPath(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private static String key(String method) {
        return method.trim().toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            Req req = Req.read(exchange);
            requests.add(req);
            synchronized (handlers) {
                Handler handler = null;
                if (req.method != null) {
                    handler = handlers.get(req.path + "#" + key(req.method));
                    if (handler == null) handler = handlers.get(key(req.method));
                }
                if (handler == null) handler = handlers.get(req.path);
                if (handler == null) {
                    status = 404;
                    body = "No method " + req.method + " at " + req.path;
                } else {
                    body = handler.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The placeholder pictures the seed data names (banners, the company logo), from stubs/server/images. */
    private static void image(HttpExchange exchange) throws IOException {
        Path file = Paths.get("stubs/server/images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The last request served for a method, or null. */
    public Req last(String method) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (method.equalsIgnoreCase(String.valueOf(requests.get(i).method).trim())) return requests.get(i);
            }
        }
        return null;
    }
}
