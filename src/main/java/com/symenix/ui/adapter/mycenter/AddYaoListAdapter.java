/*
 * Backs a list of strings with the common recycler adapter, which inflates the row layout returned
 * by layout() for every entry.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;

import com.symenix.R;
import com.symenix.ui.adapter.base.CommonRecyclerAdapter;
import com.symenix.ui.adapter.base.CommonRecyclerViewHolder;

import java.util.List;

public class AddYaoListAdapter extends CommonRecyclerAdapter<String> {

    public AddYaoListAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public int layout() {
        return R.layout.item_yong_yao_fang_an;
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, String result, int position) {

    }
}
