/*
 * Part of the replacement of the shop's REST server, used for runs and tests of the app: one
 * HTTP request as the handlers read it (query, form or multipart fields, JSON body, auth header).
 */
package stubs.shop;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    final String method;
    /** The path without its leading and trailing slashes, e.g. "api/catalog/11". */
    final String path;
    final Map<String, String> query;
    private final HttpExchange exchange;
    private final byte[] body;
    private Map<String, String> fields;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        String raw = exchange.getRequestURI().getRawPath();
        this.path = trimSlashes(decode(raw));
        this.query = parsePairs(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String query(String name) {
        return query.get(name);
    }

    /** The Bearer token of the Authorization header, or null. */
    String bearer() {
        String value = header("Authorization");
        if (value == null || !value.startsWith("Bearer ")) return null;
        String token = value.substring("Bearer ".length()).trim();
        return token.isEmpty() ? null : token;
    }

    /** The user and secret of a Basic Authorization header, or null when there is none. */
    String[] basic() {
        String value = header("Authorization");
        if (value == null || !value.startsWith("Basic ")) return null;
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) return null;
        return new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    /** Fields of a urlencoded or multipart body; file parts are left out. */
    Map<String, String> fields() {
        if (fields != null) return fields;
        String type = header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            fields = parseMultipart(type);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            fields = parsePairs(new String(body, StandardCharsets.UTF_8));
        } else {
            fields = new LinkedHashMap<>();
        }
        return fields;
    }

    String field(String name) {
        return fields().get(name);
    }

    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private Map<String, String> parseMultipart(String type) {
        Map<String, String> result = new LinkedHashMap<>();
        Matcher m = BOUNDARY.matcher(type);
        if (!m.find()) return result;
        // ISO-8859-1 maps bytes to chars one to one, so indexes found here are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + m.group(1);
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                Matcher name = PART_NAME.matcher(headers);
                if (!FILE_NAME.matcher(headers).find() && name.find()) {
                    result.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
        return result;
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            result.put(key, value);
        }
        return result;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String trimSlashes(String s) {
        int from = 0;
        int to = s.length();
        while (from < to && s.charAt(from) == '/') from++;
        while (to > from && s.charAt(to - 1) == '/') to--;
        return s.substring(from, to);
    }
}
