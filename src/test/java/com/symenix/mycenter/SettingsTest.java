/*
 * Robolectric tests drive the my-centre screens against the backend reached through CenterTestBase
 * helpers, and check both what the screens show and what the server then holds. Most tests log in
 * a fresh user and start an activity. They click views by id or by text and wait for asynchronous
 * results such as toasts or changed text. Navigation is asserted on the intent the screen started
 * next, without running that screen. Login state lives in shared preferences, read through
 * prefStr, so screen text is compared with stored keys. Server-side effects are confirmed with
 * direct posts, and c3 restores the server state it changes.
 */
package com.symenix.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.mycenter.CenterMySetting;
import com.symenix.ui.activity.mycenter.SaveNewPwdActivity;
import com.symenix.ui.activity.mycenter.SettingFeedBack;
import com.symenix.ui.activity.mycenter.SettingSet;
import com.symenix.ui.activity.mycenter.UpdatePhoneActivity;
import com.symenix.ui.activity.mycenter.UpdatePhoneCommitActivity;
import com.symenix.ui.activity.start.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C1-C9: the my-centre tab, settings, profile, log out, phone, password and feedback. */
public class SettingsTest extends CenterTestBase {

    /**
     * Reads a string from the Robolectric application's shared preferences, the store the
     * activities read and write, so assertions compare against exactly what the screens were
     * given.
     */
    private static String prefStr(String key) {
        return SharedPrefsUtil.getStrConfig(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void c1_myCentreTabLeadsToItsScreens() throws Exception {
        // The tab is opened only after login, so its name view should show the stored userName
        // rather than the guest label tested below.
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_myCenter);
        // Reads the name view only after it can be found, since the tab's content is not looked up
        // before this wait succeeds.
        waitFor(() -> main.findViewById(R.id.tv_user_name) != null);
        assertEquals(prefStr("userName"), text(main, R.id.tv_user_name));
        click(main, R.id.tv_setting);
        // Only the started intent's target is checked; the settings screen itself is not run here.
        assertEquals(CenterMySetting.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.tv_my_order);
        // The order screen is matched by a literal class name, so renaming or moving that class
        // means updating this string.
        assertEquals("com.symenix.ui.activity.mycenter.CenterMyOrderActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void c1_trialUserIsSentToLogin() throws Exception {
        // Setting notMember without logging in puts the tab in its guest state: the name view
        // holds the login/register label, and tapping the user area starts LoginActivity.
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), "notMember", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_myCenter);
        waitFor(() -> main.findViewById(R.id.tv_user_name) != null);
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        click(main, R.id.ll_user_info);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void c2_settingsShowVersionAndCompleteness() throws Exception {
        loginNewUser();
        CenterMySetting s = start(CenterMySetting.class, null);
        // The percentage view reads "0" until the profile arrives, so waiting for any other value
        // keeps the assertion below from reading too early.
        waitFor(() -> !"0".equals(text(s, R.id.tv_full_percent)));
        // base 20 + phone 20 + password 20 + name 20, no head image yet
        assertEquals("80", text(s, R.id.tv_full_percent));
        // The expected version name is fixed, so it has to follow the app's version name.
        assertEquals("1.2.0", text(s, R.id.tv_version_name));
    }

    @Test
    public void c3_checkForUpdate() throws Exception {
        loginNewUser();
        CenterMySetting s = start(CenterMySetting.class, null);
        // With the server at its normal version, the check ends in the no-new-version toast.
        click(s, R.id.setting_version);
        waitFor(() -> "暂无新版本".equals(lastToast()));
        try {
            // Raises the server's version number through the admin endpoint, so the same click now
            // finds an update and opens the dialog with its release text. The key is spelled
            // vesion_no both here and in the reset.
            post("/admin/version", null, "vesion_no", "4");
            click(s, R.id.setting_version);
            waitFor(() -> dialog() != null && find(dialog(), "优化使用体验") != null);
            // Choosing the later option dismisses the dialog, which is why dialog() is expected to
            // be null afterwards.
            clickText(dialog(), "以后再说");
            assertTrue(dialog() == null);
        } finally {
            // Resets the version in finally, so a failed assertion cannot leave later tests seeing
            // an update.
            post("/admin/version", null, "vesion_no", "3");
        }
    }

    @Test
    public void c4_editAvatarNameAndNickname() throws Exception {
        // The token is kept to read the profile straight from the server at the end.
        String token = loginNewUser();
        CenterMySetting s = start(CenterMySetting.class, null);
        waitFor(() -> !"0".equals(text(s, R.id.tv_full_percent)));
        click(s, R.id.setting_setting);
        SettingSet set = start(SettingSet.class, nextStarted(s));
        assertEquals(prefStr("userName"), text(set, R.id.user_Name));
        // The avatar row opens a chooser dialog, and its album option fires ACTION_PICK.
        click(set, R.id.user_Picture);
        clickText(dialog(), "打开相册");
        Intent pick = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a content URI. The screen replies by starting a crop intent, whose
        // result carries a 300x300 bitmap under "data", and the screen then uploads that bitmap.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(set).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor(() -> "上传成功".equals(lastToast()));
        String url = prefStr("userHeader");
        // The uploaded image's URL is stored under userHeader and must point into the backend's
        // user_header_ files under BASE.
        assertTrue(url, url.startsWith(BASE + "/files/user_header_"));
        setText(set, R.id.user_Name, "张三");
        setText(set, R.id.user_reName, "小张");
        // The save button is found by its label, not by an id.
        clickText(set.getWindow().getDecorView(), "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        // Confirms on the server that name, nickname and head image URL were all stored, by
        // matching JSON fragments in the raw response.
        String personal = post("/user/getSysPersonal", token);
        assertTrue(personal, personal.contains("\"name\":\"张三\"") && personal.contains("\"nickname\":\"小张\"")
                && personal.contains("\"headimg\":\"" + url + "\""));
        CenterMySetting again = start(CenterMySetting.class, null);
        // With the head image now set, completeness rises from the 80 checked in c2 to 100.
        waitFor(() -> "100".equals(text(again, R.id.tv_full_percent)));
    }

    @Test
    public void c5_logOut() throws Exception {
        String token = loginNewUser();
        SettingSet set = start(SettingSet.class, null);
        click(set, R.id.setting_exitLogin);
        // Confirms the log-out dialog through its positive button.
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        // Logging out empties the stored token and marks the user as notMember.
        assertEquals("", prefStr("token"));
        assertTrue(SharedPrefsUtil.getBoolConfig(RuntimeEnvironment.getApplication(), "notMember", false));
        // The token from before log-out is now refused: the server answers with a non-zero code.
        assertNotEquals(0, result(post("/user/getSysPersonal", token)).get("code").getAsInt());
    }

    @Test
    public void c6_c7_changePhone() throws Exception {
        String token = loginNewUser();
        String old = prefStr("userName_login");
        UpdatePhoneActivity u = start(UpdatePhoneActivity.class, null);
        // The first step accepts only the currently bound number. A fresh number gets the toast
        // asking for the bound phone, and no code is sent.
        setText(u, R.id.findPwd_userPhone, newPhone());
        click(u, R.id.findPwd_get_code);
        waitFor(() -> "请输入当前绑定的手机号".equals(lastToast()));
        setText(u, R.id.findPwd_userPhone, old);
        click(u, R.id.findPwd_get_code);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // Enters the code that smsCode returns for the old number.
        setText(u, R.id.findPwd__inputCode, smsCode(old));
        clickText(u.getWindow().getDecorView(), "下一步");
        Intent next = nextStarted(u);
        assertEquals(UpdatePhoneCommitActivity.class.getName(), next.getComponent().getClassName());

        // The second step starts from the intent the first step produced, so it receives whatever
        // extras that step passed on.
        UpdatePhoneCommitActivity c = start(UpdatePhoneCommitActivity.class, next);
        String phone = newPhone();
        setText(c, R.id.findPwd_userPhone, phone);
        ShadowToast.reset(); // the first step's toast said the same
        click(c, R.id.findPwd_get_code);
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // Picks a code sure to differ from the real one: if the real code is 000000 the test
        // enters 111111, and otherwise 000000.
        setText(c, R.id.findPwd__inputCode, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        click(c, R.id.updatePhone_commit);
        // Waits for any toast other than the code-sent one, which is the response to the wrong
        // code; the screen must stay open.
        waitFor(() -> lastToast() != null && !"验证码已发送".equals(lastToast()));
        assertFalse(c.isFinishing());
        setText(c, R.id.findPwd__inputCode, smsCode(phone));
        click(c, R.id.updatePhone_commit);
        // The right code moves the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(c).getComponent().getClassName());
        // The login endpoint expects the MD5 of the password. abc123 is the password this test
        // class uses for its users.
        String pwd = StringUtil.calculateMd5("abc123");
        assertEquals(0, result(post("/user/login", null, "account", phone, "password", pwd)).get("code").getAsInt());
        // After the change, the new number logs in and the old one no longer does.
        assertNotEquals(0, result(post("/user/login", null, "account", old, "password", pwd)).get("code").getAsInt());
    }

    @Test
    public void c8_changePassword() throws Exception {
        // The login result is only checked against null; the account phone is read back from
        // userName_login.
        String phone = loginNewUser() == null ? null : prefStr("userName_login");
        SaveNewPwdActivity p = start(SaveNewPwdActivity.class, null);
        setText(p, R.id.et_old_pswd, "abc123");
        setText(p, R.id.et_new_pswd, "abc123");
        click(p, R.id.savePwd);
        // This toast is asserted without waiting, so the check that the new password differs from
        // the old one runs before any request.
        assertEquals("新密码与原密码一致", lastToast());
        setText(p, R.id.et_new_pswd, "abc");
        click(p, R.id.savePwd);
        // A three-character new password fails the 6-20 letter/digit rule, again without waiting.
        assertEquals("请输入6~20位字母/数字组合密码", lastToast());
        setText(p, R.id.et_old_pswd, "wrong1");
        setText(p, R.id.et_new_pswd, "abc456");
        click(p, R.id.savePwd);
        // A wrong old password gets past the local checks and is refused by the server, so this
        // toast has to be waited for.
        waitFor(() -> "原密码错误".equals(lastToast()));
        setText(p, R.id.et_old_pswd, "abc123");
        click(p, R.id.savePwd);
        // Once the change succeeds, the screen sends the user to log in again.
        assertEquals(LoginActivity.class.getName(), nextStarted(p).getComponent().getClassName());
        assertEquals(0, result(post("/user/login", null, "account", phone, "password", StringUtil.calculateMd5("abc456")))
                .get("code").getAsInt());
        // Afterwards the new password logs in and the old one is refused.
        assertNotEquals(0, result(post("/user/login", null, "account", phone, "password", StringUtil.calculateMd5("abc123")))
                .get("code").getAsInt());
    }

    @Test
    public void c9_sendFeedback() throws Exception {
        loginNewUser();
        SettingFeedBack f = start(SettingFeedBack.class, null);
        click(f, R.id.tv_commite_feedback);
        // Empty feedback is rejected locally, with no wait needed.
        assertEquals("反馈内容不能为空", lastToast());
        setText(f, R.id.et_feedback, "希望增加血压记录");
        click(f, R.id.tv_commite_feedback);
        waitFor(() -> "提交意见反馈成功".equals(lastToast()));
        // A successful submission closes the screen.
        assertTrue(f.isFinishing());
    }
}
