/*
 * Stand-in for the wallpaper API server, which can't be had here: serves, on this machine's
 * loopback, GET /api/tag/mobile-wallpaper (page_size, language, page_next) as the app's
 * BaseResponse JSON, one result per image file of a folder, and each image at /images/<name>.
 * Run: java -Dapi.port=8090 -Dapi.images=stubs/api-server/images stubs/api-server/WallpaperApiServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class WallpaperApiServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("api.port", 8090);
        File folder = new File(System.getProperty("api.images", "stubs/api-server/images"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/tag/mobile-wallpaper", exchange -> page(exchange, images(folder)));
        server.createContext("/images/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            else send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("Wallpaper API stand-in on http://127.0.0.1:" + port + "/ serving " + folder);
    }

    private static String[] images(File folder) {
        String[] names = folder.list((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|webp)"));
        if (names == null) names = new String[0];
        Arrays.sort(names);
        return names;
    }

    private static void page(HttpExchange exchange, String[] images) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int size = Integer.parseInt(query.getOrDefault("page_size", "10"));
        String token = query.getOrDefault("page_next", "");
        int start = token.isEmpty() ? 0 : Integer.parseInt(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8));
        int end = Math.min(images.length, start + size);
        StringBuilder json = new StringBuilder("{\"node_type\":\"wallpaper\",\"total\":").append(images.length).append(",\"results\":[");
        for (int i = start; i < end; i++) {
            String id = images[i].replaceFirst("\\.[^.]+$", "");
            json.append(i > start ? "," : "")
                    .append("{\"nod_node_id\":").append(quote(id))
                    .append(",\"nod_title\":").append(quote(id))
                    .append(",\"nod_tag_name\":\"mobile-wallpaper\"")
                    .append(",\"nod_image\":[").append(quote(images[i])).append("]")
                    .append(",\"nod_language\":").append(quote(query.getOrDefault("language", "")))
                    .append("}");
        }
        String next = end < images.length
                ? quote(Base64.getUrlEncoder().encodeToString(String.valueOf(end).getBytes(StandardCharsets.UTF_8)))
                : "null";
        json.append("],\"page_next\":").append(next).append("}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
