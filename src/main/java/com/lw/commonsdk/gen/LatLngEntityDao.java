/*
 * Maps LatLngEntity objects to the LAT_LNG_ENTITY table for greenDAO's AbstractDao, binding fields
 * into statements on write and rebuilding entities from cursors on read. All four columns keep one
 * order: _id, L_ID, LATITUDE and LONGITUDE at cursor offsets 0 to 3 and statement indexes 1 to 4.
 * The coordinates are primitive doubles in NOT NULL REAL columns, so only the two Long keys can be
 * NULL.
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

public class LatLngEntityDao extends AbstractDao<LatLngEntity, Long> {

    public static final String TABLENAME = "LAT_LNG_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * L_ID is a plain INTEGER column with no foreign-key constraint in createTable, so nothing
         * in the schema ties it to another table.
         */
        public static final Property LId = new Property(1, Long.class, "lId", false, "L_ID");
        public static final Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
    }

    public LatLngEntityDao(DaoConfig config) {
        super(config);
    }

    public LatLngEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAT_LNG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"L_ID\" INTEGER ," +
                "\"LATITUDE\" REAL NOT NULL ," +
                "\"LONGITUDE\" REAL NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAT_LNG_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatLngEntity entity) {
        // Clears the previous bindings so that a null lId on this entity becomes NULL instead of a
        // leftover value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long lId = entity.getLId();
        if (lId != null) stmt.bindLong(2, lId);
        // Doubles bind directly as REAL; for example, latitude 31.5 is stored and read back by
        // getDouble as 31.5.
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatLngEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LatLngEntity readEntity(Cursor cursor, int offset) {
        // The boxed Long columns are null-checked before reading, since getLong returns a
        // primitive and cannot express NULL; the doubles are read unchecked.
        return new LatLngEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getDouble(offset + 2),
                cursor.getDouble(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, LatLngEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LatLngEntity entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity now has a key and hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LatLngEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LatLngEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
