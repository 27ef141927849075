/*
 * Describes a device's cloud storage order and derives its status from the order end time and the
 * current clock. getCloudState is the core: the free type code wins first, a non-positive end time
 * means no order, and otherwise the remaining whole minutes decide between valid and expired.
 * isCloudValidity, isHasCloud and the static null-tolerant helpers all route through it. Remaining
 * days and seconds come from the same end time. The object can travel by Parcel, and writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.pw.sdk.pwsdkmodel.jni;

import app.log.LogUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CloudOrderInfo implements Serializable, Parcelable {
	static final String TAG = "CloudOrderInfo";
	/**
	 * 一天的时间
	 */
	static final long ONE_DAY_SECOND = 24 * 60 * 60;
	/**
	 * 订单开始时间
	 */
	private long orderStartTime;
	/**
	 * 订单结束时间
	 */
	private long orderEndTime;
	/**
	 * 云存储是否上传
	 */
	private boolean cloudUploadEnable;
	/**
	 * 云存储天数
	 */
	private int orderLoopDay;
	/**
	 * Ipc标识类型
	 */
	private int ipcIndexType;
	/**
	 * 取值类型 服务器返回
	 * 240 免费
	 */
	private int cloudType;
	/**
	 * 获取时间，10位时间戳
	 */
	private long orderGetTime;
	/**
	 * 云存储index的info
	 */
	private IpcCloudOrderInfo ipcCloudOrderInfo = null;

	/**
	 * Status codes returned by getCloudState; the numbers don't follow the order of meaning, since
	 * validity is 1 and free is 2, and failed is only produced for a null order by the static
	 * getCloudState.
	 */
	@IntDef({CloudState.failed, CloudState.none, CloudState.free, CloudState.validity, CloudState.expired})
	@Retention(RetentionPolicy.SOURCE)
	public @interface CloudState {
		int failed = -1;
		int none = 0;
		int free = 2;
		int validity = 1;
		int expired = 3;
	}

	/**
	 * 获取是否有云存储或免费存储
	 * @param cloudOrderInfo 云存储信息
	 * @return true:有云存储或免费 false：无云存储信息或没有购买
	 */
	public static boolean isHasCloud(CloudOrderInfo cloudOrderInfo) {
		// A null order counts as having no cloud, so callers can pass a missing order without
		// checking it first.
		if (cloudOrderInfo == null) {
			return false;
		}
		return cloudOrderInfo.isHasCloud();
	}

	/**
	 * 获取是否云存储有效期内
	 * @param cloudOrderInfo 云存储信息
	 * @return true:在有效期内 false：不在有效期内
	 */
	public static boolean isCloudValidity(CloudOrderInfo cloudOrderInfo) {
		if(cloudOrderInfo == null) {
			return false;
		}
		return cloudOrderInfo.isCloudValidity();
	}

	/**
	 * 状态值是否为有效期内
	 */
	public static boolean isCloudValidity(int state) {
		return state == CloudState.validity;
	}

	/**
	 * 状态值是否为有云存储或免费存储
	 */
	public static boolean isHasCloud(int state) {
		// Same rule as the instance isHasCloud, but applied to a state already computed, so the
		// clock is not read again.
		return state == CloudState.validity || state == CloudState.free;
	}

	/**
	 * 获取云存储状态
	 * @param cloudOrderInfo 云存储信息
	 * @return CloudState
	 */
	public static @CloudState int getCloudState(CloudOrderInfo cloudOrderInfo) {
		if (cloudOrderInfo == null) {
			// -1 is CloudState.failed, kept apart from none (0), which means an order with no end
			// time.
			return - 1;
		}
		return cloudOrderInfo.getCloudState();
	}

	/**
	 * 获取云存储剩余天数
	 * @param cloudOrderInfo 云存储信息
	 * @return 剩余天数
	 */
	public static int getOrderRemainDay(CloudOrderInfo cloudOrderInfo) {
		if (cloudOrderInfo == null) {
			return 0;
		}
		return cloudOrderInfo.getOrderRemainDay();
	}

	/**
	 * Leaves all times at 0, so a new instance reports CloudState.none and 0 remaining days;
	 * within this class only the Parcel constructor assigns the end time.
	 */
	public CloudOrderInfo() {
	}

	/**
	 * 获取订单开始时间
	 * @return 订单开始时间（秒）
	 */
	public long getOrderStartTime() {
		return orderStartTime;
	}

	/**
	 * 获取订单结束时间
	 * @return 订单结束时间（秒）
	 */
	public long getOrderEndTime() {
		return orderEndTime;
	}

	/**
	 * 是否上传视频到云端
	 * @return true:上传 false:不上传
	 */
	public boolean isCloudUploadEnable() {
		return cloudUploadEnable;
	}

	/**
	 * 获取云存储天数
	 * @return 云存储天数（天）
	 */
	public int getOrderLoopDay() {
		return orderLoopDay;
	}

	/**
	 * 获取Ipc标识类型
	 * @return Ipc标识类型
	 */
	public int getIpcIndexType() {
		return ipcIndexType;
	}

	/**
	 * 获取云存储类型
	 * 取值类型 服务器返回
	 * 240 免费
	 * @return 云存储类型
	 */
	public int getCloudType() {
		return cloudType;
	}

	/**
	 * 获取订单信息读取时间（秒）
	 * @return 订单信息读取时间（秒）
	 */
	public long getOrderGetTime() {
		return orderGetTime;
	}

	/**
	 * 获取云存储index信息
	 * @return IpcCloudOrderInfo
	 */
	public IpcCloudOrderInfo getIpcCloudOrderInfo() {
		return ipcCloudOrderInfo;
	}

	/**
	 * 重置云存储index信息
	 */
	public void resetIpcCloudOrderInfo() {
		ipcCloudOrderInfo = null;
	}

	/**
	 * 判断云存储index信息是否存在
	 */
	public boolean isIpcCloudOrderInfoExist() {
		return ipcCloudOrderInfo != null;
	}

	/**
	 * 获取云存储状态
	 * @return CloudState
	 */
	public @CloudState
	int getCloudState() {
		// Type 240 returns free before the end time is looked at, so a free order never reports
		// expired.
		if(getCloudType() == 240 ) {
			return CloudState.free;
		}
		final long endSec = this.getOrderEndTime();

		// An end time of 0 or below means no order, which keeps an unset time from being read as
		// long expired.
		if (endSec <= 0) {
			return CloudState.none;
		}

		// The millisecond clock is divided by 1000 because the end time is kept in seconds.
		final long SecondRemain = endSec - (System.currentTimeMillis() / 1000);
		// Integer division truncates: 59 seconds left gives 0 minutes and so expired, 120 seconds
		// gives 2 and so validity, and a negative remainder such as -30 also gives 0.
		long remainMinute = SecondRemain / 60;

		if (remainMinute > 0) {
			return CloudState.validity;
		}

		return CloudState.expired;
	}

	/**
	 * 获取云存储是否在有效期内
	 * @return true:在有效期内 false：不在有效期内
	 */
	public boolean isCloudValidity() {
		final @CloudState int state = getCloudState();
		// Logs the state on every call, including calls made through the static helper.
		LogUtil.info( TAG + " isCloudValidity - state:" + state);
		return state == CloudState.validity;
	}

	/**
	 * 获取是否有云存储或免费存储
	 * @return true:有云存储或免费 false：无云存储信息或没有购买
	 */
	public boolean isHasCloud() {
		final @CloudState int state = getCloudState();
		LogUtil.info( TAG + " isHasCloud - state:" + state);
		return state == CloudState.validity || state == CloudState.free;
	}

	/**
	 * 获取云存储剩余天数
	 * @return 剩余天数
	 */
	public int getOrderRemainDay() {
		final long endSec = this.getOrderEndTime();

		if (endSec <= 0) {
			return 0;
		}

		final long SecondRemain = endSec - (System.currentTimeMillis() / 1000);

		// Adds half a day before dividing so the result rounds to the nearest day: 129600 seconds
		// (1.5 days) gives (129600 + 43200) / 86400 = 2, and 43199 seconds gives 0.
		int remainDay = (int) ((SecondRemain + (ONE_DAY_SECOND / 2)) / ONE_DAY_SECOND);

		// An end time already passed yields a negative count, which is clamped to 0.
		remainDay = Math.max(remainDay, 0);

		LogUtil.info( TAG + " getOrderRemainDay - remainDay:" + remainDay);

		return remainDay;
	}

	/**
	 * 云存储剩余时长
	 * @return 剩余时长（秒）
	 */
	public long getOrderRemainTimeSec() {
		final long endSec = this.getOrderEndTime();

		if (endSec <= 0) {
			return 0;
		}

		// Unlike getOrderRemainDay this is not rounded, only clamped at 0, so an expired order
		// gives 0 seconds.
		final long SecondRemain = Math.max(endSec - (System.currentTimeMillis() / 1000), 0);

		LogUtil.info( TAG + " getOrderRemainTimeSec - remainTimeSec:" + SecondRemain);

		return SecondRemain;
	}

	/**
	 * 设置是否上传视频到云端
	 * @param cloudUploadEnable true:上传 false:不上传
	 */
	public void setCloudUploadEnable(boolean cloudUploadEnable) {
		this.cloudUploadEnable = cloudUploadEnable;
	}

	/**
	 * 设置Ipc标识类型
	 */
	public void setIpcIndexType(int ipcIndexType) {
		this.ipcIndexType = ipcIndexType;
	}

	/**
	 * 设置云存储index的信息
	 * @param ipcCloudOrderInfo IpcCloudOrderInfo
	 */
	public void setIpcCloudOrderInfo(IpcCloudOrderInfo ipcCloudOrderInfo) {
		this.ipcCloudOrderInfo = ipcCloudOrderInfo;
	}

	@Override
	@NonNull
	public String toString() {
		return "CloudOrderInfo{" +
				"orderStartTime=" + orderStartTime +
				", orderEndTime=" + orderEndTime +
				", cloudUploadEnable=" + cloudUploadEnable +
				", orderLoopDay=" + orderLoopDay +
				", ipcIndexType=" + ipcIndexType +
				", cloudType=" + cloudType +
				", orderGetTime=" + orderGetTime +
				'\n' + " ipcCloudOrderInfo=" + ipcCloudOrderInfo +
				'}';
	}

	public static final Parcelable.Creator<CloudOrderInfo> CREATOR = new Parcelable.Creator<CloudOrderInfo>() {
		@Override
		public CloudOrderInfo createFromParcel(Parcel source) {
			return new CloudOrderInfo(source);
		}

		@Override
		public CloudOrderInfo[] newArray(int size) {
			return new CloudOrderInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		// Fields are written in a fixed order that the Parcel constructor reads back one for one;
		// changing the order or a type here without the same change there shifts every later
		// value. The boolean goes out as a byte, 1 or 0.
		dest.writeLong(this.orderStartTime);
		dest.writeLong(this.orderEndTime);
		dest.writeByte(this.cloudUploadEnable ? (byte) 1 : (byte) 0);
		dest.writeInt(this.orderLoopDay);
		dest.writeInt(this.ipcIndexType);
		dest.writeInt(this.cloudType);
		dest.writeLong(this.orderGetTime);
		dest.writeParcelable(this.ipcCloudOrderInfo, flags);
	}

	public CloudOrderInfo(Parcel source) {
		// A null Parcel gives an object with default values instead of throwing.
		if (source == null){
			return;
		}
		this.orderStartTime = source.readLong();
		this.orderEndTime = source.readLong();
		this.cloudUploadEnable = source.readByte() != 0;
		this.orderLoopDay = source.readInt();
		this.ipcIndexType = source.readInt();
		this.cloudType = source.readInt();
		this.orderGetTime = source.readLong();
		// The nested object is read with its own class's loader; a null written by writeParcelable
		// comes back as null.
		this.ipcCloudOrderInfo = (IpcCloudOrderInfo) source.readParcelable(IpcCloudOrderInfo.class.getClassLoader());
	}
}
