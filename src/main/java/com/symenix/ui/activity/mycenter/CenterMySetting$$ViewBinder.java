/*
 * Binds the setting screen's views to its activity: bind looks up four required views by id and
 * stores them, cast to their declared types, in the target's fields, then routes clicks on three
 * rows to the target's single onClick handler. unbind clears the four stored view references but
 * leaves the click listeners on the views.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class CenterMySetting$$ViewBinder<T extends com.symenix.ui.activity.mycenter.CenterMySetting> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id,
    // and castView does the same when the view is not of the expected type.
    view = (View) finder.findRequiredView(source, R.id.tv_version_name, "field 'mTvVersionName'");
    target.mTvVersionName = (TextView) finder.castView(view, R.id.tv_version_name, "field 'mTvVersionName'");
    view = (View) finder.findRequiredView(source, R.id.tv_full_rate, "field 'mTvFullRate'");
    target.mTvFullRate = (TextView) finder.castView(view, R.id.tv_full_rate, "field 'mTvFullRate'");
    view = (View) finder.findRequiredView(source, R.id.pb_full_rate, "field 'mPbFullRate'");
    target.mPbFullRate = (ProgressBar) finder.castView(view, R.id.pb_full_rate, "field 'mPbFullRate'");
    view = (View) finder.findRequiredView(source, R.id.tv_full_percent, "field 'mTvFullPercent'");
    target.mTvFullPercent = (TextView) finder.castView(view, R.id.tv_full_percent, "field 'mTvFullPercent'");
    view = (View) finder.findRequiredView(source, R.id.setting_setting, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one quick double tap cannot open two screens; onClick then tells the rows apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setting_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setting_feedBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvVersionName = null;
    target.mTvFullRate = null;
    target.mPbFullRate = null;
    target.mTvFullPercent = null;
  }
}
