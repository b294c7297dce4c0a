/*
 * Shows a patient's list of past service records fetched from the server, and opens the advice
 * screen for rows whose mode is the phone one. getPaientTrackMessage posts the encrypted user id
 * from the launching intent, with token and device headers. Its callback turns each outcome into a
 * handler message code. handleMessage then builds the list, shows an error or empty image, or
 * closes the screen. The chosen row's id is passed to SeePatientAdviceActivity through the shared
 * preference key trackServiceId.
 */
package com.symenix.chat.ui.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.util.ToastUtils;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.chat.R;
import com.symenix.chat.adapter.PhoneTrackAdapter;
import com.symenix.chat.entity.doctor.PatientTrack;
import com.symenix.chat.ui.BaseActivity;
import com.symenix.chat.util.OkHttpInstanceFD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp.WrapUrl;

import okhttp3.Call;

public class PatientTrackActivity extends BaseActivity implements PhoneTrackAdapter.RecomUserClickListener{
    PullLoadMoreRecyclerView mRecommendUserRv;
    ImageView netErrorImage;
    /**
     * Rows of the latest successful response; recomUserClick indexes into it, so it must be the
     * same list the adapter was built from.
     */
    private List<PatientTrack.ResultBean.DataBean> data1;
    private PhoneTrackAdapter trackAdapter;
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.worktab_patient_track;
    }

    @Override
    protected void initView() {
        initTitle();
        initDate();
    }

    private void initDate() {
        mRecommendUserRv = (PullLoadMoreRecyclerView) findViewById(R.id.pull_refresh);
        netErrorImage = (ImageView) findViewById(R.id.netErrorImage);
    }



    @Override
    protected void handleMessage(Message msg) {
        mRecommendUserRv.setPullLoadMoreCompleted();
        switch (msg.what) {
            case 2:
                PatientTrack patientTrack = (PatientTrack) msg.obj;
                data1 = patientTrack.getResult().getData();

                // A new adapter is built on each successful load, so a refresh replaces the whole
                // list rather than appending to it.
                initPatientTrack(data1);
                break;
            case 3:
                OkHttpInstanceFD.netMessageResult(PatientTrackActivity.this, msg, netErrorImage, R.mipmap.net_error);
                break;
            case 8:
                OkHttpInstanceFD.netMessageResult(PatientTrackActivity.this,msg,netErrorImage,R.mipmap.net_data_empty);
                break;
            case 7:
                OkHttpInstanceFD.netMessageResult(PatientTrackActivity.this,msg,netErrorImage,R.mipmap.net_error);
                break;
            case 28:
                OkHttpInstanceFD.netMessageResult(PatientTrackActivity.this, msg,netErrorImage,R.mipmap.net_data_empty);
                break;
            case 30:
                OkHttpInstanceFD.netMessageResult(PatientTrackActivity.this, msg);
                finish();
                break;
            case 31:
                OkHttpInstanceFD.netMessageResult(PatientTrackActivity.this, msg);
                finish();
                break;
        }
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitle("就诊轨迹");
        titleBar.setTitleColor(getResources().getColor(R.color.mainTab_text_unselect));
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.theme_color_doctor));
        titleBar.setDividerColor(R.color.grayDark);
    }
    /**
     * Sets a linear layout, installs a fresh adapter with this activity as its click listener, and
     * wires the pull gestures. Refresh sends the request again, while load-more only shows a toast
     * and stops the indicator, so no paging happens.
     */
    private void initPatientTrack(List<PatientTrack.ResultBean.DataBean> userList) {
        mRecommendUserRv.setLinearLayout();
        trackAdapter = new PhoneTrackAdapter(this, userList, R.layout.item_patient_track);
        //使用适配器
        mRecommendUserRv.setAdapter(trackAdapter);
        trackAdapter.setRecomUserClickListener(this);
        mRecommendUserRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show(PatientTrackActivity.this, "刷新");
                getPaientTrackMessage();
            }

            @Override
            public void onLoadMore() {
                ToastUtils.show(PatientTrackActivity.this, "加载更多");
                mRecommendUserRv.setPullLoadMoreCompleted();
            }
        });
    }
    private void getPaientTrackMessage() {
    // The token from preferences and the patient id from the intent extra userIdFrag are read
    // again on every call.
    final String tokenFrag = SharedPrefsUtil.getStrConfig(this, "token");
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userIdFrag");
        // The id is encrypted before it is sent as the userId form field.
        String userIdEn = EncryptUtil.encrypt(userId);
        String mDeviceUniqueId = DeviceUtil.getDeviceUniqueId(getApplicationContext());
        String url = WrapUrl.wrap(("/service/getServiceTrajectory"));
       OkHttpUtils.post()
                .url(url)
                .id(2)
               .addParams("userId",userIdEn)
               .addHeader("token", tokenFrag)
               .addHeader("deviceIdentity", mDeviceUniqueId)
               .build()
               .execute(new StringCallback() {
                   @Override
                   public void onError(Call call, Exception e, int id) {
                        HandlerUtil.sendObj(mBaseHandler,7,"网络错误");
                   }

                   @Override
                   public void onResponse(String response, int id) {

                       // A null or empty body goes to code 8, while a body that fails JSON parsing
                       // goes to code 7, the same code a transport error gets.
                       if (response != null && !response.isEmpty()) {
                           PatientTrack data = null;
                           try {
                               data = JSONUtils.fromJson(response, PatientTrack.class);
                           } catch (ParseException e) {
                               e.printStackTrace();
                               HandlerUtil.sendObj(mBaseHandler,7,"网络错误");
                               return;
                           }
                           // Server result codes map to handler codes. For example, 0 with data
                           // becomes 2, 0 without data becomes 28, 2005 becomes 30, -4 becomes 31,
                           // and any other value becomes 3 carrying the server message.
                           int code = data.getResult().getCode();
                           if (code == 0) {
                               if (data.getResult().getData() == null) {
                                   HandlerUtil.sendObj(mBaseHandler, 28,data.getResult().getMessage());
                               } else {
                                   HandlerUtil.sendObj(mBaseHandler, 2,data);
                               }
                           } else if (code == 2005) {
                               HandlerUtil.sendObj(mBaseHandler,30,data.getResult().getMessage());
                           } else if (code == -4) {
                               HandlerUtil.sendObj(mBaseHandler,31,data.getResult().getMessage());
                           } else {
                               HandlerUtil.sendObj(mBaseHandler,3,data.getResult().getMessage());
                           }
                       }else {
                           HandlerUtil.sendObj(mBaseHandler,8,"网络错误");
                       }
                   }
               });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Together with onResume, a start from the stopped state sends two requests, and each
        // response that carries data rebuilds the list.
        getPaientTrackMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPaientTrackMessage();
    }

    @Override
    public void recomUserClick(int position) {
         String tuwen = "图文资讯";
         String phone = "电话资讯";
        String modeStr = data1.get(position).getModeStr();
        if(!modeStr.equals(tuwen)) {
            if(modeStr.equals(phone)){
                SharedPrefsUtil.saveStrConfig(this,"trackServiceId",data1.get(position).getId());
                GoToActivityUtil.toNextActivity(this, SeePatientAdviceActivity.class);
            }
            }
        }

}
