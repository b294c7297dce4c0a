package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.Main.fail;
import static stub.Main.ok;
import static stub.Main.on;
import static stub.Main.res;
import static stub.Store.num;
import static stub.Store.row;
import static stub.Store.str;

/** Home tab: ads, articles, coupon claims, the seven record kinds, the chart and drug alarm clocks. */
class Home {
    static Store S() { return Main.S; }

    /** kind -> {json param, list path, post path, delete path} */
    static final String[][] KINDS = {
            {"bloodSugar", "bloodSugarRecordJson", "/archive/getBloodSugarRecord", "/archive/postBloodSugarRecord", "/archive/deleteBloodSugarRecord"},
            {"glycated", "glycatedRecordJson", "/archive/getGlycatedRecord", "/archive/postGlycatedRecord", "/archive/deleteGlycatedRecord"},
            {"drug", "drugRecordJson", "/archive/getDrupRecord", "/archive/postDrupRecord", "/archive/deleteDrupRecord"},
            {"liver", "liverJson", "/archive/getLiverChecklistRecord", "/archive/postLiverChecklist", "/archive/deleteLiverChecklist"},
            {"kidney", "kidneyJson", "/archive/getkidneyChecklistRecord", "/archive/postKidneyChecklist", "/archive/deleteKidneyChecklist"},
            {"diabetes", "diabeteseJson", "/archive/getDiabetesChecklist", "/archive/postDiabetesChecklist", "/archive/deleteDiabetesChecklist"},
            {"lipid", "bloodLipidJson", "/archive/getBloodLipidChecklist", "/archive/postBloodLipidChecklist", "/archive/deleteBloodLipidChecklist"},
    };

