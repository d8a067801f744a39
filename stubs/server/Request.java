package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (stubs/server): one request as an endpoint sees it. param() reads query,
 * url-encoded form, multipart and top-level JSON body fields; json() parses a JSON-valued field; user() is the
 * account of the cookie session.
 */
public class Request {

    static final String SESSION_COOKIE = "SESSID";

    private final BackendServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final byte[] body;

    Request(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.body = readAll(exchange.getRequestBody());
        parseQuery(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("application/json") && body.length > 0) {
            Object json = Json.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                    Object v = e.getValue();
                    params.put(String.valueOf(e.getKey()), v == null || v instanceof String ? (String) v : Json.write(v));
                }
            }
        }
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** A query, form or body field, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** A field holding JSON (as the app's "req"), parsed into maps and lists; absent or blank gives an empty map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> json(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return new LinkedHashMap<>();
        }
        Object parsed = Json.parse(value);
        if (parsed instanceof Map) {
            return (Map<String, Object>) parsed;
        }
        Map<String, Object> wrapped = new LinkedHashMap<>();
        wrapped.put(name, parsed);
        return wrapped;
    }

    /** Uploaded files of a multipart body, by field name. */
    public Map<String, byte[]> files() {
        return files;
    }

    public byte[] body() {
        return body;
    }

    /** The account logged in on this request's session cookie, or null. */
    public Map<String, Object> user() {
        String sid = cookie(SESSION_COOKIE);
        return sid == null ? null : server.sessions.get(sid);
    }

    /** Starts a session for the account and sends its cookie. */
    public void login(Map<String, Object> account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(sid, account);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/");
    }

    /** Ends this request's session. */
    public void logout() {
        String sid = cookie(SESSION_COOKIE);
        if (sid != null) {
            server.sessions.remove(sid);
        }
    }

    private String cookie(String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
