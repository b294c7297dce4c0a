/*
 * Drives the order screens under Robolectric against the backend reached through post(), and
 * checks both what the screens show and what the server keeps. The helpers build an order with the
 * same JSON the order form sends and find that order again in the user's order list. They also
 * open the confirm screen with the form's extras and feed a coupon choice back as an activity
 * result. Every test starts with loginNewUser(). Tests wait by polling with waitFor or settle,
 * because the screens change only after the backend answers.
 */
package com.symenix.finddoctor;

import static com.symenix.finddoctor.FindDoctorTest.dialog;
import static com.symenix.finddoctor.FindDoctorTest.row;
import static com.symenix.finddoctor.FindDoctorTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.widgets.androidSuperPickerView.OptionsPickerView;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.symenix.AppTestBase;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.finddoctor.OrderPrivateDoctorActivity;
import com.symenix.ui.activity.finddoctor.OrderTeleServiceChoseTimeActivity;
import com.symenix.ui.activity.finddoctor.OrderTelephoneServiceActivity;
import com.symenix.ui.activity.finddoctor.SelectorDoctorListActivity;
import com.symenix.ui.activity.finddoctor.TuiJianDoctorDetailActivity;
import com.symenix.ui.activity.mycenter.CenterMyOrderActivity;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.activity.mycenter.OrderConfirmActivity;
import com.symenix.ui.activity.mycenter.OrderQuestionDetialActivity;
import com.symenix.ui.activity.mycenter.OrderSucessActivity;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;
import com.symenix.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** F10-F16: buying a service, the order form, phone slots, confirm and pay, pay result, order placed, the phone order form. */
public class OrderTest extends AppTestBase {

    /**
     * Gson parses untyped JSON numbers as Double, which is why the tests compare with 36.0, 30.0
     * and 0.0 rather than with ints.
     */
    static final Gson GSON = new Gson();

    /**
     * Gives null if the answer has no "result", and throws ClassCastException if "result" is not
     * an object.
     */
    static Map<?, ?> result(String json) {
        return (Map<?, ?>) GSON.fromJson(json, Map.class).get("result");
    }

    /** Creates an order as the order form sends it; returns its id. */
    static String createOrder(String token, String doctorId, String mode) throws Exception {
        // The doctor id is encrypted and mode is sent plain. Both are joined in by string
        // concatenation, so a quote in either would break the JSON.
        String dto = "{\"doctorId\":\"" + EncryptUtil.encrypt(doctorId) + "\",\"mode\":\"" + mode + "\",\"add_priod_minutes\":0}";
        // Reads result.data.orderId; if the backend answers without a data object, this throws
        // NullPointerException.
        return (String) ((Map<?, ?>) result(post("/trade/createOrder", token, "orderDtoJson", dto)).get("data")).get("orderId");
    }

    /** The order as the backend keeps it (the user's order list). */
    static Map<?, ?> order(String token, String id) throws Exception {
        // A single page of 100 is fetched. An order that falls beyond it is not seen, and the loop
        // ends in the AssertionError below.
        for (Object o : (List<?>) result(post("/trade/getOrderLists", token, "pageSize", "100")).get("data")) {
            // Matches on the "id" field against the string id returned by createOrder.
            if (id.equals(((Map<?, ?>) o).get("id"))) return (Map<?, ?>) o;
        }
        throw new AssertionError("no order " + id);
    }

    /** The confirm screen with the extras the order form hands on. */
    static OrderConfirmActivity confirm(String mode, String orderId, float price) {
        // Only mode, orderId and orderPrice differ between tests; the doctor name and price unit
        // are fixed display values.
        return start(OrderConfirmActivity.class, new Intent().putExtra("mode", mode).putExtra("orderId", orderId)
                .putExtra("doctorName", "刘芳").putExtra("priceUnit", "30/次").putExtra("orderPrice", price));
    }

