/*
 * Maps UserDeviceAlarm objects to rows of a five-column SQLite table for greenDAO. createTable and
 * dropTable manage the table. The AbstractDao base calls bindValues to fill statements, readKey
 * and readEntity to rebuild objects from a cursor, and updateKeyAfterInsert to store the generated
 * id. Property ordinals, the createTable column order, the bind indexes and the read offsets share
 * one order (id, versionCode, createTime, userId, alarmType) and must change together.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.entity.UserDeviceAlarm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for USER_DEVICE_ALARM rows, keyed by a nullable Long id. Alarm records of the user's devices.
 */
public class UserDeviceAlarmDao extends AbstractDao<UserDeviceAlarm, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three have to match.
     */
    public static final String TABLENAME = "USER_DEVICE_ALARM";

    /**
     * Properties of entity UserDeviceAlarm.
     */
    public static class Properties {
        /**
         * Only id is a boxed Long and so may be null before insert. The other four columns are
         * primitives stored NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        /**
         * alarmType is an int: it is widened by bindLong when bound and read back with getInt.
         */
        public final static Property AlarmType = new Property(4, int.class, "alarmType", false, "ALARM_TYPE");
    }

    public UserDeviceAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true turns the create into a no-op when the table already exists, which is how
        // MigrationHelper calls it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from handing out ids of deleted rows again.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEVICE_ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"ALARM_TYPE\" INTEGER NOT NULL);"); // 4: alarmType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEVICE_ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDeviceAlarm entity) {
        // Clearing is needed because the statement is reused. Without it, a null id would leave
        // the previous entity's id bound in slot 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each index is the ordinal plus one. For example, userId has ordinal 3 and is bound at 4.
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getAlarmType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDeviceAlarm entity) {
        // This overload mirrors the DatabaseStatement one, and the two must bind identical
        // indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getAlarmType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, the id is read from column 2 and alarmType from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserDeviceAlarm readEntity(Cursor cursor, int offset) {
        UserDeviceAlarm entity = new UserDeviceAlarm();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDeviceAlarm entity, int offset) {
        // A NULL _id becomes a null id. Fields are set directly, without setters.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.versionCode = cursor.getLong(offset + 1);
        entity.createTime = cursor.getLong(offset + 2);
        entity.userId = cursor.getLong(offset + 3);
        entity.alarmType = cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDeviceAlarm entity, long rowId) {
        // Writes the SQLite row id back so the same object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDeviceAlarm entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserDeviceAlarm entity) {
        // True only once the entity holds an id, for example after an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows by primary key.
        return true;
    }
}
