package stub;

import java.util.List;
import java.util.Map;

import static stub.Store.str;

/** The HTML pages the app loads in web views: web chat, blood-sugar chart and article text. */
class Pages {
    static String esc(Object o) {
        return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String page(String path, Req r) {
        if (path.startsWith("/article/page")) {
            Map<String, Object> a = Main.S.find("articles", r.p("id"));
            if (a == null) throw Main.fail(404, "no article");
            return html(str(a, "title"), "<p>" + esc(a.get("content")) + "</p><p>阅读 " + esc(a.get("reader")) + "</p>");
        }
        if (path.startsWith("/chart")) {
            Store.User u = Main.S.users.get(r.p("userId", ""));
            if (u == null) throw Main.fail(404, "no user");
            StringBuilder b = new StringBuilder("<table id=\"values\"><tr><th>时间</th><th>血糖(mmol/L)</th><th>测量点</th></tr>");
            List<Map<String, Object>> l = Store.newest(u.list("bloodSugar"), "record_time");
            for (Map<String, Object> x : l) {
                Map<String, Object> v = Home.view("bloodSugar", x);
                Map<String, Object> m = Main.S.find("bloodSugarModes", str(v, "time_mode"));
                b.append("<tr><td>").append(esc(v.get("record_time"))).append("</td><td class=\"value\">").append(esc(v.get("value")))
                        .append("</td><td>").append(m == null ? "" : esc(m.get("timeMode"))).append(" ").append(esc(v.get("value_desc"))).append("</td></tr>");
            }
            return html("血糖记录", l.isEmpty() ? "<p>暂无血糖记录</p>" : b.append("</table>").toString());
        }
        // web chat: /member?token=&toUser=&fromUserHeader=&toUserHeader=&identity=, and /member/send
        Store.User u = Main.S.byToken(r.p("token"));
        String doctor = r.p("toUser");
        Map<String, Object> d = Main.S.doctor(doctor);
        if (path.endsWith("/send") && r.p("content") != null) Services.chat(u, doctor, !"doctor".equals(r.p("identity")), "TEXT", r.p("content"));
        StringBuilder b = new StringBuilder("<div id=\"params\">");
        for (String k : new String[]{"toUser", "fromUserHeader", "toUserHeader", "identity"})
            b.append("<div>").append(k).append(": <span class=\"").append(k).append("\">").append(esc(r.p(k))).append("</span></div>");
        b.append("</div><ul id=\"messages\">");
        for (Map<String, Object> m : u.list("chat"))
            if (doctor.equals(str(m, "doctorId")))
                b.append("<li class=\"").append(Boolean.TRUE.equals(m.get("isMe")) ? "me" : "doctor").append("\">")
                        .append(esc(m.get("receiveTime"))).append(" ").append(esc(m.get("content"))).append("</li>");
        b.append("</ul><form method=\"post\" action=\"/member/send\">");
        for (String k : new String[]{"token", "toUser", "fromUserHeader", "toUserHeader", "identity"})
            b.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(r.p(k))).append("\">");
        b.append("<input name=\"content\"><button type=\"submit\">发送</button></form>");
        return html("与" + d.get("doctorName") + "医生交流", b.toString());
    }

    /** A small placeholder picture for the seed's image paths (/img/<name>.png). */
    static byte[] image(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x40a0a0 ^ (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
