package com.pw.sdk.android.http;

import A5561.A5403;

import A5563.A5405_2;
import A5563.A540A_2;
import A5563.A5412_2;
import A5563.A5414_2;

import com.pw.sdk.core.model.net.PageData;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.core.model.net.abilitymall.TAbilitySetDistributeChannelDTO;

import java.util.Map;

/**
 * 各模块独立的网络请求接口
 */
public interface AbilityMallApi {

    /**
     * 查询联动参数信息
     */
    @A5405_2("/pms/bussiness/tunionproducelog/getDeviceListWithUnionParams/{uuidList}")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<String[]>> getDeviceListWithUnionParams(@A5412_2("uuidList") String uuidList);
    /**
     * 查询能力组及状态列表
     */
    @A5405_2("/ability-mall/bussiness/tabilitysetdistributechannel/page")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> tabilitysetdistributechannel_page(@A5414_2 Map<String, Object> params);




}
