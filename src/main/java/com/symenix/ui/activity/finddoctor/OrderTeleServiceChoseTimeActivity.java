/*
 * Lets the user pick a day on a calendar and then a free time slot for a doctor, and hands the
 * choice back to the caller. initView reads the doctor id from the launching intent, styles the
 * calendar and queries today's slots. Each date tap, onResume and onReload run orderTime for the
 * day held in mDefaultDay. orderTime sends the encrypted doctor id and the date, parses the reply
 * and, on code 0 with data, passes the three slot lists to initFreeTime. initFreeTime fills a
 * two-level picker (period, then slot); choosing a slot resolves its id and finishes with
 * RESULT_OK, carrying the time, date and id as extras.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.bribevel.utils.DateUtils;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.androidSuperPickerView.OptionsPickerView;
import com.symenix.R;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.entity.finddoctor.DoctorFreeTimeJson;
import com.symenix.entity.finddoctor.TimePoint;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 远程问诊
 */
public class OrderTeleServiceChoseTimeActivity extends BaseActivity {
    /**
     * 日志标记
     */
    private static final String TAG = "OrderTeleServiceChoseTimeActivity";

    /**
     * Extra keys of the RESULT_OK intent: the slot text, the calendar's selected Date and the slot
     * id; the id is null when no slot value matches.
     */
    public static final String CHOSEN_TIME ="chosenTime";
    public static final String CHOSEN_DATE = "chosenDate";
    public static final String CHOSEN_TIME_ID = "chosenTimeId";


    /**
     * Filled by the ViewBinder when ButterKnife.bind(this) runs in onCreate; binding fails if the
     * layout lacks this id.
     */
    @Bind(R.id.cv_date_time_picker)
    MaterialCalendarView mCvDateTimePicker;

    @Bind(R.id.tv_no_time_order)
    TextView mTvNoTimeOrder;

    /**
     * Created on the first successful query and reused afterwards; each initFreeTime call resets
     * its data, selection and listener before showing it again.
     */
    OptionsPickerView pvOptions;

