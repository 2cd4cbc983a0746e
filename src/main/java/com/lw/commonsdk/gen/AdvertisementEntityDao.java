/*
 * greenDAO mapping for AdvertisementEntity over a three-column table, with id as key followed by
 * the image and link URLs. The layout matches AdvertisementDetailsEntityDao without the aId
 * column, so bind indexes and cursor offsets after the key are one lower.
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

public class AdvertisementEntityDao extends AbstractDao<AdvertisementEntity, Long> {

    public static final String TABLENAME = "ADVERTISEMENT_ENTITY";

    public static class Properties {
        /**
         * Ordinals 0 to 2 give both the column order in createTable and the offset added in
         * readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public static final Property LinkUrl = new Property(2, String.class, "linkUrl", false, "LINK_URL");
    }

    public AdvertisementEntityDao(DaoConfig config) {
        super(config);
    }

    public AdvertisementEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Running it on an existing table with ifNotExists false fails with an error.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISEMENT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IMG_URL\" TEXT ," +
                "\"LINK_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISEMENT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisementEntity entity) {
        // Resets all slots to NULL so a null URL is stored as NULL rather than as a value from an
        // earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) stmt.bindString(2, imgUrl);
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) stmt.bindString(3, linkUrl);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisementEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; NULL gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdvertisementEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from offsets 0 to 2 in property order.
        return new AdvertisementEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, AdvertisementEntity entity, int offset) {
        // Overwrites every field of an existing entity, setting absent columns to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLinkUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdvertisementEntity entity, long rowId) {
        // Called after insert, so an entity inserted with a null id ends up holding its new row
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdvertisementEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdvertisementEntity entity) {
        // Expects a non-null entity; a null id means there is no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
