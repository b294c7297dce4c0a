package stub;

import java.time.LocalDate;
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

/** Find-doctor tab: lists, search, filters, detail, qualifications, comments, purchase settings and free phone slots. */
class Doctors {
    static Store S() { return Main.S; }

    static void register() {
        on("/user/getRecommendDoctor", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : S().list("doctors"))
                if (Boolean.TRUE.equals(d.get("recommend")) && offers(d, r.p("mode"))) out.add(brief(r, d));
            return ok(Store.page(out, r, 10));
        });
        on("/user/getDoctorList", r -> {
            String area = r.p("areaId"), goodat = r.p("goodat");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : S().list("doctors")) {
                if (!offers(d, r.p("mode")) || (area != null && !inArea(d, area))) continue;
                if (goodat != null && !matches(d, goodat)) continue;
                out.add(brief(r, d));
            }
            out = Store.page(out, r, 10);
            if (out.isEmpty()) return res(0, "暂无符合条件的医生", "data", out);
            return ok(out);
        });
        on("/user/serachDoctor", r -> {
            String k = r.p("keys", "").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : S().list("doctors"))
                if (!k.isEmpty() && (str(d, "doctorName").contains(k) || str(d, "goodat").contains(k)
                        || S().hospitalName(d).contains(k))) out.add(brief(r, d));
            if (out.isEmpty()) return res(0, "没有找到相关医生", "data", out);
            return ok(out);
        });
        on("/bbs/postAsk", r -> { // free question (ApiConstant.PATH_POST_ASK), kept per user
            Store.User u = r.user();
            u.list("asks").add(row("id", S().newId(), "content", r.need("content", "问题内容"), "time", Store.now()));
            return res(0, "提问成功");
        });
        on("/common/getDoctorSpecialty", r -> ok(S().list("specialities")));
        on("/user/getDoctorDetailByUserId", r -> {
            Map<String, Object> d = S().doctor(r.id("userId"));
            List<Map<String, Object>> impress = new ArrayList<>(), modes = new ArrayList<>();
            for (Object i : (List<?>) d.get("impress")) impress.add(row("impress", i));
            for (Map<String, Object> m : modes(d))
                modes.add(row("mode", m.get("mode"), "open", m.get("open"), "unit", m.get("unit"), "full", full(d, str(m, "mode"))));
            return ok(row("id", d.get("id"), "facePhoto", img(r, d), "doctorName", d.get("doctorName"), "jobTitle", d.get("jobTitle"),
                    "minuteRate", d.get("minuteRate"), "serviceWeight", d.get("serviceWeight"), "descri", d.get("descri"),
                    "serviceImpress", impress, "modes", modes));
        });
        on("/user/getDoctorQuality", r -> {
            Map<String, Object> d = S().doctor(r.id("doctorId"));
            return ok(row("name", d.get("doctorName"), "header", img(r, d), "job_title", d.get("jobTitle"),
                    "hospital", S().hospitalName(d), "goodat", d.get("goodat"), "mcbg", d.get("mcbg"), "lrd", d.get("lrd")));
        });
        on("/service/getDoctorCommentList", r -> {
            List<Map<String, Object>> all = comments(S().doctor(r.id("doctorId")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Store.page(all, r, 10)) out.add(Home.absolute(r, c, "header"));
            if (out.isEmpty()) return res(0, "暂无评价", "data", out);
            return ok(out);
        });
        on("/service/getPurchaseSettingInfo", r -> {
            Map<String, Object> m = mode(S().doctor(r.id("doctorId")), r.need("mode", "服务类型"));
            return ok(row("unit", m.get("unit"), "time", m.get("time"), "price", m.get("price"), "addPrice", m.get("addPrice")));
        });
        on("/service/getFreeTelephoneTime", r -> {
            Map<String, Object> d = S().doctor(r.id("doctorId"));
            if (!Boolean.TRUE.equals(mode(d, "2").get("open"))) throw fail(1, "医生当日约满或休息");
            if (r.p("time") != null) { // day0 / day1 / day2: flat list of that day's slots
                String date = LocalDate.now().plusDays(r.p("time").endsWith("2") ? 2 : r.p("time").endsWith("1") ? 1 : 0).toString();
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> s : freeSlots(d, date, null)) out.add(row("id", s.get("id") + "@" + date, "service_date", date, "tag", s.get("value")));
                if (out.isEmpty()) throw fail(1, "医生当日约满或休息");
                return ok(out);
            }
            String date = r.need("date", "日期");
            if (LocalDate.parse(date).isBefore(LocalDate.now())) throw fail(1, "医生当日约满或休息");
            Map<String, Object> out = new LinkedHashMap<>();
            boolean any = false;
            for (String p : new String[]{"morning", "afternoon", "evening"}) {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> s : freeSlots(d, date, p)) l.add(row("extra_id", row("id", s.get("id"), "value", s.get("value"))));
                any |= !l.isEmpty();
                out.put("service_time_" + p, l);
            }
            if (!any) throw fail(1, "医生当日约满或休息");
            return ok(out);
        });
    }

    static String img(Req r, Map<String, Object> d) {
        String h = str(d, "header");
        return h != null && h.startsWith("/") ? r.base() + h : h;
    }

    static Map<String, Object> brief(Req r, Map<String, Object> d) {
        return row("id", d.get("id"), "header", img(r, d), "doctorName", d.get("doctorName"), "jobTitle", d.get("jobTitle"),
                "hospital", S().hospitalName(d), "goodat", d.get("goodat"), "score", score(d));
    }

    static List<Map<String, Object>> modes(Map<String, Object> d) { return (List<Map<String, Object>>) d.get("modes"); }

    static Map<String, Object> mode(Map<String, Object> d, String mode) {
        for (Map<String, Object> m : modes(d)) if (str(m, "mode").equals(mode)) return m;
        throw fail(1, "医生暂未开通该服务");
    }

    static boolean offers(Map<String, Object> d, String mode) {
        if (mode == null) return true;
        for (Map<String, Object> m : modes(d)) if (str(m, "mode").equals(mode) && Boolean.TRUE.equals(m.get("open"))) return true;
        return false;
    }

    /** A mode is full when the doctor's paid services of it that are still running reach its capacity. */
    static boolean full(Map<String, Object> d, String mode) {
        Map<String, Object> m = mode(d, mode);
        if (m.get("capacity") == null) return false;
        int n = 0;
        for (Store.User u : S().users.values())
            for (Map<String, Object> s : u.list("services"))
                if (str(d, "id").equals(str(s, "user_id")) && mode.equals(str(s, "mode")) && !"2".equals(Services.status(s))) n++;
        return n >= num(m, "capacity");
    }

    static boolean inArea(Map<String, Object> d, String area) {
        String a = str(d, "areaId");
        for (int i = 0; a != null && i < 4; i++) {
            if (a.equals(area)) return true;
            Map<String, Object> x = S().find("areas", a);
            a = x == null ? null : str(x, "parent");
        }
        return false;
    }

    static boolean matches(Map<String, Object> d, String goodat) {
        for (String g : goodat.split(",")) if (!g.trim().isEmpty() && str(d, "goodat").contains(g.trim())) return true;
        return false;
    }

    static List<Map<String, Object>> comments(Map<String, Object> d) {
        return Store.newest(S().comments.computeIfAbsent(str(d, "id"), k -> new ArrayList<>()), "create_time");
    }

    static double score(Map<String, Object> d) {
        List<Map<String, Object>> c = comments(d);
        if (c.isEmpty()) return num(d, "score");
        double s = 0;
        for (Map<String, Object> x : c) s += num(x, "score");
        return Math.round(s / c.size() * 10) / 10.0;
    }

    /** The doctor's phone slots of one day (and period) that no order or booking holds yet. */
    static List<Map<String, Object>> freeSlots(Map<String, Object> d, String date, String period) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> all = Store.map(S().seed, "telSlots");
        for (String p : new String[]{"morning", "afternoon", "evening"}) {
            if (period != null && !p.equals(period)) continue;
            for (Map<String, Object> s : (List<Map<String, Object>>) all.get(p))
                if (!taken(d, date, str(s, "id")) && (date + " " + str(s, "value")).compareTo(Store.now()) > 0) out.add(s);
        }
        return out;
    }

    static boolean taken(Map<String, Object> d, String date, String slot) {
        for (Store.User u : S().users.values()) {
            for (Map<String, Object> o : u.list("orders"))
                if (str(d, "id").equals(str(o, "doctorId")) && date.equals(str(o, "service_telephone_date"))
                        && slot.equals(str(o, "constant_time_id")) && !"-1".equals(Money.orderStatus(o))) return true;
            for (Map<String, Object> s : u.list("services"))
                if (str(d, "id").equals(str(s, "user_id")) && date.equals(str(s, "service_telephone_date"))
                        && slot.equals(str(s, "constant_time_id"))) return true;
        }
        return false;
    }

    static String slotLabel(String id) {
        Map<String, Object> all = Store.map(S().seed, "telSlots");
        for (Object l : all.values())
            for (Map<String, Object> s : (List<Map<String, Object>>) l) if (str(s, "id").equals(id)) return str(s, "value");
        return null;
    }
}
