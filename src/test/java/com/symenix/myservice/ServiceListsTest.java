/*
 * Robolectric tests for the My service lists: phone calls, private doctor, image-text, pending
 * calls and call history. Each test logs in a fresh user and buys services at the backend through
 * ServiceTestBase.buy. It then starts one screen, takes row 0 of its list with row(), checks the
 * row's texts and visibility, and clicks a control in the row. nextStarted then returns the intent
 * that click started, and the test checks its target class and extras. Mode "1" is image-text, "2"
 * is phone and "3" is private doctor. A negative day count in buy books a call that is already
 * over.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symenix.R;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.ServicePhoneActivity;
import com.symenix.ui.activity.myservice.TelePhoneServerHistory;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;
import com.symenix.ui.activity.myservice.WaitTelephoneServerActivity;
import com.symenix.ui.activity.start.ServiceListCountDownTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** M5-M10: the service lists of My service. */
public class ServiceListsTest extends ServiceTestBase {

    @Test
    public void m5_phoneConsultations() throws Exception {
        // A new user per test has no earlier purchases, so row 0 is the service just bought; mode
        // "2" with buy's default of one day ahead leaves the call still to come.
        String token = loginNewUser();
        buy(token, "20001", "2");
        ServicePhoneActivity a = start(ServicePhoneActivity.class, new Intent());
        // row() waits until the adapter holds the row, then lays the list out at 1080 by 4000
        // pixels so the row view exists and findViewById on it works.
        View row = row(a, R.id.rv_content_container, 0);
        assertEquals("王建国", text(row, R.id.tv_tele_doctor_name));
        assertEquals("待服务", text(row, R.id.tv_wait_or_history));
        // On a call still to come the state badge stays hidden; m6 clicks it only on a finished
        // call.
        assertEquals(View.GONE, row.findViewById(R.id.tv_server_state).getVisibility());
        // clickIn idles the main looper after the click, so the intent the click started is
        // already recorded for nextStarted.
        clickIn(row, R.id.ll_service_history);
        Intent next = nextStarted(a);
        assertEquals(WaitTelephoneServerActivity.class.getName(), next.getComponent().getClassName());
        // The waiting screen gets doctor and mode inside a Bundle under "bundleKey", the same
        // shape waitIntent builds below.
        assertEquals("2", next.getBundleExtra("bundleKey").getString("mode"));
        assertEquals("20001", next.getBundleExtra("bundleKey").getString("doctorId"));
        clickIn(row, R.id.phone_jiLu);
        next = nextStarted(a);
        // Only the simple class name is compared: the regex drops everything up to the last dot,
        // so "a.b.RecordActivity" becomes "RecordActivity".
        assertEquals("RecordActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("20001", next.getStringExtra("doctorId"));
    }

    @Test
    public void m5_finishedCallsShowHistory() throws Exception {
        String token = loginNewUser();
        // Booking one day back makes the call already over, so the row switches from "待服务" to
        // "服务历史" and has nothing left pending.
        buy(token, "20002", "2", -1);
        ServicePhoneActivity a = start(ServicePhoneActivity.class, new Intent());
        View row = row(a, R.id.rv_content_container, 0);
        assertEquals("服务历史", text(row, R.id.tv_wait_or_history));
        assertEquals("无待服务项目", text(row, R.id.tv_dead_time));
        clickIn(row, R.id.ll_service_history);
        Intent next = nextStarted(a);
        assertEquals(TelePhoneServerHistory.class.getName(), next.getComponent().getClassName());
        assertEquals("20002", next.getStringExtra("doctorId"));
    }

    @Test
    public void m5_noServicesShowsEmptyView() throws Exception {
        // Nothing is bought, so the test passes only once waitFor sees the swipe refresh layout
        // shown.
        loginNewUser();
        ServicePhoneActivity a = start(ServicePhoneActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.swipe_refresh_layout).isShown());
    }

