/*
 * Exercises the order list, its per-row actions and the screens those actions open. row finds a
 * list item by the text of its order id, and state reads that item's status label; tests poll both
 * while server calls finish. Orders come from newOrder and paidOrder. Each action is checked on
 * screen through the state text, a toast or the next intent, and in several tests also on the
 * server through post.
 */
package com.symenix.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bribevel.utils.EncryptUtil;
import com.symenix.R;
import com.symenix.ui.activity.mycenter.ApplyRefundActivity;
import com.symenix.ui.activity.mycenter.CenterMyOrderActivity;
import com.symenix.ui.activity.mycenter.MyCommentActivity;
import com.symenix.ui.activity.mycenter.OrderAppriaseActivity;
import com.symenix.ui.activity.mycenter.OrderConfirmActivity;
import com.symenix.ui.activity.mycenter.OrderQuestionDetialActivity;

import org.junit.Test;

/** C12-C19: my orders and what a user does with an order. */
public class OrdersTest extends CenterTestBase {

    /** The shown row of the order with this id, or null. */
    static View row(Activity a, String orderId) {
        // Matches with contains, so tv_order_id may carry text around the id. Only laid-out
        // children are searched, and each row must have a tv_order_id.
        RecyclerView rv = recycler(a.findViewById(R.id.recycler_view_order));
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (((TextView) r.findViewById(R.id.tv_order_id)).getText().toString().contains(orderId)) return r;
        }
        return null;
    }

    static String state(Activity a, String orderId) {
        View r = row(a, orderId);
        // Returns null when the row is not shown, which waitFor conditions compare against
        // directly.
        return r == null ? null : ((TextView) r.findViewById(R.id.tv_order_state)).getText().toString();
    }

    @Test
    public void c12_c13_c14_listCancelAndDeleteOrder() throws Exception {
        String token = loginNewUser();
        String paid = paidOrder(token);
        // An unpaid mode "3" order sits next to the paid mode "1" order, so both states appear in
        // one list.
        String unpaid = newOrder(token, "3");
        CenterMyOrderActivity o = start(CenterMyOrderActivity.class, null);
        waitFor(() -> row(o, unpaid) != null && row(o, paid) != null);
        assertEquals("未支付", state(o, unpaid));
        assertEquals("已支付", state(o, paid));
        assertEquals("王建国医生 图文咨询", ((TextView) row(o, paid).findViewById(R.id.tv_server_doctor_type)).getText().toString());

        // Cancelling goes through a confirm dialog. The state becomes '订单取消' once the server has
        // answered.
        row(o, unpaid).findViewById(R.id.tv_cancle_order).performClick();
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor(() -> "订单取消".equals(state(o, unpaid)));
        assertEquals("订单已取消", lastToast());

        // A cancelled row offers only delete. After confirming, the row disappears from the list.
        row(o, unpaid).findViewById(R.id.tv_only_delete).performClick();
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor(() -> row(o, unpaid) == null && "删除成功".equals(lastToast()));
        // Checks the raw answer text, so the id must not appear anywhere in the first page of ten
        // orders.
        assertTrue(!post("/trade/getOrderLists", token, "pageNo", "1", "pageSize", "10").contains(unpaid));
    }

    @Test
    public void c15_payUnpaidOrderOpensOrderConfirm() throws Exception {
        String token = loginNewUser();
        String unpaid = newOrder(token, "1");
        CenterMyOrderActivity o = start(CenterMyOrderActivity.class, null);
        waitFor(() -> row(o, unpaid) != null);
        // Paying an unpaid row passes orderId, mode and orderPrice to OrderConfirmActivity. This
        // mode "1" order is priced at 30, and the default of -1 makes a missing extra fail.
        row(o, unpaid).findViewById(R.id.tv_to_pay).performClick();
        Intent next = nextStarted(o);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid, next.getStringExtra("orderId"));
        assertEquals("1", next.getStringExtra("mode"));
        assertEquals(30f, next.getFloatExtra("orderPrice", -1), 0.001);
    }

    @Test
    public void c16_applyForRefund() throws Exception {
        String token = loginNewUser();
        String paid = paidOrder(token);
        CenterMyOrderActivity o = start(CenterMyOrderActivity.class, null);
        waitFor(() -> row(o, paid) != null);
        row(o, paid).findViewById(R.id.tv_apply_refund).performClick();
        ApplyRefundActivity r = start(ApplyRefundActivity.class, nextStarted(o));
        ((CheckBox) r.findViewById(R.id.cb_reason_two)).setChecked(true);
        click(r, R.id.tv_commit_apply);
        waitFor(() -> "申请提交成功".equals(lastToast()));
        assertTrue(r.isFinishing());
        // A fresh list activity loads from the server, where the order now shows '申请退款'.
        CenterMyOrderActivity again = start(CenterMyOrderActivity.class, null);
        waitFor(() -> "申请退款".equals(state(again, paid)));
    }

    @Test
    public void c17_c18_rateOrderThenViewReview() throws Exception {
        String token = loginNewUser();
        String paid = paidOrder(token);
        CenterMyOrderActivity o = start(CenterMyOrderActivity.class, null);
        waitFor(() -> row(o, paid) != null);
        // A paid order that has not been rated offers '去评价'.
        assertEquals("去评价", ((TextView) row(o, paid).findViewById(R.id.tv_to_comment)).getText().toString());
        row(o, paid).findViewById(R.id.tv_to_comment).performClick();
        OrderAppriaseActivity a = start(OrderAppriaseActivity.class, nextStarted(o));
        assertEquals("王建国", ((TextView) a.findViewById(R.id.tv_doctor_name)).getText().toString());
        // The impression tags arrive later, so the test waits for them before tapping.
        waitFor(() -> find(a.getWindow().getDecorView(), "专业") != null && find(a.getWindow().getDecorView(), "耐心") != null);
        // '讲解清楚' is tapped twice, which turns it back off, so only '耐心' is saved, as checked on
        // MyCommentActivity below.
        clickText(a.getWindow().getDecorView(), "耐心");
        clickText(a.getWindow().getDecorView(), "讲解清楚");
        clickText(a.getWindow().getDecorView(), "讲解清楚");
        setText(a, R.id.et_input_comment, "医生很耐心");
        click(a, R.id.tv_commit_comment);
        waitFor(() -> "提交成功，感谢您的评价！".equals(lastToast()));

        // A second paid order needs another code because SYM2024 is already used; its row is used
        // below to test row reuse.
        String other = paidOrder(token, "FREE2026");
        CenterMyOrderActivity again = start(CenterMyOrderActivity.class, null);
        waitFor(() -> row(again, paid) != null && row(again, other) != null);
        TextView toComment = (TextView) row(again, paid).findViewById(R.id.tv_to_comment);
        // After rating, the same button reads '我的评价' and opens MyCommentActivity instead of the
        // rating screen.
        assertEquals("我的评价", toComment.getText().toString());
        toComment.performClick();
        Intent next = nextStarted(again);
        assertEquals(MyCommentActivity.class.getName(), next.getComponent().getClassName());
        MyCommentActivity c = start(MyCommentActivity.class, next);
        waitFor(() -> "医生很耐心".equals(((TextView) c.findViewById(R.id.tv_my_comment)).getText().toString()));
        assertEquals("耐心", ((TextView) c.findViewById(R.id.tv_my_impression)).getText().toString());
        assertEquals("王建国", ((TextView) c.findViewById(R.id.tv_doctor_name)).getText().toString());

        // the reviewed order's row, reused for the other paid order, asks for a review again
        RecyclerView rv = recycler(again.findViewById(R.id.recycler_view_order));
        View reused = row(again, paid);
        // Binds the other order's position into the reviewed row's holder by hand, as recycling
        // would. The adapter has to reset the label instead of keeping '我的评价'.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(reused), rv.getChildAdapterPosition(row(again, other)));
        assertEquals("去评价", ((TextView) reused.findViewById(R.id.tv_to_comment)).getText().toString());
    }

    @Test
    public void c19_describeProblemWithPhoto() throws Exception {
        String token = loginNewUser();
        String paid = paidOrder(token);
        // The activity is started with no intent, so the order id is supplied through pref
        // beforehand.
        pref("orderId", paid);
        OrderQuestionDetialActivity q = start(OrderQuestionDetialActivity.class, null);
        click(q, R.id.rl_send_to_doctor);
        // Sending with neither symptom text nor an image is refused.
        assertEquals("请填写症状或上传图片", lastToast());
        click(q, R.id.iv_tip_select_image);
        // The album choice starts a pick intent. Its result URI leads to a crop intent, whose
        // result carries the bitmap in the "data" extra.
        clickText(dialog(), "打开相册");
        Intent pick = shadowOf(q).getNextStartedActivity();
        shadowOf(q).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        Intent crop = shadowOf(q).getNextStartedActivity();
        shadowOf(q).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        setText(q, R.id.et_symptom_describe, "餐后血糖偏高");
        click(q, R.id.rl_send_to_doctor);
        waitFor(() -> "提交成功,医生将尽快查看".equals(lastToast()));
        // After a successful send, the activity moves on to ServicePhoneActivity.
        assertEquals("com.symenix.ui.activity.myservice.ServicePhoneActivity", nextStarted(q).getComponent().getClassName());
        // Takes the user's first service and fetches its question, which must hold the typed text
        // and an uploaded file path.
        String service = new com.google.gson.JsonParser().parse(post("/service/queryUserService", token)).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("service").get(0).getAsJsonObject().get("id").getAsString();
        String question = post("/service/getQuestion", token, "serviceId", EncryptUtil.encrypt(service));
        assertTrue(question, question.contains("餐后血糖偏高") && question.contains("/files/"));
    }
}
