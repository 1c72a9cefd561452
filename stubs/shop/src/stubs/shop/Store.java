/*
 * Part of the replacement of the shop's REST server, used for runs and tests of the app: the
 * shop's state in memory, seeded from stubs/shop/data.json, the work done on it, and the JSON
 * shapes the app's models read (keys as in their @SerializedName).
 */
package stubs.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import stubs.shop.Seed.Banner;
import stubs.shop.Seed.Brand;
import stubs.shop.Seed.Category;
import stubs.shop.Seed.Coupon;
import stubs.shop.Seed.Delivery;
import stubs.shop.Seed.Line;
import stubs.shop.Seed.Named;
import stubs.shop.Seed.Order;
import stubs.shop.Seed.Payment;
import stubs.shop.Seed.Product;
import stubs.shop.Seed.ProductReview;
import stubs.shop.Seed.Recipe;
import stubs.shop.Seed.RecipeCategory;
import stubs.shop.Seed.ShopReview;
import stubs.shop.Seed.Slot;
import stubs.shop.Seed.User;

final class Store {
    /** An answer other than 200, with its message. */
    static final class ShopError extends RuntimeException {
        final int status;

        ShopError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final int PAGE_SIZE = 20;
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter SALE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SLOT_DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter SHORT_DAY = DateTimeFormatter.ofPattern("dd.MM");
    private static final Set<String> OPEN_STATUSES = Set.of("N", "S", "SB", "P");

    private final Seed seed;
    /** The server's own address, e.g. http://127.0.0.1:8080/, for picture and payment links. */
    private final String base;
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Integer> catalogOrder = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Line>> baskets = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId;
    private int nextLineId = 1;
    private int nextOrderId;

    Store(Seed seed, String base) {
        this.seed = seed;
        this.base = base;
        for (Category root : seed.categories) index(root, null);
        for (Product p : seed.products) {
            p.measure = plain(p.measure);
            p.stock = plain(p.stock);
            catalogOrder.put(p.id, catalogOrder.size());
            products.put(p.id, p);
        }
        for (User u : seed.users) {
            u.id = ++nextUserId;
            users.put(u.phone, u);
        }
        nextOrderId = 1000;
        for (Order o : seed.orders) {
            for (Line line : o.lines) {
                line.quantity = plain(line.quantity);
                line.price = unitPrice(product(line.product));
            }
            o.price = linesSum(o.lines).doubleValue() + delivery(o.delivery).price;
            nextOrderId = Math.max(nextOrderId, o.id);
        }
    }

    private void index(Category c, Category parent) {
        c.parent = parent;
        if (c.background == null && parent != null) c.background = parent.background;
        categories.put(c.id, c);
        for (Category child : c.children) index(child, c);
    }

    // ---- Accounts ----------------------------------------------------------------------------

    synchronized JsonObject register(String name, String phone) {
        String key = phoneKey(phone);
        List<String> errors = new ArrayList<>();
        if (name == null || name.isBlank()) errors.add("Enter your name");
        if (!key.matches("\\d{12}")) errors.add("Enter the phone number in full, e.g. 998901234567");
        else if (users.containsKey(key)) errors.add("This phone number is already registered");
        if (!errors.isEmpty()) return obj("success", false, "error", errors);
        User u = new User();
        u.id = ++nextUserId;
        u.phone = key;
        u.name = name.trim();
        users.put(key, u);
        sendCode(u);
        return obj("success", true, "error", List.of());
    }

    synchronized JsonObject signIn(String phone, String secret) {
        User u = users.get(phoneKey(phone));
        boolean matches = u != null && secret != null && !secret.isEmpty()
                && (secret.equals(u.password) || secret.equals(u.code));
        if (!matches) throw new ShopError(401, "Wrong phone number, code or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.phone);
        return obj("token", token);
    }

    synchronized JsonObject forgotten(String phone) {
        User u = users.get(phoneKey(phone));
        if (u == null) throw new ShopError(404, "No user with this phone number");
        sendCode(u);
        return obj("success", true, "message", "A new code was sent to +" + u.phone);
    }

    /** The stand-in for the SMS gateway: the code goes to the server's log. */
    private void sendCode(User u) {
        u.code = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("[shop] SMS to +" + u.phone + ": your code is " + u.code);
    }

    synchronized String lastCode(String phone) {
        User u = users.get(phoneKey(phone));
        return u == null ? null : u.code;
    }

    /** The user of a Bearer token; a missing or unknown token is a 401. */
    synchronized User user(String token) {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) throw new ShopError(401, "Sign in first");
        return users.get(phone);
    }

