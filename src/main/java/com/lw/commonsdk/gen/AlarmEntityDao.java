/*
 * Maps AlarmEntity objects to the ALARM_ENTITY SQLite table through the hooks that greenDAO's
 * AbstractDao calls on insert, update, load and query. Properties fixes each field's ordinal and
 * column name. That ordinal is also the cursor offset in both readEntity methods, and ordinal plus
 * one is the statement index in bindValues, so all three must follow the CREATE TABLE column
 * order. After an insert, updateKeyAfterInsert writes the new row id back into the entity so later
 * updates and deletes can find the row.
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

public class AlarmEntityDao extends AbstractDao<AlarmEntity, Long> {

    public static final String TABLENAME = "ALARM_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, long.class, "time", false, "TIME");
        public static final Property Open = new Property(2, boolean.class, "open", false, "OPEN");
        public static final Property Remark = new Property(3, String.class, "remark", false, "REMARK");
    }

    public AlarmEntityDao(DaoConfig config) {
        super(config);
    }

    public AlarmEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true a repeated call does nothing when the table already exists; with
     * false, SQLite raises an error on the second call.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"OPEN\" INTEGER NOT NULL ," +
                "\"REMARK\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmEntity entity) {
        // The statement is reused across entities, so clearing it first makes every parameter
        // skipped below bind as NULL instead of keeping the previous entity's value. A null id
        // therefore inserts as NULL, and SQLite assigns the next rowid to the INTEGER PRIMARY KEY
        // column.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getTime());
        // SQLite has no boolean type, so open is stored as 1 or 0 in the NOT NULL OPEN column.
        stmt.bindLong(3, entity.getOpen() ? 1L : 0L);
        String remark = entity.getRemark();
        if (remark != null) stmt.bindString(4, remark);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check makes a NULL _id come back as a null key instead of a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AlarmEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so at offset 0 TIME is column 1
        // and OPEN is column 2. Any nonzero OPEN value reads back as true, so a stored 1 gives
        // open = true.
        return new AlarmEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getShort(offset + 2) != 0,
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, AlarmEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setOpen(cursor.getShort(offset + 2) != 0);
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * rowId is the id SQLite reported for the row just inserted. Storing it on the entity makes
     * hasKey true from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(AlarmEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AlarmEntity entity) {
        // AbstractDao.save calls this to choose between update (id present) and insert (id null).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
