// Stand-in for the app's backend: an HTTP server (JDK HttpServer) answering the app's endpoints from
// in-memory state seeded from seed.json, plus the push socket on port + 1 and the "other side" of the
// service (passenger, operator) as public methods and a small line console (commands in the README).
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final String SIGN_KEY = "taxi-sign";
    static final int PAGE = 10;
    static final long HOUR = 3600000L, DAY = 24 * HOUR;

    static class Driver {
        String id, mobile, password, name, companyName, plateNum, isfirst = "1", token, userPic = "";
        int flag;                        // 0 ok, 2001 unverified, 2004 banned
        boolean onDuty, shiftPartner;    // shiftPartner: seeded on duty, takes the car back when it is released
        long dutyStart, dutyEnd;
        int dutyOrders, successNum;
        double dutyIncome, score;
        boolean imme = true, pre = true;
        int scope = 5;
        Double lng, lat;
        byte[] avatar;
        String avatarType = "image/jpeg";
        final List<JSONObject> payments = new ArrayList<>(), messages = new ArrayList<>(), lost = new ArrayList<>();
        final List<OutputStream> conns = new CopyOnWriteArrayList<>();
    }

    final JSONObject seed;
    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Driver> tokens = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> sysMsgs = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend");
        t.setDaemon(true);
        return t;
    });
    HttpServer http;
    ServerSocket push;
    int port, seq = 1000, lostSeq = 0, msgSeq = 0;
    volatile boolean running;

    // ======================= start / stop =======================

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(loadSeed());
        for (int i = 0; ; i++) {
            try {
                b.bind(port);
                return b;
            } catch (IOException e) {
                if (port != 0 || i > 20) throw e;   // any port: try again until port + 1 is free too
            }
        }
    }

    static JSONObject loadSeed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/seed.json");
        try {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    Backend(JSONObject seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (JSONObject s : list(seed, "drivers")) {
            Driver d = new Driver();
            d.id = s.getString("id");
            d.mobile = s.getString("mobile");
            d.password = s.getString("password");
            d.name = s.getString("name");
            d.companyName = s.getString("companyName");
            d.plateNum = s.getString("plateNum");
            if (s.containsKey("isfirst")) d.isfirst = s.getString("isfirst");
            d.flag = s.getIntValue("flag");
            d.score = s.getDoubleValue("score");
            d.successNum = s.getIntValue("successNum");
            d.onDuty = d.shiftPartner = s.getBooleanValue("onDuty");
            if (d.onDuty) d.dutyStart = now - HOUR;
            for (JSONObject p : list(s, "payments")) {
                if (!empty(p.getString("orderId"))) finishedOrder(d, p.getString("orderId"), ago(p));
                addPayment(d, p.getString("orderId"), p.getDoubleValue("money"), p.getString("type"), ago(p));
            }
            for (JSONObject l : list(s, "lost")) d.lost.add(lostInfo(l.getString("message"), ago(l)));
            drivers.put(d.mobile, d);
        }
        for (JSONObject m : list(seed, "sysMsgs")) addSystem(m.getString("title"), m.getString("message"), m.getString("url"), ago(m));
        for (JSONObject o : list(seed, "orders"))
            newOrder(o.getString("passPhone"), o.getString("origin"), o.getString("dest"), "1".equals(o.getString("orderType")),
                    now + o.getLongValue("minutesAhead") * 60000L);
    }

    void bind(int wanted) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        ServerSocket p;
        try {
            p = new ServerSocket();
            p.setReuseAddress(true);
            p.bind(new InetSocketAddress("127.0.0.1", h.getAddress().getPort() + 1));
        } catch (IOException e) {
            h.stop(0);
            throw e;
        }
        http = h;
        push = p;
        port = h.getAddress().getPort();
        http.createContext("/", this::serveHttp);
        http.setExecutor(pool);
        running = true;
        http.start();
        pool.execute(this::acceptPush);
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        running = false;
        if (http != null) http.stop(0);
        if (push != null) closeQuietly(push);
        for (Socket s : sockets) closeQuietly(s);
        pool.shutdownNow();
    }

    /** Last verification code made for a mobile (also printed to stdout). */
    public synchronized String identifyCode(String mobile) {
        return codes.get(mobile);
    }

    /** How many push sockets of the driver are connected (a socket counts once its token line is read). */
    public synchronized int connections(String mobile) {
        Driver d = drivers.get(mobile);
        return d == null ? 0 : d.conns.size();
    }

    // ======================= HTTP =======================

    void serveHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ctype.startsWith("multipart/form-data")) parseMultipart(body, ctype, p, files);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
            if (path.startsWith("api/")) {
                JSONObject answer = api(path, p, files);
                System.out.println("[stub] " + path + " " + p.keySet() + " -> " + answer.get("errCode") + " " + answer.get("message"));
                send(ex, 200, "application/json;charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("avatar/")) {
                Driver d = byId(path.substring(7));
                if (d == null || d.avatar == null) send(ex, 404, "text/plain", "no avatar".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, d.avatarType, d.avatar);
            } else {
                String html = page(path, p);
                if (html == null) send(ex, 404, "text/html;charset=utf-8", html("404", "没有这个页面：" + path).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    synchronized String page(String path, Map<String, String> p) {
        switch (path) {
            case "driver.htm":
                return html("使用协议", "司机使用协议：请遵守交通法规，文明驾驶，按约定接送乘客。");
            case "driHelp.html":
                return html("使用帮助", "上班后即可听单；抢单成功后按订单状态依次操作：到达上车点、乘客上车、到达目的地。");
            case "lottery/index":
                Driver d = tokens.get(p.get("token"));
                return html("我的抽奖", (d == null ? "请先登录" : d.name + "，") + "完成20单即可抽奖一次。");
            case "share":
                return html(seed.getJSONObject("config").getString("title"), "邀请手机号 " + p.get("mobile") + " 的好友下载司机端。");
            default:
                return path.startsWith("notice/") ? html("通知", "通知详情 " + path.substring(7)) : null;
        }
    }

    static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    synchronized JSONObject api(String path, Map<String, String> p, Map<String, byte[]> files) {
        switch (path) {
            case "api/driver/driverLogin":
                return login(p);
            case "api/driver/resetPwd":
                return resetPwd(p);
            case "api/common/newIdentify":
                return identify(p);
            case "api/common/version":
                return ok(obj("versionNo", seed.getIntValue("versionNo"), "versionName", seed.getString("versionName"),
                        "url", baseUrl() + "/download/driver.apk", "content", seed.getString("versionContent")));
            case "api/common/config":
                return ok(obj("open", seed.getJSONObject("config").getIntValue("open"), "host", baseUrl() + "/share",
                        "title", seed.getJSONObject("config").getString("title")));
            case "api/common/feedback": {
                if (empty(p.get("content"))) return err(4005, "请填写反馈内容");
                Driver d = tokens.get(p.get("token"));
                feedback.add((d == null ? "" : d.mobile + ": ") + p.get("content") + " (order " + p.get("orderId") + ")");
                System.out.println("[stub] feedback " + feedback.get(feedback.size() - 1));
                return ok(null);
            }
        }
        Driver d = tokens.get(p.get("token"));
        if (d == null) return err(401, "登录已失效，请重新登录");
        switch (path) {
            case "api/common/logout":
                tokens.remove(d.token);
                d.token = null;
                return ok(null);
            case "api/userinfo/getInfo":
                return ok(driverInfo(d));
            case "api/common/activity":
                return ok(seed.getString("lottery"));
            case "api/userinfo/avatar": {
                byte[] img = files.get("avatar");
                if (img == null || img.length == 0) return err(4006, "请选择头像图片");
                d.avatar = img;
                if (p.containsKey("avatar.type")) d.avatarType = p.get("avatar.type");
                d.userPic = baseUrl() + "/avatar/" + d.id + "?v=" + (++msgSeq);
                return ok(driverInfo(d));
            }
            case "api/driver/turnoutVehicle": {
                Driver other = carHolder(d);
                if (other != null) return err(3001, "车辆" + other.plateNum + "已由" + other.name + "上班，是否强制上班？",
                        obj("name", other.name, "plateNum", other.plateNum).toJSONString());
                onDuty(d);
                return ok(null);
            }
            case "api/driver/forceTurnoutVehicle": {
                Driver other = carHolder(d);
                if (other != null) offDuty(other, d.name, d.plateNum, "司机" + d.name + "已强制使用车辆" + d.plateNum + "上班，您已下班");
                onDuty(d);
                return ok(null);
            }
            case "api/driver/forceTurninVehicle":
                offDuty(d, null, null, null);
                return ok(null);
            case "api/driver/setListenMode":
                if (p.containsKey("imme")) d.imme = "1".equals(p.get("imme"));
                if (p.containsKey("pre")) d.pre = "1".equals(p.get("pre"));
                if (p.containsKey("scope")) d.scope = toInt(p.get("scope"), d.scope);
                return ok(null);
            case "api/common/updatePosition":
                if (Double.isNaN(num(p.get("lng"))) || Double.isNaN(num(p.get("lat")))) return err(4007, "位置参数错误");
                d.lng = num(p.get("lng"));
                d.lat = num(p.get("lat"));
                return ok(null);
            case "api/driver/homePageMessage":
                return ok(homePage(d));
            case "api/driver/getStatuById": {
                JSONObject s = obj("status", "0", "order", null);
                for (JSONObject o : orders.values()) {
                    if (!d.id.equals(o.getString("driverId"))) continue;
                    int st = o.getIntValue("status");
                    if (st == 3 || st == 4 || (st == 2 && isImme(o))) {
                        s.put("status", "2");
                        s.put("order", o);
                        break;
                    }
                    if (st == 2 && s.get("order") == null) {
                        s.put("status", "4");
                        s.put("order", o);
                    }
                }
                return ok(s);
            }
            case "api/order/orderDetail": {
                JSONObject o = orders.get(p.get("orderId"));
                return o == null ? err(4004, "订单不存在") : ok(o);
            }
            case "api/order/grabSingle":
                return grab(d, p.get("orderId"));
            case "api/order/changeStatus":
                return changeStatus(d, p.get("orderId"), toInt(p.get("status"), -1));
            case "api/driver/orderList": {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject o : orders.values()) if (d.id.equals(o.getString("driverId"))) mine.add(o);
                return paged(newest(mine, "departTime"), p.get("nowPage"));
            }
            case "api/common/lostArticleList":
                return paged(newest(d.lost, "createdOn"), p.get("nowPage"));
            case "api/common/lostArticleDetail":
                for (JSONObject l : d.lost) if (l.getString("id").equals(p.get("id"))) return ok(l);
                return err(4004, "没有该失物信息");
            case "api/driver/myIncome":
                return ok(income(d, toInt(p.get("nowPage"), 1)));
            case "api/userinfo/cashOn": {
                double cash = num(p.get("cash")), balance = balance(d);
                if (!(cash > 0) || cash > balance + 1e-9) return err(4001, "提现金额应大于0且不能超过" + money(balance));
                if (!d.password.equals(p.get("password"))) return err(4002, "密码错误");
                String card = p.get("cardNo");
                if (card == null || card.length() < 6) return err(4003, "请填写正确的卡号");
                String way = "2".equals(p.get("type")) ? "翼支付" : "银行卡";
                addPayment(d, "", -cash, "3", System.currentTimeMillis()).put("message", "提现" + money(cash) + "元到" + way + "尾号" + card.substring(card.length() - 4));
                return ok(null);
            }
            case "api/common/getMessageSum": {
                int n = 0;
                for (JSONObject m : d.messages) if (!m.getBooleanValue("read")) n++;
                return ok(n);
            }
            case "api/common/message": {
                String type = "1".equals(p.get("msgType")) ? "1" : "0";
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject m : d.messages) if (type.equals(m.getString("msgType"))) all.add(m);
                JSONObject answer = paged(newest(all, "createdOn"), p.get("nowPage"));
                if (answer.getIntValue("errCode") != 0) return answer;
                for (Object m : (List<?>) answer.get("data")) ((JSONObject) m).put("read", true);
                return ok(obj("list", answer.get("data"), "count", all.size()));
            }
            default:
                return err(404, "未知接口 " + path);
        }
    }

    JSONObject login(Map<String, String> p) {
        Driver d = drivers.get(p.get("mobile"));
        if (d == null) return err(2003, "该手机号未注册");
        if (!d.password.equals(p.get("password"))) return err(2002, "密码错误");
        if (d.flag == 2001) return err(2001, "您的账号尚未通过公司认证");
        if (d.flag == 2004) return err(2004, "您的账号已被禁用，请联系客服");
        if (!Double.isNaN(num(p.get("lng"))) && !Double.isNaN(num(p.get("lat")))) {
            d.lng = num(p.get("lng"));
            d.lat = num(p.get("lat"));
        }
        return ok(driverInfo(newToken(d)));
    }

    Driver newToken(Driver d) {
        if (d.token != null) tokens.remove(d.token);
        d.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(d.token, d);
        return d;
    }

    JSONObject identify(Map<String, String> p) {
        String mobile = p.get("mobile"), nonce = p.get("noncestr");
        if (mobile == null || !mobile.matches("1\\d{10}")) return err(1002, "请输入正确的11位手机号码");
        if (nonce == null || !md5(mobile + nonce + SIGN_KEY).equals(p.get("sign"))) return err(1003, "签名错误");
        if (!drivers.containsKey(mobile)) return err(2003, "该手机号未注册");
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[stub] verification code for " + mobile + ": " + code);
        return ok(null);
    }

    JSONObject resetPwd(Map<String, String> p) {
        Driver d = drivers.get(p.get("mobile"));
        if (d == null) return err(2003, "该手机号未注册");
        String code = codes.get(d.mobile);
        if (code == null || !code.equals(p.get("identifyCode"))) return err(2005, "验证码错误");
        if (d.flag == 2001) return err(2001, "您的账号尚未通过公司认证");
        if (d.flag == 2004) return err(2004, "您的账号已被禁用，请联系客服");
        String pwd = p.get("password");
        if (pwd == null || pwd.length() < 6) return err(2006, "密码至少6位");
        codes.remove(d.mobile);
        d.password = pwd;
        d.isfirst = "1";
        return ok(driverInfo(newToken(d)));
    }

    JSONObject grab(Driver d, String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) return err(4004, "订单不存在");
        String st = o.getString("status");
        if ("6".equals(st)) return err(5001, "抢单失败，乘客已取消订单");
        if ("7".equals(st)) return err(5001, "抢单失败，订单已关闭");
        if (!"1".equals(st)) return err(5001, d.id.equals(o.getString("driverId")) ? "您已抢到该订单" : "抢单失败，订单已被其他司机抢走");
        o.put("status", "2");
        o.put("driverId", d.id);
        System.out.println("[stub] order " + orderId + " grabbed by " + d.mobile);
        return ok(o);
    }

    JSONObject changeStatus(Driver d, String orderId, int to) {
        JSONObject o = orders.get(orderId);
        if (o == null) return err(4004, "订单不存在");
        if (!d.id.equals(o.getString("driverId"))) return err(4003, "这不是您的订单");
        int from = o.getIntValue("status");
        if (from < 2 || from > 4 || to != from + 1) return err(4002, "订单状态不能从" + from + "改为" + to);
        o.put("status", String.valueOf(to));
        if (to == 5) {
            double km = o.getIntValue("distance") / 1000.0;
            double fare = Math.round((10 + Math.max(0, km - 3) * 2.5 + o.getIntValue("surcharge")) * 10) / 10.0;
            addPayment(d, orderId, fare, "1", System.currentTimeMillis());
            d.successNum++;
            if (d.onDuty) {
                d.dutyOrders++;
                d.dutyIncome += fare;
            }
        }
        return ok(o);
    }

    JSONObject homePage(Driver d) {
        long now = System.currentTimeMillis();
        JSONObject rec = obj("orderCount", d.dutyOrders, "orderIncome", money(d.dutyIncome), "startTime", d.dutyStart,
                "endTime", d.onDuty ? now : d.dutyEnd);
        List<String> newOrders = new ArrayList<>(), appoint = new ArrayList<>(), pays = new ArrayList<>(), lost = new ArrayList<>(), sys = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if ("1".equals(o.getString("status")) && !isImme(o)) newOrders.add(o.toJSONString());
            else if ("2".equals(o.getString("status")) && !isImme(o) && d.id.equals(o.getString("driverId"))) appoint.add(o.toJSONString());
        }
        for (JSONObject pay : d.payments)
            if (!"3".equals(pay.getString("type")) && pay.getLongValue("createdOn") > now - DAY) pays.add(pay.toJSONString());
        for (JSONObject l : last(d.lost, 5)) lost.add(l.toJSONString());
        for (JSONObject s : last(sysMsgs, 5)) sys.add(s.toJSONString());
        return obj("lastDrivingRecord", rec.toJSONString(), "newOrderList", newOrders, "appointmentList", appoint,
                "payMsgList", pays, "lostArticleList", lost, "sysMsgList", sys);
    }

    JSONObject income(Driver d, int page) {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, 1);
        long month = c.getTimeInMillis();
        double[] five = new double[5];
        double sum = 0, mon = 0;
        for (JSONObject pay : d.payments) {
            double m = pay.getDoubleValue("money");
            long t = pay.getLongValue("createdOn");
            if (m <= 0) continue;
            sum += m;
            if (t >= month) mon += m;
            int day = t >= today ? 0 : (int) ((today - t - 1) / DAY) + 1;
            if (day < 5 && t <= now) five[day] += m;
        }
        List<Double> fiveIncome = new ArrayList<>();     // today first, then the four days before
        for (double f : five) fiveIncome.add(Math.round(f * 100) / 100.0);
        List<JSONObject> all = newest(d.payments, "createdOn");
        int from = Math.max(0, (page - 1) * PAGE);
        return obj("paymentList", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE)),
                "fiveIncome", fiveIncome, "incomeSum", Math.round(sum * 100) / 100.0, "incomeMon", Math.round(mon * 100) / 100.0,
                "incomeExt", balance(d));
    }

    // ======================= state helpers =======================

    Driver byId(String id) {
        for (Driver d : drivers.values()) if (d.id.equals(id)) return d;
        return null;
    }

    Driver carHolder(Driver d) {
        for (Driver o : drivers.values()) if (o != d && o.onDuty && o.plateNum.equals(d.plateNum)) return o;
        return null;
    }

    void onDuty(Driver d) {
        if (d.onDuty) return;
        d.onDuty = true;
        d.dutyStart = System.currentTimeMillis();
        d.dutyEnd = 0;
        d.dutyOrders = 0;
        d.dutyIncome = 0;
    }

    /** Off duty; with a message, the driver is told by a type 9 push (name/plate: who took the car). */
    void offDuty(Driver d, String name, String plate, String message) {
        if (d.onDuty) {
            d.onDuty = false;
            d.dutyEnd = System.currentTimeMillis();
        }
        if (message != null) {
            push(d, msg("9", message, message, "dutyInfo", obj("name", name, "plateNum", plate, "message", message)));
        } else {
            for (Driver o : drivers.values())   // a shift partner takes the released car back
                if (o != d && o.shiftPartner && o.plateNum.equals(d.plateNum) && carHolder(o) == null) onDuty(o);
        }
    }

    double balance(Driver d) {
        double b = 0;
        for (JSONObject pay : d.payments) b += pay.getDoubleValue("money");
        return Math.round(b * 100) / 100.0;
    }

    JSONObject driverInfo(Driver d) {
        double sum = 0;
        for (JSONObject pay : d.payments) if (pay.getDoubleValue("money") > 0) sum += pay.getDoubleValue("money");
        return obj("id", d.id, "name", d.name, "mobile", d.mobile, "plateNum", d.plateNum, "companyName", d.companyName,
                "userPic", d.userPic, "userToken", d.token, "isfirst", d.isfirst, "score", d.score, "income", money(sum),
                "successNum", d.successNum);
    }

    JSONObject addPayment(Driver d, String orderId, double money, String type, long time) {
        String typeStr = "3".equals(type) ? "提现" : "2".equals(type) ? "乘客支付" : "订单收入";
        JSONObject p = obj("orderId", orderId, "money", money, "type", type, "typeStr", typeStr,
                "message", "3".equals(type) ? "提现" + money(-money) + "元" : "订单" + orderId + typeStr + money(money) + "元",
                "createdOn", time, "timeStr", fmt(time), "moneyStr", money(money));
        d.payments.add(p);
        if (!"3".equals(type)) addMessage(d, "1", "支付通知", p.getString("message"), "", time);
        return p;
    }

    void addMessage(Driver d, String msgType, String title, String text, String url, long time) {
        d.messages.add(obj("id", String.valueOf(++msgSeq), "msgType", msgType, "title", title, "content", text, "message", text,
                "url", url, "time", fmt(time), "createdOn", time, "read", false));
    }

    void addSystem(String title, String text, String url, long time) {
        sysMsgs.add(obj("message", text, "url", url, "createdOn", time));
        for (Driver d : drivers.values()) addMessage(d, "0", title, text, url, time);
    }

    JSONObject lostInfo(String text, long time) {
        return obj("id", ++lostSeq, "message", text, "createdOn", time);
    }

    JSONObject place(String name, int n) {
        List<JSONObject> places = list(seed, "places");
        if (name == null || name.isEmpty()) return places.get(n % places.size()).clone();
        for (JSONObject pl : places) if (pl.getString("address").equals(name)) return pl.clone();
        int h = Math.abs(name.hashCode());   // unknown place: a fixed point near the first place
        return obj("address", name, "lat", places.get(0).getDoubleValue("lat") + (h % 1000 - 500) / 10000.0,
                "lng", places.get(0).getDoubleValue("lng") + (h / 1000 % 1000 - 500) / 10000.0);
    }

    JSONObject newOrder(String passPhone, String origin, String dest, boolean realtime, long departTime) {
        long now = System.currentTimeMillis();
        return order(String.valueOf(++seq), passPhone, place(origin, seq), place(dest, seq + 1), realtime,
                realtime || departTime <= 0 ? now : departTime, now);
    }

    JSONObject order(String id, String passPhone, JSONObject from, JSONObject to, boolean realtime, long departTime, long createdOn) {
        JSONObject o = obj("id", id, "status", "1", "orderType", realtime ? "1" : "2", "origin", from, "dest", to,
                "departTime", departTime, "passPhone", passPhone, "surcharge", 0,
                "distance", (int) metres(from, to), "createdOn", createdOn, "driverId", null);
        orders.put(id, o);
        return o;
    }

    /** The driver's finished realtime trip at the given time: the one that a seed payment names. */
    void finishedOrder(Driver d, String id, long time) {
        int n = orders.size();
        JSONObject o = order(id, seed.getString("tripPassPhone"), place(null, n), place(null, n + 1), true, time, time);
        o.put("status", "5");
        o.put("driverId", d.id);
    }

    static boolean isImme(JSONObject o) {
        return "1".equals(o.getString("orderType"));
    }

    static double metres(JSONObject a, JSONObject b) {
        return metres(a.getDoubleValue("lat"), a.getDoubleValue("lng"), b.getDoubleValue("lat"), b.getDoubleValue("lng"));
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Report text of a new order, e.g. "实时单，距您2.5公里，从A到B" (the distance when the driver's position is known). */
    String report(JSONObject o, Driver d) {
        JSONObject from = o.getJSONObject("origin");
        String far = d == null || d.lat == null ? "" : String.format(Locale.US, "，距您%.1f公里", metres(d.lat, d.lng, from.getDoubleValue("lat"), from.getDoubleValue("lng")) / 1000);
        return (isImme(o) ? "实时单" : "预约单，" + fmt(o.getLongValue("departTime")) + "出发") + far + "，" + route(o);
    }

    static String route(JSONObject o) {
        return "从" + o.getJSONObject("origin").getString("address") + "到" + o.getJSONObject("dest").getString("address");
    }

    // ======================= the other side of the service =======================

    /**
     * A passenger places an order; type 1 goes to every on-duty driver listening for its type, a realtime order
     * only to those within their range of its pick-up (or whose position is not known yet). Returns the order id.
     */
    public synchronized String placeOrder(String passPhone, String origin, String dest, boolean realtime, long departTime) {
        JSONObject o = newOrder(passPhone, origin, dest, realtime, departTime), from = o.getJSONObject("origin");
        System.out.println("[stub] new order " + o.getString("id") + ": " + report(o, null));
        for (Driver d : drivers.values()) {
            if (!d.onDuty || !(realtime ? d.imme : d.pre)) continue;
            if (realtime && d.lat != null && metres(d.lat, d.lng, from.getDoubleValue("lat"), from.getDoubleValue("lng")) > d.scope * 1000)
                continue;   // beyond the realtime range the driver set
            push(d, msg("1", o.toJSONString(), report(o, d), "orderInfo", o));
        }
        return o.getString("id");
    }

    /** The passenger cancels; type 2 {orderId, cancelMsg} goes to the driver who has it. */
    public synchronized boolean cancelOrder(String orderId, String reason) {
        JSONObject o = orders.get(orderId);
        if (o == null || o.getIntValue("status") >= 5) return false;
        o.put("status", "6");
        String text = empty(reason) ? "乘客取消了订单" : reason;
        Driver d = byId(o.getString("driverId"));
        if (d != null) push(d, msg("2", obj("orderId", orderId, "cancelMsg", text).toJSONString(), "订单" + orderId + "已取消，" + text));
        return true;
    }

    /** The passenger pays; type 5 with payInfo goes to the order's driver and his income grows. */
    public synchronized boolean payOrder(String orderId, double money) {
        JSONObject o = orders.get(orderId);
        Driver d = o == null ? null : byId(o.getString("driverId"));
        if (d == null || money <= 0) return false;
        JSONObject pay = addPayment(d, orderId, money, "2", System.currentTimeMillis());
        if (d.onDuty) d.dutyIncome += money;
        push(d, msg("5", pay.getString("message"), "乘客已支付" + money(money) + "元", "payInfo", pay));
        return true;
    }

    /** The operator's notice: stored for every driver, type 7 to every connected driver. */
    public synchronized void systemMessage(String text, String url) {
        addSystem("系统通知", text, url == null ? "" : url, System.currentTimeMillis());
        for (Driver d : drivers.values()) push(d, msg("7", text, text, "message", text, "url", url == null ? "" : url));
    }

    /** A lost-article notice for a driver (type 6 with lostInfo). Returns its id, or 0 for an unknown mobile. */
    public synchronized int lostArticle(String driverMobile, String text) {
        Driver d = drivers.get(driverMobile);
        if (d == null) return 0;
        JSONObject l = lostInfo(text, System.currentTimeMillis());
        d.lost.add(l);
        push(d, msg("6", text, text, "lostInfo", l));
        return l.getIntValue("id");
    }

    /** The company sends a driver off duty (type 9 with dutyInfo). */
    public synchronized boolean forceOffDuty(String mobile) {
        Driver d = drivers.get(mobile);
        if (d == null) return false;
        offDuty(d, d.name, d.plateNum, "公司已将司机" + d.name + "（" + d.plateNum + "）强制下班");
        return true;
    }

    /** The company closes an order (type 12 with closedInfo) to its driver. */
    public synchronized boolean closeOrder(String orderId, String companyPhone) {
        JSONObject o = orders.get(orderId);
        if (o == null) return false;
        o.put("status", "7");
        Driver d = byId(o.getString("driverId"));
        if (d != null) push(d, msg("12", "订单" + orderId + "已被公司关闭", "订单已被公司关闭",
                "closedInfo", obj("orderId", orderId, "companyPhone", empty(companyPhone) ? seed.getString("companyPhone") : companyPhone)));
        return true;
    }

    /** A reservation begins soon (type 8 with orderInfo). */
    public synchronized boolean beginSoon(String orderId) {
        return orderPush(orderId, "8", "您的预约单即将开始");
    }

    /** The driver is near the reservation time (type 10 with orderInfo). */
    public synchronized boolean nearReservation(String orderId) {
        return orderPush(orderId, "10", "接近预约时间");
    }

    boolean orderPush(String orderId, String type, String prefix) {
        JSONObject o = orders.get(orderId);
        Driver d = o == null ? null : byId(o.getString("driverId"));
        if (d == null) return false;
        String text = prefix + "（" + fmt(o.getLongValue("departTime")) + "出发），" + route(o);
        push(d, msg(type, text, text, "orderInfo", o));
        return true;
    }

    // ======================= push socket =======================

    /** A MsgBaseBean: type, data, report, then further key, value pairs. */
    static JSONObject msg(String type, String data, String report, Object... more) {
        JSONObject m = obj("type", type, "data", data, "report", report);
        m.putAll(obj(more));
        return m;
    }

    void push(Driver d, JSONObject msg) {
        byte[] line = (msg.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8);
        if (!d.conns.isEmpty()) System.out.println("[stub] push to " + d.mobile + ": type " + msg.getString("type"));
        for (OutputStream out : d.conns) {
            try {
                synchronized (out) {
                    out.write(line);
                    out.flush();
                }
            } catch (IOException e) {
                d.conns.remove(out);
            }
        }
    }

    void acceptPush() {
        while (running) {
            final Socket s;
            try {
                s = push.accept();
            } catch (IOException e) {
                return;
            }
            sockets.add(s);
            pool.execute(() -> servePush(s));
        }
    }

    void servePush(Socket s) {
        Driver d = null;
        OutputStream out = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String first = in.readLine();
            JSONObject hello = first == null ? null : JSON.parseObject(first);
            synchronized (this) {
                d = hello == null ? null : tokens.get(hello.getString("token"));
            }
            if (d == null) return;
            out = s.getOutputStream();
            d.conns.add(out);
            System.out.println("[stub] push socket of " + d.mobile + " connected");
            while (in.readLine() != null) {
                // the client may send heartbeats; nothing to answer
            }
        } catch (Exception ignored) {
        } finally {
            if (d != null) d.conns.remove(out);
            sockets.remove(s);
            closeQuietly(s);
        }
    }

    // ======================= small utilities =======================

    /** An ordered JSON object from key, value, key, value ... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(Object data) {
        return obj("errCode", 0, "message", "", "data", data);
    }

    static JSONObject err(int code, String message) {
        return err(code, message, null);
    }

    static JSONObject err(int code, String message, Object data) {
        return obj("errCode", code, "message", message, "data", data);
    }

    static JSONObject paged(List<JSONObject> all, String nowPage) {
        int from = (Math.max(1, toInt(nowPage, 1)) - 1) * PAGE;
        if (from >= all.size()) return err(1, "没更多消息");
        return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
    }

    /** A copy of the list, newest first by the given time; of equal times, the later added first. */
    static List<JSONObject> newest(List<JSONObject> l, String time) {
        List<JSONObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        r.sort((a, b) -> Long.compare(b.getLongValue(time), a.getLongValue(time)));
        return r;
    }

    static List<JSONObject> last(List<JSONObject> l, int n) {
        return newest(l, "createdOn").subList(0, Math.min(n, l.size()));
    }

    static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) r.add(a.getJSONObject(i));
        return r;
    }

    static long ago(JSONObject o) {
        return System.currentTimeMillis() - (long) (o.getDoubleValue("hoursAgo") * HOUR);
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int toInt(String s, int def) {
        double v = num(s);
        return Double.isNaN(v) ? def : (int) v;
    }

    /** The number in s, or NaN. */
    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go into p, file parts into files (their Content-Type into p as name + ".type"). */
    static void parseMultipart(byte[] body, String ctype, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = "--" + ctype.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\""), type = Pattern.compile("(?i)content-type:\\s*(\\S+)");
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(m.group(1), raw);
                Matcher t = type.matcher(head);
                if (t.find()) p.put(m.group(1) + ".type", t.group(1));
            } else {
                p.put(m.group(1), new String(raw, StandardCharsets.UTF_8));
            }
        }
    }

    static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    // ======================= console =======================

    /** java stub.server.Backend [port]: starts the stand-in and reads console commands from stdin. */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stub] backend at " + b.baseUrl() + ", push socket at 127.0.0.1:" + (b.port() + 1));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+", 2);
            String rest = a.length > 1 ? a[1] : "";
            String[] w = rest.split("\\s+");
            String tail = rest.substring(w[0].length()).trim();   // the text after the first argument
            Object r;
            try {
                switch (a[0]) {
                    case "":
                        continue;
                    case "order":   // order <passPhone> [realtime|reservation] [origin] [dest] [minutesAhead]
                        r = "order id " + b.placeOrder(w[0], w.length > 2 ? w[2] : null, w.length > 3 ? w[3] : null,
                                w.length < 2 || !w[1].startsWith("res"), System.currentTimeMillis() + (w.length > 4 ? Long.parseLong(w[4]) : 60) * 60000L);
                        break;
                    case "cancel":  // cancel <orderId> [reason]
                        r = b.cancelOrder(w[0], tail);
                        break;
                    case "pay":     // pay <orderId> <money>
                        r = b.payOrder(w[0], Double.parseDouble(w[1]));
                        break;
                    case "system": { // system <text> [url]
                        String url = w[w.length - 1].startsWith("http") ? w[w.length - 1] : null;
                        b.systemMessage(url == null ? rest : rest.substring(0, rest.length() - url.length()).trim(), url);
                        r = "sent";
                        break;
                    }
                    case "lost":    // lost <mobile> <text>
                        r = "lost id " + b.lostArticle(w[0], tail);
                        break;
                    case "offduty": // offduty <mobile>
                        r = b.forceOffDuty(w[0]);
                        break;
                    case "close":   // close <orderId> [companyPhone]
                        r = b.closeOrder(w[0], tail);
                        break;
                    case "soon":    // soon <orderId>
                        r = b.beginSoon(w[0]);
                        break;
                    case "near":    // near <orderId>
                        r = b.nearReservation(w[0]);
                        break;
                    case "orders":
                        synchronized (b) {
                            r = new ArrayList<>(b.orders.values());
                        }
                        break;
                    case "quit":
                        b.stop();
                        return;
                    default:
                        r = "commands: order cancel pay system lost offduty close soon near orders quit";
                }
                System.out.println(r);
            } catch (RuntimeException e) {
                System.out.println("bad command: " + e);
            }
        }
        Thread.currentThread().join();   // stdin closed: keep serving
    }
}
