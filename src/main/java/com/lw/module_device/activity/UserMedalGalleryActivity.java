/*
 * Shows the user's medals as a vertical list of medal classes with a swipeable header of medals
 * already earned, and can pop up a dialog for medals not yet shown. The list is loaded by the
 * inherited request presenter through a RefreshAndLoadMoreView, with pull-to-refresh turned off. A
 * second MedalContract.Presenter, wired to this activity as its view, fetches the earned medals.
 * Calls then run in a fixed order: renderMedalList refills hasMedalList, initHeader builds or
 * updates the carousel header, and only then is getNotShowMedal requested. Its answer reaches
 * renderNotShowMedalList, which opens the confirm dialog.
 */
package com.lw.module_device.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.contracts.presemters.MedalPresenter;
import com.lw.commonsdk.contracts.views.NetworkStatusRequestView;
import com.lw.commonsdk.contracts.views.RefreshAndLoadMoreView;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.models.MedalModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.DisplayUtil;
import com.lw.commonsdk.utils.ScaleInTransformer;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.MedalClassAdapter;
import com.lw.module_device.adapter.MedalDialog;
import com.lw.module_device.adapter.MedalObtainAdapter;
import com.lw.module_device.contract.MedalContract;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserMedalGalleryActivity extends BaseRequestActivity<MedalPresenter> implements MedalContract.View,OnItemClickListener{

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Null until renderObtainMedal inflates the header, so anything that sets these labels must
     * run after the header exists.
     */
    private TextView tvFlag;
    private TextView tvTime;
    private ViewPager viewPager;
    /**
     * Cleared and refilled in place by renderMedalList; the header's page listener reads names and
     * times from it by pager position.
     */
    private List<MedalEntity> hasMedalList = new ArrayList<>();
    private MedalClassAdapter medalClassAdapter;
    /**
     * Kept so that a newer dialog can replace the one on screen and onDestroy can dismiss it.
     */
    private MedalDialog medalDialog;
    /**
     * Separate from mRequestPresenter: this one serves the earned-medal and unseen-medal calls,
     * whose results come back through the MedalContract.View methods below.
     */
    private MedalContract.Presenter medalPresenter;

    @Override
    protected RequestContract.View createRequestView() {
        mNetworkStateLayout = findViewById(R.id.network_state_layout);
        return new NetworkStatusRequestView(mNetworkStateLayout);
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

        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 返回
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(getString(R.string.public_medal_mine));
        mSmartRefresh.setBackgroundColor(ColorUtils.getColor(R.color.public_light_grey));

        medalClassAdapter = new MedalClassAdapter();
        medalClassAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setBackgroundColor(ColorUtils.getColor(R.color.public_light_gray));
        mRecyclerView.setAdapter(medalClassAdapter);

        // Spacing rule with a header: positions 0 and 1 get no gap, and every later item gets 20dp
        // on top. Without a header every item gets the 20dp top gap. In both cases the last item
        // also gets 100dp at the bottom. Example: with a header and an item count of 5, positions
        // 2 to 4 get the top gap, and position 4 also gets the bottom gap.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // This holds the view's adapter position, not a count.
                int position = parent.getChildAdapterPosition(view);
                if (medalClassAdapter.hasHeaderLayout()){//有头布局
                    if (position == 0 || position == 1){//位置0或1不加间距
                        outRect.top = 0;
                        outRect.bottom = 0;
                    }else {
                        outRect.top = DisplayUtil.dip2px(20);
                        if (position == parent.getAdapter().getItemCount() - 1){//最后一个item
                            outRect.bottom = DisplayUtil.dip2px(100);
                        }
                    }
                }else {
                    outRect.top = DisplayUtil.dip2px(20);
                    if (position == parent.getAdapter().getItemCount() - 1){//最后一个item
                        outRect.bottom = DisplayUtil.dip2px(100);
                    }
                }
            }
        });

        mSmartRefresh.setEnableRefresh(false);
        // The load-more view binds the list and the refresh layout, and the empty layout set next
        // is used when the class list comes back empty.
        RefreshAndLoadMoreView<MedalModel> loadMoreView = new RefreshAndLoadMoreView<>(mRecyclerView, mSmartRefresh,this,true);
        loadMoreView.setEmptyLayoutResId(R.layout.public_state_layout_empty);
        ((MedalPresenter)mRequestPresenter).setModelAndView(loadMoreView);
        // Starts the first load of the class list from 0.
        mRequestPresenter.requestRefresh(0);


        medalPresenter = new MedalContract.Presenter();
        // The view must be set before the request below, because results are delivered to mView.
        medalPresenter.mView = this;
        medalPresenter.getMineMedalList(false);
    }

    private void initHeader() {
        // An empty list leaves the header untouched, so a header built earlier keeps its last
        // labels.
        if (!CollectionUtils.isEmpty(hasMedalList)){
            // The header is added only once, so repeated renderMedalList calls refresh its labels
            // instead of stacking more headers.
            if (!medalClassAdapter.hasHeaderLayout()){
                medalClassAdapter.addHeaderView(renderObtainMedal());
            }
            tvFlag.setText(hasMedalList.get(0).getName());
            // The labels start on the first medal to match pager page 0. createdAt is scaled by
            // 1000L to milliseconds, and the long literal keeps the product from overflowing int:
            // for example, 1,700,000,000 × 1000 is far above Integer.MAX_VALUE.
            tvTime.setText(String.format(getString(R.string.public_medal_obtain_time), DateUtil.format(hasMedalList.get(0).getCreatedAt() * 1000L, 5)));
        }
    }

    /**
     * 渲染已获得
     */
    private View renderObtainMedal() {
        // Inflated against the RecyclerView without attaching, so the header gets layout params
        // suited to that parent.
        ViewGroup gallery = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.user_medal_header_have, mRecyclerView, false);
        viewPager = gallery.findViewById(R.id.view_pager);
        tvFlag = gallery.findViewById(R.id.tv_flag);
        tvTime = gallery.findViewById(R.id.tv_time);

        // For example, a 1080px-wide screen gives 345, so each side margin is 172px, leaving room
        // for the neighbouring pages.
        int mTabWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.32);
        //设置Pager左右边距，使两侧页面可见
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(viewPager.getLayoutParams());
        pagerParams.setMargins(mTabWidth / 2, 0, mTabWidth / 2, 0);//四个参数按顺序分别是左上右下
        viewPager.setLayoutParams(pagerParams);

        //设置页面切换缩放效果
        viewPager.setPageTransformer(false, new ScaleInTransformer());
        //设置缓存的页面数量
        viewPager.setOffscreenPageLimit(3);
        //赋值ViewPager
        MedalObtainAdapter obtainAdapter = new MedalObtainAdapter(hasMedalList);
        viewPager.setAdapter(obtainAdapter);

        obtainAdapter.setCallback(new Callback(){
            @Override
            public void renderMedalClick(MedalEntity medalBean) {
                // 已获得勋章点击跳转(详情页)
                Intent intent = new Intent(UserMedalGalleryActivity.this, UserMedalDetailActivity.class);
                // The entity travels as an extra under C.EXT_MEDAL_BEAN, the same key the share
                // screen reads with getSerializableExtra.
                intent.putExtra(C.EXT_MEDAL_BEAN,medalBean);
                startActivity(intent);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The position indexes hasMedalList directly, so the list must stay the same size
                // as the pages the adapter reports.
                tvFlag.setText(hasMedalList.get(position).getName());
                tvTime.setText(String.format(getString(R.string.public_medal_obtain_time), DateUtil.format(hasMedalList.get(position).getCreatedAt() * 1000L, 5)));
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Forwards touches on the header outside the pager's margined bounds to the pager, so
        // swipes on the visible side pages still turn it.
        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewPager.onTouchEvent(motionEvent);
            }
        });
        return gallery;
    }

    @Override
    public void renderMedalList(List<MedalEntity> medalBeans) {
        hasMedalList.clear();
        // A null result is treated as an empty list, which leaves the header as it was.
        hasMedalList.addAll(medalBeans == null ? new ArrayList<>() : medalBeans);
        initHeader();
        // Requested after every result, including an empty one, so the unseen-medal check always
        // follows the earned-medal load.
        medalPresenter.getNotShowMedal();
    }

    @Override
    public void renderNotShowMedalList(List<MedalEntity> medalEntities) {
        showMedalConfirmDialog(medalEntities);
    }

    /**
     * 显示勋章的确认框
     * @param medalEntityList
     */
    private void showMedalConfirmDialog(List<MedalEntity> medalEntityList) {
        // Returns early on an empty list or while the activity is finishing, so no dialog is shown
        // over a closing screen.
        if (medalEntityList.size() <= 0 || isFinishing()){ return; }
        if (medalDialog != null){
            medalDialog.dismiss();
        }
        medalDialog = new MedalDialog(this,medalEntityList);
        medalDialog.setCallback(new Callback() {
            @Override
            public void renderMedalConfirm(List<MedalEntity> medalBeans) {
                // Empties the very list this dialog was built from once the medals are confirmed.
                medalEntityList.clear();
            }
        });
        medalDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super so its window isn't left attached to a destroyed
        // activity.
        if (medalDialog != null) medalDialog.dismiss();
        super.onDestroy();
    }
}
