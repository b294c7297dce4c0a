/*
 * Pager adapter over a fixed Fragment array. The page position indexes the array directly and the
 * page count is the array length, so valid positions run from 0 to length-1.
 */
package com.symenix.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabAdapter<T> extends FragmentPagerAdapter {


    private Fragment[] list;

    public TabAdapter(FragmentManager fm, Fragment[] list) {
        super(fm);
        this.list = list;
    }


    @Override
    public Fragment getItem(int position) {
        return list[position];
    }

    @Override
    public int getCount() {
        return list.length;
    }
}
