package standin;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the game's tips server, which can't be had here: it answers
 * GET /api/user_web/get_yan_yan_tips on 127.0.0.1 with the body of a JSON file given when it
 * starts, and logs the query it got. The app reaches it through the JVM's proxy settings.
 */
public class TipsServer {
    public static HttpServer start(int port, Path json) throws IOException {
        byte[] body = Files.readAllBytes(json);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/user_web/get_yan_yan_tips", exchange -> {
            Log.i("TipsServer", "query " + exchange.getRequestURI().getRawQuery());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
