/*
 * Shows the remaining whole seconds on a TextView. When the time runs out it opens the question
 * detail screen and, if a listener was set, asks that listener to close the screen that owns the
 * timer.
 */
package com.symenix.ui.activity.mycenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.bribevel.utils.GoToActivityUtil;

/**   
 *
 * 问题相关界面，倒计时计时器
 */

public class OrderSuccessCountDown extends CountDownTimer {
	private Context mContext;

	private TextView mTextView;
	
	public OrderSuccessCountDown(Context context, long millisInFuture, long countDownInterval, TextView tv) {
		super(millisInFuture, countDownInterval);
		mContext = context;
		mTextView = tv;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 9,400 ms remaining shows "9s"; onFinish then sets "0s".
		mTextView.setText(millisUntilFinished/1000+"s");
	}

	@Override
	public void onFinish() {
		mTextView.setText("0s");
        GoToActivityUtil.toNextActivity(mContext, OrderQuestionDetialActivity.class);
		if (mListener!=null){
			mListener.finishActivity();
		}
	}

	public interface FinishActivityListener {
		void finishActivity();
	}

	/**
	 * Optional; when it is null, onFinish only opens the next screen.
	 */
	public FinishActivityListener mListener;
	public void setFinishActivityListener( FinishActivityListener listener) {
		mListener = listener;
	}
}
