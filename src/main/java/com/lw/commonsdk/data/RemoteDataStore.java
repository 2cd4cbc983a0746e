/*
 * Builds and caches one Retrofit client for the Api interface, and turns key/value arguments into
 * JSON request bodies. Presenters call getInstance() for each request and jsonBody for POST
 * payloads. Each Api method returns an RxJava 2 Observable, and nothing is sent until that
 * Observable is subscribed. All callers share the cached client under the class lock; it is
 * rebuilt when the server address setting changes, and requests created earlier keep the client
 * they were made with.
 */
package com.lw.commonsdk.data;

import com.lw.commonsdk.entities.BaseListResponseEntity;
import com.lw.commonsdk.entities.BaseResponseEntity;
import com.lw.commonsdk.entities.RequestBodyEntity;
import com.lw.commonsdk.entities.RequestWatchDataEntity;
import com.lw.commonsdk.entities.WeatherEntity;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.models.MedalModel;
import com.lw.commonsdk.models.OrderDetailsModel;
import com.lw.commonsdk.models.kt.ResourceFileEntity;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The account's cloud API. The server address is the app setting SharedPreferencesUtil.getServerUrl(); each request
 * carries the signed-in user's id (header userId).
 */
public class RemoteDataStore {
    /**
     * Address the cached sApi was built for, compared on every getInstance call.
     */
    private static String sBaseUrl;
    /**
     * Cached client; null until the first getInstance call.
     */
    private static Api sApi;

    /**
     * Paths are relative to the base address. Every response except the file download is wrapped
     * in BaseResponseEntity or, for the data uploads, BaseListResponseEntity.
     */
    public interface Api {
        @POST("api/order/confirm")
        Observable<BaseResponseEntity> confirmOrder(@Body RequestBody body);

        @POST("api/order/detail")
        Observable<BaseResponseEntity<OrderDetailsModel>> getOrderDetail(@Body RequestBody body);

        @POST("api/feedback")
        Observable<BaseResponseEntity> feedback(@Body RequestBody body);

        @POST("api/resource/files")
        Observable<BaseResponseEntity<Map<Integer, List<ResourceFileEntity>>>> getResourceFile(@Body RequestBody body);

        @GET("api/data/export")
        Observable<BaseResponseEntity<RequestWatchDataEntity>> syncWatchData();

        @Streaming
        @GET
        Observable<ResponseBody> downloadFile(@Url String url);

        @POST("api/data/heartRate")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadHeartRate(@Body RequestBody body);

        @POST("api/data/bo")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadBo(@Body RequestBody body);

        @POST("api/data/bp")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadBp(@Body RequestBody body);

        @POST("api/data/sleep")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadSleep(@Body RequestBody body);

        @POST("api/data/stress")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadStress(@Body RequestBody body);

        @POST("api/data/periodCycle")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadPeriodCycle(@Body RequestBody body);

        @POST("api/data/sport")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadSport(@Body RequestBody body);

        @POST("api/data/step")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadStep(@Body RequestBody body);

        @POST("api/data/weight")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadWeight(@Body RequestBody body);

        @GET("api/weather")
        Observable<BaseResponseEntity<WeatherEntity>> getWeather();

        /** The address of the current AGPS (ephemeris) file. */
        @GET("api/config")
        Observable<BaseResponseEntity<List<com.lw.commonsdk.gen.CommonConfigEntity>>> getConfig();

        @GET("api/agps")
        Observable<BaseResponseEntity<String>> getAGPSFilePath();

        @POST("api/data/sportTarget")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadSportFlag(@Body RequestBody body);

        @POST("api/medal/check")
        Observable<BaseResponseEntity<List<MedalEntity>>> checkMedal(@Body RequestBody body);

        @GET("api/medal/class")
        Observable<BaseResponseEntity<List<MedalModel>>> getMedalClassList();

        @GET("api/medal/mine")
        Observable<BaseResponseEntity<List<MedalEntity>>> getMineMedalList();

        @GET("api/medal/notShow")
        Observable<BaseResponseEntity<List<MedalEntity>>> getNotShowMedal();

        @POST("api/dial/classify")
        Observable<BaseResponseEntity<List<com.lw.commonsdk.entities.DialClassifyEntity>>> getDialClassify(@Body RequestBody body);

        @POST("api/dial/detail")
        Observable<BaseResponseEntity<com.lw.commonsdk.gen.WatchFaceEntity>> getDialDetail(@Body RequestBody body);

        @POST("api/dial/recommend")
        Observable<BaseResponseEntity<List<com.lw.commonsdk.gen.WatchFaceEntity>>> getDialRecommend(@Body RequestBody body);

        @POST("api/dial/mine")
        Observable<BaseResponseEntity<List<com.lw.commonsdk.gen.WatchFaceEntity>>> getMyDialList(@Body RequestBody body);

        @POST("api/dial/collect")
        Observable<BaseResponseEntity<List<Long>>> collectDial(@Body RequestBody body);

        @POST("api/dial/collect/remove")
        Observable<BaseResponseEntity<List<Long>>> collectRemoveDial(@Body RequestBody body);

        @POST("api/dial/create")
        Observable<BaseResponseEntity<List<Long>>> createDial(@Body RequestBody body);

        @POST("api/dial/custom/path")
        Observable<BaseResponseEntity<Map<String, String>>> getCustomDialPath(@Body RequestBody body);

        @POST("api/order/create")
        Observable<BaseResponseEntity<com.lw.commonsdk.models.OrderCreateResultModel>> createOrder(@Body RequestBody body);

        @POST("api/user/login")
        Observable<BaseResponseEntity<Map<String, String>>> login(@Body RequestBody body);
    }

    /**
     * No instances are made; all members are static.
     */
    private RemoteDataStore() {
    }

    /** A changed server address takes effect with the next call. */
    public static synchronized Api getInstance() {
        // The setting must not be null, or equals throws. When the address changes, the next call
        // builds a fresh client and later calls reuse it.
        String baseUrl = SharedPreferencesUtil.getInstance().getServerUrl();
        if (sApi == null || !baseUrl.equals(sBaseUrl)) {
            sApi = create(baseUrl);
            sBaseUrl = baseUrl;
        }
        return sApi;
    }

    /** A JSON body of the given key, value pairs. */
    public static RequestBody jsonBody(Object... keyValues) {
        Map<Object, Object> map = new java.util.LinkedHashMap<>();
        // Keys keep the order given, and a repeated key keeps its last value. An odd argument
        // count throws ArrayIndexOutOfBoundsException at the last key. For example,
        // jsonBody("orderNo", no) gives {"orderNo": …}, and an object value becomes a nested JSON
        // object.
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return RequestBody.create(okhttp3.MediaType.parse("application/json"), new com.google.gson.Gson().toJson(map));
    }

    private static Api create(String baseUrl) {
        // Timeouts are 15 s to connect and 30 s between reads. The interceptor reads the user id
        // on every request, so a sign-in change applies without rebuilding the client; header()
        // replaces any userId already set, and OkHttp rejects a null value.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("userId", SharedPreferencesUtil.getInstance().getUserId()).build()))
                .build();
        // Retrofit requires the base address to end in a slash, and adding one also keeps its last
        // path segment: a base ending in /v1 resolves api/order/detail to /v1/api/order/detail
        // instead of dropping v1.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
