package com.lw.commonsdk.contracts.kt

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.fission.wear.sdk.v2.utils.FissionCustomDialUtil
import com.lw.commonsdk.contracts.RequestContract
import com.lw.commonsdk.data.RemoteDataStore
import com.lw.commonsdk.rx.DefaultDisposableObserver
import com.lw.commonsdk.rx.Transformer
import com.lw.commonsdk.sdk.FissionSdk
import com.lw.commonsdk.sdk.SdkManager
import java.io.File

/** The custom watch face: its resource package from the server, its composition and the transfer to the watch. */
interface CustomDialContract {
    class Presenter : RequestContract.Presenter<View>() {
        var mCustomDialModel = FissionCustomDialUtil.CustomDialModel()

        /** Asks the server where the resource package named key (see [customDialDir]) is. */
        fun getCustomDialPath(key: String) {
            mView.loading()
            RemoteDataStore.getInstance().getCustomDialPath(RemoteDataStore.jsonBody("key", key))
                .compose(Transformer.schedulersTransformer())
                .subscribe(object : DefaultDisposableObserver<Map<String, String>>() {
                    override fun onDataSuccess(data: Map<String, String>) {
                        mView.renderCustomDialPathUrl(data["pathUrl"]!!, data["pathName"]!!)
                    }

                    override fun onDataFault(msg: String) {
                        mView.complete()
                        ToastUtils.showShort(msg)
                    }
                })
        }

        /** The watch's description of the face (.bin) in the unpacked package. */
        fun getCustomDialBinPath() {
            customDialDir().listFiles()?.firstOrNull { it.name.endsWith(".bin") }?.let { mView.renderCustomBinPath(it.path) }
        }

        fun syncDial(context: Context) {
            SdkManager.getInstance().syncCustomDial(mCustomDialModel)
        }

        companion object {
            /** Where the package for the connected watch is unpacked: Download/<width>_<height>_<1 round, 2 other>_custom_dial. */
            @JvmStatic
            fun customDialDir(): File {
                val sdk = FissionSdk.getInstance()
                val round = if (sdk.hardWareInfo?.dialShape == 1) 1 else 2
                return File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "${sdk.deviceWidth}_${sdk.deviceHeight}_${round}_custom_dial")
            }
        }
    }

    interface View : RequestContract.View {
        fun renderCustomDialPathUrl(pathUrl: String, pathName: String) {}
        fun renderCustomBinPath(binPath: String) {}
    }
}
