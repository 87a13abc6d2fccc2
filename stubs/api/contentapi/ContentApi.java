/*
 * Stand-in for the content API server behind the hosts in the app's URLs, which can't be had
 * here: an HTTP server on 127.0.0.1 that answers each query the screens send from a JSON data
 * file (stubs/api/content.json), wrapped as {"BENKKSTUDIO": [...]}. The app's URLs stay as they
 * are: the JVM's http.proxyHost and http.proxyPort point them at this server. Any other request,
 * an image say, gets 404.
 */
package contentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentApi {

    private final JSONObject data;
    private final HttpServer server;

    /** Serves the data file on the port; port 0 takes a free one. */
    public ContentApi(String dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        ContentApi api = new ContentApi(args[0], Integer.parseInt(args[1]));
        System.out.println("Content API on 127.0.0.1:" + api.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        JSONArray answer = null;
        if (uri.getPath().endsWith("/api.php") && uri.getQuery() != null) {
            String[] query = uri.getQuery().split("=", 2);
            try {
                answer = answer(query[0], query.length > 1 ? query[1] : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        byte[] body = answer == null ? new byte[0]
                : ("{\"BENKKSTUDIO\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The rows that a query asks for, or null for a query that the API doesn't know. */
    JSONArray answer(String query, String value) throws JSONException {
        switch (query) {
            case "manga_latest":
                return sorted("manga", "mid", true);
            case "manga_popular":
                return sorted("manga", "total_views", true);
            case "manga_best_rate":
                return sorted("manga", "rating", true);
            case "manga_list":
                return sorted("manga", "manga_name", false);
            case "manga_genre":
                return rows("manga", row -> hasGenre(row, value));
            case "mang_id":
                return rows("manga", row -> value.equals(row.optString("mid")));
            case "related_chapter":
                return rows("chapters", row -> value.equals(row.optString("mang_id")));
            case "image_list":
                return rows("images", row -> value.equals(row.optString("chap_id")));
            case "cat_list":
                return sorted("anime", "cid", true);
            case "cat_list_genre":
                return rows("anime", row -> hasGenre(row, value));
            case "action":
                return rows("anime", row -> hasGenre(row, "Action"));
            case "movie":
                return rows("anime", row -> hasGenre(row, "Movie"));
            case "best_rated":
                return sorted("anime", "rating", true);
            case "anime_list":
                return sorted("anime", "category_name", false);
            case "cat_list_ongoing":
                return rows("anime", row -> "Ongoing".equals(row.optString("anime_status")));
            case "episode_list":
                return episodes();
            default:
                return null;
        }
    }

    private static boolean hasGenre(JSONObject row, String genre) {
        for (String name : row.optString("gen_names").split(",")) {
            if (name.trim().equalsIgnoreCase(genre)) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> list(String table, Predicate<JSONObject> keep) throws JSONException {
        JSONArray all = data.getJSONArray(table);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (keep.test(all.getJSONObject(i))) {
                rows.add(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private JSONArray rows(String table, Predicate<JSONObject> keep) throws JSONException {
        return new JSONArray(list(table, keep));
    }

    /** All rows, by the key's number where it holds one, else by its text ignoring case. */
    private JSONArray sorted(String table, String key, boolean descending) throws JSONException {
        Comparator<JSONObject> order = (a, b) -> {
            double x = a.optDouble(key), y = b.optDouble(key);
            return Double.isNaN(x) || Double.isNaN(y)
                    ? a.optString(key).compareToIgnoreCase(b.optString(key)) : Double.compare(x, y);
        };
        List<JSONObject> rows = list(table, row -> true);
        rows.sort(descending ? order.reversed() : order);
        return new JSONArray(rows);
    }

    /** Every episode with the name, image, status and description of its anime. */
    private JSONArray episodes() throws JSONException {
        JSONArray episodes = new JSONArray();
        for (JSONObject row : list("episodes", row -> true)) {
            for (JSONObject anime : list("anime", a -> a.optString("cid").equals(row.optString("cat_id")))) {
                JSONObject episode = new JSONObject(row.toString());
                for (String key : new String[]{"category_image", "category_name", "anime_status", "category_description"}) {
                    episode.put(key, anime.get(key));
                }
                episodes.put(episode);
            }
        }
        return episodes;
    }
}
