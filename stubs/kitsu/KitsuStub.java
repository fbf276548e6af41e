/*
 * Stand-in for the Kitsu API, for tests and local runs; it is not the real service. It serves the
 * two calls RestKitsudbConnector makes, computed from a data file (stubs/kitsu-data.json):
 * GET /anime?filter[text]=X and GET /anime/{id}/episodes, as JSON:API.
 */
package kitsu;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KitsuStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern EPISODES = Pattern.compile("/anime/(\\d+)/episodes");

    private KitsuStub() {
    }

    /**
     * Starts the stand-in on localhost at the given port (0 takes a free one).
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        JsonNode store = MAPPER.readTree(dataFile.toFile());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher episodes = EPISODES.matcher(path);
            ArrayNode data = MAPPER.createArrayNode();
            // This stub ignores paging parameters and sends every match in one reply with no links
            // block, whereas Kitsu pages search results and links to the next page; meta.count
            // here is the number sent, where Kitsu gives the total across all pages.
            if (path.equals("/anime")) {
                String[] words = searchText(exchange).toLowerCase(Locale.ROOT).split("\\s+");
                for (JsonNode anime : store.get("anime")) {
                    if (matches(anime.get("attributes"), words)) {
                        data.add(resource(anime, "anime"));
                    }
                }
            } else if (episodes.matches() && store.get("episodes").has(episodes.group(1))) {
                // Episodes likewise come in one unpaged reply, while Kitsu splits long episode
                // lists into pages.
                store.get("episodes").get(episodes.group(1)).forEach(episode -> data.add(resource(episode, "episodes")));
            } else {
                ObjectNode error = MAPPER.createObjectNode().put("status", "404").put("title", "Record not found");
                reply(exchange, 404, MAPPER.createObjectNode().set("errors", MAPPER.createArrayNode().add(error)));
                return;
            }
            ObjectNode body = MAPPER.createObjectNode();
            body.set("data", data);
            body.putObject("meta").put("count", data.size());
            reply(exchange, 200, body);
        });
        server.start();
        return server;
    }

    private static String searchText(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            String[] pair = param.split("=", 2);
            if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("filter[text]")) {
                return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /**
     * True when the canonical title and the titles together hold every word, case aside.
     */
    private static boolean matches(JsonNode attributes, String[] words) {
        StringBuilder titles = new StringBuilder(attributes.path("canonicalTitle").asText());
        attributes.path("titles").forEach(title -> titles.append(' ').append(title.asText()));
        String text = titles.toString().toLowerCase(Locale.ROOT);
        return Arrays.stream(words).allMatch(text::contains);
    }

    private static ObjectNode resource(JsonNode stored, String type) {
        ObjectNode resource = MAPPER.createObjectNode().put("id", stored.get("id").asText()).put("type", type);
        resource.set("attributes", stored.get("attributes"));
        return resource;
    }

    private static void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Arguments: the port, then the data file (stubs/kitsu-data.json by default).
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/kitsu-data.json"));
        System.out.println("Kitsu stand-in on http://localhost:" + server.getAddress().getPort());
    }
}
