/*
 * Connects HomeFragment to its layout. bind looks up seven views by id through the Finder, casts
 * each one and stores it in the matching package-visible field. It then gives five more views a
 * debouncing click listener that forwards every click to target.onClick. unbind clears only the
 * seven fields; the click listeners stay on the views. Each lookup uses findRequiredView, so bind
 * expects every id to be present in source, and each quoted string names the field or method the
 * id belongs to.
 */
package com.symenix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class HomeFragment$$ViewBinder<T extends com.symenix.ui.fragment.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each id, so each lookup is cast and stored before the next
   * lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
    target.rollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'health_TitleContent'");
    target.health_TitleContent = finder.castView(view, R.id.content_view_data_layout, "field 'health_TitleContent'");
    view = finder.findRequiredView(source, R.id.pb_blood_sugar, "field 'mPbBloodSugar'");
    target.mPbBloodSugar = finder.castView(view, R.id.pb_blood_sugar, "field 'mPbBloodSugar'");
    view = finder.findRequiredView(source, R.id.tv_blood_sugar_number, "field 'mTvBloodSugarNumber'");
    target.mTvBloodSugarNumber = finder.castView(view, R.id.tv_blood_sugar_number, "field 'mTvBloodSugarNumber'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.guide_point_container, "field 'mPonintContainer'");
    target.mPonintContainer = finder.castView(view, R.id.guide_point_container, "field 'mPonintContainer'");
    view = finder.findRequiredView(source, R.id.guide_iv_pointfocus, "field 'mIvPointFocus'");
    target.mIvPointFocus = finder.castView(view, R.id.guide_iv_pointfocus, "field 'mIvPointFocus'");
    // All five click targets share one handler, and HomeFragment.onClick tells them apart by view
    // id. DebouncingOnClickListener ignores a second click that arrives before the first has been
    // released, so a quick double tap does not open two screens.
    view = finder.findRequiredView(source, R.id.ll_yidaosu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yongyue, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xuezhi, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_blood_sugar_progress_container, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seven view fields so the fragment keeps no view references after its view is gone.
   * The asynchronous callbacks in HomeFragment check these fields for null before touching them.
   */
  @Override public void unbind(T target) {
    target.rollViewPager = null;
    target.health_TitleContent = null;
    target.mPbBloodSugar = null;
    target.mTvBloodSugarNumber = null;
    target.titleBar = null;
    target.mPonintContainer = null;
    target.mIvPointFocus = null;
  }
}
