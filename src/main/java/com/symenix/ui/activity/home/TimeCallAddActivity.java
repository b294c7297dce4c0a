/*
 * Builds a medication reminder. The user picks a drug class with one of four checkboxes, picks a
 * drug and a spec from a bottom popup filled from local drug tables, edits up to six time/dose
 * rows and ticks weekday boxes, then Save posts the reminder as JSON and copies the server's
 * version into local clock tables. Drug lists and brand searches run on a thread pool and reach
 * the UI through mBaseHandler and handleMessage. Taps in the popup set mChoosenName, mChoosenDose
 * and mChoosenUnit, and the confirm button copies them into mAlarmToCommit. mTimeChoosenBean backs
 * the time list and is edited through results from AddDrugAlarmTimeActivity.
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
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 定时呼叫 - 新建定时呼叫
 */
public class TimeCallAddActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, DrugAlarmAdapter.AlertTimePointClickListener, InsulinListAdapter.InsulinClick, InsulinDoseListAdapter.DoseClickListener {


    /**
     * The three message codes below (NO_CACH_DRUG, IS_CACH_DRUG, REQUEST_SEARCH_DRUGS) must stay
     * distinct, because handleMessage switches on them to tell a drug list, an empty result and a
     * brand-search result apart.
     */
    private static final int NO_CACH_DRUG = 3;
    private static final String TAG = "TimeCallAddActivity";
    /**
     * Request code for AddDrugAlarmTimeActivity. onActivityResult handles only this code.
     */
    private static final int REQUEST_ADD_ALARM_TIME_DOSE = 0x01;
    /**
     * Intent extra keys shared with AddDrugAlarmTimeActivity. TIME_POINT and DRUG_UNIT are read
     * back from its result, and ALERT_TIME_POSITION says which row to update or delete.
     */
    public static final String TIME_POINT = "timePoint";
    public static final String DRUG_DOSE = "drugDose";
    public static final String DRUG_UNIT = "drugUnit";

    public static final String ALERT_TIME_POSITION = "timePosition";
    public static final String ALERT_TIME_TOTAL = "alertTotal";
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
     * One entry per reminder time. The same list object is shared by DrugAlarmAdapter, so changes
     * to it only show after notifyDataSetChanged. Each weekday in the saved alarm gets a copy of
     * this list.
     */
    private ArrayList<TimeChoosen> mTimeChoosenBean;
    private DrugAlarmAdapter mAlarmAdapter;
    private PopupWindow mPopupWindow;
    private RecyclerView mDrugRc;
    private RecyclerView mSpeciRc;
    /**
     * mDrugList is the list the popup shows and is narrowed in place by searches. mDrugSaveList
     * keeps the full list loaded for the current drug class, so clearing the search box can
     * restore it.
     */
    private List<Drug> mDrugList;
    private InsulinListAdapter mInsulinListAdapter;
    private String mChoosenName;
    private String mChoosenDose;
    private InsulinDoseListAdapter mDoseListAdapter;
    private String mChoosenUnit;
    private UseDrugAlarm mAlarmToCommit;
    private EditText mSearchEt;
    private List<DrugSpecs> mSpecsList;
    private static final int REQUEST_SEARCH_DRUGS = 0x04;
    private static final int IS_CACH_DRUG = 0x02;
    private List<Drug> mDrugSaveList;
    /**
     * Collects matches from both the name search and the brand search before they replace
     * mDrugList. It is cleared when the popup closes.
     */
    private List<Drug> mSearchResult;
    private String mDrugId;
    private String mSearchKeyword;
    /**
     * When true, getDrugSpecs limits the specs to those matching mSearchKeyword's brand, so the
     * spec list agrees with a brand search.
     */
    private boolean mIsSearchByBrand;
    /**
     * Static, so the unit last chosen stays visible to any instance of this activity. It is used
     * to build default doses such as "1" + unit.
     */
    public static String mUnit;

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
        // The alarm object is filled step by step: class and mode from the checkboxes, name and
        // spec from the popup, and the rest in save().
        mAlarmToCommit = new UseDrugAlarm();
        mTimeChoosenBean = new ArrayList<TimeChoosen>();
        // The list always starts with one 08:00 row whose dose is null until a spec is picked.
        // doseClick fills in every row's dose at that point.
        TimeChoosen defaultTime = new TimeChoosen(null, "08:00");
        mTimeChoosenBean.add(defaultTime);

