package com.lw.commonsdk.rx;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** For retryWhen: resubscribes up to maxRetries times, delaySeconds apart; then passes the error on. */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int mMaxRetries;
    private final int mDelaySeconds;
    private final boolean mOnlyNetworkErrors;
    private int mRetryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this(maxRetries, delaySeconds, false);
    }

    /** @param onlyNetworkErrors retry only I/O failures (no connection, timeout), not answers the server gave */
    public RetryWithDelay(int maxRetries, int delaySeconds, boolean onlyNetworkErrors) {
        mMaxRetries = maxRetries;
        mDelaySeconds = delaySeconds;
        mOnlyNetworkErrors = onlyNetworkErrors;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(e -> {
            if (mRetryCount < mMaxRetries && (!mOnlyNetworkErrors || e instanceof IOException)) {
                mRetryCount++;
                return Observable.timer(mDelaySeconds, TimeUnit.SECONDS);
            }
            return Observable.error(e);
        });
    }
}
