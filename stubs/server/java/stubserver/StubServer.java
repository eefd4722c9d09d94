// Stand-in for the app's API server: in-memory users from data.json, served on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ir.selbeto.daterangepicker.utils.PersianCalendar;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

public class StubServer {
    private record Grant(User user, long until) {
    }

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final JsonObject update;
    private long tokenLifetime = 3600;
    private HttpServer http;

    private StubServer() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        update = seed.getAsJsonObject("update");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            for (User.Receipt r : u.receipts) {
                r.DT = Date.from(LocalDate.now().minusDays(r.DaysAgo).atTime(8 + r.ReceiptId % 9, 30)
                        .atZone(ZoneId.systemDefault()).toInstant());
                PersianCalendar pc = new PersianCalendar();
                pc.setTimeInMillis(r.DT.getTime());
                r.PDT = pc.getPersianShortDate();
                r.DaysAgo = null;
            }
            setState(u);
            users.put(u.profile.get("Mobile").getAsString(), u);
        }
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/api/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Lifetime of access tokens issued from now on; 0 makes them expire at once. */
    public synchronized void setTokenLifetime(long seconds) {
        tokenLifetime = seconds;
    }

    /** Makes every access token issued so far invalid; refresh tokens stay valid. */
    public synchronized void expireTokens() {
        accessTokens.clear();
    }

    public synchronized void setUpdate(int version, boolean required, String appLink) {
        update.addProperty("Version", version);
        update.addProperty("Required", required);
        update.addProperty("AppLink", appLink);
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonElement in = JsonParser.parseString(
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject body = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring("/api/".length());
        int code = 200;
        byte[] b = {};
        synchronized (this) {
            Grant g = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
            User u = g != null && g.until > System.currentTimeMillis() ? g.user : null;
            Object out = answer(key, body, u);
            if (out == null) code = u == null ? 401 : 404;
            else b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** The answer to one call, or null: 401 when u is null, else 404. */
    private Object answer(String key, JsonObject body, User u) {
        switch (key) {
            case "POST account/register": {
                String mobile = str(body, "Mobile");
                if (mobile == null || mobile.isEmpty()) return status(-1, "شماره موبایل وارد نشده است");
                User known = users.get(mobile);
                if (known == null) return status(2, "این شماره ثبت نشده است");
                do {
                    known.lastCode = String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
                } while (known.usedCodes.contains(known.lastCode));
                System.out.println("SMS code for " + mobile + ": " + known.lastCode);
                return status(1, null);
            }
            case "POST account/token": {
                User known = users.get(str(body, "UserName"));
                String pass = str(body, "Password");
                if (known == null || pass == null) return status(-4, "کد اشتباه است");
                if (known.usedCodes.contains(pass)) return status(-1, "این کد قبلا استفاده شده است");
                if (!pass.equals(known.lastCode)) return status(-4, "کد اشتباه است");
                known.usedCodes.add(pass);
                return tokens(known);
            }
            case "POST account/refresh": {
                User known = refreshTokens.get(str(body, "RefreshToken"));
                return known == null ? status(-1, "نشست منقضی شده است") : tokens(known);
            }
            case "GET app/update":
                return update;
        }
        if (u == null) return null;
        switch (key) {
            case "GET account/profile":
                return u.profile;
            case "POST account/profile":
                body.add("Mobile", u.profile.get("Mobile"));
                u.profile = body;
                setState(u);
                return status(1, null);
            case "GET receipt/all":
                return u.receipts;
            case "POST receipt/range": {
                Date from = gson.fromJson(body.get("StartDate"), Date.class);
                Date to = gson.fromJson(body.get("EndDate"), Date.class);
                return u.receipts.stream().filter(r -> (from == null || !day(r.DT).isBefore(day(from)))
                        && (to == null || !day(r.DT).isAfter(day(to)))).collect(Collectors.toList());
            }
            case "POST receipt/search":
                return find(u, body, "Code");
            case "POST receipt/seen": {
                User.Receipt r = find(u, body, "ReceiptId");
                if (r == null) return status(-1, "رسید یافت نشد");
                r.Seen = true;
                return status(1, null);
            }
            case "GET ticket/all":
                return u.tickets;
            case "POST notification/token":
                u.pushToken = str(body, "Token");
                return status(1, null);
        }
        return null;
    }

    private JsonObject tokens(User u) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Grant(u, System.currentTimeMillis() + tokenLifetime * 1000));
        refreshTokens.put(refresh, u);
        JsonObject o = status(1, null);
        o.addProperty("AccessToken", access);
        o.addProperty("RefreshToken", refresh);
        o.addProperty("UserProfileState", u.profile.get("State").getAsInt());
        return o;
    }

    private static void setState(User u) {
        boolean named = !str(u.profile, "FirstName", "").isEmpty() && !str(u.profile, "LastName", "").isEmpty();
        u.profile.addProperty("State", named ? 1 : 0);
    }

    private static User.Receipt find(User u, JsonObject body, String field) {
        int want = body.has(field) ? body.get(field).getAsInt() : 0;
        for (User.Receipt r : u.receipts) {
            if ((field.equals("Code") ? r.Code : r.ReceiptId) == want) return r;
        }
        return null;
    }

    private static LocalDate day(Date d) {
        return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String str(JsonObject o, String key) {
        return str(o, key, null);
    }

    private static String str(JsonObject o, String key, String dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsString();
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }
}
