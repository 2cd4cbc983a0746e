package com.lw.commonsdk.base;

import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.dialog.DialogRequestStatusView;
import com.lw.commonsdk.weight.netwrok.StateLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen with a presenter: creates P (the class's type argument) before initialize(), with this screen as its
 * view, and shows the request states through the view createRequestView() gives.
 */
public abstract class BaseRequestActivity<P extends RequestContract.Presenter> extends BaseActivity implements RequestContract.View {
    protected P mRequestPresenter;
    protected StateLayout mNetworkStateLayout;
    private RequestContract.View mRequestView;

    @SuppressWarnings("unchecked")
    @Override
    void onContentViewCreated() {
        mRequestPresenter = createPresenter(this);
        mRequestPresenter.mView = this;
        mRequestView = createRequestView();
    }

    /** Shows loading and the end of a request; a modal loading dialog unless a screen gives its own. */
    protected RequestContract.View createRequestView() {
        return new DialogRequestStatusView(this, "");
    }

    @Override
    public void empty(CharSequence msg) {
        mRequestView.empty(msg);
    }

    @Override
    public void loading() {
        mRequestView.loading();
    }

    @Override
    public void complete() {
        mRequestView.complete();
    }

    @Override
    public void offline() {
        mRequestView.offline();
    }

    @Override
    public void failure(Throwable e) {
        mRequestView.failure(e);
    }

    /** The request did not answer in time. */
    @Override
    public void outTime() {
        mRequestView.complete();
    }

    /** Asks for the screen's data again (retry after a failure); screens override it. */
    public void onAnewRequestNetwork() {
    }

    @Override
    protected void onDestroy() {
        if (mRequestView != null) mRequestView.complete();
        super.onDestroy();
    }

    /** A new instance of the presenter class that is the type argument of owner's generic base class. */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Object owner) {
        Class<?> cls = owner.getClass();
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        try {
            Class<T> presenter = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return presenter.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the presenter of " + owner.getClass().getName(), e);
        }
    }
}
