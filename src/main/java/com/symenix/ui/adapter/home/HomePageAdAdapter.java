/*
 * Backs a pager of banner pages with image views that the caller builds beforehand and passes in
 * as a list.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BasePagerAdapter;

import java.util.List;

/**
 * Banner pages: one prepared ImageView per page.
 */
public class HomePageAdAdapter extends BasePagerAdapter<ImageView> {

    public HomePageAdAdapter(Context context, List<ImageView> images) {
        super(context, images);
    }

    @Override
    public View getItemView(ViewGroup container, int position) {
        // Nothing is inflated here: the page for a position is whatever getItem returns for it,
        // typed as ImageView.
        return getItem(position);
    }
}
