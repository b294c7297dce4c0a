/*
 * Fetches all area data from the server each time the service is created and caches it locally.
 * onCreate queues area() on the long-task thread pool, and area() sends BaseDataReq.allArea. The
 * callback parses the JSON into Areas. When the list is non-empty, it saves the update time under
 * "lastUpdateTime_area" and hands the database writes to another pool task. Both the error and the
 * response paths end in stopSelf.
 */
package com.symenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bribevel.utils.DateUtils;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.threadPool.ThreadPoolManager;
import com.bribevel.widgets.addressTimePicker.addresspicker.Area;
import com.symenix.api.req.BaseDataReq;
import com.symenix.db.LocalAreaTable;
import com.symenix.entity.common.Areas;
import com.symenix.util.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 启动时 缓存一次基础数据(地区、等)
 */

public class InitServerData extends Service {
    private static final String TAG = "InitServerData";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        //长时间的任务，放到线程池中执行
        ThreadPoolManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "地区缓存服务启动");
                area();
            }
        });
        super.onCreate();
    }

    /**
     * 缓存地区数据
     */
    private void area() {
        BaseDataReq.allArea(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "初始化地区数据失败" + e);
                stopSelf();
            }

            @Override
            public void onResponse(String result, int id) {
                LogUtil.d(TAG, "初始化地区数据成功" + result);
                Areas areas = null;
                try {
                    // A parse failure leaves areas null, so the response goes straight to stopSelf
                    // and nothing is cached.
                    areas = JSONUtils.fromJson(result, Areas.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (areas != null) {
                    Areas.ResultBean resultBean = areas.getResult();
                    if (resultBean != null) {
                        final List<Area> list = resultBean.getData();
                        // An empty or missing list leaves both the stored time and the database
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            long currentTimeMillis = System.currentTimeMillis();
                            Date date = new Date(currentTimeMillis);
                            String format = DateUtils.YMDHMS_SDF.format(date);
                            //本地先保存最后一次更新时间
                            SharedPrefsUtil.saveStrConfig(InitServerData.this, "lastUpdateTime_area", format);
                            //保存到数据库(较久时间)
                            ThreadPoolManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    LocalAreaTable areaTable = new LocalAreaTable(InitServerData.this);
                                    for (Area bean : list) {
                                        areaTable.save(bean);
                                    }

                                }
                            });
                        }
                    }

                }
                // stopSelf does not wait for the database task, which keeps running on the pool
                // with the service as its context.
                stopSelf();

            }
        });

    }
}
