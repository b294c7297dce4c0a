/*
 * Lists private doctor services with avatar, name and title. Rows with positive Priod_seconds show
 * the chat entry and a countdown to the end time; other rows show the over note and the diagnose
 * label. Counting holders are kept in mCountdownVHList, keyed by position. A Timer posts
 * mRefreshTimeRunnable to a Handler every 10 ms, and when an end time passes the runnable sets
 * Priod_seconds to 0 and rebinds the list so that row shows the over state. The timer starts in
 * the constructor and runs until cancelRefreshTime is called. Tagged clicks go to
 * ItemViewClickListener with the row position.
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
import com.symenix.entity.myservice.MyServiceJson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:私人医生列表
 *
 */
public class MySeviceListAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail> implements View.OnClickListener {


    private Context mContext;
    private final String mSeviceOverTip;
    private final String mContinueOne;
    private final String mDiagnose;

    public MySeviceListAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);

        // All three labels are loaded once from resources and reused on every bind.
        mSeviceOverTip = context.getResources().getString(R.string.service_over);
        mContext = context;
        mContinueOne = mContext.getResources().getString(R.string.continue_one_time);
        mDiagnose = mContext.getResources().getString(R.string.diagnose);
        startRefreshTime();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(position);

        ImageView view = holder.getView(R.id.picture_selector);

        ImageRequest.displayImage(serviceDetail.getHeader(), view);


        holder.setText(R.id.tv_doctor_name, serviceDetail.getName());

        holder.setText(R.id.tv_doctor_level, serviceDetail.getDesc());


        CountdownView countdownView = holder.getView(R.id.cv_dead_time);


        // Only Priod_seconds decides the branch; no status is checked here.
        if (serviceDetail.getPriod_seconds() > 0) {
            holder.setVisibility(R.id.privateDoctor_chat, View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_dead_time, "");
            long endTime = serviceDetail.getEndTime();
            long currentTime = System.currentTimeMillis();
            // The time shown is endTime minus the device clock. For example, endTime 5,000,000 ms
            // and now 4,640,000 ms shows 360,000 ms, which is six minutes.
            countdownView.updateShow(endTime - currentTime);
            holder.setText(R.id.yongyao_jiangZhi, mContinueOne);
            // Unregistering and putting under one lock means a reused holder is tracked only under
            // the position it now shows.
            synchronized (mCountdownVHList) {
                unregisterHolder(holder);
                mCountdownVHList.put(position, holder);
            }
        } else {
            // Ended rows also unregister the holder, so the timer stops updating a holder that now
            // shows an ended row.
            synchronized (mCountdownVHList) {
                unregisterHolder(holder);
            }
            holder.setText(R.id.yongyao_jiangZhi, mDiagnose);
            holder.setText(R.id.tv_dead_time, mSeviceOverTip);
            countdownView.setVisibility(View.GONE);
            holder.setVisibility(R.id.privateDoctor_chat, View.GONE);
        }

        holder.setOnClickListener(R.id.picture_selector, this);
        holder.setViewTag(R.id.picture_selector, position);

        holder.setOnClickListener(R.id.tv_doctor_name, this);
        holder.setViewTag(R.id.tv_doctor_name, position);

        holder.setOnClickListener(R.id.tv_doctor_level, this);
        holder.setViewTag(R.id.tv_doctor_level, position);

        // The chat view always gets a listener and tag, even when it is hidden for ended rows.
        holder.setOnClickListener(R.id.privateDoctor_chat, this);
        holder.setViewTag(R.id.privateDoctor_chat, position);

        holder.setOnClickListener(R.id.privateDoctor_jiLu, this);
        holder.setViewTag(R.id.privateDoctor_jiLu, position);

        holder.setOnClickListener(R.id.privateDoctor_jianYi, this);
        holder.setViewTag(R.id.privateDoctor_jianYi, position);

    }


    /**
     * Acts only when isCancel is true, which is its starting value. It uses delay 0 and period 10
     * ms, so ticks start at once.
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
            }, 0l, 10l);
        }
    }


    /**
     * Stops future ticks and removes any runnable already posted; startRefreshTime can restart the
     * loop afterwards.
     */
    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    private Handler mHandler = new Handler();
    private Timer mTimer;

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

                    // Zeroing Priod_seconds sends the next bind of this row into the over branch.
                    // The entry is removed and the full list is rebound.
                    if (currentTime >= endTime) {
                        // this item service is over
                        // need go to SeviceOverTip
                        item.setPriod_seconds(0);
                        mCountdownVHList.remove(key);
                        notifyDataSetChanged();
                    } else {
                        // A non-positive Priod_seconds also ends the whole pass.
                        if (item.getPriod_seconds() <= 0) {
                            return;
                        }
                        CountdownView countdownView = curMyViewHolder.getView(R.id.cv_dead_time);
                        // The text of tv_dead_time turns the theme colour at one day or less
                        // remaining, and the unselected tab colour otherwise.
                        if (countdownView.getDay() <= 1) {
                            int color = mContext.getResources().getColor(R.color.theme_color);
                            curMyViewHolder.setTextColor(R.id.tv_dead_time, color);
                        } else {
                            int color = mContext.getResources().getColor(R.color.mainTab_text_unselect);
                            curMyViewHolder.setTextColor(R.id.tv_dead_time, color);
                        }
                        countdownView.updateShow(endTime - currentTime);
                    }
                }
            }

        }
    };


    /**
     * Maps adapter position to the holder that currently shows that row's countdown; it is locked
     * during bind and during each tick.
     */
    private final SparseArray<RecyclerViewHolder> mCountdownVHList = new SparseArray<RecyclerViewHolder>();

    /**
     * Callers hold the mCountdownVHList lock. This removes the first entry whose value is this
     * holder, if there is one.
     */
    private void unregisterHolder(RecyclerViewHolder holder) {
        int index = mCountdownVHList.indexOfValue(holder);
        if (index >= 0) {
            mCountdownVHList.removeAt(index);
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
