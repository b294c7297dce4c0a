/*
 * Supplies the chat ListView with one row per LocalMsg, from a list it shares with the caller, so
 * the caller's additions appear after notifyDataSetChanged. getView picks a layout by message
 * type. Text rows show the content and the sender's avatar, with the avatar on the right when the
 * sender's role matches the current app mode's side and on the left otherwise. img and audio rows
 * inflate the same image layout with nothing bound, and other types get a blank row. Every call
 * inflates a new view; convertView is not reused.
 */
package com.symenix.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.symenix.chat.R;
import com.symenix.chat.entity.ChatUser;
import com.symenix.chat.entity.LocalMsg;
import com.symenix.chat.entity.Msg;
import com.symenix.chat.entity.MsgBody;
import com.symenix.chat.entity.MsgHeader;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    Context context = null;
    List<LocalMsg> msgList = new ArrayList<>();
    int appMode;
    LayoutInflater mInflater;


    public ChatAdapter(Context context, List<LocalMsg> msgList,int appMode) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, replacing the ArrayList created at
        // the field.
        this.msgList = msgList;
        this.appMode=appMode;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when rows are inserted earlier in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalMsg localMsg = msgList.get(position);
        Msg msg=localMsg.getMsg();

        View view=null;

        String msgType=msg.getMsgType();

        // msgType is compared with the constant first, so a null type falls through to the blank
        // row instead of throwing.
        if("text".equals(msgType)){
            view=wrapTextMessage(msg.getMsgBody(),msg.getMsgHeader());
        }else if("img".equals(msgType)){
            view=wrapImgMessage(msg.getMsgBody());
        }else if("audio".equals(msgType)){
            view=wrapAudioMessage(msg.getMsgBody());
        }else{
            view=mInflater.inflate(R.layout.chat_listitem_blank,null);
        }
        return view;
    }

    private View wrapTextMessage(MsgBody msgBody, MsgHeader msgHeader) {
        View view=mInflater.inflate(R.layout.chat_listitem_text,null);
        ViewHolder holder=new ViewHolder();
        holder.imageView=(ImageView)view.findViewById(R.id.chat_listitem_image);
        holder.textView=(TextView)view.findViewById(R.id.chat_listitem_text);

        holder.textView.setText(msgBody.getMsgContent());

        ChatUser sender=msgHeader.getSender();
        // Own messages go right: in doctor mode that means a sender role of doctor, and in member
        // mode a role of member, both ignoring case. For example, appMode 1 with role "Doctor"
        // goes right, while role "member" goes left.
        if(ChatActivity.APP_MODE_DOCTOR ==appMode) { //医生端
            if ("doctor".equalsIgnoreCase(sender.getRole())) {
                offsetRight(holder.imageView,holder.textView);
            } else {
                offsetLeft(holder.imageView,holder.textView);
            }
        }else{ //病人端
            if ("member".equalsIgnoreCase(sender.getRole())) {
                offsetRight(holder.imageView,holder.textView);

            } else {
                offsetLeft(holder.imageView,holder.textView);

            }
        }
        // The avatar is loaded by URL through ImageRequest after the alignment rules are set.
        ImageRequest.displayImage(sender.getHeadimg(),holder.imageView);

        return view;
    }

    private View wrapImgMessage(MsgBody msgBody) {

        View view=mInflater.inflate(R.layout.chat_listitem_img,null);
        ViewHolder holder=new ViewHolder();
        return view;
    }

    private View wrapAudioMessage(MsgBody msgBody) {
        View view=mInflater.inflate(R.layout.chat_listitem_img,null);
        ViewHolder holder=new ViewHolder();
        return view;
    }

    /**
     * Groups the avatar and text views of one inflated text row. It is filled on each call and is
     * not stored on the view.
     */
    class ViewHolder {
        public ImageView imageView = null;
        public TextView textView = null;
    }


    /**
     * Pins the avatar to the parent's right edge and places the text to its left. The casts need
     * both views to sit in a RelativeLayout, and LEFT_OF needs the avatar to have an id. Rules are
     * only added, never removed, which works because each row view is freshly inflated.
     */
    private void offsetRight(View startView,View nextView){
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) startView.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        startView.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) nextView.getLayoutParams();
        params2.addRule(RelativeLayout.LEFT_OF, startView.getId());
        nextView.setLayoutParams(params2);
    }

    /**
     * Mirror of offsetRight: the avatar goes on the left edge and the text to its right.
     */
    private void offsetLeft(View startView,View nextView){
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) startView.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        startView.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) nextView.getLayoutParams();
        params2.addRule(RelativeLayout.RIGHT_OF,startView.getId());
        nextView.setLayoutParams(params2);
    }
}
