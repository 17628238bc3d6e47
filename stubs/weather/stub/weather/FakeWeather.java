package stub.weather;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the weather service the home screen reads (a QWeather-style v7 API, not rebuilt):
 * an HTTPS server on 127.0.0.1 that answers GET /v7/weather/now and GET /v7/air/now, each with
 * ?location=lng,lat (&amp;key=..., ignored), with the readings a run set for that place, code "200";
 * a place with no readings gets code "404". Places match to two decimals. start() sets the system
 * property drsh.weather.host (host:port), which the app reads, to this server.
 */
public class FakeWeather {

    private static FakeWeather instance;

    private final HttpServer http;
    private final Map<String, Reading> readings = new HashMap<>();

    /** What the service knows of one place now. */
    public static class Reading {
        public String temp, humidity, text, aqi, category, pm2p5;
    }

    /** Starts the server once per class loader and points the app at it. */
    public static synchronized FakeWeather start() {
        if (instance == null) {
            try {
                instance = new FakeWeather();
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("drsh.weather.host", "127.0.0.1:" + instance.http.getAddress().getPort());
        return instance;
    }

    private FakeWeather() throws IOException, GeneralSecurityException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        http = https;
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    /** Sets the readings at a place: temperature (℃), humidity (%), sky, AQI, its category, PM2.5. */
    public synchronized void set(String lng, String lat, String temp, String humidity, String text,
                                 String aqi, String category, String pm2p5) {
        Reading r = new Reading();
        r.temp = temp;
        r.humidity = humidity;
        r.text = text;
        r.aqi = aqi;
        r.category = category;
        r.pm2p5 = pm2p5;
        readings.put(place(lng + "," + lat), r);
    }

    /** Forgets every place. */
    public synchronized void reset() {
        readings.clear();
    }

    /** "lng,lat" rounded to two decimals, or null when it is not two numbers. */
    private static String place(String location) {
        String[] parts = location == null ? new String[0] : location.split(",");
        try {
            return parts.length != 2 ? null : String.format(Locale.ROOT, "%.2f,%.2f",
                    Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        String place = place(query.get("location"));
        Reading r;
        synchronized (this) {
            r = place == null ? null : readings.get(place);
        }
        Map<String, Object> now = new LinkedHashMap<>();
        if (place == null) {
            reply.put("code", "400");
        } else if (r == null) {
            reply.put("code", "404");
        } else if ("/v7/weather/now".equals(path)) {
            reply.put("code", "200");
            now.put("temp", r.temp);
            now.put("text", r.text);
            now.put("humidity", r.humidity);
            reply.put("now", now);
        } else if ("/v7/air/now".equals(path)) {
            reply.put("code", "200");
            now.put("aqi", r.aqi);
            now.put("category", r.category);
            now.put("pm2p5", r.pm2p5);
            reply.put("now", now);
        } else {
            send(ex, 404, "no such path: " + path);
            return;
        }
        send(ex, 200, new Gson().toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
