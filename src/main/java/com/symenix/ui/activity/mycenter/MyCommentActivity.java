/*
 * Shows the comment the user left on one order: who was rated, the tags, the text and a list of
 * per-item ratings. initView reads "orderId" from the intent, encrypts it and keeps the result in
 * mEncryptId. initMyComment sends that value through TradeReq.myComment, and the callback fills
 * the views from the first data entry, hands the rating list to initCommentLevel, sends the user
 * to login on some result codes, or shows the server message as a toast. ButterKnife.bind in
 * onCreate fills the view fields the callback writes to. onReload sends the same request again
 * with the stored id.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.symenix.R;
import com.symenix.api.req.TradeReq;
import com.symenix.entity.deal.MyCommentJson;
import com.symenix.entity.usercentre.CommentLevel;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.MyCommentAdapter;
import com.symenix.ui.widget.CircleImageView;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyCommentActivity extends BaseActivity {
    private static final String TAG = "MyCommentActivity";
    @Bind(R.id.iv_doctor_header)
    CircleImageView mIvDoctorHeader;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_doctor_level)
    TextView mTvDoctorLevel;
    @Bind(R.id.tv_doctor_hospitor)
    TextView mTvDoctorHospitor;
    @Bind(R.id.rv_comment_level)
    RecyclerView mRvCommentLevel;
    @Bind(R.id.tv_my_impression)
    TextView mTvMyImpression;
    @Bind(R.id.tv_my_comment)
    TextView mTvMyComment;
    private List<CommentLevel.ResultBean.LevelDetail> mLevelDetails;

    private MyCommentAdapter mLevelAdapter;//评分的Adapter
    //已经加密的订单Id
    private String mEncryptId;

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
        return R.layout.activity_my_comment;//这个布局
    }


    @Override
    protected void initView() {

        initTitle();

        //获取Intent里面的参数
        String ordeId = getIntent().getStringExtra("orderId");

        // With no order id no request is sent, and the page keeps the contents of its layout.
        if (ordeId != null) {
            mEncryptId = EncryptUtil.encrypt(ordeId);
            //请求服务器,获取评论的详情
            initMyComment(mEncryptId);
        }

    }

    /**
     * @param orderIdEncrypt 订单Id
     */
    private void initMyComment(String orderIdEncrypt) {

        //显示Progress条
        showLoadingView(true);
        // The loading view shown just above is replaced by the error view in onError, or hidden at
        // the start of onResponse.
        TradeReq.myComment(this, orderIdEncrypt, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取我的评论成功" + response);
                //取消设置View
                dismissLoadingView(true);

                // Stays null if parsing fails; a body that cannot be parsed then shows the error
                // view, from which the page can be reloaded.
                MyCommentJson myCommentJson = null;
                try {
                    myCommentJson = JSONUtils.fromJson(response, MyCommentJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                }

                if (myCommentJson != null) {
                    MyCommentJson.ResultBean result = myCommentJson.getResult();
                    if (result != null) {
                        // Code 0 fills the page. Codes -6, 2005 and -4 open LoginActivity. Any
                        // other code shows the server message as a toast. For example, a reply
                        // with code 2005 opens the login screen and leaves every view here
                        // unchanged.
                        int code = result.getCode();
                        if (code == 0) {
                            List<MyCommentJson.ResultBean.DataBean> data = result.getData();
                            // Only the first entry is shown. A null or empty list leaves the views
                            // as they were, with no message.
                            if (data != null && data.size() > 0) {
                                MyCommentJson.ResultBean.DataBean dataBean = data.get(0);

                                //初始化页面的
                                ImageRequest.displayImage(dataBean.getHeader(), mIvDoctorHeader);//头像
                                mTvDoctorName.setText(dataBean.getName());//姓名
                                mTvDoctorLevel.setText(dataBean.getJob_title());//职位
                                mTvDoctorHospitor.setText(dataBean.getHospital());//医院
                                mTvMyImpression.setText(dataBean.getTags());//标签
                                mTvMyComment.setText(dataBean.getContent());

                                //处理评分
                                List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> comment_level = dataBean.getComment_level();
                                // With no ratings the RecyclerView gets no adapter and shows
                                // nothing.
                                if (comment_level != null && comment_level.size() > 0) {
                                    initCommentLevel(comment_level);
                                }

                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            //到登录的页面
                            GoToActivityUtil.toNextActivity(MyCommentActivity.this, LoginActivity.class);
                        } else {
                            String message = result.getMessage();
                            ToastUtils.show(MyCommentActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes a new layout manager and adapter on each call, so a reload replaces the rating list
     * rather than adding to it.
     */
    private void initCommentLevel(List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> dataList) {
        //设置更改内容不影响recycleView的尺寸
        mRvCommentLevel.setHasFixedSize(true);
        //设置布局管理器
        mRvCommentLevel.setLayoutManager(new LinearLayoutManager(this));

        //准备数据
        mLevelAdapter = new MyCommentAdapter(this, dataList, R.layout.activity_item_my_comment_level);
        //为RecycleView设置Adapter
        mRvCommentLevel.setAdapter(mLevelAdapter);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every bound view is required, so this binding fails unless the content view holding all
        // seven ids is already in place.
        super.onCreate(savedInstanceState);
        //绑定黄油刀注解
        ButterKnife.bind(this);


    }

    /**
     * Sends the request again with the encrypted id saved in initView before the base class does
     * its own reload handling.
     */
    @Override
    protected void onReload() {
        //获取评论的详情
        initMyComment(mEncryptId);
        super.onReload();
    }

    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter and list references once the activity is destroyed. The ButterKnife
        // view fields are not cleared here.
        mLevelDetails = null;
        mLevelAdapter = null;
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        //设置返回按钮
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The back control only closes this activity. No result is returned to the caller.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("评价");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }
}
