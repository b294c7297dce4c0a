/*
 * Lets the user create or edit a medication reminder and send it to the server. Four mutually
 * exclusive category checkboxes decide which drugs a bottom popup lists from the local drug
 * tables; the popup offers name search with a brand-search fallback and a spec list, and
 * confirming writes the chosen name and spec into mAlarmToCommit. Time and dose rows live in
 * mBean, shared with DrugAlarmAdapter and edited through AddDrugAlarmTimeActivity. Saving copies
 * those rows into one entry per checked weekday, posts the alarm as JSON, and on result code 0
 * rewrites the local clock, week and time tables on a pool thread. When the intent carries
 * "useDrugAlarm", initOldState first fills the form from that item and its stored week and time
 * rows.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.switchlibrary.SwitchButton;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.symenix.R;
import com.symenix.api.req.HomePageReq;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.db.myservice.DrugAlarmClockTable;
import com.symenix.db.myservice.DrugAlarmClockTimeTable;
import com.symenix.db.myservice.DrugAlarmClockWeekTable;
import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.DrugSpecs;
import com.symenix.entity.homepage.SaveUseDrugAlarmSuccess;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.entity.homepage.TimeChoosen;
import com.symenix.entity.homepage.UseDrugAlarm;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.DrugAlarmAdapter;
import com.symenix.ui.adapter.home.InsulinDoseListAdapter;
import com.symenix.ui.adapter.home.InsulinListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class TimeCallAddEditActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, DrugAlarmAdapter.AlertTimePointClickListener, InsulinListAdapter.InsulinClick, InsulinDoseListAdapter.DoseClickListener {
	public static final String DRUG_UNIT = "drugUnit";
	private static final String TAG = "TimeCallAddActivity";
	/**
	 * Request code for AddDrugAlarmTimeActivity; onActivityResult handles only this one.
	 */
	private static final int REQUEST_ADD_ALARM_TIME_DOSE = 1;
	/**
	 * IS_CACH_DRUG, NO_CACH_DRUG and REQUEST_SEARCH_DRUGS are Message.what values that pool-thread
	 * tasks post to mBaseHandler and handleMessage switches on.
	 */
	private static final int IS_CACH_DRUG = 2;
	private static final int NO_CACH_DRUG = 3;
	private static final int REQUEST_SEARCH_DRUGS = 4;
	@Bind(R.id.cb_insulin)
	CheckBox mCbInsulin;
	@Bind(R.id.cb_drop_sugar)
	CheckBox mCbDropSugar;
	@Bind(R.id.cb_drop_press)
	CheckBox mCbDropPress;
	@Bind(R.id.cb_drop_fat)
	CheckBox mCbDropFat;
	@Bind(R.id.rl_drug_name_container)
	RelativeLayout mRlDrugNameContainer;
	@Bind(R.id.et_note)
	EditText mEtNote;
	@Bind(R.id.cb_monday)
	CheckBox mCbMonday;
	@Bind(R.id.cb_tuesday)
	CheckBox mCbTuesday;
	@Bind(R.id.cb_wednesday)
	CheckBox mCbWednesday;
	@Bind(R.id.cb_thursday)
	CheckBox mCbThursday;
	@Bind(R.id.cb_friday)
	CheckBox mCbFriday;
	@Bind(R.id.cb_saturday)
	CheckBox mCbSaturday;
	@Bind(R.id.cb_weekday)
	CheckBox mCbWeekday;
	@Bind(R.id.rv_alarm_time_dosage)
	RecyclerView mRvAlarmTimeDosage;
	@Bind(R.id.rl_add_drug_alarm)
	RelativeLayout mRlAddDrugAlarm;
	@Bind(R.id.tv_start_date)
	TextView mTvStartDate;
	@Bind(R.id.rl_start_time_container)
	RelativeLayout mRlStartTimeContainer;
	@Bind(R.id.sb_default)
	SwitchButton mSbDefault;
	@Bind(R.id.tv_drug_name_dose)
	TextView mTvDrugNameDose;
	@Bind(R.id.content_view_data_layout)
	ScrollView mSlContent;
	/**
	 * Time and dose rows; mAlarmAdapter holds this same list, so it is changed in place and the
	 * adapter notified, and save copies it into every checked weekday.
	 */
	private ArrayList<TimeChoosen> mBean;
	private DrugAlarmAdapter mAlarmAdapter;
	/**
	 * Alarm sent to the server: the category checkboxes set mode and function, the popup sets name
	 * and spec, and save fills in the rest.
	 */
	private UseDrugAlarm mAlarmToCommit;
	private ServerUseDrugAlarmJson.ResultBean.DataBean mAlarmToEdit;
	private PopupWindow mPopupWindow;
	private RecyclerView mDrugRc;
	private RecyclerView mSpeciRc;
	/**
	 * Drugs shown in the popup; name and brand searches replace its contents in place, so
	 * InsulinListAdapter, which holds this list, shows the filtered drugs.
	 */
	private List<Drug> mDrugList;
	private List<DrugSpecs> mSpecsList;
	private DrugAlarmClockTable mDacTable;
	private DrugAlarmClockWeekTable mDacWeekTable;
	private DrugAlarmClockTimeTable mDacTimeTable;
	/**
	 * Id of the first stored week of the edited alarm, whose time rows are loaded into mBean.
	 */
	private String mAlarmWeekId;
	private EditText mSearchEt;
	private String mSearchKeyword;
	/**
	 * Cleared at each name search, when the popup is dismissed or the search text becomes empty.
	 */
	private List<Drug> mSearchResult;
	private String mDrugId;
	private List<Drug> mDrugSaveList; // 用来替换搜索的时候;
	private InsulinListAdapter mInsulinListAdapter;
	private String mChoosenUnit;
	/**
	 * Set only by doseClick and reset whenever a drug is clicked or the list is reselected;
	 * confirm requires it to be non-empty, so a spec must be tapped before confirming.
	 */
	private String mChoosenDose;
	private String mChoosenName;
	/**
	 * True while the popup shows brand search results; getDrugSpecs then filters specs by
	 * mSearchKeyword as well as by drug id.
	 */
	private boolean mIsSearchByBrand;
	/**
	 * Server id of the alarm being edited; null for a new alarm, which makes save create a fresh
	 * id.
	 */
	private String mMAlarmToEditId;
	/**
	 * Unit part of the current spec, e.g. "ml" from "U/ml"; it forms default doses such as "1ml"
	 * and is passed to AddDrugAlarmTimeActivity. Being static, it keeps its value across
	 * instances.
	 */
	public static String mUnit;
	private InsulinDoseListAdapter mDoseListAdapter;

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
		return R.layout.time_call_add;
	}

	@Override
	protected void initView() {
		initTitle();
		initActivityView();
		// mAlarmToEdit is read from the intent only below, so on the first call it is null here
		// and mAlarmToCommit exists before initOldState writes the old name and spec into it.
		if (mAlarmToEdit == null) {
			mAlarmToCommit = new UseDrugAlarm();
		}

		if (mBean == null) {
			mBean = new ArrayList<>();
		}
		mAlarmToEdit = getIntent().getParcelableExtra("useDrugAlarm"); // 获取要修改的父级item,修改时会传过来;
		if (mAlarmToEdit != null) {
			initOldState();
		}
	}

	private void initActivityView() {
		mDrugList = new ArrayList<>();
		mDrugSaveList = new ArrayList<>();
		mSpecsList = new ArrayList<>();
		mSearchResult = new ArrayList<>();
		// The listeners are attached before initOldState restores the category, so restoring a
		// checkbox runs onCheckedChanged, which sets mode and function on mAlarmToCommit.
		mCbInsulin.setOnCheckedChangeListener(this);
		mCbDropSugar.setOnCheckedChangeListener(this);
		mCbDropPress.setOnCheckedChangeListener(this);
		mCbDropFat.setOnCheckedChangeListener(this);
	}

	private void initOldState() {
		mDacTable = new DrugAlarmClockTable(this);
		mDacWeekTable = new DrugAlarmClockWeekTable(this);
		mDacTimeTable = new DrugAlarmClockTimeTable(this);
		//<editor-fold desc="显示父类信息">
		mMAlarmToEditId = mAlarmToEdit.getId();
		String oldSpec = mAlarmToEdit.getSpec();
		// Takes the part after the first ASCII slash as the unit, e.g. "U/ml" gives "ml"; a spec
		// without one is used whole, and a null spec leaves mUnit null.
		if (oldSpec != null && oldSpec.contains("/")) {
			mUnit = oldSpec.split("/")[1];
		} else {
			mUnit = oldSpec;
		}
		// Mode 0 means insulin; otherwise function 1, 2 or 3 selects one of the other categories,
		// and any other value leaves all four unchecked. Both strings go through Integer.parseInt,
		// which throws on non-numeric text.
		if (Integer.parseInt(mAlarmToEdit.getMode()) == 0) {
			mCbInsulin.setChecked(true);
		} else {
			switch (Integer.parseInt(mAlarmToEdit.getFunction())) {
				case 1:
					mCbDropSugar.setChecked(true);
					break;
				case 2:
					mCbDropPress.setChecked(true);
					break;
				case 3:
					mCbDropFat.setChecked(true);
					break;
			}
		}
		// The name is set after the checkboxes because each setChecked above passes through
		// onCheckedChanged, which blanks mTvDrugNameDose; setting it earlier would be wiped.
		String name = mAlarmToEdit.getName();
		mTvDrugNameDose.setText(name);
		mAlarmToCommit.setName(name);
		mAlarmToCommit.setSpec(oldSpec);
		String note = mAlarmToEdit.getNote();
		mEtNote.setText(note);
		//</editor-fold>
		//<editor-fold desc="显示每周的提醒">
		List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> clock_weeks = mDacWeekTable.query(mMAlarmToEditId);
		if (clock_weeks != null && clock_weeks.size() > 0) {
			for (ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean alarmWeek : clock_weeks) {
				int week = alarmWeek.getWeek();
				// Only the first week's id is kept; since save gives every checked weekday the
				// same copy of mBean, the times of any one week stand for all of them.
				if (mAlarmWeekId == null) {
					mAlarmWeekId = alarmWeek.getId();
				}
				// Week numbers match those save writes: 0 is mCbWeekday, 1 to 6 are Monday to
				// Saturday.
				switch (week) {
					case 0:
						mCbWeekday.setChecked(true);
						break;
					case 1:
						mCbMonday.setChecked(true);
						break;
					case 2:
						mCbTuesday.setChecked(true);
						break;
					case 3:
						mCbWednesday.setChecked(true);
						break;
					case 4:
						mCbThursday.setChecked(true);
						break;
					case 5:
						mCbFriday.setChecked(true);
						break;
					case 6:
						mCbSaturday.setChecked(true);
						break;
				}
			}

			List<TimeChoosen> mAlarmTimeOfWeek = mDacTimeTable.query(mAlarmWeekId);
			if (mAlarmTimeOfWeek != null && mAlarmTimeOfWeek.size() > 0) {
				// mBean is cleared and refilled rather than replaced, so an adapter already
				// holding it keeps the same list; each row then takes the unit derived above.
				mBean.clear();
				mBean.addAll(mAlarmTimeOfWeek);
				for (TimeChoosen timeChoosen : mBean) {
					timeChoosen.setUnit(mUnit);
				}
				// The time adapter is created only here, when an edited alarm has stored times;
				// elsewhere the code checks it for null before notifying.
				if (mAlarmAdapter == null) {
					mAlarmAdapter = new DrugAlarmAdapter(this, mBean, R.layout.activity_item_save_drug_alarm);
					mAlarmAdapter.setAlertTimePointClickListener(this);
					mRvAlarmTimeDosage.setHasFixedSize(true);
					mRvAlarmTimeDosage.setLayoutManager(new LinearLayoutManager(this));
					mRvAlarmTimeDosage.setAdapter(mAlarmAdapter);
				}
			}
		}
		//</editor-fold>
		String start_time = mAlarmToEdit.getStart_time();
		// Only the text before the first space is shown, so a stored date followed by a time
		// displays as the date alone; a value without a space is shown whole.
		String[] oldStartTime = start_time.split(" ");
		mTvStartDate.setText(oldStartTime[0]);


		String status = mAlarmToEdit.getStatus();
		// Status "1" turns the switch on, the same value save writes for an enabled alarm.
		if (status.equals("1")) {
			mSbDefault.setChecked(true);
		} else {
			mSbDefault.setChecked(false);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		// Every message first hides the loading view shown by showDrug, then branches on what.
		dismissLoadingView(true);
		switch (msg.what) {
			case IS_CACH_DRUG: // 已有缓存
				List<Drug> drugsCach = (List<Drug>) msg.obj;
				// showPopu must run before initDrugAdapter because it inflates the popup and sets
				// mDrugRc, which the adapter setup uses. mDrugSaveList gets a second copy so that
				// clearing the search box can restore the full list.
				showPopu();
				mDrugList.clear();
				mDrugList.addAll(drugsCach);
				mDrugSaveList.clear();
				mDrugSaveList.addAll(drugsCach);
				initDrugAdapter();
				break;
			case NO_CACH_DRUG:
				ToastUtils.show(this, "暂无可选药品,请稍后重试");
				break;
			case REQUEST_SEARCH_DRUGS:// 根据品牌搜索
				List<DrugSpecs> drugSpecsList = (List<DrugSpecs>) msg.obj;
				if (drugSpecsList != null && drugSpecsList.size() > 0) {
					// Several specs can share a drug, so ids are deduplicated first; e.g. spec
					// drug ids 5, 5 and 9 give [5, 9]. Each id is then compared numerically with
					// the drugs in mDrugList, so "07" and "7" match, and matches are appended to
					// mSearchResult in id order.
					List<String> drugIdList = new ArrayList<>();
					for (DrugSpecs drugSpecsDetail : drugSpecsList) {
						String drugId = drugSpecsDetail.getDrugId();
						if (!drugIdList.contains(drugId)) {
							drugIdList.add(drugId);
						}
					}
					for (String drugId : drugIdList) {
						long drugIdL = Long.parseLong(drugId);
						for (Drug typeDrug : mDrugList) {
							String typeDrugId = typeDrug.getId();
							long typeDrugIdL = Long.parseLong(typeDrugId);
							if (drugIdL == typeDrugIdL) {
								mSearchResult.add(typeDrug);
							}
						}
					}

					// On a hit the shown list is replaced and its first drug selected;
					// mIsSearchByBrand stays true, so revertDataStatu loads only specs of that
					// brand.
					if (mSearchResult.size() > 0) {
						mDrugList.clear();
						mDrugList.addAll(mSearchResult);
						if (mInsulinListAdapter != null) {
							mInsulinListAdapter.notifyDataSetChanged();
						}
						revertDataStatu();
					} else {
						// With no match, brand mode is turned off and the current list stays as it
						// was.
						mIsSearchByBrand = false;
						ToastUtils.show(this, "暂无该药品");
					}
				} else {
					mIsSearchByBrand = false;
					ToastUtils.show(this, "暂无该药品");
				}
				break;
			default:
				break;
		}

	}

	private void initTitle() {
		titleBar.setLeftImageResource(R.mipmap.title_back);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle("用药提醒");
		titleBar.setLeftText("返回");
		titleBar.setLeftTextColor(getResources().getColor(R.color.white));

		// The save action builds mAlarmToCommit from the form and posts it.
		titleBar.addAction(new TitleBar.TextAction("保存", getResources().getColor(R.color.white)) {
			@Override
			public void performAction(View view) {
				save();
			}
		});
	}

	private void save() {
		//<editor-fold desc="组装要提交的实体类">
		if (mMAlarmToEditId == null) {
			String id = StringUtil.get32EncrypteUuId();// 加密id
			mAlarmToCommit.setId(id);
		} else {
			String oldId = EncryptUtil.encrypt(mMAlarmToEditId);
			mAlarmToCommit.setId(oldId);
		}

		String note = mEtNote.getText().toString().trim();
		mAlarmToCommit.setNote(note);

		// One week entry per checked box, added Monday to Saturday and then the week-0 box; e.g.
		// Monday and Friday checked with two time rows give two entries, each holding both rows.
		// With nothing checked the list is empty.
		List<UseDrugAlarm.ClockWeeksBean> alarmWeekList = new ArrayList<>();
		if (mCbMonday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean mondayAlarm = createClockWeeksBean(1);
			alarmWeekList.add(mondayAlarm);
		}
		if (mCbTuesday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean tuesdayAlarm = createClockWeeksBean(2);
			alarmWeekList.add(tuesdayAlarm);
		}
		if (mCbWednesday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean wednesdayAlarm = createClockWeeksBean(3);
			alarmWeekList.add(wednesdayAlarm);
		}
		if (mCbThursday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean thursdayAlarm = createClockWeeksBean(4);
			alarmWeekList.add(thursdayAlarm);
		}
		if (mCbFriday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean fridayAlarm = createClockWeeksBean(5);
			alarmWeekList.add(fridayAlarm);
		}
		if (mCbSaturday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean saturdayAlarm = createClockWeeksBean(6);
			alarmWeekList.add(saturdayAlarm);
		}
		if (mCbWeekday.isChecked()) {
			UseDrugAlarm.ClockWeeksBean weekdayAlarm = createClockWeeksBean(0);
			alarmWeekList.add(weekdayAlarm);
		}
		mAlarmToCommit.setClock_weeks(alarmWeekList);
		// The start date is sent exactly as displayed, i.e. as set by pickTime or restored by
		// initOldState.
		String startTime = mTvStartDate.getText().toString().trim();
		mAlarmToCommit.setStart_time(startTime);
		if (mSbDefault.isChecked()) {
			mAlarmToCommit.setStatus("1");
		} else {
			mAlarmToCommit.setStatus("0");// 是否开启
		}
		//</editor-fold>
		saveAlarm();
	}


	private void saveAlarm() {
		// The loading view stays up until onError or onResponse hides it.
		showLoadingView(true);
		final String alarmJson = JSONUtils.toJson(mAlarmToCommit);
		HomePageReq.commitUseDrugAlarm(this, alarmJson, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissLoadingView(true);
				OkHttpInstance.netWorkWrong(TimeCallAddEditActivity.this);
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtil.d(TAG, "保存用药提醒成功" + response);
				dismissLoadingView(true);
				SaveUseDrugAlarmSuccess networkResultWithData = null;
				// A parse failure leaves networkResultWithData null, so after the error message
				// nothing else runs.
				try {
					networkResultWithData = JSONUtils.fromJson(response, SaveUseDrugAlarmSuccess.class);
				} catch (ParseException e) {
					e.printStackTrace();
					OkHttpInstance.netWorkWrong(TimeCallAddEditActivity.this);
				}
				if (networkResultWithData != null) {
					SaveUseDrugAlarmSuccess.ResultBean result = networkResultWithData.getResult();
					if (result != null) {
						int code = result.getCode();
						// Code 0 stores the server's copy of the alarm on a pool thread; the toast
						// with the server message below is shown for every code.
						if (code == 0) {
							ThreadPoolUtils.getInstance().addTask(new Runnable() {
								@Override
								public void run() {
									ServerUseDrugAlarmJson.ResultBean.DataBean data = result.getData();
									List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> clockWeeks = data.getClock_weeks();
									//<editor-fold desc="存储">
									// 新建提醒时表还未创建
									DrugAlarmClockTable dacTable = mDacTable;
									DrugAlarmClockWeekTable dacWeekTable = mDacWeekTable;
									DrugAlarmClockTimeTable dacTimeTable = mDacTimeTable;
									// In edit mode the three tables already exist from
									// initOldState; a new alarm creates them here.
									if (dacTable == null || dacWeekTable == null || dacTimeTable == null) {
										dacTable = new DrugAlarmClockTable(TimeCallAddEditActivity.this);
										dacWeekTable = new DrugAlarmClockWeekTable(TimeCallAddEditActivity.this);
										dacTimeTable = new DrugAlarmClockTimeTable(TimeCallAddEditActivity.this);
									}
									dacTable.clearClock(data.getId());
									dacTable.save(data);
									if (clockWeeks != null) {
										for (ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeek : clockWeeks) {
											clockWeek.setClock_id(data.getId()); // 服务器返回的不含有父级id,需要对应上;
											int rst = dacWeekTable.save(clockWeek);
											// Times are saved only when their week row was saved,
											// each linked to it through the week id set just
											// below.
											if (rst > 0) {
												List<TimeChoosen> clockTimes = clockWeek.getTimes();
												if (clockTimes != null) {
													for (TimeChoosen clockTime : clockTimes) {
														clockTime.setWeek_id(clockWeek.getId()); // 服务器返回的不含有父级id,需要对应上;
														dacTimeTable.save(clockTime);
													}
												}
											} else {
												LogUtil.e(TAG, "save clock week error.");
											}
										}
									}
									//</editor-fold>
								}
							});
						} else if (code == -6 || code == 2005 || code == -4) {
							// These codes send the user to LoginActivity; the server message is
							// still shown afterwards.
							GoToActivityUtil.toNextActivity(TimeCallAddEditActivity.this, LoginActivity.class);
						}
						ToastUtils.show(TimeCallAddEditActivity.this, result.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Each week gets its own new list, but the TimeChoosen objects in it are the ones mBean holds,
	 * so all weeks share them. An empty or null mBean yields a week with no times.
	 */
	private UseDrugAlarm.ClockWeeksBean createClockWeeksBean(int weekType) {
		UseDrugAlarm.ClockWeeksBean alarmWeek = new UseDrugAlarm.ClockWeeksBean();
		alarmWeek.setWeek(weekType);
		List<TimeChoosen> alarmTimeList = new ArrayList<>();
		if (mBean != null && mBean.size() > 0) {
			alarmTimeList.addAll(mBean);
		}
		alarmWeek.setTimes(alarmTimeList);
		return alarmWeek;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind finds the views by id, so the content view must already be set when it
		// runs.
		ButterKnife.bind(this);
	}

	/**
	 * Handles both the four views bound through ButterKnife and the popup's search icon, cancel
	 * and confirm views that initPop registers.
	 */
	@OnClick({R.id.rl_add_drug_alarm, R.id.rl_start_time_container, R.id.et_note, R.id.rl_drug_name_container})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_search:// 点击搜索
				// The name search filters the list now shown, not the full one, so successive
				// searches narrow it further; an empty keyword or an empty list does nothing.
				mSearchKeyword = mSearchEt.getText().toString().trim();
				if (!StringUtils.isEmpty(mSearchKeyword)) {
					if (mDrugList.size() > 0) {
						mSearchResult.clear();
						for (Drug drug : mDrugList) {
							String name = drug.getName();
							if (name.contains(mSearchKeyword)) {
								mSearchResult.add(drug);
							}
						}

						if (mSearchResult.size() > 0) {
							mIsSearchByBrand = false;
							mDrugList.clear();
							mDrugList.addAll(mSearchResult);

							if (mInsulinListAdapter != null) {
								mInsulinListAdapter.notifyDataSetChanged();
							}

							revertDataStatu();
						} else {
							// No name matched, so the keyword is tried as a brand on a pool thread
							// and the result arrives as REQUEST_SEARCH_DRUGS.
							mIsSearchByBrand = true;
							ThreadPoolUtils.getInstance().addTask(new Runnable() {
								@Override
								public void run() {
									DrugSpecsTable table = new DrugSpecsTable(TimeCallAddEditActivity.this);
									List<DrugSpecs> drugSpecsList = table.getSpecsByBrand(mSearchKeyword);
									HandlerUtil.sendCollection(mBaseHandler, REQUEST_SEARCH_DRUGS, drugSpecsList);
								}
							});
						}
					}
				}
				break;
			case R.id.rl_start_time_container:// 选择开始时间
				pickTime();
				break;
			case R.id.tv_cancle:// 弹窗弹框取消按钮
				mPopupWindow.dismiss();
				break;
			case R.id.tv_confirm:// 弹窗弹框完成按钮
				// A spec must have been tapped; if no drug was tapped, the first drug in the list,
				// the one revertDataStatu marks chosen, is used. Both choices are then cleared so
				// the next popup starts fresh.
				if (!StringUtils.isEmpty(mChoosenDose) && mChoosenDose != null) {
					if (StringUtils.isEmpty(mChoosenName)) {
						Drug firstDrug = mDrugList.get(0);
						String name = firstDrug.getName();
						mTvDrugNameDose.setText(name);
						mAlarmToCommit.setName(name);
					} else {
						mTvDrugNameDose.setText(mChoosenName);
						mAlarmToCommit.setName(mChoosenName);
					}
					mAlarmToCommit.setSpec(mChoosenUnit);
					mChoosenDose = null;
					mChoosenName = null;
					mPopupWindow.dismiss();
				} else {
					ToastUtils.show(this, "请选择药品规格");
				}
				break;
			case R.id.rl_drug_name_container:// 弹窗选择要服用的药品,包含搜索;
				// The first checked category decides the query: insulin lists mode "02" drugs, the
				// others mode "01" with function "01", "02" or "03".
				if (mCbInsulin.isChecked()) {
					showDrug("02", null);
				} else if (mCbDropSugar.isChecked()) {
					showDrug("01", "01");
				} else if (mCbDropPress.isChecked()) {
					showDrug("01", "02");
				} else if (mCbDropFat.isChecked()) {
					showDrug("01", "03");
				} else {
					ToastUtils.show(this, "请先选择药品类型");
				}
				break;
			case R.id.et_note:
				mEtNote.setCursorVisible(true);
				break;
			case R.id.rl_add_drug_alarm:
				// onCheckedChanged sets this text to a single space, which trims to empty, so
				// changing category forces a new drug pick before rows can be added.
				String drugNameDose = mTvDrugNameDose.getText().toString().trim();
				if (StringUtils.isEmpty(drugNameDose)) {
					ToastUtils.show(this, "请先选择药品");
					break;
				}
				// At most six rows; with six already present the click only shows a toast.
				if (mBean != null && mBean.size() == 6) {
					ToastUtils.show(this, "目前仅支持添加6条提醒");
					break;
				}
				// Each new row's default time depends on how many rows exist: 1 gives 12:30, 2
				// gives 18:00, and so on up to 5 giving 21:00. The dose is "1" plus mUnit, e.g.
				// "1ml" when the spec is "U/ml".
				int size = mBean.size();
				// With no rows, size is 0 and none of these branches adds one.
				if (size == 1) {
					TimeChoosen addTime = new TimeChoosen("1" + mUnit, "12:30");
					mBean.add(addTime);
				}
				if (size == 2) {
					TimeChoosen addTime = new TimeChoosen("1" + mUnit, "18:00");
					mBean.add(addTime);
				}
				if (size == 3) {
					TimeChoosen addTime = new TimeChoosen("1" + mUnit, "19:00");
					mBean.add(addTime);
				}
				if (size == 4) {
					TimeChoosen addTime = new TimeChoosen("1" + mUnit, "20:00");
					mBean.add(addTime);
				}
				if (size == 5) {
					TimeChoosen addTime = new TimeChoosen("1" + mUnit, "21:00");
					mBean.add(addTime);
				}
				if (mAlarmAdapter != null) {
					mAlarmAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// timePosition is the index alertTimeClick sent, so it points into mBean; the
				// extras either delete that row or replace its dose and time.
				case REQUEST_ADD_ALARM_TIME_DOSE: // 修改用药信息
					if (data != null) {
						int timePosition = data.getIntExtra("timePosition", -1);
						boolean deleteTime = data.getBooleanExtra("deleteTime", false);
						if (deleteTime) {
							mBean.remove(timePosition);
						} else {
							TimeChoosen timeChoosen = mBean.get(timePosition);
							String dose = data.getStringExtra(DRUG_UNIT);
							timeChoosen.setDose(dose);
							String timeDetail = data.getStringExtra("timePoint");
							timeChoosen.setTime(timeDetail);
						}
						if (mAlarmAdapter != null) {
							mAlarmAdapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}

	/**
	 * 显示所有可选药品种类
	 */
	private void showDrug(final String drugMode, final String drugFunction) {
		// Queries the drug table on a pool thread and hands the list to handleMessage; with no
		// function only the mode filters, otherwise both do.
		showLoadingView(true);// 请求之前显示等待框
		ThreadPoolUtils.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				List<Drug> drugsCach = null;
				DrugTable drugTable = new DrugTable(TimeCallAddEditActivity.this);

				if (drugFunction == null) {
					drugsCach = drugTable.drugList(drugMode);
				} else {
					drugsCach = drugTable.functionDrugList(drugMode, drugFunction);
				}

				// A null or empty result posts NO_CACH_DRUG, which shows a toast instead of the
				// popup.
				if (drugsCach != null && drugsCach.size() > 0) {
					HandlerUtil.sendCollection(mBaseHandler, IS_CACH_DRUG, drugsCach);
				} else {
					HandlerUtil.sendBoolean(mBaseHandler, NO_CACH_DRUG, true);
				}
			}
		});
	}

	/**
	 * 弹出可选药物窗口;
	 */
	private void showPopu() {
		// The popup spans the full width and a third of the screen height, e.g. 640 px on a 1920
		// px screen, and is anchored to the bottom of mSlContent.
		int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
		View view = LayoutInflater.from(this).inflate(R.layout.popu_insulin_chose, null);
		initPop(view);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 3, true);
		// A background drawable together with setOutsideTouchable lets the popup close on a touch
		// outside it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(mSlContent, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.5f);//0.0-1.0
		// Dismissing by cancel, confirm or an outside touch undims the window and clears the last
		// search hits.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				mSearchResult.clear();
			}
		});
	}

	private void initPop(View view) {
		mDrugRc = (RecyclerView) view.findViewById(R.id.rv_insulin_chose);
		mSpeciRc = (RecyclerView) view.findViewById(R.id.rv_insulin_dose);
		TextView popuCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
		TextView popuConfirmTv = (TextView) view.findViewById(R.id.tv_confirm);
		popuCancleTv.setOnClickListener(this);
		popuConfirmTv.setOnClickListener(this);
		mSearchEt = (EditText) view.findViewById(R.id.search);
		ImageView searchIv = (ImageView) view.findViewById(R.id.iv_search);
		searchIv.setOnClickListener(this);

		// Clearing the search box restores the full list from mDrugSaveList, leaves brand mode and
		// reselects the first drug.
		mSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				if (StringUtils.isEmpty(keyword)) {
					mIsSearchByBrand = false;
					mDrugList.clear();
					mDrugList.addAll(mDrugSaveList);
					revertDataStatu();
					if (mInsulinListAdapter != null) {
						mInsulinListAdapter.notifyDataSetChanged();
					}
					mSearchResult.clear();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Marks the first drug as chosen, clears the earlier pick and its spec, and loads its specs.
	 * With an empty list, null is passed as the id.
	 */
	private void revertDataStatu() {
		mChoosenName = null;
		mChoosenDose = null;
		String firstDrugId = null;
		for (int i = 0; i < mDrugList.size(); i++) {
			Drug drug = mDrugList.get(i);
			if (i == 0) {
				drug.setChoosen(true);
				firstDrugId = drug.getId();
			} else {
				drug.setChoosen(false);
			}
		}
		// In brand mode the specs are filtered by the search keyword as well.
		getDrugSpecs(firstDrugId);

	}

	/**
	 * A new InsulinListAdapter over mDrugList itself is created each time the popup opens, and the
	 * first drug is selected before it is attached.
	 */
	private void initDrugAdapter() {
		mDrugRc.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mDrugRc.setLayoutManager(manager);
		if (mDrugList != null && mDrugList.size() > 0) {
			revertDataStatu();
			mInsulinListAdapter = new InsulinListAdapter(this, mDrugList, R.layout.item_address_adapter);
			mDrugRc.setAdapter(mInsulinListAdapter);
			mInsulinListAdapter.setInsulinClick(this);
		}
	}

	/**
	 * 根据药品id查询规格
	 */
	private void getDrugSpecs(String id) {
		DrugSpecsTable table = new DrugSpecsTable(this);
		List<DrugSpecs> specsCach;
		// Brand mode narrows the specs to the search keyword; otherwise all specs of the drug are
		// loaded. An empty result keeps the previous specs on screen.
		if (mIsSearchByBrand) {
			specsCach = table.getSpecsByDrugIdBrand(id, mSearchKeyword);

		} else {
			specsCach = table.getSpecs(id);
		}
		if (specsCach != null && specsCach.size() > 0) {
			mSpecsList.clear();
			mSpecsList.addAll(specsCach);
			initSpecAdapter();
		}
	}

	/**
	 * 弹框显示规格
	 */
	private void initSpecAdapter() {
		// A new adapter over mSpecsList replaces the old one each time, and the spec list is made
		// visible.
		if (mSpecsList != null && mSpecsList.size() > 0) {
			mSpeciRc.setVisibility(View.VISIBLE);
			DrugSpecs firstDose = mSpecsList.get(0);
			firstDose.getSpecValue();
			mSpeciRc.setHasFixedSize(true);

			LinearLayoutManager manager1 = new LinearLayoutManager(this);
			mSpeciRc.setLayoutManager(manager1);
			mDoseListAdapter = new InsulinDoseListAdapter(this, mSpecsList, R.layout.item_address_adapter);
			mSpeciRc.setAdapter(mDoseListAdapter);
			mDoseListAdapter.setDoseClickListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any change, including the unchecks caused by checking another box, blanks the shown
		// drug, so a drug has to be chosen again.
		mTvDrugNameDose.setText(" "); // 选中任何一个都要清空规格
		switch (buttonView.getId()) {
			case R.id.cb_insulin:
				// Checking one box unchecks the others, which re-enters this method with isChecked
				// false and changes nothing more. Insulin sets mode "0" and function "0"; the
				// other three set mode "1" and functions 1 to 3, the same codes initOldState reads
				// back.
				if (isChecked) {
					mCbDropSugar.setChecked(false);
					mCbDropPress.setChecked(false);
					mCbDropFat.setChecked(false);
					mAlarmToCommit.setFunction("0");
					mAlarmToCommit.setMode("0");
				}
				break;
			case R.id.cb_drop_sugar:
				if (isChecked) {
					mCbInsulin.setChecked(false);
					mCbDropPress.setChecked(false);
					mCbDropFat.setChecked(false);
					mAlarmToCommit.setFunction("1");
					mAlarmToCommit.setMode("1");
				}
				break;
			case R.id.cb_drop_press:
				if (isChecked) {
					mCbInsulin.setChecked(false);
					mCbDropSugar.setChecked(false);
					mCbDropFat.setChecked(false);
					mAlarmToCommit.setFunction("2");
					mAlarmToCommit.setMode("1");
				}
				break;
			case R.id.cb_drop_fat:
				if (isChecked) {
					mCbInsulin.setChecked(false);
					mCbDropSugar.setChecked(false);
					mCbDropPress.setChecked(false);
					mAlarmToCommit.setFunction("3");
					mAlarmToCommit.setMode("1");
				}
				break;
		}
	}

	@Override
	public void insulinClick(int position) {
		Drug drug = null;
		if (mDrugList != null && mDrugList.size() > 0) {
			drug = getDrug(position, mDrugList);
		}
		mChoosenName = drug.getName();
		mDrugId = drug.getId();
		mChoosenDose = null;
		getDrugSpecs(mDrugId);
	}

	@NonNull
	private Drug getDrug(int position, List<Drug> drugList) {
		Drug drug = drugList.get(position);
		boolean choosen = drug.isChoosen();
		if (!choosen) {
			drug.setChoosen(true);
			for (int i = 0; i < drugList.size(); i++) {
				Drug other = drugList.get(i);
				if (i != position) {
					other.setChoosen(false);
				}
			}
		}
		mInsulinListAdapter.notifyDataSetChanged();
		return drug;
	}

	@Override
	public void doseClick(int position) {
		DrugSpecs drugSpecs = null;
		if (mSpecsList != null && mSpecsList.size() > 0) {
			drugSpecs = getDrugSpecs(position, mSpecsList);
		}
		String brand = drugSpecs.getBrand();
		mChoosenUnit = drugSpecs.getSpecUnit();
		// mChoosenDose only marks that a spec was picked; confirm checks that it is non-empty.
		mChoosenDose = brand + mChoosenUnit;
		if (mChoosenUnit != null) {
			if (mChoosenUnit.contains("/")) {
				mUnit = mChoosenUnit.split("/")[1];
			} else if (mChoosenUnit.contains("／")) {
				mUnit = mChoosenUnit.split("／")[1];
			} else {
				mUnit = mChoosenUnit;
			}
		}
		for (TimeChoosen timeChoosen : mBean) {
			timeChoosen.setDose("1" + mUnit);
		}
		if (mAlarmAdapter != null) {
			mAlarmAdapter.notifyDataSetChanged();
		}
	}

	@NonNull
	private DrugSpecs getDrugSpecs(int position, List<DrugSpecs> drugList) {
		DrugSpecs drugSpecs = drugList.get(position);
		boolean choosen = drugSpecs.isChoosen();
		if (!choosen) {
			drugSpecs.setChoosen(true);
			for (int i = 0; i < drugList.size(); i++) {
				DrugSpecs other = drugList.get(i);
				if (i != position) {
					other.setChoosen(false);
				}
			}
		}
		mDoseListAdapter.notifyDataSetChanged();
		return drugSpecs;
	}

	@Override
	protected void onReload() {
		super.onReload();
		save();
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed before the fields are released; its dismiss listener runs and
		// clears mSearchResult while that list still exists.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		super.onDestroy();
		if (mBean != null) {
			mBean.clear();
		}
		mDrugList = null;
		mSpecsList = null;
		mBean = null;
		mAlarmAdapter = null;
		mAlarmToCommit = null;
		mAlarmToEdit = null;
		mDacTable = null;
		mDacWeekTable = null;
		mDacTimeTable = null;
		mSearchResult = null;
		mDrugSaveList = null;
		mPopupWindow = null;
		mDoseListAdapter = null;
		mInsulinListAdapter = null;
	}

	private void pickTime() {
		Calendar calendar = Calendar.getInstance();
		DateTimePicker picker = new DateTimePicker(this, 0,
				-1, -1, -1);
		picker.setRange(1900, 2030);
		// Calendar.MONTH is zero-based, hence the +1, so the picker opens on the current date and
		// time.
		picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			@Override
			public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
				StringBuilder builder = new StringBuilder();
				// Only year, month and day are kept, joined with dashes; hour and minute are
				// dropped.
				builder.append(year).append("-").append(month).append("-").append(day);
				String datetime = builder.toString();
				mTvStartDate.setText(datetime);
			}
		});
		picker.show();
	}

	@Override
	public void alertTimeClick(int position) {
		TimeChoosen timeChoosen = mBean.get(position);
		String time = timeChoosen.getTime();
		String dose = timeChoosen.getDose();
		String doseNumb = StringUtil.extractDigital(dose);
		Intent intent = new Intent();
		intent.setClass(this, AddDrugAlarmTimeActivity.class);
		intent.putExtra("timePoint", time);
		intent.putExtra("drugDose", doseNumb);
		intent.putExtra(DRUG_UNIT, mUnit);
		intent.putExtra("timePosition", position);
		intent.putExtra("alertTotal", mBean.size());
		startActivityForResult(intent, REQUEST_ADD_ALARM_TIME_DOSE);
	}
}
