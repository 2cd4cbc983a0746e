/*
 * Application that stores itself in a static field on create and then sets up the shared
 * libraries, the database and a WeChat API handle for the rest of the app. getInstance() and
 * getRxBleClient() both read sInstance, so they give a usable result only after onCreate() has
 * run.
 */
package com.lw.commonsdk;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.lw.commonsdk.gen.DbManager;
import com.polidea.rxandroidble2.RxBleClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LinWearApplication extends Application {
    public static LinWearApplication sInstance;
    public static IWXAPI sWXApi;

    public static LinWearApplication getInstance() {
        return sInstance;
    }

    private static RxBleClient sRxBleClient;

    /** The Bluetooth LE client the watch search uses, made on first use. */
    public static synchronized RxBleClient getRxBleClient() {
        // The method is synchronized, so two threads asking at the same first moment still create
        // a single client.
        if (sRxBleClient == null) sRxBleClient = RxBleClient.create(sInstance);
        return sRxBleClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is set before the init calls below, so anything they reach through
        // getInstance() already sees this application.
        sInstance = this;
        Utils.init(this);
        ARouter.init(this);
        DbManager.init(this);
        // The same id from the app module's strings is given to both createWXAPI and registerApp.
        String wxAppId = getString(com.lw.linwear.R.string.wechat_app_id);
        sWXApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        sWXApi.registerApp(wxAppId);
    }
}
