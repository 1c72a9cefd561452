/*
 * A replacement of the shop's REST server, used for runs and tests of the app. It answers the
 * endpoints of the app's rest/Api.kt under /api/ (so the app's base URL is
 * http://127.0.0.1:PORT/api/), the remote-config values under /api/config/, placeholder pictures
 * under /img/ and the online payment pages under /pay/, all from its own state in memory, seeded
 * from stubs/shop/data.json (system property shop.data for another file).
 *
 * Run: java -cp CLASSES:gson-2.8.6.jar stubs.shop.ShopServer [port]   (port 8080 by default)
 * Tests: ShopServer server = ShopServer.start(0); ... server.port() ... server.stop();
 */
package stubs.shop;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import stubs.shop.Seed.Order;
import stubs.shop.Seed.User;
import stubs.shop.Store.ShopError;

public final class ShopServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final boolean verbose;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer(port, true);
        System.out.println("Shop server on http://127.0.0.1:" + server.port() + "/api/");
    }

    /** Starts a server on the port, or on a free one for port 0. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port, false);
    }

    private ShopServer(int port, boolean verbose) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.verbose = verbose;
        Seed seed = Seed.load(Path.of(System.getProperty("shop.data", "stubs/shop/data.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(seed, "http://127.0.0.1:" + port() + "/");
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the phone (its 12 digits, + allowed), as the log shows it; null if none. */
    public String lastSmsCode(String phone) {
        return store.lastCode(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        try {
            Request r = new Request(exchange);
            if (r.path.equals("api") || r.path.startsWith("api/")) {
                JsonElement body = api(r, r.path.equals("api") ? "" : r.path.substring(4));
                send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
            } else if (r.path.matches("img/[A-Za-z0-9-]+\\.png")) {
                String name = r.path.substring(4, r.path.length() - 4);
                send(exchange, 200, "image/png", images.computeIfAbsent(name, ShopServer::drawImage));
            } else if (r.path.startsWith("pay/")) {
                status = payment(exchange, r.path.split("/"));
            } else {
                throw new ShopError(404, "Not found");
            }
        } catch (ShopError e) {
            status = e.status;
            String body = Store.obj("success", false, "message", e.getMessage()).toString();
            send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            status = 500;
            e.printStackTrace();
            send(exchange, status, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (verbose) System.out.println("[shop] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
    }

    private JsonElement api(Request r, String path) {
        switch (path) {
            case "auth/signup":
                method(r, "POST");
                return store.register(r.field("name"), r.field("phone"));
            case "signin": {
                method(r, "GET");
                String[] basic = r.basic();
                if (basic == null) throw new ShopError(401, "Sign in with Basic phone:code or phone:password");
                return store.signIn(basic[0], basic[1]);
            }
            case "forgotten":
                method(r, "POST");
                return store.forgotten(r.field("phone"));
            case "profile/get":
                method(r, "GET");
                return store.profile(user(r));
            case "profile/update":
                method(r, "POST");
                return store.updateProfile(user(r), r.fields());
            case "catalog/tree":
                method(r, "GET");
                return store.categoryTree();
            case "catalog/main":
                method(r, "GET");
                return store.productsByMark(r.query("mark"), page(r), size(r), r.query("sort"), r.query("sortBy"));
            case "catalog/detail":
                method(r, "GET");
                return store.productDetail(r.query("element"));
            case "catalog/barcode":
                method(r, "GET");
                return store.barcode(r.query("code"));
            case "catalog/filter":
                method(r, "GET");
                return store.filter(r.query("category"));
            case "catalog/recommended/products":
                method(r, "GET");
                return store.recommended(r.query("id"), r.query("category"));
            case "catalog/similar/products":
                method(r, "GET");
                return store.similar(r.query("id"), page(r), size(r), r.query("sort"), r.query("sortBy"));
            case "gerPopularSections":
                method(r, "GET");
                return store.popularCategories(page(r), size(r));
            case "banners/main":
                method(r, "GET");
                return store.banners(r.query("type"));
            case "basket":
                method(r, "GET");
                return store.basket(user(r));
            case "basket/add":
                method(r, "POST");
                return store.addToBasket(user(r), r.query("productId"), r.query("quantity"));
            case "basket/quantity":
                method(r, "POST");
                return store.takeFromBasket(user(r), r.query("id"), r.query("qty"));
            case "basket/remove":
                method(r, "POST");
                return store.removeFromBasket(user(r), r.query("id"));
            case "sale/coupon/check":
                method(r, "POST");
                return store.checkCoupon(user(r), r.query("cupon"));
            case "product/reviews/add":
                method(r, "POST");
                return store.addProductReview(store.userOrNull(r.bearer()), r.fields());
            case "additional/reviews":
                method(r, "GET");
                return store.shopReviews(page(r), size(r));
            case "additional/reviews/add":
                method(r, "POST");
                return store.addShopReview(r.fields());
            case "additional/search":
                method(r, "GET");
                return store.search(r.query("query"), page(r));
            case "profile/orders":
                method(r, "GET");
                return store.orders(user(r), true);
            case "profile/history":
                method(r, "GET");
                return store.orders(user(r), false);
            case "order/get":
                method(r, "GET");
                return store.order(user(r), r.query("id"));
            case "order/get/delivery":
                method(r, "GET");
                return store.deliveries();
            case "order/get/payments":
                method(r, "GET");
                return store.payments();
            case "order/check/time":
                method(r, "GET");
                return store.timeSlots();
            case "order/add":
                method(r, "POST");
                return store.addOrder(user(r), r.json());
            case "brands":
                method(r, "GET");
                return store.brands(page(r), size(r));
            case "recepts":
                method(r, "GET");
                return store.recipeCategories();
            case "config":
                method(r, "GET");
                return store.config();
            default:
                break;
        }
        String[] s = path.split("/");
        method(r, "GET");
        if (s.length == 2 && s[0].equals("catalog")) {
            return store.categoryProducts(s[1], page(r), size(r), r.query("sort"), r.query("sortBy"),
                    longOrNull(r.query("price_min")), longOrNull(r.query("price_max")),
                    intOrNull(r.query("brand")), intOrNull(r.query("hit")));
        }
        if (s.length == 3 && s[0].equals("product") && s[1].equals("reviews")) return store.productReviews(s[2]);
        if (s.length == 2 && s[0].equals("brands")) return store.brandProducts(s[1], page(r), size(r), r.query("sort"), r.query("sortBy"));
        if (s.length == 2 && s[0].equals("recepts")) return store.recipes(s[1]);
        if (s.length == 3 && s[0].equals("recepts")) return store.recipe(s[1], s[2]);
        throw new ShopError(404, "No such endpoint: " + path);
    }

    /** The pages of an online payment: pay/{order}/ offers pay and cancel links, which end on the order's URLs. */
    private int payment(HttpExchange exchange, String[] s) throws IOException {
        Order o = s.length >= 2 ? store.payableOrder(s[1]) : null;
        if (o == null || s.length > 3) throw new ShopError(404, "No such payment");
        String step = s.length == 3 ? s[2] : "";
        switch (step) {
            case "":
                String page = o.payed
                        ? "<p>The order is paid.</p><a id=\"done\" href=\"" + store.payLink(o, "success") + "\">Back to the shop</a>"
                        : "<p>Amount: " + o.price + "</p><a id=\"pay\" href=\"" + store.payLink(o, "confirm") + "\">Pay</a> "
                        + "<a id=\"cancel\" href=\"" + store.payLink(o, "cancel") + "\">Cancel</a>";
                return html(exchange, 200, "Order " + o.id, page);
            case "confirm":
                return redirect(exchange, store.payLink(o, store.pay(o) ? "success" : "error"));
            case "cancel":
                return redirect(exchange, store.payLink(o, "error"));
            case "success":
                return html(exchange, 200, "Order " + o.id, "<p>Payment complete.</p>");
            case "error":
                return html(exchange, 200, "Order " + o.id, "<p>Payment failed.</p>");
            default:
                throw new ShopError(404, "No such payment page");
        }
    }

    private User user(Request r) {
        return store.user(r.bearer());
    }

    private static void method(Request r, String method) {
        if (!r.method.equals(method)) throw new ShopError(405, r.method + " is not allowed here");
    }

    private static int page(Request r) {
        return Store.parseInt(r.query("page"), 1);
    }

    private static int size(Request r) {
        return Store.parseInt(r.query("size"), Store.PAGE_SIZE);
    }

    private static Long longOrNull(String value) {
        try {
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopError(400, "Wrong number: " + value);
        }
    }

    private static Integer intOrNull(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopError(400, "Wrong number: " + value);
        }
    }

    /** A solid colour picture whose colour follows from its name. */
    private static byte[] drawImage(String name) {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static int html(HttpExchange exchange, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        send(exchange, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        return status;
    }

    private static int redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/plain", new byte[0]);
        return 302;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
