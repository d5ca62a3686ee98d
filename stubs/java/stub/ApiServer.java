/*
 * Stand-in for the app's API server, which can't be had here. It serves the nine calls of the
 * app's WebService under /apis/public/v1/ on loopback, in the app's JSON envelope (status, message,
 * data), with JDK's com.sun.net.httpserver and Gson. Users, their auth tokens and profile edits
 * live in memory; the seeded users, with their offers, summaries and withdrawals, come from
 * stubs/seed.json when it starts. Run: mvn -q test-compile exec:java -Dexec.args=PORT
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    static final String BASE_PATH = "/apis/public/v1/";
    private static final String[] PUBLIC_FIELDS = {"id", "auth_token", "first_name", "last_name", "email", "phone", "address"};
    private static final String[] SIGNUP_FIELDS = {"first_name", "last_name", "phone", "email", "password", "address"};
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "phone", "address"};
    private static final String[] SUMMARY_FIELDS = {"todays_clicks", "todays_conversions", "todays_earning", "total_clicks",
            "total_conversions", "total_earning", "total_withdrawn_amount", "available_balance", "total_withdrawals"};

    private final HttpServer server;
    /** Each user as stored: its public fields plus password, offers, summary and withdrawals. */
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private int nextId = 1;

    private ApiServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs", "seed.json"))).getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            add(user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at " + apiServer.baseUrl());
    }

    private void add(JsonObject user) {
        int id = user.get("id").getAsInt();
        users.put(id, user);
        nextId = Math.max(nextId, id + 1);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String[] path = exchange.getRequestURI().getPath().substring(BASE_PATH.length()).split("/");
            reply = route(exchange.getRequestMethod(), path, exchange);
        } catch (RuntimeException e) {
            reply = new Reply(400, "Bad request: " + e.getMessage(), null);
        }
        byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(String method, String[] path, HttpExchange exchange) throws IOException {
        if (!path[0].equals("users") || path.length < 2 || path.length > 4) return notFound();
        if (method.equals("POST") && path.length == 2 && path[1].equals("register")) return register(body(exchange));
        if (method.equals("POST") && path.length == 3 && path[1].equals("auth")) {
            if (path[2].equals("login")) return login(body(exchange));
            if (path[2].equals("renew")) return renew(bearer(exchange));
            return notFound();
        }
        JsonObject user = users.get(Integer.parseInt(path[1]));
        if (!signedInWith(user, bearer(exchange))) {
            return new Reply(401, "Unauthenticated.", null);
        }
        String call = method + " " + (path.length > 2 ? path[2] : "") + (path.length > 3 ? "/id" : "");
        switch (call) {
            case "GET ":
                return userReply("Profile fetched.", user);
            case "PATCH ":
                return update(user, body(exchange));
            case "GET offers":
                return ok("Offers fetched.", "offers", user.get("offers"));
            case "GET offers/id":
                for (JsonElement offer : user.getAsJsonArray("offers")) {
                    if (offer.getAsJsonObject().get("id").getAsString().equals(path[3])) {
                        return ok("Offer fetched.", "offer", offer);
                    }
                }
                return notFound();
            case "GET summary":
                return ok("Summary fetched.", "summary", user.get("summary"));
            case "GET withdrawals":
                return ok("Withdrawals fetched.", "withdrawals", user.get("withdrawals"));
            default:
                return notFound();
        }
    }

    private Reply register(JsonObject request) {
        JsonObject errors = new JsonObject();
        for (String field : SIGNUP_FIELDS) {
            required(request, field, errors);
        }
        checkPhone(request, errors);
        String email = text(request, "email");
        if (!errors.has("email") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(errors, "email", "The email must be a valid email address.");
        }
        for (JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                error(errors, "email", "The email has already been taken.");
            }
        }
        if (!errors.has("password") && text(request, "password").length() < 6) {
            error(errors, "password", "The password must be at least 6 characters.");
        }
        if (errors.size() > 0) return invalid(errors);

        JsonObject user = new JsonObject();
        user.addProperty("id", nextId);
        for (String field : SIGNUP_FIELDS) {
            user.addProperty(field, text(request, field));
        }
        user.add("offers", new JsonArray());
        JsonObject summary = new JsonObject();
        for (String field : SUMMARY_FIELDS) {
            summary.addProperty(field, 0);
        }
        user.add("summary", summary);
        user.add("withdrawals", new JsonArray());
        add(user);
        Reply reply = userReply("Registered successfully.", user);
        reply.code = 201;
        return reply;
    }

    private Reply login(JsonObject request) {
        for (JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(text(request, "email"))
                    && user.get("password").getAsString().equals(text(request, "password"))) {
                newToken(user);
                return userReply("Logged in successfully.", user);
            }
        }
        return new Reply(401, "These credentials do not match our records.", null);
    }

    /** Answers the bearer's user with the token it already has; that token keeps working. */
    private Reply renew(String token) {
        for (JsonObject user : users.values()) {
            if (signedInWith(user, token)) {
                return userReply("Token verified.", user);
            }
        }
        return new Reply(401, "Unauthenticated.", null);
    }

    private static boolean signedInWith(JsonObject user, String token) {
        return user != null && user.has("auth_token") && user.get("auth_token").getAsString().equals(token);
    }

    private static void newToken(JsonObject user) {
        user.addProperty("auth_token", UUID.randomUUID().toString().replace("-", ""));
    }

    private Reply update(JsonObject user, JsonObject request) {
        JsonObject errors = new JsonObject();
        for (String field : PROFILE_FIELDS) {
            if (request.has(field)) required(request, field, errors);
        }
        if (request.has("phone")) checkPhone(request, errors);
        if (errors.size() > 0) return invalid(errors);
        for (String field : PROFILE_FIELDS) {
            if (request.has(field)) user.addProperty(field, text(request, field));
        }
        return userReply("Profile updated.", user);
    }

    private static void required(JsonObject request, String field, JsonObject errors) {
        if (text(request, field).trim().isEmpty()) {
            error(errors, field, "The " + field.replace('_', ' ') + " field is required.");
        }
    }

    private static void checkPhone(JsonObject request, JsonObject errors) {
        if (!errors.has("phone") && !text(request, "phone").matches("[0-9]{10}")) {
            error(errors, "phone", "The phone must be 10 digits.");
        }
    }

    private static void error(JsonObject errors, String field, String message) {
        if (!errors.has(field)) errors.add(field, new JsonArray());
        errors.getAsJsonArray(field).add(message);
    }

    private static String text(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject body(HttpExchange exchange) {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static Reply invalid(JsonObject errors) {
        JsonObject data = new JsonObject();
        data.add("errors", errors);
        return new Reply(422, "The given data was invalid.", data);
    }

    private static Reply notFound() {
        return new Reply(404, "Not found.", null);
    }

    private static Reply userReply(String message, JsonObject user) {
        JsonObject shown = new JsonObject();
        for (String field : PUBLIC_FIELDS) {
            if (user.has(field)) shown.add(field, user.get(field));
        }
        return new Reply(200, message, null).with("user", shown);
    }

    /** Offers answers also carry base_uri, the root their sharing paths are relative to. */
    private Reply ok(String message, String key, JsonElement value) {
        Reply reply = new Reply(200, message, null).with(key, value);
        if (key.startsWith("offer")) reply.data.addProperty("base_uri", baseUrl());
        return reply;
    }

    private static class Reply {
        int code;
        final String message;
        JsonObject data;

        Reply(int code, String message, JsonObject data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        Reply with(String key, JsonElement value) {
            if (data == null) data = new JsonObject();
            data.add(key, value);
            return this;
        }

        String toJson() {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", code < 300 ? "success" : "error");
            envelope.addProperty("message", message);
            if (data != null) envelope.add("data", data);
            return new Gson().toJson(envelope);
        }
    }
}
