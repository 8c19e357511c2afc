/*
 * Stands in for the app's backend: the nursery web services under BooWebServices/BooParentWS/ (ParentApi,
 * ParentWebService, MenuApi) and the child-server lookup bootang/BooTangWS/getChildServer, on 127.0.0.1.
 * State lives in memory, loaded from a JSON data file and changed by the app's writes.
 *
 * Start: new StubServer(dataFile, port).start() (port 0 = a free port), getBaseUrl() = "http://127.0.0.1:PORT/";
 * command line: java com.dalrelio.booparent.stubserver.StubServer stubs/server/sample-data.json [port].
 *
 * Data file: one JSON object of sections, each a list of records whose keys are the app's JSON names.
 *   parents       {id, email, password, name, firstname, tel, parentType, children:[childId], tempPassword?}
 *   smartphones   {id, token, deviceType, parentId?, children:[childId]}   (FCM tokens per child come from here)
 *   childminders  Nanny {identifier, firstname, name, city, szipCode, email, language, lat, lon, nbPlace,
 *                 picturePath, availabilityDate, description}
 *   children      {id, name, childminderId, isDeleted (1 = archived), removed? (true = gone: 404/6),
 *                 childPeriod:[Period], childSchedule:[Schedule]}
 *   presences     Presence {childId, night (false = day), date, departure, comment, messageArrival,
 *                 messageDeparture, isPresence}; the day's "presence"/"nightPresence", the day before's
 *                 night gives "lastNightPresence"
 *   events        Event {id, childId, type, subType, value, message, comment, begin, end, smiley}; type is the app's
 *                 EventType.value (the sample assumes 1 PICTURE, 3 ACTIVITY, 4 ACTIVITY_CUSTOM, 7 MEAL, 9 CHANGE,
 *                 10 SLEEP, 11 WAKE_UP)
 *   alerts        Alert {id, childId, value, way (0 from the childminder, 1 from the parent), originalDate,
 *                 date, check, comment, originalDateComment, dateComment, dateCheck, deleted?, archived?}
 *   summaries     DaySummary; supplies Supply; transmissions Transmission; allergiesDiseases AppAllergiesDisease;
 *   sickness      Sickness; holidays NannyHoliday (userId = childminder identifier);
 *   messages      BooMessageExchange {id, childminderId, parentId, value, way, date, originalDate}
 *   menus         {childminderId, date, name, starter, main, dessert, snack}
 *   bills         Billing fields + monthOffset (0 = this month, -1 = last month; sets month/year) + pdf (file path)
 *   subscriptions {childId, status (SubscriptionStatus value), planName, period ("month"/"year"), sku,
 *                 platform, startDate, renewalDate}
 * Dates are "yyyy-MM-ddTHH:mm:ss" (local time), or relative to the day the server starts: "@-1 08:30" (yesterday
 * 08:30), "@0" (today noon), "@m5 12:00" (5th of this month). "{base}" in a string becomes the base URL.
 * Files (pictures, PDFs) are served from GET /files/NAME, read from the data file's folder "files/".
 *
 * initSmartphoneForChildAndParent refuses (409) a child already linked to the calling smartphone.
 * Every JSON answer is HTTP 200 (Retrofit's Single only hands a 2xx body to the app, which reads the codes):
 * {status, statusCode, isSuccess, errorId, id, message[, data]}; status 200 and errorId 0 on success.
 */
