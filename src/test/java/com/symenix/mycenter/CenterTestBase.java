/*
 * Provides shared helpers for the my-centre tests. find walks the visible view tree depth-first
 * for a TextView with exact text, and clickText clicks that view and then drains the main looper.
 * dialog returns the decor view of the latest dialog while it is showing, and result unwraps the
 * "result" object of a server answer. newOrder and paidOrder create orders on the server through
 * post, encrypting the doctor, order and coupon ids with EncryptUtil. paidOrder first creates an
 * order with mode "1", then exchanges a code for a coupon, then pays the order with that coupon.
 */
package com.symenix.mycenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevel.utils.EncryptUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symenix.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the my-centre tests: finding shown texts, dialogs, and orders made through the order endpoints. */
public abstract class CenterTestBase extends AppTestBase {

    /**
     * Searches children in index order and returns the first match. A view that is not VISIBLE
     * hides its whole subtree, so a GONE or INVISIBLE label is never found. Any TextView subclass,
     * such as a Button or CheckBox, can match, but only on the exact getText().toString().
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Fails the test at once when no visible view shows the text. Idling the main looper after the
     * click runs the work the click posted before the caller asserts.
     */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null both when no dialog was ever created and when the latest one is dismissed, so
     * tests can wait on dialog() != null. Only the most recent dialog can be reached.
     */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /**
     * Throws if the answer is not a JSON object. Returns null if the object has no "result"
     * member.
     */
    static JsonObject result(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("result");
    }

    /** An unpaid order of doctor 20001 made as the app's order path makes it; returns its id. */
    static String newOrder(String token, String mode) throws Exception {
        // Only the doctor id is encrypted inside the order JSON; mode and add_priod_minutes are
        // sent as plain text.
        String json = "{\"doctorId\":\"" + EncryptUtil.encrypt("20001") + "\",\"mode\":\"" + mode + "\",\"add_priod_minutes\":0}";
        // The order id is read from result.data.orderId of the createOrder answer.
        return result(post("/trade/createOrder", token, "orderDtoJson", json)).getAsJsonObject("data").get("orderId").getAsString();
    }

    /** An image-text order paid in full with the exchanged free coupon; returns its id. */
    static String paidOrder(String token) throws Exception {
        return paidOrder(token, "SYM2024");
    }

    /**
     * The coupon is the first entry of the data array returned for the code. The answer of
     * couponpay is not read. CouponsTest c21 shows a code can be exchanged once per user, which is
     * why c17 passes FREE2026 for a second paid order.
     */
    static String paidOrder(String token, String excode) throws Exception {
        String id = newOrder(token, "1");
        String coupon = result(post("/money/getCouponsByExcode", token, "excode", excode)).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        post("/trade/couponpay", token, "orderId", EncryptUtil.encrypt(id), "couponIds", EncryptUtil.encrypt(coupon));
        return id;
    }
}
