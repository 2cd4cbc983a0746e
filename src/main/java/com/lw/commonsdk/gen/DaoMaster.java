/*
 * Builds the greenDAO database layer for these entities. The constructor registers each entity DAO
 * against a Database and stamps it with SCHEMA_VERSION, and newSession passes the collected config
 * map to a DaoSession. The static createAllTables and dropAllTables walk the same entity list, so
 * a new entity must be added to all three lists. OpenHelper creates the tables when the file is
 * first made. DevOpenHelper answers a version change by dropping every table and recreating it,
 * which discards stored data. The usual order is open helper, then writable Database, then
 * DaoMaster, then newSession.
 */
package com.lw.commonsdk.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 29): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both open helpers and the super call receive this value. Raising it sends an existing
     * database file through onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 29;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Passing true lets this run on a database where some tables already exist. onCreate
        // passes false because the file is new and empty.
        AdvertisementDetailsEntityDao.createTable(db, ifNotExists);
        AdvertisementEntityDao.createTable(db, ifNotExists);
        AlarmEntityDao.createTable(db, ifNotExists);
        BloodOxygenEntityDao.createTable(db, ifNotExists);
        BloodPressureEntityDao.createTable(db, ifNotExists);
        CommonConfigEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        HeartDateEntityDao.createTable(db, ifNotExists);
        LatLngEntityDao.createTable(db, ifNotExists);
        MainCardEntityDao.createTable(db, ifNotExists);
        MedalEntityDao.createTable(db, ifNotExists);
        MedalRecordEntityDao.createTable(db, ifNotExists);
        MenstrualEntityDao.createTable(db, ifNotExists);
        NotificationEntityDao.createTable(db, ifNotExists);
        OrderRecordEntityDao.createTable(db, ifNotExists);
        QrCodeEntityDao.createTable(db, ifNotExists);
        SleepEntityDao.createTable(db, ifNotExists);
        SleepStateEntityDao.createTable(db, ifNotExists);
        SportDetailsEntityDao.createTable(db, ifNotExists);
        SportEntityDao.createTable(db, ifNotExists);
        SportTargetEntityDao.createTable(db, ifNotExists);
        StepEntityDao.createTable(db, ifNotExists);
        StressEntityDao.createTable(db, ifNotExists);
        TemperatureEntityDao.createTable(db, ifNotExists);
        WatchFaceEntityDao.createTable(db, ifNotExists);
        WatchTotalEntityDao.createTable(db, ifNotExists);
        WeightEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing true keeps a missing table from failing the whole drop, so an upgrade can run
        // over a partly built schema.
        AdvertisementDetailsEntityDao.dropTable(db, ifExists);
        AdvertisementEntityDao.dropTable(db, ifExists);
        AlarmEntityDao.dropTable(db, ifExists);
        BloodOxygenEntityDao.dropTable(db, ifExists);
        BloodPressureEntityDao.dropTable(db, ifExists);
        CommonConfigEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        HeartDateEntityDao.dropTable(db, ifExists);
        LatLngEntityDao.dropTable(db, ifExists);
        MainCardEntityDao.dropTable(db, ifExists);
        MedalEntityDao.dropTable(db, ifExists);
        MedalRecordEntityDao.dropTable(db, ifExists);
        MenstrualEntityDao.dropTable(db, ifExists);
        NotificationEntityDao.dropTable(db, ifExists);
        OrderRecordEntityDao.dropTable(db, ifExists);
        QrCodeEntityDao.dropTable(db, ifExists);
        SleepEntityDao.dropTable(db, ifExists);
        SleepStateEntityDao.dropTable(db, ifExists);
        SportDetailsEntityDao.dropTable(db, ifExists);
        SportEntityDao.dropTable(db, ifExists);
        SportTargetEntityDao.dropTable(db, ifExists);
        StepEntityDao.dropTable(db, ifExists);
        StressEntityDao.dropTable(db, ifExists);
        TemperatureEntityDao.dropTable(db, ifExists);
        WatchFaceEntityDao.dropTable(db, ifExists);
        WatchTotalEntityDao.dropTable(db, ifExists);
        WeightEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, so onCreate or onUpgrade has already run before
        // the DaoMaster is built over it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in the StandardDatabase adapter so both constructors share
     * one registration path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass adds an entry to daoConfigMap, which newSession reads, so a DAO
        // left out here cannot be obtained from any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdvertisementDetailsEntityDao.class);
        registerDaoClass(AdvertisementEntityDao.class);
        registerDaoClass(AlarmEntityDao.class);
        registerDaoClass(BloodOxygenEntityDao.class);
        registerDaoClass(BloodPressureEntityDao.class);
        registerDaoClass(CommonConfigEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(HeartDateEntityDao.class);
        registerDaoClass(LatLngEntityDao.class);
        registerDaoClass(MainCardEntityDao.class);
        registerDaoClass(MedalEntityDao.class);
        registerDaoClass(MedalRecordEntityDao.class);
        registerDaoClass(MenstrualEntityDao.class);
        registerDaoClass(NotificationEntityDao.class);
        registerDaoClass(OrderRecordEntityDao.class);
        registerDaoClass(QrCodeEntityDao.class);
        registerDaoClass(SleepEntityDao.class);
        registerDaoClass(SleepStateEntityDao.class);
        registerDaoClass(SportDetailsEntityDao.class);
        registerDaoClass(SportEntityDao.class);
        registerDaoClass(SportTargetEntityDao.class);
        registerDaoClass(StepEntityDao.class);
        registerDaoClass(StressEntityDao.class);
        registerDaoClass(TemperatureEntityDao.class);
        registerDaoClass(WatchFaceEntityDao.class);
        registerDaoClass(WatchTotalEntityDao.class);
        registerDaoClass(WeightEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope makes entities loaded by the same key in one session resolve to the same
        // cached object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * The caller picks the identity scope, for example IdentityScopeType.None to turn off the
     * per-session entity cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * This class is abstract and does not implement onUpgrade, so each concrete helper must
         * decide how to migrate between versions.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false gives plain CREATE TABLE statements, so a table that already exists
            // surfaces as an error instead of being skipped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The upgrade keeps no data: a file at version 28 opened with version 29 loses all
            // rows in every listed table.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates the now empty tables in the current schema, so the helper returns a usable
            // database.
            onCreate(db);
        }
    }
    
}
