/*
 * Collects twelve string values for a help or FAQ request, among them app id and version, region,
 * language, user id, category, anchor and scenes. It offers only getters, setters and toString.
 * Every field is a String, device_info_list included, so any list content has to arrive already
 * packed into one string. It has no validity check, and each field stays null until its setter
 * runs.
 */
package app.calviza.web.jsbridge.entity.in;

import java.io.Serializable;

public class PwJsParamHelpFAQ implements Serializable {

    private String anchor;
    /**
     * Accessor names keep the underscore form of the field, as in getApp_id and setApp_id, and the
     * same holds for app_version, device_info_list and user_id.
     */
    private String app_id;
    private String app_version;
    private String category;
    /**
     * A single string despite the list in its name; nothing in this class splits or parses it.
     */
    private String device_info_list;
    private String extra;
    private String key;
    private String lan;
    private String name;
    private String region;
    private String scenes;
    private String user_id;

    public String getAnchor() {
        return anchor;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getCategory() {
        return category;
    }

    public String getDevice_info_list() {
        return device_info_list;
    }

    public String getExtra() {
        return extra;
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

    public String getScenes() {
        return scenes;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDevice_info_list(String device_info_list) {
        this.device_info_list = device_info_list;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, starting with name and
        // user_id. Each value is quoted, so a null one shows as 'null'.
        return "PwJsParamHelpFAQ{" +
                "name='" + name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", key='" + key + '\'' +
                ", app_id='" + app_id + '\'' +
                ", region='" + region + '\'' +
                ", category='" + category + '\'' +
                ", lan='" + lan + '\'' +
                ", app_version='" + app_version + '\'' +
                ", device_info_list='" + device_info_list + '\'' +
                ", anchor='" + anchor + '\'' +
                ", scenes='" + scenes + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
