/*
 * Keeps two logcat capture processes running as a lazily created singleton, one for error output
 * and one for info output, each writing into per-day log files. start prunes old log files and
 * launches both processes. It then uses one single-thread scheduler to restart them every 30
 * minutes, so output moves into freshly created files, and to log memory info every 60 seconds.
 * The process and executor handles live in instance fields, so the same instance must be used to
 * stop them; stop only shuts the scheduler down, and the processes are ended by the stopLogcat
 * methods.
 */
package com.pw.sdk.android.ext.model.ctl;

import process.ProcessUtils;
import logcat.LogcatHelper;
import fileutil.FileHelper;

import android.content.Context;

import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CtlLogcat {

    Process processErr;//写错误log的process
    Process processInfo;//写信息log的process
    ScheduledExecutorService executorChangeFile;
    private static volatile CtlLogcat sInstance;

    private CtlLogcat() {
    }

    /**
     * Only drops the shared reference; the processes and scheduler held by the old instance are
     * left as they are, and the next getInstance builds a fresh instance with empty fields.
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
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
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
     * app在这里启动日志记录任务 Start
     */
    public void start(Context context) {
        executorChangeFile = Executors.newSingleThreadScheduledExecutor();
        AppUtils.outputMemoryInfo(context.getApplicationContext());
        deleteLogFiles(context);
        startProcess(context);
        // The first restart comes 30 minutes after start (1000*60*30 = 1,800,000 ms), then every
        // 30 minutes; both tasks share one thread, so a restart and a memory dump never run at the
        // same time.
        executorChangeFile.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                startProcess(context);
            }
        }, 1000 * 60 * 30, 1000 * 60 * 30, TimeUnit.MILLISECONDS);
        executorChangeFile.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                AppUtils.outputMemoryInfo(context.getApplicationContext());
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    /**
     * 删除过期的日志（info 保留3天，err 保留7天）
     */
    private void deleteLogFiles(Context context) {
        long currentTime = System.currentTimeMillis();
        List<String> savePathList = new ArrayList<>();
        // info 信息 保留3天
        for (int i = 0; i < 3; i++) {
            // Keeps today and the two previous days: for i = 2 the offset is 2*86,400,000 =
            // 172,800,000 ms. The product is computed in int before the cast, and stays in range
            // here because the largest, for i = 6 in the error loop, is 518,400,000.
            savePathList.add(BizFileUtil.getInfoLogPathByDay(context, currentTime - (long) (i * 1000 * 60 * 60 * 24)));
        }
        //err 信息 保留7天
        for (int i = 0; i < 7; i++) {
            savePathList.add(BizFileUtil.getErrorLogPathByDay(context, currentTime - (long) (i * 1000 * 60 * 60 * 24)));
        }
        //删除过期的err文件
        String errPath = BizFileUtil.getErrorLogPath(context);
        File errPathDir = new File(errPath);
        if (errPathDir.exists()) {
            File[] files = errPathDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // One list holds both the info and the error keep-paths, so a file survives if
                    // its absolute path matches any of them; everything else in the directory is
                    // deleted, including files that are not logs.
                    if (!savePathList.contains(f.getAbsolutePath())) {
                        FileHelper.deleteFile(f);
                    }
                }
            }
        }
        String infoPath = BizFileUtil.getInfoLogPath(context);
        File infoPathDir = new File(infoPath);
        if (infoPathDir.exists()) {
            //删除过期的info文件
            File[] files = infoPathDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!savePathList.contains(f.getAbsolutePath())) {
                        FileHelper.deleteFile(f);
                    }
                }
            }
        }
    }

    public void startLogcatErr(Context context) {
        processErr = LogcatHelper.startLogcat(BizFileUtil.createErrorLogFile(context));
    }

    public void startLogcatInfo(Context context) {
        processInfo = LogcatHelper.startLogcat(BizFileUtil.createInfoLogFile(context), "PwLog");
    }

    /**
     * Stopping first keeps the old processes from writing on after the fields are overwritten with
     * the new handles; each start call asks BizFileUtil to create a new log file.
     */
    public void startProcess(Context context) {
        stopLogcatErr();
        stopLogcatInfo();
        startLogcatErr(context);
        startLogcatInfo(context);
    }


    public void stop() {
        //主动关闭executor
        if (executorChangeFile != null && !executorChangeFile.isShutdown()) {
            executorChangeFile.shutdownNow();
        }
    }

    public void stopLogcatErr() {
        // Destroys the process only when ProcessUtils reports it running, so a second call has
        // nothing left to do.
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
