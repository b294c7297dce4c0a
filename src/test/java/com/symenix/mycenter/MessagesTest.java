/*
 * Checks the message centre. Two orders and a getCoupons call create messages on the server, after
 * which CenterMessageActivity shows one row per category with a counter. The order-message row
 * opens TypeMessageListActivity with messageType "1". There, edit mode exposes a delete button on
 * each row, and deleting also removes the message on the server.
 */
package com.symenix.mycenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symenix.R;
import com.symenix.ui.activity.mycenter.CenterMessageActivity;
import com.symenix.ui.activity.mycenter.TypeMessageListActivity;

import org.junit.Test;

/** C10-C11: message categories and the messages of one type. */
public class MessagesTest extends CenterTestBase {

    /**
     * Returns the direct RecyclerView child whose subtree shows the text, so callers get the whole
     * row and can reach its own views. Returns null when there is no recycler or no matching row.
     * Only children that are laid out are searched.
     */
    private static View rowOf(Activity a, String text) {
        RecyclerView rv = recycler(a.getWindow().getDecorView());
        for (int i = 0; rv != null && i < rv.getChildCount(); i++)
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        return null;
    }

    @Test
    public void c10_c11_categoriesThenReadAndDelete() throws Exception {
        String token = loginNewUser();
        newOrder(token, "1");
        newOrder(token, "3");
        post("/money/getCoupons", token);
        CenterMessageActivity m = start(CenterMessageActivity.class, null);
        waitFor(() -> rowOf(m, "订单消息") != null && rowOf(m, "优惠活动") != null);
        View orders = rowOf(m, "订单消息");
        // Two orders give a counter of "2" on the order-message row.
        assertEquals("2", ((TextView) orders.findViewById(R.id.tv_msg_number)).getText().toString());
        orders.performClick();
        Intent next = nextStarted(m);
        assertEquals(TypeMessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("messageType"));

        TypeMessageListActivity l = start(TypeMessageListActivity.class, next);
        waitFor(() -> recycler(l.getWindow().getDecorView()).getChildCount() == 2);
        View first = rowOf(l, "订单提交成功");
        // The delete button stays hidden until '编辑' switches the list into edit mode.
        assertEquals(View.GONE, first.findViewById(R.id.tv_delete_message).getVisibility());
        clickText(l.getWindow().getDecorView(), "编辑");
        first = recycler(l.getWindow().getDecorView()).getChildAt(0);
        first.findViewById(R.id.tv_delete_message).performClick();
        waitFor(() -> recycler(l.getWindow().getDecorView()).getChildCount() == 1);
        // The server confirms that one of the two type "1" messages is left.
        assertEquals(1, result(post("/common/getMessageList", token, "messageType", "1")).getAsJsonArray("data").size());
    }
}
