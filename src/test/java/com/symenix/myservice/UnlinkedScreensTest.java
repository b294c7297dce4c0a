/*
 * Opens screens directly by their intents and checks what each shows: the private doctor pending
 * list with its history action, a title, and the image-text demo chat with its archive tab.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.symenix.R;
import com.symenix.ui.activity.myservice.PrivateDoctorWaitServerActivity;
import com.symenix.ui.activity.myservice.StartServiceActivity;
import com.symenix.ui.activity.myservice.TuWenActivity;

import org.junit.Test;

/** M20: screens nothing starts, opened by their intent. */
public class UnlinkedScreensTest extends ServiceTestBase {

    @Test
    public void m20_privateDoctorPendingList() throws Exception {
        String token = loginNewUser();
        JsonObject s = buy(token, "20003", "3");
        // seeHome starts the main screen once and waits for the stored profile, the state a user
        // has after login, before the pending list opens.
        seeHome();
        PrivateDoctorWaitServerActivity a = start(PrivateDoctorWaitServerActivity.class,
                new Intent().putExtra("id", "20003").putExtra("mode", "3"));
        // The first row's doctor name must equal the name the backend lists for the service just
        // bought.
        assertEquals(s.get("name").getAsString(), text(row(a, R.id.content_view_data_layout, 0), R.id.tv_doctor_name));
        withText(a.getWindow().getDecorView(), "服务历史").performClick();
        Intent h = nextStarted(a);
        assertEquals("20003", h.getStringExtra("doctorId"));
    }

    @Test
    public void m20_startServiceTitle() {
        StartServiceActivity a = start(StartServiceActivity.class, new Intent());
        assertTrue(withText(a.getWindow().getDecorView(), "我的电话医生") != null);
    }

    @Test
    public void m20_tuWenDemoChatAndArchiveTab() {
        TuWenActivity a = start(TuWenActivity.class, new Intent());
        // The chat list holds two entries although this test neither logs in nor buys anything.
        assertEquals(2, ((ListView) a.findViewById(R.id.chat_list)).getAdapter().getCount());
        // The archive tab shows the record panel and hides the chat content.
        click(a, R.id.tuWen_dangAn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tuWen_myDangAn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tuWen_chat_content).getVisibility());
    }
}
