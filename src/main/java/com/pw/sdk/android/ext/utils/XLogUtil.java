/*
 * Sets up AppLog with a logcat appender and, when a path is given, a size-rotated file appender
 * that formats lines with PwXlogFlattener. It then routes TaskLog output into AppLog through
 * InternalLogger, which also throttles repeated errors by counting identical texts in the static
 * ERROR_LOG_MAP. getCallPosInfo builds a short caller tag from the current stack.
 */
package com.pw.sdk.android.ext.utils;

import logging.LogConfig;
import app.log2.AppLog;

import buffer.LogBufferStrategy;

import cache.LogCacheStrategy;

import cipher.LogCipher;

import compressor.LogCompressor;

import fileappender.FileAppender;

import filenamer.LogFileNamer;

import formatter.LogMessageFormatter;

import logcat.LogcatAppender;

import namegenerator.FixedNameGenerator;

import rotation.FileSizeRotation;

import tasklog.ErrorThrottle;
import tasklog.TaskLog;
import tasklog.TaskLogger;

import com.pw.sdk.android.biz.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class XLogUtil {

    /**
     * Keyed by the exact message text, so messages that differ in any character are counted
     * separately; being static, the counts last for the whole process.
     */
    private static final ConcurrentHashMap<String, ErrorCount> ERROR_LOG_MAP = new ConcurrentHashMap<String, ErrorCount>();


    public static String getCallPosInfo(){
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Takes the frame at index 4, a fixed depth from the top of the current stack, so the
        // result depends on how many calls sit between the logging site and this method. A stack
        // of five frames or fewer gives an empty string.
        if(traceElements != null && traceElements.length >5){
            return getTraceInfo(traceElements[4]) ;
        }

        return "";
    }

    private static String getTraceInfo(StackTraceElement traceElement){

        if(traceElement == null) return  "";
        String className = "";
        // Keeps the part after the last dot, so com.pw.Foo becomes Foo, while a nested class stays
        // as Outer$Inner.
        List<String> classList = StringUtils.splitWithChar(traceElement.getClassName(), '.');
        if(classList != null && classList.size() != 0)
            className = classList.get(classList.size() -1);


        return String.format(Locale.CHINA
                , "[%s %s::%s %d],"
                , traceElement.getFileName()
                , className
                , traceElement.getMethodName()
                , traceElement.getLineNumber());
    }

    public static void  initXLog(String namePrefix, boolean isDebug, String logPath){
        LogConfig.Builder builder = new LogConfig.Builder().setNamePrefix(namePrefix);
        LogConfig config = null;
        // Debug builds set the level to Integer.MIN_VALUE and add compressor, buffer, file-naming,
        // cache, cipher and formatter strategies; release builds set only level 4.
        if(isDebug){
            config = builder.setLevel(Integer.MIN_VALUE)
                    .setCompressor(new LogCompressor())
                    .setBufferStrategy(new LogBufferStrategy())
                    .setFileNamer(new LogFileNamer())
                    .setCacheStrategy(new LogCacheStrategy())
                    .setCipher(new LogCipher())
                    .setFormatter(new LogMessageFormatter()).finish().build();
        } else {
            config = builder
                    .setLevel(4)
                    .finish()
                    .build();
        }

        LogcatAppender logcatAppender = new LogcatAppender();
        FileAppender fileAppender = null;
        // Without a path there is no file output. With one, the file is always named xlog.log and
        // rotates at 10 * 1024 * 1024 = 10485760 bytes.
        if(logPath != null){
            fileAppender = new FileAppender.Builder(logPath)

                    .setNameGenerator(new FixedNameGenerator("xlog.log"))
                    .setRotation(new FileSizeRotation(10 * 1024 * 1024, 2))
                    .setFormatter(new PwXlogFlattener())
                    .build();
        }

        if(logPath== null) {
            AppLog.init(config, logcatAppender);
        } else {
            AppLog.init(config, logcatAppender, fileAppender);
        }

        // TaskLog gets level 2 in debug and 4 otherwise, and writes through InternalLogger, so its
        // output reaches the same appenders.
        TaskLog.init(new InternalLogger(), isDebug ? 2 : 4);
    }

    /**
     * Adapter whose methods each forward to the matching AppLog call and return 0; setTag does
     * nothing and returns null.
     */
    private static class InternalLogger implements TaskLogger {

        @Override
        public int d(String content) {
            AppLog.debug(content);
            return 0;
        }

        @Override
        public int e(String content) {
            AppLog.error(content);
            return 0;
        }

        @Override
        public int i(String content) {
            AppLog.info(content);
            return 0;
        }

        public String setTag(String tag) {
            return null;
        }

        @Override
        public int v(String content) {
            AppLog.verbose(content);
            return 0;
        }

        @Override
        public int w(String content) {
            AppLog.warn(content);
            return 0;
        }

        public int d(String fmt, Object... args) {
            AppLog.debug(fmt,args);
            return 0;
        }

        @Override
        public int e(String s, Throwable throwable) {
            AppLog.error(s,throwable);
            return 0;
        }

        @Override
        public int i(String s, Object... objects) {
            AppLog.info(s,objects);
            return 0;
        }

        public int v(String s, Object... objects) {
            AppLog.verbose(s,objects);
            return 0;
        }

        @Override
        public int w(String s, Object... objects) {
            AppLog.warn(s,objects);
            return 0;
        }

        /**
         * An identical message is logged plainly until it occurs more than maxCount times, each
         * within the window of the one before. That occurrence prints a banner with the count and
         * the current stack trace, then drops the map entry so counting restarts at the next
         * occurrence. Example with a 5-minute window and a max of 3: occurrences one to three log
         * plainly, and a fourth within 5 minutes of the third prints the banner with 4.
         */
        public int e(ErrorThrottle errorThrottle, String content) {
            int maxMinutes = errorThrottle.getWindowMinutes();
            int  maxCount = errorThrottle.getMaxCount();
            ErrorCount errorCount = ERROR_LOG_MAP.get(content);

            if(errorCount != null){
                long diff = System.currentTimeMillis() - errorCount.lastOccurTime;


                // Whole minutes by integer division: a gap of 5 min 59 s counts as 5, which is not
                // under a 5-minute window.
                if(diff / 60000 < maxMinutes){

                   if(++errorCount.count > maxCount){
                       AppLog.error("******************* Error detected start ***********************");
                       AppLog.errorFormat("in %s minutes, %d times error occured", maxMinutes, errorCount.count);
                       AppLog.error(content);

                       for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                           AppLog.error("\tat " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")");
                       }

                       AppLog.error("******************* Error detected end ***********************");
                       ERROR_LOG_MAP.remove(content);
                   } else {
                       AppLog.error(content);
                       errorCount.lastOccurTime = System.currentTimeMillis();
                       ERROR_LOG_MAP.put(content, errorCount);
                   }
                } else {
                    // A gap at or over the window logs plainly and refreshes the time but keeps
                    // the count, so only a banner resets the count.
                    AppLog.error(content);
                    errorCount.lastOccurTime = System.currentTimeMillis();
                    ERROR_LOG_MAP.put(content, errorCount);
                }

            } else {
                ERROR_LOG_MAP.put(content, new ErrorCount(System.currentTimeMillis()));
                AppLog.error(content);
            }

            return 0;
        }
    }

    /**
     * Per-message counter holding the time of the latest occurrence and how many have been seen,
     * starting at 1.
     */
    public static class ErrorCount{
        long lastOccurTime;
        int count;

        public ErrorCount(long lastOccurTime) {
            this.lastOccurTime = lastOccurTime;
            this.count = 1;
        }
    }
}
