/*
 * Maps AppCrash entities to the four-column APP_CRASH table with greenDAO. createTable and
 * dropTable manage the schema, the bindValues overloads copy an entity into a statement, and the
 * readEntity methods copy a cursor row back. Properties, the CREATE TABLE text, the bind indexes
 * and the cursor offsets all share one column order, so changing one means changing all four.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.entity.AppCrash;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for APP_CRASH rows, keyed by a nullable Long id. Records one crash per saveCrash call (AppCrashServiceImpl).
 */
public class AppCrashDao extends AbstractDao<AppCrash, Long> {

    public static final String TABLENAME = "APP_CRASH";

    /**
     * Properties of entity AppCrash.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the CREATE TABLE column order and the readEntity offsets. Only Id
         * is the primary key, and it is a boxed Long so that an unsaved entity can be without an
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
    }

    public AppCrashDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "APP_CRASH", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CRASH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL);"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CRASH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppCrash entity) {
        // Clearing comes first so that a reused statement does not keep the id bound for an
        // earlier entity when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, so the AUTOINCREMENT primary key
        // gets a fresh id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppCrash entity) {
        // Binds exactly as the DatabaseStatement overload does, and the two must be kept in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppCrash readEntity(Cursor cursor, int offset) {
        AppCrash entity = new AppCrash();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppCrash entity, int offset) {
        // Columns are read at offset + ordinal, which lets the entity's columns start partway
        // through a wider cursor; for example, with offset 4 the id is read from column 4 and
        // userId from column 7.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.versionCode = cursor.getLong(offset + 1);
        entity.createTime = cursor.getLong(offset + 2);
        entity.userId = cursor.getLong(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppCrash entity, long rowId) {
        // The SQLite row id becomes the entity's id, so an entity inserted with a null id has one
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppCrash entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppCrash entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
