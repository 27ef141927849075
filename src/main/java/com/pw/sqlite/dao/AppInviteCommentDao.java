/*
 * Maps AppInviteComment entities to the ten-column APP_INVITE_COMMENT table with greenDAO. The
 * bindValues overloads copy an entity into a statement, and the readEntity methods rebuild one
 * from a cursor row. Four long fields map to NOT NULL columns and are always written. The string
 * and Integer fields map to nullable columns and are written only when set. One column order is
 * shared by Properties, CREATE TABLE, the bind indexes and the cursor offsets, so a new column
 * must be added to all four at the same position.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.entity.AppInviteComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for APP_INVITE_COMMENT rows, keyed by a nullable Long id. The invite popup config, one row per event name (AppInviteCommentServiceImpl).
 */
public class AppInviteCommentDao extends AbstractDao<AppInviteComment, Long> {

    public static final String TABLENAME = "APP_INVITE_COMMENT";

    /**
     * Properties of entity AppInviteComment.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 follow the CREATE TABLE column order, and readEntity uses them as cursor
         * offsets; each bind index in bindValues is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
        public final static Property VersionCode = new Property(2, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        /**
         * Delay, Weight and Trigger use Integer, and EventName and State use String, matching
         * columns declared without NOT NULL; the long properties map to NOT NULL columns.
         */
        public final static Property Delay = new Property(5, Integer.class, "delay", false, "DELAY");
        public final static Property Weight = new Property(6, Integer.class, "weight", false, "WEIGHT");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
        public final static Property Trigger = new Property(8, Integer.class, "trigger", false, "TRIGGER");
        public final static Property AlertTime = new Property(9, long.class, "alertTime", false, "ALERT_TIME");
    }

    public AppInviteCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ifNotExists adds IF NOT EXISTS, so calling this when the table already exists does
        // nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INVITE_COMMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_NAME\" TEXT," + // 1: eventName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 2: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"DELAY\" INTEGER," + // 5: delay
                "\"WEIGHT\" INTEGER," + // 6: weight
                "\"STATE\" TEXT," + // 7: state
                "\"TRIGGER\" INTEGER," + // 8: trigger
                "\"ALERT_TIME\" INTEGER NOT NULL);"); // 9: alertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INVITE_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInviteComment entity) {
        // Clearing first is required because the nullable fields below skip their bind when null,
        // and they would otherwise keep values left from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT picks the new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        // The primitive long fields cannot be null, so they are always bound to their NOT NULL
        // columns; for example, versionCode has ordinal 2 and goes to parameter 3.
        stmt.bindLong(3, entity.getVersionCode());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUserId());

        // Each nullable field is bound only when set, and skipping it leaves the parameter NULL,
        // so a null delay is stored as NULL and not as 0.
        Integer delay = entity.getDelay();
        if (delay != null) {
            stmt.bindLong(6, delay);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(7, weight);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }

        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(9, trigger);
        }
        // alertTime has ordinal 9 and binds to parameter 10, the last placeholder, as a NOT NULL
        // column.
        stmt.bindLong(10, entity.getAlertTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInviteComment entity) {
        // Binds exactly as the DatabaseStatement overload does, and the two must be kept in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getVersionCode());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUserId());

        Integer delay = entity.getDelay();
        if (delay != null) {
            stmt.bindLong(6, delay);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(7, weight);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }

        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(9, trigger);
        }
        stmt.bindLong(10, entity.getAlertTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInviteComment readEntity(Cursor cursor, int offset) {
        AppInviteComment entity = new AppInviteComment();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInviteComment entity, int offset) {
        // Each column is read at offset + ordinal; the string and Integer columns are checked with
        // isNull first, so a NULL value comes back as null and not as an empty string or 0.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.eventName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.versionCode = cursor.getLong(offset + 2);
        entity.createTime = cursor.getLong(offset + 3);
        entity.userId = cursor.getLong(offset + 4);
        // The isNull check turns a NULL delay, weight or trigger into a null Integer, keeping it
        // apart from a stored 0.
        entity.delay = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.weight = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.state = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.trigger = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        // alertTime, like the other NOT NULL long columns, is read directly with no null check.
        entity.alertTime = cursor.getLong(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInviteComment entity, long rowId) {
        // The SQLite row id is written back as the entity's id, so a later update of the same
        // object targets the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInviteComment entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppInviteComment entity) {
        // Here the entity must be non-null, whereas getKey returns null when given a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
