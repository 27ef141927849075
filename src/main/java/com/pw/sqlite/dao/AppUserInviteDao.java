/*
 * Maps AppUserInvite objects to rows of a seven-column SQLite table for greenDAO. createTable and
 * dropTable manage the table itself. The AbstractDao base calls bindValues to fill insert and
 * update statements and readKey and readEntity to rebuild objects from a cursor. After an insert,
 * updateKeyAfterInsert copies the generated row id back. Property ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets all follow one order (id, versionCode,
 * createTime, status, inviteTime, alertTime, userId), so adding or moving a column means changing
 * all four together.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.entity.AppUserInvite;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for APP_USER_INVITE rows, keyed by a nullable Long id. One invite row per user and version (AppUserInviteWriter).
 */
public class AppUserInviteDao extends AbstractDao<AppUserInvite, Long> {

    /**
     * createTable and dropTable spell this same table name as a literal, so a rename has to change
     * all three.
     */
    public static final String TABLENAME = "APP_USER_INVITE";

    /**
     * Properties of entity AppUserInvite.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position, and the bind index is the ordinal plus one. Only
         * id is a boxed Long, so it can stay null until SQLite assigns a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        /**
         * status is the only int column: it is bound with bindLong after widening and read back
         * with getInt.
         */
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property InviteTime = new Property(4, long.class, "inviteTime", false, "INVITE_TIME");
        public final static Property AlertTime = new Property(5, long.class, "alertTime", false, "ALERT_TIME");
        public final static Property UserId = new Property(6, long.class, "userId", false, "USER_ID");
    }

    public AppUserInviteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // MigrationHelper passes true here, so calling this on a table that already exists does
        // nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. Every other column is
        // NOT NULL, so each primitive field has to be bound on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_USER_INVITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"INVITE_TIME\" INTEGER NOT NULL ," + // 4: inviteTime
                "\"ALERT_TIME\" INTEGER NOT NULL ," + // 5: alertTime
                "\"USER_ID\" INTEGER NOT NULL);"); // 6: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_USER_INVITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppUserInvite entity) {
        // The statement is reused across entities, so clearing is needed. Otherwise a null id
        // would leave the previous entity's id in slot 1 instead of NULL, and the insert would
        // reuse that key.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, slot 1 stays NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite parameters start at 1. For example, versionCode has ordinal 1 and goes to index
        // 2.
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getInviteTime());
        stmt.bindLong(6, entity.getAlertTime());
        stmt.bindLong(7, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppUserInvite entity) {
        // This overload does the same work for the platform statement type, and its indexes must
        // stay identical to the other overload's.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getInviteTime());
        stmt.bindLong(6, entity.getAlertTime());
        stmt.bindLong(7, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is nonzero when a query
        // places other columns first. With offset 3, the id is read from column 3 and userId from
        // column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppUserInvite readEntity(Cursor cursor, int offset) {
        AppUserInvite entity = new AppUserInvite();
        // Fills a new object through the in-place overload, so the column mapping is written only
        // once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppUserInvite entity, int offset) {
        // Fields are assigned directly rather than through setters. A NULL _id comes back as a
        // null id, not as 0.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.versionCode = cursor.getLong(offset + 1);
        entity.createTime = cursor.getLong(offset + 2);
        entity.status = cursor.getInt(offset + 3);
        entity.inviteTime = cursor.getLong(offset + 4);
        entity.alertTime = cursor.getLong(offset + 5);
        entity.userId = cursor.getLong(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppUserInvite entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it lets later updates and deletes of
        // the same object find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppUserInvite entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppUserInvite entity) {
        // False while the id is null, as it is for an entity that was built but not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates by primary key. Updates bind all seven values again in the same order.
        return true;
    }
}
