package stub;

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

/** My-centre tab: order reviews and drug plans (orders, coupons and the profile live in Money and Account). */
class Center {
    static Store S() { return Main.S; }

    static void register() {
        Money.register();
        on("/service/getCommentLevelSetting", r -> ok(S().list("commentLevels")));
        on("/service/getCommentTags", r -> ok(S().list("commentTags")));
        on("/service/postServiceComment", r -> {
            Store.User u = r.user();
            Map<String, Object> in = r.json("commentJson", Map.class);
            Map<String, Object> o = Money.order(u, Enc.decrypt(str(in, "oid")));
            if (!"1".equals(Money.orderStatus(o))) throw fail(1, "只能评价已支付的订单");
            if (num(o, "is_comment") == 1) throw fail(1, "该订单已评价");
            Map<String, Integer> levels = new LinkedHashMap<>();
            for (Map<String, Object> l : S().list("commentLevels")) levels.put(str(l, "id"), (int) num(l, "sorter"));
            for (Map<String, Object> kv : (List<Map<String, Object>>) in.getOrDefault("comment_level_setting", new ArrayList<>()))
                if (levels.containsKey(str(kv, "key"))) levels.put(str(kv, "key"), (int) num(kv, "value"));
            List<Map<String, Object>> cl = new ArrayList<>();
            double sum = 0;
            for (Map<String, Object> l : S().list("commentLevels")) {
                int v = levels.get(str(l, "id"));
                sum += v;
                cl.add(row("cls_str", l.get("name"), "score", v));
            }
            String tags = str(in, "tags") == null ? "" : String.join(",", Account.ids(str(in, "tags")));
            Map<String, Object> c = row("id", S().newId(), "orderId", o.get("id"), "userId", u.id, "doctorId", o.get("doctorId"),
                    "header", u.headimg, "name", u.nickname != null ? u.nickname : u.name, "tags", tags, "content", str(in, "content"),
                    "create_time", Store.now(), "score", Math.round(sum / cl.size() * 10) / 10.0, "comment_level", cl);
            List<Map<String, Object>> l = S().comments.computeIfAbsent(str(o, "doctorId"), k -> new ArrayList<>());
            synchronized (l) { l.add(c); }
            o.put("is_comment", 1);
            return res(0, "提交成功，感谢您的评价！");
        });
        on("/service/queryMyComment", r -> {
            Store.User u = r.user();
            Map<String, Object> o = Money.order(u, r.id("orderId"));
            Map<String, Object> d = S().doctor(str(o, "doctorId"));
            for (Map<String, Object> c : Doctors.comments(d))
                if (str(c, "orderId").equals(str(o, "id")))
                    return ok(List.of(row("header", Doctors.img(r, d), "name", d.get("doctorName"), "job_title", d.get("jobTitle"),
                            "hospital", S().hospitalName(d), "tags", c.get("tags"), "content", c.get("content"), "score", c.get("score"),
                            "comment_level", c.get("comment_level"))));
            throw fail(1, "该订单暂未评价");
        });
        on("/archive/getDrugPlanList", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : u.list("plans")) {
                Map<String, Object> v = new LinkedHashMap<>(p);
                v.put("drug", S().find("drugs", str(p, "drugId")));
                v.put("drug_spec", S().find("specs", str(p, "drugSpecId")));
                out.add(v);
            }
            out = Store.page(out, r, 10);
            if (out.isEmpty()) return res(0, "暂无用药方案", "data", out);
            return ok(out);
        });
        on("/archive/postDrugPlan", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> in = r.json("drugPlanJson", List.class), plans = new ArrayList<>();
            for (Map<String, Object> p : in) {
                Map<String, Object> spec = S().find("specs", str(p, "drugSpecId"));
                if (S().find("drugs", str(p, "drugId")) == null) throw fail(1, "请选择药品");
                if (spec == null || !str(spec, "drug_id").equals(str(p, "drugId"))) throw fail(1, "请选择药品规格");
                String id = Enc.decrypt(str(p, "id"));
                plans.removeIf(x -> x.get("id").equals(id));
                plans.add(row("id", id, "userId", u.id, "drugId", p.get("drugId"), "drugSpecId", p.get("drugSpecId"),
                        "drugPlanTimes", p.get("drugPlanTimes")));
            }
            List<Map<String, Object>> l = u.list("plans");
            synchronized (l) { l.clear(); l.addAll(plans); }
            return res(0, "保存成功");
        });
        on("/archive/deleteById", r -> {
            String id = r.id("id");
            if (!r.user().list("plans").removeIf(p -> p.get("id").equals(id))) throw fail(1, "方案不存在");
            return res(0, "删除成功");
        });
    }
}
