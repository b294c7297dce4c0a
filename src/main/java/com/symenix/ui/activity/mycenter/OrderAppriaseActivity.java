/*
 * Shows an expert's details from an order, loads star rating items and then comment tags from the
 * server, and posts the user's rating, chosen tags and text as one JSON comment. initView reads
 * the order from the intent and calls startDate, whose two callbacks both chain to tag(). tag()
 * ends the loading state and fills the tag grid. The level adapter keeps the star choices in its
 * mCommentLevelSettings list, and tagClick keeps mTagList in step with the checked tags. The
 * submit branch of onClick reads both to build a UserComment. A successful post opens the order
 * list and closes this screen.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.usercentre.CommentLevel;
import com.symenix.entity.usercentre.CommentTag;
import com.symenix.entity.usercentre.Order;
import com.symenix.entity.usercentre.UserComment;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.CommentLevelAdapter;
import com.symenix.ui.adapter.mycenter.CommentTagAdapter;
import com.symenix.ui.widget.CircleImageView;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 专家评价页面
 */

public class OrderAppriaseActivity extends BaseActivity implements CommentTagAdapter.TagOnclickListener{
    private static final String TAG = "OrderAppriaseActivity";
    @Bind(R.id.iv_doctor_header)
    CircleImageView mIvDoctorHeader;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_doctor_level)
    TextView mTvDoctorLevel;
    @Bind(R.id.tv_doctor_hospitor)
    TextView mTvDoctorHospitor;
    @Bind(R.id.title_appraise)
    LinearLayout mTitleAppraise;
    @Bind(R.id.rv_comment_level)
    RecyclerView mRvCommentLevel;
    @Bind(R.id.iv_tag_arrow)
    ImageView mIvTagArrow;
    @Bind(R.id.rl_tag_container)
    RelativeLayout mRlTagContainer;
    @Bind(R.id.rv_comment_tag)
    RecyclerView mRvCommentTag;
    @Bind(R.id.et_input_comment)
    EditText mEtInputComment;
    @Bind(R.id.tv_commit_comment)
    TextView mTvCommitComment;
    /**
     * Set only in initCommentLevel, so it stays null when no non-empty star list arrived, and
     * submission then sends no level settings.
     */
    private CommentLevelAdapter mLevelAdapter;
    private List<CommentLevel.ResultBean.LevelDetail> mLevelDetails;//星星数据集合
    /**
     * Holds tag text rather than ids, with no repeats; tagClick adds and removes entries and the
     * submit branch joins them.
     */
    private List<String> mTagList;//评价标签集合
    /**
     * Tag items from the server; the tag adapter shows this same list, and tagClick looks up tags
     * in it by position.
     */
    private List<CommentTag.ResultBean.TagDetail> mTagDetails;
    /**
     * Order id taken from the launching intent and sent as oid with the comment.
     */
    private String mOrderId;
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
        return R.layout.activity_appraise;
    }

    @Override
    protected void initView() {
        //初始化标题
        initTitle();
        // The star request starts here, and mTagList is created further down; the list is only
        // used once a tag has been checked, after both requests have answered.
        startDate();
        //传输医生信息到页面
        Intent intent = getIntent();
        // The launching intent must carry an orderDetail extra; without one, the next line throws
        // a NullPointerException.
        Order.ResultBean.OrderDetail orderDetail = intent.getParcelableExtra("orderDetail");
        String header = orderDetail.getHeader();
        ImageRequest.displayImage(header,mIvDoctorHeader);
        mTvDoctorName.setText(orderDetail.getName());
        mTvDoctorLevel.setText(orderDetail.getJob_title());
        mTvDoctorHospitor.setText(orderDetail.getHospital());
        mOrderId = orderDetail.getId();
        mTagList = new ArrayList<>();

    }
    //获取网络数据
    private void startDate() {
        // The loading view stays up across both requests; only the tag callbacks replace it, with
        // the content or an error view.
        showLoadingView(true);
        MyCentreReq.commentLevelSet(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed star request is only logged and the tag request still runs, so the
                // screen shows no star list rather than an error.
                LogUtil.d(TAG, "获取星星数据失败"+e);
                tag();//获取标签数据
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取星星数据成功"+response);
                // If parsing fails, commentLevel stays null and control falls through to the tag
                // request.
                CommentLevel commentLevel = null;
                try {
                    commentLevel = JSONUtils.fromJson(response, CommentLevel.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (commentLevel!=null){

                    CommentLevel.ResultBean result = commentLevel.getResult();
                    if (result != null) {
                        int code = result.getCode();

                        // Only code 0 is acted on; any other code leaves the star list unset.
                        switch (code){
                            case 0:
                                List<CommentLevel.ResultBean.LevelDetail> data = result.getData();
                                mLevelDetails = data;
                                // The star list is shown only when it is non-empty. Tags are
                                // requested once the star response is handled, whatever it holds.
                                if (mLevelDetails!=null&&mLevelDetails.size()>0){
                                    initCommentLevel();
                                }
                                break;
                        }
                    }
                }
                tag();//获取标签数据
            }
        });
    }
    //初始化星星
    private void initCommentLevel() {
        //设置固定大小
        mRvCommentLevel.setHasFixedSize(true);
        //创建线性布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        //为RecyclerView设置布局管理器
        mRvCommentLevel.setLayoutManager(layoutManager);
        // The adapter receives the same list instance, and its public mCommentLevelSettings list
        // is read when the comment is submitted.
        mLevelAdapter = new CommentLevelAdapter(this, mLevelDetails, R.layout.activity_item_comment_level);
        mRvCommentLevel.setAdapter(mLevelAdapter);


    }

    @Override
    protected void handleMessage(Message msg) {

    }
    private void initTitle() {

        titleBar.setLeftImageResource(R.mipmap.title_back);
        // Going back only finishes this screen; nothing is submitted.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the click handlers through
        // OrderAppriaseActivity$$ViewBinder.
        ButterKnife.bind(this);

    }


    @Override
    protected void onReload() {
        // Restarts the star request, which again chains to the tag request and replaces an error
        // view with fresh content.
        startDate();
        super.onReload();
    }

    @OnClick({R.id.rl_tag_container, R.id.tv_commit_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tag_container://标签布局
                // isShown is also false when an ancestor is hidden, so the toggle follows what is
                // actually on screen.
                boolean shown = mRvCommentTag.isShown();
                if (shown){
                    mRvCommentTag.setVisibility(View.GONE);
                    // Collapsing shows ic_next_bottom and expanding shows ic_next_right_gray; the
                    // two lines below set the opposite state.
                    mIvTagArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_bottom));
                }else {
                    mIvTagArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_right_gray));
                    mRvCommentTag.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_commit_comment://提交评论
                UserComment userComment = new UserComment();
                userComment.setOid(mOrderId);
                // With no level adapter, no level settings are sent at all.
                if (mLevelAdapter!=null){
                    // When the adapter's list is empty, each star item is sent with its id as the
                    // key and its sorter as the value; for example, id 3 with sorter 5 becomes key
                    // 3 and value "5".
                    if (mLevelAdapter.mCommentLevelSettings.size()<=0){
                        List<UserComment.CommentLevelSetting> mCommentLevelSettings = new ArrayList<UserComment.CommentLevelSetting>();
                        for (CommentLevel.ResultBean.LevelDetail levelDetail :mLevelDetails){
                            // CommentLevelSetting is an inner class, so it needs an enclosing
                            // UserComment; a throwaway one is created just for that.
                            UserComment.CommentLevelSetting levelSetting = new UserComment().new CommentLevelSetting();
                            levelSetting.setKey(levelDetail.getId());
                            String s = String.valueOf(levelDetail.getSorter());
                            levelSetting.setValue(s);
                            mCommentLevelSettings.add(levelSetting);
                        }
                        userComment.setComment_level_setting(mCommentLevelSettings);
                    }else {
                        userComment.setComment_level_setting(mLevelAdapter.mCommentLevelSettings);
                    }
                }
                // The list's text form, such as "[a, b]", has its bracket characters stripped, so
                // the tags go out as "a, b". With no tag checked, the tags field is left unset.
                if (mTagList.size()>0){
                    String tags = StringUtils.strip(mTagList.toString(), "[");
                    String tags1 = StringUtils.strip(tags, "]");
                    userComment.setTags(tags1);
                }
                // The text is trimmed, and an empty entry is still sent, as an empty string.
                String content = mEtInputComment.getText().toString().trim();
                userComment.setContent(content);
                String comentJson = JSONUtils.toJson(userComment);
                confirmComent(comentJson);
                break;
        }
    }
    //提交评论
    private void confirmComent(String comentJson) {
        // The loading view covers the screen until one of the two callbacks below dismisses it.
        showLoadingView(true);
        MyCentreReq.postComment(OrderAppriaseActivity.this, comentJson, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                // A transport failure shows the shared network-error notice and leaves the user's
                // input in place so they can retry.
                OkHttpInstance.netWorkWrong(OrderAppriaseActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is reported as a network problem, and
                    // netWorkResult stays null, so nothing further happens.
                    OkHttpInstance.netWorkWrong(OrderAppriaseActivity.this);
                }
                if (netWorkResult!=null){
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        switch (code){
                            case 0:
                                ToastUtils.show(OrderAppriaseActivity.this, "提交成功，感谢您的评价！");
                                // On success the order list opens and this screen finishes, so
                                // going back does not return to a form that was already sent.
                                GoToActivityUtil.toNextActivity(OrderAppriaseActivity.this,CenterMyOrderActivity.class);
                                OrderAppriaseActivity.this.finish();
                                break;
                            // Codes -6, 2005 and -4 open the login screen without finishing this
                            // one, so the entered comment is still here afterwards.
                            case -6:
                            case 2005:
                            case -4:
                                //重新登录
                                com.bribevel.utils.GoToActivityUtil.toNextActivity(OrderAppriaseActivity.this, LoginActivity.class);
                                break;
                            default:
                                // Any other code shows the server's own message.
                                ToastUtils.show(OrderAppriaseActivity.this, result.getMessage());
                                break;
                        }

                        // This log line runs for every parsed result, not only for successes.
                        LogUtil.d(TAG, "提交评论成功"+response);
                    }
                }

            }
        });
    }

    //获取标签
    private void tag() {
        // Shows the loading view again, in case the star callbacks changed the screen before this
        // request.
        showLoadingView(true);
        MyCentreReq.commentTag(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取标签失败"+e);
                // Unlike a star failure, a failed tag request replaces the screen with the error
                // view, from which onReload restarts both requests.
                showLoadingErrorView();
            }
            @Override
            public void onResponse(String response, int id) {
                // Content is shown as soon as any response arrives, before parsing, so an
                // unreadable body still reveals the page without tags.
                showContentView(true);
                LogUtil.d(TAG, "获取标签成功"+response);
                CommentTag commentTag = null;
                try {
                    commentTag = JSONUtils.fromJson(response, CommentTag.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (commentTag!=null){
                    CommentTag.ResultBean result = commentTag.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // A non-zero code and a code 0 with no tags both show the server's message
                        // and leave the tag grid without an adapter.
                        if (code==0){
                            mTagDetails = result.getData();
                            if (mTagDetails!=null&&mTagDetails.size()>0){
                                initTagAdapter();
                            }else {
                                ToastUtils.show(OrderAppriaseActivity.this,message);
                            }
                        }else {
                            ToastUtils.show(OrderAppriaseActivity.this,message);
                        }

                    }
                }


            }
        });

    }
    //初始化标签adapter
    private void initTagAdapter() {
        mRvCommentTag.setHasFixedSize(true);
        // Tags are laid out in a two-column grid.
        mRvCommentTag.setLayoutManager(new GridLayoutManager(OrderAppriaseActivity.this,2));
        CommentTagAdapter adapter = new CommentTagAdapter(this, mTagDetails, R.layout.activity_record_blood_sugar);
        mRvCommentTag.setAdapter(adapter);
        // Each checkbox change comes back to this activity through tagClick, with the adapter
        // position.
        adapter.setTagOnclickListener(this);
    }
    //标签点击监听
    @Override
    public void tagClick(boolean isChecked, int position) {
        // The position indexes mTagDetails, the same list the adapter was given.
        if (isChecked){
            CommentTag.ResultBean.TagDetail tagDetail = mTagDetails.get(position);
            String tag = tagDetail.getTag();
            // The contains check keeps a tag from being added twice. Unchecking removes it by
            // text, which does nothing if it is absent; checking "A" and "B" and then unchecking
            // "A" leaves ["B"].
            if (!mTagList.contains(tag)){
                mTagList.add(tag);
            }
        } else {
            mTagList.remove(mTagDetails.get(position).getTag());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the lists and the level adapter once the screen is destroyed.
        mLevelDetails = null;
        mTagDetails = null;
        mTagList = null;
        mLevelAdapter = null;
    }
}
