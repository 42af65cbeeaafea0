/*
 * Stand-in for the app's server (the one URLConstant.BASE_URL and DEF_RELEASE_URL name), which
 * cannot be had here. It answers every path the app posts to (see shared/SERVER.md), keeps
 * its data in memory per user and applies the rules the replies imply. HTTP and the WebSocket are
 * handed on to okhttp3 MockWebServer, bound to 127.0.0.1 only.
 *
 * The driver side and the operator are not part of the app: the public methods below the HTTP
 * part play them (moving an order on and pushing it, crediting a balance, adding news, ads and
 * price rules) and read back what a run stored.
 */
package appserver;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.PushServerLink;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;
import okio.ByteString;

import org.apache.commons.lang3.StringEscapeUtils;

public class AppServer {

    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SERIAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // Merchant side of the pay SDKs: ids and keys of this server, made per run.
    private final String aliAppId = digits(16);
    private final String wxAppId = "wx" + hex(8);
    private final String wxPartnerId = digits(10);
    private final String wxApiKey = hex(16);
    private KeyPair aliKeys;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, PriceRule> priceRules = new HashMap<>();
    private final List<News> news = new ArrayList<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<WebSocket>> sockets = new HashMap<>();
    private int nextUserId = 1;
    private int nextOrderId = 1;
    private int nextAddressId = 1;
    private int nextNewsId = 1;
    private int nextAdId = 1;

    static class User {
        final int id;
        final String username;
        String password;
        String payPassword;
        String token;
        String nickname = "";
        String phone;
        String picPath = "";
        BigDecimal balance = BigDecimal.ZERO;
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();

        User(int id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.phone = username;
        }
    }

    static class Order {
        final int id;
        final int userId;
        final Map<String, Object> placed = new LinkedHashMap<>();
        int status = 1;
        int paymentStatus = 0;
        BigDecimal startingPrice;
        BigDecimal amount;
        BigDecimal cancelFee;
        BigDecimal feeDue;
        double distance;
        String generationTime;
        String receivingTime = "";
        String departureTime = "";
        String completionTime = "";
        String cancellationTime = "";
        String cancellationFee = "";

        Order(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }

        boolean open() {
            return status == 1 || status == 2 || status == 3 || status == 4 || status == 8;
        }
    }

    static class PriceRule {
        final BigDecimal price;
        final BigDecimal cancelFee;

        PriceRule(BigDecimal price, BigDecimal cancelFee) {
            this.price = price;
            this.cancelFee = cancelFee;
        }
    }

    static class News {
        final int id;
        final Integer userId;
        final String time;
        final String title;
        final String subtitle;

        News(int id, Integer userId, String time, String title, String subtitle) {
            this.id = id;
            this.userId = userId;
            this.time = time;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /* ------------------------------ start / stop ------------------------------ */

    /** Starts on the given port of 127.0.0.1 (0: any free one). */
    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return AppServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/webSocket/chat/";
    }

    /* ------------------------------ HTTP ------------------------------ */

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("webSocket/chat/")) {
            return socket(path.substring("webSocket/chat/".length()));
        }
        if ("GET".equals(request.getMethod())) {
            return file(path);
        }
        Map<String, Object> reply;
        synchronized (this) {
            reply = route(path, request);
        }
        if (reply == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse()
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(gson.toJson(reply));
    }

