package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 通道画面翻转类。
 */
public class PwChannelScreenFlip implements Serializable, Cloneable {

	/**
	 * 当前操作的用户ID
	 */
	int userId;

	/**
	 * 当前操作的设备ID
	 */
	int deviceId;

	/**
	 * 当前设备的有效通道数
	 */
	int channelNum;

	/**
	 * 各个通道的状态。
	 * 该数组的索引对应的是通道值，其内容对应的是通道的旋转角度：
	 * 0-0°
	 * 90-90°
	 * 180-180°
	 * 270-270°
	 */
	@NonNull
	int[] states;

	/**
	 * 构造方法。
	 *
	 * @param userId : 用户ID。<br/>
	 * @param deviceId : 设备ID。<br/>
	 * @param channelNum : 设备的最大通道数。<br/>
	 */
	public PwChannelScreenFlip(int userId, int deviceId, int channelNum) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.channelNum = channelNum;
		// Only channelNum 1 to 5 gets an array of that length, all 0. Any other value, including
		// 0, negatives or 6, leaves states empty, so every get returns 0 and every set is ignored.
		if (channelNum  == 1){
			this.states = new int[]{0};
		}else if (channelNum  == 2){
			this.states = new int[]{0, 0};
		}else if (channelNum  == 3){
			this.states = new int[]{0, 0, 0};
		}else if (channelNum  == 4){
			this.states = new int[]{0, 0, 0, 0};
		}else if (channelNum  == 5){
			this.states = new int[]{0, 0, 0, 0, 0};
		}else {
			this.states = new int[]{};
		}
	}

	/**
	 * states is never null: it starts empty here, with the ids and channelNum at 0.
	 */
	public PwChannelScreenFlip() {
		this.states = new int[]{};
	}

	/**
	 * Defaults to the old protocol, which uses 90 and 270.
	 */
	public void amendChannelStates(){
		amendChannelStates(false);
	}

	/**
	 * 获取当前设备的通道数。
	 *
	 * @return 该设备当前的通道数
	 */
	public int getChannelNum() {
		return channelNum;
	}

	/**
	 * 获取某个通道的画面状态。
	 *
	 * @param channelIndex 从0开始
	 * @return 该通道的角度，超出范围时为0
	 */
	public int getChannelState(@IntRange(from = 0L, to = 5L) final int channelIndex) {
		// Only the upper bound is checked; a negative index throws ArrayIndexOutOfBoundsException.
		if (channelIndex >= states.length){
			return 0;
		}
		return states[channelIndex];
	}

	/**
	 * @return 设备ID
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * 获取所有通道的画面状态。
	 *
	 * @return 该设备所有通道的画面状态
	 */
	@NonNull
	public int[] getStates() {
		// Returns the internal array itself; writing into it changes this object.
		return states;
	}

	/**
	 * @return 用户ID
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 判断某个通道的画面是否是镜像的。
	 *
	 * @param channelIndex 从0开始
	 * @return true：该通道的画面是镜像的<br/>
	 * false：该通道的画面不是镜像的
	 */
	public boolean isChannelScreenFlip(@IntRange(from = 0L, to = 5L) final int channelIndex) {
		return isChannelScreenFlip(channelIndex, false);
	}

	/**
	 * @param channelNum 设备的有效通道数
	 */
	public void setChannelNum(int channelNum) {
		// Does not resize states; the array keeps its length until setStates.
		this.channelNum = channelNum;
	}

	/**
	 * 设置某个通道的画面镜像（旧协议）。
	 *
	 * @param channelIndex 从0开始
	 * @param state true：开启镜像，false：关闭镜像
	 */
	public void setChannelScreenFlip(@IntRange(from = 0L, to = 5L) final int channelIndex,
									 boolean state) {
		setChannelScreenFlip(channelIndex,  state, false);
	}

	/**
	 * 设置某个通道的画面状态，超出范围时忽略。
	 *
	 * @param channelIndex 从0开始
	 * @param state        该通道的角度
	 */
	public void setChannelState(@IntRange(from = 0L, to = 5L) final int channelIndex,
								final int state) {
		if (channelIndex >= states.length){
			return;
		}
		states[channelIndex] = state;
	}

	/**
	 * @param deviceId 设备ID
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * 设置所有通道的画面状态。
	 *
	 * @param states 所有的通道状态
	 */
	public void setStates(@NonNull int[] states) {
		// Stores the caller's array without copying, so later changes to it show here. Its length
		// need not match channelNum.
		this.states = states;
	}

	/**
	 * @param userId 当前操作的用户ID
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@NonNull
	@Override
	public String toString() {
		return "PwChannelScreenFlip{" +
				"userId=" + userId +
				", deviceId=" + deviceId +
				", channelNum=" + channelNum +
				"\n, states=" + Arrays.toString(states) +
				'}';
	}

	/**
	 * 校正channelState
	 * true:角度为0和180
	 * false:角度为90和270
	 * @param isNewXmlCmd 是否为新协议
	 */
	public void amendChannelStates(boolean isNewXmlCmd){
		// Forces every entry into one of the protocol's two values. Example: [90, 45, 180] becomes
		// [0, 0, 180] for the new protocol and [90, 270, 270] for the old.
		if(states.length < 1) {
			return;
		}
		for (int i = 0; i < states.length; i++) {
			int channelState = states[i];
			if (isNewXmlCmd) {//角度为0和180
				if (channelState != 180) {
					states[i] = 0;
				}
			} else {//角度为90和270
				if (channelState != 90) {
					states[i] = 270;
				}
			}
		}
	}

	@NonNull
	@Override
	public PwChannelScreenFlip clone() {
		// Example: channelNum 2 with states [90, 90, 90] copies as [90, 90], and channelNum 0
		// copies as empty.
		PwChannelScreenFlip obj = new PwChannelScreenFlip(
				this.userId, this.deviceId, this.channelNum);
		if (this.states.length > 0) {
			// the copy's array is sized by channelNum, which may differ from states.length
			for (int i = 0; i < states.length && i < obj.states.length; i++) {
				obj.states[i] = this.states[i];
			}
		}
		return obj;
	}
	/**
	 * 判断某个通道的画面是否是镜像的。
	 * 新协议镜像为180，旧协议镜像为90。**/
	public boolean isChannelScreenFlip(@IntRange(from = 0L, to = 5L) final int channelIndex, final boolean isNewProtocol){
		if (isNewProtocol){
			return getChannelState(channelIndex) == 180;
		}
		// Old protocol: only 90 counts as mirrored; 0 and 180 do not.
		return getChannelState(channelIndex) == 90;
	}
	/**
	 * 设置某个通道的画面状态。
	 *
	 * @param channelIndex 从0开始
	 * @param isChannelScreenFlip true - 开启某个通道的画面镜像</br>
	 *                            false - 关闭某个通道的画面镜像
	 * @param isNewProtocol : false：开启90，关闭270</br>
	 *                        true：开启180，关闭0</br>
	 */
	public void setChannelScreenFlip(@IntRange(from = 0L, to = 5L) final int channelIndex,
									 boolean isChannelScreenFlip,
									 boolean isNewProtocol) {
		final int channelState;
		if (isNewProtocol){
			channelState = isChannelScreenFlip ? 180 : 0;
		}else {
			channelState = isChannelScreenFlip ? 90 : 270;
		}
		setChannelState(channelIndex, channelState);
	}
}
