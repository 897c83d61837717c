package tj.tcell.stub;

import com.google.gson.JsonObject;

/**
 * Stand-in for the wallet's sign-up and PIN change, as the older wallet view models call them
 * (tj.tcell.mytcell.presentation.wallet.data.remote.OldWalletApi): the customer of stub/wallet.json
 * signs up a device with a PIN, then changes that PIN. Wallet info and payments are answered by {@link WalletApi}.
 */
public final class OldWalletApi implements StubServer.Api {
    private final JsonObject wallet = StubServer.seed("wallet.json").getAsJsonObject();
    private String pin;
    private int nextDevice = 700;

    @Override
    public void register(StubServer s) {
        s.route("POST /wallet/signup", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject customer = wallet.getAsJsonObject("customer");
            if (!customer.get("Login").getAsString().equals(str(body, "msisdn"))) return fail(1, "Subscriber not found");
            if (!str(body, "password").matches("\\d{4}")) return fail(2, "The PIN must be 4 digits");
            pin = str(body, "password");
            int id = ++nextDevice;
            JsonObject device = new JsonObject();
            device.addProperty("Id", id);
            device.addProperty("DeviceModel", str(body, "device_model"));
            device.addProperty("Token", "device-" + id);
            device.addProperty("Type", 1);
            JsonObject data = new JsonObject();
            data.addProperty("access-token", "wallet-" + id);
            JsonObject reply = new JsonObject();
            reply.add("Accounts", wallet.get("accounts"));
            reply.add("CustomerCategory", customer.get("Category"));
            reply.add("CustomerId", customer.get("Id"));
            reply.add("Device", device);
            reply.add("data", data);
            reply.addProperty("ResultCode", 0);
            reply.addProperty("ResultDescription", "Success");
            return StubServer.Response.json(reply);
        });
        s.route("POST /wallet/pin/change", r -> {
            JsonObject body = r.json().getAsJsonObject();
            if (pin == null) return pinReply("error", "The wallet is not signed up");
            if (!pin.equals(str(body, "old_password"))) return pinReply("error", "Wrong PIN");
            if (!str(body, "new_password").matches("\\d{4}")) return pinReply("error", "The PIN must be 4 digits");
            pin = str(body, "new_password");
            return pinReply("success", "PIN changed");
        });
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static StubServer.Response fail(int code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResultCode", code);
        reply.addProperty("ResultDescription", description);
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response pinReply(String status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("message", message);
        reply.addProperty("status", status);
        return StubServer.Response.json(reply);
    }
}
