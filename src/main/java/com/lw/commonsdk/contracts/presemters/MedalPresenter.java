/*
 * Fills a RefreshAndLoadMoreView with the medal class list and mirrors the request state on mView,
 * which must be set first. requestRefresh sends the same request for any page. Only page 0 shows
 * loading, and hasMore false ends load-more after the result. A fault reaches the view as an
 * IOException carrying the server message and stops the list's indicators.
 */
package com.lw.commonsdk.contracts.presemters;

import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.contracts.views.RefreshAndLoadMoreView;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.models.MedalModel;
import com.lw.commonsdk.rx.DefaultDisposableObserver;
import com.lw.commonsdk.rx.Transformer;

import java.io.IOException;
import java.util.List;

/** The medal classes, each with its medals, from the server; the server sends them all in one page. */
public class MedalPresenter extends RequestContract.Presenter<RequestContract.View> {
    private RefreshAndLoadMoreView<MedalModel> mRefreshView;

    public void setModelAndView(RefreshAndLoadMoreView<MedalModel> view) {
        mRefreshView = view;
        // From here on pull-to-refresh calls requestRefresh(0), and load-more calls it with the
        // next page.
        view.setLoader(this::requestRefresh);
    }

    public void requestRefresh(int page) {
        if (page == 0) mView.loading();
        RemoteDataStore.getInstance().getMedalClassList().compose(Transformer.schedulersTransformer())
                .subscribe(new DefaultDisposableObserver<List<MedalModel>>() {
                    @Override
                    public void onDataSuccess(List<MedalModel> data) {
                        mView.complete();
                        mRefreshView.render(page, data, false);
                    }

                    @Override
                    public void onDataFault(String msg) {
                        mView.failure(new IOException(msg));
                        mRefreshView.fail();
                    }
                });
    }
}
