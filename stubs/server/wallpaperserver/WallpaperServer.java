/*
 * The constructor starts an HTTP server on localhost that serves the folder's files, answering 404
 * for non-files or for paths that resolve outside the folder. /api/new_photos returns a JSON array
 * of the "new" subfolder's .jpg files in path order. Each entry has its name minus ".jpg" as id
 * and a link built from the request's Host header.
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the wallpaper server (the real one can't be had here). Serves the files of a folder,
 * a picture at /<cat>/<id>.jpg, and at /api/new_photos the list of the pictures in its "new"
 * subfolder, each with its link on this server.
 * Run: java stubs/server/wallpaperserver/WallpaperServer.java stubs/server/files 8089
 */
public class WallpaperServer {
    private final File folder;
    private final HttpServer server;

    public WallpaperServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/new_photos", this::newPhotos);
        server.createContext("/", this::file);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void newPhotos(HttpExchange exchange) throws IOException {
        File[] files = new File(folder, "new").listFiles((dir, name) -> name.endsWith(".jpg"));
        StringBuilder json = new StringBuilder("[");
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String id = file.getName().substring(0, file.getName().length() - 4);
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"id\":\"").append(id).append("\",\"cat\":\"new\",\"link\":\"http://")
                        .append(exchange.getRequestHeaders().getFirst("Host")).append("/new/").append(file.getName())
                        .append("\"}");
            }
        }
        send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(folder.getPath() + File.separator)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new WallpaperServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Wallpaper server stand-in on http://localhost:" + args[1] + "/ serving " + args[0]);
    }
}
