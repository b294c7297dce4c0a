/*
 * Gives the base CommonRecyclerAdapter a list of strings and the item_service_list row layout,
 * which the base class uses for every row.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;

import com.symenix.R;
import com.symenix.ui.adapter.base.CommonRecyclerAdapter;
import com.symenix.ui.adapter.base.CommonRecyclerViewHolder;

import java.util.List;

public class ServiceTypeListAdapter extends CommonRecyclerAdapter<String>{


    public ServiceTypeListAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public int layout() {
        return R.layout.item_service_list;
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, String result, int position) {

    }

}