    private Map<String, Object> route(String path, RecordedRequest request) {
        JsonObject in = path.equals("subsystem/uploadVideo") ? new JsonObject() : json(request);
        if (in == null) {
            return reply(0, "请求格式错误");
        }
        switch (path) {
            case "login/loginYanzheng":
                return login(in);
            case "login/sendMessage":
                return sendMessage(in);
            case "login/passengerRegistration":
                return register(in);
            default:
                break;
        }
        if (!path.startsWith("subsystem/") && !path.equals("login/passengersCancelOrder")) {
            return null;
        }
        User user = usersByToken.get(request.getHeader("token"));
        if (user == null) {
            return reply(-1, "登录已失效，请重新登录");
        }
        String uId = str(in, "u_id");
        if (!uId.isEmpty() && !uId.equals(String.valueOf(user.id))) {
            return reply(0, "用户信息不符");
        }
        switch (path) {
            case "subsystem/personalInfoInquiry":
                return ok("查询成功", profile(user));
            case "subsystem/personalInfoUpdate":
                return updateProfile(user, in);
            case "subsystem/uploadVideo":
                return upload(request);
            case "subsystem/addressFindAll":
            case "subsystem/commonAddress":
                return ok("查询成功", user.addresses);
            case "subsystem/addressAdd":
                return addAddress(user, in);
            case "subsystem/addressDelete":
                return deleteAddress(user, in);
            case "subsystem/advertisementInquiry":
                return ads.isEmpty() ? reply(0, "暂无广告") : ok("查询成功", ads.get(ads.size() - 1));
            case "subsystem/estimatedPriceQuery":
                return estimatePrice(in);
            case "subsystem/passengerOrders":
                return placeOrder(user, in);
            case "subsystem/passengerOngoingOrders":
                Order open = openOrder(user.id);
                return open == null ? reply(0, "暂无进行中的订单") : ok("查询成功", orderItem(open));
            case "login/passengersCancelOrder":
                return cancelOrder(user, in);
            case "subsystem/OrderUserpay":
                return payOrder(user, in, false);
            case "subsystem/offOrderUserpay":
                return payOrder(user, in, true);
            case "subsystem/recharge/yonghupay":
                return recharge(user, in);
            case "subsystem/passengerBalanceInquiry":
                return ok("查询成功", map("u_id", user.id, "u_balance", money(user.balance)));
            case "subsystem/passengerInquiryOrderList":
                return orderList(user, in);
            case "subsystem/passengerInformationQuery":
                return newsList(user, in);
            case "subsystem/passengerPasswordUpdate":
                return updatePassword(user, in);
            case "subsystem/passengerPayPasswordUpdate":
                return updatePayPassword(user, in);
            case "subsystem/feedbackAdd":
                return addFeedback(user, in);
            default:
                return null;
        }
    }

    private Map<String, Object> login(JsonObject in) {
        User user = usersByPhone.get(str(in, "u_username"));
        if (user == null) {
            return reply(0, "该手机号未注册");
        }
        if (!user.password.equals(str(in, "u_password"))) {
            return reply(0, "密码错误");
        }
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = hex(16);
        usersByToken.put(user.token, user);
        Map<String, Object> reply = reply(1, "登录成功");
        reply.put("token", user.token);
        reply.put("item", map("u_id", user.id, "u_username", user.username));
        return reply;
    }

    /**
     * state "4" (registration, pay password) only sends a code; without it the code is for SMS
     * login, so the phone must be registered and the reply carries the password to log in with.
     */
    private Map<String, Object> sendMessage(JsonObject in) {
        String phone = str(in, "u_username").trim();
        if (phone.isEmpty()) {
            return reply(0, "请输入手机号");
        }
        boolean forLogin = !"4".equals(str(in, "state"));
        User user = usersByPhone.get(phone);
        if (forLogin && user == null) {
            return reply(0, "该手机号未注册");
        }
        String code = digits(4 + random.nextInt(3));
        smsCodes.put(phone, code);
        // the SMS itself: a run's console stands for the phone
        System.out.println("SMS to " + phone + ": " + code);
        Map<String, Object> item = map("dxcode", code);
        if (forLogin) {
            item.put("u_password", user.password);
        }
        return ok("验证码已发送", item);
    }

    private Map<String, Object> register(JsonObject in) {
        String phone = str(in, "u_username").trim();
        String password = str(in, "u_password");
        if (phone.isEmpty() || password.isEmpty()) {
            return reply(0, "手机号和密码不能为空");
        }
        if (usersByPhone.containsKey(phone)) {
            return reply(0, "该手机号已注册");
        }
        User user = new User(nextUserId++, phone, password);
        usersByPhone.put(phone, user);
        users.put(user.id, user);
        return ok("注册成功", map("u_id", user.id, "u_username", phone, "u_password", password));
    }