    /** The coupon picker returns its choice as CouponActivity does. */
    static void pickCoupon(OrderConfirmActivity c, String type, Double faceValue, String ids) throws Exception {
        // Ticking the coupon box must open CouponActivity, and the request's couponScope must
        // equal the confirm screen's mode.
        click(c, R.id.cb_user_coupon);
        Intent req = started(c, CouponActivity.class);
        assertEquals(c.getIntent().getStringExtra("mode"), req.getBundleExtra("couponBundleKey").getString("couponScope"));
        // The id list ends with a comma, in the same form the tests pass to /trade/couponpay.
        shadowOf(c).receiveResult(req, Activity.RESULT_OK,
                new Intent().putExtra("couponType", type).putExtra("faceValue", faceValue).putExtra("couponIds", ids));
    }

    /** Taps the view and returns the confirm dialog that the answer opens. */
    static Dialog tapForDialog(Activity a, int id) throws Exception {
        // The previous dialog is remembered so that an older dialog still showing cannot satisfy
        // the wait below.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageConfirmDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the id of the first coupon in "data"; an empty list throws IndexOutOfBoundsException.
     */
    static String coupon(String answer) {
        return (String) ((Map<?, ?>) ((List<?>) result(answer).get("data")).get(0)).get("id");
    }

    /**
     * For steps with no single condition to wait on. It runs idleFor(10) and sleeps 20 ms in turns
     * for 1.5 s of wall-clock time, which is at most about fifty rounds.
     */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idleFor(10);
            Thread.sleep(20);
        }
    }

    @Test
    public void f10_allowBuyChecksAndDialogs() throws Exception {
        String token = loginNewUser();
        SelectorDoctorListActivity list = FindDoctorTest.doctorList(R.id.ll_image_txt_container);
        row(list.findViewById(R.id.content_view_data_layout), 0).performClick();
        TuiJianDoctorDetailActivity d = start(TuiJianDoctorDetailActivity.class, started(list, TuiJianDoctorDetailActivity.class));
        waitFor(() -> text(d, R.id.item_tuiJianDoctorName).equals("王建国"));
        click(d, R.id.tuWen_service);
        Intent form = started(d, OrderPrivateDoctorActivity.class);
        assertEquals("1", form.getStringExtra("mode"));
        assertEquals("王建国", form.getStringExtra("doctorName"));
        // Even before anything is bought, the private-doctor button asks through a confirm dialog,
        // and its positive button opens the form with mode "3".
        tapForDialog(d, R.id.privateDoctor_service).findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("3", started(d, OrderPrivateDoctorActivity.class).getStringExtra("mode"));
        // once image-text is bought, it is not sold twice and the private doctor asks first
        String orderId = createOrder(token, "20001", "1");
        String free = coupon(post("/money/getCouponsByExcode", token, "excode", "FREE2026"));
        // Pays the image-text order fully with a coupon; a code of 0.0 (Double, from Gson) means
        // success.
        assertEquals(0.0, result(post("/trade/couponpay", token, "orderId", EncryptUtil.encrypt(orderId), "couponType", "1",
                "couponIds", free, "payType", "2")).get("code"));
        // With image-text already bought, its button now asks first, and the positive answer leads
        // to the service screen for doctor 20001.
        tapForDialog(d, R.id.tuWen_service).findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("20001", started(d, TuWenServiceActivity.class).getStringExtra("doctorId"));
        // Choosing the negative button on the private-doctor dialog also leads to the image-text
        // service screen.
        tapForDialog(d, R.id.privateDoctor_service).findViewById(R.id.btn_dialog_negative).performClick();
        assertEquals("20001", started(d, TuWenServiceActivity.class).getStringExtra("doctorId"));
    }

    @Test
    public void f11_orderFormCreatesOrder() throws Exception {
        String token = loginNewUser();
        String phone = SharedPrefsUtil.getStrConfig(RuntimeEnvironment.getApplication(), "userName_login");
        OrderPrivateDoctorActivity form = start(OrderPrivateDoctorActivity.class, new Intent().putExtra("doctorId", "20003")
                .putExtra("doctorName", "张伟").putExtra("facePhoto", "").putExtra("mode", "2"));
        // The form starts at its 10-minute minimum, and ¥30.00 appears once the doctor's price has
        // loaded.
        waitFor(() -> text(form, R.id.tv_private_order_price).equals("¥30.00"));
        // Only the first three characters are compared with the login phone.
        assertEquals(phone.substring(0, 3), text(form, R.id.tv_private_called_number).substring(0, 3));
        // Decreasing at the minimum is refused with a toast.
        click(form, R.id.tv_private_decrease);
        assertEquals("最少预约10分钟", lastToast());
        // Each increase adds one minute: 10 → 12. The total becomes 12 × 3.00 = ¥36.00, the same
        // rate as 30.00 for 10 minutes.
        click(form, R.id.tv_private_increase);
        click(form, R.id.tv_private_increase);
        assertEquals("12分钟", text(form, R.id.tv_privarte_order_miniter));
        assertEquals("¥36.00", text(form, R.id.tv_private_service_total_price));
        // Submitting before a time is chosen only shows a toast.
        click(form, R.id.yueYue_commit);
        waitFor(() -> "请选择预约时间".equals(lastToast()));
        click(form, R.id.rl_choose_order_time);
        Intent pick = started(form, OrderTeleServiceChoseTimeActivity.class);
        assertEquals("20003", pick.getBundleExtra("freeTimeBundlekey").getString("doctorId"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The picker's result carries the slot id, the date as a serializable Date, and the time
        // range. The form shows the date ending in the day character, followed by the range.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("chosenTimeId", "3")
                .putExtra("chosenDate", tomorrow.getTime()).putExtra("chosenTime", "14:00-14:30"));
        assertTrue(text(form, R.id.tv_order_time).endsWith("日 14:00-14:30"));
        click(form, R.id.yueYue_commit);
        Intent next = started(form, OrderConfirmActivity.class);
        assertEquals("12分钟", next.getStringExtra("orderTime"));
        assertEquals(36f, next.getFloatExtra("orderPrice", 0), 0.001);
        // The backend keeps the 12-minute price and status "0"; f13 shows that status turns "1"
        // once an order is paid.
        Map<?, ?> kept = order(token, next.getStringExtra("orderId"));
        assertEquals(36.0, kept.get("price"));
        assertEquals("0", kept.get("status"));
    }

    @Test
    public void f12_pickTelephoneSlot() throws Exception {
        loginNewUser();
        Bundle b = new Bundle();
        b.putString("doctorId", "20001");
        // A controller is kept so the screen can be paused and resumed later.
        ActivityController<OrderTeleServiceChoseTimeActivity> ctl = Robolectric.buildActivity(
                OrderTeleServiceChoseTimeActivity.class, new Intent().putExtra("freeTimeBundlekey", b)).setup();
        OrderTeleServiceChoseTimeActivity t = ctl.get();
        settle();
        MaterialCalendarView cv = (MaterialCalendarView) t.findViewById(R.id.cv_date_time_picker);
        // onDateClicked is not public, so a calendar tap is made through reflection.
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        Calendar day = Calendar.getInstance();
        // Yesterday has no slots, so the no-slot message must show and be visible.
        day.add(Calendar.DATE, -1);
        tap.invoke(cv, CalendarDay.from(day), true);
        waitFor(() -> "医生当日约满或休息".equals(text(t, R.id.tv_no_time_order))
                && t.findViewById(R.id.tv_no_time_order).getVisibility() == View.VISIBLE);
        // −1 + 3 moves the chosen day to two days after today.
        day.add(Calendar.DATE, 3);
        tap.invoke(cv, CalendarDay.from(day), true);
        settle();
        ctl.pause().resume(); // coming back lists the selected day again, not today
        settle();
        // The stub server logs every request. The last free-time request must carry the selected
        // day as yyyy-MM-dd; if no such request was logged, last stays null and the check throws
        // NullPointerException.
        List<String> log = Files.readAllLines(Paths.get("target/stubs/server.log"));
        String last = null;
        for (String l : log) if (l.contains("/service/getFreeTelephoneTime")) last = l;
        assertTrue(last, last.contains("date=" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
        // Confirming the wheel picker returns slot "1" at 09:00-09:30 on the selected day, with
        // RESULT_OK, and finishes the screen.
        dialog(OptionsPickerView.class).findViewById(com.bribevel.widgets.R.id.tv_wheel_picker_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        Intent r = shadowOf(t).getResultIntent();
        assertEquals("1", r.getStringExtra("chosenTimeId"));
        assertEquals("09:00-09:30", r.getStringExtra("chosenTime"));
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(ymd.format(day.getTime()), ymd.format((Date) r.getSerializableExtra("chosenDate")));
        assertTrue(t.isFinishing());
    }

    @Test
    public void f13_couponPaysWholeOrder() throws Exception {
        String token = loginNewUser();
        String orderId = createOrder(token, "20004", "1");
        String free = coupon(post("/money/getCouponsByExcode", token, "excode", "FREE2026"));
        OrderConfirmActivity c = confirm("1", orderId, 30f);
        assertEquals("订单号：" + orderId, text(c, R.id.tv_order_number));
        assertEquals("¥30.00", text(c, R.id.tv_still_need_pay));
        // A face value of 500 on a 30.00 order takes off only the order's price: 30.00 − 30.00
        // leaves ¥0.00, and the discount shown is 30.00.
        pickCoupon(c, "1", 500.0, free + ",");
        waitFor(() -> text(c, R.id.tv_still_need_pay).equals("¥0.00"));
        assertEquals("已优惠30.00元", text(c, R.id.tv_discount));
        // A payment covered fully by the coupon goes straight to the mode-1 service screen and
        // marks the order paid ("1").
        click(c, R.id.order_pay);
        started(c, TuWenServiceActivity.class);
        assertEquals("支付成功", lastToast());
        assertEquals("1", order(token, orderId).get("status"));
    }

    @Test
    public void f13_couponPartThenWeChatStandInLeavesOrderUnpaid() throws Exception {
        String token = loginNewUser();
        String part = coupon(post("/money/getCoupons", token));
        String orderId = createOrder(token, "20001", "3");
        OrderConfirmActivity c = confirm("3", orderId, 300f);
        // A 20.00 coupon on 300.00 leaves ¥280.00 to pay by another method.
        pickCoupon(c, "2", 20.0, part + ",");
        waitFor(() -> text(c, R.id.tv_still_need_pay).equals("¥280.00"));
        click(c, R.id.order_pay);
        // The pay entry screen opens and the confirm screen finishes, but the order stays unpaid
        // ("0").
        Intent wx = started(c, WXPayEntryActivity.class);
        assertTrue(c.isFinishing());
        assertEquals("0", order(token, orderId).get("status"));
        // The order's mode is saved in prefs, and the pay entry screen later routes on it (see
        // f14).
        assertEquals("3", SharedPrefsUtil.getStrConfig(RuntimeEnvironment.getApplication(), "mode"));
        // F14: the stand-in answers "cancelled"
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, wx);
        assertEquals("取消支付", lastToast());
        started(entry, CenterMyOrderActivity.class);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void f13_alipayAnswersUnpaidAndCouponErrors() throws Exception {
        String token = loginNewUser();
        String orderId = createOrder(token, "20002", "1");
        OrderConfirmActivity c = confirm("1", orderId, 30f);
        // Coupon id 999 is unknown to the backend, so its error comes back as a toast.
        pickCoupon(c, "2", 20.0, "999,");
        waitFor(() -> "优惠券不存在".equals(lastToast()));
        click(c, R.id.cb_user_coupon);
        // Cancelling the picker sets the radio back to "no coupon".
        shadowOf(c).receiveResult(started(c, CouponActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(((android.widget.RadioButton) c.findViewById(R.id.cb_not_user_coupon)).isChecked());
        // Choosing this pay option unticks the other pay option.
        click(c, R.id.cb_allipay);
        assertTrue(!((android.widget.CheckBox) c.findViewById(R.id.cb_wxpay)).isChecked());
        click(c, R.id.order_pay);
        // This pay path reports failure, and the order stays unpaid.
        waitFor(() -> "支付失败".equals(lastToast()));
        assertEquals("0", order(token, orderId).get("status"));
    }

    @Test
    public void f14_weChatPaidResultRoutesByMode() throws Exception {
        loginNewUser();
        // The entry screen reads mode and orderId from prefs, not from its intent.
        pref("mode", "2");
        pref("orderId", "12345");
        // These are the extras the entry screen reads as a pay response; an error code of 0 is
        // treated as paid.
        Intent paid = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, paid);
        assertEquals("支付成功", lastToast());
        // With mode "2", a paid result opens the order-placed screen with the stored orderId.
        assertEquals("12345", started(entry, OrderSucessActivity.class).getStringExtra("orderId"));
        pref("mode", "3");
        // With mode "3", it opens the private-doctor screen instead.
        started(start(WXPayEntryActivity.class, paid), PrivateDoctorActivity.class);
        // putExtra changes the same intent, so here only the error code differs; −1 gives the
        // failure toast.
        start(WXPayEntryActivity.class, paid.putExtra("_wxapi_baseresp_errcode", -1));
        assertEquals("支付失败,请稍后重试", lastToast());
    }

    @Test
    public void f15_orderPlacedCountsDown() throws Exception {
        loginNewUser();
        OrderSucessActivity s = start(OrderSucessActivity.class, new Intent());
        // After 3 s the count must read 6 or 7 seconds, which allows one tick of drift.
        idleFor(3000);
        assertTrue(text(s, R.id.tv_count_down).matches("[67]s"));
        // Leaving early through the button opens the main screen and finishes this one.
        click(s, R.id.orderSucess_goToMain);
        started(s, MainActivity.class);
        assertTrue(s.isFinishing());
        OrderSucessActivity t = start(OrderSucessActivity.class, new Intent());
        // Left alone, the count reaches 0s, and the screen opens the question-detail screen and
        // finishes.
        idleFor(11000);
        assertEquals("0s", text(t, R.id.tv_count_down));
        started(t, OrderQuestionDetialActivity.class);
        assertTrue(t.isFinishing());
    }

    @Test
    public void f16_telephoneOrderForm() throws Exception {
        String token = loginNewUser();
        String phone = SharedPrefsUtil.getStrConfig(RuntimeEnvironment.getApplication(), "userName_login");
        OrderTelephoneServiceActivity f = start(OrderTelephoneServiceActivity.class, new Intent().putExtra("doctorId", "20002"));
        waitFor(() -> text(f, R.id.phoneService_price).equals("¥30.00"));
        // Unlike the f11 form, this one shows the full login phone.
        assertEquals(phone, text(f, R.id.tv_called_number));
        click(f, R.id.rl_choose_order_time);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the popup with no row chosen only shows a toast.
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择预约时间", lastToast());
        // Picking the first row and confirming fills in tomorrow's date in yyyy-MM-dd, followed by
        // a time range.
        row(pop.getContentView().findViewById(R.id.rv_base_container), 0).performClick();
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertTrue(text(f, R.id.tv_order_time).matches(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime())
                + " \\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        click(f, R.id.yueYue_commit);
        waitFor(() -> "订单提交成功".equals(lastToast()));
        // The new user's only order is at index 0, and its mode is "2" with a price of 30.0.
        Map<?, ?> kept = (Map<?, ?>) ((List<?>) result(post("/trade/getOrderLists", token)).get("data")).get(0);
        assertEquals("2", kept.get("mode"));
        assertEquals(30.0, kept.get("price"));
    }
}
