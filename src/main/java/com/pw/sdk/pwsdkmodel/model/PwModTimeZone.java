/*
 * Maps a small zone number to a fixed GMT offset in seconds and a display name. TimeZoneArrays is
 * a static table whose entry at index n carries mTimeNo n, and getTimeZone relies on that by
 * indexing the array directly with the number. Numbers 0 to 19 run through the positive offsets in
 * rising order and 20 to 32 through the negative ones, so past 19 the numbering does not follow
 * offset order.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 功能描述：时区信息
 */
public class PwModTimeZone {
	public static final int GMT_0       = 0;
	public static final int GMT_1       = 1;
	public static final int GMT_2       = 2;
	public static final int GMT_3       = 3;
	public static final int GMT_4       = 4;
	public static final int GMT_5       = 5;
	public static final int GMT_6       = 6;
	public static final int GMT_7       = 7;
	public static final int GMT_8       = 8;
	public static final int GMT_9       = 9;
	public static final int GMT_10      = 10;
	public static final int GMT_11      = 11;
	public static final int GMT_12      = 12;
	public static final int GMT_13      = 13;
	public static final int GMT_14      = 14;
	public static final int GMT_15      = 15;
	public static final int GMT_16      = 16;
	public static final int GMT_17      = 17;
	public static final int GMT_18      = 18;
	public static final int GMT_19      = 19;
	public static final int GMT_20      = 20;
	public static final int GMT_21      = 21;
	public static final int GMT_22      = 22;
	public static final int GMT_23      = 23;
	public static final int GMT_24      = 24;
	public static final int GMT_25      = 25;
	public static final int GMT_26      = 26;
	public static final int GMT_27      = 27;
	public static final int GMT_28      = 28;
	public static final int GMT_29      = 29;
	public static final int GMT_30      = 30;
	public static final int GMT_31      = 31;
	public static final int GMT_32      = 32;

	/**
	 * The 33 entries must stay in GMT_0 to GMT_32 order, because inserting one shifts every later
	 * index and getTimeZone would then return the wrong zone. Offsets are seconds built from hours
	 * and minutes: GMT_4 gives 3*3600+30*60 = 12600 with the name "GMT+03:30", and GMT_23 negates
	 * the whole sum to get -12600.
	 */
	public static PwModTimeZone[] TimeZoneArrays = new PwModTimeZone[]{
			new PwModTimeZone(GMT_0,	0,			"GMT+00:00"),
			new PwModTimeZone(GMT_1,	1*60*60, 	"GMT+01:00"),
			new PwModTimeZone(GMT_2,	2*60*60, 	"GMT+02:00"),
			new PwModTimeZone(GMT_3,	3*60*60, 	"GMT+03:00"),
			new PwModTimeZone(GMT_4,	3*60*60+30*60, 	"GMT+03:30"),
			new PwModTimeZone(GMT_5,	4*60*60, 	"GMT+04:00"),
			new PwModTimeZone(GMT_6,	4*60*60+30*60, 	"GMT+04:30"),
			new PwModTimeZone(GMT_7,	5*60*60,      	"GMT+05:00"),
			new PwModTimeZone(GMT_8,	5*60*60+30*60, 	"GMT+05:30"),
			new PwModTimeZone(GMT_9,	5*60*60+45*60, 	"GMT+05:45"),
			new PwModTimeZone(GMT_10,	6*60*60, 	"GMT+06:00"),
			new PwModTimeZone(GMT_11,	6*60*60+30*60, 	"GMT+06:30"),
			new PwModTimeZone(GMT_12,	7*60*60, 	"GMT+07:00"),
			new PwModTimeZone(GMT_13,	8*60*60, 	"GMT+08:00"),
			new PwModTimeZone(GMT_14,	9*60*60, 	"GMT+09:00"),
			new PwModTimeZone(GMT_15,	9*60*60+30*60, 	"GMT+09:30"),
			new PwModTimeZone(GMT_16,	10*60*60, 	"GMT+10:00"),
			new PwModTimeZone(GMT_17,	11*60*60, 	"GMT+11:00"),
			new PwModTimeZone(GMT_18,	12*60*60, 	"GMT+12:00"),
			new PwModTimeZone(GMT_19,	13*60*60, 	"GMT+13:00"),
			new PwModTimeZone(GMT_20,	-1*60*60,	"GMT-01:00"),
			new PwModTimeZone(GMT_21,	-2*60*60,	"GMT-02:00"),
			new PwModTimeZone(GMT_22,	-3*60*60,	"GMT-03:00"),
			new PwModTimeZone(GMT_23,	-(3*60*60+30*60),	"GMT-03:30"),
			new PwModTimeZone(GMT_24,	-4*60*60,	"GMT-04:00"),
			new PwModTimeZone(GMT_25,	-5*60*60,	"GMT-05:00"),
			new PwModTimeZone(GMT_26,	-6*60*60,	"GMT-06:00"),
			new PwModTimeZone(GMT_27,	-7*60*60,	"GMT-07:00"),
			new PwModTimeZone(GMT_28,	-8*60*60,	"GMT-08:00"),
			new PwModTimeZone(GMT_29,	-9*60*60,	"GMT-09:00"),
			new PwModTimeZone(GMT_30,	-10*60*60,	"GMT-10:00"),
			new PwModTimeZone(GMT_31,	-11*60*60,	"GMT-11:00"),
			new PwModTimeZone(GMT_32,	-12*60*60,	"GMT-12:00")
	};

	/**
	 * Zone number; for table entries it equals the array index.
	 */
	private int mTimeNo;
	/**
	 * Signed offset in seconds, negative for the GMT-minus names.
	 */
	private int mTimeOffsetSec;
	private String mTimeName;

	public PwModTimeZone() {
	}

	public PwModTimeZone(int mTimeNo, int mTimeOffsetSec, String mTimeName) {
		this.mTimeNo = mTimeNo;
		this.mTimeOffsetSec = mTimeOffsetSec;
		this.mTimeName = mTimeName;
	}

	/**
	 * Returns null for any number outside 0 to TimeZoneArrays.length - 1, so -1 and 33 both give
	 * null. The result is the shared table entry itself, not a copy.
	 */
	@Nullable
	public static PwModTimeZone getTimeZone(int timeNo){
		if(timeNo < 0 || timeNo >= TimeZoneArrays.length) return null;
		return TimeZoneArrays[timeNo];
	}

	public String getTimeName() {
		return mTimeName;
	}

	public int getTimeNo() {
		return mTimeNo;
	}

	public int getTimeOffsetSec() {
		return mTimeOffsetSec;
	}

	/**
	 * On an object from getTimeZone this changes the shared table entry. Every later lookup of
	 * that number sees the new offset, while mTimeName keeps its old text.
	 */
	public void setTimeOffsetSec(int mTimeOffsetSec) {
		this.mTimeOffsetSec = mTimeOffsetSec;
	}

	@NonNull
	@Override
	public String toString() {
		return "PwModTimeZone{" +
				"mTimeNo=" + mTimeNo +
				", mTimeOffsetSec=" + mTimeOffsetSec +
				", mTimeName='" + mTimeName + '\'' +
				'}';
	}
}