    private Map<String, Object> profile(User user) {
        String address = user.addresses.isEmpty() ? "" : (String) user.addresses.get(0).get("add_detailedAddress");
        return map("u_id", user.id, "pic_path", user.picPath, "u_nickname", user.nickname,
                "u_phone", user.phone, "add_detailedAddress", address);
    }

    /** An empty field leaves the stored one as it was. */
    private Map<String, Object> updateProfile(User user, JsonObject in) {
        if (!str(in, "pic_path").isEmpty()) {
            user.picPath = str(in, "pic_path");
        }
        if (!str(in, "u_nickname").isEmpty()) {
            user.nickname = str(in, "u_nickname");
        }
        if (!str(in, "u_phone").isEmpty()) {
            user.phone = str(in, "u_phone");
        }
        return ok("修改成功", profile(user));
    }

    private Map<String, Object> upload(RecordedRequest request) {
        Map<String, String> names = new HashMap<>();
        Map<String, ByteString> parts = multipart(request, names);
        ByteString file = parts.get("file");
        if (file == null || file.size() == 0) {
            return reply(0, "请选择文件");
        }
        String fileName = names.getOrDefault("file", "");
        int dot = fileName.lastIndexOf('.');
        String path = "upload/" + hex(12) + (dot >= 0 ? fileName.substring(dot).toLowerCase() : "");
        uploads.put(path, file.toByteArray());
        return ok("上传成功", path);
    }

    private Map<String, Object> addAddress(User user, JsonObject in) {
        if (str(in, "add_detailedAddress").isEmpty() || str(in, "add_longitude").isEmpty()
                || str(in, "add_latitude").isEmpty()) {
            return reply(0, "请选择地址");
        }
        Map<String, Object> address = map("add_id", nextAddressId++);
        for (String key : new String[]{"add_province", "add_city", "add_area", "add_street",
                "add_detailedAddress", "add_longitude", "add_latitude"}) {
            address.put(key, str(in, key));
        }
        user.addresses.add(address);
        return reply(1, "添加成功");
    }

    private Map<String, Object> deleteAddress(User user, JsonObject in) {
        String id = str(in, "add_id");
        boolean removed = user.addresses.removeIf(a -> String.valueOf(a.get("add_id")).equals(id));
        return removed ? reply(1, "删除成功") : reply(0, "地址不存在");
    }

    private Map<String, Object> estimatePrice(JsonObject in) {
        PriceRule rule = priceRules.get(cityKey(str(in, "pri_province"), str(in, "pri_city")));
        if (rule == null) {
            return reply(0, "该城市暂未开通服务");
        }
        return ok("查询成功", map("pri_province", str(in, "pri_province"), "pri_city", str(in, "pri_city"),
                "price", money(rule.price)));
    }

    private Map<String, Object> placeOrder(User user, JsonObject in) {
        if (openOrder(user.id) != null) {
            return reply(0, "您有进行中的订单");
        }
        PriceRule rule = priceRules.get(cityKey(str(in, "pri_province"), str(in, "pri_city")));
        if (rule == null) {
            return reply(0, "该城市暂未开通服务");
        }
        String[] places = {"o_placeOfDeparture", "o_placeOfDepartureLongitude", "o_placeOfDepartureLatitude",
                "o_destination", "o_destinationLongitude", "o_destinationLatitude"};
        for (String key : places) {
            if (str(in, key).isEmpty()) {
                return reply(0, "请选择出发地和目的地");
            }
        }
        int type = integer(str(in, "o_orderType"), 0);
        String appointment = str(in, "o_appointmentTime");
        if (type == 1 && appointment.isEmpty()) {
            return reply(0, "请选择预约时间");
        }
        Order order = new Order(nextOrderId++, user.id);
        LocalDateTime now = LocalDateTime.now();
        order.generationTime = TIME.format(now);
        order.startingPrice = rule.price;
        order.amount = rule.price;
        order.cancelFee = rule.cancelFee;
        order.placed.put("o_serialNumber", SERIAL.format(now) + order.id);
        order.placed.put("o_province", str(in, "pri_province"));
        order.placed.put("o_city", str(in, "pri_city"));
        order.placed.put("pri_province", str(in, "pri_province"));
        order.placed.put("pri_city", str(in, "pri_city"));
        for (String key : places) {
            order.placed.put(key, str(in, key));
        }
        order.placed.put("o_orderType", type);
        // A real-time order starts now.
        order.placed.put("o_appointmentTime", type == 0 && appointment.isEmpty() ? order.generationTime : appointment);
        order.placed.put("o_pushMethod", integer(str(in, "o_pushMethod"), 0));
        order.placed.put("o_phone", user.phone);
        orders.put(order.id, order);
        return ok("下单成功", orderItem(order));
    }

