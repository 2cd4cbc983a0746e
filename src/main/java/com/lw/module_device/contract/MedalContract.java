/*
 * Fetches medal lists from RemoteDataStore and hands them to one of the view's render callbacks
 * through a shared request helper. The view's render methods are empty defaults, so a view
 * overrides only the ones its calls use.
 */
package com.lw.module_device.contract;

import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.entities.BaseResponseEntity;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.rx.DefaultDisposableObserver;
import com.lw.commonsdk.rx.Transformer;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;

public interface MedalContract {

    class Presenter extends RequestContract.Presenter<View> {

        /** The medals the user holds, newest first. */
        public void getMineMedalList(boolean showLoading) {
            request(RemoteDataStore.getInstance().getMineMedalList(), showLoading, mView::renderMedalList);
        }

        /** Held medals the user has not been shown yet; the server counts them as shown once sent. */
        public void getNotShowMedal() {
            // Always runs without a loading state, so faults here are not reported to the view.
            request(RemoteDataStore.getInstance().getNotShowMedal(), false, mView::renderNotShowMedalList);
        }

        private interface Render {
            void render(List<MedalEntity> medals);
        }

        /**
         * With showLoading false, the view gets no loading, complete or failure calls, and a fault
         * is dropped. With it true, a fault reaches the view as an IOException holding the server
         * message.
         */
        private void request(Observable<BaseResponseEntity<List<MedalEntity>>> call, boolean showLoading, Render render) {
            if (showLoading) mView.loading();
            call.compose(Transformer.schedulersTransformer()).subscribe(new DefaultDisposableObserver<List<MedalEntity>>() {
                @Override
                public void onDataSuccess(List<MedalEntity> data) {
                    // complete is called before rendering, and only when loading was shown.
                    if (showLoading) mView.complete();
                    render.render(data);
                }

                @Override
                public void onDataFault(String msg) {
                    if (showLoading) mView.failure(new IOException(msg));
                }
            });
        }
    }

    interface View extends RequestContract.View {
        default void renderMedalList(List<MedalEntity> medals) {
        }

        default void renderNotShowMedalList(List<MedalEntity> medals) {
        }
    }
}
