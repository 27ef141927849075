/*
 * Sets up the greenDAO schema for pw_app.db. The master registers a config for each of eight DAO
 * classes, and createAllTables issues their CREATE TABLE statements. newSession builds a
 * DaoSession from those configs, and OpenHelper ties the schema version to Android's database open
 * callbacks.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserDeviceAlarmDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1) for the statistics tables in pw_app.db: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper as the database version; raising it makes Android call onUpgrade
     * on databases still at 1.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppCrashDao.createTable(db, ifNotExists);
        AppInviteCommentDao.createTable(db, ifNotExists);
        AppLoginDao.createTable(db, ifNotExists);
        AppUserInviteDao.createTable(db, ifNotExists);
        UserDeviceAlarmDao.createTable(db, ifNotExists);
        UserPlayDelayDao.createTable(db, ifNotExists);
        UserPlayNoImageDao.createTable(db, ifNotExists);
        UserPlayTimeDao.createTable(db, ifNotExists);
    }

    /**
     * Every DAO that DaoSession constructs must be registered here, since DaoSession looks up its
     * config in daoConfigMap and fails on a missing entry.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppCrashDao.class);
        registerDaoClass(AppInviteCommentDao.class);
        registerDaoClass(AppLoginDao.class);
        registerDaoClass(AppUserInviteDao.class);
        registerDaoClass(UserDeviceAlarmDao.class);
        registerDaoClass(UserPlayDelayDao.class);
        registerDaoClass(UserPlayNoImageDao.class);
        registerDaoClass(UserPlayTimeDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one object per row key for the session's lifetime, so repeated loads
        // return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; an upgrade
     * is left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False is used because onCreate runs only when the database file is new, so the
            // tables cannot already exist.
            createAllTables(db, false);
        }
    }
}
