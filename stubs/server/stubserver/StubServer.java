// Stand-in for the app's REST server, which can't be had. It serves the same REST API
// from an in-memory store seeded from <dataDir>/albums.json, with images from <dataDir>/images.
// Run: java -cp <classes>:<gson jar> stubserver.StubServer [port]   (port defaults to 8080)
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final int PAGE_SIZE = 30;
    private static final String DEFAULT_DATA_DIR = "stubs/server/data";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Comparator<Album> NEWEST = Comparator.comparing((Album a) -> a.date).reversed();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final Path imageDir;
    private final String baseUrl;
    private final List<Album> albums = new ArrayList<>();
    private final Map<String, Album> albumsById = new HashMap<>();
    private final LinkedList<String> history = new LinkedList<>();
    private String nickname = "Guest";
    private String headPicture;
    private String token;
    private int lastCommentId;

    public StubServer(int port) {
        this(port, DEFAULT_DATA_DIR);
    }

    public StubServer(int port, String dataDir) {
        Path dir = Paths.get(dataDir);
        imageDir = dir.resolve("images");
        try (Reader in = Files.newBufferedReader(dir.resolve("albums.json"), UTF_8)) {
            for (Album a : GSON.fromJson(in, Album[].class)) {
                albums.add(a);
                albumsById.put(a.id, a);
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        headPicture = baseUrl + "/image/head1.png";
        for (Album a : albums) {
            for (Comment c : a.comments) {
                c.id = "c" + (++lastCommentId);
                c.headPicture = baseUrl + "/image/head2.png";
            }
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized String token() {
        return token;
    }

    public synchronized String nickname() {
        return nickname;
    }

    public synchronized String headPicture() {
        return headPicture;
    }

    /** Album ids whose detail was opened, most recent first. */
    public synchronized List<String> history() {
        return new ArrayList<>(history);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = args.length > 1 ? new StubServer(port, args[1]) : new StubServer(port);
        stub.start();
        System.out.println("StubServer listening on " + stub.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (method.equals("POST")) {
                params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            }
            boolean get = method.equals("GET");
            boolean post = method.equals("POST");
            String id;
            if (get && path.equals("/picture/list")) {
                sendData(ex, listPictures(required(params, "category"), params.getOrDefault("type", "new"), page(params)));
            } else if (get && path.equals("/picture/search")) {
                sendData(ex, search(required(params, "key"), page(params)));
            } else if (get && path.equals("/picture/history")) {
                sendData(ex, historyPage(page(params)));
            } else if (get && (id = tail(path, "/picture/detail/")) != null) {
                sendData(ex, viewDetail(id));
            } else if (get && (id = tail(path, "/comment/list/")) != null) {
                sendData(ex, comments(id));
            } else if (post && (id = tail(path, "/comment/user/comment/")) != null) {
                sendData(ex, addComment(id, params.get("content"), params.get("rate")));
            } else if (post && path.equals("/user/info")) {
                updateUser(params.get("nickname"), params.get("headPicture"));
                sendData(ex, new LinkedHashMap<>());
            } else if (post && path.equals("/user/token")) {
                setToken(required(params, "token"));
                sendData(ex, new LinkedHashMap<>());
            } else if (get && (id = tail(path, "/image/")) != null) {
                sendImage(ex, id);
            } else {
                throw new HttpError(404, "not found: " + method + " " + path);
            }
        } catch (HttpError e) {
            sendError(ex, e.status, e.getMessage());
        } catch (RuntimeException e) {
            sendError(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The single path segment after prefix, or null if the path doesn't match. */
    private static String tail(String path, String prefix) {
        if (!path.startsWith(prefix)) return null;
        String rest = path.substring(prefix.length());
        return rest.isEmpty() || rest.contains("/") ? null : rest;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return map;
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) throw new HttpError(400, "missing parameter: " + name);
        return value;
    }

    private static int page(Map<String, String> params) {
        try {
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            if (page < 0) throw new NumberFormatException();
            return page;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad page: " + params.get("page"));
        }
    }

    private void sendData(HttpExchange ex, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private void sendError(HttpExchange ex, int status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", message);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private void sendImage(HttpExchange ex, String file) throws IOException {
        Path p = imageDir.resolve(file);
        if (!file.matches("[A-Za-z0-9._-]+") || file.startsWith(".") || !Files.isRegularFile(p)) {
            throw new HttpError(404, "no such image: " + file);
        }
        send(ex, 200, "image/png", Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the store ----

    private synchronized List<Map<String, Object>> listPictures(String category, String type, int page) {
        Comparator<Album> order;
        switch (type) {
            case "new": order = NEWEST; break;
            case "used": order = Comparator.comparingInt((Album a) -> a.views).reversed().thenComparing(NEWEST); break;
            case "rating": order = Comparator.comparingDouble(Album::meanRate).reversed().thenComparing(NEWEST); break;
            case "guess": order = Comparator.comparing((Album a) -> history.contains(a.id))
                    .thenComparing(a -> a.name, String.CASE_INSENSITIVE_ORDER); break;
            default: throw new HttpError(400, "bad type: " + type);
        }
        return pictures(a -> a.category.equals(category), order, page);
    }

    private synchronized List<Map<String, Object>> search(String key, int page) {
        String k = key.toLowerCase(Locale.ROOT);
        return pictures(a -> a.name.toLowerCase(Locale.ROOT).contains(k), NEWEST, page);
    }

    private synchronized List<Map<String, Object>> historyPage(int page) {
        List<Album> viewed = new ArrayList<>();
        for (String id : history) viewed.add(albumsById.get(id));
        return pageOf(viewed, page);
    }

    private synchronized List<Map<String, Object>> viewDetail(String id) {
        Album a = album(id, 404);
        a.views++;
        history.remove(id);
        history.addFirst(id);
        List<Map<String, Object>> urls = new ArrayList<>();
        for (String file : a.images) urls.add(Map.of("url", imageUrl(file)));
        return urls;
    }

    private synchronized List<Map<String, Object>> comments(String albumId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : album(albumId, 404).comments) list.add(c.toJson());
        return list;
    }

    private synchronized Map<String, Object> addComment(String albumId, String content, String rate) {
        Album a = album(albumId, 400);
        if (content == null || content.isEmpty()) throw new HttpError(400, "missing content");
        Comment c = new Comment();
        c.id = "c" + (++lastCommentId);
        c.nickname = nickname;
        c.headPicture = headPicture;
        c.content = content;
        c.rate = parseRate(rate);
        a.comments.add(0, c);
        return c.toJson();
    }

    private synchronized void updateUser(String newNickname, String newHeadPicture) {
        if (newNickname != null) nickname = newNickname;
        if (newHeadPicture != null) headPicture = newHeadPicture;
    }

    private synchronized void setToken(String newToken) {
        token = newToken;
    }

    private static int parseRate(String rate) {
        if (rate == null || rate.isEmpty()) return 0;
        try {
            return (int) Math.round(Double.parseDouble(rate));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad rate: " + rate);
        }
    }

    private Album album(String id, int statusIfMissing) {
        Album a = albumsById.get(id);
        if (a == null) throw new HttpError(statusIfMissing, "no such album: " + id);
        return a;
    }

    private List<Map<String, Object>> pictures(Predicate<Album> filter, Comparator<Album> order, int page) {
        List<Album> matching = new ArrayList<>();
        for (Album a : albums) if (filter.test(a)) matching.add(a);
        matching.sort(order);
        return pageOf(matching, page);
    }

    private List<Map<String, Object>> pageOf(List<Album> all, int page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Album a = all.get(i);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", a.id);
            p.put("thumbnailUrl", a.images.isEmpty() ? "" : imageUrl(a.images.get(0)));
            p.put("name", a.name);
            p.put("praiseAmount", 0);
            p.put("isPraise", 0);
            out.add(p);
        }
        return out;
    }

    private String imageUrl(String file) {
        return baseUrl + "/image/" + file;
    }

    /** One album as in albums.json; views and comments change at run time. */
    private static class Album {
        String id, name, category, date;
        int views;
        List<String> images = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();

        double meanRate() {
            return comments.stream().mapToInt(c -> c.rate).average().orElse(0);
        }
    }

    private static class Comment {
        String id, headPicture, nickname, content;
        int rate;

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("headPicture", headPicture);
            m.put("nickname", nickname);
            m.put("rate", rate);
            m.put("content", content);
            m.put("isPraise", 0);
            m.put("praiseAmount", 0);
            return m;
        }
    }

    private static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
