/*
 * Maps BloodOxygenEntity objects to the BLOOD_OXYGEN_ENTITY table through the hooks that
 * greenDAO's AbstractDao calls on insert, update, load and query. Properties gives each of the ten
 * fields an ordinal. That ordinal is its cursor offset in both readEntity methods, and ordinal
 * plus one is its statement index in bindValues. Reordering the columns in createTable without
 * matching all three would shift values into the wrong fields. _id is an INTEGER PRIMARY KEY, so
 * an entity inserted with a null id receives SQLite's rowid through updateKeyAfterInsert.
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

public class BloodOxygenEntityDao extends AbstractDao<BloodOxygenEntity, Long> {

    public static final String TABLENAME = "BLOOD_OXYGEN_ENTITY";

    /**
     * Only Id passes true as the primary-key flag. The two strings give the Java field name and
     * the column name used in SQL.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, Long.class, "time", false, "TIME");
        public static final Property Oxygen = new Property(2, int.class, "oxygen", false, "OXYGEN");
        public static final Property IsManual = new Property(3, int.class, "isManual", false, "IS_MANUAL");
        public static final Property IsDelete = new Property(4, int.class, "isDelete", false, "IS_DELETE");
        public static final Property DeviceFirm = new Property(5, int.class, "deviceFirm", false, "DEVICE_FIRM");
        public static final Property DeviceName = new Property(6, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceMac = new Property(7, String.class, "deviceMac", false, "DEVICE_MAC");
        public static final Property DeviceNum = new Property(8, String.class, "deviceNum", false, "DEVICE_NUM");
        public static final Property IsSync = new Property(9, int.class, "isSync", false, "IS_SYNC");
    }

    public BloodOxygenEntityDao(DaoConfig config) {
        super(config);
    }

    public BloodOxygenEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Apart from _id, the only nullable columns are TIME and the three device text columns,
     * matching the entity's Long and String fields. Every int field has a NOT NULL column.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_OXYGEN_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER ," +
                "\"OXYGEN\" INTEGER NOT NULL ," +
                "\"IS_MANUAL\" INTEGER NOT NULL ," +
                "\"IS_DELETE\" INTEGER NOT NULL ," +
                "\"DEVICE_FIRM\" INTEGER NOT NULL ," +
                "\"DEVICE_NAME\" TEXT ," +
                "\"DEVICE_MAC\" TEXT ," +
                "\"DEVICE_NUM\" TEXT ," +
                "\"IS_SYNC\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, dropping a table that is absent makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_OXYGEN_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodOxygenEntity entity) {
        // Clearing first turns every parameter skipped below into NULL, so a null time or device
        // string never inherits the previous entity's value on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long time = entity.getTime();
        if (time != null) stmt.bindLong(2, time);
        // The four int fields are bound unconditionally because their columns are NOT NULL. Index
        // 3 here is the Oxygen ordinal 2 plus one, and IS_SYNC at index 10 is ordinal 9 plus one.
        stmt.bindLong(3, entity.getOxygen());
        stmt.bindLong(4, entity.getIsManual());
        stmt.bindLong(5, entity.getIsDelete());
        stmt.bindLong(6, entity.getDeviceFirm());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) stmt.bindString(7, deviceName);
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) stmt.bindString(8, deviceMac);
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) stmt.bindString(9, deviceNum);
        stmt.bindLong(10, entity.getIsSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodOxygenEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns a null key for a NULL _id instead of reading it as a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new entity from ten consecutive columns starting at offset. At offset 0, OXYGEN is
     * column 2 and IS_SYNC is column 9. Nullable columns go through isNull so a NULL becomes null
     * rather than a number.
     */
    @Override
    public BloodOxygenEntity readEntity(Cursor cursor, int offset) {
        return new BloodOxygenEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getInt(offset + 9));
    }

    /**
     * Overwrites every field of an existing entity, including setting the nullable ones to null,
     * so nothing from an earlier state of the object survives a reload.
     */
    @Override
    public void readEntity(Cursor cursor, BloodOxygenEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOxygen(cursor.getInt(offset + 2));
        entity.setIsManual(cursor.getInt(offset + 3));
        entity.setIsDelete(cursor.getInt(offset + 4));
        entity.setDeviceFirm(cursor.getInt(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSync(cursor.getInt(offset + 9));
    }

    /**
     * Stores the rowid SQLite assigned on insert, so an entity inserted with a null id can
     * afterwards be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BloodOxygenEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodOxygenEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * AbstractDao.save uses this to choose between update (id present) and insert (id null).
     */
    @Override
    public boolean hasKey(BloodOxygenEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets this DAO run update statements for the entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
