package stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Reverse of the app's EncryptUtil.encrypt: URL-safe Base64 of the UTF-8 text, no padding. */
class Enc {
    static String decrypt(String s) {
        if (s == null) return null;
        try {
            String d = new String(Base64.getUrlDecoder().decode(s.trim()), StandardCharsets.UTF_8);
            return !d.isEmpty() && encrypt(d).equals(s.trim()) ? d : s; // a plain id passes through
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String encrypt(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
