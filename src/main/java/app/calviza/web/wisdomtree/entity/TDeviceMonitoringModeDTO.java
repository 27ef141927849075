/*
 * Serializable record of one user's chosen monitoring mode for one device, keyed by device id and
 * uuid and by user id and account, with the app code and create and update times. All fields are
 * boxed or String, so each reads null until set. No defaults are applied and no values are
 * checked. toString lists all nine fields on one line for inspection.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 智能家居设备监看模式表
 */
public class TDeviceMonitoringModeDTO implements Serializable
{
    /**
     * Explicit serial version, so Java serialization compares this constant rather than a UID
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * app的code
     */
    private Integer appCode;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备uuid
     */
    private String deviceUuid;
    /**
     * 主键id
     */
    private Long id;
    /**
     * 模式信息（1：单个画面，2：四画面，默认为1）
     */
    private Integer mode;
    /**
     * 最新更新时间
     */
    private String updateTime;
    /**
     * 用户账号（如email）
     */
    private String userAccount;
    /**
     * 用户id
     */
    private Long userId;

    /**
     * 获取app的code
     */
    public Integer getAppCode()
    {
        // Boxed Integer, so an unset app code reads null rather than 0.
        return this.appCode;
    }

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
     * 获取主键id
     */
    public Long getId()
    {
        return this.id;
    }

    /**
     * 获取模式信息（1：单个画面，2：四画面，默认为1）
     */
    public Integer getMode()
    {
        // Returns the stored Integer unchanged; the documented default of 1 is not applied here,
        // so a record whose mode was never set reads null.
        return this.mode;
    }

    /**
     * 获取最新更新时间
     */
    public String getUpdateTime()
    {
        return this.updateTime;
    }

    /**
     * 获取用户账号（如email）
     */
    public String getUserAccount()
    {
        return this.userAccount;
    }

    /**
     * 获取用户id
     */
    public Long getUserId()
    {
        return this.userId;
    }

    /**
     * 设置app的code
     */
    public void setAppCode( Integer appCode )
    {
        this.appCode = appCode;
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
     * 设置主键id
     */
    public void setId( Long id )
    {
        this.id = id;
    }

    /**
     * 设置模式信息（1：单个画面，2：四画面，默认为1）
     */
    public void setMode( Integer mode )
    {
        // Any Integer is accepted, including null and values other than 1 or 2; nothing here maps
        // them to a display layout.
        this.mode = mode;
    }

    /**
     * 设置最新更新时间
     */
    public void setUpdateTime( String updateTime )
    {
        this.updateTime = updateTime;
    }

    /**
     * 设置用户账号（如email）
     */
    public void setUserAccount( String userAccount )
    {
        this.userAccount = userAccount;
    }

    /**
     * 设置用户id
     */
    public void setUserId( Long userId )
    {
        this.userId = userId;
    }

    /**
     * Concatenation never yields null, so the annotation holds even when all fields are unset.
     */
    @NonNull
    @Override
    public String toString()
    {
        // Times and account are quoted text, while ids, app code and mode are printed bare.
        return "TDeviceMonitoringModeDTO{" +
                "appCode=" + this.appCode +
                ", createTime='" + this.createTime + '\'' +
                ", deviceId=" + this.deviceId +
                ", deviceUuid='" + this.deviceUuid + '\'' +
                ", id=" + this.id +
                ", mode=" + this.mode +
                ", updateTime='" + this.updateTime + '\'' +
                ", userAccount='" + this.userAccount + '\'' +
                ", userId=" + this.userId +
                '}';
    }
}
