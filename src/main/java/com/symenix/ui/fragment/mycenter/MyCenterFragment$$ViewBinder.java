/*
 * Connects MyCenterFragment to its layout. bind looks up each id in source, stores the avatar and
 * name views in the fragment's fields, and sends clicks on seven views to the fragment's onClick.
 * Every lookup is required, so a layout lacking one of these ids fails in bind rather than later.
 * unbind clears only the two fields, and the click listeners stay on their views.
 */
package com.symenix.ui.fragment.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

public class MyCenterFragment$$ViewBinder<T extends MyCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    view = (View) finder.findRequiredView(source, R.id.iv_user_header, "field 'mIvUserHeader'");
    target.mIvUserHeader = (CircleImageView) finder.castView(view, R.id.iv_user_header, "field 'mIvUserHeader'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = (View) finder.findRequiredView(source, R.id.ll_user_info, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap opens one
    // screen. The clicked view itself is passed to onClick, whose id picks the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_dangan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_drug_plan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment outlive its views without holding on to them.
    target.mIvUserHeader = null;
    target.mTvUserName = null;
  }
}
