/*
 * An observer for any answer type that checks at runtime for a BaseResponseEntity with code 200.
 * Errors and completion do nothing, so only items choose between successful and fail.
 */
package com.lw.commonsdk.rx;

import com.lw.commonsdk.entities.BaseResponseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Sends each answer with code 200 to successful, every other answer to fail. */
public abstract class SyncDataResponseObserver<T> implements Observer<T> {

    public abstract void successful(T entity);

    public abstract void fail();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // An item that is not a BaseResponseEntity, null included, goes to fail.
        if (t instanceof BaseResponseEntity && ((BaseResponseEntity<?>) t).getCode() == 200) {
            successful(t);
        } else {
            fail();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
