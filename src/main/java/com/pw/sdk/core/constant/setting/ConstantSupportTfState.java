package com.pw.sdk.core.constant.setting;

/**
 * tf状态支持
 */
public interface ConstantSupportTfState {
    /**
     * 无卡
     */
    int XMN_TF_ST_NO_CARD = 0;
    /**
     * 正常
     */
    int XMN_TF_ST_OK = 1;
    /**
     * 错误
     */
    int XMN_TF_ST_ERROR = 2;
}
