package com.pw.sqlite.service;

import app.dao.DaoSession;

import org.json.JSONObject;

/**
 * The invite/comment popup config kept in the local database: which event may show its popup.
 */
public interface AppInviteCommentService {

    String getAlertEvent(DaoSession daoSession, long versionCode, long userId, long beginTime);

    void saveConfig(DaoSession daoSession, JSONObject jsonObject, long versionCode, long userId);

    long getFirstCreateTime(DaoSession daoSession);

    void updateAlertTime(DaoSession daoSession, String eventName);
}
