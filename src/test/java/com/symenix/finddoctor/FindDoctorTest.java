/*
 * Checks the find-doctor screens end to end against the server's doctor data, asserting exact
 * names, ids and counts, with each test starting from a freshly registered user. Robolectric
 * records started activities without launching them, so helpers take the recorded intent with
 * started and build the next screen from it with start. rows and row force the lists to bind so
 * their row views can be read and tapped. Waits go through waitFor because list and detail answers
 * arrive off the main thread.
 */
package com.symenix.finddoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.symenix.AppTestBase;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.finddoctor.DoctorAptitudeActivity;
import com.symenix.ui.activity.finddoctor.FreeAskActivity;
import com.symenix.ui.activity.finddoctor.SearchActivity;
import com.symenix.ui.activity.finddoctor.SelectorDoctorListActivity;
import com.symenix.ui.activity.finddoctor.TuiJianDoctorDetailActivity;
import com.symenix.ui.activity.finddoctor.UserCommentActivity;
import com.symenix.ui.activity.home.HealthArticleDetailActivity;
import com.symenix.ui.fragment.finddoctor.FindDoctorFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** F1-F9: the find-doctor tab, doctor lists, filters, search, free question, doctor detail, qualifications, comments. */
public class FindDoctorTest extends AppTestBase {

