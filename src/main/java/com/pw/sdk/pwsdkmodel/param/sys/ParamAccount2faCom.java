/*
 * Parameters for two-step verification account requests: which status to query, an OTP account and
 * code, and a client id and name to act on in the trust list. Each constructor fills one group of
 * fields and leaves the rest at defaults, so callers pick the constructor that matches the
 * request. The platform prefix comes from ParamAccountBase and is printed with the rest in
 * toString.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *   - 用户 信任设备信息
 */
public class ParamAccount2faCom extends ParamAccountBase implements Serializable {

    /**
     * 查询信息类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {QueryInfoType.SwitchEnable, QueryInfoType.TrustList,
            QueryInfoType.SwitchAndTrustMark, QueryInfoType.DistrustList, QueryInfoType.AllMark})
    public @interface QueryInfoType {

        /**
         * 查询两步开关状态
         */
        int SwitchEnable = 1 << 0;

        /**
         * 查询信任列表
         */
        int TrustList = 1 << 1;

        /**
         * 查询两步开关和信任列表。
         */
        int SwitchAndTrustMark = SwitchEnable | TrustList;

        /**
         * 查询不信任列表
         */
        int DistrustList = 1 << 2;

        /**
         * 查询所有
         */
        int AllMark = SwitchEnable | TrustList | DistrustList;
    }

    /**
     * 设置信任列表操作选项
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TrustOperate.DeleteTrust, TrustOperate.AddTrust,
            TrustOperate.DeleteRecord, TrustOperate.ModifyName})
    public @interface TrustOperate {
        /**
         * 取消信任
         */
        int DeleteTrust = 0;

        /**
         * 添加信任
         */
        int AddTrust = 1;

        /**
         * 删除记录
         */
        int DeleteRecord = 2;

        /**
         * 修改名字
         */
        int ModifyName = 3;
    }

    /**
     * Defaults to 0, which equals DeleteTrust, whenever a constructor other than the
     * trust-operation one is used and no setter runs.
     */
    @TrustOperate
    int trustOperate;
    /**
     * The OTP strings start empty rather than null, unlike clientId and clientName.
     */
    String otpAccount = "";
    String otpCode = "";

    /**查询的信息类型*/
    @QueryInfoType int infoType;
    /**设备编号*/
    String clientId;
    /**设备名称*/
    String clientName;
    /**两步验证开关状态*/
    boolean enable;

    /**
     * Leaves infoType at 0, which matches no QueryInfoType value.
     */
    public ParamAccount2faCom(){

    }

    /**
     * infoType is a bit mask of SwitchEnable 1, TrustList 2 and DistrustList 4, so
     * SwitchAndTrustMark is 1|2 = 3 and AllMark is 7; the IntDef has no flag setting, so lint
     * accepts only the five listed values and not other unions such as 6.
     */
    public ParamAccount2faCom(@QueryInfoType int infoType){
        this.infoType = infoType;
    }

    /**
     * isTrust is stored in enable, the same field that holds the two-step switch state.
     */
    public ParamAccount2faCom(String pushClientId, String OTPAccount , String OTPCode , boolean isTrust){
        this.otpAccount = OTPAccount;
        this.otpCode = OTPCode;
        this.clientId = pushClientId;
        this.enable = isTrust;
    }

    /**
     * For trust-list edits; infoType stays 0 and the OTP strings stay empty.
     */
    public ParamAccount2faCom(String strClientId, String strClientName, @TrustOperate int tUOperate) {
        this.clientId = strClientId;
        this.clientName = strClientName;
        this.trustOperate = tUOperate;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    @QueryInfoType
    public int getInfoType() {
        return infoType;
    }

    public String getOtpAccount() {
        return otpAccount;
    }

    public String getOtpCode() {
        return otpCode;
    }

    @TrustOperate
    public int getTrustOperate() {
        return trustOperate;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInfoType(@QueryInfoType int infoType) {
        this.infoType = infoType;
    }

    public void setOtpAccount(String otpAccount) {
        this.otpAccount = otpAccount;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setTrustOperate(@TrustOperate int trustOperate) {
        this.trustOperate = trustOperate;
    }

    @NonNull
    @Override
    public String toString() {
        // Two embedded newline characters split the output across three lines.
        return "ParamAccount2faCom{" +
                "infoType=" + infoType +
                ", clientId='" + clientId + '\'' +
                "\n" +
                ", clientName='" + clientName + '\'' +
                ", trustOperate='" + trustOperate + '\'' +
                ", otpAccount='" + otpAccount + '\'' +
                ", otpCode='" + otpCode + '\'' +
                "\n" +
                ", enable=" + enable +
                ", platformPrefix='" + platformPrefix + '\'' +
                '}';
    }
}
