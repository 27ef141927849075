package com.pw.sqlite.service;

import app.dao.DaoSession;

/**
 * Decides from the local statistics whether the store rating invite may be shown.
 */
public interface AppInviteRatingService {

    boolean canShowInviteRating(DaoSession daoSession, long versionCode, long userId);
}
