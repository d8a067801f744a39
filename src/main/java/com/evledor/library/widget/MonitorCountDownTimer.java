/*
 * Forwards CountDownTimer ticks and completion to optional callbacks, and a listener passed as
 * null is simply skipped. As with CountDownTimer itself, nothing fires until start is called, and
 * onTickEvent receives the milliseconds still remaining.
 */
package com.evledor.library.widget;

import android.os.CountDownTimer;

public class MonitorCountDownTimer extends CountDownTimer {
	private OnTickListener mTickListener;
	private OnFinishListener mFinishListener;

	public MonitorCountDownTimer(long millisInFuture, long countDownInterval, OnTickListener tickListener, OnFinishListener finishListener) {
		super(millisInFuture, countDownInterval);
		this.mTickListener = tickListener;
		this.mFinishListener = finishListener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
        if(mTickListener != null){
            mTickListener.onTickEvent(millisUntilFinished);
        }
	}


    @Override
	public void onFinish() {
        if(mFinishListener != null){
            mFinishListener.onFinishEvent();
        }
	}

	public interface OnTickListener{
        void onTickEvent(long millis);
	}

	public interface OnFinishListener{
        void onFinishEvent();
	}

}