    /** The find-doctor tab of a freshly started main screen, its first answers arrived. */
    static View findDoctorTab(MainActivity main) throws Exception {
        // Switches to the tab first so its fragment is created and starts loading.
        click(main, R.id.tab_findDoctor);
        FindDoctorFragment f = null;
        // Scans every fragment; the last FindDoctorFragment found is used.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof FindDoctorFragment) f = (FindDoctorFragment) x;
        }
        final View root = f.getView();
        // Waits until both the doctor list and the banner have adapters, which the tests read
        // next.
        waitFor(() -> recycler(root.findViewById(R.id.content_view_data_layout)).getAdapter() != null
                && ((ViewPager) root.findViewById(R.id.roll_view_pager)).getAdapter() != null);
        return root;
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = recycler(a.findViewById(id));
        // A list with no adapter yet counts as zero rows rather than failing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row's view, as a user would see and tap it. */
    static View row(View list, int pos) {
        RecyclerView rv = recycler(list);
        // RecyclerView creates row views only on layout, so a position outside what fits in 1080
        // by 4000 px has no holder and the lookup below fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The next screen the activity starts that is of the given class. */
    static Intent started(Activity a, Class<?> cls) throws Exception {
        final Intent[] hit = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains recorded intents, discarding those for other classes, until one for cls turns
            // up; the discarded ones can't be fetched again.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    static Dialog dialog(Class<?> cls) throws Exception {
        // Looks at the latest dialog only, so an older dialog of the class that is still open
        // won't match.
        waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static SelectorDoctorListActivity doctorList(int modeButton) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findDoctorTab(main).findViewById(modeButton).performClick();
        // The list screen is built from the intent the main screen recorded, so it gets the same
        // extras, such as mode.
        SelectorDoctorListActivity list = start(SelectorDoctorListActivity.class, started(main, SelectorDoctorListActivity.class));
        waitFor(() -> rows(list, R.id.content_view_data_layout) > 0);
        return list;
    }

    static TuiJianDoctorDetailActivity detail(String doctorId) throws Exception {
        TuiJianDoctorDetailActivity d = start(TuiJianDoctorDetailActivity.class,
                new Intent().putExtra("doctorId", doctorId));
        // A non-empty doctor name marks that the detail answer has been shown.
        waitFor(() -> text(d, R.id.item_tuiJianDoctorName).length() > 0);
        return d;
    }

    @Test
    public void f1_homeShowsBannerAndRecommendedDoctors() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = findDoctorTab(main);
        View screen = main.getWindow().getDecorView();
        // Laying out the whole window gives real heights, and the assertion shows the list is not
        // collapsed to zero.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(tab.findViewById(R.id.content_view_data_layout).getHeight() > 0);
        ViewPager banner = (ViewPager) tab.findViewById(R.id.roll_view_pager);
        assertEquals(2, banner.getAdapter().getCount());
        // One indicator dot per banner page.
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.guide_point_container)).getChildCount());
        View list = tab.findViewById(R.id.content_view_data_layout);
        assertEquals(4, recycler(list).getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("王建国", text(first, R.id.item_tuiJianDoctorName));
        // Two speciality tags for the first doctor.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.fl_goodat_container)).getChildCount());
        first.performClick();
        assertEquals("20001", started(main, TuiJianDoctorDetailActivity.class).getStringExtra("doctorId"));
        // Measuring runs ViewPager's populate, which creates the page views clicked next.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.getChildAt(0).performClick();
        assertTrue(started(main, HealthArticleDetailActivity.class).getStringExtra("webViewUrl").endsWith("/article/page?id=503"));
    }

    @Test
    public void f2_doctorListPerModeWithTopThree() throws Exception {
        loginNewUser();
        SelectorDoctorListActivity list = doctorList(R.id.ll_tele_service_container);
        // The telephone-service button sends mode 2.
        assertEquals("2", list.getIntent().getStringExtra("mode"));
        assertEquals(3, rows(list, R.id.content_view_data_layout)); // the doctors who give telephone consultations
        // The third top slot may become visible after the rows, so it is awaited.
        waitFor(() -> list.findViewById(R.id.tuijian_three).getVisibility() == View.VISIBLE);
        assertEquals("李秀兰", text(list, R.id.view_tuijian_name_two));
        // The second top slot and the third list row each open that doctor's detail.
        click(list, R.id.tuijian_two);
        assertEquals("20002", started(list, TuiJianDoctorDetailActivity.class).getStringExtra("doctorId"));
        row(list.findViewById(R.id.content_view_data_layout), 2).performClick();
        assertEquals("20003", started(list, TuiJianDoctorDetailActivity.class).getStringExtra("doctorId"));
    }

    @Test
    public void f3_freeQuestion() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findDoctorTab(main).findViewById(R.id.ll_free_ask_container).performClick();
        FreeAskActivity ask = start(FreeAskActivity.class, started(main, FreeAskActivity.class));
        click(ask, R.id.tv_commit_ask);
        // A commit with empty content is expected to toast instead of finishing.
        assertEquals("问题内容不能为空", lastToast());
        setText(ask, R.id.et_ask_content, "空腹血糖7.8需要吃药吗?");
        click(ask, R.id.tv_commit_ask);
        // Finishing is the sign the question was accepted; the success toast is checked after.
        waitFor(ask::isFinishing);
        assertEquals("提问成功", lastToast());
    }

    @Test
    public void f4_searchDoctors() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findDoctorTab(main).findViewById(R.id.search).performClick();
        SearchActivity search = start(SearchActivity.class, started(main, SearchActivity.class));
        // The query is padded with spaces, and two matches are still expected.
        setText(search, R.id.search, " 甲状腺 ");
        click(search, R.id.iv_search);
        // The search runs on tapping the icon, and the result list is awaited at exactly two.
        waitFor(() -> rows(search, R.id.rv_search_result) == 2);
        View second = row(search.findViewById(R.id.rv_search_result), 1);
        assertEquals("刘芳", text(second, R.id.item_search_doctorName));
        second.performClick();
        assertEquals("20004", started(search, TuiJianDoctorDetailActivity.class).getStringExtra("doctorId"));
        // A name with no match must empty the list and show a toast.
        setText(search, R.id.search, "没有这个人");
        click(search, R.id.iv_search);
        waitFor(() -> rows(search, R.id.rv_search_result) == 0);
        assertEquals("没有找到相关医生", lastToast());
    }

    @Test
    public void f5_filterByArea() throws Exception {
        loginNewUser();
        SelectorDoctorListActivity list = doctorList(R.id.ll_tele_service_container);
        click(list, R.id.selector_local);
        // Confirming the picker with its default selection is expected to filter to one city with
        // two doctors.
        dialog(com.bribevel.widgets.addressTimePicker.addresspicker.AddressPicker.class)
                .findViewById(com.bribevel.widgets.R.id.tv_wheel_picker_confirm).performClick();
        // Both the city label and the row count are awaited, since the reload is asynchronous.
        waitFor(() -> text(list, R.id.show_city).equals("贵州贵阳市") && rows(list, R.id.content_view_data_layout) == 2);
        assertEquals("李秀兰", text(row(list.findViewById(R.id.content_view_data_layout), 1), R.id.item_search_doctorName));
    }

    @Test
    public void f6_filterBySpeciality() throws Exception {
        loginNewUser();
        SelectorDoctorListActivity list = doctorList(R.id.ll_private_doctor_container);
        // Private-doctor mode lists three before filtering.
        assertEquals(3, rows(list, R.id.content_view_data_layout));
        click(list, R.id.selector_zhuanChang);
        // The speciality filter opens as a popup window, found through the application shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Ticking one box by its label, then confirming, leaves one doctor.
        checkBox(pop.getContentView(), "骨质疏松").setChecked(true);
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rows(list, R.id.content_view_data_layout) == 1);
        // The label lists the chosen specialities, each followed by a comma.
        assertEquals("骨质疏松,", text(list, R.id.show_speciality));
        assertEquals("刘芳", text(row(list.findViewById(R.id.content_view_data_layout), 0), R.id.item_search_doctorName));
    }

    static CheckBox checkBox(View v, String label) {
        // Depth-first search for a check box with exactly this text; null if there is none.
        if (v instanceof CheckBox && ((CheckBox) v).getText().toString().equals(label)) return (CheckBox) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = checkBox(((ViewGroup) v).getChildAt(i), label);
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void f7_doctorDetail() throws Exception {
        loginNewUser();
        // detail waits for the name, so the fields below are already filled.
        TuiJianDoctorDetailActivity d = detail("20002");
        assertEquals("李秀兰", text(d, R.id.item_tuiJianDoctorName));
        assertEquals("副主任医师", text(d, R.id.item_tuiJianDoctorType));
        // Telephone service shows as opened with its per-minute price; private service shows as
        // not opened, and its row can't be tapped.
        assertEquals("已开通", text(d, R.id.tv_tele_service_state_tag));
        assertEquals("3/分钟", text(d, R.id.tv_telephone_cost));
        assertEquals("未开通", text(d, R.id.tv_private_service_state_tag));
        assertFalse(d.findViewById(R.id.privateDoctor_service).isClickable());
        // A second detail screen for a doctor with comments; rows are awaited separately, as
        // comments may arrive later.
        TuiJianDoctorDetailActivity w = detail("20001");
        waitFor(() -> rows(w, R.id.rv_user_comment) >= 2);
        // Tapping a comment row opens a dialog with the full comment text.
        row(w.findViewById(R.id.rv_user_comment), 0).performClick();
        Dialog c = ShadowDialog.getLatestDialog();
        assertTrue(c.isShowing());
        assertTrue(text(c.getWindow().getDecorView(), R.id.tv_comment_detail).length() > 0);
        // Without a doctorId the screen is expected to show a toast; this screen and the
        // qualifications screen word it differently.
        assertEquals("医生ID为空", missingId(TuiJianDoctorDetailActivity.class));
    }

    static String missingId(Class<? extends Activity> cls) {
        // Relies on the toast being shown during setup, as start returns only after resume.
        start(cls, new Intent());
        return lastToast();
    }

    @Test
    public void f8_doctorQualifications() throws Exception {
        loginNewUser();
        TuiJianDoctorDetailActivity d = detail("20001");
        // Tapping the doctor name opens the qualifications screen.
        click(d, R.id.item_tuiJianDoctorName);
        DoctorAptitudeActivity q = start(DoctorAptitudeActivity.class, started(d, DoctorAptitudeActivity.class));
        // The name is awaited because the qualification answer arrives after start returns.
        waitFor(() -> text(q, R.id.tv_doctor_name).equals("王建国"));
        // Specialities come back joined by a comma.
        assertEquals("糖尿病,甲状腺疾病", text(q, R.id.tv_good_at_detail));
        assertEquals(View.VISIBLE, q.findViewById(R.id.rl_medicine_background).getVisibility());
        assertTrue(text(q, R.id.tv_doctor_hospitor).length() > 0);
        // Tapping the avatar shows the enlarged header image.
        click(q, R.id.iv_doctor_header);
        assertEquals(View.VISIBLE, q.findViewById(R.id.iv_expand_header).getVisibility());
        assertEquals("医生id为空", missingId(DoctorAptitudeActivity.class));
    }

    @Test
    public void f9_doctorComments() throws Exception {
        loginNewUser();
        TuiJianDoctorDetailActivity d = detail("20001");
        click(d, R.id.rl_user_comment_account);
        UserCommentActivity all = start(UserCommentActivity.class, started(d, UserCommentActivity.class));
        // At least two comments for this doctor, each row with comment text.
        waitFor(() -> rows(all, R.id.rv_user_all_comment_container) >= 2);
        View first = row(all.findViewById(R.id.rv_user_all_comment_container), 0);
        assertTrue(text(first, R.id.tv_use_comment_detail).length() > 0);
        // A doctor with no comments: the list area is shown but stays empty.
        UserCommentActivity none = start(UserCommentActivity.class, new Intent().putExtra("doctorId", "20004"));
        waitFor(() -> none.findViewById(R.id.swipe_refresh_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(none, R.id.rv_user_all_comment_container));
    }

    @Test
    public void f1_unreadableDoctorListEndsLoading() throws Exception {
        loginNewUser();
        // an answer that is no JSON
        System.setProperty("api.base.url", BASE + "/img");
        // From here, requests built with WrapUrl go under /img, since WrapUrl.wrap reads the
        // property on each call. The finally block puts BASE back even if the property was unset
        // before.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main, R.id.tab_findDoctor);
            FindDoctorFragment f = null;
            for (Fragment x : main.getSupportFragmentManager().getFragments()) {
                if (x instanceof FindDoctorFragment) f = (FindDoctorFragment) x;
            }
            final View root = f.getView();
            // An unreadable answer must still end loading: the refresh layout shows and the
            // loading view does not.
            waitFor(() -> root.findViewById(R.id.swipe_refresh_layout).getVisibility() == View.VISIBLE);
            assertFalse(root.findViewById(R.id.loading_view_root_layout).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api.base.url", BASE);
        }
    }
}
