/*
 * Opens the app database through the DaoMaster open helper and, when the schema version changes,
 * passes the eight DAO classes for the crash, invite, login, alarm and play tables to
 * MigrationHelper so they are migrated in one call.
 */
package app.database;

import android.content.Context;

import app.dao.DaoMaster;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserDeviceAlarmDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;
import com.pw.sqlite.help.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 升级时迁移所有表
 */
public class AppDatabaseOpenHelper extends DaoMaster.OpenHelper {

    public AppDatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Runs for every upgrade, whatever oldVersion and newVersion are; a new DAO table has to be
     * added to this list to be included in the migration.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db,
                AppCrashDao.class,
                AppInviteCommentDao.class,
                AppLoginDao.class,
                AppUserInviteDao.class,
                UserDeviceAlarmDao.class,
                UserPlayDelayDao.class,
                UserPlayNoImageDao.class,
                UserPlayTimeDao.class
        );
    }
}
