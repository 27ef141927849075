/*
 * Runs one upload round: takes a batch from the shared storage, sends it to the given base URL
 * through the big-data request helper, then settles it. On success it deletes the upload file; on
 * failure it merges the batch back into the event log. Each non-empty batch is settled once, which
 * clears storage's uploading flag.
 */
package app.eventlog;

import app.log2.Logger3;

import android.content.Context;

import app.log2.AppLog;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.calviza.lib_common_base.base.net.BigDataServerRequest;

import java.util.List;

/**
 * 事件日志上传器
 * 负责批量上传日志到服务器
 *
 */
public class EventUploader {
    public final EventLogStorage storage;

    public EventUploader(Context context) {
        this.storage = EventLogStorage.getInstance(context);
    }

    /**
     * 是否有完整批次
     */
    public boolean hasFullBatch() {
        // Counts buffered events plus events.log only, not a batch already out for upload.
        return storage.getPendingCount() >= 50;
    }

    /**
     * 执行上传
     * @return 是否成功
     */
    public boolean uploadBatch(String uploadBaseUrl) {
        // 取出待上传日志
        List<LogEventES> batch = storage.takeBatchForUpload();

        if (batch.isEmpty()) {
            Logger3.info("No events to upload");
            // An empty batch (nothing stored, a batch already out, or nothing parsed) is reported
            // as success without deleting or restoring anything.
            return true; // 空批次视为成功
        }

        Logger3.verbose("Start uploading " + batch.size() + " events");

        // 执行上传
        boolean success = false;
        try {
            // A thrown exception leaves success false, so the batch is restored rather than
            // dropped.
            success = BigDataServerRequest.uploadAppLogEventBatch(uploadBaseUrl, batch);
        } catch (Exception e) {
            Logger3.error("Upload failed: " + e.getMessage());
        }

        // 结果处理
        if (success) {
            storage.deleteUploadFile();
            Logger3.verbose("Upload success");
        } else {
            storage.restoreUploadFile();
            Logger3.warn("Upload failed, events restored");
        }

        return success;
    }
}
