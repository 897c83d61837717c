/*
 * Turns the seed's relative dates into real ones once, in the constructor: catch-luck items and
 * wheel history entries swap their "daysAgo" and "time" fields for a date counted back from today,
 * and notifications get a "startDate" at 10:00 on the day that many days back. register then binds
 * the routes to lambdas that read or change the same seed objects held in the fields, so a change
 * made by one request, such as a purchase adding spins or a spin using one, shows in later answers
 * from the other routes. The wheel's answers are err_code/err_msg pairs built by result, and the
 * user's category is the last entry of the seed's category list whose CATEGORY_START_BALL the
 * wheel's "balance" reaches. nextId numbers bought IDs upward from 10000100, and spins counts the
 * spins made so far to pick the next segment.
 */
package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the endpoints of the app's Java screens (tj.tcell.mytcell.utils.SessionApi and
 * SessionApiService): catch-luck IDs, the gift wheel with its spins, points, history and terms,
 * offices, roaming rates, the VIP club, special offers and notifications. Held in memory, seeded
 * from stub/javascreens.json: a spin lowers the spin count and adds its prize to the history, a
 * bought ID or spin is listed and counted. Images under /api/v3/static/ are the market's placeholder PNG.
 */
public final class JavaScreensApi implements StubServer.Api {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final JsonObject data = StubServer.seed("javascreens.json").getAsJsonObject();
    private final JsonObject catchLuck = data.getAsJsonObject("catchLuck");
    private final JsonObject wheel = data.getAsJsonObject("wheel");
    private final JsonObject vip = data.getAsJsonObject("vip");
    private long nextId = 10000100;
    private int spins = 0;

    public JavaScreensApi() {
        for (JsonElement e : catchLuck.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(item.remove("daysAgo").getAsInt());
            item.addProperty("date", day.atTime(LocalTime.parse(item.remove("time").getAsString())).format(MINUTES));
        }
        for (JsonElement e : wheel.getAsJsonArray("history")) {
            JsonObject item = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(item.remove("daysAgo").getAsInt());
            item.addProperty("date", day.atTime(LocalTime.parse(item.remove("time").getAsString())).format(SECONDS));
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("startDate", LocalDate.now().minusDays(item.remove("daysAgo").getAsInt()).atTime(10, 0).format(ISO));
        }
    }

