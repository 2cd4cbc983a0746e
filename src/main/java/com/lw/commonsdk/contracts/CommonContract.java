/*
 * Presenter for shared network tasks: fetching the app config into the local table, downloading
 * AGPS data for the watch SDK, and downloading and unpacking watch face packages. Each chain gets
 * its data from RemoteDataStore and passes through Transformer.schedulersTransformer() before its
 * subscribe callbacks touch mView. Results go out through loading/complete/failure and View's
 * default methods, and AGPS failures also as a ProgressEvent with C.SYNC_A_GPS on EventBus.
 */
package com.lw.commonsdk.contracts;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.R;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.event.ProgressEvent;
import com.lw.commonsdk.rx.Transformer;
import com.lw.commonsdk.sdk.SdkManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

public interface CommonContract {

    class Presenter extends RequestContract.Presenter<View> {

        /** The app's settings from the server into the config table, then mView.getWatchConfig(). */
        public void getConfig() {
            RemoteDataStore.getInstance().getConfig()
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(r -> {
                        // The table is replaced only on a 200 answer that carries data; otherwise,
                        // and on error, the stored rows stay. getWatchConfig() is called in every
                        // case so the screen can go on.
                        if (r.getCode() == 200 && r.getData() != null) {
                            com.lw.commonsdk.gen.CommonConfigEntityDao dao = com.lw.commonsdk.gen.DbManager.getDaoSession().getCommonConfigEntityDao();
                            // Old rows are cleared first so the table holds only the server's
                            // latest list.
                            dao.deleteAll();
                            dao.insertInTx(r.getData());
                        }
                        mView.getWatchConfig();
                    }, e -> mView.getWatchConfig());
        }

        /** Downloads the AGPS file the server names and sends it to the watch: ProgressEvent(C.SYNC_A_GPS, ...). */
        public void getAGPSFilePath() {
            mView.loading();
            // The file has a fixed name in internal storage, so each AGPS download reuses the same
            // path.
            File file = new File(Utils.getApp().getFilesDir(), "agps.dat");
            RemoteDataStore.getInstance().getAGPSFilePath()
                    .flatMap(r -> {
                        // A non-200 answer becomes an IOException with the server's message. This
                        // skips the download and reaches the error callback, which posts the
                        // failure event.
                        if (r.getCode() != 200) throw new IOException(r.getMsg());
                        return RemoteDataStore.getInstance().downloadFile(r.getData());
                    })
                    .map(body -> FileIOUtils.writeFileFromIS(file, body.byteStream()))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(written -> {
                        mView.complete();
                        // Only a written file is passed on: SdkManager.sendFile gets its path
                        // under C.SYNC_A_GPS.
                        if (written) SdkManager.getInstance().sendFile(C.SYNC_A_GPS, file.getPath());
                        else EventBus.getDefault().post(new ProgressEvent(C.SYNC_A_GPS, C.FAIL_CODE, R.string.public_update_failed));
                    }, e -> {
                        mView.complete();
                        EventBus.getDefault().post(new ProgressEvent(C.SYNC_A_GPS, C.FAIL_CODE, R.string.public_update_failed));
                    });
        }

        /** Downloads url into <external files>/Download/<key>.zip; a custom watch face's package (type 8) is then unpacked. */
        public void downloadFile(String url, String name, int type, java.util.List<Integer> skip, String key) {
            mView.loading();
            // key names the package, so key "abc" is saved as Download/abc.zip in the app's
            // external files folder.
            File zip = new File(Utils.getApp().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), key + ".zip");
            RemoteDataStore.getInstance().downloadFile(url)
                    .map(body -> FileIOUtils.writeFileFromIS(zip, body.byteStream()))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(written -> {
                        mView.complete();
                        // Only C.FILE_CUSTOM_DIAL packages are unpacked, into a folder named after
                        // key; other types just end with complete().
                        if (written && type == C.FILE_CUSTOM_DIAL) unzipCustomDialFile(Utils.getApp(), zip, key);
                    }, e -> {
                        mView.complete();
                        mView.failure(e);
                    });
        }

        /** Unpacks a custom watch face's package next to it, into the folder name, then mView.renderCustomFiles. */
        public void unzipCustomDialFile(android.content.Context context, File zip, String name) {
            try {
                // The files go into a sibling folder called name, so Download/abc.zip unpacks into
                // Download/abc/. The list of unpacked files is then handed to the view.
                mView.renderCustomFiles(com.blankj.utilcode.util.ZipUtils.unzipFile(zip, new File(zip.getParentFile(), name)));
            } catch (IOException e) {
                // A package that cannot be unpacked is deleted before the failure is reported.
                com.blankj.utilcode.util.FileUtils.delete(zip);
                mView.failure(e);
            }
        }
    }

    interface View extends RequestContract.View {
        /** The server's settings are in (or could not be had: the stored ones stay). */
        default void getWatchConfig() {
        }

        /** The files of an unpacked custom watch face package. */
        default void renderCustomFiles(java.util.List<File> files) {
        }

    }
}
