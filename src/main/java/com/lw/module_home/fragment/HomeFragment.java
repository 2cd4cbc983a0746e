/*
 * Builds the home screen as a two-column card grid with three header views (today's steps,
 * calories and distance with weather and GPS rows, the latest workout, and a strip of watch dials)
 * plus a footer that opens card sorting. Presenters fill these views through the render callbacks
 * of HomeContract, SportContract and DeviceContract, and EventBus events for connection state,
 * sync results, refresh requests and live health totals update the same views. Card rows are
 * stored in the MainCardEntity table: setCardData seeds missing rows and filters them by device
 * support before giving the list to CardAdapter, and addCard and removeCard change the shown list
 * in place. Pull-to-refresh and the hourly refreshData path both start a device sync, and the
 * SyncDataEvent that follows closes the refresh and reloads the cards it names. initialize builds
 * the header views before it posts initCardData, because the render callbacks write into views
 * that only those headers create.
 */
package com.lw.module_home.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.adapter.DialImageAdapter;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.DeviceContract;
import com.lw.commonsdk.contracts.DialContract;
import com.lw.commonsdk.contracts.HomeContract;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.entities.DialClassifyEntity;
import com.lw.commonsdk.entities.WeatherEntity;
import com.lw.commonsdk.event.ConnectedStateEvent;
import com.lw.commonsdk.event.HealthDataEvent;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.event.SyncDataEvent;
import com.lw.commonsdk.event.UserInfoEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.MainCardEntity;
import com.lw.commonsdk.gen.MainCardEntityDao;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.models.StepsModel;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.DisplayUtil;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.MedalManagerUtils;
import com.lw.commonsdk.utils.PermissionUtilSetting;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.ViewRoundUtil;
import com.lw.commonsdk.weight.MarqueeTextView;
import com.lw.commonsdk.weight.SportCircleProgressView;
import com.lw.commonsdk.weight.ViewSizeChangeAnimation;
import com.lw.module_home.R;
import com.lw.module_home.activity.BloodPressureActivity;
import com.lw.module_home.activity.CalorieActivity;
import com.lw.module_home.activity.CardSortActivity;
import com.lw.module_home.activity.DistanceActivity;
import com.lw.module_home.activity.HeartRateActivity;
import com.lw.module_home.activity.MenstrualCycleActivity;
import com.lw.module_home.activity.MotionActivity;
import com.lw.module_home.activity.SleepActivity;
import com.lw.module_home.activity.SpoActivity;
import com.lw.module_home.activity.StepsActivity;
import com.lw.module_home.activity.StressActivity;
import com.lw.module_home.activity.TempActivity;
import com.lw.module_home.activity.WeightActivity;
import com.lw.module_home.adapter.CardAdapter;
import com.lw.module_home.adapter.SleepAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three view contracts so one instance receives results from mRequestPresenter, which
 * the base class types as HomeContract.Presenter, and from the sport and device presenters that
 * initialize creates by hand.
 */
