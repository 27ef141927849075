/*
 * Pairs two bitrate choice numbers, the one the user picked and the one actually in use, with the
 * end time of that period as a PwModPwTime.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModVideoBitRate {
	private long endTimeStamp;
	private int mUserBitrate; //偏差测试 //选中第几种
	private int mIPCBitrate; //偏差测试 //实际第几种
	private PwModPwTime mEndTime; //结束时间

	public PwModVideoBitRate() {
	}

	public int getmIPCBitrate() {
		return mIPCBitrate;
	}

	public PwModPwTime getmEndTime() {
		return mEndTime;
	}
	public long getEndTimeStamp() {
		return endTimeStamp;
	}

	public int getmUserBitrate() {
		return mUserBitrate;
	}

	public void setmEndTime(PwModPwTime mEndTime) {
		this.mEndTime = mEndTime;
	}

	public void setmIPCBitrate(int mIPCBitrate) {
		this.mIPCBitrate = mIPCBitrate;
	}

	public void setmUserBitrate(int mUserBitrate) {
		this.mUserBitrate = mUserBitrate;
	}

	/**
	 * Sets the two choice numbers and the end time; endTimeStamp is left at its default 0.
	 */
	public PwModVideoBitRate(int mUserBitrate, int mIPCBitrate, PwModPwTime mEndTime) {
		this.mUserBitrate = mUserBitrate;
		this.mIPCBitrate = mIPCBitrate;
		this.mEndTime = mEndTime;
	}
}
