/*
 * Covers the check-sheet screens opened from the more-records menu. One shared routine, sheet(),
 * adds, edits and deletes a record for each of four sheets, set by menu row, activity, field
 * count, save button, records page index, records fragment and list endpoint. The other tests
 * cover load-more paging after leaving and coming back, refusal of an empty field, and the height
 * and weight rulers.
 */
package com.symenix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.ui.activity.home.HomeMemoryMoreActivity;
import com.symenix.ui.activity.home.MoreGanCheckActivity;
import com.symenix.ui.activity.home.MoreShenCheckActivity;
import com.symenix.ui.activity.home.MoreShenGaoCheckActivity;
import com.symenix.ui.activity.home.MoreTangCheckActivity;
import com.symenix.ui.activity.home.MoreXueZhiCheckActivity;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.fragment.home.BloodFatLogGraphFragment;
import com.symenix.ui.fragment.home.KidneyFunctionLogGraphFragment;
import com.symenix.ui.fragment.home.LiverFunctionLogGraphFragment;
import com.symenix.ui.fragment.home.SugarIllnessLogGraph;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** H9 check-sheet menu, H10-H13 the four check sheets (add, edit from the records list, delete), H14 height and weight. */
public class CheckSheetTest extends HomeTestBase {

    /**
     * The field ids in input order; n is used as an index here, so any n above 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] FIELDS = {R.id.tang_one, R.id.tang_two, R.id.tang_three, R.id.tang_four, R.id.tang_five};

    /** Opens the sheet from the menu, fills n fields, saves; edits field 1 from the records page; deletes. */
    private static void sheet(int menuRow, Class<? extends Activity> cls, int n, int save, int page,
                              Class<? extends Fragment> log, String list, boolean editGoesToLog) throws Exception {
        String token = loginNewUser();
        HomeMemoryMoreActivity menu = start(HomeMemoryMoreActivity.class, new Intent());
        click(menu, menuRow);
        Intent open = nextStarted(menu);
        assertEquals(cls.getName(), open.getComponent().getClassName());
        Activity a = start(cls, open);
        // Field i gets i + 1.5, so with n = 3 the values are 1.5, 2.5 and 3.5, and the check looks
        // for "column3":3.5.
        for (int i = 0; i < n; i++) setText(a, FIELDS[i], String.valueOf(i + 1.5));
        clickToast(a, save, "保存成功");
        assertTrue(a.isFinishing());
        String got = post(list, token);
        assertTrue(got, got.contains("\"column1\":1.5") && got.contains("\"column" + n + "\":" + (n + 0.5)));

        Intent edit = editFirst(page, log, cls);
        Activity e = start(cls, edit);
        assertEquals("1.5", ((TextView) e.findViewById(R.id.tang_one)).getText().toString());
        setText(e, R.id.tang_one, "9.5");
        // On sheets where saving an edit goes back to the records page, that return is checked;
        // the lipid sheet is checked by its save toast instead.
        if (editGoesToLog) {
            click(e, save);
            assertGoesToLog(e, page);
        } else {
            clickToast(e, save, "保存成功");
        }
        got = post(list, token);
        assertTrue(got, got.contains("\"column1\":9.5") && !got.contains("\"column1\":1.5"));

        Activity d = start(cls, edit);
        clickToast(d, R.id.rl_delete_record, "删除成功");
        assertGoesToLog(d, page);
        // After deletion, the list endpoint returns an empty data array.
        assertTrue(post(list, token).contains("\"data\":[]"));
    }

    @Test
    public void h9_h10_liverCheckFromMenu() throws Exception {
        // The liver sheet fills 3 fields, and its records are on page 4.
        sheet(R.id.more_ganJian, MoreGanCheckActivity.class, 3, R.id.rl_ganSave, 4, LiverFunctionLogGraphFragment.class,
                "/archive/getLiverChecklistRecord", true);
    }

    @Test
    public void h11_kidneyCheck() throws Exception {
        sheet(R.id.more_shengJian, MoreShenCheckActivity.class, 4, R.id.rl_commit, 5, KidneyFunctionLogGraphFragment.class,
                "/archive/getkidneyChecklistRecord", true);
    }

