/*
 * Stores MedalRecordEntity objects in the SQLite table MEDAL_RECORD_ENTITY through greenDAO's
 * AbstractDao. The three columns keep one order everywhere: Properties ordinals 0 to 2, bind
 * indexes 1 to 3 and cursor offsets offset+0 to offset+2. MEDAL_ID is a plain INTEGER with no
 * foreign-key constraint, so the table does not check it against MEDAL_ENTITY.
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

public class MedalRecordEntityDao extends AbstractDao<MedalRecordEntity, Long> {

    public static final String TABLENAME = "MEDAL_RECORD_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MedalId = new Property(1, Long.class, "medalId", false, "MEDAL_ID");
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public MedalRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public MedalRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert that leaves
        // it NULL gets the next id from SQLite. MEDAL_ID may be NULL because the field is a boxed
        // Long.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDAL_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MEDAL_ID\" INTEGER ," +
                "\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDAL_RECORD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MedalRecordEntity entity) {
        // Without clearing, a null medalId would keep whatever value the statement held from its
        // previous use.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long medalId = entity.getMedalId();
        if (medalId != null) stmt.bindLong(2, medalId);
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MedalRecordEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, returning null for a NULL value rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MedalRecordEntity readEntity(Cursor cursor, int offset) {
        return new MedalRecordEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, MedalRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MedalRecordEntity entity, long rowId) {
        // Called after an insert with SQLite's row id. For example, an entity inserted with id
        // null that gets row id 7 is left with id 7, so getKey then returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MedalRecordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MedalRecordEntity entity) {
        // Unlike getKey, this calls getId on entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
