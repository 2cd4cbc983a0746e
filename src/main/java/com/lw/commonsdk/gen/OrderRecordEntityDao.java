/*
 * Persists OrderRecordEntity objects in the SQLite table ORDER_RECORD_ENTITY through greenDAO's
 * AbstractDao. Seven columns keep one order everywhere: Properties ordinals 0 to 6, bind indexes 1
 * to 7 and cursor offsets offset+0 to offset+6. Only _id, ORDER_NO and ORDER_CERT can be NULL. The
 * four int fields map to NOT NULL columns and are bound and read without null checks.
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

public class OrderRecordEntityDao extends AbstractDao<OrderRecordEntity, Long> {

    public static final String TABLENAME = "ORDER_RECORD_ENTITY";

    /**
     * These Property objects let queries name columns, such as Properties.OrderNo for ORDER_NO,
     * without spelling out column names by hand.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public static final Property PayChannel = new Property(2, int.class, "payChannel", false, "PAY_CHANNEL");
        public static final Property CurrencyType = new Property(3, int.class, "currencyType", false, "CURRENCY_TYPE");
        public static final Property TotalPrice = new Property(4, int.class, "totalPrice", false, "TOTAL_PRICE");
        public static final Property PayStatus = new Property(5, int.class, "payStatus", false, "PAY_STATUS");
        public static final Property OrderCert = new Property(6, String.class, "orderCert", false, "ORDER_CERT");
    }

    public OrderRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER_NO has no UNIQUE constraint, so the table accepts two rows with the same order
        // number.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ORDER_NO\" TEXT ," +
                "\"PAY_CHANNEL\" INTEGER NOT NULL ," +
                "\"CURRENCY_TYPE\" INTEGER NOT NULL ," +
                "\"TOTAL_PRICE\" INTEGER NOT NULL ," +
                "\"PAY_STATUS\" INTEGER NOT NULL ," +
                "\"ORDER_CERT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_RECORD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderRecordEntity entity) {
        // Clearing first resets every slot to NULL. ORDER_NO and ORDER_CERT are bound only when
        // non-null, so without it they would keep the previous entity's text.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String orderNo = entity.getOrderNo();
        if (orderNo != null) stmt.bindString(2, orderNo);
        // Ints are widened to long for bindLong, and every int value fits.
        stmt.bindLong(3, entity.getPayChannel());
        stmt.bindLong(4, entity.getCurrencyType());
        stmt.bindLong(5, entity.getTotalPrice());
        stmt.bindLong(6, entity.getPayStatus());
        String orderCert = entity.getOrderCert();
        if (orderCert != null) stmt.bindString(7, orderCert);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderRecordEntity entity) {
        // Lets callers holding a raw SQLiteStatement use the same binding code through a wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OrderRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from positions offset+0 to offset+6: with offset 0 that is columns 0
        // to 6, and with offset 3 it is 3 to 9.
        return new OrderRecordEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, OrderRecordEntity entity, int offset) {
        // Overwrites every field of an existing entity, including the id, using the same positions
        // as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPayChannel(cursor.getInt(offset + 2));
        entity.setCurrencyType(cursor.getInt(offset + 3));
        entity.setTotalPrice(cursor.getInt(offset + 4));
        entity.setPayStatus(cursor.getInt(offset + 5));
        entity.setOrderCert(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderRecordEntity entity, long rowId) {
        // Copies the row id SQLite assigned during insert into the entity and returns it boxed as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderRecordEntity entity) {
        // Null-safe on the entity; returns null while the entity has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OrderRecordEntity entity) {
        // Requires a non-null entity, as it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
