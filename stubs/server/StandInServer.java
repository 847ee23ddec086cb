/*
 * StandInServer - a local stand-in for the app's three remote services, written for this
 * project (no published server code was used):
 *   1. video list + files: GET /Material_library/public/V1/ColorCallFlash/getGroupFlashVideo
 *      and GET /files/<name>  (hosts s1..s5.media-host.example)
 *   2. text API:      GET /<api>/index?key=...  (host api.tianapi.com)
 *   3. question API:  GET|POST /common/driverLicense/queryQuestionListByKeyword  (host api.apishop.net)
 * Answers are built per request from the tab-separated files in data/ (see their header
 * comments); files are served from data/files/.
 *
 * Run (plain JDK 17, no dependencies):  java stubs/server/StandInServer.java [port]   (default 80)
 * Listens on 127.0.0.1 only. Data dir: -Dstandin.data=DIR, else stubs/server/data or ./data.
 * Pair with stubs/hosts, e.g. java -Djdk.net.hosts.file=stubs/hosts ...
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    static final String VIDEO_PATH = "/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo";
    static final String QUESTION_PATH = "/common/driverLicense/queryQuestionListByKeyword";
    static final Set<String> APIS = Set.of("saylove", "dialogue", "pyqwenan", "dujitang",
            "caihongpi", "tiangou", "naowan", "joke", "one");
    static final Map<String, AtomicInteger> turns = new ConcurrentHashMap<>();
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        String prop = System.getProperty("standin.data");
        data = prop != null ? Path.of(prop)
                : Files.isDirectory(Path.of("stubs/server/data")) ? Path.of("stubs/server/data") : Path.of("data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                route(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "{\"msg\":" + q(String.valueOf(e)) + "}");
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StandInServer on 127.0.0.1:" + port + ", data " + data.toAbsolutePath());
    }

    static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        System.out.println(method + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
        Map<String, String> p = params(ex);
        if (path.equals(VIDEO_PATH) && method.equals("GET")) {
            videos(ex);
        } else if (path.startsWith("/files/") && (method.equals("GET") || method.equals("HEAD"))) {
            file(ex, path.substring(7));
        } else if (path.equals(QUESTION_PATH)) {
            questions(ex, p);
        } else if (path.length() > 7 && path.endsWith("/index") && APIS.contains(path.substring(1, path.length() - 6))) {
            text(ex, path.substring(1, path.length() - 6), p);
        } else {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    /** 1. Video list: every line of videos.tsv, addresses pointing back at the asked host. */
    static void videos(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host) + "/files/";
        StringBuilder sb = new StringBuilder("{\"data\":[{\"conf\":[");
        int n = 0;
        for (String[] c : rows("videos.tsv")) {
            if (c.length < 6) continue;
            if (n++ > 0) sb.append(',');
            sb.append("{\"uniqid\":").append(q(c[0]))
              .append(",\"update_time\":").append(Long.parseLong(c[1].trim()))
              .append(",\"is_voice\":").append(q(c[2]))
              .append(",\"material\":{\"item_name\":").append(q(c[3]))
              .append(",\"big_image_url\":").append(q(base + c[4]))
              .append(",\"small_image_url\":").append(q(base + c[4]))
              .append(",\"video_url\":").append(q(base + c[5])).append("}}");
        }
        send(ex, 200, sb.append("]}]}").toString());
    }

    /** 2. Files from data/files with Content-Length; "Range: bytes=N-" gives 206 for resumes. */
    static void file(HttpExchange ex, String name) throws IOException {
        name = URLDecoder.decode(name, StandardCharsets.UTF_8);
        Path f = data.resolve("files").resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !Files.isRegularFile(f)) {
            send(ex, 404, "{\"code\":404,\"msg\":\"no such file\"}");
            return;
        }
        long size = Files.size(f), from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        // A header such as bytes=100-199 gets a 206 running from byte 100 to the end of the file,
        // with its end bound unused, whereas HTTP range semantics would send only bytes 100 to
        // 199.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (from >= size) from = 0;
        }
        String n = name.toLowerCase();
        ex.getResponseHeaders().set("Content-Type", n.endsWith(".png") ? "image/png"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0)
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(size - from));
        ex.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : size - from);
        if (head) return;
        try (InputStream in = Files.newInputStream(f); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(from);
            in.transferTo(out);
        }
    }

    /** 3. Text API: one item per call, round-robin over that api's lines in texts.tsv. */
    static void text(HttpExchange ex, String api, Map<String, String> p) throws IOException {
        if (p.getOrDefault("key", "").isEmpty()) {
            send(ex, 200, "{\"code\":230,\"msg\":\"key error\"}");
            return;
        }
        List<String[]> lines = new ArrayList<>();
        for (String[] c : rows("texts.tsv")) if (c[0].equals(api)) lines.add(c);
        if (lines.isEmpty()) {
            send(ex, 200, "{\"code\":250,\"msg\":\"no data\",\"newslist\":[]}");
            return;
        }
        String[] c = lines.get(Math.floorMod(turns.computeIfAbsent(api, k -> new AtomicInteger()).getAndIncrement(), lines.size()));
        StringBuilder item = new StringBuilder("{");
        for (int i = 1; i < c.length; i++) {
            int eq = c[i].indexOf('=');
            if (eq <= 0) continue;
            if (item.length() > 1) item.append(',');
            item.append(q(c[i].substring(0, eq))).append(':').append(q(c[i].substring(eq + 1)));
        }
        send(ex, 200, "{\"code\":200,\"msg\":\"success\",\"newslist\":[" + item + "}]}");
    }

    /** 4. Question API: filter questions.tsv by licenseType/subjectType/keyword, then page. */
    static void questions(HttpExchange ex, Map<String, String> p) throws IOException {
        if (p.getOrDefault("apiKey", "").isEmpty()) {
            send(ex, 200, "{\"statusCode\":\"000001\",\"desc\":\"apiKey error\"}");
            return;
        }
        String lic = p.getOrDefault("licenseType", ""), sub = p.getOrDefault("subjectType", "");
        String kw = p.getOrDefault("keyword", "");
        int page = Math.max(1, num(p.get("page"), 1)), size = Math.max(1, num(p.get("pageSize"), 30));
        List<String[]> hits = new ArrayList<>();
        for (String[] c : rows("questions.tsv")) {
            if (c.length < 9) continue;
            if ((lic.isEmpty() || c[1].equals(lic)) && (sub.isEmpty() || c[2].equals(sub))
                    && (kw.isEmpty() || c[5].contains(kw))) hits.add(c);
        }
        StringBuilder sb = new StringBuilder("{\"statusCode\":\"000000\",\"desc\":\"ok\",\"result\":{\"driverQuestionList\":[");
        long start = (long) (page - 1) * size;
        for (long i = start; i < Math.min(hits.size(), start + size); i++) {
            String[] c = hits.get((int) i);
            if (i > start) sb.append(',');
            sb.append("{\"explains\":").append(q(c[8]))
              .append(",\"key\":").append(q(c[4]))
              .append(",\"licenseType\":").append(q(c[1]))
              .append(",\"optionA\":").append(q(c[6]))
              .append(",\"optionB\":").append(q(c[7]))
              .append(",\"question\":").append(q(c[5]))
              .append(",\"questionID\":").append(Integer.parseInt(c[0].trim()))
              .append(",\"questionType\":").append(q(c[3]))
              .append(",\"subjectType\":").append(q(c[2]))
              .append(",\"imageURL\":").append(q(c.length > 9 ? c[9] : "")).append('}');
        }
        send(ex, 200, sb.append("]}}").toString());
    }

    // ---- helpers ----

    /** Non-blank, non-# lines of a data file, split on tabs (trailing empty columns kept). */
    static List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            out.add(line.split("\t", -1));
        }
        return out;
    }

    /** Query string plus, for POST, a urlencoded form body; later values win. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), m);
        if (ex.getRequestMethod().equals("POST"))
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), m);
        return m;
    }

    static void parse(String s, Map<String, String> m) {
        if (s == null) return;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }

    /** JSON string literal with escaping. */
    static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
