/*
 * Turns time-scale operation records from the server into flat lists of ModelTimeScaleVideo
 * objects and builds cache paths for video covers. Each operation carries a JSON string describing
 * its videos. parseVideoResult decodes that string with Gson, toVideoList makes one model per
 * video, and flattenVideoList joins the models of all operations in list order.
 */
package com.pw.app.ipcpro.biz;

import app.util.collection.ListUtils;

import app.device.FilePathUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.web.wisdomtree.entity.PwTimeScaleVideoInfo;
import app.calviza.web.wisdomtree.entity.PwTimeScaleVideoResult;
import app.calviza.web.wisdomtree.entity.TimeScaleOperation;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;

import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光影集 中累的视频对象工具类
 */
public class TimeScaleVideoHelper {

    /**
     * 拆分列表和视频
     */
    public static @NonNull List<ModelTimeScaleVideo> flattenVideoList(TimeScaleOperationPack pack) {
        ArrayList<ModelTimeScaleVideo> result = new ArrayList<>();
        // A null pack gives an empty list; the returned list is never null.
        if (pack != null) {
            List<TimeScaleOperation> listOpr = pack.getList();
            for (TimeScaleOperation op : listOpr) {
                List<ModelTimeScaleVideo> videos = toVideoList(op);
                result.addAll(videos);
            }
        }
        return result;
    }

    /**
     * 获取视频封面的缓存路径 filePath
     */
    public static String getVideoCoverPath(Context context, String serverHost, ModelTimeScaleVideo videoInfo) {
        if (context != null && serverHost != null && videoInfo != null) {
            // The path is built from the application context, the server host, the video's device
            // id and its cover name. If any argument is null the method returns null instead.
            return FilePathUtil.getMementoFilePath(context.getApplicationContext(),
                    serverHost, videoInfo.getDeviceId(), videoInfo.getVideoCover());
        }
        return null;
    }

    /**
     * 一个操作记录可能包含多个视频，需要拆分
     */
    public static @NonNull List<ModelTimeScaleVideo> toVideoList(TimeScaleOperation info) {
        ArrayList<ModelTimeScaleVideo> result = new ArrayList<>();
        if (info != null) {
            info.getId();
            // A null JSON string gives no result, and so an empty list.
            PwTimeScaleVideoResult videoResult = parseVideoResult(info.getResultVideoInfo());
            if (videoResult != null) {
                List<PwTimeScaleVideoInfo> videoList = videoResult.getVideoList();
                if (!ListUtils.isNullOrEmpty(videoList)) {
                    for (PwTimeScaleVideoInfo videoInfo : videoList) {
                        ModelTimeScaleVideo model = new ModelTimeScaleVideo();
                        model.setDeviceId(info.getDeviceId());
                        model.setOperationId(info.getId());
                        // Bucket, region and credential time come from the operation-level result
                        // and are repeated in every model built from it; path, cover, duration and
                        // start and end times come from each video. For example, an operation
                        // whose JSON lists three videos yields three models with the same device
                        // id, operation id and bucket.
                        model.setVideoBucket(videoResult.getBucket());
                        model.setVideoRegion(videoResult.getRegion());
                        model.setCredentialTime(videoResult.getCertificateTimestampInMillis());

                        model.setVideoPath(videoInfo.getVideoName());
                        model.setVideoCover(videoInfo.getVideoCover());

                        model.setVideoDuration(videoInfo.getVideoDuration());
                        model.setStartTime(videoInfo.getStartTime());
                        model.setEndTime(videoInfo.getEndTime());

                        result.add(model);
                    }
                }
            }
        }
        return result;
    }

    @Nullable
    public static PwTimeScaleVideoResult parseVideoResult(String resultVideoInfo) {
        if (resultVideoInfo == null) {
            return null;
        }
        // Only a null string is filtered out; any other string is handed to Gson as it is.
        PwTimeScaleVideoResult videoResult = com.blankj.utilcode.util.GsonUtils.fromJson(resultVideoInfo, PwTimeScaleVideoResult.class);
        return videoResult;
    }
}
