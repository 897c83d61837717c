package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Stand-in for the subscriber's account backend (tj.tcell.mytcell.data.repository.MytcellApi, paths
 * "/mytcell/..."): one subscriber with a balance, a tariff, services, add-on packs and what is left
 * of them, detalization orders, news, karaoke, notifications and B2B clients, held in memory and
 * seeded from stub/account.json. Answers carry err_code/err_msg (0 = success) as the app's models do.
 */
public final class AccountApi implements StubServer.Api {
    /**
     * State lives only in this object and is seeded from stub/account.json when the object is
     * made, so a restart undoes every purchase and change, and every caller shares the one
     * subscriber, where the real account backend answers for whoever is signed in.
     */
    private final JsonObject data = StubServer.seed("account.json").getAsJsonObject();
    /** What is left of the packs bought: serv_name, serv_type (1 minutes, 2 SMS, 3 internet), remainders, total_prov. */
    private final JsonArray remainders = new JsonArray();
    /** What was paid for from the balance: date, name, duraion, price (the app's ExpensesModel). */
    private final JsonArray paid = new JsonArray();
    private int nextQueueId = 100;

    @Override
    public void register(StubServer s) {
        s.route("GET /mytcell/tariff", r -> StubServer.Response.json(myTariff()));
        s.route("POST /mytcell/tariff/reconnect", r -> {
            JsonObject result = changeTariff(tariffByServ(intOf(r, "serv_id")));
            JsonObject reply = new JsonObject();
            reply.addProperty("resultCode", result.get("err_code").getAsInt());
            reply.addProperty("resultMsg", result.get("err_msg").getAsString());
            return StubServer.Response.json(reply);
        });
        s.route("GET /mytcell/tariff/detail", r -> {
            JsonObject tariff = tariffByTrpl(parse(r.query.get("trpl_id")));
            if (tariff == null) return StubServer.Response.status(404, "No such tariff");
            JsonObject t = tariff.deepCopy();
            t.remove("packages");
            t.addProperty("change_tp_price", money(tariff.get("change_tp_price").getAsDouble()));
            t.addProperty("available", tariff == current() ? 0 : 1);
            t.addProperty("err_code", 0);
            return StubServer.Response.json(obj("tariff", t));
        });
        s.route("POST /mytcell/tariff/activate", r -> {
            JsonObject result = changeTariff(tariffByTrpl(intOf(r, "trpl_id")));
            result.addProperty("stat_id", result.get("err_code").getAsInt() == 0 ? 1 : 0);
            return StubServer.Response.json(result);
        });
        s.route("POST /mytcell/service/detail", r -> {
            JsonObject service = service(intOf(r, "serv_id"));
            if (service == null) return StubServer.Response.status(404, "No such service");
            JsonObject info = new JsonObject();
            info.addProperty("serv_id", service.get("serv_id").getAsInt());
            info.addProperty("serv_name", service.get("serv_name").getAsString());
            info.addProperty("serv_header", service.get("serv_name").getAsString());
            info.addProperty("serv_desc", service.get("serv_desc").getAsString());
            info.addProperty("serv_desc2", money(service.get("price").getAsDouble()) + " TJS / " + service.get("pay_period").getAsString());
            info.addProperty("serv_stat_id", service.get("active").getAsBoolean() ? 1 : 0);
            info.addProperty("reconnect", service.get("active").getAsBoolean() ? 1 : 0);
            info.addProperty("err_msg", "");
            return StubServer.Response.json(obj("serv_info", info));
        });
        s.route("POST /mytcell/service/activate", r -> StubServer.Response.json(switchService(intOf(r, "serv_id"), true, false)));
        s.route("POST /mytcell/service/delete", r -> StubServer.Response.json(switchService(intOf(r, "serv_id"), false, false)));
        s.route("POST /mytcell/service/reconnect", r -> StubServer.Response.json(switchService(intOf(r, "serv_id"), true, true)));
        s.route("GET /mytcell/services/my", r -> {
            JsonArray available = new JsonArray();
            JsonArray mine = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("services")) {
                JsonObject service = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", service.get("serv_id").getAsInt());
                item.addProperty("name", service.get("serv_name").getAsString());
                item.addProperty("desc", service.get("serv_desc").getAsString());
                item.addProperty("price", service.get("price").getAsDouble());
                item.addProperty("payPeriod", service.get("pay_period").getAsString());
                (service.get("active").getAsBoolean() ? mine : available).add(item);
            }
            JsonObject reply = obj("availableServs", available);
            reply.add("userServs", mine);
            return StubServer.Response.json(reply);
        });
        s.route("POST /mytcell/services/change", r -> StubServer.Response.json(
                switchService(intOf(r, "packID"), intOf(r, "action") == 1, false)));
        s.route("GET /mytcell/remainder", r -> StubServer.Response.json(remainder()));
        s.route("GET /mytcell/packages", r -> StubServer.Response.json(packages()));
        s.route("POST /mytcell/packages/activate", r -> StubServer.Response.json(buyPack(intOf(r, "serv_id"))));
        s.route("GET /mytcell/detalization/queue", r -> {
            JsonObject reply = result(0, "");
            reply.add("queue", data.getAsJsonArray("queue"));
            return StubServer.Response.json(reply);
        });
        s.route("POST /mytcell/detalization/queue", r -> StubServer.Response.json(order(r.json().getAsJsonObject().get("month").getAsString())));
        s.route("POST /mytcell/detalization/download", r -> {
            JsonObject order = queued(intOf(r, "queue_id"));
            if (order == null) return StubServer.Response.status(404, "No such order");
            if (order.has("ready") && !order.get("ready").getAsBoolean()) {
                return StubServer.Response.status(409, "The report for " + order.get("month").getAsString() + " is not ready yet");
            }
            String text = "Detalization " + order.get("month").getAsString() + " for " + subscriber().get("msisdn").getAsString()
                    + "\nTariff: " + current().get("trpl_name").getAsString()
                    + "\nBalance: " + money(subscriber().get("balance").getAsDouble()) + " TJS\n";
            return StubServer.Response.bytes("text/plain", text.getBytes(StandardCharsets.UTF_8));
        });
        // The balance, the month's detalization and its history, expenses, what is left, and the tariffs.
        s.route("GET /mytcell/balance", r -> {
            JsonObject reply = new JsonObject();
            reply.add("balance", subscriber().get("balance"));
            reply.add("quota", subscriber().get("quota"));
            return StubServer.Response.json(reply);
        });
        s.route("GET /mytcell/detalization", r -> StubServer.Response.json(detalization()));
        s.route("GET /mytcell/detalization/history", r -> StubServer.Response.json(history()));
        s.route("GET /mytcell/expenses", r -> StubServer.Response.json(expenses()));
        s.route("GET /mytcell/remaining", r -> StubServer.Response.json(remaining()));
        s.route("GET /mytcell/tariffs", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tariffs")) list.add(availableTariff(e.getAsJsonObject()));
            return StubServer.Response.json(list);
        });
        s.route("GET /mytcell/tariffs/*", r -> {
            JsonObject tariff = tariffByTrpl(parse(r.path.substring("/mytcell/tariffs/".length())));
            if (tariff == null) return StubServer.Response.status(404, "No such tariff");
            return StubServer.Response.json(availableTariff(tariff));
        });
        s.route("GET /mytcell/karaoke/*", r -> {
            JsonObject service = karaoke(r.path);
            if (service == null) return StubServer.Response.status(404, "No such service");
            JsonArray list = new JsonArray();
            list.add(service);
            return StubServer.Response.json(obj("content_service", list));
        });
        s.route("POST /mytcell/karaoke/*", r -> {
            JsonObject service = karaoke(r.path);
            if (service == null) return StubServer.Response.status(404, "No such service");
            String status = r.json().getAsJsonObject().get("status").getAsString();
            service.addProperty("sub_status", status);
            service.addProperty("activate_date", "1".equals(status) ? java.time.LocalDate.now().toString() : "");
            return StubServer.Response.json(result(0, "1".equals(status) ? "Service activated" : "Service deactivated"));
        });
        s.route("GET /mytcell/news/*", r -> news(r.path.substring("/mytcell/news/".length())));
        s.route("GET /mytcell/notifications", r -> StubServer.Response.json(page(r, data.getAsJsonObject("notifications"), false)));
        s.route("GET /mytcell/b2b/clients", r -> StubServer.Response.json(page(r, data.getAsJsonObject("b2bClients"), true)));
        s.route("POST /mytcell/b2b/packs", r -> {
            String msisdn = r.json().getAsJsonObject().get("msisdn").getAsString();
            JsonObject seed = data.getAsJsonObject("b2bClients");
            for (int i = 0; i < seed.get("count").getAsInt(); i++) {
                JsonObject client = b2bClient(seed, i);
                if (client.get("msisdn").getAsString().equals(msisdn)) return StubServer.Response.json(client);
            }
            return StubServer.Response.status(404, "No such client");
        });
        s.route("POST /mytcell/payment/temporary", r -> {
            JsonObject sub = subscriber();
            JsonObject reply = new JsonObject();
            if (sub.has("temporaryTaken")) {
                reply.addProperty("resultCode", 1);
                reply.addProperty("resultMsg", "The temporary payment is already in use");
            } else {
                int amount = intOf(r, "amount");
                double sum = amount > 0 ? amount : sub.get("temporaryLimit").getAsDouble();
                sub.addProperty("balance", sub.get("balance").getAsDouble() + sum);
                sub.addProperty("temporaryTaken", sum);
                reply.addProperty("resultCode", 0);
                reply.addProperty("resultMsg", money(sum) + " TJS added to the balance");
            }
            return StubServer.Response.json(reply);
        });
        // Flight orders and payment systems, DNBO offers, the Start service and TezNet.
        s.route("GET /mytcell/fly/orders", r -> StubServer.Response.json(flyOrders(parse(r.query.getOrDefault("page", "1")))));
        s.route("GET /mytcell/fly/ticketing", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.add("data", data.getAsJsonObject("fly").get("payment_systems"));
            reply.addProperty("error", false);
            reply.addProperty("message", "");
            return StubServer.Response.json(reply);
        });
        s.route("GET /mytcell/dnbo", r -> StubServer.Response.json(obj("dnbo", data.getAsJsonObject("dnbo").get("offers"))));
        s.route("GET /mytcell/dnbo/status", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", data.getAsJsonObject("dnbo").has("connected"));
            return StubServer.Response.json(reply);
        });
        s.route("GET /mytcell/dnbo/options", r -> StubServer.Response.json(obj("dnbo", dnboOptions())));
        s.route("GET /mytcell/start/options", r -> StubServer.Response.json(obj("trpl", data.getAsJsonObject("start").get("options"))));
        s.route("GET /mytcell/start/status", r -> StubServer.Response.json(startStatus(parse(r.query.get("id")))));
        s.route("GET /mytcell/teznet/tp", r -> {
            JsonObject teznet = data.getAsJsonObject("teznet");
            JsonObject tariff = teznet.has("tp_id") ? byId(teznet.getAsJsonArray("tariffs"), teznet.get("tp_id").getAsInt()) : null;
            if (tariff == null) return StubServer.Response.status(404, "No TezNet tariff is connected");
            JsonObject reply = tariff.deepCopy();
            reply.addProperty("next_charge_day", java.time.LocalDate.now().plusMonths(1).withDayOfMonth(1).toString());
            return StubServer.Response.json(reply);
        });
    }

    /** One page (from 1, ten a page) of the subscriber's flight orders: those paid from their number. */
    private JsonObject flyOrders(Integer page) {
        int size = 10;
        int number = page == null || page < 1 ? 1 : page;
        JsonArray mine = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("fly").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("payer_phone").getAsString().equals(subscriber().get("msisdn").getAsString())) mine.add(e);
        }
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(mine.size(), number * size); i++) list.add(mine.get(i));
        JsonObject reply = obj("data", list);
        reply.addProperty("current_page", number);
        reply.addProperty("per_page", size);
        reply.addProperty("total", mine.size());
        reply.addProperty("last_page", Math.max(1, (mine.size() + size - 1) / size));
        reply.addProperty("from", list.size() == 0 ? 0 : (number - 1) * size + 1);
        reply.addProperty("to", (number - 1) * size + list.size());
        return reply;
    }

    /** The DNBO offers that are not connected and that the balance pays for. */
    private JsonArray dnboOptions() {
        JsonObject dnbo = data.getAsJsonObject("dnbo");
        JsonArray list = new JsonArray();
        for (JsonElement e : dnbo.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            boolean connected = dnbo.has("connected") && dnbo.get("connected").getAsInt() == offer.get("prof_id").getAsInt();
            if (!connected && offer.get("price").getAsDouble() <= subscriber().get("balance").getAsDouble()) list.add(offer);
        }
        return list;
    }

    /** Whether the Start option with this id is the subscriber's (status 1) or not (0). */
    private JsonObject startStatus(Integer id) {
        JsonObject start = data.getAsJsonObject("start");
        JsonObject option = id == null ? null : byId(start.getAsJsonArray("options"), id);
        JsonObject reply = new JsonObject();
        if (option == null) {
            reply.addProperty("status", -1);
            reply.addProperty("resultCode", 1);
            reply.addProperty("resultMsg", "No such option");
            return reply;
        }
        boolean on = start.get("active").getAsInt() == id;
        reply.addProperty("status", on ? 1 : 0);
        reply.addProperty("resultCode", 0);
        reply.addProperty("resultMsg", option.get("name").getAsString() + (on ? " is connected" : " is not connected"));
        return reply;
    }

    private static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject myTariff() {
        JsonObject tariff = current();
        JsonObject mine = new JsonObject();
        mine.addProperty("trpl_name", tariff.get("trpl_name").getAsString());
        mine.add("description", tariff.get("description"));
        mine.addProperty("err_code", 0);
        mine.addProperty("fee_status", tariff.get("fee_charge").getAsDouble());
        mine.addProperty("note", tariff.get("tp_desc").getAsString());
        mine.addProperty("reconnect_serv", tariff.get("serv_id").getAsInt());
        mine.add("tariff_packages", tariff.get("packages"));
        JsonObject left = new JsonObject();
        left.addProperty("min", left(1) + tariff.getAsJsonObject("packages").get("min").getAsInt());
        left.addProperty("sms", left(2) + tariff.getAsJsonObject("packages").get("sms").getAsInt());
        left.addProperty("mb", left(3) + tariff.getAsJsonObject("packages").get("mb").getAsInt());
        mine.add("remainders", left);
        JsonArray available = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tariffs")) {
            JsonObject t = e.getAsJsonObject();
            if (t == tariff) continue;
            available.add(availableTariff(t));
        }
        JsonObject reply = obj("mytariff", mine);
        reply.add("available_tariff", available);
        reply.add("tariff_banner", new JsonArray());
        return reply;
    }

    /** Moves the subscriber to the tariff, paying its change price. */
    private JsonObject changeTariff(JsonObject tariff) {
        if (tariff == null) return result(1, "No such tariff");
        if (tariff == current()) return result(2, "This tariff is already yours");
        if (!pay(tariff.get("change_tp_price").getAsDouble(), "Tariff " + tariff.get("trpl_name").getAsString())) return result(3, "Not enough money on the balance");
        subscriber().addProperty("servId", tariff.get("serv_id").getAsInt());
        return result(0, "Your tariff is now " + tariff.get("trpl_name").getAsString());
    }

    private JsonObject switchService(int servId, boolean on, boolean again) {
        JsonObject service = service(servId);
        if (service == null) return result(1, "No such service");
        boolean active = service.get("active").getAsBoolean();
        if (!on) {
            if (!active) return result(2, "The service is not connected");
            service.addProperty("active", false);
            return result(0, service.get("serv_name").getAsString() + " is disconnected");
        }
        if (active && !again) return result(2, "The service is already connected");
        if (!active && again) return result(2, "The service is not connected");
        if (!pay(service.get("price").getAsDouble(), service.get("serv_name").getAsString())) return result(3, "Not enough money on the balance");
        service.addProperty("active", true);
        return result(0, service.get("serv_name").getAsString() + (again ? " is reconnected" : " is connected"));
    }

    private JsonObject packages() {
        double balance = subscriber().get("balance").getAsDouble();
        JsonObject list = new JsonObject();
        list.add("gprs", new JsonArray());
        list.add("minutes", new JsonArray());
        list.add("sms", new JsonArray());
        for (JsonElement e : data.getAsJsonArray("packs")) {
            JsonObject pack = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("serv_id", pack.get("serv_id").getAsInt());
            item.addProperty("serv_name", pack.get("serv_name").getAsString());
            item.addProperty("price", money(pack.get("price").getAsDouble()));
            item.addProperty("add_serv_type", pack.get("add_serv_type").getAsInt());
            item.addProperty("balance_avail", balance >= pack.get("price").getAsDouble() ? 1 : 0);
            list.getAsJsonArray(kind(pack.get("add_serv_type").getAsInt())).add(item);
        }
        JsonObject money = new JsonObject();
        money.addProperty("o_balance_txt", money(balance) + " TJS");
        money.addProperty("o_quota_balance_txt", money(subscriber().get("quota").getAsDouble()) + " TJS");
        JsonObject result = result(0, null);
        result.add("o_exit_location_id", null);
        result.addProperty("o_responce_id", 1);
        JsonObject reply = obj("balance", money);
        reply.add("list", list);
        reply.add("result", result);
        return reply;
    }

    /** Pays for a pack from the balance and adds its volume to what is left. */
    private JsonObject buyPack(int servId) {
        for (JsonElement e : data.getAsJsonArray("packs")) {
            JsonObject pack = e.getAsJsonObject();
            if (pack.get("serv_id").getAsInt() != servId) continue;
            if (!pay(pack.get("price").getAsDouble(), pack.get("serv_name").getAsString())) return result(3, "Not enough money on the balance");
            JsonObject left = new JsonObject();
            left.addProperty("id", servId);
            left.addProperty("serv_name", pack.get("serv_name").getAsString());
            left.addProperty("serv_type", pack.get("add_serv_type").getAsInt());
            left.addProperty("remainders", pack.get("volume").getAsInt());
            left.addProperty("total_prov", pack.get("volume").getAsInt());
            remainders.add(left);
            return result(0, pack.get("serv_name").getAsString() + " is activated");
        }
        return result(1, "No such pack");
    }

    private JsonObject remainder() {
        JsonObject tariff = current().getAsJsonObject("packages");
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (int type = 1; type <= 3; type++) {
            JsonObject own = new JsonObject();
            own.addProperty("id", current().get("serv_id").getAsInt());
            own.addProperty("serv_name", current().get("trpl_name").getAsString());
            own.addProperty("serv_type", type);
            int volume = tariff.get(type == 1 ? "min" : type == 2 ? "sms" : "mb").getAsInt();
            own.addProperty("remainders", volume);
            own.addProperty("total_prov", volume);
            lists[type - 1].add(own);
        }
        for (JsonElement e : remainders) {
            lists[e.getAsJsonObject().get("serv_type").getAsInt() - 1].add(e);
        }
        JsonObject reply = result(0, null);
        reply.addProperty("response_id", 1);
        reply.add("minutes", obj("minutes_simple", lists[0]));
        reply.add("sms", obj("sms_simple", lists[1]));
        reply.add("gprs", obj("gprs_simple", lists[2]));
        return reply;
    }

    /** Queues a report for a month given as "yyyy-MM". */
    private JsonObject order(String month) {
        if (!month.matches("\\d{4}-(0[1-9]|1[0-2])")) return result(999998, "The month " + month + " is not valid");
        for (JsonElement e : data.getAsJsonArray("queue")) {
            if (e.getAsJsonObject().get("month").getAsString().equals(month)) {
                return result(999998, "The report for " + month + " is already ordered");
            }
        }
        JsonObject terms = data.getAsJsonObject("detalization");
        long ago = ChronoUnit.MONTHS.between(YearMonth.parse(month), YearMonth.now());
        int price = ago >= 0 && ago < terms.get("months_free").getAsInt() ? 0 : terms.get("download_price").getAsInt();
        if (price > 0 && !pay(price, "Detalization " + month)) return result(999998, "Not enough money on the balance");
        JsonObject order = new JsonObject();
        order.addProperty("queue_id", nextQueueId++);
        order.addProperty("year", Integer.parseInt(month.substring(0, 4)));
        order.addProperty("month", month);
        order.addProperty("err_code", 0);
        order.addProperty("err_msg", "Ready");
        order.addProperty("created", now());
        order.addProperty("price", price);
        data.getAsJsonArray("queue").add(order);
        return result(0, "The report for " + month + " is ordered");
    }

    /** A tariff as the app's AvailableTariff: available unless it is the subscriber's own. */
    private JsonObject availableTariff(JsonObject tariff) {
        JsonObject a = new JsonObject();
        for (String key : new String[] {"serv_id", "trpl_id", "trpl_name", "change_tp_price", "fee_charge"}) a.add(key, tariff.get(key));
        a.addProperty("available", tariff == current() ? 0 : 1);
        return a;
    }

    /** This month's detalization: the calls, SMS and sessions used, the years a report may be ordered for and its price. */
    private JsonObject detalization() {
        JsonObject terms = data.getAsJsonObject("detalization");
        JsonArray daily = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("usage")) {
            JsonObject use = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[] {"dialed", "event_type", "start_time"}) item.add(key, use.get(key));
            item.addProperty("sum_charge", money(use.get("charge").getAsDouble()));
            item.addProperty("sum_traffic", use.get("event_type").getAsInt() == 3 ? use.get("traffic").getAsInt() + " MB" : "");
            daily.add(item);
        }
        YearMonth month = YearMonth.now();
        JsonArray years = new JsonArray();
        years.add(String.valueOf(month.getYear()));
        years.add(String.valueOf(month.getYear() - 1));
        JsonObject results = result(0, null);
        results.addProperty("o_responce_id", 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("current_month", month.toString());
        reply.add("daily_det", daily);
        reply.add("download_price", terms.get("download_price"));
        reply.add("months_free", terms.get("months_free"));
        reply.add("expression", years);
        reply.add("results", results);
        return reply;
    }

    /** The reports ordered, with what each cost. */
    private JsonArray history() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("queue")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("groupID", order.get("queue_id"));
            item.add("msisdn", subscriber().get("msisdn"));
            item.add("period", order.get("month"));
            item.add("comment", order.get("err_msg"));
            if (order.has("created")) item.add("createdDate", order.get("created"));
            if (order.has("price")) item.add("price", order.get("price"));
            list.add(item);
        }
        return list;
    }

    /** The calls, SMS and sessions used, then what was paid for from the balance, numbered. */
    private JsonArray expenses() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("usage")) {
            JsonObject use = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("date", use.get("start_time"));
            item.add("name", use.get("dialed"));
            item.add("duraion", use.get("duration"));
            item.add("price", use.get("charge"));
            list.add(item);
        }
        list.addAll(paid.deepCopy());
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("id", i + 1);
        return list;
    }

    /** The balance, the tariff until the month's end, and what is left of its packages and of each pack bought. */
    private JsonObject remaining() {
        JsonObject left = remainder();
        JsonArray packs = new JsonArray();
        for (String kind : new String[] {"minutes", "sms", "gprs"}) {
            for (JsonElement e : left.getAsJsonObject(kind).getAsJsonArray(kind + "_simple")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject pack = new JsonObject();
                pack.add("groupID", o.get("id"));
                pack.add("unitID", o.get("serv_type"));
                pack.add("restVol", o.get("remainders"));
                pack.add("totalVol", o.get("total_prov"));
                packs.add(pack);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("balance", subscriber().get("balance"));
        reply.add("quota", subscriber().get("quota"));
        reply.addProperty("isCurator", data.getAsJsonObject("b2bClients").get("count").getAsInt() > 0);
        reply.addProperty("expireDate", YearMonth.now().atEndOfMonth().toString());
        reply.add("trplName", current().get("trpl_name"));
        reply.add("packs", packs);
        return reply;
    }

    /** Pays from the balance and lists the charge among the expenses. */
    private boolean pay(double price, String what) {
        if (!pay(price)) return false;
        JsonObject item = new JsonObject();
        item.addProperty("date", now());
        item.addProperty("name", what);
        item.addProperty("duraion", 0);
        item.addProperty("price", price);
        paid.add(item);
        return true;
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).toString().replace('T', ' ');
    }

    private StubServer.Response news(String rest) {
        JsonArray all = data.getAsJsonArray("news");
        if (rest.equals("headlines")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : all) {
                JsonObject n = e.getAsJsonObject();
                JsonObject banner = new JsonObject();
                banner.addProperty("id", n.get("id").getAsInt());
                banner.addProperty("title", n.get("title").getAsString());
                banner.addProperty("image_mobile", "");
                list.add(banner);
            }
            return StubServer.Response.json(list);
        }
        Integer category = rest.startsWith("category/") ? parse(rest.substring("category/".length())) : null;
        if (rest.equals("latest") || category != null) {
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                if (category != null && n.get("category").getAsInt() != category) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[] {"id", "title", "short_description"}) item.add(key, n.get(key));
                item.add("category", newsCategory(n.get("category").getAsInt()));
                list.add(item);
            }
            JsonObject reply = obj("data", list);
            if (category != null) {
                JsonObject c = newsCategory(category);
                if (c == null) return StubServer.Response.status(404, "No such category");
                reply.add("category", c);
            }
            reply.addProperty("currentPage", 0);
            reply.addProperty("pageSize", list.size());
            reply.addProperty("totalCount", list.size());
            reply.addProperty("totalPages", 1);
            return StubServer.Response.json(reply);
        }
        Integer id = parse(rest);
        for (JsonElement e : all) {
            JsonObject n = e.getAsJsonObject();
            if (id != null && n.get("id").getAsInt() == id) {
                JsonObject item = n.deepCopy();
                item.remove("category");
                return StubServer.Response.json(item);
            }
        }
        return StubServer.Response.status(404, "No such news");
    }

    /** One page of a numbered list; pages count from 0. */
    private JsonObject page(StubServer.Request r, JsonObject seed, boolean b2b) {
        int page = parse(r.query.getOrDefault("page", "0"));
        int size = Math.max(1, parse(r.query.getOrDefault("size", "20")));
        int count = seed.get("count").getAsInt();
        JsonArray list = new JsonArray();
        // Items are made from the seed's count and template text, numbered from 1, instead of
        // being read from stored notifications or clients as on the real backend.
        for (int i = page * size; i < Math.min(count, (page + 1) * size); i++) {
            if (b2b) {
                list.add(b2bClient(seed, i));
            } else {
                JsonObject n = new JsonObject();
                n.addProperty("id", i + 1);
                n.addProperty("title", seed.get("title").getAsString() + " " + (i + 1));
                n.addProperty("body", seed.get("body").getAsString() + " " + (i + 1));
                n.addProperty("created_at", java.time.LocalDate.of(2026, 12, 1).minusDays(i).toString());
                list.add(n);
            }
        }
        JsonObject reply = obj("data", list);
        reply.addProperty("currentPage", page);
        reply.addProperty("pageSize", size);
        reply.addProperty("totalCount", count);
        reply.addProperty("totalPages", (count + size - 1) / size);
        return reply;
    }

    private static JsonObject b2bClient(JsonObject seed, int i) {
        JsonObject c = new JsonObject();
        c.addProperty("msisdn", String.format(Locale.ROOT, "9929100%05d", i + 1));
        c.addProperty("name", seed.get("name").getAsString() + " " + (i + 1));
        c.addProperty("trplName", seed.get("trplName").getAsString());
        c.addProperty("balance", seed.get("balance").getAsDouble());
        c.addProperty("status", "active");
        return c;
    }

    private boolean pay(double price) {
        JsonObject sub = subscriber();
        double balance = sub.get("balance").getAsDouble();
        if (balance < price) return false;
        sub.addProperty("balance", balance - price);
        return true;
    }

    private int left(int type) {
        int sum = 0;
        for (JsonElement e : remainders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("serv_type").getAsInt() == type) sum += o.get("remainders").getAsInt();
        }
        return sum;
    }

    private JsonObject subscriber() {
        return data.getAsJsonObject("subscriber");
    }

    private JsonObject current() {
        return tariffByServ(subscriber().get("servId").getAsInt());
    }

    private JsonObject tariffByServ(Integer servId) {
        return find("tariffs", "serv_id", servId);
    }

    private JsonObject tariffByTrpl(Integer trplId) {
        return find("tariffs", "trpl_id", trplId);
    }

    private JsonObject service(Integer servId) {
        return find("services", "serv_id", servId);
    }

    private JsonObject queued(Integer queueId) {
        return find("queue", "queue_id", queueId);
    }

    private JsonObject newsCategory(int id) {
        return find("newsCategories", "id", id);
    }

    private JsonObject karaoke(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (JsonElement e : data.getAsJsonArray("karaoke")) {
            if (e.getAsJsonObject().get("service_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject find(String list, String key, Integer value) {
        if (value == null) return null;
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsInt() == value) return o;
        }
        return null;
    }

    private static String kind(int type) {
        return type == 1 ? "minutes" : type == 2 ? "sms" : "gprs";
    }

    private static int intOf(StubServer.Request r, String key) {
        JsonElement value = r.json().getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static Integer parse(String text) {
        try {
            return text == null ? null : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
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
}
