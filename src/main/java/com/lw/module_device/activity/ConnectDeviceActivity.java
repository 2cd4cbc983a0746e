/*
 * Lists the ways to add a watch and runs the Bluetooth pairing flow from that list. On start a
 * CommonContract presenter loads the config; its getWatchConfig callback asks mRequestPresenter
 * for the device list, which arrives in renderDeviceList. Row 0 requests camera, location and
 * Bluetooth permissions and opens the scan screen for a result. Row 1 requests search permissions,
 * makes sure Bluetooth is on, shows a popup list and starts a search whose results are sorted by
 * signal. Picking a device saves its identity, initialises SdkManager for its SDK type and opens
 * BindDeviceActivity, while mCustomPopupWindow is shared by the search list and a location-service
 * hint raised through RefreshEvent.
 */
package com.lw.module_device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.LinWearApplication;
import com.lw.commonsdk.C;
import com.lw.commonsdk.adapter.ConnectListAdapter;
import com.lw.commonsdk.adapter.DeviceListAdapter;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.CommonContract;
import com.lw.commonsdk.contracts.DeviceContract;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.models.DeviceModel;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DisplayUtil;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.PermissionUtilSetting;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.polidea.rxandroidble2.RxBleClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 配对设备
 */
@Route(path = "/device/DeviceConnect")
public class ConnectDeviceActivity extends BaseRequestActivity<DeviceContract.Presenter>
        implements OnItemClickListener, DeviceContract.View, CommonContract.View {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_not_bound)
    TextView mTvNotBound;
    @BindView(R2.id.image_view)
    ImageView mImageView;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.rl_parent)
    RelativeLayout mRelativeLayout;
    private ConnectListAdapter mConnectListAdapter;
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, which searchDevice checks
     * before calling isEnabled.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private RxPermissions mRxPermissions;
    /**
     * mPermissionStr guards the nearby search and mScanPermissionStr guards the scan-screen row;
     * initialize picks both by API level.
     */
    private String[] mPermissionStr, mScanPermissionStr;
    private RxBleClient mRxBleClient;
    /**
     * isBindDevice comes from the intent, shows the "not bound" link and is forwarded to the scan
     * and bind screens; isShowBack controls both the back icon and the hardware back key.
     */
    private boolean isBindDevice, isShowBack;
    /**
     * Kept apart from the inherited mRequestPresenter: this one only fetches the config, and its
     * view is wired by hand in initialize.
     */
    private CommonContract.Presenter mPresenter;
    /**
     * Holds whichever popup was built last, either the device search list or the location hint, so
     * isShowing checks and dismiss calls act on that one.
     */
    private CustomPopupWindow mCustomPopupWindow;
    /**
     * Both are created inside the search popup's listener, so they are only set once a search
     * popup has been built; the scan callback writes its results into mDeviceListAdapter.
     */
    private RecyclerView mDeviceRecyclerView;
    private DeviceListAdapter mDeviceListAdapter;
    private String permissionSearchTip, permissionScanTip;

    /**
     * Must return true for onEvent to receive RefreshEvent posts.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_connect;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // A missing extra means not binding, while a missing back extra leaves going back allowed.
        isBindDevice = getIntent().getBooleanExtra(C.EXT_BIND_DEVICE, false);
        isShowBack = getIntent().getBooleanExtra(C.EXT_BIND_DEVICE_SHOW_BACK, true);
        mTvNotBound.setVisibility(isBindDevice ? View.VISIBLE : View.GONE);
        mRxPermissions = new RxPermissions(this);
        mIvBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        // The listener rechecks isShowBack so a tap cannot leave the screen when the caller
        // disallowed it.
        mIvBack.setOnClickListener(v -> {
            if (isShowBack) onBackPressed();
        });
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mRxBleClient = LinWearApplication.getRxBleClient();
        // API 31 is Android 12, where BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
        // permissions; on older releases a BLE search only needs location permission.
        if (Build.VERSION.SDK_INT >= 31) {
            mPermissionStr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
            permissionSearchTip =  getString(R.string.public_permission_setting_connect_near_device);
        }  else{
            mPermissionStr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            permissionSearchTip = getString(R.string.public_permission_location);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            mScanPermissionStr = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
            permissionScanTip = getString(R.string.public_permission_camera) + "," + getString(R.string.public_permission_storage) + "," + getString(R.string.public_permission_bt_connect)+ getString( R.string.public_permission_setting_connect_near_device);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mScanPermissionStr = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            permissionScanTip =  getString(R.string.public_permission_camera) + "," + getString(R.string.public_permission_storage) + "," + getString(R.string.public_permission_location);
        } else {
            mScanPermissionStr = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            permissionScanTip =  getString(R.string.public_permission_camera) + "," + getString(R.string.public_permission_storage) + "," + getString(R.string.public_permission_location);
        }
        mTvTitle.setText(R.string.public_connect_device);
        mConnectListAdapter = new ConnectListAdapter();
        mRecyclerView.setAdapter(mConnectListAdapter);
        mConnectListAdapter.setOnItemClickListener(this);
        mPresenter = new CommonContract.Presenter();
        mPresenter.mView = this;
        // The loading indicator is shown before getConfig, and the chain continues in
        // getWatchConfig and renderDeviceList.
        loading();
        mPresenter.getConfig();
        // The first item gets 12dp above it and every item, the footer included, gets 12dp below.
        // With two rows plus a footer, that gives 12dp at the top, 12dp between each pair and 12dp
        // after the footer.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int viewPosition = parent.getChildAdapterPosition(view);
                if (viewPosition == 0) {
                    outRect.top = DisplayUtil.dip2px(12);
                }
                outRect.bottom = DisplayUtil.dip2px(12);
            }
        });
        // Lets the user skip pairing: it closes this screen and routes to the main activity.
        mTvNotBound.setOnClickListener(v -> {
            finish();
            ARouter.getInstance().build("/app/MainActivity").navigation();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan-screen result with result code 8 starts the nearby search, and only when no
        // popup is showing.
        if (resultCode == 8 && requestCode == C.RC_SCAN) {
            if (mCustomPopupWindow == null || !mCustomPopupWindow.isShowing())
                searchDevice();
        } else if (requestCode == C.RC_GPS) {
            // Returning from the location settings screen
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Coming back from location settings, GPS is checked again; if it is still off the
            // hint popup is shown again by calling onEvent directly rather than through the bus.
            boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGps) {
                searchDevice();
            } else {
                onEvent(new RefreshEvent(C.REFRESH_LOCATION_SERVICE, true));
            }
        }
    }

    @Override
    public void getWatchConfig() {
        // Second step of the load chain, reached once the config request has finished.
        mRequestPresenter.getDeviceList();
    }

    @Override
    public void renderDeviceList(List<DeviceModel> data) {
        // setList replaces the rows, then the help footer is appended after them.
        mConnectListAdapter.setList(data);
        mConnectListAdapter.addFooterView(renderFooter());
    }

    @Override
    public void onAnewRequestNetwork() {
        // A retry after a network failure restarts the whole chain from the config request.
        super.onAnewRequestNetwork();
        loading();
        mPresenter.getConfig();
    }

    private View renderFooter() {
        // Inflated against the RecyclerView without attaching, so the parent's layout params
        // apply; tapping it opens the help screen.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.device_connect_footer, mRecyclerView, false);
        view.setOnClickListener(v -> startActivity(HelpConnectDeviceActivity.class));
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DeviceModel deviceModel = (DeviceModel) adapter.getItem(position);
        // The action depends only on the row position: 0 opens the scan screen, 1 starts the
        // nearby search, and any other row does nothing.
        switch (position) {
            case 0:
                // Chooses the entries handed to showPermissionsTipDialog, and the set differs
                // between API 31+ and older releases.
                int[] array;
                if (Build.VERSION.SDK_INT >= 31)
                    array = new int[]{0, 1, 4};
                else
                    array = new int[]{0, 1, 2};
                // request emits a single true only when every permission in mScanPermissionStr is
                // granted. The scan screen is then opened for a result under C.RC_SCAN, which
                // onActivityResult handles; errors are swallowed.
                mRxPermissions.request(mScanPermissionStr).subscribe(granted -> {
                    if (granted) {
                        ARouter.getInstance()
                                .build("/device/DeviceScan")
                                .withBoolean(C.EXT_BIND_DEVICE, isBindDevice)
                                .navigation(this, C.RC_SCAN);
                    } else {
                        // On denial, a tip dialog is shown whose confirm button opens this app's
                        // system settings page.
                        showPermissionsTipDialog(array, new Callback() {
                            @Override
                            public void onDialogConfirm() {
                                PermissionUtilSetting.openAppDetailSetting(ConnectDeviceActivity.this);
                            }
                        });
                    }
                }, throwable -> {
                });
                break;
            case 1:
                if (mCustomPopupWindow == null || !mCustomPopupWindow.isShowing())
                    searchDevice();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void searchDevice() {
        // requestEachCombined emits one combined result: granted only if all are granted, and
        // shouldShowRequestPermissionRationale true if any denied permission can still be asked
        // again.
        mRxPermissions.requestEachCombined(mPermissionStr)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // A search runs only when the adapter exists and is on. Otherwise
                        // Bluetooth is enabled instead, and no search starts until the user taps
                        // again.
                        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                            LinWearUtil.getLocation(this);
                            mCustomPopupWindow = CustomPopupWindow
                                    .builder()
                                    .contentView(CustomPopupWindow.inflateView(this, R.layout.public_add_device_recycler_view))
                                    .customListener(contentView -> {
                                        mDeviceRecyclerView = contentView.findViewById(R.id.recycler_view);
                                        TextView cancelTextView = contentView.findViewById(R.id.tv_cancel);
                                        mDeviceListAdapter = new DeviceListAdapter();
                                        mDeviceRecyclerView.setAdapter(mDeviceListAdapter);
                                        mDeviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
                                            SdkManager.getInstance().stopSearch();
                                            DeviceModel deviceModel = (DeviceModel) adapter.getItem(position);
                                            initConnect(deviceModel.getWatchType(), deviceModel.getMacAddress(), deviceModel.getAdapterNum(), deviceModel.getSdkType());
                                            mCustomPopupWindow.dismiss();
                                        });
                                        cancelTextView.setOnClickListener(v -> {
                                            SdkManager.getInstance().stopSearch();
                                            mCustomPopupWindow.dismiss();
                                        });
                                    }).isOutsideTouch(true)
                                    .isHeightWrap(false)
                                    .isWidthWrap(false)
                                    .build();
                            mCustomPopupWindow.show();
                            // Starts the search with the device-name list taken from SdkManager,
                            // after the popup is shown so results have a list to land in.
                            searchDevice(SdkManager.getInstance().getDevice());
                        } else {
                            // From API 31, turning on Bluetooth needs BLUETOOTH_CONNECT, so that
                            // permission is requested first and enable runs only if it is granted.
                            if (Build.VERSION.SDK_INT >= 31)
                                mRxPermissions
                                        .request(Manifest.permission.BLUETOOTH_CONNECT)
                                        .subscribe(granted -> {
                                            if (granted)
                                                mBluetoothAdapter.enable();
                                        }, throwable -> {
                                        });
                            else
                                mBluetoothAdapter.enable();
                        }
                    } else {
                        int[] array;
                        if (Build.VERSION.SDK_INT >= 31)
                            array = new int[]{3, 4};
                        else
                            array = new int[]{2};
                        // The settings dialog appears only when no denied permission can still be
                        // asked in-app, that is, a permanent denial. Otherwise the denial is
                        // silent and the next tap asks again.
                        if (!permission.shouldShowRequestPermissionRationale) {
                            showPermissionsTipDialog(array, new Callback() {
                                @Override
                                public void onDialogConfirm() {
                                    PermissionUtilSetting.openAppDetailSetting(ConnectDeviceActivity.this);
                                }
                            });
                        }
                    }
                }, throwable -> {
                });
    }

    private void initConnect(String watchName, String macAddress, String adapterNum, int sdkType) {
        // If Bluetooth has been turned off since the search, it is only switched back on and the
        // connect does not go ahead; the user has to pick the device again.
        if (!mBluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= 31)
                mRxPermissions
                        .request(Manifest.permission.BLUETOOTH_CONNECT)
                        .subscribe(granted -> {
                            if (granted)
                                mBluetoothAdapter.enable();
                        }, throwable -> {
                        });
            else
                mBluetoothAdapter.enable();
        } else {
            // Saves the chosen device's number, SDK type, name and address and clears the unbind
            // flag. It also initialises SdkManager for that SDK type before opening the bind
            // screen, which gets the name read back from preferences.
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
            instance.setDeviceNum(adapterNum);
            instance.setSdkType(sdkType);
            SdkManager.getInstance().init(getApplication(), sdkType);
            instance.setConnectName(watchName);
            instance.setBluetoothAddress(macAddress);
            instance.setUnbind(false);
            // Removes every stored watch-face record so none carry over to the newly chosen
            // device.
            DbManager.getDaoSession().getWatchFaceEntityDao().deleteAll();
            Intent intent = new Intent(this, BindDeviceActivity.class);
            intent.putExtra(C.EXT_WATCH_NAME, instance.getConnectName());
            intent.putExtra(C.EXT_BIND_DEVICE, isBindDevice);
            startActivity(intent);
        }
    }

    private void searchDevice(List<String> deviceNameList) {
        // Results arrive once, in onCompleteScan, and replace the popup list's contents.
        SdkManager.getInstance().searchDevice(deviceNameList, mRxBleClient, new Callback() {
            @Override
            public void onCompleteScan(List<DeviceModel> data) {
                // Strongest signal first
                Collections.sort(data, (o1, o2) -> o2.getSignal() - o1.getSignal());
                mDeviceListAdapter.setList(data);
            }
        });
    }

    /**
     * Runs on the main thread because it builds and shows UI. Only C.REFRESH_LOCATION_SERVICE is
     * handled, and any popup already showing (for example the search list) is dismissed before the
     * field is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.getType() == C.REFRESH_LOCATION_SERVICE) {
            if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
                mCustomPopupWindow.dismiss();
            }
            mCustomPopupWindow = CustomPopupWindow
                    .builder()
                    .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                    .customListener(contentView -> {
                        TextView messageTextView = contentView.findViewById(R.id.tv_message);
                        TextView cancelTextView = contentView.findViewById(R.id.tv_cancel);
                        View verticalLineView = contentView.findViewById(R.id.vertical_line);
                        verticalLineView.setVisibility(View.VISIBLE);
                        cancelTextView.setVisibility(View.VISIBLE);
                        TextView confirmTextView = contentView.findViewById(R.id.tv_ok);
                        messageTextView.setText(R.string.public_please_open_location_service);
                        confirmTextView.setText(R.string.public_go_setting);
                        cancelTextView.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                        // Stops any running search, then opens the system location settings for a
                        // result under C.RC_GPS, so onActivityResult can check GPS again on
                        // return.
                        confirmTextView.setOnClickListener(v -> {
                            SdkManager.getInstance().stopSearch();
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), C.RC_GPS);
                            mCustomPopupWindow.dismiss();
                        });
                    })
                    .isFocus(false)
                    .isOutsideTouch(false)
                    .isHeightWrap(false)
                    .isWidthWrap(false)
                    .build();
            mCustomPopupWindow.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; the screen is left only when isShowBack allows it, so a
        // caller that hides back also blocks the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isShowBack) {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
