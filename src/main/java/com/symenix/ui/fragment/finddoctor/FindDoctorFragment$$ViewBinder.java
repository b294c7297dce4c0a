/*
 * Generated ButterKnife binder that wires FindDoctorFragment's annotated fields and click handler
 * to views in its inflated layout. bind looks up each required view by id, casts it into the
 * matching field, and attaches debouncing click listeners that all forward to the single onClick
 * method. unbind nulls the same fields, so bind must run before any of them are read, and code
 * that runs after unbind must null-check them.
 */
package com.symenix.ui.fragment.finddoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class FindDoctorFragment$$ViewBinder<T extends FindDoctorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, so every id listed here must
   * exist in the fragment's layout or binding fails at once; the quoted text only names the field
   * or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
    target.rollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRecommendDctRv'");
    target.mRecommendDctRv = finder.castView(view, R.id.content_view_data_layout, "field 'mRecommendDctRv'");
    // The search box is both a bound field and a click target, so the same looked-up view gets a
    // field assignment and a listener.
    view = finder.findRequiredView(source, R.id.search, "field 'mEtFindDoctor' and method 'onClick'");
    target.mEtFindDoctor = finder.castView(view, R.id.search, "field 'mEtFindDoctor'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so one tap
    // opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search_title_bar, "field 'mRlSearchTitleBar'");
    target.mRlSearchTitleBar = finder.castView(view, R.id.rl_search_title_bar, "field 'mRlSearchTitleBar'");
    view = finder.findRequiredView(source, R.id.guide_point_container, "field 'mGuidePointContainer'");
    target.mGuidePointContainer = finder.castView(view, R.id.guide_point_container, "field 'mGuidePointContainer'");
    view = finder.findRequiredView(source, R.id.guide_iv_pointfocus, "field 'mIvPointFocus'");
    target.mIvPointFocus = finder.castView(view, R.id.guide_iv_pointfocus, "field 'mIvPointFocus'");
    // These four containers are click-only targets with no field; each forwards to onClick, which
    // switches on the view id.
    view = finder.findRequiredView(source, R.id.ll_free_ask_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_private_doctor_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_image_txt_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tele_service_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views, which are released along with
   * the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.rollViewPager = null;
    target.parentLayout = null;
    target.mRecommendDctRv = null;
    target.mEtFindDoctor = null;
    target.mRlSearchTitleBar = null;
    target.mGuidePointContainer = null;
    target.mIvPointFocus = null;
  }
}
