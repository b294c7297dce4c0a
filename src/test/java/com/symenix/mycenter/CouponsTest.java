/*
 * Drives CouponActivity and its usage guide under Robolectric, checking counts, toasts, the dialog
 * and the result handed back for a payment. Each test logs in a fresh user and seeds coupons
 * through the money endpoints before starting the activity. The tests then wait for rows to
 * appear, since the list is loaded through the server. Passing a couponBundleKey Bundle with
 * couponScope "1" turns the screen into a picker that returns couponType and couponIds; without
 * it, the screen lists the user's coupons on two pages.
 */
package com.symenix.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bribevel.utils.EncryptUtil;
import com.symenix.R;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.activity.mycenter.DiscountCouponUseIntroduceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C20-C23: my coupons, exchanging a code, picking coupons for a payment, the usage guide. */
public class CouponsTest extends CenterTestBase {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The check box of the shown coupon row whose name is given. */
    private static CheckBox box(Activity a, String name) {
        // Walks up from the name label until an ancestor's subtree contains the check box id, then
        // returns that box. If the name is not shown, find returns null and the getParent call
        // throws.
        View n = find(root(a), name);
        View row = (View) n.getParent();
        while (row.findViewById(R.id.cb_discount_coupon_checked) == null) row = (View) row.getParent();
        return (CheckBox) row.findViewById(R.id.cb_discount_coupon_checked);
    }

    @Test
    public void c20_countsAndBothPages() throws Exception {
        String token = loginNewUser();
        // Paying with the exchanged free coupon uses it up, which puts it on the '已失效' page.
        // getCoupons then adds '新用户专享券' to the unused page, giving one coupon on each page.
        paidOrder(token);
        post("/money/getCoupons", token);
        CouponActivity c = start(CouponActivity.class, null);
        waitFor(() -> find(root(c), "新用户专享券") != null);
        assertEquals("未使用（1）", text(c, R.id.tv_useable_count));
        assertEquals("已失效（1）", text(c, R.id.tv_deadtime_discount_coupon));
        // Switching to the second page must show the coupon that was used.
        click(c, R.id.tv_deadtime_discount_coupon);
        waitFor(() -> find(root(c), "免费图文咨询券") != null);
    }

    @Test
    public void c21_exchangeCode() throws Exception {
        String token = loginNewUser();
        CouponActivity c = start(CouponActivity.class, null);
        // A new user starts with no coupons. Waiting on the count ensures the first load is done
        // before the exchange changes it.
        waitFor(() -> "未使用（0）".equals(text(c, R.id.tv_useable_count)));
        click(c, R.id.tv_change_discount_coupon);
        // The empty-code check gives its toast without a server round trip, so no wait is needed
        // here.
        assertEquals("兑换码不能为空", lastToast());
        setText(c, R.id.et_discount_coupon_change_code, "NOPE");
        click(c, R.id.tv_change_discount_coupon);
        waitFor(() -> "兑换码无效".equals(lastToast()));
        setText(c, R.id.et_discount_coupon_change_code, "SYM2024");
        click(c, R.id.tv_change_discount_coupon);
        waitFor(() -> "未使用（1）".equals(text(c, R.id.tv_useable_count)) && dialog() != null);
        ((ViewGroup) dialog().findViewById(R.id.dialog_content_panel)).getChildAt(0).performClick();
        waitFor(() -> find(root(c), "免费图文咨询券") != null);
        // Server side: exactly one default coupon exists after the exchange.
        assertEquals(1, result(post("/money/getCouponTotals", token)).getAsJsonObject("data").get("default_total").getAsInt());
        // Exchanging the same code a second time is refused by the server.
        setText(c, R.id.et_discount_coupon_change_code, "SYM2024");
        click(c, R.id.tv_change_discount_coupon);
        waitFor(() -> "您已兑换过该优惠券".equals(lastToast()));
    }

    @Test
    public void c22_pickCouponsForPayment() throws Exception {
        String token = loginNewUser();
        post("/money/getCoupons", token);
        // The free coupon's id is kept to compare with the couponIds the picker returns.
        String free = result(post("/money/getCouponsByExcode", token, "excode", "SYM2024")).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        Bundle b = new Bundle();
        b.putString("couponScope", "1");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("couponBundleKey", b);
        CouponActivity c = start(CouponActivity.class, in);
        waitFor(() -> find(root(c), "免费图文咨询券") != null && find(root(c), "新用户专享券") != null);
        // Confirming with nothing ticked is refused.
        clickText(root(c), "确定");
        assertEquals("请选择至少一张优惠券", lastToast());
        box(c, "新用户专享券").performClick();
        box(c, "免费图文咨询券").performClick();
        clickText(root(c), "确定");
        // The stacking toast ends with the same text whichever coupon it names; the next test pins
        // the full text.
        assertTrue(lastToast(), lastToast().endsWith("优惠券不能叠加使用"));
        // Unticking the new-user coupon leaves only the free one, which the picker accepts by
        // setting RESULT_OK and finishing.
        box(c, "新用户专享券").performClick();
        clickText(root(c), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Intent r = shadowOf(c).getResultIntent();
        assertEquals("1", r.getStringExtra("couponType"));
        // couponIds is each picked id followed by a comma, so one pick gives "id,".
        assertEquals(free + ",", r.getStringExtra("couponIds"));
        assertTrue(c.isFinishing());
        // The server's price calculation accepts the same free coupon for a fresh mode "1" order
        // and answers code 0.
        String cal = post("/trade/couponpay-cal", token, "orderId", EncryptUtil.encrypt(newOrder(token, "1")), "couponIds",
                EncryptUtil.encrypt(free));
        assertEquals(0, result(cal).get("code").getAsInt());
    }

    @Test
    public void c22_aCouponThatDoesNotStackRefusesOthersAlsoWhenListedFirst() throws Exception {
        String token = loginNewUser();
        // Here the free coupon is exchanged before getCoupons and is ticked first, so the refusal
        // must not depend on which coupon comes first.
        post("/money/getCouponsByExcode", token, "excode", "SYM2024");
        post("/money/getCoupons", token);
        Bundle b = new Bundle();
        b.putString("couponScope", "1");
        CouponActivity c = start(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("couponBundleKey", b));
        waitFor(() -> find(root(c), "免费图文咨询券") != null && find(root(c), "新用户专享券") != null);
        box(c, "免费图文咨询券").performClick();
        box(c, "新用户专享券").performClick();
        clickText(root(c), "确定");
        // The toast names the free coupon as the one that cannot be combined.
        assertEquals("免费图文咨询券优惠券不能叠加使用", lastToast());
        assertFalse(c.isFinishing());
    }

    @Test
    public void c23_usageGuide() throws Exception {
        loginNewUser();
        CouponActivity c = start(CouponActivity.class, null);
        // Only the started intent is checked at first; the test then starts the guide itself from
        // that intent.
        click(c, R.id.ll_use_guaid_container);
        Intent next = nextStarted(c);
        assertEquals(DiscountCouponUseIntroduceActivity.class.getName(), next.getComponent().getClassName());
        DiscountCouponUseIntroduceActivity g = start(DiscountCouponUseIntroduceActivity.class, next);
        assertNotNull(find(root(g), "优惠券使用说明"));
    }
}
