/*
 * Maps MainCardEntity objects to the MAIN_CARD_ENTITY table for greenDAO's AbstractDao, which
 * drives bindValues on writes and readEntity or readKey on reads. The eight columns keep a single
 * order in Properties, createTable, bindValues and both readers, at cursor offsets 0 to 7 and
 * statement indexes 1 to 8. SQLite has no boolean type, so the two boolean fields travel as
 * INTEGER 1 or 0 and are decoded as nonzero meaning true. Only _id, DATA and UNIT may be NULL.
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

public class MainCardEntityDao extends AbstractDao<MainCardEntity, Long> {

    public static final String TABLENAME = "MAIN_CARD_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
        public static final Property State = new Property(3, int.class, "state", false, "STATE");
        public static final Property Data = new Property(4, String.class, "data", false, "DATA");
        public static final Property Unit = new Property(5, String.class, "unit", false, "UNIT");
        /**
         * Declared as boolean.class, while the column is INTEGER NOT NULL holding 1 or 0.
         */
        public static final Property IsGone = new Property(6, boolean.class, "isGone", false, "IS_GONE");
        public static final Property IsGoneCard = new Property(7, boolean.class, "isGoneCard", false, "IS_GONE_CARD");
    }

    public MainCardEntityDao(DaoConfig config) {
        super(config);
    }

    public MainCardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both flag columns are INTEGER NOT NULL, matching the 1L or 0L that bindValues always
        // binds for them.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_CARD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"SORT\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"DATA\" TEXT ," +
                "\"UNIT\" TEXT ," +
                "\"IS_GONE\" INTEGER NOT NULL ," +
                "\"IS_GONE_CARD\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_CARD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainCardEntity entity) {
        // Clearing first stops a null DATA or UNIT from inheriting the previous entity's binding
        // on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getSort());
        // time binds without a null check because the field is a primitive long.
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getState());
        String data = entity.getData();
        if (data != null) stmt.bindString(5, data);
        String unit = entity.getUnit();
        if (unit != null) stmt.bindString(6, unit);
        // Booleans become 1L or 0L; for example, a card with isGone true and isGoneCard false
        // binds 1 at index 7 and 0 at index 8.
        stmt.bindLong(7, entity.getIsGone() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsGoneCard() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainCardEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MainCardEntity readEntity(Cursor cursor, int offset) {
        // The flags are decoded with getShort(...) != 0, so a stored 1 gives true and 0 gives
        // false; offsets 6 and 7 hold them.
        return new MainCardEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getShort(offset + 6) != 0,
                cursor.getShort(offset + 7) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, MainCardEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.getInt(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Uses the same decoding as the constructor-based reader; the two readers must change
        // together when columns move.
        entity.setIsGone(cursor.getShort(offset + 6) != 0);
        entity.setIsGoneCard(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MainCardEntity entity, long rowId) {
        // Puts SQLite's new rowid on the entity and returns it as the key that greenDAO uses from
        // then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainCardEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MainCardEntity entity) {
        // False for an entity that has not been inserted and has no id set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
