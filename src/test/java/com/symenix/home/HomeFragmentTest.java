/*
 * Checks the home tab of the main screen under Robolectric. openHome builds MainActivity, finds
 * the HomeFragment's view and waits until the article list has rows and the banner has an adapter.
 * The fields main and home hold that activity and view for the helpers and test bodies, so
 * openHome must run before list or banner is called. Paging and refresh are driven by calling the
 * pull listener directly, after reading it from a private field. Taps are followed through the
 * next started intent, and effects on the server are read back through post.
 */
package com.symenix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.AppTestBase;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.home.HealthArticleDetailActivity;
import com.symenix.ui.activity.home.HomeMemoryMoreActivity;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.fragment.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** H1-H4: the home tab of the main screen (a tall screen, so that the article rows get laid out). */
@Config(qualifiers = "h1000dp")
public class HomeFragmentTest extends AppTestBase {

    /**
     * Set by openHome. Tests read the intents it started from this activity.
     */
    private MainActivity main;
    /**
     * Stays null if no HomeFragment is attached, and list and banner then fail on it.
     */
    private View home;

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scans every attached fragment. If more than one is a HomeFragment, the last one's view
        // is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) home = f.getView();
        // Both the rows and the banner adapter arrive later than setup, and every test reads them
        // straight after openHome.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 0
                && banner().getAdapter() != null);
    }

    private RecyclerView list() {
        // The list is reached through the pull-to-load container with this id.
        return recycler(home.findViewById(R.id.content_view_data_layout));
    }

    private ViewPager banner() {
        return (ViewPager) home.findViewById(R.id.roll_view_pager);
    }

    /**
     * Reflection lets the test call onLoadMore and onRefresh itself instead of simulating a pull
     * gesture. It throws if the field is renamed.
     */
    private static PullLoadMoreRecyclerView.PullLoadMoreListener pullListener(PullLoadMoreRecyclerView v) throws Exception {
        Field f = PullLoadMoreRecyclerView.class.getDeclaredField("mPullLoadMoreListener");
        f.setAccessible(true);
        return (PullLoadMoreRecyclerView.PullLoadMoreListener) f.get(v);
    }

    @Test
    public void h1_dashboardBannerArticlesPagingRefresh() throws Exception {
        String token = loginNewUser();
        // A blood sugar value is stored before home opens, so the dashboard has a value to show.
        post("/archive/postBloodSugarRecord", token, "bloodSugarRecordJson", "{\"value\":6.6,\"record_time\":\"2020-01-02 08:00\",\"bsm_id\":\"1\"}");
        openHome();
        // The first load must give two banner pages and three article rows.
        assertEquals(2, banner().getAdapter().getCount());
        assertEquals(3, list().getAdapter().getItemCount());
        // The dashboard value is filled separately from the list, so it is waited for rather than
        // read at once.
        waitFor(() -> "6.6".equals(((TextView) home.findViewById(R.id.tv_blood_sugar_number)).getText().toString()));
        PullLoadMoreRecyclerView plm = (PullLoadMoreRecyclerView) home.findViewById(R.id.content_view_data_layout);
        // Loading more must add nothing and show the no-more-articles toast, so the row count
        // stays at three.
        pullListener(plm).onLoadMore();
        waitFor(() -> "暂无更多文章".equals(lastToast()));
        assertEquals(3, list().getAdapter().getItemCount());
        pullListener(plm).onRefresh();
        // A refresh must reload the same three rows and leave the refreshing state.
        waitFor(() -> list().getAdapter().getItemCount() == 3 && !plm.isRefresh());
        click(main, R.id.ll_more);
        assertEquals(HomeMemoryMoreActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void h2_readArticleCountsReader() throws Exception {
        loginNewUser();
        openHome();
        RecyclerView rv = list();
        // The reader count label may hold text besides the number; only its digits are used below.
        TextView reads = (TextView) rv.getChildAt(0).findViewById(R.id.item_health_yuedu);
        String before = reads.getText().toString();
        // Tapping a row starts the detail screen, so the intent is taken from the started queue
        // and opened by hand.
        rv.getChildAt(0).performClick();
        Intent i = nextStarted(main);
        assertEquals(HealthArticleDetailActivity.class.getName(), i.getComponent().getClassName());
        HealthArticleDetailActivity a = start(HealthArticleDetailActivity.class, i);
        // The web view must load an article page that carries both an id and a client id.
        String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_graph)).getLastLoadedUrl();
        assertTrue(url, url.contains("/article/page?id=") && url.contains("&clientId="));
        // Opening the article must raise its reader count on the server by one. For example, a
        // label whose digits are 7 makes the check look for "reader":8 on the first page of ten.
        waitFor(() -> post("/article/getArticleList", null, "pageNo", "1", "pageSize", "10").contains("\"reader\":" + (Integer.parseInt(before.replaceAll("\\D", "")) + 1)));
        a.onBackPressed();
        // Going back must set RESULT_OK on the detail screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void h3_bannerOpensItsPage() throws Exception {
        loginNewUser();
        openHome();
        // Runs pending main-looper work so that the banner has child views before the first one is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        banner().getChildAt(0).performClick();
        Intent i = nextStarted(main);
        assertEquals(HealthArticleDetailActivity.class.getName(), i.getComponent().getClassName());
        // The page address travels in the webViewUrl extra.
        assertTrue(i.getStringExtra("webViewUrl").endsWith("/article/page?id=501"));
    }

    @Test
    public void h4_unclaimedCouponPromptAndClaim() throws Exception {
        String token = loginNewUser();
        openHome();
        // The coupon dialog appears on its own after home opens, with no tap, so the test waits
        // for it to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's count text must contain 1, the number of unclaimed coupons this user has.
        assertTrue(((TextView) d.findViewById(R.id.tv_discount_coupon_account)).getText().toString().contains("1"));
        d.findViewById(R.id.tv_go_to_look_discount_coupon).performClick();
        Intent i = nextStarted(main);
        assertEquals(CouponActivity.class.getName(), i.getComponent().getClassName());
        // Going to look closes the dialog and also claims the coupon, so the unclaimed list on the
        // server is empty afterwards.
        assertTrue(!d.isShowing());
        assertTrue(post("/money/getUnGetCoupons", token).contains("\"data\":[]"));
    }
}
