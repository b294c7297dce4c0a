/*
 * Exercises reminders end to end under Robolectric. It covers the two-hour blood sugar countdown
 * service, drug reminders added, edited and deleted through the add and edit screens, and a
 * reminder's time/dose rows edited in AddDrugAlarmTimeActivity. It also covers the drug alarm
 * service posting a notification at the reminder minute, and the main screen copying server
 * reminders into the local alarm table. Results are checked through the getDrupAlarmClockList
 * endpoint, the shadow NotificationManager and the screens' lists. The static field request links
 * openRow and back: openRow stores the intent that started the time/dose screen, and back hands
 * that screen's result to the host through the same intent.
 */
package com.symenix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.db.myservice.DrugAlarmClockUtil;
import com.symenix.service.DrugAlarmService;
import com.symenix.ui.activity.home.AddDrugAlarmTimeActivity;
import com.symenix.service.Meal2HourBloodSugarMeasureService;
import com.symenix.ui.activity.home.HomeTimeCallActivity;
import com.symenix.ui.activity.home.TimeCallAddActivity;
import com.symenix.ui.activity.home.TimeCallAddEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** H16-H22: reminders screen, 2-hour countdown, drug reminders add/edit/delete, a row's time and dose, alarms, sync at start. */
public class RemindersTest extends HomeTestBase {

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the given
     * text, ignoring case. The first match is clicked, and the call throws if there is none.
     */
    private static void tapText(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
    }

    @Test
    public void h16_twoHourCountdownNotifiesAndSwitchOffCancels() throws Exception {
        loginNewUser();
        HomeTimeCallActivity a = start(HomeTimeCallActivity.class, new Intent());
        ((CompoundButton) a.findViewById(R.id.sb_default)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_measure_blood_sugar_alarm).getVisibility());
        // Switching on must start the countdown service with a full two hours left in the
        // measureBloodSugarRemainTime extra.
        Intent svc = shadowOf(a).getNextStartedService();
        assertEquals(TWO_HOURS, svc.getLongExtra("measureBloodSugarRemainTime", 0));
        // The service is built from that same intent, so it counts down from the extra (start id
        // 1).
        ServiceController<Meal2HourBloodSugarMeasureService> c = Robolectric.buildService(Meal2HourBloodSugarMeasureService.class, svc).create().startCommand(0, 1);
        // After 7,199,000 ms, one second short of the deadline, there must be no notification yet.
        idleFor(TWO_HOURS - 1000);
        assertEquals(0, shadowOf(notifications()).size());
        // Two more seconds carry the clock one second past the deadline, so exactly this
        // notification must now exist.
        idleFor(2000);
        assertEquals("餐后2小时血糖测量", shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentText());

        // Cleared so that the check after switching off starts from zero.
        notifications().cancelAll();
        // A second start (id 2) followed by destroy stands for switching off. Even after more than
        // two hours, no new notification may appear.
        ServiceController<Meal2HourBloodSugarMeasureService> off = Robolectric.buildService(Meal2HourBloodSugarMeasureService.class, svc).create().startCommand(0, 2);
        off.destroy();
        idleFor(TWO_HOURS + 1000);
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** Opens the add screen and picks the first insulin (诺和灵R, U/ml: rows read "1ml"). */
    private static TimeCallAddActivity addScreenWithDrug() throws Exception {
        // Unlike the drug record tests, the specs are stored locally as well.
        fillDrugs(true);
        TimeCallAddActivity a = start(TimeCallAddActivity.class, new Intent());
        click(a, R.id.rl_drug_name_container);
        // Without a drug type chosen, the name row refuses with a toast.
        assertEquals("请先选择药品类型", lastToast());
        click(a, R.id.cb_insulin);
        click(a, R.id.rl_drug_name_container);
        View pop = popup(a);
        // Spec row 0 of the first insulin is picked directly, with no drug row tapped.
        tapRow(pop, R.id.rv_insulin_dose, 0);
        pop.findViewById(R.id.tv_confirm).performClick();
        return a;
    }

