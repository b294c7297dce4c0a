/*
 * Tests the start screens: logging in, trying the app without an account, and registering with an
 * SMS code. Local checks of phone and password answer with an immediate toast, and backend answers
 * are awaited with waitFor. After success the tests read the stored preferences: login name, an
 * MD5 digest of the password, the notMember flag and a token. They then prove the token or the
 * login works at the backend.
 */
package com.symenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bribevel.utils.StringUtil;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.activity.start.RegisterActivity;
import com.symenix.ui.activity.start.RegisterDataSettingActivity;

import org.junit.Test;

/** S5-S7: log in, try without an account, register with an SMS code. */
public class LoginRegisterTest extends StartBase {

    @Test
    public void s5_logIn() throws Exception {
        String phone = registerUser("abc123");
        LoginActivity login = start(LoginActivity.class, null);
        // Empty fields are caught locally in order, phone before password, so the toasts are
        // asserted right away.
        click(login, R.id.login);
        assertEquals("手机号不能为空", lastToast());
        setText(login, R.id.user_phone, phone);
        click(login, R.id.login);
        assertEquals("密码不能为空", lastToast());
        setText(login, R.id.user_pwd, "abc124");
        click(login, R.id.login);
        // A wrong password is refused only by the server, so its toast is awaited.
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        setText(login, R.id.user_pwd, "abc123");
        click(login, R.id.login);
        // the next screen is the main screen (no second login screen on the way)
        assertEquals(MainActivity.class.getName(), cls(nextStarted(login)));
        assertEquals("登录成功", lastToast());
        assertEquals(phone, str("userName_login"));
        // only the digest that the server and the chat login take is kept, never the password
        assertEquals(StringUtil.calculateMd5("abc123"), str("userPassword"));
        // A real login clears the try-without-account flag that s6 sets.
        assertFalse(bool("notMember"));
        // The stored token must be accepted by the backend.
        assertTrue(post("/user/getSysPersonal", str("token")).contains("\"code\":0"));
    }

    @Test
    public void s6_tryWithoutAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_try_once);
        assertEquals(MainActivity.class.getName(), cls(nextStarted(login)));
        // Trying without an account sets notMember and stores an empty token.
        assertTrue(bool("notMember"));
        assertTrue(str("token").isEmpty());
    }

    @Test
    public void s7_registerWithSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.register);
        Intent next = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), cls(next));
        RegisterActivity reg = start(RegisterActivity.class, next);
        click(reg, R.id.register_get_code);
        assertEquals("手机号不能为空", lastToast());
        setText(reg, R.id.register_user_phone, "1234567");
        click(reg, R.id.register_get_code);
        // "1234567" fails the local phone format check before any request is sent.
        assertEquals("手机号格式不正确", lastToast());
        String phone = newPhone();
        setText(reg, R.id.register_user_phone, phone);
        click(reg, R.id.register_get_code);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // While the countdown runs the button text starts with "重新获取(" and the button is disabled.
        assertTrue(text(reg, R.id.register_get_code).startsWith("重新获取("));
        assertFalse(reg.findViewById(R.id.register_get_code).isEnabled());

        setText(reg, R.id.register_security_code, smsCode(phone));
        setText(reg, R.id.register_user_pwd, "abc");
        click(reg, R.id.register_next);
        // "abc" is too short for the 6 to 20 character rule, so registration stops here with the
        // code already filled in.
        assertEquals("请输入6~20位字母/数字组合密码", lastToast());
        setText(reg, R.id.register_user_pwd, "abc123");
        click(reg, R.id.register_next);
        // Registration goes on to the profile setup screen, not the main screen.
        assertEquals(RegisterDataSettingActivity.class.getName(), cls(nextStarted(reg)));
        assertEquals("注册成功", lastToast());
        assertEquals(phone, str("userName_login"));
        // stored as after logging in
        assertEquals(StringUtil.calculateMd5("abc123"), str("userPassword"));
        assertTrue(post("/user/getSysPersonal", str("token")).contains("\"code\":0"));
        assertTrue(loginAnswer(phone, "abc123").contains("\"code\":0"));
    }

    @Test
    public void s7_wrongCodeOrTakenPhoneRefused() throws Exception {
        String taken = registerUser("abc123");
        RegisterActivity reg = start(RegisterActivity.class, null);
        setText(reg, R.id.register_user_phone, taken);
        click(reg, R.id.register_get_code);
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // When the phone is already taken the button stays enabled, since no countdown starts.
        assertTrue(reg.findViewById(R.id.register_get_code).isEnabled());
        String phone = newPhone();
        // The code is sent straight at the backend, so this part does not depend on the button's
        // countdown.
        post("/user/sendSms", null, "mobile", phone);
        setText(reg, R.id.register_user_phone, phone);
        setText(reg, R.id.register_security_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        setText(reg, R.id.register_user_pwd, "abc123");
        click(reg, R.id.register_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A refused registration stores no token.
        assertTrue(str("token").isEmpty());
    }
}
