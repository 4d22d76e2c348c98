/*
 * Stand-in for the app's back-end server (login, doctor list, picbook upload), for runs and tests
 * on this machine. It serves the three calls the app makes under /acidometer/rest/v1.0/ and
 * computes every answer from the request and a small JSON data file of users and their doctors.
 *
 * Run: backend.BackendServer PORT [DATAFILE] (the README gives the Maven command); DATAFILE
 * defaults to stubs/server/backend-data.json, relative to the working directory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    public static final String CONTEXT = "/acidometer/rest/v1.0/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Profile fields copied from a data-file user into the login answer, when present. */
    private static final String[] PROFILE = {"name", "tenantId", "preferences", "jobRole",
            "dateOfJoining", "locationId", "divisionId"};

    private final Map<String, JsonObject> usersById = new HashMap<>();       // userId -> user
    private final Map<String, JsonObject> usersByEmployee = new HashMap<>(); // employeeId -> user
    private final Map<String, String> tokens = new ConcurrentHashMap<>();    // token -> employeeId
    private final Map<String, List<JsonObject>> picbooks = new HashMap<>();  // guarded by itself
    private final Map<String, Long> lastUpload = new ConcurrentHashMap<>();  // employeeId -> millis
    private final AtomicLong picbookCounter = new AtomicLong();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port, Path dataFile) throws IOException {
        JsonObject data = GSON.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            usersById.put(user.get("userId").getAsString(), user);
            usersByEmployee.put(user.get("employeeId").getAsString(), user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(CONTEXT, this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        BackendServer s = new BackendServer(port, dataFile);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Copies of the picbooks uploaded for an employee, oldest first; empty if none. */
    public List<JsonObject> picbooks(String employeeId) {
        List<JsonObject> copy = new ArrayList<>();
        synchronized (picbooks) {
            for (JsonObject p : picbooks.getOrDefault(employeeId, Collections.emptyList())) {
                copy.add(p.deepCopy());
            }
        }
        return Collections.unmodifiableList(copy);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (method.equals("POST") && path.equals("core/login")) {
                login(ex);
            } else if (method.equals("GET") && path.equals("mobile/getPicbookDoctorList")) {
                doctorList(ex);
            } else if (method.equals("PUT") && path.startsWith("mobile/savePicBookDoctor/")) {
                savePicbook(ex, path.substring("mobile/savePicBookDoctor/".length()));
            } else {
                send(ex, 404, msg("Not found."));
            }
        } catch (RuntimeException e) {
            if (ex.getResponseCode() == -1) {
                send(ex, 500, msg("Internal server error: " + e));
            }
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex) throws IOException {
        JsonObject body = readObject(ex);
        if (body == null) {
            send(ex, 400, msg("Malformed login request."));
            return;
        }
        String userId = string(body, "userId");
        String password = string(body, "password");
        JsonObject user = userId == null ? null : usersById.get(userId);
        if (user == null || password == null || !password.equals(string(user, "password"))) {
            send(ex, 401, msg("Invalid User Id or Password."));
            return;
        }
        String employeeId = string(user, "employeeId");
        String token = UUID.randomUUID().toString();
        tokens.put(token, employeeId); // earlier tokens stay valid: the app may keep its stored one
        JsonObject login = new JsonObject();
        login.addProperty("userId", string(user, "userId"));
        login.addProperty("employeeId", employeeId);
        login.addProperty("authToken", token);
        login.addProperty("masterSyncOn", System.currentTimeMillis());
        login.addProperty("lastSyncOn", lastUpload.get(employeeId));
        login.addProperty("logInStatus", true);
        login.addProperty("recordId", user.has("recordId") ? user.get("recordId").getAsLong() : 0L);
        for (String field : PROFILE) {
            if (user.has(field)) {
                login.add(field, user.get(field).deepCopy());
            }
        }
        send(ex, 200, login);
    }

    private void doctorList(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("AUTH_CERTIFICATE");
        String employeeId = token == null ? null : tokens.get(token.trim());
        if (employeeId == null) {
            send(ex, 401, msg("Session expired, please login again."));
            return;
        }
        JsonObject user = usersByEmployee.get(employeeId);
        JsonArray doctors = user.has("doctors") ? user.getAsJsonArray("doctors").deepCopy() : new JsonArray();
        send(ex, 200, doctors);
    }

    private void savePicbook(HttpExchange ex, String employeeId) throws IOException {
        if (!usersByEmployee.containsKey(employeeId)) {
            send(ex, 404, msg("Unknown employee."));
            return;
        }
        JsonObject picbook = readObject(ex);
        if (picbook == null) {
            send(ex, 400, msg("Picbook body must be a JSON object."));
            return;
        }
        String id = String.format("PB%05d", picbookCounter.incrementAndGet());
        synchronized (picbooks) {
            picbooks.computeIfAbsent(employeeId, k -> new ArrayList<>()).add(picbook);
        }
        lastUpload.put(employeeId, System.currentTimeMillis());
        JsonObject ref = new JsonObject();
        ref.addProperty("id", id);
        send(ex, 200, ref);
    }

    /** The request body as a JSON object, or null if it is empty, malformed or not an object. */
    private static JsonObject readObject(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonObject msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: BackendServer PORT [DATAFILE]");
            System.exit(2);
        }
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/backend-data.json");
        BackendServer s = start(Integer.parseInt(args[0]), data);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + CONTEXT);
    }
}
