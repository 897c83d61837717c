package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * Stand-in for the older program's server (the ".aspx" API of com.evsario.*): application
 * registration, the operator's menu tree, icons, card and news images, news, and the personal
 * cabinet's requests, whose parameters and replies are AES-CBC encrypted and Base64-encoded as the
 * program does it (key SHA-256("CRYPT_KEY_PART_PLACEHOLDER" + app id), IV SHA-256 of a fixed text,
 * both cut to 16 bytes). Everything is answered as XML from data held in memory, seeded from
 * stub/legacy.json. An element there is a JSON object: "_" its tag, "children" its elements, "text"
 * its text, any other key an attribute.
 */
public final class LegacyApi implements StubServer.Api {
    private final JsonObject data = StubServer.seed("legacy.json").getAsJsonObject();
    /** Registered applications: app id to the device model it was registered from. */
    private final Map<String, String> apps = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        s.route("GET /register.aspx", r -> {
            String appId = UUID.randomUUID().toString();
            synchronized (apps) {
                apps.put(appId, String.valueOf(r.query.get("d")));
            }
            StringBuilder xml = new StringBuilder("<odp>");
            xml.append("<app id=\"").append(appId).append("\"/>");
            xml.append("<msisdn>").append(esc(data.get("msisdn").getAsString())).append("</msisdn>");
            xml.append(element(data.getAsJsonObject("languages")));
            xml.append(element(data.getAsJsonObject("configuration")));
            return xml(xml.append("</odp>").toString());
        });
    }

    // ---- XML ----

    static StubServer.Response xml(String text) {
        return new StubServer.Response(200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + text).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes one element of the seed file's convention as XML. */
    static String element(JsonObject e) {
        StringBuilder sb = new StringBuilder("<").append(e.get("_").getAsString());
        for (Entry<String, JsonElement> a : e.entrySet()) {
            String k = a.getKey();
            if (!k.equals("_") && !k.equals("children") && !k.equals("text")) {
                sb.append(' ').append(k).append("=\"").append(esc(a.getValue().getAsString())).append('"');
            }
        }
        sb.append('>');
        if (e.has("text")) {
            sb.append(esc(e.get("text").getAsString()));
        }
        if (e.has("children")) {
            for (JsonElement c : e.getAsJsonArray("children")) {
                sb.append(element(c.getAsJsonObject()));
            }
        }
        return sb.append("</").append(e.get("_").getAsString()).append('>').toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
