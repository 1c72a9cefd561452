/*
 * Part of the replacement of the shop's REST server, used for runs and tests of the app: the
 * records of the data file (stubs/shop/data.json), whose snake_case keys map onto these fields.
 * Seeded records are also the server's live state, changed in place by its work.
 */
package stubs.shop;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
    Map<String, String> config = new LinkedHashMap<>();
    List<Category> categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<RecipeCategory> recipeCategories = new ArrayList<>();
    List<Recipe> recipes = new ArrayList<>();
    List<Delivery> deliveries = new ArrayList<>();
    String currency = "";
    List<Payment> payments = new ArrayList<>();
    TimeSlots timeSlots = new TimeSlots();
    List<Coupon> coupons = new ArrayList<>();
    /** The steps an order goes through, in order. */
    List<Named> orderStatuses = new ArrayList<>();
    /** Statuses that end an order off the usual steps (cancelled, returned). */
    List<Named> orderEndStatuses = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<ShopReview> shopReviews = new ArrayList<>();
    List<ProductReview> productReviews = new ArrayList<>();

    static Seed load(Path file) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Seed.class);
        }
    }

    static final class Category {
        int id;
        String name;
        String background;
        List<Category> children = new ArrayList<>();
        transient Category parent;
    }

    static final class Brand {
        int id;
        String name;
    }

    static final class Product {
        int id;
        int category;
        String name;
        double price;
        BigDecimal measure = BigDecimal.ONE;
        String measureName;
        BigDecimal stock = BigDecimal.ZERO;
        int brand;
        String barcode;
        List<String> marks = new ArrayList<>();
        /** How often the product was viewed; the detail request counts up. */
        int shows;
        Sale sale;
        String description = "";
        List<Characteristic> characteristics = new ArrayList<>();
    }

    static final class Sale {
        double percent;
        /** dd.MM.yyyy HH:mm:ss, the form the app reads. */
        String activeTo;
    }

    static final class Characteristic {
        String name;
        String value;
    }

    static final class Banner {
        int id;
        /** "main", "firstBanners" or "secondBanners". */
        String type;
        String name;
        String title;
        Integer product;
        Integer category;
    }

    static final class RecipeCategory {
        int id;
        String name;
    }

    static final class Recipe {
        int id;
        int category;
        String name;
        String text;
        List<String> ingredients = new ArrayList<>();
        List<Integer> products = new ArrayList<>();
    }

    static final class Delivery {
        int id;
        String name;
        String description;
        long price;
        boolean addressRequired;
    }

    static final class Payment {
        int id;
        String name;
        boolean online;
    }

    static final class TimeSlots {
        List<Slot> slots = new ArrayList<>();
        /** A slot closes this many minutes before it starts. */
        int leadMinutes;
        /** Orders a slot takes before it closes. */
        int capacity;
    }

    static final class Slot {
        String from;
        String to;
        long price;
    }

    static final class Coupon {
        String code;
        double percent;
        long amount;
        long minSum;
        String activeTo;
    }

    static final class Named {
        String code;
        String name;
    }

    static final class User {
        int id;
        String phone;
        /** Null for users who registered here: they sign in with their SMS code. */
        String password;
        String name = "";
        String lastName = "";
        String personalPhone;
        double bonus;
        String address = "";
        double latitude;
        double longitude;
        transient String code;
    }

    static final class Order {
        int id;
        String user;
        String date;
        String status;
        int delivery;
        int payment;
        String address = "";
        String phone = "";
        String name = "";
        String comment = "";
        String time = "";
        String coupon;
        Double lat;
        Double lon;
        boolean payed;
        double price;
        /** When each status was reached, yyyy-MM-dd HH:mm:ss, by status code. */
        Map<String, String> history = new LinkedHashMap<>();
        List<Line> lines = new ArrayList<>();
    }

    static final class Line {
        /** The line's own id, for basket lines. */
        int id;
        int product;
        BigDecimal quantity;
        /** The price of one measure step when the order was placed. */
        double price;
    }

    static final class ShopReview {
        String name;
        String phone;
        int rating;
        String text;
        String date;
    }

    static final class ProductReview {
        int product;
        String user;
        int rating;
        String virtues = "";
        String limitations = "";
        String comment = "";
    }
}
