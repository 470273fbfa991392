// Stand-in for AMap's place search web service (v3/place/around) and its photo host, for the tests:
// surefire's http.proxyHost and http.proxyPort send the requests here. Its places are in pois.tsv.
package amap;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AmapStandIn {
    private static final Path DIR = Path.of("stubs/amap");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = DIR.resolve(path.substring(path.lastIndexOf('/') + 1));
            byte[] body = path.endsWith("/place/around") ? around(new String(exchange.getRequestBody().readAllBytes(), UTF_8))
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    // The places whose name or type holds the keyword within the radius, nearest first, one page.
    private static byte[] around(String form) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
        }
        String[] at = q.get("location").split(",");
        String keyword = q.get("keywords");
        int radius = Integer.parseInt(q.get("radius")), offset = Integer.parseInt(q.get("offset"));
        List<String[]> found = Files.readAllLines(DIR.resolve("pois.tsv")).stream().map(line -> line.split("\t", -1))
                .filter(p -> (p[0].contains(keyword) || p[1].contains(keyword)) && metres(at, p) <= radius)
                .sorted(Comparator.comparingLong(p -> metres(at, p))).collect(Collectors.toList());
        String pois = found.stream().skip((Integer.parseInt(q.get("page")) - 1L) * offset).limit(offset).map(p -> String.format(
                "{\"name\":\"%s\",\"type\":\"%s\",\"address\":\"%s\",\"location\":\"%s,%s\",\"tel\":\"%s\",\"distance\":\"%d\","
                        + "\"biz_ext\":{\"rating\":\"%s\"},\"photos\":[%s]}", p[0], p[1], p[4], p[2], p[3], p[5], metres(at, p), p[6],
                p[7].isEmpty() ? "" : "{\"url\":\"http://photo.amap/" + p[7] + "\"}")).collect(Collectors.joining(","));
        // Always answers status 1 and infocode 10000 and never checks a key. The AMap web service
        // instead answers status 0 with an error infocode when the key is missing or invalid.
        return String.format("{\"status\":\"1\",\"infocode\":\"10000\",\"count\":\"%d\",\"pois\":[%s]}", found.size(), pois)
                .getBytes(UTF_8);
    }

    // Great-circle distance in metres from at (lng, lat) to place p.
    private static long metres(String[] at, String[] p) {
        double lat1 = Math.toRadians(Double.parseDouble(at[1])), lat2 = Math.toRadians(Double.parseDouble(p[3]));
        double dLng = Math.toRadians(Double.parseDouble(p[2]) - Double.parseDouble(at[0]));
        return Math.round(6371000 * Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
    }
}
