package com.lw.commonsdk.utils;

import com.lw.commonsdk.data.RemoteDataStore;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Medals are awarded by the server from the data uploaded to it. */
public class MedalManagerUtils {

    /** Asks the server to award the medals whose goals the uploaded data now reaches; the gallery shows them. */
    public static void checkMedal() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        RemoteDataStore.getInstance().checkMedal(body).subscribeOn(Schedulers.io())
                .subscribe(answer -> {
                }, throwable -> {
                });
    }
}
