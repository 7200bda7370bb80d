// Stand-in for the app's content server (the gif_app/api/*.php form endpoints and the images they point at), answering from data/ and images/ beside it.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each endpoint x.php answers from data/x.tsv (a header of field names, then one item a line): "keyword" keeps the
 * items whose tags equal it ("" keeps all), "cat_id" the items of that category, "page" n the items (n-1)*20 ..
 * n*20-1. An item's image names a file of images/ and is answered as a URL on this server whose last segment is
 * unique to the item.
 */
public final class ContentServer {
    static final Path DIR = Paths.get("stubs", "server");
    static final int PAGE_SIZE = 20;
    static String baseUrl;

    /**
     * Starts the server once on a free port of 127.0.0.1, points the system property api.base.url at its
     * .../gif_app/api/ and returns that URL.
     */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/gif_app/";
            server.createContext("/gif_app/api/", exchange -> answer(exchange, root));
            server.createContext("/gif_app/images/", ContentServer::image);
            // The socket is bound already; the dispatcher thread inherits the daemon flag of the thread that starts
            // it, so it does not keep the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            baseUrl = root + "api/";
        }
        System.setProperty("api.base.url", baseUrl);
        return baseUrl;
    }

    static void answer(HttpExchange exchange, String root) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/gif_app/api/".length());
        String name = endpoint.replace(".php", "");
        Path data = DIR.resolve("data").resolve(name + ".tsv");
        if (!endpoint.endsWith(".php") || !Files.isRegularFile(data)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        String keyword = fields.getOrDefault("keyword", "");
        String catId = fields.get("cat_id");
        List<String> lines = Files.readAllLines(data, UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> items = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            Map<String, String> item = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++)
                item.put(columns[i], cells[i]);
            if (!keyword.isEmpty() && item.containsKey("tags") && !keyword.equals(item.get("tags")))
                continue;
            if (catId != null && item.containsKey("cat_id") && !catId.equals(item.get("cat_id")))
                continue;
            if (!item.getOrDefault("image", "").isEmpty())
                item.put("image", root + "images/" + name + "/" + item.get("id") + "_" + item.get("image"));
            items.add(item);
        }
        int page = Integer.parseInt(fields.getOrDefault("page", "1"));
        List<Map<String, String>> pageItems = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE),
                Math.min(items.size(), page * PAGE_SIZE));
        // images.php answers the GIF categories 3 and 4 as a CategoryResponse: status "success", items under "details".
        boolean gifs = name.equals("images") && ("3".equals(catId) || "4".equals(catId));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", gifs ? "success" : "1");
        answer.put("message", "");
        answer.put(gifs ? "details" : "result", pageItems);
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(UTF_8));
    }

    static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path file = DIR.resolve("images").resolve(name.substring(name.indexOf('_') + 1));
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(file));
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
