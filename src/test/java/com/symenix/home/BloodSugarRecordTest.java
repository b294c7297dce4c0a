/*
 * Covers the home record screens for blood sugar and glycated haemoglobin, where the value is set
 * by dragging a ruler view. Each save is checked against the backend list read through post(). An
 * edit intent is taken from the records page through editFirst, and the same intent is opened
 * again for deletion. assertGoesToLog checks the return to a records page: index 0 for blood sugar
 * and index 2 for glycated haemoglobin. One test checks that the chart page loads the user's chart
 * in a web view.
 */
package com.symenix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.symenix.R;
import com.symenix.ui.activity.home.HomeMemoryXueTangActivity;
import com.symenix.ui.activity.home.HomeMemoryXuezhiActivity;
import com.symenix.ui.fragment.home.BloodSugarLogGraphFragment;
import com.symenix.ui.fragment.home.SaccharifyFunctionFragment;

import org.junit.Test;

/** H5 blood sugar and H6 glycated haemoglobin: add, edit from the records list, delete. */
public class BloodSugarRecordTest extends HomeTestBase {

    @Test
    public void h5_addEditDeleteBloodSugar() throws Exception {
        String token = loginNewUser();
        HomeMemoryXueTangActivity a = start(HomeMemoryXueTangActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.sl_test_time_point);
        // The time-point grid is filled only after its adapter is set.
        waitFor(() -> grid.getAdapter() != null);
        // Dragging the ruler ten steps gives 6.6.
        drag(a.findViewById(R.id.kedu_xuetang), 10);
        assertEquals("6.6", ((TextView) a.findViewById(R.id.home_xuetang_equare)).getText().toString());
        click(a, R.id.rl_measure_point);
        // Picks the second time point (index 1).
        grid.getChildAt(1).findViewById(R.id.cb_content).performClick();
        clickToast(a, R.id.rl_save_blood_sugar, "保存成功");
        assertEquals(6.6, shadowOf(a).getResultIntent().getDoubleExtra("bloodSugarNumber", 0), 1e-9);
        // The percent is the value divided by 10: 6.6 / 10 = 0.66.
        assertEquals(6.6f / 10.0f, shadowOf(a).getResultIntent().getFloatExtra("bloodSugarPercent", 0), 1e-6);
        assertGoesToLog(a, 0);

        Intent edit = editFirst(0, BloodSugarLogGraphFragment.class, HomeMemoryXueTangActivity.class);
        HomeMemoryXueTangActivity e = start(HomeMemoryXueTangActivity.class, edit);
        RecyclerView g2 = (RecyclerView) e.findViewById(R.id.sl_test_time_point);
        waitFor(() -> g2.getAdapter() != null);
        assertEquals("6.6", ((TextView) e.findViewById(R.id.home_xuetang_equare)).getText().toString());
        click(e, R.id.rl_measure_point);
        // Editing restores both the value and the checked time point.
        assertTrue(((CheckBox) g2.getChildAt(1).findViewById(R.id.cb_content)).isChecked());
        g2.getChildAt(2).findViewById(R.id.cb_content).performClick();
        clickToast(e, R.id.rl_save_blood_sugar, "保存成功");
        String list = post("/archive/getBloodSugarRecord", token);
        // After index 2 is picked, the record holds time_mode "3" and no longer "2", so the
        // earlier choice is replaced.
        assertTrue(list, list.contains("\"value\":6.6") && list.contains("\"time_mode\":\"3\"") && !list.contains("\"time_mode\":\"2\""));

        // The edit intent is reused to open the record for deletion.
        HomeMemoryXueTangActivity d = start(HomeMemoryXueTangActivity.class, edit);
        clickToast(d, R.id.rl_delete_record, "删除成功");
        assertGoesToLog(d, 0);
        assertTrue(post("/archive/getBloodSugarRecord", token).contains("\"data\":[]"));
    }

    @Test
    public void h6_addEditDeleteGlycated() throws Exception {
        String token = loginNewUser();
        HomeMemoryXuezhiActivity a = start(HomeMemoryXuezhiActivity.class, new Intent());
        // Dragging twelve steps gives 6.8.
        drag(a.findViewById(R.id.kedu_xuezhi), 12);
        clickToast(a, R.id.rl_save, "保存成功");
        assertGoesToLog(a, 2);
        assertTrue(post("/archive/getGlycatedRecord", token).contains("\"value\":6.8"));

        Intent edit = editFirst(2, SaccharifyFunctionFragment.class, HomeMemoryXuezhiActivity.class);
        HomeMemoryXuezhiActivity e = start(HomeMemoryXuezhiActivity.class, edit);
        // The edit screen shows the stored 6.8.
        assertEquals("6.8", ((TextView) e.findViewById(R.id.home_xuezhi_equare)).getText().toString());
        clickToast(e, R.id.rl_save, "保存成功");
        String list = post("/archive/getGlycatedRecord", token);
        assertTrue(list, list.contains("\"value\":6.8") && !list.contains("5.6"));

        HomeMemoryXuezhiActivity d = start(HomeMemoryXuezhiActivity.class, edit);
        clickToast(d, R.id.rl_delete_record, "删除成功");
        assertFalse(post("/archive/getGlycatedRecord", token).contains("6.8"));
    }

    @Test
    public void h15_chartPageShowsTheUsersChart() throws Exception {
        loginNewUser();
        com.symenix.ui.activity.home.TabImageActivity t = start(com.symenix.ui.activity.home.TabImageActivity.class, new Intent());
        android.webkit.WebView wv = (android.webkit.WebView) t.findViewById(R.id.wv_graph);
        // The URL loads some time after the screen opens, so the test waits for it; it must be the
        // chart path with a userId parameter.
        waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null);
        assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().contains("/chart/bloodSugar?userId="));
    }
}
