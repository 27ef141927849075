/*
 * Holds one process-wide greenDAO session over the database file pw_app.db. initGreenDao opens the
 * database writable and turns on SQL logging, and getDaoSession returns null until that has run.
 */
package com.pw.sdk.android.ext.utils;

import app.dao.DaoSession;

import database.Database;

import sqllog.SqlDebugConfig;

import android.content.Context;

import dbhelper.DevOpenHelper;
import app.dao.DaoMaster;

public class GreenDaoUtil {

    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static void initGreenDao(Context context) {
        DevOpenHelper helper = new DevOpenHelper(context, "pw_app.db");
        Database db = helper.getWritableDb();
        // Each call replaces the stored session, so a second init gives later callers the new
        // session.
        daoSession = new DaoMaster(db).newSession();
        setDebug();
    }

    //开启数据库调试日志
    public static void setDebug() {
        // The flags are set on the class, so they apply process-wide.
        SqlDebugConfig.logEnabled = true;
        SqlDebugConfig.verboseLogEnabled = true;
    }

}
