// Stand-in for the app's backend (www.appbackend.example), which can't be had here: it serves the
// contacts and their icons and keeps the devices registered for push messages, in memory.
// Start it from the project's root: java stubs/backend/AppBackend.java. It serves the contacts and the
// registrations, which carry the device's token and ID, over HTTPS on port 443, with a certificate for
// www.appbackend.example that it makes once with keytool in target/backend.p12 (password changeit), and
// the icons over HTTP on port 80, as the app asks for them.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppBackend {

    static final Path DIR = Paths.get("stubs/backend");
    static final Path KEYSTORE = Paths.get("target/backend.p12");
    static final char[] PASSWORD = "changeit".toCharArray();

    // registrations keyed by regId; the HTTPS server's one thread is the only one that touches it
    static final Map<String, Map<String, String>> registrations = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        if (!Files.exists(KEYSTORE)) {
            Files.createDirectories(KEYSTORE.getParent());
            new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", KEYSTORE.toString(), "-storepass", new String(PASSWORD),
                    "-alias", "backend", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=www.appbackend.example", "-ext", "san=dns:www.appbackend.example")
                    .inheritIO().start().waitFor();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(KEYSTORE.toFile(), PASSWORD), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));

        HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
        secure.createContext("/contacts_json.php", exchange -> {
            fields(exchange, exchange.getRequestURI().getRawQuery());
            reply(exchange, 200, Files.readAllBytes(DIR.resolve("contacts.json")));
        });
        server.createContext("/icons/", exchange -> {
            fields(exchange, null);
            Path icon = DIR.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(icon)) {
                reply(exchange, 200, Files.readAllBytes(icon));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        secure.createContext("/insertfcmuser_newscount.php", exchange -> {
            Map<String, String> fields = fields(exchange,
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            registrations.put(fields.get("regId"), fields);
            reply(exchange, 200, String.valueOf(registrations.size()).getBytes(StandardCharsets.UTF_8));
        });
        secure.start();
        server.start();
        System.out.println("AppBackend listening on ports 443 and 80");
    }

    // Decodes a query or form body and prints the request's line: method, path and fields.
    static Map<String, String> fields(HttpExchange exchange, String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + fields);
        return fields;
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
