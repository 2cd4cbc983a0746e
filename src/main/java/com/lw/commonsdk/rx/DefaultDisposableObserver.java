/*
 * onDataFinally runs once the stream completes, or right after an error's onDataFault, not after
 * each item. A non-200 item calls onDataFault but not onDataFinally.
 */
package com.lw.commonsdk.rx;

import com.lw.commonsdk.entities.BaseResponseEntity;

import io.reactivex.observers.DisposableObserver;

/** Hands the data of a code-200 answer to onDataSuccess, anything else to onDataFault. */
public abstract class DefaultDisposableObserver<T> extends DisposableObserver<BaseResponseEntity<T>> {

    public abstract void onDataSuccess(T data);

    public abstract void onDataFault(String msg);

    public void onDataFinally() {
    }

    @Override
    public void onNext(BaseResponseEntity<T> entity) {
        if (entity.getCode() == 200) {
            onDataSuccess(entity.getData());
        } else {
            onDataFault(entity.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        onDataFault(String.valueOf(e.getMessage()));
        onDataFinally();
    }

    @Override
    public void onComplete() {
        onDataFinally();
    }
}
