/*
 * Holds command ids passed down to the native layer and one app-side id. The SDK device commands
 * take 40000–40003, and the app command sits at 11000.
 */
package com.pw.sdk.pwsdkmodel.constant;

/*
 * @Description or UI description method 的Id
 *            约定：1、cmdId和event使用独立的id空间；
 *            2、App层使用cmdId和event时，要从10000开始^_^；
*/
public class NativeMethodDef {


	//cmd串口传递cmdId
	public static final int SDK_DEV_SET_LENS_ROTATION = 40000;
	/**
	 * The talk commands are three consecutive ids: start at 40001, data at 40002 and stop at
	 * 40003.
	 */
	public static final int SDK_DEV_START_TALK = 40001;
	public static final int SDK_DEV_SEND_TALK_DATA = 40002;
	public static final int SDK_DEV_STOP_TALK = 40003;



	public static final int APP_PLAY_SET_STREAM_ROTATION = 11000;

 }