    static void register() {
        on("/common/getAdList", r -> {
            List<Map<String, Object>> ads = (List<Map<String, Object>>) Store.map(S().seed, "ads").get(r.p("position", ""));
            if (ads == null) ads = new ArrayList<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : Store.page(ads, r, 10)) out.add(absolute(r, a, "image", "web_url"));
            return ok(out);
        });
        on("/article/getArticleList", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> a : S().list("articles"))
                if (r.p("catId") == null || r.p("catId").equals(str(a, "catId"))) all.add(a);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : Store.page(all, r, 10)) {
                Map<String, Object> x = row("id", a.get("id"), "title", a.get("title"), "agree", a.get("agree"), "reader", a.get("reader"),
                        "detail_url", r.base() + "/article/page?id=" + a.get("id"), "thumbnail", a.get("thumbnail"));
                out.add(absolute(r, x, "thumbnail"));
            }
            if (out.isEmpty()) return res(0, "暂无更多文章", "data", out);
            return ok(out);
        });
        on("/article/updateReader", r -> {
            Map<String, Object> a = S().find("articles", r.id("id"));
            if (a == null) throw fail(1, "文章不存在");
            synchronized (a) { a.put("reader", (long) num(a, "reader") + 1); }
            return res(0, "操作成功");
        });
        on("/money/getUnGetCoupons", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : unclaimed(u))
                out.add(row("id", c.get("id"), "name", c.get("name"), "money", c.get("money"), "time_mode", c.get("time_mode"),
                        "start_time", c.get("start_time"), "end_time", c.get("end_time"), "time_value", c.get("time_value")));
            return ok(out);
        });
        on("/money/getCoupons", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : unclaimed(u)) {
                u.grantedCoupons.add(str(c, "id"));
                out.add(Money.give(u, c));
            }
            if (out.isEmpty()) return res(0, "暂无可领取的优惠券", "data", out);
            return ok("领取成功,已放入您的优惠券", out);
        });
        on("/archive/getBloodSugarModeList", r -> res(0, "操作成功", "timePoint", S().list("bloodSugarModes")));
        for (String[] k : KINDS) {
            on(k[3], r -> {
                Store.User u = r.user();
                Map<String, Object> in = r.json(k[1], Map.class);
                String id = Enc.decrypt(str(in, "id"));
                if (id == null) id = S().newId();
                in.put("id", id);
                in.put("record_time", time(str(in, "record_time")));
                List<Map<String, Object>> l = u.list(k[0]);
                synchronized (l) {
                    l.removeIf(x -> x.get("id").equals(in.get("id")));
                    l.add(in);
                }
                return res(0, "保存成功");
            });
            on(k[4], r -> {
                Store.User u = r.user();
                String id = r.id("id");
                List<Map<String, Object>> l = u.list(k[0]);
                synchronized (l) {
                    if (!l.removeIf(x -> x.get("id").equals(id))) throw fail(1, "记录不存在");
                }
                return res(0, "删除成功");
            });
            on(k[2], r -> {
                Store.User u = r.p("user_id") != null ? S().users.get(r.p("user_id")) : r.user();
                if (u == null) throw fail(1, "用户不存在");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> x : Store.newest(u.list(k[0]), "record_time")) out.add(view(k[0], x));
                out = Store.page(out, r, 10);
                if (out.isEmpty()) return res(0, "暂无记录", "data", out);
                return ok(out);
            });
        }
        on("/archive/bloodSugarRecordChart", r -> {
            Store.User u = r.p("userId") != null ? S().users.get(r.p("userId")) : r.user();
            if (u == null) throw fail(1, "用户不存在");
            return ok(row("url", r.base() + "/chart/bloodSugar?userId=" + u.id));
        });
        on("/service/getDrupAlarmClockList", r -> {
            Store.User u = r.user();
            String since = r.p("updateTime");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : u.list("clocks"))
                if (since == null || str(c, "update_time").compareTo(since) > 0) out.add(c);
            return ok(out);
        });
        on("/service/postDrupAlarmClock", r -> {
            Store.User u = r.user();
            Map<String, Object> in = r.json("drupAlarmClockJson", Map.class);
            String id = Enc.decrypt(str(in, "id"));
            if (id == null) id = S().newId();
            List<Map<String, Object>> l = u.list("clocks");
            Map<String, Object> old = null;
            for (Map<String, Object> c : l) if (c.get("id").equals(id)) old = c;
            String now = Store.now();
            Map<String, Object> c = row("id", id, "mode", in.get("mode"), "function", in.get("function"), "name", in.get("name"),
                    "spec", in.get("spec"), "note", in.get("note"), "status", in.getOrDefault("status", "1"),
                    "create_time", old == null ? now : old.get("create_time"), "update_time", now);
            String start = str(in, "start_time");
            if (start != null) c.put("start_time", time(start).substring(0, 16));
            List<Map<String, Object>> weeks = new ArrayList<>();
            for (Map<String, Object> w : (List<Map<String, Object>>) in.getOrDefault("clock_weeks", new ArrayList<>())) {
                String wid = S().newId();
                List<Map<String, Object>> times = new ArrayList<>();
                for (Map<String, Object> t : (List<Map<String, Object>>) w.getOrDefault("times", new ArrayList<>()))
                    times.add(row("id", S().newId(), "week_id", wid, "time", t.get("time"), "dose", t.get("dose"), "unit", t.get("unit")));
                weeks.add(row("id", wid, "clock_id", id, "week", ((Number) w.get("week")).intValue(), "times", times));
            }
            c.put("clock_weeks", weeks);
            synchronized (l) {
                if (old != null) l.remove(old);
                else if (l.size() >= 10) throw fail(1, "目前仅支持添加10条提醒");
                l.add(c);
            }
            return ok("保存成功", c);
        });
        on("/service/deleteClock", r -> {
            Store.User u = r.user();
            String id = r.id("id");
            if (!u.list("clocks").removeIf(c -> c.get("id").equals(id))) throw fail(1, "提醒不存在");
            return res(0, "删除成功");
        });
    }

    /** The platform coupons handed out to every user that this user has not claimed yet. */
    static List<Map<String, Object>> unclaimed(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : S().list("coupons"))
            if (Boolean.TRUE.equals(c.get("grant")) && !u.grantedCoupons.contains(str(c, "id"))) out.add(c);
        return out;
    }

    /** Makes seed paths ("/img/...") absolute on the address the app used. */
    static Map<String, Object> absolute(Req r, Map<String, Object> m, String... keys) {
        Map<String, Object> x = new LinkedHashMap<>(m);
        for (String k : keys) if (str(x, k) != null && str(x, k).startsWith("/")) x.put(k, r.base() + x.get(k));
        return x;
    }

    /** "y-M-d H:m[:s]" or "y-M-d" as "yyyy-MM-dd HH:mm:ss". */
    static String time(String s) {
        if (s == null) return Store.now();
        String t = s.trim();
        for (String f : new String[]{"y-M-d H:m:s", "y-M-d H:m", "y-M-d"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f);
                p.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                java.util.Date d = p.parse(t, pos);
                if (d != null && pos.getIndex() == t.length()) return new SimpleDateFormat(Store.TS).format(d);
            } catch (Exception ignored) {
            }
        }
        throw fail(1, "时间格式不正确");
    }

    static Map<String, Object> latest(List<Map<String, Object>> l) { return Store.newest(l, "record_time").get(0); }

    static Map<String, Object> view(String kind, Map<String, Object> x) {
        Map<String, Object> v = row("id", x.get("id"), "record_time", x.get("record_time"), "create_time", x.get("record_time"));
        switch (kind) {
            case "bloodSugar": {
                double value = num(x, "value");
                v.put("value", value);
                Map<String, Object> mode = S().find("bloodSugarModes", str(x, "bsm_id"));
                v.put("time_mode", mode == null ? "0" : str(mode, "id"));
                String desc = "正常";
                if (mode != null) {
                    String[] lh = str(mode, "valueHighSide").split("-");
                    if (value < Double.parseDouble(lh[0])) desc = "偏低";
                    else if (value > Double.parseDouble(lh[1])) desc = "偏高";
                }
                v.put("value_desc", desc);
                break;
            }
            case "glycated":
                v.put("value", num(x, "value"));
                break;
            case "drug":
                for (String k : new String[]{"name", "spec", "mode", "function", "note"}) v.put(k, x.get(k));
                v.put("dose", Math.round(num(x, "dose")));
                break;
            default:
                for (int i = 1; i <= 5; i++) {
                    String s = str(x, "column" + i);
                    if (s != null && !s.isEmpty()) v.put("column" + i, num(x, "column" + i));
                }
        }
        return v;
    }
}
