// Stand-in for the app's API server, which can't be had here. A plain HTTP server (the JDK's
// com.sun.net.httpserver) on this machine, state in memory, seeded from data.json beside this file.
// It answers every path the app calls under ".../index.php/<path>" (GET or POST, query, form or multipart),
// computing each answer from its state and the request. The app reaches it through the system property
// liaoshen.server (see the HTTP stand-in in stubs/org/kymjs/kjframe/http).
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One request as the server saw it: its API path and its params (files give their file name). */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    interface Handler {
        Object handle(Map<String, String> p) throws JSONException;
    }

    // Each group of paths lives in its own class beside this one and registers its handlers here.

    private final HttpServer http;
    final JSONObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final byte[] image;

    public static ApiServer start(int port) throws IOException, JSONException {
        ApiServer server = new ApiServer(port, new String(Files.readAllBytes(Paths.get("stubs/apiserver/data.json")),
                StandardCharsets.UTF_8), Files.readAllBytes(Paths.get("stubs/apiserver/image.png")));
        server.http.start();
        return server;
    }

    private ApiServer(int port, String json, byte[] image) throws IOException, JSONException {
        this.data = new JSONObject(json);
        this.image = image;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        register();
    }

    /** The server's state, seeded from data.json; a test may change it to set up a case. */
    public JSONObject data() {
        return data;
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The requests made so far to one API path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) found.add(r);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            int api = path.indexOf("index.php/");
            if (api >= 0) {
                String name = path.substring(api + 10);
                requests.add(new Request(name, params));
                Handler h = handlers.get(name);
                Object answer;
                synchronized (this) {
                    answer = h == null ? result(404, "no such path: " + name) : h.handle(params);
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                send(ex, 200, "image/png", uploads.get(path));
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", image);
            } else {
                send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Form fields become params; a file part becomes a param holding its stored upload path. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=\"")) {
                String stored = "/upload/" + (uploads.size() + 1) + ".png";
                uploads.put(stored, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name, stored);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- answers

    static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("score", 0);
    }

    static JSONObject ok() throws JSONException {
        return result(0, "ok");
    }

    /** A page of items by "page" (from 1) and "num": the paging fields the app reads. */
    static JSONObject page(List<JSONObject> items, Map<String, String> p) throws JSONException {
        int page = Math.max(1, intParam(p, "page", 1));
        int num = Math.max(1, intParam(p, "num", 15));
        int from = Math.min(items.size(), (page - 1) * num);
        int to = Math.min(items.size(), from + num);
        JSONArray list = new JSONArray();
        for (JSONObject item : items.subList(from, to)) list.put(item);
        return ok().put("list", list).put("now_page", page)
                .put("sum_page", Math.max(1, (items.size() + num - 1) / num)).put("count", list.length());
    }

    static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    List<JSONObject> objects(String key) throws JSONException {
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    JSONObject find(String key, String field, String value) throws JSONException {
        if (value == null) return null;
        for (JSONObject o : objects(key)) {
            if (value.equals(o.optString(field))) return o;
        }
        return null;
    }

    JSONObject news(String id) throws JSONException {
        return find("news", "id", id);
    }

    /** The list item of a news: the fields the lists show. */
    static JSONObject item(JSONObject news) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"id", "title", "summary", "cover_img", "list_type", "list_id", "is_remote",
                "remote_url", "create_time"}) {
            if (news.has(key)) item.put(key, news.get(key));
        }
        return item;
    }

    /** The user with this user_id, or null. */
    JSONObject user(String userId) throws JSONException {
        return find("users", "user_id", userId);
    }

    /** Adds points to a user's score and its record; answers carry the points in "score". */
    JSONObject addScore(String userId, String title, int score) throws JSONException {
        JSONObject user = user(userId);
        if (user == null || score == 0) return ok();
        user.put("score", user.optInt("score") + score);
        data.getJSONArray("score_records").put(new JSONObject().put("user_id", userId).put("title", title)
                .put("score", score).put("create_time", now()));
        return ok().put("score", score);
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private void register() {
        on("menus", p -> data.getJSONArray("menus"));
        on("advert/start_screen", p -> ok().put("info", data.getJSONObject("start_screen")));
        on("access/open", p -> ok());
        on("upgrade", p -> ok().put("info", data.getJSONObject("upgrade")));
        on("news/get_list", this::newsList);
        UserApi.register(this);
        ArticleApi.register(this);
        PageApi.register(this);
        on("scan_code", p -> ok());
        ListApi.register(this);
    }

    private JSONObject newsList(Map<String, String> p) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray slides = new JSONArray();
        for (JSONObject n : objects("news")) {
            if (!n.optString("menu_id").equals(p.get("menu_id"))) continue;
            items.add(item(n));
            if (n.optBoolean("slide")) slides.put(item(n));
        }
        JSONObject answer = page(items, p);
        JSONArray list = answer.getJSONArray("list");
        answer.put("last_id", list.length() == 0 ? 0 : list.getJSONObject(list.length() - 1).getInt("id"));
        if (answer.getInt("now_page") == 1 && slides.length() > 0) {
            answer.put("slide_list", new JSONObject().put("list", slides));
        }
        JSONArray ads = new JSONArray();
        for (JSONObject ad : objects("adverts")) {
            if (ad.optString("menu_id").equals(p.get("menu_id"))) ads.put(ad);
        }
        if (answer.getInt("now_page") == 1 && ads.length() > 0) {
            answer.put("adv_list", new JSONObject().put("list", ads));
        }
        return answer;
    }
}
