package stub;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** In-memory state: the seed data it ships plus everything users create while it runs. */
class Store {
    static final String TS = "yyyy-MM-dd HH:mm:ss";
    final Map<String, Object> seed;
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();   // token -> user id
    final Map<String, String> stale = new ConcurrentHashMap<>();    // replaced tokens -> user id
    final Map<String, String> sms = new ConcurrentHashMap<>();      // op:mobile -> code
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>(); // doctor id -> comments
    final Map<String, Integer> couponStock = new ConcurrentHashMap<>();
    final AtomicLong seq = new AtomicLong(10000);
    final Random rnd = new Random();
    Map<String, Object> version;

    static class User {
        String id, phone, pwd, name, nickname, headimg;
        final Map<String, Object> personal = new LinkedHashMap<>();  // sex, height, weight, birthday, conditions
        final Map<String, Object> condition = new LinkedHashMap<>(); // confirm_time, symptom, treat_mode, ...
        final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();
        final List<String> grantedCoupons = new ArrayList<>();       // platform coupons already claimed

        synchronized List<Map<String, Object>> list(String kind) {
            return lists.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    Store() {
        seed = Main.G.fromJson(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
        version = new LinkedHashMap<>(map(seed, "version"));
        for (Map<String, Object> c : list("coupons")) couponStock.put(str(c, "id"), ((Number) c.get("stock")).intValue());
        for (Map<String, Object> c : list("comments")) comments.computeIfAbsent(str(c, "doctorId"), k -> new ArrayList<>()).add(c);
    }

    // ---- seed access -----------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) seed.get(key); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) { return (Map<String, Object>) m.get(key); }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? null : String.valueOf(v);
    }

    static double num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try { return Double.parseDouble(String.valueOf(v)); } catch (Exception e) { return 0; }
    }

    Map<String, Object> find(String key, String id) {
        if (id == null) return null;
        for (Map<String, Object> m : list(key)) if (id.equals(str(m, "id"))) return m;
        return null;
    }

    Map<String, Object> doctor(String id) {
        Map<String, Object> d = find("doctors", id);
        if (d == null) throw Main.fail(1, "医生不存在");
        return d;
    }

    String hospitalName(Map<String, Object> doctor) {
        Map<String, Object> h = find("hospitals", str(doctor, "hospitalId"));
        return h == null ? "" : str(h, "name");
    }

    // ---- users and tokens ------------------------------------------------------------------------
    User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) throw Main.fail(-6, "请先登录");
        String id = tokens.get(token);
        if (id != null) return users.get(id);
        if (stale.containsKey(token)) throw Main.fail(-4, "您的账号已在其他设备登录,请重新登录");
        throw Main.fail(2005, "登录已失效,请重新登录");
    }

    synchronized String issueToken(User u) {
        tokens.entrySet().removeIf(e -> {
            if (e.getValue().equals(u.id)) { stale.put(e.getKey(), u.id); return true; }
            return false;
        });
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    void dropToken(String token) { if (token != null) tokens.remove(token); }

    synchronized User newUser(String phone, String pwd) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.pwd = pwd;
        u.name = phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        users.put(u.id, u);
        return u;
    }

    // ---- SMS codes -------------------------------------------------------------------------------
    String sendSms(String op, String mobile) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(op + ":" + mobile, code);
        // The code is only printed to standard output and kept in memory for checkSms; no text
        // message is sent from here.
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    void checkSms(String op, String mobile, String code) {
        if (mobile == null) throw Main.fail(1, "手机号不能为空");
        if (code == null) throw Main.fail(1, "验证码不能为空");
        if (!code.equals(sms.get(op + ":" + mobile))) throw Main.fail(1003, "验证码错误");
    }

    void useSms(String op, String mobile) { sms.remove(op + ":" + mobile); }

    // ---- small helpers ---------------------------------------------------------------------------
    String newId() { return String.valueOf(seq.incrementAndGet()); }

    static String now() { return new SimpleDateFormat(TS).format(new Date()); }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of a list, newest first by its time key. */
    static List<Map<String, Object>> newest(List<Map<String, Object>> l, String key) {
        List<Map<String, Object>> out;
        synchronized (l) { out = new ArrayList<>(l); }
        out.sort((a, b) -> str(b, key).compareTo(str(a, key)));
        return out;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, Req r, int defSize) {
        int no = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pageSize", defSize));
        int from = (no - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
