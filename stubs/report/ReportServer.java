package report;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Replacement for the statistics server (report.sdkhost.example): takes the form posts on
 * /poly/repo and /poly/delay, prints each and answers 200. Start: java stubs/report/ReportServer.java
 */
public class ReportServer {

    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<Map<String, String>>();
    public final BlockingQueue<Map<String, String>> delays = new LinkedBlockingQueue<Map<String, String>>();
    private final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/poly/repo", exchange -> receive(exchange, reports));
        server.createContext("/poly/delay", exchange -> receive(exchange, delays));
        server.start();
    }

    private void receive(HttpExchange exchange, BlockingQueue<Map<String, String>> queue) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no name or no '=' are dropped.
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        System.out.println(exchange.getRequestURI().getPath() + " " + form);
        byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        queue.add(form);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("Statistics server replacement on 127.0.0.1, reports on /poly/repo and /poly/delay");
    }
}
