/*
 * Holds one time-lapse record: device, user and plan identifiers, the plan's name and finish flag,
 * a state value, the photo count the run used, and the produced video's path, count and timestamp.
 * All numbers are primitives, so an unfilled record reads 0 for each, and Strings read null.
 * Accessors copy values straight in and out with no checks. toString prints all sixteen fields on
 * one line.
 */
package app.calviza.web.wisdomtree.entity;

/**
 * 延时摄影
 */
public class TimeLapseData
{
	private int consumedPhotoCount;//本次摄影消耗图片的数量
	private String createTime;//创建时间
	private int deviceId;
	private String deviceUuid;
	/**
	 * Primitive enable flag; reads 0 when never set.
	 */
	private int enable;
	/**
	 * Held as long, wider than the int used for deviceId and userId.
	 */
	private long id;
	/**
	 * Held as an int rather than a boolean, and 0 is also the value an unset record reads.
	 */
	private int isPlanFinished; //1 , 0
	private long planId;
	private String planName;
	/**
	 * Raw int state with no constants declared in this class; the setter stores any value.
	 */
	private int state;
	/**
	 * Primitive int, so an absent offset reads 0 and cannot be told apart from an offset of zero.
	 */
	private int timezoneOffset;
	private int userId;
	private String userName;
	private int videoCount; //清单记录的是否是多视频
	private String videoInfo; //格式 ：  <bucket>/timelapse/ordered/<id>/<file>_timelapse.mp4
	/**
	 * Primitive long, so it reads 0 when the record carries no video timestamp.
	 */
	private long videoTimeStamp;

	public int getConsumedPhotoCount() {
		return consumedPhotoCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	public int getEnable() {
		return enable;
	}

	public long getId() {
		return id;
	}

	public int getIsPlanFinished() {
		return isPlanFinished;
	}

	public long getPlanId() {
		return planId;
	}

	public String getPlanName() {
		return planName;
	}

	public int getState() {
		return state;
	}

	public int getTimezoneOffset() {
		return timezoneOffset;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the stored int unchanged; nothing here ties it to the path held in videoInfo.
	 */
	public int getVideoCount() {
		return videoCount;
	}

	public String getVideoInfo() {
		return videoInfo;
	}

	public long getVideoTimeStamp() {
		return videoTimeStamp;
	}

	public void setConsumedPhotoCount(int consumedPhotoCount) {
		this.consumedPhotoCount = consumedPhotoCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsPlanFinished(int isPlanFinished) {
		this.isPlanFinished = isPlanFinished;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimezoneOffset(int timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public void setVideoInfo(String videoInfo) {
		this.videoInfo = videoInfo;
	}

	public void setVideoTimeStamp(long videoTimeStamp) {
		this.videoTimeStamp = videoTimeStamp;
	}

	@Override
	public String toString() {
		// Strings are quoted, so a missing video path prints as 'null' while missing numbers print
		// as 0.
		return "TimeLapseData{" +
				"consumedPhotoCount=" + consumedPhotoCount +
				", createTime='" + createTime + '\'' +
				", deviceId=" + deviceId +
				", deviceUuid='" + deviceUuid + '\'' +
				", enable=" + enable +
				", id=" + id +
				", isPlanFinished=" + isPlanFinished +
				", planId=" + planId +
				", planName='" + planName + '\'' +
				", state=" + state +
				", timezoneOffset=" + timezoneOffset +
				", userId=" + userId +
				", userName='" + userName + '\'' +
				", videoCount=" + videoCount +
				", videoInfo='" + videoInfo + '\'' +
				", videoTimeStamp=" + videoTimeStamp +
				'}';
	}
}
