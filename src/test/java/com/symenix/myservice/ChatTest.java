/*
 * Robolectric tests cover the MQTT chat screen, both in patient mode, reached from the pending
 * list, and in doctor mode, opened with the extras doctorChat builds. They also cover the archive,
 * chart, log, track and advice screens a doctor reaches from the chat. The patient test plays the
 * doctor with a separate Paho client from broker. That client subscribes to the doctor topic to
 * see what the app publishes, and publishes a reply on the member topic. The app's own connection
 * is the static ChatGlobal.chatClient, shared by every test in the process. Chat messages also
 * land in LocalMsgTable, which the test queries directly.
 */
package com.symenix.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bribevel.utils.EncryptUtil;
import com.google.gson.JsonObject;
import com.symenix.R;
import com.symenix.chat.ChatGlobal;
import com.symenix.chat.db.LocalMsgTable;
import com.symenix.chat.entity.LocalMsg;
import com.symenix.chat.ui.ChatActivity;
import com.symenix.chat.ui.doctor.activity.DoctorRecordActivity;
import com.symenix.chat.ui.doctor.activity.PatientTrackActivity;
import com.symenix.chat.ui.doctor.activity.SeePatientAdviceActivity;
import com.symenix.ui.activity.myservice.ImageTxtWaitServerActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** M17-M19: MQTT text chat, patient and doctor mode. */
public class ChatTest extends ServiceTestBase {

