package com.symenix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import android.widget.PopupWindow;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.JSONUtils;
import com.symenix.AppTestBase;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.entity.archive.DrugSpecs;
import com.symenix.entity.archive.DrugSpecsJson;
import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.Drugs;
import com.symenix.R;
import com.symenix.ui.activity.home.TabImageActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Shared steps of the home tests: the records screen (TabImageActivity) and the value scales. */
@Config(qualifiers = "h1000dp")
public abstract class HomeTestBase extends AppTestBase {

    /** Opens the records screen on a log page as a save does; returns its list once it holds rows. */
    static RecyclerView openLog(int page, Class<? extends Fragment> cls) throws Exception {
        Intent i = new Intent().putExtra("pageNoKey", page);
        TabImageActivity tab = start(TabImageActivity.class, i);
        final View[] root = new View[1];
        waitFor(() -> {
            for (Fragment f : tab.getSupportFragmentManager().getFragments())
                if (cls.isInstance(f)) root[0] = f.getView();
            RecyclerView rv = root[0] == null ? null : recycler(root[0].findViewById(R.id.rv_log));
            return rv != null && rv.getAdapter() != null && rv.getChildCount() > 0;
        });
        return recycler(root[0].findViewById(R.id.rv_log));
    }

    /** Taps the first row of a log page and returns the edit screen's intent. */
    static Intent editFirst(int page, Class<? extends Fragment> cls, Class<? extends Activity> editor) throws Exception {
        RecyclerView rv = openLog(page, cls);
        rv.getChildAt(0).performClick();
        Intent i = nextStarted((Activity) rv.getContext());
        assertEquals(editor.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Asserts the saved record screen goes on to the records screen on the given page. */
    static void assertGoesToLog(Activity a, int page) throws Exception {
        Intent i = nextStarted(a);
        assertEquals(TabImageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(page, i.getIntExtra("pageNoKey", -1));
    }

    /** Drags a scale ruler by the given number of ticks (8 dp each) to the right of its value. */
    static void drag(View scale, int ticks) {
        float d = scale.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 - ticks * 8 * d - Math.signum(ticks), 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 - ticks * 8 * d - Math.signum(ticks), 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and waits for the given toast (toasts shown before the click do not count). */
    static void clickToast(Activity a, int id, String toast) throws Exception {
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> toast.equals(lastToast()));
    }

    /** Stores the drug list (and, if asked, their specs) in the local tables as the splash screen does. */
    static void fillDrugs(boolean specs) throws Exception {
        Drugs d = JSONUtils.fromJson(post("/archive/getDrugs", null), Drugs.class);
        DrugTable t = new DrugTable(RuntimeEnvironment.getApplication());
        DrugSpecsTable st = new DrugSpecsTable(RuntimeEnvironment.getApplication());
        for (Drug drug : d.getResult().getData()) {
            t.save(drug);
            if (specs) for (DrugSpecs sp : JSONUtils.fromJson(post("/archive/getDrugSpecByDrugId", null, "id", EncryptUtil.encrypt(drug.getId())),
                    DrugSpecsJson.class).getResult().getData()) st.save(sp);
        }
    }

    /** The content of a screen's open popup window (field mPopupWindow). */
    static View popup(Activity a) throws Exception {
        Field f = a.getClass().getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        waitFor(() -> f.get(a) != null && ((PopupWindow) f.get(a)).isShowing());
        return ((PopupWindow) f.get(a)).getContentView();
    }

    /** Taps row n of a list once its rows are laid out. */
    static void tapRow(View root, int listId, int n) throws Exception {
        RecyclerView rv = (RecyclerView) root.findViewById(listId);
        waitFor(() -> rv.getChildCount() > n);
        rv.getChildAt(n).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
