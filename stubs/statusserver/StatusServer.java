// Stands in for the status server that the app asks at start-up (R.string.h1kneq61srewc). It answers
// GET ...?i=<app id> with the lines of the file <folder>/<app id>.txt, as they are, and 404 for an
// app id that has no file.
// Start: java stubs/statusserver/StatusServer.java [port [folder]]   (defaults: 18321, stubs/status)
package statusserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StatusServer {

    public static HttpServer start(int port, final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String appId = (query != null && query.startsWith("i=")) ? query.substring(2) : "";
            Path file = folder.resolve(appId + ".txt");
            byte[] body = new byte[0];
            int code = 404;
            // Only a plain file name in the folder is served.
            if (!appId.isEmpty() && file.getParent().equals(folder) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                code = 200;
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18321;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/status");
        start(port, folder);
        System.out.println("Status server on http://localhost:" + port + "/ serving " + folder.toAbsolutePath());
    }
}
