package com.symenix.ui.fragment.myservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.myCountDownView.CountdownView;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

public class MyServiceFragment$$ViewBinder<T extends MyServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.myService_phone, "field 'mPhone' and method 'onClick'");
    target.mPhone = (LinearLayout) finder.castView(view, R.id.myService_phone, "field 'mPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.myService_shiRen, "field 'mShiRen' and method 'onClick'");
    target.mShiRen = (LinearLayout) finder.castView(view, R.id.myService_shiRen, "field 'mShiRen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.myService_tuWen, "field 'mTuWen' and method 'onClick'");
    target.mTuWen = (LinearLayout) finder.castView(view, R.id.myService_tuWen, "field 'mTuWen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sl_my_service, "field 'mLayout'");
    target.mLayout = (ScrollView) finder.castView(view, R.id.sl_my_service, "field 'mLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_user_header, "field 'mIvUserHeader' and method 'onClick'");
    target.mIvUserHeader = (CircleImageView) finder.castView(view, R.id.iv_user_header, "field 'mIvUserHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.center_message, "field 'mCenterMessage' and method 'onClick'");
    target.mCenterMessage = (TextView) finder.castView(view, R.id.center_message, "field 'mCenterMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_telephone_service_number, "field 'mTvTelephoneServiceNumber'");
    target.mTvTelephoneServiceNumber = (TextView) finder.castView(view, R.id.tv_telephone_service_number, "field 'mTvTelephoneServiceNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_private_doctor_service_number, "field 'mTvPrivateDoctorServiceNumber'");
    target.mTvPrivateDoctorServiceNumber = (TextView) finder.castView(view, R.id.tv_private_doctor_service_number, "field 'mTvPrivateDoctorServiceNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_image_txt_service_number, "field 'mTvImageTxtServiceNumber'");
    target.mTvImageTxtServiceNumber = (TextView) finder.castView(view, R.id.tv_image_txt_service_number, "field 'mTvImageTxtServiceNumber'");
    view = (View) finder.findRequiredView(source, R.id.rv_alarm_container, "field 'mRvAlarmContainer'");
    target.mRvAlarmContainer = (PullLoadMoreRecyclerView) finder.castView(view, R.id.rv_alarm_container, "field 'mRvAlarmContainer'");
    view = (View) finder.findRequiredView(source, R.id.rl_use_drug_alarm_add, "field 'mRlUseDrugAlarmAdd' and method 'onClick'");
    target.mRlUseDrugAlarmAdd = (RelativeLayout) finder.castView(view, R.id.rl_use_drug_alarm_add, "field 'mRlUseDrugAlarmAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mearsue_alarm, "field 'mRlMearsueAlarm' and method 'onClick'");
    target.mRlMearsueAlarm = (RelativeLayout) finder.castView(view, R.id.rl_mearsue_alarm, "field 'mRlMearsueAlarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cv_measure_blood_sugar_alarm, "field 'mCvMeasureBloodSugarAlarm'");
    target.mCvMeasureBloodSugarAlarm = (CountdownView) finder.castView(view, R.id.cv_measure_blood_sugar_alarm, "field 'mCvMeasureBloodSugarAlarm'");
  }

  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mShiRen = null;
    target.mTuWen = null;
    target.mLayout = null;
    target.mIvUserHeader = null;
    target.mCenterMessage = null;
    target.mTvTelephoneServiceNumber = null;
    target.mTvPrivateDoctorServiceNumber = null;
    target.mTvImageTxtServiceNumber = null;
    target.mRvAlarmContainer = null;
    target.mRlUseDrugAlarmAdd = null;
    target.mRlMearsueAlarm = null;
    target.mCvMeasureBloodSugarAlarm = null;
  }
}
