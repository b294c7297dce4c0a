package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.Main.fail;
import static stub.Main.ok;
import static stub.Main.on;
import static stub.Main.res;
import static stub.Store.row;
import static stub.Store.str;

/** Accounts, profile, illness data and the base data the app syncs at start. */
class Account {
    static Store S() { return Main.S; }

    static void register() {
        on("/user/sendSms", r -> {
            String m = mobile(r, "mobile");
            if (S().byPhone(m) != null) throw fail(1004, "该手机号已注册");
            S().sendSms("register", m);
            return res(0, "验证码已发送");
        });
        on("/user/reSms", r -> {
            String op = r.p("op", ""), m = mobile(r, "mobile");
            switch (op) {
                case "repassword":
                    if (S().byPhone(m) == null) throw fail(1001, "该手机号未注册");
                    break;
                case "remobile":
                    if (!m.equals(r.user().phone)) throw fail(1005, "请输入当前绑定的手机号");
                    break;
                case "newmobile":
                    r.user();
                    if (S().byPhone(m) != null) throw fail(1004, "该手机号已注册");
                    break;
                default:
                    throw fail(1, "未知的短信类型");
            }
            S().sendSms(op, m);
            return res(0, "验证码已发送");
        });
        on("/user/register", r -> {
            String m = mobile(r, "mobile"), pwd = r.need("password", "密码");
            if (S().byPhone(m) != null) throw fail(1004, "该手机号已注册");
            S().checkSms("register", m, r.p("code"));
            S().useSms("register", m);
            Store.User u = S().newUser(m, pwd);
            return ok("注册成功", row("token", S().issueToken(u), "userId", u.id, "username", u.name));
        });
        on("/user/login", r -> {
            String m = r.need("account", "账号"), pwd = r.need("password", "密码");
            Store.User u = S().byPhone(m);
            if (u == null) throw fail(1001, "该账号未注册");
            if (!pwd.equalsIgnoreCase(u.pwd)) throw fail(1002, "账号或密码错误");
            return ok("登录成功", row("token", S().issueToken(u), "userId", u.id, "username", u.name, "header", u.headimg));
        });
        on("/user/validateRePasswordCode", r -> {
            S().checkSms("repassword", r.p("mobile"), r.p("code"));
            return res(0, "验证成功");
        });
        on("/user/resetPasswd", r -> {
            String m = r.p("mobile");
            S().checkSms("repassword", m, r.p("code"));
            Store.User u = S().byPhone(m);
            if (u == null) throw fail(1001, "该手机号未注册");
            u.pwd = r.need("password", "密码");
            S().useSms("repassword", m);
            return res(0, "密码设置成功");
        });
        on("/user/loginOut", r -> {
            r.user();
            S().dropToken(r.header("token"));
            return res(0, "退出成功");
        });
        on("/user/validateOrginMobileCode", r -> {
            Store.User u = r.user();
            String m = r.p("mobile");
            if (!u.phone.equals(m)) throw fail(1005, "请输入当前绑定的手机号");
            S().checkSms("remobile", m, r.p("code"));
            S().useSms("remobile", m);
            return res(0, "验证成功");
        });
        on("/user/validateNewRegMobile", r -> {
            Store.User u = r.user();
            String m = r.p("newMobile");
            if (S().byPhone(m) != null) throw fail(1004, "该手机号已注册");
            S().checkSms("newmobile", m, r.p("code"));
            S().useSms("newmobile", m);
            u.phone = m;
            return res(0, "手机号修改成功,请重新登录");
        });
        on("/user/postPasswordModify", r -> {
            Store.User u = r.user();
            if (!r.need("password", "原密码").equalsIgnoreCase(u.pwd)) throw fail(1006, "原密码错误");
            u.pwd = r.need("newPassword", "新密码");
            return res(0, "密码修改成功,请重新登录");
        });
        on("/user/postPersonal", r -> {
            Store.User u = r.user();
            Map<String, Object> p = r.json("personalJson", Map.class);
            for (Map.Entry<String, Object> e : p.entrySet()) {
                if (e.getValue() == null) continue;
                switch (e.getKey()) {
                    case "name": u.name = String.valueOf(e.getValue()); break;
                    case "nickname": u.nickname = String.valueOf(e.getValue()); break;
                    case "headimg": u.headimg = String.valueOf(e.getValue()); break;
                    case "sex": case "birthday": case "conditions": case "height": case "weight":
                        u.personal.put(e.getKey(), e.getValue());
                        break;
                    default:
                }
            }
            return res(0, "保存成功");
        });
        on("/user/getSysPersonal", r -> ok(personal(r.user())));
        on("/user/postCondition", r -> {
            Store.User u = r.user();
            Map<String, Object> c = r.json("conditionJson", Map.class);
            c.forEach((k, v) -> {
                if (v != null) u.condition.put(k, k.equals("other") ? String.join(",", ids(String.valueOf(v))) : v);
            });
            if (c.get("blood_sugar_type") != null) u.personal.put("conditions", c.get("blood_sugar_type"));
            return res(0, "保存成功");
        });
        on("/user/getCondition", r -> ok(condition(r.user())));
        on("/common/getConditionDict", r -> ok(S().seed.get("conditionDict")));
        on("/common/getLatestVersion", r -> {
            Map<String, Object> v = new LinkedHashMap<>(S().version);
            String url = str(v, "download_url");
            if (url != null && url.startsWith("/")) v.put("download_url", r.base() + url);
            return ok(v);
        });
        on("/admin/version", r -> {
            r.params.forEach((k, v) -> { if (k.startsWith("vesion_") || k.equals("download_url")) S().version.put(k, v); });
            if (!r.files.isEmpty()) {
                java.nio.file.Files.write(new java.io.File(Main.uploads, "symenix.apk").toPath(), (byte[]) r.files.get(0)[2]);
                S().version.put("download_url", "/files/symenix.apk");
            }
            return ok(S().version);
        });
        // The seed's download_url names this package (unsigned: the app's signer check turns it down).
        java.io.File apk = new java.io.File(Main.uploads, "symenix.apk");
        if (!apk.exists()) try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(apk))) {
            z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            z.write(String.valueOf(S().version.get("vesion_no")).getBytes());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        on("/common/getAllArea", r -> ok(S().list("areas")));
        on("/common/updateArea", r -> ok(since(S().list("areas"), r.p("lastUpdateTime"))));
        on("/archive/getDrugs", r -> {
            String mode = r.p("mode");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : S().list("drugs")) {
                if (mode != null && !mode.equals(str(d, "mode"))) continue;
                Map<String, Object> x = new LinkedHashMap<>(d);
                x.put("drugSpecs", specs(str(d, "id")));
                out.add(x);
            }
            return ok(out);
        });
        on("/archive/queryNextUpdateDrug", r -> ok(since(S().list("drugs"), r.p("lastUpdateTime"))));
        on("/archive/queryNextUpdateDrugSpec", r -> ok(since(S().list("specs"), r.p("lastUpdateTime"))));
        on("/archive/getDrugSpecByDrugId", r -> ok(specs(r.id("id"))));
        on("/common/postFeedback", r -> {
            Store.User u = r.user();
            Map<String, Object> f = r.json("feedbackJson", Map.class);
            if (str(f, "content") == null || str(f, "content").trim().isEmpty()) throw fail(1, "反馈内容不能为空");
            f.put("userId", u.id);
            f.put("create_time", Store.now());
            synchronized (S().feedback) { S().feedback.add(f); }
            return res(0, "提交意见反馈成功");
        });
        on("/common/upload", r -> {
            r.user();
            if (r.files.isEmpty()) throw fail(1, "请选择上传的文件");
            Object[] f = r.files.get(0);
            String name = new java.io.File(String.valueOf(f[1])).getName();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String saved = r.p("uploadKey", "file") + "_" + r.p("uploadId", S().newId()) + "_" + S().newId() + ext;
            java.nio.file.Files.write(new java.io.File(Main.uploads, saved).toPath(), (byte[]) f[2]);
            return ok("上传成功", row("savePath", "/files/" + saved, "url", r.base() + "/files/" + saved));
        });
    }

    static String mobile(Req r, String k) {
        String m = r.p(k);
        if (m == null) throw fail(1, "手机号不能为空");
        if (!m.matches("1\\d{10}")) throw fail(1, "手机号格式不正确");
        return m;
    }

    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static List<Map<String, Object>> since(List<Map<String, Object>> all, String last) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) if (last == null || String.valueOf(m.get("updateTime")).compareTo(last) > 0) out.add(m);
        return out;
    }

    static List<Map<String, Object>> specs(String drugId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : S().list("specs")) if (String.valueOf(drugId).equals(str(s, "drug_id"))) out.add(s);
        return out;
    }

    static Map<String, Object> personal(Store.User u) {
        Map<String, Object> p = new LinkedHashMap<>(u.personal);
        p.put("userId", u.id);
        p.put("headimg", u.headimg);
        p.put("name", u.name);
        p.put("nickname", u.nickname);
        double h = Store.num(p, "height"), w = Store.num(p, "weight");
        p.put("height", (int) h);
        if (h > 0 && w > 0) p.put("bmi", String.format("%.1f", w / (h / 100 * h / 100)));
        List<Map<String, Object>> bs = u.list("bloodSugar");
        if (!bs.isEmpty()) p.put("sugarRecordValue", Store.num(Home.latest(bs), "value"));
        return p;
    }

    static Map<String, Object> dictItem(String group, Object id) {
        for (Map<String, Object> m : (List<Map<String, Object>>) Store.map(S().seed, "conditionDict").get(group))
            if (String.valueOf(id).equals(str(m, "id"))) return m;
        return null;
    }

    static Map<String, Object> condition(Store.User u) {
        Map<String, Object> c = new LinkedHashMap<>(u.condition);
        c.put("isFamilyHistory", (int) Store.num(c, "isFamilyHistory"));
        c.put("symptom", dictItem("onsetSymptom", c.get("symptom")));
        c.put("treat_mode", dictItem("treatmentMethod", c.get("treat_mode")));
        c.put("blood_sugar", dictItem("glycopeniaFrequency", c.get("blood_sugar")));
        if (u.personal.get("conditions") != null) c.put("blood_sugar_type", u.personal.get("conditions"));
        return c;
    }
}
