/*
 * Stand-in for the maker's server, payment-module part (com.jk.fufeicommon): config (payment
 * always switched on), sign-in of one plain test user who is not a member, login check, user
 * info, sign-out, membership plans, orders with a plain pay page, order check (always unpaid,
 * unless code among the tests sets PAY_ALL_ORDERS), restore purchase, agreement / privacy /
 * auto-renewal texts, feedback and the customer-service page.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class FufeiEndpoints {

    /**
     * Hook for tests only: when true, every order check answers paid. Default false: orders stay
     * unpaid, so nobody becomes a member through this server.
     */
    public static volatile boolean PAY_ALL_ORDERS = false;

    /** Every feedback the server got (content, contact, soft, channel, user), newest last. */
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();

    private static final String BASE = "http://127.0.0.1:" + StubServer.PORT + "/";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TEST_USER_ID = "10001";

    private static final byte[] JWT_KEY = new byte[32];
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger ORDER_NUMBER = new AtomicInteger(1000);
    private static volatile String lastOrderId = "";

    static {
        new SecureRandom().nextBytes(JWT_KEY);
    }

    private static final class User {
        final String id;
        final String name;
        volatile String vipEndDate = "";
        volatile String vipName = "";

        User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class Order {
        final String id;
        final Map<String, Object> plan;
        final String userId;
        final String agency;
        volatile boolean paid;

        Order(String id, Map<String, Object> plan, String userId, String agency) {
            this.id = id;
            this.plan = plan;
            this.userId = userId;
            this.agency = agency;
        }
    }

    private FufeiEndpoints() {
    }

    /** For tests: forgets every sign-in, order and membership, as a fresh server would. */
    public static void reset() {
        TOKENS.clear();
        USERS.clear();
        ORDERS.clear();
        lastOrderId = "";
    }

    /** The id of the last order made (for tests). */
    public static String lastOrderId() {
        return lastOrderId;
    }

    static void register(StubServer s) {
        s.route("api/fufei/config", FufeiEndpoints::config);
        s.route("api/fufei/login", FufeiEndpoints::login);
        s.route("api/fufei/check-login", FufeiEndpoints::user);
        s.route("api/fufei/user", FufeiEndpoints::user);
        s.route("api/fufei/logout", FufeiEndpoints::logout);
        s.route("api/fufei/plans", request -> plans());
        s.route("api/fufei/pay", FufeiEndpoints::pay);
        s.route("api/fufei/pay-page", FufeiEndpoints::payPage);
        s.route("api/fufei/order/check", FufeiEndpoints::checkOrder);
        s.route("api/fufei/order/restore", FufeiEndpoints::restore);
        s.route("api/fufei/feedback", FufeiEndpoints::feedback);
        s.route("api/fufei/kf", request -> html("Customer service",
                "<p>Customer service answers every day from 9:00 to 18:00.</p>"
                        + "<p>Email: support@example.com</p>"));
        s.route("api/fufei/vip-page", request -> vipPage());
        s.route("api/fufei/avatar.png", request -> avatar());
        s.route("api/soft/agreement", request -> text("agreement", AGREEMENT));
        s.route("api/soft/privacy-policy", request -> text("privacy_policy", PRIVACY));
        s.route("api/soft/auto-renew", request -> text("auto_renew", AUTO_RENEW));
    }

    /* ---------------------------------------------------------------- config */

    private static Object config(StubServer.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vip", true);                  // payment switched on
        data.put("isTextOrExcel_Vip", true);    // text and table recognition need membership
        data.put("duozhang_vip", true);         // several pages at once need membership
        data.put("show_redpacket", true);
        data.put("shareMore", "");
        data.put("old_Photo", true);
        data.put("payagency", "0");
        data.put("payagency2", "[\"0\",\"1\"]");
        data.put("pay_url", BASE + "api/fufei/vip-page");
        data.put("kf_url", BASE + "api/fufei/kf");
        data.put("index_pay", true);
        data.put("time_limit_duration", 24L * 60 * 60 * 1000);
        data.put("index_pay_time_limit_duration", 2L * 60 * 60 * 1000);
        return StubServer.ok(data);
    }

    /* ---------------------------------------------------------------- sign-in */

    private static Object login(StubServer.Request request) throws Exception {
        User user = USERS.computeIfAbsent(TEST_USER_ID, id -> new User(id, "Test User"));
        String token = jwt(user.id);
        TOKENS.put(token, user.id);
        Map<String, Object> data = userData(user);
        data.put("jwt", token);
        return StubServer.ok(data);
    }

    private static Object user(StubServer.Request request) {
        User user = userOf(request);
        if (user == null) {
            return StubServer.fail(401, "Sign-in expired, please sign in again");
        }
        return StubServer.ok(userData(user));
    }

    private static Object logout(StubServer.Request request) {
        String token = request.get("jwt");
        if (token != null) {
            TOKENS.remove(token);
        }
        return StubServer.ok(null);
    }

    private static User userOf(StubServer.Request request) {
        String token = request.get("jwt");
        String id = token == null ? null : TOKENS.get(token);
        return id == null ? null : USERS.get(id);
    }

    private static Map<String, Object> userData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("name", user.name);
        data.put("avatar", BASE + "api/fufei/avatar.png");
        data.put("vip_end_date", user.vipEndDate);
        data.put("vipname", user.vipName);
        return data;
    }

    /** A signed token: base64url(header).base64url(payload).base64url(HMAC-SHA256). */
    private static String jwt(String userId) throws Exception {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(("{\"uid\":\"" + userId + "\",\"iat\":" + System.currentTimeMillis() / 1000
                + ",\"n\":" + new SecureRandom().nextInt(Integer.MAX_VALUE) + "}").getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(JWT_KEY, "HmacSHA256"));
        String signature = encoder.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
        return header + "." + payload + "." + signature;
    }

    /* ---------------------------------------------------------------- plans and orders */

    private static List<Map<String, Object>> planList() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(plan(1, "Monthly", "Monthly member", 1800, 3000, 1, 1, 0, "Cancel any time", ""));
        list.add(plan(2, "Yearly", "Yearly member", 6800, 19800, 12, 2, 1, "Less than ¥0.19 a day", "Best value"));
        list.add(plan(3, "Lifetime", "Lifetime member", 12800, 29800, 0, 3, 0, "Pay once, use for ever", ""));
        return list;
    }

    private static Map<String, Object> plan(int id, String name, String showName, int price, int originalPrice,
                                            int months, int vipType, int isDefault, String deschand, String description) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("id", id);
        plan.put("name", name);
        plan.put("show_name", showName);
        plan.put("slogan", "¥" + originalPrice / 100);
        plan.put("description", description);
        plan.put("deschand", deschand);
        plan.put("price", price);
        plan.put("original_price", originalPrice);
        plan.put("trial_price", 0);
        plan.put("first_month_price", 0);
        plan.put("trial_days", 0);
        plan.put("months", months);
        plan.put("viptype", vipType);
        plan.put("is_default", isDefault);
        return plan;
    }

    private static Object plans() {
        return StubServer.ok(planList());
    }

    private static Object pay(StubServer.Request request) {
        User user = userOf(request);
        if (user == null) {
            return StubServer.fail(400, "Please sign in first");
        }
        Map<String, Object> plan = null;
        for (Map<String, Object> p : planList()) {
            if (String.valueOf(p.get("id")).equals(request.get("plan_id"))) {
                plan = p;
            }
        }
        if (plan == null) {
            return StubServer.fail(400, "No such plan");
        }
        String agency = "1".equals(request.get("agency")) ? "1" : "0";
        String id = "FF" + ORDER_NUMBER.incrementAndGet();
        ORDERS.put(id, new Order(id, plan, user.id, agency));
        lastOrderId = id;
        Map<String, Object> payinfo = new LinkedHashMap<>();
        payinfo.put("pay_url", BASE + "api/fufei/pay-page?order_id=" + id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("payinfo", payinfo);
        return StubServer.ok(data);
    }

    private static Object payPage(StubServer.Request request) {
        Order order = ORDERS.get(String.valueOf(request.get("order_id")));
        if (order == null) {
            return html("Payment", "<p>No such order.</p>");
        }
        String channel = "1".equals(order.agency) ? "Alipay" : "WeChat Pay";
        return html("Payment", "<p>Order " + order.id + "</p>"
                + "<p>" + order.plan.get("show_name") + ": ¥" + price((Integer) order.plan.get("price")) + "</p>"
                + "<p>Channel: " + channel + "</p>"
                + "<p>Online payment is not available on this server; the order stays unpaid.</p>");
    }

    private static Object checkOrder(StubServer.Request request) {
        Order order = ORDERS.get(String.valueOf(request.get("order_id")));
        if (order == null) {
            return StubServer.fail(400, "No such order");
        }
        if (PAY_ALL_ORDERS && !order.paid) {
            markPaid(order);
        }
        if (!order.paid) {
            return unpaid("The order is not paid");
        }
        User user = USERS.get(order.userId);
        return StubServer.ok(vipData(user.vipEndDate, user.vipName));
    }

    /** Makes the order paid once: the user's membership grows by the plan's months. */
    private static synchronized void markPaid(Order order) {
        if (order.paid) {
            return;
        }
        User user = USERS.get(order.userId);
        Calendar calendar = Calendar.getInstance();
        Date current = parse(user.vipEndDate);
        if (current != null && current.after(calendar.getTime())) {
            calendar.setTime(current);
        }
        int months = (Integer) order.plan.get("months");
        if (months > 0) {
            calendar.add(Calendar.MONTH, months);
        } else {
            calendar.add(Calendar.YEAR, 99);
        }
        user.vipEndDate = format(calendar.getTime());
        user.vipName = String.valueOf(order.plan.get("show_name"));
        order.paid = true;
    }

    private static Object restore(StubServer.Request request) {
        User user = userOf(request);
        if (user == null) {
            return StubServer.fail(401, "Sign-in expired, please sign in again");
        }
        Date end = parse(user.vipEndDate);
        if (end == null || !end.after(new Date())) {
            return unpaid("No purchase to restore");
        }
        return StubServer.ok(vipData(user.vipEndDate, user.vipName));
    }

    private static Map<String, Object> unpaid(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 201);
        answer.put("msg", msg);
        answer.put("data", vipData("", ""));
        return answer;
    }

    private static Map<String, Object> vipData(String endDate, String vipName) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("end_date", endDate);
        data.put("now_date", format(new Date()));
        data.put("vipname", vipName);
        return data;
    }

    /* ---------------------------------------------------------------- texts, feedback, pages */

    private static Object text(String key, String text) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, text);
        return StubServer.ok(data);
    }

    private static Object feedback(StubServer.Request request) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", String.valueOf(request.get("content")));
        entry.put("contact", String.valueOf(request.get("contact")));
        entry.put("soft", String.valueOf(request.get("soft")));
        entry.put("channel", String.valueOf(request.get("channel")));
        User user = userOf(request);
        entry.put("user", user == null ? "" : user.id);
        FEEDBACK.add(entry);
        return StubServer.ok(null);
    }

    /** The membership page of the library's own H5 screen: plans from its JS bridge. */
    private static Object vipPage() {
        return html("Membership", "<div id=\"plans\"></div>"
                + "<p><a href=\"#\" onclick=\"FufeiCommonAndroid.clickUserArg()\">User Agreement</a> · "
                + "<a href=\"#\" onclick=\"FufeiCommonAndroid.clickPolicy()\">Privacy Policy</a></p>"
                + "<script>"
                + "var agency='0';"
                + "function paytype(a){agency=''+a;}"
                + "function hidepay(a){}"
                + "var plans=JSON.parse(FufeiCommonAndroid.getData()).data||[];"
                + "var box=document.getElementById('plans');"
                + "plans.forEach(function(p){var b=document.createElement('button');"
                + "b.textContent=p.show_name+' ¥'+(p.price/100);"
                + "b.onclick=function(){FufeiCommonAndroid.clickPay(''+p.id,agency);};"
                + "box.appendChild(b);box.appendChild(document.createElement('br'));});"
                + "</script>");
    }

    private static StubServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width\"/><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Raw avatar() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                int dx = x - 48;
                int dy = y - 48;
                image.setRGB(x, y, dx * dx + dy * dy <= 48 * 48 ? 0xFFBA935D : 0x00000000);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }

    private static String price(int fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format(Locale.US, "%.2f", fen / 100.0);
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }

    private static Date parse(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /* ---------------------------------------------------------------- agreement texts */

    private static final String AGREEMENT = "User Agreement of {appname}\n\n"
            + "1. {appname} lets you scan documents, recognise text and tables, translate, and keep your files.\n"
            + "2. Some features are for members. Membership starts when your payment is confirmed and ends on the date shown in your account.\n"
            + "3. Do not use {appname} to handle content you have no right to use.\n"
            + "4. We may change these terms; the new terms apply from the day they are published in {appname}.";

    private static final String PRIVACY = "Privacy Policy of {appname}\n\n"
            + "1. {appname} keeps your documents on your device. Pictures are sent to our server only for the feature you start (for example text recognition) and are not kept afterwards.\n"
            + "2. When you sign in we keep your account id, name and membership.\n"
            + "3. Feedback you send is kept to answer you.\n"
            + "4. You can sign out at any time; ask customer service to delete your account.";

    private static final String AUTO_RENEW = "Auto-Renewal Terms of {appname}\n\n"
            + "1. A renewing plan is charged again at the end of each period until you cancel it.\n"
            + "2. Cancel at least one day before the period ends in the settings of the payment app you used.\n"
            + "3. The price of the next period is shown on the membership page of {appname} before you pay.";
}
