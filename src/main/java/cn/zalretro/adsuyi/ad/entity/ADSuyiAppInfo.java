/*
 * Mutable holder for an app's name, version, developer, privacy, permissions and description URLs,
 * icp value and size, with one getter and setter per field and no checks.
 */
package cn.zalretro.adsuyi.ad.entity;

/**
 * APP信息
 */
public class ADSuyiAppInfo {
    /**
     * String fields stay null until their setters are called.
     */
    private String  name;
    private String  version;
    private String  developer;
    private String  privacyUrl;
    private String  permissionsUrl;
    private String  descriptionUrl;
    private String  icp;
    /**
     * Defaults to 0 when never set; the code fixes no unit.
     */
    private long    size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public String getIcp() {
        return icp;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public long getSize() {
        return size;
    }

    /**
     * Stores any value, including zero or negatives, unchanged.
     */
    public void setSize(long size) {
        this.size = size;
    }
}
