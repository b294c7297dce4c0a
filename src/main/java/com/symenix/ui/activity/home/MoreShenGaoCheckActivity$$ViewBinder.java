/*
 * Attaches MoreShenGaoCheckActivity's two rulers and their two value labels by looking each one up
 * by id and casting it to the field's type. No click handlers are set. unbind releases the four
 * references again.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symenix.R;
import com.symenix.ui.widget.kedu.ScaleRulerView;

public class MoreShenGaoCheckActivity$$ViewBinder<T extends com.symenix.ui.activity.home.MoreShenGaoCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.kedu_shenGao, "field 'mShenGao'");
    target.mShenGao = finder.<ScaleRulerView>castView(view, R.id.kedu_shenGao, "field 'mShenGao'");
    view = finder.findRequiredView(source, R.id.kedu_tiZhong, "field 'mTiZhong'");
    target.mTiZhong = finder.<ScaleRulerView>castView(view, R.id.kedu_tiZhong, "field 'mTiZhong'");
    view = finder.findRequiredView(source, R.id.kedu_tiZhong_equare, "field 'mTiZhongZhi'");
    target.mTiZhongZhi = finder.<TextView>castView(view, R.id.kedu_tiZhong_equare, "field 'mTiZhongZhi'");
    view = finder.findRequiredView(source, R.id.kedu_shenGao_equare, "field 'mShenGaoZhi'");
    target.mShenGaoZhi = finder.<TextView>castView(view, R.id.kedu_shenGao_equare, "field 'mShenGaoZhi'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so code that touches them afterwards cannot assume the
    // views exist.
    target.mShenGao = null;
    target.mTiZhong = null;
    target.mTiZhongZhi = null;
    target.mShenGaoZhi = null;
  }
}
