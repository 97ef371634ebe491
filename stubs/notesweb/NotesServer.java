// Stand-in for the notes web service at Urils.BaseURi, which can't be had here: answers the app's three
// GETs on 127.0.0.1 from a JSON data file, read anew on each request. The file holds, under each app tag,
// "notes" (heads), "notehead" (details) and "updates" (the update list).
package notesweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesServer {
    private final HttpServer server;
    private final File data;

    public NotesServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jsons/notes_json.php", exchange -> answer(exchange, "notes", "nid"));
        server.createContext("/jsons/notedetail_json.php", exchange -> answer(exchange, "notehead", "nhid"));
        server.createContext("/jsons/json_noteupdate.php", exchange -> answer(exchange, "updates", null));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // the rows of the app tag, all of them for k=A, else those whose id is in the comma list k
    private void answer(HttpExchange exchange, String table, String idField) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String k = query.get("k");
        List<String> ids = Arrays.asList(String.valueOf(k).split(","));
        JSONArray found = new JSONArray();
        try {
            JSONObject app = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                    .optJSONObject(String.valueOf(query.get("tag")));
            JSONArray rows = app == null ? null : app.optJSONArray(table);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (idField == null || "A".equals(k) || ids.contains(String.valueOf(row.getInt(idField)))) {
                    found.put(row);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = found.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
