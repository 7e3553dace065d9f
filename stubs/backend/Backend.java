// Stand-in for the app's backend (NetClient.HTTPS_URL and the https://…example/ hosts the screens call), and for the
// outside services it relies on: the SMS gateway, the captcha service, the payment gateway, the carrier-auth page
// (h5.loanapp.example) and the zenbedex device-profile service (fp.zenbedex.example, fp-sandbox.zenbedex.example).
// One MockWebServer on 127.0.0.1 acts as the JVM's http/https proxy, so every host reaches it; its self-signed
// certificate names all the hosts and goes into the JVM's default trust store. State is kept in memory.
package backend;

import cn.zenbedex.android.core.StringLookup;

import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class Backend {

    static final String[] HOSTS = {"api-server.example", "api.example", "api.goldspot.example", "api.lending.example",
            "api.loan-service.example", "api.loanapp.example", "api.register.example", "api.service.example",
            "cards-api.example", "service.example", "h5.loanapp.example", "fp.zenbedex.example",
            "fp-sandbox.zenbedex.example"};
    static final String BASE = "https://api-server.example/";

    // Answer codes: "0" is success, the others are refusals that carry a msg.
    static final String OK = "0";
    static final String SIGN_ERROR = "1001";
    static final String ORDER_OPEN = "1002";
    static final String NOT_LOGGED_IN = "1003";
    static final String REFUSED = "1004";

    static final long TTL_SECONDS = 7200;
    static final int PERIOD_DAYS = 7;
    static final long DAY_MILLIS = 24 * 3600 * 1000L;
    // Order status: under review until staff approve it, then paid out and to be repaid.
    static final int REVIEW = 2;
    static final int REPAY = 3;
    // Loan arithmetic, in fen (1/100 yuan), from the order's amount A:
    //   prepaid (paid out, actual_amount) = A - A * 20%            (service fee kept at payout)
    //   interest    = A * 0.1% per day * period
    //   overdue_fee = A * 1% per started day past the due time
    //   repayment:  settle_amount = A, poundage = A * 5% once overdue (else 0),
    //               total = settle_amount + interest + overdue_fee + poundage
    //   rollover:   settle_amount = 0, poundage = A * 10% (rollover fee), total = interest + overdue_fee + poundage;
    //               paying it would move the due time on by one period
    static final int FEE_PERCENT = 20;
    static final int INTEREST_PER_MILLE_DAY = 1;
    static final int OVERDUE_PERCENT_DAY = 1;
    static final int PENALTY_PERCENT = 5;
    static final int ROLLOVER_PERCENT = 10;

    // Signed calls, each with whether it needs a logged-in user (the Authorization session).
    private static final Map<String, Boolean> CALLS = new HashMap<>();

    static {
        for (String call : new String[]{"GET user/auth/pre", "PUT user/auth", "POST user/auth", "GET captcha",
                "POST sms/code", "PUT user/password/find", "GET version", "GET ui_config", "GET area_data"}) {
            CALLS.put(call, false);
        }
        for (String call : new String[]{"DELETE user/auth", "PUT user/password/modify", "GET homepage",
                "GET homepage/price", "GET user_center/certifications", "POST user_center/bank_card_auth",
                "POST user_center/feedback", "GET user", "GET user/bank_card", "POST order", "GET order",
                "GET order/all", "GET order/settle/repayment", "GET order/settle/rollover", "GET pay/gateway/url",
                "GET notice/all", "GET notice/unread", "POST notice/read", "POST notice/delete"}) {
            CALLS.put(call, true);
        }
    }

    private static final String STORE_PASSWORD = "backend";
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class User {
        final String phone;
        String password;
        String session;
        long sessionUntil;
        // The device blackbox (zenbedex_box_id) sent at the last login, null if none was sent.
        String boxId;
        // Name and number of the certified id card, "" until then.
        String realName = "";
        String idCard = "";
        // Certifications decided outside the app: id_card, contacts, operator, taobao.
        final Set<String> certified = new HashSet<>();
        Card card;
        final List<Order> orders = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        // Why staff hold the user's next loan, "" while they don't.
        String breakMsg = "";

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    static class Card {
        String cardNo;
        JsonObject bank;
        String provinceCode;
        String cityCode;
        String branch;
    }

    static class Order {
        int id;
        long amount;
        int period;
        String location;
        long createdAt;
        int status = REVIEW;
        String repaymentId;
        long dueAt;
        // Newest first: title, subtitle, time.
        final List<String[]> log = new ArrayList<>();
    }

    static class Notice {
        int id;
        String title;
        String content;
        long createdAt;
        boolean read;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, User> users = new LinkedHashMap<>();
    // Captcha token -> its text; phone -> {sms type, code}.
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private String lastCaptchaToken;
    private final Random random = new SecureRandom();
    private int nextOrderId = 1;
    private int nextRepaymentId = 1;
    private int nextNoticeId = 1;

    private final JsonObject version;
    private final JsonObject uiConfig;
    private final JsonArray areas;
    private final JsonArray banks;
    private final JsonObject pages;

    private Backend() throws IOException {
        version = load("version.json").getAsJsonObject();
        uiConfig = load("ui_config.json").getAsJsonObject();
        areas = load("area_data.json").getAsJsonArray();
        banks = load("banks.json").getAsJsonArray();
        pages = load("pages.json").getAsJsonObject();
    }

    public static Backend start() {
        try {
            Backend backend = new Backend();
            SERVER_LOG.setLevel(Level.WARNING);
            HeldCertificate certificate = certificate();
            backend.server.useHttps(new HandshakeCertificates.Builder()
                    .heldCertificate(certificate).build().sslSocketFactory(), true);
            backend.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            backend.server.setDispatcher(backend.dispatcher);
            backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
            String port = String.valueOf(backend.server.getPort());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // One certificate per JVM: a later start() reads it back from the trust store file the first one wrote, so
    // TLS contexts already made from that store keep trusting it.
    private static HeldCertificate certificate() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path != null && new File(path).getName().startsWith("backend-trust")) {
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, STORE_PASSWORD.toCharArray());
            }
            X509Certificate certificate = (X509Certificate) store.getCertificate("backend");
            PrivateKey key = (PrivateKey) store.getKey("backend", STORE_PASSWORD.toCharArray());
            return new HeldCertificate(new KeyPair(certificate.getPublicKey(), key), certificate);
        }
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName(HOSTS[0]);
        for (String host : HOSTS) {
            builder.addSubjectAlternativeName(host);
        }
        HeldCertificate held = builder.build();
        store.load(null, null);
        store.setKeyEntry("backend", held.keyPair().getPrivate(), STORE_PASSWORD.toCharArray(),
                new Certificate[]{held.certificate()});
        store.setCertificateEntry("backend-ca", held.certificate());
        File file = File.createTempFile("backend-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, STORE_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The default SSL context may already have been made from the old settings: make it again.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return held;
    }

    private static JsonElement load(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Backend.class.getResourceAsStream("/backend/" + name),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            MockResponse response = handle(request);
            if (request.getTlsVersion() == null) {
                // A plain http request came through the proxy; the server still turns the connection to TLS
                // after it, so the client must not use it again.
                response.setHeader("Connection", "close");
            }
            return response;
        }

        // MockWebServer asks peek() whether to turn a proxied connection into TLS after the request it is
        // reading: always, so each connection is a CONNECT tunnel.
        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
    };

    // ---------------------------------------------------------------- what staff and outside services decide

    // Staff approve the user's order under review: it is paid out and due one period from now.
    public synchronized void approve(String phone) {
        User user = users.get(phone);
        Order order = user == null ? null : openOrder(user);
        if (order == null || order.status != REVIEW) {
            throw new IllegalStateException("no order under review for " + phone);
        }
        long now = System.currentTimeMillis();
        order.status = REPAY;
        order.repaymentId = String.valueOf(nextRepaymentId++);
        order.dueAt = now + order.period * DAY_MILLIS;
        String card = user.card == null ? "" : "至尾号" + user.card.cardNo.substring(user.card.cardNo.length() - 4)
                + "的银行卡";
        order.log.add(0, new String[]{"审核通过", "已放款" + yuan(prepaid(order.amount)) + "元" + card, time(now)});
        addNotice(user, "借款审核通过", "您的订单" + order.id + "已审核通过，" + yuan(prepaid(order.amount)) + "元已放款"
                + card + "，请于" + time(order.dueAt) + "前还款" + yuan(settleAmounts(order, false, now)[4]) + "元。");
    }

    // Staff hold the user's next loan with a message the home tab shows.
    public synchronized void holdLoans(String phone, String message) {
        users.get(phone).breakMsg = message;
    }

    // Time passes for the user's open order: it falls due that many seconds sooner.
    public synchronized void passTime(String phone, long seconds) {
        openOrder(users.get(phone)).dueAt -= seconds * 1000;
    }

    // Staff send the user a notice, as the backend does for its own events; it lists in the message centre.
    public synchronized void sendNotice(String phone, String title, String content) {
        addNotice(users.get(phone), title, content);
    }

    // Items the app does not certify itself: id_card, contacts, operator, taobao.
    public synchronized void certify(String phone, String item) {
        if (!item.equals("id_card") && !item.equals("contacts") && !item.equals("operator") && !item.equals("taobao")) {
            throw new IllegalArgumentException(item);
        }
        if (!users.containsKey(phone)) {
            throw new IllegalStateException("no user " + phone);
        }
        users.get(phone).certified.add(item);
    }

    // The id card certified outside the app, with the name and number it carries.
    public synchronized void certify(String phone, String realName, String idCard) {
        certify(phone, "id_card");
        users.get(phone).realName = realName;
        users.get(phone).idCard = idCard;
    }

    public synchronized void setVersion(String version, boolean mandatory) {
        this.version.addProperty("version", version);
        this.version.addProperty("mandatory", String.valueOf(mandatory));
    }

    // The device blackbox phone's user sent at the last login, or null.
    public synchronized String boxId(String phone) {
        return users.get(phone).boxId;
    }

    // The last code the SMS gateway was asked to send to phone, or null.
    public synchronized String smsCode(String phone) {
        String[] held = smsCodes.get(phone);
        return held == null ? null : held[1];
    }

    // The text of the captcha image made for token, or null.
    public synchronized String captchaText(String token) {
        return captchas.get(token);
    }

    // The token of the captcha image made last (the one a screen shows), or null.
    public synchronized String lastCaptchaToken() {
        return lastCaptchaToken;
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized MockResponse handle(RecordedRequest request) {
        // The request line holds a path, or the whole URL for a plain http request through the proxy.
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.get(target.startsWith("/") ? BASE + target.substring(1) : target);
        String path = url.encodedPath().substring(1);
        String call = request.getMethod() + " " + path;
        Map<String, String> p = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            p.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : request.getBody().readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        switch (call) {
            case "GET timestamp":
                return ok(null, fields("timestamp", String.valueOf(System.currentTimeMillis())));
            case "POST profile":
                return profile(request.getBody().readByteArray());
            case "GET download/GoldenSpot.apk":
                return download();
            case "GET callback/shujumohe/return_h5":
                return html("运营商认证", "运营商授权已提交，认证结果核验后将在认证中心更新。\n任务号：" + p.get("task_id"));
            case "GET pay/page":
                return payPage(p.get("id"), p.get("type"));
            case "GET notice/page":
                return noticePage(p.get("id"));
        }
        if (call.startsWith("GET img/") && path.endsWith(".png")) {
            return png(path.substring(4, path.length() - 4), 300, 120);
        }
        if (call.startsWith("GET page/") && pages.has(path.substring(5))) {
            JsonObject page = pages.getAsJsonObject(path.substring(5));
            return html(page.get("title").getAsString(), page.get("body").getAsString());
        }
        if (!CALLS.containsKey(call)) {
            return new MockResponse().setResponseCode(404);
        }
        Map<String, String> signed = new HashMap<>(p);
        String sign = signed.remove("sign");
        if (sign == null || !sign.equals(SHA1Utils.getEncryptionString(signed))) {
            return fail(SIGN_ERROR, "签名错误");
        }
        User user = user(request.getHeader("Authorization"));
        if (CALLS.get(call) && user == null) {
            return fail(NOT_LOGGED_IN, "登陆已失效");
        }
        switch (call) {
            case "GET user/auth/pre":
                return ok(null, fields("action", users.containsKey(p.get("phone")) ? "login" : "register"));
            case "PUT user/auth":
                return login(p);
            case "POST user/auth":
                return register(p);
            case "DELETE user/auth":
                user.session = null;
                return ok("退出成功", null);
            case "GET captcha":
                return captcha(p);
            case "POST sms/code":
                return sms(p);
            case "PUT user/password/find":
                return findPassword(p);
            case "PUT user/password/modify":
                return modifyPassword(user, p);
            case "GET version":
                if (!"Android".equals(p.get("platform"))) {
                    return fail(REFUSED, "不支持的平台");
                }
                return ok(null, version);
            case "GET ui_config":
                return ok(null, uiConfig);
            case "GET area_data":
                return ok(null, GSON.toJsonTree(gzipBase64(GSON.toJson(areas))));
            case "GET homepage":
                return homepage(user);
            case "GET homepage/price":
                return ok(null, fields("price", yuan(credit()), "prepaid", yuan(prepaid(credit()))));
            case "GET user_center/certifications":
                return ok(null, fields("id_card", flag(user, "id_card"), "contacts", flag(user, "contacts"),
                        "_operator", flag(user, "operator"), "taobao", flag(user, "taobao"),
                        "bank_card", String.valueOf(user.card != null)));
            case "POST user_center/bank_card_auth":
                return bankCardAuth(user, p);
            case "POST user_center/feedback":
                if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                    return fail(REFUSED, "请输入反馈内容");
                }
                user.feedback.add(p.get("content"));
                return ok("感谢您的反馈", null);
            case "GET user":
                return ok(null, fields("phone", user.phone, "real_name", user.realName, "id_card", user.idCard, "recommend_id", "",
                        "blocked_until", "", "is_old", user.orders.isEmpty() ? "0" : "1", "channel_id", ""));
            case "GET user/bank_card":
                return bankCard(user);
            case "POST order":
                return createOrder(user, p);
            case "GET order":
                return orderDetail(user, p.get("order_id"));
            case "GET order/all":
                return orderList(user, p);
            case "GET order/settle/repayment":
            case "GET order/settle/rollover":
                Order order = repayable(user, p.get("repayment_id"));
                if (order == null) {
                    return fail(REFUSED, "还款单不存在");
                }
                return ok(null, settle(order, path.endsWith("rollover")));
            case "GET pay/gateway/url":
                if (repayable(user, p.get("id")) == null || !("3".equals(p.get("type")) || "4".equals(p.get("type")))) {
                    return fail(REFUSED, "还款单不存在");
                }
                return ok(null, fields("url", BASE + "pay/page?id=" + p.get("id") + "&type=" + p.get("type")));
            case "GET notice/all":
                return noticeList(user, p);
            case "GET notice/unread":
                int count = 0;
                for (Notice notice : user.notices) {
                    count += notice.read ? 0 : 1;
                }
                return ok(null, fields("count", String.valueOf(count)));
            case "POST notice/read":
                for (Notice notice : user.notices) {
                    if (String.valueOf(notice.id).equals(p.get("id"))) {
                        notice.read = true;
                        return ok(null, null);
                    }
                }
                return fail(REFUSED, "消息不存在");
            default: // POST notice/delete
                user.notices.clear();
                return ok("删除成功", null);
        }
    }

    private User user(String session) {
        for (User user : users.values()) {
            if (session != null && session.equals(user.session) && System.currentTimeMillis() < user.sessionUntil) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- account

    private MockResponse login(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        if (user == null) {
            return fail(REFUSED, "该手机号未注册");
        }
        if (!user.password.equals(p.get("password"))) {
            return fail(REFUSED, "密码错误");
        }
        user.boxId = p.get("zenbedex_box_id");
        return ok("登录成功", newSession(user));
    }

    private JsonObject newSession(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        user.session = hex(bytes);
        user.sessionUntil = System.currentTimeMillis() + TTL_SECONDS * 1000;
        return fields("session", user.session, "ttl", String.valueOf(TTL_SECONDS));
    }

    private MockResponse register(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(REFUSED, "请输入正确手机号");
        }
        if (users.containsKey(phone)) {
            return fail(REFUSED, "该手机号已注册");
        }
        if (!validPassword(p.get("password"))) {
            return fail(REFUSED, "请输入6-16位登录密码");
        }
        if (!useSmsCode(phone, "1", p.get("code"))) {
            return fail(REFUSED, "短信验证码错误");
        }
        User user = new User(phone, p.get("password"));
        users.put(phone, user);
        return ok("注册成功", newSession(user));
    }

    private MockResponse captcha(Map<String, String> p) {
        String token = p.get("token");
        if (token == null || token.isEmpty()) {
            return fail(REFUSED, "参数错误");
        }
        String letters = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        captchas.put(token, text.toString());
        lastCaptchaToken = token;
        int width = number(p.get("width"));
        int height = number(p.get("height"));
        return png(text.toString(), width < 1 ? 100 : width, height < 1 ? 40 : height);
    }

    // type 1: code for registering a new phone; type 2: code for resetting a registered phone's password.
    private MockResponse sms(Map<String, String> p) {
        String phone = p.get("phone");
        String type = p.get("type");
        if (phone == null || !phone.matches("1\\d{10}") || !("1".equals(type) || "2".equals(type))) {
            return fail(REFUSED, "请输入正确手机号");
        }
        String text = captchas.get(p.get("captchaToken"));
        if (text == null || !text.equalsIgnoreCase(p.get("captcha"))) {
            return fail(REFUSED, "图形验证码错误");
        }
        if (type.equals("1") && users.containsKey(phone)) {
            return fail(REFUSED, "该手机号已注册");
        }
        if (type.equals("2") && !users.containsKey(phone)) {
            return fail(REFUSED, "该手机号未注册");
        }
        captchas.remove(p.get("captchaToken"));
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{type, code});
        // No message leaves this gateway. The code is only printed and kept in smsCodes for
        // smsCode(), whereas a real SMS gateway delivers it to the phone.
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是" + code);
        return ok("验证码已发送", null);
    }

    private boolean useSmsCode(String phone, String type, String code) {
        String[] held = smsCodes.get(phone);
        if (held == null || !held[0].equals(type) || !held[1].equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    private MockResponse findPassword(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        if (user == null) {
            return fail(REFUSED, "该手机号未注册");
        }
        if (!validPassword(p.get("password"))) {
            return fail(REFUSED, "请输入6-16位登录密码");
        }
        if (!useSmsCode(user.phone, "2", p.get("code"))) {
            return fail(REFUSED, "短信验证码错误");
        }
        user.password = p.get("password");
        user.session = null;
        return ok("密码重置成功", null);
    }

    private MockResponse modifyPassword(User user, Map<String, String> p) {
        if (!user.password.equals(p.get("old_password"))) {
            return fail(REFUSED, "原密码错误");
        }
        if (!validPassword(p.get("new_password"))) {
            return fail(REFUSED, "新密码长度6-16位");
        }
        if (!p.get("new_password").equals(p.get("confirm_password"))) {
            return fail(REFUSED, "新密码和确认密码不一致");
        }
        user.password = p.get("new_password");
        return ok("密码修改成功", null);
    }

    private static String flag(User user, String item) {
        return String.valueOf(user.certified.contains(item));
    }

    // A card needs the id card certified first; its number must pass the Luhn check and start with a known bank's
    // BIN, and the province and city must be in the area data. It cannot be changed while an order is open.
    private MockResponse bankCardAuth(User user, Map<String, String> p) {
        if (!user.certified.contains("id_card")) {
            return fail(REFUSED, "请先完成身份认证");
        }
        if (user.card != null && openOrder(user) != null) {
            return fail(REFUSED, "借款期间不能更换银行卡");
        }
        String cardNo = p.get("card_no");
        JsonObject bank = null;
        if (cardNo != null && cardNo.matches("\\d{16,19}") && luhn(cardNo)) {
            for (JsonElement element : banks) {
                if (cardNo.startsWith(element.getAsJsonObject().get("bin").getAsString())) {
                    bank = element.getAsJsonObject();
                }
            }
        }
        if (bank == null) {
            return fail(REFUSED, "银行卡号有误或暂不支持该银行");
        }
        if (!inArea(p.get("province_code"), p.get("city_code"))) {
            return fail(REFUSED, "请选择开户省市");
        }
        Card card = new Card();
        card.cardNo = cardNo;
        card.bank = bank;
        card.provinceCode = p.get("province_code");
        card.cityCode = p.get("city_code");
        card.branch = p.get("branch");
        user.card = card;
        return ok("绑卡成功", null);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 / 10 + digit * 2 % 10;
        }
        return sum % 10 == 0;
    }

    private boolean inArea(String provinceCode, String cityCode) {
        for (JsonElement province : areas) {
            if (province.getAsJsonObject().get("id").getAsString().equals(provinceCode)) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("sub")) {
                    if (city.getAsJsonObject().get("id").getAsString().equals(cityCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private MockResponse bankCard(User user) {
        if (user.card == null) {
            return fail(REFUSED, "您还未绑定银行卡");
        }
        String code = user.card.bank.get("bank_code").getAsString();
        JsonObject data = fields("card_no", user.card.cardNo, "bank_code", code,
                "bank_name", user.card.bank.get("bank_name").getAsString());
        data.addProperty("rebind", openOrder(user) == null);
        data.add("style", fields("logo", BASE + "img/bank_" + code + "_logo.png",
                "bg_img", BASE + "img/bank_" + code + "_bg.png",
                "font_color", user.card.bank.get("font_color").getAsString()));
        return ok(null, data);
    }

    // ---------------------------------------------------------------- orders

    private long credit() {
        return fen(uiConfig.getAsJsonObject("public").get("base_credit").getAsString());
    }

    private static long prepaid(long amount) {
        return amount - amount * FEE_PERCENT / 100;
    }

    private static Order openOrder(User user) {
        for (Order order : user.orders) {
            if (order.status == REVIEW || order.status == REPAY) {
                return order;
            }
        }
        return null;
    }

    private static Order repayable(User user, String repaymentId) {
        Order order = openOrder(user);
        return order != null && order.status == REPAY && order.repaymentId.equals(repaymentId) ? order : null;
    }

    private MockResponse homepage(User user) {
        Order order = openOrder(user);
        if (order == null) {
            return ok(null, fields("show_type", "1", "price", yuan(credit()), "breakMsg", user.breakMsg));
        }
        JsonObject data = fields("show_type", order.status == REVIEW ? "2" : "3");
        JsonObject main = orderJson(order);
        main.addProperty("id", String.valueOf(order.id));
        data.add("order", main);
        if (order.status == REPAY) {
            data.add("repayment", fields("repayment_id", order.repaymentId,
                    "remaining_seconds", String.valueOf(remainingSeconds(order))));
        }
        return ok(null, data);
    }

    // Needs the items the app checks certified, no open order, the offered amount and the one period.
    private MockResponse createOrder(User user, Map<String, String> p) {
        if (openOrder(user) != null) {
            return fail(ORDER_OPEN, "您有未完成的借款订单");
        }
        if (!user.certified.contains("id_card") || !user.certified.contains("contacts")
                || !user.certified.contains("operator") || !user.certified.contains("taobao") || user.card == null) {
            return fail(REFUSED, "请先完成认证");
        }
        if (!user.breakMsg.isEmpty()) {
            return fail(REFUSED, user.breakMsg);
        }
        if (fen(p.get("amount")) != credit()) {
            return fail(REFUSED, "借款金额有误");
        }
        if (!String.valueOf(PERIOD_DAYS).equals(p.get("period"))) {
            return fail(REFUSED, "借款期限有误");
        }
        if (p.get("location") == null || !p.get("location").contains("/")) {
            return fail(REFUSED, "无法获取定位信息");
        }
        Order order = new Order();
        order.id = nextOrderId++;
        order.amount = credit();
        order.period = PERIOD_DAYS;
        order.location = p.get("location");
        order.createdAt = System.currentTimeMillis();
        order.log.add(new String[]{"提交申请", "借款申请已提交，正在审核", time(order.createdAt)});
        user.orders.add(0, order);
        addNotice(user, "借款申请已提交", "您的借款申请（订单号" + order.id + "，金额" + yuan(order.amount) + "元，期限"
                + order.period + "天）已提交，正在审核。");
        return ok("提交成功", fields("order_id", String.valueOf(order.id)));
    }

    private JsonObject orderJson(Order order) {
        String status = order.status == REVIEW ? "审核中"
                : System.currentTimeMillis() > order.dueAt ? "已逾期" : "待还款";
        return fields("order_id", String.valueOf(order.id), "created_at", time(order.createdAt),
                "amount", yuan(order.amount), "actual_amount", yuan(prepaid(order.amount)),
                "period", String.valueOf(order.period), "status_text", status);
    }

    private MockResponse orderList(User user, Map<String, String> p) {
        int page = number(p.get("page"));
        int limit = number(p.get("limit"));
        if (page < 1 || limit < 1) {
            return fail(REFUSED, "参数错误");
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, user.orders.size()); i++) {
            result.add(orderJson(user.orders.get(i)));
        }
        JsonObject data = fields("total", String.valueOf(user.orders.size()));
        data.add("result", result);
        return ok(null, data);
    }

    private MockResponse orderDetail(User user, String orderId) {
        for (Order order : user.orders) {
            if (String.valueOf(order.id).equals(orderId)) {
                JsonObject json = orderJson(order);
                if (order.status == REPAY) {
                    json.addProperty("repayment_id", order.repaymentId);
                    json.addProperty("remaining_seconds", String.valueOf(remainingSeconds(order)));
                }
                JsonArray log = new JsonArray();
                for (String[] entry : order.log) {
                    log.add(fields("title", entry[0], "subtitle", entry[1], "created_at", entry[2]));
                }
                JsonObject data = fields("button_type", order.status == REPAY ? "1" : "0");
                data.add("order", json);
                data.add("log", log);
                return ok(null, data);
            }
        }
        return fail(REFUSED, "订单不存在");
    }

    private static long remainingSeconds(Order order) {
        return (order.dueAt - System.currentTimeMillis()) / 1000;
    }

    private static long overdueFee(Order order, long now) {
        long days = now > order.dueAt ? (now - order.dueAt + DAY_MILLIS - 1) / DAY_MILLIS : 0;
        return order.amount * OVERDUE_PERCENT_DAY / 100 * days;
    }

    private static long interest(Order order) {
        return order.amount * INTEREST_PER_MILLE_DAY / 1000 * order.period;
    }

    // {settle_amount, interest, overdue_fee, poundage, total}, see the loan arithmetic at the top.
    private static long[] settleAmounts(Order order, boolean rollover, long now) {
        long settle = rollover ? 0 : order.amount;
        long overdue = overdueFee(order, now);
        long poundage = rollover ? order.amount * ROLLOVER_PERCENT / 100
                : overdue > 0 ? order.amount * PENALTY_PERCENT / 100 : 0;
        return new long[]{settle, interest(order), overdue, poundage, settle + interest(order) + overdue + poundage};
    }

    private static JsonObject settle(Order order, boolean rollover) {
        long[] amounts = settleAmounts(order, rollover, System.currentTimeMillis());
        return fields("repayment_id", order.repaymentId, "period", String.valueOf(order.period),
                "settle_amount", yuan(amounts[0]), "interest", yuan(amounts[1]), "overdue_fee", yuan(amounts[2]),
                "poundage", yuan(amounts[3]), "total", yuan(amounts[4]), "prepaid", yuan(prepaid(order.amount)));
    }

    // The payment gateway's page: it shows what is due and takes no payment, so the order stays unpaid.
    private MockResponse payPage(String repaymentId, String type) {
        for (User user : users.values()) {
            Order order = openOrder(user);
            if (order != null && order.status == REPAY && order.repaymentId.equals(repaymentId)) {
                JsonObject amounts = settle(order, "3".equals(type));
                return html("3".equals(type) ? "延期支付" : "还款支付", "订单号：" + order.id + "\n应付金额："
                        + amounts.get("total").getAsString() + "元\n支付通道维护中，暂时无法支付，请稍后再试。");
            }
        }
        return html("支付", "支付单不存在");
    }

    // ---------------------------------------------------------------- notices

    private void addNotice(User user, String title, String content) {
        Notice notice = new Notice();
        notice.id = nextNoticeId++;
        notice.title = title;
        notice.content = content;
        notice.createdAt = System.currentTimeMillis();
        user.notices.add(0, notice);
    }

    private MockResponse noticeList(User user, Map<String, String> p) {
        int page = number(p.get("page"));
        int limit = number(p.get("limit"));
        if (page < 1 || limit < 1) {
            return fail(REFUSED, "参数错误");
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, user.notices.size()); i++) {
            Notice notice = user.notices.get(i);
            // link has no scheme: MsgDetailActivity loads "https:" + link.
            result.add(fields("id", String.valueOf(notice.id), "title", notice.title, "content", notice.content,
                    "created_at", time(notice.createdAt), "is_read", notice.read ? "2" : "1",
                    "link", "//api-server.example/notice/page?id=" + notice.id));
        }
        JsonObject data = fields("total", String.valueOf(user.notices.size()));
        data.add("result", result);
        return ok(null, data);
    }

    private MockResponse noticePage(String id) {
        for (User user : users.values()) {
            for (Notice notice : user.notices) {
                if (String.valueOf(notice.id).equals(id)) {
                    return html(notice.title, time(notice.createdAt) + "\n" + notice.content);
                }
            }
        }
        return html("消息", "消息不存在");
    }

    // ---------------------------------------------------------------- device profile, update, pages, images

    // The device-profile service answers the status token for success and a token for the posted profile.
    private static MockResponse profile(byte[] payload) {
        JsonObject json = new JsonObject();
        json.addProperty(StringLookup.lookup("", 93), StringLookup.lookup("", 11));
        json.addProperty(StringLookup.lookup("", 105), hex(sha1(payload)));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(json));
    }

    private MockResponse download() {
        byte[] line = ("GoldenSpot " + version.get("version").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
        Buffer body = new Buffer();
        // The body is one text line naming the version, repeated to at least 256 KiB. It is not an
        // Android package, though the Content-Type says it is one.
        while (body.size() < 256 * 1024) {
            body.write(line);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(body);
    }

    private static MockResponse html(String title, String text) {
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title) + "</title></head>"
                + "<body><h3>" + escape(title) + "</h3><p>" + escape(text).replace("\n", "<br>") + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static MockResponse png(String text, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8EEF7));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x4D8AD2));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 3 / 5));
        g.drawString(text, height / 4, height * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    // ---------------------------------------------------------------- helpers

    private static MockResponse ok(String msg, JsonElement data) {
        JsonObject json = fields("code", OK, "msg", msg == null ? "成功" : msg);
        if (data != null) {
            json.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(json));
    }

    private static MockResponse fail(String code, String msg) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(fields("code", code, "msg", msg)));
    }

    private static JsonObject fields(String... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static int number(String text) {
        return text != null && text.matches("\\d{1,6}") ? Integer.parseInt(text) : -1;
    }

    // Yuan text to fen, -1 if it is no amount.
    private static long fen(String yuan) {
        try {
            return new BigDecimal(yuan).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String gzipBase64(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
