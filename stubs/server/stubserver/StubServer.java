/*
 * Stand-in for the web services the app calls (prayer/confession API, video API, devotion feed,
 * YouTube playlist API, Bible audio API, and the images/audio their answers point to). Test code
 * only: one com.sun.net.httpserver server on 127.0.0.1 with a free port, answering from data files.
 *
 * Use:
 *   String base = StubServer.start();  // idempotent, once per JVM; returns "http://127.0.0.1:PORT/"
 *   StubServer.setReachable(false);     // redirected hosts then refuse connections (true again after)
 *   StubServer.requests();              // log of requests: "POST host/path?query [body]"
 *   StubServer.idleUntil(() -> cond);   // runs the main looper until cond holds (answers arrive there)
 * start() also installs, once per JVM, a URLStreamHandlerFactory that sends
 *   http(s)://HOST/path?query  ->  http://127.0.0.1:PORT/HOST/path?query
 * for every HOST but loopback (hosts that no route names get 404). The app's URLs stay as written.
 * Surefire's listener StartServerListener calls start() before the first test of every run.
 *
 * Routes: every stubs/server/routes/*.routes file (any number of files, read in name order).
 * Each line:   HOST/path/template[?param={field}&param2=literal&flag]   DATA-FILE   [KEY]
 *   - {name} in the path matches one segment and filters records on field "name";
 *     ?param={field} requires that request parameter (query or form body) and filters on "field";
 *     ?param=literal requires that value; ?flag requires the parameter to be present.
 *   - DATA-FILE is relative to stubs/server/data/. A .json file holding an array is filtered by the
 *     captured fields (string compare) and answered as {"KEY": [...]} (KEY "-" or none: the bare
 *     array); a .json object is answered as it is; any other file is sent as it is (images, audio).
 *   - Lines are tried in order, first match wins; '#' starts a comment. No match: 404.
 * The root is the directory stubs/server under the working directory (or -Dstubserver.dir).
 * State is kept in System properties so that every Robolectric sandbox shares the one server.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StubServer {
    private static final String BASE = "stubserver.base", LOG = "stubserver.log", OFFLINE = "stubserver.offline";

    private StubServer() {
    }

    /** Starts the server and installs the URL redirect (both once per JVM); returns the base URL. */
    public static synchronized String start() {
        synchronized (System.getProperties()) {
            String base = System.getProperty(BASE);
            if (base != null) return base;
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StubServer::handle);
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                installRedirect(base, hosts());
                System.setProperty(BASE, base);
                return base;
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
    }

    /** false: the redirected hosts refuse connections, as an unreachable server does. */
    public static void setReachable(boolean reachable) {
        System.setProperty(OFFLINE, String.valueOf(!reachable));
    }

    /** Requests answered so far, oldest first: "METHOD host/path?query" plus " body" if one was sent. */
    public static List<String> requests() {
        start();
        String log = System.getProperty(LOG, "");
        return log.isEmpty() ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(log.split("\n")));
    }

    /**
     * Runs the Robolectric main looper in small steps (its clock moving 10 ms a step) until done
     * holds or 10 s of real time pass; returns done's last value. Volley and Picasso answers
     * reach the main looper from their own threads, so tests wait for them with this.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    static File root() {
        return new File(System.getProperty("stubserver.dir", "stubs/server"));
    }

    private static List<String[]> routes() throws IOException {
        List<String[]> out = new ArrayList<>();
        File[] files = new File(root(), "routes").listFiles((d, n) -> n.endsWith(".routes"));
        if (files == null) return out;
        java.util.Arrays.sort(files);
        for (File f : files)
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                int hash = line.indexOf('#');
                if (hash >= 0) line = line.substring(0, hash);
                if (!line.trim().isEmpty()) out.add(line.trim().split("\\s+"));
            }
        return out;
    }

    private static Set<String> hosts() throws IOException {
        Set<String> hosts = new HashSet<>();
        for (String[] r : routes()) hosts.add(r[0].split("[/?]")[0].toLowerCase());
        return hosts;
    }

    // ---- the redirect ----

    private static void installRedirect(String base, Set<String> hosts) throws IOException {
        // URLs made before the factory is set keep the JDK's own handlers; new URL(context, spec)
        // reuses the context's handler, which is how redirected and other URLs are opened.
        final URL http = new URL("http://127.0.0.1/"), https = new URL("https://127.0.0.1/");
        final URL target = new URL(base);
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!protocol.equals("http") && !protocol.equals("https")) return null;
            final URL context = protocol.equals("http") ? http : https;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String host = u.getHost().toLowerCase();
                    // loopback URLs go as they are; any other host comes here too (404 unless a route
                    // names it), so no test reaches an outside address
                    if (host.equals("127.0.0.1") || host.equals("localhost")) return new URL(context, u.toExternalForm()).openConnection();
                    if (Boolean.getBoolean(OFFLINE) && hosts.contains(host)) throw new ConnectException("stub server unreachable: " + host);
                    String file = u.getFile().isEmpty() ? "/" : u.getFile();
                    return new URL(target, "/" + host + file).openConnection();
                }
            };
        });
    }

    // ---- answering ----

    private static void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getRawPath().substring(1);
            String query = ex.getRequestURI().getRawQuery();
            String entry = ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body.replace('\n', ' '));
            synchronized (System.getProperties()) {
                String log = System.getProperty(LOG, "");
                System.setProperty(LOG, log.isEmpty() ? entry : log + "\n" + entry);
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(query, params);
            if (!body.trim().startsWith("{")) parseForm(body, params);
            String[] pathSegs = URLDecoder.decode(path, "UTF-8").split("/");
            for (String[] route : routes()) {
                Map<String, String> filter = match(route[0], pathSegs, params);
                if (filter == null) continue;
                File data = new File(new File(root(), "data"), route[1]);
                if (!data.isFile()) break;
                byte[] bytes = Files.readAllBytes(data.toPath());
                if (route[1].endsWith(".json")) {
                    String text = new String(bytes, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("[")) {
                        JSONArray all = new JSONArray(text), kept = new JSONArray();
                        for (int i = 0; i < all.length(); i++) {
                            JSONObject rec = all.getJSONObject(i);
                            boolean ok = true;
                            for (Map.Entry<String, String> f : filter.entrySet())
                                ok &= f.getValue().equals(String.valueOf(rec.opt(f.getKey())));
                            if (ok) kept.put(rec);
                        }
                        String key = route.length > 2 ? route[2] : "-";
                        text = key.equals("-") ? kept.toString() : new JSONObject().put(key, kept).toString();
                    }
                    bytes = text.getBytes(StandardCharsets.UTF_8);
                }
                send(ex, 200, type(route[1]), bytes);
                return;
            }
            send(ex, 404, "text/plain", ("no stub route for " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | org.json.JSONException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The record filter a route line gives for this request, or null if the line does not match. */
    private static Map<String, String> match(String template, String[] pathSegs, Map<String, String> params) {
        int q = template.indexOf('?');
        String[] segs = (q < 0 ? template : template.substring(0, q)).split("/");
        if (segs.length != pathSegs.length) return null;
        Map<String, String> filter = new LinkedHashMap<>();
        for (int i = 0; i < segs.length; i++) {
            if (segs[i].startsWith("{") && segs[i].endsWith("}"))
                filter.put(segs[i].substring(1, segs[i].length() - 1), pathSegs[i]);
            else if (!segs[i].equalsIgnoreCase(pathSegs[i])) return null;
        }
        if (q >= 0)
            for (String part : template.substring(q + 1).split("&")) {
                int eq = part.indexOf('=');
                String name = eq < 0 ? part : part.substring(0, eq);
                String want = eq < 0 ? null : part.substring(eq + 1);
                String got = params.get(name);
                if (got == null) return null;
                if (want != null && want.startsWith("{") && want.endsWith("}"))
                    filter.put(want.substring(1, want.length() - 1), got);
                else if (want != null && !want.equals(got)) return null;
            }
        return filter;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
