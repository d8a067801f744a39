package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the company's HTTP backend (stubs/server): a JDK HTTP server on loopback that answers the app's
 * endpoints in the envelope the app parses ({"errno":0,"errmsg":"","res":…}, see ApiClient.createRequestFunc; a
 * handler that returns bytes sends them as they are),
 * from what the app sent and what is kept in the in-memory store. Each area registers its endpoints from its own
 * &lt;Area&gt;Endpoints file in registerAll().
 */
public class BackendServer {

    /** An endpoint: returns what goes into the answer's "res", or throws ApiError. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private HttpServer http;

    /** Starts a server with every area's endpoints on the loopback port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.registerAll();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    private void registerAll() {
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        MessageEndpoints.register(this);
        WaybillEndpoints.register(this);
        MapEndpoints.register(this);
        ScanEndpoints.register(this);
        VehicleEndpoints.register(this);
        SignEndpoints.register(this);
        ExceptionEndpoints.register(this);
        SuggestEndpoints.register(this);
        FinanceEndpoints.register(this);
        ReimburseEndpoints.register(this);
        DriverEndpoints.register(this);
        ReportEndpoints.register(this);
        ContactEndpoints.register(this);
        PrintEndpoints.register(this);
        ManagerEndpoints.register(this);
        MoveEndpoints.register(this);
    }

    /** Routes a path (as the app's Retrofit interfaces name it, e.g. "/api/Login/Login/login") to a handler. */
    public BackendServer on(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's host setting takes, e.g. "http://127.0.0.1:18080/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Request req = new Request(this, exchange);
            Handler handler = routes.get(req.path());
            if (handler == null) {
                answer.put("errno", 404);
                answer.put("errmsg", "no such endpoint: " + req.path());
            } else {
                Object res = handler.handle(req);
                if (res instanceof byte[]) {
                    // A file the app fetches as it is (an uploaded image), not an answer envelope.
                    exchange.sendResponseHeaders(200, ((byte[]) res).length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write((byte[]) res);
                    }
                    return;
                }
                answer.put("errno", 0);
                answer.put("errmsg", "");
                if (req.param("req") != null) {
                    answer.put("req", req.param("req")); // echoed, as ApiClient reads it back into ApiResponse.getRequest()
                }
                answer.put("res", res);
            }
        } catch (ApiError e) {
            answer.put("errno", e.errno);
            answer.put("errmsg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer.put("errno", 500);
            answer.put("errmsg", String.valueOf(e));
        }
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the stand-in on the port of the first argument, else -Dbackend.port, else 18080, and prints its URL. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18080"));
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on " + server.url());
    }
}
