/*
 * Binds contracted-doctor rows and runs a live countdown for the rows still in service. Each bind
 * shows a countdown plus one action button while the item has rest seconds and a status other than
 * "2"; otherwise it shows the service-over text and a buy-again button. Bound counting rows are
 * stored in a position-keyed SparseArray. A Timer started in the constructor posts a refresh
 * runnable to a Handler every 10 ms, and that runnable redraws each stored row. When a row's end
 * time passes, the runnable zeroes its rest seconds, drops it from the map and calls
 * notifyDataSetChanged. Callers stop the ticking with cancelRefreshTime and can resume it with
 * startRefreshTime.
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
 * 签约名医服务
 */

public class PrivateDoctorWaitServerAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail> implements View.OnClickListener {

    public PrivateDoctorItemViewClickListener mListener;
    /**
     * Created on the thread that builds the adapter, so every tick posted here touches views on
     * that thread's looper rather than on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer;
    /**
     * Starts true so the constructor's startRefreshTime call starts the timer. While it is false,
     * further startRefreshTime calls do nothing, which keeps one timer running.
     */
    private boolean isCancel = true;
    /**
     * These resource strings are read once at construction and reused on every bind.
     */
    private final String mSeviceOverTip;
    private Context mContext;
    private final String mContinueOne;
    private final String mDiagnose;

    public PrivateDoctorWaitServerAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mSeviceOverTip = context.getResources().getString(R.string.service_over);
        mContext = context;
        mContinueOne = mContext.getResources().getString(R.string.continue_one_time);
        mDiagnose = mContext.getResources().getString(R.string.diagnose);
        // The countdown runs as soon as the adapter exists. It keeps posting every 10 ms until
        // cancelRefreshTime is called.
        startRefreshTime();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(position);

        ImageView view = (ImageView) holder.getView(R.id.picture_selector);
        ImageRequest.displayImage(serviceDetail.getHeader(), view);
        holder.setText(R.id.tv_doctor_name, serviceDetail.getName());
        holder.setText(R.id.tv_doctor_level, serviceDetail.getDesc());

        CountdownView deadTimeCv = (CountdownView) holder.getView(R.id.cv_dead_time);