    /** Adds an insulin reminder on Monday at 08:00 through the add screen; returns the token. */
    private static String addReminder() throws Exception {
        String token = loginNewUser();
        TimeCallAddActivity a = addScreenWithDrug();
        // Only Monday is checked. The time row keeps its default of 08:00, which h20 asserts.
        click(a, R.id.cb_monday);
        setText(a, R.id.et_note, "饭前");
        // Cleared so that the success toast must come from this save.
        ShadowToast.reset();
        tapText(a, "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        // The save also writes the local alarm table, and callers rely on that table once this
        // returns.
        waitFor(() -> new DrugAlarmClockUtil(a).queryClocks() != null);
        return token;
    }

    @Test
    public void h18_changingDrugTypeAsksForADrugAgain() throws Exception {
        String token = loginNewUser();
        TimeCallAddActivity a = addScreenWithDrug();
        // Switching to the other type box after an insulin pick must drop the pick. The save is
        // then refused and nothing reaches the server.
        click(a, R.id.cb_drop_sugar);
        click(a, R.id.cb_monday);
        ShadowToast.reset();
        tapText(a, "保存");
        assertEquals("请先选择药品", lastToast());
        String got = post("/service/getDrupAlarmClockList", token);
        assertTrue(got, !got.contains("诺和灵R"));
    }

    @Test
    public void h18_searchAfterAPickNamesTheDrugOfTheSpec() throws Exception {
        loginNewUser();
        fillDrugs(true);
        TimeCallAddActivity a = start(TimeCallAddActivity.class, new Intent());
        click(a, R.id.cb_insulin);
        click(a, R.id.rl_drug_name_container);
        View pop = popup(a);
        tapRow(pop, R.id.rv_insulin_chose, 1); // 来得时
        tapRow(pop, R.id.rv_insulin_dose, 0);
        ((TextView) pop.findViewById(R.id.search)).setText("诺和");
        pop.findViewById(R.id.iv_search).performClick(); // the list starts again on 诺和灵R
        // Row 0 of the rebuilt list belongs to the first drug, so the name must follow that row
        // and not the earlier pick.
        tapRow(pop, R.id.rv_insulin_dose, 0);
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("诺和灵R", text(a, R.id.tv_drug_name_dose));
    }

    @Test
    public void h18_addDrugReminder() throws Exception {
        String token = addReminder();
        String got = post("/service/getDrupAlarmClockList", token);
        // Monday is stored as week 1, and the spec is stored as U/ml with no number, unlike the
        // drug records.
        assertTrue(got, got.contains("\"name\":\"诺和灵R\"") && got.contains("\"spec\":\"U/ml\"") && got.contains("\"note\":\"饭前\"")
                && got.contains("\"week\":1") && got.contains("\"time\":\"08:00\""));
    }

    @Test
    public void h17_h19_listEditAndDeleteReminder() throws Exception {
        String token = addReminder();
        HomeTimeCallActivity list = start(HomeTimeCallActivity.class, new Intent());
        RecyclerView rv = recycler(list.findViewById(R.id.rv_alarm_container));
        // The single reminder added above must be the only row.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("诺和灵R", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_drug_name)).getText().toString());

        rv.getChildAt(0).performClick();
        Intent edit = nextStarted(list);
        assertEquals(TimeCallAddEditActivity.class.getName(), edit.getComponent().getClassName());
        TimeCallAddEditActivity e = start(TimeCallAddEditActivity.class, edit);
        setText(e, R.id.et_note, "饭后");
        ShadowToast.reset();
        tapText(e, "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        String got = post("/service/getDrupAlarmClockList", token);
        // Only the note changes; the drug name and spec must stay as they were.
        assertTrue(got, got.contains("\"note\":\"饭后\"") && got.contains("\"name\":\"诺和灵R\"") && got.contains("\"spec\":\"U/ml\""));

        // A long press asks for confirmation in a dialog, and the positive button confirms the
        // delete.
        rv.getChildAt(0).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        d.findViewById(MessageConfirmDialog.POSITIVE_BUTTON).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertTrue(post("/service/getDrupAlarmClockList", token).contains("\"data\":[]"));
        // The screen's adapter must drop the row too, not only the server.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /**
     * Static, so openRow and back must be called in pairs, or back would answer a stale request.
     */
    private static Intent request;

    /** Taps time row n of a reminder screen and opens the time/dose screen it starts. */
    private static AddDrugAlarmTimeActivity openRow(Activity host, int n) throws Exception {
        // The row list is searched from the window's decor view, so it works for both add and edit
        // screens.
        tapRow(host.getWindow().getDecorView(), R.id.rv_alarm_time_dosage, n);
        request = nextStarted(host);
        // The intent the host started is opened as the time/dose screen.
        return start(AddDrugAlarmTimeActivity.class, request);
    }

    /** Hands the closed time/dose screen's result back to the reminder screen. */
    private static void back(Activity host, AddDrugAlarmTimeActivity t) {
        // The screen must have finished itself, on save or delete, before its result is handed
        // back.
        assertTrue(t.isFinishing());
        // Delivers the result as the answer to the request stored by openRow.
        shadowOf(host).receiveResult(request, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // Lets the host apply the result before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(Activity a, int n, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_alarm_time_dosage);
        // Reads a laid-out child view, so n must be a row on screen.
        return ((TextView) rv.getChildAt(n).findViewById(id)).getText().toString();
    }

    @Test
    public void h20_editTimeAndDoseOfAReminderRow() throws Exception {
        String token = loginNewUser();
        TimeCallAddActivity a = addScreenWithDrug();
        AddDrugAlarmTimeActivity t = openRow(a, 0);
        // A new row starts with dose 1, unit ml and time 08:00.
        assertEquals("1", text(t, R.id.tv_add_speci_unit));
        assertEquals("ml", text(t, R.id.tv_dose_unit));
        assertEquals("08:00", text(t, R.id.tv_add_time));
        // An emptied dose is refused on save, before the time is looked at.
        setText(t, R.id.tv_add_speci_unit, "");
        click(t, R.id.tv_save);
        assertEquals("请先输入剂量", lastToast());
        setText(t, R.id.tv_add_speci_unit, "2.5");
        click(t, R.id.rl_time_container);
        Dialog d = ShadowDialog.getLatestDialog();
        // Wheels 3 and 4 are set to 9 and 5, and the label then reads 09:05, so they act as hour
        // and minute.
        ViewGroup wheels = (ViewGroup) d.findViewById(com.bribevel.widgets.R.id.ll_wheel_picker_container);
        ((NumberPicker) wheels.getChildAt(3)).setValue(9);
        ((NumberPicker) wheels.getChildAt(4)).setValue(5);
        d.findViewById(com.bribevel.widgets.R.id.tv_wheel_picker_confirm).performClick();
        assertEquals("09:05", text(t, R.id.tv_add_time));
        // Saving finishes the screen with the new time and dose.
        click(t, R.id.tv_save);
        back(a, t);
        assertEquals("09:05", rowText(a, 0, R.id.tv_alarm_time));
        // The row joins dose and unit: 2.5 and ml give 2.5ml.
        assertEquals("2.5ml", rowText(a, 0, R.id.tv_speci_unit));
        click(a, R.id.cb_monday);
        ShadowToast.reset();
        tapText(a, "保存");
        waitFor(() -> "保存成功".equals(lastToast()));
        String got = post("/service/getDrupAlarmClockList", token);
        // time and dose must be adjacent in the saved row, and the default 08:00 row must be gone.
        assertTrue(got, got.contains("\"time\":\"09:05\",\"dose\":\"2.5ml\"") && !got.contains("\"time\":\"08:00\""));
    }

    @Test
    public void h20_deleteARowButNeverTheLast() throws Exception {
        addReminder();
        HomeTimeCallActivity list = start(HomeTimeCallActivity.class, new Intent());
        RecyclerView rv = recycler(list.findViewById(R.id.rv_alarm_container));
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        TimeCallAddEditActivity e = start(TimeCallAddEditActivity.class, nextStarted(list));
        // Adds a second row. After row 0 is deleted below, this row remains and reads 12:30.
        click(e, R.id.rl_add_drug_alarm);
        RecyclerView rows = (RecyclerView) e.findViewById(R.id.rv_alarm_time_dosage);
        waitFor(() -> rows.getChildCount() == 2);
        AddDrugAlarmTimeActivity t = openRow(e, 0);
        click(t, R.id.tv_delete);
        back(e, t);
        // Deleting row 0 leaves only the added row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("12:30", rowText(e, 0, R.id.tv_alarm_time));
        t = openRow(e, 0);
        click(t, R.id.tv_delete);
        // Deleting the last remaining row is refused with a toast. The screen still closes, with
        // RESULT_CANCELED.
        assertEquals("至少添加一条提醒", lastToast());
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(t).getResultCode());
    }

    /**
     * The service rings at whole minutes of the device clock. Rather than wait for the next minute,
     * the device clock (its time zone, which is all the code reads) is set to 3 s before the reminder.
     */
    @Test
    public void h21_dueReminderNotifiesWithDrugAndDose() throws Exception {
        String token = loginNewUser();
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // Local wall time is rounded down to the whole minute, and five minutes are added. For
        // example, local 10:17:40 gives 10:22:00, so ring is four to five minutes ahead and holds
        // local wall-clock millis.
        long ring = ((now + zone.getOffset(now)) / 60000 + 5) * 60000;
        // ring already includes the zone offset, so reading it in UTC gives the local hour and
        // minute.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(ring);
        String at = String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 makes Sunday 0 and Monday 1, matching
        // Monday stored as week 1.
        post("/service/postDrupAlarmClock", token, "drupAlarmClockJson", "{\"name\":\"来得时\",\"spec\":\"100.0U/ml\",\"mode\":\"0\",\"function\":\"0\","
                + "\"start_time\":\"2020-01-01\",\"status\":\"1\",\"clock_weeks\":[{\"week\":" + (c.get(Calendar.DAY_OF_WEEK) - 1)
                + ",\"times\":[{\"time\":\"" + at + "\",\"dose\":\"4\",\"unit\":\"ml\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts a service once it opens, and that intent is reused below to start
        // DrugAlarmService directly.
        waitFor(() -> shadowOf(main).peekNextStartedService() != null);
        Intent svc = shadowOf(main).getNextStartedService();
        try {
            // A fixed zone with offset ring − 3000 − now makes the local time now + offset equal
            // ring − 3 s. The reminder minute therefore begins about three seconds after this
            // line.
            TimeZone.setDefault(new SimpleTimeZone((int) (ring - 3000 - System.currentTimeMillis()), "device"));
            Robolectric.buildService(DrugAlarmService.class, svc).create().startCommand(0, 1);
            // 1.5 s in, the reminder minute has not begun, so no notification may exist yet.
            Thread.sleep(1500);
            assertEquals(0, shadowOf(notifications()).size());
            waitFor(() -> shadowOf(notifications()).size() == 1);
        } finally {
            // The real zone is restored even when an assertion fails, so later tests read the true
            // clock.
            TimeZone.setDefault(zone);
        }
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("用药提醒", shadowOf(n).getContentTitle());
        // The text joins drug name, dose and unit: 来得时 + 4 + ml.
        assertEquals("来得时4ml", shadowOf(n).getContentText());
    }

    @Test
    public void h22_mainScreenSyncsRemindersAndStartsAlarmService() throws Exception {
        String token = loginNewUser();
        // The reminder is only posted to the server. The checks below show it reaching the local
        // table through the main screen.
        post("/service/postDrupAlarmClock", token, "drupAlarmClockJson", "{\"name\":\"来得时\",\"spec\":\"100.0U/ml\",\"mode\":\"0\",\"function\":\"0\","
                + "\"start_time\":\"2020-01-01\",\"status\":\"1\",\"clock_weeks\":[{\"week\":2,\"times\":[{\"time\":\"09:00\",\"dose\":\"4\",\"unit\":\"ml\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the started service is DrugAlarmService in particular, not just any service.
        waitFor(() -> {
            Intent s = shadowOf(main).peekNextStartedService();
            return s != null && DrugAlarmService.class.getName().equals(s.getComponent().getClassName());
        });
        // The local alarm table must now hold the posted reminder, with its name intact.
        assertFalse(new DrugAlarmClockUtil(main).queryClocks().isEmpty());
        assertEquals("来得时", new DrugAlarmClockUtil(main).queryClocks().get(0).getName());
    }
}
