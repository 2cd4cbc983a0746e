/*
 * Keeps purchase order records in a local database table until the server confirms them, and polls
 * an order's status after payment. addOrderRecord stores a row, updateAllOrderRecord resends every
 * stored row, and each confirm request that answers code 200 deletes its row; uploadOrderRecord
 * sends an order directly and on success removes any stored rows with the same order number.
 * confirmOrder polls the order detail until its status is 3 or retries run out, reports the
 * outcome through the Callback, and files an automatic feedback entry through uploadLogOrFeedback
 * when retries are exhausted. The single instance holds the current polling Disposable, so a new
 * confirmOrder call stops the previous poll first.
 */
package com.lw.commonsdk.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.LinWearApplication;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.entities.BaseResponseEntity;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.OrderRecordEntity;
import com.lw.commonsdk.gen.OrderRecordEntityDao;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.models.OrderDetailsModel;
import com.lw.commonsdk.rx.RetryWithDelay;
import com.lw.commonsdk.rx.Transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordManagerUtil {

    /**
     * Subscription of the running status poll; each confirmOrder call disposes the earlier one
     * before this is replaced.
     */
    private Disposable mDisposable;
    private static OrderRecordManagerUtil orderRecordManagerUtil;

    /**
     * Creates the shared instance on the first call and checks again inside the lock, so two
     * threads that both pass the outer null check still build it once; later calls return the same
     * object.
     */
    public static OrderRecordManagerUtil getInstance() {
        if (orderRecordManagerUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (orderRecordManagerUtil == null) {
                    orderRecordManagerUtil = new OrderRecordManagerUtil();
                }
            }
        }
        return orderRecordManagerUtil;
    }

    /***
     * 添加未确认的订单记录
     * @param payChannel 支付渠道
     * @param currencyType 币种
     * @param totalPrice 商品总价
     * @param payStatus 支付状态
     * @param orderNo  订单编号
     * @param orderCert 回执凭证 （非必填）
     */
    public void addOrderRecord(int payChannel, int currencyType, int totalPrice, int payStatus, String orderNo
            , String orderCert) {
        // A new entity is inserted on each call with no lookup by order number, so two calls for
        // one order leave two rows; uploadOrderRecord deletes every row with that number on
        // success.
        OrderRecordEntityDao orderRecordEntityDao = DbManager.getDaoSession().getOrderRecordEntityDao();
        OrderRecordEntity entity = new OrderRecordEntity();
        entity.setPayChannel(payChannel);
        entity.setCurrencyType(currencyType);
        entity.setTotalPrice(totalPrice);
        entity.setPayStatus(payStatus);
        entity.setOrderNo(orderNo);
        // An empty or null receipt is stored as "1", the same substitute uploadOrder sends, so a
        // stored row never carries an empty certificate.
        entity.setOrderCert(StringUtils.isEmpty(orderCert) ? "1" : orderCert);
        orderRecordEntityDao.insert(entity);
    }

    /**
     * 更新全部未上报数据
     */
    public void updateAllOrderRecord() {
        OrderRecordEntityDao orderRecordEntityDao = DbManager.getDaoSession().getOrderRecordEntityDao();
        // Clears the DAO's cached entities so loadAll returns the rows as they are now in the
        // database rather than cached objects.
        orderRecordEntityDao.detachAll();
        List<OrderRecordEntity> list = orderRecordEntityDao.loadAll();
        if (list.isEmpty()) {
            return;
        }
        // Each row gets its own confirm request; the requests run independently and a row is
        // deleted only when its own reply has code 200, so rows whose requests fail stay for the
        // next call.
        for (OrderRecordEntity entity : list) {
            uploadOrder(entity);
        }
    }

    /***
     * 上传订单 | 不做反馈操作
     */
    private void uploadOrder(OrderRecordEntity orderRecord) {

        // Builds the same JSON fields uploadOrderRecord sends, read from the stored row. A
        // JSONException is only printed, and the request still goes out with the fields added
        // before it.
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("orderNo", orderRecord.getOrderNo());
            nObject.put("payChannel", orderRecord.getPayChannel());
            nObject.put("currencyType", orderRecord.getCurrencyType());
            nObject.put("totalPrice", orderRecord.getTotalPrice());
            nObject.put("payStatus", orderRecord.getPayStatus());
            nObject.put("orderCert", StringUtils.isEmpty(orderRecord.getOrderCert()) ? "1" : orderRecord.getOrderCert());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), nObject.toString());

        // Runs on the io scheduler with retries from RetryWithDelay; an error ends silently and
        // leaves the row stored for a later updateAllOrderRecord.
        RemoteDataStore.getInstance().confirmOrder(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(2, 1, true)).compose(Transformer.schedulersTransformer())
                .subscribe(new Observer<BaseResponseEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseEntity o) {
                        if (o.getCode() == 200) {
                            // Deletes only the row passed in; a reply with any other code keeps
                            // it.
                            DbManager.getDaoSession().getOrderRecordEntityDao().delete(orderRecord);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传未确认的订单
     *
     * @param payChannel  支付渠道
     * @param currencyType 币种
     * @param totalPrice 商品总价
     * @param payStatus 支付状态
     * @param orderNo  订单编号
     * @param orderCert 回执凭证 （非必填）
     */
    public void uploadOrderRecord(int payChannel, int currencyType, int totalPrice, int payStatus, String orderNo, String orderCert) {

        // Unlike uploadOrder, orderCert is sent as given with no "1" substitute, and nothing is
        // written to the database before sending.
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("orderNo", orderNo);
            nObject.put("payChannel", payChannel);
            nObject.put("currencyType", currencyType);
            nObject.put("totalPrice", totalPrice);
            nObject.put("payStatus", payStatus);
            nObject.put("orderCert", orderCert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), nObject.toString());

        RemoteDataStore.getInstance().confirmOrder(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(2, 1, true)).compose(Transformer.schedulersTransformer())
                .subscribe(new Observer<BaseResponseEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseEntity o) {
                        if (o.getCode() == 200) {
                            OrderRecordEntityDao orderRecordEntityDao = DbManager.getDaoSession().getOrderRecordEntityDao();
                            // Clears cached entities, then finds every stored row with this order
                            // number; e.g. an order saved once by addOrderRecord and confirmed
                            // here yields one row, which deleteInTx removes in a single
                            // transaction.
                            orderRecordEntityDao.detachAll();
                            List<OrderRecordEntity> list = orderRecordEntityDao.queryBuilder().where(OrderRecordEntityDao.Properties.OrderNo.eq(orderNo)).list();
                            if (list.isEmpty()) {
                                return;
                            }
                            DbManager.getDaoSession().getOrderRecordEntityDao().deleteInTx(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * 用户点击付款后 轮询查询订单详情
     */
    public void confirmOrder(String orderNo, Callback callback) {
        // Only one poll runs at a time: an active earlier poll is disposed before the new one
        // starts, so its callback gets no result.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), nObject.toString());
        // Subscribing to this observable at the end of the method runs subscribe below, which
        // starts the polling chain and stores its Disposable in mDisposable.
        Observable.create(new ObservableOnSubscribe<BaseResponseEntity<OrderDetailsModel>>() {
            // Retry counter for this call only, since each confirmOrder call creates a new
            // subscriber object; it caps the waits at five.
            int retryCount = 0;

            @Override
            public void subscribe(ObservableEmitter<BaseResponseEntity<OrderDetailsModel>> emitter) {
                // defer makes each resubscription by retryWhen issue a fresh getOrderDetail
                // request with the same body.
                Observable observable = Observable.defer(() -> RemoteDataStore.getInstance().getOrderDetail(body));
                // A reply whose status isn't 3 becomes an error, so retryWhen treats it like a
                // failed request.
                mDisposable = observable.flatMap((Function<BaseResponseEntity,
                        Observable<BaseResponseEntity>>) entity -> {
                    // 订单状态为 3 时视为成功
                    if (((OrderDetailsModel) (entity.getData())).getOrderStatus() == 3) {
                        return Observable.just(entity);
                    } else {
                        return Observable.error(new RuntimeException("orderState error"));
                    }
                }).retryWhen((Function<Observable<Throwable>, Observable<?>>) observable1 -> observable1
                        .flatMap((Function<Throwable, Observable<?>>) e -> {
                            // Any error, a non-3 status or a failed request, waits 2 seconds and
                            // resubscribes while fewer than 5 retries have happened; the sixth
                            // failure becomes MaxRequestSubscriptionException. Worked case: the
                            // status stays at 1, so requests go out at about 0, 2, 4, 6, 8 and 10
                            // seconds plus request time, then polling stops.
                            if (retryCount < 5) {
                                retryCount++;
                                return Observable.timer(2, TimeUnit.SECONDS);
                            }
                            return Observable.error(new MaxRequestSubscriptionException());
                        })).compose(Transformer.schedulersTransformer())
                        .subscribe(entity -> {
                            if (callback != null) {
                                // State 1 is reported on the first reply with status 3.
                                callback.renderOrderPayState(1);
                            }
                            mDisposable.isDisposed();
                        }, e -> {
                            if (callback != null) {
                                // State 2 is reported for any terminal error, but only the
                                // exhausted-retries case files a feedback report for the order.
                                callback.renderOrderPayState(2);
                            }
                            //  上报
                            if (e instanceof MaxRequestSubscriptionException) {
                                LogUtils.d("订单状态 MaxRequestSubscriptionException");
                                uploadLogOrFeedback(orderNo);
                            }
                        });
            }
        }).subscribe();
    }

    /***
     * 上报异常订单 | 反馈
     */
    public void uploadLogOrFeedback(String orderNo) {
        // Builds an automatic feedback entry whose content is the order number, tagged with the
        // abnormal-order question type, the app type, the stored user id and the device locale
        // string such as "en_US"; the picture and question arrays are sent empty.
        JSONObject nObject = new JSONObject();
        JSONArray picitem = new JSONArray();
        try {
            JSONArray questions = new JSONArray();

            nObject.put("appType", String.valueOf(C.APP_TYPE));
            nObject.put("contactNum", "dev");
            nObject.put("content", orderNo);
            nObject.put("lang", LinWearApplication.sInstance.getResources().getConfiguration().locale.toString());
            nObject.put("logUrl", "");
            nObject.put("questionType", C.QUESTION_TYPE_ABNORMAL_DIAL_ORDER_AUTO);
            nObject.put("userId", SharedPreferencesUtil.getInstance().getUserId());
            // A positive offset gets a leading "+" and is sent as a string, e.g. 8 becomes "+8";
            // zero and negative values are sent as numbers, e.g. -5 stays -5.
            nObject.put("zoneTime", DateUtil.getZoneTime() > 0 ? "+" + DateUtil.getZoneTime() : DateUtil.getZoneTime());
            nObject.put("picItem", picitem);
            nObject.put("questions", questions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), nObject.toString());

        // Unlike the confirm requests, this one skips Transformer.schedulersTransformer and uses
        // the two-argument RetryWithDelay; failures are dropped and only a 200 reply is logged.
        RemoteDataStore.getInstance().feedback(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(2, 1)).subscribe(new Observer<BaseResponseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseEntity o) {
                if (o.getCode() == 200) {
                    LogUtils.d("订单异常反馈成功！");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 超过最大轮询次数
     */
    static class MaxRequestSubscriptionException extends Throwable {
    }
}
