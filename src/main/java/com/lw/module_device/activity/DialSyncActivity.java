/*
 * Shows one watch face, loads its details and a recommended list through the dial presenter, and
 * either syncs its archive to the connected watch or runs a purchase first. Tapping the progress
 * bar is the entry point: free or already-paid faces start an upload, paid ones create or reuse an
 * order. Order creation and payment go through the order and pay presenters. Sync progress,
 * payment results and refresh signals arrive as EventBus events on the main thread. The fields
 * mWatchFaceEntity, isSyncing, mDisposable and purchaseToken are shared by these callbacks.
 */
package com.lw.module_device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.DeviceContract;
import com.lw.commonsdk.contracts.DialContract;
import com.lw.commonsdk.contracts.OrderContract;
import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.contracts.kt.PayContract;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.dialog.DialogRequestStatusView;
import com.lw.commonsdk.event.PayResultEvent;
import com.lw.commonsdk.event.ProgressEvent;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.models.DialGoodsModel;
import com.lw.commonsdk.models.OrderCreateResultModel;
import com.lw.commonsdk.models.OrderDetailsModel;
import com.lw.commonsdk.models.PayExtData;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.ActivityManagerSingleton;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.OrderRecordManagerUtil;
import com.lw.commonsdk.utils.PayManagerUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.weight.DIalShapeImageView;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.DialListAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four presenter view contracts so the one activity receives dial, order, payment and
 * upload callbacks; each extra presenter gets this activity assigned as its mView in initialize.
 */
@Route(path = "/device/DialSync")
public class DialSyncActivity extends BaseRequestActivity<DeviceContract.Presenter> implements DeviceContract.View, DialContract.View, OrderContract.View, PayContract.View, OnItemClickListener {

    /**
     * Inactivity timeout for a sync, 40 * 1000 = 40000 ms; it is restarted on every progress
     * event, so it limits the gap between updates rather than the whole transfer.
     */
    private static int OUT_TIME = 40 * 1000;


    @Override
    protected RequestContract.View createRequestView() {
        // Request status is shown in a dialog view with an empty message.
        return new DialogRequestStatusView(this, "");
    }

    @BindView(R2.id.iv_back)
    ImageView mIvBack;