    private ArrayList<String> mListFirst;
    private String mDoctorId;
    /**
     * Slot lists from the latest code-0 reply; initFreeTime receives them, and its selection
     * listener searches them to map a slot text back to its id.
     */
    private List<DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeMorningBean> mService_time_morning;
    private List<DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeAfternoonBean> mService_time_afternoon;
    private List<DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeEveningBean> mService_time_evening;
    private int mCurrentDay;
    private String mDefaultDay;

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
        return R.layout.activity_tele_service_time_chosen;
    }

    @Override
    protected void initView() {
        initTitle();
        Calendar calendar = Calendar.getInstance();
        mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);

        Date currentTime = calendar.getTime();
        // The selected date in YMD_SDF form (today at first). It is queried on first load, on every
        // onResume and on onReload.
        mDefaultDay = DateUtils.YMD_SDF.format(currentTime);
        // The launching intent must carry a bundle under this key holding a doctorId string;
        // without the bundle the next line throws a NullPointerException.
        Bundle bundle= getIntent().getBundleExtra("freeTimeBundlekey");
        mDoctorId=bundle.getString("doctorId");

        // Marks today as selected, so getSelectedDate returns a day even if the user never taps
        // the calendar.
        mCvDateTimePicker.setDateSelected(calendar, true);
        int color = getResources().getColor(R.color.theme_color);
        mCvDateTimePicker.setSelectionColor(color);
        TitleFormatter titleFormatter = new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // CalendarDay months count from zero, so one is added: month index 2 of year Y is
                // shown as "Y-3".
                return day.getYear()+"-"+(day.getMonth() + 1);
            }
        };
        mCvDateTimePicker.setTitleFormatter(titleFormatter);
        WeekDayFormatter weekDayFormatter = new WeekDayFormatter() {
            @Override
            public CharSequence format(int dayOfWeek) {
                // Maps each Calendar weekday constant to a one-character label; any other value
                // falls through and returns null.
                CharSequence week = null;
                switch (dayOfWeek) {
                    case Calendar.SUNDAY:
                        week = "日";
                        break;
                    case Calendar.MONDAY:
                        week = "一";
                        break;
                    case Calendar.TUESDAY:
                        week = "二";
                        break;
                    case Calendar.WEDNESDAY:
                        week = "三";
                        break;
                    case Calendar.THURSDAY:
                        week = "四";
                        break;
                    case Calendar.FRIDAY:
                        week = "五";
                        break;
                    case Calendar.SATURDAY:
                        week = "六";
                        break;
                }
                return week;
            }
        };
        mCvDateTimePicker.setWeekDayFormatter(weekDayFormatter);

        mCvDateTimePicker.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date mChosenDate = date.getDate();
                String queryChosenDate = DateUtils.YMD_SDF.format(mChosenDate);
                // Storing the tapped day makes later onResume and onReload calls query that day
                // instead of today.
                mDefaultDay = queryChosenDate;
                orderTime(queryChosenDate,mDoctorId);

            }
        });

        mListFirst = new ArrayList<>();
        // Initial query for today; a code-0 reply with data opens the picker straight away.
        orderTime(mDefaultDay,mDoctorId);


    }



    private void initFreeTime(final List<DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeMorningBean> service_time_morning, final List<DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeAfternoonBean> service_time_afternoon, final List<DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeEveningBean> service_time_evening) {
        // options1Items and options2Items grow in step, one entry per non-empty period, so index i
        // of the first list labels the slot list at index i of the second. Example: no morning
        // slots, two afternoon slots and one evening slot give [AFTERNOON, EVENING] and [[a1, a2],
        // [e1]], so the picker choice (1, 0) means e1 in the evening.
        final ArrayList<TimePoint> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView<>(this);
        }
        ArrayList<String> morningList = new ArrayList<>();
        // A null or empty period adds neither a label nor a list, which keeps the two lists
        // aligned; each slot's text comes from its extra_id value.
        if (service_time_morning != null && service_time_morning.size() > 0) {
            options1Items.add(new TimePoint(MORNING));
            for (DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeMorningBean morning : service_time_morning) {
                String morningTime = morning.getExtra_id().getValue();
                morningList.add(morningTime);
            }
            options2Items.add(morningList);
        }
        ArrayList<String> lunchList = new ArrayList<>();
        if (service_time_afternoon != null && service_time_afternoon.size() > 0) {
            options1Items.add(new TimePoint(AFTERNOON));
            for (DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeAfternoonBean afernoon : service_time_afternoon) {
                String afternoonTime = afernoon.getExtra_id().getValue();
                lunchList.add(afternoonTime);
            }
            options2Items.add(lunchList);
        }
        ArrayList<String> afterNoonList = new ArrayList<>();
        if (service_time_evening != null && service_time_evening.size() > 0) {
            options1Items.add(new TimePoint(EVENING));
            for (DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeEveningBean evening : service_time_evening) {
                String eveningTime = evening.getExtra_id().getValue();
                afterNoonList.add(eveningTime);
            }
            options2Items.add(afterNoonList);
        }

        //二级联动效果
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setCancelable(false);
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void cancleButtonClick(View view) {
                // Cancelling keeps the activity open and shows a prompt to tap a date, and a tap
                // runs a new query through onDateSelected.
                mTvNoTimeOrder.setVisibility(View.VISIBLE);
                mTvNoTimeOrder.setText("点击日期查询当天可预约时间段");
            }

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String mTimePoint = options1Items.get(options1).getPickerViewText();
                // Both indexes refer to the aligned lists built above, so options1 picks the
                // period and option2 picks the slot within it.
                String mTimePeriodDetail = options2Items.get(options1).get(option2);
                mTvNoTimeOrder.setVisibility(View.VISIBLE);
                mTvNoTimeOrder.setText(mTimePoint+"     "+mTimePeriodDetail);
                String mTimePeriodId = null;

                // The period is found by comparing the label text with the three constants. The
                // slot id is taken from the first item in that period whose extra_id value equals
                // the chosen text, so with duplicate texts the first one wins, and if nothing
                // matches the id stays null.
                if (mTimePoint.equals(MORNING)) {
                    for (DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeMorningBean timeMorning : service_time_morning) {

                        DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeMorningBean.ExtraIdBean extra_id = timeMorning.getExtra_id();
                        String value = extra_id.getValue();
                        if (value.equals(mTimePeriodDetail)) {
                            mTimePeriodId = extra_id.getId();
                            break;

                        }

                    }

                } else if (mTimePoint.equals(AFTERNOON)) {
                    for (DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeAfternoonBean timeAfternoon : service_time_afternoon) {

                        DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeAfternoonBean.ExtraIdBean extra_id = timeAfternoon.getExtra_id();
                        String value = extra_id.getValue();
                        if (value.equals(mTimePeriodDetail)) {
                            mTimePeriodId = extra_id.getId();
                            break;

                        }

                    }
                } else if (mTimePoint.equals(EVENING)) {
                    for (DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeEveningBean timeEvening : service_time_evening) {

                        DoctorFreeTimeJson.ResultBean.DataBean.ServiceTimeEveningBean.ExtraIdBean extra_id = timeEvening.getExtra_id();
                        String value = extra_id.getValue();
                        if (value.equals(mTimePeriodDetail)) {
                            mTimePeriodId = extra_id.getId();
                            break;

                        }

                    }
                }
                // The date comes from the calendar's current selection, not from mDefaultDay; the
                // two agree after the initial selection of today and after any tap.
                CalendarDay selectedDate = mCvDateTimePicker.getSelectedDate();
                Intent intent=new Intent();
                intent.putExtra(CHOSEN_TIME_ID,mTimePeriodId);
                Date date = selectedDate.getDate();
                intent.putExtra(CHOSEN_DATE,date);
                intent.putExtra(CHOSEN_TIME,mTimePeriodDetail);
                // Returns the three extras under the CHOSEN_ keys and closes the screen.
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        pvOptions.show();
    }

    private static final String MORNING ="上午";
    private static final String AFTERNOON ="下午";
    private static final String EVENING ="晚上";

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Fetches the free slots for one day. It shows the loading view, then sends the doctor id
     * encrypted by EncryptUtil and the date in YMD_SDF form; the reply is handled in the callback
     * below.
     */
    private void orderTime(String date, String doctorId){
        showLoadingView(true);
        HashMap<String, String> params = new HashMap<>();
        String encryptId = EncryptUtil.encrypt(doctorId);
        params.put("doctorId", encryptId);
        params.put("date", date);

        FindDoctorReq.doctorFreeTime(this, 0, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only logs and switches to the loading-error view; onReload
                // repeats the query for mDefaultDay.
                LogUtil.d(TAG, "获取时间失败==" + e);
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The loading view is dismissed before parsing, so a parse failure then shows the
                // error view in its place.
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取时间成功==" + response);
                DoctorFreeTimeJson doctorFreeTime = null;
                try {
                    doctorFreeTime = JSONUtils.fromJson(response, DoctorFreeTimeJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                    return;
                }
                // A missing result, missing data and any unlisted code all show
                // the same "booked out or resting" text.
                if (doctorFreeTime==null){
                    mTvNoTimeOrder.setVisibility(View.VISIBLE);
                    mTvNoTimeOrder.setText("医生当日约满或休息");
                }else {
                    DoctorFreeTimeJson.ResultBean result = doctorFreeTime.getResult();
                    if (result==null){
                        mTvNoTimeOrder.setVisibility(View.VISIBLE);
                        mTvNoTimeOrder.setText("医生当日约满或休息");
                    }
                    else {
                    int code =result.getCode();
                        String message = result.getMessage();
                        switch (code){
                            case 0:
                                DoctorFreeTimeJson.ResultBean.DataBean data = result.getData();
                                // Only this path hides the status text and opens the picker; the
                                // three lists may still be null or empty, in which case
                                // initFreeTime adds no periods for them.
                                if (data!=null){
                                    mService_time_morning = data.getService_time_morning();
                                    mService_time_afternoon = data.getService_time_afternoon();
                                    mService_time_evening = data.getService_time_evening();
                                    mTvNoTimeOrder.setVisibility(View.GONE);
                                    initFreeTime(mService_time_morning, mService_time_afternoon, mService_time_evening);
                                }
                                else {
                                    mTvNoTimeOrder.setVisibility(View.VISIBLE);
                                    mTvNoTimeOrder.setText("医生当日约满或休息");
                                }
                                break;
                            case -6:
                            case 2005:
                            case -4:
                                // 登录失效等情况需要重新登录
                                ToastUtils.show(OrderTeleServiceChoseTimeActivity.this,message);
                                GoToActivityUtil.toNextActivity(OrderTeleServiceChoseTimeActivity.this, LoginActivity.class);
                                break;
                            default:
                                mTvNoTimeOrder.setVisibility(View.VISIBLE);
                                mTvNoTimeOrder.setText("医生当日约满或休息");
                                break;
                        }
                    }
                }



            }
        });
    }

    /**
     * Sets up the title bar with a back arrow and text whose click finishes the activity without
     * setting a result, so the caller gets the default RESULT_CANCELED.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftText("返回");
        titleBar.setTitle("时间选择");
        getResources().getColor(R.color.white);
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mCvDateTimePicker and mTvNoTimeOrder through the ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onReload() {
        // Repeats the query for the last selected day, then lets the base class finish its own
        // reload handling.
        orderTime(mDefaultDay,mDoctorId);
        super.onReload();
    }

    /**
     * Queries the selected day's slots every time the screen comes back to the foreground. On
     * success this opens the picker again.
     */
    @Override
    protected void onResume() {
        orderTime(mDefaultDay,mDoctorId);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mListFirst != null) {
            mListFirst.clear();
        }
    }
}
