package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's cloud server (a fireplace maker's server that commands other machines,
 * so it is not rebuilt): an HTTPS server on 127.0.0.1 that keeps its state in memory (Store) and
 * computes each reply from what it was sent. Every request is a JSON object posted to
 * /dongrishenghuo/api/&lt;path&gt;, every reply one flat JSON object with result "0" on success.
 * start() sets the system property drsh.server.host, which the app's Url reads, to this server.
 * Its key is the test JVM's default one (javax.net.ssl.keyStore, made by the build; see pom.xml).
 */
public class FakeServer {
    public static final String API = "/dongrishenghuo/api";

    private static FakeServer instance;

    public final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private volatile String held;
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /** One endpoint: the request in, the reply's fields out (result "0" unless it sets one). */
    public interface Endpoint {
        Map<String, Object> handle(Req req);
    }

    /** Starts the server once per class loader and points the app at it. */
    public static synchronized FakeServer start() {
        if (instance == null) {
            try {
                instance = new FakeServer(0);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("drsh.server.host", "127.0.0.1:" + instance.port());
        return instance;
    }

    public FakeServer(int port) throws IOException, GeneralSecurityException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        http = https;
        store = new Store("https://127.0.0.1:" + port());
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        register();
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Forgets every user, device and order, every route a test set and any held path. */
    public void reset() {
        release();
        store.reset();
        routes.clear();
        register();
    }

    private void register() {
        AccountApi.register(this);
        FilesApi.register(this);
        HomeApi.register(this);
        PairingApi.register(this);
        DeviceApi.register(this);
        AddressApi.register(this);
        RepairApi.register(this);
        MineApi.register(this);
    }

    /** Makes requests to path wait until release(), so a test can leave a screen before the reply. */
    public void hold(String path) {
        gate = new CountDownLatch(1);
        held = API + path;
    }

    public void release() {
        held = null;
        gate.countDown();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals(held)) {
                gate.await();
            }
            if ("GET".equals(ex.getRequestMethod()) && store.files.containsKey(path)) {
                send(ex, 200, "application/octet-stream", store.files.get(path));
                return;
            }
            Endpoint endpoint = path.startsWith(API) ? routes.get(path.substring(API.length())) : null;
            if (endpoint == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(ex.getRequestHeaders().getFirst("Content-Type"), body);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("result", "0");
            reply.put("resultNote", "");
            synchronized (store) {
                reply.putAll(endpoint.handle(req));
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- reply helpers ----

    public static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    public static Map<String, Object> ok(String note) {
        Map<String, Object> r = ok();
        r.put("resultNote", note);
        return r;
    }

    public static Map<String, Object> fail(String note) {
        Map<String, Object> r = ok();
        r.put("result", "1");
        r.put("resultNote", note);
        return r;
    }

    /** One page (pageNo from 1, pageSize rows) of rows, with totalPage. */
    public static Map<String, Object> page(Req req, List<?> rows) {
        int size = req.num("pageSize", 10);
        int pageNo = req.num("pageNo", 1);
        int from = Math.min((pageNo - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        Map<String, Object> r = ok();
        r.put("totalPage", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        r.put("dataList", new ArrayList<>(rows.subList(from, to)));
        return r;
    }

    /** A request: its JSON fields, or its multipart files. */
    public static class Req {
        public final Map<String, Object> json;
        public final List<byte[]> files = new ArrayList<>();
        public final List<String> fileNames = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Req(String contentType, byte[] body) {
            if (contentType != null && contentType.startsWith("multipart/")) {
                json = new HashMap<>();
                Multipart.parse(contentType, body, this);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                Map<String, Object> parsed = text.isEmpty() ? null : new Gson().fromJson(text, Map.class);
                json = parsed == null ? new HashMap<String, Object>() : parsed;
            }
        }

        /** The field as text (whole numbers without ".0"), or null when absent. */
        public String str(String key) {
            Object v = json.get(key);
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return v == null ? null : String.valueOf(v);
        }

        public int num(String key, int def) {
            String v = str(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public boolean has(String key) {
            String v = str(key);
            return v != null && !v.isEmpty();
        }
    }
}
