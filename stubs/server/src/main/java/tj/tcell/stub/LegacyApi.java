/*
 * The constructor indexes the seed's subscribers by "ctn" and stores itself in the static
 * instance, so the static accessors read the live state of the instance built last, under its
 * lock. register keeps the server's address as base for the "{base}" replacements, then binds the
 * routes; all of them except registration, ContentProvider, the images and the pages first check
 * that the query's app id was handed out by register.aspx. A cabinet request, /lk<action>.aspx,
 * has its edata decrypted with that app's key and parsed as parameters, is answered by answer
 * under the object's lock, and its reply is encrypted the same way. answer serves the registration
 * and recovery actions first, then asks for a number u and a matching password p before the
 * others. Texts meant for subscribers only go to the outbox and standard output through send, and
 * images are solid PNGs whose colour comes from the id's hash and whose size is capped.
 */
package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the older program's server (the ".aspx" API of com.evsario.*): application
 * registration, the operator's menu tree, icons, card and news images, news, the visit log,
 * feedback, and the personal cabinet of the subscribers, held in memory and seeded from
 * stub/legacy.json. The cabinet's parameters and replies are AES-CBC encrypted and Base64-encoded
 * as the program does it (key SHA-256("CRYPT_KEY_PART_PLACEHOLDER" + app id), IV SHA-256 of a fixed
 * text, both cut to 16 bytes). Replies are XML. An element of the seed file is a JSON object: "_"
 * its tag, "children" its elements, "text" its text, any other key an attribute; "{base}" in a
 * value stands for this server's address.
 */
public final class LegacyApi implements StubServer.Api {
    static final String KEY_PART = "CRYPT_KEY_PART_PLACEHOLDER";
    static final String IV = "IV Android 123123 9203213";
    static final String DATE = "EEE, dd MMM yyyy HH:mm:ss Z";

    private static LegacyApi instance;

    private final JsonObject data = StubServer.seed("legacy.json").getAsJsonObject();
    /** Registered applications: app id to the number the network reports for the device. */
    private final Map<String, String> apps = new LinkedHashMap<>();
    private final Map<String, JsonObject> subscribers = new LinkedHashMap<>();
    /** Messages sent to subscribers (SMS and e-mail), newest last: "to", "text". */
    private final List<String[]> outbox = new ArrayList<>();
    /** Visits uploaded by LogVisit.aspx: path, action, time, region. */
    private final List<String[]> visits = new ArrayList<>();
    /** Feedback received: kind ("email", "callback", "support"), then its fields. */
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Random random = new Random();
    private String base = "";

    public LegacyApi() {
        for (JsonElement s : data.getAsJsonArray("subscribers")) {
            subscribers.put(s.getAsJsonObject().get("ctn").getAsString(), s.getAsJsonObject());
        }
        instance = this;
    }

    /** The texts sent to one number or e-mail address, oldest first (the subscriber's phone or mailbox). */
    public static List<String> messagesTo(String to) {
        synchronized (instance) {
            List<String> texts = new ArrayList<>();
            for (String[] m : instance.outbox) {
                if (m[0].equals(to)) texts.add(m[1]);
            }
            return texts;
        }
    }

    /** The visits uploaded so far: path, action, time, region. */
    public static List<String[]> visits() {
        synchronized (instance) {
            return new ArrayList<>(instance.visits);
        }
    }

    /** The feedback received so far. */
    public static List<Map<String, String>> feedback() {
        synchronized (instance) {
            return new ArrayList<>(instance.feedback);
        }
    }

    /** A subscriber's state (balance, services, log...), as held in memory. */
    public static JsonObject subscriber(String ctn) {
        synchronized (instance) {
            return instance.subscribers.get(ctn).deepCopy();
        }
    }

