package tj.tcell.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the market's backend (the app's MarketApi): shops, categories, products, the
 * user's cart, wishlist, cards, orders and notifications, held in memory and seeded from
 * stub/market.json. An order paid from the market balance lowers it; images are small PNGs.
 */
public final class MarketApi implements StubServer.Api {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 6;
    /** A 1x1 grey PNG. */
    static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    private final JsonObject data = StubServer.seed("market.json").getAsJsonObject();
    private final Map<Long, Long> cart = new LinkedHashMap<>();
    private final List<Long> wishlist = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<Long> subscriptions = new ArrayList<>();
    private double balance = data.getAsJsonObject("account").get("balance").getAsDouble();
    private long nextOrder = 5001;
    private int nextCard = 2;

    @Override
    public void register(StubServer s) {
        s.route("GET /market/img/*", r -> StubServer.Response.bytes("image/png", IMAGE));
        s.route("GET /market/home", r -> {
            JsonObject home = new JsonObject();
            home.add("productPage", productPage(r, filter(r)));
            home.add("account", obj("balance", balance));
            JsonArray categories = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                category.addProperty("imageUrl", url(category.get("imageUrl").getAsString()));
                categories.add(category);
            }
            home.add("categories", categories);
            JsonArray banners = new JsonArray();
            for (JsonElement b : data.getAsJsonArray("banners")) {
                JsonObject banner = b.getAsJsonObject().deepCopy();
                banner.addProperty("imageUrl", url(banner.get("imageUrl").getAsString()));
                banners.add(banner);
            }
            home.add("banners", banners);
            return json(home);
        });
        s.route("GET /market/products", r -> json(obj("data", productPage(r, filter(r)))));
        s.route("GET /market/products/*", r -> {
            JsonObject p = product(Long.parseLong(last(r.path)));
            if (p == null) return error(404, "Товар не найден", null);
            JsonObject d = productJson(p);
            d.addProperty("name", p.get("title").getAsString());
            d.addProperty("deliveryPrice", p.get("deliveryPrice").getAsString());
            d.addProperty("stockInfo", p.get("stockInfo").getAsString());
            d.addProperty("inWishlist", wishlist.contains(p.get("id").getAsLong()));
            d.add("product", productJson(p));
            return json(obj("data", d));
        });
        s.route("GET /market/cart", r -> json(cartJson()));
        s.route("POST /market/cart/add", r -> {
            JsonObject body = r.json().getAsJsonObject();
            long id = body.get("productId").getAsLong();
            if (product(id) == null) return error(404, "Товар не найден", null);
            cart.merge(id, body.has("quantity") ? body.get("quantity").getAsLong() : 1, Long::sum);
            return json(cartJson());
        });
        s.route("POST /market/cart/decrease", r -> {
            JsonObject body = r.json().getAsJsonObject();
            long id = body.get("product_id").getAsLong();
            long left = cart.getOrDefault(id, 0L) - body.get("quantity").getAsLong();
            if (left > 0) cart.put(id, left); else cart.remove(id);
            return json(cartJson());
        });
        s.route("POST /market/cart/remove", r -> {
            cart.remove(r.json().getAsJsonObject().get("product_id").getAsLong());
            return json(cartJson());
        });
        s.route("GET /market/wishlist", r -> json(wishlistJson(r)));
        s.route("POST /market/wishlist/add", r -> {
            long id = r.json().getAsJsonObject().get("productId").getAsLong();
            if (!wishlist.contains(id)) wishlist.add(id);
            return json(wishlistJson(r));
        });
        s.route("POST /market/wishlist/remove", r -> {
            wishlist.remove(Long.valueOf(r.json().getAsJsonObject().get("product_id").getAsLong()));
            return json(wishlistJson(r));
        });
        s.route("GET /market/filters", r -> json(obj("result", obj("filters", filters(null)))));
        s.route("GET /market/orders/filters", r -> {
            JsonObject filters = new JsonObject();
            filters.add("brands", data.get("statuses"));
            filters.add("shops", names(data.getAsJsonArray("shops")));
            return json(obj("result", obj("filters", filters)));
        });
        s.route("GET /market/orders", r -> json(ordersJson(r)));
        s.route("GET /market/orders/*", r -> {
            JsonObject order = null;
            for (JsonObject o : orders) if (o.get("orderId").getAsString().equals(last(r.path))) order = o;
            if (order == null) return error(404, "Заказ не найден", null);
            JsonObject details = orderJson(order);
            JsonArray items = new JsonArray();
            for (JsonElement e : details.getAsJsonArray("products")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("images", obj("list", item.getAsJsonObject("details").get("images")));
                items.add(item);
            }
            details.add("items", items);
            // the screen reads "total" as the products' sum and "totalDiscount" as the sum to pay
            details.addProperty("total", details.get("productSum").getAsDouble());
            details.addProperty("totalDiscount", details.get("totalSum").getAsDouble());
            return json(obj("data", obj("order", details)));
        });
        s.route("GET /market/notifications", r -> {
            JsonObject answer = obj("code", 0);
            answer.addProperty("message", "OK");
            answer.add("notifications", data.get("notifications"));
            return json(answer);
        });
        s.route("POST /market/terms/accept", r -> json(obj("data", obj("message", "Условия приняты"))));
        s.route("GET /market/shops", r -> {
            String q = r.query.get("q");
            JsonArray shops = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (q == null || shop.get("name").getAsString().toLowerCase().contains(q.toLowerCase())) shops.add(shop);
            }
            JsonObject page = new JsonObject();
            page.add("shops", shops);
            page.add("links", obj("next", JsonNull.INSTANCE));
            return json(obj("data", page));
        });
        s.route("GET /market/shops/*", r -> {
            if (r.path.endsWith("/filters")) return json(obj("data", obj("filters", filters(r.path.split("/")[3]))));
            long id = Long.parseLong(last(r.path));
            JsonObject shop = shop(id);
            if (shop == null) return error(404, "Магазин не найден", null);
            JsonObject page = new JsonObject();
            JsonObject promotion = obj("text", shop.get("promotion").getAsString());
            promotion.addProperty("subscribed", subscriptions.contains(id));
            page.add("promotion", promotion);
            JsonObject details = obj("id", id);
            details.addProperty("name", shop.get("name").getAsString());
            details.addProperty("logo", shop.get("logo").getAsString());
            page.add("shop", details);
            return json(obj("data", page));
        });
        s.route("POST /market/shops/subscribe", r -> {
            long id = r.json().getAsJsonObject().get("shopId").getAsLong();
            if (!subscriptions.contains(id)) subscriptions.add(id);
            return json(obj("message", "Вы подписались"));
        });
        s.route("POST /market/shops/unsubscribe", r -> {
            subscriptions.remove(Long.valueOf(r.json().getAsJsonObject().get("shop_id").getAsLong()));
            return json(obj("message", "Вы отписались"));
        });
        s.route("GET /market/checkout/attributes", r -> {
            JsonObject attributes = new JsonObject();
            attributes.add("cities", data.get("cities"));
            attributes.add("paymentMethods", obj("wallet", "Кошелек"));
            return json(obj("data", obj("attributes", attributes)));
        });
        s.route("GET /market/profile", r -> json(obj("data", obj("balance", balance))));
        s.route("GET /market/cards", r -> {
            JsonObject answer = obj("data", obj("cards", data.get("cards")));
            answer.add("meta", obj("message", "OK"));
            return json(answer);
        });
        s.route("POST /market/cards/delete", r -> {
            String id = r.json().getAsJsonObject().get("cardId").getAsString();
            JsonArray cards = data.getAsJsonArray("cards");
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(id)) cards.remove(i--);
            }
            return json(obj("message", "Карта удалена"));
        });
        s.route("POST /market/cards", r -> addCard(r.json().getAsJsonObject()));
        s.route("POST /market/orders/wallet", r -> placeOrder(r.json().getAsJsonObject(), false));
        s.route("POST /market/orders/card", r -> placeOrder(r.json().getAsJsonObject(), true));
        s.route("POST /market/feedback", r -> {
            java.util.regex.Matcher message = java.util.regex.Pattern.compile(
                    "name=\"message\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL).matcher(r.body());
            if (!message.find() || message.group(1).trim().isEmpty()) return error(422, "Заполните сообщение", obj("message", arr("Сообщение обязательно")));
            return json(obj("data", obj("message", "Спасибо! Ваше сообщение отправлено.")));
        });
        s.route("GET /market/temporary-payments", r -> {
            JsonObject tp = data.getAsJsonObject("temporaryPayments");
            JsonObject status = obj("code", 0);
            status.addProperty("message", "OK");
            JsonObject answer = new JsonObject();
            answer.add("status", status);
            answer.add("available", tp.get("available"));
            answer.add("payments", tp.get("payments"));
            JsonObject service = obj("serviceId", tp.get("serviceId").getAsLong());
            service.add("available", tp.get("available"));
            answer.add("service", service);
            return json(answer);
        });
        s.route("POST /market/temporary-payments/pay", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject tp = data.getAsJsonObject("temporaryPayments");
            if (body.get("servId").getAsLong() != tp.get("serviceId").getAsLong()) return json(obj("message", "Услуга недоступна"));
            for (JsonElement e : tp.getAsJsonArray("payments")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("paramId").getAsInt() == body.get("paramId").getAsInt()) {
                    balance += p.get("sum").getAsDouble();
                    return json(obj("message", "Временный платёж на " + p.get("sum").getAsString() + " сомони подключён"));
                }
            }
            return json(obj("message", "Платёж не найден"));
        });
    }

    /** The products that match the request's category, search text, price bounds, shops and brands. */
    private List<JsonObject> filter(StubServer.Request r) {
        String category = r.query.get("category_id");
        String q = r.query.get("q");
        String min = r.query.get("min_price");
        String max = r.query.get("max_price");
        List<String> shops = list(r.query.get("shop_id[]"));
        List<String> brands = list(r.query.get("brand_id[]"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            double price = p.get("price").getAsDouble();
            if (category != null && !category.equals(p.get("categoryId").getAsString())) continue;
            if (q != null && !p.get("title").getAsString().toLowerCase().contains(q.toLowerCase())) continue;
            if (min != null && !min.isEmpty() && price < Double.parseDouble(min)) continue;
            if (max != null && !max.isEmpty() && price > Double.parseDouble(max)) continue;
            if (!shops.isEmpty() && !shops.contains(p.get("shopId").getAsString())) continue;
            if (!brands.isEmpty() && !brands.contains(p.get("brandId").getAsString())) continue;
            found.add(p);
        }
        if ("price".equals(r.query.get("sorting_field"))) {
            found.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
            if ("desc".equals(r.query.get("sorting_direction"))) java.util.Collections.reverse(found);
        }
        return found;
    }

    private JsonObject productPage(StubServer.Request r, List<JsonObject> found) {
        int page = r.query.containsKey("page") ? Integer.parseInt(r.query.get("page")) : 1;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) items.add(productJson(found.get(i)));
        JsonElement next = found.size() > page * PAGE
                ? new com.google.gson.JsonPrimitive(url(r.path + "?page=" + (page + 1))) : JsonNull.INSTANCE;
        JsonObject meta = new JsonObject();
        meta.add("next", next);
        meta.add("nextUrl", next);
        meta.add("nextCursor", next);
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.add("links", obj("next", next));
        result.add("meta", meta);
        return result;
    }

    private JsonObject productJson(JsonObject p) {
        JsonObject j = obj("id", p.get("id").getAsLong());
        String title = p.get("title").getAsString();
        j.addProperty("title", title);
        j.addProperty("name", title);
        j.addProperty("price", p.get("price").getAsString());
        j.addProperty("description", p.get("description").getAsString());
        j.addProperty("shortDescription", p.get("description").getAsString());
        JsonObject brand = brand(p.get("brandId").getAsLong());
        j.add("brand", brand);
        JsonObject shop = shop(p.get("shopId").getAsLong());
        JsonObject vendor = obj("id", shop.get("id").getAsLong());
        vendor.addProperty("name", shop.get("name").getAsString());
        j.add("vendor", vendor);
        j.add("shop", vendor);
        j.add("category", category(p.get("categoryId").getAsLong()));
        j.add("productCode", obj("value", p.get("code").getAsString()));
        j.add("stock", obj("inStock", !"Нет".equals(p.get("stockInfo").getAsString())));
        JsonObject image = obj("url", url("/market/img/p" + p.get("id").getAsString() + ".png"));
        image.addProperty("uri", image.get("url").getAsString());
        j.add("images", p.has("noImage") ? new JsonArray() : arr(image));
        return j;
    }

    private JsonObject cartJson() {
        JsonArray items = new JsonArray();
        double total = 0;
        double delivery = 0;
        long count = 0;
        for (Map.Entry<Long, Long> e : cart.entrySet()) {
            JsonObject p = product(e.getKey());
            double price = p.get("price").getAsDouble();
            JsonObject item = obj("id", e.getKey());
            item.addProperty("productId", e.getKey());
            item.addProperty("name", p.get("title").getAsString());
            item.addProperty("price", price);
            item.addProperty("quantity", e.getValue());
            item.addProperty("totalPrice", price * e.getValue());
            item.addProperty("total", price * e.getValue());
            item.add("product", productJson(p));
            items.add(item);
            total += price * e.getValue();
            count += e.getValue();
        }
        // Each shop charges its dearest delivery, as a placed order does.
        for (List<Long> ids : cartByShop().values()) delivery += delivery(ids);
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.addProperty("totalPrice", total);
        d.addProperty("totalCount", count);
        d.addProperty("deliveryPrice", delivery);
        return obj("data", d);
    }

    private JsonObject wishlistJson(StubServer.Request r) {
        String q = r.query.get("q");
        JsonArray items = new JsonArray();
        for (Long id : wishlist) {
            JsonObject p = product(id);
            if (q != null && !p.get("title").getAsString().toLowerCase().contains(q.toLowerCase())) continue;
            JsonObject item = obj("id", id);
            item.add("product", productJson(p));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("pagination", obj("next", JsonNull.INSTANCE));
        return answer;
    }

    private JsonObject filters(String shopId) {
        double min = Double.MAX_VALUE;
        double max = 0;
        JsonObject brands = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (shopId != null && !shopId.equals(p.get("shopId").getAsString())) continue;
            min = Math.min(min, p.get("price").getAsDouble());
            max = Math.max(max, p.get("price").getAsDouble());
            brands.addProperty(p.get("brandId").getAsString(), brand(p.get("brandId").getAsLong()).get("name").getAsString());
        }
        JsonObject range = obj("min", min);
        range.addProperty("max", max);
        JsonObject filters = new JsonObject();
        filters.add("priceRange", range);
        filters.add("brands", brands);
        filters.add("shops", names(data.getAsJsonArray("shops")));
        return filters;
    }

    private StubServer.Response addCard(JsonObject card) {
        JsonObject errors = new JsonObject();
        if (!card.has("cardPan") || card.get("cardPan").getAsString().replace(" ", "").length() != 16) errors.add("card_pan", arr("Неверный номер карты"));
        if (!card.has("cardExp") || !card.get("cardExp").getAsString().matches("\\d\\d/\\d\\d")) errors.add("card_exp", arr("Неверный срок действия"));
        if (!card.has("cardCvv") || !card.get("cardCvv").getAsString().matches("\\d{3}")) errors.add("card_cvv", arr("Неверный CVV"));
        // The add-card screen toggles one dialog for "meta" and again for "errors": a refused card carries the errors alone.
        if (errors.size() > 0) {
            JsonObject body = obj("message", "Проверьте данные карты");
            body.add("errors", errors);
            return answer(422, body);
        }
        String pan = card.get("cardPan").getAsString().replace(" ", "");
        JsonObject saved = obj("id", "c" + nextCard++);
        saved.addProperty("name", card.has("cardHolder") ? card.get("cardHolder").getAsString() : "Карта");
        saved.addProperty("number", pan.substring(0, 4) + " **** **** " + pan.substring(12));
        data.getAsJsonArray("cards").add(saved);
        return json(obj("data", saved));
    }

    /** Places one order per shop from the cart, paid from the market balance or by a saved card. */
    private StubServer.Response placeOrder(JsonObject request, boolean byCard) {
        JsonObject errors = new JsonObject();
        if (!request.has("address") || request.get("address").getAsString().trim().isEmpty()) errors.add("address", arr("Укажите адрес"));
        if (!request.has("phoneNumberDelivery") || request.get("phoneNumberDelivery").getAsString().trim().isEmpty()) errors.add("phone_number_delivery", arr("Укажите телефон"));
        if (byCard && (!request.has("cardId") || !hasCard(request.get("cardId").getAsString()))) errors.add("card_id", arr("Выберите карту"));
        if (errors.size() > 0) return error(422, "Проверьте данные заказа", errors);
        if (cart.isEmpty()) return error(422, "Корзина пуста", null);
        Map<Long, List<Long>> byShop = cartByShop();
        double total = 0;
        for (Long id : cart.keySet()) total += product(id).get("price").getAsDouble() * cart.get(id);
        for (Long shop : byShop.keySet()) total += delivery(byShop.get(shop));
        // A refusal of the chosen way to pay is an error of that field.
        if (!byCard && total > balance) return error(422, "Недостаточно средств на балансе", obj("card_id", arr("Недостаточно средств на балансе")));
        if (!byCard) balance -= total;
        JsonArray placed = new JsonArray();
        for (Map.Entry<Long, List<Long>> e : byShop.entrySet()) {
            JsonObject order = obj("orderId", String.valueOf(nextOrder++));
            order.addProperty("shopId", e.getKey());
            order.addProperty("statusId", 1);
            order.addProperty("createdAt", LocalDateTime.now().format(STAMP));
            order.addProperty("deliveryPrice", delivery(e.getValue()));
            JsonArray lines = new JsonArray();
            for (Long id : e.getValue()) {
                JsonObject line = obj("productId", id);
                line.addProperty("quantity", cart.get(id));
                lines.add(line);
            }
            order.add("lines", lines);
            orders.add(0, order);
            JsonObject shown = orderJson(order);
            JsonObject result = new JsonObject();
            result.add("shop", shown.get("shop"));
            result.addProperty("deliveryPrice", shown.get("deliveryPrice").getAsString());
            result.addProperty("deliveryDate", LocalDate.now().plusDays(2).toString());
            result.add("transaction", obj("id", "T" + order.get("orderId").getAsString()));
            result.addProperty("totalSum", shown.get("totalSum").getAsDouble());
            result.addProperty("productsSum", shown.get("productSum").getAsDouble());
            placed.add(result);
        }
        cart.clear();
        return json(obj("data", obj("content", obj("orders", placed))));
    }

    /** The cart's products by shop: one order a shop. */
    private Map<Long, List<Long>> cartByShop() {
        Map<Long, List<Long>> byShop = new LinkedHashMap<>();
        for (Long id : cart.keySet()) byShop.computeIfAbsent(product(id).get("shopId").getAsLong(), k -> new ArrayList<>()).add(id);
        return byShop;
    }

    private double delivery(List<Long> ids) {
        double max = 0;
        for (Long id : ids) max = Math.max(max, product(id).get("deliveryPrice").getAsDouble());
        return max;
    }

    /** An order as both order lists read it (the my-orders page and the purchases result). */
    private JsonObject orderJson(JsonObject order) {
        JsonObject j = obj("id", Long.parseLong(order.get("orderId").getAsString()));
        j.add("orderId", order.get("orderId"));
        String status = data.getAsJsonObject("statuses").get(order.get("statusId").getAsString()).getAsString();
        JsonObject st = obj("id", order.get("statusId").getAsLong());
        st.addProperty("statusId", order.get("statusId").getAsLong());
        st.addProperty("name", status);
        j.add("status", st);
        j.add("createdAt", order.get("createdAt"));
        j.add("deliveryPrice", order.get("deliveryPrice"));
        JsonObject shop = shop(order.get("shopId").getAsLong());
        JsonObject s = obj("id", shop.get("id").getAsLong());
        s.addProperty("name", shop.get("name").getAsString());
        j.add("shop", s);
        JsonArray products = new JsonArray();
        JsonArray images = new JsonArray();
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = productJson(product(line.get("productId").getAsLong()));
            JsonObject row = obj("title", p.get("title").getAsString());
            row.addProperty("price", p.get("price").getAsString());
            row.add("quantity", line.get("quantity"));
            row.add("details", obj("images", p.get("images")));
            row.add("images", obj("items", p.get("images")));
            products.add(row);
            images.addAll(p.getAsJsonArray("images"));
            sum += p.get("price").getAsDouble() * line.get("quantity").getAsLong();
        }
        j.add("products", products);
        j.addProperty("productSum", sum);
        j.addProperty("totalSum", sum + order.get("deliveryPrice").getAsDouble());
        JsonObject imageList = new JsonObject();
        imageList.add("items", images);
        imageList.add("list", images);
        j.add("images", imageList);
        return j;
    }

    private JsonObject ordersJson(StubServer.Request r) {
        String q = r.query.get("q");
        List<String> shops = list(r.query.get("shop_id[]"));
        List<String> statuses = list(r.query.get("status_id[]"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject shown = orderJson(o);
            if (!shops.isEmpty() && !shops.contains(o.get("shopId").getAsString())) continue;
            if (!statuses.isEmpty() && !statuses.contains(o.get("statusId").getAsString())) continue;
            if (q != null && !shown.toString().toLowerCase().contains(q.toLowerCase())) continue;
            found.add(shown);
        }
        int from = r.query.containsKey("cursor") ? Integer.parseInt(r.query.get("cursor")) : 0;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) items.add(found.get(i));
        boolean more = found.size() > from + PAGE;
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.add("next", more ? obj("cursor", String.valueOf(from + PAGE)) : JsonNull.INSTANCE);
        JsonObject result = new JsonObject();
        result.add("orders", items);
        result.add("pageLinks", obj("next", more ? url(r.path + "?cursor=" + (from + PAGE)) : null));
        JsonObject d = new JsonObject();
        d.add("page", page);
        d.add("result", result);
        return obj("data", d);
    }

    private boolean hasCard(String id) {
        for (JsonElement e : data.getAsJsonArray("cards")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        return false;
    }

    private JsonObject product(long id) {
        for (JsonElement e : data.getAsJsonArray("products")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject shop(long id) {
        for (JsonElement e : data.getAsJsonArray("shops")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject brand(long id) {
        for (JsonElement e : data.getAsJsonArray("brands")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject category(long id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategories")) {
                if (s.getAsJsonObject().get("id").getAsLong() == id) return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject names(JsonArray list) {
        JsonObject map = new JsonObject();
        for (JsonElement e : list) map.addProperty(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
        return map;
    }

    private static List<String> list(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + StubServer.PORT + path;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else if (value == null) o.add(key, JsonNull.INSTANCE);
        else o.addProperty(key, value.toString());
        return o;
    }

    private static JsonArray arr(Object value) {
        JsonArray a = new JsonArray();
        if (value instanceof JsonElement) a.add((JsonElement) value); else a.add(value.toString());
        return a;
    }

    private static StubServer.Response json(JsonObject value) {
        return StubServer.Response.json(value);
    }

    /** An error answer as the screens read it: the message at the top and under meta, field errors under errors. */
    private static StubServer.Response error(int status, String message, JsonObject errors) {
        JsonObject body = obj("message", message);
        body.add("meta", obj("message", message));
        if (errors != null) body.add("errors", errors);
        return answer(status, body);
    }

    private static StubServer.Response answer(int status, JsonObject body) {
        return new StubServer.Response(status, "application/json; charset=utf-8",
                body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
