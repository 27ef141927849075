package com.pw.sdk.android.ext.biz;

import collection.CollectionUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.ext.model.cloud.ModelTimeScaleVideo;
import com.pw.sdk.core.web.ability.PwTimeScaleVideoInfo;
import com.pw.sdk.core.web.ability.PwTimeScaleVideoResult;
import com.pw.sdk.core.web.ability.TimeScaleData;
import com.pw.sdk.core.web.ability.TimeScaleOperationPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴业务逻辑
 *
 */
public class BizTimeScale {
    private static final String TAG = "BizTimeScale";

    /**
     * 封面文件保存路径
     * @param context application context
     * @param userName 用户名
     * @param timeScaleVideo 时间轴视频
     * @return 路径
     */
    public static String getCoverSavePath(Context context, String userName, ModelTimeScaleVideo timeScaleVideo) {
        // Returns null if any argument is null. The path depends on user name, device id and the
        // cover name.
        if (context == null || userName == null || timeScaleVideo == null) {
            return null;
        }
        return SdkFileUtil.getTimeScaleFullPath(
                context.getApplicationContext(), userName, timeScaleVideo.getDeviceId(), timeScaleVideo.getVideoCover());
    }

    /**
     * 视频保存路径
     * @param context application context
     * @param userName 用户名
     * @param timeScaleVideo 时间轴视频
     * @return 路径
     */
    public static String getVideoSavePath(Context context, String userName, ModelTimeScaleVideo timeScaleVideo) {
        // Same rule as the cover path, but it uses the video path name instead of the cover.
        if (context == null || userName == null || timeScaleVideo == null) {
            return null;
        }
        return SdkFileUtil.getTimeScaleFullPath(
                context.getApplicationContext(), userName, timeScaleVideo.getDeviceId(), timeScaleVideo.getVideoPath());
    }

    /**
     * 将云端时间轴合成包转换成视频列表
     * @param timeScaleOperationPack 时间轴视频对象
     * @return 视频列表
     */
    @NonNull
    public static List<ModelTimeScaleVideo> convertTimeScalePack(TimeScaleOperationPack timeScaleOperationPack) {
        // Never returns null. A null pack gives an empty list. A non-null pack must have a
        // non-null list, since it is iterated directly.
        List<ModelTimeScaleVideo> videoList = new ArrayList<>();
        if (timeScaleOperationPack == null) return videoList;
        for (TimeScaleData timeScaleData : timeScaleOperationPack.getList()) {
            videoList.addAll(parseTimeScaleData(timeScaleData));
        }
        return videoList;
    }

    @NonNull
    public static List<ModelTimeScaleVideo> parseTimeScaleData(TimeScaleData timeScaleData) {
        List<ModelTimeScaleVideo> timeScaleVideoList = new ArrayList<>();
        if (timeScaleData == null) return timeScaleVideoList;
        timeScaleData.getId();
        PwTimeScaleVideoResult videoResult = parseTimeScaleVideoInfo(timeScaleData.getResultVideoInfo());
        if (videoResult == null) return timeScaleVideoList;
        List<PwTimeScaleVideoInfo> videoInfoList = videoResult.getVideoList();
        if (CollectionUtil.isEmpty(videoInfoList)) return timeScaleVideoList;
        for (PwTimeScaleVideoInfo videoInfo : videoInfoList) {
            ModelTimeScaleVideo modelTimeScaleVideo = new ModelTimeScaleVideo();
            modelTimeScaleVideo.setDeviceId(timeScaleData.getDeviceId());
            modelTimeScaleVideo.setOperationId(timeScaleData.getId()); // 保存相同的操作ID
            modelTimeScaleVideo.setVideoBucket(videoResult.getBucket());
            modelTimeScaleVideo.setVideoRegion(videoResult.getRegion());
            modelTimeScaleVideo.setCredentialTime(videoResult.getCertificateTimestampInMillis());
            modelTimeScaleVideo.setVideoPath(videoInfo.getVideoName());
            modelTimeScaleVideo.setVideoCover(videoInfo.getVideoCover());
            modelTimeScaleVideo.setVideoDuration(videoInfo.getVideoDuration());
            modelTimeScaleVideo.setStartTime(videoInfo.getStartTime());
            modelTimeScaleVideo.setEndTime(videoInfo.getEndTime());
            timeScaleVideoList.add(modelTimeScaleVideo);
        }
        return timeScaleVideoList;
    }

    @Nullable
    public static PwTimeScaleVideoResult parseTimeScaleVideoInfo(String timeScaleVideoResult) {
        // A null string gives null. Otherwise the JSON is parsed with GsonUtils into
        // PwTimeScaleVideoResult.
        if (timeScaleVideoResult == null) return null;
        return GsonUtils.fromJson(timeScaleVideoResult, PwTimeScaleVideoResult.class);
    }

}
