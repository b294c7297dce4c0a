/*
 * Tests the shared error handling: a failed request opens an error dialog whose title depends on
 * whether the device is online. The customer service option shows working hours, and its confirm
 * button starts a phone call to the platform number. The loading view's error state offers the
 * same contact dialog and a way back home. The API base URL is redirected for one test and
 * restored in a finally block so later tests reach the backend again.
 */
package com.symenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.start.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S13: the error dialog and calling customer service (BaseActivity / BaseFragment). */
public class ErrorDialogTest extends StartBase {

    @Test
    public void s13_errorDialogCallsCustomerService() throws Exception {
        // A real user, so the login itself would succeed and the only failure comes from the
        // redirected base URL.
        String phone = registerUser("abc123");
        LoginActivity login = start(LoginActivity.class, null);
        String tel = login.getString(R.string.platfor_phone_number);
        setText(login, R.id.user_phone, phone);
        setText(login, R.id.user_pwd, "abc123");
        // an answer that is no JSON
        System.setProperty("api.base.url", BASE + "/img");
        try {
            click(login, R.id.login);
            waitFor(() -> dialog() != null);
            assertEquals("加载失败", ((android.widget.TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
            // The contact option replaces the dialog content with the service hours text.
            dialog().findViewById(R.id.tv_contact_customer_service).performClick();
            assertNotNull(byText(dialog().getWindow().getDecorView(), "工作日8:30-12:00 13:30-17:00"));
            // The positive button starts ACTION_CALL with "tel:" plus the platform phone string
            // resource read above.
            dialog().findViewById(MessageConfirmDialog.POSITIVE_BUTTON).performClick();
            Intent call = nextStarted(login);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + tel, call.getDataString());
            // offline, the next failure tells so
            shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            click(login, R.id.login);
            waitFor(() -> dialog() != null);
            assertEquals("网络不好", ((android.widget.TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        } finally {
            System.setProperty("api.base.url", BASE);
        }
    }

    @Test
    public void s13_loadingViewGoesHomeOrContacts() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_myService);
        LoadingView lv = (LoadingView) main.findViewById(R.id.loading_view_root_layout);
        // setLoadError puts the loading view into its error state so its contact and home actions
        // can be clicked.
        lv.setLoadError(main);
        click(main, R.id.tv_loading_view_contact);
        assertNotNull(byText(dialog().getWindow().getDecorView(), "工作日8:30-12:00 13:30-17:00"));
        dialog().dismiss();
        // The home action starts MainActivity again and finishes the current one.
        click(main, R.id.tv_loading_view_home);
        assertEquals(MainActivity.class.getName(), cls(nextStarted(main)));
        assertTrue(main.isFinishing());
    }
}
