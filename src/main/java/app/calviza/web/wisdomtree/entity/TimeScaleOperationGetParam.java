/*
 * Query parameters for fetching time-scale operation records: a user name or id, a device id or
 * uuid, and paging by limit and page. Ids are Strings here, unlike the int ids on
 * TimeScaleOperation. Unset paging fields read 0, and this class applies no defaults or bounds.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 超延操作记录的查询参数
 */
public class TimeScaleOperationGetParam implements Serializable
{
	private String userName;
	private String userId;
	private String deviceId;
	private String deviceUuid;
	/**
	 * Primitive int, so an unset limit reads 0 and any value, including negative ones, is stored.
	 */
	private int limit;//每页获取条数
	/**
	 * Also reads 0 until set; whether pages start at 0 or 1 is not fixed by this class.
	 */
	private int page;//当前页码

	public String getDeviceId()
	{
		return this.deviceId;
	}

	public String getDeviceUuid()
	{
		return this.deviceUuid;
	}

	public int getLimit()
	{
		return this.limit;
	}

	public int getPage()
	{
		return this.page;
	}

	public String getUserId()
	{
		return this.userId;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setDeviceId( String deviceId )
	{
		this.deviceId = deviceId;
	}

	public void setDeviceUuid( String deviceUuid )
	{
		this.deviceUuid = deviceUuid;
	}

	public void setLimit( int limit )
	{
		this.limit = limit;
	}

	public void setPage( int page )
	{
		this.page = page;
	}

	public void setUserId( String userId )
	{
		this.userId = userId;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	/**
	 * Prints all six parameters on one line; deviceId is printed without quotes even though it is
	 * a String.
	 */
	@Override
	public String toString()
	{
		return "TimeScaleOperationGetParam{" +
				"userName='" + this.userName + '\'' +
				", userId='" + this.userId + '\'' +
				", deviceId=" + this.deviceId +
				", deviceUuid='" + this.deviceUuid + '\'' +
				", limit=" + this.limit +
				", page=" + this.page +
				'}';
	}
}
