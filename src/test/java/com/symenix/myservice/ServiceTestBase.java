package com.symenix.myservice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevel.utils.EncryptUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symenix.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Buys services through the backend's order path and reads rows of the app's lists. */
abstract class ServiceTestBase extends AppTestBase {

    static JsonObject result(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result");
    }

    /** Orders a service of the doctor and pays it with a free coupon (one per user for any mode, one more for image-text); returns the service as the backend lists it. */
    static JsonObject buy(String token, String doctorId, String mode) throws Exception {
        return buy(token, doctorId, mode, 1);
    }

    /** As above; a phone call is booked {@code days} from today (negative: already over). */
    static JsonObject buy(String token, String doctorId, String mode, int days) throws Exception {
        JsonObject made = null;
        for (int k = 0; made == null || made.get("code").getAsInt() != 0; k++) { // a free phone slot, later (or earlier) if taken
            String order = "{\"doctorId\":\"" + EncryptUtil.encrypt(doctorId) + "\",\"mode\":\"" + mode + "\",\"service_mobile\":\"13800000000\""
                    + ("2".equals(mode) ? ",\"constant_time_id\":\"" + (k % 5 + 1) + "\",\"service_telephone_date\":\""
                    + LocalDate.now().plusDays(days + (days < 0 ? -k / 5 : k / 5)) + "\"" : "") + "}";
            made = result(post("/trade/createOrder", token, "orderDtoJson", order));
        }
        String orderId = made.getAsJsonObject("data").get("orderId").getAsString();
        JsonObject got = result(post("/money/getCouponsByExcode", token, "excode", "1".equals(mode) ? "SYM2024" : "FREE2026"));
        if (got.get("code").getAsInt() != 0) got = result(post("/money/getCouponsByExcode", token, "excode", "FREE2026"));
        String coupon = got.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        post("/trade/couponpay", token, "orderId", EncryptUtil.encrypt(orderId), "couponIds", EncryptUtil.encrypt(coupon));
        JsonArray l = result(post("/service/queryUserService", token, "mode", mode, "doctorId", EncryptUtil.encrypt(doctorId)))
                .getAsJsonArray("service");
        return l.get(0).getAsJsonObject();
    }

    /** The home tab shows once, as after every login; it keeps the user's profile ("userInfo"). */
    static void seeHome() throws Exception {
        org.robolectric.Robolectric.buildActivity(com.symenix.MainActivity.class).setup();
        waitFor(() -> com.bribevel.utils.SharedPrefsUtil.getStrConfig(org.robolectric.RuntimeEnvironment.getApplication(), "userInfo") != null);
    }

    /** Row {@code pos} of the list in {@code listId}, laid out as the user sees it. */
    static View row(Activity a, int listId, int pos) throws Exception {
        RecyclerView rv = recycler(a.findViewById(listId));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View v = rv.getLayoutManager().findViewByPosition(pos);
        assertTrue("row " + pos + " shown", v != null);
        return v;
    }

    static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        idleFor(0);
    }

    /** The visible view showing exactly this text (title actions, dialog options). */
    static View withText(View root, String t) {
        if (root instanceof TextView && t.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), t);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String nextName(Activity a) throws Exception {
        return nextStarted(a).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
