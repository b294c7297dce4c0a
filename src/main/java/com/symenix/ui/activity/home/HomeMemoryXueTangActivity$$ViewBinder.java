/*
 * Wires HomeMemoryXueTangActivity to its layout with ButterKnife. bind() looks up each required
 * view by id, casts it into the matching activity field, and attaches click listeners to four
 * layouts; each listener forwards the tapped view to target.onClick. unbind() clears the same nine
 * fields, so bind must run before the activity uses them.
 */
package com.symenix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;
import com.symenix.ui.widget.MnScaleBar;

public class HomeMemoryXueTangActivity$$ViewBinder<T extends HomeMemoryXueTangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source layout, and puts the quoted
    // description into the error message; castView uses the same text if the view has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.home_xuetang_equare, "field 'xuetang_equare'");
    target.xuetang_equare = finder.castView(view, R.id.home_xuetang_equare, "field 'xuetang_equare'");
    view = finder.findRequiredView(source, R.id.kedu_xuetang, "field 'kedu'");
    target.kedu = finder.castView(view, R.id.kedu_xuetang, "field 'kedu'");
    view = finder.findRequiredView(source, R.id.tv_start_time_detail, "field 'mTvStartTimeDetail'");
    target.mTvStartTimeDetail = finder.castView(view, R.id.tv_start_time_detail, "field 'mTvStartTimeDetail'");
    // The description names both the field and onClick because this view also gets a listener
    // below, so a lookup failure points at both bindings.
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime' and method 'onClick'");
    target.mRlStartTime = finder.castView(view, R.id.rl_start_time, "field 'mRlStartTime'");
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one, so a
    // double tap on save or delete calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_time_point_arrow, "field 'mIvTimePointArrow'");
    target.mIvTimePointArrow = finder.castView(view, R.id.iv_time_point_arrow, "field 'mIvTimePointArrow'");
    view = finder.findRequiredView(source, R.id.rl_measure_point, "field 'mRlMeasurePoint' and method 'onClick'");
    target.mRlMeasurePoint = finder.castView(view, R.id.rl_measure_point, "field 'mRlMeasurePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_test_time_point, "field 'mSlTestTimePoint'");
    target.mSlTestTimePoint = finder.castView(view, R.id.sl_test_time_point, "field 'mSlTestTimePoint'");
    view = finder.findRequiredView(source, R.id.rl_save_blood_sugar, "field 'mRlSaveBloodSugar' and method 'onClick'");
    target.mRlSaveBloodSugar = finder.castView(view, R.id.rl_save_blood_sugar, "field 'mRlSaveBloodSugar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete_record, "field 'mRlDeleteRecord' and method 'onClick'");
    target.mRlDeleteRecord = finder.castView(view, R.id.rl_delete_record, "field 'mRlDeleteRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.xuetang_equare = null;
    target.kedu = null;
    target.mTvStartTimeDetail = null;
    target.mRlStartTime = null;
    target.mIvTimePointArrow = null;
    target.mRlMeasurePoint = null;
    target.mSlTestTimePoint = null;
    target.mRlSaveBloodSugar = null;
    target.mRlDeleteRecord = null;
  }
}