    @Override
    public void register(StubServer s) {
        base = s.url();
        s.route("GET /register.aspx", r -> {
            String appId = UUID.randomUUID().toString();
            synchronized (this) {
                apps.put(appId, data.get("msisdn").getAsString());
            }
            return xml("<odp><app id=\"" + appId + "\"/>" + msisdn() + element(data.getAsJsonObject("languages"))
                    + element(data.getAsJsonObject("configuration")) + "</odp>");
        });
        s.route("GET /PlatformNewVer.aspx", r -> {
            if (!knownApp(r)) return xml("<odp><error code=\"2\"/></odp>");
            JsonObject p = data.getAsJsonObject("platform");
            return xml("<odp>" + msisdn() + "<base date=\"" + operatorDate() + "\"/><news date=\"" + newsDate() + "\" cs=\""
                    + data.getAsJsonArray("news").toString().hashCode() + "\"/><platforms><platform title=\"" + p.get("title").getAsString()
                    + "\" version=\"" + p.get("version").getAsString() + "\" date=\"" + operatorDate() + "\"/></platforms>"
                    + element(data.getAsJsonObject("configuration")) + element(data.getAsJsonObject("languages")) + "</odp>");
        });
        StubServer.Route mainList = r -> {
            if (!knownApp(r)) return xml("<odp><error code=\"2\"/></odp>");
            JsonObject operator = data.getAsJsonObject("operator").deepCopy();
            if (r.query.get("lang") != null) operator.addProperty("locale", r.query.get("lang"));
            return xml("<odp>" + element(operator) + "</odp>");
        };
        s.route("GET /MainList.aspx", mainList);
        s.route("GET /MainListTest.aspx", mainList);
        s.route("GET /News.aspx", r -> knownApp(r) ? xml("<odp>" + news() + "</odp>") : xml("<odp><error code=\"2\"/></odp>"));
        s.route("GET /ContentProvider.aspx", r -> xml("<CATEGORY id=\"0\"><name>" + esc(String.valueOf(r.query.get("param"))) + "</name></CATEGORY>"));
        s.route("GET /GetIcon.aspx", r -> png(48, 48, color(r.query.get("id"))));
        s.route("GET /MainListImage.aspx", r -> png(size(r.query.get("w"), 320), size(r.query.get("h"), 160), color(r.query.get("id"))));
        s.route("GET /NewsImage.aspx", r -> png(size(r.query.get("w"), 240), size(r.query.get("h"), 120), color(r.query.get("id"))));
        s.route("GET /pages/*", r -> {
            JsonElement page = data.getAsJsonObject("pages").get(r.path.substring("/pages/".length()));
            if (page == null) return StubServer.Response.status(404, "no such page");
            return new StubServer.Response(200, "text/html; charset=utf-8",
                    ("<html><body>" + page.getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        s.route("* /LogVisit.aspx", this::logVisit);
        s.route("GET /HelpEmail.aspx", r -> {
            if (!knownApp(r)) return xml("<odp><error code=\"2\" text=\"Unknown application\"/></odp>");
            if (blank(r.query.get("text"))) return xml("<odp><error code=\"4\" text=\"The message is empty\"/></odp>");
            keep("email", r.query);
            return xml("<odp><error code=\"0\" text=\"Thank you, your message has been sent.\"/></odp>");
        });
        s.route("GET /HelpCallback.aspx", r -> {
            if (!knownApp(r)) return xml("<odp><error code=\"2\" text=\"Unknown application\"/></odp>");
            String phone = digits(r.query.get("phone"));
            if (phone.length() < 9) return xml("<odp><error code=\"12\" text=\"Wrong phone number\"/></odp>");
            int id = keep("callback", r.query);
            return xml("<odp><callback><requestId>" + id + "</requestId><waitTime>15</waitTime><text>We will call you back at "
                    + phone + " within 15 minutes.</text></callback></odp>");
        });
        s.route("GET /lk*", this::cabinet);
    }

    // ---- the cabinet ----

    private StubServer.Response cabinet(StubServer.Request r) throws Exception {
        String appId = r.query.get("app");
        String action = r.path.substring(1, r.path.length() - ".aspx".length());
        String reply;
        synchronized (this) {
            if (appId == null || !apps.containsKey(appId)) {
                return StubServer.Response.status(403, "unknown application");
            }
            reply = answer(action.toLowerCase(Locale.ROOT), decodeParams(decrypt(appId, r.query.get("edata"))), appId);
        }
        return new StubServer.Response(200, "text/plain; charset=utf-8", encrypt(appId, reply).getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String action, Map<String, String> p, String appId) {
        switch (action) {
            case "lkreg": {
                JsonObject s = subscribers.get(digits(p.get("u")));
                if (s == null) return error(12, "This number is not served.");
                String pwd = String.format("%04d", random.nextInt(10000));
                s.addProperty("password", pwd);
                send(s.get("ctn").getAsString(), "Password for " + s.get("ctn").getAsString() + ": " + pwd);
                return "<odp><CTN value=\"" + s.get("ctn").getAsString() + "\"/></odp>";
            }
            case "lkusendotp": {
                JsonObject s = subscribers.get(digits(p.get("ctn")));
                if (s == null) return error(12, "This number is not served.");
                sendOtp(s);
                return "<odp><error code=\"0\" text=\"The code has been sent by SMS.\"/></odp>";
            }
            case "lkurecpwdbyemail": {
                JsonObject s = subscribers.get(digits(p.get("ctn")));
                if (s == null || !otpMatches(s, p.get("otp"))) return error(9, "Wrong code.");
                if (blank(str(s, "email"))) return error(15, "No e-mail address is set.");
                String pwd = String.format("%04d", random.nextInt(10000));
                s.addProperty("password", pwd);
                send(str(s, "email"), "Your new password: " + pwd);
                return "<odp><error code=\"0\" text=\"The new password has been sent to " + esc(str(s, "email")) + ".\"/></odp>";
            }
            case "lkregister": {
                JsonObject s = subscribers.get(apps.get(appId));
                if (s == null) return error(12, "Your number could not be recognised.");
                if (blank(p.get("p")) || p.get("p").length() < 4) return error(1, "The password must have at least 4 characters.");
                s.addProperty("password", p.get("p"));
                s.addProperty("pponly", "1".equals(p.get("pponly")) ? 1 : 0);
                s.addProperty("anydev", "1".equals(p.get("anydev")) ? 1 : 0);
                if (blank(p.get("email"))) return "<odp><error code=\"0\" text=\"You are registered.\"/></odp>";
                s.addProperty("pendingEmail", p.get("email"));
                s.addProperty("emailCode", code(str(s, "ctn"), p.get("email")));
                return "<odp><error code=\"15\" text=\"Enter the code sent to " + esc(p.get("email")) + ".\"/></odp>";
            }
            case "lkregisteremailcheck": {
                JsonObject s = subscribers.get(p.containsKey("ctn") ? digits(p.get("ctn")) : apps.get(appId));
                if (s == null || !confirmEmail(s, p.get("code"))) return error(9, "Wrong code.");
                return "<odp><error code=\"0\" text=\"The e-mail address is confirmed.\"/></odp>";
            }
            default:
                break;
        }
        JsonObject s = subscribers.get(digits(p.get("u")));
        if (s == null || blank(p.get("p")) || !p.get("p").equals(str(s, "password"))) {
            return error(6, "Wrong number or password.");
        }
        switch (action) {
            case "lkauthorize":
                if (s.get("anydev").getAsInt() == 0 && !otpMatches(s, p.get("otp"))) {
                    sendOtp(s);
                    return error(16, "Enter the one-time code sent to you by SMS.");
                }
                return "<odp><CTN value=\"" + str(s, "ctn") + "\"/><lists>" + subscriberList(s) + "</lists></odp>";
            case "lkbalance":
                return "<odp><CTN value=\"" + str(s, "ctn") + "\"/><lists>" + subscriberList(s) + "</lists></odp>";
            case "lkpersonal":
                return personal(s);
            case "lkservicelog": {
                JsonArray log = s.getAsJsonArray("log");
                int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : log.size();
                StringBuilder sb = new StringBuilder("<odp><serviceLog>");
                for (int i = log.size() - 1; i >= 0 && i >= log.size() - count; i--) {
                    JsonObject e = log.get(i).getAsJsonObject();
                    sb.append("<entry><date>").append(esc(str(e, "date"))).append("</date><description>").append(esc(str(e, "description")))
                            .append("</description><command>").append(esc(str(e, "command"))).append("</command><result>")
                            .append(esc(str(e, "result"))).append("</result></entry>");
                }
                return sb.append("</serviceLog></odp>").toString();
            }
            case "lkservice":
            case "lkserv":
                return run(s, p.containsKey("cmd") ? p.get("cmd") : str(p, "soc"), p.get("desc"));
            case "lkdetalization":
                if (blank(str(s, "email"))) {
                    return "<service><error code=\"15\" text=\"Set an e-mail address to receive the detalization.\"/></service>";
                }
                send(str(s, "email"), "Detalization of " + str(s, "ctn") + " from " + p.get("sdate") + " to " + p.get("edate") + " (" + p.get("type") + ")");
                return "<service><operation><result code=\"0\" message=\"The detalization from " + esc(p.get("sdate")) + " to "
                        + esc(p.get("edate")) + " has been sent to " + esc(str(s, "email")) + ".\"/></operation></service>";
            case "lkconfset":
                if (blank(p.get("password")) || p.get("password").length() < 4) return error(1, "The password must have at least 4 characters.");
                s.addProperty("password", p.get("password"));
                return "<odp><error code=\"0\" text=\"The password has been changed.\"/></odp>";
            case "lkemailcode":
                if (blank(p.get("EMail")) || !p.get("EMail").contains("@")) return error(1, "Wrong e-mail address.");
                s.addProperty("pendingEmail", p.get("EMail"));
                s.addProperty("emailCode", code(str(s, "ctn"), p.get("EMail")));
                return "<odp><error code=\"0\" text=\"A code has been sent to " + esc(p.get("EMail")) + ".\"/></odp>";
            case "lkemailcheck":
                if (!p.get("EMail").equals(str(s, "pendingEmail")) || !confirmEmail(s, p.get("code"))) return error(9, "Wrong code.");
                return "<odp><error code=\"0\" text=\"The e-mail address has been changed.\"/></odp>";
            case "lkuconfset":
                s.addProperty("pponly", "1".equals(p.get("pponly")) ? 1 : 0);
                s.addProperty("anydev", "1".equals(p.get("anydev")) ? 1 : 0);
                return "<odp><error code=\"0\" text=\"The settings have been saved.\"/></odp>";
            case "lkjirarequest": {
                if (blank(p.get("text"))) return error(4, "The question is empty.");
                Map<String, String> q = new LinkedHashMap<>(p);
                q.remove("p");
                keep("support", q);
                return "<odp><error code=\"0\" text=\"Your question has been sent to the support service.\"/></odp>";
            }
            default:
                return error(99, "Unknown request " + action);
        }
    }

    /** Runs a cabinet command: SWITCH/ON/OFF service, PACK service, TP tariff, TRANSFER number amount. */
    private String run(JsonObject s, String cmd, String desc) {
        String[] w = cmd == null ? new String[0] : cmd.trim().split("\\s+");
        String result;
        int code = 0;
        if (w.length == 2 && Arrays.asList("SWITCH", "ON", "OFF", "PACK").contains(w[0].toUpperCase(Locale.ROOT))) {
            JsonObject service = service(s, w[1]);
            if (service == null) {
                code = 13;
                result = "No such service: " + w[1];
            } else {
                boolean on = w[0].equalsIgnoreCase("SWITCH") ? !"active".equals(str(service, "state"))
                        : !w[0].equalsIgnoreCase("OFF");
                double price = service.get("price").getAsDouble();
                if (on && price > balance(s)) {
                    code = 14;
                    result = "Not enough money: " + str(service, "title") + " costs " + money(price) + " " + str(s, "currency") + ".";
                } else if (on) {
                    pay(s, price);
                    service.addProperty("state", "active");
                    result = str(service, "title") + " is on.";
                } else {
                    service.addProperty("state", "disabled");
                    result = str(service, "title") + " is off.";
                }
            }
        } else if (w.length == 2 && w[0].equalsIgnoreCase("TP")) {
            JsonObject tariff = null;
            for (JsonElement t : data.getAsJsonArray("tariffs")) {
                if (str(t.getAsJsonObject(), "id").equalsIgnoreCase(w[1])) tariff = t.getAsJsonObject();
            }
            double price = tariff == null ? 0 : tariff.get("price").getAsDouble();
            if (tariff == null) {
                code = 13;
                result = "No such tariff: " + w[1];
            } else if (price > balance(s)) {
                code = 14;
                result = "Not enough money for the tariff " + str(tariff, "title") + ".";
            } else {
                pay(s, price);
                s.addProperty("tariff", str(tariff, "id"));
                result = "Your tariff is now " + str(tariff, "title") + ".";
            }
        } else if (w.length == 3 && w[0].equalsIgnoreCase("TRANSFER")) {
            JsonObject to = subscribers.get(digits(w[1]).length() > 9 ? digits(w[1]).substring(digits(w[1]).length() - 9) : digits(w[1]));
            double amount;
            try {
                amount = Double.parseDouble(w[2]);
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (to == null || to == s) {
                code = 12;
                result = "Wrong recipient number: " + w[1];
            } else if (amount <= 0 || amount > balance(s)) {
                code = 14;
                result = "Wrong amount: " + w[2];
            } else {
                pay(s, amount);
                to.addProperty("balance", balance(to) + amount);
                to.addProperty("income", to.get("income").getAsDouble() + amount);
                result = money(amount) + " " + str(s, "currency") + " sent to " + str(to, "ctn") + ".";
            }
        } else {
            code = 13;
            result = "Unknown command: " + cmd;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("date", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date()));
        entry.addProperty("description", desc == null ? "" : desc);
        entry.addProperty("command", cmd == null ? "" : cmd);
        entry.addProperty("result", result);
        s.getAsJsonArray("log").add(entry);
        return "<odp><error code=\"" + code + "\" text=\"" + esc(result) + "\"/></odp>";
    }

    private String personal(JsonObject s) {
        StringBuilder sb = new StringBuilder("<odp><CTN value=\"").append(str(s, "ctn")).append("\"/><lists>").append(subscriberList(s));
        sb.append("<list id=\"base\" title=\"Personal cabinet\">")
                .append("<group id=\"info\" title=\"Subscriber\" expandable=\"0\"><item id=\"name\" title=\"Name\">").append(esc(str(s, "name")))
                .append("</item><item id=\"status\" title=\"Status\">").append(esc(str(s, "status"))).append("</item></group>")
                .append("<group id=\"money\" title=\"This month\" expandable=\"0\"><item id=\"outcomeMonthly\" title=\"Spent\">")
                .append(money(s.get("outcome").getAsDouble())).append(' ').append(str(s, "currency"))
                .append("</item><item id=\"incomeMonthly\" title=\"Topped up\">").append(money(s.get("income").getAsDouble())).append(' ')
                .append(str(s, "currency")).append("</item></group>")
                .append("<item id=\"currentTp\" title=\"My tariff\" servid=\"").append(str(s, "tariff")).append("\"/>")
                .append("<item id=\"services\" title=\"My services\"/>")
                .append("<item id=\"eventLog\" title=\"Event log\"/>")
                .append("<item id=\"serviceLog\" title=\"Balance detalization\"/>")
                .append("<item id=\"serviceLogMessage\" title=\"The detalization is sent to your e-mail as a PDF file.\"/>")
                .append("<item id=\"changePassword\" title=\"Change password\"/>")
                .append("<item id=\"emailSettings\" title=\"E-mail\"/>")
                .append("<item id=\"setFlags\" title=\"Access settings\"/></list>");
        sb.append("<list id=\"currentTp\" title=\"My tariff\">");
        for (JsonElement t : data.getAsJsonArray("tariffs")) {
            if (str(t.getAsJsonObject(), "id").equals(str(s, "tariff"))) {
                sb.append("<item id=\"tp\" title=\"").append(esc(str(t.getAsJsonObject(), "title"))).append("\" servid=\"")
                        .append(str(s, "tariff")).append("\"/>");
            }
        }
        sb.append("</list><list id=\"services\" title=\"My services\">");
        for (JsonElement e : s.getAsJsonArray("services")) {
            JsonObject v = e.getAsJsonObject();
            sb.append("<service id=\"").append(str(v, "id")).append("\" servid=\"").append(str(v, "id")).append("\" title=\"")
                    .append(esc(str(v, "title"))).append("\" details=\"").append(money(v.get("price").getAsDouble())).append(' ')
                    .append(str(s, "currency")).append("\" state=\"").append(str(v, "state")).append("\" cmd=\"SWITCH ").append(str(v, "id"))
                    .append("\" price=\"").append(money(v.get("price").getAsDouble())).append("\"/>");
        }
        return sb.append("</list></lists></odp>").toString();
    }

    private String subscriberList(JsonObject s) {
        return "<list id=\"subscriber\"><ctn>" + str(s, "ctn") + "</ctn><balance>" + money(balance(s)) + " " + str(s, "currency")
                + "</balance><date>" + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date()) + "</date><email>"
                + esc(str(s, "email")) + "</email><pponly>" + s.get("pponly").getAsInt() + "</pponly><anydev>" + s.get("anydev").getAsInt()
                + "</anydev></list>";
    }

    private JsonObject service(JsonObject s, String id) {
        for (JsonElement e : s.getAsJsonArray("services")) {
            if (str(e.getAsJsonObject(), "id").equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double balance(JsonObject s) {
        return s.get("balance").getAsDouble();
    }

    private static void pay(JsonObject s, double amount) {
        s.addProperty("balance", balance(s) - amount);
        s.addProperty("outcome", s.get("outcome").getAsDouble() + amount);
    }

    private void sendOtp(JsonObject s) {
        String otp = String.format("%05d", random.nextInt(100000));
        s.addProperty("otp", otp);
        send(str(s, "ctn"), "One-time code: " + otp);
    }

    private static boolean otpMatches(JsonObject s, String otp) {
        if (blank(otp) || !otp.equals(str(s, "otp"))) return false;
        s.remove("otp");
        return true;
    }

    private String code(String ctn, String email) {
        String code = String.format("%04d", random.nextInt(10000));
        send(email, "Confirmation code: " + code);
        return code;
    }

    private static boolean confirmEmail(JsonObject s, String code) {
        if (blank(code) || !code.equals(str(s, "emailCode"))) return false;
        s.addProperty("email", str(s, "pendingEmail"));
        s.remove("emailCode");
        s.remove("pendingEmail");
        return true;
    }

    private void send(String to, String text) {
        outbox.add(new String[] {to, text});
        System.out.println("[stand-in " + (to.contains("@") ? "e-mail" : "SMS") + " to " + to + "] " + text);
    }

    private synchronized int keep(String kind, Map<String, String> fields) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("kind", kind);
        f.putAll(fields);
        feedback.add(f);
        return feedback.size();
    }

    private static String error(int code, String text) {
        return "<odp><error code=\"" + code + "\" text=\"" + esc(text) + "\"/></odp>";
    }

    // ---- the visit log ----

    private StubServer.Response logVisit(StubServer.Request r) throws IOException {
        if (!knownApp(r)) return StubServer.Response.status(403, "unknown application");
        List<Map<String, String>> lines = new ArrayList<>();
        if (r.method.equals("POST")) {
            String body = r.body().trim();
            byte[] zipped = java.util.Base64.getMimeDecoder().decode(body.substring(body.indexOf('=') + 1));
            String text = new String(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.UTF_8);
            for (String line : text.split("\n")) {
                if (!line.isEmpty()) lines.add(StubServer.parseQuery(line));
            }
        } else {
            lines.add(r.query);
        }
        synchronized (this) {
            for (Map<String, String> l : lines) {
                visits.add(new String[] {l.get("path"), l.get("action"), l.get("time"), l.get("reg")});
            }
        }
        return xml("<odp><error code=\"0\"/></odp>");
    }

    // ---- content ----

    private String news() {
        StringBuilder sb = new StringBuilder("<items>");
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            sb.append("<item><guid>").append(str(n, "guid")).append("</guid><title>").append(esc(str(n, "title")))
                    .append("</title><description>").append(esc(str(n, "description"))).append("</description><pubDate>")
                    .append(str(n, "pubDate")).append("</pubDate><endDate>").append(str(n, "endDate")).append("</endDate><link>").append(esc(str(n, "link").replace("{base}", base)))
                    .append("</link><image>").append(str(n, "image")).append("</image>");
            if (n.has("offer")) sb.append(element(n.getAsJsonObject("offer")));
            sb.append("</item>");
        }
        return sb.append("</items>").toString();
    }

    private String operatorDate() {
        return data.getAsJsonObject("operator").get("pubdate").getAsString();
    }

    private String newsDate() {
        return data.getAsJsonArray("news").get(0).getAsJsonObject().get("pubDate").getAsString();
    }

    private String msisdn() {
        return "<msisdn>" + esc(data.get("msisdn").getAsString()) + "</msisdn>";
    }

    private synchronized boolean knownApp(StubServer.Request r) {
        return r.query.get("app") != null && apps.containsKey(r.query.get("app"));
    }

    // ---- XML ----

    static StubServer.Response xml(String text) {
        return new StubServer.Response(200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + text).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes one element of the seed file's convention as XML. */
    String element(JsonObject e) {
        StringBuilder sb = new StringBuilder("<").append(e.get("_").getAsString());
        for (Entry<String, JsonElement> a : e.entrySet()) {
            String k = a.getKey();
            if (!k.equals("_") && !k.equals("children") && !k.equals("text")) {
                sb.append(' ').append(k).append("=\"").append(esc(a.getValue().getAsString().replace("{base}", base))).append('"');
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

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String str(Map<String, String> m, String k) {
        return m.containsKey(k) ? m.get(k) : "";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^\\d]", "");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---- the cipher ----

    private static Cipher cipher(int mode, String appId) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] key = Arrays.copyOf(sha.digest((KEY_PART + appId).getBytes(StandardCharsets.UTF_8)), 16);
        byte[] iv = Arrays.copyOf(sha.digest(IV.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    static String encrypt(String appId, String text) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, appId).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String appId, String base64) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, appId).doFinal(java.util.Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** "k=v&k=v" with URL-encoded values. */
    private static Map<String, String> decodeParams(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- placeholder images ----

    private static int size(String v, int cap) {
        try {
            int n = Integer.parseInt(v);
            return n <= 0 ? cap : Math.min(n, cap);
        } catch (NumberFormatException e) {
            return cap;
        }
    }

    private static final int[] COLORS = {0x6A1B9A, 0x1E6FD9, 0x2E9E44, 0xF57C00, 0xC62828, 0x00838F};

    private static int color(String id) {
        return COLORS[Math.floorMod(String.valueOf(id).hashCode(), COLORS.length)];
    }

    /** A solid w x h PNG of one colour. */
    static StubServer.Response png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array();
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return StubServer.Response.bytes("image/png", out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
