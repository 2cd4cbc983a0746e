/*
 * Maps NotificationEntity objects to the SQLite table NOTIFICATION_ENTITY for greenDAO's
 * AbstractDao. SQLite has no boolean type, so bindValues writes open as INTEGER 1 or 0 and both
 * readEntity methods turn it back into a boolean. The column order (_id, PACKAGE_NAME, OPEN) must
 * match across Properties, createTable, the bind indexes and the cursor offsets.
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

public class NotificationEntityDao extends AbstractDao<NotificationEntity, Long> {

    public static final String TABLENAME = "NOTIFICATION_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * Declared as boolean.class although the column is INTEGER; bindValues and readEntity do
         * the conversion.
         */
        public static final Property Open = new Property(2, boolean.class, "open", false, "OPEN");
    }

    public NotificationEntityDao(DaoConfig config) {
        super(config);
    }

    public NotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PACKAGE_NAME\" TEXT ," +
                "\"OPEN\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationEntity entity) {
        // Clearing first keeps a null packageName from inheriting the previous entity's bound
        // text.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String packageName = entity.getPackageName();
        if (packageName != null) stmt.bindString(2, packageName);
        // true binds 1 and false binds 0.
        stmt.bindLong(3, entity.getOpen() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NotificationEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero OPEN counts as true, so a stored 2 reads back as true and 0 as false. A NULL
        // PACKAGE_NAME becomes null.
        return new NotificationEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getShort(offset + 2) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, NotificationEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Applies the same nonzero test as above to an existing instance.
        entity.setOpen(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationEntity entity, long rowId) {
        // Writes SQLite's assigned row id into the entity so it now has a key; for example, row id
        // 3 becomes id 3L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NotificationEntity entity) {
        // True only once the entity has an id, either set by the caller or copied back after
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
