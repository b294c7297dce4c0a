/*
 * Shows one row per image-text service with the doctor's avatar, name and title, plus either a
 * live countdown to the service's end time or a service-over note. Holders whose rows are counting
 * down are kept in mCountdownVHList, keyed by adapter position. A Timer fires every 10 ms and
 * posts mRefreshTimeRunnable to a Handler. The runnable updates each tracked countdown, and once
 * an end time passes it sets rest_seconds to 0 and rebinds the list so that row switches to the
 * over state. The timer starts in the constructor and runs until cancelRefreshTime is called.
 */
package com.symenix.ui.adapter.myservice;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.bribevel.widgets.myCountDownView.CountdownView;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.myservice.MyServiceJson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyImageTxtServerListAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail> implements View.OnClickListener,AppConstant {

    public MyImageTxtServerListAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        // The service-over text is loaded once and reused for every ended row.
        mSeviceOverTip = context.getResources().getString(R.string.service_over);
        mContext = context;
        // Started here, so the refresh loop runs from the moment the adapter exists, even before
        // any row is bound.
        startRefreshTime();
    }

    private Context mContext;
    private final String mSeviceOverTip;
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // Every row gets the same literal label.
        holder.setText(R.id.tv_wait_or_history,"聊");

        MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(position);
        //头像
        String icon = serviceDetail.getHeader();
        ImageView imageView = holder.getView(R.id.picture_selector);
        ImageRequest.displayImage(icon, imageView);
        //医生姓名
        String doctorName = serviceDetail.getName();
        holder.setText(R.id.tv_tele_doctor_name, doctorName);

        //职称
        String doctorLevel = serviceDetail.getDesc();
        holder.setText(R.id.tv_tele_doctor_level, doctorLevel);

        holder.setOnClickListener(R.id.picture_selector, this);
        holder.setViewTag(R.id.picture_selector, position);

        holder.setOnClickListener(R.id.tv_tele_doctor_name, this);
        holder.setViewTag(R.id.tv_tele_doctor_name, position);

        holder.setOnClickListener(R.id.tv_tele_doctor_level, this);
        holder.setViewTag(R.id.tv_tele_doctor_level, position);

        //  录按钮
        holder.setOnClickListener(R.id.phone_jiLu, this);
        holder.setViewTag(R.id.phone_jiLu, position);

        //医嘱按钮
        holder.setOnClickListener(R.id.phone__jianYi, this);
        holder.setViewTag(R.id.phone__jianYi, position);


        CountdownView countdownView = holder.getView(R.id.cv_dead_time);


        int rest_seconds = serviceDetail.getRest_seconds();

        String status = serviceDetail.getStatus();

        // A reused holder may still be registered under the position it showed before. It is
        // removed first so the timer stops updating it for a row it no longer shows.
        synchronized (mCountdownVHList) {
            int oldIndex = mCountdownVHList.indexOfValue(holder);
            if (oldIndex >= 0) {
                mCountdownVHList.removeAt(oldIndex);
            }
        }

        // 剩余时间>0 且状态不为"2" 就显示倒计时  否则就显示服务结束

        if (rest_seconds > 0 && !status.equals("2")) {
            long endTime = serviceDetail.getEndTime();
            long currentTime = System.currentTimeMillis();

            // The time shown is endTime minus the device clock; rest_seconds only decides the
            // branch. For example, endTime 1,000,000 ms and now 940,000 ms shows 60,000 ms.
            countdownView.updateShow(endTime-currentTime);
            countdownView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_dead_time, "");
            synchronized (mCountdownVHList) {
                // Keyed by position so the runnable can fetch the matching item with getItem(key).
                mCountdownVHList.put(position, holder);
            }
            holder.setVisibility(R.id.tv_server_state,View.GONE);
            holder.setVisibility(R.id.ll_service_history,View.VISIBLE);
        } else {
            holder.setText(R.id.tv_dead_time, mSeviceOverTip);
            countdownView.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_server_state,View.VISIBLE);

            // The state view gets its click tag only in this branch, where it is visible.
            holder.setOnClickListener(R.id.tv_server_state, this);
            holder.setViewTag(R.id.tv_server_state, position);
            holder.setVisibility(R.id.ll_service_history,View.GONE);
        }


        //聊天记录
        holder.setOnClickListener(R.id.ll_service_history, this);
        holder.setViewTag(R.id.ll_service_history, position);

    }


    /**
     * Created when the adapter is built and tied to that thread's looper. Timer ticks post onto
     * it, so view updates run on that thread instead of the timer thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer;

    /**
     * Starts true so that the constructor's call to startRefreshTime schedules the first timer. It
     * is set false while a timer runs, which stops a second one being scheduled.
     */
    private boolean isCancel = true;


    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            //刷新时间显示
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    RecyclerViewHolder curMyViewHolder = mCountdownVHList.get(key);
                    MyServiceJson.ResultBean.ServiceDetail item = getItem(key);
                    // A null item ends the whole pass, not just this entry.
                    if (item == null) {
                        return;
                    }
                    long endTime = item.getEndTime();

                    // Setting rest_seconds to 0 makes the next bind of this row take the
                    // service-over branch. The entry is removed and the full list is rebound.
                    if (currentTime >= endTime) {
                        // this item service is over
                        // need go to SeviceOverTip
                        item.setRest_seconds(0);
                        mCountdownVHList.remove(key);
                        notifyDataSetChanged();
                    } else {
                        int rest_seconds = item.getRest_seconds();
                        // A non-positive rest_seconds also ends the whole pass.
                        if (rest_seconds <= 0) {
                            return;
                        }
                        CountdownView countdownView = curMyViewHolder.getView(R.id.cv_dead_time);
                        // The text of tv_dead_time turns the theme colour when the countdown
                        // reports one day or less, and the unselected tab colour otherwise.
                        if(countdownView.getDay()<=1){
                            int color = mContext.getResources().getColor(R.color.theme_color);
                            curMyViewHolder.setTextColor(R.id.tv_dead_time, color);
                        }else {
                            int color = mContext.getResources().getColor(R.color.mainTab_text_unselect);
                            curMyViewHolder.setTextColor(R.id.tv_dead_time, color);
                        }
                        countdownView.updateShow(endTime-currentTime);


                    }
                }
            }

        }
    };

    /**
     * Maps adapter position to the holder that currently shows that row's countdown. Both the bind
     * path and the runnable lock on this object.
     */
    private final SparseArray<RecyclerViewHolder> mCountdownVHList = new SparseArray<RecyclerViewHolder>();


    /**
     * Stops future ticks and removes any runnable already posted. Calling it again only repeats
     * the cancel.
     */
    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    /**
     * Acts only after a cancel or on first use. The task has delay 0 and period 10 ms, so the
     * first tick is immediate and about 100 follow each second.
     */
    public void startRefreshTime() {
        if (isCancel) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            isCancel = false;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0L, 10L);
        }
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is unboxed directly; every view given this listener in onBindViewHolder is
            // also given its position tag.
            int tag = (int) v.getTag();
            mListener.viewClick(v, tag);
        }
    }

    public interface ItemViewClickListener {
        void viewClick(View v, int position);
    }

    /**
     * Null until setItemViewClickListener is called; clicks are dropped while it is unset.
     */
    public ItemViewClickListener mListener;

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.mListener = listener;
    }
}
