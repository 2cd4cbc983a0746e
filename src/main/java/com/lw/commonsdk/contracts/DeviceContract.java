/*
 * Builds the lists for the device, contacts and watch-face mall screens, and sends a downloaded
 * file to the watch. Each list method ends by handing its list to the matching render callback on
 * the view, so mView must be set before it runs. Contacts come from the phone's content provider
 * and are matched against a saved selection. Mall categories come from the remote store. The file
 * transfer goes through the SDK manager, and a failed download or write is reported as a progress
 * event on the event bus rather than through the view.
 */
package com.lw.commonsdk.contracts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.R;
import com.lw.commonsdk.entities.ContactsEntity;
import com.lw.commonsdk.models.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public interface DeviceContract {

    class Presenter extends RequestContract.Presenter<View> {

        /** The ways to pair: row 0 scans the watch's QR code, row 1 searches nearby watches. */
        public void getDeviceList() {
            List<DeviceModel> list = new ArrayList<>();
            list.add(new DeviceModel(StringUtils.getString(R.string.public_scan_connect), R.drawable.public_ic_scan));
            list.add(new DeviceModel(StringUtils.getString(R.string.public_search_connect), R.drawable.public_ic_search));
            // complete() runs before the rows are rendered, so the screen leaves its loading state
            // first.
            mView.complete();
            mView.renderDeviceList(list);
        }

        /** The phone's contacts, those in checked (the saved choice) marked; the last one carries the checked count. */
        public void getContactsList(List<ContactsEntity> checked, Context context) {
            List<ContactsEntity> list = new ArrayList<>();
            int num = 0;
            // The try-with-resources closes the cursor on every exit. Rows come back sorted by
            // display name, one per phone number, so a contact with two numbers gives two entries.
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
                // A null cursor simply skips the loop, and the view then gets an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    ContactsEntity entity = new ContactsEntity(cursor.getString(0), cursor.getString(1));
                    // A row is marked only when a saved entry is itself checked and has the same
                    // name and the same number with spaces removed, so "138 0000 1111" matches
                    // "13800001111". The break stops at the first match, so num counts each row at
                    // most once.
                    for (ContactsEntity c : checked) {
                        if (c.isChecked() && StringUtils.equals(c.getName(), entity.getName())
                                && StringUtils.equals(c.getNumber().replace(" ", ""), entity.getNumber().replace(" ", ""))) {
                            entity.setChecked(true);
                            num++;
                            break;
                        }
                    }
                    list.add(entity);
                }
            }
            // The checked count is carried only by the last entry. With no rows, nothing carries
            // it.
            if (!list.isEmpty()) list.get(list.size() - 1).setCheckedNum(num);
            mView.renderContactsList(list);
        }

        /** The contacts of list whose name or number contains text. */
        public void queryContacts(List<ContactsEntity> list, Context context, String text) {
            List<ContactsEntity> result = new ArrayList<>();
            for (ContactsEntity c : list) {
                // The name is matched as stored, and the number with its spaces removed. The text
                // keeps its spaces, so a query containing a space can only match names. Matching
                // is case-sensitive, and an empty text matches every entry.
                if (c.getName().contains(text) || c.getNumber().replace(" ", "").contains(text)) result.add(c);
            }
            mView.renderQueryContactsList(result);
        }

        /** The watch-face mall: its categories with their faces. */
        public void getDialClassifyTotal() {
            com.lw.commonsdk.data.RemoteDataStore.getInstance().getDialClassify(com.lw.commonsdk.data.RemoteDataStore.jsonBody())
                    .compose(com.lw.commonsdk.rx.Transformer.schedulersTransformer())
                    .subscribe(new com.lw.commonsdk.rx.DefaultDisposableObserver<List<com.lw.commonsdk.entities.DialClassifyEntity>>() {
                        @Override
                        public void onDataSuccess(List<com.lw.commonsdk.entities.DialClassifyEntity> data) {
                            mView.renderDialClassify(data);
                        }

                        @Override
                        public void onDataFault(String msg) {
                            // The server's error message is wrapped in an IOException so that it
                            // reaches the view's generic failure callback.
                            mView.failure(new java.io.IOException(msg));
                        }
                    });
        }

        /**
         * Downloads the file at fileUrl into the cache (as fileName, or the URL's last part when null) and sends it to
         * the watch: ProgressEvent(syncType, 202 percent / 200 / 201). delete: drop the download once sent.
         */
        public void upDateVersion(Context context, String fileUrl, int syncType, boolean delete, String fileName) {
            // The target path is fixed before the download starts. When fileName is null, the last
            // path segment of the URL is used as the name.
            java.io.File file = new java.io.File(context.getCacheDir(), fileName != null ? fileName : android.net.Uri.parse(fileUrl).getLastPathSegment());
            // The response body is written to the file inside map, and the boolean that
            // FileIOUtils returns decides whether anything is sent.
            com.lw.commonsdk.data.RemoteDataStore.getInstance().downloadFile(fileUrl)
                    .map(body -> com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(file, body.byteStream()))
                    .compose(com.lw.commonsdk.rx.Transformer.schedulersTransformer())
                    .subscribe(written -> {
                        if (written) {
                            // The file is handed to the SDK by its path. With delete set, it is
                            // removed as soon as sendFile returns.
                            com.lw.commonsdk.sdk.SdkManager.getInstance().sendFile(syncType, file.getPath());
                            if (delete) file.delete();
                        } else {
                            // A write that returns false and an error from the stream both end in
                            // the same failure event.
                            failed(syncType);
                        }
                    }, e -> failed(syncType));
        }

        private static void failed(int syncType) {
            // The failure goes to the event bus, not to mView, as a ProgressEvent carrying this
            // syncType, FAIL_CODE and the sync-failure message.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.lw.commonsdk.event.ProgressEvent(syncType,
                    com.lw.commonsdk.C.FAIL_CODE, R.string.public_sync_dial_fail));
        }
    }

    /**
     * Every render callback has an empty default, so a view overrides only the ones its screen
     * shows.
     */
    interface View extends RequestContract.View {
        default void renderDeviceList(List<DeviceModel> data) {
        }

        default void renderContactsList(List<ContactsEntity> list) {
        }

        default void renderQueryContactsList(List<ContactsEntity> list) {
        }

        default void renderDialClassify(List<com.lw.commonsdk.entities.DialClassifyEntity> entities) {
        }
    }
}
