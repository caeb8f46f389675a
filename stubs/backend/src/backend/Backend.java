// Stand-in for the app's server: answers the app's HTTP (port 80) and HTTPS (port 443) calls on
// 127.0.0.1 for every host name it uses (stubs/backend/hosts), whatever the path prefix.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Everything up to and including the app's API prefix: /bms-api/public/api/, /public/api/, /api/public/api/, /api/... */
    private static final Pattern PREFIX = Pattern.compile("^/(?:[\\w-]+/)?(?:public/)?api/?");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static Store store;
    /** Paths of the API calls that came over plain http. */
    private static final List<String> plain = new ArrayList<>();

    private Backend() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (store != null) return;
        try {
            Store s = new Store();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get("target/backend.p12"))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", Backend::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            store = s;
            System.out.println("[backend] listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        } catch (Exception e) {
            throw new IllegalStateException("backend could not start", e);
        }
    }

    /** Copies of the paths of the API calls that came over plain http, which the app is to make over https alone. */
    public static List<String> plainRequests() {
        synchronized (plain) {
            return new ArrayList<>(plain);
        }
    }

    /** The last one-time password made for this number and not yet used, or null. */
    public static String otpFor(String mobile) {
        start();
        synchronized (store) {
            return store.otps.get(mobile);
        }
    }

    /** The loaded configuration (stubs/backend/config.json), live: changes show in the next GetConfiguration. */
    public static JsonObject config() {
        start();
        return store.config;
    }

    public static void setForceUpdate(int value) {
        start();
        synchronized (store) {
            store.config.addProperty("forceUpdate", value);
        }
    }

    /** Copies of the invitations kept by group/invite-contact, which no endpoint reads back. */
    public static List<JsonObject> invites() {
        start();
        return copies(store.invites);
    }

    /** Copies of the promotions kept by group/addbroadcast/sendbroadcast, which no endpoint reads back. */
    public static List<JsonObject> promotions() {
        start();
        return copies(store.promotions);
    }

    private static List<JsonObject> copies(List<JsonObject> kept) {
        synchronized (store) {
            List<JsonObject> copies = new ArrayList<>();
            for (JsonObject o : kept) copies.add(o.deepCopy());
            return copies;
        }
    }

    /** Forgets every user, event, chat, group, image and order, and reloads the configuration. */
    public static void reset() {
        start();
        synchronized (store) {
            Store fresh = new Store();
            store.config = fresh.config;
            store.otps.clear();
            store.tokens.clear();
            store.users.clear();
            store.events.clear();
            store.favourites.clear();
            store.leads.clear();
            store.chats.clear();
            store.messages.clear();
            store.groups.clear();
            store.invites.clear();
            store.promotions.clear();
            store.orders.clear();
            store.files.clear();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange x) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] body = readAll(x.getRequestBody());
            String path = x.getRequestURI().getRawPath();
            if (path.startsWith("/uploads/")) {
                synchronized (store) {
                    out = store.files.get(path.substring("/uploads/".length()));
                }
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                List<String> seg = new ArrayList<>();
                for (String s : PREFIX.matcher(path).replaceFirst("").split("/"))
                    seg.add(URLDecoder.decode(s, "UTF-8"));
                if (!(x instanceof HttpsExchange)) synchronized (plain) { plain.add(path); }
                String host = x.getRequestHeaders().getFirst("Host");
                String base = (x instanceof HttpsExchange ? "https://" : "http://") + host;
                JsonObject answer;
                synchronized (store) {
                    answer = route(x, seg, body, store.userByToken(x.getRequestHeaders().getFirst("authToken")), base);
                }
                if (answer == null) {
                    status = 404;
                    answer = Store.refuse(404, "No such endpoint: " + path);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Store.refuse(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + x.getRequestMethod() + " " + x.getRequestURI() + " -> " + status);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    private static String arg(List<String> seg, int i) {
        return seg.size() > i && !seg.get(i).isEmpty() ? seg.get(i) : null;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject route(HttpExchange x, List<String> seg, byte[] body, JsonObject viewer, String base) {
        String a2 = arg(seg, 2), a3 = arg(seg, 3);
        switch (arg(seg, 0) + "/" + arg(seg, 1)) {
            case "BMSConfiguration/GetConfiguration": return store.configuration(viewer);
            case "Authentication/GetOTP": return store.getOtp(a2);
            case "Authentication/Login": return store.login(json(body));
            case "Authentication/EditUser": return store.editUser(json(body), viewer);
            case "Event/GetEventsByCity": return store.eventsByCity(a2, viewer);
            case "Event/GetEventsByCreatedUser": return store.eventsCreatedBy(a2);
            case "Event/GetFavouriteEventsForUser": return store.favouriteEvents(a2);
            case "Event/markAsFavourite": return store.markAsFavourite(json(body), viewer);
            case "Event/AddEvent": return store.addEvent(json(body), viewer);
            case "Event/EditEvent": return store.editEvent(json(body), viewer);
            case "Event/GetOrderCheckSum": return store.orderCheckSum(json(body), viewer, x.getRequestHeaders().getFirst("Host"));
            case "Event/process-payment": return store.processPayment(json(body));
            case "leads/generatelead": return store.generateLead(json(body), viewer);
            case "images/image-handler": {
                Map<String, String> fields = new HashMap<>();
                List<Store.Upload> uploads = new ArrayList<>();
                multipart(x.getRequestHeaders().getFirst("Content-Type"), body, fields, uploads);
                return store.imageHandler(fields, uploads, base);
            }
            case "images/delete-image": return store.deleteImage(json(body));
            case "chat/sendChatRequest": return store.sendChatRequest(json(body));
            case "chat/getChats": return store.chatsOfEvent(a2, a3);
            case "chat/getMessages": return store.messagesOf(a2, a3);
            case "chat/sendMessage": return store.sendMessage(json(body));
            case "chat/respondChatRequest": return store.respondChatRequest(json(body));
            case "chat/setFavChat": return store.setFavChat(json(body));
            case "chat/getOtherEventsChats": return store.otherEventsChats(a2);
            case "group/create_group": return store.createGroup(json(body));
            case "group/invite-contact": return store.inviteContact(json(body));
            case "group/addbroadcast":
                return "sendbroadcast".equals(a2) ? store.sendBroadcast(json(body)) : store.addToGroup(a2, a3, json(body));
            case "group/sync_contacts": return store.syncContacts(json(body));
            case "group/request_group_details": return store.groupDetails(a2, a3);
            default: return null;
        }
    }

    /** Splits a multipart/form-data body into its text fields and its file parts. */
    private static void multipart(String contentType, byte[] body, Map<String, String> fields, List<Store.Upload> uploads) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) uploads.add(new Store.Upload(name.group(1), file.group(1), bytes));
            else fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
