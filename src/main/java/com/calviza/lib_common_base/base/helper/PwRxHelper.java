/*
 * Schedules repeating ticks with RxJava Observable.interval and delivers each tick on the Android
 * main thread. The static methods return a Disposable that the caller must dispose. An instance
 * instead keeps one countdown and one timer in its own fields, and each start disposes the
 * previous one first. A countdown ends itself after a set number of ticks, while a timer runs
 * until stopTimer is called.
 */
package com.calviza.lib_common_base.base.helper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP1;

import app.log2.Logger3;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PwRxHelper {

	/**
	 * The delay is 0, so the first tick, value 0, arrives immediately and the rest follow every
	 * sec units.
	 */
	public static Disposable startInterval(@IntRange(from = 1L) int sec,
										   @NonNull TimerUnit unit,
										   @NonNull ICallbackP1<Long> callbackP1) {
		return startIntervalWithDelay(0, sec, unit, callbackP1);
	}


	/**
	 * Delay and period share the same unit. The callback receives tick counts 0, 1, 2, and so on.
	 * Errors are only logged, and once an error arrives the interval emits no more ticks.
	 */
	public static Disposable startIntervalWithDelay(@IntRange(from = 0L) int delay,
													@IntRange(from = 1L) int sec,
													@NonNull TimerUnit unit,
													@NonNull ICallbackP1<Long> callbackP1) {
		//延时初始结果；任务执行的间隔；时间单位
		return Observable.interval(delay, sec, toTimeUnit(unit))
				.subscribeOn(Schedulers.io())
				//订阅在主线程
				.observeOn(AndroidSchedulers.mainThread())
				//异步处理
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Throwable {
						callbackP1.onCallback(aLong);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Throwable {
						Logger3.error("PwRxHelper sInterval - throwable: " + throwable);
					}
				});
	}



	// Interval 相关变量
	public Disposable intervalDisposable;


	// 定时器
	public Disposable timerDisposable;


	/**
	 * Any unit other than Minute or MilliSecond, which here means Second, maps to
	 * TimeUnit.SECONDS.
	 */
	public static TimeUnit toTimeUnit(@NonNull TimerUnit timerUnit) {
		if (timerUnit == TimerUnit.Minute) {
			return TimeUnit.MINUTES;
		} else if (timerUnit == TimerUnit.MilliSecond) {
			return TimeUnit.MILLISECONDS;
		} else {
			return TimeUnit.SECONDS;
		}
	}


	public PwRxHelper() {

	}

	public static enum TimerUnit {
		Second,
		MilliSecond,
		Minute,
	}

	// 计时器

	public void startCountdown(@IntRange(from = 1L) int sec,
							   @NonNull Callback<Long> callback) {
		// Counts in seconds. For example, sec = 5 gives a five-second countdown.
		startCountdownInUnit(sec, TimerUnit.Second, callback);
	}


	/**
	 * Ticks once per unit starting at once. For sec = 3, ticks 0, 1 and 2 report (false, 3),
	 * (false, 2) and (false, 1), then tick 3 stops and reports (true, 0). That makes sec + 1
	 * callbacks in all.
	 */
	public void startCountdownInUnit(@IntRange(from = 1L) int sec,
									 @NonNull TimerUnit timerUnit,
									 @NonNull Callback<Long> callback) {
		// Disposes any running countdown, so only one runs per instance and calling again restarts
		// from sec.
		stopCountdown();
		//延时初始结果；任务执行的间隔；时间单位
		intervalDisposable = Observable.interval(0, 1L, toTimeUnit(timerUnit))
				.subscribeOn(Schedulers.io())
				//订阅在主线程
				.observeOn(AndroidSchedulers.mainThread())
				//异步处理
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Throwable {
						// The countdown is disposed before the final callback, so no further tick
						// arrives even if that callback starts a new countdown.
						if (aLong >= sec) {
							stopCountdown();
							callback.onCallback(true, 0L);
						} else {
							callback.onCallback(false, sec - aLong);
						}

					}
				});

	}


	/**
	 * Safe to call repeatedly or when nothing is running. Clearing the field lets the next start
	 * tell that no countdown is running.
	 */
	public void stopCountdown() {
		if (intervalDisposable == null) {
			return;
		}
		if (!intervalDisposable.isDisposed()) {
			intervalDisposable.dispose();
		}
		intervalDisposable = null;
	}


	// 定时器

	public void startTimerInUnit(@IntRange(from = 1L) int sec,
								 @NonNull TimerUnit unit,
								 @NonNull ICallbackP1<Long> callbackP1) {
		// Disposes the previous timer, so each instance runs at most one timer. Unlike the
		// countdown, a timer never stops by itself.
		stopTimer();
		this.timerDisposable = startInterval(sec, unit, callbackP1);

	}

	public void startTimer(@IntRange(from = 1L) int sec,
						   @NonNull ICallbackP1<Long> callbackP1) {
		startTimerInUnit(sec, TimerUnit.Second, callbackP1);
	}

	/**
	 * Mirrors stopCountdown for the timer field. It does nothing when no timer is set.
	 */
	public void stopTimer() {
		if (timerDisposable == null) {
			return;
		}
		if (!timerDisposable.isDisposed()) {
			timerDisposable.dispose();
		}
		timerDisposable = null;
	}


	/**
	 * isComplete is true only on the final countdown call, where count is always 0. Otherwise
	 * count is the number of units remaining.
	 */
	public interface Callback<T> {
		void onCallback(boolean isComplete, T count);
	}

}
