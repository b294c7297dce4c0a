/*
 * Robolectric tests of the splash screen FirstPageActivity and of the guide: where the splash
 * routes by stored token and guide flag, how the update dialog behaves for an ordinary, a skipped
 * and a forced new version, that an empty version answer or refused storage still lets it route
 * on, and that it starts InitServerData to fill the local area and drug tables. The version tests
 * raise the backend's version through /admin/version and set it back in a finally block, so later
 * tests see no update. Every splash is built anew through splash(), reading the preferences
 * earlier steps of the same test left.
 */
package com.symenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bribevel.utils.SharedPrefsUtil;
import com.sun.net.httpserver.HttpServer;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.db.LocalAreaTable;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.service.InitServerData;
import com.symenix.ui.FirstPageActivity;
import com.symenix.ui.UserGuidanceActivity;
import com.symenix.ui.activity.start.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

/** S1-S4: the splash screen's routing, update offer and base-data sync, and the first-run guide. */
public class StartUpTest extends StartBase {

    /**
     * Robolectric's setup runs create, start and resume and makes the activity visible, so the
     * splash's start-up work is already under way when it returns.
     */
    private static FirstPageActivity splash() {
        return Robolectric.buildActivity(FirstPageActivity.class).setup().get();
    }

    @Test
    public void s1_routesByToken() throws Exception {
        // With the guide flag off, routing depends on the token alone: none goes to login, a
        // stored one to MainActivity.
        bool("to_user_guid", false);
        assertEquals(LoginActivity.class.getName(), cls(routed(splash())));
        pref("token", "t1");
        assertEquals(MainActivity.class.getName(), cls(routed(splash())));
    }

    @Test
    public void s2_updateDialogDownloadsAndChecksThePackage() throws Exception {
        loginNewUser();
        try {
            // vesion_no 4 puts the backend one version ahead of the app; finally resets it to 3.
            post("/admin/version", null, "vesion_no", "4");
            FirstPageActivity s = splash();
            waitFor(() -> dialog() != null);
            assertNotNull(byText(dialog().getWindow().getDecorView(), "优化使用体验"));
            // The ordinary update shows its notes and hides tv_out, the exit that only the forced
            // update offers.
            assertEquals(View.GONE, dialog().findViewById(R.id.tv_out).getVisibility());
            dialog().findViewById(R.id.tv_update_now).performClick();
            // the served package is not signed like the installed app: it is turned down, the app goes on
            assertEquals(MainActivity.class.getName(), cls(routed(s)));
            assertEquals("安装包校验失败", lastToast());
        } finally {
            post("/admin/version", null, "vesion_no", "3");
        }
    }

    @Test
    public void s2_noTipAgainHoldsForOneVersionOnly() throws Exception {
        loginNewUser();
        try {
            post("/admin/version", null, "vesion_no", "4");
            FirstPageActivity s = splash();
            waitFor(() -> dialog() != null);
            // After only ticking no-tip-again, the splash still routes to MainActivity and
            // noTipUpdate stays stored.
            dialog().findViewById(R.id.cb_no_tip_again).performClick();
            assertEquals(MainActivity.class.getName(), cls(routed(s)));
            assertTrue(bool("noTipUpdate"));
            // one version ahead: no dialog
            assertEquals(MainActivity.class.getName(), cls(routed(splash())));
            // two versions ahead: asked again, the flag cleared
            post("/admin/version", null, "vesion_no", "5");
            splash();
            waitFor(() -> dialog() != null);
            assertFalse(bool("noTipUpdate"));
        } finally {
            post("/admin/version", null, "vesion_no", "3");
        }
    }

    @Test
    public void s2_forcedUpdateOffersOnlyUpdateOrExit() throws Exception {
        loginNewUser();
        try {
            post("/admin/version", null, "vesion_no", "4", "vesion_type", "1");
            FirstPageActivity s = splash();
            waitFor(() -> dialog() != null);
            // A forced update (vesion_type 1) hides the later, update-on-wifi and no-tip-again
            // choices, leaving update or exit.
            for (int id : new int[]{R.id.tv_next_time, R.id.tv_auto_update_wifi, R.id.cb_no_tip_again}) {
                assertEquals(View.GONE, dialog().findViewById(id).getVisibility());
            }
            dialog().findViewById(R.id.tv_out).performClick();
            // Exit finishes the splash; 2 s of idling, past its 1.5 s routing delay, shows it
            // never starts another screen.
            assertTrue(s.isFinishing());
            idleFor(2000);
            assertNull(shadowOf(s).getNextStartedActivity());
        } finally {
            // vesion_type goes back to 0 as well, or later tests would meet a forced update.
            post("/admin/version", null, "vesion_no", "3", "vesion_type", "0");
        }
    }

