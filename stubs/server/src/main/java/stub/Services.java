package stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.Main.fail;
import static stub.Main.ok;
import static stub.Main.on;
import static stub.Main.res;
import static stub.Money.F;
import static stub.Store.num;
import static stub.Store.row;
import static stub.Store.str;

/** My-service tab: bought services, phone bookings, doctor advice, questions, chat records, messages, doctor-side views. */
class Services {
    static Store S() { return Main.S; }

    static void register() {
        on("/service/queryUserService", r -> {
            Store.User u = r.user();
            String doc = r.id("doctorId"), mode = r.p("mode"), complete = r.p("complete");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : Store.newest(u.list("services"), "service_start_time")) {
                if (doc != null && !doc.equals(str(s, "user_id"))) continue;
                if (mode != null && !mode.equals(str(s, "mode"))) continue;
                boolean done = "2".equals(status(s));
                if (complete != null && (complete.equals("1") != done)) continue;
                out.add(view(r, s));
            }
            out = Store.page(out, r, 10);
            return res(0, out.isEmpty() ? "暂无服务" : "操作成功", "service", out);
        });
        on("/service/getServiceUserList", r -> {
            Store.User u = r.user();
            String mode = r.p("mode", "2");
            Map<String, Map<String, Object>> byDoctor = new LinkedHashMap<>();
            for (Map<String, Object> s : Store.newest(u.list("services"), "service_start_time")) {
                if (!mode.equals(str(s, "mode"))) continue;
                Map<String, Object> v = byDoctor.get(str(s, "user_id"));
                if (v == null) byDoctor.put(str(s, "user_id"), v = view(r, s));
                if (!"2".equals(status(s))) v.put("status", status(s));
            }
            List<Map<String, Object>> out = Store.page(new ArrayList<>(byDoctor.values()), r, 10);
            return res(0, out.isEmpty() ? "暂无服务" : "操作成功", "service", out);
        });
        on("/service/getModeServiceNav", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (String m : new String[]{"1", "2", "3"}) {
                int n = 0;
                for (Map<String, Object> s : u.list("services")) if (m.equals(str(s, "mode")) && !"2".equals(status(s))) n++;
                out.add(row("mode", m, "number", n));
            }
            return ok(out);
        });
        on("/trade/createPersonalPhoneService", r -> {
            Store.User u = r.user();
            Map<String, Object> in = r.json("phoneJson", Map.class);
            Map<String, Object> ps = service(u, Enc.decrypt(str(in, "serviceId")));
            if (!"3".equals(str(ps, "mode")) || "2".equals(status(ps))) throw fail(1, "私人医生服务已结束");
            if (num(ps, "tel_service_next_times") <= 0) throw fail(1, "本期电话服务次数已用完");
            int min = (int) num(in, "priodMinutes");
            if (min < 10 || min > 30) throw fail(1, "预约时长应为10~30分钟");
            String slot = str(in, "constantTimeId"), date = str(in, "serviceTelephoneDate");
            if (slot == null || date == null) throw fail(1, "请选择预约时间");
            Map<String, Object> d = S().doctor(str(ps, "user_id"));
            if (Doctors.taken(d, date, slot)) throw fail(1, "该时间段已被预约,请重新选择");
            ps.put("tel_service_next_times", (int) num(ps, "tel_service_next_times") - 1);
            Map<String, Object> s = phone(u, d, "5", date, slot, min, str(in, "serviceMobile"));
            s.put("private_service_id", ps.get("id"));
            question(s, str(in, "descri"), in.get("attachs"));
            message(u, "2", "电话预约成功", "您已预约" + d.get("doctorName") + "医生" + date + " " + Doctors.slotLabel(slot) + "的电话服务");
            return res(0, "预约成功");
        });
        on("/service/saveQuestion", r -> {
            Store.User u = r.user();
            Map<String, Object> in = r.json("questionJson", Map.class);
            String id = Enc.decrypt(str(in, "serviceId"));
            Map<String, Object> s = null;
            for (Map<String, Object> x : u.list("services")) if (id.equals(str(x, "orderId")) || id.equals(str(x, "id"))) s = x;
            if (s == null) s = Money.order(u, id); // not paid yet: kept on the order until its service starts
            question(s, str(in, "descri"), in.get("attachs"));
            for (String k : new String[]{"isSelf", "sex", "age"}) ((Map<String, Object>) s.get("question")).put(k, in.get(k));
            return res(0, "提交成功,医生将尽快查看");
        });
        on("/service/getQuestion", r -> {
            Map<String, Object> s = service(r.user(), r.id("serviceId"));
            Map<String, Object> q = (Map<String, Object>) s.get("question");
            return ok(q == null ? row("descri", "", "attachs", new ArrayList<>()) : q);
        });
        on("/service/postServiceSuggest", r -> { // the doctor's side: writes advice for a service
            String sid = r.id("service_id");
            for (Store.User u : S().users.values())
                for (Map<String, Object> s : u.list("services"))
                    if (sid.equals(str(s, "id"))) {
                        Map<String, Object> a = row("id", S().newId(), "sid", sid, "create_time", Store.now(), "state", r.p("state"),
                                "checked", r.p("checked"), "matter", r.p("matter"), "return_time", r.p("return_time"));
                        u.list("suggests").add(a);
                        message(u, "2", "医生建议", s.get("name") + "医生给您提交了新的建议");
                        return ok(a);
                    }
            throw fail(1, "服务不存在");
        });
        on("/service/getServiceSuggestList", r -> {
            Store.User u = r.user();
            String sid = r.id("service_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : u.list("suggests"))
                if (sid == null || sid.equals(str(a, "sid"))) out.add(row("id", a.get("id"), "create_time", a.get("create_time"), "state", a.get("state")));
            out.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
            out = Store.page(out, r, 10);
            if (out.isEmpty()) return res(0, "医生暂未给出建议", "data", out);
            return ok(out);
        });
        on("/service/getServiceSuggestDetail", r -> {
            String id = r.id("suggest_id");
            for (Map<String, Object> a : r.user().list("suggests"))
                if (id.equals(str(a, "id"))) {
                    Map<String, Object> x = new LinkedHashMap<>(a);
                    x.put("call_details", new ArrayList<>());
                    return ok(x);
                }
            throw fail(1, "建议不存在");
        });
        on("/service/doctorGetSuggest", r -> {
            String sid = r.id("serviceId");
            for (Store.User u : S().users.values())
                for (Map<String, Object> a : u.list("suggests"))
                    if (str(a, "sid").equals(sid))
                        return ok(row("state", a.get("state"), "checked", a.get("checked"), "matter", a.get("matter"), "return_time", a.get("return_time")));
            throw fail(1, "暂无建议");
        });
        on("/service/getServiceTrajectory", r -> {
            Store.User p = patient(r.id("userId"));
            List<Map<String, Object>> all = new ArrayList<>(p.list("services")), out = new ArrayList<>();
            all.sort((a, b) -> str(a, "service_start_time").compareTo(str(b, "service_start_time")));
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> s : all) {
                String m = str(s, "mode"), doc = str(s, "user_id");
                String tag = seen.contains(doc) ? "复" : "新";
                if (running(p, doc, "3") && !m.equals("3")) tag = tag.equals("复") ? "复,私" : "私";
                seen.add(doc);
                out.add(0, row("id", s.get("id"), "service_start_time", s.get("service_start_time"),
                        "modeStr", m.equals("1") ? "图文资讯" : m.equals("3") ? "私人医生" : "电话资讯", "tag", tag));
            }
            return ok(Store.page(out, r, 100));
        });
        on("/user/getUserArchives", r -> {
            Store.User p = patient(r.id("userId"));
            Map<String, Object> per = Account.personal(p), c = Account.condition(p);
            String birthday = str(per, "birthday"), confirm = str(c, "confirm_time");
            StringBuilder others = new StringBuilder(), plans = new StringBuilder();
            for (String id : Account.ids(String.valueOf(c.getOrDefault("other", "")))) {
                Map<String, Object> o = Account.dictItem("otherDisease", id);
                if (o != null) others.append(others.length() > 0 ? "," : "").append(o.get("name"));
            }
            for (Map<String, Object> pl : p.list("plans")) {
                Map<String, Object> drug = S().find("drugs", str(pl, "drugId"));
                if (drug != null) plans.append(plans.length() > 0 ? "," : "").append(drug.get("name"));
            }
            return ok(row("name", p.name, "sex", per.get("sex"), "age", birthday == null ? null : years(birthday),
                    "height", per.get("height"), "weight", per.get("weight"), "bmi", per.get("bmi"),
                    "is_fml_history", c.get("isFamilyHistory"), "cage", confirm == null ? null : years(confirm),
                    "blood_sugar_type", per.get("conditions"), "symptom", name(c.get("symptom")), "treat_mode", name(c.get("treat_mode")),
                    "blood_sugar", name(c.get("blood_sugar")), "drug_plan", plans.toString(), "others", others.toString()));
        });
        on("/chat/getChatMessages", r -> {
            Store.User u = r.user();
            String doc = r.id("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : u.list("chat"))
                if (doc == null || doc.equals(str(m, "doctorId"))) out.add(Home.absolute(r, m, "fromUserHeader"));
            out.sort((a, b) -> str(b, "receiveTime").compareTo(str(a, "receiveTime")));
            out = Store.page(out, r, 10);
            if (out.isEmpty()) return res(0, "暂无聊天记录", "data", out);
            return ok(out);
        });
        on("/common/countUnreadMessage", r -> {
            int n = 0;
            for (Map<String, Object> m : r.user().list("messages")) if (!Boolean.TRUE.equals(m.get("read"))) n++;
            return res(0, "操作成功", "unReadCount", n);
        });
        on("/common/getMessageCount", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : S().list("messageTypes")) {
                Map<String, Object> last = null;
                int unread = 0;
                for (Map<String, Object> m : u.list("messages"))
                    if (str(t, "message_type").equals(str(m, "message_type"))) {
                        last = m;
                        if (!Boolean.TRUE.equals(m.get("read"))) unread++;
                    }
                if (last != null)
                    out.add(row("message_type", t.get("message_type"), "message_type_str", t.get("message_type_str"),
                            "icon", Home.absolute(r, t, "icon").get("icon"), "count", unread, "content", last.get("content"), "time", last.get("create_date")));
            }
            if (out.isEmpty()) return res(0, "暂无消息", "data", out);
            return ok(out);
        });
        on("/common/getMessageList", r -> {
            Store.User u = r.user();
            String type = r.p("messageType"), isRead = r.p("isRead");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : u.list("messages")) {
                if (type != null && !type.equals(str(m, "message_type"))) continue;
                if (isRead != null && Boolean.TRUE.equals(m.get("read")) != isRead.equals("1")) continue;
                out.add(0, m);
            }
            out = Store.page(out, r, 10);
            List<Map<String, Object>> view = new ArrayList<>();
            for (Map<String, Object> m : out) {
                view.add(row("id", m.get("id"), "title", m.get("title"), "content", m.get("content"), "create_date", m.get("create_date"),
                        "message_type", m.get("message_type"), "is_read", Boolean.TRUE.equals(m.get("read")) ? 1 : 0));
                m.put("read", true);
            }
            if (view.isEmpty()) return res(0, "暂无消息", "data", view);
            return ok(view);
        });
        on("/common/batchDeleteMessage", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : Account.ids(r.need("ids", "消息"))) ids.add(Enc.decrypt(id));
            if (!r.user().list("messages").removeIf(m -> ids.contains(str(m, "id")))) throw fail(1, "消息不存在");
            return res(0, "删除成功");
        });
    }

    static Store.User patient(String id) {
        Store.User p = id == null ? null : S().users.get(id);
        if (p == null) throw fail(1, "患者不存在");
        return p;
    }

    static Object name(Object dictItem) { return dictItem == null ? null : ((Map<?, ?>) dictItem).get("name"); }

    static int years(String date) {
        try { return LocalDate.now().getYear() - Integer.parseInt(date.split("-")[0]); } catch (Exception e) { return 0; }
    }

    static Map<String, Object> service(Store.User u, String id) {
        for (Map<String, Object> s : u.list("services")) if (str(s, "id").equals(id)) return s;
        throw fail(1, "服务不存在");
    }

    static long end(Map<String, Object> s) {
        return LocalDateTime.parse(str(s, "service_start_time"), F).plusSeconds((long) num(s, "priod_seconds"))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** "0" waiting for its time, "1" running, "2" over: from the service's start and period. */
    static String status(Map<String, Object> s) {
        long now = System.currentTimeMillis(), end = end(s), start = end - (long) num(s, "priod_seconds") * 1000;
        return now < start ? "0" : now < end ? "1" : "2";
    }

    static boolean running(Store.User u, String doctor, String mode) {
        for (Map<String, Object> s : u.list("services"))
            if (doctor.equals(str(s, "user_id")) && mode.equals(str(s, "mode")) && !"2".equals(status(s))) return true;
        return false;
    }

    static Map<String, Object> view(Req r, Map<String, Object> s) {
        Map<String, Object> v = new LinkedHashMap<>(s);
        v.remove("question");
        v.put("status", status(s));
        v.put("rest_seconds", (int) Math.max(0, Math.min(num(s, "priod_seconds"), (end(s) - System.currentTimeMillis()) / 1000)));
        v.put("header", Doctors.img(r, S().doctor(str(s, "user_id"))));
        return v;
    }

    static Map<String, Object> base(Store.User u, Map<String, Object> d, String mode, String start, long seconds) {
        Map<String, Object> s = row("id", S().newId(), "user_id", d.get("id"), "name", d.get("doctorName"), "desc", d.get("jobTitle"),
                "mode", mode, "service_start_time", start, "priod_seconds", seconds, "tel_service_next_times", 0);
        u.list("services").add(s);
        return s;
    }

    static Map<String, Object> phone(Store.User u, Map<String, Object> d, String mode, String date, String slot, int minutes, String mobile) {
        String label = Doctors.slotLabel(slot);
        String start = date + " " + (label == null ? "00:00" : label.substring(0, 5)) + ":00";
        Map<String, Object> s = base(u, d, mode, start, minutes * 60L);
        s.put("service_telephone_date", date);
        s.put("constant_time_id", slot);
        s.put("service_mobile", mobile);
        return s;
    }

    /** What a paid order buys: image-text or private-doctor time from now, or the booked phone call. */
    static void fromOrder(Store.User u, Map<String, Object> o) {
        Map<String, Object> d = S().doctor(str(o, "doctorId"));
        Map<String, Object> m = Doctors.mode(d, str(o, "mode"));
        Map<String, Object> s;
        if ("2".equals(str(o, "mode")))
            s = phone(u, d, "2", str(o, "service_telephone_date"), str(o, "constant_time_id"), (int) num(o, "minutes"), str(o, "service_mobile"));
        else {
            s = base(u, d, str(o, "mode"), Store.now(), (long) num(m, "time") * 86400);
            if ("3".equals(str(o, "mode"))) s.put("tel_service_next_times", (int) num(m, "telTimes"));
        }
        s.put("orderId", o.get("id"));
        if (o.get("question") != null) s.put("question", o.remove("question"));
    }

    static void question(Map<String, Object> s, String descri, Object attachs) {
        List<Map<String, Object>> a = new ArrayList<>();
        if (attachs instanceof List) for (Object x : (List<?>) attachs) a.add(row("url", ((Map<?, ?>) x).get("url"), "file_path", ((Map<?, ?>) x).get("file_path")));
        s.put("question", row("descri", descri == null ? "" : descri, "attachs", a));
    }

    static void message(Store.User u, String type, String title, String content) {
        u.list("messages").add(row("id", S().newId(), "message_type", type, "title", title, "content", content,
                "create_date", Store.now(), "read", false));
    }

    /** A chat line between the user and a doctor (from the web chat page). */
    static void chat(Store.User u, String doctor, boolean me, String type, String content) {
        Map<String, Object> d = S().doctor(doctor);
        u.list("chat").add(row("id", S().newId(), "doctorId", doctor, "receiveTime", Store.now(), "isMe", me, "messageType", type,
                "content", content, "fromUserHeader", me ? u.headimg : d.get("header")));
    }
}