    @Test
    public void m6_buyAgainFromFinishedCall() throws Exception {
        String token = loginNewUser();
        buy(token, "20001", "2", -1);
        ServicePhoneActivity a = start(ServicePhoneActivity.class, new Intent());
        View row = row(a, R.id.rv_content_container, 0);
        // The badge opens a dialog; its private doctor option shows "确认购买" only after a later
        // step, so waitFor polls the latest dialog before clicking it.
        clickIn(row, R.id.tv_server_state);
        clickIn(dialogView(), R.id.tv_buy_private_doctor_server);
        waitFor(() -> withText(dialogView(), "确认购买") != null);
        withText(dialogView(), "确认购买").performClick();
        Intent next = nextStarted(a);
        assertEquals("OrderPrivateDoctorActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Here mode and doctorId come as plain string extras, not inside the "bundleKey" bundle.
        assertEquals("3", next.getStringExtra("mode"));
        assertEquals("20001", next.getStringExtra("doctorId"));
        // With an image-text service of this doctor now owned, the same dialog's image-text option
        // offers "查看服务" and opens that service instead of a purchase.
        buy(token, "20001", "1");
        clickIn(row, R.id.tv_server_state);
        clickIn(dialogView(), R.id.tv_buy_imagve_txt_server);
        waitFor(() -> withText(dialogView(), "查看服务") != null);
        withText(dialogView(), "查看服务").performClick();
        next = nextStarted(a);
        assertEquals(TuWenServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("doctorId"));
    }

    @Test
    public void m7_privateDoctorServices() throws Exception {
        String token = loginNewUser();
        // The returned service is kept so its backend id can be compared with the service_id the
        // phone button passes on.
        JsonObject s = buy(token, "20003", "3");
        PrivateDoctorActivity a = start(PrivateDoctorActivity.class, new Intent());
        View row = row(a, R.id.content_view_data_layout, 0);
        assertEquals("张伟", text(row, R.id.tv_doctor_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cv_dead_time).getVisibility());
        clickIn(row, R.id.privateDoctor_tuWen);
        Intent next = nextStarted(a);
        assertEquals("WebChatActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("20003", next.getStringExtra("id"));
        clickIn(row, R.id.privateDoctor_phone);
        // The private doctor's phone button passes mode "5" and the id of the bought service in
        // the "bundleKey" bundle.
        Bundle b = nextStarted(a).getBundleExtra("bundleKey");
        assertEquals("5", b.getString("mode"));
        assertEquals(s.get("id").getAsString(), b.getString("service_id"));
    }

    @Test
    public void m8_imageTextServicesOfOneDoctor() throws Exception {
        String token = loginNewUser();
        buy(token, "20001", "1");
        JsonObject s = buy(token, "20002", "1");
        // Two doctors each have an image-text service, but the screen is started for 20002 only,
        // so its list must hold exactly one row.
        TuWenServiceActivity a = start(TuWenServiceActivity.class, new Intent().putExtra("doctorId", "20002"));
        View row = row(a, R.id.content_view_data_layout, 0);
        assertEquals(1, recycler(a.findViewById(R.id.content_view_data_layout)).getAdapter().getItemCount());
        assertEquals("李秀兰", text(row, R.id.tv_tele_doctor_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cv_dead_time).getVisibility());
        clickIn(row, R.id.ll_service_history);
        assertEquals("20002", nextStarted(a).getStringExtra("id"));
        // The advice button passes mode "1" and the id of the service bought for 20002, not the
        // one for 20001.
        clickIn(row, R.id.phone__jianYi);
        Bundle b = nextStarted(a).getBundleExtra("bundleKey");
        assertEquals("1", b.getString("mode"));
        assertEquals(s.get("id").getAsString(), b.getString("service_id"));
    }

    /**
     * Builds the intent the waiting screen reads: doctorId and mode in a Bundle under "bundleKey",
     * as ServicePhoneActivity sends it in m5.
     */
    private static Intent waitIntent(String doctor, String mode) {
        Bundle b = new Bundle();
        b.putString("doctorId", doctor);
        b.putString("mode", mode);
        return new Intent().putExtra("bundleKey", b);
    }

    @Test
    public void m9_pendingCallsAndHistoryAction() throws Exception {
        String token = loginNewUser();
        buy(token, "20001", "2");
        WaitTelephoneServerActivity a = start(WaitTelephoneServerActivity.class, waitIntent("20001", "2"));
        View row = row(a, R.id.content_view_data_layout, 0);
        assertEquals("等待服务", text(row, R.id.tv_order_state));
        // With mode "2" the add-service action stays hidden; the two m9_addCall tests use mode "5"
        // to reach it.
        assertEquals(View.GONE, a.findViewById(R.id.tv_add_server).getVisibility());
        // "服务历史" is a title action, found by its visible text anywhere in the window.
        withText(a.getWindow().getDecorView(), "服务历史").performClick();
        Intent next = nextStarted(a);
        assertEquals(TelePhoneServerHistory.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("doctorId"));
    }

    @Test
    public void m9_addCallOfPrivateDoctor() throws Exception {
        String token = loginNewUser();
        JsonObject s = buy(token, "20003", "3");
        // With a private doctor service bought, add-service under mode "5" opens the private
        // doctor phone order, carrying that service's id.
        WaitTelephoneServerActivity a = start(WaitTelephoneServerActivity.class, waitIntent("20003", "5"));
        click(a, R.id.tv_add_server);
        Intent next = nextStarted(a);
        assertEquals("PrivateDoctorTeleServerOrderActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(s.get("id").getAsString(), next.getBundleExtra("bundleKey").getString("service_id"));
    }

    @Test
    public void m9_addCallWithoutPrivateDoctorBuysPhoneService() throws Exception {
        loginNewUser();
        // Same mode "5" with nothing bought: add-service falls back to ordering a phone service
        // with mode "2".
        WaitTelephoneServerActivity a = start(WaitTelephoneServerActivity.class, waitIntent("20001", "5"));
        click(a, R.id.tv_add_server);
        Intent next = nextStarted(a);
        assertEquals("OrderPrivateDoctorActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("2", next.getBundleExtra("bundleKey").getString("mode"));
    }

    @Test
    public void m10_historyOfOneDoctor() throws Exception {
        String token = loginNewUser();
        buy(token, "20001", "2", -1);
        // The history screen takes doctorId and mode as plain extras, not as a bundle.
        TelePhoneServerHistory a = start(TelePhoneServerHistory.class, new Intent().putExtra("doctorId", "20001").putExtra("mode", "2"));
        View row = row(a, R.id.content_view_data_layout, 0);
        assertEquals("服务完成", text(row, R.id.tv_order_state));
        assertEquals("王建国", text(row, R.id.tv_tele_doctor_name));
        // Doctor 20002 has no finished call for this user, so the test waits only until the swipe
        // refresh layout is shown.
        TelePhoneServerHistory other = start(TelePhoneServerHistory.class, new Intent().putExtra("doctorId", "20002").putExtra("mode", "2"));
        waitFor(() -> other.findViewById(R.id.swipe_refresh_layout).isShown());
    }

    @Test
    public void m5_serviceCountdownShowsDaysHoursMinutesLeft() {
        TextView left = new TextView(RuntimeEnvironment.getApplication());
        // onTick is called directly, with no timer running: 90061000 ms is 86400000 + 3600000 +
        // 60000 + 1000, which is 1 day, 1 hour, 1 minute and 1 second, and the format has no
        // seconds field, so the view shows "1天1时1分".
        new ServiceListCountDownTime(90061000, 1000, left, "2024-01-01 08:00:00", "%d天%d时%d分").onTick(90061000);
        assertEquals("1天1时1分", left.getText().toString());
    }
}
