/*
 * Maps SportTargetEntity to the SPORT_TARGET_ENTITY table through greenDAO's AbstractDao base
 * class. createTable and dropTable manage the schema. bindValues turns an entity into statement
 * parameters for inserts and updates, and readEntity and readKey turn cursor rows back into
 * objects. Column positions 0 to 5 are shared by the Properties ordinals, the CREATE TABLE order,
 * the bind indexes (position plus one, because SQL parameters start at 1) and the cursor offsets,
 * so all four must change together. After an insert, the base class passes the row id to
 * updateKeyAfterInsert, which stores it in the entity's id.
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

public class SportTargetEntityDao extends AbstractDao<SportTargetEntity, Long> {

    public static final String TABLENAME = "SPORT_TARGET_ENTITY";

    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, a primary-key flag and the
         * column name, and queries use these to name columns.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, Long.class, "time", false, "TIME");
        public static final Property TargetSteps = new Property(2, Integer.class, "targetSteps", false, "TARGET_STEPS");
        public static final Property TargetDistance = new Property(3, Integer.class, "targetDistance", false, "TARGET_DISTANCE");
        public static final Property TargetCalories = new Property(4, Integer.class, "targetCalories", false, "TARGET_CALORIES");
        public static final Property IsSync = new Property(5, int.class, "isSync", false, "IS_SYNC");
    }

    public SportTargetEntityDao(DaoConfig config) {
        super(config);
    }

    public SportTargetEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
     * an existing table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns a row id when none is bound. Only IS_SYNC
        // is NOT NULL, because isSync is the only primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_TARGET_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME\" INTEGER ," +
                "\"TARGET_STEPS\" INTEGER ," +
                "\"TARGET_DISTANCE\" INTEGER ," +
                "\"TARGET_CALORIES\" INTEGER ," +
                "\"IS_SYNC\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_TARGET_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportTargetEntity entity) {
        // Statements are reused across entities. Clearing first makes every field skipped below
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so an insert gets a fresh row id from SQLite.
        if (id != null) stmt.bindLong(1, id);
        Long time = entity.getTime();
        if (time != null) stmt.bindLong(2, time);
        Integer targetSteps = entity.getTargetSteps();
        if (targetSteps != null) stmt.bindLong(3, targetSteps);
        Integer targetDistance = entity.getTargetDistance();
        if (targetDistance != null) stmt.bindLong(4, targetDistance);
        Integer targetCalories = entity.getTargetCalories();
        if (targetCalories != null) stmt.bindLong(5, targetCalories);
        stmt.bindLong(6, entity.getIsSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportTargetEntity entity) {
        // Wraps the platform statement so that both statement types share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which offset points at within the cursor row.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SportTargetEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor. With offset 0, id is
        // column 0 and IS_SYNC is column 5; with offset 3 they are columns 3 and 8. Nullable
        // columns are checked with isNull so that a NULL becomes null rather than 0.
        return new SportTargetEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, SportTargetEntity entity, int offset) {
        // Overwrites every field of an existing instance, using the same column order as the
        // creating readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTargetSteps(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTargetDistance(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTargetCalories(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsSync(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportTargetEntity entity, long rowId) {
        // Copies the database row id into the entity, so a later update or delete of the same
        // object targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportTargetEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportTargetEntity entity) {
        // Unlike getKey, this requires a non-null entity. A null id means the row has not been
        // stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this table.
        return true;
    }
}