    @Test
    public void s2_versionAnswerWithoutResultStillRoutesOn() throws Exception {
        bool("to_user_guid", false);
        // A local server on a free port (port 0) answers every path with the 2 bytes {}, a JSON
        // object with no result, and api.base.url points the app at it.
        HttpServer noResult = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noResult.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        noResult.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + noResult.getAddress().getPort());
        try {
            assertEquals(LoginActivity.class.getName(), cls(routed(splash())));
        } finally {
            // Restored even when the assertion fails, so other tests reach BASE again and the port
            // is freed.
            System.setProperty("api.base.url", BASE);
            noResult.stop(0);
        }
    }

    @Test
    public void s2_storageRefusedStillRoutesOn() throws Exception {
        bool("to_user_guid", false);
        Application app = RuntimeEnvironment.getApplication();
        // Denying storage makes the splash ask for it, which Robolectric records as a started
        // activity with ACTION_REQUEST_PERMISSIONS.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirstPageActivity s = splash();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(s).getNextStartedActivity().getAction());
        // Robolectric never answers the request itself, so the result is delivered by calling
        // onRequestPermissionsResult directly with request code 6 and one denied read permission.
        s.onRequestPermissionsResult(6, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请求读取SD卡权限失败", lastToast());
        assertEquals(LoginActivity.class.getName(), cls(routed(s)));
    }

    @Test
    public void s3_baseDataSyncFillsTheTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        splash();
        Intent[] service = new Intent[1];
        // Robolectric only records the started service, so the test creates InitServerData itself
        // from the same Intent.
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(InitServerData.class.getName(), cls(service[0]));
        Robolectric.buildService(InitServerData.class, service[0]).create();
        // The sync counts as done once the province, drug and drug-spec tables each return rows
        // for keys 1, 02 and 301.
        waitFor(() -> new LocalAreaTable(app).queryProvince("1").size() > 0
                && new DrugTable(app).drugList("02").size() > 0
                && new DrugSpecsTable(app).getSpecs("301").size() > 0);
        // Each part of the sync stores its time, under lastUpdateTime_area and
        // lastUpdateTime_drug.
        assertFalse(str("lastUpdateTime_area").isEmpty());
        assertFalse(str("lastUpdateTime_drug").isEmpty());
        // with the tables filled, the next start only asks for changes
        splash();
        // Two seconds covers the splash delay; no service started in that time means the full sync
        // is not run again.
        idleFor(2000);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void s4_guideGoesToLogin() throws Exception {
        UserGuidanceActivity g = Robolectric.buildActivity(UserGuidanceActivity.class).setup().get();
        // Read with a default of true, so the check fails unless opening the guide itself stored
        // to_user_guid as false.
        assertFalse(SharedPrefsUtil.getBoolConfig(g, "to_user_guid", true));
        ViewPager vp = (ViewPager) g.findViewById(R.id.vp_guide);
        // Three pages; btn_go shows only on the last, index 2, where tv_skip is hidden.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(View.GONE, g.findViewById(R.id.btn_go).getVisibility());
        vp.setCurrentItem(2);
        assertEquals(View.VISIBLE, g.findViewById(R.id.btn_go).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.tv_skip).getVisibility());
        click(g, R.id.btn_go);
        assertEquals(LoginActivity.class.getName(), cls(nextStarted(g)));
        // A second guide checks that skipping from the first page also goes to login and finishes
        // the guide.
        UserGuidanceActivity g2 = Robolectric.buildActivity(UserGuidanceActivity.class).setup().get();
        click(g2, R.id.tv_skip);
        assertEquals(LoginActivity.class.getName(), cls(nextStarted(g2)));
        assertTrue(g2.isFinishing());
    }
}
