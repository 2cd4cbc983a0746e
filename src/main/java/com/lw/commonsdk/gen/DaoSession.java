/*
 * Builds one DAO for each of the 27 entity types over a single Database and registers each under
 * its entity class, so session-level calls taking an entity or entity class reach the right DAO.
 * Each DAO gets its own copy of the DaoConfig for its class from the shared map, with an identity
 * scope of the requested type, plus a reference back to this session. The map must hold an entry
 * for every DAO class before the constructor runs, because config looks each one up. The final
 * fields are set once here and handed out unchanged by the getters.
 */
package com.lw.commonsdk.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds the single DAO instance for its entity in this session. Two sessions built
     * from the same map get separate DAOs and separate identity scopes.
     */
    private final AdvertisementDetailsEntityDao advertisementDetailsEntityDao;
    private final AdvertisementEntityDao advertisementEntityDao;
    private final AlarmEntityDao alarmEntityDao;
    private final BloodOxygenEntityDao bloodOxygenEntityDao;
    private final BloodPressureEntityDao bloodPressureEntityDao;
    private final CommonConfigEntityDao commonConfigEntityDao;
    private final DeviceEntityDao deviceEntityDao;
    private final HeartDateEntityDao heartDateEntityDao;
    private final LatLngEntityDao latLngEntityDao;
    private final MainCardEntityDao mainCardEntityDao;
    private final MedalEntityDao medalEntityDao;
    private final MedalRecordEntityDao medalRecordEntityDao;
    private final MenstrualEntityDao menstrualEntityDao;
    private final NotificationEntityDao notificationEntityDao;
    private final OrderRecordEntityDao orderRecordEntityDao;
    private final QrCodeEntityDao qrCodeEntityDao;
    private final SleepEntityDao sleepEntityDao;
    private final SleepStateEntityDao sleepStateEntityDao;
    private final SportDetailsEntityDao sportDetailsEntityDao;
    private final SportEntityDao sportEntityDao;
    private final SportTargetEntityDao sportTargetEntityDao;
    private final StepEntityDao stepEntityDao;
    private final StressEntityDao stressEntityDao;
    private final TemperatureEntityDao temperatureEntityDao;
    private final WatchFaceEntityDao watchFaceEntityDao;
    private final WatchTotalEntityDao watchTotalEntityDao;
    private final WeightEntityDao weightEntityDao;

    /**
     * type sets the identity scope for every DAO. With IdentityScopeType.Session, loading the same
     * key twice in this session returns the same object; with None, each load builds a new one.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base class keeps the database, so the session's transactions and all DAOs below work
        // on the same connection.
        super(db);
        // Each DAO is registered under its entity class, not its DAO class. This is how a
        // session-level insert of, say, an AlarmEntity is routed to alarmEntityDao through
        // AlarmEntity.class.
        advertisementDetailsEntityDao = new AdvertisementDetailsEntityDao(config(daoConfigMap, AdvertisementDetailsEntityDao.class, type), this);
        registerDao(AdvertisementDetailsEntity.class, advertisementDetailsEntityDao);
        advertisementEntityDao = new AdvertisementEntityDao(config(daoConfigMap, AdvertisementEntityDao.class, type), this);
        registerDao(AdvertisementEntity.class, advertisementEntityDao);
        // The second argument gives the DAO the session it belongs to, which its two-argument
        // constructor passes on to AbstractDao.
        alarmEntityDao = new AlarmEntityDao(config(daoConfigMap, AlarmEntityDao.class, type), this);
        registerDao(AlarmEntity.class, alarmEntityDao);
        bloodOxygenEntityDao = new BloodOxygenEntityDao(config(daoConfigMap, BloodOxygenEntityDao.class, type), this);
        registerDao(BloodOxygenEntity.class, bloodOxygenEntityDao);
        bloodPressureEntityDao = new BloodPressureEntityDao(config(daoConfigMap, BloodPressureEntityDao.class, type), this);
        registerDao(BloodPressureEntity.class, bloodPressureEntityDao);
        commonConfigEntityDao = new CommonConfigEntityDao(config(daoConfigMap, CommonConfigEntityDao.class, type), this);
        registerDao(CommonConfigEntity.class, commonConfigEntityDao);
        deviceEntityDao = new DeviceEntityDao(config(daoConfigMap, DeviceEntityDao.class, type), this);
        registerDao(DeviceEntity.class, deviceEntityDao);
        heartDateEntityDao = new HeartDateEntityDao(config(daoConfigMap, HeartDateEntityDao.class, type), this);
        registerDao(HeartDateEntity.class, heartDateEntityDao);
        latLngEntityDao = new LatLngEntityDao(config(daoConfigMap, LatLngEntityDao.class, type), this);
        registerDao(LatLngEntity.class, latLngEntityDao);
        mainCardEntityDao = new MainCardEntityDao(config(daoConfigMap, MainCardEntityDao.class, type), this);
        registerDao(MainCardEntity.class, mainCardEntityDao);
        medalEntityDao = new MedalEntityDao(config(daoConfigMap, MedalEntityDao.class, type), this);
        registerDao(MedalEntity.class, medalEntityDao);
        medalRecordEntityDao = new MedalRecordEntityDao(config(daoConfigMap, MedalRecordEntityDao.class, type), this);
        registerDao(MedalRecordEntity.class, medalRecordEntityDao);
        menstrualEntityDao = new MenstrualEntityDao(config(daoConfigMap, MenstrualEntityDao.class, type), this);
        registerDao(MenstrualEntity.class, menstrualEntityDao);
        notificationEntityDao = new NotificationEntityDao(config(daoConfigMap, NotificationEntityDao.class, type), this);
        registerDao(NotificationEntity.class, notificationEntityDao);
        orderRecordEntityDao = new OrderRecordEntityDao(config(daoConfigMap, OrderRecordEntityDao.class, type), this);
        registerDao(OrderRecordEntity.class, orderRecordEntityDao);
        qrCodeEntityDao = new QrCodeEntityDao(config(daoConfigMap, QrCodeEntityDao.class, type), this);
        registerDao(QrCodeEntity.class, qrCodeEntityDao);
        sleepEntityDao = new SleepEntityDao(config(daoConfigMap, SleepEntityDao.class, type), this);
        registerDao(SleepEntity.class, sleepEntityDao);
        sleepStateEntityDao = new SleepStateEntityDao(config(daoConfigMap, SleepStateEntityDao.class, type), this);
        registerDao(SleepStateEntity.class, sleepStateEntityDao);
        sportDetailsEntityDao = new SportDetailsEntityDao(config(daoConfigMap, SportDetailsEntityDao.class, type), this);
        registerDao(SportDetailsEntity.class, sportDetailsEntityDao);
        sportEntityDao = new SportEntityDao(config(daoConfigMap, SportEntityDao.class, type), this);
        registerDao(SportEntity.class, sportEntityDao);
        sportTargetEntityDao = new SportTargetEntityDao(config(daoConfigMap, SportTargetEntityDao.class, type), this);
        registerDao(SportTargetEntity.class, sportTargetEntityDao);
        stepEntityDao = new StepEntityDao(config(daoConfigMap, StepEntityDao.class, type), this);
        registerDao(StepEntity.class, stepEntityDao);
        stressEntityDao = new StressEntityDao(config(daoConfigMap, StressEntityDao.class, type), this);
        registerDao(StressEntity.class, stressEntityDao);
        temperatureEntityDao = new TemperatureEntityDao(config(daoConfigMap, TemperatureEntityDao.class, type), this);
        registerDao(TemperatureEntity.class, temperatureEntityDao);
        watchFaceEntityDao = new WatchFaceEntityDao(config(daoConfigMap, WatchFaceEntityDao.class, type), this);
        registerDao(WatchFaceEntity.class, watchFaceEntityDao);
        watchTotalEntityDao = new WatchTotalEntityDao(config(daoConfigMap, WatchTotalEntityDao.class, type), this);
        registerDao(WatchTotalEntity.class, watchTotalEntityDao);
        weightEntityDao = new WeightEntityDao(config(daoConfigMap, WeightEntityDao.class, type), this);
        registerDao(WeightEntity.class, weightEntityDao);
    }

    /**
     * Clones the shared config instead of using it directly, because initIdentityScope installs a
     * new cache on the config object. Without the copy, every session built from the same map
     * would share, and replace, one identity scope per DAO class.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a DAO class missing from the map, and clone then throws, so the map
        // has to cover all 27 DAO classes.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Every getter returns the instance created in the constructor, so repeated calls give the
     * same DAO and the same identity scope for as long as the session lives.
     */
    public AdvertisementDetailsEntityDao getAdvertisementDetailsEntityDao() { return advertisementDetailsEntityDao; }
    public AdvertisementEntityDao getAdvertisementEntityDao() { return advertisementEntityDao; }
    public AlarmEntityDao getAlarmEntityDao() { return alarmEntityDao; }
    public BloodOxygenEntityDao getBloodOxygenEntityDao() { return bloodOxygenEntityDao; }
    public BloodPressureEntityDao getBloodPressureEntityDao() { return bloodPressureEntityDao; }
    public CommonConfigEntityDao getCommonConfigEntityDao() { return commonConfigEntityDao; }
    public DeviceEntityDao getDeviceEntityDao() { return deviceEntityDao; }
    public HeartDateEntityDao getHeartDateEntityDao() { return heartDateEntityDao; }
    public LatLngEntityDao getLatLngEntityDao() { return latLngEntityDao; }
    public MainCardEntityDao getMainCardEntityDao() { return mainCardEntityDao; }
    public MedalEntityDao getMedalEntityDao() { return medalEntityDao; }
    public MedalRecordEntityDao getMedalRecordEntityDao() { return medalRecordEntityDao; }
    public MenstrualEntityDao getMenstrualEntityDao() { return menstrualEntityDao; }
    public NotificationEntityDao getNotificationEntityDao() { return notificationEntityDao; }
    public OrderRecordEntityDao getOrderRecordEntityDao() { return orderRecordEntityDao; }
    public QrCodeEntityDao getQrCodeEntityDao() { return qrCodeEntityDao; }
    public SleepEntityDao getSleepEntityDao() { return sleepEntityDao; }
    public SleepStateEntityDao getSleepStateEntityDao() { return sleepStateEntityDao; }
    public SportDetailsEntityDao getSportDetailsEntityDao() { return sportDetailsEntityDao; }
    public SportEntityDao getSportEntityDao() { return sportEntityDao; }
    public SportTargetEntityDao getSportTargetEntityDao() { return sportTargetEntityDao; }
    public StepEntityDao getStepEntityDao() { return stepEntityDao; }
    public StressEntityDao getStressEntityDao() { return stressEntityDao; }
    public TemperatureEntityDao getTemperatureEntityDao() { return temperatureEntityDao; }
    public WatchFaceEntityDao getWatchFaceEntityDao() { return watchFaceEntityDao; }
    public WatchTotalEntityDao getWatchTotalEntityDao() { return watchTotalEntityDao; }
    public WeightEntityDao getWeightEntityDao() { return weightEntityDao; }
}
