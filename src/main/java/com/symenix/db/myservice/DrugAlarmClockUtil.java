/*
 * Keeps the local medication reminder data in step with the server and gives callers access to it.
 * Three table helpers, all built from one Context, hold the clocks, their weekdays (linked by
 * clock_id) and each weekday's times (linked by week_id). downloadAlarmData sends the stored last
 * update time to the server, parses the reply and hands the data to save. save writes each clock,
 * then its weeks, then each week's times, and delete walks the same chain in reverse. queryClocks
 * and getLastUpdateTime read from the clock table, and startDrugClockService starts
 * DrugAlarmService.
 */
package com.symenix.db.myservice;

import android.content.Context;
import android.content.Intent;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.symenix.api.req.HomePageReq;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.entity.homepage.TimeChoosen;
import com.symenix.service.DrugAlarmService;
import com.symenix.util.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Description：用药提醒工具类
 */
public class DrugAlarmClockUtil {
    static final String TAG = DrugAlarmClockUtil.class.getSimpleName();


    //------------------------------------
    private Context context;

    /**
     * Each helper is created once in the constructor and reused by every method, and all three
     * share the Context given there.
     */
    DrugAlarmClockTimeTable dacTimeTable;
    DrugAlarmClockWeekTable dacWeekTable;
    DrugAlarmClockTable dacTable;


    public DrugAlarmClockUtil(Context context) {
        this.context = context;
        //-----------------------------------
        dacTimeTable = new DrugAlarmClockTimeTable(context);
        dacWeekTable = new DrugAlarmClockWeekTable(context);
        dacTable = new DrugAlarmClockTable(context);
    }

    /**
     * desc 获取最后更新时间
     */
    public String getLastUpdateTime() {
        //--------------------------------------------------
        return dacTable.getLastUpdatetime();
    }

    /**
     * 删除一个clock,并删除关联的weeks及time
     */
    public int delete(String clockId) {
        //删除关联的 weeks&&time
        List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> list = dacWeekTable.query(clockId);
        // Time rows can only be found through week ids, so they are removed before the week rows;
        // deleting the weeks first would leave their time rows with no way to reach them.
        if (list != null) {
            for (ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeekBean : list) {
                dacTimeTable.deleteByWeek(clockWeekBean.getId());
            }
        }
        dacWeekTable.deleteByClock(clockId);

        //删除clock
        return dacTable.delete(clockId);
    }

    /**
     * 保存用药闹钟
     * @param alarmClockList
     */
    public void save(List<ServerUseDrugAlarmJson.ResultBean.DataBean> alarmClockList) {
        // A null or empty list writes nothing.
        if (alarmClockList == null || alarmClockList.size() == 0) return;
        //------------------------------------
        for (ServerUseDrugAlarmJson.ResultBean.DataBean clock : alarmClockList) {
            List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> clockWeeks = clock.getClock_weeks();
            //需要先删除clock
            dacTable.clearClock(clock.getId());
            // The clock row is cleared and written again for each entry. Week rows below go
            // through dacWeekTable.save, which updates a row whose id already exists and inserts
            // otherwise.
            dacTable.save(clock);


            if (clockWeeks == null) continue;
            for (ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeekBean : clockWeeks) {
                //--星期属于某个闹钟
                clockWeekBean.setClock_id(clock.getId());
                // rst is either the inserted row id or the number of updated rows. Any value not
                // above 0, such as -1 from a failed insert or 0 after a swallowed exception, skips
                // this week's times, so times are only written under a week row that was stored.
                int rst = dacWeekTable.save(clockWeekBean);
                if (rst > 0) {
                    //--闹钟属于某一天
                    List<TimeChoosen> clockTimes = clockWeekBean.getTimes();
                    if (clockTimes == null) continue;
                    for (TimeChoosen clockTimeBean : clockTimes) {
                        //--设置时间的所属星期的id
                        clockTimeBean.setWeek_id(clockWeekBean.getId());
                        dacTimeTable.save(clockTimeBean);
                    }
                } else {
                    LogUtil.e(TAG, "save clock week error.");
                }
            }
        }
    }

    public void clearClock() {
    }


    /**
     * 下载用药闹钟数据
     */
    public void downloadAlarmData(final UtilBack utilBack) {
        // The last update time held in the clock table is passed along with the request.
        String updateTimeLast = dacTable.getLastUpdatetime();
        //---------------------------------------------------------------
        HomePageReq.useDrugAlarm(context, updateTimeLast, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取用药提醒失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取用药提醒成功" + response);
                //---------------------------------------------------------------
                ServerUseDrugAlarmJson serverUseDrugAlarmJson = null;
                try {
                    // When parsing fails the value stays null, so nothing is saved and utilBack is
                    // not called.
                    serverUseDrugAlarmJson = JSONUtils.fromJson(response, ServerUseDrugAlarmJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //---------------------------------------------------------------
                if (serverUseDrugAlarmJson != null) {
                    ServerUseDrugAlarmJson.ResultBean result = serverUseDrugAlarmJson.getResult();
                    if (result != null) {
                        // Only code 0 with a non-empty data list is saved, but utilBack.response()
                        // runs for any parsed result, including non-zero codes. It is never called
                        // when the request fails, the body does not parse or result is null.
                        int code = result.getCode();
                        if (code == 0) {
                            List<ServerUseDrugAlarmJson.ResultBean.DataBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                save(data);
                            }
                        }
                        //--返回
                        utilBack.response();
                    }
                }
            }
        });
    }

    /**
     * query clocks from db
     */
    public List<ServerUseDrugAlarmJson.ResultBean.DataBean> queryClocks() {

        List<ServerUseDrugAlarmJson.ResultBean.DataBean> clocks = dacTable.queryAll();
        //----------------------------------------------------------
        return clocks;
    }

    /**
     * 启动用药闹钟服务
     */
    public void startDrugClockService() {
        // An explicit Intent naming DrugAlarmService, started with startService.
        Intent alarmIntent = new Intent();
        alarmIntent.setClass(context, DrugAlarmService.class);
        context.startService(alarmIntent);
    }

    /**
     * 工具类回调
     */
    public static abstract class UtilBack {
        /**
         * Called once a downloaded reply that has a result has been handled.
         */
        public abstract void response();
    }
}
