/*
 * Edits one time point of a drug reminder: it shows the dose, unit and time passed in as extras,
 * lets the user type a dose and pick an hour and minute, and hands the outcome back through
 * setResult. Save checks that dose and time are both filled, then returns the position, the dose
 * joined with the unit, and the time. Delete returns the position with IS_DELETE set, unless only
 * one reminder remains. The incoming "timePosition" is echoed back unchanged in both results, so
 * the result names the time point it belongs to.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.symenix.R;
import com.symenix.entity.homepage.TimeChoosen;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.home.AddDrugAlarmDoseTimeAdapter;
import com.symenix.util.ToastUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 添加用药提醒时间Activity
 */

public class AddDrugAlarmTimeActivity extends BaseActivity implements AddDrugAlarmDoseTimeAdapter.TimeClickListener {

	/**
	 * Extra key for a boolean that is put, as true, only into the delete result, marking it apart
	 * from a save result.
	 */
	public static final String IS_DELETE = "deleteTime";
	@Bind(R.id.tv_add_speci_unit)
	EditText mTvAddSpeciUnit;
	@Bind(R.id.rl_dose_container)
	RelativeLayout mRlDoseContainer;
	@Bind(R.id.tv_add_time)
	TextView mTvAddTime;
	@Bind(R.id.rl_time_container)
	RelativeLayout mRlTimeContainer;
	@Bind(R.id.tv_save)
	TextView mTvSave;
	@Bind(R.id.tv_delete)
	TextView mTvDelete;
	@Bind(R.id.tv_dose_unit)
	TextView mTvDoseUnit;
	@Bind(R.id.time_callNext)
	ImageView mTimeCallNext;
	@Bind(R.id.recycler_view_time)
	RecyclerView mRecyclerViewTime;
	private List<TimeChoosen> mTimeList;
	/**
	 * Unit text from the "drugUnit" extra; on save it is appended straight after the dose, so dose
	 * "2" with unit "mg" goes back as "2mg".
	 */
	private String mUnit;
	private AddDrugAlarmDoseTimeAdapter mAdapter;
	private int mTimePosition;
	/**
	 * Count from the "alertTotal" extra, defaulting to -1; delete is refused only when it equals
	 * exactly 1, so a missing extra still allows deletion.
	 */
	private int mAlertTimeTatal;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_add_drug_alarm_time;
	}

	@Override
	protected void initView() {
		initTitle();
		Intent intent = getIntent();
		mUnit = intent.getStringExtra("drugUnit"); //单位
		mTvDoseUnit.setText(mUnit);

		String dose = intent.getStringExtra("drugDose");
		mTvAddSpeciUnit.setText(dose);
		String timePoint = intent.getStringExtra("timePoint");
		mTvAddTime.setText(timePoint);
		mTimePosition = intent.getIntExtra("timePosition",-1);//时间位置
		//添加提醒总数
		mAlertTimeTatal = intent.getIntExtra("alertTotal", -1);

	}

	/**
	 * Gives the time list radio-button behaviour: checking a row copies its time into the time
	 * field and unchecks all other rows, while tapping the already checked row only unchecks it
	 * and leaves the field text as it was. The adapter then redraws every row.
	 */
	@Override
	public void timeClick(int position) {
		TimeChoosen timeChoosen = mTimeList.get(position);
		if (!timeChoosen.isChecked()) {
			timeChoosen.setChecked(true);
			String mTime = timeChoosen.getTime();
			mTvAddTime.setText(mTime);

			//剩余值设置为false
			for (int i = 0; i < mTimeList.size(); i++) {
				if (i != position) {
					mTimeList.get(i).setChecked(false);
				}
			}

		} else {
			timeChoosen.setChecked(false);
		}

		mAdapter.notifyDataSetChanged();
	}


	@Override
	protected void handleMessage(Message msg) {

	}

	/**
	 * The back arrow finishes without setResult, so the caller receives the default cancelled
	 * result with no extras.
	 */
	private void initTitle() {

		titleBar.setLeftImageResource(R.mipmap.title_back);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setTitle("剂量和时间");
		titleBar.setLeftText("返回");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	@OnClick({R.id.rl_time_container, R.id.tv_save, R.id.tv_delete})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_time_container:
				pickTime();

				break;
			case R.id.tv_save:
				// Trimming means a dose made only of spaces counts as empty and is rejected.
				String inputDose = mTvAddSpeciUnit.getText().toString().trim(); //剂量
				if (StringUtils.isEmpty(inputDose)) {
					ToastUtils.show(this, "请先输入剂量");
					return;
				}

				String time = mTvAddTime.getText().toString().trim();
				if (StringUtils.isEmpty(time)) {
					ToastUtils.show(this, "请先选择用药时间");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("timePosition",mTimePosition);
				intent.putExtra("drugUnit", inputDose +mUnit);
				intent.putExtra("timePoint", time);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.tv_delete:
				//判断是否还剩提醒单位,如果不为一 可继续删除
				if (mAlertTimeTatal ==1) {
					ToastUtils.show(this,"至少添加一条提醒");
					finish();

				}else {
					//删除对应时间点提醒
					Intent deleIntent = new Intent();
					deleIntent.putExtra("timePosition", mTimePosition);
					deleIntent.putExtra(IS_DELETE,true);
					setResult(RESULT_OK, deleIntent);
					finish();

				}

				break;
		}
	}

	/**
	 * Seeds the picker with the current date and time; Calendar.MONTH is zero-based, hence the +1
	 * to get 1 to 12. Only the hour and minute of the pick are kept, joined with a colon into the
	 * time field; year, month and day are dropped.
	 */
	private void pickTime() {
		Calendar calendar = Calendar.getInstance();

		DateTimePicker picker = new DateTimePicker(this,
				5,-1,-1,-1);
		picker.setRange(1900, 2030);
		picker.setSelectedItem(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			@Override
			public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
				String mDatetime = hour + ":" + minute;

				mTvAddTime.setText(mDatetime);
			}
		});
		picker.show();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimeList = null;
		mAdapter = null;
	}
}