        mAlarmAdapter = new DrugAlarmAdapter(this, mTimeChoosenBean, R.layout.activity_item_save_drug_alarm);
        mAlarmAdapter.setAlertTimePointClickListener(this);
        mRvAlarmTimeDosage.setHasFixedSize(true);
        mRvAlarmTimeDosage.setLayoutManager(new LinearLayoutManager(this));
        mRvAlarmTimeDosage.setAdapter(mAlarmAdapter);
    }

    private void initActivityView() {
        mDrugList = new ArrayList<Drug>();
        mDrugSaveList = new ArrayList<>();
        mSpecsList = new ArrayList<DrugSpecs>();
        mSearchResult = new ArrayList<Drug>();
        mCbInsulin.setOnCheckedChangeListener(this);
        mCbDropSugar.setOnCheckedChangeListener(this);
        mCbDropPress.setOnCheckedChangeListener(this);
        mCbDropFat.setOnCheckedChangeListener(this);

        Date date = new Date();
        // The start date defaults to today in StringUtil.subDate's format. pickTime replaces it
        // with a year-month-day string.
        String currentDate = StringUtil.subDate(date);
        mTvStartDate.setText(currentDate);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message ends a load that showed the loading view, so it is dismissed before the
        // branch runs, including the no-data case.
        dismissLoadingView(true);
        switch (msg.what) {
            case IS_CACH_DRUG:
                List<Drug> drugsCach = (List<Drug>) msg.obj;
                // The popup must exist before initDrugAdapter runs, because initPop, called from
                // showPopu, is what sets mDrugRc and mSpeciRc.
                showPopu();
                mDrugList.clear();
                // The same results go into both lists: mDrugList for display and filtering, and
                // mDrugSaveList as the untouched copy.
                mDrugList.addAll(drugsCach);
                mDrugSaveList.clear();
                mDrugSaveList.addAll(drugsCach);
                initDrugAdapter();
                break;
            case NO_CACH_DRUG:
                ToastUtils.show(this, "暂无可选药品,请稍后重试");
                break;
            // Result of the brand search from onClick. The spec rows are reduced to distinct drug
            // ids; for example specs with ids 5, 5 and 9 give [5, 9]. Each id is then matched
            // against the shown drugs.
            case REQUEST_SEARCH_DRUGS:
                List<DrugSpecs> drugSpecsList = (List<DrugSpecs>) msg.obj;
                if (drugSpecsList != null && drugSpecsList.size() > 0) {
                    List<String> drugIdList = new ArrayList<String>();
                    for (DrugSpecs drugSpecsDetail : drugSpecsList) {
                        String drugId = drugSpecsDetail.getDrugId();
                        if (!drugIdList.contains(drugId)) {
                            drugIdList.add(drugId);
                        }
                    }
                    for (String drugId : drugIdList) {
                        // Ids are compared as numbers, so "007" and "7" count as the same drug.
                        long drugIdL = Long.parseLong(drugId);
                        for (Drug typeDrug : mDrugList) {
                            String typeDrugId = typeDrug.getId();
                            long typeDrugIdL = Long.parseLong(typeDrugId);
                            if (drugIdL == typeDrugIdL) {
                                mSearchResult.add(typeDrug);
                            }
                        }
                    }
                    // mIsSearchByBrand is still true here, so revertDataStatu loads the first
                    // match's specs filtered by the searched brand.
                    if (mSearchResult.size() > 0) {
                        mDrugList.clear();
                        mDrugList.addAll(mSearchResult);
                        if (mInsulinListAdapter != null) {
                            mInsulinListAdapter.notifyDataSetChanged();
                        }
                        revertDataStatu();
                    } else {
                        mIsSearchByBrand = false;
                        ToastUtils.show(this, "暂无该药品");
                    }
                } else {
                    mIsSearchByBrand = false;
                    ToastUtils.show(this, "暂无该药品");
                }
                break;
        }
    }

    /**
     * The back action only finishes the activity. The "保存" text action is the only path to save().
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeCallAddActivity.this.finish();
            }
        });
        titleBar.setTitle("用药提醒");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(new TitleBar.TextAction("保存", getResources().getColor(R.color.white)) {
            @Override
            public void performAction(View view) {
                save();
            }
        });
    }

    private void save() {
        // A fresh id is generated on every attempt, including retries through onReload.
        String id = StringUtil.get32EncrypteUuId();
        mAlarmToCommit.setId(id);

        String note = mEtNote.getText().toString().trim();
        mAlarmToCommit.setNote(note);
        // onCheckedChanged sets the drug text to a single space, which trims to empty, so changing
        // the drug class forces a new drug pick before saving.
        if (mChoosenUnit == null || StringUtils.isEmpty(mTvDrugNameDose.getText().toString().trim())) {
            ToastUtils.show(this, "请先选择药品");
            return;
        }

        // Each ticked box adds its own week entry. Monday to Saturday map to 1 to 6 and the
        // mCbWeekday box maps to 0. With Monday and Friday ticked and two times, the alarm gets
        // two week entries, each holding both times.
        List<UseDrugAlarm.ClockWeeksBean> alarmWeekList = new ArrayList<UseDrugAlarm.ClockWeeksBean>();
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

        String startTime = mTvStartDate.getText().toString().trim();
        // Whatever text the start-date view holds is sent, either today's default or the picked
        // date.
        mAlarmToCommit.setStart_time(startTime);

        // The switch position is sent as the text status "1" for on and "0" for off.
        if (mSbDefault.isChecked()) {
            mAlarmToCommit.setStatus("1");
        } else {
            mAlarmToCommit.setStatus("0");
        }

        saveAlarm();


    }

    private void saveAlarm() {
        showLoadingView(true);
        // The whole mAlarmToCommit object is serialized to JSON, so every field set earlier in
        // this screen goes to the server.
        String alarmJson = JSONUtils.toJson(mAlarmToCommit);
        HomePageReq.commitUseDrugAlarm(this, alarmJson, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(TimeCallAddActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                showContentView(true);
                LogUtil.d(TAG, "保存用药提醒成功" + response);
                dismissLoadingView(true);
                SaveUseDrugAlarmSuccess networkResultWithData = null;
                try {
                    // If parsing fails the toast is shown and networkResultWithData stays null, so
                    // nothing else happens.
                    networkResultWithData = JSONUtils.fromJson(response, SaveUseDrugAlarmSuccess.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtils.show(TimeCallAddActivity.this, "保存失败,请稍后重试");
                }
                if (networkResultWithData != null) {
                    final SaveUseDrugAlarmSuccess.ResultBean result = networkResultWithData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        // Code 0 means the save worked. The server's copy of the alarm, not the
                        // local object, is then written to the local tables on a pool thread so
                        // the database work stays off the UI thread.
                        if (code == 0) {
                            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                                @Override
                                public void run() {
                                    ServerUseDrugAlarmJson.ResultBean.DataBean data = result.getData();
                                    DrugAlarmClockTable dacTable = new DrugAlarmClockTable(TimeCallAddActivity.this);
                                    DrugAlarmClockWeekTable dacWeekTable = new DrugAlarmClockWeekTable(TimeCallAddActivity.this);
                                    DrugAlarmClockTimeTable dacTimeTable = new DrugAlarmClockTimeTable(TimeCallAddActivity.this);

                                    List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> clockWeeks = data.getClock_weeks();
                                    // Any local rows for this clock id are cleared before saving,
                                    // so writing the same server id twice does not duplicate it.
                                    dacTable.clearClock(data.getId());
                                    dacTable.save(data);
                                    if (clockWeeks != null) {
                                        for (ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeek : clockWeeks) {
                                            clockWeek.setClock_id(data.getId());
                                            // Week rows get the clock id, and time rows get the
                                            // week id. Times are only written when their week row
                                            // saved with a positive result; otherwise the error is
                                            // logged and that week's times are skipped.
                                            int rst = dacWeekTable.save(clockWeek);
                                            if (rst > 0) {
                                                List<TimeChoosen> clockTimes = clockWeek.getTimes();
                                                if (clockTimes != null) {
                                                    for (TimeChoosen clockTime : clockTimes) {
                                                        clockTime.setWeek_id(clockWeek.getId());
                                                        dacTimeTable.save(clockTime);
                                                    }
                                                }
                                            } else {
                                                LogUtil.e(TAG, "save clock week error.");
                                            }
                                        }
                                    }

                                }
                            });
                        } else if (code == -6 || code == 2005 || code  == -4) {
                            // These three codes open LoginActivity. The toast below still shows
                            // the server message for every code, including 0.
                            GoToActivityUtil.toNextActivity(TimeCallAddActivity.this, LoginActivity.class);
                        }
                        ToastUtils.show(TimeCallAddActivity.this, result.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Each call copies the current time list into a new list, but the TimeChoosen objects in it
     * are shared, not copied. If no times exist, the week gets an empty list.
     */
    private UseDrugAlarm.ClockWeeksBean createClockWeeksBean(int weekType) {
        UseDrugAlarm.ClockWeeksBean alarmWeek = new UseDrugAlarm.ClockWeeksBean();
        alarmWeek.setWeek(weekType);

        List<TimeChoosen> alarmTimeList = new ArrayList<TimeChoosen>();

        if (mTimeChoosenBean != null && mTimeChoosenBean.size() > 0) {
            alarmTimeList.addAll(mTimeChoosenBean);
        }
        alarmWeek.setTimes(alarmTimeList);
        return alarmWeek;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({R.id.rl_add_drug_alarm, R.id.rl_start_time_container, R.id.et_note, R.id.rl_drug_name_container})
    public void onClick(View view) {
        switch (view.getId()) {
            // The search, cancel and confirm ids belong to the popup; initPop attaches this
            // activity as their listener, so they reach this switch too. The search filters the
            // currently shown list, which may already be narrowed.
            case R.id.iv_search:
                mSearchKeyword = mSearchEt.getText().toString().trim();
                if (!StringUtils.isEmpty(mSearchKeyword) && mDrugList.size() > 0) {
                    mSearchResult.clear();
                    for (Drug drug : mDrugList) {
                        String name = drug.getName();
                        // The name search is a case-sensitive substring match on the drug name.
                        // When it finds nothing, the keyword is tried as a brand on a pool thread,
                        // and the result reaches handleMessage as REQUEST_SEARCH_DRUGS.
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
                        mIsSearchByBrand = true;
                        ThreadPoolUtils.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                DrugSpecsTable table = new DrugSpecsTable(TimeCallAddActivity.this);
                                List<DrugSpecs> drugSpecsList = table.getSpecsByBrand(mSearchKeyword);
                                HandlerUtil.sendCollection(mBaseHandler, REQUEST_SEARCH_DRUGS, drugSpecsList);
                            }
                        });
                    }
                }
                break;
            case R.id.rl_start_time_container:
                pickTime();
                break;
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                // A spec must be tapped first, because doseClick is what sets mChoosenDose.
                if (StringUtils.isEmpty(mChoosenDose) || mChoosenDose == null) {
                    ToastUtils.show(this, "请选择药品规格");
                    break;
                }
                // No drug tap means the preselected first drug, which revertDataStatu marked, is
                // used.
                if (StringUtils.isEmpty(mChoosenName)) {
                    Drug firstDrug = mDrugList.get(0);
                    String firstDrugName = firstDrug.getName();
                    String firstDrugId = firstDrug.getId();
                    mTvDrugNameDose.setText(firstDrugName);
                    mAlarmToCommit.setName(firstDrugName);
                } else {
                    mTvDrugNameDose.setText(mChoosenName);
                    mAlarmToCommit.setName(mChoosenName);
                }
                mAlarmToCommit.setSpec(mChoosenUnit);
                // Clearing the pick means the next popup starts fresh. mChoosenUnit is kept, since
                // save() checks it.
                mChoosenDose = null;
                mChoosenName = null;
                mPopupWindow.dismiss();
                break;
            case R.id.rl_drug_name_container:
                // Exactly one box can be checked, so the first match decides the query. Insulin
                // loads mode "02" with no function filter; the other three load mode "01" with
                // function "01", "02" or "03".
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
                String drugNameDoseT = mTvDrugNameDose.getText().toString().trim();
                if (StringUtils.isEmpty(drugNameDoseT)) {
                    ToastUtils.show(this, "请先选择药品");
                    return;
                }
                // At most six rows are allowed. Below that, a new default time is chosen by the
                // current count; for example size 2 adds "18:00" with dose "1" plus the current
                // unit. At size 0 no row is added.
                if (mTimeChoosenBean != null && mTimeChoosenBean.size() == 6) {
                    ToastUtils.show(this, "目前仅支持添加6条提醒");
                    return;
                }
                int size = mTimeChoosenBean.size();
                if (size == 1) {
                    TimeChoosen addTime = new TimeChoosen("1" + mUnit, "12:30");
                    mTimeChoosenBean.add(addTime);
                }
                if (size == 2) {
                    TimeChoosen addTime = new TimeChoosen("1" + mUnit, "18:00");
                    mTimeChoosenBean.add(addTime);
                }
                if (size == 3) {
                    TimeChoosen addTime = new TimeChoosen("1" + mUnit, "19:00");
                    mTimeChoosenBean.add(addTime);
                }
                if (size == 4) {
                    TimeChoosen addTime = new TimeChoosen("1" + mUnit, "20:00");
                    mTimeChoosenBean.add(addTime);
                }
                if (size == 5) {
                    TimeChoosen addTime = new TimeChoosen("1" + mUnit, "21:00");
                    mTimeChoosenBean.add(addTime);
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
        // A cancelled result, or one without data, leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_ALARM_TIME_DOSE:
                    if (data != null) {
                        int timePosition = data.getIntExtra(ALERT_TIME_POSITION, -1);
                        // The result either deletes the row at timePosition or rewrites its dose
                        // and time. The dose text comes back under the DRUG_UNIT key and the time
                        // under TIME_POINT.
                        boolean deleteTime = data.getBooleanExtra("deleteTime", false);
                        if (deleteTime) {
                            mTimeChoosenBean.remove(timePosition);
                        } else {
                            TimeChoosen timeChoosen = mTimeChoosenBean.get(timePosition);
                            String dose = data.getStringExtra(DRUG_UNIT);
                            timeChoosen.setDose(dose);
                            String timeDetail = data.getStringExtra(TIME_POINT);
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
     * A null drugFunction selects the whole-mode query; otherwise both mode and function filter
     * the drugs. An empty or null result is reported as NO_CACH_DRUG.
     */
    private void showDrug(final String drugMode, final String drugFunction) {
        showLoadingView(true);
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                DrugTable drugTable = new DrugTable(TimeCallAddActivity.this);
                List<Drug> drugsCach = null;
                if (drugFunction == null) {
                    drugsCach = drugTable.drugList(drugMode);
                } else {
                    drugsCach = drugTable.functionDrugList(drugMode, drugFunction);
                }
                if (drugsCach != null && drugsCach.size() > 0) {
                    HandlerUtil.sendCollection(mBaseHandler, IS_CACH_DRUG, drugsCach);
                } else {
                    HandlerUtil.sendBoolean(mBaseHandler, NO_CACH_DRUG, true);
                }
            }
        });
    }

    private void showPopu() {
        // The popup is a third of the screen height in pixels; for example 1920 px gives 640 px.
        int screenHeightPixelsPx = DeviceUtil.getScreenHeightPixels(this);
        int screenHeightDPpx = screenHeightPixelsPx / 3;
        View view = LayoutInflater.from(this).inflate(R.layout.popu_insulin_chose, null);
        initPop(view);
        // Passing true makes the popup focusable, so its search field can take input. Together
        // with the background drawable and outside-touchable flag, a tap outside the popup
        // dismisses it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightDPpx, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mSlContent, Gravity.BOTTOM, 0, 0);
        // The window is dimmed while the popup shows. The dismiss listener restores full alpha and
        // drops the search state, so the next popup starts from the full list.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                mSearchResult.clear();
                mIsSearchByBrand = false;
            }
        });
    }

    /**
     * 初始化popuwindow的控件
     */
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
        // Only clearing the search box acts here. It restores the full list from mDrugSaveList,
        // reselects the first drug and reloads its specs without the brand filter. Typing text
        // does nothing until the search icon is tapped.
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
     * This marks only the first drug as chosen, clears the earlier pick and its spec, and loads
     * the first drug's specs. An empty list passes a null id.
     */
    private void revertDataStatu() {
        mChoosenName = null;
        mChoosenDose = null;
        String firstDrugId = null;
        // Index 0 always ends up chosen, whatever was chosen before.
        for (int i = 0; i < mDrugList.size(); i++) {
            Drug drug = mDrugList.get(i);
            if (i == 0) {
                drug.setChoosen(true);
                firstDrugId = drug.getId();
            } else {
                drug.setChoosen(false);
            }
        }
        getDrugSpecs(firstDrugId);
    }

    private void initDrugAdapter() {
        mDrugRc.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mDrugRc.setLayoutManager(manager);
        // With an empty list no adapter is set, so mInsulinListAdapter keeps its old value or
        // stays null; the adapter null checks elsewhere cover that case.
        if (mDrugList != null && mDrugList.size() > 0) {
            revertDataStatu();
            mInsulinListAdapter = new InsulinListAdapter(this, mDrugList, R.layout.item_address_adapter);
            mDrugRc.setAdapter(mInsulinListAdapter);
            mInsulinListAdapter.setInsulinClick(this);
        }
    }

    /**
     * 根据药品id获取该药品的规格
     */
    private void getDrugSpecs(String id) {
        DrugSpecsTable table = new DrugSpecsTable(this);
        List<DrugSpecs> specsCach = null;
        // This runs on the calling thread, which is the UI thread for all callers here.
        if (mIsSearchByBrand) {
            specsCach = table.getSpecsByDrugIdBrand(id, mSearchKeyword);
        } else {
            specsCach = table.getSpecs(id);
        }
        // When the query returns nothing, the previous spec list and adapter stay as they are.
        if (specsCach != null && specsCach.size() > 0) {
            mSpecsList.clear();
            mSpecsList.addAll(specsCach);
            initSpecAdapter();
        }
    }

    /**
     * 初始化规格适配器
     */
    private void initSpecAdapter() {
        // A new adapter is built on every load, so any spec highlight from before is dropped.
        if (mSpecsList != null && mSpecsList.size() > 0) {
            mSpeciRc.setVisibility(View.VISIBLE);
            DrugSpecs firstDose = mSpecsList.get(0);
            String brand = "" + firstDose.getSpecValue();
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
        // Any change, including the unchecking this method causes on the other boxes, clears the
        // drug text. That forces a new pick to match the class.
        mTvDrugNameDose.setText(" ");
        switch (buttonView.getId()) {
            case R.id.cb_insulin:
                if (isChecked) {
                    // Unchecking the others calls this listener again with isChecked false, which
                    // only clears the text, so the boxes act as one radio group. Insulin sets
                    // function "0" and mode "0"; the other three set mode "1" and function "1" to
                    // "3".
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
        // Tapping the drug that is already chosen changes nothing. Otherwise only the tapped one
        // stays marked. The adapter is refreshed in both cases.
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
        // mChoosenDose is the brand followed by the unit text.
        String brand = drugSpecs.getBrand();
        mChoosenUnit = drugSpecs.getSpecUnit();
        mChoosenDose = brand + mChoosenUnit;
        if (mChoosenUnit != null) {
            // The part after a slash, ASCII or full-width, becomes the unit; for example
            // "mg/tablet" gives "tablet". With no slash, the whole unit is used.
            if (mChoosenUnit.contains("/")) {
                mUnit = mChoosenUnit.split("/")[1];
            } else if (mChoosenUnit.contains("／")){
                mUnit = mChoosenUnit.split("／")[1];
            } else {
                mUnit = mChoosenUnit;
            }
        }
        // Every existing time row is reset to a dose of one unit, e.g. "1tablet", replacing
        // earlier edits.
        for (TimeChoosen timeChoosen : mTimeChoosenBean) {
            timeChoosen.setDose("1" + mUnit);
        }
        if(mAlarmAdapter != null){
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps it from outliving the activity's window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mTimeChoosenBean != null) {
            mTimeChoosenBean.clear();
        }
        mTimeChoosenBean = null;
        mAlarmAdapter = null;
        mAlarmToCommit = null;
        mSearchResult = null;
        mDrugSaveList = null;
        mPopupWindow = null;
        mDoseListAdapter = null;
        mInsulinListAdapter = null;
    }

    @Override
    protected void onReload() {
        // The base class's reload path retries the whole save, which builds the alarm again from
        // the current views.
        super.onReload();
        save();
    }

    private void pickTime() {
        Calendar calendar = Calendar.getInstance();

        DateTimePicker picker = new DateTimePicker(this,
                0, -1, -1, -1);
        picker.setRange(1900, 2030);
        // Calendar.MONTH is zero-based, hence the +1. The picker opens on the current date and
        // time, limited to the years 1900 to 2030.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                // Only the date parts are kept; the picked hour and minute are discarded.
                String datetime = year + "-" + month + "-" + day;
                mTvStartDate.setText(datetime);
            }
        });
        picker.show();
    }

    @Override
    public void alertTimeClick(int position) {
        // A row can only be edited after a spec has been picked, since the editor needs the unit.
        if(mUnit == null || mChoosenUnit == null){
            ToastUtils.show(this, "请先选择药品");
            return;
        }
        TimeChoosen timeChoosen = mTimeChoosenBean.get(position);
        String time = timeChoosen.getTime();
        String dose = timeChoosen.getDose();
        // Only the digits pulled from the dose text by StringUtil.extractDigital are sent, and the
        // unit goes separately, so "1tablet" is split into its number and mUnit.
        String doseNumb = StringUtil.extractDigital(dose);

        Intent intent = new Intent();
        intent.setClass(this, AddDrugAlarmTimeActivity.class);
        intent.putExtra(TIME_POINT, time);
        intent.putExtra(DRUG_DOSE, doseNumb);
        intent.putExtra(DRUG_UNIT, mUnit);
        intent.putExtra(ALERT_TIME_POSITION, position);
        // The total row count is sent along with the row position.
        intent.putExtra(ALERT_TIME_TOTAL, mTimeChoosenBean.size());
        startActivityForResult(intent, REQUEST_ADD_ALARM_TIME_DOSE);
    }
}
