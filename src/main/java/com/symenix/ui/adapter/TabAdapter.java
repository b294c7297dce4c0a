/*
 * Supplies a view pager with a fixed set of fragments from an array: page i is element i, and the
 * page count is the array length.
 */
package com.symenix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The main tabs' pages: the given fragments in array order.
 */
public class TabAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final T[] mFragments;

    public TabAdapter(FragmentManager fm, T[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to length minus one. The pager asks for a position only when
        // it holds no fragment there yet.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
