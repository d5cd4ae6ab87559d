/*
 * Stand-in for the app's HTTP API, the server behind UrlHelper.ON_LINE_URL / CHECK_TEST_URL:
 * POST /android/index.php?m=ACTION and /android2/index.php?m=ACTION with form fields, answered in
 * JSON ({"status":200,"msg":..., and the fields of the bean the app reads}). It runs in-process on
 * 127.0.0.1 for the tests and the start, keeps its state in memory (ApiStore) and does each action
 * on that state.
 */
package com.lorrarel.hualanguage.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrarel.hualanguage.http.UrlHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Usage: {@code ApiServer server = ApiServer.start(); server.pointAppAt(); ... server.stop();}
 * Actions are registered by area (SystemActions, UserActions); a later area adds its own class and
 * one line in the constructor.
 */
public class ApiServer {

    /** The setting that points the app at a server: its base URL, e.g. http://127.0.0.1:PORT/ */
    public static final String URL_PROPERTY = "api.url";

    public final ApiStore store = new ApiStore();
    public final Map<String, Action> actions = new LinkedHashMap<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;
    /** Requests being answered, and when the last answer went out (ms), for tests to wait on. */
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastAnswered;

    public ApiServer() {
        SystemActions.register(this);
        UserActions.register(this);
        HomeActions.register(this);
        VideoActions.register(this);
        GiftActions.register(this);
        RankActions.register(this);
        WalletActions.register(this);
        AccountActions.register(this);
        MediaActions.register(this);
        DetailsActions.register(this);
        CallActions.register(this);
        ChatActions.register(this);
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** A new server on 127.0.0.1 and a free port. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.listen();
        return server;
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        log("listening on " + url());
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Writes this server's URL into the api.url setting and points the app by it. */
    public void pointAppAt() {
        System.setProperty(URL_PROPERTY, url());
        pointAppBySetting();
    }

    /**
     * Sets UrlHelper.ON_LINE_URL and CHECK_TEST_URL from the api.url setting (their first path
     * segments stay android/ and android2/, as MoreUrlInterceptor sets them). Returns false, and
     * changes nothing, when the setting is absent.
     */
    public static boolean pointAppBySetting() {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return false;
        }
        base = base.trim();
        if (!base.endsWith("/")) {
            base += "/";
        }
        UrlHelper.ON_LINE_URL = base + "android/";
        UrlHelper.CHECK_TEST_URL = base + "android2/";
        return true;
    }

    /** Whether a request is being answered or was answered within the last quietMillis. */
    public boolean busy(long quietMillis) {
        return answering.get() > 0 || System.currentTimeMillis() - lastAnswered < quietMillis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())
                    || !(path.equals("/android/index.php") || path.equals("/android2/index.php"))) {
                send(exchange, 404, "{}");
                return;
            }
            String name = decode(exchange.getRequestURI().getRawQuery()).get("m");
            Action action = name == null ? null : actions.get(name);
            if (action == null) {
                log("unknown action m=" + name);
                send(exchange, 404, "{}");
                return;
            }
            Map<String, String> form = decode(readBody(exchange.getRequestBody()));
            String reply = gson.toJson(answer(action, form));
            log(path + " m=" + name + " " + form + "\n  -> " + reply);
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            log("failed: " + e);
            send(exchange, 500, "{}");
        } finally {
            lastAnswered = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private Map<String, Object> answer(Action action, Map<String, String> form) {
        synchronized (store) {
            Call call = new Call(form, store);
            try {
                // Any token the app sends must be one this server issued and has not ended.
                if (!call.field("token").isEmpty()) {
                    call.user();
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("status", 200);
                reply.put("msg", "success");
                reply.putAll(action.handle(call));
                return reply;
            } catch (ApiError e) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("status", e.status);
                reply.put("msg", e.getMessage());
                return reply;
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** a=1&b=x%20y -> {a=1, b=x y} */
    static Map<String, String> decode(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static void log(String line) {
        System.out.println("[api-server] " + line);
    }
}
