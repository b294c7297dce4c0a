package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: its parameters (query + form + multipart fields), uploaded files and the caller. */
class Req {
    final HttpExchange ex;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Object[]> files = new ArrayList<>(); // {fieldName, fileName, bytes}

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        Main.parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] raw = Main.readAll(ex);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String head = new String(raw, 0, Math.min(raw.length, 200), StandardCharsets.ISO_8859_1);
        if (ct.contains("multipart/") || head.startsWith("--")) multipart(raw, ct, head);
        else {
            String body = new String(raw, StandardCharsets.UTF_8);
            if (ct.contains("x-www-form-urlencoded") || (!body.startsWith("{") && !body.startsWith("[")))
                Main.parseQuery(body, params);
        }
    }

    private void multipart(byte[] raw, String ct, String head) {
        int bi = ct.indexOf("boundary=");
        String boundary = bi >= 0 ? ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()
                : head.substring(2, head.indexOf("\r\n"));
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String hdr = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(hdr, "name"), fileName = attr(hdr, "filename");
            if (fileName != null) files.add(new Object[]{name, fileName, content.getBytes(StandardCharsets.ISO_8859_1)});
            else if (name != null)
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attr(String hdr, String key) {
        int i = hdr.indexOf(" " + key + "=\"");
        if (i < 0) i = hdr.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return new String(hdr.substring(s, hdr.indexOf('"', s)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    String p(String k) {
        String v = params.get(k);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    String p(String k, String def) { String v = p(k); return v == null ? def : v; }

    int i(String k, int def) {
        try { return Integer.parseInt(p(k)); } catch (Exception e) { return def; }
    }

    String need(String k, String what) {
        String v = p(k);
        if (v == null) throw Main.fail(1, what + "不能为空");
        return v;
    }

    /** An id the app sent through EncryptUtil.encrypt. */
    String id(String k) { return Enc.decrypt(p(k)); }

    String header(String k) { return ex.getRequestHeaders().getFirst(k); }

    /** The base address the app used to reach this server (for URLs it will load back). */
    String base() { return "http://" + header("Host"); }

    /** The logged-in user of this call (token from the header, else from a parameter). */
    Store.User user() {
        String t = header("token");
        if (t == null || t.isEmpty()) t = p("token");
        return Main.S.byToken(t);
    }

    <T> T json(String k, Class<T> c) {
        String v = p(k);
        if (v == null) throw Main.fail(1, k + "不能为空");
        return Main.G.fromJson(v, c);
    }

    String logParams() {
        Map<String, String> m = new LinkedHashMap<>(params);
        m.replaceAll((k, v) -> k.toLowerCase().contains("password") || k.equals("token") ? "***" : v);
        return m + (files.isEmpty() ? "" : " files=" + files.size());
    }
}
