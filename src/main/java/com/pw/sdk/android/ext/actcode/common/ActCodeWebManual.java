/*
 * Holds string keys and values used for manual and policy web pages: page identifiers, extra keys
 * for the title and URL of some other page, and the fileType key with its allowed values.
 */
package com.pw.sdk.android.ext.actcode.common;

public class ActCodeWebManual {
    public static final String GOOGLE ="google";
    public static final String T_MALL ="tmall" ;
    public static final String ECHO ="echo" ;
    public static final String CLOUD_TERMS = "cloudterms" ;
    public static final String PROVISION = "provision" ;
    /**
     * The value reads "pravicy" rather than matching the constant name, so comparisons should use
     * the constant, not a typed literal.
     */
    public static final String PRIVACY ="pravicy" ;


    public static final String OTHER_PAGE_TITLE = "other_page_title";
    public static final String OTHER_PAGE_URL = "other_url";

    public static final String KEY_FILE_TYPE ="fileType" ;// 数据类型

    public static final String FILE_TYPE_PERMISSION_STORAGE = "fileStore"; // 存储权限使用目的
    public static final String FILE_TYPE_PERSONAL_INFO  = "PersonalInfo";// 个人信息
    public static final String FILE_TYPE_THIRD_PARTY_INFO = "ThirdPartyInfo";// 第三方信息共享
    public static final String FILE_TYPE_PERMISSION_LOCATION = "Location"; // 位置信息使用目的
    public static final String FILE_TYPE_VIDEO_RECORDING = "videoRecording";
    public static final String FILE_TYPE_PERMISSION_MIC = "Microphone"; // 麦克风权限使用目的
    public static final String FILE_TYPE_PERMISSION_CAMERA = "camera"; // 摄像头权限使用目的

}