    /**
     * Connects a Paho client to the host given by the chat.host system property, using a
     * nanoTime-based client id, memory persistence and a clean session. Every payload on topic is
     * decoded as UTF-8 and added to got. The caller owns the client and disconnects it.
     */
    private static MqttClient broker(String topic, List<String> got) throws Exception {
        MqttClient c = new MqttClient(System.getProperty("chat.host"), "t" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(true);
        c.connect(o);
        // The callback runs on Paho's own thread, which is why the caller passes a
        // CopyOnWriteArrayList.
        c.subscribe(topic, (t, m) -> got.add(new String(m.getPayload(), "UTF-8")));
        return c;
    }

    /** The doctor's app opens the chat of a patient. */
    private static ChatActivity doctorChat(String userId) {
        // app_mode 1, with doctor 20001 as sender and the member as receiver, opens the screen as
        // the doctor. Messages go to topic member/<userId>, and service_id is the fixed s1.
        return start(ChatActivity.class, new Intent().putExtra("app_mode", 1).putExtra("title", "图文咨询")
                .putExtra("target_topic", "member/" + userId).putExtra("service_id", "s1").putExtra("userRestIdFrag", userId)
                .putExtra("userName", "患者").putExtra("sender", "{\"id\":\"20001\",\"role\":\"doctor\"}")
                .putExtra("receiver", "{\"id\":\"" + userId + "\",\"role\":\"member\"}"));
    }

    private static String userId() {
        return com.bribevel.utils.SharedPrefsUtil.getStrConfig(RuntimeEnvironment.getApplication(), "userId");
    }

    @Test
    public void m17_textChatFromPendingList() throws Exception {
        String token = loginNewUser();
        String userId = userId(), sid = buy(token, "20001", "1").get("id").getAsString();
        seeHome();
        ImageTxtWaitServerActivity w = start(ImageTxtWaitServerActivity.class, new Intent().putExtra("id", "20001").putExtra("mode", "1"));
        // Tapping chat in the first pending row yields the intent the chat screen is then started
        // with.
        clickIn(row(w, R.id.content_view_data_layout, 0), R.id.privateDoctor_chat);
        Intent chat = nextStarted(w);
        List<String> got = new CopyOnWriteArrayList<>();
        // The doctor side subscribes before the app connects, so the app's first message cannot go
        // out unseen.
        MqttClient doctor = broker("doctor/20001", got);
        // Any leftover client is disconnected before the reference is cleared.
        if (ChatGlobal.chatClient != null) ChatGlobal.chatClient.disConnect();
        ChatGlobal.chatClient = null; // the process-wide client of an earlier test's user
        ChatActivity a = start(ChatActivity.class, chat);
        // ChatActivity creates a new process-wide client for this user, and the test waits until
        // it is connected.
        waitFor(() -> ChatGlobal.chatClient.isConnected());
        setText(a, R.id.message_edit, "医生好");
        click(a, R.id.message_send);
        waitFor(() -> !got.isEmpty());
        String sent = got.get(got.size() - 1);
        // The published JSON must hold the text, the bought service's id as serviceId, and the
        // user's id as sender.
        assertTrue(sent, sent.contains("医生好") && sent.contains("\"serviceId\":\"" + sid + "\"") && sent.contains("\"id\":\"" + userId + "\""));
        Thread.sleep(1100); // the reply comes a second later: messages are kept to the second
        // The reply is a text message from doctor 20001 with the same serviceId, published on the
        // member topic at QoS 1 and not retained.
        doctor.publish("member/" + userId, ("{\"msgType\":\"text\",\"msgHeader\":{\"sender\":{\"id\":\"20001\",\"role\":\"doctor\"},"
                + "\"serviceId\":\"" + sid + "\"},\"msgBody\":{\"msgContent\":\"请测空腹血糖\"}}").getBytes("UTF-8"), 1, false);
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        // Two rows means both the sent message and the received reply are listed.
        waitFor(() -> list.getAdapter().getCount() == 2);
        doctor.disconnect();
        // The query time is one second ahead, formatted with ChatGlobal.sdf, so both messages kept
        // within the current second fall before it.
        String now = ChatGlobal.sdf.format(new java.util.Date(System.currentTimeMillis() + 1000));
        assertEquals(2, new LocalMsgTable(a).query(sid, "1", now, "10").size());
        // Counting with no time bounds also gives both stored messages.
        assertEquals(2, (int) new LocalMsgTable(a).total(sid, "1", null, null));
        Thread.sleep(1100); // history is what was kept before the second the screen opens
        ListView again = (ListView) start(ChatActivity.class, chat).findViewById(R.id.chat_list);
        // The reopened screen loads its history from the store, with the patient's message first.
        assertEquals("医生好", ((LocalMsg) again.getAdapter().getItem(0)).getMsg().getMsgBody().getMsgContent());
        // with the connection gone, a message that can't go out says so
        ChatGlobal.chatClient.disConnect();
        setText(a, R.id.message_edit, "还在吗");
        click(a, R.id.message_send);
        // The failed send is reported through a toast whose text starts with exception[.
        assertTrue(lastToast(), lastToast().startsWith("exception["));
    }

    @Test
    public void m18_doctorSeesArchiveChartAndLogs() throws Exception {
        String token = loginNewUser();
        String userId = userId();
        // Seeds the profile and one blood sugar record of 6.6, for the doctor's archive and log to
        // show.
        post("/user/postPersonal", token, "personalJson", "{\"name\":\"张三\",\"sex\":\"男\",\"conditions\":\"2型\"}");
        post("/archive/postBloodSugarRecord", token, "bloodSugarRecordJson", "{\"value\":6.6,\"record_time\":\"2020-01-02 08:00\",\"bsm_id\":\"1\"}");
        ChatActivity a = doctorChat(userId);
        // The archive button is found by its label.
        withText(a.getWindow().getDecorView(), "档案").performClick();
        DoctorRecordActivity d = start(DoctorRecordActivity.class, nextStarted(a));
        View root = d.getWindow().getDecorView();
        waitFor(() -> "张三".equals(text(root, R.id.archive_Name)));
        assertEquals("男", text(root, R.id.archive_sex));
        assertEquals("2型", text(root, R.id.archive_tangType));
        click(d, R.id.btn_graph);
        WebView web = (WebView) d.findViewById(R.id.view_web);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The chart tab loads its web view with a URL ending in this patient's userId.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("userId=" + userId));
        click(d, R.id.btn_log);
        // The log tab's first row shows the seeded 6.6.
        assertEquals("6.6", text(row(d, R.id.rv_refresh, 0), R.id.tv_record_value));
    }

    @Test
    public void m19_doctorSeesTrackAndAdvice() throws Exception {
        String token = loginNewUser();
        String userId = userId();
        JsonObject phone = buy(token, "20001", "2", -2); // a past call: leaves the free slots other tests book
        // The advice is tied to the phone service, with its id encrypted.
        post("/service/postServiceSuggest", null, "service_id", EncryptUtil.encrypt(phone.get("id").getAsString()), "state", "血糖控制良好",
                "checked", "空腹血糖", "matter", "少吃甜食", "return_time", "2030-01-02");
        ChatActivity a = doctorChat(userId);
        withText(a.getWindow().getDecorView(), "轨迹").performClick();
        PatientTrackActivity p = start(PatientTrackActivity.class, nextStarted(a));
        View row = row(p, R.id.pull_refresh, 0);
        // The track row shows the phone-consultation type label.
        assertEquals("电话资讯", text(row, R.id.type));
        assertTrue(text(row, R.id.monthAndWeeks).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d.*")); // the whole minute
        // Tapping the track row opens that service's advice.
        row.performClick();
        SeePatientAdviceActivity s = start(SeePatientAdviceActivity.class, nextStarted(p));
        View root = s.getWindow().getDecorView();
        waitFor(() -> "少吃甜食".equals(text(root, R.id.metter)));
        assertEquals("血糖控制良好", text(root, R.id.state));
        assertEquals("2030-01-02", text(root, R.id.return_time));
    }
}
