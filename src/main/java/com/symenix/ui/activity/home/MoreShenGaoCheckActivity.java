/*
 * Shows two scale-ruler widgets for choosing height and weight, each starting at a default within
 * a fixed range. A text label mirrors each ruler's value as it moves. initView sets the title and
 * then wires the rulers, and the chosen values are kept in mHeight and mWeight.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.widget.kedu.ScaleRulerView;

public class MoreShenGaoCheckActivity extends BaseActivity {
    @Bind(R.id.kedu_shenGao)
    ScaleRulerView mShenGao;
    @Bind(R.id.kedu_tiZhong)
    ScaleRulerView mTiZhong;
    //体重指针所在的刻度位置
    @Bind(R.id.kedu_tiZhong_equare)
    TextView mTiZhongZhi;
    //身高指针所在的刻度位置
    @Bind(R.id.kedu_shenGao_equare)
    TextView mShenGaoZhi;
    //身高实时数据
    private float mHeight = 170;
    //最大身高值
    private float mMaxHeight = 220;
    //最小身高值
    private float mMinHeight = 100;
    //体重
    private float mWeight = 60;
    //最大体重值
    private float mMaxWeight = 200;
    //最小体重值
    private float mMinWeight = 25;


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
        return R.layout.more_shengao_check;
    }

    @Override
    protected void initView() {
        initTitle();
        initData();
    }

    /**
     * Messages are ignored; nothing in this class posts to the handler.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    private void initData() {
        // Height is cast to int for display, so 170.9 shows as "170". Weight keeps its float form,
        // so 60 shows as "60.0".
        mShenGaoZhi.setText((int) mHeight + "");
        mTiZhongZhi.setText(mWeight + "");
        // Arguments go in as current value, maximum, minimum: height starts at 170 within 100 to
        // 220, and weight at 60 within 25 to 200.
        mShenGao.initViewParam(mHeight, mMaxHeight, mMinHeight);
        mShenGao.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Each ruler move updates both the label and the stored value, keeping them in
                // step; the same int truncation as the initial label applies.
                mShenGaoZhi.setText((int) value + "");
                mHeight = value;
            }
        });
        mTiZhong.initViewParam(mWeight, mMaxWeight, mMinWeight);
        mTiZhong.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mTiZhongZhi.setText(value + "");
                mWeight = value;
            }
        });
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("身高体重");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(this.getResources().getColor(R.color.white));
    }


}