    synchronized User userOrNull(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : users.get(phone);
    }

    synchronized JsonObject profile(User u) {
        return obj("id", String.valueOf(u.id), "login", u.phone, "name", u.name, "last_name", u.lastName,
                "personal_phone", u.personalPhone == null ? u.phone : u.personalPhone,
                "uf_address", u.address, "uf_lat", u.latitude, "uf_lon", u.longitude,
                "bonusprice", u.bonus, "active", "Y", "password", "", "admin_notes", "", "bx_user_id", "");
    }

    /** Changes the fields given, named as the profile's keys. */
    synchronized JsonObject updateProfile(User u, Map<String, String> fields) {
        double lat = number(fields.getOrDefault("uf_lat", String.valueOf(u.latitude)), "uf_lat");
        double lon = number(fields.getOrDefault("uf_lon", String.valueOf(u.longitude)), "uf_lon");
        if (fields.containsKey("name")) u.name = fields.get("name").trim();
        if (fields.containsKey("last_name")) u.lastName = fields.get("last_name").trim();
        if (fields.containsKey("personal_phone")) u.personalPhone = digits(fields.get("personal_phone"));
        if (fields.containsKey("uf_address")) u.address = fields.get("uf_address").trim();
        u.latitude = lat;
        u.longitude = lon;
        return profile(u);
    }

    // ---- Catalog -----------------------------------------------------------------------------

    synchronized JsonObject categoryTree() {
        List<JsonObject> roots = seed.categories.stream().map(this::categoryJson).collect(Collectors.toList());
        return obj("data", roots, "totalCount", roots.size());
    }

    /** Categories of the first two levels that hold products, most viewed first. */
    synchronized JsonObject popularCategories(int page, int size) {
        List<Category> list = categories.values().stream()
                .filter(c -> c.parent == null || c.parent.parent == null)
                .filter(c -> !productsUnder(c).isEmpty())
                .sorted(Comparator.comparingInt((Category c) -> -productsUnder(c).stream().mapToInt(p -> p.shows).sum())
                        .thenComparingInt(c -> c.id))
                .collect(Collectors.toList());
        return page(list, page, size, this::categoryJson);
    }

    synchronized JsonObject categoryProducts(String categoryId, int page, int size, String sort, String sortBy,
                                             Long minPrice, Long maxPrice, Integer brand, Integer hit) {
        Category c = category(categoryId);
        Predicate<Product> filter = p -> (minPrice == null || unitPrice(p) >= minPrice)
                && (maxPrice == null || unitPrice(p) <= maxPrice)
                && (brand == null || p.brand == brand)
                && (hit == null || hit == 0 || p.marks.contains("hit"));
        List<Product> list = productsUnder(c).stream().filter(filter).sorted(sorting(sort, sortBy)).collect(Collectors.toList());
        return page(list, page, size, this::productJson);
    }

    /** "sale" lists products with a running sale; other marks are those of the data file. */
    synchronized JsonObject productsByMark(String mark, int page, int size, String sort, String sortBy) {
        Predicate<Product> filter = "sale".equals(mark) ? p -> activeSale(p) != null : p -> p.marks.contains(mark);
        List<Product> list = products.values().stream().filter(filter).sorted(sorting(sort, sortBy)).collect(Collectors.toList());
        return page(list, page, size, this::productJson);
    }

    synchronized JsonObject productDetail(String id) {
        Product p = product(parseInt(id, -1));
        p.shows++;
        return obj("data", productJson(p));
    }

    /** An unknown code is still a 200, with no data. */
    synchronized JsonObject barcode(String code) {
        return products.values().stream().filter(p -> p.barcode != null && p.barcode.equals(code)).findFirst()
                .map(p -> obj("data", obj("id", String.valueOf(p.id))))
                .orElseGet(JsonObject::new);
    }

    synchronized JsonObject filter(String categoryId) {
        List<Product> list = productsUnder(category(categoryId));
        JsonArray hits = new JsonArray();
        long hitCount = list.stream().filter(p -> p.marks.contains("hit")).count();
        if (hitCount > 0) hits.add(obj("id", 1, "code", "hit", "name", "Hit", "count", hitCount));
        JsonArray brandList = new JsonArray();
        for (Brand b : seed.brands) {
            long count = list.stream().filter(p -> p.brand == b.id).count();
            if (count > 0) {
                brandList.add(obj("id", b.id, "code", b.name.toLowerCase(Locale.ROOT).replace(' ', '-'), "name", b.name, "count", count));
            }
        }
        long min = (long) Math.floor(list.stream().mapToDouble(this::unitPrice).min().orElse(0));
        long max = (long) Math.ceil(list.stream().mapToDouble(this::unitPrice).max().orElse(0));
        return obj("hits", hits, "brand", brandList, "prices", obj("min", min, "max", max));
    }

