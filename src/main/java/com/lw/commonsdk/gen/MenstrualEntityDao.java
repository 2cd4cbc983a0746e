/*
 * Persists MenstrualEntity objects in the SQLite table MENSTRUAL_ENTITY via greenDAO's
 * AbstractDao. bindValues writes fields at indexes 1 to 5, and the readEntity methods read them
 * back from offset+0 to offset+4. Both follow the order of the Properties ordinals and the table
 * columns. The boxed id and time and the String remarks may be NULL; the int fields type and
 * isSync map to NOT NULL columns.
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

public class MenstrualEntityDao extends AbstractDao<MenstrualEntity, Long> {

    public static final String TABLENAME = "MENSTRUAL_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, Long.class, "time", false, "TIME");
        public static final Property Type = new Property(2, int.class, "type", false, "TYPE");
        public static final Property Remarks = new Property(3, String.class, "remarks", false, "REMARKS");
        public static final Property IsSync = new Property(4, int.class, "isSync", false, "IS_SYNC");
    }

    public MenstrualEntityDao(DaoConfig config) {
        super(config);
    }

    public MenstrualEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // For example, createTable(db, false) emits CREATE TABLE "MENSTRUAL_ENTITY" (...), which
        // errors if the table already exists; passing true adds IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"REMARKS\" TEXT ," +
                "\"IS_SYNC\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstrualEntity entity) {
        // Clearing first matters because TIME and REMARKS are bound only when non-null; otherwise
        // a reused statement would carry the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long time = entity.getTime();
        if (time != null) stmt.bindLong(2, time);
        // An int field, so it is bound without a null check.
        stmt.bindLong(3, entity.getType());
        String remarks = entity.getRemarks();
        if (remarks != null) stmt.bindString(4, remarks);
        stmt.bindLong(5, entity.getIsSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstrualEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary-key column, so a NULL _id yields null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MenstrualEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order (id, time, type, remarks, isSync), each taken
        // from its cursor position relative to offset.
        return new MenstrualEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, MenstrualEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // TYPE and IS_SYNC are NOT NULL, so they are read without an isNull test.
        entity.setType(cursor.getInt(offset + 2));
        entity.setRemarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsSync(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MenstrualEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MenstrualEntity entity) {
        // Returns null both for a null entity and for one that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MenstrualEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this type may be changed in place, which the
        // setter-based readEntity above supports.
        return true;
    }
}
