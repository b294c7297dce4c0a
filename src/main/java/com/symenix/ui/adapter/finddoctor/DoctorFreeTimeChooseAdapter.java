/*
 * Lists a doctor's free service slots, each row showing its date and tag, with the text colour
 * taken from the entry's checked flag. A tap is forwarded to the OrderTimeClickListener with its
 * position, and then the whole list is redrawn. Any checked flags the listener changes therefore
 * appear at once as orange or default text.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.finddoctor.DoctorFreeTime;

import java.util.List;

public class DoctorFreeTimeChooseAdapter extends BaseRecyclerViewAdapter<DoctorFreeTime.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    public OrderTimeClickListener mListener;
    private Context mContext;

    public DoctorFreeTimeChooseAdapter(Context context, List<DoctorFreeTime.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        DoctorFreeTime.ResultBean.DataBean dataBean = getItem(position);
        String servicetime = dataBean.getService_date();
        String tag = dataBean.getTag();
        // Two spaces join the date and tag, so date "D" and tag "T" display as "D  T".
        holder.setText(R.id.tv_item_string, servicetime + "  " + tag);
        holder.setOnRecyclerViewItemClickListener(this);
        boolean isChecked = dataBean.isChecked();
        TextView textView = holder.getView(R.id.tv_item_string);
        // Both branches set a colour because a recycled view would otherwise keep the previous
        // row's colour.
        if (isChecked) {
            textView.setTextColor(mContext.getResources().getColor(R.color.textColorOrange));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_two));
        }
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        if (mListener != null) {
            mListener.orderTimeClick(position);
        }
        // Runs after the listener, so flag changes made in its callback are drawn; it also runs
        // when no listener is set.
        notifyDataSetChanged();
    }

    public interface OrderTimeClickListener {
        void orderTimeClick(int position);
    }

    public void setOrderTimeClickListener(OrderTimeClickListener mListener) {
        this.mListener = mListener;
    }
}
