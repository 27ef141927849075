package com.calviza.lib_common_base.base.itf;

/**
 * Description: 监听4G摄像头流量
 *
 **/
public interface Camera4GTraffic {

    /**
     * 进入播放监控界面
     * @param channelId 通道id
     * @param enter true进入，false退出
     */
    void iEnterPlay(int channelId, boolean enter);
}
