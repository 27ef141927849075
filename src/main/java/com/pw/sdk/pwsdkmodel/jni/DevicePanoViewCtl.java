/*
 * Bundles one control request for a device's panoramic view: an operation code, a session, flags,
 * two target angles and a linkage correction parameter, with getters, setters and a toString that
 * also prints the nested parameter.
 */
package com.pw.sdk.pwsdkmodel.jni;

//上层传递操作内容给设备, 设置目标参数
public class DevicePanoViewCtl {
	/**
	 * The only operation value defined in this class.
	 */
	public static final int OPER_SET_TARGET             = 1;

	//操作
	private int operation;
	private int session;
	private int flags;
	//目标1
	private int targetDegree0;        //目标方位角
	//目标2
	private int targetDegree1;        //目标俯仰角

	/**
	 * May be null; toString then prints "null" for it instead of failing.
	 */
	private LinkageCorrectionParam correctParam;

	public LinkageCorrectionParam getCorrectParam() {
		return correctParam;
	}

	public int getFlags() {
		return flags;
	}

	public int getOperation() {
		return operation;
	}

	public int getSession() {
		return session;
	}

	public int getTargetDegree0() {
		return targetDegree0;
	}

	public int getTargetDegree1() {
		return targetDegree1;
	}

	public void setCorrectParam(LinkageCorrectionParam correctParam) {
		this.correctParam = correctParam;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public void setTargetDegree0(int targetDegree0) {
		this.targetDegree0 = targetDegree0;
	}

	public void setTargetDegree1(int targetDegree1) {
		this.targetDegree1 = targetDegree1;
	}

	@Override
	public String toString() {
		return "DevicePanoViewCtl{" +
				"operation=" + operation +
				", session=" + session +
				", flags=" + flags +
				", targetDegree0=" + targetDegree0 +
				", targetDegree1=" + targetDegree1 +
				", correctParam=" + correctParam +
				'}';
	}
}
