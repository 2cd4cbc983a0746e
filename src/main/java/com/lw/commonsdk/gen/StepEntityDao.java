/*
 * Maps StepEntity to the STEP_ENTITY table through greenDAO's AbstractDao. The entity's time field
 * is the primary key, stored in _id, so lookups, updates and deletes by key all use the time
 * value. A plain insert of a time that is already present fails on the key constraint, while
 * insertOrReplace replaces that row. createTable and dropTable manage the schema, bindValues
 * writes the fourteen fields as statement parameters, and the two readEntity methods rebuild them
 * from a cursor. Column positions 0 to 13 are shared by the Properties ordinals, the CREATE TABLE
 * order, the bind indexes (position plus one) and the cursor offsets, so a new column must go in
 * the same place in all four.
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

public class StepEntityDao extends AbstractDao<StepEntity, Long> {

    public static final String TABLENAME = "STEP_ENTITY";

    public static class Properties {
        /**
         * Time, not an id, is flagged as the primary key and mapped to _id.
         */
        public static final Property Time = new Property(0, Long.class, "time", true, "_id");
        public static final Property TId = new Property(1, Long.class, "tId", false, "T_ID");
        public static final Property Step = new Property(2, int.class, "step", false, "STEP");
        public static final Property Distance = new Property(3, float.class, "distance", false, "DISTANCE");
        public static final Property Calories = new Property(4, float.class, "calories", false, "CALORIES");
        public static final Property DeviceFirm = new Property(5, int.class, "deviceFirm", false, "DEVICE_FIRM");
        public static final Property DeviceName = new Property(6, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceMac = new Property(7, String.class, "deviceMac", false, "DEVICE_MAC");
        public static final Property DeviceNum = new Property(8, String.class, "deviceNum", false, "DEVICE_NUM");
        public static final Property BaseDistance = new Property(9, int.class, "baseDistance", false, "BASE_DISTANCE");
        public static final Property StepDistance = new Property(10, int.class, "stepDistance", false, "STEP_DISTANCE");
        public static final Property StepCalorie = new Property(11, int.class, "stepCalorie", false, "STEP_CALORIE");
        public static final Property IsSync = new Property(12, int.class, "isSync", false, "IS_SYNC");
        public static final Property IsSyncFit = new Property(13, int.class, "isSyncFit", false, "IS_SYNC_FIT");
    }

    public StepEntityDao(DaoConfig config) {
        super(config);
    }

    public StepEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true the create is skipped if the table exists; otherwise SQLite raises
     * an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes time the SQLite row id. Every primitive field
        // has a NOT NULL column, while T_ID and the three TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"T_ID\" INTEGER ," +
                "\"STEP\" INTEGER NOT NULL ," +
                "\"DISTANCE\" REAL NOT NULL ," +
                "\"CALORIES\" REAL NOT NULL ," +
                "\"DEVICE_FIRM\" INTEGER NOT NULL ," +
                "\"DEVICE_NAME\" TEXT ," +
                "\"DEVICE_MAC\" TEXT ," +
                "\"DEVICE_NUM\" TEXT ," +
                "\"BASE_DISTANCE\" INTEGER NOT NULL ," +
                "\"STEP_DISTANCE\" INTEGER NOT NULL ," +
                "\"STEP_CALORIE\" INTEGER NOT NULL ," +
                "\"IS_SYNC\" INTEGER NOT NULL ," +
                "\"IS_SYNC_FIT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepEntity entity) {
        // The reused statement is cleared first, so nullable fields left unbound below are written
        // as NULL instead of carrying values from the last entity.
        stmt.clearBindings();
        Long time = entity.getTime();
        // A null time leaves _id unbound. SQLite then chooses the row id, which
        // updateKeyAfterInsert writes into time.
        if (time != null) stmt.bindLong(1, time);
        Long tId = entity.getTId();
        if (tId != null) stmt.bindLong(2, tId);
        stmt.bindLong(3, entity.getStep());
        // The float is widened to double for the REAL column, and this widening is exact.
        stmt.bindDouble(4, entity.getDistance());
        stmt.bindDouble(5, entity.getCalories());
        stmt.bindLong(6, entity.getDeviceFirm());
        String deviceName = entity.getDeviceName();
        // Device strings are bound only when present; absent ones stay NULL.
        if (deviceName != null) stmt.bindString(7, deviceName);
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) stmt.bindString(8, deviceMac);
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) stmt.bindString(9, deviceNum);
        stmt.bindLong(10, entity.getBaseDistance());
        stmt.bindLong(11, entity.getStepDistance());
        stmt.bindLong(12, entity.getStepCalorie());
        stmt.bindLong(13, entity.getIsSync());
        stmt.bindLong(14, entity.getIsSyncFit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepEntity entity) {
        // Adapts the platform statement so that one routine does all the binding.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the _id column, and a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public StepEntity readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row. With offset 0, time is
        // column 0 and IS_SYNC_FIT is column 13; with offset 2 they move to 2 and 15. Only the
        // nullable columns are checked with isNull, because the others come from NOT NULL columns
        // and are read directly.
        return new StepEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getFloat(offset + 3),
                cursor.getFloat(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, StepEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the creating
        // readEntity.
        entity.setTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStep(cursor.getInt(offset + 2));
        entity.setDistance(cursor.getFloat(offset + 3));
        entity.setCalories(cursor.getFloat(offset + 4));
        entity.setDeviceFirm(cursor.getInt(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBaseDistance(cursor.getInt(offset + 9));
        entity.setStepDistance(cursor.getInt(offset + 10));
        entity.setStepCalorie(cursor.getInt(offset + 11));
        entity.setIsSync(cursor.getInt(offset + 12));
        entity.setIsSyncFit(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepEntity entity, long rowId) {
        // After an insert, the row id is written into time because time is the key.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepEntity entity) {
        // Returns null for a null entity.
        return entity != null ? entity.getTime() : null;
    }

    @Override
    public boolean hasKey(StepEntity entity) {
        // Requires a non-null entity. A null time means the row has no key yet.
        return entity.getTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to issue UPDATE statements for this table.
        return true;
    }
}
