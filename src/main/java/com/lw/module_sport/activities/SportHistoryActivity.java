/*
 * Lists a user's sport records of one type, page by page, with pull-to-refresh and load-more.
 * Requests go to the presenter, which calls back renderSportData with the rows and a refresh flag,
 * renderNoMore when paging ends, and onSuccess or onFail to stop the loading indicators. A refresh
 * asks for page 0 and replaces the list; each load-more appends and advances page. Tapping a row
 * opens its details.
 */
package com.lw.module_sport.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.models.SportModel;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.lw.module_sport.adapter.SportAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/sport/SportsRecord")
public class SportHistoryActivity extends BaseRequestActivity<SportContract.Presenter> implements SportContract.View, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private SportAdapter mSportAdapter;
    /**
     * Sport type taken from the intent, defaulting to running; sent with every request and to the
     * details screen.
     */
    private int type;
    /**
     * Next page for load-more; it is reset to 1 whenever page 0 is requested.
     */
    private int page;

    public static Intent newInstance(Context context, int type) {

        Intent intent = new Intent(context, SportHistoryActivity.class);
        intent.putExtra(C.SPORT_TYPE, type);
        return intent;
    }


    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.public_layout_smart_refresh_recycler_view;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> {
            onBackPressed();
        });

        // Callers that omit the extra get running records.
        type = getIntent().getIntExtra(C.SPORT_TYPE, C.SPORT_RUNNING);
        mTvTitle.setText(R.string.public_history);
        mSportAdapter = new SportAdapter();
        mSportAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mSportAdapter);
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);
        // Once no more data is reported, the footer stays under the last row, and load-more is not
        // offered while the rows do not fill the screen.
        mSmartRefresh.setEnableFooterFollowWhenNoMoreData(true);
        mSmartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        page = 1;
        LogUtils.d(System.currentTimeMillis());
        // The first load is a refresh of page 0, which matches what onRefresh sends.
        mRequestPresenter.getSportData(true, 0, type,0L);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the current page, which advances once it is rendered, so a failed load asks for it
        // again. After a load of page 0, the following requests are pages 1, 2 and so on.
        mRequestPresenter.getSportData(false, page, type,0L);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the counter together with the page-0 request, so the next load-more asks for page
        // 1 again.
        page = 1;
        mRequestPresenter.getSportData(true, 0, type,0L);
    }

    @Override
    public void renderSportData(List<SportModel> sportInfo, boolean isRefresh) {
        LogUtils.d(System.currentTimeMillis());
        // Only appended results advance page; a refresh relies on the reset done before its
        // request.
        if (isRefresh) {
            mSportAdapter.setList(sportInfo);
        } else {
            mSportAdapter.addData(sportInfo);
            page++;
        }
    }

    @Override
    public void renderNoMore() {
        // Stops further load-more calls from the refresh layout.
        mSmartRefresh.setNoMoreData(true);
    }

    @Override
    public void onSuccess() {
        // Both indicators are finished because these callbacks do not say whether a refresh or a
        // load-more ended.
        mSmartRefresh.finishRefresh(true);
        mSmartRefresh.finishLoadMore(true);
    }

    @Override
    public void onFail() {
        mSmartRefresh.finishRefresh(false);
        mSmartRefresh.finishLoadMore(false);
    }



    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Passes this screen's type rather than one read from the row, together with the tapped
        // record's id.
        startActivity(SportDetailsActivity.newInstance(this,type, mSportAdapter.getItem(position).getId()));
    }
}
