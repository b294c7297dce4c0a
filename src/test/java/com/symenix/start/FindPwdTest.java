/*
 * Tests password recovery in two steps. FindPwdActivity checks the phone at the backend, sends an
 * SMS code and checks it. On success it stores the phone under "moblePhone" and passes the code as
 * "smsKey" to SavePwdActivity, which checks the new password and resets it. The second test sets
 * up that state itself and confirms at the backend that only the new password works.
 */
package com.symenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.start.FindPwdActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.activity.start.SavePwdActivity;

import org.junit.Test;

/** S10-S11: forgot password, verify the SMS code, set a new password. */
public class FindPwdTest extends StartBase {

    @Test
    public void s10_verifyCode() throws Exception {
        String phone = registerUser("abc123");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.forget_pwd);
        FindPwdActivity f = start(FindPwdActivity.class, nextStarted(login));
        setText(f, R.id.findPwd_userPhone, newPhone());
        click(f, R.id.findPwd_get_code);
        // An unregistered phone is refused by the backend, so the toast comes asynchronously and
        // is awaited.
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        setText(f, R.id.findPwd_userPhone, phone);
        click(f, R.id.findPwd_get_code);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // After a code is sent the button stays disabled while its countdown runs.
        assertFalse(f.findViewById(R.id.findPwd_get_code).isEnabled());
        String code = smsCode(phone);
        // A wrong code is picked to differ from the real one: "111111" if the real code is
        // "000000", else "000000".
        setText(f, R.id.findPwd__inputCode, "000000".equals(code) ? "111111" : "000000");
        click(f, R.id.findPwd_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        setText(f, R.id.findPwd__inputCode, code);
        click(f, R.id.findPwd_next);
        Intent next = nextStarted(f);
        assertEquals(SavePwdActivity.class.getName(), cls(next));
        // The verified code travels as "smsKey" and the phone is stored under "moblePhone"; s11
        // sets both of these itself.
        assertEquals(code, next.getStringExtra("smsKey"));
        assertEquals(phone, str("moblePhone"));
    }

    @Test
    public void s11_setNewPassword() throws Exception {
        String phone = registerUser("abc123");
        pref("moblePhone", phone);
        // Sends a repassword code at the backend so smsCode has one to return for the intent.
        post("/user/reSms?op=repassword", null, "mobile", phone);
        Intent in = new Intent().putExtra("smsKey", smsCode(phone));
        SavePwdActivity s = start(SavePwdActivity.class, in);
        click(s, R.id.savePwd);
        // Checks run in order: empty password first, then length and format, both answered at once
        // without the backend.
        assertEquals("密码不能为空", lastToast());
        setText(s, R.id.savePwd_userPhone, "ab");
        click(s, R.id.savePwd);
        assertEquals("请输入6~20位字母/数字组合密码", lastToast());
        setText(s, R.id.savePwd_userPhone, "newpw88");
        click(s, R.id.savePwd);
        assertEquals(MainActivity.class.getName(), cls(nextStarted(s)));
        assertEquals("密码设置成功", lastToast());
        // The backend confirms the change: the new password logs in and the old one is refused.
        assertTrue(loginAnswer(phone, "newpw88").contains("\"code\":0"));
        assertTrue(loginAnswer(phone, "abc123").contains("账号或密码错误"));
    }
}
