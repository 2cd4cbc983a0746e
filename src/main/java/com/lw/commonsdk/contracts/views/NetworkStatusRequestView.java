/*
 * Maps each request state onto one StateLayout screen: loading, empty with the given message,
 * content on complete, and the error screen for both offline and failure, told apart only by their
 * text. The failure's Throwable is never shown, and the optional default callbacks stay no-ops.
 */
package com.lw.commonsdk.contracts.views;

import com.lw.commonsdk.R;
import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.weight.netwrok.StateLayout;

/** Shows the request states in a StateLayout laid over the screen's content. */
public class NetworkStatusRequestView implements RequestContract.View {
    private final StateLayout mStateLayout;

    public NetworkStatusRequestView(StateLayout stateLayout) {
        mStateLayout = stateLayout;
    }

    @Override
    public void empty(CharSequence msg) {
        mStateLayout.showEmpty(msg);
    }

    @Override
    public void loading() {
        mStateLayout.showLoading();
    }

    @Override
    public void complete() {
        mStateLayout.showContent();
    }

    @Override
    public void offline() {
        mStateLayout.showError(mStateLayout.getContext().getString(R.string.public_not_network));
    }

    @Override
    public void failure(Throwable e) {
        mStateLayout.showError(mStateLayout.getContext().getString(R.string.public_load_fail));
    }
}
