/*
 * Maps SportEntity to the thirty-column SPORT_ENTITY table on top of greenDAO's AbstractDao.
 * Writes go through bindValues, which fills statement parameters 1 to 30. Reads go through
 * readEntity, which either builds a new SportEntity or refreshes an existing one from cursor
 * columns offset to offset + 29. The Properties ordinals, the CREATE TABLE list, the bind indexes
 * and the cursor offsets all follow one order, and changing one without the others shifts values
 * into the wrong fields. exitTime and latLngEntities have no column, so they are never stored or
 * loaded here.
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

public class SportEntityDao extends AbstractDao<SportEntity, Long> {

    public static final String TABLENAME = "SPORT_ENTITY";

    /**
     * Ordinal n is read from offset + n and bound at index n + 1; for example MaxHeart, ordinal
     * 26, binds at index 27.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Time is the only nullable numeric column besides the key.
         */
        public static final Property Time = new Property(1, Long.class, "time", false, "TIME");
        public static final Property Type = new Property(2, int.class, "type", false, "TYPE");
        public static final Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public static final Property Distance = new Property(4, float.class, "distance", false, "DISTANCE");
        public static final Property Calories = new Property(5, float.class, "calories", false, "CALORIES");
        public static final Property Steps = new Property(6, int.class, "steps", false, "STEPS");
        public static final Property HeartRate = new Property(7, int.class, "heartRate", false, "HEART_RATE");
        public static final Property Swim = new Property(8, int.class, "swim", false, "SWIM");
        public static final Property Skipping = new Property(9, int.class, "skipping", false, "SKIPPING");
        public static final Property DeviceFirm = new Property(10, int.class, "deviceFirm", false, "DEVICE_FIRM");
        /**
         * The three device strings, MaxHeart and MaxSpeed are the only TEXT columns, and all five
         * may be NULL.
         */
        public static final Property DeviceName = new Property(11, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceMac = new Property(12, String.class, "deviceMac", false, "DEVICE_MAC");
        public static final Property DeviceNum = new Property(13, String.class, "deviceNum", false, "DEVICE_NUM");
        public static final Property WarmupTime = new Property(14, int.class, "warmupTime", false, "WARMUP_TIME");
        public static final Property FatBurningTime = new Property(15, int.class, "fatBurningTime", false, "FAT_BURNING_TIME");
        public static final Property AerobicTime = new Property(16, int.class, "aerobicTime", false, "AEROBIC_TIME");
        public static final Property AnaerobicTime = new Property(17, int.class, "anaerobicTime", false, "ANAEROBIC_TIME");
        public static final Property HighAerobicTime = new Property(18, int.class, "highAerobicTime", false, "HIGH_AEROBIC_TIME");
        public static final Property IsCheck = new Property(19, boolean.class, "isCheck", false, "IS_CHECK");
        public static final Property Stride = new Property(20, int.class, "stride", false, "STRIDE");
        public static final Property SportSource = new Property(21, int.class, "sportSource", false, "SPORT_SOURCE");
        public static final Property SmallDistance = new Property(22, int.class, "smallDistance", false, "SMALL_DISTANCE");
        public static final Property SmallCalories = new Property(23, int.class, "smallCalories", false, "SMALL_CALORIES");
        public static final Property SportState = new Property(24, int.class, "sportState", false, "SPORT_STATE");
        public static final Property IsSync = new Property(25, int.class, "isSync", false, "IS_SYNC");
        public static final Property MaxHeart = new Property(26, String.class, "maxHeart", false, "MAX_HEART");
        public static final Property MaxSpeed = new Property(27, String.class, "maxSpeed", false, "MAX_SPEED");
        public static final Property MetricPace = new Property(28, int.class, "metricPace", false, "METRIC_PACE");
        public static final Property ImperialPace = new Property(29, int.class, "imperialPace", false, "IMPERIAL_PACE");
    }

    public SportEntityDao(DaoConfig config) {
        super(config);
    }

    public SportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing IF NOT EXISTS lets this run against a database that already has the table
        // without raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"DISTANCE\" REAL NOT NULL ," +
                "\"CALORIES\" REAL NOT NULL ," +
                "\"STEPS\" INTEGER NOT NULL ," +
                "\"HEART_RATE\" INTEGER NOT NULL ," +
                "\"SWIM\" INTEGER NOT NULL ," +
                "\"SKIPPING\" INTEGER NOT NULL ," +
                "\"DEVICE_FIRM\" INTEGER NOT NULL ," +
                "\"DEVICE_NAME\" TEXT ," +
                "\"DEVICE_MAC\" TEXT ," +
                "\"DEVICE_NUM\" TEXT ," +
                "\"WARMUP_TIME\" INTEGER NOT NULL ," +
                "\"FAT_BURNING_TIME\" INTEGER NOT NULL ," +
                "\"AEROBIC_TIME\" INTEGER NOT NULL ," +
                "\"ANAEROBIC_TIME\" INTEGER NOT NULL ," +
                "\"HIGH_AEROBIC_TIME\" INTEGER NOT NULL ," +
                "\"IS_CHECK\" INTEGER NOT NULL ," +
                "\"STRIDE\" INTEGER NOT NULL ," +
                "\"SPORT_SOURCE\" INTEGER NOT NULL ," +
                "\"SMALL_DISTANCE\" INTEGER NOT NULL ," +
                "\"SMALL_CALORIES\" INTEGER NOT NULL ," +
                "\"SPORT_STATE\" INTEGER NOT NULL ," +
                "\"IS_SYNC\" INTEGER NOT NULL ," +
                "\"MAX_HEART\" TEXT ," +
                "\"MAX_SPEED\" TEXT ," +
                "\"METRIC_PACE\" INTEGER NOT NULL ," +
                "\"IMPERIAL_PACE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with every stored sport; with ifExists true a missing table
        // is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportEntity entity) {
        // This must come first: id, time and the five strings are skipped when null, and clearing
        // is what leaves those parameters NULL instead of the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id lets SQLite pick the row id, which updateKeyAfterInsert later copies back.
        if (id != null) stmt.bindLong(1, id);
        Long time = entity.getTime();
        if (time != null) stmt.bindLong(2, time);
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getDuration());
        // distance and calories widen from float to double for the REAL columns.
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindDouble(6, entity.getCalories());
        stmt.bindLong(7, entity.getSteps());
        stmt.bindLong(8, entity.getHeartRate());
        stmt.bindLong(9, entity.getSwim());
        stmt.bindLong(10, entity.getSkipping());
        stmt.bindLong(11, entity.getDeviceFirm());
        String deviceName = entity.getDeviceName();
        // bindString runs only for a non-null string; a null leaves the cleared parameter NULL.
        if (deviceName != null) stmt.bindString(12, deviceName);
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) stmt.bindString(13, deviceMac);
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) stmt.bindString(14, deviceNum);
        stmt.bindLong(15, entity.getWarmupTime());
        stmt.bindLong(16, entity.getFatBurningTime());
        stmt.bindLong(17, entity.getAerobicTime());
        stmt.bindLong(18, entity.getAnaerobicTime());
        stmt.bindLong(19, entity.getHighAerobicTime());
        // isCheck becomes 1 or 0, while isSync at index 26 is already an int and is bound
        // unchanged.
        stmt.bindLong(20, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(21, entity.getStride());
        stmt.bindLong(22, entity.getSportSource());
        stmt.bindLong(23, entity.getSmallDistance());
        stmt.bindLong(24, entity.getSmallCalories());
        stmt.bindLong(25, entity.getSportState());
        stmt.bindLong(26, entity.getIsSync());
        String maxHeart = entity.getMaxHeart();
        if (maxHeart != null) stmt.bindString(27, maxHeart);
        String maxSpeed = entity.getMaxSpeed();
        if (maxSpeed != null) stmt.bindString(28, maxSpeed);
        stmt.bindLong(29, entity.getMetricPace());
        stmt.bindLong(30, entity.getImperialPace());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportEntity entity) {
        // Adapts the platform SQLiteStatement so both overloads use the same parameter order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset; a NULL there gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SportEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity by position; nullable columns are checked with isNull first, and
        // exitTime and latLngEntities stay null.
        return new SportEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getFloat(offset + 4),
                cursor.getFloat(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getInt(offset + 16),
                cursor.getInt(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getShort(offset + 19) != 0,
                cursor.getInt(offset + 20),
                cursor.getInt(offset + 21),
                cursor.getInt(offset + 22),
                cursor.getInt(offset + 23),
                cursor.getInt(offset + 24),
                cursor.getInt(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.getInt(offset + 28),
                cursor.getInt(offset + 29));
    }

    @Override
    public void readEntity(Cursor cursor, SportEntity entity, int offset) {
        // Sets all thirty column fields on the existing instance and leaves exitTime and
        // latLngEntities as they were, since neither has a column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setDuration(cursor.getInt(offset + 3));
        entity.setDistance(cursor.getFloat(offset + 4));
        entity.setCalories(cursor.getFloat(offset + 5));
        entity.setSteps(cursor.getInt(offset + 6));
        entity.setHeartRate(cursor.getInt(offset + 7));
        entity.setSwim(cursor.getInt(offset + 8));
        entity.setSkipping(cursor.getInt(offset + 9));
        entity.setDeviceFirm(cursor.getInt(offset + 10));
        entity.setDeviceName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceMac(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWarmupTime(cursor.getInt(offset + 14));
        entity.setFatBurningTime(cursor.getInt(offset + 15));
        entity.setAerobicTime(cursor.getInt(offset + 16));
        entity.setAnaerobicTime(cursor.getInt(offset + 17));
        entity.setHighAerobicTime(cursor.getInt(offset + 18));
        // Any nonzero value in IS_CHECK gives true.
        entity.setIsCheck(cursor.getShort(offset + 19) != 0);
        entity.setStride(cursor.getInt(offset + 20));
        entity.setSportSource(cursor.getInt(offset + 21));
        entity.setSmallDistance(cursor.getInt(offset + 22));
        entity.setSmallCalories(cursor.getInt(offset + 23));
        entity.setSportState(cursor.getInt(offset + 24));
        // Read as a plain int, so values other than 0 and 1 come back unchanged, unlike IS_CHECK.
        entity.setIsSync(cursor.getInt(offset + 25));
        entity.setMaxHeart(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMaxSpeed(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMetricPace(cursor.getInt(offset + 28));
        entity.setImperialPace(cursor.getInt(offset + 29));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportEntity entity, long rowId) {
        // The entity keeps the id SQLite assigned, so later updates of the same object target this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportEntity entity) {
        // Returns null both for a null entity and for one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportEntity entity) {
        // entity must not be null; this is true only once id is set, either by the caller or by an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that SportEntity instances can be changed in place, as the key write-back and
        // the in-place readEntity both do through setters.
        return true;
    }
}