    /** Products of the given categories (comma separated), or the marked ones when none match. */
    synchronized JsonObject recommended(String productId, String categoryIds) {
        int exclude = parseInt(productId, -1);
        List<Product> list = new ArrayList<>();
        for (String id : (categoryIds == null ? "" : categoryIds).split(",")) {
            Category c = categories.get(parseInt(id.trim(), -1));
            if (c != null) productsUnder(c).stream().filter(p -> !list.contains(p)).forEach(list::add);
        }
        if (list.isEmpty()) products.values().stream().filter(p -> p.marks.contains("recommend")).forEach(list::add);
        List<Product> result = list.stream().filter(p -> p.id != exclude)
                .sorted(Comparator.comparingInt((Product p) -> -p.shows).thenComparing(this::catalogIndex))
                .limit(PAGE_SIZE).collect(Collectors.toList());
        return page(result, 1, PAGE_SIZE, this::productJson);
    }

    /** Other products of the product's own category. */
    synchronized JsonObject similar(String productId, int page, int size, String sort, String sortBy) {
        Product p = product(parseInt(productId, -1));
        List<Product> list = productsUnder(categories.get(p.category)).stream().filter(o -> o.id != p.id)
                .sorted(sorting(sort, sortBy)).collect(Collectors.toList());
        return page(list, page, size, this::productJson);
    }

    /** Every word of the text must occur in the product's name, brand or category. */
    synchronized JsonObject search(String text, int page) {
        String[] words = (text == null ? "" : text).toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Product> list = new ArrayList<>();
        if (!words[0].isEmpty()) {
            for (Product p : products.values()) {
                String where = (p.name + " " + brandName(p) + " " + categories.get(p.category).name).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) all &= where.contains(w);
                if (all) list.add(p);
            }
        }
        return page(list, page, PAGE_SIZE, this::productJson);
    }

    synchronized JsonObject banners(String type) {
        String wanted = type == null || type.isEmpty() ? "main" : type;
        List<Banner> list = seed.banners.stream().filter(b -> wanted.equals(b.type)).collect(Collectors.toList());
        return page(list, 1, Math.max(1, list.size()), b -> obj("id", b.id, "name", b.name, "title", b.title,
                "picture", image("banner-" + b.id), "link", "",
                "sectionUrl", b.category == null ? null : String.valueOf(b.category),
                "elementUrl", b.product == null ? null : String.valueOf(b.product)));
    }

    synchronized JsonObject brands(int page, int size) {
        return page(seed.brands, page, size, this::brandJson);
    }

    synchronized JsonObject brandProducts(String brandId, int page, int size, String sort, String sortBy) {
        int id = parseInt(brandId, -1);
        if (seed.brands.stream().noneMatch(b -> b.id == id)) throw new ShopError(404, "No such brand");
        List<Product> list = products.values().stream().filter(p -> p.brand == id)
                .sorted(sorting(sort, sortBy)).collect(Collectors.toList());
        return page(list, page, size, this::productJson);
    }

    synchronized JsonObject recipeCategories() {
        return page(seed.recipeCategories, 1, Math.max(1, seed.recipeCategories.size()),
                c -> obj("id", String.valueOf(c.id), "name", c.name, "picture", image("recipe-category-" + c.id)));
    }

    synchronized JsonObject recipes(String categoryId) {
        RecipeCategory c = recipeCategory(categoryId);
        List<Recipe> list = seed.recipes.stream().filter(r -> r.category == c.id).collect(Collectors.toList());
        return page(list, 1, Math.max(1, list.size()), this::recipeJson);
    }

    synchronized JsonObject recipe(String categoryId, String recipeId) {
        RecipeCategory c = recipeCategory(categoryId);
        Recipe r = seed.recipes.stream().filter(x -> x.category == c.id && String.valueOf(x.id).equals(recipeId))
                .findFirst().orElseThrow(() -> new ShopError(404, "No such recipe"));
        return obj("data", recipeJson(r));
    }

    synchronized JsonObject config() {
        return GSON.toJsonTree(seed.config).getAsJsonObject();
    }

    // ---- Basket and coupons ------------------------------------------------------------------

    synchronized JsonObject basket(User u) {
        List<JsonObject> lines = basketOf(u).stream().map(this::basketLineJson).collect(Collectors.toList());
        return obj("products", lines, "minPrice", minPaymentAmount());
    }

