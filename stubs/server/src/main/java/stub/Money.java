package stub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.Main.fail;
import static stub.Main.ok;
import static stub.Main.on;
import static stub.Main.res;
import static stub.Store.num;
import static stub.Store.row;
import static stub.Store.str;

/** Orders, coupons and payment: coupons pay for real; WeChat Pay and Alipay only get prepay answers. */
class Money {
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern(Store.TS);

    static Store S() { return Main.S; }

    static void register() {
        on("/money/getCouponTotals", r -> {
            Store.User u = r.user();
            int[] n = new int[4];
            for (Map<String, Object> c : coupons(u)) n[Arrays.asList("0", "-1", "1", "-2").indexOf(str(c, "status"))]++;
            return ok(row("default_total", n[0], "expired_total", n[1], "used_total", n[2], "invalid_total", n[3]));
        });
        on("/money/getMyCoupons", r -> {
            Store.User u = r.user();
            List<String> st = Arrays.asList(r.p("status", "0").split(","));
            String scope = r.p("scope");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : coupons(u))
                if (st.contains(str(c, "status")) && (scope == null || fits(c, scope))) out.add(c);
            out = Store.page(out, r, 10);
            if (out.isEmpty()) return res(0, "暂无优惠券", "data", out);
            return ok(out);
        });
        on("/money/getCouponsByExcode", r -> {
            Store.User u = r.user();
            String code = r.need("excode", "兑换码");
            Map<String, Object> c = null;
            for (Map<String, Object> x : S().list("coupons")) if (code.equalsIgnoreCase(str(x, "excode"))) c = x;
            if (c == null) throw fail(4002, "兑换码无效");
            String key = "ex:" + str(c, "id");
            if (u.grantedCoupons.contains(key)) throw fail(4004, "您已兑换过该优惠券");
            synchronized (S().couponStock) {
                int left = S().couponStock.get(str(c, "id"));
                if (left <= 0) throw fail(4003, "优惠券已兑换完");
                S().couponStock.put(str(c, "id"), left - 1);
            }
            u.grantedCoupons.add(key);
            return ok("兑换成功", List.of(give(u, c)));
        });
        on("/trade/allowBuy", r -> {
            Store.User u = r.user();
            String mode = r.need("mode", "服务类型"), doc = r.id("doctorId");
            Map<String, Object> d = S().doctor(doc);
            if (!Doctors.offers(d, mode)) throw fail(9001, "医生暂未开通该服务");
            if (Doctors.full(d, mode)) throw fail(9005, "该医生服务人数已满");
            boolean tuwen = Services.running(u, doc, "1"), privateDoc = Services.running(u, doc, "3");
            if (mode.equals("1") && tuwen) throw fail(9002, "您已购买该医生的图文咨询,可直接与医生交流");
            if (mode.equals("1") && privateDoc) throw fail(9003, "您是该医生的私人医生用户,可免费图文咨询");
            if (mode.equals("3") && privateDoc) throw fail(9004, "您已购买该医生的私人医生服务");
            if (mode.equals("3") && tuwen) return res(9006, "您正在与该医生图文咨询,确认购买私人医生服务?");
            return res(0, "可以购买");
        });
        on("/trade/createOrder", r -> {
            Store.User u = r.user();
            Map<String, Object> in = r.json("orderDtoJson", Map.class);
            Map<String, Object> d = S().doctor(Enc.decrypt(str(in, "doctorId")));
            String mode = str(in, "mode");
            if (!Doctors.offers(d, mode)) throw fail(9001, "医生暂未开通该服务");
            Map<String, Object> m = Doctors.mode(d, mode);
            int add = (int) num(in, "add_priod_minutes");
            if (add < 0 || num(m, "time") + add > 30 && mode.equals("2")) throw fail(1, "预约时长不正确");
            Map<String, Object> o = row("id", S().newId(), "doctorId", d.get("id"), "mode", mode, "status", "0", "is_comment", 0,
                    "price", Math.round((num(m, "price") + add * num(m, "addPrice")) * 100) / 100.0,
                    "minutes", (int) num(m, "time") + add, "service_mobile", str(in, "service_mobile"), "time", Store.now());
            if (mode.equals("2")) {
                String slot = str(in, "constant_time_id"), date = str(in, "service_telephone_date");
                if (slot != null && slot.contains("@")) { date = slot.substring(slot.indexOf('@') + 1); slot = slot.substring(0, slot.indexOf('@')); }
                if (slot == null || date == null) throw fail(1, "请选择预约时间");
                if (Doctors.taken(d, date, slot)) throw fail(1, "该时间段已被预约,请重新选择");
                o.put("constant_time_id", slot);
                o.put("service_telephone_date", date);
            }
            u.list("orders").add(o);
            Services.message(u, "1", "订单提交成功", "您已提交" + d.get("doctorName") + "医生的" + modeName(mode) + "订单,请在30分钟内完成支付");
            return ok("订单提交成功", row("orderId", o.get("id"), "price", o.get("price")));
        });
        on("/trade/couponpay-cal", r -> {
            Store.User u = r.user();
            Map<String, Object> o = unpaid(u, r.id("orderId"));
            double disc = discount(o, chosen(u, r.p("couponIds")));
            return ok(row("discount_amount", disc, "rest_amount", rest(o, disc)));
        });
        on("/trade/couponpay", r -> {
            Store.User u = r.user();
            Map<String, Object> o = unpaid(u, r.id("orderId"));
            List<Map<String, Object>> cs = chosen(u, r.p("couponIds"));
            double disc = discount(o, cs);
            if (rest(o, disc) > 0) return prepay(r, o, r.p("payType", "2"), rest(o, disc));
            for (Map<String, Object> c : cs) { c.put("status", "1"); c.put("used_time", Store.now()); }
            paid(u, o);
            return res(0, "支付成功");
        });
        on("/trade/weixinPay", r -> {
            Map<String, Object> o = unpaid(r.user(), r.id("orderId"));
            return prepay(r, o, "2", num(o, "price"));
        });
        on("/trade/alipay", r -> {
            Map<String, Object> o = unpaid(r.user(), r.id("orderId"));
            return prepay(r, o, "1", num(o, "price"));
        });
        on("/trade/getOrderLists", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : Store.newest(u.list("orders"), "time")) {
                Map<String, Object> d = S().doctor(str(o, "doctorId"));
                out.add(row("id", o.get("id"), "status", orderStatus(o), "is_comment", o.get("is_comment"), "mode", o.get("mode"),
                        "price", o.get("price"), "time", o.get("time"), "name", d.get("doctorName"), "header", Doctors.img(r, d),
                        "job_title", d.get("jobTitle"), "hospital", S().hospitalName(d)));
            }
            out = Store.page(out, r, 10);
            if (out.isEmpty()) return res(0, "暂无订单", "data", out);
            return ok(out);
        });
        on("/trade/delOrder", r -> {
            Map<String, Object> o = unpaid(r.user(), r.id("orderId"));
            o.put("status", "-1");
            return res(0, "订单已取消");
        });
        on("/trade/realDeleteOrder", r -> {
            Store.User u = r.user();
            Map<String, Object> o = order(u, r.id("orderId"));
            if (!"-1".equals(orderStatus(o))) throw fail(1, "只能删除已取消的订单");
            u.list("orders").remove(o);
            return res(0, "删除成功");
        });
        on("/trade/applyReturnCash", r -> {
            Store.User u = r.user();
            Map<String, Object> o = order(u, r.id("orderId"));
            if (!"1".equals(orderStatus(o))) throw fail(1, "该订单不能申请退款");
            o.put("status", "21");
            o.put("refund_descri", r.p("descri"));
            Services.message(u, "1", "退款申请已提交", "您的订单" + o.get("id") + "退款申请已提交,等待审核");
            return res(0, "申请提交成功");
        });
    }

    static String modeName(String mode) { return "1".equals(mode) ? "图文咨询" : "2".equals(mode) ? "电话咨询" : "私人医生"; }

    static Map<String, Object> order(Store.User u, String id) {
        for (Map<String, Object> o : u.list("orders")) if (str(o, "id").equals(id)) return o;
        throw fail(1, "订单不存在");
    }

    /** Unpaid orders are cancelled once their 30 minutes to pay are over. */
    static String orderStatus(Map<String, Object> o) {
        if ("0".equals(str(o, "status")) && LocalDateTime.parse(str(o, "time"), F).plusMinutes(30).isBefore(LocalDateTime.now()))
            o.put("status", "-1");
        return str(o, "status");
    }

    static Map<String, Object> unpaid(Store.User u, String id) {
        Map<String, Object> o = order(u, id);
        if (!"0".equals(orderStatus(o))) throw fail(1, "-1".equals(str(o, "status")) ? "订单已取消" : "订单已支付");
        return o;
    }

    static double rest(Map<String, Object> o, double disc) { return Math.max(0, Math.round((num(o, "price") - disc) * 100) / 100.0); }

    static List<Map<String, Object>> chosen(Store.User u, String ids) {
        List<Map<String, Object>> out = new ArrayList<>(), all = coupons(u);
        if (ids == null) return out;
        for (String id : Account.ids(ids)) {
            String cid = Enc.decrypt(id);
            Map<String, Object> c = null;
            for (Map<String, Object> x : all) if (str(x, "id").equals(cid)) c = x;
            if (c == null) throw fail(4001, "优惠券不存在");
            out.add(c);
        }
        return out;
    }

    /** The coupons' value against this order, under the coupon rules (type "1" pays the whole order and stands alone). */
    static double discount(Map<String, Object> o, List<Map<String, Object>> cs) {
        if (cs.isEmpty()) throw fail(1, "请选择至少一张优惠券");
        double sum = 0;
        for (int i = 0; i < cs.size(); i++) {
            Map<String, Object> c = cs.get(i), det = Store.map(c, "coupon_detail");
            if (!"0".equals(str(c, "status"))) throw fail(4005, det.get("name") + "优惠券不可用");
            if (!fits(c, str(o, "mode"))) throw fail(4006, det.get("name") + "优惠券不适用于该服务");
            if (cs.size() > 1 && ("1".equals(str(det, "coupon_type")) || "0".equals(str(det, "share"))))
                throw fail(4007, det.get("name") + "优惠券不能叠加使用");
            sum += "1".equals(str(det, "coupon_type")) ? num(o, "price") : num(det, "money");
        }
        return Math.min(sum, num(o, "price"));
    }

    static Map<String, Object> prepay(Req r, Map<String, Object> o, String payType, double amount) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("1".equals(payType))
            return res(0, "操作成功", "data", "out_trade_no=" + o.get("id") + "&total_amount=" + amount + "&subject=" + modeName(str(o, "mode"))
                    + "&nonce=" + nonce);
        return ok(row("prepayid", "wx" + o.get("id") + nonce.substring(0, 8), "noncestr", nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((o.get("id") + nonce).hashCode())));
    }

    static void paid(Store.User u, Map<String, Object> o) {
        o.put("status", "1");
        o.put("pay_time", Store.now());
        Services.fromOrder(u, o);
        Map<String, Object> d = S().doctor(str(o, "doctorId"));
        Services.message(u, "1", "支付成功", "您已成功购买" + d.get("doctorName") + "医生的" + modeName(str(o, "mode")));
    }

    // ---- coupons ---------------------------------------------------------------------------------
    static Map<String, Object> give(Store.User u, Map<String, Object> c) {
        LocalDateTime now = LocalDateTime.now();
        boolean days = "2".equals(str(c, "time_mode"));
        Map<String, Object> detail = row("id", c.get("id"), "name", c.get("name"), "descri", c.get("descri"), "money", c.get("money"),
                "coupon_type", c.get("coupon_type"), "share", c.get("share"), "scope", c.get("scope"));
        Map<String, Object> uc = row("id", S().newId(), "status", "0", "create_time", now.format(F),
                "start_time", days ? now.format(F) : c.get("start_time"),
                "end_time", days ? now.plusDays((long) num(c, "time_value")).format(F) : c.get("end_time"), "coupon_detail", detail);
        u.list("coupons").add(uc);
        Services.message(u, "4", "获得优惠券", "您获得了一张" + c.get("name") + "优惠券");
        return uc;
    }

    /** The user's coupons with status and to_expire brought up to date. */
    static List<Map<String, Object>> coupons(Store.User u) {
        String now = Store.now(), soon = LocalDateTime.now().plusDays(3).format(F);
        List<Map<String, Object>> l = u.list("coupons");
        for (Map<String, Object> c : l) {
            if ("0".equals(str(c, "status")) && str(c, "end_time").compareTo(now) < 0) c.put("status", "-1");
            c.put("to_expire", "0".equals(str(c, "status")) && str(c, "end_time").compareTo(soon) < 0 ? "1" : "0");
        }
        return new ArrayList<>(l);
    }

    static boolean fits(Map<String, Object> c, String mode) {
        String scope = str(Store.map(c, "coupon_detail"), "scope");
        return scope == null || scope.equals("0") || Arrays.asList(scope.split(",")).contains(mode);
    }

}
