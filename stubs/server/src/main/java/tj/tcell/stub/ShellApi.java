package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app shell's servers: sign-in (an SMS code per phone number, then tokens), the
 * PIN, the profile (avatar, language, push token) and the home screen's accounts, packs, Barakat,
 * treasure offer and Yandex Plus status. Subscribers are held in memory, seeded from
 * stub/shell.json; a new phone number that signs in becomes a new subscriber. The "SMS" with the
 * code is printed to standard output and kept for {@link #lastSms(String)}.
 */
public final class ShellApi implements StubServer.Api {
    private static final Map<String, String> SMS = new LinkedHashMap<>();

    private final JsonObject data = StubServer.seed("shell.json").getAsJsonObject();
    private final Map<String, JsonObject> subscribers = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public ShellApi() {
        for (JsonElement e : data.getAsJsonArray("subscribers")) {
            JsonObject s = e.getAsJsonObject();
            subscribers.put(s.get("phone").getAsString(), s);
        }
    }

    /** The text of the last SMS sent to a phone number, or null. */
    public static synchronized String lastSms(String phone) {
        return SMS.get(normalize(phone));
    }

    @Override
    public void register(StubServer s) {
        s.route("POST /auth/otp", r -> {
            String phone = normalize(r.param("phone"));
            if (phone == null) return StubServer.Response.status(400, "Invalid phone number");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            String text = "Your code " + code + ", valid 5 min";
            synchronized (ShellApi.class) {
                SMS.put(phone, text);
            }
            System.out.println("[stand-in SMS to " + phone + "] " + text);
            JsonObject o = new JsonObject();
            o.addProperty("resultMsg", "Code sent to " + phone);
            o.addProperty("resultCode", 0);
            return StubServer.Response.json(o);
        });
        s.route("POST /auth/token", r -> {
            String phone = normalize(r.param("phone"));
            String otp = r.param("otp");
            if (phone == null || otp == null || !otp.equals(codes.get(phone))) {
                return StubServer.Response.status(401, "Wrong code");
            }
            codes.remove(phone);
            JsonObject sub = subscribers.computeIfAbsent(phone, p -> newSubscriber(p));
            String name = r.param("name");
            if (name != null && !name.isEmpty()) sub.addProperty("name", name);
            String token = UUID.randomUUID().toString();
            tokens.put(token, phone);
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", token);
            o.addProperty("refreshToken", UUID.randomUUID().toString());
            return StubServer.Response.json(o);
        });

        s.route("GET /pin/account", r -> signedIn(r, sub -> {
            JsonObject o = new JsonObject();
            o.add("result", result(0, "OK"));
            o.addProperty("check_pincode", sub.get("pin").getAsBoolean() ? 1 : 0);
            return StubServer.Response.json(o);
        }));
        s.route("GET /pin/is-set", r -> signedIn(r, sub -> sub.get("pin").getAsBoolean()
                ? StubServer.Response.json(answer(0, "PIN is set"))
                : StubServer.Response.status(404, "PIN is not set")));
        s.route("POST /pin/disable", r -> signedIn(r, sub -> {
            if (!sub.get("pin").getAsBoolean()) return StubServer.Response.status(409, "PIN is already off");
            if (!sub.get("pinCode").getAsString().equals(r.param("pin"))) return StubServer.Response.status(403, "Wrong PIN");
            sub.addProperty("pin", false);
            return StubServer.Response.json(answer(0, "PIN turned off"));
        }));

        s.route("POST /push/token", r -> signedIn(r, sub -> {
            JsonObject body = r.json().getAsJsonObject();
            sub.add("pushToken", body.get("token"));
            sub.add("pushTokenStatus", body.get("token_status"));
            return StubServer.Response.json(answer(0, "Token saved"));
        }));
        s.route("POST /mytcell/profile/avatar", r -> signedIn(r, sub -> {
            String avatar = r.json().getAsJsonObject().get("avatar").getAsString();
            if (avatar.isEmpty()) return StubServer.Response.status(400, "Empty avatar");
            sub.addProperty("avatar", avatar);
            JsonObject o = new JsonObject();
            o.addProperty("message", "Avatar saved");
            o.addProperty("status", "ok");
            return StubServer.Response.json(o);
        }));
        s.route("POST /mytcell/profile/language", r -> signedIn(r, sub -> {
            int lang = r.json().getAsJsonObject().get("lang_id").getAsInt();
            if (lang < 1 || lang > 3) return StubServer.Response.status(400, "Unknown language " + lang);
            sub.addProperty("language", lang);
            JsonObject o = result(0, "Language changed");
            return StubServer.Response.json(o);
        }));

        s.route("GET /home/profile", r -> signedIn(r, sub -> StubServer.Response.json(sub)));
        // The linked accounts, each with a token of its own so that the app can switch to it.
        s.route("GET /home/users", r -> signedIn(r, sub -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : sub.getAsJsonArray("accounts")) {
                String number = e.getAsJsonObject().get("number").getAsString();
                subscribers.computeIfAbsent(number, this::newSubscriber);
                String token = UUID.randomUUID().toString();
                tokens.put(token, number);
                JsonObject user = e.getAsJsonObject().deepCopy();
                user.addProperty("token", token);
                list.add(user);
            }
            return StubServer.Response.json(list);
        }));
        s.route("GET /home/settings", r -> signedIn(r, sub -> StubServer.Response.json(data.get("settings"))));
        s.route("GET /home/packs", r -> signedIn(r, sub -> StubServer.Response.json(data.get("packs"))));
        s.route("GET /home/barakat", r -> signedIn(r, sub -> {
            JsonObject o = new JsonObject();
            o.add("points", sub.get("barakatPoints"));
            return StubServer.Response.json(o);
        }));
        s.route("GET /home/treasure", r -> signedIn(r, sub -> {
            if (!sub.get("treasureAccepted").getAsBoolean()) return StubServer.Response.status(404, "Offer not accepted");
            JsonObject o = new JsonObject();
            o.addProperty("accepted", true);
            return StubServer.Response.json(o);
        }));
        s.route("GET /home/yandex", r -> signedIn(r, sub -> {
            if (!sub.get("yandexPlus").getAsBoolean()) return StubServer.Response.status(403, "Yandex Plus is not available");
            JsonObject o = new JsonObject();
            o.addProperty("status", "active");
            return StubServer.Response.json(o);
        }));
    }

    private interface Handler {
        StubServer.Response handle(JsonObject subscriber) throws Exception;
    }

    /** Runs h for the subscriber whose token the request carries; 401 without one. */
    private StubServer.Response signedIn(StubServer.Request r, Handler h) throws Exception {
        String auth = r.header("Authorization");
        String phone = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (phone == null) return StubServer.Response.status(401, "Not signed in");
        synchronized (this) {
            return h.handle(subscribers.get(phone));
        }
    }

    private JsonObject newSubscriber(String phone) {
        JsonObject s = new JsonObject();
        s.addProperty("phone", phone);
        s.addProperty("name", "");
        s.addProperty("pin", false);
        s.addProperty("pinCode", "");
        s.addProperty("secretWord", false);
        s.addProperty("language", 1);
        s.addProperty("avatar", "");
        s.addProperty("yandexPlus", false);
        s.addProperty("treasureAccepted", false);
        s.addProperty("barakatPoints", 0);
        s.add("accounts", new JsonArray());
        return s;
    }

    /** A 9-digit local number or a 12-digit one starting with 992, as 992XXXXXXXXX; else null. */
    static String normalize(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("[\\s+()-]", "");
        if (!digits.matches("\\d+")) return null;
        if (digits.length() == 9) return "992" + digits;
        if (digits.length() == 12 && digits.startsWith("992")) return digits;
        return null;
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", message);
        o.addProperty("o_exit_location_id", 0);
        o.addProperty("o_responce_id", 0);
        return o;
    }

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", message);
        o.addProperty("exit_location_id", 0);
        o.addProperty("responce_id", 0);
        o.addProperty("stat_id", 0);
        return o;
    }
}
