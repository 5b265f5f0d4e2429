// Stand-in for the app's web backend, which can't be had here. It serves the ground list from
// stubs/grounds.json (only the grounds whose name holds the posted search, where one is given),
// each ground's image from stubs/images/, and signs users up and logs them in, keeping them in
// memory. The app reaches it through the JVM properties http.proxyHost and
// http.proxyPort. Alone, from the project folder: java stubs/backend/GroundBackend.java [PORT]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroundBackend {
    static final Path DIR = Paths.get("stubs");
    /** name -> password of the users signed up since the start */
    final Map<String, String> users = new ConcurrentHashMap<>();

    /** Starts a backend on the given port of localhost, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new GroundBackend()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on localhost:" + server.getAddress().getPort());
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = ex.getRequestMethod().equals("POST");
        Path image = DIR.resolve("images").resolve(path.substring(path.lastIndexOf('/') + 1));
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = null;
        String type = "application/json";
        if (post && path.equals("/playground.php")) {
            body = ("{\"Playground\":" + grounds(f.get("search")) + "}").getBytes(StandardCharsets.UTF_8);
        } else if (post && path.equals("/login.php")) {
            String answer = user(ex.getRequestURI().getQuery(), f);
            body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
        } else if (!post && path.startsWith("/images/") && Files.isRegularFile(image)) {
            body = Files.readAllBytes(image);
            type = "image/png";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The grounds in grounds.json whose name holds the search, ignoring case; all for no search. */
    static String grounds(String search) throws IOException {
        StringJoiner kept = new StringJoiner(",", "[", "]");
        Matcher ground = Pattern.compile("\\{[^}]*\"ground_name\":\\s*\"([^\"]*)\"[^}]*}")
                .matcher(Files.readString(DIR.resolve("grounds.json")));
        while (ground.find()) {
            if (search == null || ground.group(1).toLowerCase().contains(search.toLowerCase())) {
                kept.add(ground.group());
            }
        }
        return kept.toString();
    }

    /** The answer to apicall=signup or apicall=login, or null for any other call. */
    String user(String query, Map<String, String> f) {
        String name = f.get("name");
        String password = f.get("password");
        if ("apicall=signup".equals(query)) {
            if (name == null || password == null || f.get("email") == null) {
                return answer(true, "Required parameters are missing");
            }
            if (users.putIfAbsent(name, password) != null) {
                return answer(true, "Username already taken");
            }
            return answer(false, "User registered successfully");
        }
        if ("apicall=login".equals(query)) {
            if (name == null || password == null) {
                return answer(true, "Required parameters are missing");
            }
            if (!password.equals(users.get(name))) {
                return answer(true, "Invalid username or password");
            }
            return answer(false, "Login successful");
        }
        return null;
    }

    static String answer(boolean error, String message) {
        return "{\"error\":" + error + ",\"message\":\"" + message + "\"}";
    }

    /** Decodes a form-encoded body; a field that is given empty counts as missing. */
    static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }
}
