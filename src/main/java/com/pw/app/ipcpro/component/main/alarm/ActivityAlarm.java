/*
 * Hosts the alarm screens and provides launch helpers that tell it, through Intent extras, where
 * the user came from. Each helper writes a PageFrom code and the device id under PageKey names.
 * The detail helpers also add an alarm time and item, or a push message. Back presses go to the
 * presenter when one is set.
 */
package com.pw.app.ipcpro.component.main.alarm;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.alarm.PresenterAlarm;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityAlarm extends ActivityWithPresenter {

	PresenterAlarm presenter;

	/**
	 * pageFrom is expected to be one of the PageFrom codes; only the source code and device id are
	 * written.
	 */
	public static void startAct(@NonNull Context context, @PageFrom int pageFrom, int devId) {
		Intent intent = new Intent(context, ActivityAlarm.class);
		intent.putExtra(PageKey.pageFrom, pageFrom);
		intent.putExtra(PageKey.deviceId, devId);
		context.startActivity(intent);
	}

	public static void startActAlarmDetailFromAlarmTab(@NonNull Context context, int devId,
	                                                   long alarmTime, @NonNull PwModAlarmItem alarmItem) {
		Intent intent = new Intent(context, ActivityAlarm.class);
		intent.putExtra(PageKey.pageFrom, PageFrom.homeAlarmTabAlarmItem);
		intent.putExtra(PageKey.deviceId, devId);
		intent.putExtra(PageKey.alarmTime, alarmTime);
		// The cast selects the Serializable overload of putExtra.
		intent.putExtra(PageKey.alarmItem, (Serializable) alarmItem);
		context.startActivity(intent);
	}

	public static void startActAlarmDetailFromAlarmPush(@NonNull Context context, int devId, @NonNull IpcNotiMsgInfo ipcNotiMsgInfo) {
		Intent intent = new Intent(context, ActivityAlarm.class);
		intent.putExtra(PageKey.pageFrom, PageFrom.pushAlarmMsgNotice);
		intent.putExtra(PageKey.deviceId, devId);
		intent.putExtra(PageKey.pushAlarmMsg, ipcNotiMsgInfo);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// With a presenter set, back handling is left to it and the default behaviour is not run
		// here.
		if (presenter != null) {
			presenter.onBack();
			
		} else {
			super.onBackPressed();
			
		}
	}

	/**
	 * Extra key names shared by the launch helpers; source retention keeps the annotation type out
	 * of class files, and only its constants are used.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PageKey {
		String pageFrom = "pageFrom";
		String deviceId = "deviceId";
		String alarmTime = "alarmTime";
		String alarmItem = "alarmItem";
		String pushAlarmMsg = "pushAlarmMsg";
	}

	/**
	 * Codes for where the screen was opened from; used as an annotation on int parameters to mark
	 * the expected values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PageFrom {
		int noSetting = 0;
		int homeAlarmTab = 1;
		int homeAlarmTabAlarmItem = 2;
		int homeDevListAlarmOpt = 3;
		int pushAlarmMsgNotice = 4;
	}

}
