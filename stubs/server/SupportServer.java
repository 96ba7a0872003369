/*
 * Stand-in for the retail backend (the "easySupport" server behind AppSession.serverUrl), which is
 * not part of this repository. It answers the app's requests from sample files instead of a
 * database:
 *
 *   POST (any path)  {"method": "SjSupport.X", "params": {..}, "deviceCode": ".."}
 *     is answered from DATA/SjSupport.X.json, which holds either one reply
 *       {"Code": "000", "Message": "..", "Result": {..}}
 *     or a list of [{"when": {"Param": value, ..}, "reply": {..}}, ..] of which the first entry whose
 *     params all equal the request's (compared as text) answers. Result goes out as JSON text, as
 *     the real server sends it. No file or no matching entry gives Code "001".
 *   GET /files/NAME  sends DATA/files/NAME as it is (e.g. an app-update download).
 *
 * Each request is printed on stdout and kept for tests (requests()).
 *
 *   java stubs/server/SupportServer.java [dataDir] [port]     (defaults: stubs/server/data, 8088)
 *
 * In-process: int port = SupportServer.start(dir, 0); ... SupportServer.requests(); SupportServer.stop();
 * Only the JDK is used, so it carries its own small JSON reader and writer.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupportServer {

    private static HttpServer server;
    private static File dataDir;
    private static final List<String> requests = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String dir = args.length > 0 ? args[0] : "stubs/server/data";
        int port = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("SupportServer: http://127.0.0.1:" + port + "/easySupport, data " + dataDir.getAbsolutePath());
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port); returns the port. */
    public static synchronized int start(String dir, int port) throws IOException {
        stop();
        dataDir = new File(dir);
        clearRequests();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SupportServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The request bodies received so far (JSON text, oldest first). */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                synchronized (requests) {
                    requests.add(body);
                }
                byte[] reply = answer(body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } else {
                System.out.println("SupportServer: " + exchange.getRequestMethod() + " " + path + " -> 404");
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            System.err.println("SupportServer: " + e);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "files"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            System.out.println("SupportServer: GET /files/" + name + " -> 404");
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        System.out.println("SupportServer: GET /files/" + name + " -> " + file.length() + " bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** The reply text for one request body. */
    static String answer(String body) throws IOException {
        Map<String, Object> request = asMap(new Json(body).read());
        String method = String.valueOf(request.get("method"));
        Map<String, Object> params = asMap(request.get("params"));
        Object reply = null;
        File file = new File(dataDir, method + ".json");
        if (file.isFile()) {
            Object data = new Json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).read();
            if (data instanceof List) {
                for (Object entry : (List<?>) data) {
                    Map<String, Object> e = asMap(entry);
                    if (matches(asMap(e.get("when")), params)) {
                        reply = e.get("reply");
                        break;
                    }
                }
            } else {
                reply = data;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (reply == null) {
            out.put("Code", "001");
            out.put("Message", "暂无数据");
            out.put("Result", "");
        } else {
            out.putAll(asMap(reply));
            Object result = out.get("Result");
            if (result != null && !(result instanceof String)) {
                out.put("Result", Json.write(result));
            }
        }
        System.out.println("SupportServer: " + method + " " + Json.write(params) + " -> " + out.get("Code")
                + (file.isFile() ? "" : " (no " + file.getName() + ")"));
        return Json.write(out);
    }

    private static boolean matches(Map<String, Object> when, Map<String, Object> params) {
        for (Map.Entry<String, Object> e : when.entrySet()) {
            if (!params.containsKey(e.getKey()) || !text(e.getValue()).equals(text(params.get(e.getKey())))) {
                return false;
            }
        }
        return true;
    }

    /** A scalar as text, so that 1, 1.0 and "1" are equal. */
    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** JSON to and from Map (insertion order), List, String, Long, Double, Boolean and null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object read() {
            Object value = value();
            space();
            if (i != s.length()) {
                throw error("text after the value");
            }
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (peek('}')) {
                    return map;
                }
                do {
                    space();
                    if (i >= s.length() || s.charAt(i) != '"') {
                        throw error("expected a key");
                    }
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            return number();
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        private Object number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw error("unexpected character '" + s.charAt(i) + "'");
            }
            if (n.matches("-?\\d{1,18}")) {
                return Long.parseLong(n);
            }
            return Double.parseDouble(n);
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("expected '" + c + "'");
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        private static void write(Object value, StringBuilder b) {
            if (value instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    writeString(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (value instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) value) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else if (value instanceof String) {
                writeString((String) value, b);
            } else {
                b.append(value);
            }
        }

        private static void writeString(String s, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
