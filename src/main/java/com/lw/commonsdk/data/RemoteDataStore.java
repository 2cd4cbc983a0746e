package com.lw.commonsdk.data;

import com.lw.commonsdk.entities.BaseListResponseEntity;
import com.lw.commonsdk.entities.BaseResponseEntity;
import com.lw.commonsdk.entities.RequestBodyEntity;
import com.lw.commonsdk.entities.RequestWatchDataEntity;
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

/** The account's cloud API. The server address is the app setting SharedPreferencesUtil.getServerUrl(). */
public class RemoteDataStore {
    private static String sBaseUrl;
    private static Api sApi;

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

        @POST("api/data/sportTarget")
        Observable<BaseListResponseEntity<RequestBodyEntity>> uploadSportFlag(@Body RequestBody body);
    }

    private RemoteDataStore() {
    }

    /** A changed server address takes effect with the next call. */
    public static synchronized Api getInstance() {
        String baseUrl = SharedPreferencesUtil.getInstance().getServerUrl();
        if (sApi == null || !baseUrl.equals(sBaseUrl)) {
            sApi = create(baseUrl);
            sBaseUrl = baseUrl;
        }
        return sApi;
    }

    private static Api create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
