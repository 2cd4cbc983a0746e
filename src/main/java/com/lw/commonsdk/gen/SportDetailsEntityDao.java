/*
 * Persists SportDetailsEntity rows in SPORT_DETAILS_ENTITY on top of greenDAO's AbstractDao.
 * bindValues writes entity fields into statement parameters 1 to 9, both readEntity variants read
 * cursor columns offset to offset + 8 in the same sequence, and updateKeyAfterInsert hands the
 * generated row id back to the entity. Only the id and tId columns accept NULL; the other seven
 * are NOT NULL and come from primitive fields.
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

public class SportDetailsEntityDao extends AbstractDao<SportDetailsEntity, Long> {

    public static final String TABLENAME = "SPORT_DETAILS_ENTITY";

    /**
     * BaseDistance, ordinal 8, is the last column, read from offset + 8 and bound at index 9.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property TId = new Property(1, Long.class, "tId", false, "T_ID");
        public static final Property Calories = new Property(2, float.class, "calories", false, "CALORIES");
        public static final Property Distance = new Property(3, float.class, "distance", false, "DISTANCE");
        public static final Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public static final Property HeartRate = new Property(5, int.class, "heartRate", false, "HEART_RATE");
        public static final Property Steps = new Property(6, int.class, "steps", false, "STEPS");
        public static final Property Pace = new Property(7, int.class, "pace", false, "PACE");
        public static final Property BaseDistance = new Property(8, int.class, "baseDistance", false, "BASE_DISTANCE");
    }

    public SportDetailsEntityDao(DaoConfig config) {
        super(config);
    }

    public SportDetailsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint leaves a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DETAILS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"T_ID\" INTEGER ," +
                "\"CALORIES\" REAL NOT NULL ," +
                "\"DISTANCE\" REAL NOT NULL ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"HEART_RATE\" INTEGER NOT NULL ," +
                "\"STEPS\" INTEGER NOT NULL ," +
                "\"PACE\" INTEGER NOT NULL ," +
                "\"BASE_DISTANCE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DETAILS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetailsEntity entity) {
        // Needed because a null id or tId is skipped rather than bound; clearing makes those
        // parameters NULL instead of leftovers from an earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long tId = entity.getTId();
        if (tId != null) stmt.bindLong(2, tId);
        // bindDouble widens the float, so 0.1f is stored as 0.10000000149011612 and narrows back
        // to 0.1f through getFloat.
        stmt.bindDouble(3, entity.getCalories());
        stmt.bindDouble(4, entity.getDistance());
        // The five int fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getHeartRate());
        stmt.bindLong(7, entity.getSteps());
        stmt.bindLong(8, entity.getPace());
        stmt.bindLong(9, entity.getBaseDistance());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetailsEntity entity) {
        // Delegates to the DatabaseStatement overload so the binding order lives in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the id column at offset is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SportDetailsEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity; the two REAL columns are read with getFloat, narrowing the stored
        // double back to float.
        return new SportDetailsEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getFloat(offset + 2),
                cursor.getFloat(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, SportDetailsEntity entity, int offset) {
        // Overwrites every field of the given instance, so an entity can be refreshed from a row
        // without allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCalories(cursor.getFloat(offset + 2));
        entity.setDistance(cursor.getFloat(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setHeartRate(cursor.getInt(offset + 5));
        entity.setSteps(cursor.getInt(offset + 6));
        entity.setPace(cursor.getInt(offset + 7));
        entity.setBaseDistance(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportDetailsEntity entity, long rowId) {
        // rowId is the id SQLite returned for the insert; it is set on the entity and also
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportDetailsEntity entity) {
        // A null entity and an entity never inserted both give null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportDetailsEntity entity) {
        // Requires a non-null entity; only a set id counts as having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity's setters let an existing instance take a new key or new column
        // values.
        return true;
    }
}
