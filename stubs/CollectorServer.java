// Stand-in for the collector server, not the real one: just enough of it to try collector-common here.
// POST /auth/token gives a new token to one client id and secret (client-credentials form);
// POST /jobs-composite/collect-job, with a token it gave, saves the multipart upload in a new numbered folder.
// Run: java stubs/CollectorServer.java [port] [clientId] [clientSecret] [saveFolder]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectorServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
        String form = "grant_type=client_credentials&client_id=" + (args.length > 1 ? args[1] : "collector")
                + "&client_secret=" + (args.length > 2 ? args[2] : "collector-secret");
        Path saveFolder = Path.of(args.length > 3 ? args[3] : "target/collector-server");
        Set<String> tokens = new HashSet<>();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/auth/token", exchange -> {
            if (!form.equals(URLDecoder.decode(read(exchange), StandardCharsets.UTF_8))) {
                answer(exchange, 401, "{\"error\":\"invalid_client\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer(exchange, 200, "{\"access_token\":\"" + token + "\"}");
        });
        server.createContext("/jobs-composite/collect-job", exchange -> {
            String body = read(exchange);
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
                answer(exchange, 401, "{\"error\":\"invalid_token\"}");
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
            Path folder;
            int number = 1;
            while (Files.exists(folder = saveFolder.resolve(String.valueOf(number)))) {
                number++;
            }
            Files.createDirectories(folder);
            List<String> saved = new ArrayList<>();
            Pattern disposition = Pattern.compile("name=\"metadata\"|name=\"files\"; filename=\"([^\"]+)\"");
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = disposition.matcher(part);
                if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                    continue;
                }
                String file = name.group(1) == null ? "metadata.json" : Path.of(name.group(1)).getFileName().toString();
                // the content runs to the CRLF before the next boundary
                byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Files.write(folder.resolve(file), content);
                saved.add(file);
            }
            System.out.println("Saved in " + folder + ": " + String.join(", ", saved));
            answer(exchange, 200, "{}");
        });
        server.start();
        System.out.println("Stand-in collector server on http://127.0.0.1:" + port + ", saving into " + saveFolder);
    }

    // ISO-8859-1 keeps each byte as one char, so that the files are saved byte for byte
    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
