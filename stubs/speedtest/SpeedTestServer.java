// Stand-in for the public speed-test host that the speed test calls (not reachable here):
// answers GET /__down?bytes=N with N bytes and POST /__up by reading and counting the body.
// Run it alone: java -cp target/classes speedtest.SpeedTestServer 8080
package speedtest;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class SpeedTestServer {

    private final HttpServer server;
    public volatile long uploadedBytes;

    public SpeedTestServer(int port) throws Exception {
        // Loopback only, unlike the public host; port 0 picks a free port, which url() reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/__down", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            long bytes = query != null && query.startsWith("bytes=") ? Long.parseLong(query.substring(6)) : 0;
            exchange.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] buffer = new byte[8192];
                for (long sent = 0; sent < bytes; sent += buffer.length) {
                    out.write(buffer, 0, (int) Math.min(buffer.length, bytes - sent));
                }
            }
        });
        server.createContext("/__up", exchange -> {
            long count = 0;
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    count += n;
                }
            }
            uploadedBytes = count;
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The base address to put in the app's speed-test server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SpeedTestServer server = new SpeedTestServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("speed-test server on " + server.url());
    }
}
