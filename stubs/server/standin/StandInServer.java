/*
 * Stand-in for the app's back ends, which can't be had here: the MaBaas platform API, the value-card API,
 * the member web site, the Nautilus SDK's server, Google's calendar API, the quiz page. One small HTTP server
 * on this machine (localhost:18080, the address the app's string resources give). Each part registers its paths
 * in its module class (standin.<part>.Module.install(), called by start()) and keeps its own state, which reset()
 * clears.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final int PORT = 18080;

    private static HttpServer server;
    /** Set by a host (AppStart) to hear each request as it comes in; null: silent. */
    public static volatile java.util.function.Consumer<String> listener;
    private static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<>();
    private static final List<Runnable> RESETS = new ArrayList<>();
    private static final java.util.concurrent.atomic.AtomicInteger IN_FLIGHT = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastRequest;

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // The device's keystore is part of the host too: Robolectric has none.
        AndroidKeyStoreStandIn.install();
        try {
            // Each part registers its paths and acts.
            standin.platform.Module.install();
            standin.card.Module.install();
            standin.web.Module.install();
            standin.member.Module.install();
            standin.nautilus.Module.install();
            standin.google.Module.install();
            standin.shop.Module.install();
            standin.coupon.Module.install();
            standin.benefit.Module.install();
            standin.stamp.Module.install();
            standin.point.Module.install();
            standin.gallery.Module.install();
            standin.news.Module.install();
            standin.quiz.Module.install();
            route("/static/", StandInServer::staticFile);
            server = bind();
            server.createContext("/", StandInServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Another run on this machine may hold the port: wait for it (runs take turns rather than fail). */
    private static HttpServer bind() throws Exception {
        long until = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > until) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Forgets everything the app has sent (each part reloads its data files). */
    public static void reset() {
        // Requests that an earlier run of the app left going are answered first, so that nothing of theirs
        // (an install id issued to them, say) lands in the next run.
        long until = System.currentTimeMillis() + 10_000;
        while ((IN_FLIGHT.get() > 0 || System.currentTimeMillis() - lastRequest < 300) && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        synchronized (StandInServer.class) {
            for (Runnable r : RESETS) {
                r.run();
            }
        }
    }

    public static String baseUrl() {
        return "http://localhost:" + PORT;
    }

    /** A part's handler for every path that starts with the prefix (the longest prefix wins). */
    public static synchronized void route(String pathPrefix, HttpHandler handler) {
        ROUTES.put(pathPrefix, handler);
    }

    /** Run by reset(), and once at install time by the part itself if it wants. */
    public static synchronized void onReset(Runnable reset) {
        RESETS.add(reset);
        reset.run();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        if (!"/platformapi".equals(path)) { // the platform API says its act itself
            heard(exchange.getRequestMethod() + " " + path);
        }
        HttpHandler best = null;
        int bestLength = -1;
        synchronized (StandInServer.class) {
            for (Map.Entry<String, HttpHandler> e : ROUTES.entrySet()) {
                if (path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                    best = e.getValue();
                    bestLength = e.getKey().length();
                }
            }
        }
        try {
            if (best == null) {
                send(exchange, 404, "text/plain", "no stand-in for " + path);
            } else {
                best.handle(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
            lastRequest = System.currentTimeMillis();
            IN_FLIGHT.decrementAndGet();
        }
    }

    /** GET /static/PART/NAME: the file stubs/server/data/PART/static/NAME (images and pages the data names). */
    private static void staticFile(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring("/static/".length());
        int slash = rest.indexOf('/');
        Path file = slash < 0 || rest.contains("..") ? null
                : data(rest.substring(0, slash) + "/static/" + rest.substring(slash + 1));
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no stand-in file " + rest);
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=UTF-8"
                : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    // ---- helpers for the parts ----

    /** Tells the listener, if any, what the app asked. */
    public static void heard(String request) {
        java.util.function.Consumer<String> l = listener;
        if (l != null) {
            l.accept(request);
        }
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Query and url-encoded form fields together (form wins). Multipart bodies: see Multipart. */
    public static Map<String, String> params(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        multiParams(exchange, body).forEach((k, values) -> params.put(k, values.get(values.size() - 1)));
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            params.putAll(Multipart.parse(type, body).fields);
        }
        return params;
    }

    /** Every value of each url-encoded form or query field, in order (for repeated keys like "a_shop_id_array[]"). */
    public static Map<String, List<String>> multiParams(HttpExchange exchange, byte[] body) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        List<String> raws = new ArrayList<>();
        raws.add(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            raws.add(new String(body, StandardCharsets.UTF_8));
        }
        for (String raw : raws) {
            if (raw == null || raw.isEmpty()) {
                continue;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        return params;
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A redirect to the location, setting the cookie unless it is null. */
    public static void redirect(HttpExchange exchange, String location, String cookie) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        if (cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        send(exchange, 302, "text/html", new byte[0]);
    }

    /** A data file of the stand-in: stubs/server/data/NAME (the build runs from the project folder). */
    public static Path data(String name) {
        Path here = Paths.get("stubs", "server", "data", name);
        if (Files.exists(here)) {
            return here;
        }
        return Paths.get(System.getProperty("standin.data", "stubs/server/data"), name);
    }

    public static String readData(String name) {
        try {
            return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file " + name, e);
        }
    }

    /** A JSON data file of the stand-in (stubs/server/data/NAME), as its top object. */
    public static JsonObject readJson(String name) {
        return JsonParser.parseString(readData(name)).getAsJsonObject();
    }

    /** A file of the app's own tree (e.g. src/main/assets/setting/Literal.xml), from the project folder. */
    public static Path project(String relativePath) {
        return Paths.get(System.getProperty("standin.project", "."), relativePath);
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in back end on " + baseUrl());
        Thread.currentThread().join();
    }
}
