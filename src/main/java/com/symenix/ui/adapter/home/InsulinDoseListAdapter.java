/*
 * Lists drug specifications as single text rows built from brand, spec value and unit. A row is
 * orange when its item is marked chosen and uses the regular text colour otherwise. Taps report
 * the position to a DoseClickListener, and the adapter changes no selection itself.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.archive.DrugSpecs;

import java.util.List;

public class InsulinDoseListAdapter extends BaseRecyclerViewAdapter<DrugSpecs> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * While it is null, taps are ignored.
     */
    public DoseClickListener mListener;

    public InsulinDoseListAdapter(Context context, List<DrugSpecs> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        DrugSpecs item = getItem(position);
        float specValue = item.getSpecValue();
        String brand = item.getBrand();
        String specUnit = item.getSpecUnit();

        TextView view = (TextView) holder.getView(R.id.tv_address_name);
        boolean choosen = item.isChoosen();
        // Both branches set a colour, so a recycled row never keeps the orange of another item.
        if (choosen) {
            view.setTextColor(view.getResources().getColor(R.color.textColorOrange));
        } else {
            view.setTextColor(view.getResources().getColor(R.color.text_two));
        }
        // The float prints with a fraction, so brand B, spec value 300f and unit U give B300.0U.
        view.setText(brand + specValue + specUnit);

        holder.setOnRecyclerViewItemClickListener(this);

    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        if (mListener != null) {
            mListener.doseClick(position);
        }
    }

    public void setDoseClickListener(DoseClickListener listener) {
        mListener = listener;
    }

    public interface DoseClickListener {
        void doseClick(int position);
    }

}
