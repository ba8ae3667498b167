package com.cn.alvora.qeasydrive.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时, onTick 同时给出已用时间的百分比; 回调在主线程
 */
public abstract class AdvancedCountdownTimer {

	private static final int MSG_RUN = 1;

	private final long mTotalTime;
	private final long mCountdownInterval;
	private long mRemainTime;

	public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
		mTotalTime = millisInFuture;
		mCountdownInterval = countDownInterval;
		mRemainTime = millisInFuture;
	}

	public final void start() {
		if (mRemainTime <= 0) {
			onFinish();
			return;
		}
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN), mCountdownInterval);
	}

	public final void cancel() {
		mHandler.removeMessages(MSG_RUN);
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			mRemainTime -= mCountdownInterval;
			if (mRemainTime <= 0) {
				onFinish();
			} else {
				onTick(mRemainTime, (int) (100 * (mTotalTime - mRemainTime) / mTotalTime));
				sendMessageDelayed(obtainMessage(MSG_RUN), mCountdownInterval);
			}
		}
	};
}
