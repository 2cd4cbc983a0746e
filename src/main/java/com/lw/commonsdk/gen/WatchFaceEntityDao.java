/*
 * Maps WatchFaceEntity objects to the seventeen-column SQLite table WATCH_FACE_ENTITY through
 * greenDAO's AbstractDao, keyed by the Long id in _id. createTable and dropTable set up and remove
 * the table, and bindValues fills an insert or update statement from an entity. readEntity and
 * readKey rebuild an entity or its key from a cursor row, and updateKeyAfterInsert stores the
 * rowid of a new row back into the entity. A column has the same position in Properties, the
 * CREATE statement, the bind calls and the cursor reads, so these must change together.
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

public class WatchFaceEntityDao extends AbstractDao<WatchFaceEntity, Long> {

    public static final String TABLENAME = "WATCH_FACE_ENTITY";

    /**
     * Ordinals run from 0 to 16 with no gaps. The bind index is the ordinal plus one and the
     * cursor index is offset plus the ordinal: for example, Coid has ordinal 10, is bound at 11
     * and is read at offset + 10.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GoodsName = new Property(1, String.class, "goodsName", false, "GOODS_NAME");
        public static final Property PlateUrl = new Property(2, String.class, "plateUrl", false, "PLATE_URL");
        public static final Property PlateZip = new Property(3, String.class, "plateZip", false, "PLATE_ZIP");
        public static final Property ZipSize = new Property(4, long.class, "zipSize", false, "ZIP_SIZE");
        public static final Property Downloads = new Property(5, int.class, "downloads", false, "DOWNLOADS");
        public static final Property IsFree = new Property(6, int.class, "isFree", false, "IS_FREE");
        public static final Property IsPaid = new Property(7, int.class, "isPaid", false, "IS_PAID");
        public static final Property IsCollection = new Property(8, int.class, "isCollection", false, "IS_COLLECTION");
        public static final Property OrderNo = new Property(9, String.class, "orderNo", false, "ORDER_NO");
        public static final Property Coid = new Property(10, String.class, "coid", false, "COID");
        public static final Property RealPrice = new Property(11, int.class, "realPrice", false, "REAL_PRICE");
        public static final Property AmountCny = new Property(12, int.class, "amountCny", false, "AMOUNT_CNY");
        public static final Property AmountUsd = new Property(13, int.class, "amountUsd", false, "AMOUNT_USD");
        public static final Property OriginAmountCny = new Property(14, int.class, "originAmountCny", false, "ORIGIN_AMOUNT_CNY");
        public static final Property OriginAmountUsd = new Property(15, int.class, "originAmountUsd", false, "ORIGIN_AMOUNT_USD");
        public static final Property Discount = new Property(16, int.class, "discount", false, "DISCOUNT");
    }

    public WatchFaceEntityDao(DaoConfig config) {
        super(config);
    }

    public WatchFaceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Only _id and the five TEXT columns accept NULL; every other column is NOT NULL. bindValues
     * never breaks that constraint because it binds those primitive fields unconditionally.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_FACE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"GOODS_NAME\" TEXT ," +
                "\"PLATE_URL\" TEXT ," +
                "\"PLATE_ZIP\" TEXT ," +
                "\"ZIP_SIZE\" INTEGER NOT NULL ," +
                "\"DOWNLOADS\" INTEGER NOT NULL ," +
                "\"IS_FREE\" INTEGER NOT NULL ," +
                "\"IS_PAID\" INTEGER NOT NULL ," +
                "\"IS_COLLECTION\" INTEGER NOT NULL ," +
                "\"ORDER_NO\" TEXT ," +
                "\"COID\" TEXT ," +
                "\"REAL_PRICE\" INTEGER NOT NULL ," +
                "\"AMOUNT_CNY\" INTEGER NOT NULL ," +
                "\"AMOUNT_USD\" INTEGER NOT NULL ," +
                "\"ORIGIN_AMOUNT_CNY\" INTEGER NOT NULL ," +
                "\"ORIGIN_AMOUNT_USD\" INTEGER NOT NULL ," +
                "\"DISCOUNT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_FACE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchFaceEntity entity) {
        // A null String or id skips its bind. If a statement were reused without this clear, the
        // previous entity's value would stay bound and be stored instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // If id is null, parameter 1 stays NULL and SQLite gives _id a fresh rowid. A non-null id
        // is written as given and therefore has to be a key not used by another row.
        if (id != null) stmt.bindLong(1, id);
        String goodsName = entity.getGoodsName();
        if (goodsName != null) stmt.bindString(2, goodsName);
        String plateUrl = entity.getPlateUrl();
        if (plateUrl != null) stmt.bindString(3, plateUrl);
        String plateZip = entity.getPlateZip();
        if (plateZip != null) stmt.bindString(4, plateZip);
        stmt.bindLong(5, entity.getZipSize());
        stmt.bindLong(6, entity.getDownloads());
        stmt.bindLong(7, entity.getIsFree());
        stmt.bindLong(8, entity.getIsPaid());
        stmt.bindLong(9, entity.getIsCollection());
        String orderNo = entity.getOrderNo();
        if (orderNo != null) stmt.bindString(10, orderNo);
        String coid = entity.getCoid();
        if (coid != null) stmt.bindString(11, coid);
        stmt.bindLong(12, entity.getRealPrice());
        stmt.bindLong(13, entity.getAmountCny());
        stmt.bindLong(14, entity.getAmountUsd());
        stmt.bindLong(15, entity.getOriginAmountCny());
        stmt.bindLong(16, entity.getOriginAmountUsd());
        stmt.bindLong(17, entity.getDiscount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchFaceEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WatchFaceEntity readEntity(Cursor cursor, int offset) {
        return new WatchFaceEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getInt(offset + 16));
    }

    @Override
    public void readEntity(Cursor cursor, WatchFaceEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlateUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlateZip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZipSize(cursor.getLong(offset + 4));
        entity.setDownloads(cursor.getInt(offset + 5));
        entity.setIsFree(cursor.getInt(offset + 6));
        entity.setIsPaid(cursor.getInt(offset + 7));
        entity.setIsCollection(cursor.getInt(offset + 8));
        entity.setOrderNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRealPrice(cursor.getInt(offset + 11));
        entity.setAmountCny(cursor.getInt(offset + 12));
        entity.setAmountUsd(cursor.getInt(offset + 13));
        entity.setOriginAmountCny(cursor.getInt(offset + 14));
        entity.setOriginAmountUsd(cursor.getInt(offset + 15));
        entity.setDiscount(cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(WatchFaceEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WatchFaceEntity entity) {
        // getKey accepts a null entity and returns null. hasKey below calls getId directly, so it
        // requires a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WatchFaceEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
