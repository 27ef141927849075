package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Records app crashes in the local statistics database.
 */
public interface AppCrashService {

    void saveCrash(DaoSession daoSession, long versionCode, long userId);
}