        int rest_seconds = serviceDetail.getRest_seconds();
        String status = serviceDetail.getStatus();
        // Drops any entry this holder left under an earlier position. Example: a holder bound at
        // position 3 and recycled to position 9 would otherwise stay under key 3, and ticks would
        // write item 3's time into the view now showing item 9.
        synchronized (mCountdownVHList) {
            int oldIndex = mCountdownVHList.indexOfValue(holder);
            if (oldIndex >= 0) {
                mCountdownVHList.removeAt(oldIndex);
            }
        }
        // Both conditions are needed to count down. Status "2" shows the service-over state even
        // with rest seconds left. The status must be non-null.
        if (rest_seconds > 0 && !status.equals("2")) {
            long endTime = serviceDetail.getEndTime();
            // This value can be zero or negative if the end time passed between loading and
            // binding. The row is still stored, and the next tick sees the end time and moves it
            // to the over state.
            long refreshTime = endTime - System.currentTimeMillis();
            deadTimeCv.updateShow(refreshTime);
            deadTimeCv.setVisibility(View.VISIBLE);
            // Clears any service-over text a recycled holder carried from an earlier bind.
            holder.setText(R.id.tv_dead_time, "");
            synchronized (mCountdownVHList) {
                // The key is the position, so ticks can fetch the item with getItem(key).
                mCountdownVHList.put(position, holder);
            }
            holder.setVisibility(R.id.tv_buy_again, View.GONE);
            holder.setVisibility(R.id.privateDoctor_tuWen, View.VISIBLE);
        } else {
            holder.setText(R.id.tv_dead_time, mSeviceOverTip);
            deadTimeCv.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_buy_again, View.VISIBLE);
            // The buy-again button is wired only here, because it is GONE in the counting state.
            holder.setOnClickListener(R.id.tv_buy_again, this);
            holder.setViewTag(R.id.tv_buy_again, position);
            holder.setVisibility(R.id.privateDoctor_tuWen, View.GONE);
        }

        holder.setOnClickListener(R.id.picture_selector, this);
        holder.setViewTag(R.id.picture_selector, position);
        holder.setOnClickListener(R.id.tv_doctor_name, this);
        holder.setViewTag(R.id.tv_doctor_name, position);
        holder.setOnClickListener(R.id.tv_doctor_level, this);
        holder.setViewTag(R.id.tv_doctor_level, position);
        holder.setOnClickListener(R.id.privateDoctor_tuWen, this);
        holder.setViewTag(R.id.privateDoctor_tuWen, position);
        holder.setOnClickListener(R.id.privateDoctor_phone, this);
        holder.setViewTag(R.id.privateDoctor_phone, position);
        holder.setOnClickListener(R.id.privateDoctor_jiLu, this);
        holder.setViewTag(R.id.privateDoctor_jiLu, position);
        holder.setOnClickListener(R.id.privateDoctor_jianYi, this);
        holder.setViewTag(R.id.privateDoctor_jianYi, position);
    }

    public void startRefreshTime() {
        if (isCancel) {
            if (mTimer != null) {
                // Cancels any previous timer before replacing it, so only one timer posts ticks.
                mTimer.cancel();
            }
            isCancel = false;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0, 10);
        }
    }

    public void cancelRefreshTime() {
        // Setting the flag lets a later startRefreshTime create a fresh timer.
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Also drops ticks already queued on the handler, so a pending post cannot redraw rows
        // after the timer is cancelled.
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    private Runnable mRefreshTimeRunnable = new Runnable() {

        @Override
        public void run() {
            int curFlag;
            // With no counting rows, the tick returns without taking the lock.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    curFlag = mCountdownVHList.keyAt(i);
                    RecyclerViewHolder curMyViewHolder = mCountdownVHList.get(curFlag);
                    // the key is the adapter position the holder was bound to
                    MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(curFlag);
                    if (serviceDetail == null) {
                        continue;
                    }
                    long endTime = serviceDetail.getEndTime();
                    // Once the end time has passed, the item's rest time is zeroed and the row leaves
                    // the map. notifyDataSetChanged then rebinds every row from the updated data.
                    if (currentTime >= endTime) {
                        // Zeroing the rest seconds makes the rebind that follows take the
                        // service-over branch for this item.
                        serviceDetail.setRest_seconds(0);
                        mCountdownVHList.remove(curFlag);
                        notifyDataSetChanged();
                    } else {
                        int rest_seconds = serviceDetail.getRest_seconds();
                        // Skips rows whose rest seconds were zeroed elsewhere but whose end time
                        // has not passed.
                        if (rest_seconds <= 0) continue;
                        CountdownView deadTimeCv = (CountdownView) curMyViewHolder.getView(R.id.cv_dead_time);
                        // Rows with at most one day left show tv_dead_time in the theme color;
                        // rows with more days left use the unselected tab color.
                        if (deadTimeCv.getDay() <= 1) {
                            int color = mContext.getResources().getColor(R.color.theme_color);
                            curMyViewHolder.setTextColor(R.id.tv_dead_time, color);
                        } else {
                            int color = mContext.getResources().getColor(R.color.mainTab_text_unselect);
                            curMyViewHolder.setTextColor(R.id.tv_dead_time, color);
                        }
                        // The remaining time is recomputed from the end time on each tick, not
                        // decremented, so late or skipped ticks do not make the display drift.
                        deadTimeCv.updateShow(endTime - currentTime);
                    }
                }
            }
        }
    };

    /**
     * Instance field initializers run before the constructor body, so this map exists before the
     * timer starts. Binds and ticks both lock on it.
     */
    private final SparseArray<RecyclerViewHolder> mCountdownVHList = new SparseArray<>();

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the Integer position that onBindViewHolder stored on each wired view.
            int position = (Integer) v.getTag();
            mListener.itemViewClick(v, position);
        }
    }

    public interface PrivateDoctorItemViewClickListener {
        void itemViewClick(View view, int postion);
    }

    public void setPrivateDoctorItemViewClickListener(PrivateDoctorItemViewClickListener listener) {
        mListener = listener;
    }
}
