/*
 * Maps CommonConfigEntity objects to the three-column COMMON_CONFIG_ENTITY table through the hooks
 * that greenDAO's AbstractDao calls on insert, update, load and query. Each Properties ordinal
 * doubles as the cursor offset in readEntity, and ordinal plus one is the statement index in
 * bindValues, so the three must stay in the CREATE TABLE order. Inserting with a null id lets
 * SQLite assign the key, which updateKeyAfterInsert stores back in the entity.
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

public class CommonConfigEntityDao extends AbstractDao<CommonConfigEntity, Long> {

    public static final String TABLENAME = "COMMON_CONFIG_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, int.class, "type", false, "TYPE");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public CommonConfigEntityDao(DaoConfig config) {
        super(config);
    }

    public CommonConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * TYPE is NOT NULL to match the primitive int field, while CONTENT is nullable text matching
     * the String field.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_CONFIG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_CONFIG_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonConfigEntity entity) {
        // Clearing first makes a null id or content bind as NULL rather than keeping a value from
        // the previous use of this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getType());
        String content = entity.getContent();
        if (content != null) stmt.bindString(3, content);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonConfigEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CommonConfigEntity readEntity(Cursor cursor, int offset) {
        // Reads _id, TYPE and CONTENT at offset, offset+1 and offset+2. A NULL CONTENT becomes
        // null, not an empty string.
        return new CommonConfigEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Overwrites all three fields of the given entity, so a NULL CONTENT clears any content the
     * entity already held.
     */
    @Override
    public void readEntity(Cursor cursor, CommonConfigEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Stores the rowid SQLite assigned on insert, so hasKey is true afterwards and save updates
     * instead of inserting again.
     */
    @Override
    protected final Long updateKeyAfterInsert(CommonConfigEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonConfigEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CommonConfigEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
