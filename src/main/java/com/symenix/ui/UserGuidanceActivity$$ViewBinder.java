/*
 * Connects a UserGuidanceActivity to its layout. bind looks up each required view by id and casts
 * it into the matching field, and it routes taps on the go button and the skip text to the
 * activity's onClick. unbind clears the same six fields. findRequiredView fails with the given
 * description when an id is missing, so the layout must hold all six views. bind must run after
 * the content view is set.
 */
package com.symenix.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class UserGuidanceActivity$$ViewBinder<T extends UserGuidanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mVpGuide'");
    target.mVpGuide = finder.castView(view, R.id.vp_guide, "field 'mVpGuide'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'mBtnGo' and method 'onClick'");
    target.mBtnGo = finder.castView(view, R.id.btn_go, "field 'mBtnGo'");
    // The debouncing listener drops a tap that arrives before the previous click has gone through,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_page_indiction_one, "field 'mIvPageIndictionOne'");
    target.mIvPageIndictionOne = finder.castView(view, R.id.iv_page_indiction_one, "field 'mIvPageIndictionOne'");
    view = finder.findRequiredView(source, R.id.iv_page_indiction_two, "field 'mIvPageIndictionTwo'");
    target.mIvPageIndictionTwo = finder.castView(view, R.id.iv_page_indiction_two, "field 'mIvPageIndictionTwo'");
    view = finder.findRequiredView(source, R.id.ll_page_indiction, "field 'mLlPageIndiction'");
    target.mLlPageIndiction = finder.castView(view, R.id.ll_page_indiction, "field 'mLlPageIndiction'");
  }

  @Override public void unbind(T target) {
    // Dropping these references lets the views be collected after the activity ends; the click
    // listeners stay attached to the views themselves.
    target.mVpGuide = null;
    target.mBtnGo = null;
    target.mTvSkip = null;
    target.mIvPageIndictionOne = null;
    target.mIvPageIndictionTwo = null;
    target.mLlPageIndiction = null;
  }
}
