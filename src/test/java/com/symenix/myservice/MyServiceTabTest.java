/*
 * Robolectric tests cover the My service tab of MainActivity. They check the service counts per
 * mode and the unread message count, navigation from the tab, the drug-alarm list with its
 * ten-item cap, and the two-hour blood-sugar countdown. openTab builds MainActivity and clicks the
 * tab. Each test first seeds state, either on the server through buy and clock or in shared
 * preferences through notMember, alarmState and endTime, and only then opens the tab, so the tab
 * finds that state when it loads.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.service.Meal2HourBloodSugarMeasureService;
import com.symenix.ui.activity.home.HomeTimeCallActivity;
import com.symenix.ui.activity.home.TimeCallAddActivity;
import com.symenix.ui.activity.mycenter.CenterMessageActivity;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.ServicePhoneActivity;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** M1-M4: the My service tab. */
public class MyServiceTabTest extends ServiceTestBase {

    /**
     * Builds a fresh MainActivity on each call and switches to the tab.
     */
    private MainActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_myService);
        return main;
    }

    @Test
    public void m1_countsPerModeAndUnread() throws Exception {
        String token = loginNewUser();
        // One mode-1 service from 20001 and one mode-3 service from 20003. The image-text and
        // private-doctor counts should then read 1, and the phone count 0.
        buy(token, "20001", "1");
        buy(token, "20003", "3");
        // The unread count is taken from the server and must be positive, so the badge comparison
        // below cannot pass on an empty count.
        int unread = result(post("/common/countUnreadMessage", token)).get("unReadCount").getAsInt();
        assertTrue(unread > 0);
        MainActivity main = openTab();
        // The image-text count reaching 1 shows that the counts have loaded.
        waitFor(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tv_image_txt_service_number)));
        View root = main.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.tv_telephone_service_number));
        assertEquals("1", text(root, R.id.tv_private_doctor_service_number));
        waitFor(() -> String.valueOf(unread).equals(text(root, R.id.center_message)));
    }

    @Test
    public void m1_guestSendsNothing() throws Exception {
        loginNewUser();
        // notMember is set after login, so the tab treats a logged-in user as a guest.
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), "notMember", true);
        MainActivity main = openTab();
        idleFor(1500);
        // Removing every 0 lets both "" and "0" pass, so the count must stay empty or zero: no
        // service count is shown for a guest.
        assertEquals("", text(main.getWindow().getDecorView(), R.id.tv_image_txt_service_number).replace("0", ""));
    }

    @Test
    public void m2_opensListsAndMessages() throws Exception {
        loginNewUser();
        MainActivity main = openTab();
        // Views and expected screens are paired by index.
        int[] ids = {R.id.myService_phone, R.id.myService_shiRen, R.id.myService_tuWen, R.id.center_message};
        Class<?>[] next = {ServicePhoneActivity.class, PrivateDoctorActivity.class, TuWenServiceActivity.class, CenterMessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(next[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    /**
     * Creates a mode-1 drug alarm with one weekday dose at 08:00 and returns its id.
     */
    private static String clock(String token, String name) throws Exception {
        return result(post("/service/postDrupAlarmClock", token, "drupAlarmClockJson",
                "{\"mode\":\"1\",\"name\":\"" + name + "\",\"spec\":\"0.5g\",\"status\":\"1\",\"start_time\":\"2024-01-01 08:00:00\","
                        + "\"clock_weeks\":[{\"week\":1,\"times\":[{\"time\":\"08:00\",\"dose\":\"1\",\"unit\":\"片\"}]}]}"))
                .getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void m3_listDeleteAddDrugAlarms() throws Exception {
        String token = loginNewUser();
        clock(token, "二甲双胍");
        MainActivity main = openTab();
        View row = row(main, R.id.rv_alarm_container, 0);
        assertEquals("二甲双胍", text(row, R.id.tv_drug_name));
        // A long press asks to delete the alarm. idleFor(0) runs the pending main-thread work so
        // the dialog is there to read.
        row.performLongClick();
        idleFor(0);
        assertEquals("删除该条提醒 ?", text(dialogView(), R.id.tv_text_message));
        clickIn(dialogView(), R.id.btn_dialog_positive);
        waitFor(() -> "删除成功".equals(lastToast()));
        // After the delete, the server's alarm list is empty.
        assertEquals(0, result(post("/service/getDrupAlarmClockList", token)).getAsJsonArray("data").size());
        click(main, R.id.rl_use_drug_alarm_add);
        assertEquals(TimeCallAddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void m3_noMoreThanTenAlarms() throws Exception {
        String token = loginNewUser();
        // Ten alarms is exactly the cap.
        for (int i = 0; i < 10; i++) clock(token, "药" + i);
        MainActivity main = openTab();
        // Reaching the row at index 9 checks that all ten alarms are listed before add is tapped.
        row(main, R.id.rv_alarm_container, 9);
        click(main, R.id.rl_use_drug_alarm_add);
        // Add is refused with the ten-alarm toast.
        assertEquals("目前仅支持添加10条提醒", lastToast());
    }

    @Test
    public void m4_twoHourCountdown() throws Exception {
        loginNewUser();
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), "alarmState", true);
        // The alarm is on, with its end two hours, 7,200,000 ms, from now.
        SharedPrefsUtil.saveLongConfig(RuntimeEnvironment.getApplication(), "endTime", System.currentTimeMillis() + 7200_000L);
        MainActivity main = openTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_measure_blood_sugar_alarm).getVisibility());
        Intent service;
        // Drains started services until the measure service is found, skipping any other service
        // the tab started.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!Meal2HourBloodSugarMeasureService.class.getName().equals(service.getComponent().getClassName()));
        long remain = service.getLongExtra("measureBloodSugarRemainTime", 0);
        // The remaining time must be between 7,100,000 and 7,200,000 ms, which allows up to 100
        // seconds between saving endTime and the service start.
        assertTrue(remain > 7100_000L && remain <= 7200_000L);
        click(main, R.id.rl_mearsue_alarm);
        assertEquals(HomeTimeCallActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void m4_noCountdownWhenTimeIsUp() throws Exception {
        loginNewUser();
        SharedPrefsUtil.saveBoolConfig(RuntimeEnvironment.getApplication(), "alarmState", true);
        // An end time one second in the past hides the countdown card.
        SharedPrefsUtil.saveLongConfig(RuntimeEnvironment.getApplication(), "endTime", System.currentTimeMillis() - 1000);
        MainActivity main = openTab();
        assertEquals(View.GONE, main.findViewById(R.id.cv_measure_blood_sugar_alarm).getVisibility());
    }
}
