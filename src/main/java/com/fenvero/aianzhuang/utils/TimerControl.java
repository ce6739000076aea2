/*
 * Extends Android's CountDownTimer so each tick and the final finish are passed to an optional
 * TimerControlInterface listener; when no listener is set, both callbacks do nothing.
 */
package com.fenvero.aianzhuang.utils;

import android.os.CountDownTimer;

/**
 * Countdown timer that forwards its tick and finish events to a listener.
 */
public class TimerControl extends CountDownTimer {
	
	TimerControlInterface tcInterfack;

	public TimerControl(long millisInFuture, long countDownInterval, TimerControlInterface tci) {
		super(millisInFuture, countDownInterval);
        tcInterfack = tci;
	}
	
	/**
	 * Without a listener the field stays null, so the null checks drop every tick and finish.
	 */
	public TimerControl(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		
	}

	@Override
	public void onFinish() {
		if (null != tcInterfack) {
			tcInterfack.TimerOnFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
        if (null != tcInterfack) {
            tcInterfack.TimerOnTick(millisUntilFinished);
		}
	}

}
