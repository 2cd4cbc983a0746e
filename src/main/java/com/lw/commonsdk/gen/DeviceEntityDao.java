/*
 * Maps DeviceEntity objects to rows of the DEVICE_ENTITY table for greenDAO's AbstractDao, which
 * calls these methods during inserts, updates and queries. Properties, createTable, bindValues and
 * both readEntity methods must keep one column order: _id, name, MAC, number and SDK type at
 * cursor offsets 0 to 4, or statement indexes 1 to 5. Writes go from entity to statement through
 * bindValues, and reads go from cursor to entity through readEntity, starting at a given column
 * offset.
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

public class DeviceEntityDao extends AbstractDao<DeviceEntity, Long> {

    public static final String TABLENAME = "DEVICE_ENTITY";

    public static class Properties {
        /**
         * Ordinals here match the cursor offsets used in readEntity; Id is the only primary-key
         * property and maps to the _id column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceMac = new Property(2, String.class, "deviceMac", false, "DEVICE_MAC");
        public static final Property DeviceNum = new Property(3, String.class, "deviceNum", false, "DEVICE_NUM");
        public static final Property SdkType = new Property(4, int.class, "sdkType", false, "SDK_TYPE");
    }

    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, running this on a database that already has the table makes SQLite
     * throw; SDK_TYPE is NOT NULL because the Java field is a primitive int.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DEVICE_NAME\" TEXT ," +
                "\"DEVICE_MAC\" TEXT ," +
                "\"DEVICE_NUM\" TEXT ," +
                "\"SDK_TYPE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Clearing first matters on a reused statement: a null field binds nothing, so without the
        // clear it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound as NULL, so SQLite picks the next rowid on insert.
        if (id != null) stmt.bindLong(1, id);
        String deviceName = entity.getDeviceName();
        if (deviceName != null) stmt.bindString(2, deviceName);
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) stmt.bindString(3, deviceMac);
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) stmt.bindString(4, deviceNum);
        stmt.bindLong(5, entity.getSdkType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        return new DeviceEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSdkType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // Copies the SQLite rowid into the entity so later updates and deletes can find it by key;
        // for example, an insert that got rowid 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
