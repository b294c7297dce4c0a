/*
 * Static helpers the start-area tests build on AppTestBase: waiting until a screen routes on,
 * finding a showing dialog or a view by its exact text, reading and writing the app's shared
 * preferences, and registering or logging in a user straight against the backend. Only routed and
 * byText hold logic of their own; the rest wrap Robolectric shadows, SharedPrefsUtil or post in
 * one line.
 */
package com.symenix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.symenix.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers the start-area tests share. */
abstract class StartBase extends AppTestBase {

    /** Runs the clock on until the screen starts its next screen (the splash waits 1.5 s). */
    static Intent routed(Activity a) throws Exception {
        // A one-element array lets the lambda hand the Intent out, since a lambda can capture only
        // effectively final locals; it must be kept, because Robolectric's getNextStartedActivity
        // removes the Intent it returns.
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            idleFor(100);
            return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    static String cls(Intent i) {
        // Works only on explicit intents; one without a component throws NullPointerException
        // here.
        return i.getComponent().getClassName();
    }

    static Dialog dialog() {
        // A dismissed dialog reads as null, so callers can wait for the next one to show.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The view under root whose text is exactly this. */
    static TextView byText(View root, String text) {
        // Depth-first, a parent before its children, first match wins; buttons and checkboxes are
        // TextViews too, so chips are found, and null comes back when nothing matches exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = byText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String str(String key) {
        return SharedPrefsUtil.getStrConfig(RuntimeEnvironment.getApplication(), key);
    }

    static boolean bool(String key) {
        // A key never stored reads as false.
        return SharedPrefsUtil.getBoolConfig(RuntimeEnvironment.getApplication(), key, false);
    }

    static void bool(String key, boolean value) {
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Registers a user with the backend only (nothing stored in the app). */
    static String registerUser(String pwd) throws Exception {
        // The SMS request comes first; register then uses the code smsCode gives for the same
        // phone.
        String phone = newPhone();
        post("/user/sendSms", null, "mobile", phone);
        // The password goes as its MD5 from StringUtil, in the form loginAnswer also sends, so the
        // user can then log in with the plain pwd.
        post("/user/register", null, "mobile", phone, "identity", "member", "code", smsCode(phone),
                "password", StringUtil.calculateMd5(pwd));
        return phone;
    }

    static String loginAnswer(String phone, String pwd) throws Exception {
        return post("/user/login", null, "account", phone, "password", StringUtil.calculateMd5(pwd), "identity", "member");
    }
}
