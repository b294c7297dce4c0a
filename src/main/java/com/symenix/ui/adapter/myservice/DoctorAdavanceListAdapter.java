/*
 * Lists service suggestion records as rows that show their creation time and state text. A tap on
 * a row is forwarded to a GoToAdvanceDetailListener with that row's position. The adapter
 * registers itself as each holder's item click listener on every bind, so taps reach the listener
 * through onRecyclerViewItemClick.
 */
package com.symenix.ui.adapter.myservice;

import android.content.Context;
import android.view.View;

import api.ApiConstant;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.myservice.ServiceSuggest;

import java.util.List;

public class DoctorAdavanceListAdapter extends BaseRecyclerViewAdapter<ServiceSuggest.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener, ApiConstant {

    private Context mContext;
    public DoctorAdavanceListAdapter(Context context, List<ServiceSuggest.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {


        ServiceSuggest.ResultBean.DataBean item = getItem(position);

        // 医嘱时间创建时间
        String create_time = item.getCreate_time();
        // create_time and state are both shown as received, with no parsing or formatting.
        holder.setText(R.id.tv_advance_datetime, create_time);

        String state = item.getState();


        holder.setText(R.id.tv_advance_type, state);

        // Re-registered on every bind, so a reused holder always reports clicks to this adapter.
        holder.setOnRecyclerViewItemClickListener(this);

    }


    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        //查看详情
        if (mListener != null) {
            mListener.goToAdvanceDetail(position);
        }
    }

    public interface GoToAdvanceDetailListener {
        public void goToAdvanceDetail(int position);
    }

    /**
     * Null until setGoToAdvanceDetailListener is called; taps are dropped while it is unset.
     */
    public GoToAdvanceDetailListener mListener;

    public void setGoToAdvanceDetailListener(GoToAdvanceDetailListener listener) {
        this.mListener = listener;

    }

}
