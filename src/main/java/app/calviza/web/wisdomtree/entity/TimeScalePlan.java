/*
 * Serializable plan for a time-lapse recording job, tying an app code, device id, name and uuid,
 * and a user id and name to a storage bucket, region, language, time zone offset and plan info.
 * Every field, ids included, is a String that reads null until set, and accessors pass values
 * through with no parsing or checks.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 后台延时摄影的计划数据结构
 */
public class TimeScalePlan implements Serializable
{
	private String appCode;
	/**
	 * Bucket name kept as plain text; this class builds no storage paths from it.
	 */
	private String bucket;
	private String createTime;
	private String deviceId;
	private String deviceName;
	private String deviceUuid;
	/**
	 * Offset is held as text and is never converted to a number here.
	 */
	private String gmtoff;
	private String id;
	private String language;
	/**
	 * Plan details stay one opaque string; this class does not interpret them.
	 */
	private String planInfo;
	private String region;
	/**用户id*/
	private String userId; //对 user 的引用
	/**用户名称*/
	private String userName;

	public String getAppCode() {
		return appCode;
	}

	public String getBucket() {
		return bucket;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	public String getGmtoff() {
		return gmtoff;
	}

	public String getId() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	public String getPlanInfo() {
		return planInfo;
	}

	public String getRegion() {
		return region;
	}

	public String getUserId()
	{
		// Returned as a String even though it holds an id, so numeric comparison needs parsing by
		// the caller.
		return this.userId;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}

	public void setGmtoff(String gmtoff) {
		this.gmtoff = gmtoff;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setPlanInfo(String planInfo) {
		this.planInfo = planInfo;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setUserId( String userId )
	{
		this.userId = userId;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

}
