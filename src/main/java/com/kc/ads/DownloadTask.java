/*
 * Bundles the target file with the record store, segment store, source info cache and callback
 * that one download uses, all fixed at construction.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;

/**
 * 下载任务
 */
@Keep
public final class DownloadTask {
  public final File file;
  public final DownloadRecordStore recordStore;
  public final Marker segmentStore;
  public final SourceInfoCache extraInfo;
  public final DownloadCallback2 callback;

  public DownloadTask(File file, DownloadRecordStore recordStore, Marker segmentStore,
      SourceInfoCache extraInfo, DownloadCallback2 callback) {
    this.file = file;
    this.recordStore = recordStore;
    this.segmentStore = segmentStore;
    this.extraInfo = extraInfo;
    this.callback = callback;
  }
}
