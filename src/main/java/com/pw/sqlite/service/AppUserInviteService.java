package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Records the user's answer to the rating invite.
 */
public interface AppUserInviteService {

    void insertAppUserInvite(DaoSession daoSession, long versionCode, long userId, int operatorType);
}