    /** Adds the quantity to the product's line, making one if needed. */
    synchronized JsonObject addToBasket(User u, String productId, String quantity) {
        Product p = products.get(parseInt(productId, -1));
        if (p == null) return result(false, "No such product");
        BigDecimal delta = decimal(quantity, BigDecimal.ONE);
        if (delta == null || delta.signum() <= 0) return result(false, "Wrong quantity");
        if (p.stock.signum() <= 0) return result(false, p.name + " is out of stock");
        List<Line> lines = basketOf(u);
        Line line = lines.stream().filter(l -> l.product == p.id).findFirst().orElse(null);
        BigDecimal total = delta.add(line == null ? BigDecimal.ZERO : line.quantity);
        if (total.compareTo(p.stock) > 0) {
            return result(false, "Only " + p.stock.toPlainString() + " " + p.measureName + " of " + p.name + " left");
        }
        if (line == null) {
            line = new Line();
            line.id = nextLineId++;
            line.product = p.id;
            lines.add(line);
        }
        line.quantity = plain(total);
        return result(true, p.name + " is in the basket");
    }

    /** Takes the quantity off the product's line; a line that reaches zero goes. */
    synchronized JsonObject takeFromBasket(User u, String productId, String quantity) {
        List<Line> lines = basketOf(u);
        Line line = lines.stream().filter(l -> String.valueOf(l.product).equals(productId)).findFirst().orElse(null);
        if (line == null) return result(false, "The product is not in the basket");
        BigDecimal delta = decimal(quantity, BigDecimal.ONE);
        if (delta == null || delta.signum() <= 0) return result(false, "Wrong quantity");
        line.quantity = plain(line.quantity.subtract(delta));
        if (line.quantity.signum() <= 0) lines.remove(line);
        return result(true, "The basket is updated");
    }

    /** Removes a line by the line's own id. */
    synchronized JsonObject removeFromBasket(User u, String lineId) {
        boolean removed = basketOf(u).removeIf(l -> String.valueOf(l.id).equals(lineId));
        return removed ? result(true, "Removed from the basket") : result(false, "No such basket line");
    }

    synchronized JsonObject checkCoupon(User u, String code) {
        String error = couponError(code, linesSum(basketOf(u)));
        if (error != null) return result(false, error);
        Coupon c = coupon(code);
        String what = c.percent > 0 ? money(c.percent) + "% off" : money(c.amount) + " " + seed.currency + " off";
        return result(true, "Coupon " + c.code + " accepted: " + what);
    }

    private String couponError(String code, BigDecimal sum) {
        if (code == null || code.isBlank()) return "Enter a coupon code";
        Coupon c = coupon(code);
        if (c == null) return "No such coupon";
        if (!LocalDateTime.parse(c.activeTo, SALE_TIME).isAfter(LocalDateTime.now())) return "The coupon has expired";
        if (sum.compareTo(BigDecimal.valueOf(c.minSum)) < 0) {
            return "The coupon needs an order of at least " + money(c.minSum) + " " + seed.currency;
        }
        return null;
    }

    private Coupon coupon(String code) {
        return seed.coupons.stream().filter(c -> c.code.equalsIgnoreCase(code.trim())).findFirst().orElse(null);
    }

    private List<Line> basketOf(User u) {
        return baskets.computeIfAbsent(u.phone, k -> new ArrayList<>());
    }

    private double minPaymentAmount() {
        return Double.parseDouble(seed.config.getOrDefault("min_payment_amount", "0").replace(" ", ""));
    }

    // ---- Checkout and orders -----------------------------------------------------------------

    synchronized JsonArray deliveries() {
        JsonArray list = new JsonArray();
        for (Delivery d : seed.deliveries) {
            list.add(obj("id", d.id, "name", d.name, "description", d.description, "price", d.price, "currency", seed.currency));
        }
        return list;
    }

    synchronized JsonArray payments() {
        JsonArray list = new JsonArray();
        for (Payment p : seed.payments) list.add(obj("id", p.id, "name", p.name));
        return list;
    }

