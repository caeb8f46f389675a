// Stand-in for the app's server: the in-memory store and the work behind each endpoint.
// Backend.java routes the HTTP requests here; every answer is built from what was stored.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class Store {

    static final Path CONFIG_FILE = Paths.get("stubs/backend/config.json");
    private static final String MERCHANT_ID = "STANDIN00000000000001";
    private static final String MERCHANT_KEY = "stand-in-merchant-key";

    final SecureRandom random = new SecureRandom();
    JsonObject config;
    final Map<String, String> otps = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    final List<JsonObject> leads = new ArrayList<>();
    final Map<Integer, JsonObject> chats = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<Integer, JsonObject> groups = new LinkedHashMap<>();
    final List<JsonObject> invites = new ArrayList<>();
    final List<JsonObject> promotions = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    Store() {
        try {
            config = JsonParser.parseString(new String(Files.readAllBytes(CONFIG_FILE), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE.toAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The app's date-time format, for event times and chat timestamps alike. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject answer(boolean success, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject answer(String message, JsonElement data) {
        JsonObject o = answer(true, 200, message);
        o.add("data", data);
        return o;
    }

    static JsonObject refuse(int code, String message) {
        return answer(false, code, message);
    }

    private static String digits(String number) {
        String d = number == null ? "" : number.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    JsonObject userByMobile(String mobile) {
        if (mobile == null || digits(mobile).isEmpty()) return null;
        for (JsonObject u : users.values())
            if (digits(mobile).equals(digits(str(u, "mobileNumber")))) return u;
        return null;
    }

    JsonObject user(String id) {
        return users.get(toInt(id));
    }

    JsonObject userByToken(String token) {
        return token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
    }

    // ---------------------------------------------------------------- configuration

    JsonObject configuration(JsonObject viewer) {
        JsonObject data = config.deepCopy();
        // The signed-in user's promotion group; groupid 0 means none yet (the app compares it with 0).
        Integer groupId = viewer == null ? null : num(viewer, "groupid");
        JsonObject g = groupId == null ? null : groups.get(groupId);
        data.addProperty("groupid", g == null ? 0 : groupId);
        data.addProperty("groupname", g == null ? "" : str(g, "group_name"));
        data.addProperty("group_last_updated", g == null ? "0" : str(g, "group_last_updated"));
        return answer("Configuration", data);
    }

    private JsonObject city(String name) {
        for (JsonElement c : config.getAsJsonArray("cities"))
            if (str(c.getAsJsonObject(), "name").equalsIgnoreCase(name)) return c.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- sign-in (a plain stand-in for the SMS service)

    JsonObject getOtp(String mobile) {
        if (mobile == null || !mobile.matches("\\d{10}"))
            return refuse(400, "Please enter a valid 10 digit mobile number");
        String otp = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        System.out.println("[backend] SMS to " + mobile + ": your one-time password is " + otp);
        return answer(true, 200, "OTP sent to " + mobile);
    }

    JsonObject login(JsonObject body) {
        String mobile = str(body, "mobileNumber");
        String otp = str(body, "otp");
        if (mobile == null || otp == null || !otp.equals(otps.get(mobile)))
            return refuse(401, "Invalid OTP");
        otps.remove(mobile);
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", nextId++);
            u.addProperty("mobileNumber", mobile);
            u.add("categories", new JsonArray());
            u.add("price_range", new JsonArray());
            u.add("productImages", new JsonArray());
            u.addProperty("isEventManager", false);
            u.addProperty("subscriptionIsActive", "0");
            users.put(u.get("id").getAsInt(), u);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("id").getAsInt());
        u.addProperty("authToken", token);
        return answer("Login successful", u.deepCopy());
    }

    JsonObject editUser(JsonObject body, JsonObject viewer) {
        JsonObject u = user(str(body, "id"));
        if (u == null) u = viewer;
        if (u == null) return refuse(404, "User not found");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            // Identity and the paid subscription are the server's to set.
            if (k.equals("id") || k.equals("mobileNumber") || k.equals("authToken") || k.startsWith("subscription")
                    || e.getValue().isJsonNull()) continue;
            u.add(k, e.getValue());
        }
        return answer("Profile updated", u.deepCopy());
    }

    // ---------------------------------------------------------------- events

    /** The event as the viewer sees it: its favourite flag and its chat state. */
    JsonObject view(JsonObject event, JsonObject viewer) {
        JsonObject e = event.deepCopy();
        int eventId = e.get("eventID").getAsInt();
        Integer viewerId = viewer == null ? null : viewer.get("id").getAsInt();
        e.addProperty("isFavorited", viewerId != null && favourites.getOrDefault(viewerId, new HashSet<Integer>()).contains(eventId));
        JsonObject chat = new JsonObject();
        chat.addProperty("chatId", "");
        chat.addProperty("status", "");
        int pending = 0;
        for (JsonObject c : chats.values()) {
            if (!Integer.valueOf(eventId).equals(num(c, "eventid"))) continue;
            if ("0".equals(str(c, "reqstatus"))) pending++;
            if (viewerId != null && String.valueOf(viewerId).equals(str(c, "vendorid"))) {
                chat.addProperty("chatId", str(c, "id"));
                chat.addProperty("status", str(c, "reqstatus"));
            }
        }
        boolean organiser = viewerId != null && String.valueOf(viewerId).equals(str(e, "eventManagerId"));
        chat.addProperty("pendingRequests", organiser ? pending : 0);
        e.add("chat", chat);
        return e;
    }

    private JsonArray list(List<JsonObject> found, JsonObject viewer) {
        found.sort((a, b) -> String.valueOf(str(a, "fromTime")).compareTo(String.valueOf(str(b, "fromTime"))));
        JsonArray a = new JsonArray();
        for (JsonObject e : found) a.add(view(e, viewer));
        return a;
    }

    JsonObject eventsByCity(String city, JsonObject viewer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : events.values())
            if (city != null && city.equalsIgnoreCase(str(e, "city"))) found.add(e);
        JsonArray data = list(found, viewer);
        JsonArray banners = new JsonArray();
        for (JsonElement e : data) {
            String poster = str(e.getAsJsonObject(), "imageURL1");
            if (poster == null || poster.isEmpty()) continue;
            JsonObject banner = new JsonObject();
            banner.addProperty("bannerImage", poster);
            banner.add("eventData", e);
            banners.add(banner);
        }
        JsonObject o = answer(data.size() == 0 ? "No events in " + city : "Events in " + city, data);
        o.add("cityBanners", banners);
        return o;
    }

    JsonObject eventsCreatedBy(String mobile) {
        JsonObject u = userByMobile(mobile);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : events.values())
            if (u != null && str(u, "id").equals(str(e, "eventManagerId"))) found.add(e);
        return answer("Events created by " + mobile, list(found, u));
    }

    JsonObject favouriteEvents(String mobile) {
        JsonObject u = userByMobile(mobile);
        List<JsonObject> found = new ArrayList<>();
        if (u != null)
            for (Integer id : favourites.getOrDefault(u.get("id").getAsInt(), new HashSet<Integer>()))
                if (events.containsKey(id)) found.add(events.get(id));
        return answer("Favourite events of " + mobile, list(found, u));
    }

    JsonObject markAsFavourite(JsonObject body, JsonObject viewer) {
        JsonObject u = userByMobile(str(body, "mobileNumber"));
        if (u == null) u = viewer;
        Integer eventId = num(body, "eventID");
        if (u == null) return refuse(404, "User not found");
        if (eventId == null || !events.containsKey(eventId)) return refuse(404, "Event not found");
        Set<Integer> set = favourites.computeIfAbsent(u.get("id").getAsInt(), k -> new HashSet<>());
        boolean favourite = body.has("isFavorite") && body.get("isFavorite").getAsBoolean();
        if (favourite) set.add(eventId); else set.remove(eventId);
        return answer(true, 200, favourite ? "Added to favourites" : "Removed from favourites");
    }

    JsonObject addEvent(JsonObject body, JsonObject viewer) {
        JsonObject organiser = viewer != null ? viewer : userByMobile(str(body, "mobileNumber"));
        if (organiser == null) return refuse(401, "Please sign in to create an event");
        JsonObject e = new JsonObject();
        copyEvent(body, e);
        int id = nextId++;
        e.addProperty("eventID", id);
        e.addProperty("referenceID", "REF" + id + Long.toString(random.nextInt(1 << 20) + (1 << 20), 36).toUpperCase(Locale.ENGLISH));
        e.addProperty("eventManagerId", str(organiser, "id"));
        if (str(e, "mobileNumber") == null) e.addProperty("mobileNumber", str(organiser, "mobileNumber"));
        e.addProperty("leads", "0");
        e.addProperty("pendingLeads", "0");
        events.put(id, e);
        return answer("Event created", view(e, organiser));
    }

    JsonObject editEvent(JsonObject body, JsonObject viewer) {
        Integer id = num(body, "eventID");
        JsonObject e = id == null ? null : events.get(id);
        if (e == null) return refuse(404, "Event not found");
        copyEvent(body, e);
        return answer("Event updated", view(e, viewer));
    }

    private static void copyEvent(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> f : from.entrySet()) {
            String k = f.getKey();
            if (k.equals("eventID") || k.equals("referenceID") || k.equals("eventManagerId") || k.equals("chat")
                    || k.equals("isFavorited") || k.equals("leads") || k.equals("pendingLeads") || f.getValue().isJsonNull()) continue;
            to.add(k, f.getValue());
        }
        to.addProperty("lastUpdatedTime", now());
    }

    JsonObject generateLead(JsonObject body, JsonObject viewer) {
        Integer eventId = num(body, "eventID");
        JsonObject e = eventId == null ? null : events.get(eventId);
        if (e == null) return refuse(404, "Event not found");
        JsonObject lead = new JsonObject();
        int id = nextId++;
        lead.addProperty("requestID", id);
        lead.addProperty("eventID", eventId);
        lead.addProperty("city", str(body, "city"));
        lead.addProperty("mobileNo", str(body, "mobileNo") != null ? str(body, "mobileNo") : viewer == null ? null : str(viewer, "mobileNumber"));
        lead.addProperty("message", str(body, "message"));
        lead.addProperty("timestamp", now());
        leads.add(lead);
        int count = 0;
        for (JsonObject l : leads) if (num(l, "eventID").equals(eventId)) count++;
        e.addProperty("leads", String.valueOf(count));
        e.addProperty("pendingLeads", String.valueOf(count));
        JsonObject o = answer(true, 200, "Your enquiry has been sent to the organiser");
        o.addProperty("requestID", id);
        return o;
    }

    // ---------------------------------------------------------------- payments (Paytm order and result)

    private static String checksum(Map<String, String> params) {
        try {
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> p : new TreeMap<>(params).entrySet()) s.append(p.getValue()).append('|');
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((s + MERCHANT_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject orderCheckSum(JsonObject body, JsonObject viewer, String host) {
        JsonObject u = user(str(body, "userId"));
        if (u == null) u = viewer;
        if (u == null) return refuse(404, "User not found");
        JsonObject city = city(String.valueOf(str(body, "city")));
        String amount = str(body, "amount");
        boolean tier = false;
        if (city != null)
            for (JsonElement s : city.getAsJsonArray("subscriptions"))
                tier |= str(s.getAsJsonObject(), "amount").equals(amount);
        if (!tier) return refuse(400, "No such subscription in " + str(body, "city"));
        String orderId = "ORDER" + nextId++;
        Map<String, String> p = new LinkedHashMap<>();
        p.put("MID", MERCHANT_ID);
        p.put("ORDER_ID", orderId);
        p.put("CUST_ID", "CUST" + str(u, "id"));
        p.put("INDUSTRY_TYPE_ID", "Retail");
        p.put("CHANNEL_ID", str(body, "ChannelID"));
        p.put("TXN_AMOUNT", amount);
        p.put("WEBSITE", str(body, "Website"));
        p.put("MOBILE_NO", str(body, "mobileNumber") != null ? str(body, "mobileNumber") : str(u, "mobileNumber"));
        p.put("CALLBACK_URL", "https://" + host + "/bms-api/public/api/Event/process-payment?ORDER_ID=" + orderId);
        p.put("CHECKSUM", checksum(p));
        JsonObject order = new Gson().toJsonTree(p).getAsJsonObject();
        order.addProperty("userId", str(u, "id"));
        order.addProperty("city", str(city, "name"));
        orders.put(orderId, order);
        JsonObject data = new Gson().toJsonTree(p).getAsJsonObject();
        return answer("Order created", data);
    }

    JsonObject processPayment(JsonObject body) {
        JsonObject order = orders.get(String.valueOf(str(body, "ORDERID")));
        if (order == null) return refuse(404, "Transaction Error");
        if (!"TXN_SUCCESS".equals(str(body, "STATUS")) || !sameAmount(str(order, "TXN_AMOUNT"), str(body, "TXNAMOUNT")))
            return refuse(400, "Transaction Error");
        if (order.has("paid")) return refuse(409, "Order already paid");
        order.addProperty("paid", true);
        JsonObject u = user(str(order, "userId"));
        if (u != null) {
            u.addProperty("subscriptionIsActive", "1");
            u.addProperty("subscriptionType", str(order, "city") + " " + str(order, "TXN_AMOUNT"));
        }
        return answer(true, 200, "Subscribed Successfully");
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return a != null && b != null && Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- images

    /** One file part of a multipart upload. */
    static final class Upload {
        final String field, fileName;
        final byte[] content;

        Upload(String field, String fileName, byte[] content) {
            this.field = field;
            this.fileName = fileName;
            this.content = content;
        }
    }

    String saveFile(String fileName, byte[] content, String baseUrl) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ENGLISH);
        files.put(name, content);
        return baseUrl + "/uploads/" + name;
    }

    /**
     * Multipart upload: the text parts "table" (users or events) and "userId" or "eventID" name the
     * owner; each file part's name is the field it fills ("profileImage", "imageURL1"...), and a
     * name ending in "[]" ("productImages[]") adds to that list. The answer's data holds the URLs
     * of just these files, under the same field names.
     */
    JsonObject imageHandler(Map<String, String> fields, List<Upload> parts, String baseUrl) {
        boolean isEvent = "events".equals(fields.get("table"));
        JsonObject owner = isEvent ? events.get(toInt(fields.get("eventID")))
                : user(fields.get("userId"));
        if (owner == null) return refuse(404, isEvent ? "Event not found" : "User not found");
        if (parts.isEmpty()) return refuse(400, "No image received");
        JsonObject data = new JsonObject();
        for (Upload part : parts) {
            String url = saveFile(part.fileName, part.content, baseUrl);
            if (part.field.endsWith("[]")) {
                String key = part.field.substring(0, part.field.length() - 2);
                if (!owner.has(key) || !owner.get(key).isJsonArray()) owner.add(key, new JsonArray());
                owner.getAsJsonArray(key).add(url);
                if (!data.has(key)) data.add(key, new JsonArray());
                data.getAsJsonArray(key).add(url);
            } else {
                owner.addProperty(part.field, url);
                data.addProperty(part.field, url);
            }
        }
        if (isEvent) data.addProperty("eventID", owner.get("eventID").getAsInt());
        return answer("Image uploaded", data);
    }

    JsonObject deleteImage(JsonObject body) {
        JsonObject u = user(str(body, "userId"));
        if (u == null) return refuse(404, "User not found");
        JsonElement given = body.get("remove_images");
        List<String> urls = new ArrayList<>();
        if (given != null && given.isJsonArray()) for (JsonElement e : given.getAsJsonArray()) urls.add(e.getAsString());
        else if (given != null && !given.isJsonNull()) urls.add(given.getAsString());
        int removed = 0;
        if ("profileimage".equalsIgnoreCase(str(body, "flag"))) {
            if (urls.contains(str(u, "profileImage"))) {
                u.remove("profileImage");
                removed++;
            }
        } else if (u.has("productImages") && u.get("productImages").isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : u.getAsJsonArray("productImages"))
                if (urls.contains(e.getAsString())) removed++; else kept.add(e);
            u.add("productImages", kept);
        }
        for (String url : urls) if (removed > 0) files.remove(url.substring(url.lastIndexOf('/') + 1));
        if (removed == 0) return refuse(404, "Image not found");
        String message = removed == 1 ? "Image removed" : removed + " images removed";
        JsonObject data = new JsonObject();
        data.addProperty("code", 200);
        data.addProperty("message", message);
        return answer(message, data);
    }

    // ---------------------------------------------------------------- chats

    private JsonObject addMessage(int chatId, String sender, String receiver, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("chatid", chatId);
        m.addProperty("senderid", sender);
        m.addProperty("receiverid", receiver);
        m.addProperty("message", text);
        m.addProperty("timestamp", now());
        messages.add(m);
        chats.get(chatId).addProperty("timestamp", str(m, "timestamp"));
        return m;
    }

    JsonObject sendChatRequest(JsonObject body) {
        JsonObject vendor = user(str(body, "userid"));
        Integer eventId = num(body, "eventid");
        JsonObject e = eventId == null ? null : events.get(eventId);
        if (vendor == null || e == null) return refuse(404, vendor == null ? "User not found" : "Event not found");
        if (str(vendor, "id").equals(str(e, "eventManagerId"))) return refuse(400, "This is your own event");
        JsonObject chat = null;
        for (JsonObject c : chats.values())
            if (str(c, "vendorid").equals(str(vendor, "id")) && eventId.equals(num(c, "eventid"))) chat = c;
        if (chat == null) {
            chat = new JsonObject();
            int id = nextId++;
            chat.addProperty("id", id);
            chat.addProperty("vendorid", str(vendor, "id"));
            chat.addProperty("organizerid", str(e, "eventManagerId"));
            chat.addProperty("eventid", String.valueOf(eventId));
            chat.addProperty("reqstatus", "0");
            chat.addProperty("is_fav", "0");
            chats.put(id, chat);
            addMessage(id, str(vendor, "id"), str(e, "eventManagerId"), str(body, "message"));
        }
        JsonObject o = answer(true, 200, "Chat request sent");
        o.addProperty("msgId", str(chat, "id"));
        return o;
    }

    JsonObject chatsOfEvent(String userId, String eventId) {
        JsonArray data = new JsonArray();
        for (JsonObject c : chats.values()) {
            if (!String.valueOf(userId).equals(str(c, "organizerid")) || !String.valueOf(eventId).equals(str(c, "eventid"))) continue;
            JsonObject vendor = user(str(c, "vendorid"));
            JsonObject organiser = user(str(c, "organizerid"));
            JsonObject row = c.deepCopy();
            row.addProperty("vendorname", str(vendor, "name"));
            row.addProperty("vendorimage", str(vendor, "profileImage"));
            row.add("categories", vendor != null && vendor.has("categories") ? vendor.get("categories") : new JsonArray());
            row.addProperty("vendor_phone", str(vendor, "mobileNumber"));
            row.addProperty("organizer_phone", str(organiser, "mobileNumber"));
            data.add(row);
        }
        return data.size() == 0 ? refuse(404, "No Enquiries") : answer("Enquiries", data);
    }

    JsonObject otherEventsChats(String userId) {
        JsonArray data = new JsonArray();
        for (JsonObject c : chats.values()) {
            if (!String.valueOf(userId).equals(str(c, "vendorid"))) continue;
            JsonObject e = events.get(num(c, "eventid"));
            JsonObject row = c.deepCopy();
            row.addProperty("vendor_phone", str(user(str(c, "vendorid")), "mobileNumber"));
            row.addProperty("organizer_phone", str(user(str(c, "organizerid")), "mobileNumber"));
            if (e != null) {
                row.addProperty("eventname", str(e, "eventName"));
                row.addProperty("eventimage", str(e, "imageURL1"));
                row.addProperty("venuename", e.has("venue") && e.get("venue").isJsonObject() ? str(e.getAsJsonObject("venue"), "firstLine") : null);
                JsonArray stalls = e.has("stallDetails") && e.get("stallDetails").isJsonArray() ? e.getAsJsonArray("stallDetails") : new JsonArray();
                row.addProperty("stallprice", stalls.size() > 0 ? str(stalls.get(0).getAsJsonObject(), "pricePerDay") : null);
                row.addProperty("fromTime", str(e, "fromTime"));
                row.addProperty("toTime", str(e, "toTime"));
            }
            data.add(row);
        }
        return answer("Chats on other events", data);
    }

    private boolean party(JsonObject chat, String userId) {
        return chat != null && (String.valueOf(userId).equals(str(chat, "vendorid")) || String.valueOf(userId).equals(str(chat, "organizerid")));
    }

    JsonObject messagesOf(String userId, String chatId) {
        JsonObject chat = chats.get(toInt(chatId));
        if (!party(chat, userId)) return refuse(404, "Chat not found");
        JsonArray data = new JsonArray();
        for (JsonObject m : messages) if (str(chat, "id").equals(str(m, "chatid"))) data.add(m.deepCopy());
        return answer("Messages", data);
    }

    JsonObject sendMessage(JsonObject body) {
        Integer chatId = num(body, "chatid");
        JsonObject chat = chatId == null ? null : chats.get(chatId);
        String sender = str(body, "senderid");
        if (!party(chat, sender)) return refuse(404, "Chat not found");
        String receiver = sender.equals(str(chat, "vendorid")) ? str(chat, "organizerid") : str(chat, "vendorid");
        JsonObject m = addMessage(chatId, sender, receiver, str(body, "message"));
        JsonObject o = answer(true, 200, "Message sent");
        o.addProperty("msgId", str(m, "id"));
        return o;
    }

    JsonObject respondChatRequest(JsonObject body) {
        Integer chatId = num(body, "chatid");
        JsonObject chat = chatId == null ? null : chats.get(chatId);
        String response = str(body, "response");
        if (chat == null) return refuse(404, "Chat not found");
        if (body.has("userid") && !String.valueOf(str(body, "userid")).equals(str(chat, "organizerid")))
            return refuse(403, "Only the organiser can answer this request");
        if (!"1".equals(response) && !"2".equals(response)) return refuse(400, "Unknown response");
        chat.addProperty("reqstatus", response);
        String text = str(body, "message");
        if (text != null && !text.isEmpty()) addMessage(chatId, str(chat, "organizerid"), str(chat, "vendorid"), text);
        return answer(true, 200, "1".equals(response) ? "Request accepted" : "Request declined");
    }

    JsonObject setFavChat(JsonObject body) {
        Integer chatId = num(body, "chatid");
        JsonObject chat = chatId == null ? null : chats.get(chatId);
        if (chat == null || !String.valueOf(str(body, "userid")).equals(str(chat, "organizerid")))
            return refuse(404, "Chat not found");
        chat.addProperty("is_fav", "1".equals(str(chat, "is_fav")) ? "0" : "1");
        return answer(true, 200, "1".equals(str(chat, "is_fav")) ? "Marked as favourite" : "Removed from favourites");
    }

    // ---------------------------------------------------------------- groups and promotions

    JsonObject createGroup(JsonObject body) {
        JsonObject u = user(str(body, "userid"));
        String name = str(body, "groupname");
        if (u == null) return refuse(404, "User not found");
        if (name == null || name.trim().isEmpty()) return refuse(400, "Please enter a group name");
        int id = nextId++;
        JsonObject g = new JsonObject();
        g.addProperty("groupid", id);
        g.addProperty("group_name", name.trim());
        g.addProperty("userid", str(u, "id"));
        g.addProperty("createdAt", now());
        g.addProperty("group_last_updated", "0");
        g.add("contactsList", new JsonArray());
        groups.put(id, g);
        u.addProperty("groupid", id);
        JsonObject o = answer(true, 200, "Group created");
        JsonObject data = new JsonObject();
        data.addProperty("groupid", String.valueOf(id));
        data.addProperty("group_name", name.trim());
        o.add("user_data", data);
        return o;
    }

    private JsonObject group(String userId, String groupId) {
        JsonObject g = groups.get(toInt(groupId));
        return g != null && String.valueOf(userId).equals(str(g, "userid")) ? g : null;
    }

    private boolean inGroup(JsonObject g, String number) {
        if (g == null) return false;
        for (JsonElement m : g.getAsJsonArray("contactsList"))
            if (digits(number).equals(digits(str(m.getAsJsonObject(), "contactnumber")))) return true;
        return false;
    }

    JsonObject addToGroup(String userId, String groupId, JsonObject body) {
        JsonObject g = group(userId, groupId);
        if (g == null) return refuse(404, "Group not found");
        JsonArray given = body.has("contactslist") && body.get("contactslist").isJsonArray() ? body.getAsJsonArray("contactslist") : new JsonArray();
        int added = 0;
        for (JsonElement c : given) {
            JsonObject contact = c.getAsJsonObject();
            if (str(contact, "contactnumber") == null || inGroup(g, str(contact, "contactnumber"))) continue;
            JsonObject member = new JsonObject();
            member.addProperty("contactname", str(contact, "contactname"));
            member.addProperty("contactnumber", str(contact, "contactnumber"));
            member.addProperty("isappuser", userByMobile(str(contact, "contactnumber")) != null);
            g.getAsJsonArray("contactsList").add(member);
            added++;
        }
        g.addProperty("group_last_updated", now());
        return answer(true, 200, added + " contact(s) added to " + str(g, "group_name"));
    }

    JsonObject inviteContact(JsonObject body) {
        JsonObject u = user(str(body, "userid"));
        String number = str(body, "contactnumber");
        if (u == null) return refuse(404, "User not found");
        if (digits(number).length() < 10) return refuse(400, "Invalid contact number");
        invites.add(body.deepCopy());
        System.out.println("[backend] SMS to " + number + ": " + str(body, "username") + " invites "
                + str(body, "contactname") + " to the app");
        return answer(true, 200, "Invitation sent");
    }

    JsonObject syncContacts(JsonObject body) {
        if (user(str(body, "userid")) == null) return refuse(404, "User not found");
        JsonObject g = group(str(body, "userid"), str(body, "groupid"));
        JsonArray data = new JsonArray();
        JsonArray given = body.has("contacts") && body.get("contacts").isJsonArray() ? body.getAsJsonArray("contacts") : new JsonArray();
        for (JsonElement c : given) {
            JsonObject contact = c.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("contactname", str(contact, "name"));
            row.addProperty("contactnumber", str(contact, "number"));
            row.addProperty("isappuser", userByMobile(str(contact, "number")) != null);
            row.addProperty("isingroup", inGroup(g, str(contact, "number")));
            data.add(row);
        }
        return answer("Contacts synced", data);
    }

    JsonObject groupDetails(String userId, String groupId) {
        JsonObject g = group(userId, groupId);
        if (g == null) return refuse(404, "Group not found");
        JsonObject data = g.deepCopy();
        for (JsonElement m : data.getAsJsonArray("contactsList")) {
            JsonObject member = m.getAsJsonObject();
            member.addProperty("isappuser", userByMobile(str(member, "contactnumber")) != null);
        }
        return answer("Group details", data);
    }

    JsonObject sendBroadcast(JsonObject body) {
        JsonObject u = user(str(body, "userid"));
        Integer eventId = num(body, "eventid");
        JsonObject e = eventId == null ? null : events.get(eventId);
        if (u == null || e == null) return refuse(404, u == null ? "User not found" : "Event not found");
        JsonArray recipients = body.has("recipients") && body.get("recipients").isJsonArray() ? body.getAsJsonArray("recipients") : new JsonArray();
        if (recipients.size() == 0) return refuse(400, "Please choose at least one contact");
        JsonObject promotion = new JsonObject();
        promotion.addProperty("id", nextId++);
        promotion.addProperty("userid", str(u, "id"));
        promotion.addProperty("eventid", eventId);
        promotion.add("recipients", recipients);
        promotion.addProperty("timestamp", now());
        promotions.add(promotion);
        for (JsonElement r : recipients) {
            System.out.println("[backend] SMS to " + str(r.getAsJsonObject(), "contactnumber") + ": " + str(u, "name")
                    + " invites you to " + str(e, "eventName"));
        }
        return answer(true, 200, "Promotion sent to " + recipients.size() + " contact(s)");
    }

}
