/*
 * Stand-in for the app's PHP web API (Constants.baseurl, "/Administration/AppAPI/*.php"), which
 * can't be had here. A small in-process HTTP server on 127.0.0.1 answers each endpoint of
 * com.ms.jarurat_user.api.Api that the app calls, with the same form fields and answers: JSON
 * lists shaped as the app's models, plain text words otherwise. Its data lives in memory, loaded
 * from stubs/backend-data.json (system property "jarurat.stubdata" names another file). Text
 * messages to users go to the "outbox" table instead of an SMS gateway.
 */
package com.ms.jarurat_user.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class BackendStub {

    private static final String ROOT = "/Administration/AppAPI/";
    private static final String USER = "id code name contact gender email address area city state pincode"
            + " wallet status remark date time otp refer_by my_code play_status";
    private static final String SERVICE_BOOKING = "id code userid username altcon address area city state"
            + " scode sname stype scharge paytype pickup_lat pickup_lng date time status";
    private static final String PARCEL_BOOKING = "id code userid username p_name p_weight p_address p_area"
            + " p_city p_state p_latitude p_longitude de_name de_contactno de_address de_area de_city"
            + " de_state de_latitude de_longitude de_parcelbook_status odr_date odr_time db_name db_id"
            + " db_latitude db_longitute deliver_km delivery_charge pay_type pay_status pick_status"
            + " deliver_status order_status remark";

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Map<String, Function<Map<String, String>, Object>> ENDPOINTS = new HashMap<>();
    private static final Map<String, Integer> FAILING = new HashMap<>();
    private static Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private static HttpServer server;
    private static int lastCode;

    static {
        // Lists, answered as JSON
        ENDPOINTS.put("get_cities.php", f -> rows("cities"));
        ENDPOINTS.put("get_city_list.php", f -> rows("cities"));
        ENDPOINTS.put("get_header_home_slider.php", f -> rows("header_sliders"));
        ENDPOINTS.put("get_footer_homeslider.php", f -> rows("footer_sliders"));
        ENDPOINTS.put("fetchAddBouns.php", f -> rows("settings"));
        ENDPOINTS.put("fatchAllMainCaty.php", f -> rows("categories"));
        ENDPOINTS.put("get_categories_with_services.php", f -> categoriesWithServices());
        ENDPOINTS.put("fatchSubcatys.php", f -> where("subcategories", "maincaty_name", f.get("maincatyname")));
        ENDPOINTS.put("fatchSubcatyProducts.php", f -> where("products", "type", f.get("subcatyname")));
        ENDPOINTS.put("fetchProductDetails.php", f -> where("products", "name", f.get("productname")));
        ENDPOINTS.put("fatchAllHotDealProducts.php", f -> where("products", "hot_deal", "1"));
        ENDPOINTS.put("fetchMemberDetails.php", f -> where("users", "contact", f.get("contactno")));
        ENDPOINTS.put("fetchMyAllServiceBook.php", f -> where("service_bookings", "userid", f.get("userid")));
        ENDPOINTS.put("fetchMyAllParcelBook.php", f -> where("parcel_bookings", "userid", f.get("userid")));
        ENDPOINTS.put("fetchMyAllParcelBookRequest.php", f -> where("parcel_bookings", "de_contactno", f.get("userid")));
        ENDPOINTS.put("fetchParcelDetails.php", f -> where("parcel_bookings", "code", f.get("code")));

        // Accounts, answered as plain text
        ENDPOINTS.put("loginNew.php", f -> user(f.get("userid")) == null ? "Invalid" : "user");
        ENDPOINTS.put("updateUserOTP.php", f -> change(user(f.get("contactno")), "OTP Updated",
                "otp", String.format("%06d", RANDOM.nextInt(1_000_000))));
        ENDPOINTS.put("fast2sms_otp_sms.php", f -> {
            rows("outbox").add(put(new LinkedHashMap<>(), "contactno", f.get("contactno"), "otp", f.get("otp")));
            return "OTP Sent";
        });
        ENDPOINTS.put("verifyotp.php", f -> {
            Map<String, String> u = user(f.get("userid"));
            return u != null && u.get("otp").equals(f.get("otp")) ? "Verified" : "Wrong OTP";
        });
        ENDPOINTS.put("signupNew2.php", BackendStub::signup);
        ENDPOINTS.put("refer_check.php", BackendStub::referCheck);
        ENDPOINTS.put("updateUserDetails.php", f -> change(user(f.get("contactno")), "Details Updated",
                "name", f.get("name"), "email", f.get("email"), "address", f.get("address"), "area", f.get("area"),
                "state", f.get("state"), "gender", f.get("gender"), "city", f.get("cityName")));
        ENDPOINTS.put("update_user_city.php", f -> change(user(f.get("userid")), "City Updated", "city", f.get("city")));

        // Bookings, answered as plain text
        ENDPOINTS.put("service_booking.php", f -> {
            Map<String, String> b = blank(SERVICE_BOOKING);
            b.putAll(f);
            return store("service_bookings", "SB", put(b, "status", "Pending"), "date", "time");
        });
        ENDPOINTS.put("parcel_booking.php", f -> store("parcel_bookings", "PB", put(blank(PARCEL_BOOKING),
                "userid", f.get("userid"), "username", f.get("username"),
                "p_name", f.get("pname"), "p_weight", f.get("pweight"), "p_address", f.get("paddress"),
                "p_area", f.get("parea"), "p_city", f.get("pcity"), "p_state", f.get("pstate"),
                "p_latitude", f.get("pickup_lat"), "p_longitude", f.get("pickup_lng"),
                "de_name", f.get("dname"), "de_contactno", f.get("dcontactno"), "de_address", f.get("daddress"),
                "de_area", f.get("darea"), "de_city", f.get("dcity"), "de_state", f.get("dstate"),
                "de_parcelbook_status", "Pending", "pay_status", "Pending", "pick_status", "Pending",
                "deliver_status", "Pending", "order_status", "Pending"), "odr_date", "odr_time"));
        ENDPOINTS.put("checkParcelBookDeliverid.php", f -> {
            Map<String, String> u = user(f.get("parcel_deliver_userid"));
            return u == null ? "Invalid" : u.get("status");
        });
        // "Accept" is the word ParcelBookingConfirmation waits for before it shows the charge.
        ENDPOINTS.put("parcelReqAccept.php", f -> change(parcel(f.get("de_id")), "Parcel Request Accepted",
                "de_latitude", f.get("deliLat"), "de_longitude", f.get("deliLng"),
                "deliver_km", f.get("distance_km"), "delivery_charge", f.get("delivery_charge"),
                "de_parcelbook_status", "Accept"));
        ENDPOINTS.put("parcelReqReject.php", f -> change(parcel(f.get("de_id")), "Parcel Request Rejected",
                "de_parcelbook_status", "Reject"));
        ENDPOINTS.put("updateParcelOrderConfrim.php", f -> change(parcel(f.get("ordercode")), "Order Confirmed",
                "pay_type", f.get("paytype"), "order_status", "Confirmed"));
    }

    /** Starts the server once per JVM, (re)loads the data file and returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext(ROOT, BackendStub::serve);
            // Started from a daemon thread, the server's own thread is a daemon too and never
            // keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        reset();
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** Reloads every table from the data file; bookings and the outbox start empty again. */
    public static synchronized void reset() {
        try (Reader in = Files.newBufferedReader(Path.of(System.getProperty("jarurat.stubdata", "stubs/backend-data.json")))) {
            tables = GSON.fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        lastCode = 1000;
        FAILING.clear();
    }

    /** Until the next reset, answers the endpoint with this HTTP status; 0 drops the connection, as a lost network does. */
    public static synchronized void fail(String endpoint, int status) {
        FAILING.put(endpoint, status);
    }

    /** The live rows of a table: users, parcel_bookings, service_bookings, outbox (contactno, otp), ... */
    public static synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ROOT.length());
        Function<Map<String, String>, Object> endpoint = ENDPOINTS.get(name);
        Integer failure;
        synchronized (BackendStub.class) {
            failure = FAILING.get(name);
        }
        if (failure != null && failure == 0) {
            exchange.close();
            return;
        }
        if (endpoint == null || failure != null) {
            exchange.sendResponseHeaders(endpoint == null ? 404 : failure, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        boolean text;
        byte[] body;
        synchronized (BackendStub.class) {
            Object answer = endpoint.apply(form);
            text = answer instanceof String;
            body = (text ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String signup(Map<String, String> f) {
        if (user(f.get("contactno")) != null) {
            return "User Already Exists";
        }
        rows("users").add(put(blank(USER), "id", String.valueOf(rows("users").size() + 1), "code", "U" + ++lastCode,
                "name", f.get("name"), "contact", f.get("contactno"), "gender", f.get("gender"),
                "email", f.get("email"), "address", f.get("address"), "area", f.get("area"),
                "city", f.get("cityName"), "state", f.get("state"), "wallet", f.get("signup_bon"),
                "status", "Active", "date", f.get("reg_date"), "time", LocalTime.now().withNano(0).toString(),
                "otp", f.get("otp"), "my_code", "JR" + ++lastCode));
        return "Signup Successful";
    }

    /** A refer code of another user credits that user's wallet with the refer bonus. */
    private static String referCheck(Map<String, String> f) {
        Map<String, String> referrer = rows("users").stream()
                .filter(u -> u.get("my_code").equals(f.get("refer_by")) && !u.get("contact").equals(f.get("contactno")))
                .findFirst().orElse(null);
        if (referrer == null) {
            return "Invalid Refer Code";
        }
        referrer.put("wallet", new BigDecimal(referrer.get("wallet")).add(new BigDecimal(f.get("refer_bon"))).toPlainString());
        change(user(f.get("contactno")), "", "refer_by", f.get("refer_by"));
        return "Refer Code Applied";
    }

    private static List<Map<String, Object>> categoriesWithServices() {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, String> c : rows("categories")) {
            Map<String, Object> category = new LinkedHashMap<>(c);
            category.put("services", where("products", "category", c.get("category_name")));
            categories.add(category);
        }
        return categories;
    }

    private static String store(String table, String prefix, Map<String, String> row, String dateColumn, String timeColumn) {
        String code = prefix + ++lastCode;
        put(row, "id", String.valueOf(rows(table).size() + 1), "code", code, dateColumn, LocalDate.now().toString(),
                timeColumn, LocalTime.now().withNano(0).toString());
        rows(table).add(row);
        return "success|" + code;
    }

    private static List<Map<String, String>> where(String table, String column, String value) {
        return rows(table).stream().filter(r -> Objects.equals(r.get(column), value)).collect(Collectors.toList());
    }

    private static Map<String, String> user(String contact) {
        return where("users", "contact", contact).stream().findFirst().orElse(null);
    }

    private static Map<String, String> parcel(String code) {
        return where("parcel_bookings", "code", code).stream().findFirst().orElse(null);
    }

    /** Sets the columns of a stored row and gives the answer, or "Invalid" when there is no such row. */
    private static String change(Map<String, String> row, String answer, String... columnsAndValues) {
        if (row == null) {
            return "Invalid";
        }
        put(row, columnsAndValues);
        return answer;
    }

    private static Map<String, String> put(Map<String, String> row, String... columnsAndValues) {
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return row;
    }

    /** A row with every column of a model, each "". */
    private static Map<String, String> blank(String columns) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String column : columns.split(" ")) {
            row.put(column, "");
        }
        return row;
    }
}
