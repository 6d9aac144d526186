// Stand-in for the app's API server (the calls of UserService): a small HTTP server on localhost
// that answers from stubs/server/data.json and serves stubs/server/files/. "{base}" in the data
// stands for this server's own URL. Tests may change `data` while it runs.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    static final Path HOME = Paths.get("stubs", "server");
    static final int PAGE_SIZE = 10;

    public final JsonObject data;
    /** Every API request received, as "path body", in order: preq.php's reward requests among them. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        data = new Gson().fromJson(Files.readString(HOME.resolve("data.json")), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        if (path.endsWith(".php")) {
            requests.add(path + " " + body);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ResponseMsg", "Success");
        switch (path) {
            case "api.php":
                answer.addProperty("ads_type", "admob");
                answer.addProperty("video_url", "{base}files/");
                answer.add("ReportData", data.get("categories"));
                break;
            case "videonew.php":
                videoPage(body.get("cid").getAsString(), body.get("nextpage").getAsInt(), answer);
                break;
            case "like.php":
                like(body.get("id").getAsString(), answer);
                break;
            case "preq.php":
                rewardRequest(body.has("number") ? body.get("number").getAsString().trim() : "", answer);
                break;
            case "ooption.php":
                answer.add("ReportData", data.get("options"));
                break;
            case "bottomnativeads.php":
                answer.add("ReportData", data.get("nativeads"));
                break;
            case "mydialogue.php":
                answer.add("ReportData", data.get("dialogs"));
                break;
            default:
                Path file = HOME.resolve(path).normalize();
                if (path.startsWith("files/") && file.startsWith(HOME.resolve("files")) && Files.isRegularFile(file)) {
                    send(exchange, Files.readAllBytes(file), path.endsWith(".mp4") ? "video/mp4" : "image/png");
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                }
                return;
        }
        send(exchange, new Gson().toJson(answer).replace("{base}", url()).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** One page of a category's videos; nextpage is the next page number, "0" after the last. */
    private void videoPage(String cid, int page, JsonObject answer) {
        JsonArray videos = new JsonArray();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (cid.equals(video.getAsJsonObject().get("cid").getAsString())) {
                videos.add(video);
            }
        }
        JsonArray pageVideos = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, videos.size()); i++) {
            pageVideos.add(videos.get(i));
        }
        answer.add("ReportData", pageVideos);
        answer.addProperty("nextpage", page * PAGE_SIZE < videos.size() ? String.valueOf(page + 1) : "0");
    }

    private synchronized void like(String id, JsonObject answer) {
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (id.equals(video.get("id").getAsString())) {
                video.addProperty("vcount", video.get("vcount").getAsInt() + 1);
                answer.addProperty("Result", "true");
                answer.add("vcount", video.get("vcount"));
                return;
            }
        }
        answer.addProperty("Result", "false");
        answer.addProperty("ResponseMsg", "No such video.");
    }

    private void rewardRequest(String number, JsonObject answer) {
        if (number.isEmpty()) {
            answer.addProperty("Result", "false");
            answer.addProperty("ResponseMsg", "A PayTM number is required.");
            return;
        }
        answer.addProperty("Result", "true");
        answer.addProperty("ResponseMsg", "Thank you! Your reward request for " + number + " is received.");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
