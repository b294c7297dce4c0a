/*
 * Binds the activity's three layout views to its fields and clears them again in unbind. bind
 * looks up each view by id through the ButterKnife finder, which throws if a required view is
 * missing, and casts it to the field's type. The add-row view also gets a debounced click listener
 * that calls the target's no-argument onClick.
 */
package com.symenix.ui.activity.mycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class YongYaoFangAnActivity$$ViewBinder<T extends YongYaoFangAnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_drug_list, "field 'mRvDrugPlans'");
    target.mRvDrugPlans = finder.castView(view, R.id.rv_drug_list, "field 'mRvDrugPlans'");
    view = finder.findRequiredView(source, R.id.fangAn_add, "field 'mFangAnAdd' and method 'onClick'");
    target.mFangAnAdd = finder.castView(view, R.id.fangAn_add, "field 'mFangAnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the three field references; the click listener set in bind stays on the
    // view.
    target.mRvDrugPlans = null;
    target.mFangAnAdd = null;
    target.mFlContent = null;
  }
}
