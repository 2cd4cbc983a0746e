/*
 * Maps SleepStateEntity to the SLEEP_STATE_ENTITY table on top of greenDAO's AbstractDao.
 * bindValues copies an entity into a prepared statement for insert or update, and the two
 * readEntity methods turn a cursor row into a new entity or refresh an existing one. The
 * Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets must
 * all follow one order. Bind indexes are one higher because statement parameters start at 1.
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

public class SleepStateEntityDao extends AbstractDao<SleepStateEntity, Long> {

    public static final String TABLENAME = "SLEEP_STATE_ENTITY";

    /**
     * Each ordinal is a column's distance from the cursor offset; for example IsSync, ordinal 5,
     * is read from offset + 5 and bound at index 6.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SId = new Property(1, Long.class, "sId", false, "S_ID");
        public static final Property State = new Property(2, Integer.class, "state", false, "STATE");
        public static final Property StartTime = new Property(3, Long.class, "startTime", false, "START_TIME");
        public static final Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public static final Property IsSync = new Property(5, boolean.class, "isSync", false, "IS_SYNC");
        public static final Property IsSyncFit = new Property(6, boolean.class, "isSyncFit", false, "IS_SYNC_FIT");
    }

    public SleepStateEntityDao(DaoConfig config) {
        super(config);
    }

    public SleepStateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_STATE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"S_ID\" INTEGER ," +
                "\"STATE\" INTEGER ," +
                "\"START_TIME\" INTEGER ," +
                "\"END_TIME\" INTEGER ," +
                "\"IS_SYNC\" INTEGER NOT NULL ," +
                "\"IS_SYNC_FIT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_STATE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepStateEntity entity) {
        // Clearing comes first because null fields below are skipped, not bound; a reused
        // statement would otherwise keep the previous entity's value, while a cleared parameter
        // holds NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY column receives a new row
        // id from SQLite.
        if (id != null) stmt.bindLong(1, id);
        Long sId = entity.getSId();
        if (sId != null) stmt.bindLong(2, sId);
        Integer state = entity.getState();
        if (state != null) stmt.bindLong(3, state);
        Long startTime = entity.getStartTime();
        if (startTime != null) stmt.bindLong(4, startTime);
        Long endTime = entity.getEndTime();
        if (endTime != null) stmt.bindLong(5, endTime);
        // Booleans become 1 or 0 because both flag columns are NOT NULL integers.
        stmt.bindLong(6, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsSyncFit() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepStateEntity entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SleepStateEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding the id, and each later field is read at a fixed
        // distance from it; a NULL in one of the five nullable columns becomes a null field.
        return new SleepStateEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
                cursor.getShort(offset + 5) != 0,
                cursor.getShort(offset + 6) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, SleepStateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // Any nonzero stored value reads as true, so a stored 2 gives true just as 1 does.
        entity.setIsSync(cursor.getShort(offset + 5) != 0);
        entity.setIsSyncFit(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepStateEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
        // now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepStateEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SleepStateEntity entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the setters that updateKeyAfterInsert and the in-place readEntity
        // use to change an existing instance.
        return true;
    }
}
