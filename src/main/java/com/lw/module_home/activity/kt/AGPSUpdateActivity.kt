/*
 * Runs a screen that downloads and applies an AGPS data update when the user starts it. Tapping
 * the progress bar locks navigation, keeps the screen on, starts a timeout and asks the presenter
 * for the AGPS file. Progress then arrives as ProgressEvent posts handled on the main thread
 * through EventBus. Loading events update the percentage and restart the timeout, while success or
 * failure events unlock the screen and clear the keep-screen-on flag. After a failure the same bar
 * acts as the retry button, and once its text reads complete it closes the screen.
 */
package com.lw.module_home.activity.kt

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lw.commonsdk.C
import com.lw.commonsdk.base.BaseRequestActivity
import com.lw.commonsdk.contracts.CommonContract
import com.lw.commonsdk.contracts.RequestContract
import com.lw.commonsdk.dialog.DialogRequestStatusView
import com.lw.commonsdk.event.ProgressEvent
import com.lw.commonsdk.event.RefreshEvent
import com.lw.module_home.R
import com.lw.module_home.databinding.HomeActivityGpsUpdateBinding
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * gps update
 */
@Route(path = "/home/GpsUpdate")
class AGPSUpdateActivity : BaseRequestActivity<CommonContract.Presenter>(), CommonContract.View {

    /**
     * Holds at most the first three lines of the upgrade remark string, each followed by a
     * newline, for display in tvNotes.
     */
    private lateinit var mStringBuffer: java.lang.StringBuffer
    private lateinit var mBinding: HomeActivityGpsUpdateBinding
    /**
     * Timeout in milliseconds: 40000 is 40 s of silence allowed between progress events.
     */
    private val OUT_TIME = 40000
    /**
     * Holds the timeout subscription started by syncOutTime; each event branch disposes it before
     * acting.
     */
    private lateinit var mDisposable: Disposable

    override fun createRequestView(): RequestContract.View {
        // Shows a downloading message in a dialog while presenter requests run.
        return DialogRequestStatusView(
            this,
            StringUtils.getString(R.string.public_downloading)
        )
    }

    override fun getLayoutID(): Int {
        return R.layout.home_activity_gps_update
    }

    override fun initialize(savedInstanceState: Bundle?) {
        mBinding = HomeActivityGpsUpdateBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.included.ivBack.setOnClickListener { finish() }
        mBinding.included.tvTitle.text = StringUtils.getString(R.string.public_gps_update)

        mStringBuffer = StringBuffer()
        val lines = StringUtils.getString(R.string.public_upgrade_remark).split("\n")
        for (i in lines.indices) {
            if (i < 3) {
                mStringBuffer.append("${lines[i]}\n")
            }
        }
        mBinding.tvNotes.text = mStringBuffer

        // The text check must come first, so that after success a tap only closes the screen
        // instead of starting another download.
        mBinding.progressBar.setOnClickListener {
            //完成后 退出界面
            if (StringUtils.equals(
                    mBinding.tvSyncGps.text,
                    StringUtils.getString(R.string.public_complete)
                )
            ) {
                finish()
                return@setOnClickListener
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The disabled bar and back arrow mark the busy state; onKeyDown reads isEnabled to
            // block the back key.
            mBinding.progressBar.isEnabled = false
            mBinding.included.ivBack.isEnabled = false
            mBinding.progressBar.progress = 0
            mBinding.tvSyncGps.text =
                StringUtils.getString(R.string.public_synchronous, 0)
            mBinding.tvSyncGps.isFocusableInTouchMode = true
            // The timer starts before the request, so a request that never posts an event still
            // ends in the retry state.
            syncOutTime()
            mRequestPresenter.getAGPSFilePath()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * MAIN thread mode lets the handler touch views; the timer also calls it directly after moving
     * to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(progressEvent: ProgressEvent) {
        when (progressEvent.code) {
            C.SUCCESS_CODE -> {
                dispose()
                mBinding.progressBar.isEnabled = true
                mBinding.included.ivBack.isEnabled = true
                // Success fills the bar completely, whatever the last loading value was.
                mBinding.progressBar.progress = 100
                mBinding.tvSyncGps.setText(R.string.public_complete)
                mBinding.tvUpdateGps.setText(StringUtils.getString(R.string.public_update_completed))
                mBinding.tvUpdateGps.setTextColor(ColorUtils.getColor(R.color.public_text_black))
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                ToastUtils.showLong(R.string.public_update_completed)
                //更新成功 发送GPS 已更新
                EventBus.getDefault().post(RefreshEvent(C.REFRESH_EPHEMERIS_DATA, false))
                return
            }
            C.LOADING_CODE -> {
                // Disposing and restarting makes the timeout measure 40 s since the last progress
                // event, not since the start.
                dispose()
                syncOutTime()
                mBinding.tvSyncGps.setText(
                    StringUtils.getString(
                        R.string.public_synchronous,
                        progressEvent.content
                    )
                )
                mBinding.tvUpdateGps.setText(StringUtils.getString(R.string.public_updating_agps))
                mBinding.tvUpdateGps.setTextColor(ColorUtils.getColor(R.color.public_text_black))
                // content serves both as the percent in the text and as the bar value, so 35 shows
                // 35 and fills the bar to 35.
                mBinding.progressBar.progress = progressEvent.content
                return
            }
            // Failure leaves the bar enabled with retry text, so the next tap passes the complete
            // check and starts the download again.
            C.FAIL_CODE, 205 -> {
                dispose()
                mBinding.tvSyncGps.setText(R.string.public_retry)
                mBinding.progressBar.isEnabled = true
                mBinding.included.ivBack.isEnabled = true
                mBinding.progressBar.progress = 100
                mBinding.tvUpdateGps.setText(StringUtils.getString(R.string.public_update_failed))
                mBinding.tvUpdateGps.setTextColor(ColorUtils.getColor(R.color.public_red))
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (progressEvent.code == C.FAIL_CODE) {
                    // A nonzero content is passed to showLong as a string resource id; only
                    // FAIL_CODE toasts here.
                    ToastUtils.showLong(if (progressEvent.content == 0) R.string.public_bluetooth_abnormal else progressEvent.content)//content 0 means a bluetooth error
                }
            }
            else -> {

            }
        }
    }

    /**
     * Starts a 40 s one-shot timer. Each 202 event disposes it and starts a new one, so after 40 s
     * with no progress it shows a toast and ends in the retry state, as a 205 event does.
     */
    private fun syncOutTime() {
        mDisposable = Flowable.timer(OUT_TIME.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showLong(R.string.public_out_time)
                // Reuses the failure branch with code 205, which skips that branch's toast because
                // the timeout toast was just shown.
                onEvent(ProgressEvent(C.SYNC_A_GPS, 205, 0))
            }) { throwable: Throwable? ->
                //什么都不做
            }
    }

    private fun dispose() {
        mDisposable.dispose()
    }

    /**
     * Other keys, and back while idle, fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // block back while the update is running
            if (!mBinding.progressBar.isEnabled) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