    /** The slots of today, tomorrow and the day after; past, too close or full ones are blocked. */
    synchronized JsonObject timeSlots() {
        LocalDate today = LocalDate.now();
        String[] keys = {"today", "tomorrow", "last"};
        JsonObject result = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            LocalDate day = today.plusDays(i);
            String name = (i == 0 ? "Today, " : i == 1 ? "Tomorrow, " : "") + day.format(SHORT_DAY);
            List<JsonObject> times = new ArrayList<>();
            for (Slot s : seed.timeSlots.slots) {
                String value = slotValue(day, s);
                times.add(obj("block", slotBlocked(day, s, value), "value", value, "price", String.valueOf(s.price)));
            }
            result.add(keys[i], obj("name", name, "times", times));
        }
        return result;
    }

    private static String slotValue(LocalDate day, Slot s) {
        return day.format(SLOT_DAY) + " " + s.from + "-" + s.to;
    }

    private boolean slotBlocked(LocalDate day, Slot s, String value) {
        LocalDateTime start = LocalDateTime.of(day, LocalTime.parse(s.from));
        long taken = seed.orders.stream().filter(o -> o.time.equals(value) && !"C".equals(o.status)).count();
        return start.isBefore(LocalDateTime.now().plusMinutes(seed.timeSlots.leadMinutes)) || taken >= seed.timeSlots.capacity;
    }

    /** The slot a value names, if it is one of the slots offered now. */
    private Slot slot(String value) {
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 3; i++) {
            for (Slot s : seed.timeSlots.slots) {
                if (slotValue(today.plusDays(i), s).equals(value)) return s;
            }
        }
        return null;
    }

    /** Checks the order, prices it from the basket, keeps it and empties the basket. */
    synchronized JsonObject addOrder(User u, JsonObject body) {
        List<Line> lines = basketOf(u);
        Delivery delivery = seed.deliveries.stream().filter(d -> d.id == parseInt(text(body, "delivery"), -1)).findFirst().orElse(null);
        Payment payment = seed.payments.stream().filter(p -> p.id == parseInt(text(body, "payment"), -1)).findFirst().orElse(null);
        String time = text(body, "time");
        Slot slot = slot(time);
        String coupon = text(body, "coupon");
        Double lat = text(body, "lat").isEmpty() ? null : number(text(body, "lat"), "lat");
        Double lon = text(body, "lon").isEmpty() ? null : number(text(body, "lon"), "lon");
        BigDecimal sum = linesSum(lines);
        String error = null;
        if (lines.isEmpty()) error = "The basket is empty";
        else if (text(body, "fio").isBlank()) error = "Enter your name";
        else if (digits(text(body, "phone")).length() < 9) error = "Enter your phone number";
        else if (delivery == null) error = "Choose a delivery method";
        else if (payment == null) error = "Choose a payment method";
        else if (delivery.addressRequired && text(body, "address").isBlank()) error = "Enter the delivery address";
        else if (slot == null) error = "Choose a delivery time";
        else if (slotBlocked(LocalDate.parse(time.substring(0, 10), SLOT_DAY), slot, time)) error = "This delivery time is no longer available";
        else if (!coupon.isBlank() && couponError(coupon, sum) != null) error = couponError(coupon, sum);
        else if (sum.doubleValue() < minPaymentAmount()) {
            error = "The smallest order is " + money(minPaymentAmount()) + " " + seed.currency;
        }
        for (Line l : lines) {
            Product p = product(l.product);
            if (error == null && l.quantity.compareTo(p.stock) > 0) {
                error = "Only " + p.stock.toPlainString() + " " + p.measureName + " of " + p.name + " left";
            }
        }
        if (error != null) return obj("orderId", 0, "success", false, "message", error);

        Order o = new Order();
        o.id = ++nextOrderId;
        o.user = u.phone;
        o.date = LocalDateTime.now().format(ORDER_TIME);
        o.status = "N";
        o.history.put("N", o.date);
        o.delivery = delivery.id;
        o.payment = payment.id;
        o.address = text(body, "address");
        o.phone = digits(text(body, "phone"));
        o.name = text(body, "fio");
        o.comment = text(body, "comment");
        o.time = time;
        o.coupon = coupon.isBlank() ? null : coupon(coupon).code;
        o.lat = lat;
        o.lon = lon;
        for (Line l : lines) {
            Product p = product(l.product);
            Line ordered = new Line();
            ordered.product = p.id;
            ordered.quantity = l.quantity;
            ordered.price = unitPrice(p);
            o.lines.add(ordered);
            p.stock = plain(p.stock.subtract(l.quantity));
        }
        o.price = sum.subtract(discount(o.coupon, sum)).doubleValue() + delivery.price + slot.price;
        seed.orders.add(o);
        lines.clear();
        return obj("orderId", o.id, "success", true, "message", "Order " + o.id + " is placed");
    }

    private BigDecimal discount(String code, BigDecimal sum) {
        Coupon c = code == null ? null : coupon(code);
        if (c == null) return BigDecimal.ZERO;
        BigDecimal off = c.percent > 0
                ? sum.multiply(BigDecimal.valueOf(c.percent)).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN)
                : BigDecimal.valueOf(c.amount);
        return off.min(sum);
    }

    synchronized JsonObject order(User u, String id) {
        Order o = seed.orders.stream().filter(x -> String.valueOf(x.id).equals(id) && x.user.equals(u.phone))
                .findFirst().orElseThrow(() -> new ShopError(404, "No such order"));
        return orderJson(o);
    }

    /** Orders still on their way when current, else every order; newest first. */
    synchronized JsonObject orders(User u, boolean current) {
        List<Order> list = seed.orders.stream().filter(o -> o.user.equals(u.phone))
                .filter(o -> !current || OPEN_STATUSES.contains(o.status))
                .sorted(Comparator.comparingInt((Order o) -> -o.id)).collect(Collectors.toList());
        return page(list, 1, Math.max(1, list.size()), this::orderJson);
    }

    /** The online order behind a payment page, or null. */
    synchronized Order payableOrder(String id) {
        return seed.orders.stream().filter(o -> String.valueOf(o.id).equals(id) && payment(o.payment).online)
                .findFirst().orElse(null);
    }

    /** Pays the order unless it was cancelled; returns whether it is paid. */
    synchronized boolean pay(Order o) {
        if (!"C".equals(o.status)) o.payed = true;
        return o.payed;
    }

    String payLink(Order o, String what) {
        return base + "pay/" + o.id + "/" + (what.isEmpty() ? "" : what + "/");
    }

    // ---- Reviews -----------------------------------------------------------------------------

    synchronized JsonObject productReviews(String reviewsId) {
        List<ProductReview> list = reviewsOf(parseInt(reviewsId, -1));
        List<ProductReview> newestFirst = new ArrayList<>(list);
        Collections.reverse(newestFirst);
        return page(newestFirst, 1, Math.max(1, list.size()),
                r -> obj("user_login", r.user, "text", reviewHtml(r), "rating", r.rating));
    }

    synchronized JsonObject addProductReview(User u, Map<String, String> fields) {
        Product p = products.get(parseInt(fields.get("review_id"), -1));
        if (p == null) throw new ShopError(404, "No such product");
        int rating = rating(fields.get("rating"));
        String comment = fields.getOrDefault("comment", "").trim();
        if (comment.isEmpty()) throw new ShopError(400, "Write a comment");
        ProductReview r = new ProductReview();
        r.product = p.id;
        r.user = u == null ? "Guest" : (u.name + " " + u.lastName).trim();
        r.rating = rating;
        r.virtues = fields.getOrDefault("virtues", "").trim();
        r.limitations = fields.getOrDefault("limitations", "").trim();
        r.comment = comment;
        seed.productReviews.add(r);
        return result(true, "Thank you for the review");
    }

    synchronized JsonObject shopReviews(int page, int size) {
        List<ShopReview> newestFirst = new ArrayList<>(seed.shopReviews);
        Collections.reverse(newestFirst);
        return page(newestFirst, page, size, r -> obj("name", r.name, "text", r.text, "rating", r.rating, "date", r.date));
    }

    synchronized JsonObject addShopReview(Map<String, String> fields) {
        int rating = rating(fields.get("rating"));
        String name = fields.getOrDefault("name", "").trim();
        String text = fields.getOrDefault("text", "").trim();
        if (name.isEmpty()) throw new ShopError(400, "Enter your name");
        if (text.isEmpty()) throw new ShopError(400, "Write the review");
        ShopReview r = new ShopReview();
        r.name = name;
        r.phone = digits(fields.getOrDefault("phone", ""));
        r.rating = rating;
        r.text = text;
        r.date = LocalDateTime.now().format(ORDER_TIME);
        seed.shopReviews.add(r);
        return result(true, "Thank you for the review");
    }

    private static int rating(String value) {
        int rating = parseInt(value, 0);
        if (rating < 1 || rating > 5) throw new ShopError(400, "Give a rating from 1 to 5");
        return rating;
    }

    private List<ProductReview> reviewsOf(int productId) {
        return seed.productReviews.stream().filter(r -> r.product == productId).collect(Collectors.toList());
    }

    private static String reviewHtml(ProductReview r) {
        StringBuilder html = new StringBuilder();
        if (!r.virtues.isEmpty()) html.append("<b>Virtues:</b> ").append(escape(r.virtues)).append("<br>");
        if (!r.limitations.isEmpty()) html.append("<b>Limitations:</b> ").append(escape(r.limitations)).append("<br>");
        return html.append(escape(r.comment)).toString();
    }

    // ---- JSON shapes -------------------------------------------------------------------------

    private JsonObject categoryJson(Category c) {
        return obj("id", String.valueOf(c.id), "parent_id", c.parent == null ? null : c.parent.id, "name", c.name,
                "picture", image("category-" + c.id), "icon", image("category-icon-" + c.id), "background", c.background,
                "child", c.children.stream().map(this::categoryJson).collect(Collectors.toList()));
    }

    private JsonObject productJson(Product p) {
        double rating = rating(p);
        JsonObject properties = obj("minimum_price", money(unitPrice(p)), "regos_id", "", "uz_name", p.name,
                "maximum_price", money(p.price), "use", "", "blog_post_id", "",
                "uz_detail_text", obj("TEXT", p.description, "TYPE", "text"),
                "more_photo", List.of(image("product-" + p.id + "-2"), image("product-" + p.id + "-3")),
                "brand", brandName(p), "extended_reviews_raiting", rating);
        return obj("id", String.valueOf(p.id), "category_id", String.valueOf(p.category), "name", p.name, "price", p.price,
                "preview_picture", image("product-" + p.id), "resize_photo", image("product-" + p.id),
                "detail_text", p.description, "properties", properties, "measure", p.measure, "measure_name", p.measureName,
                "available", p.stock.signum() > 0, "available_quantity", p.stock.doubleValue(), "sale", saleJson(p),
                "characteristics", GSON.toJsonTree(p.characteristics), "reviews_id", String.valueOf(p.id),
                "rating", rating, "rating_count", reviewsOf(p.id).size());
    }

    private JsonObject saleJson(Product p) {
        Seed.Sale s = activeSale(p);
        return s == null ? null : obj("percent", s.percent, "active_to", s.activeTo, "price", unitPrice(p));
    }

    private JsonObject basketLineJson(Line l) {
        Product p = product(l.product);
        return obj("id", String.valueOf(l.id), "product_id", String.valueOf(p.id), "quantity", l.quantity,
                "measure", p.measure, "name", p.name, "resize_photo", image("product-" + p.id),
                "measure_name", p.measureName, "price", p.price, "sale", saleJson(p), "rating", rating(p));
    }

    private JsonObject brandJson(Brand b) {
        return obj("id", b.id, "name", b.name, "picture", image("brand-" + b.id));
    }

    private JsonObject recipeJson(Recipe r) {
        List<JsonObject> goods = r.products.stream().map(id -> productJson(product(id))).collect(Collectors.toList());
        return obj("id", String.valueOf(r.id), "category_id", r.category, "name", r.name, "text", r.text,
                "picture", image("recipe-" + r.id), "preview_picture", image("recipe-" + r.id),
                "ingrredients", r.ingredients, "goods", obj("data", goods));
    }

    private JsonObject orderJson(Order o) {
        boolean online = payment(o.payment).online;
        List<JsonObject> lines = new ArrayList<>();
        for (Line l : o.lines) {
            JsonObject product = productJson(product(l.product));
            product.addProperty("price", l.price);
            product.remove("sale");
            product.addProperty("quantity", l.quantity.doubleValue());
            lines.add(product);
        }
        return obj("id", o.id, "price", o.price, "online", online, "products", lines, "status_history", statusHistory(o),
                "status", o.status, "date", o.date, "pay_system_id", String.valueOf(o.payment),
                "delivery_id", String.valueOf(o.delivery), "payed", o.payed ? "Y" : "N",
                "pay_link", online ? payLink(o, "") : null,
                "payment_error_url", online ? payLink(o, "error") : null,
                "payment_success_url", online ? payLink(o, "success") : null,
                "user_description", o.comment, "address", o.address);
    }

    /** The usual steps; a cancelled order shows New then Cancelled, a returned one ends in Returned. */
    private List<JsonObject> statusHistory(Order o) {
        List<Named> steps = new ArrayList<>(seed.orderStatuses);
        Named end = seed.orderEndStatuses.stream().filter(n -> n.code.equals(o.status)).findFirst().orElse(null);
        if (end != null && end.code.equals("C")) steps = new ArrayList<>(steps.subList(0, 1));
        if (end != null) {
            if (end.code.equals("R")) steps.remove(steps.size() - 1);
            steps.add(end);
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            Named n = steps.get(i);
            list.add(obj("id", i + 1, "selected", n.code.equals(o.status), "status", n.code,
                    "date", o.history.get(n.code), "name", n.name));
        }
        return list;
    }

    // ---- Helpers -----------------------------------------------------------------------------

    private <T> JsonObject page(List<T> list, int page, int size, Function<T, JsonObject> json) {
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * Math.max(size, 1));
        int to = Math.min(list.size(), from + Math.max(size, 1));
        List<JsonObject> data = list.subList(from, to).stream().map(json).collect(Collectors.toList());
        return obj("data", data, "totalCount", list.size());
    }

    /**
     * sort holds the direction (asc, desc) and sortBy the field: the catalog's order ("sort"),
     * views (show_counter, SHOWS), name (name, NAME) or price (catalog_price_1, PRICE); an unknown
     * field gives the catalog's order. A direction alone orders by views.
     */
    private Comparator<Product> sorting(String sort, String sortBy) {
        String direction = sort == null ? null : sort.toLowerCase(Locale.ROOT);
        String field = sortBy == null || sortBy.isEmpty() ? null : sortBy.toLowerCase(Locale.ROOT);
        if (field == null) field = direction == null ? "sort" : "shows";
        Comparator<Product> by;
        switch (field) {
            case "show_counter":
            case "shows":
                by = Comparator.comparingInt(p -> p.shows);
                break;
            case "name":
                by = Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT));
                break;
            case "catalog_price_1":
            case "price":
                by = Comparator.comparingDouble(this::unitPrice);
                break;
            default:
                by = Comparator.comparing(this::catalogIndex);
        }
        if ("desc".equals(direction)) by = by.reversed();
        return by.thenComparing(this::catalogIndex);
    }

    private int catalogIndex(Product p) {
        return catalogOrder.get(p.id);
    }

    private List<Product> productsUnder(Category c) {
        List<Integer> ids = new ArrayList<>();
        collect(c, ids);
        return products.values().stream().filter(p -> ids.contains(p.category)).collect(Collectors.toList());
    }

    private static void collect(Category c, List<Integer> ids) {
        ids.add(c.id);
        for (Category child : c.children) collect(child, ids);
    }

    private Category category(String id) {
        Category c = categories.get(parseInt(id, -1));
        if (c == null) throw new ShopError(404, "No such category");
        return c;
    }

    private RecipeCategory recipeCategory(String id) {
        return seed.recipeCategories.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst()
                .orElseThrow(() -> new ShopError(404, "No such recipe category"));
    }

    private Product product(int id) {
        Product p = products.get(id);
        if (p == null) throw new ShopError(404, "No such product");
        return p;
    }

    private Delivery delivery(int id) {
        return seed.deliveries.stream().filter(d -> d.id == id).findFirst().orElseThrow();
    }

    private Payment payment(int id) {
        return seed.payments.stream().filter(p -> p.id == id).findFirst().orElseThrow();
    }

    private String brandName(Product p) {
        return seed.brands.stream().filter(b -> b.id == p.brand).map(b -> b.name).findFirst().orElse("");
    }

    private double rating(Product p) {
        List<ProductReview> list = reviewsOf(p.id);
        double avg = list.stream().mapToInt(r -> r.rating).average().orElse(0);
        return Math.round(avg * 10) / 10.0;
    }

    /** The sale, while it runs. */
    private Seed.Sale activeSale(Product p) {
        if (p.sale == null) return null;
        try {
            return LocalDateTime.parse(p.sale.activeTo, SALE_TIME).isAfter(LocalDateTime.now()) ? p.sale : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The price of one measure step now: the whole-number sale price while a sale runs. */
    private double unitPrice(Product p) {
        Seed.Sale s = activeSale(p);
        return s == null ? p.price : Math.floor(p.price * (100 - s.percent) / 100);
    }

    /** Each line holds quantity / measure steps at its product's price now. */
    private BigDecimal linesSum(List<Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : lines) {
            Product p = product(l.product);
            BigDecimal steps = l.quantity.divide(p.measure, MathContext.DECIMAL64);
            sum = sum.add(steps.multiply(BigDecimal.valueOf(unitPrice(p))));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** Without trailing zeros, so 1.0 and 1 compare equal on the app's side too. */
    private static BigDecimal plain(BigDecimal value) {
        BigDecimal v = value.stripTrailingZeros();
        return v.scale() < 0 ? v.setScale(0) : v;
    }

    private static BigDecimal decimal(String value, BigDecimal fallback) {
        if (value == null || value.isEmpty()) return fallback;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(String value, String name) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopError(400, "Wrong " + name);
        }
    }

    static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** Accounts are kept by the phone's 12 digits; a leading + is allowed, nothing else. */
    private static String phoneKey(String phone) {
        String p = phone == null ? "" : phone.trim();
        return p.startsWith("+") ? p.substring(1) : p;
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String image(String name) {
        return base + "img/" + name + ".png";
    }

    private static JsonObject result(boolean success, String message) {
        return obj("success", success, "message", message);
    }

    /** An object of key, value pairs; null values are left out, as Gson leaves them out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }
}
