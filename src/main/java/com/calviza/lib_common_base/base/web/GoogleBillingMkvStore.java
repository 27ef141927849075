package com.calviza.lib_common_base.base.web;

/**
 * Google Billing 相关数据存储接口。
 */
public interface GoogleBillingMkvStore {

    /**
     * 从用户配置数据中取出订阅产品 planIds。
     */
    String getUserDdbConfigProductsPlan();

    /**
     * 获取上次下单时的订单参数。
     *
     * @param type          订单类型
     * @param subscriberGid 用户的 GID
     */
    String getLastOrderParam(int type, int subscriberGid);

    /**
     * 设置上次下单时的订单参数。
     *
     * @param type               订单类型
     * @param subscriberGid      用户的 GID
     * @param formatedOrderParam 格式化的订单参数
     */
    void setLastOrderParam(int type, int subscriberGid, String formatedOrderParam);

    /**
     * 获取 Google pay 相关的订单状态信息。
     *
     * @param type              订单类型
     * @param subscriberGid     用户 GID
     * @param subscriptionState 订阅状态
     */
    int getGooglePaySubscrber(int type, int subscriberGid, String subscriptionState);

    /**
     * 设置 Google pay 相关的订单状态信息。
     *
     * @param type              订单类型
     * @param subscriberGid     用户 GID
     * @param subscriptionState 订阅状态
     * @param localOrderId      本地订单 ID
     */
    void setGooglePaySubscrber(int type, int subscriberGid,
                               String subscriptionState, int localOrderId);

}
