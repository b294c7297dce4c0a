/*
 * Robolectric tests cover the doctor-advice list, the advice detail screen and the chat history
 * with a doctor. Each test logs in a new user and buys a service from doctor 20001 through the
 * base helper buy. It then seeds advice, a question or messages by posting to the backend, opens
 * the screen and checks its rows and texts. adviceIntent builds the bundle the advice screens read
 * under bundleKey. advise creates one advice record and returns its id, so the test can compare it
 * with what the list hands on.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.EncryptUtil;
import com.google.gson.JsonObject;
import com.symenix.R;
import com.symenix.ui.activity.myservice.DoctorAdviceActivity;
import com.symenix.ui.activity.myservice.DoctorAdviceListActivity;
import com.symenix.ui.activity.myservice.RecordActivity;

import org.junit.Test;

/** M11-M13: doctor advice list and detail, chat history with a doctor. */
public class AdviceRecordTest extends ServiceTestBase {

    /**
     * The list screen is given a null id, so no id key is written. The detail screen gets the id
     * of the advice to show.
     */
    private static Intent adviceIntent(String serviceId, String id) {
        Bundle b = new Bundle();
        b.putString("service_id", serviceId);
        b.putString("doctorId", "20001");
        b.putString("mode", "1");
        if (id != null) b.putString("id", id);
        return new Intent().putExtra("bundleKey", b);
    }

    /**
     * The service id is encrypted with EncryptUtil, and the post carries no token. checked, matter
     * and return_time are fixed so the detail test can assert them. Only state varies, and data.id
     * of the created advice is returned.
     */
    private static String advise(String serviceId, String state) throws Exception {
        return result(post("/service/postServiceSuggest", null, "service_id", EncryptUtil.encrypt(serviceId), "state", state,
                "checked", "空腹血糖", "matter", "少吃甜食", "return_time", "2030-01-02")).getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void m11_adviceListOpensDetail() throws Exception {
        String token = loginNewUser();
        String sid = buy(token, "20001", "1").get("id").getAsString();
        String id = advise(sid, "血糖偏高");
        DoctorAdviceListActivity a = start(DoctorAdviceListActivity.class, adviceIntent(sid, null));
        View row = row(a, R.id.content_view_data_layout, 0);
        assertEquals("血糖偏高", text(row, R.id.tv_advance_type));
        row.performClick();
        Intent next = nextStarted(a);
        assertEquals(DoctorAdviceActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the advice id inside the same bundleKey bundle it was listed
        // under.
        assertEquals(id, next.getBundleExtra("bundleKey").getString("id"));
    }

    @Test
    public void m11_noAdviceShowsEmptyView() throws Exception {
        String token = loginNewUser();
        String sid = buy(token, "20001", "1").get("id").getAsString();
        DoctorAdviceListActivity a = start(DoctorAdviceListActivity.class, adviceIntent(sid, null));
        // No advice is posted here; the test passes once swipe_refresh_layout is shown.
        waitFor(() -> a.findViewById(R.id.swipe_refresh_layout).isShown());
    }

    @Test
    public void m12_adviceDetailWithMyQuestion() throws Exception {
        String token = loginNewUser();
        JsonObject s = buy(token, "20001", "1");
        String sid = s.get("id").getAsString();
        // Saves the patient's question for the service first, with the encrypted id inside the
        // JSON string, so the detail screen has a symptom description to show next to the advice.
        post("/service/saveQuestion", token, "questionJson", "{\"serviceId\":\"" + EncryptUtil.encrypt(sid) + "\",\"descri\":\"口渴多尿\"}");
        String id = advise(sid, "血糖偏高");
        DoctorAdviceActivity a = start(DoctorAdviceActivity.class, adviceIntent(sid, id));
        // The symptom text arriving is used as the sign that the detail screen has finished
        // loading.
        waitFor(() -> "口渴多尿".equals(text(a.findViewById(android.R.id.content), R.id.tv_symptom_describe)));
        View root = a.findViewById(android.R.id.content);
        assertEquals("血糖偏高", text(root, R.id.tv_user_condition));
        assertEquals("空腹血糖", text(root, R.id.tv_check_type));
        assertEquals("少吃甜食", text(root, R.id.tv_should_take_care));
        assertEquals("2030-01-02", text(root, R.id.tv_advance_revisit_date));
        click(a, R.id.rl_call_doctor_container);
        Intent next = nextStarted(a);
        // The regex strips everything up to the last dot, so only the simple class name has to
        // match whatever package it lives in.
        assertEquals("TuiJianDoctorDetailActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The doctor id reaches the next screen as a plain string extra, not inside a bundle.
        assertEquals("20001", next.getStringExtra("doctorId"));
    }

    @Test
    public void m13_chatHistoryWithDoctor() throws Exception {
        String token = loginNewUser();
        buy(token, "20001", "1");
        // Two messages are posted between the user and doctor 20001, one with identity member and
        // one with identity doctor.
        post("/member/send", null, "token", token, "toUser", "20001", "identity", "member", "content", "医生您好");
        post("/member/send", null, "token", token, "toUser", "20001", "identity", "doctor", "content", "请讲");
        RecordActivity a = start(RecordActivity.class, new Intent().putExtra("doctorId", "20001").putExtra("doctorName", "王建国"));
        row(a, R.id.content_view_data_layout, 1);
        View mine = null, doctor = null;
        for (int i = 0; i < 2; i++) {
            View r = row(a, R.id.content_view_data_layout, i);
            // Row order is not assumed. The row whose own-message container is visible is the
            // user's, and the other one is the doctor's.
            if (r.findViewById(R.id.rl_my_send_container).getVisibility() == View.VISIBLE) mine = r; else doctor = r;
        }
        assertEquals("医生您好", text(mine, R.id.tv_my_send_txt));
        assertEquals("请讲", text(doctor, R.id.tv_doctor_send_txt));
    }
}