    @BindView(R2.id.iv_collect)
    ImageView mIvCollect;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.dial_image)
    DIalShapeImageView mDialImage;

    @BindView(R2.id.dial_name)
    TextView mDialName;

    @BindView(R2.id.dial_price)
    TextView mDialPrice;

    @BindView(R2.id.tv_dial_size)
    TextView mDialSize;

    @BindView(R2.id.group_dial)
    Group mGroupDial;

    @BindView(R2.id.progress)
    ProgressBar mProgressBar;

    @BindView(R2.id.tv_downloads)
    TextView mDownloads;

    @BindView(R2.id.tv_sync)
    TextView mSyncText;

    @BindView(R2.id.rcl_recommend)
    RecyclerView mRclRecommend;


    /**
     * Created and wired by hand in initialize, unlike mRequestPresenter, which comes from the base
     * class.
     */
    private DialContract.Presenter mDialPresenter;
    private OrderContract.Presenter mOrderPresenter;
    private PayContract.Presenter mPayPresenter;
    private PayManagerUtil payManagerUtil;
    /**
     * Boxed id read from the intent; -1 means no id was supplied.
     */
    private Long dialId;
    /**
     * Pending sync-timeout timer; replaced on each restart and disposed on success, failure and
     * destroy.
     */
    private Disposable mDisposable;
    private DecimalFormat mDecimalFormat;
    private DialListAdapter mRecommendAdapter;
    private CustomPopupWindow mCustomTipPopupWindow;
    /**
     * Null until renderDialDetail delivers the detail, so every click handler checks it before
     * use.
     */
    private WatchFaceEntity mWatchFaceEntity;
    /**
     * Gate for ProgressEvent handling: events are ignored unless a sync started from this screen
     * is running.
     */
    private boolean isSyncing;
    /**
     * When true, the first detail load acts as if the sync/buy button were tapped, then resets so
     * later reloads do not repeat it.
     */
    private boolean needPayAuto = false;


    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_dial_sync;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        ActivityManagerSingleton.getInstance().addActivity(this);
        payManagerUtil = new PayManagerUtil();
        mDialPresenter = new DialContract.Presenter();
        mOrderPresenter = new OrderContract.Presenter();
        mPayPresenter = new PayContract.Presenter();
        mDialPresenter.mView = this;
        mOrderPresenter.mView = this;
        mPayPresenter.mView = this;
        // Shared formatter; each caller sets its own rounding mode before formatting because
        // initView leaves it on DOWN.
        mDecimalFormat = new DecimalFormat("0.00");

        mIvBack.setOnClickListener(view -> onBackPressed());
        dialId = getIntent().getLongExtra("dial_id", -1);
        // finish() only schedules the close; the rest of this method still runs.
        if (dialId == -1) finish();
        needPayAuto = getIntent().getBooleanExtra("ext_pay_auto", false);

        mRecommendAdapter = new DialListAdapter(true);
        mRclRecommend.setLayoutManager(new GridLayoutManager(DialSyncActivity.this, 3));
        mRclRecommend.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(this);

        // Sync/buy button: an abnormal order (isPaid 3) only shows a tip; free (isFree <= 1) or
        // paid (isPaid 2) faces sync; anything else goes to payment.
        mProgressBar.setOnClickListener(view -> {
            if (mWatchFaceEntity == null) return;

            if (mWatchFaceEntity.getIsPaid() == 3) {
                showTipWindow(StringUtils.getString(R.string.public_there_is_an_abnormal_order_for_this_watch_face));
                return;
            }

            if (mWatchFaceEntity.getIsFree() <= 1 || mWatchFaceEntity.getIsPaid() == 2) {
                // Set before the upload starts so the first progress events pass the isSyncing
                // guard in onEvent(ProgressEvent).
                isSyncing = true;

                // Disabling the bar also disables back navigation via onKeyDown and recommendation
                // clicks via onItemClick until the sync ends.
                mProgressBar.setEnabled(false);
                mIvBack.setEnabled(false);
                mProgressBar.setProgress(0);
                mSyncText.setText(StringUtils.getString(R.string.public_synchronous, 0));
                // Keeps the screen on for the transfer; both end branches of
                // onEvent(ProgressEvent) clear this flag again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


                mRequestPresenter.upDateVersion(DialSyncActivity.this, mWatchFaceEntity.getPlateZip(), C.SYNC_DIAL, true, null);
                // Starts the timeout only after the upload request, so a stalled transfer posts a
                // failure event after 40 s.
                syncOutTime();

                mSyncText.setFocusableInTouchMode(true);
                // Swallow the back key while the dial is being synced
                mSyncText.setOnKeyListener((view1, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                });

            } else {
                // An order number on the entity means an order already exists, so its details are
                // fetched and may be reused in renderOrderDetail instead of showing a new payment
                // dialog.
                if (!StringUtils.isEmpty(mWatchFaceEntity.getOrderNo())) {
                    mOrderPresenter.getOrderDetail(mWatchFaceEntity.getOrderNo());
                } else {
                    showPayPreviewDialog();
                }


            }
        });

        // Called with the payment method picked in the payment dialog; checks that the matching
        // app is installed, then builds the goods model and creates an order.
        payManagerUtil.setCallback(new Callback() {
            @Override
            public void renderPayWay(int payId) {
                if (mWatchFaceEntity == null) return;
                // Method 2 needs the WeChat package and method 4 needs the Play Store package; if
                // it is missing, all dialogs close and a toast asks the user to install it.
                if (payId == 2 && !LinWearUtil.isApkInstalled(DialSyncActivity.this, "com.tencent.mm")) {
                    payManagerUtil.closeAllDialog();
                    ToastUtils.showLong(R.string.public_please_install_or_update_wechat_and_try_again);
                    return;
                }
                if (payId == 4 && !AppUtils.isAppInstalled("com.android.vending")) {
                    payManagerUtil.closeAllDialog();
                    ToastUtils.showLong(R.string.public_please_install_or_update_google_play_and_try_again);
                    return;
                }

                payManagerUtil.closeAllDialog();
                DialGoodsModel dialWallpaperModel = new DialGoodsModel();
                dialWallpaperModel.setGoodsId(mWatchFaceEntity.getId());
                dialWallpaperModel.setGoodsType(1);
                dialWallpaperModel.setGoodsName(mWatchFaceEntity.getGoodsName());
                // Method 4 uses the USD amounts and every other method uses the CNY ones, for both
                // the original and the paid price.
                dialWallpaperModel.setOriginalTotalPrice(payId == 4 ? mWatchFaceEntity.getOriginAmountUsd() : mWatchFaceEntity.getOriginAmountCny());
                dialWallpaperModel.setDiscount(mWatchFaceEntity.getDiscount());
                dialWallpaperModel.setPayPrice(payId == 4 ? mWatchFaceEntity.getAmountUsd() : mWatchFaceEntity.getAmountCny());
                // The second argument is 1 for every method except 4, which gets 2; the result
                // comes back in renderOrderCreateResult.
                mOrderPresenter.createOrder(payId, payId != 4 ? 1 : 2, payId == 4 ? mWatchFaceEntity.getOriginAmountUsd() : mWatchFaceEntity.getOriginAmountCny(), dialWallpaperModel);

            }
        });

        // Debounced so repeated taps do not queue several collect requests; the request is sent
        // only after the 300 ms scale bounce ends.
        ClickUtils.applySingleDebouncing(mIvCollect, view -> {
            if (mWatchFaceEntity == null) return;
            ObjectAnimator btnScaleX = ObjectAnimator.ofFloat(mIvCollect, "scaleX", 1f, 1.3f, 0.8f, 1f);
            ObjectAnimator btnScaleY = ObjectAnimator.ofFloat(mIvCollect, "scaleY", 1f, 1.3f, 0.8f, 1f);
            AnimatorSet btnAnim = new AnimatorSet();
            btnAnim.playTogether(btnScaleX, btnScaleY);
            btnAnim.setDuration(300);
            btnAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // isCollection 1 sends an add request and anything else a remove; collectDial
                    // and collectRemoveDial then flip the flag and the icon.
                    if (mWatchFaceEntity.getIsCollection() == 1) {
                        mDialPresenter.collectDial(Collections.singletonList(mWatchFaceEntity));
                    } else {
                        mDialPresenter.collectRemove(Collections.singletonList(mWatchFaceEntity));
                    }
                }
            });
            btnAnim.start();
        });

        LogUtils.d("mGroupDial1:" + mGroupDial);
        // Both requests run in parallel; the detail result calls initView and the recommendation
        // result fills the grid.
        mDialPresenter.getDialDetail(dialId);
        mDialPresenter.getDialRecommendData(dialId);


    }

    /**
     * Formats the price for the payment dialog: amounts are in hundredths, so 1999 becomes
     * "19.99", with "US$" abroad and "¥" otherwise.
     */
    private void showPayPreviewDialog() {
        // Reset here because initView leaves the shared formatter on RoundingMode.DOWN.
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        String price = mDecimalFormat.format((LinWearUtil.isForeign() ? mWatchFaceEntity.getAmountUsd() : mWatchFaceEntity.getAmountCny()) / 100f);
        payManagerUtil.showPayDialog(this, price, LinWearUtil.isForeign() ? "US$" : "¥", 0);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored purchase token means a foreign purchase finished while the app was in the
        // background, so the result dialog is shown in state 0 on return.
        if (LinWearUtil.isForeign() && !StringUtils.isEmpty(purchaseToken)) {
            payManagerUtil.showPaySuccessDialog(this, 0, mWatchFaceEntity.getOrderNo());
        }
    }

    /**
     * Fills the header from mWatchFaceEntity; called after each detail load, including reloads
     * after a payment.
     */
    private void initView() {
        // Returns early when the bound views are not available.
        if (mGroupDial == null) return;
        mGroupDial.setVisibility(View.VISIBLE);
        mTvTitle.setText("ID: " + mWatchFaceEntity.getId());
        GlideApp.with(this)
                .load(mWatchFaceEntity.getPlateUrl())
                .placeholder(R.mipmap.ic_medal_default)
                .error(R.mipmap.ic_medal_default)
                .into(mDialImage);
        mIvCollect.setVisibility(View.VISIBLE);
        mIvCollect.setImageResource(mWatchFaceEntity.getIsCollection() == 1 ? R.mipmap.ic_collect_d : R.mipmap.ic_collect_p);
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Price shows "free" for isFree <= 1; otherwise realPrice / 100 with HALF_EVEN, e.g. 1005
        // gives "10.05".
        mDialPrice.setText(mWatchFaceEntity.getIsFree() <= 1 ? StringUtils.getString(R.string.public_for_free) : (LinWearUtil.isForeign() ? "US$" : "¥") + mDecimalFormat.format(mWatchFaceEntity.getRealPrice() / 100f));
        // Label matches the tap logic: "buy" only when the face is not free and isPaid is not 2.
        mSyncText.setText(mWatchFaceEntity.getIsFree() > 1 && mWatchFaceEntity.getIsPaid() != 2 ? com.lw.module_device.R.string.public_buy : com.lw.module_device.R.string.public_sync_dial);
        mDialName.setText("ID: " + mWatchFaceEntity.getId());
        mDownloads.setText(StringUtils.getString(R.string.public_downloads, mWatchFaceEntity.getDownloads()));
        // Size is truncated, not rounded: 1500 bytes / 1024 = 1.4648 shows as "1.46KB", and 153600
        // bytes shows as "150.00KB".
        mDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        mDialSize.setText(mDecimalFormat.format(mWatchFaceEntity.getZipSize() / 1024f) + "KB");

        // Cleared before performClick so the detail reload after payment cannot trigger the button
        // a second time.
        if (needPayAuto) {
            needPayAuto = false;
            mProgressBar.performClick();
        }
    }


    /**
     * Handles payment results of type 2: shows the result dialog (2 on success, 1 otherwise) and
     * reloads the detail so the paid state and button label refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent payResultEvent) {
        switch (payResultEvent.getPayType()) {
            case 2: {
                // Results for other dials are ignored; Long.equals compares the boxed ids by
                // value.
                if (!payResultEvent.getDialId().equals(dialId)) return;
                payManagerUtil.showPaySuccessDialog(this, payResultEvent.isPaySuccess() ? 2 : 1, "");
                mDialPresenter.getDialDetail(dialId);
                break;
            }
        }

    }

    /**
     * Drives the sync UI from upload progress; success and failure both restore the buttons, the
     * back key and the screen flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        if (!isSyncing) return;

        // 200: finished, 202: progress update, 201/205: failed
        switch (event.getCode()) {
            case C.SUCCESS_CODE: {
                // Cleared first so any late events from the same transfer are dropped.
                isSyncing = false;
                dispose();
                mSyncText.setText(com.lw.module_device.R.string.public_sync_dial);
                mProgressBar.setProgress(100);

                mProgressBar.setEnabled(true);
                mIvBack.setEnabled(true);

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // For the TB SDK the watch is reconnected 2000 ms after a successful sync; errors
                // from the timer are swallowed.
                if (SharedPreferencesUtil.getInstance().getSdkType() == C.TB_SDK) {
                    Flowable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        SdkManager.getInstance().connectDevice(SharedPreferencesUtil.getInstance().getBluetoothAddress(), false);
                    }, throwable -> {
                    });
                }
                ToastUtils.showLong(com.lw.module_device.R.string.public_sync_dial_success);
                // Hands the synced face to the dial presenter after the toast.
                mDialPresenter.createDial(Collections.singletonList(mWatchFaceEntity), false);
                break;
            }
            case C.LOADING_CODE: {
                if (mProgressBar == null) return;
                // Each progress update cancels the pending timeout and starts a new 40 s one, so
                // only silence ends the sync.
                dispose();

                syncOutTime();
                mSyncText.setText(getString(com.lw.module_device.R.string.public_synchronous, event.getContent()));
                // The event content is the percentage here, while in the failure branches it is a
                // string resource id.
                mProgressBar.setProgress(event.getContent());
                break;
            }
            // Reached both from the upload and from syncOutTime, which posts FAIL_CODE with a fail
            // string id.
            case C.FAIL_CODE:
            case 205: {
                isSyncing = false;
                dispose();
                mSyncText.setText(com.lw.module_device.R.string.public_sync_dial);
                mProgressBar.setProgress(100);

                mProgressBar.setEnabled(true);
                mIvBack.setEnabled(true);

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // FAIL_CODE shows its message as a toast; code 205 shows the tip window, whose
                // second button opens this face's order.
                if (event.getCode() == C.FAIL_CODE) {
                    ToastUtils.showLong(event.getContent());
                } else {
                    showTipWindow(StringUtils.getString(event.getContent()));
                }
                // No reconnect for the Fission SDK; every other SDK except YCY reconnects to the
                // stored Bluetooth address right away.
                if (SharedPreferencesUtil.getInstance().getSdkType() == C.FISSION_SDK) {
                    break;
                }
                if (SharedPreferencesUtil.getInstance().getSdkType() != C.YCY_SDK) {
                    SdkManager.getInstance().connectDevice(SharedPreferencesUtil.getInstance().getBluetoothAddress(), false);
                }
                break;
            }
        }
    }


    /**
     * Arms the timeout by posting a failure ProgressEvent on the main thread after OUT_TIME; the
     * caller must dispose the previous timer first or it keeps running.
     */
    private void syncOutTime() {
        mDisposable = Flowable.timer(OUT_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            EventBus.getDefault().post(new ProgressEvent(C.SYNC_DIAL, C.FAIL_CODE, com.lw.commonsdk.R.string.public_sync_dial_fail));
                        },
                        throwable -> {
                        });
    }

    /**
     * Consumes the back key while the progress bar is disabled, i.e. during a sync.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mProgressBar.isEnabled()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        dispose();
        ActivityManagerSingleton.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly; disposing an already finished timer has no effect.
     */
    private void dispose() {
        if (mDisposable != null) mDisposable.dispose();
    }

    /**
     * Shows a two-button hint; a still-visible previous window is dismissed first so only one is
     * on screen.
     */
    private void showTipWindow(final String content) {
        if (mCustomTipPopupWindow != null && mCustomTipPopupWindow.isShowing()) mCustomTipPopupWindow.dismiss();
        mCustomTipPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView btSure = contentView.findViewById(R.id.tv_ok);
                    TextView tvContent = contentView.findViewById(R.id.tv_message);
                    tvContent.setText(content);
                    View verticalLine = contentView.findViewById(R.id.vertical_line);
                    verticalLine.setVisibility(View.VISIBLE);
                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                    tvCancel.setText(R.string.public_check);
                    tvCancel.setVisibility(View.VISIBLE);
                    // The cancel button is relabelled "check" and opens the order detail for the
                    // current order number.
                    tvCancel.setOnClickListener(v1 -> {
                        mCustomTipPopupWindow.dismiss();
                        ARouter.getInstance().build("/user/UserOrderDetail").withString("ext_order_no", mWatchFaceEntity.getOrderNo()).navigation();
                    });
                    btSure.setOnClickListener(v -> mCustomTipPopupWindow.dismiss());
                })
                .isOutsideTouch(true)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();
        mCustomTipPopupWindow.show();
    }


    @Override
    public void renderDialDetail(WatchFaceEntity watchFaceEntity) {
        this.mWatchFaceEntity = watchFaceEntity;
        initView();
    }

    /**
     * Replaces the grid contents; isRefresh and hasMore are not used because the list is always
     * loaded whole.
     */
    @Override
    public void renderRecommendDialList(List<WatchFaceEntity> dialList, boolean isRefresh, boolean hasMore) {
        mRecommendAdapter.getData().clear();
        mRecommendAdapter.addData(dialList);
    }

    /**
     * Stores the new order number on the entity so later taps reuse it, then starts payment for
     * the channel the server returned.
     */
    @Override
    public void renderOrderCreateResult(OrderCreateResultModel orderCreateResultModel) {
        if (orderCreateResultModel == null) return;
        mWatchFaceEntity.setOrderNo(orderCreateResultModel.getOrderNo());
        // Channel 2 opens the WeChat pay entry screen with id, order number and price, then calls
        // weChatPay 1000 ms later with the server's signed parameters.
        if (orderCreateResultModel.getPayChannel() == 2) {
            PayExtData extData = orderCreateResultModel.getExtData();
            if (extData != null) {
                ARouter.getInstance().build("/app/WXPayEntryActivity")
                        .withLong("dial_id", mWatchFaceEntity.getId())
                        .withString("ext_order_no", mWatchFaceEntity.getOrderNo())
                        .withInt("ext_order_price", mWatchFaceEntity.getRealPrice()).navigation();

                new Handler().postDelayed(() -> mPayPresenter.weChatPay(extData.getPartnerid(), extData.getPrepayid(), extData.getNoncestr(), extData.getTimestamp(), extData.getSign()), 1000);

            } else {
                LogUtils.d("返回支付参数异常");
            }
        } else if (orderCreateResultModel.getPayChannel() == 4) {
            // Channel 4 starts an in-app purchase keyed by the face's coid; its outcome comes back
            // through onPaySuccess, onPayCancel or onPayFail.
            mPayPresenter.createClient(this, "inapp", String.valueOf(mWatchFaceEntity.getCoid()), mWatchFaceEntity.getOrderNo(), mWatchFaceEntity.getRealPrice(), dialId);
        }
    }

    /**
     * Resumes payment for an existing order; if the order details do not allow that, a new payment
     * dialog is shown instead.
     */
    @Override
    public void renderOrderDetail(OrderDetailsModel orderDetailsModel) {
        if (mRecommendAdapter == null) return;
        // The order is reused only when platformType is 1, orderStatus is 1 and the validity
        // period is above zero; failing any of these falls back to a new preview.
        if (orderDetailsModel.getPlatformType() != 1
                || orderDetailsModel.getOrderStatus() != 1
                || orderDetailsModel.getOrderValidPerid() <= 0) {
            showPayPreviewDialog();
            return;
        }
        switch (orderDetailsModel.getPayChannel()) {
            case 2: {

                // Same app-installed checks as renderPayWay, but against the channel stored on the
                // existing order.
                if (!LinWearUtil.isApkInstalled(this, "com.tencent.mm")) {
                    payManagerUtil.closeAllDialog();
                    ToastUtils.showLong(R.string.public_please_install_or_update_wechat_and_try_again);
                    return;
                }

                PayExtData extData = orderDetailsModel.getExtData();
                if (extData != null) {
                    ARouter.getInstance().build("/app/WXPayEntryActivity")
                            .withLong("dial_id", mWatchFaceEntity.getId())
                            .withString("ext_order_no", mWatchFaceEntity.getOrderNo())
                            .withInt("ext_order_price", mWatchFaceEntity.getRealPrice()).navigation();
                    new Handler().postDelayed(() -> mPayPresenter.weChatPay(extData.getPartnerid(), extData.getPrepayid(), extData.getNoncestr(), extData.getTimestamp(), extData.getSign()), 1000);
                }
                break;
            }
            case 4: {
                if (!AppUtils.isAppInstalled("com.android.vending")) {
                    payManagerUtil.closeAllDialog();
                    ToastUtils.showLong(R.string.public_please_install_or_update_google_play_and_try_again);
                    return;
                }
                mPayPresenter.createClient(this, "inapp", String.valueOf(mWatchFaceEntity.getCoid()), mWatchFaceEntity.getOrderNo(), mWatchFaceEntity.getRealPrice(), dialId);
                break;
            }
        }
    }

    @Override
    public void renderOrderConfirm() {

    }

    /**
     * Called after a successful add; sets the flag to 2 only if this face's id is in the returned
     * list, then redraws the icon.
     */
    @Override
    public void collectDial(List<Long> ids) {
        if (ids.contains(mWatchFaceEntity.getId())) mWatchFaceEntity.setIsCollection(2);
        mIvCollect.setImageResource(mWatchFaceEntity.getIsCollection() == 1 ? R.mipmap.ic_collect_d : R.mipmap.ic_collect_p);
    }

    @Override
    public void collectRemoveDial(List<Long> ids) {
        // Called after a removal; the flag goes back to 1, which selects the ic_collect_d icon.
        if (ids.contains(mWatchFaceEntity.getId())) mWatchFaceEntity.setIsCollection(1);
        mIvCollect.setImageResource(mWatchFaceEntity.getIsCollection() == 1 ? R.mipmap.ic_collect_d : R.mipmap.ic_collect_p);
    }

    /**
     * Recommended faces open in a new instance of this screen, but only when no sync is running.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (mProgressBar.isEnabled()) {
            ARouter.getInstance().build("/device/DialSync").withLong(C.EXT_DIAL_ID, mRecommendAdapter.getItem(position).getId()).navigation();
        }
    }

    /**
     * Play purchase token for this face, kept until the order is confirmed; an empty value means
     * nothing is pending.
     */
    private String purchaseToken;

    /**
     * Tokens for other products are ignored by comparing coids; the order is confirmed later, when
     * RefreshEvent 36 arrives.
     */
    @Override
    public void onPaySuccess(String coId, String purchaseToken) {
        if (!StringUtils.equals(mWatchFaceEntity.getCoid(), coId)) return;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Refresh type 36 confirms a pending foreign purchase with the server; it does nothing without
     * a stored token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        switch (event.getType()) {
            case 36: {
                if (!LinWearUtil.isForeign() || StringUtils.isEmpty(purchaseToken)) {
                    return;
                }
                // The callback reloads the detail and shows the result dialog in state 2 when
                // payState is 1, otherwise in state 1.
                OrderRecordManagerUtil.getInstance().confirmOrder(mWatchFaceEntity.getOrderNo(), new Callback() {
                    @Override
                    public void renderOrderPayState(int payState) {
                        LogUtils.d("orderPayState:" + payState);
                        mDialPresenter.getDialDetail(dialId);
                        if (payState == 1) {
                            payManagerUtil.showPaySuccessDialog(DialSyncActivity.this, 2, mWatchFaceEntity.getOrderNo());
                        } else {
                            payManagerUtil.showPaySuccessDialog(DialSyncActivity.this, 1, mWatchFaceEntity.getOrderNo());
                        }
                    }
                });
                // Cleared right after the confirm request is sent, so the same token is not
                // confirmed twice and onResume stops showing the dialog.
                purchaseToken = "";
                break;
            }
        }

    }

    /**
     * Cancelling only closes the payment dialogs; the order number stays on the entity, so the
     * next tap goes through renderOrderDetail.
     */
    @Override
    public void onPayCancel() {
        payManagerUtil.closeAllDialog();
    }

    /**
     * On failure the dialogs close and the Play install/update toast is shown.
     */
    @Override
    public void onPayFail() {
        payManagerUtil.closeAllDialog();
        ToastUtils.showLong(R.string.public_please_install_or_update_google_play_and_try_again);
    }
}
