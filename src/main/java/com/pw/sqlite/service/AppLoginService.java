package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Records logins in the local statistics database.
 */
public interface AppLoginService {

    void insertAppLogin(DaoSession daoSession, long versionCode, long userId);
}
