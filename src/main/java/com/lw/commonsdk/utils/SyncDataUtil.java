/*
 * Moves health records in both directions between the local greenDAO database and a server,
 * reporting each step to a SyncCallBack. The upload path queries each table's pending rows,
 * records the keys of the rows a request is built from, queues one JSON request per table, runs
 * the queue in order, and flags only the recorded rows once their response arrives. The download
 * path polls the server until it reports the data ready, downloads a zip archive, unzips it,
 * empties the local tables and imports ten JSON files in a fixed order. Both paths share this
 * singleton's fields, and every subscription is added to one CompositeDisposable, which stopSync
 * clears and isWorking inspects.
 */
package com.lw.commonsdk.utils;

import android.os.Environment;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lw.commonsdk.C;
import com.lw.commonsdk.LinWearApplication;
import com.lw.commonsdk.R;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.entities.BaseListRequestEntity;
import com.lw.commonsdk.entities.BaseListResponseEntity;
import com.lw.commonsdk.entities.BaseResponseEntity;
import com.lw.commonsdk.entities.RequestBodyEntity;
import com.lw.commonsdk.entities.RequestWatchDataEntity;
import com.lw.commonsdk.gen.BloodOxygenEntity;
import com.lw.commonsdk.gen.BloodOxygenEntityDao;
import com.lw.commonsdk.gen.BloodPressureEntity;
import com.lw.commonsdk.gen.BloodPressureEntityDao;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.gen.HeartDateEntityDao;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.LatLngEntityDao;
import com.lw.commonsdk.gen.MenstrualEntity;
import com.lw.commonsdk.gen.MenstrualEntityDao;
import com.lw.commonsdk.gen.SleepEntity;
import com.lw.commonsdk.gen.SleepEntityDao;
import com.lw.commonsdk.gen.SleepStateEntity;
import com.lw.commonsdk.gen.SleepStateEntityDao;
import com.lw.commonsdk.gen.SportDetailsEntity;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.SportEntityDao;
import com.lw.commonsdk.gen.SportTargetEntity;
import com.lw.commonsdk.gen.SportTargetEntityDao;
import com.lw.commonsdk.gen.StepEntity;
import com.lw.commonsdk.gen.StepEntityDao;
import com.lw.commonsdk.gen.StressEntity;
import com.lw.commonsdk.gen.StressEntityDao;
import com.lw.commonsdk.gen.WatchTotalEntity;
import com.lw.commonsdk.gen.WatchTotalEntityDao;
import com.lw.commonsdk.gen.WeightEntity;
import com.lw.commonsdk.gen.WeightEntityDao;
import com.lw.commonsdk.interfaces.DownloadProgressHandler;
import com.lw.commonsdk.models.DownloadInfo;
import com.lw.commonsdk.models.LatLngModel;
import com.lw.commonsdk.models.SportDetailsSyncModel;
import com.lw.commonsdk.rx.RetryWithDelay;
import com.lw.commonsdk.rx.SyncDataResponseObserver;
import com.lw.commonsdk.rx.Transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SyncDataUtil {

    /**
     * Counts the upload requests of the current uploadData call that have finished, whether they
     * succeeded or failed. It is divided by uploadMaxProgress to give the percentage passed to
     * uploadProgress.
     */
    private int currentUploadProgress = 0;
    /**
     * Holds the subscription of the most recent upload chain. It is disposed when that chain
     * errors or completes, and it is also added to compositeDisposable so that stopSync can cancel
     * it.
     */
    private Disposable mDisposableUpload;
    /**
     * Set on every uploadData call. The upload observer reports through the syncCallBack parameter
     * it captured, not through this field.
     */
    private SyncCallBack uploadCallBack;
    /**
     * The single instance returned by getInstance. All the state below lives on it, so every
     * caller shares the same queues, callbacks and disposables.
     */
    private static SyncDataUtil syncDataToServiceUtil;
    /**
     * Replaced with a fresh list at the start of each uploadData call. The upload methods append
     * to it only when they find pending rows, so its size equals the number of requests this call
     * will send.
     */
    private List<Observable<BaseListResponseEntity<RequestBodyEntity>>> uploadListResult;
    /**
     * Maps a data-type constant to the keys sent for that type. Most types store row ids, steps
     * store row times, and sleep stores only the newest start time sent.
     */
    private Map<Integer, Set<Long>> uploadKeys;
    /**
     * The number of queued requests, used as the progress denominator. With three requests the
     * reported values are 33, 66 and then 100, because (int)(1/3f*100) is 33 and (int)(2/3f*100)
     * is 66.
     */
    private int uploadMaxProgress;

    /**
     * The number of polls still expected. It starts at 5 and drops by one after each poll
     * response, and a "still processing" response that arrives when it is 1 or less is reported as
     * a timeout.
     */
    private int maxRequestCount;
    /**
     * Collects the subscriptions of uploads, polling, download, unzip and import alike. stopSync
     * clears it, and isWorking reports true while it holds any entry, so it reads true until
     * stopSync runs.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Receives every callback of the download path. Each syncWatchData call replaces it, so a
     * second sync redirects the callbacks of a first one that is still running.
     */
    private SyncCallBack downLoadCallBack;
    /**
     * The app's external Downloads directory. The archive is saved here, unzipped into it, and the
     * JSON files are read from it.
     */
    private String zipParentPath;
    private String zipPath;
    /**
     * Progress of the download path on a 0 to 100 scale. The download fills 0 to 50 (its own
     * percentage halved), completion sets it to exactly 50, and each of the ten imports then adds
     * 5.
     */
    private int currentProgress = 0;
    /**
     * Becomes true once a download has been started. It stops later "ready" poll responses from
     * starting a second download, and it keeps a polling error from reporting a network failure
     * after the download has begun.
     */
    private boolean isRequestSuc = false;
    /**
     * The base name of the archive. The download saves it as fileName + ".zip", and syncWatchData
     * schedules both that archive and a folder of the same base name for deletion.
     */
    private String fileName = "watch_data";
    /**
     * Subscription of the polling chain, kept so onComplete can dispose it.
     */
    private Disposable syncDisposable;

    /**
     * A number format shared by all callers, configured only on the first getInstance call.
     */
    private static DecimalFormat mDecimalFormat;

    /**
     * Every method has an empty default body, so callers override only the events they need. A
     * download sync reports syncDownFileStart, then syncDataProgress values up to 50, then
     * syncDataLoading, then syncDataProgress values up to 100, and finally syncDataLoadCompleted.
     * syncFail can arrive at any stage, and more than once.
     */
    public interface SyncCallBack {

        default void syncDataPreparation() {
            //正在准备同步数据
        }

        default void syncDownFileStart() {
            //开始下载
        }

        //同步进度
        default void syncDataProgress(int progress) {
        }

        default void syncDataLoading() {
            //读取数据
        }

        default void syncDataLoadCompleted() {
            //读取数据完成
        }

        /**
         * showToast is true only for network failures: a polling error before a download starts,
         * or a connect, timeout, unknown-host, socket or SSL handshake error during the download.
         * In every other case msg is either the empty string or the generic sync-failure text.
         */
        default void syncFail(String msg, boolean showToast) {
            //同步失败
        }

        /**
         * The upload path also sends 100 immediately when nothing was queued, and again when the
         * chain completes or errors, so a caller can treat 100 as finished.
         */
        default void uploadProgress(int progress) {
            //上传进度
        }
    }

    /**
     * Creates the instance lazily, with a second null check inside the lock so that only one
     * instance is built. The lock is taken on SharedPreferencesUtil.class rather than on this
     * class.
     */
    public static SyncDataUtil getInstance() {
        if (null == syncDataToServiceUtil) {
            synchronized (SharedPreferencesUtil.class) {
                if (null == syncDataToServiceUtil) {
                    syncDataToServiceUtil = new SyncDataUtil();
                    // Locale.US fixes the decimal separator to a point whatever the device locale
                    // is. Grouping size 0 means no grouping separators are written, and at most
                    // two fraction digits are kept, so 1234.567 formats as "1234.57".
                    mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                    mDecimalFormat.setMaximumFractionDigits(2);
                    mDecimalFormat.setGroupingSize(0);
                }
            }
        }
        return syncDataToServiceUtil;
    }


    /**
     * 上传数据
     */
    public void uploadData(SyncCallBack syncCallBack) {
        // Type 0 selects the case that queues every category handled by the switch below.
        uploadData(syncCallBack, 0);
    }

    /**
     * 上传数据
     */
    public void uploadData(SyncCallBack syncCallBack, int type) {
        // Each call gets its own queue and its own keys of the rows it sends, as an earlier call
        // may still be running. Each upload method queues a request only when it finds pending rows.
        uploadListResult = new ArrayList<>();
        uploadKeys = new HashMap<>();
        // The observer below reads this local variable, not the field. A later uploadData call
        // that replaces uploadKeys therefore cannot change which rows this call flags.
        Map<Integer, Set<Long>> sentKeys = uploadKeys;
        uploadCallBack = syncCallBack;
        currentUploadProgress = 0;
        // Type 0 calls nine upload methods, and their order fixes the order in which the requests
        // run. A specific data constant calls one method. An unknown type queues nothing and falls
        // through to the immediate 100.
        switch (type) {
            case 0:
                uploadSpo();
                uploadBp();
                uploadStress();
                uploadHearRate();
                uploadSleep();
                uploadSport();
                uploadStep();
                uploadWeight();
                uploadSportFlag();
                break;
            case C.DATA_HEART_RATE:
                //心率
                uploadHearRate();
                break;
            case C.DATA_BO:
                //血氧
                uploadSpo();
                break;
            case C.DATA_BP:
                //血压
                uploadBp();
                break;
            case C.DATA_SLEEP:
                //睡眠数据
                uploadSleep();
                break;
            case C.DATA_STEP:
                //步数
                uploadStep();
                break;
            case C.DATA_WEIGHT:
                //体重
                uploadWeight();
                break;
            case C.DATA_STRESS:
                //压力数据
                uploadStress();
                break;
            case C.DATA_SPORT:
                //运动
                uploadSport();
                break;
            case C.DATA_SPORT_FLAG:
                //运动目标
                uploadSportFlag();
                break;
            default:
                break;
        }
        // With nothing queued there is no subscription, so nothing is added to compositeDisposable
        // and isWorking is not affected by this call.
        if (uploadListResult.size() == 0) {
            if (null != syncCallBack) {
                syncCallBack.uploadProgress(100);
            }
            return;
        } else {
            uploadMaxProgress = uploadListResult.size();
        }
        // concatDelayError subscribes to one request at a time in queue order. An error in one
        // request is held back until the remaining requests have run, so a single failing table
        // does not stop the others.
        Observable.concatDelayError(uploadListResult)
                .subscribeWith(new SyncDataResponseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Overwritten by every uploadData call. The dispose calls in onError and
                        // onComplete act on whichever chain subscribed last.
                        mDisposableUpload = d;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void successful(Object entity) {
                        LogUtils.d("successful");
                        // The counter is incremented before the percentage is computed. The last
                        // successful request of two reports (int)(2 * 1f / 2 * 100) = 100.
                        currentUploadProgress++;
                        if (null != syncCallBack) {
                            syncCallBack.uploadProgress((int) (currentUploadProgress * 1f / uploadMaxProgress * 100));
                        }
                        // The table to update is chosen from the data type the server echoes back
                        // in the response body, not from the request that was sent. A response
                        // that is not a BaseListResponseEntity is only logged.
                        if (entity instanceof BaseListResponseEntity) {
                            int dataType = ((BaseListResponseEntity.PageDataEntity) ((BaseListResponseEntity) entity).getData()).getDataType();
                            switch (dataType) {
                                case C.DATA_SYNC_HEART_RATE:
                                    //心率
                                    LogUtils.d("uploadData 上传心率成功");
                                    HeartDateEntityDao heartDateEntityDao = DbManager.getDaoSession().getHeartDateEntityDao();
                                    // detachAll empties the greenDAO identity scope, so the query
                                    // below returns the current database rows instead of cached
                                    // entities. The rows to flag are queried again when the
                                    // response arrives. Only the rows still at 0 that the request
                                    // was built from are set to 1. This includes rows the request
                                    // body left out because their value was not above 0, but not
                                    // rows written after the request was built.
                                    heartDateEntityDao.detachAll();
                                    List<HeartDateEntity> heartDateEntityList = heartDateEntityDao.queryBuilder()
                                            .where(HeartDateEntityDao.Properties.IsSync.eq(0))
                                            .list();
                                    for (HeartDateEntity bean : heartDateEntityList) {
                                        // Rows whose id is in the set are written as 1, and all
                                        // others are written back as 0. For example, with sent ids
                                        // {4, 5} and a row 6 stored after the request was built,
                                        // rows 4 and 5 become 1 and row 6 stays pending for the
                                        // next upload.
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_HEART_RATE).contains(bean.getId()) ? 1 : 0);
                                    }
                                    heartDateEntityDao.updateInTx(heartDateEntityList);
                                    break;
                                case C.DATA_SYNC_BO:
                                    //血氧
                                    LogUtils.d("uploadData 上传血氧成功");
                                    BloodOxygenEntityDao bloodOxygenEntityDao = DbManager.getDaoSession().getBloodOxygenEntityDao();
                                    bloodOxygenEntityDao.detachAll();
                                    List<BloodOxygenEntity> bloodOxygenEntityList = bloodOxygenEntityDao.queryBuilder()
                                            .where(BloodOxygenEntityDao.Properties.IsSync.eq(0))
                                            .list();
                                    for (BloodOxygenEntity bean : bloodOxygenEntityList) {
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_BO).contains(bean.getId()) ? 1 : 0);
                                    }
                                    bloodOxygenEntityDao.updateInTx(bloodOxygenEntityList);
                                    break;
                                case C.DATA_SYNC_BP:
                                    //血压
                                    LogUtils.d("uploadData 上传血压成功");
                                    BloodPressureEntityDao bloodPressureEntityDao = DbManager.getDaoSession().getBloodPressureEntityDao();
                                    bloodPressureEntityDao.detachAll();
                                    List<BloodPressureEntity> bloodPressureEntityList = bloodPressureEntityDao.queryBuilder()
                                            .where(BloodPressureEntityDao.Properties.IsSync.eq(0))
                                            .list();
                                    for (BloodPressureEntity bean : bloodPressureEntityList) {
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_BP).contains(bean.getId()) ? 1 : 0);
                                    }
                                    bloodPressureEntityDao.updateInTx(bloodPressureEntityList);
                                    break;
                                case C.DATA_SYNC_SLEEP:
                                    //睡眠数据
                                    LogUtils.d("uploadData 上传睡眠成功");
                                    // Sleep is not flagged row by row. Only the newest sleep state
                                    // the request sent, by start time, is marked synced. uploadSleep
                                    // uses the latest synced start time as its lower bound, so
                                    // marking that one moves the bound past everything sent.
                                    SleepStateEntityDao sleepStateEntityDao = DbManager.getDaoSession().getSleepStateEntityDao();
                                    // Collections.max over the one-element set gives the newest
                                    // start time that was sent. The query takes the state at that
                                    // time, or failing that the closest earlier state.
                                    SleepStateEntity sleepStateEntity = sleepStateEntityDao.queryBuilder()
                                            .where(SleepStateEntityDao.Properties.StartTime.le(Collections.max(sentKeys.get(C.DATA_SYNC_SLEEP))))
                                            .orderDesc(SleepStateEntityDao.Properties.StartTime)
                                            .limit(1)
                                            .unique();
                                    // unique() returns null when no state starts at or before that
                                    // time, and in that case nothing is flagged.
                                    if (null != sleepStateEntity) {
                                        sleepStateEntity.setIsSync(true);
                                        sleepStateEntityDao.update(sleepStateEntity);
                                    }
                                    break;
                                case C.DATA_SYNC_STRESS:
                                    //压力
                                    LogUtils.d("uploadData 上传压力成功");
                                    StressEntityDao stressEntityDao = DbManager.getDaoSession().getStressEntityDao();
                                    stressEntityDao.detachAll();
                                    List<StressEntity> stressEntityList = stressEntityDao.queryBuilder()
                                            .where(StressEntityDao.Properties.IsSync.eq(0))
                                            .list();
                                    for (StressEntity bean : stressEntityList) {
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_STRESS).contains(bean.getId()) ? 1 : 0);
                                    }
                                    stressEntityDao.updateInTx(stressEntityList);
                                    break;
                                case C.DATA_SYNC_SPORT:
                                    //运动
                                    LogUtils.d("uploadData 上传运动成功");
                                    SportEntityDao sportEntityDao = DbManager.getDaoSession().getSportEntityDao();
                                    sportEntityDao.detachAll();
                                    List<SportEntity> sportEntityList = sportEntityDao.queryBuilder()
                                            .where(SportEntityDao.Properties.IsSync.eq(0))
                                            .list();
                                    for (SportEntity bean : sportEntityList) {
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_SPORT).contains(bean.getId()) ? 1 : 0);
                                    }
                                    sportEntityDao.updateInTx(sportEntityList);
                                    break;
                                case C.DATA_SYNC_STEP:
                                    //步数
                                    LogUtils.d("uploadData 上传步数成功");
                                    StepEntityDao stepEntityDao = DbManager.getDaoSession().getStepEntityDao();
                                    stepEntityDao.detachAll();
                                    List<StepEntity> stepEntityList = stepEntityDao.queryBuilder()
                                            .where(StepEntityDao.Properties.IsSync.eq(0))
                                            .list();
                                    for (StepEntity bean : stepEntityList) {
                                        // Steps are matched by time because uploadStep records
                                        // StepEntity::getTime as the key, not the id.
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_STEP).contains(bean.getTime()) ? 1 : 0);
                                    }
                                    stepEntityDao.updateInTx(stepEntityList);
                                    break;
                                case C.DATA_SYNC_WEIGHT:
                                    LogUtils.d("uploadData 上传体重成功");
                                    //体重
                                    WeightEntityDao weightEntityDao = DbManager.getDaoSession().getWeightEntityDao();
                                    weightEntityDao.detachAll();
                                    // This query uses notEq(1), so rows marked 2 (deletions, see
                                    // weightUploadRequest) are included along with rows at 0. A
                                    // sent row of either kind ends at 1.
                                    List<WeightEntity> weightEntityList = weightEntityDao.queryBuilder()
                                            .where(WeightEntityDao.Properties.IsSync.notEq(1))
                                            .list();
                                    for (WeightEntity bean : weightEntityList) {
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_WEIGHT).contains(bean.getId()) ? 1 : 0);
                                    }
                                    weightEntityDao.updateInTx(weightEntityList);
                                    break;
                                case C.DATA_SYNC_SPORT_FLAG:
                                    LogUtils.d("uploadData 上传运动目标成功");
                                    //运动目标
                                    SportTargetEntityDao sportTargetEntityDao = DbManager.getDaoSession().getSportTargetEntityDao();
                                    sportTargetEntityDao.detachAll();
                                    // Like weight, this uses notEq(1), so the same set of rows
                                    // that uploadSportFlag selected is revisited here.
                                    List<SportTargetEntity> sportTargetEntityList = sportTargetEntityDao.queryBuilder()
                                            .where(SportTargetEntityDao.Properties.IsSync.notEq(1))
                                            .list();
                                    for (SportTargetEntity bean : sportTargetEntityList) {
                                        bean.setIsSync(sentKeys.get(C.DATA_SYNC_SPORT_FLAG).contains(bean.getId()) ? 1 : 0);
                                    }
                                    sportTargetEntityDao.updateInTx(sportTargetEntityList);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            LogUtils.d("未知数据类型");
                        }
                    }

                    @Override
                    public void fail() {
                        currentUploadProgress++;
                        if (null != syncCallBack) {
                            syncCallBack.uploadProgress((int) (currentUploadProgress * 1f / uploadMaxProgress * 100));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.d("上传数据出错: " + e.toString());
                        if (null != mDisposableUpload) {
                            mDisposableUpload.dispose();
                        }
                        if (null != syncCallBack) {
                            syncCallBack.uploadProgress(100);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (null != mDisposableUpload) {
                            mDisposableUpload.dispose();
                        }
                        if (null != syncCallBack) {
                            syncCallBack.uploadProgress(100);
                        }
                    }
                });
    }

    /**
     * 同步手表数据
     */
    public void syncWatchData(SyncCallBack callBack) {
        //文件的根目录
        zipParentPath = LinWearApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        //生成文件的绝对路径
        zipPath = LinWearApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName + ".zip";

        // Downloads the server's copy of the watch data and imports it. Polling, download, unzip
        // and import run in that order. clearData runs only once the archive is unzipped, so local
        // records stay if polling, the download or the unzip fails.
        currentProgress = 0;
        // Reset so that this sync can start its own download even if an earlier sync already
        // downloaded one.
        isRequestSuc = false;
        // deleteOnExit only schedules deletion for when the VM exits. The old archive and folder
        // stay on disk during this run and are overwritten by the new download.
        new File(zipPath).deleteOnExit();
        new File(zipParentPath + File.separator + fileName).deleteOnExit();
        downLoadCallBack = callBack;
        // Matches the take count below, so the timeout check in onNext lines up with the last
        // poll.
        maxRequestCount = 5;

        // The first poll fires immediately and later ones every 3 seconds, limited to five ticks.
        // Polls therefore go out at 0, 3, 6, 9 and 12 seconds, and the ticks keep coming even
        // after the data is reported ready.
        Observable.interval(0, 3, TimeUnit.SECONDS)
                .take((maxRequestCount))
                .compose(Transformer.schedulersTransformer())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                })
                .flatMap(new Function<Long, ObservableSource<BaseResponseEntity<RequestWatchDataEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<RequestWatchDataEntity>> apply(Long tick) throws Exception {
                        return RemoteDataStore.getInstance().syncWatchData()
                                .compose(Transformer.schedulersTransformer())
                                .retryWhen(new RetryWithDelay(1, 3));
                    }
                }, true)
                .subscribe(new Observer<BaseResponseEntity<RequestWatchDataEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        syncDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponseEntity<RequestWatchDataEntity> responseEntity) {
                        // Only a response with code 200 is inspected further. The log text calls
                        // process status 1 "processing" and status 2 "processed, start
                        // downloading".
                        if (responseEntity.getCode() == 200) {
                            if (responseEntity.getData().getProcessStatus() == 1) {
                                // The counter counts responses, not ticks. With all five polls
                                // answered, the responses see 5, 4, 3, 2 and 1, so only a fifth
                                // "processing" answer reports a timeout. If a poll errored, no
                                // timeout is reported.
                                if (maxRequestCount <= 1) {
                                    LogUtils.d("syncDataDown", "处理超时");
                                    if (downLoadCallBack != null) {
                                        downLoadCallBack.syncFail("", false);
                                    }
                                } else {
                                    LogUtils.d("syncDataDown", "数据处理中");
                                }
                            } else if (responseEntity.getData().getProcessStatus() == 2) {
                                LogUtils.d("syncDataDown", "处理成功，开始下载数据文件");
                                //获取下载链接，进行下载
                                if (StringUtils.isEmpty(responseEntity.getData().getDataFileUrl())) {
                                    LogUtils.d("syncDataDown", "down error ，down url is null");
                                    if (downLoadCallBack != null) {
                                        downLoadCallBack.syncFail("", false);
                                    }

                                } else {
                                    // Several ticks can report status 2, and this guard starts the
                                    // download only on the first of them. progressHandler is
                                    // passed as null, so only downLoadCallBack receives download
                                    // events.
                                    if (!isRequestSuc) {
                                        isRequestSuc = true;
                                        DownloadProgressHandler progressHandler = null;
                                        downloadFile(RemoteDataStore.getInstance().downloadFile(responseEntity.getData().getDataFileUrl())
                                                , zipParentPath
                                                , fileName + ".zip"
                                                , progressHandler);
                                    }
                                }
                            } else {
                                // Any other status is reported with the localized failure text,
                                // without a toast. Polling continues, so a later tick can still
                                // start a download.
                                LogUtils.d("syncDataDown", "ProcessStatus error");
                                if (downLoadCallBack != null) {
                                    downLoadCallBack.syncFail(StringUtils.getString(R.string.public_sync_fail), false);
                                }
                            }
                        } else {
                            // The callback gets an empty message, and the server's message is only
                            // logged. Polling is not stopped, so this failure can be followed by
                            // later callbacks.
                            if (downLoadCallBack != null) {
                                downLoadCallBack.syncFail("", false);
                                LogUtils.d("syncDataDown", responseEntity.getMsg());
                            }

                        }
                        // The decrement comes after the checks above, so the first response is
                        // judged with a count of 5.
                        maxRequestCount--;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("syncDataDown", "onError  " + e.toString());
                        // Once a download has started, a late polling error is only logged,
                        // because the download path reports its own result.
                        if (downLoadCallBack != null && !isRequestSuc) {
                            downLoadCallBack.syncFail(StringUtils.getString(R.string.public_not_network), true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("syncDataDown", "请求数据结束");
                        // The polling chain has finished on its own, and disposing it has no
                        // further effect on the download it may have started.
                        syncDisposable.dispose();
                    }
                });
    }


    /**
     * Streams the body to destDir/fileName while reporting progress. On completion it unzips from
     * the zipPath and zipParentPath fields, not from its arguments, so a caller must pass the same
     * directory and archive name that syncWatchData set.
     */
    public void downloadFile(Observable<ResponseBody> responseBody, final String destDir, final String fileName, final DownloadProgressHandler progressHandler) {
        final DownloadInfo downloadInfo = new DownloadInfo();
        // The retry sits before the write step, so only a failure to obtain the body is retried. A
        // failure while writing goes straight to onError.
        responseBody.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // Runs before the observeOn below, so the callback is made on the thread
                        // that emits the body, not necessarily the main thread.
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncDownFileStart();
                        }
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final ResponseBody responseBody) throws Exception {
                        // The same DownloadInfo object is mutated and emitted each time, so a
                        // value read later on the main thread can already show newer progress.
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadInfo> subscriber) throws Exception {
                                InputStream is = null;
                                FileOutputStream fos = null;
                                try {
                                    byte[] bytes = new byte[1024 * 8];
                                    // When contentLength is 0, the long division below throws
                                    // ArithmeticException, which the catch turns into onError.
                                    // When it is -1 (length unknown), progress comes out negative
                                    // and no progress events are emitted.
                                    long total = responseBody.contentLength();
                                    is = responseBody.byteStream();
                                    File file = new File(destDir, fileName);
                                    downloadInfo.setFile(file);
                                    downloadInfo.setFileSize(total);
                                    File dir = new File(destDir);
                                    if (!dir.exists()) {
                                        // The directory is created only if it is missing, because
                                        // FileOutputStream needs its parent directory to exist.
                                        dir.mkdirs();
                                    }
                                    fos = new FileOutputStream(file);
                                    long sum = 0;
                                    int percent = 0;
                                    long startTime = System.currentTimeMillis();
                                    int count;
                                    while ((count = is.read(bytes)) != -1) {
                                        fos.write(bytes, 0, count);
                                        sum += count;
                                        // Progress is a whole percentage. After 4,194,304 of
                                        // 8,388,608 bytes it is 4194304 * 100 / 8388608 = 50.
                                        int progress = (int) (sum * 100L / total);
                                        // Elapsed time is counted in whole seconds and raised to
                                        // at least 1, so the speed in bytes per second never
                                        // divides by zero. 300,000 bytes after 0.4 s give a speed
                                        // of 300000.
                                        long time = (System.currentTimeMillis() - startTime) / 1000;
                                        if (time == 0)
                                            time = 1;
                                        long speed = sum / time;
                                        // An event is emitted only when the whole percentage
                                        // changes and is above 0, so there are at most 100 events
                                        // no matter how many 8 KiB chunks arrive.
                                        if (progress > 0 && progress != percent) {
                                            percent = progress;
                                            downloadInfo.setSpeed(speed);
                                            downloadInfo.setProgress(progress);
                                            downloadInfo.setCurrentSize(sum);
                                            subscriber.onNext(downloadInfo);
                                        }
                                    }
                                    fos.flush();
                                    downloadInfo.setFile(file);
                                    subscriber.onComplete();
                                } catch (Exception e) {
                                    // Any read or write failure, including the division error
                                    // above, ends the stream with onError after recording the
                                    // exception on DownloadInfo.
                                    downloadInfo.setErrorMsg(e);
                                    subscriber.onError(e);
                                } finally {
                                    // Both streams are closed whether the copy succeeded or
                                    // failed. An error while closing is only printed.
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                        if (is != null) {
                                            is.close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DownloadInfo downloadInfo) {
                        LogUtils.d("syncDataDown", "当前线程：onNext  " + Thread.currentThread() + "    " + isMainThread() + "   progress" + downloadInfo.getProgress());
                        // The download fills only the first half of the overall progress: 60 %
                        // downloaded is reported as 30.
                        currentProgress = downloadInfo.getProgress() / 2;
                        if (progressHandler != null) {
                            progressHandler.onProgress(downloadInfo.getProgress(), downloadInfo.getFileSize(), downloadInfo.getSpeed());
                        }
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncDataProgress(downloadInfo.getProgress() / 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressHandler != null) {
                            progressHandler.onError(e);
                        }
                        // These exception types give the no-network text with a toast. Any other
                        // error, such as a write or division failure, gives an empty message
                        // without a toast.
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof UnknownHostException
                                || e instanceof SocketException
                                || e instanceof SSLHandshakeException) {
                            if (downLoadCallBack != null) {
                                downLoadCallBack.syncFail(StringUtils.getString(R.string.public_not_network), true);
                            }
                        } else {
                            if (downLoadCallBack != null) {
                                downLoadCallBack.syncFail("", false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("syncDataDown", "-----下载成功 开始解析");
                        // Fixed at 50 so the ten import steps of 5 each bring the total to exactly
                        // 100.
                        currentProgress = 50;
                        if (progressHandler != null) {
                            progressHandler.onCompleted(downloadInfo.getFile());
                        }
                        // The unzip is started only from onComplete, so an archive that failed to
                        // download is never unzipped or imported.
                        getAccountDataForFileParse(zipPath, zipParentPath);
                    }
                });
    }


    /**
     * Unzips the archive after a one-second delay. delay emits on the computation scheduler, so
     * the map and syncDataLoading run off the main thread. If the unzip returns false, nothing is
     * cleared or imported and the failure callback is sent.
     */
    private void getAccountDataForFileParse(final String path, final String outPath) {
        //解压完成之后，读取数据然后解析
        LogUtils.d("syncDataDown", "path :" + path + "\noutPath: " + outPath);
        Observable.just(path)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String path) throws Exception {
                        LogUtils.d("syncDataDown", "当前线程：解压 " + Thread.currentThread() + "    " + isMainThread());
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncDataLoading();
                        }
                        // Its boolean result decides in onNext whether local data is replaced. An
                        // exception thrown here goes to onError instead.
                        return FileUtils.unzipFile(path, outPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean unzipped) {
                        // onNext runs on the main thread because of the observeOn above, so
                        // clearData's deletions run there. Each import observable then moves its
                        // own work to the io scheduler.
                        if (unzipped) {
                            //先把原有的数据删除，然后在重新加载
                            clearData();
                            insertData(outPath);
                        } else if (downLoadCallBack != null) {
                            downLoadCallBack.syncFail("", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers an exception thrown by the unzip or by the callback inside map.
                        // Local data has not been cleared at that point.
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncFail("", false);
                        }
                        LogUtils.d("syncDataDown", "解压数据出错： " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("syncDataDown", "解压数据成功： ");
                    }
                });
    }

    private void insertData(String outPath) {
        // One observable per data type, in key order. The order matters only for progress and
        // logging, since each import writes different tables apart from step totals.
        List<Observable<Integer>> list = new ArrayList<>();
        //#Key:1	 	心率
        list.add(parseDataOb(C.DATA_SYNC_HEART_RATE, outPath));
        //#Key:2	 	血氧
        list.add(parseDataOb(C.DATA_SYNC_BO, outPath));
        //#Key:3	 	血压
        list.add(parseDataOb(C.DATA_SYNC_BP, outPath));
        //#Key:4	 	睡眠
        list.add(parseDataOb(C.DATA_SYNC_SLEEP, outPath));
        //#Key:5	 	压力
        list.add(parseDataOb(C.DATA_SYNC_STRESS, outPath));
        //#Key:6	 	经期
        list.add(parseDataOb(C.DATA_SYNC_PERIOD_CYCLE, outPath));
        //#Key:7	 	运动
        list.add(parseDataOb(C.DATA_SYNC_SPORT, outPath));
        //#Key:8	 	步数
        list.add(parseDataOb(C.DATA_SYNC_STEP, outPath));
        //#Key:9	 	体重
        list.add(parseDataOb(C.DATA_SYNC_WEIGHT, outPath));
        //#Key:10	 	运动目标
        list.add(parseDataOb(C.DATA_SYNC_SPORT_FLAG, outPath));

        // The types are imported one after another. A failing type skips its onNext but does not
        // stop the types after it, and its error arrives in onError once all have run, so
        // syncDataLoadCompleted is not sent in that case.
        Observable.concatDelayError(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer type) {
                        LogUtils.d("syncDataDown", "当前线程：导入 onNext  " + Thread.currentThread() + "    " + isMainThread() + "    " + currentProgress + "  type: " + type);
                        // Each finished type adds 50 / 10 = 5. Ten types take the progress from 50
                        // to 100, and every failed type leaves it 5 short.
                        currentProgress = currentProgress + (50 / 10);
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncDataProgress(currentProgress);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("syncDataDown", "导入数据出错： " + e.toString());
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncFail("", false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("syncDataDown", "当前线程：onComplete  " + Thread.currentThread() + "    " + isMainThread());
                        LogUtils.d("syncDataDown", "导入数据成功： ");
                        if (downLoadCallBack != null) {
                            downLoadCallBack.syncDataLoadCompleted();
                        }
                    }
                });
    }

    /**
     * Compares the main Looper with the current thread's Looper. The result is used only in log
     * lines.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private Observable<Integer> parseDataOb(final int dataType, String outPath) {
        // Each type is imported on the io scheduler. The map returns the data type unchanged so
        // that insertData's onNext can count it. An exception in any case fails only this type's
        // observable.
        return Observable.just(dataType)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer dataType) throws Exception {
                        switch (dataType) {
                            //#Key:1	 	心率
                            case C.DATA_SYNC_HEART_RATE:
                                List<RequestBodyEntity> bodyEntities = getStringToFile(outPath, "heartRateData.json");
                                List<HeartDateEntity> heartDateEntities = new ArrayList<>();
                                for (RequestBodyEntity bean : bodyEntities) {
                                    // The record time in the file is multiplied by 1000 before
                                    // being stored, and the long literal makes the product a long,
                                    // so 1,000 becomes 1,000,000.
                                    Long time = bean.getRecordTime() * 1000L;
                                    int heartDateNum = bean.getHeartRate();
                                    int isManual = bean.getType() == 3 ? 1 : 0;
                                    // A non-zero deletedAt marks the row deleted with 1 here.
                                    // Weight uses 2 and sport uses a state of 2 for the same
                                    // input.
                                    int isDelete = bean.getDeletedAt() != 0 ? 1 : 0;
                                    int deviceFirm = bean.getSdkType();
                                    String deviceName = bean.getBtName();
                                    String deviceMac = bean.getBtMac();
                                    String deviceNum = bean.getBtAdapterNum();
                                    heartDateEntities.add(new HeartDateEntity(null, time, heartDateNum, isManual, isDelete, deviceFirm, deviceName, deviceMac, deviceNum, 1, 1));
                                }
                                // Empty files or files without records are skipped so that no
                                // empty transaction is run.
                                if (heartDateEntities.size() > 0) {
                                    DbManager.getDaoSession().getHeartDateEntityDao().insertOrReplaceInTx(heartDateEntities);
                                }
                                break;
                            //#Key:2	 	血氧
                            case C.DATA_SYNC_BO:
                                bodyEntities = getStringToFile(outPath, "boData.json");
                                List<BloodOxygenEntity> bloodOxygenEntities = new ArrayList<>();
                                for (RequestBodyEntity bean : bodyEntities) {
                                    Long time = bean.getRecordTime() * 1000L;
                                    int bo = bean.getOxygen();
                                    int isManual = bean.getType() == 3 ? 1 : 0;
                                    int isDelete = bean.getDeletedAt() != 0 ? 1 : 0;
                                    int deviceFirm = bean.getSdkType();
                                    String deviceName = bean.getBtName();
                                    String deviceMac = bean.getBtMac();
                                    String deviceNum = bean.getBtAdapterNum();
                                    bloodOxygenEntities.add(new BloodOxygenEntity(null, time, bo, isManual, isDelete, deviceFirm, deviceName, deviceMac, deviceNum, 1));
                                }
                                if (bloodOxygenEntities.size() > 0) {
                                    DbManager.getDaoSession().getBloodOxygenEntityDao().insertOrReplaceInTx(bloodOxygenEntities);
                                }
                                break;
                            //#Key:3	 	血压
                            case C.DATA_SYNC_BP:
                                bodyEntities = getStringToFile(outPath, "bpData.json");
                                List<BloodPressureEntity> bloodPressureEntities = new ArrayList<>();
                                for (RequestBodyEntity bean : bodyEntities) {
                                    Long time = bean.getRecordTime() * 1000L;
                                    int bp = bean.getDb();
                                    int sp = bean.getSb();
                                    int isManual = bean.getType() == 3 ? 1 : 0;
                                    int isDelete = bean.getDeletedAt() != 0 ? 1 : 0;
                                    int deviceFirm = bean.getSdkType();
                                    String deviceName = bean.getBtName();
                                    String deviceMac = bean.getBtMac();
                                    String deviceNum = bean.getBtAdapterNum();

                                    bloodPressureEntities.add(new BloodPressureEntity(null, time, bp, sp, isManual, isDelete, deviceFirm, deviceName, deviceMac, deviceNum, 1, 1));
                                }
                                if (bloodPressureEntities.size() > 0) {
                                    DbManager.getDaoSession().getBloodPressureEntityDao().insertOrReplaceInTx(bloodPressureEntities);
                                }
                                break;
                            //#Key:4	 	睡眠
                            case C.DATA_SYNC_SLEEP:
                                bodyEntities = getStringToFile(outPath, "sleepData.json");
                                // Maps each normalized day key to the SleepEntity id, so that only
                                // the first record of a day inserts a SleepEntity and later
                                // records of that day reuse its id.
                                Map<Long, Long> map = new HashMap<>();
                                List<SleepStateEntity> sleepList = new ArrayList<>();
                                SleepEntityDao sleepEntityDao = DbManager.getDaoSession().getSleepEntityDao();

                                for (RequestBodyEntity bean : bodyEntities) {
                                    //记录时间在21:30-次日0:00之间的，处理为次日的数据，
                                    // 在0:00-21:30之间的归为当天
                                    long currentTime = bean.getRecordTime() * 1000L;
                                    long recordTime;
                                    // The cut-off is the value DateUtil.getHourTime gives for hour
                                    // 21, plus 1 ms and 30 minutes. A record at or after it is
                                    // keyed to the next day's hour-0 value plus 1, and an earlier
                                    // record to its own day's hour-0 value plus 1. The same +1
                                    // offset is used for the WatchTotalEntity and
                                    // SportTargetEntity day keys.
                                    if (currentTime >= DateUtil.getHourTime(currentTime, 21) + 1 + (30 * 60 * 1000)) {
                                        recordTime = DateUtil.getHourTime(currentTime + (24 * 60 * 60 * 1000), 0) + 1;
                                    } else {
                                        recordTime = DateUtil.getHourTime(currentTime, 0) + 1;
                                    }
                                    // The bean is rewritten with the normalized key so that the
                                    // map lookups below group records by day, not by raw time.
                                    bean.setRecordTime(recordTime);
                                    Long id;

                                    if (!map.containsKey(bean.getRecordTime())) {
                                        id = bean.getRecordTime();
                                        int deviceFirm = bean.getSdkType();
                                        String deviceName = bean.getBtName();
                                        String deviceMac = bean.getBtMac();
                                        String deviceNum = bean.getBtAdapterNum();
                                        // 每天存一份 Sleep，SleepState 通过 id 关联
                                        SleepEntity sleep = new SleepEntity(id, id, deviceFirm, deviceName, deviceMac, deviceNum, 1, 1);
                                        sleepEntityDao.insertOrReplace(sleep);
                                        map.put(id, id);
                                    } else {
                                        id = map.get(bean.getRecordTime());
                                    }

                                    //#Key:ST	 	睡眠状态
                                    Integer sleepState = bean.getSleepStatus();
                                    //#Key:startTime	 	开始时间
                                    Long startTime = bean.getStartTime() * 1000L;
                                    //#Key:endTime	 	结束时间
                                    Long endTime = bean.getEndTime() * 1000L + (bean.getDuration() * 1000L);
                                    // A null id lets the DAO assign a new key. uploadSleep's
                                    // sleepUploadRequest later finds the parent SleepEntity by
                                    // matching its Time against this sId, the day key that was
                                    // passed as both of its first two arguments.
                                    SleepStateEntity sleepStateEntity = new SleepStateEntity(null, id, sleepState, startTime, endTime, true, true);
                                    sleepList.add(sleepStateEntity);
                                }
                                if (sleepList.size() > 0) {
                                    DbManager.getDaoSession().getSleepStateEntityDao().insertOrReplaceInTx(sleepList);
                                }
                                break;
                            //#Key:5	 	压力
                            case C.DATA_SYNC_STRESS:
                                bodyEntities = getStringToFile(outPath, "pressureData.json");
                                List<StressEntity> stressEntities = new ArrayList<>();
                                for (RequestBodyEntity bean : bodyEntities) {
                                    Long time = bean.getRecordTime() * 1000L;
                                    int stress = bean.getPressure();
                                    int isManual = bean.getType() == 3 ? 1 : 0;
                                    int isDelete = bean.getDeletedAt() != 0 ? 1 : 0;
                                    int deviceFirm = bean.getSdkType();
                                    String deviceName = bean.getBtName();
                                    String deviceMac = bean.getBtMac();
                                    String deviceNum = bean.getBtAdapterNum();
                                    stressEntities.add(new StressEntity(null, time, stress, 0, isManual, isDelete, deviceFirm, deviceName, deviceMac, deviceNum, 1, 1));
                                }
                                if (stressEntities.size() > 0) {
                                    DbManager.getDaoSession().getStressEntityDao().insertOrReplaceInTx(stressEntities);
                                }
                                break;
                            //#Key:7	 	运动
                            case C.DATA_SYNC_SPORT:
                                bodyEntities = getStringToFile(outPath, "sportData.json");
                                Map<Long, Long> sportMap = new HashMap<>(); //存储 运动时间 以及 联动 的 ID
                                List<SportDetailsEntity> sportDetailsList = new ArrayList<>();
                                List<LatLngEntity> latLonList = new ArrayList<>();
                                SportEntityDao sportEntityDao = DbManager.getDaoSession().getSportEntityDao();

                                for (RequestBodyEntity bean : bodyEntities) {
                                    Long id = bean.getRecordTime() * 1000L;
                                    Long tId;
                                    // Records that share a record time share one SportEntity. Only
                                    // the first of them creates it, while the details and GPS
                                    // points of every such record are attached to the same tId.
                                    if (!sportMap.containsKey(bean.getRecordTime() * 1000L)) {
                                        int type = LinWearUtil.sportTypeChangeToAppType(bean.getSportType());
                                        int isMoveOut = bean.getGpsLists().size() > 0 ? 1 : 0;
                                        int deviceFirm = bean.getSdkType();
                                        int source = (deviceFirm == 255 || bean.getSportSource() == 1) ? C.DATA_SOURCE_PHONE : C.DATA_SOURCE_DEVICE;

                                        //配速
                                        int metricPace = 0;
                                        // The pace string is a list of whole numbers separated by
                                        // dashes, summed and subtracted from the duration:
                                        // "300-310-290" with a duration of 1200 gives 1200 - 900 =
                                        // 300. A part that is not a number throws
                                        // NumberFormatException, which fails the whole sport
                                        // import.
                                        if (!StringUtils.isEmpty(bean.getMetricPace())) {
                                            String[] metric = bean.getMetricPace().split("-");
                                            int total = 0;
                                            for (String s : metric) {
                                                total += Integer.parseInt(s);
                                            }
                                            metricPace = (int) (bean.getDuration() - total);
                                        }


                                        //配速(mi)
                                        int imperialPace = 0;
                                        if (!StringUtils.isEmpty(bean.getImperialPace())) {
                                            String[] imper = bean.getImperialPace().split("-");
                                            int total = 0;
                                            for (String s : imper) {
                                                total += Integer.parseInt(s);
                                            }
                                            imperialPace = (int) (bean.getDuration() - total);
                                        }
                                        // Decides, together with the presence of GPS points,
                                        // whether the imported distance is kept or replaced by 0.
                                        boolean isBaseDistance = isDistanceSport(bean.getSdkType(), type);
                                        tId = id;

                                        int duration = (int) bean.getDuration();
                                        // Distance is scaled down by 100,000 and baseDistance by
                                        // 100. A stored 523,000 becomes 5.23 and 5230, and both
                                        // become 0 for a sport with no GPS points that is not a
                                        // distance sport.
                                        float distance = (isMoveOut != 0 || isBaseDistance) ? (bean.getDistance() * 1F) / 100000F : 0;
                                        // Calories are kept twice: scaled down by 1000 in cal
                                        // (45,000 becomes 45.0) and as the raw value in calories.
                                        float cal = (bean.getCalories() * 1F) / 1000F;
                                        int step = bean.getSteps();
                                        int heartRate = bean.getAvgHeartRate();
                                        int swim = bean.getAvgCadence();
                                        int skipping = bean.getMaxCadence();
                                        String deviceName = bean.getBtName();
                                        String deviceMac = bean.getBtMac();
                                        String deviceNum = bean.getBtAdapterNum();
                                        int warmupTime = bean.getWarmupTime();
                                        int fatBurningTime = bean.getFatBurningTime();
                                        int aerobicTime = bean.getAerobicTime();
                                        int anaerobicTime = bean.getAnaerobicTime();
                                        int highAerobicTime = bean.getHighAerobicTime();
                                        int baseDistance = (isMoveOut != 0 || isBaseDistance) ? bean.getDistance() / 100 : 0;

                                        int calories = bean.getCalories();
                                        // A deleted sport is stored with state 2. uploadSport only
                                        // selects state 0, so imported deleted sports are never
                                        // sent back.
                                        int sportState = bean.getDeletedAt() != 0 ? 2 : 0;
                                        String maxHeart = bean.getMetricPace();
                                        String maxSpeed = bean.getImperialPace();

                                        sportEntityDao.insertOrReplace(new SportEntity(id, tId, type, duration, distance, cal, step, heartRate, swim, skipping, deviceFirm, deviceName, deviceMac, deviceNum, warmupTime, fatBurningTime, aerobicTime, anaerobicTime, highAerobicTime, false, 0, source, baseDistance, calories, sportState, 1, maxHeart, maxSpeed, metricPace, imperialPace));
                                        sportMap.put(id, id);
                                    } else {
                                        tId = sportMap.get(bean.getRecordTime() * 1000L);
                                    }
                                    // Detail durations are multiplied by 1000, while the parent's
                                    // duration above is stored unscaled.
                                    for (SportDetailsSyncModel detail : bean.getSportDetails()) {
                                        float cal = (detail.getCalories() * 1F) / 1000F;
                                        float distance = (detail.getDistance() * 1F) / 100000F;
                                        int duration = detail.getDuration() * 1000;
                                        int heartRate = detail.getHeartRate();
                                        int step = detail.getSteps();
                                        int pace = detail.getPace();
                                        int baseDistance = detail.getDistance() / 100;
                                        sportDetailsList.add(new SportDetailsEntity(null, tId, cal, distance, duration, heartRate, step, pace, baseDistance));
                                    }
                                    for (LatLngModel point : bean.getGpsLists()) {
                                        // Coordinates arrive as strings, and a value that is not a
                                        // number makes parseDouble throw, failing the whole sport
                                        // import.
                                        double lat = Double.parseDouble(point.getLat());
                                        double lng = Double.parseDouble(point.getLng());
                                        latLonList.add(new LatLngEntity(null, tId, lat, lng));
                                    }
                                }
                                if (sportDetailsList.size() > 0) {
                                    DbManager.getDaoSession().getSportDetailsEntityDao().insertOrReplaceInTx(sportDetailsList);
                                }
                                if (latLonList.size() > 0) {
                                    DbManager.getDaoSession().getLatLngEntityDao().insertOrReplaceInTx(latLonList);
                                }
                                break;
                            //#Key:8	 	步数
                            case C.DATA_SYNC_STEP:
                                bodyEntities = getStringToFile(outPath, "stepData.json");
                                List<StepEntity> stepList = new ArrayList<>();

                                for (RequestBodyEntity bean : bodyEntities) {
                                    Long time = bean.getRecordTime() * 1000L;
                                    // The step time serves as both the key and tId.
                                    // insertOrReplaceInTx therefore overwrites any existing step
                                    // with the same time rather than adding a duplicate.
                                    Long tId = bean.getRecordTime() * 1000L;
                                    int step = bean.getStep();
                                    float distance = (bean.getDistance() * 1F) / 100000F;
                                    float cal = bean.getCalories() / 1000F;
                                    int deviceFirm = bean.getSdkType();
                                    String deviceName = bean.getBtName();
                                    String deviceMac = bean.getBtMac();
                                    String deviceNum = bean.getBtAdapterNum();
                                    int baseDistance = bean.getDistance() / 100;
                                    int stepDistance = bean.getDistance();
                                    int stepCalorie = bean.getCalories();
                                    stepList.add(new StepEntity(time, tId, step, distance, cal, deviceFirm, deviceName, deviceMac, deviceNum, baseDistance, stepDistance, stepCalorie, 1, 1));
                                }

                                if (stepList.size() > 0) {
                                    DbManager.getDaoSession().getStepEntityDao().insertOrReplaceInTx(stepList);
                                }
                                // Called after the insert so that the daily totals are rebuilt
                                // from every stored step row, including those just imported.
                                initWatchTotalEntity();
                                break;
                            case C.DATA_SYNC_WEIGHT:
                                bodyEntities = getStringToFile(outPath, "weightData.json");
                                String unitWeightTag = SharedPreferencesUtil.getInstance().getLabelWeight();
                                // Whether distances are shown in "km" decides the weight display.
                                // Otherwise the weight is multiplied by 2.2046226 before rounding,
                                // so 70.0 becomes 154.323582 and then 154.3.
                                boolean isMetric = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
                                List<WeightEntity> weightEntityList = new ArrayList<>();
                                for (RequestBodyEntity bean : bodyEntities) {
                                    float weightF = bean.getWeight();
                                    // BigDecimal rounds half up to one decimal place, avoiding
                                    // float printing noise in dataValue: 70.25 becomes 70.3,
                                    // followed by the unit tag from preferences.
                                    float roundedWeight = BigDecimal.valueOf(isMetric ? weightF : weightF * 2.2046226).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                    String dataValue = roundedWeight + unitWeightTag;
                                    long time = bean.getRecordTime() * 1000L;
                                    float weightValue = bean.getWeight();
                                    String weightText = String.valueOf(bean.getWeight());
                                    // A deleted weight is stored with 2 in this field.
                                    // weightUploadRequest turns a row whose sync flag is 2 into a
                                    // deletion request.
                                    int isDelete = bean.getDeletedAt() != 0 ? 2 : 0;
                                    weightEntityList.add(new WeightEntity(null, time, dataValue, weightValue, weightText, isDelete, 1));
                                }

                                if (weightEntityList.size() > 0) {
                                    DbManager.getDaoSession().getWeightEntityDao().insertOrReplaceInTx(weightEntityList);
                                }
                                break;
                            case C.DATA_SYNC_SPORT_FLAG:
                                bodyEntities = getStringToFile(outPath, "sportsTargetData.json");
                                List<SportTargetEntity> sportTargetList = new ArrayList<>();

                                for (RequestBodyEntity bean : bodyEntities) {
                                    // The day key uses the same hour-0 plus 1 form as sleep and
                                    // step totals, so a target stored for the same day replaces
                                    // the earlier one.
                                    Long tId = DateUtil.getHourTime(bean.getRecordTime() * 1000L, 0) + 1;
                                    Long time = DateUtil.getHourTime(bean.getRecordTime() * 1000L, 0) + 1;
                                    Integer targetSteps = bean.getSteps();
                                    // Integer division truncates: a distance of 85,000 gives 8,
                                    // and calories of 2,500 give 2.
                                    Integer targetDistance = bean.getDistance() / 10000;
                                    Integer targetCalories = bean.getCalories() / 1000;
                                    sportTargetList.add(new SportTargetEntity(tId, time, targetSteps, targetDistance, targetCalories, 1));
                                }

                                if (sportTargetList.size() > 0) {
                                    DbManager.getDaoSession().getSportTargetEntityDao().insertOrReplaceInTx(sportTargetList);
                                }

                                //#运动flag
                                SportTargetEntity entity = LinWearUtil.getSportTarget(System.currentTimeMillis());
                                SharedPreferencesUtil.getInstance().setUserFlagStep(entity.getTargetSteps());
                                SharedPreferencesUtil.getInstance().setUserFlagDistance(entity.getTargetDistance().intValue() / 10);
                                SharedPreferencesUtil.getInstance().setUserFlagCal(entity.getTargetCalories());
                                break;
                            default:
                                break;
                        }
                        // Returning the type lets the subscriber count one finished import per
                        // type.
                        return dataType;
                    }
                });
    }

    private List<RequestBodyEntity> getStringToFile(String rootPath, String fileName) {
        LogUtils.d("syncDataDown", "gson path: " + rootPath + File.separatorChar + fileName);
        // The file path is built from the unzip directory and a fixed file name per type.
        String jsonString = FileUtils.getStringToFile(rootPath + File.separatorChar + fileName);
        // The TypeToken keeps the element type, so Gson builds RequestBodyEntity objects instead
        // of generic maps.
        return new Gson().fromJson(jsonString, new TypeToken<ArrayList<RequestBodyEntity>>() {
        }.getType());
    }


    public void stopSync() {
        // clear() disposes every held subscription and empties the set, but, unlike dispose(), it
        // leaves the composite usable, so a later sync can add new subscriptions to it.
        compositeDisposable.clear();
    }

    public boolean isWorking() {
        // True whenever any subscription has been added since the last stopSync, including
        // finished ones.
        return compositeDisposable.size() > 0;
    }


    public void deleteManuallyData(int type, long id) {
    }

    public void deleteSport(String macAddress, long time, int sportType) {
    }

    /** Keeps the keys of the rows a request is built from; only those are flagged synced when it succeeds. */
    private <T> void keepSentKeys(int dataType, List<T> rows, androidx.arch.core.util.Function<T, Long> key) {
        // A set drops duplicate keys and gives the fast contains() lookups that the success
        // handler uses.
        Set<Long> keys = new HashSet<>();
        for (T row : rows) {
            keys.add(key.apply(row));
        }
        // Stored in the map of the current call. A second key set for the same type in one call
        // would replace the first.
        uploadKeys.put(dataType, keys);
    }

    private void uploadSpo() {
        //上传血氧
        BloodOxygenEntityDao bloodOxygenEntityDao = DbManager.getDaoSession().getBloodOxygenEntityDao();
        // Clears the identity scope so that the query returns current database values, not
        // entities cached earlier in the session.
        bloodOxygenEntityDao.detachAll();
        List<BloodOxygenEntity> bloodOxygenEntityList = bloodOxygenEntityDao.queryBuilder()
                .where(BloodOxygenEntityDao.Properties.IsSync.eq(0))
                .list();
        // Returning before keepSentKeys leaves no key set and no request for this type, so its
        // progress is not counted at all.
        if (bloodOxygenEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传血氧数据");

        keepSentKeys(C.DATA_SYNC_BO, bloodOxygenEntityList, BloodOxygenEntity::getId);
        // The request body is serialized now, from this snapshot of rows, even though it is sent
        // only when the concat chain reaches it.
        uploadListResult.add(spoUploadRequest(bloodOxygenEntityList, bloodOxygenEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> spoUploadRequest(List<BloodOxygenEntity> bloodOxygenEntityList, BloodOxygenEntityDao bloodOxygenEntityDao) {
        //上传血氧
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (BloodOxygenEntity bean : bloodOxygenEntityList) {
            // Readings of 0 or below are left out of the body. They are still flagged as synced
            // when the response arrives, because the success path flags every row it was built from.
            if (bean.getOxygen() > 0) {
                dataList.add(new RequestBodyEntity(C.DATA_SYNC_BO, bean));
            }
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        // The body is sent as JSON with the BaseListRequestEntity wrapper holding the list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadBo(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadBp() {
        //上传血压
        BloodPressureEntityDao bloodPressureEntityDao = DbManager.getDaoSession().getBloodPressureEntityDao();
        bloodPressureEntityDao.detachAll();
        List<BloodPressureEntity> bloodPressureEntityList = bloodPressureEntityDao.queryBuilder()
                .where(BloodPressureEntityDao.Properties.IsSync.eq(0))
                .list();
        if (bloodPressureEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传血压数据");
        keepSentKeys(C.DATA_SYNC_BP, bloodPressureEntityList, BloodPressureEntity::getId);
        uploadListResult.add(bpUploadRequest(bloodPressureEntityList, bloodPressureEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> bpUploadRequest(List<BloodPressureEntity> bloodPressureEntityList, BloodPressureEntityDao bloodPressureEntityDao) {
        //上传血压
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (BloodPressureEntity bean : bloodPressureEntityList) {
            // Both values must be above 0 to be sent: a reading with Db 80 and Sb 0 is left out,
            // but it is still flagged as synced once the response arrives.
            if (bean.getDb() > 0 && bean.getSb() > 0) {
                dataList.add(new RequestBodyEntity(C.DATA_SYNC_BP, bean));
            }
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadBp(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadStress() {
        //上传压力
        StressEntityDao stressEntityDao = DbManager.getDaoSession().getStressEntityDao();
        stressEntityDao.detachAll();
        List<StressEntity> stressEntityList = stressEntityDao.queryBuilder()
                .where(StressEntityDao.Properties.IsSync.eq(0))
                .list();
        if (stressEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传压力数据");
        keepSentKeys(C.DATA_SYNC_STRESS, stressEntityList, StressEntity::getId);
        uploadListResult.add(stressUploadRequest(stressEntityList));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> stressUploadRequest(List<StressEntity> stressEntityList) {
        //上传压力
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (StressEntity bean : stressEntityList) {
            // Readings of 0 or below are left out of the body in the same way, yet they are still
            // among the keys that get flagged.
            if (bean.getStress() > 0) {
                dataList.add(new RequestBodyEntity(C.DATA_SYNC_STRESS, bean));
            }
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadStress(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadHearRate() {
        //上传心率
        HeartDateEntityDao heartDateEntityDao = DbManager.getDaoSession().getHeartDateEntityDao();
        heartDateEntityDao.detachAll();
        List<HeartDateEntity> heartDateEntityList = heartDateEntityDao.queryBuilder()
                .where(HeartDateEntityDao.Properties.IsSync.eq(0))
                .list();
        if (heartDateEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传心率数据");
        keepSentKeys(C.DATA_SYNC_HEART_RATE, heartDateEntityList, HeartDateEntity::getId);
        uploadListResult.add(heartRateUploadRequest(heartDateEntityList, heartDateEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> heartRateUploadRequest(List<HeartDateEntity> heartDateEntities, HeartDateEntityDao heartDateEntityDao) {
        //上传心率
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (HeartDateEntity bean : heartDateEntities) {
            // A heart-rate value of 0 or below is left out of the body but stays in the key set
            // built from every queried row.
            if (bean.getHeartDateNum() > 0) {
                dataList.add(new RequestBodyEntity(C.DATA_SYNC_HEART_RATE, bean));
            }
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadHeartRate(requestBody).compose(Transformer.schedulersTransformer());

    }

    /**
     * Unlike the other upload methods, this one records no keys, and the success handler has no
     * case for the period-cycle type, so nothing flags these rows.
     */
    private void uploadPeriodCycle() {
        //上传女性经期数据
        MenstrualEntityDao menstrualEntityDao = DbManager.getDaoSession().getMenstrualEntityDao();
        menstrualEntityDao.detachAll();
        List<MenstrualEntity> menstrualEntityList = menstrualEntityDao.queryBuilder()
                .where(MenstrualEntityDao.Properties.IsSync.eq(0))
                .list();
        if (menstrualEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传女性健康数据");
        uploadListResult.add(PeriodCycleUploadRequest(menstrualEntityList, menstrualEntityDao));

    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> PeriodCycleUploadRequest(List<MenstrualEntity> menstrualEntityList, MenstrualEntityDao menstrualEntityDao) {
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (MenstrualEntity bean : menstrualEntityList) {
            // Every pending row is sent, with no value filter.
            dataList.add(new RequestBodyEntity(C.DATA_SYNC_PERIOD_CYCLE, bean));
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadPeriodCycle(requestBody).compose(Transformer.schedulersTransformer());
    }


    private void uploadSleep() {
        //上传睡眠数据
        SleepStateEntityDao sleepStateEntityDao = DbManager.getDaoSession().getSleepStateEntityDao();
        // The newest state already marked synced gives the lower bound. With none marked, the
        // bound is 0 and every state with a positive start time qualifies.
        SleepStateEntity sleepStateEntity = sleepStateEntityDao.queryBuilder()
                .where(SleepStateEntityDao.Properties.IsSync.eq(true))
                .orderDesc(SleepStateEntityDao.Properties.StartTime)
                .limit(1)
                .unique();
        Long userTime;

        if (null == sleepStateEntity) {
            userTime = 0L;
        } else {
            userTime = sleepStateEntity.getStartTime();
        }

        // At most 1000 states with a start time strictly after the bound are sent per call, the
        // oldest first.
        List<SleepStateEntity> sleepStateEntityList = sleepStateEntityDao.queryBuilder()
                .where(SleepStateEntityDao.Properties.StartTime.gt(userTime))
                .orderAsc(SleepStateEntityDao.Properties.StartTime)
                .limit(1000)
                .list();
        // No keys are recorded when nothing qualifies, so the success handler has no sleep bound
        // to look up.
        if (null == sleepStateEntityList || sleepStateEntityList.size() <= 0) {
            LogUtils.d("没有睡眠数据需要上传");
            return;
        }
        LogUtils.d("上传睡眠数据");
        // Sleep keeps the start time of the newest state sent, the next bound.
        uploadKeys.put(C.DATA_SYNC_SLEEP, Collections.singleton(sleepStateEntityList.get(sleepStateEntityList.size() - 1).getStartTime()));
        uploadListResult.add(sleepUploadRequest(sleepStateEntityList));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> sleepUploadRequest(List<SleepStateEntity> sleepStateEntityList) {
        //上传睡眠数据
        List<RequestBodyEntity> dataList = new ArrayList<>();
        SleepEntity sleepEntity;
        SleepEntityDao sleepEntityDao = DbManager.getDaoSession().getSleepEntityDao();
        // Each state is sent with the device fields of its day's SleepEntity. If that entity is
        // missing, unique() returns null, the exception is caught and the state is left out, but
        // the bound still moves past it on success.
        for (SleepStateEntity bean : sleepStateEntityList) {
            try {
                sleepEntity = sleepEntityDao.queryBuilder()
                        .where(SleepEntityDao.Properties.Time.eq(bean.getSId()))
                        .limit(1)
                        .unique();
                dataList.add(new RequestBodyEntity(C.DATA_SYNC_SLEEP, bean, sleepEntity.getDeviceFirm(), sleepEntity.getDeviceName(), sleepEntity.getDeviceMac(), sleepEntity.getDeviceNum(), bean.getStartTime()));
            } catch (Exception e) {
                LogUtils.d("上传睡眠数据解析异常：" + e.getMessage());
            }
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadSleep(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadSport() {
        //上传运动数据
        SportEntityDao sportEntityDao = DbManager.getDaoSession().getSportEntityDao();
        sportEntityDao.detachAll();
        // Only sports that are not synced and have state 0 are sent, so sports marked with state 2
        // are never uploaded.
        List<SportEntity> sportEntityList = sportEntityDao.queryBuilder()
                .where(SportEntityDao.Properties.IsSync.eq(0), SportEntityDao.Properties.SportState.eq(0))
                .list();
        if (sportEntityList.size() == 0) {
            return;
        }
        LatLngEntityDao latLngEntityDao = DbManager.getDaoSession().getLatLngEntityDao();
        for (int i = 0; i < sportEntityList.size(); i++) {
            // The type is converted to the server's type on these in-memory entities. The success
            // handler detaches and queries again before updateInTx, so the converted type is not
            // written back to the database.
            sportEntityList.get(i).setType(LinWearUtil.sportTypeChangeToServiceType(sportEntityList.get(i).getType()));
            // GPS points are linked to a sport through LId, which equals the sport's time, as set
            // by the import.
            List<LatLngEntity> latLngEntityList = latLngEntityDao.queryBuilder()
                    .where(LatLngEntityDao.Properties.LId.eq(sportEntityList.get(i).getTime()))
                    .build()
                    .list();
            // A null query result is replaced by an empty list, so the request always carries a
            // list.
            sportEntityList.get(i).setLatLngEntities(null == latLngEntityList ? new ArrayList<>() : latLngEntityList);
        }
        LogUtils.d("上传运动数据");
        keepSentKeys(C.DATA_SYNC_SPORT, sportEntityList, SportEntity::getId);
        uploadListResult.add(sportUploadRequest(sportEntityList, sportEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> sportUploadRequest(List<SportEntity> sportEntityList, SportEntityDao sportEntityDao) {
        //上传运动数据
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (SportEntity bean : sportEntityList) {
            dataList.add(new RequestBodyEntity(C.DATA_SYNC_SPORT, bean));
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadSport(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadStep() {
        //上传步数数据
        StepEntityDao stepEntityDao = DbManager.getDaoSession().getStepEntityDao();
        stepEntityDao.detachAll();
        List<StepEntity> stepEntityList = stepEntityDao.queryBuilder()
                .where(StepEntityDao.Properties.IsSync.eq(0))
                .list();
        if (stepEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传步数数据");
        // Steps are keyed by time, matching the success handler's lookup by getTime.
        keepSentKeys(C.DATA_SYNC_STEP, stepEntityList, StepEntity::getTime);
        uploadListResult.add(stepUploadRequest(stepEntityList, stepEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> stepUploadRequest(List<StepEntity> stepEntityList, StepEntityDao stepEntityDao) {
        //上传步数数据
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (StepEntity bean : stepEntityList) {
            dataList.add(new RequestBodyEntity(C.DATA_SYNC_STEP, bean));
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadStep(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadWeight() {
        //上传体重数据
        WeightEntityDao weightEntityDao = DbManager.getDaoSession().getWeightEntityDao();
        weightEntityDao.detachAll();
        // Rows marked 2 are included along with 0, so deletions are sent too.
        List<WeightEntity> weightEntityList = weightEntityDao.queryBuilder()
                .where(WeightEntityDao.Properties.IsSync.notEq(1))
                .list();
        if (weightEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传体重数据");
        keepSentKeys(C.DATA_SYNC_WEIGHT, weightEntityList, WeightEntity::getId);
        uploadListResult.add(weightUploadRequest(weightEntityList, weightEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> weightUploadRequest(List<WeightEntity> weightEntityList, WeightEntityDao weightEntityDao) {
        //上传体重数据
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (WeightEntity bean : weightEntityList) {

            // The deletion marker is turned into isDelete 1 on the in-memory entity for the
            // request only, and it is not saved here.
            if (bean.getIsSync() == 2) {
                bean.setIsDelete(1);
            }
            dataList.add(new RequestBodyEntity(C.DATA_SYNC_WEIGHT, bean));
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadWeight(requestBody).compose(Transformer.schedulersTransformer());
    }

    private void uploadSportFlag() {
        //上传固件设置的运动目标flag
        SportTargetEntityDao sportTargetEntityDao = DbManager.getDaoSession().getSportTargetEntityDao();
        sportTargetEntityDao.detachAll();
        // Selected with notEq(1), the same filter the success handler uses.
        List<SportTargetEntity> sportTargetEntityList = sportTargetEntityDao.queryBuilder()
                .where(SportTargetEntityDao.Properties.IsSync.notEq(1))
                .list();
        if (sportTargetEntityList.size() == 0) {
            return;
        }
        LogUtils.d("上传运动目标数据");
        keepSentKeys(C.DATA_SYNC_SPORT_FLAG, sportTargetEntityList, SportTargetEntity::getId);
        uploadListResult.add(sportFlagUploadRequest(sportTargetEntityList, sportTargetEntityDao));
    }

    private Observable<BaseListResponseEntity<RequestBodyEntity>> sportFlagUploadRequest(List<SportTargetEntity> sportTargetEntityList, SportTargetEntityDao sportTargetEntityDao) {
        //上传手表设置的运动目标flag数据
        List<RequestBodyEntity> dataList = new ArrayList<>();
        for (SportTargetEntity bean : sportTargetEntityList) {
            // Every pending target is sent, with no value filter.
            dataList.add(new RequestBodyEntity(C.DATA_SYNC_SPORT_FLAG, bean));
        }
        BaseListRequestEntity baseListRequestEntity = new BaseListRequestEntity();
        baseListRequestEntity.setDataList(dataList);
        String json = new Gson().toJson(baseListRequestEntity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return RemoteDataStore.getInstance().uploadSportFlag(requestBody).compose(Transformer.schedulersTransformer());
    }

    /**
     * Rebuilds one WatchTotalEntity per day from every step row, grouping by the day key
     * DateUtil.getHourTime(time, 0) + 1. Each total is saved with a null id, so a new row is
     * written for each day. It runs right after clearData emptied the table.
     */
    private void initWatchTotalEntity() {
        WatchTotalEntityDao watchTotalEntityDao = DbManager.getDaoSession().getWatchTotalEntityDao();
        StepEntityDao stepEntityDao = DbManager.getDaoSession().getStepEntityDao();
        Map<Long, List<StepEntity>> map = new HashMap<>();
        List<StepEntity> stepEntityList = stepEntityDao
                .queryBuilder()
                .orderAsc(StepEntityDao.Properties.Time)
                .list();
        if (stepEntityList != null && stepEntityList.size() > 0) {
            for (StepEntity stepEntity : stepEntityList) {
                // Every step of the same calendar day falls under one key, the same key form that
                // sleep and sport targets use.
                long time = DateUtil.getHourTime(stepEntity.getTime(), 0) + 1;
                if (map.containsKey(time)) {
                    map.get(time).add(stepEntity);
                } else {
                    List<StepEntity> list = new ArrayList<>();
                    list.add(stepEntity);
                    map.put(time, list);
                }
            }
        }
        Set<Map.Entry<Long, List<StepEntity>>> entrySet = map.entrySet();
        for (Map.Entry<Long, List<StepEntity>> entry : entrySet) {
            //当天的最终运动步数、最终运动距离、最终运动热量
            BigDecimal nowTotalDis = new BigDecimal(0);
            float nowTotalCal = 0;
            int nowTotalStep = 0;
            for (StepEntity stepEntity : entry.getValue()) {
                nowTotalStep += stepEntity.getStep();
                nowTotalDis = nowTotalDis.add(new BigDecimal(Float.toString(stepEntity.getDistance())));
                nowTotalCal += stepEntity.getCalories();
            }
            WatchTotalEntity watchTotalEntity = new WatchTotalEntity();
            watchTotalEntity.setId(null);
            watchTotalEntity.setSteps(nowTotalStep);
            // Calories were scaled down by 1000 on import and are scaled back up here: 45.0
            // becomes 45,000.
            watchTotalEntity.setCalorie(nowTotalCal * 1000);
            watchTotalEntity.setDeepSleep(0L);
            watchTotalEntity.setLightSleep(0L);
            watchTotalEntity.setTime(entry.getKey());
            watchTotalEntity.setBasisDistance(nowTotalDis.multiply(new BigDecimal(Float.toString(100000))).intValue());
            watchTotalEntityDao.save(watchTotalEntity);
            // Only today's total also updates the step count stored in preferences.
            if (DateUtil.isToday(entry.getKey())) {
                SharedPreferencesUtil.getInstance().setNowStep(watchTotalEntity.getSteps());
            }
        }
    }

    /**
     * 清除信息
     */
    public void clearData() {
        //清空相关数据
        DbManager.getDaoSession().getMedalRecordEntityDao().deleteAll();
        // Deletes every listed table without a transaction. The medal, medal-record and main-card
        // tables are not refilled by any import, and the period-cycle import falls to the default
        // case, so the menstrual table is empty after a download sync.
        DbManager.getDaoSession().getMedalEntityDao().deleteAll();
        DbManager.getDaoSession().getMenstrualEntityDao().deleteAll();
        DbManager.getDaoSession().getLatLngEntityDao().deleteAll();
        DbManager.getDaoSession().getBloodOxygenEntityDao().deleteAll();
        DbManager.getDaoSession().getBloodPressureEntityDao().deleteAll();
        DbManager.getDaoSession().getHeartDateEntityDao().deleteAll();
        DbManager.getDaoSession().getStressEntityDao().deleteAll();
        DbManager.getDaoSession().getStepEntityDao().deleteAll();
        DbManager.getDaoSession().getSleepEntityDao().deleteAll();
        DbManager.getDaoSession().getSleepStateEntityDao().deleteAll();
        DbManager.getDaoSession().getWeightEntityDao().deleteAll();
        DbManager.getDaoSession().getSportEntityDao().deleteAll();
        DbManager.getDaoSession().getSportDetailsEntityDao().deleteAll();
        DbManager.getDaoSession().getMainCardEntityDao().deleteAll();
        DbManager.getDaoSession().getWatchTotalEntityDao().deleteAll();
        DbManager.getDaoSession().getSportTargetEntityDao().deleteAll();

    }

    private boolean isDistanceSport(int firm, int sportType) {
        // Any device other than C.TB_SDK counts as a distance sport for every sport type. For
        // C.TB_SDK only the listed sport types do, and the import keeps their distance even when
        // they have no GPS points.
        return firm != C.TB_SDK || sportType == C.SPORT_MOUNTAIN || sportType == C.SPORT_ATHLETICS || sportType == C.SPORT_TREADMILL || sportType == C.SPORT_PARKOUR
                || sportType == C.SPORT_MARATHON || sportType == C.SPORT_INDOOR_RUN || sportType == C.SPORT_OUTDOOR_RUN || sportType == C.SPORT_INDOOR_WALK || sportType == C.SPORT_STEP_TRAINING
                || sportType == C.SPORT_OUTDOOR_WALK || sportType == C.SPORT_TRAIL_RUNNING || sportType == C.SPORT_AIR_WALKER || sportType == C.SPORT_HIKING;
    }
}
