package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Stand-in for the loyalty endpoints of the app ("loyalty/..." on base_url): Barakat points and
 * packages, the traffic converter and constructor, the lucky wheel, Bima phone insurance, the
 * treasure chest and "My finance". Seeded from stub/loyalty.json and held in memory.
 */
public final class LoyaltyApi implements StubServer.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PACKS = {"mb", "min", "sms"};

    private final JsonObject data = StubServer.seed("loyalty.json").getAsJsonObject();
    /** The number of the last policy (the seed holds BIMA-0001). */
    private int requestCounter = 1;

    @Override
    public void register(StubServer server) {
        server.route("GET /loyalty/barakat", r -> json(barakat()));
        server.route("POST /loyalty/barakat/sync", r -> json(barakat()));
        server.route("POST /loyalty/barakat/packages", r -> json(packages()));
        server.route("POST /loyalty/barakat/packages/buy", this::buyPackage);
        server.route("GET /loyalty/converter", r -> json(converter()));
        server.route("GET /loyalty/converter/history", r -> json(converterHistory()));
        server.route("GET /loyalty/constructor", r -> json(constructor()));
        server.route("GET /loyalty/traffic/conditions", r -> json(conditions()));
        server.route("POST /loyalty/wheel/spin", r -> json(spin()));
        server.route("POST /loyalty/wheel/my-points", r -> json(points()));
        server.route("GET /loyalty/wheel/points", r -> json(points()));
        server.route("GET /loyalty/wheel/points/history", r -> json(pointsHistory(r)));
        server.route("GET /loyalty/wheel/history", r -> json(wheelHistory(r)));
        server.route("GET /loyalty/bima/phones", r -> json(phones()));
        server.route("POST /loyalty/bima/models", r -> json(models(r)));
        server.route("POST /loyalty/bima/calc", r -> json(calc(r)));
        server.route("POST /loyalty/bima/request", this::bimaRequest);
        server.route("GET /loyalty/bima/requests", r -> json(bimaRequests()));
        server.route("POST /loyalty/bima/request/delete", this::deleteRequest);
        server.route("GET /loyalty/treasure", r -> json(treasure()));
        server.route("GET /loyalty/treasure/market", r -> json(section("treasure").get("market").getAsJsonObject()
                .deepCopy()));
        server.route("POST /loyalty/treasure/market/buy", r -> json(buyService(r)));
        server.route("POST /loyalty/treasure/quit", r -> json(setActive(false)));
        server.route("POST /loyalty/treasure/activate", r -> json(setActive(true)));
        server.route("POST /loyalty/treasure/charge", r -> json(charge(r)));
        server.route("GET /loyalty/treasure/agreement", r -> json(section("treasure").get("agreement")));
        server.route("GET /loyalty/treasure/set", this::treasureSet);
        server.route("POST /loyalty/treasure/set", r -> json(setTreasure(r)));
        server.route("GET /loyalty/finance/history", r -> json(financeHistory()));
        server.route("POST /loyalty/finance/statement", r -> json(statement(r)));
        server.route("GET /loyalty/finance/next", r -> json(financeNext(r)));
    }

    private synchronized StubServer.Response json(JsonElement value) {
        return StubServer.Response.json(value.toString());
    }

    private JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    private static JsonObject meta(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("err_code", code);
        meta.addProperty("err_msg", message);
        return meta;
    }

    private static JsonObject wrap(JsonElement payload, JsonObject meta) {
        JsonObject o = new JsonObject();
        o.add("data", payload);
        o.add("meta", meta);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- Barakat, packages, converter, constructor, transfer ----

    private synchronized JsonObject barakat() {
        JsonObject d = section("barakat").deepCopy();
        d.addProperty("msisdn", data.get("msisdn").getAsString());
        return wrap(d, meta(0, ""));
    }

    private JsonObject packs() {
        return section("packs");
    }

    private synchronized JsonObject packages() {
        JsonObject o = new JsonObject();
        o.addProperty("msisdn", data.get("msisdn").getAsString());
        o.addProperty("client_mb_vol", String.valueOf(packs().get("mb").getAsInt()));
        o.addProperty("client_min_vol", String.valueOf(packs().get("min").getAsInt()));
        o.addProperty("client_sms_vol", String.valueOf(packs().get("sms").getAsInt()));
        JsonObject info = new JsonObject();
        JsonObject keys = new JsonObject();
        JsonObject limits = new JsonObject();
        JsonObject lim = section("limits");
        for (String p : PACKS) {
            keys.addProperty(p, String.valueOf(section("pack_ids").get(p).getAsInt()));
            limits.addProperty(p + "_limit", lim.get("max_" + p).getAsDouble());
        }
        info.add("convert_vol", section("convert_vol"));
        info.add("keys", keys);
        info.add("limits", limits);
        o.add("constructor_info", info);
        o.addProperty("result_code", 0);
        o.addProperty("result_msg", "");
        return o;
    }

    private String packName(int id) {
        for (String p : PACKS) {
            if (section("pack_ids").get(p).getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    /** Moves volume from one pack to another at the seeded rate; the history records it. */
    private synchronized StubServer.Response buyPackage(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String in = packName(body.get("pack_in_id").getAsInt());
        String out = packName(body.get("pack_out_id").getAsInt());
        int volume = body.get("volume").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("msisdn", data.get("msisdn").getAsString());
        if (in == null || out == null || in.equals(out) || volume <= 0) {
            o.addProperty("result_code", 2);
            o.addProperty("result_msg", "Unknown package");
            return json(o);
        }
        int have = packs().get(in).getAsInt();
        if (volume > have) {
            o.addProperty("result_code", 1);
            o.addProperty("result_msg", "Not enough " + in.toUpperCase());
            return json(o);
        }
        int got = (int) Math.floor(volume * section("convert_vol").get(in + "_to_" + out).getAsDouble());
        packs().addProperty(in, have - volume);
        packs().addProperty(out, packs().get(out).getAsInt() + got);
        JsonObject entry = new JsonObject();
        entry.addProperty("convert_type", 1);
        entry.addProperty("date", now());
        entry.add("res_in", res(in, volume));
        entry.add("res_out", res(out, got));
        history().add(entry);
        o.addProperty("result_code", 0);
        o.addProperty("result_msg", "Converted " + volume + " " + in.toUpperCase() + " to " + got + " "
                + out.toUpperCase());
        o.addProperty("trfct_id_in", String.valueOf(section("pack_ids").get(in).getAsInt()));
        o.addProperty("trfct_id_out", String.valueOf(section("pack_ids").get(out).getAsInt()));
        o.addProperty("vol_in", String.valueOf(volume));
        return json(o);
    }

    private JsonObject res(String pack, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", pack.toUpperCase());
        o.addProperty("traf_id", section("pack_ids").get(pack).getAsInt());
        o.addProperty("value", value);
        return o;
    }

    private JsonArray history() {
        if (!data.has("converter_history")) {
            data.add("converter_history", new JsonArray());
        }
        return data.getAsJsonArray("converter_history");
    }

    private synchronized JsonObject converter() {
        JsonObject o = new JsonObject();
        JsonObject lim = section("limits");
        JsonObject limit = new JsonObject();
        JsonObject user = new JsonObject();
        for (String p : PACKS) {
            limit.add(p, lim.get(p));
            limit.add("max_" + p, lim.get("max_" + p));
            String cap = p.equals("mb") ? "Mb" : p.equals("min") ? "Min" : "Sms";
            user.add("user" + cap + "Vol", packs().get(p));
        }
        JsonObject val = new JsonObject();
        for (String from : PACKS) {
            for (String to : PACKS) {
                if (!from.equals(to)) {
                    val.add(from + "To" + to.substring(0, 1).toUpperCase() + to.substring(1),
                            section("convert_vol").get(from + "_to_" + to));
                }
            }
        }
        o.add("convetLimit", limit);
        o.add("convetVal", val);
        o.add("userPacks", user);
        o.add("price", lim.get("price"));
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "");
        return o;
    }

    private synchronized JsonObject converterHistory() {
        JsonObject o = new JsonObject();
        o.add("history", history().deepCopy());
        o.add("images", data.get("converter_images"));
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "");
        return o;
    }

    private JsonObject constructor() {
        JsonObject m = new JsonObject();
        m.addProperty("msisdn", data.get("msisdn").getAsString());
        m.addProperty("result", 0);
        m.addProperty("err_msg", "");
        return wrap(section("constructor"), m);
    }

    private synchronized JsonObject conditions() {
        JsonObject o = section("transfer").deepCopy();
        o.add("userMB", packs().get("mb"));
        o.add("userMin", packs().get("min"));
        o.add("userSMS", packs().get("sms"));
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "");
        return o;
    }

    // ---- Lucky wheel ----

    private JsonObject wheel() {
        return section("wheel");
    }

    /** Takes one spin and wins the next prize in turn; the win goes into the wheel history. */
    private synchronized JsonObject spin() {
        int spins = wheel().get("spins").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("msisdn", data.get("msisdn").getAsString());
        if (spins <= 0) {
            d.addProperty("msg", "No spins left");
            return wrap(d, meta(1, "No spins left"));
        }
        JsonArray prizes = wheel().getAsJsonArray("prizes");
        JsonArray history = wheel().getAsJsonArray("prize_history");
        JsonObject prize = prizes.get(history.size() % prizes.size()).getAsJsonObject();
        wheel().addProperty("spins", spins - 1);
        JsonObject won = new JsonObject();
        won.addProperty("log_date", now());
        won.add("name_priz", prize.get("name_priz"));
        won.add("type_name", prize.get("type_name"));
        won.add("type_name_values", prize.get("type_name_values"));
        history.add(won);
        int points = prize.get("points").getAsInt();
        if (points > 0) {
            wheel().addProperty("points", wheel().get("points").getAsInt() + points);
            JsonObject entry = new JsonObject();
            entry.addProperty("add_date", now());
            entry.addProperty("comments", "Lucky wheel");
            entry.addProperty("points", points);
            entry.addProperty("points_type", 2);
            wheel().getAsJsonArray("points_history").add(entry);
        }
        d.addProperty("msg", "You won " + prize.get("name_priz").getAsString());
        return wrap(d, meta(0, ""));
    }

    private synchronized JsonObject points() {
        JsonObject o = new JsonObject();
        o.add("data", wheel().get("packages"));
        JsonObject meta = new JsonObject();
        meta.addProperty("o_balance", wheel().get("points").getAsDouble());
        meta.addProperty("page_number", "1");
        o.add("meta", meta);
        return o;
    }

    /** Newest first, one page of "size" items; "page" counts from 1. */
    private static JsonArray page(JsonArray all, StubServer.Request r) {
        int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.query.getOrDefault("size", "10"));
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && out.size() < size; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    private synchronized JsonObject pointsHistory(StubServer.Request r) {
        JsonArray all = wheel().getAsJsonArray("points_history");
        JsonObject meta = new JsonObject();
        meta.addProperty("page_number", Integer.parseInt(r.query.getOrDefault("page", "1")));
        meta.addProperty("page_size", Integer.parseInt(r.query.getOrDefault("size", "10")));
        meta.addProperty("total_records", all.size());
        return wrap(page(all, r), meta);
    }

    private synchronized JsonObject wheelHistory(StubServer.Request r) {
        JsonArray all = wheel().getAsJsonArray("prize_history");
        JsonArray items = page(all, r);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).getAsJsonObject().addProperty("rn", i + 1);
        }
        JsonObject d = new JsonObject();
        d.addProperty("msisdn", data.get("msisdn").getAsString());
        d.add("ball_count", wheel().get("points"));
        d.add("priz_history", items);
        JsonObject meta = meta(0, "");
        meta.addProperty("page_number", Integer.parseInt(r.query.getOrDefault("page", "1")));
        meta.addProperty("page_size", Integer.parseInt(r.query.getOrDefault("size", "10")));
        return wrap(d, meta);
    }

    // ---- Bima ----

    private JsonObject bima() {
        return section("bima");
    }

    private JsonObject phones() {
        JsonObject o = new JsonObject();
        o.add("phone-brand", bima().get("brands"));
        return o;
    }

    private JsonObject models(StubServer.Request r) {
        String brand = r.json().getAsJsonObject().get("brand").getAsString();
        JsonObject o = new JsonObject();
        JsonElement list = bima().getAsJsonObject("models").get(brand);
        o.add("phone-model", list == null ? new JsonArray() : list);
        return o;
    }

    /** The premium of each payment period: the phone's price times the period's rate, less a coupon. */
    private JsonObject calc(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String key = body.get("marka").getAsString() + "/" + body.get("model").getAsString();
        JsonElement price = bima().getAsJsonObject("prices").get(key);
        JsonArray list = new JsonArray();
        if (price != null) {
            JsonElement coupon = body.has("coupon_code")
                    ? bima().getAsJsonObject("coupons").get(body.get("coupon_code").getAsString()) : null;
            int discount = coupon == null ? 0 : coupon.getAsInt();
            int id = 1;
            for (String period : bima().getAsJsonObject("periodicity").keySet()) {
                double rate = bima().getAsJsonObject("periodicity").get(period).getAsDouble();
                JsonObject c = new JsonObject();
                c.addProperty("id", id++);
                c.addProperty("periodicity", period);
                c.addProperty("coupon_sum", discount);
                c.addProperty("sum_prem", String.format(Locale.ROOT, "%.2f", price.getAsDouble() * rate * (100 - discount) / 100));
                c.addProperty("riskLimit_damage", String.valueOf(price.getAsInt()));
                c.addProperty("riskLimit_death", "0");
                list.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("calc", list);
        return o;
    }

    /** A request lacking a required field is refused; otherwise it becomes a new policy. */
    private synchronized StubServer.Response bimaRequest(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        for (JsonElement field : bima().getAsJsonArray("required")) {
            JsonElement v = body.get(field.getAsString());
            if (v == null || v.isJsonNull() || v.getAsString().trim().isEmpty()) {
                return StubServer.Response.status(400, "Missing field: " + field.getAsString());
            }
        }
        String number = String.format("BIMA-%04d", ++requestCounter);
        JsonObject policy = new JsonObject();
        policy.addProperty("policy_number", number);
        policy.addProperty("assured", body.get("first_name").getAsString() + " " + body.get("last_name").getAsString());
        policy.addProperty("edditinal_info", body.get("phone_marka_assureds").getAsString() + " "
                + body.get("phone_model_assureds").getAsString());
        LocalDate start = LocalDate.now();
        policy.addProperty("start_date", start.toString());
        policy.addProperty("end_date", start.plusYears(1).toString());
        policy.add("periodicity_payment", body.get("periodicity_payment"));
        policy.addProperty("status", "new");
        policy.addProperty("url", "");
        bima().getAsJsonArray("requests").add(policy);
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", number);
        o.addProperty("status", "accepted");
        return json(o);
    }

    private synchronized JsonObject bimaRequests() {
        JsonObject o = new JsonObject();
        o.add("policies", bima().getAsJsonArray("requests").deepCopy());
        return o;
    }

    private synchronized StubServer.Response deleteRequest(StubServer.Request r) {
        String number = r.json().getAsJsonObject().get("policy_number").getAsString();
        JsonArray requests = bima().getAsJsonArray("requests");
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getAsJsonObject().get("policy_number").getAsString().equals(number)) {
                requests.remove(i);
                JsonObject calc = new JsonObject();
                calc.addProperty("id", number);
                calc.addProperty("message", "Request " + number + " cancelled");
                calc.addProperty("type", "success");
                JsonObject o = new JsonObject();
                o.add("calc", calc);
                return json(o);
            }
        }
        return StubServer.Response.status(404, "No request " + number);
    }

    // ---- Treasure chest ----

    private JsonObject chest() {
        return section("treasure");
    }

    private synchronized JsonObject treasure() {
        JsonObject o = chest().deepCopy();
        o.remove("market");
        o.remove("agreement");
        o.remove("active");
        return o;
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", message);
        return o;
    }

    /** Buys a service of the market for points: the points go down by its price. */
    private synchronized JsonObject buyService(StubServer.Request r) {
        int id = r.json().getAsJsonObject().get("package_id").getAsInt();
        for (JsonElement e : chest().getAsJsonArray("available_services")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("serv_id").getAsInt() == id) {
                double ball = chest().get("ball").getAsDouble();
                double price = s.get("price_ball").getAsDouble();
                if (price > ball) {
                    return result(1, "Not enough points");
                }
                chest().addProperty("ball", ball - price);
                return result(0, s.get("serv_name").getAsString() + " activated");
            }
        }
        return result(2, "Unknown service");
    }

    private synchronized JsonObject setActive(boolean active) {
        if (chest().get("active").getAsBoolean() == active) {
            return result(1, active ? "Already active" : "Not active");
        }
        chest().addProperty("active", active);
        if (!active) {
            chest().addProperty("sum_deposit", 0);
        }
        return result(0, active ? "Treasure chest activated" : "Treasure chest closed");
    }

    private synchronized JsonObject charge(StubServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        int sum = body.get("sum").getAsInt();
        int deposit = chest().get("sum_deposit").getAsInt();
        if (!chest().get("active").getAsBoolean()) {
            return result(1, "Treasure chest is not active");
        }
        if (sum <= 0 || deposit + sum > chest().get("max_sum_deposit").getAsInt()) {
            return result(2, "The deposit may not exceed " + chest().get("max_sum_deposit").getAsInt());
        }
        chest().addProperty("sum_deposit", deposit + sum);
        return result(0, "Charged " + sum + " for " + body.get("interval").getAsInt() + " months");
    }

    /** What the chest of the number asked for can buy: each market service's price in points and its volume. */
    private synchronized StubServer.Response treasureSet(StubServer.Request r) {
        String msisdn = r.query.getOrDefault("msisdn", "");
        if (!msisdn.equals(data.get("msisdn").getAsString())) {
            return StubServer.Response.status(404, "No treasure chest for " + msisdn);
        }
        JsonArray set = new JsonArray();
        for (JsonElement e : chest().getAsJsonArray("available_services")) {
            JsonObject service = e.getAsJsonObject();
            for (java.util.Map.Entry<String, JsonElement> m : chest().getAsJsonObject("market").entrySet()) {
                JsonObject pack = m.getValue().getAsJsonObject();
                if (pack.get("id").getAsInt() != service.get("serv_id").getAsInt()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("price", service.get("price_ball").getAsInt());
                item.addProperty("volume", pack.get("volume").getAsInt());
                set.add(item);
            }
        }
        return json(set);
    }

    /** Action 0 closes the chest, as quitting does; the answer is a resultCode and resultMsg. */
    private synchronized JsonObject setTreasure(StubServer.Request r) {
        JsonElement action = r.json().getAsJsonObject().get("action");
        JsonObject result = action != null && action.getAsInt() == 0 ? setActive(false) : result(3, "Unknown action");
        JsonObject o = new JsonObject();
        o.add("resultCode", result.get("err_code"));
        o.add("resultMsg", result.get("err_msg"));
        return o;
    }

    // ---- My finance ----

    private JsonObject finance() {
        return section("finance");
    }

    private static JsonObject financeResult() {
        JsonObject o = new JsonObject();
        o.addProperty("current_month", LocalDate.now().toString().substring(0, 7));
        o.addProperty("err_code", 0);
        o.addProperty("err_msg", "");
        o.add("o_exit_location_id", null);
        o.addProperty("o_responce_id", 1);
        return o;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private JsonObject period() {
        JsonObject p = new JsonObject();
        p.addProperty("o_next_stime", "");
        p.addProperty("o_next_etime", "");
        return p;
    }

    private JsonObject financeHistory() {
        JsonObject o = new JsonObject();
        o.add("events", finance().get("events"));
        o.add("finance_delail", new JsonArray());
        o.add("period", one(period()));
        o.add("results", one(financeResult()));
        o.add("statistics_finances", new JsonArray());
        o.add("sum_charges", finance().get("sum_charges"));
        o.add("sum_payments", finance().get("sum_payments"));
        return o;
    }

    /** The events of one month ("yyyy-MM"), with its charges and payments summed. */
    private JsonObject statement(StubServer.Request r) {
        String month = r.json().getAsJsonObject().get("month").getAsString();
        JsonArray events = new JsonArray();
        JsonArray charges = new JsonArray();
        JsonArray payments = new JsonArray();
        double charged = 0;
        double paid = 0;
        for (JsonElement e : finance().getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (!ev.get("start_time").getAsString().startsWith(month)) {
                continue;
            }
            events.add(ev);
            JsonObject line = new JsonObject();
            line.add("event_name", ev.get("event_name"));
            line.add("event_type", ev.get("event_type"));
            line.add("summ", ev.get("sum_charge"));
            double sum = ev.get("sum_charge").getAsDouble();
            if (ev.get("event_type").getAsInt() == 2) {
                payments.add(line);
                paid += sum;
            } else {
                charges.add(line);
                charged += sum;
            }
        }
        JsonObject o = new JsonObject();
        o.add("charges", charges);
        o.add("events", events);
        o.add("payments", payments);
        o.add("period", one(period()));
        JsonObject res = financeResult();
        res.addProperty("current_month", month);
        o.add("results", one(res));
        o.addProperty("sum_charges", String.format(Locale.ROOT, "%.2f", charged));
        o.addProperty("sum_payments", String.format(Locale.ROOT, "%.2f", paid));
        return o;
    }

    /** The events whose day lies from "start" to "end" (yyyy-MM-dd), both included. */
    private JsonObject financeNext(StubServer.Request r) {
        String start = r.query.getOrDefault("start", "");
        String end = r.query.getOrDefault("end", "9999");
        JsonArray events = new JsonArray();
        for (JsonElement e : finance().getAsJsonArray("events")) {
            String day = e.getAsJsonObject().get("start_time").getAsString().substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                events.add(e);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("err_code", 0);
        res.add("err_msg", null);
        res.add("o_exit_location_id", null);
        res.addProperty("o_responce_id", 1);
        JsonObject o = new JsonObject();
        o.add("events", events);
        o.add("period", one(period()));
        o.add("results", one(res));
        return o;
    }
}
