/*
 * Holds the single greenDAO session for the database file pw_app.db; getDaoSession returns null
 * until initDatabase has run, which opens the database writable and only then marks the feature
 * flags ready.
 */
package app.device;

import android.content.Context;

import app.config.FeatureFlags;
import app.database.AppDatabaseOpenHelper;

import app.dao.DaoMaster;
import app.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 保存数据库实例
 */
public class DatabaseHolder {
    public static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 初始化数据库
     * @param application   应用上下文
     */
    public static void initDatabase(Context application) {
        Database db = new AppDatabaseOpenHelper(application, "pw_app.db").getWritableDb();
        daoSession = new DaoMaster(db).newSession();

        initFlags();
    }

    public static void initFlags() {
        FeatureFlags.databaseReady = true;
        FeatureFlags.databaseInitialized = true;
    }

}
