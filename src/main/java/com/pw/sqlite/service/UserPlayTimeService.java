package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Records one play event (UserPlayTime) of a device in the local statistics database.
 */
public interface UserPlayTimeService {

    void insertUserPlayTime(DaoSession daoSession, long versionCode, long userId,
                            long deviceId, String deviceMac, String deviceType);
}
