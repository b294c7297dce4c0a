/*
 * Runs one chat conversation screen. It reads the conversation's mode, topic, service id and both
 * participants from the intent extras, reuses or starts the shared MQTT client held in ChatGlobal,
 * and shows messages from an in-memory list through ChatAdapter. getActivity creates the local
 * message table and registers the broadcast receiver. initView then reads the extras, prepares the
 * client, builds a doctor or patient title bar, binds the list and loads stored messages, in that
 * order. Incoming broadcasts for the same service id and each sent message are saved or marked in
 * LocalMsgTable and appended to msgList, and onDestroy disconnects the client, unregisters the
 * receiver and clears the global client.
 */
package com.symenix.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.bar.InitBarUtil;
import com.symenix.util.title.TitleBar;
import com.symenix.chat.ChatGlobal;
import com.symenix.chat.ChatUtils;
import com.symenix.chat.R;
import com.symenix.chat.db.LocalMsgTable;
import com.symenix.chat.entity.ChatUser;
import com.symenix.chat.entity.LocalMsg;
import com.symenix.chat.entity.Msg;
import com.symenix.chat.entity.MsgBody;
import com.symenix.chat.entity.MsgHeader;
import com.symenix.chat.mqtt.ChatClient;
import com.symenix.chat.receiver.ChatBroadcastReceiver;
import com.symenix.chat.ui.doctor.activity.DoctorRecordActivity;
import com.symenix.chat.ui.doctor.activity.PatientTrackActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 聊天主页面。所需参数：<br>
 * app_mode(0|1、APP运行模式：0-病人版，1-医生版)；<br>
 * title(标题)；<br>
 * target_topic(目标业务Topic)；<br>
 * service_id(业务ID)；<br>
 * sender(发送人，JSON格式的ChatUser)；<br>
 * receiver(接收人，JSON格式的ChatUser)
 * </p>
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Intent extra keys. initExtras reads the same keys as literal strings, so renaming a constant
     * alone does not change what is read.
     */
    public static final String PARAM_APP_MODE = "app_mode";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_TARGET_TOPIC = "target_topic";
    public static final String PARAM_SERVICE_ID = "service_id";

    /**
     * Both extras carry a ChatUser serialized as JSON, which initExtras parses with JSONUtils.
     */
    public static final String PARAM_SENDER = "sender";
    public static final String PARAM_RECEIVER = "receiver";


    /**
     * Values of the app_mode extra. appMode also chooses the adapter's left/right alignment rule
     * and the mode passed to ChatGlobal.init.
     */
    public static final int APP_MODE_MEMBER = 0;
    public static final int APP_MODE_DOCTOR = 1;

    /**
     * Intent extra holding the patient id used by the doctor title actions. The track page gets it
     * under PARAM_USER_ID_FRAG, and the record page gets it through shared preferences under this
     * same key.
     */
    public static final String PARAM_USER_ID="userRestIdFrag";

    public static final String PARAM_USER_ID_FRAG="userIdFrag";


    /**
     * Extra whose value becomes the doctor-side title in place of PARAM_TITLE.
     */
    private static final String APP_USER_NAME = "userName";


    private int appMode;
    private String title;
    private String targetTopic;
    private String serviceId;

    private ChatUser sender;
    private ChatUser receiver;

    private ChatClient chatClient;
    ChatUtils chatUtils;

    private static final String TAG = ChatActivity.class.getSimpleName();
    private Context context;
    /**
     * Set once, when the activity instance is built. loadLocalData only asks for rows bounded by
     * this time, which uses the same ChatGlobal.sdf pattern as saved messages.
     */
    private String createTime = ChatGlobal.sdf.format(new Date());
    LinearLayout archiveContent;
    RelativeLayout chatContent;
    protected EditText messageEdit;


    /**
     * 加载数据大小  资源常量
     */
    private static final String PAGE_SIZE = "10";

    /**
     * Besides returning this activity, creates the message table and registers the broadcast
     * receiver. loadLocalData and the receiver callback both use localMsgTable, which is set only
     * here, and showToast depends on the context set here.
     */
    @Override
    protected Activity getActivity() {
        context=this;
        localMsgTable=new LocalMsgTable(context);
        registerReceiver();
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.main;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    TextView messageSendView;
    ImageView picPickView;
    RelativeLayout titleTop;

    @Override
    protected void initView() throws ParseException {

        messageEdit = (EditText) findViewById(R.id.message_edit);
        archiveContent = (LinearLayout) findViewById(R.id.archive_content);
        chatContent = (RelativeLayout) findViewById(R.id.chat_content);

        titleTop=(RelativeLayout)findViewById(R.id.titleTop);
        InitBarUtil.initBar(this,titleTop);

        messageSendView = (TextView) findViewById(R.id.message_send);
        picPickView = (ImageView) findViewById(R.id.pic_pick);
        voice_img=(ImageView)findViewById(R.id.voice_img);
        messageEdit.setOnFocusChangeListener(this);
        messageSendView.setOnClickListener(this);
        picPickView.setOnClickListener(this);


        //设置手机键盘发送按钮监听器
        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is consumed: the keyboard is hidden, the text is
                // sent and true is returned. Any other action returns false, so the default editor
                // handling still applies.
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //先隐藏键盘再发送
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    initSend();

                    handle = true;
                }

                return handle;
            }
        });

        // initExtras must run before initChatClient because the client is created with appMode.
        // Both run before initListView and loadLocalData, which use appMode and serviceId.
        initExtras();
        initChatClient();

        // Reads the mode straight from the intent with a default of 3, so a missing or unknown
        // mode gets the patient title. appMode itself defaults to 0 (member) in initExtras.
        if(getIntent().getIntExtra(PARAM_APP_MODE, 3)==APP_MODE_DOCTOR){
            initDoctorTitle();
            voice_img.setImageResource(R.mipmap.doctor_yuyin);
            picPickView.setImageResource(R.mipmap.doctor_xingji);
        }else{
            initPatientTitle();
        }

        initListView();
        loadLocalData();
    }

    /**
     * 初始化Extra传入的参数
     *
     * @throws ParseException
     */
    private void initExtras() throws ParseException {
        Bundle bundle = getIntent().getExtras();

        // Without extras the screen shows a toast and asks to finish, and the fields stay null.
        if (bundle != null) {
            title = bundle.getString("title");
            appMode = bundle.getInt("app_mode");
            targetTopic = bundle.getString("target_topic");
            serviceId = bundle.getString("service_id");

            // Parse failures are not caught here; ParseException passes out through initView.
            sender = JSONUtils.fromJson(bundle.getString(PARAM_SENDER), ChatUser.class);
            receiver = JSONUtils.fromJson(bundle.getString(PARAM_RECEIVER), ChatUser.class);
        } else {
            Toast.makeText(this, "未传入合法参数", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 初始化并连接MQTT，如果是重新进入则直接复用chatClient
     */
    private void initChatClient() {
        // ChatGlobal.chatClient outlives a single activity. When it is null, a new client is
        // created for appMode; when it exists but is disconnected, it is reconnected; when it is
        // connected, it is used as is.
        chatClient = ChatGlobal.chatClient;
        if (chatClient == null) {
            chatClient = ChatGlobal.init(context, appMode);
        } else if (!chatClient.isConnected()) {
            chatClient.connect();
        }
    }


    LocalMsgTable localMsgTable;

    /**
     * 注册广播接收监听器
     */
    void registerReceiver() {

        // These callbacks run for each broadcast received while this activity is registered.
        // chatUtils keeps the receiver so onDestroy can unregister it.
        chatUtils = new ChatUtils(this, new ChatBroadcastReceiver() {

            @Override
            public void messageArrived(String resultMsg) {
                // A body that fails to parse leaves localMsg null, so the broadcast is dropped
                // after the stack trace is printed.
                LocalMsg localMsg = null;
                try {
                    localMsg = JSONUtils.fromJson(resultMsg,LocalMsg.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only messages for this conversation's serviceId are shown. Each is marked status
                // "1" in the table by its id and appended, so messages for other services keep
                // their stored status.
                if (localMsg!=null && serviceId.equals(localMsg.getServiceId())) {
                    localMsgTable.updateStatus("1",localMsg.getId());
                    msgList.add(localMsg);
                    adapter.notifyDataSetChanged();
                }

            }

            // The remaining callbacks only report the MQTT event text in a long toast.
            @Override
            public void deliveryComplete(String resultMsg) {
                showToast("deliveryComplete[" + resultMsg + "]");
            }

            @Override
            public void connectionLost(String resultMsg) {
                showToast("connectionLost[" + resultMsg + "]");
            }

            @Override
            public void exception(String resultMsg) {
                showToast("exception[" + resultMsg + "]");
            }

        });
        chatUtils.registerLiveBroadcastReceiver();
    }

    /**
     * 注册病人端Title
     */
    private void initPatientTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setTitle(title);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(new TitleBar.TextAction("档案", getResources().getColor(R.color.theme_color)) {
            @Override
            public void performAction(View view) {
            }
        });
    }

    /**
     * 注册医生端Title
     */
    private void initDoctorTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back_doctor);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftText("返回");
        // The doctor side titles the chat with the userName extra, not the title extra.
        titleBar.setTitle(getIntent().getStringExtra(APP_USER_NAME));
        titleBar.setTitleColor(getResources().getColor(R.color.mainTab_text_unselect));
        titleBar.setLeftTextColor(getResources().getColor(R.color.theme_color_doctor));
        titleBar.addAction(new TitleBar.TextAction("轨迹",getResources().getColor(R.color.theme_color_doctor)){
            @Override
            public void performAction(View view) {
                // Forwards the userRestIdFrag extra to the track screen under the key userIdFrag.
                String userIdFrag=getIntent().getStringExtra(PARAM_USER_ID);
                Bundle bundle=new Bundle();
                bundle.putString(PARAM_USER_ID_FRAG, userIdFrag);
                GoToActivityUtil.toNextActivity(ChatActivity.this, PatientTrackActivity.class,bundle);
            }
        });
        titleBar.addAction(new TitleBar.TextAction("档案", getResources().getColor(R.color.theme_color_doctor)) {
            @Override
            public void performAction(View view) {
                // The patient id is saved to shared preferences under userRestIdFrag just before
                // the record screen is started without a bundle.
                com.bribevel.utils.SharedPrefsUtil.saveStrConfig(ChatActivity.this, PARAM_USER_ID, getIntent().getStringExtra(PARAM_USER_ID));
                GoToActivityUtil.toNextActivity(ChatActivity.this, DoctorRecordActivity.class);
            }
        });
    }

    private void initListView() {
        chatListView = (ListView) findViewById(R.id.chat_list);
        // The adapter holds this same msgList, so a later add plus notifyDataSetChanged is enough
        // to refresh the rows. This must run before loadLocalData, which calls the adapter.
        adapter = new ChatAdapter(this, msgList, appMode);
        chatListView.setAdapter(adapter);
    }

    List<LocalMsg> msgList = new ArrayList<>();
    protected ListView chatListView = null;
    protected ChatAdapter adapter = null;

    /**
     * 读取本地数据
     */
    private void loadLocalData() {
        // Loads at most PAGE_SIZE (10) rows, bounded by createTime, which is fixed when the
        // activity is created. Status "0" rows are first marked "1", then the status "1" rows are read.
        List<LocalMsg> unread = localMsgTable.query(serviceId, "0", createTime, PAGE_SIZE);
        // A null result from query is treated as no rows.
        if (unread != null) {
            for (LocalMsg m : unread) {
                localMsgTable.updateStatus("1", m.getId());
            }
        }
        List<LocalMsg> list = localMsgTable.query(serviceId, "1", createTime, PAGE_SIZE);

        if (list != null) {
            // The table answers newest first; the list shows them oldest first, new ones below.
            java.util.Collections.reverse(list);
            msgList.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 插入测试数据
     */
    private void testData() {
        // Builds two in-memory text messages, one from a doctor-role sender and one from a
        // member-role sender, so the adapter shows one on each side. Nothing is saved to the
        // table.
        MsgBody mb1=new MsgBody();
        mb1.setMsgContent("你好，在么");
        ChatUser sender=new ChatUser();
        sender.setHeadimg("https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=3067355996,1496624771&fm=58");
        sender.setName("张三医生");
        sender.setRole("doctor");
        MsgHeader msgHeader=new MsgHeader();
        msgHeader.setSender(sender);
        Msg m1=new Msg();
        m1.setMsgBody(mb1);
        m1.setMsgHeader(msgHeader);
        m1.setMsgType("text");
        LocalMsg lm1=new LocalMsg();
        lm1.setMsg(m1);
        msgList.add(lm1);

        MsgBody mb2=new MsgBody();
        mb2.setMsgContent("在的，上次说的东西不是很清楚");
        ChatUser s2=new ChatUser();
        s2.setHeadimg("https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=3241646162,2877596398&fm=58");
        s2.setName("王四");
        s2.setRole("member");
        MsgHeader mh2=new MsgHeader();
        mh2.setSender(s2);
        Msg m2=new Msg();
        m2.setMsgBody(mb2);
        m2.setMsgHeader(mh2);
        m2.setMsgType("text");
        LocalMsg lm2=new LocalMsg();
        lm2.setMsg(m2);
        msgList.add(lm2);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the send button acts here; picPickView also routes its clicks here but matches no
        // branch.
        int id = v.getId();
        if (id == R.id.message_send) {
            initSend();
        }
    }

    /**
     * 封装文本消息
     */
    private void initSend() {
        // The text is taken as is, so an empty box still sends and stores a message with empty
        // content.
        String content = messageEdit.getText().toString();
        MsgHeader msgHeader = new MsgHeader();
        msgHeader.setSender(sender);
        msgHeader.setReceiver(receiver);
        msgHeader.setServiceId(serviceId);

        MsgBody msgBody = new MsgBody();
        msgBody.setMsgContent(content);

        Msg msg = new Msg();
        msg.setMsgType("text");
        msg.setMsgHeader(msgHeader);
        msg.setMsgBody(msgBody);
        // The message goes out over MQTT to targetTopic before the local copy is written, and the
        // input box is cleared right after.
        chatClient.sendMessage(msg,targetTopic);
        messageEdit.clearFocus();
        messageEdit.setText("");

        // The local copy is stored as already read (status "1"). Its id has 32 characters (the
        // 36-character UUID minus its four dashes), its timestamp uses ChatGlobal.sdf and the
        // message is kept as JSON. It is appended so it shows without waiting for a broadcast.
        LocalMsg localMsg=new LocalMsg();
        localMsg.setServiceId(serviceId);
        localMsg.setStatus("1");
        localMsg.setId(java.util.UUID.randomUUID().toString().replace("-", ""));
        localMsg.setCreateTime(ChatGlobal.sdf.format(new Date()));
        localMsg.setMessage(JSONUtils.toJson(msg));
        localMsgTable.save(localMsg);

        msgList.add(localMsg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * 注销MQTT及广播
     */
    @Override
    protected void onDestroy() {
        // Clearing ChatGlobal.chatClient after disconnecting means the next ChatActivity creates a
        // new client in initChatClient instead of reconnecting this one.
        super.onDestroy();
        chatClient.disConnect();
        chatUtils.unRegisterLiveBroadcastReceiver();
        ChatGlobal.chatClient=null;
    }

    /**
     * Uses the context set in getActivity.
     */
    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    private ImageView voice_img;



}
