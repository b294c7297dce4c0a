/*
 * Shows chat records as two-sided rows. A record flagged as the user's own shows the "my"
 * container with the avatar taken from the record. Any other record shows the doctor container
 * with the avatar held in RecordActivity.mDoctorHeader. On each side the message type picks a text
 * bubble or an image. Tapping an image reaches onClick, which reads the row position stored as the
 * view's tag and passes it, with the view id, to the registered ImageViewClickListener, so the
 * caller knows both the side and the record that was tapped.
 */
package com.symenix.ui.adapter.myservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribevel.utils.DateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.myservice.WebChatRecord;
import com.symenix.ui.activity.myservice.RecordActivity;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 功能:聊天记录
 *
 */
public class ChatRecordAdapter extends BaseRecyclerViewAdapter<WebChatRecord.ResultBean.DataBean> implements View.OnClickListener {

    /**
     * These values are compared with DataBean.getMessageType(). A type that matches neither leaves
     * the text and image views of that side as they were.
     */
    private static final String MESSAGE_TYPE_TXT = "TEXT";
    private static final String MESSAGE_TYPE_IMAGE = "IMAGE";

    public ChatRecordAdapter(Context context, List<WebChatRecord.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);

    }

    /**
     * These options apply only to chat images. Images are cached on disk but not in memory, one
     * placeholder covers loading, empty URI and failure, images are downsampled by powers of two
     * and decoded as RGB_565 to cut memory per image. Avatars are loaded without these options.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(true).showImageOnLoading(R.mipmap.error_picture)
            .showImageForEmptyUri(R.mipmap.error_picture).showImageOnFail(R.mipmap.error_picture)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        WebChatRecord.ResultBean.DataBean item = getItem(position);

        //时间
        String time = item.getReceiveTime();

        // The receive time is parsed with the YMDHMS pattern and shown with the shorter MDHM
        // pattern. If parsing fails, the exception is printed, the time view keeps whatever text
        // it had, and the rest of the row still binds.
        try {
            Date parse = DateUtils.YMDHMS_SDF.parse(time);
            String format = DateUtils.MDHM_SDF.format(parse);
            holder.setText(R.id.tv_chat_data_time, format);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        boolean isMe = item.isIsMe();
        String messageType = item.getMessageType();
        String content = item.getContent();


        // Both containers are set on every bind because holders are reused between rows; setting
        // only one would leave the other side showing from an earlier record.
        if (isMe) {
            holder.setVisibility(R.id.rl_doctor_send_container, View.GONE);
            holder.setVisibility(R.id.rl_my_send_container, View.VISIBLE);

            ImageView myHeadIv = holder.getView(R.id.iv_my_header);
            String fromUserHeader = item.getFromUserHeader();
            ImageRequest.displayImage(fromUserHeader, myHeadIv);

            // messageType must not be null here, since equals is called on it.
            if (messageType.equals(MESSAGE_TYPE_TXT)) {
                holder.setVisibility(R.id.tv_my_send_txt, View.VISIBLE);
                holder.setVisibility(R.id.iv_my_send_image, View.GONE);
                holder.setText(R.id.tv_my_send_txt, content);
            } else if (messageType.equals(MESSAGE_TYPE_IMAGE)) {
                holder.setVisibility(R.id.tv_my_send_txt, View.GONE);
                ImageView doctorSendIv = holder.getView(R.id.iv_my_send_image);
                doctorSendIv.setVisibility(View.VISIBLE);
                ImageRequest.displayImage(content, doctorSendIv, mOptions);
                // onClick casts this tag back to int, so the listener and the tag have to be set
                // together on every image view.
                holder.setOnClickListener(R.id.iv_my_send_image, this);
                holder.setViewTag(R.id.iv_my_send_image, position);
            }
        } else {

            holder.setVisibility(R.id.rl_doctor_send_container, View.VISIBLE);
            holder.setVisibility(R.id.rl_my_send_container, View.GONE);


            ImageView doctorHeadIv = holder.getView(R.id.iv_doctor_header);
            // This avatar comes from a static field on RecordActivity, so every doctor-side row
            // shows whatever header was stored there at bind time.
            ImageRequest.displayImage(RecordActivity.mDoctorHeader, doctorHeadIv);

            if (messageType.equals(MESSAGE_TYPE_TXT)) {
                holder.setVisibility(R.id.tv_doctor_send_txt, View.VISIBLE);
                holder.setVisibility(R.id.iv_doctor_send_image, View.GONE);
                holder.setText(R.id.tv_doctor_send_txt, content);
            } else if (messageType.equals(MESSAGE_TYPE_IMAGE)) {
                holder.setVisibility(R.id.tv_doctor_send_txt, View.GONE);
                ImageView mySendIv = holder.getView(R.id.iv_doctor_send_image);
                mySendIv.setVisibility(View.VISIBLE);
                ImageRequest.displayImage(content, mySendIv, mOptions);

                holder.setOnClickListener(R.id.iv_doctor_send_image, this);
                holder.setViewTag(R.id.iv_doctor_send_image, position);


            }


        }
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed directly, so this works only on views whose tag was set to an Integer
        // position in onBindViewHolder; both image ids get one. Passing v.getId() lets the
        // listener tell iv_my_send_image from iv_doctor_send_image.
        int position = (int) v.getTag();
        if (mListener != null) {
            mListener.expandImageView(v.getId(), position);
        }

    }


    /**
     * Callback for a tapped chat image. resId is the id of the tapped view and position is the
     * adapter index of its record.
     */
    public interface ImageViewClickListener {
        public void expandImageView(int resId, int position);
    }

    /**
     * Null until setImageViewClickListener is called; taps before then are dropped.
     */
    public ImageViewClickListener mListener;

    public void setImageViewClickListener(ImageViewClickListener listener) {
        this.mListener = listener;
    }

}
