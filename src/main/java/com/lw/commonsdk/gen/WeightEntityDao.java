/*
 * Maps WeightEntity objects to the SQLite table WEIGHT_ENTITY through greenDAO's AbstractDao,
 * keyed by the Long id in _id. bindValues writes an entity into a statement, readEntity and
 * readKey rebuild it from a cursor, and updateKeyAfterInsert stores the new rowid. Properties
 * ordinals, CREATE column order, bind indices (ordinal plus one) and cursor offsets (offset plus
 * ordinal) all follow the same sequence.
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

public class WeightEntityDao extends AbstractDao<WeightEntity, Long> {

    public static final String TABLENAME = "WEIGHT_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Time is long.class, which is why TIME is NOT NULL and is bound and read without a null
         * check. Turning the field into a Long would need null handling in createTable, bindValues
         * and both readEntity methods.
         */
        public static final Property Time = new Property(1, long.class, "time", false, "TIME");
        public static final Property DataValue = new Property(2, String.class, "dataValue", false, "DATA_VALUE");
        public static final Property DataValue2 = new Property(3, float.class, "dataValue2", false, "DATA_VALUE2");
        public static final Property DataValue3 = new Property(4, String.class, "dataValue3", false, "DATA_VALUE3");
        public static final Property IsDelete = new Property(5, int.class, "isDelete", false, "IS_DELETE");
        public static final Property IsSync = new Property(6, int.class, "isSync", false, "IS_SYNC");
    }

    public WeightEntityDao(DaoConfig config) {
        super(config);
    }

    public WeightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"DATA_VALUE\" TEXT ," +
                "\"DATA_VALUE2\" REAL NOT NULL ," +
                "\"DATA_VALUE3\" TEXT ," +
                "\"IS_DELETE\" INTEGER NOT NULL ," +
                "\"IS_SYNC\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists true the statement becomes DROP TABLE IF EXISTS "WEIGHT_ENTITY" and does
     * nothing when the table is missing; with false, SQLite fails in that case.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightEntity entity) {
        // The id and the String fields skip their bind when null. Clearing first makes sure those
        // slots are NULL and not a value left over from an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getTime());
        String dataValue = entity.getDataValue();
        if (dataValue != null) stmt.bindString(3, dataValue);
        // dataValue2 is a float widened to double for binding, and getFloat returns the same float
        // when the row is read.
        stmt.bindDouble(4, entity.getDataValue2());
        String dataValue3 = entity.getDataValue3();
        if (dataValue3 != null) stmt.bindString(5, dataValue3);
        stmt.bindLong(6, entity.getIsDelete());
        stmt.bindLong(7, entity.getIsSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WeightEntity readEntity(Cursor cursor, int offset) {
        return new WeightEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getFloat(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, WeightEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setDataValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataValue2(cursor.getFloat(offset + 3));
        entity.setDataValue3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDelete(cursor.getInt(offset + 5));
        entity.setIsSync(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeightEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeightEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WeightEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
