package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the wallet backend (tj.tcell.wallet.data.remote.ServiceApi): a customer with wallet
 * accounts, cards, payment categories and services, favourites and operations, held in memory and
 * seeded from stub/wallet.json. Replies use the backend's ResultCode/ResultDescription (0 = success).
 */
public final class WalletApi implements StubServer.Api {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data = StubServer.seed("wallet.json").getAsJsonObject();
    private int nextId = 10000;

    public WalletApi() {
        for (JsonElement op : arr("operations")) {
            JsonObject o = op.getAsJsonObject();
            LocalDateTime when = LocalDate.now().minusDays(o.remove("daysAgo").getAsInt()).atTime(12, 0);
            describe(o, when);
        }
    }

    @Override
    public void register(StubServer s) {
        s.route("POST /wallet/history", r -> ok(obj("OperationInfo", operations(r.json().getAsJsonObject(), null))));
        s.route("POST /wallet/history/statistics", r -> ok(obj("Statistics", statistics(r.json().getAsJsonObject()))));
        s.route("POST /wallet/references", r -> ok(obj("Reference", arr("categories"))));
        s.route("POST /wallet/services", r -> {
            int category = r.json().getAsJsonObject().get("category_id").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("services")) {
                if (e.getAsJsonObject().get("Category").getAsInt() == category) list.add(e);
            }
            return ok(obj("Service", list));
        });
        s.route("POST /wallet/service", r -> {
            JsonObject service = service(r.json().getAsJsonObject().get("service_id").getAsInt());
            if (service == null) return fail(1, "Service not found");
            JsonObject single = service.deepCopy();
            JsonObject origin = obj("AccountType", 1);
            origin.add("CommissionDetail", service.get("CommissionDetail"));
            JsonArray origins = new JsonArray();
            origins.add(origin);
            single.add("CommissionDetailFromOriginPayments", origins);
            return ok(obj("Service", single));
        });
        s.route("POST /wallet/qr/info", r -> {
            String hash = r.json().getAsJsonObject().get("qr_hash").getAsString();
            for (JsonElement e : arr("qr")) {
                if (e.getAsJsonObject().get("hash").getAsString().equals(hash)) return ok(obj("MerchantInfo", e));
            }
            return fail(1, "Unknown QR code");
        });
        s.route("POST /wallet/info", r -> {
            JsonObject customer = data.getAsJsonObject("customer").deepCopy();
            customer.add("Accounts", arr("accounts"));
            customer.add("Cards", arr("cards"));
            JsonObject reply = obj("Customer", customer);
            reply.add("Limit", new JsonArray());
            return ok(reply);
        });
        s.route("GET /wallet/phone/balance", r -> StubServer.Response.json(obj("balance", data.get("phoneBalance"))));
        s.route("GET /wallet/favorites", r -> StubServer.Response.json(arr("favorites")));
        s.route("POST /wallet/favorites/add", r -> {
            JsonObject fav = r.json().getAsJsonObject().deepCopy();
            fav.addProperty("id", ++nextId);
            fav.addProperty("clnt_id", data.getAsJsonObject("customer").get("Id").getAsInt());
            arr("favorites").add(fav);
            return ok(fav.deepCopy());
        });
        s.route("POST /wallet/favorites/delete", r -> {
            int id = r.json().getAsJsonObject().get("fav_id").getAsInt();
            JsonArray favs = arr("favorites");
            for (int i = 0; i < favs.size(); i++) {
                if (favs.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                    favs.remove(i);
                    return ok(new JsonObject());
                }
            }
            return fail(1, "Favourite not found");
        });
        s.route("POST /wallet/cards", r -> ok(obj("Cards", arr("cards"))));
        s.route("POST /wallet/cards/add", r -> {
            int id = ++nextId;
            JsonObject account = obj("Id", id);
            account.addProperty("Account", "30000" + id);
            account.addProperty("Balance", 0.0);
            account.addProperty("Currency", "TJS");
            account.addProperty("Type", 3);
            JsonObject card = obj("Id", id);
            card.addProperty("Name", "New card");
            card.addProperty("Number", "976200000000" + id);
            card.addProperty("State", 0);
            card.addProperty("Type", r.json().getAsJsonObject().get("card_type").getAsInt());
            card.add("Account", account);
            arr("cards").add(card);
            JsonObject reply = obj("OperationId", id);
            reply.addProperty("ConfirmUrl", s.url() + "wallet/cards/confirm?operation_id=" + id);
            reply.addProperty("OperationDate", LocalDateTime.now().format(STAMP));
            return ok(reply);
        });
        s.route("GET /wallet/cards/confirm", r -> {
            JsonObject card = card(r.query.get("operation_id"));
            if (card == null) return StubServer.Response.status(404, "no such operation");
            card.addProperty("State", 1);
            return StubServer.Response.text("Card confirmed");
        });
        s.route("POST /wallet/cards/delete", r -> {
            JsonObject card = card(r.json().getAsJsonObject().get("card_id").getAsString());
            if (card == null) return fail(1, "Card not found");
            arr("cards").remove(card);
            return ok(obj("Cards", arr("cards")));
        });
        s.route("POST /wallet/cards/history", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject card = card(body.get("account_id").getAsString());
            if (card == null) return fail(1, "Card not found");
            String account = card.getAsJsonObject("Account").get("Account").getAsString();
            return ok(obj("OperationInfo", operations(body, account)));
        });
        s.route("POST /wallet/payment/check", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String error = check(body);
            if (error != null) return fail(1, error);
            JsonObject service = service(body.get("service_id").getAsInt());
            JsonObject param = obj("Name", "Payee");
            param.addProperty("Title", service.get("Name").getAsString());
            param.addProperty("Value", body.get("account").getAsString());
            JsonArray params = new JsonArray();
            params.add(param);
            JsonObject text = obj("Params", params);
            text.addProperty("ResultCode", 0);
            JsonObject reply = obj("result_text", text);
            reply.add("account", body.get("account"));
            reply.addProperty("amount", body.get("amount").getAsString());
            reply.addProperty("service_id", service.get("Id").getAsString());
            reply.addProperty("result_code", 0);
            return ok(reply);
        });
        s.route("POST /wallet/payment/create", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String error = check(body);
            if (error != null) return fail(1, error);
            JsonObject service = service(body.get("service_id").getAsInt());
            BigDecimal amount = body.get("amount").getAsBigDecimal();
            BigDecimal commission = commission(service, amount);
            BigDecimal total = amount.add(commission);
            String source = body.get("customer_account").getAsString();
            BigDecimal balance = balance(source);
            if (balance == null) return fail(3, "Unknown payment source");
            if (balance.compareTo(total) < 0) return fail(2, "Insufficient funds");
            setBalance(source, balance.subtract(total));
            JsonObject op = obj("Id", ++nextId);
            op.add("ServiceId", service.get("Id"));
            op.add("Account", body.get("account"));
            op.addProperty("CustomerAccount", source);
            op.addProperty("Amount", amount);
            op.addProperty("Comission", commission);
            op.addProperty("TotalAmount", total);
            describe(op, LocalDateTime.now());
            arr("operations").add(op);
            JsonObject reply = obj("operation_id", op.get("Id").getAsInt());
            reply.add("account", body.get("account"));
            reply.addProperty("amount", amount.toPlainString());
            reply.addProperty("commission_amount", commission.toPlainString());
            reply.addProperty("service_id", service.get("Id").getAsString());
            reply.addProperty("result_code", 0);
            return ok(reply);
        });
        s.route("GET /wallet/transfer/methods", r -> {
            JsonObject banner = obj("action", "");
            banner.addProperty("image", "");
            JsonObject response = obj("banner", banner);
            response.add("transfer_methods", arr("transferMethods"));
            JsonObject reply = obj("response", response);
            reply.addProperty("message", "");
            reply.addProperty("status", "success");
            return StubServer.Response.json(reply);
        });
    }

    /** Why a payment of this body can't go ahead, or null when the service, amount and payee fit. */
    private String check(JsonObject body) {
        JsonObject service = body.has("service_id") && !body.get("service_id").isJsonNull()
                ? service(body.get("service_id").getAsInt()) : null;
        if (service == null) return "Service not found";
        double amount = body.get("amount").getAsDouble();
        if (amount < service.get("MinAmount").getAsDouble() || amount > service.get("MaxAmount").getAsDouble()) {
            return "Amount out of range";
        }
        JsonObject param = service.getAsJsonArray("ServiceParameters").get(0).getAsJsonObject();
        if (!body.get("account").getAsString().matches(param.get("Regex").getAsString())) {
            return "Wrong " + param.get("ParamDescription").getAsString() + ": " + param.get("Message").getAsString();
        }
        return null;
    }

    /** Rate per cent of the amount plus the fixed part, rounded half up to 2 places. */
    private static BigDecimal commission(JsonObject service, BigDecimal amount) {
        JsonObject detail = service.getAsJsonObject("CommissionDetail");
        return amount.multiply(detail.get("Rate").getAsBigDecimal()).divide(BigDecimal.valueOf(100))
                .add(detail.get("FixAmount").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal balance(String source) {
        JsonObject holder = holder(source);
        if (holder != null) return holder.get("Balance").getAsBigDecimal();
        return source.equals(data.getAsJsonObject("customer").get("Login").getAsString())
                ? data.get("phoneBalance").getAsBigDecimal() : null;
    }

    private void setBalance(String source, BigDecimal value) {
        JsonObject holder = holder(source);
        if (holder != null) holder.addProperty("Balance", value);
        else data.addProperty("phoneBalance", value);
    }

    /** The wallet account or card account whose number is source. */
    private JsonObject holder(String source) {
        for (JsonElement e : arr("accounts")) {
            if (e.getAsJsonObject().get("Account").getAsString().equals(source)) return e.getAsJsonObject();
        }
        for (JsonElement e : arr("cards")) {
            JsonObject account = e.getAsJsonObject().getAsJsonObject("Account");
            if (account.get("Account").getAsString().equals(source)
                    || e.getAsJsonObject().get("Number").getAsString().equals(source)) return account;
        }
        return null;
    }

    /** A card by its id, its account's id or its account's number. */
    private JsonObject card(String id) {
        for (JsonElement e : arr("cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject account = card.getAsJsonObject("Account");
            if (card.get("Id").getAsString().equals(id) || account.get("Id").getAsString().equals(id)
                    || account.get("Account").getAsString().equals(id)) return card;
        }
        return null;
    }

    private JsonObject service(int id) {
        for (JsonElement e : arr("services")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject category(int id) {
        for (JsonElement e : arr("categories")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Fills an operation's date and the names of its service and category. */
    private void describe(JsonObject op, LocalDateTime when) {
        JsonObject service = service(op.get("ServiceId").getAsInt());
        JsonObject category = category(service.get("Category").getAsInt());
        op.addProperty("Date", when.format(STAMP));
        op.add("ServiceName", service.get("Name"));
        op.add("ServiceTypeName", category.get("Name"));
        op.add("Type", category.get("Id"));
        op.addProperty("Status", 1);
        op.add("CustomerId", data.getAsJsonObject("customer").get("Id"));
    }

    /** The operations dated within the body's start_date..end_date, newest first, of one source account or all. */
    private JsonArray operations(JsonObject body, String account) {
        LocalDate start = date(body.get("start_date").getAsString());
        LocalDate end = date(body.get("end_date").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("operations")) {
            JsonObject op = e.getAsJsonObject();
            LocalDate day = LocalDate.parse(op.get("Date").getAsString().substring(0, 10));
            if (!day.isBefore(start) && !day.isAfter(end)
                    && (account == null || op.get("CustomerAccount").getAsString().equals(account))) {
                list.add(op);
            }
        }
        java.util.List<JsonElement> sorted = list.asList();
        sorted.sort((a, b) -> b.getAsJsonObject().get("Date").getAsString().compareTo(a.getAsJsonObject().get("Date").getAsString()));
        return list;
    }

    /** Totals of the operations in the body's date range by payment category. */
    private JsonArray statistics(JsonObject body) {
        JsonArray stats = new JsonArray();
        for (JsonElement c : arr("categories")) {
            int id = c.getAsJsonObject().get("Id").getAsInt();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : operations(body, null)) {
                if (e.getAsJsonObject().get("Type").getAsInt() == id) sum = sum.add(e.getAsJsonObject().get("TotalAmount").getAsBigDecimal());
            }
            if (sum.signum() > 0) {
                JsonObject stat = obj("ServiceType", id);
                stat.add("ServiceTypeName", c.getAsJsonObject().get("Name"));
                stat.addProperty("TotalAmount", sum);
                stats.add(stat);
            }
        }
        return stats;
    }

    /** Reads yyyy-MM-dd, yyyy/MM/dd or dd.MM.yyyy. */
    private static LocalDate date(String text) {
        String t = text.trim().replace('/', '-');
        if (t.matches("\\d{2}\\.\\d{2}\\.\\d{4}.*")) {
            return LocalDate.parse(t.substring(0, 10), DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        }
        return LocalDate.parse(t.substring(0, 10));
    }

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(name, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(name, (Number) value);
        else o.addProperty(name, String.valueOf(value));
        return o;
    }

    private static StubServer.Response ok(JsonObject reply) {
        reply.addProperty("ResultCode", 0);
        reply.addProperty("ResultDescription", "Success");
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response fail(int code, String description) {
        JsonObject reply = obj("ResultCode", code);
        reply.addProperty("ResultDescription", description);
        return StubServer.Response.json(reply);
    }
}
