/*
 * Result of a PTZ reset query: a completion code and a motor direction flag.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class ClientQueryPtzResetResult {
	//校准完成状态
	public int resetResult;
	//电机反转
	public int motorDirection;

	public static final int MOTOR_DIRECTION_FORWARD=0;
	public static final int MOTOR_DIRECTION_REVERSED=1;

	public boolean isComplete(){
		return resetResult==1;
	}
}
