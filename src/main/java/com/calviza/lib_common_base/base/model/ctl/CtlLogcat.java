/*
 * Runs two logcat recordings into the app's error and info log folders and keeps them going on a
 * timer. start first prunes old log folders with deleteLogFiles, then launches both recorders via
 * startProcess. It then schedules, on one background thread, a restart of both recorders every 30
 * minutes and a memory-info log line every minute. The two Process fields hold the current
 * recorders and are replaced on each restart, while stop only cancels the timer. The instance is a
 * lazily created process-wide singleton.
 */
package com.calviza.lib_common_base.base.model.ctl;

import app.country.StoragePathUtil;

import app.device.AppUtils;

import app.fileio.FileUtils2;

import process.ProcessUtils;

import util.logcat.LogcatRecorder;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CtlLogcat {

    /**
     * Volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance.
     */
    private static volatile CtlLogcat sInstance;
    Process processErr;
    Process processInfo;
    ScheduledExecutorService executorChangeFile;

    private CtlLogcat() {
    }

    /**
     * Only drops the shared reference; an instance already handed out keeps its executor and
     * recorder processes until stop and the stop methods are called on it.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (CtlLogcat.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Keeps the info day folders for today and the previous two days and the error day folders for
     * today and the previous six, and recursively deletes every other entry directly under the
     * error and info roots. Matching is exact string equality against File.getAbsolutePath(), so
     * the per-day paths from StoragePathUtil must be in that same absolute form to be kept.
     */
    private void deleteLogFiles(Context appContext) {
        long currMs = System.currentTimeMillis();
        List<String> listDirMustKeep = new ArrayList<>();
        // Info 文件夹 保留 3 天
        int keepDayCountInfo = 3;
        for (int i = 0; i < keepDayCountInfo; i++) {
            // Steps back i whole days: for i = 2 this subtracts 2 * 86,400,000 = 172,800,000 ms.
            long tempMs = currMs - 1000L * 60 * 60 * 24 * i;
            String tempDir = StoragePathUtil.getInfoLogDirForTime(appContext, tempMs);
            listDirMustKeep.add(tempDir);
        }
        // Error 文件夹 保留 7 天
        int keepDayCountError = 7;
        for (int i = 0; i < keepDayCountError; i++) {
            long tempMs = currMs - 1000L * 60 * 60 * 24 * i;
            String tempDir = StoragePathUtil.getErrorLogDirForTime(appContext, tempMs);
            listDirMustKeep.add(tempDir);
        }
        // error 目录
        String errorLogDir = StoragePathUtil.getErrorLogDir(appContext);
        File fileErrorLogDir = new File(errorLogDir);
        if (fileErrorLogDir.exists()) {
            File[] listFiles = fileErrorLogDir.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory, so that
            // case deletes nothing.
            if (listFiles != null) {
                for (File file : listFiles) {
                    String absolutePath = file.getAbsolutePath();
                    if (!listDirMustKeep.contains(absolutePath)) {
                        FileUtils2.deleteRecursively(file);
                    }
                }
            }
        }
        // info 目录
        String strInfoLogDir = StoragePathUtil.getInfoLogDir(appContext);
        File fileInfoLogDir = new File(strInfoLogDir);
        if (fileInfoLogDir.exists()) {
            File[] listFiles = fileInfoLogDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    String absolutePath = file.getAbsolutePath();
                    if (!listDirMustKeep.contains(absolutePath)) {
                        FileUtils2.deleteRecursively(file);
                    }
                }
            }
        }
    }

    public static CtlLogcat getInstance() {
        if (sInstance == null) {
            synchronized (CtlLogcat.class) {
                if (sInstance == null) {
                    sInstance = new CtlLogcat();
                }
            }
        }
        return sInstance;
    }

    /**
     * The first recording starts at once, while the scheduled restart waits 30 minutes (1,800,000
     * ms) before its first run, so the recorders are not restarted right after starting.
     */
    public void start(Context appContext) {
        // Single thread, so the restart task and the memory task never run at the same time; one
        // waits for the other.
        executorChangeFile = Executors.newSingleThreadScheduledExecutor();
        AppUtils.logMemoryInfo(appContext.getApplicationContext());
        deleteLogFiles(appContext);
        startProcess(appContext);
        // Each restart calls startProcess again, which re-reads the log paths from
        // StoragePathUtil. Old folders are not pruned here; pruning happens only in start.
        executorChangeFile.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                startProcess(appContext);
            }
        }, 30L * 60 * 1000, 30L * 60 * 1000, TimeUnit.MILLISECONDS);
        executorChangeFile.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                AppUtils.logMemoryInfo(appContext.getApplicationContext());
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    public void startLogcatErr(Context appContext) {
        String fileErr = StoragePathUtil.getErrorLogPath(appContext);
        processErr = LogcatRecorder.startLogcat(fileErr);
    }

    public void startLogcatInfo(Context appContext) {
        String fileInfo = StoragePathUtil.getInfoLogPath(appContext);
        processInfo = LogcatRecorder.startLogcatFiltered(fileInfo, "PwLog");
    }

    /**
     * Stops before starting so a field is never overwritten while its recorder is still running;
     * each field then holds the newest process.
     */
    public void startProcess(Context appContext) {
        stopLogcatErr();
        stopLogcatInfo();
        startLogcatErr(appContext);
        startLogcatInfo(appContext);
    }

    /**
     * Cancels both scheduled tasks, interrupting one that is running; recorder processes already
     * started keep running until stopLogcatErr and stopLogcatInfo are called.
     */
    public void stop() {
        if (executorChangeFile != null) {
            if (!executorChangeFile.isShutdown()) {
                executorChangeFile.shutdownNow();
            }
        }
    }

    /**
     * destroy is called only when ProcessUtils reports the process running; the field keeps the
     * old reference either way and is overwritten on the next start.
     */
    public void stopLogcatErr() {
        if (ProcessUtils.isRunning(processErr)) {
            processErr.destroy();
        }
    }

    public void stopLogcatInfo() {
        if (ProcessUtils.isRunning(processInfo)) {
            processInfo.destroy();
        }
    }
}
