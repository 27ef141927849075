/*
 * Stores UserPlayNoImage entities in the USER_PLAY_NO_IMAGE SQLite table through greenDAO.
 * createTable and dropTable manage the schema, while the AbstractDao base class drives the per-row
 * methods. bindValues fills insert and update parameters, and readKey and readEntity turn cursor
 * rows back into objects, all at the column positions fixed in Properties. The primary key is a
 * nullable Long: it stays null until SQLite assigns a rowid, and updateKeyAfterInsert then stores
 * that rowid on the entity.
 */
package com.pw.sqlite.dao;

import app.dao.DaoSession;

import app.entity.UserPlayNoImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Long is the key type, and a null key means the entity has not been inserted yet.
 */
public class UserPlayNoImageDao extends AbstractDao<UserPlayNoImage, Long> {

    /**
     * The quoted table name in createTable and dropTable repeats this constant, so any change has
     * to be made in all three places.
     */
    public static final String TABLENAME = "USER_PLAY_NO_IMAGE";

    /**
     * Properties of entity UserPlayNoImage.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It sets the createTable order, the cursor
         * offset in readEntity and, plus one, the bind index. For example, deviceType is 6, so it is
         * read at offset + 6 and bound at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties declared with primitive long map to INTEGER NOT NULL columns, so a cursor
         * read of them needs no null test.
         */
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        /**
         * These two String properties are the only nullable data fields and map to TEXT columns.
         */
        public final static Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
    }


    public UserPlayNoImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes repeated creation harmless; passing false lets SQLite raise an error
        // if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, it is the rowid, and a NULL supplied
        // on insert is replaced by a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_NO_IMAGE\" (" +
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
        // Passing false makes SQLite fail when the table is absent; passing true skips it
        // silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PLAY_NO_IMAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields as parameters 1 to 7 in column order. the SQLiteStatement bindValues holds the same code for
     * SQLiteStatement, and the two must stay identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserPlayNoImage entity) {
        // The reset sets all seven parameters to NULL first, so a null string left unbound below
        // cannot carry over a value from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If there is no id, parameter 1 stays NULL and SQLite picks the key itself; for example,
        // with ids up to 3 already used, the new row gets 4.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive values are always bound, which keeps the NOT NULL columns filled.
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
     * Mirrors the DatabaseStatement overload step by step, for Android's SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserPlayNoImage entity) {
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
        // Returns the _id at offset, or null when it is NULL, without creating an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserPlayNoImage readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its property position, so columns of another table can
        // come first in the same row. Only id, deviceMac and deviceType can be NULL here.
        UserPlayNoImage entity = new UserPlayNoImage(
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
    public final Long updateKeyAfterInsert(UserPlayNoImage entity, long rowId) {
        // After an insert, SQLite's rowid becomes the entity's id; for example, rowId 4 gives
        // getId() 4 and makes hasKey true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserPlayNoImage entity) {
        // Returns null rather than throwing when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Overwrites every field of an existing object using the same offsets as the constructing
     * readEntity, which must stay in step with it.
     */
    @Override
    public void readEntity(Cursor cursor, UserPlayNoImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.getLong(offset + 3));
        entity.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public boolean hasKey(UserPlayNoImage entity) {
        // This turns true when the caller supplies an id or updateKeyAfterInsert sets one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True means update calls are allowed for this entity type.
        return true;
    }

}
