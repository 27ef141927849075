/*
 * Serializable record of one device's work overview, tagged with device id and uuid, user id and
 * name, app version, platform and time zone. The statistics arrive as a single string in data, and
 * this class stores it unparsed. All fields are plain get/set pairs with no checks, and each reads
 * null until set.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;

/**
 * 设备工作概览表
 */
public class TDeviceWorkOverviewDTO implements Serializable
{
    /**
     * Explicit serial version, so Java serialization checks this constant instead of computing one
     * from the class structure.
     */
    private static final long serialVersionUID = 1L;
    /**
     * app版本
     */
    private String appVersion;
    /**
     * 统计数据
     */
    private String data;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备uuid
     */
    private String deviceUuid;
    /**
     * 平台名称
     */
    private String platform;
    /**
     * 时区
     */
    private String timezone;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 用户名称
     */
    private String username;

    /**
     * 获取app版本
     */
    public String getAppVersion()
    {
        return this.appVersion;
    }

    /**
     * 获取统计数据
     */
    public String getData()
    {
        // The statistics are held as one opaque string; this class does not parse or check its
        // content.
        return this.data;
    }

    /**
     * 获取设备id
     */
    public Long getDeviceId()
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
     * 获取平台名称
     */
    public String getPlatform()
    {
        return this.platform;
    }

    /**
     * 获取时区
     */
    public String getTimezone()
    {
        // Time zone is kept as text in whatever form it was set; no conversion to a time-zone
        // object happens here.
        return this.timezone;
    }

    /**
     * 获取用户id
     */
    public Long getUserId()
    {
        // Boxed Long, so a missing user id reads null and must be checked before unboxing.
        return this.userId;
    }

    /**
     * 获取用户名称
     */
    public String getUsername()
    {
        return this.username;
    }

    /**
     * 设置app版本
     */
    public void setAppVersion( String appVersion )
    {
        this.appVersion = appVersion;
    }

    /**
     * 设置统计数据
     */
    public void setData( String data )
    {
        this.data = data;
    }

    /**
     * 设置设备id
     */
    public void setDeviceId( Long deviceId )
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
     * 设置平台名称
     */
    public void setPlatform( String platform )
    {
        this.platform = platform;
    }

    /**
     * 设置时区
     */
    public void setTimezone( String timezone )
    {
        this.timezone = timezone;
    }

    /**
     * 设置用户id
     */
    public void setUserId( Long userId )
    {
        this.userId = userId;
    }

    /**
     * 设置用户名称
     */
    public void setUsername( String username )
    {
        this.username = username;
    }
}
