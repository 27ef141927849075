/*
 * Serializable record of one time-scale operation on a device for a user, with start, end and
 * create times, the amount it consumed, the encoded result video path, a credential time and a
 * numeric state. The STATE_ constants give names to the four state values, 0 through 3, and
 * getState and setState pass the raw int through unchanged. Numbers are primitives that read 0
 * until set, so a fresh object is already in STATE_NOT_START. toString lists all thirteen fields.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 */
public class TimeScaleOperation implements Serializable
{
	/**超延能力未开始*/
	public final static int STATE_NOT_START = 0;
	/**超延能力进行中*/
	public final static int STATE_IN_PROGRESS = 1;
	/**超延能力已完成*/
	public final static int STATE_DONE = 2;
	/**超延能力已失败*/
	public final static int STATE_FAILED = 3;

	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 设备id
	 */
	private int deviceId;
	/**
	 * 设备uuid
	 */
	private String deviceUuid;
	/**
	 * 有效标识（0：无效，1：有效）
	 */
	private int enable;
	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 * 超延记录id
	 */
	private String id;
	/**
	 * 最终视频信息encode(云端桶名称/云端桶子文件夹名称/文件名)
	 */
	private String resultVideoInfo;
	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 超延状态（0：未开始，1：进行中，2：已完成，3：失败）
	 */
	private int state;
	/**
	 * 此超延消耗的超延数值
	 */
	private int usedTimescaleAmount;
	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 用户名称
	 */
	private String userName;

	/**
	 * 凭证消耗时间
	 */
	private long credentialTime;

	/**
	 * 获取创建时间
	 */
	public String getCreateTime()
	{
		return this.createTime;
	}

	/**
	 * 获取设备id
	 */
	public int getDeviceId()
	{
		return this.deviceId;
	}

	/**
	 * 获取设备uuid
	 */
	public String getDeviceUuid()
	{
		return this.deviceUuid;
	}

	/**
	 * 获取有效标识（0：无效，1：有效）
	 */
	public int getEnable()
	{
		return this.enable;
	}

	/**
	 * 获取结束时间
	 */
	public String getEndTime()
	{
		return this.endTime;
	}

	/**
	 * 获取超延记录id
	 */
	public String getId()
	{
		// The record id is a String, while deviceId and userId are ints.
		return this.id;
	}

	/**
	 * 获取最终视频信息encode(云端桶名称/云端桶子文件夹名称/文件名)
	 */
	public String getResultVideoInfo()
	{
		// Returns the encoded path text as stored; this class does not decode it or split it into
		// bucket, folder and file.
		return this.resultVideoInfo;
	}

	/**
	 * 获取开始时间
	 */
	public String getStartTime()
	{
		return this.startTime;
	}

	/**
	 * 获取超延状态（0：未开始，1：进行中，2：已完成，3：失败）
	 */
	public int getState()
	{
		// Returns the raw int; compare it with STATE_NOT_START (0), STATE_IN_PROGRESS (1),
		// STATE_DONE (2) or STATE_FAILED (3). An unset object reads 0, which equals
		// STATE_NOT_START.
		return this.state;
	}

	/**
	 * 获取此超延消耗的超延数值
	 */
	public int getUsedTimescaleAmount()
	{
		// Primitive int; reads 0 when no amount has been recorded.
		return this.usedTimescaleAmount;
	}

	/**
	 * 获取用户id
	 */
	public int getUserId()
	{
		return this.userId;
	}

	/**
	 * 获取用户名称
	 */
	public String getUserName()
	{
		return this.userName;
	}

	/**
	 * 设置创建时间
	 */
	public void setCreateTime( String createTime )
	{
		this.createTime = createTime;
	}

	/**
	 * 设置设备id
	 */
	public void setDeviceId( int deviceId )
	{
		this.deviceId = deviceId;
	}

	/**
	 * 设置设备uuid
	 */
	public void setDeviceUuid( String deviceUuid )
	{
		this.deviceUuid = deviceUuid;
	}

	/**
	 * 设置有效标识（0：无效，1：有效）
	 */
	public void setEnable( int enable )
	{
		this.enable = enable;
	}

	/**
	 * 设置结束时间
	 */
	public void setEndTime( String endTime )
	{
		this.endTime = endTime;
	}

	/**
	 * 设置超延记录id
	 */
	public void setId( String id )
	{
		this.id = id;
	}

	/**
	 * 设置最终视频信息encode(云端桶名称/云端桶子文件夹名称/文件名)
	 */
	public void setResultVideoInfo( String resultVideoInfo )
	{
		this.resultVideoInfo = resultVideoInfo;
	}

	/**
	 * 设置开始时间
	 */
	public void setStartTime( String startTime )
	{
		this.startTime = startTime;
	}

	/**
	 * 设置超延状态（0：未开始，1：进行中，2：已完成，3：失败）
	 */
	public void setState( int state )
	{
		// Stores any int without checking it against the four STATE_ constants.
		this.state = state;
	}

	/**
	 * 设置此超延消耗的超延数值
	 */
	public void setUsedTimescaleAmount( int usedTimescaleAmount )
	{
		this.usedTimescaleAmount = usedTimescaleAmount;
	}

	/**
	 * 设置用户id
	 */
	public void setUserId( int userId )
	{
		this.userId = userId;
	}

	/**
	 * 设置用户名称
	 */
	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	/**
	 * Primitive long, so it reads 0 until set.
	 */
	public long getCredentialTime() {
		return credentialTime;
	}

	public void setCredentialTime(long credentialTime) {
		this.credentialTime = credentialTime;
	}

	/**
	 * Concatenation never yields null, which keeps the annotation true.
	 */
	@NonNull
	@Override
	public String toString()
	{
		// Every declared field is printed, string fields in quotes, with credentialTime added
		// last.
		return "TimeScaleOperation{" +
				"createTime='" + this.createTime + '\'' +
				", deviceId=" + this.deviceId +
				", deviceUuid='" + this.deviceUuid + '\'' +
				", enable=" + this.enable +
				", endTime='" + this.endTime + '\'' +
				", id='" + this.id + '\'' +
				", resultVideoInfo='" + this.resultVideoInfo + '\'' +
				", startTime='" + this.startTime + '\'' +
				", state=" + this.state +
				", usedTimescaleAmount=" + this.usedTimescaleAmount +
				", userId=" + this.userId +
				", userName='" + this.userName + '\'' +
				", credentialTime='" + credentialTime + '\'' +
				'}';
	}
}
