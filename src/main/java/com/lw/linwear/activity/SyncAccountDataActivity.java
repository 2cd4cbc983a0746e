/*
 * Runs the account data sync with the watch on a screen the back key cannot close. initialize sets
 * up the animation and buttons, picks the storage permissions for the Android version, and calls
 * requestPermissions. Once permission is granted and a network is present, that method starts
 * SyncDataUtil.syncWatchData. Its callback drives the progress bar, the status text and the switch
 * between the progress panel and the retry buttons. Cancelling, or tapping the finished progress
 * bar, goes through syncSuccess to the main screen. onDestroy stops the sync.
 */
package com.lw.linwear.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.UserContract;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.SyncDataUtil;
import com.lw.linwear.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yc.pedometer.utils.LogUtils;

import io.reactivex.Observable;

public class SyncAccountDataActivity extends BaseRequestActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_action)
    ImageView mImageView;   //图片动画
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;  //进度条
    @BindView(R.id.tv_sync)
    TextView mSyncText;   //进度条文字
    @BindView(R.id.tv_sync_state)
    TextView mTvSyncState;    //同步状态
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;              //取消同步数据
    @BindView(R.id.btn_keep)
    Button mBtnKeep;                 //开始同步数据
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieView;

    @BindView(R.id.v_bottom_button)
    View vBottomButton;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Stays null on Android 13 and later because no branch assigns it there; requestPermissions
     * reads null as already granted.
     */
    private String[] mScanPermissionStr;
    private RxPermissions mRxPermissions;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sync_account_data;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mLottieView.setAnimation(R.raw.lottie_sync_data);
        // Loops forever until the sync callbacks pause it on failure or cancel it on completion.
        mLottieView.setRepeatCount(LottieDrawable.INFINITE);
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.public_data_sync));

        mBtnCancel.setText(getString(R.string.public_sync_data_waive));
        mBtnKeep.setText(getString(R.string.public_sync_data_retry));
        mBtnKeep.setTextSize(18);
        mBtnCancel.setTextSize(18);
        mSyncText.setText(getString(R.string.public_sync_data));

        mRxPermissions = new RxPermissions(this);
        // Android 10 to 12 asks for read access only, versions below 10 ask for write and read,
        // and the empty Android 13 branch leaves the array null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//安卓13
            } else {
                mScanPermissionStr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        } else {
            mScanPermissionStr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up clears the need-sync flag and any data synced so far, then leaves the
                // same way a finished sync does.
                SharedPreferencesUtil.getInstance().setNeedSyncData(false);
                SyncDataUtil.getInstance().clearData();
                syncSuccess();
            }
        });
        mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the only state checked here: if it reads as complete, tapping
                // leaves the screen; any other text restarts the permission and sync flow.
                if (StringUtils.equals(getString(R.string.public_sync_data_complete), mSyncText.getText().toString())) {
                    syncSuccess();
                } else {
                    requestPermissions();
                }
            }
        });
        mBtnKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });

        /**
         * 文件的读取和写的权限
         */
        requestPermissions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key, so the screen can only be left through cancel or a
        // completed sync.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //申请权限
    private void requestPermissions() {
        // no storage permission is needed on Android 13 and later
        Observable<Boolean> request = mScanPermissionStr == null
                ? Observable.just(true)
                : mRxPermissions.request(mScanPermissionStr);
        // RxPermissions emits a single true only when every requested permission is granted, and
        // Observable.just(true) takes the same path when no permission is needed.
        request
                .subscribe(granted -> {
                    if (granted) {
                        //已获得储存的权限
                        if (!LinWearUtil.isNetworkConnected(this)) {
                            // Returns before touching the layout, so the retry buttons stay
                            // visible and the user can try again once online.
                            showToastLong(getString(R.string.public_not_network));
                            return;
                        }

                        // Swaps the bottom buttons for the progress panel. The failure callback
                        // swaps them back.
                        vBottomButton.setVisibility(View.GONE);
                        rlRoot.setVisibility(View.VISIBLE);

                        mTvSyncState.setTextColor(ColorUtils.getColor(R.color.public_text_black));
                        mTvSyncState.setText(getString(R.string.public_sync_data_now));
                        // Disabled during the sync and enabled again only in
                        // syncDataLoadCompleted, so the tap-to-finish path opens only after
                        // completion.
                        mProgressBar.setEnabled(false);
                        mProgressBar.setProgress(0);
                        mSyncText.setText(getString(R.string.public_sync_data_loading));
                        mLottieView.resumeAnimation();
                        SyncDataUtil.getInstance().syncWatchData(new SyncDataUtil.SyncCallBack() {
                            @Override
                            public void syncDataProgress(int progress) {
                                mProgressBar.setProgress(progress);
                                // The percentage fills the placeholder of the localized format
                                // string, so a progress of 40 shows that template with 40 in it.
                                mSyncText.setText(String.format(getString(R.string.public_synchronous), progress));
                            }

                            @Override
                            public void syncFail(String msg, boolean isShowToast) {
                                // Failure stops the animation, shows the status in red and brings
                                // back the retry button. A toast appears only when the callback
                                // asks for one.
                                mLottieView.pauseAnimation();
                                mTvSyncState.setTextColor(ColorUtils.getColor(R.color.public_red_dot));
                                mTvSyncState.setText(getString(R.string.public_sync_fail));
                                mBtnKeep.setText(getString(R.string.public_sync_data_retry));
                                vBottomButton.setVisibility(View.VISIBLE);
                                rlRoot.setVisibility(View.GONE);
                                if(isShowToast) {
                                    ToastUtils.showLong(msg);
                                }
                            }

                            @Override
                            public void syncDataLoadCompleted() {
                                mLottieView.cancelAnimation();
                                // Besides cancel, this is the only place that clears the need-sync
                                // flag, so an interrupted sync leaves it set.
                                SharedPreferencesUtil.getInstance().setNeedSyncData(false);
                                mTvSyncState.setText(getString(R.string.public_sync_data_success));
                                mProgressBar.setEnabled(true);
                                mSyncText.setText(getString(R.string.public_sync_data_complete));
                            }
                        });
                    } else {
                        // On denial, the tip dialog's action calls requestPermissions again, so
                        // the flow repeats until the permission is granted.
                        showPermissionsTipDialog(new int[]{1}, () -> requestPermissions());
                    }
                }, throwable -> {
                });
    }

    @Override
    protected void onDestroy() {
        mLottieView.cancelAnimation();
        // Stops the running sync together with the animation when the screen is destroyed.
        SyncDataUtil.getInstance().stopSync();
        super.onDestroy();
    }

    private void syncSuccess() {
        // Opens the main screen and finishes this one. Then, if a Bluetooth address is stored, it
        // initialises the SDK with the stored SDK type and connects to that address.
        startActivityAndFinish(new Intent(this, MainActivity.class));
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getInstance().getBluetoothAddress())) {
            LogUtils.d("重新登录的重连");
            SdkManager.getInstance().init(getApplication(), SharedPreferencesUtil.getInstance().getSdkType());
            SdkManager.getInstance().connectDevice(SharedPreferencesUtil.getInstance().getBluetoothAddress(), false);
        }
    }
}
