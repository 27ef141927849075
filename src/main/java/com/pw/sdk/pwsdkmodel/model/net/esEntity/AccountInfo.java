/*
 * Plain bean carrying the user's account and server details inside an EventInfo for a logged
 * event. It only stores what its setters receive.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

public class AccountInfo {
    
    /**
     * A boxed Long, so an id that was never set stays null rather than 0 and can be told apart
     * from a real id.
     */
    private Long userId; //用户id
    
    private String serverCode; //服务器标识
    
    private String mgrIp; //服务器的IP
    
    private String countryCode; //国家编码
    
    private String userAccount; //用户账号
    
    /**
     * Kept as free text; no time zone format is checked here.
     */
    private String timeZone; //时区
    
    public String getCountryCode() {
        return countryCode;
    }
    
    public String getMgrIp() {
        return mgrIp;
    }
    
    public String getServerCode() {
        return serverCode;
    }
    
    public String getTimeZone() {
        return timeZone;
    }
    
    public String getUserAccount() {
        return userAccount;
    }
    
    public Long getUserId() {
        return userId;
    }
    
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    
    public void setMgrIp(String mgrIp) {
        this.mgrIp = mgrIp;
    }
    
    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }
    
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
