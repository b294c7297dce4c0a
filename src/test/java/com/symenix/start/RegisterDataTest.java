/*
 * Robolectric tests of the two screens after registering: RegisterDataSettingActivity (sex, weight
 * and height rulers, birthday, illness type) and RegisterDataInPutActivity (diagnosis date,
 * symptoms, treatment, low-sugar frequency, other illnesses). Each test logs in a fresh user,
 * drives the screen with clicks, touch events and popup chips, then checks the next started Intent
 * and reads back with post what the backend stored. The popup, pick and drag helpers share no
 * state; pick relies on the row click having just opened the popup that popup() then returns.
 */
package com.symenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.start.RegisterDataInPutActivity;
import com.symenix.ui.activity.start.RegisterDataSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** S8-S9: profile setup and illness details after registering. */
public class RegisterDataTest extends StartBase {

    /**
     * Robolectric keeps the last popup shown in the application, and it is still returned after it
     * has been dismissed, which is why callers test isShowing themselves.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the chip with this text in the popup a row opened. */
    private static void pick(Activity a, int row, String chip) {
        // The row has to be clicked before popup() is read, or the chip would be searched for in
        // an older popup, or in none.
        click(a, row);
        PopupWindow p = popup();
        ((CheckBox) byText(p.getContentView(), chip)).performClick();
        // A chip click must close its popup; a popup still showing here fails the test.
        assertTrue(!p.isShowing());
    }