    private Map<String, Object> orderItem(Order order) {
        Map<String, Object> item = map("o_id", order.id, "u_id", order.userId,
                "o_orderStatus", order.status, "o_paymentStatus", order.paymentStatus,
                "o_generationTime", order.generationTime, "o_orderReceivingTime", order.receivingTime,
                "o_departureTime", order.departureTime, "o_completionTime", order.completionTime,
                "o_startingPrice", money(order.startingPrice), "o_estimatedPrice", money(order.startingPrice),
                "o_amountReceivable", money(order.amount), "o_distance", order.distance);
        item.putAll(order.placed);
        return item;
    }

    private Order openOrder(int userId) {
        for (Order order : orders.values()) {
            if (order.userId == userId && order.open()) {
                return order;
            }
        }
        return null;
    }

    private Order ownOrder(User user, JsonObject in) {
        Order order = orders.get(integer(str(in, "o_id"), -1));
        return order != null && order.userId == user.id ? order : null;
    }

    /**
     * Free ("0.0") while no driver has taken the order; after that the city's fee is due and the
     * order is cancelled once it is paid through offOrderUserpay.
     */
    private Map<String, Object> cancelOrder(User user, JsonObject in) {
        Order order = ownOrder(user, in);
        if (order == null) {
            return reply(0, "订单不存在");
        }
        if (order.status != 1 && order.status != 2 && order.status != 3 && order.status != 4) {
            return reply(0, "当前订单状态不能取消");
        }
        if (order.status == 1 || order.cancelFee.signum() == 0) {
            order.status = 5;
            order.cancellationTime = TIME.format(LocalDateTime.now());
            order.cancellationFee = "0.0";
            return ok("订单已取消", cancelItem(order));
        }
        order.feeDue = order.cancelFee;
        Map<String, Object> item = cancelItem(order);
        item.put("o_cancellationFee", money(order.feeDue));
        return ok("取消订单需支付违约金", item);
    }

    private Map<String, Object> cancelItem(Order order) {
        return map("o_id", order.id, "o_paymentStatus", order.paymentStatus, "o_orderStatus", order.status,
                "o_cancellationFee", order.cancellationFee, "o_cancellationTime", order.cancellationTime);
    }

    /** o_paymentMethod 0 Alipay, 1 WeChat: pay data only; 2 balance: checked and taken here. */
    private Map<String, Object> payOrder(User user, JsonObject in, boolean cancellationFee) {
        Order order = ownOrder(user, in);
        if (order == null) {
            return reply(0, "订单不存在");
        }
        BigDecimal due;
        if (cancellationFee) {
            if (order.feeDue == null || !order.open()) {
                return reply(0, "该订单无需支付违约金");
            }
            due = order.feeDue;
        } else {
            if (order.status == 7) {
                return reply(0, "订单已支付");
            }
            if (order.status != 8) {
                return reply(0, "行程未结束，暂不能支付");
            }
            due = order.amount;
        }
        String tradeNo = (cancellationFee ? "C" : "T") + SERIAL.format(LocalDateTime.now()) + order.id + digits(4);
        String subject = cancellationFee ? "订单违约金" : "订单支付";
        switch (str(in, "o_paymentMethod")) {
            case "0":
                return ok("获取成功", alipay(tradeNo, due, subject));
            case "1":
                return ok("获取成功", wechat());
            case "2":
                break;
            default:
                return reply(0, "不支持的支付方式");
        }
        if (user.payPassword == null) {
            return reply(3, "请先设置支付密码");
        }
        if (!user.payPassword.equals(str(in, "payPassword"))) {
            return reply(0, "支付密码错误");
        }
        if (user.balance.compareTo(due) < 0) {
            return reply(0, "余额不足");
        }
        user.balance = user.balance.subtract(due);
        order.paymentStatus = 1;
        String now = TIME.format(LocalDateTime.now());
        if (cancellationFee) {
            order.status = 5;
            order.cancellationTime = now;
            order.cancellationFee = money(due);
            order.feeDue = null;
            return reply(1, "支付成功，订单已取消");
        }
        order.status = 7;
        order.completionTime = now;
        return reply(1, "支付成功");
    }

