package com.pw.sdk.pwsdkmodel.constant.setting;

/**
 * TF卡的状态(没有、正常、异常)
 */
public interface ConstantSupportTfState {

    // 0---没有卡
    int XMN_TF_ST_NO_CARD = 0;
    // 1---正常
    int XMN_TF_ST_OK = 1;
    // 2---异常
    int XMN_TF_ST_ERROR = 2;
}