    /**
     * Sends down, move and up with one timestamp at y 10, moving from x 500 to 500 - dx, so a
     * positive dx drags left by dx pixels and a negative one drags right.
     */
    private static void drag(View ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 - dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - dx, 10, 0));
    }

    @Test
    public void s8_profileSetup() throws Exception {
        String token = loginNewUser();
        RegisterDataSettingActivity a = start(RegisterDataSettingActivity.class, null);
        click(a, R.id.girl_choice);
        // The gap is 8 dp turned into pixels, so each drag covers a whole number of gaps: 5 to the
        // left on the weight ruler and 10 to the right on the height ruler, which the assertions
        // below expect to read 75 and 160.
        float gap = 8 * a.getResources().getDisplayMetrics().density;
        drag(a.findViewById(R.id.register_kedu_tizhong), 5 * gap);
        drag(a.findViewById(R.id.register_kedu_shengao), -10 * gap);
        assertEquals("75", text(a, R.id.tv_weight_detail));
        assertEquals("160", text(a, R.id.tv_height_detail));
        ((DatePicker) a.findViewById(R.id.dp_date_picker)).updateDate(1980, 4, 6);
        // DatePicker months are zero-based, so month 4 above is May and the label shows 1980-5-6,
        // with no zero padding.
        assertEquals("1980-5-6", text(a, R.id.tv_birthday));
        pick(a, R.id.rl_illness_type, "1型");
        assertEquals("1型", text(a, R.id.tv_illness_type));
        // Writing the data both saves the profile on the backend and starts the details screen,
        // which gets the chosen type as the sugarType extra.
        click(a, R.id.write_data);
        Intent next = nextStarted(a);
        assertEquals(RegisterDataInPutActivity.class.getName(), cls(next));
        assertEquals("1型", next.getStringExtra("sugarType"));
        // The stored profile is read back as raw JSON text and checked by substring, so key order
        // and other fields don't matter; weight and height must appear as numbers, the rest as
        // quoted strings.
        String p = post("/user/getSysPersonal", token);
        for (String s : new String[]{"\"sex\":\"女\"", "\"weight\":75", "\"height\":160", "\"birthday\":\"1980-5-6\"", "\"conditions\":\"1型\""}) {
            assertTrue(p, p.contains(s));
        }
    }

    @Test
    public void s8_untouchedBirthdayIsTheShownDate() throws Exception {
        String token = loginNewUser();
        RegisterDataSettingActivity a = start(RegisterDataSettingActivity.class, null);
        DatePicker dp = (DatePicker) a.findViewById(R.id.dp_date_picker);
        // The expected text is built the way the label is, with month + 1 and no padding, so it
        // matches whatever date the picker opens on.
        String shown = dp.getYear() + "-" + (dp.getMonth() + 1) + "-" + dp.getDayOfMonth();
        pick(a, R.id.rl_illness_type, "1型");
        // The picker is never touched, so the birthday sent has to be the date it shows, not an
        // empty value.
        click(a, R.id.write_data);
        nextStarted(a);
        String p = post("/user/getSysPersonal", token);
        assertTrue(p, p.contains("\"birthday\":\"" + shown + "\""));
    }

    @Test
    public void s8_noDiabetesOrSkipGoesToMain() throws Exception {
        loginNewUser();
        RegisterDataSettingActivity a = start(RegisterDataSettingActivity.class, null);
        pick(a, R.id.rl_illness_type, "无糖尿病");
        // Choosing 无糖尿病 relabels the button 提交 and hides skip; submitting then starts MainActivity
        // instead of the details screen.
        assertEquals("提交", text(a, R.id.write_data));
        assertEquals(View.GONE, a.findViewById(R.id.skip).getVisibility());
        click(a, R.id.write_data);
        assertEquals(MainActivity.class.getName(), cls(nextStarted(a)));
        // A second, fresh instance tests skip, since the first one has already routed away.
        RegisterDataSettingActivity b = start(RegisterDataSettingActivity.class, null);
        // Skip asks first in a support AlertDialog; its neutral button is the one expected to go
        // on to MainActivity.
        click(b, R.id.skip);
        ((android.support.v7.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(MainActivity.class.getName(), cls(nextStarted(b)));
    }

    /**
     * Sets the dialog's three NumberPicker wheels directly, by child position in year, month, day
     * order, then presses confirm; month and day are one-based here, as 2015, 3, 9 gives
     * 2015-03-09 below.
     */
    private static void pickDate(Activity a, int year, int month, int day) {
        click(a, R.id.ll_confirm_time);
        // The wheel container and the confirm button come from the widgets library's R, not the
        // app's.
        ViewGroup wheels = (ViewGroup) dialog().findViewById(com.bribevel.widgets.R.id.ll_wheel_picker_container);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        dialog().findViewById(com.bribevel.widgets.R.id.tv_wheel_picker_confirm).performClick();
    }

    @Test
    public void s9_illnessDetails() throws Exception {
        String token = loginNewUser();
        RegisterDataInPutActivity a = start(RegisterDataInPutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterDataInPutActivity.class).putExtra("sugarType", "2型"));
        // Commit is pressed after each step to check the order of validation: diagnosis time, then
        // its year, then onset symptoms, then low-sugar frequency.
        click(a, R.id.register_commit);
        assertEquals("请选择确诊时间", lastToast());
        // Next year is picked to reach the check that rejects a diagnosis year after the current
        // one.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickDate(a, year + 1, 1, 1);
        click(a, R.id.register_commit);
        assertEquals("确诊年份大于当前年份,请重新选择", lastToast());
        pickDate(a, 2015, 3, 9);
        // This label zero-pads month and day, unlike the birthday on the setting screen.
        assertEquals("2015-03-09", text(a, R.id.tv_confirm_time_detail));
        click(a, R.id.register_commit);
        assertEquals("请选择起病症状", lastToast());

        // The lambda clicks the symptom row and succeeds once a popup is showing; that popup is
        // then dismissed so that pick opens its own and finds the chip there.
        waitFor(() -> {
            click(a, R.id.ll_cause_symptom);
            return popup() != null && popup().isShowing();
        });
        popup().dismiss();
        pick(a, R.id.ll_cause_symptom, "体重下降");
        pick(a, R.id.ll_treat_way, "口服药");
        click(a, R.id.register_commit);
        assertEquals("请选择低血糖频率", lastToast());
        pick(a, R.id.ll_low_sugar_rate, "偶尔");
        // other illnesses: picks survive closing and opening the panel
        click(a, R.id.ll_other_illness);
        // The other illnesses are CheckBoxes in a panel on the screen, not in a popup, so they are
        // looked up under sl_other_illness.
        View panel = a.findViewById(R.id.sl_other_illness);
        byText(panel, "高血压").performClick();
        byText(panel, "冠心病").performClick();
        click(a, R.id.ll_other_illness);
        click(a, R.id.ll_other_illness);
        assertTrue(((CheckBox) byText(panel, "冠心病")).isChecked());
        // Unchecking 冠心病 again leaves only 高血压 picked when committing.
        byText(panel, "冠心病").performClick();
        click(a, R.id.register_commit);
        // A complete form starts MainActivity and shows 保存成功; the saved condition is then read
        // back by substring, as the profile is.
        assertEquals(MainActivity.class.getName(), cls(nextStarted(a)));
        assertEquals("保存成功", lastToast());
        String c = post("/user/getCondition", token);
        for (String s : new String[]{"\"confirm_time\":\"2015-03-09\"", "体重下降", "口服药", "偶尔", "\"other\":\"31\"", "\"blood_sugar_type\":\"2型\""}) {
            assertTrue(c, c.contains(s));
        }
    }
}