    /** pay "1" Alipay, "0" WeChat; the balance grows only when the operator credits it. */
    private Map<String, Object> recharge(User user, JsonObject in) {
        BigDecimal amount = decimal(str(in, "rw_money"));
        if (amount == null || amount.signum() <= 0) {
            return reply(0, "充值金额不正确");
        }
        String tradeNo = "R" + SERIAL.format(LocalDateTime.now()) + user.id + digits(4);
        switch (str(in, "pay")) {
            case "1":
                return ok("获取成功", alipay(tradeNo, amount, "余额充值"));
            case "0":
                return ok("获取成功", wechat());
            default:
                return reply(0, "不支持的支付方式");
        }
    }

    private Map<String, Object> orderList(User user, JsonObject in) {
        String filter = str(in, "o_orderStatus");
        List<Object> rows = new ArrayList<>();
        List<Order> mine = new ArrayList<>(orders.values());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Order order = mine.get(i);
            boolean wanted = filter.isEmpty()
                    || (filter.equals("6") ? order.open() : String.valueOf(order.status).equals(filter));
            if (order.userId == user.id && wanted) {
                rows.add(orderItem(order));
            }
        }
        return page(rows, str(in, "currentPage"));
    }

    private Map<String, Object> newsList(User user, JsonObject in) {
        List<Object> rows = new ArrayList<>();
        for (int i = news.size() - 1; i >= 0; i--) {
            News item = news.get(i);
            if (item.userId == null || item.userId == user.id) {
                rows.add(map("news_id", item.id, "news_time", item.time,
                        "news_firstLevelTitle", item.title, "news_secondaryTitle", item.subtitle));
            }
        }
        return page(rows, str(in, "currentPage"));
    }

    private Map<String, Object> page(List<Object> rows, String currentPage) {
        int page = Math.max(1, integer(currentPage, 1));
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(page * PAGE_SIZE, rows.size());
        Map<String, Object> reply = reply(1, "查询成功");
        reply.put("totalNumber", rows.size());
        reply.put("totalPageNumber", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.put("item", new ArrayList<>(rows.subList(from, to)));
        return reply;
    }

    private Map<String, Object> updatePassword(User user, JsonObject in) {
        if (!user.password.equals(str(in, "u_password"))) {
            return reply(0, "原密码错误");
        }
        if (str(in, "u_newPassword").isEmpty()) {
            return reply(0, "请输入新密码");
        }
        user.password = str(in, "u_newPassword");
        return reply(1, "修改成功");
    }

    private Map<String, Object> updatePayPassword(User user, JsonObject in) {
        if (str(in, "u_payPassword").isEmpty()) {
            return reply(0, "请输入支付密码");
        }
        user.payPassword = str(in, "u_payPassword");
        return reply(1, "修改成功");
    }

    private Map<String, Object> addFeedback(User user, JsonObject in) {
        String content = str(in, "fb_content");
        if (content.trim().isEmpty()) {
            return reply(0, "反馈内容不能为空");
        }
        user.feedback.add(content);
        return reply(1, "反馈成功");
    }

    private MockResponse file(String path) {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(path);
        }
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        String type = path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /* ------------------------------ WebSocket ------------------------------ */

    private MockResponse socket(String uId) {
        synchronized (this) {
            if (!users.containsKey(integer(uId, -1))) {
                return new MockResponse().setResponseCode(404);
            }
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (AppServer.this) {
                    sockets.computeIfAbsent(uId, k -> new CopyOnWriteArrayList<>()).add(webSocket);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                forget(uId, webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(uId, webSocket);
            }
        });
    }

    private synchronized void forget(String uId, WebSocket webSocket) {
        List<WebSocket> list = sockets.get(uId);
        if (list != null) {
            list.remove(webSocket);
        }
    }

    /* ------------------------------ driver side and operator ------------------------------ */

    /** Sends text to every open socket of the user; false when none is open. */
    public boolean sendToSocket(String uId, String text) {
        List<WebSocket> list;
        synchronized (this) {
            list = new ArrayList<>(sockets.getOrDefault(uId, new ArrayList<>()));
        }
        boolean sent = false;
        for (WebSocket socket : list) {
            sent |= socket.send(text);
        }
        return sent;
    }

    /**
     * Moves an open order on (2 accepted, 3 arrived, 4 started, 8 ended; only forward) and pushes
     * it to the user, by JPush alias u_id and over the user's WebSocket.
     */
    public boolean moveOrder(String oId, int status) {
        return moveOrder(oId, status, null, null);
    }

    /**
     * As above; zongmoney (the metered amount, for 8) and distance (the driver's distance for 2,
     * the trip's for 8) replace the stored ones when not null. Returns whether the push reached the
     * device bound to the user's alias.
     */
    public boolean moveOrder(String oId, int status, String zongmoney, String distance) {
        if (status != 2 && status != 3 && status != 4 && status != 8) {
            throw new IllegalArgumentException("status " + status);
        }
        String extra;
        String alias;
        synchronized (this) {
            Order order = orders.get(integer(oId, -1));
            if (order == null || !order.open() || status <= order.status) {
                throw new IllegalStateException("order " + oId + " cannot move to " + status);
            }
            BigDecimal amount = zongmoney == null ? order.amount : decimal(zongmoney);
            if (amount == null || (distance != null && decimal(distance) == null)) {
                throw new IllegalArgumentException("zongmoney " + zongmoney + ", distance " + distance);
            }
            String now = TIME.format(LocalDateTime.now());
            order.status = status;
            if (status == 2) {
                order.receivingTime = now;
            } else if (status == 4) {
                order.departureTime = now;
            } else if (status == 8) {
                order.amount = amount;
            }
            String shownDistance = distance == null ? String.valueOf(order.distance) : distance;
            if (status == 8 && distance != null) {
                order.distance = Double.parseDouble(distance);
            }
            Map<String, Object> item = map("o_id", order.id, "u_id", order.userId, "o_orderStatus", status,
                    "distance", shownDistance, "zongmoney", money(amount),
                    "o_destinationLongitude", order.placed.get("o_destinationLongitude"),
                    "o_destinationLatitude", order.placed.get("o_destinationLatitude"));
            extra = gson.toJson(map("code", 1, "message", "订单状态更新", "item", item));
            alias = String.valueOf(order.userId);
        }
        NotificationMessage message = new NotificationMessage();
        message.msgId = hex(8);
        message.notificationTitle = "订单状态更新";
        message.notificationContent = status == 2 ? "司机已接单" : status == 3 ? "司机已到达"
                : status == 4 ? "行程已开始" : "行程已结束，请支付";
        message.notificationExtras = gson.toJson(map("extra", StringEscapeUtils.escapeJava(extra)));
        sendToSocket(alias, extra);
        return PushServerLink.deliver(alias, message);
    }

    /** The city's price and the fee for cancelling once a driver has taken the order. */
    public synchronized void setPriceRule(String province, String city, String price, String cancellationFee) {
        priceRules.put(cityKey(province, city), new PriceRule(new BigDecimal(price), new BigDecimal(cancellationFee)));
    }

    /** News for one user, or for everyone when uId is null. */
    public synchronized void addNews(String uId, String title, String subtitle) {
        news.add(new News(nextNewsId++, uId == null ? null : user(uId).id,
                TIME.format(LocalDateTime.now()), title, subtitle));
    }

    /** The newest ad is the one advertisementInquiry answers. */
    public synchronized void addAd(String title, String picPath) {
        ads.add(map("ad_id", nextAdId++, "ad_title", title, "pic_path", picPath));
    }

    /** The operator crediting an account (a recharge that went through). */
    public synchronized void credit(String uId, String amount) {
        User user = user(uId);
        user.balance = user.balance.add(new BigDecimal(amount));
    }

    public synchronized String balance(String uId) {
        return money(user(uId).balance);
    }

    /** The feedback texts the user sent, oldest first. */
    public synchronized List<String> feedback(String uId) {
        return new ArrayList<>(user(uId).feedback);
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The u_id of a registered phone, or null. */
    public synchronized String userId(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : String.valueOf(user.id);
    }

    /** The o_id of the user's open order, or null. */
    public synchronized String openOrderId(String uId) {
        Order order = openOrder(user(uId).id);
        return order == null ? null : String.valueOf(order.id);
    }

    public synchronized int orderStatus(String oId) {
        Order order = orders.get(integer(oId, -1));
        if (order == null) {
            throw new IllegalArgumentException("no order " + oId);
        }
        return order.status;
    }

    private User user(String uId) {
        User user = users.get(integer(uId, -1));
        if (user == null) {
            throw new IllegalArgumentException("no user " + uId);
        }
        return user;
    }

    /* ------------------------------ pay data ------------------------------ */

    /** An Alipay app-pay order string, signed RSA2 with this server's own key. */
    private String alipay(String tradeNo, BigDecimal amount, String subject) {
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", aliAppId);
        params.put("biz_content", gson.toJson(map("out_trade_no", tradeNo, "total_amount", money(amount),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
        params.put("charset", "utf-8");
        params.put("format", "JSON");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", TIME.format(LocalDateTime.now()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String sep = content.length() == 0 ? "" : "&";
            content.append(sep).append(param.getKey()).append('=').append(param.getValue());
            encoded.append(sep).append(param.getKey()).append('=').append(urlEncode(param.getValue()));
        }
        try {
            if (aliKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048, random);
                aliKeys = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(aliKeys.getPrivate());
            signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            return encoded.append("&sign=").append(urlEncode(sign)).toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields the WeChat SDK's PayReq needs, signed HMAC-SHA256 with this server's API key. */
    private Map<String, Object> wechat() {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", wxAppId);
        params.put("noncestr", hex(16));
        params.put("package", "Sign=WXPay");
        params.put("partnerid", wxPartnerId);
        params.put("prepayid", "wx" + SERIAL.format(LocalDateTime.now()) + hex(8));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            content.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        content.append("key=").append(wxApiKey);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(wxApiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = ByteString.of(mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8)))
                    .hex().toUpperCase();
            Map<String, Object> item = new LinkedHashMap<>(params);
            item.put("sign", sign);
            return item;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ------------------------------ helpers ------------------------------ */

    private static JsonObject json(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Splits a multipart/form-data body into its parts by name; file names go into names. */
    private static Map<String, ByteString> multipart(RecordedRequest request, Map<String, String> names) {
        Map<String, ByteString> parts = new HashMap<>();
        String type = request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        ByteString body = request.getBody().readByteString();
        ByteString delimiter = ByteString.encodeUtf8("--" + boundary);
        ByteString blankLine = ByteString.encodeUtf8("\r\n\r\n");
        int pos = body.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.size() + 2;
            int next = body.indexOf(delimiter, start);
            if (next < 0) {
                break;
            }
            ByteString part = body.substring(start, next - 2);
            int headerEnd = part.indexOf(blankLine);
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd).utf8();
                String name = headerValue(headers, "name");
                if (name != null) {
                    parts.put(name, part.substring(headerEnd + blankLine.size()));
                    String fileName = headerValue(headers, "filename");
                    if (fileName != null) {
                        names.put(name, fileName);
                    }
                }
            }
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int start = at + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static String str(JsonObject in, String key) {
        JsonElement element = in.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static int integer(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String cityKey(String province, String city) {
        return province.trim() + "/" + city.trim();
    }

    private static String urlEncode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private String digits(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return ByteString.of(data).hex();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> reply(int code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> ok(String message, Object item) {
        Map<String, Object> reply = reply(1, message);
        reply.put("item", item);
        return reply;
    }
}
