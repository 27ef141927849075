package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Records one play event (UserPlayDelay) of a device in the local statistics database.
 */
public interface UserPlayDelayService {

    void insertUserPlayDelay(DaoSession daoSession, long versionCode, long userId,
                            long deviceId, String deviceMac, String deviceType);
}
