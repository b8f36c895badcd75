package com.welsatix.havaalaniulasim.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's JSON data service, which can't be reached here. It answers the paths of
 * DataServiceInterface under /api/ on this machine, from a JSON data file (stubs/server/data.json)
 * that it reads again on each request: texts per language ("Language" header, Turkish when the file
 * lacks it), shuttles per airport id, the data version and the versions that must update. While
 * the file holds an ErrorMessage, the service refuses every request with it.
 */
public class DataServer {
    private final HttpServer server;
    private final Path dataFile;

    /**
     * Starts serving on 127.0.0.1 at the port, or at a free one for port 0.
     */
    public DataServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        JsonObject languages = data.getAsJsonObject("Languages");
        String language = exchange.getRequestHeaders().getFirst("Language");
        JsonObject texts = languages.getAsJsonObject(languages.has(language) ? language : "tr");
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");

        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        if (data.has("ErrorMessage")) {
            answer.addProperty("Success", false);
            answer.add("ErrorMessage", data.get("ErrorMessage"));
        } else if (path.length == 1 && path[0].equals("AirportList")) {
            JsonObject list = new JsonObject();
            list.add("AirportList", texts.get("AirportList"));
            list.add("DataVersion", data.get("DataVersion"));
            answer.add("Data", list);
        } else if (path.length == 2 && path[0].equals("ShuttleList")) {
            JsonElement shuttles = texts.getAsJsonObject("Shuttles").get(path[1]);
            if (shuttles == null) {
                answer.addProperty("Success", false);
                answer.addProperty("ErrorMessage", texts.get("UnknownAirport").getAsString());
            } else {
                answer.add("Data", shuttles);
            }
        } else if (path.length == 1 && path[0].equals("ContactList")) {
            answer.add("Data", texts.get("ContactList"));
        } else if (path.length == 1 && path[0].equals("CheckAppVersion")) {
            JsonObject version = new JsonObject();
            version.add("Announcements", texts.get("Announcements"));
            version.add("DataVersion", data.get("DataVersion"));
            version.add("ForceUpdateVersions", data.get("ForceUpdateVersions"));
            answer.add("Data", version);
        } else if (path.length == 2 && path[0].equals("CheckData")) {
            answer.addProperty("Success", path[1].equals(data.get("DataVersion").getAsString()));
        } else {
            answer = null;
        }

        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
