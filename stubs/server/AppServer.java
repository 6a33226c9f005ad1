package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which can't be had here: JDK only, on loopback. It serves
 * getlatestfeeds.php (the feed, ten posts a page), postbiblethoughts.php (a multipart post, stored
 * at once, as there is no admin here) and every other file of its folder (uploads and pages).
 * The posts live in posts.tsv in that folder, one a line: post_id, post_title, posted_date,
 * post_image, post_video, post_music, post_description, post_category; tabs, newlines and
 * backslashes in a field are written \t, \n and \\. An image or music field that is a file name
 * is sent as the URL of that file here.
 * <p>
 * Start: {@code java stubs/server/AppServer.java PORT [FOLDER]} (FOLDER defaults to stubs/server/www).
 */
public class AppServer {
    private static final String[] FIELDS = {"post_id", "post_title", "posted_date", "post_image", "post_video",
            "post_music", "post_description", "post_category"};
    private final Path folder;
    private final HttpServer http;

    public AppServer(int port, Path folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/www"));
        System.out.println("serving " + server.folder + " at " + server.baseUrl());
    }

    /** The address the app's URL_Conlfig is to use, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        name = name.substring(name.lastIndexOf('/') + 1);
        try {
            if (name.equals("getlatestfeeds.php")) {
                String query = exchange.getRequestURI().getQuery();
                Matcher below = Pattern.compile("post_id=(\\d+)").matcher(query == null ? "" : query);
                reply(exchange, 200, "application/json", feed(below.find() ? Integer.parseInt(below.group(1)) : 0,
                        exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("postbiblethoughts.php") && exchange.getRequestMethod().equals("POST")) {
                int id = post(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                reply(exchange, 200, "application/json", ("{\"success\":1,\"post_id\":" + id + "}").getBytes(StandardCharsets.UTF_8));
            } else if (!name.isEmpty() && Files.isRegularFile(folder.resolve(name))) {
                reply(exchange, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                        Files.readAllBytes(folder.resolve(name)));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The stored posts below post_id (all when it is 0), highest first, ten at most, as one line of JSON. */
    synchronized String feed(int below, String host) throws IOException {
        List<String[]> posts = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve("posts.tsv"), StandardCharsets.UTF_8)) {
            String[] post = line.split("\t", -1);
            if (post.length == FIELDS.length && (below == 0 || Integer.parseInt(post[0]) < below)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
        StringBuilder json = new StringBuilder("[");
        for (String[] post : posts.subList(0, Math.min(10, posts.size()))) {
            json.append(json.length() > 1 ? ",{" : "{").append("\"post_id\":").append(post[0]);
            for (int i = 1; i < FIELDS.length; i++) {
                String value = unescape(post[i]);
                if ((i == 3 || i == 5) && !value.isEmpty() && !value.contains("://")) {
                    value = "http://" + host + "/" + value;
                }
                json.append(",\"").append(FIELDS[i]).append("\":\"").append(jsonText(value)).append('"');
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    /** Stores a multipart post under the next post_id, with its uploaded_file saved in the folder. */
    synchronized int post(String contentType, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new IllegalArgumentException("not multipart/form-data");
        }
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher uploaded = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (uploaded.find()) {
                fileName = Paths.get(uploaded.group(1)).getFileName().toString();
                file = content;
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
        String category = fields.getOrDefault("category", "");
        int id = 1;
        for (String line : Files.readAllLines(folder.resolve("posts.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                id = Math.max(id, Integer.parseInt(line.split("\t")[0]) + 1);
            }
        }
        String saved = "";
        if (file != null) {
            saved = "upload_" + id + "_" + fileName;
            Files.write(folder.resolve(saved), file);
        }
        Matcher youtube = Pattern.compile("(?:youtu\\.be/|v=|embed/)([\\w-]+)").matcher(fields.getOrDefault("youtubeurl", ""));
        String[] post = {String.valueOf(id),
                first(fields, "newsheading", "storyheading", "musictitle"),
                LocalDate.now().toString(),
                category.equals("Pictures") ? saved : "",
                youtube.find() ? youtube.group(1) : "",
                category.equals("Music") ? saved : "",
                first(fields, "newscontent", "storycontent", "lyrics", "picturecontent", "quotescontent"),
                category};
        StringBuilder line = new StringBuilder();
        for (String field : post) {
            line.append(line.length() > 0 ? "\t" : "").append(field.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n"));
        }
        Files.write(folder.resolve("posts.tsv"), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        return id;
    }

    private static String first(Map<String, String> fields, String... names) {
        for (String name : names) {
            String value = fields.getOrDefault(name, "");
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static String unescape(String field) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            if (c == '\\' && i + 1 < field.length()) {
                c = field.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
            }
            out.append(c);
        }
        return out.toString();
    }

    private static String jsonText(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