public class HomeFragment extends BaseRequestFragment<HomeContract.Presenter> implements OnItemClickListener, OnItemChildClickListener, OnRefreshListener , HomeContract.View, DeviceContract.View, SportContract.View {
    private View mGps;
    /**
     * Card table access: setCardData, isShowCardByType and addCard read it, and it is passed to
     * every presenter call that loads or saves a card's main value.
     */
    private MainCardEntityDao mMainCardEntityDao;
    /**
     * One shared formatter for every distance shown here; initDecimalFormat creates it once and
     * later calls only reset its rounding mode.
     */
    private DecimalFormat mDecimalFormat;
    /**
     * List built by setCardData and handed to the adapter; renderMainData and removeCard search it
     * by card id, and addCard uses its size as the default insertion index.
     */
    private List<MainCardEntity> entities;
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.iv_action)
    ImageView mIvAction;
    @BindView(R.id.item_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_name)
    MarqueeTextView mUserName;
    private CardAdapter mCardAdapter;
    private Calendar mCalendar;
    /**
     * True when the stored distance label equals "km"; when false, kilometre values are multiplied
     * by 0.62137 before display. It is cached, so initialize and the REFRESH_UNIT event must
     * recompute it after the label changes.
     */
    private boolean isMetric;


    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ly_root)
    LinearLayout mLinearLayout;
    @BindView(R.id.item_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    private TextView mActualStep;
    private TextView mCalorie;
    private TextView mDistance;
    private TextView mTvDistanceLabel;
    private TextView mCalorieNext;
    private SportCircleProgressView mSportFlagProgress;
    private ImageView mIvGps;
    private ImageView mIvNext;
    private TextView mTvGps;
    private ImageView mWeather;
    private TextView mTvWeather;
    private TextView mTvLocation;
    private TextView mTvTemperature;
    private TextView mTvTemperatureRange;
    private DialImageAdapter mDialImageAdapter;
    /**
     * Receives every SyncDataEvent; the 10 second debounce set up in initialize turns a burst of
     * events into one log line after the last of them.
     */
    private PublishSubject<SyncDataEvent> mPublishSubject;
    private CustomPopupWindow mCustomPopupWindow;
    private Disposable mDisposable;
    /**
     * Read once in initialize; the grid decoration swaps its left and right margins with it.
     */
    private boolean isRtl;
    private ImageView mIvHomeDialCenterFont;
    private ImageView mIvHomeDialCenterBackground;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.top_bar_bg)
    View mTopBarBg;
    private SportContract.Presenter mSportPresenter;
    /**
     * Fed by refreshData; after a 1 second debounce it triggers autoRefresh on the main thread,
     * which ends in onRefresh.
     */
    private PublishSubject<String> mPublishSubjectRefresh;
    /**
     * Start time of the last sync; refreshData throttles against it by one hour, and the
     * disconnect branches of the ConnectedStateEvent handler set it to 0 so the next connection
     * syncs at once.
     */
    private long mRefreshDataTime;
    private SleepAdapter mSleepAdapter;
    private Disposable mSyncWeatherDisposable;
    private String mCity;
    /**
     * Weather values kept only when renderWeather is called with changed set to true, so the
     * REFRESH_UNIT event can redraw them in the other unit without fetching again. simulateWeather
     * also steps highTemperature and lowTemperature.
     */
    private int highTemperature, lowTemperature, temperature;
    private DeviceContract.Presenter mDevicePresenter;
    private String weather;
    private Drawable mDrawable;
    /**
     * Bluetooth restart hint; kept in a field so a second REFRESH_RESTART_BLUETOOTH event is
     * ignored while it is still showing.
     */
    private CustomPopupWindow mCustomStickyPopupWindow;
    private ImageView mIvSportLast;
    private TextView mTvSportLast;
    private TextView mTvSportTotal;
    private Animation mAnimation;
    private RxPermissions mRxPermissions;

    //测试天气代码
    private int weatherIcon;
    /**
     * Starting values for simulateWeather, which advances them on each call and resets them after
     * weatherCode passes 16.
     */
    private int currentTemperature = -10;
    private int weatherCode = 0;

    private DialContract.Presenter mDialPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_home;
    }


    /**
     * Indexed by card id minus one in onItemClick, so card id 1 maps to public_sport and id 9 to
     * public_pressure. The order must match the card ids.
     */
    private int[] title = new int[]{
            R.string.public_sport,
            R.string.public_pulse,
            R.string.public_sleep,
            R.string.public_weight,
            R.string.public_spo,
            R.string.public_blood_pressure,
            R.string.public_menstrual_cycle,
            R.string.public_temp,
            R.string.public_pressure,
    };
    /**
     * Time of the last accepted tap on the menstrual visibility icon, used for the 500 ms throttle
     * in onItemChildClick.
     */
    private long lastChangeFemaleCard = 0;
    /**
     * Last distance received by renderTodayStepsData, kept so the REFRESH_UNIT event can reformat
     * it. The HealthDataEvent handler does not update it.
     */
    private float currentTotalDistance = 0;


    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Steps in this method run in order: the subjects and presenters must exist before the
        // bindSuccess branch calls initData and refreshData, and the header views must be built
        // before any step reads their fields.
        isRtl = LinWearUtil.curLanguageRightToLeft();
        mRxPermissions = new RxPermissions(getActivity());
        mUserName.setText(StringUtils.getString(R.string.public_hello, SharedPreferencesUtil.getInstance().getUserName()));
        // Presenters are created here and their mView is set by hand, so calls such as
        // getSportLast and getDialClassifyTotal report back to this fragment.
        mSportPresenter = new SportContract.Presenter();
        mSportPresenter.mView = this;
        mDevicePresenter = new DeviceContract.Presenter();
        mDevicePresenter.mView = this;
        mDialPresenter = new DialContract.Presenter();
        mAnimation = new ViewSizeChangeAnimation(mLinearLayout, 0, 0);
        mPublishSubject = PublishSubject.create();
        // Log-only consumer of sync events. The debounce means it fires 10 seconds after the last
        // event of a burst, and errors are only logged.
        mPublishSubject.debounce(10 * 1000, TimeUnit.MILLISECONDS).subscribe(event -> {
            LogUtils.d("上传数据到服务器");
        }, e -> {
            LogUtils.d("上传数据到服务器异常");
        });
        mPublishSubjectRefresh = PublishSubject.create();
        // The debounce runs on a computation scheduler, so observeOn moves autoRefresh back to the
        // main thread before it touches the view.
        mPublishSubjectRefresh.debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mSmartRefreshLayout.autoRefresh();
        }, e -> {
            LogUtils.d("刷新数据异常" + e.toString());
        });
        mAnimation.setDuration(300);
        // The close icon runs mAnimation, configured for 300 ms below, on mLinearLayout; tapping
        // the layout itself opens the background process screen with type 2.
        mIvClose.setOnClickListener((view) -> {
            mLinearLayout.startAnimation(mAnimation);
        });
        mLinearLayout.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/BackgroundProcessActivity")
                    .withInt(C.EXT_BACKGROUND_PROCESS_TYPE, 2)
                    .navigation();
        });
        // When the hosting activity was started with the bind extra set, the device was just
        // bound, so time, weather and dial setup plus a first sync start right away instead of
        // waiting for a ConnectedStateEvent.
        boolean bindSuccess = getActivity().getIntent().getBooleanExtra(C.EXT_BIND_DEVICE, false);
        isMetric = StringUtils.equals(SharedPreferencesUtil.getInstance().getLabelDistance(), "km");
        if (bindSuccess) {
            initData();
            refreshData();
        }
        // The battery optimisation banner is shown only while the app is not ignoring battery
        // optimisations; the REFRESH_IS_WHITELIST event checks this again.
        mLinearLayout.setVisibility(LinWearUtil.isIgnoringBatteryOptimizations(getActivity()) ? View.GONE : View.VISIBLE);
        initTitleBar();
        mCardAdapter = new CardAdapter();
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        initDecimalFormat();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Gives every grid item a 14dp bottom gap and horizontal margins by column: 12dp on the
        // outer edge and 7dp toward the middle, so the two columns are 14dp apart. Full-width
        // positions get 12dp on both sides.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int spanCount = layoutManager.getSpanCount();
                int itemCount = layoutManager.getItemCount();
                // Index just past the row that holds this position. With 2 spans and position 6,
                // this is 6 / 2 * 2 + 2 = 8.
                int lastSpanCount = position / spanCount * spanCount + spanCount;
                outRect.bottom = DisplayUtil.dip2px(14);
                switch (spanCount) {
                    case 2: {
                        // Position 0 (the first header) and any position whose row reaches past
                        // itemCount get 12dp on both sides. With itemCount 7 the footer at
                        // position 6 gives 8 - 1 = 7, which is at least 7, so it is padded like a
                        // full-width view. itemCount comes from the layout manager, so it counts
                        // headers and the footer.
                        if (position <= 0 || lastSpanCount - 1 >= itemCount) {
                            outRect.left = DisplayUtil.dip2px(12);
                            outRect.right = DisplayUtil.dip2px(12);
                        } else if (spanIndex % 2 == 0) {
                            outRect.left = DisplayUtil.dip2px(!isRtl ? 12 : 7);
                            outRect.right = DisplayUtil.dip2px(isRtl ? 12 : 7);
                        } else {
                            outRect.left = DisplayUtil.dip2px(isRtl ? 12 : 7);
                            outRect.right = DisplayUtil.dip2px(!isRtl ? 12 : 7);
                        }
                        break;
                    }
                }
            }
        };
        // Adds the decoration only when the RecyclerView has none at index 0, so the decoration is
        // not stacked when this runs again on the same view.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecorationAt = mRecyclerView.getItemDecorationAt(0);
            if (itemDecorationAt == null) {
                mRecyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setAdapter(mCardAdapter);
        mMainCardEntityDao = DbManager.getDaoSession().getMainCardEntityDao();
        entities = new ArrayList<>();
        // Needs the adapter, the DAO and the empty entities list created just above.
        setCardData();
        mCardAdapter.setOnItemClickListener(this);
        mCardAdapter.setOnItemChildClickListener(this);
        // Headers go in at fixed indexes 0, 1 and 2, so the step header stays first, the workout
        // header second and the dial header third. Building them assigns the TextView and
        // ImageView fields that the render callbacks use.
        mCardAdapter.setHeaderView(renderHeaderStep(), 0);
        mCardAdapter.setHeaderView(renderHeaderSport(), 1);
        mCardAdapter.setHeaderView(renderHeaderDial(), 2);
        mCardAdapter.setFooterView(renderFooterSort());
        mDevicePresenter.getDialClassifyTotal();
        // mDialPresenter is used only for this one call; its results do not come back through this
        // fragment.
        mDialPresenter.pushLocalMyDial();
        // Sets the dial background directly after renderHeaderDial has started its Glide loads for
        // the same view.
        mIvHomeDialCenterBackground.setImageResource(R.mipmap.ic_home_dial_center);
        // post defers initCardData to a later message on the main thread, after the headers have
        // been attached.
        mActualStep.post(() -> {
            initCardData();
        });

    }

    /**
     * Loads every value shown at start: getStepsData(0, now, 5) for the step header, the latest
     * workout, and the main heart rate, sleep, SpO, weight and temperature cards. Results arrive
     * in renderTodayStepsData, renderSportLast and renderMainData. Blood pressure and stress cards
     * are loaded only when a SyncDataEvent names them.
     */
    private void initCardData() {
        mRequestPresenter.getStepsData(0, System.currentTimeMillis(), 5);
        mSportPresenter.getSportLast();
        mRequestPresenter.getMainHeartRateData(mMainCardEntityDao);
        mRequestPresenter.getMainSleepData(mMainCardEntityDao);
        mRequestPresenter.getMainSpoData(mMainCardEntityDao);
        mRequestPresenter.getMainWeightData(mMainCardEntityDao);
        mRequestPresenter.getMainTemperatureData(mMainCardEntityDao);

    }

    /**
     * Picks the action icon from the stored device name and connect state, builds the permission
     * set for the scan flow, and wires the scroll behaviour of the title bar and the grid caching.
     */
    private void initTitleBar() {
        String[] permission;
        // A stored device name with connect state 1 shows ic_watch and any other state shows
        // ic_watch_dis_connect; with no stored name the add icon is shown.
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getInstance().getConnectName())) {
            if (SharedPreferencesUtil.getInstance().getConnectState() == 1) {
                mIvAction.setImageResource(R.mipmap.ic_watch);
            } else {
                mIvAction.setImageResource(R.mipmap.ic_watch_dis_connect);
            }
        } else {
            mIvAction.setImageResource(R.mipmap.ic_linear_add);
        }
        // Runtime permissions for scanning: API 31 and up asks for camera, location, Bluetooth
        // scan and Bluetooth connect; below API 29 it asks for camera, external storage write and
        // location; API 29 and 30 ask for camera and location only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            } else {
                permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }
        }
        mIvAction.setOnClickListener(v -> {
            //判断是否连接
            if (!StringUtils.isEmpty(SharedPreferencesUtil.getInstance().getConnectName())) {
                return;
            }
            mCustomPopupWindow =
                    CustomPopupWindow.builder()
                            .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_menu_add))
                            .customListener(view -> {
                                TextView tvScan = view.findViewById(R.id.tv_scan);
                                tvScan.setOnClickListener(view1 -> {
                                    // The permission result arrives asynchronously, after the
                                    // dismiss call below has already closed the menu, so the
                                    // navigation or tip dialog opens with the menu gone.
                                    mRxPermissions
                                            .request(permission)
                                            .subscribe(granted -> {
                                                if (granted) {
                                                    ARouter.getInstance().build("/device/DeviceScan")
                                                            .withBoolean(C.EXT_BIND_DEVICE, false)
                                                            .navigation();
                                                } else {
                                                    // On denial the tip dialog gets a different index
                                                    // set for API 31 and up than below it, and its
                                                    // confirm button opens this app's system settings
                                                    // page.
                                                    showPermissionsTipDialog(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new int[]{0, 3, 4} : new int[]{0, 1, 2}, new Callback() {
                                                        @Override
                                                        public void onDialogConfirm() {
                                                            PermissionUtilSetting.openAppDetailSetting(getActivity());
                                                        }
                                                    });
                                                }
                                            }, throwable -> {

                                            });
                                    mCustomPopupWindow.dismiss();

                                });
                                TextView tvAddDevice = view.findViewById(R.id.tv_add_device);
                                tvAddDevice.setOnClickListener(view12 -> {
                                    mCustomPopupWindow.dismiss();
                                    ARouter.getInstance().build("/device/DeviceConnect")
                                            .withBoolean(C.EXT_BIND_DEVICE, false)
                                            .navigation();
                                });
                            })
                            .isOutsideTouch(true)
                            .backgroundDrawable(getResources().getDrawable(R.drawable.public_shape_round_white_5))
                            .isHeightWrap(true)
                            .isWidthWrap(true)
                            .build();
            // Measures the popup content with unspecified specs so its width is known before it is
            // shown.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            mCustomPopupWindow.getContentView().measure(w, h);
            int width = mCustomPopupWindow.getContentView().getMeasuredWidth();
            // The x offset is half the popup width plus 12dp, applied leftward from the anchor. A
            // 200px wide menu with 12dp equal to 36px gives 100 + 36 = 136, shown 136px to the
            // left.
            width = width / 2 + getResources().getDimensionPixelOffset(R.dimen.public_12dp);
            mCustomPopupWindow.show(mIvAction, -width, 0);
        });
        mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.public_color_transparent));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The top bar fades in over the first 70dp of scroll. At a 35dp offset the alpha
                // is 35 / 70 = 0.5. At 0 the greeting is shown and the title hidden, and past 70dp
                // the title replaces the greeting at full alpha. The int offset is divided by a
                // float, so the division is not truncated.
                int scrollY = mRecyclerView.computeVerticalScrollOffset();
                float dis = getContext().getResources().getDimensionPixelOffset(R.dimen.public_70dp);
                if (scrollY <= 0) {
                    mTitle.setVisibility(View.GONE);
                    mTopBarBg.setAlpha(0);
                    mUserName.setVisibility(View.VISIBLE);
                } else if (scrollY <= dis) {
                    float scale = scrollY / dis;
                    mTopBarBg.setAlpha(scale);
                } else if (scrollY > dis) {
                    mTitle.setText(R.string.public_healthy);
                    mTitle.setVisibility(View.VISIBLE);
                    mUserName.setVisibility(View.GONE);
                    mTopBarBg.setAlpha(1);
                }
            }
        });
        // Keeps up to 600 off-screen item views attached to the RecyclerView and gives view type 0
        // a separate pool of up to 10 recycled views.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 10);
        mRecyclerView.setRecycledViewPool(viewPool);

        // Starts the greeting timer. renderGreetings later calls downTime again with the delay it
        // receives, so the greeting keeps updating once this first call is made.
        mRequestPresenter.downTime(1000, false);
    }

    /**
     * Inflates the step header and stores its views in fields, so this must run before any render
     * callback or event handler writes steps, weather or GPS state.
     */
    private View renderHeaderStep() {
        ViewGroup headStep = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_flag_view, mRecyclerView, false);
        mActualStep = headStep.findViewById(R.id.tv_actual_step);
        mCalorie = headStep.findViewById(R.id.tv_calorie);
        mDistance = headStep.findViewById(R.id.tv_distance);
        mTvDistanceLabel = headStep.findViewById(R.id.tv_distance_label);
        mCalorieNext = headStep.findViewById(R.id.tv_kal);


        mSportFlagProgress = headStep.findViewById(R.id.sport_flag_progress);

        mGps = headStep.findViewById(R.id.view_gps);
        mIvGps = headStep.findViewById(R.id.iv_gps);
        mTvGps = headStep.findViewById(R.id.tv_gps);
        mIvNext = headStep.findViewById(R.id.iv_next);
        mGps.setOnClickListener(v -> {
            ARouter.getInstance().build("/home/GpsUpdate").navigation();
        });

        mWeather = headStep.findViewById(R.id.iv_weather);
        mTvWeather = headStep.findViewById(R.id.tv_weather);
        mTvLocation = headStep.findViewById(R.id.tv_location);
        mTvTemperature = headStep.findViewById(R.id.tv_temperature);
        mTvTemperatureRange = headStep.findViewById(R.id.tv_temperature_range);
        mTvDistanceLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
        // Asks the presenter for the current time; the greeting text arrives through
        // renderGreetings.
        mRequestPresenter.getNowTime();

        View stepView = headStep.findViewById(R.id.step_view);
        View calorieView = headStep.findViewById(R.id.calorie_view);
        View distanceView = headStep.findViewById(R.id.distance_view);

        //步数跳转
        stepView.setOnClickListener(view -> startActivity(StepsActivity.class));
        // initStep shows the calorie arrow only for SDK types whose calorie tap opens a page,
        // matching the check in the click listener below.
        initStep();
        //消耗跳转
        calorieView.setOnClickListener(view -> {
            // Devices using C.YCY_SDK get no calorie detail page, so the tap is ignored for them.
            if (SharedPreferencesUtil.getInstance().getSdkType() != C.YCY_SDK) {
                startActivity(CalorieActivity.class);
            }
        });
        //距离跳转
        distanceView.setOnClickListener(view -> startActivity(DistanceActivity.class));


        return headStep;
    }

    /**
     * Sends made-up weather to the device. Each call increments weatherCode and
     * currentTemperature, decrements highTemperature and increments lowTemperature. Once
     * weatherCode passes 16 everything resets to -10, 10, -10 and 0, so starting from weatherCode
     * 0 the 17th call resets. It always returns true.
     */
    private boolean simulateWeather(View view) {
        int step = 1;
        weatherCode += step;
        highTemperature--;
        lowTemperature++;
        currentTemperature++;
        if (weatherCode > 16) {
            currentTemperature = -10;
            highTemperature = 10;
            lowTemperature = -10;
            weatherCode = 0;
        }
        // The forecast holds seven identical entries that carry the current values.
        List<WeatherEntity.ForecastBean> forecast = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeatherEntity.ForecastBean forecastBean = new WeatherEntity.ForecastBean();
            forecastBean.setCode(weatherCode);
            forecastBean.setTemp_high(highTemperature);
            forecastBean.setTemp_low(lowTemperature);
            forecastBean.setTemperature(currentTemperature);
            forecast.add(forecastBean);
        }
        SdkManager.getInstance().setWeather(currentTemperature, highTemperature, lowTemperature, weatherCode, "", forecast);
        return true;
    }

    /**
     * 最近一次运动
     */
    private View renderHeaderSport() {
        ViewGroup headSport = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_sport_view, mRecyclerView, false);
        mIvSportLast = headSport.findViewById(R.id.iv_sport_last);
        mTvSportLast = headSport.findViewById(R.id.tv_sport_last);
        mTvSportTotal = headSport.findViewById(R.id.tv_sport_total);
        CardView cardView = headSport.findViewById(R.id.card_view);
        cardView.setOnClickListener(v -> ARouter.getInstance().build("/sport/SportsRecord").navigation());
        return headSport;
    }

    /**
     * 画盘
     */
    private View renderHeaderDial() {
        ViewGroup headDial = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_dial_view, mRecyclerView, false);
        RecyclerView recyclerView = headDial.findViewById(R.id.recycler_view);
        CardView cardView = headDial.findViewById(R.id.card_view);
        mIvHomeDialCenterFont = headDial.findViewById(R.id.iv_home_dial_center_font);
        mIvHomeDialCenterBackground = headDial.findViewById(R.id.iv_home_dial_center_background);

        GlideApp.with(getContext()).load(SharedPreferencesUtil.getInstance().isUnbind() ? R.mipmap.ic_home_dial_center_font : R.mipmap.ic_home_dial_center_font_more_choose).into(mIvHomeDialCenterFont);
        GlideApp.with(getContext()).load(SharedPreferencesUtil.getInstance().isUnbind() ? R.mipmap.ic_home_dial_center_no_data : R.mipmap.ic_home_dial_center).into(mIvHomeDialCenterBackground);
        cardView.setOnClickListener(view -> {
            if (SharedPreferencesUtil.getInstance().getConnectState() == 1) {
                ARouter.getInstance().build("/device/WatchGallery").navigation();
            } else {
                ToastUtils.showLong(R.string.public_not_connect_device);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mDialImageAdapter = new DialImageAdapter());
        mDialImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            cardView.performClick();
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every dial after the first gets a 6dp left gap, and the first gets none, so the
                // strip starts flush with the card.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = DisplayUtil.dip2px(6);
                } else {
                    outRect.left = DisplayUtil.dip2px(0);
                }
            }
        });
        return headDial;
    }


    /**
     * Inflates a sleep header whose tap opens SleepActivity, attaches a new SleepAdapter to
     * mSleepAdapter, and rounds the list corners by 5dp.
     */
    private View renderHeaderSleep() {
        ViewGroup headSleep = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_sleep_view, mRecyclerView, false);
        headSleep.setOnClickListener(v -> {
            startActivity(SleepActivity.class);
        });
        RecyclerView recyclerView = headSleep.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mSleepAdapter = new SleepAdapter());
        ViewRoundUtil.setRoundRect(recyclerView, SizeUtils.dp2px(5));
        return headSleep;
    }

    private View renderFooterSort() {
        ViewGroup footerSort = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_footer_sort_view, mRecyclerView, false);
        footerSort.setOnClickListener(v -> {
            startActivity(CardSortActivity.class);
        });
        return footerSort;
    }

    /**
     * Makes sure the table holds a row for each card id 1 to 9, then builds the shown list from
     * rows that are not hidden and have an id above 1, ordered by sort and then id. count() is
     * read on every pass, so on an empty table each pass inserts: the new row gets sort equal to
     * its id and is appended, giving ids 2 to 9. On a full table every pass runs the query
     * instead, and the last pass leaves rows 2 to 9 that are not hidden.
     */
    private void setCardData() {
        entities.clear();
        for (int i = 1; i < 10; i++) {
            if (!(i <= mMainCardEntityDao.count())) {
                // New rows use the id as both id and sort. The weight card gets the current time,
                // the stored user weight without its last two characters, and the stored weight
                // label. Every other card gets "- -" and an empty unit. The boolean argument is
                // true only for C.MAIN_MENSTRUAL_CYCLE.
                MainCardEntity entity = new MainCardEntity((long) i, i, i == C.MAIN_WEIGHT ? System.currentTimeMillis() : 0, 0,
                        i == C.MAIN_WEIGHT ? SharedPreferencesUtil.getInstance().getUserWeight().substring(0, SharedPreferencesUtil.getInstance().getUserWeight().length() -2) : "- -",
                        i == C.MAIN_WEIGHT ? SharedPreferencesUtil.getInstance().getLabelWeight() : "", i == C.MAIN_MENSTRUAL_CYCLE, false);
                // Row 1 is stored but never shown, which matches the id greater than 1 filter of
                // the query below.
                if (i > 1) {
                    entities.add(entity);
                }
                mMainCardEntityDao.insert(entity);
            } else {
                // This branch replaces the list with a fresh query limited to i rows. Any rows
                // appended by later inserting passes are added after this query result.
                entities = mMainCardEntityDao.queryBuilder().where(MainCardEntityDao.Properties.IsGoneCard.notEq(true), MainCardEntityDao.Properties.Id.gt(1L)).orderAsc(MainCardEntityDao.Properties.Sort, MainCardEntityDao.Properties.Id).limit(i).list();
            }
        }
        // Removes cards the last connected device cannot show. The sport card is always removed,
        // because the workout header covers it. SpO, blood pressure, temperature and stress need
        // their config on lastDeviceNum, and the menstrual card also needs user sex 0.
        if (!entities.isEmpty()) {
            String lastDeviceNum = SharedPreferencesUtil.getInstance().getLastDeviceNum();
            Iterator<MainCardEntity> iterator = entities.iterator();
            while (iterator.hasNext()) {
                int id = iterator.next().getId().intValue();
                switch (id) {
                    case C.MAIN_SPORT:
                        iterator.remove();
                        break;
                    case C.MAIN_SPO:
                        if (!SdkManager.getInstance().isSupportConfig(C.CONFIG_SPO, lastDeviceNum)) {
                            iterator.remove();
                        }
                        break;
                    case C.MAIN_BLOOD_PRESSURE:
                        if (!SdkManager.getInstance().isSupportConfig(C.CONFIG_BP, lastDeviceNum)) {
                            iterator.remove();
                        }
                        break;
                    case C.MAIN_MENSTRUAL_CYCLE:
                        if (!(SharedPreferencesUtil.getInstance().getUserSex() == 0 && SdkManager.getInstance().isSupportConfig(C.CONFIG_MENSTRUAL, lastDeviceNum))) {
                            iterator.remove();
                        }
                        break;
                    case C.MAIN_TEMPERATURE:
                        if (!SdkManager.getInstance().isSupportConfig(C.CONFIG_TEMPERATURE, lastDeviceNum)) {
                            iterator.remove();
                        }
                        break;
                    case C.MAIN_STRESS:
                        if (!SdkManager.getInstance().isSupportConfig(C.CONFIG_STRESS, lastDeviceNum)) {
                            iterator.remove();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        mCardAdapter.setNewInstance(entities);
    }

    /**
     * Returns whether the card row exists and is not marked hidden; with no row for cardId it
     * returns false.
     */
    private boolean isShowCardByType(int cardId) {
        MainCardEntity entity = mMainCardEntityDao.queryBuilder().where(MainCardEntityDao.Properties.Id.eq(cardId)).unique();
        if (entity != null) {
            return !entity.getIsGoneCard();
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Maps the tapped card's id to its title: id 3 gives index 2, which is public_sleep, so
        // SleepActivity opens. Card ids must lie in 1 to 9 for the index to stay inside title.
        int i = Integer.parseInt(String.valueOf(mCardAdapter.getItem(position).getId())) - 1;

        //运动
        if (title[i] == R.string.public_sport) {
            startActivity(MotionActivity.class);
        }
        //心率
        else if (title[i] == R.string.public_pulse) {
            startActivity(HeartRateActivity.class);
        }
        //体重
        else if (title[i] == R.string.public_weight) {
            startActivity(WeightActivity.class);
        }
        //睡眠
        else if (title[i] == R.string.public_sleep) {
            startActivity(SleepActivity.class);
        }
        //血压
        else if (title[i] == R.string.public_blood_pressure) {
            startActivity(BloodPressureActivity.class);
        }
        //SpO
        else if (title[i] == R.string.public_spo) {
            startActivity(SpoActivity.class);
        }
        //女性健康
        else if (title[i] == R.string.public_menstrual_cycle) {

            startActivity(MenstrualCycleActivity.class);

        } else if (title[i] == R.string.public_temp) {
            startActivity(TempActivity.class);
        } else if (title[i] == R.string.public_pressure) {
            startActivity(StressActivity.class);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap counts only if more than 500 ms have passed since the last counted one. With the
        // last at 1000 ms, a tap at 1300 is dropped and one at 1600 toggles.
        if (view.getId() == R.id.iv_menstrual_visible) {
            //限制点击频率 500毫秒内有效
            if (System.currentTimeMillis() - lastChangeFemaleCard > 500) {
                lastChangeFemaleCard = System.currentTimeMillis();
                MainCardEntity entity = (MainCardEntity) adapter.getItem(position);
                // Flips the card's own visibility flag, writes it to the table and rebinds that
                // position so the card redraws with the new state.
                entity.setIsGone(!entity.getIsGone());
                mMainCardEntityDao.save(entity);
                mCardAdapter.setData(position, entity);
            }
        }
    }

    @Override
    public void renderGreetings(String time, long downTime) {
        mUserName.setText(time + SharedPreferencesUtil.getInstance().getUserName());
        mRequestPresenter.downTime(downTime, true);
    }

    @Override
    public void renderWeather(String location, int icon, String weather, int temperature, int highTemperature, int lowTemperature, boolean changed) {
        if (changed) {
            mCity = location;
            weatherIcon = icon;
            this.temperature = temperature;
            this.highTemperature = highTemperature;
            this.lowTemperature = lowTemperature;
            this.weather = weather;
        }
        mWeather.setImageResource(icon);
        mTvWeather.setText(weather);
        mTvLocation.setText(location);
        // A temperature argument of 9999 shows the unknown string for the current value and for
        // both ends of the range.
        if (temperature == 9999) {
            mTvTemperature.setText(StringUtils.getString(R.string.public_weather_unknown));
            mTvTemperatureRange.setText(StringUtils.getString(R.string.public_weather_unknown) + "/" + StringUtils.getString(R.string.public_weather_unknown));
        } else {
            // Fahrenheit is C times 1.8 plus 32, cast to int, which truncates toward zero: 25
            // gives 77 and -3 gives 26.6, shown as 26.
            mTvTemperature.setText(SharedPreferencesUtil.getInstance().isCentigradeUnit() ? this.temperature + "℃" : (int) (this.temperature * 1.8 + 32) + "℉");
            mTvTemperatureRange.setText((SharedPreferencesUtil.getInstance().isCentigradeUnit() ? this.highTemperature + "℃" : (int) (this.highTemperature * 1.8 + 32) + "℉") + "/" + (SharedPreferencesUtil.getInstance().isCentigradeUnit() ? this.lowTemperature + "℃" : (int) (this.lowTemperature * 1.8 + 32) + "℉"));

        }
    }

    @Override
    public void renderDialClassify(List<DialClassifyEntity> entities) {
        // Shows up to two dials from the first category. When that category is empty, the second
        // category is used, if there is one.
        if (entities.size() > 0) {
            List<WatchFaceEntity> plateList = entities.get(0).getPlateList();
            if (plateList.size() > 0) {
                List<WatchFaceEntity> data = new ArrayList<>();
                if (plateList.size() >= 2) {
                    // Copies the first two dials into a new list so the adapter does not hold a
                    // view backed by the presenter's list.
                    data.addAll(plateList.subList(0, 2));
                } else {
                    data.addAll(plateList);
                }
                mDialImageAdapter.setList(data);
            } else if (entities.size() > 1) {
                List<WatchFaceEntity> recommendPlateList = entities.get(1).getPlateList();
                List<WatchFaceEntity> data = new ArrayList<>();
                if (recommendPlateList.size() >= 2) {
                    data.addAll(recommendPlateList.subList(0, 2));
                } else {
                    data.addAll(recommendPlateList);
                }
                mDialImageAdapter.setList(data);
            }
        }
    }

    @Override
    public void renderTodayStepsData(List<StepsModel> stepsModelList, int step, float distance, float calorie, List<DataRecordModel> mainCardEntities) {
        mCalorie.setText(String.valueOf((int) Math.floor(calorie)));
        mActualStep.setText(String.valueOf(step));
        this.currentTotalDistance = distance;
        // Building the BigDecimal from the float's string keeps the short decimal form: 2.3f
        // widened directly is 2.2999999523..., which FLOOR rounding would show as 2.29, while
        // "2.3" shows as 2.3.
        BigDecimal b = new BigDecimal(String.valueOf(distance));
        mDistance.setText(mDecimalFormat.format(isMetric ? b.doubleValue() : (b.doubleValue() * 0.62137)));
        double flagDistance = SharedPreferencesUtil.getInstance().getUserFlagDistance() / 1000;
        // Distance progress in percent. In miles the goal is rounded to a whole mile: an 8 km goal
        // gives 8 * 0.62137 = 4.97, rounded to 5, so 3 km (1.864 mi) gives about 37.3 percent. In
        // km the same 3 km of an 8 km goal gives 37.5.
        double distanceProgress = (isMetric ? distance : (0.62137 * distance)) / (StringUtils.equals(SharedPreferencesUtil.getInstance().getLabelDistance(), "km") ? flagDistance : (int) Math.round(flagDistance * 0.62137f)) * 100;
        // Step and calorie rings are percentages of the stored goals: 5000 steps of a 10000 goal
        // gives 50. The last argument is 2000 here and 0 in the HealthDataEvent handler.
        mSportFlagProgress.setProgress(step * 100f / SharedPreferencesUtil.getInstance().getUserFlagStep(), calorie * 100f / SharedPreferencesUtil.getInstance().getUserFlagCal(), (float) distanceProgress, 2000);
        // Also asks the presenter to refresh its notification after the header values change.
        mRequestPresenter.refreshNotification();
    }

    @Override
    public void renderMainData(MainCardEntity entity, int cardId) {

        for (MainCardEntity bean : entities) {
            if (bean.getId() == cardId) {
                if (mCardAdapter.getItemPosition(bean) != -1) {
                    LogUtils.d("clx", "------id:" + cardId);
                    mCardAdapter.setData(mCardAdapter.getItemPosition(bean), entity);
                }
            }
        }
    }

    @Override
    public void renderSportLast(SportModel sportModel) {
        if (getContext() == null) {
            return;
        }
        // With no workout stored, the header shows the prompt text and the empty icon.
        if (sportModel == null) {
            mTvSportLast.setText(getString(R.string.public_not_data_go_to_sport));
            mTvSportTotal.setText(getString(R.string.public_sport_no_data));
            mIvSportLast.setImageResource(R.mipmap.ic_home_sport_no);
        } else {
            mTvSportLast.setText(getString(R.string.public_sport_last) + ": " + sportModel.getSportName() + "  " + DateUtil.format(sportModel.getTime(), 1));
            mIvSportLast.setImageResource(sportModel.getIcon());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int duration = sportModel.getDuration();
            // Splits the seconds into h:mm:ss with two-digit padding. 3725 seconds gives h = 1, m
            // = 2 and s = 5, shown as "01:02:05". Hours of 100 or more print all their digits.
            int h = duration / 3600;
            long m = (duration - h * 3600) / 60;
            long s = (duration - h * 3600) - m * 60;

            if (h > 0) {
                if (h < 10) {
                    builder.append("0");
                }
                builder.append(String.valueOf(h));
            } else {
                builder.append("00");
            }
            builder.append(":");
            if (m > 0) {
                if (m < 10) {
                    builder.append("0");
                }
                builder.append(String.valueOf(m));
            } else {
                builder.append("00");
            }
            builder.append(":");
            if (s < 10) {
                builder.append("0");
            }
            builder.append(String.valueOf(s));
            if (sportModel.getDistance() > 0) {
                builder.append(", ");
                String labelDistance = SharedPreferencesUtil.getInstance().getLabelDistance();
                BigDecimal b = new BigDecimal(String.valueOf(sportModel.getDistance()));
                builder.append(mDecimalFormat.format(isMetric ? b.doubleValue() : (b.doubleValue() * 0.62137)))
                        .append(" ")
                        .append(labelDistance);
                // Shrinks only the distance unit at the end of the text to 10sp; the span starts
                // labelDistance.length() characters before the end.
                builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.public_font_10sp)), builder.length() - labelDistance.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if ((int) sportModel.getCalories() > 0) {
                builder.append(", ");
                builder.append(String.valueOf((int) sportModel.getCalories()))
                        .append(" kcal");
                // Shrinks the last four characters, "kcal", to 10sp, leaving the leading space at
                // normal size.
                builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.public_font_10sp)), builder.length() - 4, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mTvSportTotal.setText(builder);
        }
    }

    /**
     * 刷新女性健康信息
     */
    private void refreshMenstrual() {
        boolean contain = false;
        for (MainCardEntity entity : mCardAdapter.getData()) {
            if (entity.getId() == C.MAIN_MENSTRUAL_CYCLE) {
                contain = true;
            }
        }
        if (SharedPreferencesUtil.getInstance().getUserSex() == 0) {
            String lastDeviceNum = SharedPreferencesUtil.getInstance().getLastDeviceNum();
            // After the user has edited the card order, visibility follows the card row and the
            // config of lastDeviceNum. Otherwise it also requires a bound device and uses the
            // config check that takes no device number.
            boolean isVisible = ((SharedPreferencesUtil.getInstance().getEditCardSort())
                    ? (isShowCardByType(C.MAIN_MENSTRUAL_CYCLE) && SdkManager.getInstance().isSupportConfig(C.CONFIG_MENSTRUAL, lastDeviceNum))
                    : (!SharedPreferencesUtil.getInstance().isUnbind() && SdkManager.getInstance().isSupportConfig(C.CONFIG_MENSTRUAL) && isShowCardByType(C.MAIN_MENSTRUAL_CYCLE)));
            if (isVisible) {
                if (!contain) {
                    addCard(C.MAIN_MENSTRUAL_CYCLE);
                }
                mRequestPresenter.getMenstrualState(mMainCardEntityDao);
            } else {
                SdkManager.getInstance().womenHealthy(mCalendar, 7, 28, -1);
                removeCard(C.MAIN_MENSTRUAL_CYCLE);
            }
        } else {
            SdkManager.getInstance().womenHealthy(mCalendar, 7, 28, -1);
            removeCard(C.MAIN_MENSTRUAL_CYCLE);
        }
    }

    /**
     * Removes at most one adapter item, the first entry in entities with a matching id; nothing
     * happens when the card is not in the list.
     */
    private void removeCard(int cardId) {
        for (MainCardEntity bean : entities) {
            if (bean.getId() == cardId) {
                LogUtils.d("clx", "------id:" + cardId);
                mCardAdapter.remove(bean);
                break;
            }
        }
    }

    /**
     * Finds the insertion index by sort, then by id. With shown sorts 2, 3 and 5 and a new sort of
     * 4, the loop stops at the item with sort 5 and inserts at index 2. With no larger sort it
     * inserts at entities.size(). The card row must exist, because its sort is read without a null
     * check.
     */
    private void addCard(int cardId) {
        MainCardEntity entity = mMainCardEntityDao.queryBuilder().where(MainCardEntityDao.Properties.Id.eq(cardId)).limit(1).unique();
        int index = entities.size();
        for (int i = 0; i < mCardAdapter.getData().size(); i++) {
            if (mCardAdapter.getData().get(i).getSort() > entity.getSort()) {
                index = i;
                break;
            }
            if (mCardAdapter.getData().get(i).getSort() == entity.getSort() && mCardAdapter.getData().get(i).getId() > entity.getId()) {
                index = i;
                break;
            }
            if (mCardAdapter.getData().get(i).getSort() == entity.getSort() && mCardAdapter.getData().get(i).getId() < entity.getId()) {
                index = i + 1;
                break;
            }
        }
        mCardAdapter.addData(index, entity);
    }


    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (SharedPreferencesUtil.getInstance().getConnectState() != 1) {
            mSmartRefreshLayout.finishRefresh(2000);
            ToastUtils.make().setDurationIsLong(true).setGravity(Gravity.CENTER, 0, 0).show(R.string.public_not_connect_device);
            return;
        }
        LogUtils.d("手动下拉刷新");
        mRefreshDataTime = System.currentTimeMillis();
        SdkManager.getInstance().syncDeviceData();
        SdkManager.getInstance().syncDataState();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        switch (event.getType()) {
            case C.REFRESH_DEVICE_ITEM:
                mDevicePresenter.getDialClassifyTotal();
                break;
            case C.REFRESH_FLAG_STEP:
                mRequestPresenter.getStepsData(0, System.currentTimeMillis(), 5);
                break;
            case C.REFRESH_MENSTRUAL:
                // initStep runs first so the calorie arrow also follows any SDK type change before
                // the menstrual card is checked again.
                initStep();
                refreshMenstrual();
                break;
            case C.REFRESH_CARD_DATA://更新卡片数据
                setCardData();
                break;
            case C.REFRESH_IS_WHITELIST:
                mLinearLayout.setVisibility(LinWearUtil.isIgnoringBatteryOptimizations(getActivity()) ? View.GONE : View.VISIBLE);
                // When the whitelist changes, the dial strip is fetched again only if it is empty
                // and connect state is 1.
                if (mDialImageAdapter != null && mDialImageAdapter.getData().size() == 0 && SharedPreferencesUtil.getInstance().getConnectState() == 1) {
                    mDevicePresenter.getDialClassifyTotal();
                }
                break;
            case C.REFRESH_UNIT:
                // A unit change reformats the stored distance and redraws the weather with changed
                // set to false, so no new data is fetched.
                isMetric = StringUtils.equals(SharedPreferencesUtil.getInstance().getLabelDistance(), "km");
                mTvDistanceLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
                BigDecimal b = new BigDecimal(String.valueOf(currentTotalDistance));
                mDistance.setText(mDecimalFormat.format(isMetric ? b.doubleValue() : (b.doubleValue() * 0.62137)));
                renderWeather(mCity, weatherIcon, weather, temperature, highTemperature, lowTemperature, false);
                break;
            case C.REFRESH_EPHEMERIS_DATA: {
                LogUtils.d("\n" + "currentThread：" + Thread.currentThread());
                LogUtils.d(event.isRefresh() ? "显示" : "隐藏");
                if (event.isRefresh()) {
                    visibleGps();
                } else {
                    goneGps();
                }

            }
            break;
            case C.REFRESH_RESTART_BLUETOOTH: {
                // Ignored while the hint is already showing or when the event's refresh flag is
                // set, and shown only for connect states 2 and 3.
                if (mCustomStickyPopupWindow != null && mCustomStickyPopupWindow.isShowing() || event.isRefresh()) {
                    return;
                }
                int connectState = SharedPreferencesUtil.getInstance().getConnectState();
                if (connectState != 2 && connectState != 3) {
                    return;
                }
                //提示手动打开蓝牙
                mCustomStickyPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))
                        .customListener(view -> {
                            TextView tvMessage = view.findViewById(R.id.tv_message);
                            TextView tvCancel = view.findViewById(R.id.tv_cancel);
                            TextView tvOk = view.findViewById(R.id.tv_ok);
                            tvMessage.setText(R.string.public_restart_bluetooth);
                            tvCancel.setVisibility(View.GONE);
                            tvOk.setText(R.string.public_sure);
                            tvOk.setOnClickListener(view1 -> {
                                mCustomStickyPopupWindow.dismiss();
                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build();
                mCustomStickyPopupWindow.show();
                break;
            }
            case C.REFRESH_WEATHER:
                // Passes false to getWeather, while initData passes true.
                mRequestPresenter.getWeather(false);
                break;
        }
    }


    /**
     * goneGps and visibleGps toggle the same four views together, so the row never appears half
     * shown.
     */
    private void goneGps() {
        mGps.setVisibility(View.GONE);
        mIvGps.setVisibility(View.GONE);
        mTvGps.setVisibility(View.GONE);
        mIvNext.setVisibility(View.GONE);

    }

    private void visibleGps() {
        mGps.setVisibility(View.VISIBLE);
        mIvGps.setVisibility(View.VISIBLE);
        mTvGps.setVisibility(View.VISIBLE);
        mIvNext.setVisibility(View.VISIBLE);
    }

    /**
     * For C.YCY_SDK the calorie label has no arrow, matching the calorie tap that does nothing for
     * that SDK. Other SDK types get ic_list_right, placed before the text in right-to-left
     * languages and after it otherwise. setBounds is needed because setCompoundDrawables does not
     * size the drawable itself.
     */
    private void initStep() {
        if (SharedPreferencesUtil.getInstance().getSdkType() == C.YCY_SDK) {
            mCalorieNext.setCompoundDrawables(null, null, null, null);
        } else {
            mDrawable = getResources().getDrawable(R.mipmap.ic_list_right);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            if (LinWearUtil.curLanguageRightToLeft()){
                mCalorieNext.setCompoundDrawables(mDrawable, null, null, null);
            }else{
                mCalorieNext.setCompoundDrawables(null, null, mDrawable, null);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        mUserName.setText(StringUtils.getString(R.string.public_hello, SharedPreferencesUtil.getInstance().getUserName()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectedStateEvent event) {
        if (event.getState() == 2 || event.getState() == 0) {
            goneGps();
        }
        if (event.getState() == 1) {
            mIvAction.setImageResource(R.mipmap.ic_watch);
            initDecimalFormat();
            setCardData();
            initData();
            LogUtils.d("连接成功刷新数据");
            refreshData();
        } else if (event.getState() == 2 || event.getState() == 3) {
            mRefreshDataTime = 0;
            if (!StringUtils.isEmpty(SharedPreferencesUtil.getInstance().getConnectName())) {
                mIvAction.setImageResource(R.mipmap.ic_watch_dis_connect);
            } else {
                mIvAction.setImageResource(R.mipmap.ic_linear_add);
            }
        } else if (event.getState() == 0) {
            mRefreshDataTime = 0;
            mIvAction.setImageResource(R.mipmap.ic_linear_add);
            if (mDialImageAdapter != null && mDialImageAdapter.getData().size() == 0 && mIvHomeDialCenterFont != null) {
                mIvHomeDialCenterFont.setImageResource(R.mipmap.ic_home_dial_center_font);
                mIvHomeDialCenterBackground.setImageResource(R.mipmap.ic_home_dial_center_no_data);
            }
            setCardData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HealthDataEvent event) {
        int totalCalorie = (int) Math.floor(event.getTotalCalorie());
        int totalStep = event.getTotalStep();
        double totalDistance = event.getTotalDistance();
        mCalorie.setText(String.valueOf(totalCalorie));
        mActualStep.setText(String.valueOf(totalStep));
        BigDecimal b = new BigDecimal(String.valueOf(totalDistance));
        mDistance.setText(mDecimalFormat.format(isMetric ? b.doubleValue() : (b.doubleValue() * 0.62137)));
        double flagDistance = SharedPreferencesUtil.getInstance().getUserFlagDistance() / 1000;
        double distanceProgress = (isMetric ? totalDistance : (0.62137 * totalDistance)) / (StringUtils.equals(SharedPreferencesUtil.getInstance().getLabelDistance(), "km") ? flagDistance : (int) Math.round(flagDistance * 0.62137f)) * 100;
        mSportFlagProgress.setProgress(totalStep * 100f / SharedPreferencesUtil.getInstance().getUserFlagStep(), totalCalorie * 100f / SharedPreferencesUtil.getInstance().getUserFlagCal(), (float) distanceProgress, 0);
        mRequestPresenter.refreshNotification();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncDataEvent event) {
        mPublishSubject.onNext(event);
        mDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (event.getState() == C.SYNC_DATA_SUCCESS) {
                mSmartRefreshLayout.finishRefresh(true);

                for (int i : event.getRefreshCard()) {
                    switch (i) {
                        case C.MAIN_STEPS:
                            mRequestPresenter.getStepsData(0, System.currentTimeMillis(), 5);
                            break;
                        case C.MAIN_SPORT:
                            mSportPresenter.getSportLast();
                            break;
                        case C.MAIN_HEART_RATE:
                        case C.REFRESH_MANUALLY_DATA_HEART:
                            mRequestPresenter.getMainHeartRateData(mMainCardEntityDao);
                            break;
                        case C.MAIN_SLEEP:
                            mRequestPresenter.getMainSleepData(mMainCardEntityDao);
                            break;
                        case C.MAIN_WEIGHT:
                            mRequestPresenter.getMainWeightData(mMainCardEntityDao);
                            break;
                        case C.MAIN_MENSTRUAL_CYCLE:
                            if (SharedPreferencesUtil.getInstance().getUserSex() == 0) {
                                mRequestPresenter.getMenstrualState(mMainCardEntityDao);
                            }
                            break;
                        case C.MAIN_BLOOD_PRESSURE:
                        case C.REFRESH_MANUALLY_DATA_BP:
                            mRequestPresenter.getMainBpData(mMainCardEntityDao);
                            break;
                        case C.MAIN_SPO:
                        case C.REFRESH_MANUALLY_DATA_SPO:
                            mRequestPresenter.getMainSpoData(mMainCardEntityDao);
                            break;
                        case C.MAIN_TEMPERATURE:
                        case C.REFRESH_MANUALLY_DATA_TEMP:
                            mRequestPresenter.getMainTemperatureData(mMainCardEntityDao);
                            break;
                        case C.MAIN_STRESS:
                        case C.REFRESH_MANUALLY_DATA_PRESSURE:
                            mRequestPresenter.getMainStressData(mMainCardEntityDao);
                            break;
                    }
                }
                // Runs the medal check after the successful sync has reloaded its cards.
                MedalManagerUtils.checkMedal();
            } else {
                mSmartRefreshLayout.finishRefresh(false);
            }
        }, throwable -> {
        });

    }


    /**
     * Sends the phone time and language to the device and starts real-time steps. Weather waits 6
     * seconds for C.FISSION_SDK devices and is fetched at once for others; that timer is disposed
     * in onDetach.
     */
    private void initData() {
        SdkManager.getInstance().setTime();
        if (SharedPreferencesUtil.getInstance().getSdkType() == C.FISSION_SDK) {
            mSyncWeatherDisposable = Flowable.timer(6000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        mRequestPresenter.getWeather(true);
                    }, throwable -> {
                    });
        } else {
            mRequestPresenter.getWeather(true);
        }
        mDevicePresenter.getDialClassifyTotal();
        SdkManager.getInstance().realTimeSteps(true);
        SdkManager.getInstance().setLanguage(getActivity());
    }

    /**
     * Starts a sync only if more than an hour, 3,600,000 ms, has passed since the last one and
     * connect state is 1. A start time of 0 always passes, so the first call after launch or after
     * a disconnect syncs. The request goes through the debounced subject, so calls within 1 second
     * of each other cause one pull-to-refresh.
     */
    public void refreshData() {
        boolean isExceedOneHour = System.currentTimeMillis() - mRefreshDataTime > 60 * 60 * 1000;
        LogUtils.d("间隔时间是否超过1小时：" + (isExceedOneHour) + "\n连接状态：" + (SharedPreferencesUtil.getInstance().getConnectState() == 1) + "\n刷新控件：" + mSmartRefreshLayout);
        if (isExceedOneHour && SharedPreferencesUtil.getInstance().getConnectState() == 1 && mSmartRefreshLayout != null) {
            mPublishSubjectRefresh.onNext("刷新数据");
            mRefreshDataTime = System.currentTimeMillis();
        }
    }

    /**
     * The en-US locale keeps "." as the decimal mark whatever the device locale, and a grouping
     * size of 0 drops thousands separators. FLOOR rounding with at most two decimals never shows
     * more than was measured: 2.149 shows as 2.14, and 5.0 shows as 5.
     */
    private void initDecimalFormat() {
        if (mDecimalFormat == null) {
            mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
            mDecimalFormat.setMaximumFractionDigits(2);
            mDecimalFormat.setGroupingSize(0);
        }
        SharedPreferencesUtil.getInstance().getSdkType();
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mSyncWeatherDisposable != null) {
            mSyncWeatherDisposable.dispose();
        }
        mRequestPresenter.weatherDisposable();
    }

    /**
     * The base view callbacks for empty, loading, complete, offline and failure states are left
     * empty, so this fragment shows nothing for them.
     */
    @Override
    public void empty(CharSequence msg) {

    }

    @Override
    public void loading() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void offline() {

    }

    @Override
    public void failure(Throwable e) {

    }
}
