/*
 * greenDAO mapping between AdvertisementDetailsEntity and a four-column SQLite table. createTable
 * and dropTable manage the schema, bindValues writes an entity into a statement, and the
 * readEntity overloads turn a cursor row back into an entity. After an insert, the new row id is
 * written back as the key.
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

public class AdvertisementDetailsEntityDao extends AbstractDao<AdvertisementDetailsEntity, Long> {

    public static final String TABLENAME = "ADVERTISEMENT_DETAILS_ENTITY";

    public static class Properties {
        /**
         * Ordinals match the column order in the table and the offsets in readEntity; only Id is
         * the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AId = new Property(1, Long.class, "aId", false, "A_ID");
        public static final Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public static final Property LinkUrl = new Property(3, String.class, "linkUrl", false, "LINK_URL");
    }

    public AdvertisementDetailsEntityDao(DaoConfig config) {
        super(config);
    }

    public AdvertisementDetailsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so a row inserted with a null id gets a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISEMENT_DETAILS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"A_ID\" INTEGER ," +
                "\"IMG_URL\" TEXT ," +
                "\"LINK_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISEMENT_DETAILS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisementDetailsEntity entity) {
        // Clearing first matters because a null field is skipped below; without it, the slot would
        // keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indexes start at 1, so the property with ordinal i binds at i + 1.
        if (id != null) stmt.bindLong(1, id);
        Long aId = entity.getAId();
        if (aId != null) stmt.bindLong(2, aId);
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) stmt.bindString(3, imgUrl);
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) stmt.bindString(4, linkUrl);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisementDetailsEntity entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdvertisementDetailsEntity readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 to offset + 3 in property order; a NULL column becomes null, never 0 or
        // an empty string.
        return new AdvertisementDetailsEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, AdvertisementDetailsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLinkUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdvertisementDetailsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdvertisementDetailsEntity entity) {
        // Tolerates a null entity by returning a null key, whereas hasKey needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdvertisementDetailsEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