package com.dalrelio.booparent.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final int NOT_FOUND = 1, INVALID = 2, CHILD_GONE = 6, UNKNOWN_ACCOUNT = 19, EMAIL_USED = 28,
            BAD_PASSWORD = 58;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("@(m?)([+-]?\\d+)(?: (\\d{1,2}):(\\d{2}))?");
    private static final Pattern DAY_FIRST = Pattern.compile("(\\d{2})[/-](\\d{2})[/-](\\d{4}).*");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final File filesDir;
    private final String baseUrl;
    private final JsonObject state;
    private final LocalDate today = LocalDate.now();
    private long nextId = 10000;

    public StubServer(String dataFile, int port) throws IOException {
        File file = new File(dataFile).getAbsoluteFile();
        filesDir = new File(file.getParentFile(), "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            state = resolve(JsonParser.parseReader(reader)).getAsJsonObject();
        }
        for (JsonElement bill : list("bills")) {
            JsonObject b = bill.getAsJsonObject();
            if (b.has("monthOffset")) {
                YearMonth month = YearMonth.from(today).plusMonths(b.get("monthOffset").getAsInt());
                b.addProperty("month", month.getMonthValue());
                b.addProperty("year", month.getYear());
            }
        }
        server.createContext("/", this::handle);
    }

    public static StubServer create(String dataFile, int port) throws IOException {
        return new StubServer(dataFile, port);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public String getBaseUrl() { return baseUrl; }

    /** The whole state tree (sections as in the data file); requests change it while synchronized on this. */
    public JsonObject getState() { return state; }

    public synchronized List<JsonObject> alertsOf(String childId) { return where("alerts", "childId", childId); }

    public synchronized JsonObject parentByEmail(String email) { return first("parents", "email", email); }

    public synchronized List<String> fcmTokensOf(String childId) {
        List<String> tokens = new ArrayList<>();
        for (JsonObject phone : where("smartphones", p -> contains(p.getAsJsonArray("children"), childId))) {
            tokens.add(str(phone, "token"));
        }
        return tokens;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? args[0] : "stubs/server/sample-data.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        stub.start();
        System.out.println(stub.getBaseUrl());
    }

    // ---- loading

    private JsonElement resolve(JsonElement element) {
        if (element.isJsonObject()) {
            for (String key : new ArrayList<>(element.getAsJsonObject().keySet())) {
                element.getAsJsonObject().add(key, resolve(element.getAsJsonObject().get(key)));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, resolve(array.get(i)));
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString().replace("{base}", baseUrl);
            Matcher m = RELATIVE.matcher(text);
            if (m.matches()) {
                int n = Integer.parseInt(m.group(2));
                LocalDate day = m.group(1).isEmpty() ? today.plusDays(n)
                        : today.withDayOfMonth(Math.max(1, Math.min(n, today.lengthOfMonth())));
                LocalTime time = m.group(3) == null ? LocalTime.NOON
                        : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
                text = day.atTime(time).format(ISO);
            }
            return new JsonPrimitive(text);
        }
        return element;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), "UTF-8");
            }
            String method = exchange.getRequestMethod();
            byte[] body = read(exchange.getRequestBody());
            if (parts.length == 2 && parts[0].equals("files") && method.equals("GET")) {
                serveFile(exchange, parts[1]);
            } else if (parts.length == 4 && parts[0].equals("bootang") && parts[1].equals("BooTangWS")
                    && parts[2].equals("getChildServer") && method.equals("GET")) {
                JsonObject child;
                synchronized (this) { child = child(parts[3]); }
                send(exchange, 200, "text/plain; charset=utf-8", child == null ? "" : baseUrl);
            } else if (parts.length >= 3 && parts[0].equals("BooWebServices") && parts[1].equals("BooParentWS")) {
                String[] args = new String[parts.length - 3];
                System.arraycopy(parts, 3, args, 0, args.length);
                JsonObject in = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject answer;
                synchronized (this) { answer = route(method, parts[2], args, in); }
                if (answer == null) send(exchange, 404, "text/plain", "no such endpoint");
                else send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
            } else {
                send(exchange, 404, "text/plain", "no such endpoint");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes.length > 0) out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "no such file");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    // ---- endpoints (method and path as the app's Retrofit interfaces declare them)

    private JsonObject route(String method, String name, String[] a, JsonObject in) throws IOException {
        String key = method + " " + name + "/" + a.length;
        switch (key) {
            case "GET getInfosEnfant/2": return childInfos(a[0], a[1]);
            case "PUT postAlert/0": return postAlert(in);
            case "PUT postAlertResponse/0": return answerAlert(in);
            case "PUT checkAlert/2": return changeAlert(a[0], "dateCheck", norm(a[1]));
            case "DELETE deleteAlert/1": return changeAlert(a[0], "deleted", null);
            case "DELETE archiveAlert/1": return changeAlert(a[0], "archived", null);
            case "POST postMessage/0": return postMessage(in);
            case "GET getSearchExchanges/1": return exchanges(a[0]);
            case "GET searchNounou/1": return searchNannies(a[0]);
            case "GET getNannyHoliday/1": return holidays(a[0]);
            case "GET getMenuForChildByMonth/2": return menus(a[0], a[1]);
            case "POST initSmartphoneForChildAndParent/0": return initSmartphone(in);
            case "PUT updateSmartphoneFcm/0": return updateToken(in);
            case "DELETE removeSmartphoneForChild/2": return removeSmartphone(a[0], a[1]);
            case "DELETE removeChildForParentAccount/2": return removeChildFromParent(a[0], a[1]);
            case "POST postParentTransmission/0": return add("transmissions", in, false);
            case "PUT updateParentTransmission/0": return add("transmissions", in, true);
            case "DELETE deleteParentTransmission/1": return remove("transmissions", a[0]);
            case "PUT updateEventSmiley/2": return smiley(a[0], a[1]);
            case "POST postSickness/0": return add("sickness", in, false);
            case "PUT updateSickness/0": return add("sickness", in, true);
            case "DELETE deleteSickness/1": return remove("sickness", a[0]);
            case "POST postAllergiesDiseases/0": return add("allergiesDiseases", in, false);
            case "PUT updateAllergiesDiseases/0": return add("allergiesDiseases", in, true);
            case "DELETE deleteAllergiesDiseases/1": return remove("allergiesDiseases", a[0]);
            case "POST postParent/0": return postParent(in);
            case "PUT connect/0": return connect(in);
            case "PUT updateParent/0": return updateParent(in, false);
            case "PUT updateParentAllInfos/0": return updateParent(in, true);
            case "PUT passwordForgotten/0": return passwordForgotten(in);
            case "PUT changePasswordForgotten/0": return changeForgottenPassword(in);
            case "GET getParentInfos/1": return parentInfos(a[0]);
            case "GET getParentSubscription/1": return subscriptions(a[0]);
            case "POST postChildSubscription/0": return postSubscription(in);
            case "GET getChildBill/3": return bill(a[0], a[1], a[2], false);
            case "GET getChildPDFBill/3": return bill(a[0], a[1], a[2], true);
            default: return null;
        }
    }

    private JsonObject childInfos(String childId, String when) {
        JsonObject child = child(childId);
        if (child == null) return error(404, CHILD_GONE, "unknown child");
        String day = dayOf(when).toString(), dayBefore = dayOf(when).minusDays(1).toString();
        JsonObject infos = new JsonObject();
        infos.addProperty("child", childId);
        infos.addProperty("isDeleted", intOf(child, "isDeleted"));
        infos.addProperty("date", when.length() >= 19 ? norm(when) : day + "T12:00:00");
        infos.addProperty("childminderId", str(child, "childminderId"));
        infos.add("presence", presence(childId, false, day));
        infos.add("nightPresence", presence(childId, true, day));
        infos.add("lastNightPresence", presence(childId, true, dayBefore));
        infos.add("events", array(where("events", e -> childId.equals(str(e, "childId")) && onDay(e, "begin", day))));
        infos.add("alerts", array(visibleAlerts(childId, day)));
        infos.add("summary", firstOf(where("summaries", e -> childId.equals(str(e, "childId")) && onDay(e, "date", day))));
        infos.add("parentTransmission",
                firstOf(where("transmissions", e -> childId.equals(str(e, "childId")) && onDay(e, "date", day))));
        infos.add("supplies", array(where("supplies", e -> childId.equals(str(e, "childId"))
                && str(e, "date").compareTo(day + "T23:59:59") <= 0)));
        infos.add("sickness", array(where("sickness", "childId", childId)));
        infos.add("allergiesDiseases", array(where("allergiesDiseases", "childId", childId)));
        infos.add("childPeriod", child.has("childPeriod") ? child.get("childPeriod") : new JsonArray());
        infos.add("childSchedule", child.has("childSchedule") ? child.get("childSchedule") : new JsonArray());
        return ok(infos);
    }

    private JsonElement presence(String childId, boolean night, String day) {
        return without(firstOf(where("presences", p -> childId.equals(str(p, "childId")) && onDay(p, "date", day)
                && p.has("night") && p.get("night").getAsBoolean() == night)), "childId", "night");
    }

    private List<JsonObject> visibleAlerts(String childId, String untilDay) {
        return where("alerts", e -> childId.equals(str(e, "childId")) && !flag(e, "deleted") && !flag(e, "archived")
                && str(e, "originalDate").compareTo(untilDay + "T23:59:59") <= 0);
    }

    private JsonObject alertList(String childId) {
        return ok(array(visibleAlerts(childId, "9999-12-31")));
    }

    private JsonObject postAlert(JsonObject in) {
        String childId = str(in, "childId");
        if (child(childId) == null) return error(404, CHILD_GONE, "unknown child");
        if (str(in, "value").trim().isEmpty()) return error(400, INVALID, "empty alert");
        JsonObject alert = new JsonObject();
        alert.addProperty("id", nextId++);
        alert.addProperty("childId", childId);
        alert.addProperty("value", str(in, "value"));
        alert.addProperty("way", in.has("way") ? in.get("way").getAsInt() : 1);
        alert.addProperty("originalDate", in.has("originalDate") ? norm(str(in, "originalDate")) : now());
        alert.addProperty("date", now());
        alert.addProperty("check", false);
        list("alerts").add(alert);
        return alertList(childId);
    }

    private JsonObject answerAlert(JsonObject in) {
        JsonObject alert = first("alerts", "id", str(in, "id"));
        if (alert == null || flag(alert, "deleted")) return error(404, NOT_FOUND, "unknown alert");
        if (str(in, "comment").trim().isEmpty()) return error(400, INVALID, "empty reply");
        String sent = norm(str(in, in.has("originalDateComment") ? "originalDateComment" : "orininalDateComment"));
        alert.addProperty("comment", str(in, "comment"));
        alert.addProperty("originalDateComment", sent == null ? now() : sent);
        alert.addProperty("orininalDateComment", sent == null ? now() : sent);
        alert.addProperty("dateComment", now());
        return alertList(str(alert, "childId"));
    }

    private JsonObject changeAlert(String id, String field, String date) {
        JsonObject alert = first("alerts", "id", id);
        if (alert == null || flag(alert, "deleted")) return error(404, NOT_FOUND, "unknown alert");
        if (field.equals("dateCheck")) {
            alert.addProperty("dateCheck", date == null ? now() : date);
            alert.addProperty("check", true);
        } else {
            alert.addProperty(field, true);
        }
        return alertList(str(alert, "childId"));
    }

    private JsonObject postMessage(JsonObject in) {
        if (first("childminders", "identifier", str(in, "childminderId")) == null) {
            return error(404, NOT_FOUND, "unknown childminder");
        }
        if (first("parents", "id", str(in, "parentId")) == null) return error(404, UNKNOWN_ACCOUNT, "unknown parent");
        if (str(in, "value").trim().isEmpty()) return error(400, INVALID, "empty message");
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        for (String k : new String[]{"childminderId", "parentId", "value"}) message.addProperty(k, str(in, k));
        message.addProperty("way", in.has("way") ? in.get("way").getAsInt() : 1);
        message.addProperty("originalDate", in.has("originalDate") ? norm(str(in, "originalDate")) : now());
        message.addProperty("date", in.has("date") ? norm(str(in, "date")) : now());
        list("messages").add(message);
        JsonObject answer = ok(null);
        answer.addProperty("id", str(message, "id"));
        return answer;
    }

    private JsonObject exchanges(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject message : where("messages", "parentId", parentId)) {
            JsonObject nanny = first("childminders", "identifier", str(message, "childminderId"));
            if (nanny == null) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "value", "date", "originalDate", "way", "childId"}) {
                if (message.has(k)) item.add(k, message.get(k));
            }
            item.add("childminder", nanny);
            out.add(item);
        }
        return ok(out);
    }

    private JsonObject searchNannies(String search) {
        String term = plain(search);
        return ok(array(where("childminders", n -> !term.isEmpty()
                && (str(n, "szipCode").startsWith(term) || plain(str(n, "city")).contains(term)))));
    }

    private JsonObject holidays(String childminderId) {
        if (first("childminders", "identifier", childminderId) == null) {
            return error(404, NOT_FOUND, "unknown childminder");
        }
        return ok(array(where("holidays", "userId", childminderId)));
    }

    private JsonObject menus(String childId, String when) {
        JsonObject child = child(childId);
        if (child == null) return error(404, CHILD_GONE, "unknown child");
        String month = YearMonth.from(dayOf(when)).toString();
        return ok(array(where("menus", m -> str(m, "childminderId").equals(str(child, "childminderId"))
                && str(m, "date").startsWith(month))));
    }

    private JsonObject initSmartphone(JsonObject in) {
        String childId = str(in, "idEnfant");
        if (child(childId) == null) return error(404, CHILD_GONE, "unknown child");
        JsonObject known = first("smartphones", "id", str(in, "deviceImei"));
        if (known != null && contains(known.getAsJsonArray("children"), childId)) {
            return error(409, INVALID, "child already linked to this smartphone");
        }
        JsonObject phone = phone(str(in, "deviceImei"), str(in, "deviceToken"));
        phone.addProperty("deviceType", str(in, "deviceType"));
        link(phone, childId);
        JsonObject parent = first("parents", "id", str(in, "idParent"));
        if (parent != null) {
            link(parent, childId);
            phone.addProperty("parentId", str(parent, "id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("childId", childId);
        data.addProperty("smartphoneId", str(phone, "id"));
        JsonObject answer = ok(data);
        answer.addProperty("id", str(phone, "id"));
        return answer;
    }

    private JsonObject updateToken(JsonObject in) {
        JsonObject phone = first("smartphones", "id", str(in, "imei"));
        if (phone == null) return error(404, NOT_FOUND, "unknown smartphone");
        phone.addProperty("token", str(in, "token"));
        phone.addProperty("deviceType", str(in, "devicetype"));
        JsonObject answer = ok(null);
        answer.addProperty("id", str(phone, "id"));
        return answer;
    }

    private JsonObject removeSmartphone(String childId, String phoneId) {
        JsonObject phone = first("smartphones", "id", phoneId);
        if (phone == null) return error(404, NOT_FOUND, "unknown smartphone");
        if (!unlink(phone, childId)) return error(404, CHILD_GONE, "child not linked to this smartphone");
        return ok(null);
    }

    private JsonObject removeChildFromParent(String childId, String parentId) {
        JsonObject parent = first("parents", "id", parentId);
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown parent");
        if (!unlink(parent, childId)) return error(404, CHILD_GONE, "child not linked to this account");
        return ok(null);
    }

    private JsonObject add(String section, JsonObject in, boolean update) {
        if (update) {
            JsonObject old = first(section, "id", str(in, "id"));
            if (old == null) return error(404, NOT_FOUND, "unknown " + section);
            in.addProperty("childId", str(old, "childId"));
            list(section).remove(old);
        } else {
            if (child(str(in, "childId")) == null) return error(404, CHILD_GONE, "unknown child");
            in.addProperty("id", nextId++);
        }
        for (String k : in.keySet()) {
            if (in.get(k).isJsonPrimitive() && str(in, k).matches("\\d{4}-\\d{2}-\\d{2}T.*")) {
                in.addProperty(k, norm(str(in, k)));
            }
        }
        list(section).add(in);
        JsonObject answer = ok(null);
        answer.addProperty("id", str(in, "id"));
        return answer;
    }

    private JsonObject remove(String section, String id) {
        JsonObject old = first(section, "id", id);
        if (old == null) return error(404, NOT_FOUND, "unknown " + section);
        list(section).remove(old);
        return ok(null);
    }

    private JsonObject smiley(String eventId, String smiley) {
        JsonObject event = first("events", "id", eventId);
        if (event == null) return error(404, NOT_FOUND, "unknown event");
        int value = Integer.parseInt(smiley);
        if (value < 0 || value > 5) return error(400, INVALID, "smiley out of 0..5");
        event.addProperty("smiley", value);
        return ok(null);
    }

    // ---- accounts

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private JsonObject postParent(JsonObject in) {
        String email = str(in, "email").trim();
        if (!validEmail(email) || parentByEmailIgnoringCase(email) != null) {
            return error(400, EMAIL_USED, "e-mail invalid or already used");
        }
        if (str(in, "password").isEmpty()) return error(400, INVALID, "empty password");
        JsonObject parent = new JsonObject();
        parent.addProperty("id", UUID.randomUUID().toString());
        parent.addProperty("email", email);
        for (String k : new String[]{"password", "name", "firstname", "tel"}) parent.addProperty(k, str(in, k));
        parent.addProperty("parentType", intOf(in, "parentType"));
        parent.add("children", new JsonArray());
        list("parents").add(parent);
        if (in.has("childs")) {
            for (JsonElement c : in.getAsJsonArray("childs")) {
                String childId = str(c.getAsJsonObject(), "id");
                if (child(childId) != null) link(parent, childId);
            }
        }
        return login(parent, in);
    }

    private JsonObject connect(JsonObject in) {
        JsonObject parent = parentByEmailIgnoringCase(str(in, "email").trim());
        if (parent == null) return error(400, UNKNOWN_ACCOUNT, "unknown e-mail");
        if (!str(parent, "password").equals(str(in, "password"))) return error(400, BAD_PASSWORD, "wrong password");
        return login(parent, in);
    }

    /** Links the calling smartphone (created when its id is unknown) to the account and its children. */
    private JsonObject login(JsonObject parent, JsonObject in) {
        JsonObject phone = phone(str(in, "smartphoneId"), str(in, "fcmToken"));
        phone.addProperty("parentId", str(parent, "id"));
        JsonArray childs = new JsonArray();
        for (JsonElement id : parent.getAsJsonArray("children")) {
            JsonObject child = child(id.getAsString());
            if (child == null) continue;
            link(phone, id.getAsString());
            JsonObject dto = new JsonObject();
            dto.addProperty("name", str(child, "name"));
            dto.addProperty("id", id.getAsString());
            childs.add(dto);
        }
        JsonObject data = new JsonObject();
        data.add("childs", childs);
        data.addProperty("parentId", str(parent, "id"));
        data.addProperty("smartphoneId", str(phone, "id"));
        JsonObject answer = ok(data);
        answer.addProperty("id", str(parent, "id"));
        return answer;
    }

    private JsonObject updateParent(JsonObject in, boolean withPassword) {
        JsonObject parent = first("parents", "id", str(in, "idUnique"));
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown account");
        String email = str(in, "email").trim();
        JsonObject owner = parentByEmailIgnoringCase(email);
        if (!validEmail(email) || (owner != null && owner != parent)) {
            return error(400, EMAIL_USED, "e-mail invalid or already used");
        }
        parent.addProperty("email", email);
        for (String k : new String[]{"name", "firstname", "tel"}) parent.addProperty(k, str(in, k));
        parent.addProperty("parentType", intOf(in, "parentType"));
        if (withPassword && !str(in, "password").isEmpty()) parent.addProperty("password", str(in, "password"));
        return ok(null);
    }

    private JsonObject passwordForgotten(JsonObject in) {
        JsonObject parent = parentByEmailIgnoringCase(str(in, "userEmail").trim());
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown account");
        parent.addProperty("tempPassword", UUID.randomUUID().toString().substring(0, 8));
        return ok(null);
    }

    private JsonObject changeForgottenPassword(JsonObject in) {
        JsonObject parent = parentByEmailIgnoringCase(str(in, "userEmail").trim());
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown account");
        if (!parent.has("tempPassword") || !str(parent, "tempPassword").equals(str(in, "tempPassword"))) {
            return error(400, BAD_PASSWORD, "wrong temporary password");
        }
        if (str(in, "newPassword").isEmpty()) return error(400, INVALID, "empty password");
        parent.addProperty("password", str(in, "newPassword"));
        parent.remove("tempPassword");
        return ok(null);
    }

    private JsonObject parentInfos(String parentId) {
        JsonObject parent = first("parents", "id", parentId);
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown account");
        JsonObject out = new JsonObject();
        out.addProperty("parentType", intOf(parent, "parentType"));
        for (String k : new String[]{"name", "firstname", "tel", "email"}) out.addProperty(k, str(parent, k));
        out.addProperty("idUnique", str(parent, "id"));
        out.addProperty("password", "");
        return ok(out);
    }

    // ---- subscriptions and bills

    private JsonObject subscriptions(String parentId) {
        JsonObject parent = first("parents", "id", parentId);
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown account");
        JsonArray out = new JsonArray();
        for (JsonElement id : parent.getAsJsonArray("children")) {
            JsonObject child = child(id.getAsString());
            if (child != null) out.add(subscriptionOf(child));
        }
        return ok(out);
    }

    /** One record per child, under every name the app's readers use (see the report on Subscription). */
    private JsonObject subscriptionOf(JsonObject child) {
        String childId = str(child, "id");
        List<JsonObject> records = where("subscriptions", "childId", childId);
        JsonObject record = records.isEmpty() ? new JsonObject() : records.get(records.size() - 1);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "identifier", "childIdentifier", "childId"}) out.addProperty(k, childId);
        for (String k : new String[]{"name", "childName"}) out.addProperty(k, str(child, "name"));
        for (String k : new String[]{"status", "subscriptionKreoStatus"}) out.addProperty(k, str(record, "status"));
        for (String k : new String[]{"planName", "alias"}) out.addProperty(k, str(record, "planName"));
        for (String k : new String[]{"period", "sku", "platform"}) out.addProperty(k, str(record, k));
        for (String k : new String[]{"startDate", "anniversaryDate"}) out.add(k, record.get("startDate"));
        for (String k : new String[]{"renewalDate", "endDate"}) out.add(k, record.get("renewalDate"));
        return out;
    }

    /**
     * The store can't be asked here: a purchase is recorded only when it names a sku, token and order, is in the
     * purchased state (1), and every child belongs to the posting account.
     */
    private JsonObject postSubscription(JsonObject in) {
        JsonObject parent = first("parents", "id", str(in, "parentAccountId"));
        if (parent == null) return error(404, UNKNOWN_ACCOUNT, "unknown account");
        List<String> childIds = new ArrayList<>();
        if (in.has("childIdList") && in.get("childIdList").isJsonArray()) {
            for (JsonElement id : in.getAsJsonArray("childIdList")) childIds.add(id.getAsString());
        } else if (!str(in, "childId").isEmpty()) {
            childIds.add(str(in, "childId"));
        }
        if (childIds.isEmpty() || str(in, "sku").isEmpty() || str(in, "purchaseToken").isEmpty()
                || str(in, "orderID").isEmpty() || intOf(in, "purchaseState") != 1) {
            return error(400, INVALID, "incomplete purchase");
        }
        for (String id : childIds) {
            if (child(id) == null || !contains(parent.getAsJsonArray("children"), id)) {
                return error(404, CHILD_GONE, "child not linked to this account");
            }
        }
        LocalDateTime start = in.has("begin") ? LocalDateTime.parse(norm(str(in, "begin")), ISO) : LocalDateTime.now();
        boolean monthly = intOf(in, "periodicity") == 0;
        JsonObject last = null;
        for (String id : childIds) {
            last = new JsonObject();
            last.addProperty("childId", id);
            last.addProperty("status", "SUBSCRIPTION_OK");
            last.addProperty("planName", str(in, "sku"));
            last.addProperty("period", monthly ? "month" : "year");
            for (String k : new String[]{"sku", "purchaseToken", "orderID", "parentAccountId"}) {
                last.addProperty(k, str(in, k));
            }
            last.addProperty("platform", str(in, "plateform"));
            last.addProperty("level", intOf(in, "level"));
            last.addProperty("startDate", start.format(ISO));
            last.addProperty("renewalDate", (monthly ? start.plusMonths(1) : start.plusYears(1)).format(ISO));
            list("subscriptions").add(last);
        }
        return ok(subscriptionOf(child(str(last, "childId"))));
    }

    private JsonObject bill(String childId, String year, String month, boolean pdf) throws IOException {
        if (child(childId) == null) {
            return pdf ? pdfAnswer(404, CHILD_GONE, "") : error(404, CHILD_GONE, "unknown child");
        }
        List<JsonObject> bills = where("bills", b -> childId.equals(str(b, "childId"))
                && intOf(b, "year") == Integer.parseInt(year) && intOf(b, "month") == Integer.parseInt(month));
        JsonObject bill = bills.isEmpty() ? null : bills.get(0);
        if (!pdf) return ok(bill == null ? null : without(bill, "pdf", "monthOffset"));
        File file = bill == null || !bill.has("pdf") ? null : new File(filesDir.getParentFile(), str(bill, "pdf"));
        if (file == null || !file.isFile()) return pdfAnswer(404, NOT_FOUND, "");
        return pdfAnswer(200, 0, Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
    }

    private static JsonObject pdfAnswer(int status, int errorId, String data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("errorId", errorId);
        answer.addProperty("data", data);
        return answer;
    }

    // ---- state helpers

    private JsonArray list(String section) {
        if (!state.has(section)) state.add(section, new JsonArray());
        return state.getAsJsonArray(section);
    }

    private List<JsonObject> where(String section, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(section)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(String section, String key, String value) {
        return where(section, o -> value != null && value.equals(str(o, key)));
    }

    private JsonObject first(String section, String key, String value) {
        List<JsonObject> found = where(section, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject child(String id) {
        JsonObject child = first("children", "id", id);
        return child == null || flag(child, "removed") ? null : child;
    }

    private JsonObject parentByEmailIgnoringCase(String email) {
        List<JsonObject> found = where("parents", p -> str(p, "email").equalsIgnoreCase(email));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The smartphone with this id, or a new one when the id is empty or unknown; its token is set. */
    private JsonObject phone(String id, String token) {
        JsonObject phone = first("smartphones", "id", id);
        if (phone == null) {
            phone = new JsonObject();
            phone.addProperty("id", UUID.randomUUID().toString());
            phone.add("children", new JsonArray());
            list("smartphones").add(phone);
        }
        if (!token.isEmpty()) phone.addProperty("token", token);
        return phone;
    }

    private static void link(JsonObject owner, String childId) {
        if (!owner.has("children")) owner.add("children", new JsonArray());
        if (!contains(owner.getAsJsonArray("children"), childId)) owner.getAsJsonArray("children").add(childId);
    }

    private static boolean unlink(JsonObject owner, String childId) {
        return owner.has("children") && owner.getAsJsonArray("children").remove(new JsonPrimitive(childId));
    }

    private static boolean contains(JsonArray array, String value) {
        return array != null && array.contains(new JsonPrimitive(value));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) out.add(item);
        return out;
    }

    private static JsonElement firstOf(List<JsonObject> items) {
        return items.isEmpty() ? JsonNull.INSTANCE : items.get(0);
    }

    /** A copy without the server's own keys. */
    private static JsonElement without(JsonElement record, String... keys) {
        if (record.isJsonNull()) return record;
        JsonObject copy = record.getAsJsonObject().deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static boolean onDay(JsonObject o, String key, String day) {
        return str(o, key).startsWith(day);
    }

    private static String plain(String text) {
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---- dates: local "yyyy-MM-ddTHH:mm:ss"; the app sends an offset after it, which its own reader ignores too

    private static String now() { return LocalDateTime.now().format(ISO); }

    private static String norm(String date) {
        if (date == null || date.isEmpty()) return null;
        if (date.length() >= 19 && date.charAt(10) == 'T') return date.substring(0, 19);
        return dayOf(date) + "T00:00:00";
    }

    /** The day a path value names: ISO date(-time), dd/MM/yyyy, yyyy-MM (its first day) or epoch millis. */
    static LocalDate dayOf(String value) {
        Matcher m = DAY_FIRST.matcher(value);
        if (value.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(value.substring(0, 10));
        if (m.matches()) return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(1)));
        if (value.matches("\\d{4}-\\d{2}")) return YearMonth.parse(value).atDay(1);
        if (value.matches("\\d{9,}")) {
            return Instant.ofEpochMilli(Long.parseLong(value)).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        throw new IllegalArgumentException("unreadable date " + value);
    }

    // ---- answers

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = error(200, 0, "");
        if (data != null && !data.isJsonNull()) answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int status, int errorId, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("statusCode", status);
        answer.addProperty("isSuccess", status == 200);
        answer.addProperty("errorId", errorId);
        answer.addProperty("id", "");
        answer.addProperty("message", message);
        return answer;
    }
}
