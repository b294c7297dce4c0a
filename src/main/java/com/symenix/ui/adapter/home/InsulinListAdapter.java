/*
 * Binds a list of Drug entries to rows that show each drug's name. A drug marked chosen gets the
 * orange text colour and any other gets the normal colour. Row taps are passed to an optional
 * InsulinClick listener as the tapped position.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.archive.Drug;

import java.util.List;

/**
 * 胰岛素列表
 */

public class InsulinListAdapter extends BaseRecyclerViewAdapter<Drug> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

	public InsulinListAdapter(Context context, List<Drug> dataSet, int itemViewLayoutId) {
		super(context, dataSet, itemViewLayoutId);
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder holder, int position) {
		final Drug drugInfo = getItem(position);
		String name = drugInfo.getName();
		TextView tv = (TextView) holder.getView(R.id.tv_address_name);
		// Both branches set a colour because row views are recycled; if only the chosen case were
		// set, a recycled row would keep orange for an unchosen drug.
		boolean choosen = drugInfo.isChoosen();
		if (choosen){
			tv.setTextColor(tv.getResources().getColor(R.color.textColorOrange));
		}else{
			tv.setTextColor(tv.getResources().getColor(R.color.text_two));
		}

		tv.setText(name);

		holder.setOnRecyclerViewItemClickListener(this);
	}
	/**
	 * Set through setInsulinClick; it stays null until then.
	 */
	public InsulinClick mListener;

	@Override
	public void onRecyclerViewItemClick(View view, int position) {
		// With no listener set, taps on rows are ignored.
		if (mListener!=null){
			mListener.insulinClick(position);
		}
	}


	public interface InsulinClick{
		void insulinClick(int position);
	}

	public void setInsulinClick(InsulinClick listener){
		mListener = listener;
	}
}
