package com.lw.commonsdk.base;

import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.contracts.views.NetworkStatusRequestView;
import com.lw.commonsdk.dialog.DialogRequestStatusView;
import com.lw.commonsdk.weight.netwrok.StateLayout;

/**
 * A fragment with a presenter: creates P (the class's type argument) before initialize(), with this fragment as
 * its view, and shows the request states in the root StateLayout, or a loading dialog when the root is none.
 */
public abstract class BaseRequestFragment<P extends RequestContract.Presenter> extends BaseFragment implements RequestContract.View {
    protected P mRequestPresenter;
    private RequestContract.View mRequestView;

    @SuppressWarnings("unchecked")
    @Override
    void onContentViewCreated() {
        if (mRequestPresenter == null) {
            mRequestPresenter = BaseRequestActivity.createPresenter(this);
            mRequestPresenter.mView = this;
        }
        mRequestView = createRequestView();
    }

    protected RequestContract.View createRequestView() {
        return mRootView instanceof StateLayout ? new NetworkStatusRequestView((StateLayout) mRootView)
                : new DialogRequestStatusView(requireContext(), "");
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

    @Override
    public void onDestroyView() {
        mRequestView.complete();
        super.onDestroyView();
    }
}
