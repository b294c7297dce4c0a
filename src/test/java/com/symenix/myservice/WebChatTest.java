/*
 * Tests the web chat screen and the record tab beside it. The chat page URL is read from the
 * WebView's Robolectric shadow and then fetched over HTTP to check what the server renders. The
 * record tests post a profile to the backend first and then wait for the record tab to fill from
 * it. The last test destroys the screen while the record requests may still be running.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.symenix.R;
import com.symenix.ui.activity.myservice.WebChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** M14-M15: the web chat with a doctor and my record beside it. */
public class WebChatTest extends ServiceTestBase {

    /**
     * Shared chat intent: doctor id, the name shown in the title, and a face photo path on the
     * test server under BASE.
     */
    private static Intent chat() {
        return new Intent().putExtra("id", "20001").putExtra("doctorName", "王建国")
                .putExtra("facePhoto", BASE + "/img/doctor-20001.png");
    }

    private static WebChatActivity open() {
        return start(WebChatActivity.class, chat());
    }

    @Test
    public void m14_webChatPageWithDoctor() throws Exception {
        String token = loginNewUser();
        buy(token, "20001", "1");
        // A message from the member is posted before the screen opens, so the page the server
        // renders already holds it.
        post("/member/send", null, "token", token, "toUser", "20001", "identity", "member", "content", "今天血糖8.2");
        WebChatActivity a = open();
        assertTrue(withText(a.getWindow().getDecorView(), "王建国医生") != null);
        // The shadow only records the URL the WebView was told to load; nothing is rendered under
        // Robolectric, hence the separate HTTP fetch below.
        String url = shadowOf((WebView) a.findViewById(R.id.wv_web_chat)).getLastLoadedUrl();
        Uri u = Uri.parse(url);
        // The chat URL must start with the "webchat.base.url" system property and carry token,
        // toUser and identity as query parameters.
        assertTrue(url.startsWith(System.getProperty("webchat.base.url")));
        assertEquals(token, u.getQueryParameter("token"));
        assertEquals("20001", u.getQueryParameter("toUser"));
        assertEquals("member", u.getQueryParameter("identity"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String page = r.body().string();
            assertTrue(page, page.contains("王建国") && page.contains("今天血糖8.2"));
        }
    }

    @Test
    public void m15_myRecordInWebChat() throws Exception {
        String token = loginNewUser();
        // Personal data and conditions are posted first, since the record tab shows what the
        // backend holds for this user.
        post("/user/postPersonal", token, "personalJson",
                "{\"sex\":\"男\",\"birthday\":\"1980-05-01\",\"height\":172,\"weight\":65.5,\"conditions\":\"2型\"}");
        post("/user/postCondition", token, "conditionJson", "{\"isFamilyHistory\":1,\"confirm_time\":\"2015-03-01\"}");
        WebChatActivity a = open();
        click(a, R.id.rb_record);
        View root = a.getWindow().getDecorView();
        // The record arrives asynchronously, so the test waits for both fields; the stored "2型"
        // shows as "2型糖尿病" and isFamilyHistory 1 shows as "是".
        waitFor(() -> "2015-03-01".equals(text(root, R.id.et_confirm_date)) && "2型糖尿病".equals(text(root, R.id.et_sugar_illness_type)));
        assertEquals("男", text(root, R.id.tv_sex_detail));
        assertTrue(text(root, R.id.tv_height_detail).contains("172"));
        assertEquals("是", text(root, R.id.tv_family_sugar_history));
    }

    @Test
    public void m15_noDiabetesHidesIllness() throws Exception {
        String token = loginNewUser();
        // With "无糖尿病" as the condition the whole illness block is hidden, not merely left empty.
        post("/user/postPersonal", token, "personalJson", "{\"sex\":\"女\",\"conditions\":\"无糖尿病\"}");
        WebChatActivity a = open();
        click(a, R.id.rb_record);
        View root = a.getWindow().getDecorView();
        waitFor(() -> "女".equals(text(root, R.id.tv_sex_detail)));
        assertEquals(View.GONE, root.findViewById(R.id.ll_illness_container).getVisibility());
    }

    @Test
    public void m15_leavingBeforeTheRecordComes() throws Exception {
        String token = loginNewUser();
        post("/user/postPersonal", token, "personalJson", "{\"sex\":\"男\",\"conditions\":\"2型\"}");
        // A controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<WebChatActivity> c = Robolectric.buildActivity(WebChatActivity.class, chat()).setup();
        c.get().findViewById(R.id.rl_other_illness_container).performClick();
        // The screen is torn down right after the click that may start requests for the record.
        c.pause().stop().destroy();
        // the record's answers come after the views are gone
        for (int i = 0; i < 50; i++) {
            // About one second of 20 ms sleeps, idling the main looper each time, lets late
            // answers reach the destroyed screen; the test passes if nothing throws.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
