/*
 * Robolectric tests cover PrivateDoctorTeleServerOrderActivity, which books a phone call under a
 * private-doctor service of doctor 20003. open passes doctorId and service_id in the bundleKey
 * bundle. The main test feeds the time picker's result and a bitmap result straight into the
 * activity, then confirms the booking. It then checks on the server the created mode-5 call, that
 * call's question and attachment, and the call count left on the mode-3 service.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.bribevel.utils.EncryptUtil;
import com.google.gson.JsonObject;
import com.symenix.R;
import com.symenix.ui.activity.myservice.PrivateDoctorTeleServerOrderActivity;

import org.junit.Test;

import java.util.Date;

/** M16: booking a private doctor's phone call with a photo. */
public class PhoneOrderTest extends ServiceTestBase {

    private static PrivateDoctorTeleServerOrderActivity open(String serviceId) {
        Bundle b = new Bundle();
        b.putString("doctorId", "20003");
        b.putString("service_id", serviceId);
        return start(PrivateDoctorTeleServerOrderActivity.class, new Intent().putExtra("bundleKey", b));
    }

    @Test
    public void m16_bookCallWithPhoto() throws Exception {
        String token = loginNewUser();
        String sid = buy(token, "20003", "3").get("id").getAsString();
        PrivateDoctorTeleServerOrderActivity a = open(sid);
        click(a, R.id.rl_order_time);
        Intent pick = nextStarted(a);
        // The time picker gets the doctor id inside its own freeTimeBundlekey bundle.
        assertEquals("20003", pick.getBundleExtra("freeTimeBundlekey").getString("doctorId"));
        Date day = new Date(System.currentTimeMillis() + 2 * 86400_000L);
        // Answers the picker with a slot id, a date two days ahead and the 14:00-14:30 slot.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("chosenTimeId", "3").putExtra("chosenDate", day).putExtra("chosenTime", "14:00-14:30"));
        // The length starts at 10 minutes, so five steps give 15 minutes, the 900 seconds checked
        // below.
        for (int i = 0; i < 5; i++) click(a, R.id.tv_private_increase);
        setText(a, R.id.et_symptom_describe, "夜间低血糖");
        // Creates the pictures directory so the screen has somewhere to save the photo.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // Feeds the photo through onActivityResult with request code 2 and a 30x30 bitmap under
        // "data".
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        click(a, R.id.rl_confirm_order);
        waitFor(a::isFinishing);
        assertEquals("预约成功", lastToast());
        JsonObject call = result(post("/service/queryUserService", token, "mode", "5")).getAsJsonArray("service").get(0).getAsJsonObject();
        assertEquals(900, call.get("priod_seconds").getAsInt());
        // The call's start time comes from the chosen slot's 14:00.
        assertTrue(call.get("service_start_time").getAsString().endsWith("14:00:00"));
        JsonObject q = result(post("/service/getQuestion", token, "serviceId", EncryptUtil.encrypt(call.get("id").getAsString()))).getAsJsonObject("data");
        assertEquals("夜间低血糖", q.get("descri").getAsString());
        // The photo is stored as the question's only attachment.
        assertEquals(1, q.getAsJsonArray("attachs").size());
        // After booking, the mode-3 service reports 1 for tel_service_next_times.
        assertEquals(1, result(post("/service/queryUserService", token, "mode", "3")).getAsJsonArray("service").get(0).getAsJsonObject()
                .get("tel_service_next_times").getAsInt());
    }

    @Test
    public void m16_minutesStayBetween10And30() throws Exception {
        loginNewUser();
        // The service id is a bare "1" with no purchase, since only the local length limits are
        // checked.
        PrivateDoctorTeleServerOrderActivity a = open("1");
        click(a, R.id.tv_private_decrease);
        assertEquals("最少预约10分钟", lastToast());
        // From 10 minutes, 20 steps reach 30, so the 21st step brings the maximum toast.
        for (int i = 0; i < 21; i++) click(a, R.id.tv_private_increase);
        assertEquals("最高预约30分钟", lastToast());
    }

    @Test
    public void m16_noTimePickedServerRefuses() throws Exception {
        String token = loginNewUser();
        PrivateDoctorTeleServerOrderActivity a = open(buy(token, "20003", "3").get("id").getAsString());
        // Nothing was picked, so the refusal comes back as a toast and the screen stays open.
        click(a, R.id.rl_confirm_order);
        waitFor(() -> "请选择预约时间".equals(lastToast()));
        assertTrue(!a.isFinishing());
    }
}
