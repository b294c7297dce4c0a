/*
 * Base for Robolectric screen tests that talk to a live HTTP server. Helpers start activities,
 * find views, click and poll the main looper, and others post forms straight to the server to set
 * up a logged-in user. waitFor is the common wait, because app answers come back on other threads
 * and only run once the looper is idled. loginNewUser chains newPhone, post, smsCode and pref so a
 * test begins as a stored member.
 */
package com.symenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.symenix.entity.common.LoginResultJson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app's screens against the backend replacement that stubs/start.sh runs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A user grants the app what it asks for. */
    @Before
    public void grantPermissions() {
        // Granted before each test so permission checks in the screens pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 15 s deadline polled every 20 ms, idling the main looper before each check so posted
        // callbacks run.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline turns a timeout into an assertion failure with this
        // message.
        assertTrue("condition not met in time", Boolean.TRUE.equals(condition.call()));
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives create, start and resume, so the screen is live when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    protected static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next one;
        // the array lets the lambda hand it out.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The RecyclerView at or below the view (the app's lists wrap theirs). */
    protected static RecyclerView recycler(View root) {
        // Depth-first: the first RecyclerView met wins, and null is returned if there is none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    protected static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Idling after the click runs work the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend replacement that stubs/start.sh runs (setting api.base.url). */
    protected static final String BASE = System.getProperty("api.base.url", "http://127.0.0.1:18080");
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Counter added to the phone number so two calls within the same microsecond still differ.
     */
    private static int phones;

    /** Posts a form to the backend replacement as the app would and returns the answer's text. */
    protected static String post(String path, String token, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come as key, value pairs; an odd trailing key is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // BASE reads the same property WrapUrl.wrap reads, so the test's own requests and the
        // app's go to one server when it is set.
        Request.Builder req = new Request.Builder().url(BASE + path).post(form.build());
        if (token != null) {
            req.header("token", token);
        }
        // Closing the response frees the connection, and the body is read whole before that.
        try (Response r = HTTP.newCall(req.build()).execute()) {
            return r.body().string();
        }
    }

    /** The SMS code the backend replacement wrote to its log for this phone. */
    protected static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/stubs/server.log"));
        // Searched from the end so the newest code wins for a phone that got several.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("SMS to " + phone + ": ")) {
                return lines.get(i).substring(("SMS to " + phone + ": ").length()).trim();
            }
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    protected static String newPhone() {
        // Microseconds plus the counter, kept to 8 digits and zero-padded: 1234567890123 ns gives
        // 1234567890 µs, mod 10^8 that is 34567890, so the result is 13934567890.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
    }

    /** Registers a new user with the backend and stores what the app stores after logging in; returns the token. */
    protected static String loginNewUser() throws Exception {
        String phone = newPhone();
        // Sending comes first because register needs the code the server logs on send.
        post("/user/sendSms", null, "mobile", phone);
        // The password goes out hashed, and the same hash is stored as the saved password.
        String pwd = StringUtil.calculateMd5("abc123");
        String answer = post("/user/register", null, "mobile", phone, "identity", "member", "code", smsCode(phone), "password", pwd);
        LoginResultJson.ResultBean.DataBean data = JSONUtils.fromJson(answer, LoginResultJson.class).getResult().getData();
        pref("token", data.getToken());
        pref("userId", data.getUserId());
        pref("userName", data.getUsername());
        pref("userName_login", phone);
        pref("userPassword", pwd);
        // Both flags are set false as part of the logged-in state the screens read.
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), "notMember", false);
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), "to_user_guid", false);
        return data.getToken();
    }

    protected static void pref(String key, String value) {
        SharedPrefsUtil.saveStrConfig(RuntimeEnvironment.getApplication(), key, value);
    }
}
