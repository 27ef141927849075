/*
 * Rebuilds greenDAO tables to their current schema while keeping their data. For each DAO class,
 * in the order given, an existing table is renamed to NAME_TEMP and created again through the
 * DAO's static createTable. The columns shared by the old and new schemas are then copied back,
 * and the temp table is dropped. A table that did not exist is simply created.
 */
package com.pw.sqlite.help;

import android.database.Cursor;
import android.text.TextUtils;

import app.log.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Upgrades the greenDAO tables while keeping their rows: each table is renamed to a temporary
 * one, created again from its DAO, and the columns both versions share are copied back.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            boolean existed = tableExists(db, table);
            if (existed) {
                // Removes a temp table left over from an earlier run, since the rename would fail
                // if that name were taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            createTable(db, daoClass);
            if (!existed) {
                continue;
            }
            // Only columns that are in both the old table and the DAO survive. They keep the old
            // table's order, and dropped columns fall away.
            List<String> kept = new ArrayList<>(columns(db, temp));
            kept.retainAll(Arrays.asList(config.allColumns));
            // If no column is shared, nothing is copied, and the old rows are lost when the temp
            // table is dropped.
            if (!kept.isEmpty()) {
                // For example, kept = [_id, VERSION_CODE] becomes "_id","VERSION_CODE", each name
                // quoted.
                String cols = "\"" + TextUtils.join("\",\"", kept) + "\"";
                StringBuilder extraCols = new StringBuilder();
                StringBuilder extraVals = new StringBuilder();
                for (Property property : config.properties) {
                    // New NOT NULL primitive columns get 0. If the old table lacked ALERT_TIME,
                    // this adds ,"ALERT_TIME" to the column list and ,0 to the SELECT. Boxed
                    // columns such as the id are left out here.
                    if (property.type.isPrimitive() && !kept.contains(property.columnName)) {
                        extraCols.append(",\"").append(property.columnName).append('"');
                        extraVals.append(",0");
                    }
                }
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + extraCols + ") SELECT " + cols
                        + extraVals + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            LogUtil.info("MigrationHelper migrated " + table + " columns=" + kept);
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // getDeclaredMethod finds only a method declared on the DAO class itself. It is
            // invoked statically with ifNotExists set to true.
            Method method = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            method.invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no createTable in " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // True when sqlite_master lists at least one table with this exact name.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows, only the column names. The name is quoted into the SQL because
        // identifiers cannot be bound as parameters.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }
}