    @Override
    public void register(StubServer s) {
        s.route("GET /api/v3/static/*", r -> StubServer.Response.bytes("image/png", MarketApi.IMAGE));
        s.route("GET /api/v3/catch-luck", r -> StubServer.Response.json(catchLuck(null)));
        s.route("POST /api/v3/catch-luck/buy", r -> buyIds(r.json().getAsJsonObject()));
        s.route("GET /api/v3/catch-luck/history", r -> {
            JsonObject result = new JsonObject();
            result.add("data", obj("catchLucks", catchLuck.getAsJsonArray("items")));
            return StubServer.Response.json(obj("result", result));
        });
        s.route("GET /api/v3/loyalty/wheel", r -> StubServer.Response.json(wheelInfo()));
        s.route("POST /api/v3/loyalty/wheel/spin", r -> StubServer.Response.json(spin()));
        s.route("GET /api/v3/loyalty/wheel/history", r ->
                StubServer.Response.json(obj("data", obj("items", wheel.getAsJsonArray("history")))));
        s.route("POST /api/v3/loyalty/purchase", r -> StubServer.Response.json(obj("result", purchase(r.json().getAsJsonObject()))));
        s.route("GET /api/v3/loyalty/categories/*", r -> {
            String category = r.path.substring("/api/v3/loyalty/categories/".length()).replace("/prizes", "");
            JsonElement prizes = wheel.getAsJsonObject("categoryPrizes").get(category);
            JsonObject result = obj("prizes", prizes == null ? new JsonArray() : prizes);
            result.addProperty("userCategory", category(balance()).get("name").getAsString());
            return StubServer.Response.json(obj("data", result));
        });
        s.route("POST /api/v3/loyalty/event", r -> {
            String event = r.json().getAsJsonObject().get("eventName").getAsString();
            if (!event.equals("LoyaltyOptIn")) {
                return StubServer.Response.json(obj("payload", result(1, "Unknown event " + event)));
            }
            wheel.addProperty("termsAccepted", true);
            return StubServer.Response.json(obj("payload", result(0, "Welcome to the gift wheel")));
        });
        s.route("GET /api/v3/offices", r -> StubServer.Response.json(obj("offices", data.getAsJsonArray("offices"))));
        s.route("GET /api/v3/roaming/countries/*", r -> {
            JsonElement operators = data.getAsJsonObject("roaming").get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return operators == null ? StubServer.Response.status(404, "no such country")
                    : StubServer.Response.json(obj("operators", operators));
        });
        s.route("GET /api/v3/vip/places", r -> {
            JsonObject list = obj("vipItems", vip.getAsJsonArray("places"));
            list.addProperty("title", vip.get("title").getAsString());
            return StubServer.Response.json(list);
        });
        s.route("GET /api/v3/vip/banners", r -> StubServer.Response.json(obj("banners", vip.getAsJsonArray("banners"))));
        s.route("POST /api/v3/vip/places/city", r -> {
            int city = r.json().getAsJsonObject().get("city_id").getAsInt();
            JsonObject list = obj("vipItems", places("cityId", String.valueOf(city)));
            list.add("banners", vip.getAsJsonArray("banners").deepCopy());
            list.addProperty("title", vip.get("title").getAsString());
            return StubServer.Response.json(list);
        });
        s.route("POST /api/v3/vip/places/category", r ->
                StubServer.Response.json(obj("vipItems", places("category", r.json().getAsJsonObject().get("category").getAsString()))));
        s.route("POST /api/v3/vip/qr-payment", r -> {
            JsonElement code = r.json().getAsJsonObject().get("qr_code");
            for (JsonElement e : vip.getAsJsonArray("payees")) {
                JsonObject payee = e.getAsJsonObject();
                if (code != null && !code.isJsonNull() && payee.get("code").getAsString().equals(code.getAsString())) {
                    JsonObject answer = payee.deepCopy();
                    answer.remove("code");
                    answer.addProperty("qrCode", "PAY:" + payee.get("number").getAsString() + ":" + payee.get("amount").getAsString());
                    return StubServer.Response.json(answer);
                }
            }
            return new StubServer.Response(400, "application/json; charset=utf-8",
                    StubServer.GSON.toJson(obj("message", "This code is not a VIP club payment")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.route("GET /api/v3/loyalty/dnbo/offers", r -> {
            JsonObject offers = data.getAsJsonObject("offers");
            JsonObject info = new JsonObject();
            info.addProperty("status", 0);
            info.addProperty("message", offers.get("message").getAsString());
            info.addProperty("settingsId", offers.get("settingsId").getAsInt());
            JsonObject answer = obj("info", info);
            answer.add("offers", offers.getAsJsonArray("items"));
            return StubServer.Response.json(answer);
        });
        s.route("GET /api/v3/notifications", r -> {
            JsonObject answer = obj("items", data.getAsJsonArray("notifications"));
            answer.addProperty("status", 0);
            return StubServer.Response.json(answer);
        });
    }

    private JsonObject catchLuck(String message) {
        JsonObject catches = obj("items", catchLuck.getAsJsonArray("items"));
        catches.addProperty("price", catchLuck.get("price").getAsDouble());
        JsonObject answer = obj("data", obj("catches", catches));
        answer.addProperty("title", catchLuck.get("title").getAsString());
        answer.addProperty("bannerUrl", catchLuck.get("bannerUrl").getAsString());
        answer.add("discounts", catchLuck.getAsJsonArray("discounts"));
        answer.addProperty("message", message == null ? "OK" : message);
        return answer;
    }

    /** {"count", "number"?}: that many new IDs, at the price of one or of the package. */
    private StubServer.Response buyIds(JsonObject body) {
        int count = body.get("count").getAsInt();
        double total = count * catchLuck.get("price").getAsDouble();
        boolean known = count == 1;
        for (JsonElement e : catchLuck.getAsJsonArray("discounts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == count) {
                total = e.getAsJsonObject().get("value").getAsDouble();
                known = true;
            }
        }
        if (!known) {
            return StubServer.Response.status(400, "no package of " + count + " IDs");
        }
        String date = LocalDateTime.now().format(MINUTES);
        for (int i = 0; i < count; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(nextId++));
            item.addProperty("date", date);
            item.addProperty("price", String.valueOf(Math.round(total * 100 / count) / 100.0));
            catchLuck.getAsJsonArray("items").add(item);
        }
        String to = body.has("number") ? " for " + body.get("number").getAsString() : "";
        return StubServer.Response.json(catchLuck("Bought " + count + " ID" + to));
    }

    private int balance() {
        return wheel.get("balance").getAsInt();
    }

    private JsonObject category(int balance) {
        JsonObject found = null;
        for (JsonElement e : wheel.getAsJsonArray("categories")) {
            if (balance >= e.getAsJsonObject().get("CATEGORY_START_BALL").getAsInt()) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private JsonObject wheelInfo() {
        if (!wheel.get("termsAccepted").getAsBoolean()) {
            return result(1, "Accept the loyalty terms first");
        }
        JsonObject info = result(0, "OK");
        int balance = balance();
        JsonObject category = category(balance);
        int start = category.get("CATEGORY_START_BALL").getAsInt();
        int end = category.get("CATEGORY_END_BALL").getAsInt();
        info.addProperty("spinCount", wheel.get("spinCount").getAsInt());
        info.addProperty("balance", balance);
        info.addProperty("categoryId", category.get("CATEGORY_ID").getAsInt());
        info.addProperty("categoryName", category.get("name").getAsString());
        info.addProperty("categoryProgress", (balance - start) * 100 / (end - start + 1));
        info.add("newCategoryInfo", obj("TO_NEW_CATEGORY_BALL", end + 1 - balance));
        info.add("categories", wheel.getAsJsonArray("categories"));
        info.add("exchangePrizes", wheel.getAsJsonArray("exchangePrizes"));
        info.add("wheelSegments", wheel.getAsJsonArray("segments"));
        return info;
    }

    /** The segments win in turn; a spin needs a spin left. */
    private JsonObject spin() {
        int left = wheel.get("spinCount").getAsInt();
        if (left <= 0) {
            return result(2, "You have no spins left");
        }
        wheel.addProperty("spinCount", left - 1);
        JsonArray segments = wheel.getAsJsonArray("segments");
        JsonObject segment = segments.get(spins++ % segments.size()).getAsJsonObject();
        String name = segment.get("dis_name").getAsString();
        JsonObject won = new JsonObject();
        won.addProperty("date", LocalDateTime.now().format(SECONDS));
        won.addProperty("name", name);
        wheel.getAsJsonArray("history").add(won);
        JsonObject answer = result(0, "OK");
        answer.addProperty("prizeServiceId", segment.get("serv_id").getAsInt());
        answer.addProperty("prizeName", name);
        JsonArray prizes = new JsonArray();
        for (JsonElement e : segments) {
            prizes.add(obj("name", e.getAsJsonObject().get("dis_name")));
        }
        answer.add("prizes", prizes);
        return answer;
    }

    /** {"gameChanceCount": n} buys spins; {"exchangeId": id} pays points for a prize. */
    private JsonObject purchase(JsonObject body) {
        if (body.has("gameChanceCount")) {
            int count = body.get("gameChanceCount").getAsInt();
            wheel.addProperty("spinCount", wheel.get("spinCount").getAsInt() + count);
            return result(0, "You bought " + count + " spin");
        }
        if (body.has("exchangeId")) {
            for (JsonElement e : wheel.getAsJsonArray("exchangePrizes")) {
                JsonObject prize = e.getAsJsonObject();
                if (prize.get("id").getAsInt() == body.get("exchangeId").getAsInt()) {
                    int points = prize.get("points").getAsInt();
                    if (balance() < points) {
                        return result(3, "Not enough points");
                    }
                    wheel.addProperty("balance", balance() - points);
                    return result(0, "You got " + prize.get("name").getAsString());
                }
            }
            return result(4, "No such prize");
        }
        return result(5, "Nothing to buy");
    }

    private JsonArray places(String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : vip.getAsJsonArray("places")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", message);
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
