/*
 * Maps WatchTotalEntity objects to the SQLite table WATCH_TOTAL_ENTITY through greenDAO's
 * AbstractDao, keyed by the Long id in _id. bindValues writes an entity into a statement at
 * indices 1 to 7, and readEntity reads the same columns back at offset plus 0 to 6. Both follow
 * the order of Properties and of the CREATE statement, so the four must stay aligned.
 */
package com.lw.commonsdk.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WatchTotalEntityDao extends AbstractDao<WatchTotalEntity, Long> {

    public static final String TABLENAME = "WATCH_TOTAL_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, Long.class, "time", false, "TIME");
        public static final Property Steps = new Property(2, int.class, "steps", false, "STEPS");
        public static final Property BasisDistance = new Property(3, int.class, "basisDistance", false, "BASIS_DISTANCE");
        public static final Property Calorie = new Property(4, float.class, "calorie", false, "CALORIE");
        public static final Property DeepSleep = new Property(5, Long.class, "deepSleep", false, "DEEP_SLEEP");
        public static final Property LightSleep = new Property(6, Long.class, "lightSleep", false, "LIGHT_SLEEP");
    }

    public WatchTotalEntityDao(DaoConfig config) {
        super(config);
    }

    public WatchTotalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Example: ifNotExists false yields CREATE TABLE "WATCH_TOTAL_ENTITY" (...), which fails if
     * the table exists. _id, TIME, DEEP_SLEEP and LIGHT_SLEEP accept NULL, while the step,
     * distance and calorie columns are NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_TOTAL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER ," +
                "\"STEPS\" INTEGER NOT NULL ," +
                "\"BASIS_DISTANCE\" INTEGER NOT NULL ," +
                "\"CALORIE\" REAL NOT NULL ," +
                "\"DEEP_SLEEP\" INTEGER ," +
                "\"LIGHT_SLEEP\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_TOTAL_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchTotalEntity entity) {
        // Nullable fields skip their bind when null, so the clear is what makes them NULL. Without
        // it, a reused statement would keep the previous entity's value for that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long time = entity.getTime();
        if (time != null) stmt.bindLong(2, time);
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getBasisDistance());
        // The float calorie is widened to double for binding and comes back through getFloat as
        // the same float.
        stmt.bindDouble(5, entity.getCalorie());
        Long deepSleep = entity.getDeepSleep();
        // A null deepSleep leaves parameter 6 as NULL. readEntity checks isNull before reading, so
        // it returns null again rather than 0, and "no value" stays distinct from zero.
        if (deepSleep != null) stmt.bindLong(6, deepSleep);
        Long lightSleep = entity.getLightSleep();
        if (lightSleep != null) stmt.bindLong(7, lightSleep);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchTotalEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WatchTotalEntity readEntity(Cursor cursor, int offset) {
        return new WatchTotalEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getFloat(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, WatchTotalEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSteps(cursor.getInt(offset + 2));
        entity.setBasisDistance(cursor.getInt(offset + 3));
        entity.setCalorie(cursor.getFloat(offset + 4));
        entity.setDeepSleep(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLightSleep(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(WatchTotalEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WatchTotalEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WatchTotalEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
