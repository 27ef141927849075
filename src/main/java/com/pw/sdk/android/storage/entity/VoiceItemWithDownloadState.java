/*
 * Extends VoiceItem with two local-only fields: whether the file has been downloaded and where it
 * sits on disk. A new instance starts as not downloaded with a null path until the setters run.
 */
package com.pw.sdk.android.storage.entity;

import app.calviza.web.wisdomtree.entity.VoiceItem;

/**
 * 叫声
 * 包含本地文件相关的信息
 */
public class VoiceItemWithDownloadState extends VoiceItem {
    /*是否已经下载了该文件*/
    private boolean isDownloaded;
    /*文件的本地路径*/
    private String localFilePath;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    @Override
    public String toString() {
        // Prints only the two added fields, not those inherited from VoiceItem.
        return "VoiceItemWithDownloadState{" +
                "isDownloaded=" + isDownloaded +
                ", localFilePath='" + localFilePath + '\'' +
                '}';
    }
}
