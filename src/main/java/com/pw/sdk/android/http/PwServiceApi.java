package com.pw.sdk.android.http;

import A5561.A5403;

import A5563.A5400_2;
import A5563.A5405_2;
import A5563.A540A_2;
import A5563.A540E_2;
import A5563.A5413_2;
import A5563.A5418_2;

import com.pw.sdk.core.model.PwModUserPartner;
import com.pw.sdk.core.model.PwModUserPartnerList;
import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwBindDevSucUploadInfo;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.core.model.net.PwUnitDevBindSucUploadUnitParam;
import com.pw.sdk.core.model.net.TDeviceWorkOverviewDTO;
import com.pw.sdk.core.model.net.TProtocolDTO;
import com.pw.sdk.core.model.net.TSolarPanelGuideConfigDTO;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

/**
 * 服务主站独立的网络请求接口
 */
public interface PwServiceApi {

    /**
     * 绑定设备成功之后，上传产品信息
     */
    @A540E_2("/ability-mall/bussiness/tdevicebindlog")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<Object>> bindDevSucUploadInfo(@A5400_2 PwBindDevSucUploadInfo param);

    /**
     * 绑定-联动机型成功之后，上传信息
     */
    @A540E_2("/ability-mall/bussiness/tdevicesupportability")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<Object>> unitDevBindSucUploadUnitParam(@A5400_2 PwUnitDevBindSucUploadUnitParam param);

    /**
     * app 日志上传到服务器
     * @param logEventES (日志内容)
     */
    @A540E_2("/customer-service/bussiness/es/saveLog")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<Object>> uploadAppLogEvent(@A5400_2 LogEventES logEventES);
    /**
     * 上传设备工作状态到服务器
     * @param deviceWorkOverviewDTO (工作状态)
     */
    @A540E_2("/customer-service/bussiness/tdeviceworkoverview")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<Object>> uploadDeviceWorkOverview(@A5400_2 TDeviceWorkOverviewDTO deviceWorkOverviewDTO);

    /**
     * 获取太阳能板指引配置
     */
    @A5405_2
    @A540A_2({"Content-Type: application/x-www-form-urlencoded", "Accept: */*"})
    A5403<PwNetDataBase<PageData<TSolarPanelGuideConfigDTO>>> getSolarEnergyTipURL(@A5418_2 String getParams);

    /**
     * 获取用户合作方信息
     */
    @A5405_2
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<PwModUserPartnerList>> getUserPartner(@A5418_2 String params);

    /**
     * 上传用户合作方信息
     */
    @A540E_2("/ability-mall/bussiness/tappuseranddept")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<Object>> setUserPartner(@A5400_2 PwModUserPartner pwUserPartner);


    @A5405_2("/customer-service/bussiness/tprotocol/page")
    @A540A_2({"Content-Type: application/json", "Accept: application/json"})
    A5403<PwNetDataBase<PageData<TProtocolDTO>>> getProtocolFromServer(@A5413_2("page") int page, @A5413_2("limit") int limit);

}
