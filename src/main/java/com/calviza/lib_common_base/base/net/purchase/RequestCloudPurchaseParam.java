/*
 * Flat set of request parameters, every one a String. No constructor is declared, so each field
 * starts null until its setter runs. No toString is declared either, so logging an instance shows
 * only the class name and hash.
 */
package com.calviza.lib_common_base.base.net.purchase;

import java.io.Serializable;

@Deprecated
public class RequestCloudPurchaseParam implements Serializable {
    private String app_id;
    /**
     * debug is a String rather than a boolean, so callers pass its text form.
     */
    private String debug;
    private String key;
    private String user_id;
    private String region;
    private String api_type;
    private String api_version;
    private String app_version;
    private String lan;
    private String item;
    /**
     * device_info_list is a single String, so device data has to be encoded as text before it is
     * set.
     */
    private String device_info_list;
    private String name;

    public String getApi_type() {
        return api_type;
    }

    public String getApi_version() {
        return api_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDebug() {
        return debug;
    }

    public String getDevice_info_list() {
        return device_info_list;
    }

    public String getItem() {
        return item;
    }

    public String getKey() {
        return key;
    }

    public String getLan() {
        return lan;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setDevice_info_list(String device_info_list) {
        this.device_info_list = device_info_list;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
