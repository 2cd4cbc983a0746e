/*
 * Keeps the last rendered page number so that load-more asks for the page after it. A failed load
 * leaves that number unchanged, so the next attempt asks for the same page again. The RecyclerView
 * must already hold a BaseQuickAdapter of T when render runs, or the unchecked cast fails.
 */
package com.lw.commonsdk.contracts.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/** Fills the RecyclerView's BaseQuickAdapter page by page and ends the SmartRefreshLayout's refresh and load-more. */
public class RefreshAndLoadMoreView<T> {
    /** Asks for a page, 0 for the first. */
    public interface Loader {
        void requestRefresh(int page);
    }

    private final RecyclerView mRecyclerView;
    private final SmartRefreshLayout mSmartRefresh;
    private final Context mContext;
    private int mEmptyLayoutResId;
    /**
     * Last page passed to render; 0 until then.
     */
    private int mPage;

    public RefreshAndLoadMoreView(RecyclerView recyclerView, SmartRefreshLayout smartRefresh, Context context, boolean loadMore) {
        mRecyclerView = recyclerView;
        mSmartRefresh = smartRefresh;
        mContext = context;
        // With loadMore false only pull-to-refresh is active.
        smartRefresh.setEnableLoadMore(loadMore);
    }

    public void setEmptyLayoutResId(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
    }

    public void setLoader(Loader loader) {
        mSmartRefresh.setOnRefreshListener(layout -> loader.requestRefresh(0));
        mSmartRefresh.setOnLoadMoreListener(layout -> loader.requestRefresh(mPage + 1));
    }

    @SuppressWarnings("unchecked")
    public void render(int page, List<T> list, boolean hasMore) {
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) mRecyclerView.getAdapter();
        mPage = page;
        // Page 0 replaces the list, as after a pull-to-refresh; later pages append to it.
        if (page == 0) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        // The empty view is set only when a layout was given and the adapter holds nothing.
        if (adapter.getData().isEmpty() && mEmptyLayoutResId != 0) {
            adapter.setEmptyView(LayoutInflater.from(mContext).inflate(mEmptyLayoutResId, mRecyclerView, false));
        }
        mSmartRefresh.finishRefresh();
        // Without more data the footer switches to its no-more-data state, which stops further
        // load-more.
        if (hasMore) {
            mSmartRefresh.finishLoadMore();
        } else {
            mSmartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    public void fail() {
        // Ends whichever gesture is running as failed; mPage keeps its value.
        mSmartRefresh.finishRefresh(false);
        mSmartRefresh.finishLoadMore(false);
    }
}
