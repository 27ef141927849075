/*
 * Buffers events as JSON strings in memory and appends them, one per line, to events.log, then
 * hands out upload batches by renaming that file to events_upload.log. The memory list is guarded
 * by lock, while file moves and the uploading flag are guarded by the instance monitor, which
 * writeToFile also holds. After takeBatchForUpload returns a non-empty batch, the caller must
 * close it with deleteUploadFile on success or restoreUploadFile on failure; until then further
 * takes return empty lists. Only the first 100 parsed events form a batch, and the remaining lines
 * go back to events.log.
 */
package app.eventlog;

import app.log2.Logger3;

import android.content.Context;

import app.log2.AppLog;

import com.google.gson.Gson;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件日志存储管理器
 *
 */
public class EventLogStorage {
    /**
     * volatile so the double-checked read in getInstance never sees a half-built object.
     */
    public static volatile EventLogStorage instance;

    public final File eventsFile;
    public final File uploadFile;
    public final List<String> pendingEvents;
    /**
     * A single thread keeps the capacity-triggered writes in the order they were submitted.
     */
    public final ExecutorService writeExecutor;
    public final Gson gson;
    /**
     * Guards pendingEvents only. It is taken inside this (in writeToFile) but never the other way
     * round, which keeps the two monitors from deadlocking.
     */
    public final Object lock = new Object(); // 同步锁
    /**
     * Guarded by this: a taken batch is in events_upload.log until it is deleted or restored.
     */
    public boolean uploading;

    public EventLogStorage(Context context) {
        File dir = new File(context.getFilesDir(), "event_logs");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Both files sit in one directory, so handing a batch from events.log to events_upload.log
        // is a rename, not a copy.
        this.eventsFile = new File(dir, "events.log");
        this.uploadFile = new File(dir, "events_upload.log");
        this.pendingEvents = new ArrayList<>();
        this.writeExecutor = Executors.newSingleThreadExecutor();
        this.gson = new Gson();

        Logger3.info("EventLogStorage initialized");
    }

