/*
 * Part of the stand-in backend (see StandInServer): one request as the app sent it. Form fields
 * (url-encoded or multipart), the JSON of the form field "Request" or of a JSON body, and the method
 * name, wherever the app put it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final String path;
    public final String contentType;
    public final String body;
    /** Form fields, url-encoded or the text parts of a multipart body, and the query string's. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The file parts of a multipart body, by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The JSON object of the form field "Request", or the JSON body; empty when there is none. */
    public final JsonObject json;
    /** The method name, from the JSON or a form field (any case of "MethodName"); null when none. */
    public final String method;
    /** The Host header (e.g. 127.0.0.1:18765), for replies that link back to this server. */
    public String host = "";

    private Req(String path, String contentType, byte[] raw, String query) {
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = new String(raw, StandardCharsets.UTF_8);
        parseUrlEncoded(query);
        if (this.contentType.startsWith("multipart/")) {
            parseMultipart(raw, this.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (this.contentType.contains("json") || body.trim().startsWith("{")) {
            // a JSON body
        } else {
            parseUrlEncoded(body);
        }
        JsonObject parsed = null;
        String request = form.get("Request");
        if (request == null && (body.trim().startsWith("{"))) request = body;
        if (request != null) {
            try {
                JsonElement element = JsonParser.parseString(request);
                if (element.isJsonObject()) parsed = element.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON
            }
        }
        json = parsed == null ? new JsonObject() : parsed;
        method = findMethod();
    }

    static Req read(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        Req req = new Req(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"),
                raw, exchange.getRequestURI().getRawQuery());
        req.host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        return req;
    }

    private String findMethod() {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getKey().equalsIgnoreCase("MethodName") && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equalsIgnoreCase("MethodName")) return e.getValue();
        }
        return null;
    }

    /** A value by key: the JSON's first, then the form's; null when neither has it. */
    public String str(String key) {
        JsonElement value = json.get(key);
        if (value != null && !value.isJsonNull()) return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        return form.get(key);
    }

    /** A value by key, or "" when it is missing. */
    public String opt(String key) {
        String value = str(key);
        return value == null ? "" : value;
    }

    /** A number by key, or -1 when it is missing or not a number. */
    public double num(String key) {
        try {
            return Double.parseDouble(opt(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), bytes);
            else form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
