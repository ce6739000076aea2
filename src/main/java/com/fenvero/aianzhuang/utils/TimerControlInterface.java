/*
 * Callbacks that TimerControl invokes on each countdown tick, with milliseconds remaining, and
 * when the countdown finishes.
 */
package com.fenvero.aianzhuang.utils;

public interface TimerControlInterface {

	void TimerOnFinish();

	void TimerOnTick(long millisUntilFinished);
}
