/*
 * Maps QrCodeEntity objects to the SQLite table QR_CODE_ENTITY for greenDAO's AbstractDao. One
 * column order (_id, TYPE, CONTENT) is used for Properties, createTable, bind indexes 1 to 3 and
 * cursor offsets offset+0 to offset+2. An entity inserted without an id gets SQLite's row id,
 * which updateKeyAfterInsert writes back.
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

public class QrCodeEntityDao extends AbstractDao<QrCodeEntity, Long> {

    public static final String TABLENAME = "QR_CODE_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, int.class, "type", false, "TYPE");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public QrCodeEntityDao(DaoConfig config) {
        super(config);
    }

    public QrCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE is NOT NULL to match the primitive int; CONTENT is plain TEXT and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QR_CODE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QR_CODE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QrCodeEntity entity) {
        // Resets all parameters to NULL, so a null content is stored as NULL rather than as the
        // last bound text.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        // Bound every time, because an int field has no null state.
        stmt.bindLong(2, entity.getType());
        String content = entity.getContent();
        if (content != null) stmt.bindString(3, content);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QrCodeEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key column alone, mapping NULL to null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public QrCodeEntity readEntity(Cursor cursor, int offset) {
        // Reads TYPE with getInt directly since the column is NOT NULL; CONTENT is checked with
        // isNull first.
        return new QrCodeEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, QrCodeEntity entity, int offset) {
        // Refreshes an existing instance in place, overwriting its id and both values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(QrCodeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QrCodeEntity entity) {
        // Yields null for a null entity as well as for one without an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QrCodeEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
}