    public static EventLogStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLogStorage.class) {
                if (instance == null) {
                    instance = new EventLogStorage(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void add(LogEventES event) {
        // Serialising before taking the lock keeps the critical section short.
        String jsonEvent = gson.toJson(event);

        // 锁：确保 pendingEvents 操作的原子性
        synchronized (lock) {
            pendingEvents.add(jsonEvent);

            // 靠容量自动触发批量写入（50条/批）
            if (pendingEvents.size() >= 50) {
                // Copying then clearing under the lock gives the batch to the writer thread while
                // later adds start a fresh list; e.g. the 50th add writes events 1 to 50 in the
                // background.
                List<String> batch = new ArrayList<>(pendingEvents);
                pendingEvents.clear();
                writeExecutor.execute(() -> writeToFile(batch));
            }
        }
    }

    /**
     * Copies the bytes of source onto the end of target, creating target if it is absent.
     * restoreUploadFile uses it to put an unsent batch back after any events written since the
     * take.
     */
    public final void appendFile(File source, File target) throws IOException {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target, true)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }
    /**
     * Reads the whole file on each call, and a read error is logged and yields the lines counted
     * so far.
     */
    public final int countLines(File file) {
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while (reader.readLine() != null) {
                count++;
            }
        } catch (IOException e) {
            Logger3.error("Failed to count lines: " + e.getMessage());
        }
        return count;
    }

    /**
     * Writes whatever is buffered, even fewer than 50 events, on the caller's thread. The copy is
     * taken under lock and written outside it, so adds are not blocked by file I/O.
     */
    public void flush() {
        List<String> batch;
        synchronized (lock) {
            // 先检查是否需要 flush（避免空写入）
            if (pendingEvents.isEmpty()) {
                return;
            }

            // 复制待写入日志
            batch = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }

        // 在锁外执行文件写入
        writeToFile(batch);
    }

    /**
     * 写入文件
     */
    public final synchronized void writeToFile(List<String> events) {
        // Because the method is synchronized on this, these writes never overlap the rename in
        // takeBatchForUpload, so no line lands in a file while it is being moved.
        try (FileWriter writer = new FileWriter(eventsFile, true)) { // true = append
            for (String event : events) {
                writer.write(event + "\n");
            }
            writer.flush();
            Logger3.info("Flushed " + events.size() + " events to file");
        } catch (IOException e) {
            Logger3.error("Failed to flush to file: " + e.getMessage());
            // 恢复数据 需要依赖同步锁控制
            synchronized (lock) {
                // Failed events go back to the front of the buffer, ahead of any added meanwhile,
                // and are written again by the next flush or capacity-triggered write.
                pendingEvents.addAll(0, events);
            }
        }
    }

    /**
     * 获取待上传事件数量
     */
    public int getPendingCount() {
        int memCount;
        synchronized (lock) {
            memCount = pendingEvents.size();
        }
        // 直接统计行数（比读取所有行更高效）
        if (eventsFile.exists()) {
            // Lines in events_upload.log are not counted, so a batch out for upload does not count
            // toward the 50-event threshold.
            return memCount + countLines(eventsFile);
        }
        return memCount;
    }

    /**
     * 上传失败则恢复 events_upload.log 文件内容
     */
    public void restoreUploadFile() {
        synchronized (this) {
            // uploading is cleared first, so it ends false whether or not the append below
            // succeeds.
            uploading = false;
            if (uploadFile.exists()) {
                try {
                    // 把 events_upload.log 的内容追加回 events.log
                    appendFile(uploadFile, eventsFile);
                    uploadFile.delete(); // 删除 events_upload.log
                    Logger3.info("Upload file restored after failure");
                } catch (IOException e) {
                    Logger3.error("Failed to restore upload file: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 删除 events_upload.log 文件
     */
    public void deleteUploadFile() {
        synchronized (this) {
            uploading = false;
            if (uploadFile.exists()) {
                uploadFile.delete();
                Logger3.info("Upload file deleted after success");
            }
        }
    }

    /**
     * 取出一批日志用于上传
     */
    public List<LogEventES> takeBatchForUpload() {
        // Flushing first puts buffered events into the file before it is renamed.
        flush(); // 先刷新内存

        synchronized (this) {
            // A batch still out, or a missing or empty file, gives an empty list, which the
            // uploader treats as success.
            if (uploading || !eventsFile.exists() || eventsFile.length() == 0) {
                return new ArrayList<>();
            }

            // 删除旧的上传文件（如果存在）
            if (uploadFile.exists()) {
                // Removes any upload file left from an earlier take so the rename does not meet an
                // existing target.
                uploadFile.delete();
            }

            // 重命名 events.log → events_upload.log
            if (!eventsFile.renameTo(uploadFile)) {
                Logger3.error("Failed to rename data file");
                return new ArrayList<>();
            }
            // Until deleteUploadFile or restoreUploadFile, other takes return empty, and new
            // events go to a fresh events.log created by the next write.
            uploading = true;
            // events.log 已被重命名，后续添加的日志将写入新的 events.log
        }

        // 从 events_upload.log 读取最多100条日志
        List<LogEventES> batch = new ArrayList<>();
        List<String> taken = new ArrayList<>();
        List<String> rest = new ArrayList<>();
        // The file is read outside the monitor. Only lines that parse count toward 100, so a
        // malformed line stays in taken without using a slot; e.g. with 130 good lines, 100 form
        // the batch and 30 go to rest.
        try (BufferedReader reader = new BufferedReader(new FileReader(uploadFile))) {
            String line;
            int count = 0;
            while ((line = reader.readLine()) != null) {
                if (count >= 100) {
                    rest.add(line);
                    continue;
                }
                taken.add(line);
                try {
                    LogEventES event = gson.fromJson(line, LogEventES.class);
                    batch.add(event);
                    count++;
                } catch (Exception e) {
                    Logger3.error("Failed to parse event: " + e.getMessage());
                }
            }
        } catch (IOException e) {
            Logger3.error("Failed to read upload file: " + e.getMessage());
        }

        if (!rest.isEmpty()) {
            synchronized (this) {
                // 超出本批的日志放回 events.log，events_upload.log 只保留本批
                writeToFile(rest);
                try (FileWriter writer = new FileWriter(uploadFile, false)) {
                    for (String kept : taken) {
                        writer.write(kept + "\n");
                    }
                } catch (IOException e) {
                    Logger3.error("Failed to rewrite upload file: " + e.getMessage());
                }
            }
        }

        // An empty batch here means no line parsed or the read failed.
        if (batch.isEmpty()) {
            synchronized (this) {
                // The uploader neither deletes nor restores an empty batch.
                uploading = false;
            }
        }

        Logger3.info("Prepared " + batch.size() + " events for upload");
        return batch;
    }
}
