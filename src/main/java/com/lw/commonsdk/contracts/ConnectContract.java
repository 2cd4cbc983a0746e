package com.lw.commonsdk.contracts;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public interface ConnectContract {

    class Presenter extends RequestContract.Presenter<View> {
        /** How long a watch may take to connect. */
        public static final long CONNECT_TIMEOUT_SECONDS = 30;
        private Disposable mDisposable;

        /** Starts (again) the wait for the connection; ends in mView.outTime() unless dispose() comes first. */
        public void connectOutTime() {
            dispose();
            mDisposable = Flowable.timer(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> mView.outTime(), e -> mView.outTime());
        }

        public void dispose() {
            if (mDisposable != null) mDisposable.dispose();
        }
    }

    interface View extends RequestContract.View {
    }
}
