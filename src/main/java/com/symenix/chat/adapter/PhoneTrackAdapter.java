/*
 * Binds a patient's service history to rows. Each row shows the year and the month-and-week part
 * of the service start time, the consultation mode with a matching hint, and tag icons. Row clicks
 * are passed by position to an optional RecomUserClickListener set from outside.
 */
package com.symenix.chat.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.PatientTrack;

import java.util.List;

public class PhoneTrackAdapter extends BaseRecyclerViewAdapter<PatientTrack.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {


    /**
     * Mode strings are compared with modeStr; each known mode picks one of the two hint texts that
     * follow.
     */
    private String tuwen = "图文资讯";
    private String phone = "电话资讯";
    private String tuwen_trip = "查看记录";
    private String phone_trip = "我的建议";

    /**
     * Tag strings compared with the record's tag. tag_private is never matched on its own, so a
     * tag of just "私" shows no icon.
     */
    private String tag_new = "新";
    private String tag_re = "复";
    private String tag_private = "私";
    private String tag_reAndPrivate = "复,私";

    /**
     * Declared but never assigned in this class.
     */
    private String typeFrag;


    public PhoneTrackAdapter(Context context, List<PatientTrack.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }



    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        PatientTrack.ResultBean.DataBean dataBean = getItem(position);
        //日期
        String service_start_time = dataBean.getService_start_time();
        // service_start_time must be at least 7 characters long. The first four characters become
        // the year. The second substring skips the first five characters and drops the last two,
        // so a 12-character string yields characters 5 to 9. A shorter string throws
        // StringIndexOutOfBoundsException.
        holder.setText(R.id.year,service_start_time.substring(0,4));

        holder.setText(R.id.monthAndWeeks,service_start_time.substring(5,service_start_time.length()-2));
        // modeStr must be non-null, because equals is called on it. An unknown mode still shows
        // its text, with an empty hint.
        String modeStr = dataBean.getModeStr();
        //咨询方式
        if (modeStr.equals(tuwen)) {
            holder.setText(R.id.type,modeStr);
            holder.setText(R.id.mode_trip,tuwen_trip);

        }else if (modeStr.equals(phone) ){
            holder.setText(R.id.type,modeStr);
            holder.setText(R.id.mode_trip,phone_trip);

        }else {
            holder.setText(R.id.type,modeStr);
            holder.setText(R.id.mode_trip,"");
        }

        String tag = dataBean.getTag();
        // Both icons are cleared first because rows are recycled; without this, a row with no
        // matching tag would keep the previous row's icons.
        holder.setImageResource(R.id.tag_xin,0);
        holder.setImageResource(R.id.tag_re,0);

        // Both "复" and "复,私" put the repeat icon in the first slot; only "复,私" also fills the
        // second slot with the private icon.
        if(tag.equals(tag_new)){
            holder.setImageResource(R.id.tag_xin,R.mipmap.order_first);

        }else if (tag.equals(tag_re)){
            holder.setImageResource(R.id.tag_xin,R.mipmap.order_re);

        }else if (tag.equals(tag_reAndPrivate)){
            holder.setImageResource(R.id.tag_xin,R.mipmap.order_re);
            holder.setImageResource(R.id.tag_re,R.mipmap.order_privater);
        }
        holder.setOnRecyclerViewItemClickListener(this);

    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {

        // Clicks are ignored until a listener is set.
        if (mListener != null) {
            mListener.recomUserClick(position);
        }

    }

    /**
     * Receives the clicked row's adapter position.
     */
    public interface RecomUserClickListener {
        void recomUserClick(int position);
    }


    public RecomUserClickListener mListener;


    public void setRecomUserClickListener(RecomUserClickListener listener) {
        this.mListener = listener;
    }

}
