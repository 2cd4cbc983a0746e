/*
 * Binds a watch over Bluetooth and shows the result. On start it arms a connect timeout through
 * the request presenter and asks SdkManager to connect to the stored Bluetooth address. It then
 * switches between waiting, success and failure layouts as ConnectedStateEvent codes (1 success, 2
 * failure, 3 connecting) or the presenter's outTime callback arrive. The bottom button's text
 * decides whether it finishes the flow or retries. Bluetooth adapter state is watched through an
 * Rx subscription that gates retries and is disposed in onDestroy, and leaving before success
 * clears the stored connection through disconnect.
 */
package com.lw.module_device.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.CardSortContract;
import com.lw.commonsdk.contracts.ConnectContract;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.event.ConnectedStateEvent;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.polidea.rxandroidble2.RxBleAdapterStateObservable;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接设备界面
 */
public class BindDeviceActivity extends BaseRequestActivity<ConnectContract.Presenter> implements ConnectContract.View {

    /**
     * Created in initialize and used only on success, to reset the main card order when the newly
     * bound address differs from the last bound one.
     */
    private CardSortContract.Presenter mCardSortPresenter;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.iv_image)
    ImageView mIvImage;
    @BindView(R2.id.tv_bind_success)
    TextView mTvBindSuccess;
    @BindView(R2.id.ll_bind_success)
    LinearLayout mLlBindSuccess;
    @BindView(R2.id.ll_bind_fail)
    LinearLayout mLlBindFail;
    @BindView(R2.id.tv_bind_fail)
    TextView mTvBindFail;
    @BindView(R2.id.button)
    Button mButton;
    @BindView(R2.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    private String mWatchName;
    /**
     * True only after a state-1 event, and set false by outTime and by states 2 and 3; the
     * hardware back key only leaves the screen while this is false.
     */
    private boolean isSuccess;
    private Disposable mDisposable;
    private RxBleAdapterStateObservable mRxBleAdapterStateObservable;
    private CustomPopupWindow mCustomPopupWindow;
    /**
     * Kept apart from the location popup so the restart-Bluetooth handler can check whether its
     * own popup is already showing and replace it.
     */
    private CustomPopupWindow mCustomStickyPopupWindow;
    /**
     * Read from the launching intent (default false) and passed on unchanged to the
     * background-process tip screen.
     */
    private boolean isBindDevice;
    /**
     * Starts true so a retry works before the adapter observable's first emission; afterwards it
     * mirrors state.isUsable().
     */
    private boolean mBleState = true;

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_bind_device;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mCardSortPresenter = new CardSortContract.Presenter();
        // The back arrow clears the stored connection before leaving; it is hidden on success and
        // shown again by outTime and by states 2 and 3.
        mIvBack.setOnClickListener(v -> {
            disconnect();
            onBackPressed();
        });
        mWatchName = getIntent().getStringExtra(C.EXT_WATCH_NAME);
        isBindDevice = getIntent().getBooleanExtra(C.EXT_BIND_DEVICE, false);

        mTvTitle.setText(mWatchName);
        mTvState.setText(R.string.public_waiting_for_confirmation);
        mIvImage.setImageResource(R.mipmap.pic_scanning_wait);
        GlideApp.with(this).load(SdkManager.getInstance().getWatchImage()).watchImage().into(mIvWatch);
        // The timeout is armed before connecting, so if neither success nor failure arrives,
        // outTime switches the screen to the failure layout.
        mRequestPresenter.connectOutTime();
        SdkManager.getInstance().connectDevice(SharedPreferencesUtil.getInstance().getBluetoothAddress(), true);
        mButton.setOnClickListener(v -> {
            // The mode is chosen by comparing the button's visible text: success sets it to start
            // experience and failures set it to rebond, so both strings must stay distinct.
            if (StringUtils.equals(mButton.getText(), BindDeviceActivity.this.getString(R.string.public_start_experience))) {
                SharedPreferencesUtil.getInstance().setUnbind(false);
                // Closes the earlier scan and connect screens so the bind flow leaves no steps
                // behind before the tip screen opens.
                ActivityUtils.finishActivity(ConnectDeviceActivity.class);
                ActivityUtils.finishActivity(ScanActivity.class);
                ARouter.getInstance().build("/app/BackgroundProcessTipActivity")
                        .withBoolean(C.EXT_BIND_DEVICE, isBindDevice)
                        .navigation();
                finish();
            } else {
                // A retry re-arms the timeout and reinitialises the SDK with the stored SDK type
                // before reconnecting; with the adapter unusable, only a toast is shown.
                if (mBleState) {
                    mRequestPresenter.connectOutTime();
                    SharedPreferencesUtil.getInstance().setUnbind(false);
                    SharedPreferencesUtil.getInstance().setConnectName(mWatchName);
                    SdkManager.getInstance().init(getApplication(), SharedPreferencesUtil.getInstance().getSdkType());
                    SdkManager.getInstance().connectDevice(SharedPreferencesUtil.getInstance().getBluetoothAddress(), true);

                } else {
                    ToastUtils.showLong(R.string.public_please_turn_on_bluetooth);
                }
            }

        });
        mRxBleAdapterStateObservable = new RxBleAdapterStateObservable(this);

        // Lives until onDestroy; whenever the adapter becomes unusable, the device is disconnected
        // with the false flag, independently of the bind screen's state.
        mDisposable = mRxBleAdapterStateObservable.subscribe(state -> {
            mBleState = state.isUsable();
            LogUtils.d("蓝牙状态：" + mBleState);
            if (!state.isUsable()) {
                SdkManager.getInstance().disconnectDevice(false);
            }

        });

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void outTime() {
        super.outTime();
        // Returns early when the views are no longer bound, so no UI, SDK or preference changes
        // happen in that case.
        if (null == mIvBack) {
            return;
        }
        // Stops the pending timeout work, as the success and failure branches also do, before
        // showing the failure layout.
        mRequestPresenter.dispose();
        isSuccess = false;
        mIvBack.setVisibility(View.VISIBLE);
        mButton.setText(R.string.public_rebond);
        mButton.setVisibility(View.VISIBLE);
        mLlBindSuccess.setVisibility(View.GONE);
        mLlBindFail.setVisibility(View.VISIBLE);
        SdkManager.getInstance().disconnectDevice(false);
        SharedPreferencesUtil.getInstance().setUnbind(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings: if GPS is still off, the location prompt is shown again by
        // calling the event handler directly; otherwise the timeout is re-armed and the connect
        // retried.
        if (requestCode == C.RC_GPS) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                //没开定位
                onEvent(new RefreshEvent(C.REFRESH_LOCATION_SERVICE, true));
            } else {
                //开了定位要重新连一次
                mRequestPresenter.connectOutTime();
                SdkManager.getInstance().connectDevice(SharedPreferencesUtil.getInstance().getBluetoothAddress(), true);
            }
        }
    }

    /**
     * Sticky, so a RefreshEvent posted before this activity registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        switch (refreshEvent.getType()) {
            case C.REFRESH_LOCATION_SERVICE:
                // A new popup is built on every event; the field holds the latest one so its click
                // listeners dismiss that instance.
                mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                        .customListener(contentView -> {
                            TextView tvTitle = contentView.findViewById(R.id.tv_message);
                            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                            View verticalLine = contentView.findViewById(R.id.vertical_line);
                            verticalLine.setVisibility(View.VISIBLE);
                            tvCancel.setVisibility(View.VISIBLE);
                            TextView tvOk = contentView.findViewById(R.id.tv_ok);
                            tvTitle.setText(R.string.public_please_open_location_service);
                            tvOk.setText(R.string.public_go_setting);
                            tvCancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                            tvOk.setOnClickListener(v -> {
                                // Search stops before settings open; the answer comes back through
                                // onActivityResult with C.RC_GPS.
                                SdkManager.getInstance().stopSearch();
                                Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(settingsIntent, C.RC_GPS);
                                mCustomPopupWindow.dismiss();
                            });
                        })
                        .isFocus(false)
                        .isOutsideTouch(false)
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build();

                mCustomPopupWindow.show();
                break;
            case C.REFRESH_RESTART_BLUETOOTH:
                // With no popup yet, or one not showing, processing continues; while one is
                // showing, only an event with isRefresh true gets through. Example: popup visible
                // and isRefresh false, so the handler returns.
                if (mCustomStickyPopupWindow == null) {
                } else if (mCustomStickyPopupWindow.isShowing()) {
                    if (!refreshEvent.isRefresh()) return;
                }
                int state = SharedPreferencesUtil.getInstance().getConnectState();
                // The popup appears only for stored connect states 2 and 3; for any other value
                // this event shows nothing.
                if (state == 2 || state == 3) {
                    // An existing popup is dismissed before the field is overwritten, so two
                    // restart prompts never overlap.
                    if (mCustomStickyPopupWindow != null) mCustomStickyPopupWindow.dismiss();
                    mCustomStickyPopupWindow = CustomPopupWindow.builder()
                            .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                            .customListener(contentView -> {
                                TextView tvTitle = contentView.findViewById(R.id.tv_message);
                                TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                                TextView tvOk = contentView.findViewById(R.id.tv_ok);
                                tvTitle.setText(R.string.public_restart_bluetooth);
                                tvCancel.setVisibility(View.GONE);
                                tvOk.setText(R.string.public_sure);
                                tvOk.setOnClickListener(v -> mCustomStickyPopupWindow.dismiss());
                            })
                            .isHeightWrap(false)
                            .isWidthWrap(false)
                            .build();

                    mCustomStickyPopupWindow.show();
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectedStateEvent connectedStateEvent) {
        switch (connectedStateEvent.getState()) {
            case 1:
                //1=连接成功
                mRequestPresenter.dispose();
                isSuccess = true;
                mIvBack.setVisibility(View.GONE);
                mTvState.setText(R.string.public_binding_success);
                mTvBindSuccess.setText(StringUtils.getString(R.string.public_equipment_has_successfully_completed_binding,mWatchName));
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(R.string.public_start_experience);
                mIvImage.setImageResource(R.mipmap.pic_scanning_bind);
                mLlBindSuccess.setVisibility(View.VISIBLE);
                mLlBindFail.setVisibility(View.GONE);
                String last = SharedPreferencesUtil.getInstance().getLastBluetoothAddress();
                // Rebinding the same address keeps the card order; an empty last address or a
                // different one resets it. Example: last is empty, so resetSortMainCard runs.
                if (!StringUtils.equals("", last) && StringUtils.equals(last, SharedPreferencesUtil.getInstance().getBluetoothAddress())) {

                } else {
                    mCardSortPresenter.resetSortMainCard();
                }
                // The current device becomes the last one, which the comparison above uses on the
                // next successful bind.
                SharedPreferencesUtil.getInstance().setLastDeviceNum(SharedPreferencesUtil.getInstance().getDeviceNum());
                SharedPreferencesUtil.getInstance().setLastBluetoothAddress(SharedPreferencesUtil.getInstance().getBluetoothAddress());
                EventBus.getDefault().post(new RefreshEvent(C.REFRESH_ADD_DEVICE, false));
                break;
            case 2:
                //2=连接失败
                mRequestPresenter.dispose();
                isSuccess = false;
                mIvBack.setVisibility(View.VISIBLE);
                mButton.setText(R.string.public_rebond);
                mButton.setVisibility(View.VISIBLE);
                mLlBindSuccess.setVisibility(View.GONE);
                mLlBindFail.setVisibility(View.VISIBLE);
                SharedPreferencesUtil.getInstance().setUnbind(true);
                break;
            case 3:
                //3=连接中
                isSuccess = false;
                mIvBack.setVisibility(View.VISIBLE);
                mTvState.setText(R.string.public_waiting_for_confirmation);
                mTvBindSuccess.setText(R.string.public_connect_wait);
                mIvImage.setImageResource(R.mipmap.pic_scanning_wait);
                mButton.setVisibility(View.GONE);
                mLlBindSuccess.setVisibility(View.VISIBLE);
                mLlBindFail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // The back key is always consumed on release; before success it disconnects and
            // closes, after success it does nothing, leaving the button as the way forward.
            if (!isSuccess) {
                disconnect();
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initialize never subscribed, so the check avoids disposing nothing.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    /**
     * Resets the stored connect state to 0 and announces it, clears the stored name, device number
     * and address, marks the device unbound, disconnects with the true flag, and asks for card
     * data to refresh. This activity's own ConnectedStateEvent handler ignores state 0.
     */
    private void disconnect() {
        SharedPreferencesUtil.getInstance().setConnectState(0);
        EventBus.getDefault().post(new ConnectedStateEvent(0));
        SharedPreferencesUtil.getInstance().setConnectName("");
        SharedPreferencesUtil.getInstance().setDeviceNum("");
        SharedPreferencesUtil.getInstance().setBluetoothAddress("");
        SharedPreferencesUtil.getInstance().setUnbind(true);
        SdkManager.getInstance().disconnectDevice(true);
        EventBus.getDefault().post(new RefreshEvent(C.REFRESH_CARD_DATA, true));
    }
}
