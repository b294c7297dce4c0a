/*
 * Backs the web chat screen's view pager with a list of fragments, where page i is list element i
 * and the count is the list size.
 */
package com.symenix.ui.adapter.myservice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.symenix.ui.fragment.BaseFragment;

import java.util.List;

/**
 * The pages of the web chat screen, in list order.
 */
public class WebChatAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public WebChatAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions follow list order, and the pager asks only for positions where it holds no
        // fragment yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
