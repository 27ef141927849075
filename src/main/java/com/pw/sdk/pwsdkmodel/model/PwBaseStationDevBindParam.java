/*
 * Groups the parameters for binding devices to a gateway: a time zone offset, the current user's
 * account, a language and a list of DeviceBindParam entries. Each entry holds a device ID, a
 * token, a host and a token type. Both classes are plain mutable beans, and the list is held by
 * reference, so edits the caller makes after setBindParams show up here.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.List;

public class PwBaseStationDevBindParam {

     /*
    设备绑定参数
     */

    /**
     * 时区
     */
    private int timezoneOffset;
    /**
     * 帐号(当前用户)
     */
    private String userid;
    /**
     * 语言
     */
    private String lan;

    /**
     * 处理绑定设备参数列表
     */
    private List<DeviceBindParam> bindParams;

    public List<DeviceBindParam> getBindParams() {
        return bindParams;
    }

    public String getLan() {
        return lan;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public String getUserid() {
        return userid;
    }

    public void setBindParams(List<DeviceBindParam> bindParams) {
        this.bindParams = bindParams;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Static nested class, so entries can be built on their own and collected into a list before
     * it is passed to setBindParams.
     */
    public static class DeviceBindParam {

        /**
         * 设备ID
         */
        private String uuid;
        private String token;
        private String host;
        private int tokenType;

        public String getHost() {
            return host;
        }

        public String getToken() {
            return token;
        }

        public int getTokenType() {
            return tokenType;
        }

        public String getUuid() {
            return uuid;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenType(int tokenType) {
            this.tokenType = tokenType;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }


    }
}