    @Test
    public void h12_diabetesCheck() throws Exception {
        sheet(R.id.more_tangjian, MoreTangCheckActivity.class, 5, R.id.rl_save, 6, SugarIllnessLogGraph.class,
                "/archive/getDiabetesChecklist", true);
    }

    /** After leaving the records screen and coming back, load-more goes on from page 2 again. */
    @Test
    public void h12_diabetesListPagesOnAfterReturn() throws Exception {
        String token = loginNewUser();
        // Makes 15 records with record_time days from 10 to 24 and column1 from 1.5 to 15.5.
        for (int i = 0; i < 15; i++)
            post("/archive/postDiabetesChecklist", token, "diabeteseJson", "{\"column1\":" + (i + 1.5) + ",\"record_time\":\"2020-01-" + (10 + i) + " 08:00\"}");
        // pageNoKey 6 opens the diabetes records page directly.
        ActivityController<TabImageActivity> c = Robolectric.buildActivity(TabImageActivity.class, new Intent().putExtra("pageNoKey", 6)).setup();
        // A one-element array lets the lambda store the view it finds.
        PullLoadMoreRecyclerView[] plm = new PullLoadMoreRecyclerView[1];
        waitFor(() -> {
            for (Fragment f : c.get().getSupportFragmentManager().getFragments())
                if (f instanceof SugarIllnessLogGraph && f.getView() != null) plm[0] = (PullLoadMoreRecyclerView) f.getView().findViewById(R.id.rv_log);
            // The first load shows 10 rows, and one load-more brings that to 15.
            return plm[0] != null && rows(plm[0]) == 10;
        });
        loadMore(plm[0]);
        waitFor(() -> rows(plm[0]) == 15);
        // After stop and restart the list reloads to 10 rows, and one more load-more must again
        // give 15, not more.
        c.pause().stop().restart().start().resume();
        waitFor(() -> rows(plm[0]) == 10);
        loadMore(plm[0]);
        waitFor(() -> rows(plm[0]) == 15);
    }

    private static int rows(PullLoadMoreRecyclerView v) {
        RecyclerView rv = recycler(v);
        // Gives −1 while the list is not yet built, so a wait for 10 or 15 keeps polling.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void loadMore(PullLoadMoreRecyclerView v) throws Exception {
        // The listener field is private, so it is read through reflection and onLoadMore is called
        // directly.
        Field f = PullLoadMoreRecyclerView.class.getDeclaredField("mPullLoadMoreListener");
        f.setAccessible(true);
        ((PullLoadMoreRecyclerView.PullLoadMoreListener) f.get(v)).onLoadMore();
    }

    @Test
    public void h13_bloodLipidCheck() throws Exception {
        sheet(R.id.more_xueJian, MoreXueZhiCheckActivity.class, 4, R.id.rl_saveXueZhi, 3, BloodFatLogGraphFragment.class,
                "/archive/getBloodLipidChecklist", false);
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        String token = loginNewUser();
        MoreGanCheckActivity a = start(MoreGanCheckActivity.class, new Intent());
        // Only the first field is filled, so saving is refused with a toast about the AST field
        // and nothing is stored.
        setText(a, R.id.tang_one, "1");
        click(a, R.id.rl_ganSave);
        assertEquals("谷草转氨酶(AST)不能为空", lastToast());
        assertTrue(post("/archive/getLiverChecklistRecord", token).contains("\"data\":[]"));
    }

    @Test
    public void h14_heightAndWeight() throws Exception {
        MoreShenGaoCheckActivity a = start(MoreShenGaoCheckActivity.class, new Intent());
        TextView h = (TextView) a.findViewById(R.id.kedu_shenGao_equare);
        TextView w = (TextView) a.findViewById(R.id.kedu_tiZhong_equare);
        // Height is shown as an integer and weight as a float.
        int h0 = Integer.parseInt(h.getText().toString());
        float w0 = Float.parseFloat(w.getText().toString());
        drag(a.findViewById(R.id.kedu_shenGao), 3);
        drag(a.findViewById(R.id.kedu_tiZhong), -2);
        assertEquals(String.valueOf(h0 + 3), h.getText().toString());
        // Float formatting keeps one decimal, so a start weight of 60.0 would read "58.0".
        assertEquals(String.valueOf(w0 - 2), w.getText().toString());
    }
}
