/*
 * Persists UserPlayTime entities to the USER_PLAY_TIME SQLite table for greenDAO. The schema is
 * created and dropped by the static methods, and the AbstractDao base class calls the instance
 * methods row by row. bindValues writes an entity's fields as statement parameters, and readEntity
 * and readKey read them back from a cursor. Both use the column positions declared in Properties.
 * Inserting an entity with a null id lets SQLite choose the key, which updateKeyAfterInsert then
 * stores on the entity.
 */
package com.pw.sqlite.dao;

import app.dao.DaoSession;

import app.entity.UserPlayTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Entities are keyed by a nullable Long, where null means no row has been written for them yet.
 */
public class UserPlayTimeDao extends AbstractDao<UserPlayTime, Long> {

    /**
     * createTable and dropTable spell this table name out again, so all three must agree.
     */
    public static final String TABLENAME = "USER_PLAY_TIME";

    /**
     * Properties of entity UserPlayTime.
     */
    public static class Properties {
        /**
         * The first argument gives the column position. The createTable order, the cursor offset
         * in readEntity and the bind index (position plus one) all follow it. For example, createTime
         * is 5, so it is read at offset + 5 and bound at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each primitive long property is backed by an INTEGER NOT NULL column and is read without
         * a null check.
         */
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        /**
         * deviceMac and deviceType are nullable TEXT columns and are bound only when they hold a
         * value.
         */
        public final static Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
    }


    public UserPlayTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true lets the call run safely against an existing table; false makes SQLite complain if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT primary key aliases SQLite's rowid, so a row inserted with a NULL _id
        // receives a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_TIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"DEVICE_MAC\" TEXT," + // 4: deviceMac
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"DEVICE_TYPE\" TEXT);"); // 6: deviceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, SQLite raises an error; if it is true,
        // the statement does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PLAY_TIME\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity as parameters 1 to 7 in column order. the SQLiteStatement bindValues duplicates this for
     * SQLiteStatement, so edits must go to both.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserPlayTime entity) {
        // Resetting every parameter to NULL first ensures that a null field skipped below does not
        // reuse a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite generates the key; for example, once ids up to 11
        // have been used, the row gets 12.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive columns are bound unconditionally, so the NOT NULL constraint always holds
        // for writes made here.
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    /**
     * Duplicates the DatabaseStatement overload exactly, for Android's statement class.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserPlayTime entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserPlayTime readEntity(Cursor cursor, int offset) {
        // Fields are read at offset plus their property position, so this entity's columns need
        // not start at column 0. Only the id and the two strings are checked for NULL.
        UserPlayTime entity = new UserPlayTime(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // versionCode
            cursor.getLong(offset + 2), // userId
            cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceMac
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // deviceType
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserPlayTime entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity; an insert returning 12 leaves getId()
        // at 12, so later updates find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserPlayTime entity) {
        // When the entity is null, the result is null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Updates a given instance in place with the same column offsets as the constructing
     * readEntity, so both must stay aligned.
     */
    @Override
    public void readEntity(Cursor cursor, UserPlayTime entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.getLong(offset + 3));
        entity.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public boolean hasKey(UserPlayTime entity) {
        // An id set by the caller or by updateKeyAfterInsert makes this true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for this entity type.
        return true;
    }

}
