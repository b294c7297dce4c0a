/*
 * Shows a menu of four check categories and opens a separate detail activity for whichever row is
 * tapped. initView first sets up the title bar, then finds the four row layouts by id and
 * registers the activity itself as the click listener of each. One onClick therefore picks the
 * destination from the tapped view's id. The back arrow finishes the screen without setting a
 * result.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;
import com.bribevel.utils.GoToActivityUtil;

public class HomeMemoryMoreActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout more_shengJian;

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
		return R.layout.home_more_check;
	}

	private LinearLayout more_tangjian;
	private LinearLayout more_xueJian;
	private LinearLayout more_ganJian;

	@Override
	protected void initView() {
		initTitle();
		initWidgets();

	}

	private void initWidgets() {

		more_shengJian = (LinearLayout) findViewById(R.id.more_shengJian);
		more_tangjian = (LinearLayout) findViewById(R.id.more_tangjian);
		more_xueJian = (LinearLayout) findViewById(R.id.more_xueJian);
		more_ganJian = (LinearLayout) findViewById(R.id.more_ganJian);

		more_shengJian.setOnClickListener(this);
		more_tangjian.setOnClickListener(this);
		more_xueJian.setOnClickListener(this);
		more_ganJian.setOnClickListener(this);
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	private void initTitle() {

		titleBar.setLeftImageResource(R.mipmap.title_back);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle("检查单");
		titleBar.setLeftText("返回");
		titleBar.setLeftTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onClick(View view) {
		// An id outside the four rows falls through the switch and does nothing; each case opens
		// its activity through GoToActivityUtil, passing only the target class.
		switch (view.getId()) {
			case R.id.more_shengJian:
				GoToActivityUtil.toNextActivity(this,MoreShenCheckActivity.class);
				break;
			case R.id.more_tangjian:
				GoToActivityUtil.toNextActivity(this,MoreTangCheckActivity.class);
				break;
			case R.id.more_xueJian:
				GoToActivityUtil.toNextActivity(this,MoreXueZhiCheckActivity.class);
				break;
			case R.id.more_ganJian:
				GoToActivityUtil.toNextActivity(this,MoreGanCheckActivity.class);
				break;
		}
	}
}
