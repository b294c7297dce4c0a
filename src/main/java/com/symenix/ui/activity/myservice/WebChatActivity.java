/*
 * Hosts a doctor chat screen with two fragment pages in a pager, switched by a two-button radio
 * group. initView reads the doctor's id, face photo and name from the launching intent. It then
 * sets up the title bar and wires the pager to the radio group. The public getters hand the id and
 * photo to other code. onCreate binds the annotated view fields, and onDestroy drops the
 * ValueCallback and File references the activity keeps.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.myservice.WebChatAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.ui.fragment.myservice.MyRecordInWebchatFragment;
import com.symenix.ui.fragment.myservice.WebChatFragment;
import com.bribevel.widgets.myCustomViewPage.NoScrollViewPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebChatActivity extends BaseActivity {

    private static final String TAG = "WebChatActivity";
    private String mChatUrl;
    private String mDoctorId;
    private String mDoctorHeader;

    @Bind(R.id.no_scroll_vp)
    NoScrollViewPage mNoScrollVp;

    @Bind(R.id.rb_record)
    RadioButton mRbRecord;
    @Bind(R.id.rb_talk)
    RadioButton mRbTalk;
    @Bind(R.id.rg_fragment_switch_button)
    RadioGroup mRgFragmentSwitchButton;

    private int cameraorpic;
    private File outFile;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage_Lollipop;
    private static final int REQUESTCODE_PICK = 1; // 相册
    private static final int REQUESTCODE_CUTTING = 2;// 图片裁切
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;// 拍照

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
        return R.layout.activity_webchat;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so the id, header and name are each
        // null when the caller did not supply them.
        mDoctorId = intent.getStringExtra("id");
        mDoctorHeader = intent.getStringExtra("facePhoto");
        String doctorName = intent.getStringExtra("doctorName");
        initTitle(doctorName);
        // List order fixes the page indexes: the chat fragment is page 0 and the record fragment
        // is page 1, which the radio listener below relies on.
        List<BaseFragment> fragmentList = new ArrayList<>();

        WebChatFragment webChatFragment = new WebChatFragment();
        fragmentList.add(webChatFragment);

        MyRecordInWebchatFragment myRecordInWebchatFragment = new MyRecordInWebchatFragment();
        fragmentList.add(myRecordInWebchatFragment);

        // Called with true; in this code, page changes come only from setCurrentItem in the radio
        // listener.
        mNoScrollVp.setNoScroll(true);
        WebChatAdapter webChatAdapter = new WebChatAdapter(getSupportFragmentManager(), fragmentList);
        mNoScrollVp.setAdapter(webChatAdapter);

        // Both colors are resolved once and captured by the listener, which swaps them so the
        // checked button's text is white and the other uses the theme color.
        final int colorWhite = getResources().getColor(R.color.white);
        final int themeColor = getResources().getColor(R.color.theme_color);
        mRgFragmentSwitchButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking rb_record paints it white, paints rb_talk in the theme color
                // and shows page 1. An id matching neither case changes nothing.
                switch (checkedId) {
                    case R.id.rb_record:
                        mRbRecord.setTextColor(colorWhite);
                        mRbTalk.setTextColor(themeColor);
                        mNoScrollVp.setCurrentItem(1);
                        break;
                    case R.id.rb_talk:
                        mRbRecord.setTextColor(themeColor);
                        mRbTalk.setTextColor(colorWhite);
                        mNoScrollVp.setCurrentItem(0);
                        break;

                }
            }
        });
    }

    /**
     * Returns the id read in initView; it is null before initView runs or when the extra was
     * absent.
     */
    public String getDoctorId() {
        return mDoctorId;
    }

    public String getDoctorHeader() {
        return mDoctorHeader;
    }
    @Override
    protected void onReload() {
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

    /**
     * 初始化title栏
     */
    private void initTitle(String doctorName) {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftText("返回");
        // The title is set only when a name was passed; it is the name followed by the suffix 医生,
        // so for a name X the title reads X医生.
        if(doctorName != null) {
            titleBar.setTitle(doctorName + "医生");
        }
        int color = getResources().getColor(R.color.white);
        titleBar.setLeftTextColor(color);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // Fills the @Bind fields from the content view through WebChatActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback and file references after the base teardown, so the finished activity
        // no longer holds them.
        mUploadMessage = null;
        mUploadMessage_Lollipop = null;
        outFile = null;
    }
}
