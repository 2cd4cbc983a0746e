/*
 * Maps MedalEntity objects to rows of the SQLite table MEDAL_ENTITY for greenDAO's AbstractDao.
 * Four things must stay aligned: the Properties ordinals, the column order in createTable, the
 * bind indexes in bindValues (ordinal plus one) and the cursor offsets in both readEntity methods.
 * Moving or adding a column therefore means changing all four. On insert a null id is left
 * unbound, SQLite assigns the row id, and updateKeyAfterInsert copies it back into the object.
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

public class MedalEntityDao extends AbstractDao<MedalEntity, Long> {

    public static final String TABLENAME = "MEDAL_ENTITY";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Intro = new Property(2, String.class, "intro", false, "INTRO");
        public static final Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public static final Property CreatedAt = new Property(4, long.class, "createdAt", false, "CREATED_AT");
    }

    public MedalEntityDao(DaoConfig config) {
        super(config);
    }

    public MedalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MEDAL_ENTITY" (...),
     * so running it against an existing table does nothing instead of failing. CREATED_AT is NOT
     * NULL to match the primitive long field.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDAL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"INTRO\" TEXT ," +
                "\"PIC_URL\" TEXT ," +
                "\"CREATED_AT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDAL_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MedalEntity entity) {
        // Clearing resets every parameter to NULL. A null field skipped below is then stored as
        // NULL, not as a value left bound from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String name = entity.getName();
        if (name != null) stmt.bindString(2, name);
        String intro = entity.getIntro();
        if (intro != null) stmt.bindString(3, intro);
        String picUrl = entity.getPicUrl();
        if (picUrl != null) stmt.bindString(4, picUrl);
        stmt.bindLong(5, entity.getCreatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MedalEntity entity) {
        // Wraps the raw Android statement so both statement kinds share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MedalEntity readEntity(Cursor cursor, int offset) {
        // Reads positions offset to offset+4 in table order. Nullable columns are tested with
        // isNull so NULL becomes null; CREATED_AT, declared NOT NULL, is read directly.
        return new MedalEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, MedalEntity entity, int offset) {
        // Fills an existing instance instead of allocating one, using the same positions and null
        // handling as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntro(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MedalEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MedalEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MedalEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
