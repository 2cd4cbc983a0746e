/*
 * Persists SleepEntity objects in the SQLite table SLEEP_ENTITY through greenDAO's AbstractDao.
 * Eight columns share one order across the Properties ordinals 0 to 7, the CREATE TABLE statement,
 * bind indexes 1 to 8 and cursor offsets offset+0 to offset+7. Shifting one without the others
 * would put values in the wrong fields. The boxed time and the three device strings may be NULL;
 * the three int fields may not.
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

public class SleepEntityDao extends AbstractDao<SleepEntity, Long> {

    public static final String TABLENAME = "SLEEP_ENTITY";

    /**
     * Column names are the field names in upper snake case, for example deviceMac becomes
     * DEVICE_MAC, and must match createTable.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, Long.class, "time", false, "TIME");
        public static final Property DeviceFirm = new Property(2, int.class, "deviceFirm", false, "DEVICE_FIRM");
        public static final Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public static final Property DeviceNum = new Property(5, String.class, "deviceNum", false, "DEVICE_NUM");
        public static final Property IsSync = new Property(6, int.class, "isSync", false, "IS_SYNC");
        public static final Property IsSyncFit = new Property(7, int.class, "isSyncFit", false, "IS_SYNC_FIT");
    }

    public SleepEntityDao(DaoConfig config) {
        super(config);
    }

    public SleepEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false the statement errors if SLEEP_ENTITY already exists; true adds IF
        // NOT EXISTS and makes repeated calls harmless.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER ," +
                "\"DEVICE_FIRM\" INTEGER NOT NULL ," +
                "\"DEVICE_NAME\" TEXT ," +
                "\"DEVICE_MAC\" TEXT ," +
                "\"DEVICE_NUM\" TEXT ," +
                "\"IS_SYNC\" INTEGER NOT NULL ," +
                "\"IS_SYNC_FIT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of throwing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepEntity entity) {
        // Needed because TIME and the three device strings are bound only when non-null. Clearing
        // makes any skipped one NULL instead of a stale value from the last entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long time = entity.getTime();
        if (time != null) stmt.bindLong(2, time);
        // Int fields are bound unconditionally, so an unset deviceFirm, isSync or isSyncFit is
        // stored as 0.
        stmt.bindLong(3, entity.getDeviceFirm());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) stmt.bindString(4, deviceName);
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) stmt.bindString(5, deviceMac);
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) stmt.bindString(6, deviceNum);
        stmt.bindLong(7, entity.getIsSync());
        stmt.bindLong(8, entity.getIsSyncFit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset alone, mapping NULL to null instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SleepEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order; for example, with offset 0, DEVICE_MAC is read
        // from column 4 and IS_SYNC_FIT from column 7.
        return new SleepEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, SleepEntity entity, int offset) {
        // Writes into an existing instance with the same positions and null tests as the method
        // above, replacing every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceFirm(cursor.getInt(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSync(cursor.getInt(offset + 6));
        entity.setIsSyncFit(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepEntity entity, long rowId) {
        // Stores SQLite's row id in the entity after insert, so an entity inserted with id null
        // comes back with its assigned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SleepEntity entity) {
        // Expects a non-null entity; getKey is the null-tolerant variant.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
