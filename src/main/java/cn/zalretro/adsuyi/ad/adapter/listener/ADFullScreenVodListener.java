/*
 * Relays full-screen video events to the wrapped listener and holds back the video-cache event
 * until the ad has been received, whatever order the platform uses. Two flags record which of the
 * two events has arrived. Whichever arrives second fires onVideoCache, so the outer listener sees
 * receive before cache.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

public class ADFullScreenVodListener extends ADBaseListener<ADSuyiFullScreenVodAdListener> {

    //缓存完成和adReceive的调用顺序由广告平台决定，但是缓存回调必须在adReceive后执行。
    //所以用两个变量来控制回调顺序
    private boolean adReceived;
    private boolean videoCached;

    public ADFullScreenVodListener(String platformPosId, String platform, ADSuyiFullScreenVodAdListener adPlatformListener) {
        super(platformPosId, platform, adPlatformListener);
    }

    public void onAdReceive(ADFullScreenVodInfo adInfo){
        if(getAdListener() != null){
            adReceived = true;
            getAdListener().onAdReceive(adInfo);

            // Example: the platform reports the cache first, so onVideoCache only sets the flag.
            // When receive arrives, this call delivers onAdReceive and then onVideoCache.
            if(videoCached){
                getAdListener().onVideoCache(adInfo);
            }
        }
    }

    public void onVideoCache(ADFullScreenVodInfo adInfo){
        // The flag is set even when no listener is attached, so a later onAdReceive can still
        // replay the cache event.
        videoCached = true;

        if(getAdListener() != null && adReceived){
            getAdListener().onVideoCache(adInfo);
        }
    }

    public void onVideoComplete(ADFullScreenVodInfo adInfo){
        if(getAdListener() != null){
            getAdListener().onVideoComplete(adInfo);
        }
    }

    public void onVideoError(ADFullScreenVodInfo adInfo, int code, String errorMsg){
        if(getAdListener() != null){
            // The raw code and message are wrapped into an ADSuyiError only when a listener
            // exists.
            ADSuyiError adError = new ADSuyiError(code, errorMsg);
            getAdListener().onVideoError(adInfo, adError);
        }
    }
}
