/*
 * Shows a conversation screen with two tabs chosen by a radio group, one showing a chat pane and
 * the other the tuWen_dangAnContent pane. initView sets the title bar, attaches the tab listener
 * and fills the chat list with two fixed messages. Each message is a map holding the person, image
 * and text keys. MyChatAdapter receives this list together with the from, to and layout arrays.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.myservice.MyChatAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TuWenActivity extends BaseActivity {
    @Bind(R.id.tuWen_chat)
    RadioButton tuWen_chat;

    @Bind(R.id.tuWen_dangAn)
    RadioButton tuWen_dangAn;

    @Bind(R.id.tuWen_rg)
    RadioGroup tuWen_rg;

    @Bind(R.id.tuWen_myDangAn)
    LinearLayout tuWen_dangAnContent;

    @Bind(R.id.tuWen_chat_content)
    RelativeLayout tuWen_chatContent;

    /**
     * Created in initChat; addTextToList depends on it, so it must not be called before initChat.
     */
    ArrayList<HashMap<String, Object>> chatList = null;
    /**
     * The keys "image" and "text" match the keys written by addTextToList; "person" is stored in
     * each map but does not appear here.
     */
    String[] from = {"image", "text"};
    /**
     * The ids come in pairs, an image and a text for the ME layout followed by an image and a text
     * for the OTHER layout.
     */
    int[] to = {R.id.chatlist_image_me, R.id.chatlist_text_me, R.id.chatlist_image_other, R.id.chatlist_text_other};
    /**
     * The order matches the constants below: index 0 (ME) is the own-message layout and index 1
     * (OTHER) is the other side's.
     */
    int[] layout = {R.layout.chat_listitem_me, R.layout.chat_listitem_other,};
    String userQQ = null;
    protected ListView chatListView = null;
    protected Button chatSendButton = null;
    protected EditText editText = null;
    protected MyChatAdapter adapter = null;

    /**
     * Values stored under "person"; they also choose the avatar in addTextToList.
     */
    public static final int ME = 0;
    public static final int OTHER = 1;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_tu_wen;
    }

    @Override
    protected void initView() {
        initTitle();
        initRadioButton();
        initChat();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("李四医生");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    private void initRadioButton() {
        // The checked tab gets the filled orange background and white text, and the other tab gets
        // an edge-rounded background with orange text. Only the checked tab's pane stays visible.
        // The listener runs only when the checked button changes, so the starting state comes from
        // the layout.
        tuWen_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tuWen_dangAn:
                        tuWen_chat.setBackgroundResource(R.drawable.corners_orange_right);
                        tuWen_dangAn.setBackgroundResource(R.drawable.corners_orange);
                        tuWen_dangAn.setTextColor(getResources().getColor(R.color.white));
                        tuWen_chat.setTextColor(getResources().getColor(R.color.textColorOrange));
                        tuWen_dangAnContent.setVisibility(View.VISIBLE);
                        tuWen_chatContent.setVisibility(View.GONE);
                        break;
                    case R.id.tuWen_chat:
                        tuWen_chat.setBackgroundResource(R.drawable.corners_orange);
                        tuWen_dangAn.setBackgroundResource(R.drawable.corners_orange_left);
                        tuWen_chat.setTextColor(getResources().getColor(R.color.white));
                        tuWen_dangAn.setTextColor(getResources().getColor(R.color.textColorOrange));
                        tuWen_dangAnContent.setVisibility(View.GONE);
                        tuWen_chatContent.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    private void initChat() {
        chatList = new ArrayList<HashMap<String, Object>>();
        addTextToList("您好，您上次和我说的还有些不清楚，能再和我说一下吗？", ME);
        addTextToList("不好意思，有点忙\n  ^_^", OTHER);
        // The list is looked up with findViewById rather than through a binding, and it has to be
        // in activity_tu_wen.
        chatListView = (ListView) findViewById(R.id.chat_list);
        adapter = new MyChatAdapter(this, chatList, layout, from, to);
        chatListView.setAdapter(adapter);
    }

    /**
     * Adds one message map to chatList, which initChat creates. who equal to ME picks the me
     * avatar and any other value picks the other avatar; for example, passing 1 (OTHER) stores
     * R.mipmap.other.
     */
    protected void addTextToList(String text, int who) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("person", who);
        map.put("image", who == ME ? R.mipmap.me : R.mipmap.other);
        map.put("text", text);
        chatList.add(map);
    }
}
