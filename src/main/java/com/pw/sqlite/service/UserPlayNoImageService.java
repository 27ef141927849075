package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Records one play event (UserPlayNoImage) of a device in the local statistics database.
 */
public interface UserPlayNoImageService {

    void insertUserPlayNoImage(DaoSession daoSession, long versionCode, long userId,
                            long deviceId, String deviceMac, String deviceType);
}
