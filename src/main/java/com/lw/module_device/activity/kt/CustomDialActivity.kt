/*
 * Runs an editor for a custom watch face, buys it if it is unpaid, and pushes the result to the
 * watch. Startup fetches the dial's details and gets the resource zip named after the device size
 * and shape, either from local storage or by download. Once the files are ready, four tab
 * fragments report choices back through onCustomDialBgPath, onCustomDialIconPath and
 * onCustomDialColor, which place stickers on stickerLayout. Paying runs through order and pay
 * presenters that call back into the render and pay methods, with EventBus events confirming the
 * result. syncDial turns sticker positions and view captures into device-pixel fields of the
 * request presenter's shared mCustomDialModel, and ProgressEvent updates the progress bar until
 * the sync ends.
 */
package com.lw.module_device.activity.kt

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.fission.wear.sdk.v2.utils.FissionCustomDialUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lw.commonsdk.C
import com.lw.commonsdk.base.BaseRequestActivity
import com.lw.commonsdk.contracts.CommonContract
import com.lw.commonsdk.contracts.DialContract
import com.lw.commonsdk.contracts.OrderContract
import com.lw.commonsdk.contracts.RequestContract
import com.lw.commonsdk.contracts.kt.CustomDialContract
import com.lw.commonsdk.contracts.kt.PayContract
import com.lw.commonsdk.dialog.CustomPopupWindow
import com.lw.commonsdk.dialog.DialogRequestStatusView
import com.lw.commonsdk.event.PayResultEvent
import com.lw.commonsdk.event.ProgressEvent
import com.lw.commonsdk.event.RefreshEvent
import com.lw.commonsdk.gen.WatchFaceEntity
import com.lw.commonsdk.glide.GlideApp
import com.lw.commonsdk.interfaces.Callback
import com.lw.commonsdk.models.DialGoodsModel
import com.lw.commonsdk.models.OrderCreateResultModel
import com.lw.commonsdk.models.OrderDetailsModel
import com.lw.commonsdk.sdk.FissionSdk
import com.lw.commonsdk.utils.CameraPhotoHelper
import com.lw.commonsdk.utils.LinWearUtil
import com.lw.commonsdk.utils.OrderRecordManagerUtil
import com.lw.commonsdk.utils.PayManagerUtil
import com.lw.commonsdk.weight.stickerview.Sticker
import com.lw.commonsdk.weight.stickerview.StickerManager
import com.lw.module_device.R
import com.lw.module_device.databinding.DeviceActivityCustomDialBinding
import com.lw.module_device.fragment.kt.CustomDialBackgroundFragment
import com.lw.module_device.fragment.kt.CustomDialColorFragment
import com.lw.module_device.fragment.kt.CustomDialComponentsFragment
import com.lw.module_device.fragment.kt.CustomDialTypeFragment
import com.yalantis.ucrop.UCrop

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements several presenter view contracts plus Callback, so the request presenter and the four
 * presenters built in initialize all report their results to this one activity.
 */
class CustomDialActivity : BaseRequestActivity<CustomDialContract.Presenter>(),
    CustomDialContract.View, CommonContract.View,
    DialContract.View, OrderContract.View, PayContract.View, Callback {
    /**
     * Gives BaseRequestActivity a DialogRequestStatusView labelled with the downloading string as
     * its request status view.
     */
    override fun createRequestView(): RequestContract.View {
        return DialogRequestStatusView(this, StringUtils.getString(R.string.public_downloading))
    }

    /**
     * Count of occupied component slots shown as "N of 16" through public_space_occupied.
     * setSpaceNum changes it by signed deltas, and restoring defaults puts it back to 6.
     */
    private var mCurrentComponentsNum = 6

    /**
     * Timeout in milliseconds for the timer started by syncOutTime.
     */
    private val OUT_TIME: Int = 40000
    /**
     * Size of the dial preview in view pixels, which is also the crop size passed to
     * CameraPhotoHelper.cropImage.
     */
    private var width by Delegates.notNull<Int>()
    private var height by Delegates.notNull<Int>()
    /**
     * Working reference to the sticker being added, recoloured or removed. onCustomDialIconPath
     * and onCustomDialColor share it, and the time sticker created by the first is the one the
     * second adds.
     */
    private lateinit var mSticker: Sticker
    /**
     * Colour applied to the time sticker each time a type 1 icon is chosen. Restoring defaults
     * resets it.
     */
    private var mTimeColor: Int = ColorUtils.getColor(R.color.public_custom_dial_1)
    /**
     * Handle of the current sync timer. It is replaced each time syncOutTime runs.
     */
    private lateinit var mDisposable: Disposable
    /**
     * Set only by renderDialDetail. The progress bar click checks isInitialized, but the order,
     * pay and tip code reads it directly.
     */
    private lateinit var mWatchFaceEntity: WatchFaceEntity
    private lateinit var mBinding: DeviceActivityCustomDialBinding
    private lateinit var mCustomPopupWindow: CustomPopupWindow
    private lateinit var mCustomTipPopupWindow: CustomPopupWindow
    /**
     * The same list object as the model's functionModels until restoring defaults swaps in a new
     * list. syncDial links the two again before it reads them.
     */
    private lateinit var mFunctionModels: MutableList<FissionCustomDialUtil.CustomDialFunctionModel>

    /**
     * Measured height of tvSpaceNum, which is the distance showDrawer slides it up. It stays 0
     * until the first layout pass.
     */
    private var mHeight: Int = 0
    /**
     * Purchase token from onPaySuccess. It is blanked once the RefreshEvent handler starts order
     * confirmation, and onResume checks isInitialized before reading it.
     */
    private lateinit var mPurchaseToken: String

    private lateinit var titles: Array<String>
    private lateinit var normalFont: Typeface
    private lateinit var boldFont: Typeface
    /**
     * True only when the SDK reports dialShape 1. It selects round layouts, round coordinate
     * offsets and the "1" segment of mPath.
     */
    private var isRound = false

    private lateinit var mDecimalFormat: DecimalFormat

    private lateinit var mPayManagerUtil: PayManagerUtil
    private lateinit var mPresenter: CommonContract.Presenter
    private lateinit var mDialPresenter: DialContract.Presenter
    private lateinit var mOrderPresenter: OrderContract.Presenter
    private lateinit var mPayPresenter: PayContract.Presenter
    /**
     * Resource name built in initialize, for example "466_466_1_custom_dial" for a 466 x 466 round
     * device. The same name is used for the zip file and for the folder that BatteryLevel_2.png is
     * read from.
     */
    private lateinit var mPath: StringBuilder
    override fun getLayoutID(): Int {
        return R.layout.device_activity_custom_dial
    }

    override fun onResume() {
        super.onResume()
        // 已有购买凭证时显示支付结果弹框
        if (::mPurchaseToken.isInitialized && LinWearUtil.isForeign()) {
            // The RefreshEvent handler blanks the token after starting confirmation, so this
            // dialog only shows between onPaySuccess and that event.
            if (!StringUtils.isEmpty(mPurchaseToken)) {
                mPayManagerUtil.showPaySuccessDialog(this, 0, mWatchFaceEntity.orderNo)
            }
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        mBinding = DeviceActivityCustomDialBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Titles must stay in the same order as the fragments added in renderCustomFiles, because
        // the tab mediator labels tab i with titles[i].
        titles = arrayOf(
            getString(R.string.public_bg),
            getString(R.string.public_dial),
            getString(R.string.public_components),
            getString(R.string.public_colour)
        )
        // Bold is used for the selected tab and regular for the others. The not-null assertions
        // throw if either font cannot be loaded.
        normalFont = ResourcesCompat.getFont(this, R.font.ali_regular)!!
        boldFont = ResourcesCompat.getFont(this, R.font.ali_medium)!!
        mFunctionModels = ArrayList<FissionCustomDialUtil.CustomDialFunctionModel>()
        // If reading the hardware info throws, isRound stays false and all square-dial positions
        // and offsets apply.
        try {
            isRound = FissionSdk.getInstance().hardWareInfo.dialShape == 1
        } catch (e: Exception) {
            LogUtils.d("获取手表形状异常")
        }

        // Points the shared model at this list so components collected later are visible to the
        // request presenter.
        mRequestPresenter.mCustomDialModel.functionModels = mFunctionModels
        mDecimalFormat = DecimalFormat("0.00")
        mPayManagerUtil = PayManagerUtil()
        // Each presenter gets this activity as its view, so its results come back through the
        // matching render or pay method.
        mPresenter = CommonContract.Presenter()
        mPresenter.mView = this
        mDialPresenter = DialContract.Presenter()
        mDialPresenter.mView = this
        mOrderPresenter = OrderContract.Presenter()
        mOrderPresenter.mView = this
        mPayPresenter = PayContract.Presenter()
        mPayPresenter.mView = this
        // Loads the dial named by the "dial_id" extra, defaulting to 0. The result arrives in
        // renderDialDetail.
        mDialPresenter.getDialDetail(intent.getLongExtra("dial_id", 0))
        mPayManagerUtil.setCallback(object : Callback {
            // Called with the pay method the user picked. payId 2 needs the com.tencent.mm package
            // and payId 4 needs com.android.vending. If the package is missing, the dialogs close
            // and a toast is shown. Otherwise the code builds a goods model and creates an order.
            override fun renderPayWay(payId: Int) {
                if (payId == 2 && !LinWearUtil.isApkInstalled(
                        this@CustomDialActivity,
                        "com.tencent.mm"
                    )
                ) {
                    mPayManagerUtil.closeAllDialog()
                    ToastUtils.showLong(R.string.public_please_install_or_update_wechat_and_try_again)
                } else if (payId == 4 && !AppUtils.isAppInstalled(
                        "com.android.vending"
                    )
                ) {
                    mPayManagerUtil.closeAllDialog()
                    ToastUtils.showLong(R.string.public_please_install_or_update_google_play_and_try_again)
                } else {
                    mPayManagerUtil.closeAllDialog()
                    val goodsModel = DialGoodsModel()
                    goodsModel.goodsId = mWatchFaceEntity.id
                    goodsModel.goodsType = 1
                    goodsModel.goodsName = mWatchFaceEntity.goodsName
                    // payId 4 takes the USD price fields and every other payId takes the CNY
                    // fields. The same rule picks the amount passed to createOrder.
                    goodsModel.originalTotalPrice =
                        if (payId == 4) mWatchFaceEntity.originAmountUsd else mWatchFaceEntity.originAmountCny
                    goodsModel.discount = mWatchFaceEntity.discount
                    goodsModel.payPrice =
                        if (payId == 4) mWatchFaceEntity.amountUsd else mWatchFaceEntity.amountCny

                    // The second createOrder argument is 2 for payId 4 and 1 otherwise. The reply
                    // arrives in renderOrderCreateResult.
                    mOrderPresenter.createOrder(
                        payId, if (payId == 4) 2 else 1,
                        if (payId == 4) {
                            mWatchFaceEntity.originAmountUsd
                        } else {
                            mWatchFaceEntity.originAmountCny
                        },
                        goodsModel
                    )
                }
            }
        })
        mPath = StringBuilder()
        mPath.append(FissionSdk.getInstance().deviceWidth).append("_")
            .append(FissionSdk.getInstance().deviceHeight).append("_")
            .append(if (isRound) 1 else 2).append("_")
            .append("custom_dial")
        // A zip already in the app's external Downloads folder is unzipped directly. Otherwise the
        // request presenter is asked for a download path, which leads to renderCustomDialPathUrl
        // and then downloadFile.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$mPath.zip")
        if (file.exists()) {
            LogUtils.d("自定义表盘文件 已存在，名称为：${file.name} \n地址为：${file.absolutePath}")
            mPresenter.unzipCustomDialFile(this, file, mPath.toString())
        } else {
            LogUtils.d("自定义表盘文件 不存在，通过后台下载:$mPath")
            mRequestPresenter.getCustomDialPath(mPath.toString())
        }
        mBinding.included.tvTitle.text = StringUtils.getString(R.string.public_custom_dial)
        mBinding.included.ivBack.setOnClickListener {
            // Clears StickerManager's stickers before going back, as onKeyDown does for the
            // hardware back key.
            StickerManager.getInstance().removeAllSticker()
            onBackPressed()
        }
        mBinding.included.ivAction.setImageResource(R.mipmap.ic_device_factory)
        mBinding.included.ivAction.setOnClickListener {
            showPopupWindow()
        }
        mBinding.tvSpaceOccupied.text =
            StringUtils.getString(R.string.public_space_occupied, mCurrentComponentsNum, 16)

        // Records the height once and removes the listener inside its own callback, so later
        // layout passes don't run it again.
        mBinding.tvSpaceNum.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mHeight = mBinding.tvSpaceNum.height
                mBinding.tvSpaceNum.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Does nothing until renderDialDetail has stored the entity. isPaid 2 starts a sync and 3
        // shows the abnormal-order tip. Any other value either loads an existing order, and
        // renderOrderDetail decides whether to resume it, or shows the price dialog.
        mBinding.progressBar.setOnClickListener {
            if (::mWatchFaceEntity.isInitialized) {
                when (mWatchFaceEntity.isPaid) {
                    2 -> {
                        syncDial()
                    }
                    3 -> {
                        showTipWindow(StringUtils.getString(R.string.public_there_is_an_abnormal_order_for_this_watch_face))
                    }
                    else -> {
                        //有订单
                        if (!StringUtils.isEmpty(
                                mWatchFaceEntity.orderNo
                            )
                        ) {
                            mOrderPresenter.getOrderDetail(mWatchFaceEntity.orderNo)
                        } else {
                            showPayPreviewDialog()
                        }
                    }
                }
            }
        }
        // Resizes the pager to fit the newly shown page. See updateViewPagerHeight.
        mBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateViewPagerHeight(position)
            }
        })
        // Selected tabs get 16sp bold text and unselected tabs get 14sp regular text, the same
        // styling createTabView gives tab 0 and the others when they are built.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.textSize = 16f
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.typeface = boldFont
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.isSelected = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.textSize = 14f
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.typeface = normalFont
                tab.customView?.findViewById<TextView>(R.id.tv_title)?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** 同步表盘 */
    private fun syncDial() {
        // Keeps the screen on and locks the sync button and back arrow while syncing. The 205,
        // failure and success branches of the ProgressEvent handler undo this.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mBinding.progressBar.isEnabled = false
        mBinding.included.ivBack.isEnabled = false
        mBinding.progressBar.progress = 0
        mBinding.tvSyncDial.text = StringUtils.getString(R.string.public_synchronous, 0)
        mBinding.tvSyncDial.isFocusableInTouchMode = true
        syncOutTime()
        // Cleared first so repeated syncs don't add the same components twice.
        mFunctionModels.clear()

        /**
         * 步骤:
         * 1.记录各个组件，移除并记录时间
         * 2.截取带图标的预览图
         * 3.移除并记录电量、断连、蓝牙
         * 4.截取背景图片
         * 5.重新添加所有控件并绘制电量图标
         * 6.重新赋值给背景
         * */
        val zoomOut: Float = mBinding.stickerLayout.width.toFloat() / FissionSdk.getInstance().deviceWidth
        // One slot per special sticker type. If several stickers share a type, the last one in
        // allSticker wins.
        var time: Sticker? = null
        var staticIcon: Sticker? = null
        var battery: Sticker? = null
        var ble: Sticker? = null
        var bt: Sticker? = null
        // Types 7 to 12 become function models right away through addComponentsStyle. Type 3 and
        // any unlisted type are neither recorded nor removed.
        for (s in mBinding.stickerLayout.allSticker) {
            when (s.type) {
                1 -> time = s
                2 -> staticIcon = s
                4 -> battery = s
                5 -> ble = s
                6 -> bt = s
                7, 8, 9, 10, 11, 12 -> addComponentsStyle(
                    s,
                    zoomOut
                )
            }
        }
        // 1.移除并记录时间
        if (time != null) {
            // Time x has an extra 0.75 factor on top of zoomOut, and round dials add 20 afterwards.
            // Example: dstPoints[0] = 200 and zoomOut = 2.5 give 200 / 2.5 * 0.75 = 60, or 80 on a round
            // dial.
            val x: Int = (time.dstPoints[0] / zoomOut * 0.75).toInt()
            val y: Int = (time.dstPoints[1] / zoomOut).toInt()
            mRequestPresenter.mCustomDialModel.datetimeNumberX = if (isRound) (x + 20) else x
            mRequestPresenter.mCustomDialModel.datetimeNumberY = y
            // The time image is resized to device pixels: a 250 x 100 px sticker bitmap with zoomOut =
            // 2.5 becomes 100 x 40.
            mRequestPresenter.mCustomDialModel.numberStyleImage = ImageUtils.scale(
                time.bitmap,
                (time.bitmap.width / zoomOut).toInt(),
                (time.bitmap.height / zoomOut).toInt()
            )
            // The time sticker is removed before both captures, so neither the preview nor the
            // background contains it.
            mBinding.stickerLayout.removeSticker(time)
        }
        //先把自定义的组件赋值进数据模型
        mRequestPresenter.mCustomDialModel.functionModels = mFunctionModels
        // Labels are hidden while the views are captured and shown again before the model is
        // handed over.
        if (mRequestPresenter.mCustomDialModel.functionModels.size > 0) {
            mBinding.stickerLayout.hideAllLabel()
        }
        // 2.截取带图标的预览图
        val previewBitmap = ImageUtils.view2Bitmap(mBinding.stickerLayout)
        if (staticIcon != null) {
            mBinding.stickerLayout.removeSticker(staticIcon)
        }

        // 3.移除并记录电量
        if (battery != null) {
            // Round dials override this default position. Indexes 0 and any other except 1 centre
            // the battery symbol on dstPoints[8]. For example, 300 / 2.5 = 120 minus half of a 40
            // px symbol gives x = 100. Index 1 uses dstPoints[8] / zoomOut + 15 for x and 0.82 of
            // dstPoints[5] / zoomOut for y. The symbol width comes from customDialBinInfo, so
            // renderCustomBinPath must have run before this.
            var x: Int = (battery.dstPoints[0] / zoomOut).toInt()
            var y: Int = (battery.dstPoints[1] / zoomOut).toInt()
            //对圆形表盘电量位置处理
            if (isRound) {
                when (mRequestPresenter.mCustomDialModel.batteryIndex) {
                    0 -> {
                        x = (battery.dstPoints[8] / zoomOut - mRequestPresenter.mCustomDialModel.customDialBinInfo.batterySymbol.width / 2).toInt()
                    }
                    1 -> {
                        x = (battery.dstPoints[8] / zoomOut + 15).toInt()
                        y = (battery.dstPoints[5] / zoomOut * 0.82f).toInt()
                    }
                    else -> {
                        x = (battery.dstPoints[8] / zoomOut - mRequestPresenter.mCustomDialModel.customDialBinInfo.batterySymbol.width / 2).toInt()
                    }
                }
            }
            mRequestPresenter.mCustomDialModel.batteryX = x
            mRequestPresenter.mCustomDialModel.batteryY = y
            mBinding.stickerLayout.removeSticker(battery)
        }

        // 移除并记录断连
        if (ble != null) {
            val x: Int = (ble.dstPoints[0] / zoomOut).toInt()
            val y: Int = (ble.dstPoints[1] / zoomOut).toInt()
            mRequestPresenter.mCustomDialModel.bleX = x
            mRequestPresenter.mCustomDialModel.bleY = y
            mBinding.stickerLayout.removeSticker(ble)
        }

        // 移除并记录蓝牙
        if (bt != null) {
            val x: Int = (bt.dstPoints[0] / zoomOut).toInt()
            val y: Int = (bt.dstPoints[1] / zoomOut).toInt()
            mRequestPresenter.mCustomDialModel.btX = x
            mRequestPresenter.mCustomDialModel.btY = y
            mBinding.stickerLayout.removeSticker(bt)
        }
        // 4.截取背景图片
        var bitmap = ImageUtils.view2Bitmap(mBinding.stickerLayout)
        // 5.重新添加所有控件
        if (time != null) {
            mBinding.stickerLayout.addSticker(time)
            mRequestPresenter.mCustomDialModel.previewImage = bitmap
        }
        if (staticIcon != null) {
            mBinding.stickerLayout.addSticker(staticIcon)
            mRequestPresenter.mCustomDialModel.previewImage = previewBitmap
        }

        if (battery != null) {
            mBinding.stickerLayout.addSticker(battery)
            mRequestPresenter.mCustomDialModel.previewImage = previewBitmap
            //添加电量图标到背景
            val file = File(
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                mPath.toString()
            )
            // Battery styles 2 and 3 get the level image painted into the background, and other
            // indexes leave the capture as is. Offsets here are in view pixels because the bitmap
            // is a view capture, which is why the round style 2 case multiplies batteryX back by
            // zoomOut.
            when (mRequestPresenter.mCustomDialModel.batteryIndex) {
                2 -> {
                    if (isRound) {
                        //获得表盘中的电量图标
                        val sourceBit = ImageUtils.bytes2Bitmap(
                            FileIOUtils.readFile2BytesByStream(
                                file.toString() + "/BatteryLevel_2.png"
                            )
                        )
                        //对电量图标进行处理
                        bitmap = ImageUtils.addImageWatermark(
                            bitmap,
                            sourceBit,
                            (mRequestPresenter.mCustomDialModel.batteryX * zoomOut).toInt(),
                            (battery.dstPoints[1]).toInt(), 255
                        )
                    } else {
                        //获得表盘中的电量图标
                        val sourceBit = ImageUtils.bytes2Bitmap(
                            FileIOUtils.readFile2BytesByStream(
                                file.toString() + "/BatteryLevel_2.png"
                            )
                        )
                        //对电量图标进行处理
                        bitmap = ImageUtils.addImageWatermark(
                            bitmap,
                            sourceBit,
                            (battery.dstPoints[0]).toInt(),
                            (battery.dstPoints[1]).toInt(),
                            255
                        )
                    }
                }
                3 -> {
                    if (isRound) {
                        // Moves the recorded device y down by 30 after it was stored above, while
                        // the painted icon goes 10 px left and 70 view px down from the sticker
                        // corner.
                        mRequestPresenter.mCustomDialModel.batteryY += 30
                        //获得表盘中的电量图标
                        val sourceBit = ImageUtils.bytes2Bitmap(
                            FileIOUtils.readFile2BytesByStream(
                                file.toString() + "/BatteryLevel_2.png"
                            )
                        )
                        //对电量图标进行处理
                        bitmap = ImageUtils.addImageWatermark(
                            bitmap,
                            sourceBit,
                            (battery.dstPoints[0]).toInt() - 10,
                            (battery.dstPoints[1]).toInt() + 70,
                            255
                        )
                    } else {
                        //获得表盘中的电量图标
                        val sourceBit = ImageUtils.bytes2Bitmap(
                            FileIOUtils.readFile2BytesByStream(
                                file.toString() + "/BatteryLevel_2.png"
                            )
                        )
                        //对电量图标进行处理
                        bitmap = ImageUtils.addImageWatermark(
                            bitmap,
                            sourceBit,
                            (battery.dstPoints[0]).toInt() - sourceBit.width,
                            (battery.dstPoints[1]).toInt(),
                            255
                        )
                    }
                }
            }
        }

        if (ble != null) {
            mBinding.stickerLayout.addSticker(ble)
            mRequestPresenter.mCustomDialModel.previewImage = previewBitmap
        }
        if (bt != null) {
            mBinding.stickerLayout.addSticker(bt)
            mRequestPresenter.mCustomDialModel.previewImage = previewBitmap
        }
        if (mRequestPresenter.mCustomDialModel.functionModels.size > 0) {
            mBinding.stickerLayout.showAllLabel()
        }
        // 6.重新赋值给背景
        mRequestPresenter.mCustomDialModel.backgroundImage = bitmap
        // Hands the filled model to the request presenter. Progress comes back through
        // ProgressEvent.
        mRequestPresenter.syncDial(this)
    }

    private fun updateViewPagerHeight(position: Int) {
        // FragmentStateAdapter tags each fragment "f" plus its item id, which by default is the
        // position. If the fragment or its view doesn't exist yet, the pager height is left as it
        // is.
        val fragment = supportFragmentManager.findFragmentByTag("f$position")
        val view = fragment?.view
        view?.run {
            this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val measuredHeight = this.measuredHeight
            val layoutParams = mBinding.viewPager2.getLayoutParams()
            // Measures the page with no constraints and adds 150dp. A 600 px page with 150dp equal
            // to 450 px gives a pager height of 1050 px.
            layoutParams.height = measuredHeight + ConvertUtils.dp2px(150f)
            mBinding.viewPager2.setLayoutParams(layoutParams)
        }
    }

    private fun createTabView(title: String, index: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.public_tab_text, null)
        view.findViewById<TextView>(R.id.tv_title)?.text = title
        view.findViewById<TextView>(R.id.tv_title)?.isSelected = false
        // Tab 0 starts with the selected styling because it is the page shown first. isSelected is
        // still false.
        if (index == 0) {
            view.findViewById<TextView>(R.id.tv_title)?.textSize = 16f
            view.findViewById<TextView>(R.id.tv_title)?.typeface = boldFont
        } else {
            view.findViewById<TextView>(R.id.tv_title)?.textSize = 14f
            view.findViewById<TextView>(R.id.tv_title)?.typeface = normalFont
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("clx", "------裁剪错误" + data);
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    // The cropped file path becomes the new background. The first child is cast to
                    // CustomDialBackgroundFragment, which relies on the order used in
                    // renderCustomFiles.
                    val result = UCrop.getOutput(data!!)?.path
                    onCustomDialBgPath(result!!)
                    (mChildFragments[0] as CustomDialBackgroundFragment).customBackground()
                }
                UCrop.RESULT_ERROR -> {
                    LogUtils.e("clx", "------裁剪错误" + data);
                }
                // C.RC_CHOOSE crops the returned URI, and C.RC_CAMERA crops the file from
                // CameraPhotoHelper.getThumbUri. Both use width and height, which only
                // onCustomDialBgPath assigns. The notNull delegate throws if they are read before
                // that.
                C.RC_CHOOSE -> {
                    CameraPhotoHelper.cropImage(
                        this,
                        data?.data!!,
                        width, height, isRound
                    )
                }
                C.RC_CAMERA -> {
                    CameraPhotoHelper.cropImage(
                        this,
                        UriUtils.file2Uri(
                            CameraPhotoHelper.getThumbUri(
                                this
                            )
                        ), width, height, isRound
                    )
                }
            }
        }
    }

    override fun renderDialDetail(watchFaceEntity: WatchFaceEntity) {
        // renderDialDetail runs again after each payment result, which refreshes isPaid and the
        // button label.
        mWatchFaceEntity = watchFaceEntity
        when (watchFaceEntity.isPaid) {
            2 -> {
                mBinding.tvSyncDial.text = StringUtils.getString(R.string.public_sync_dial)
            }
            else -> {
                mBinding.tvSyncDial.text = StringUtils.getString(R.string.public_buy)
            }
        }
        LogUtils.d("watchFaceEntity:$watchFaceEntity")
        //判断是否自动跳转
        val payAuto = intent.getBooleanExtra("ext_pay_auto", false)
        // With the "ext_pay_auto" extra set, the code goes through the same click logic as a tap
        // on the sync or buy button.
        if (payAuto) {
            mBinding.progressBar.performClick()
        }
    }

    override fun renderOrderCreateResult(orderCreateResultModel: OrderCreateResultModel?) {
        if (orderCreateResultModel == null) {
            return
        }
        // Storing the order number here makes later button taps go through getOrderDetail instead
        // of creating a new order.
        mWatchFaceEntity.orderNo = orderCreateResultModel.orderNo
        when (orderCreateResultModel.payChannel) {
            2 -> {
                val extData = orderCreateResultModel.extData
                if (extData == null) {
                    LogUtils.d("返回支付参数异常")
                    return
                }
                // Opens the /app/WXPayEntryActivity route first and starts weChatPay one second
                // later with the returned signing fields.
                ARouter.getInstance().build("/app/WXPayEntryActivity")
                    .withLong("dial_id", mWatchFaceEntity.id)
                    .withString("ext_order_no", mWatchFaceEntity.orderNo)
                    .withInt("ext_order_price", mWatchFaceEntity.realPrice)
                    .navigation()
                Handler().postDelayed(
                    {
                        // 延时1s 发起微信支付
                        mPayPresenter.weChatPay(
                            extData.partnerid,
                            extData.prepayid,
                            extData.noncestr,
                            extData.timestamp,
                            extData.sign
                        )
                    },
                    1000
                )
            }
            4 -> {
                // Starts the in-app purchase client with the entity's coid, order number and real
                // price, plus the dial id from the intent.
                mPayPresenter.createClient(this,
                    "inapp",
                    mWatchFaceEntity.coid.toString(),
                    mWatchFaceEntity.orderNo,
                    mWatchFaceEntity.realPrice,
                    (intent.getLongExtra("dial_id", 0))
                    )
            }
        }
    }

    override fun renderCustomDialPathUrl(pathUrl: String, pathName: String) {
        // Saves the download under mPath with the custom-dial file type and an empty int list.
        mPresenter.downloadFile(pathUrl, pathName, C.FILE_CUSTOM_DIAL, ArrayList<Int>(), mPath.toString())
    }

    /**
     * Rebuilds the tabs and fragments from scratch. The files argument is not read, which lets
     * restore defaults call this with an empty list.
     */
    override fun renderCustomFiles(files: MutableList<File>?) {
        mChildFragments.clear()
        mBinding.tabLayout.removeAllTabs()
        //获取bin文件地址
        mRequestPresenter.getCustomDialBinPath()
        mChildFragments.add(CustomDialBackgroundFragment())
        mChildFragments.add(CustomDialTypeFragment())
        mChildFragments.add(CustomDialComponentsFragment())
        mChildFragments.add(CustomDialColorFragment())
        mBinding.viewPager2.adapter = mFragmentAdapter
        mBinding.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // A limit equal to the page count keeps every page's view created, so
        // updateViewPagerHeight can find and measure it.
        mBinding.viewPager2.offscreenPageLimit = mChildFragments.size
        for (i in titles.indices) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab())
        }
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.customView = createTabView(titles[position], position) }).attach()
    }

    override fun renderCustomBinPath(binPath: String) {
        // Fills customDialBinInfo, which the round battery branch of syncDial reads for the symbol
        // width.
        mRequestPresenter.mCustomDialModel.customDialBinInfo =
            FissionCustomDialUtil.analyzeCustomDialBinInfo(
                FileIOUtils.readFile2BytesByStream(binPath)
            )
    }

    override fun onCustomDialColor(color: Int, bitmap: Bitmap?) {
        this.mTimeColor = color
        // Only datetime types 1 and 3 are recoloured. For other types only the stored colour
        // changes.
        if (mRequestPresenter.mCustomDialModel.datetimeType == 1 ||
            mRequestPresenter.mCustomDialModel.datetimeType == 3) {
            // Placeholder for the sticker to remove. If no type 1 sticker exists, removing it
            // changes nothing, and mSticker keeps the sticker prepared by onCustomDialIconPath,
            // which gets added here.
            var oldSticker = Sticker(
                this,
                mRequestPresenter.mCustomDialModel.backgroundImage,
                0.7f
            )
            for (s in mBinding.stickerLayout.allSticker) {
                if (s.type == 1) {
                    mSticker = s
                    if(bitmap != null)mSticker.stickerBitmap = bitmap
                    oldSticker = s
                }
            }
            // Recolours the current bitmap, which may be the new one just set, and replaces the
            // old sticker with the recoloured one.
            mSticker.stickerBitmap =
                LinWearUtil.changeBitmapColor(mSticker.bitmap, color)
            mBinding.stickerLayout.removeSticker(oldSticker)
            mBinding.stickerLayout.addSticker(mSticker)
        }
    }

    override fun onCustomDialBgPath(path: Any) {
        val bitmap = ImageUtils.bytes2Bitmap(
            FileIOUtils.readFile2BytesByStream(
                path.toString()
            )
        )
        // Takes the layout size once it has been measured and falls back to the bitmap's own size
        // before that.
        width = if (mBinding.stickerLayout.width != 0) {
            mBinding.stickerLayout.width
        } else {
            bitmap.width
        }
        height = if (mBinding.stickerLayout.height != 0) {
            mBinding.stickerLayout.height
        } else {
            bitmap.height
        }
        mRequestPresenter.mCustomDialModel.backgroundImage = bitmap
        // The first argument to customDial is the width on round dials and 20 otherwise.
        GlideApp.with(
            this
        ).load(path).customDial(if (isRound) width else 20, isRound)
            .into(mBinding.stickerLayout)
        if (isRound) {
            mBinding.stickerLayout.layoutParams.apply {
                this.width = this@CustomDialActivity.width
                this.height = this@CustomDialActivity.height
                mBinding.stickerLayout.layoutParams = this
            }
            mBinding.viewBg.setBackgroundResource(R.drawable.public_shape_round_gray_100)
            // The grey frame behind the preview is 10dp larger than the dial in each dimension.
            // Round dials get the round_gray_100 shape and square dials get round_gray_15.
            mBinding.viewBg.layoutParams.apply {
                this.width = this@CustomDialActivity.width + ConvertUtils.dp2px(10f)
                this.height = this@CustomDialActivity.height + ConvertUtils.dp2px(10f)
                mBinding.viewBg.layoutParams = this
            }
        } else {
            mBinding.stickerLayout.layoutParams.apply {
                this.width = this@CustomDialActivity.width
                this.height = this@CustomDialActivity.height
                mBinding.stickerLayout.layoutParams = this
            }
            mBinding.viewBg.setBackgroundResource(R.drawable.public_shape_round_gray_15)
            mBinding.viewBg.layoutParams.apply {
                this.width = this@CustomDialActivity.width + ConvertUtils.dp2px(10f)
                this.height = this@CustomDialActivity.height + ConvertUtils.dp2px(10f)
                mBinding.viewBg.layoutParams = this
            }
        }
        LogUtils.d(
            "背景图片 width：$width" +
                    "\nheight：$height" +
                    "\n控件宽度：${mBinding.stickerLayout.width}" +
                    "\n控件高度：${mBinding.stickerLayout.height}" +
                    "\n背景高度：${mBinding.viewBg.height}"
        )
    }

    override fun onCustomDialIconPath(bitmap: Bitmap, type: Int, remove: Boolean) {
        //判断是否移除
        if (remove) {
            mSticker = Sticker(this, bitmap, 0.0f)
            mBinding.stickerLayout.allSticker.forEach {
                if (it.type == type) {
                    mSticker = it
                }
            }
            mBinding.stickerLayout.removeSticker(mSticker)
            return
        }
        // Types 2, 3 and 4 keep full size and the rest are drawn at 0.7.
        var scaleFactor = 0.7f
        if (type == 2 || type == 3 || type == 4) {
            scaleFactor = 1.0f
        }
        var oldSticker = Sticker(this, bitmap, scaleFactor)
        when (type) {
            //时间
            1 -> {
                // Centres the time horizontally on the background and places it at 20% of its
                // height. A 1000 px wide background with a 300 px bitmap gives x = 350.
                val x: Float =
                    mRequestPresenter.mCustomDialModel.backgroundImage.width / 2f - bitmap.width / 2
                val y: Float = mRequestPresenter.mCustomDialModel.backgroundImage.height * 0.2f
                mSticker = Sticker(this, bitmap, "", x, y, scaleFactor)
            }
            //电量
            4 -> {
                // Positions are fractions of the layout size. For a square 1000 px wide layout
                // with an 80 px battery bitmap, x = 1000 - 80 - 20 = 900 and y = 0.1 of the
                // height.
                val x: Float = if (isRound) {
                    (mBinding.stickerLayout.width / 2f - bitmap.width / 2f)
                } else (mBinding.stickerLayout.width - bitmap.width - 20f)
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.65f
                } else mBinding.stickerLayout.height * 0.1f
                mSticker = Sticker(this, bitmap, "", x, y, scaleFactor)
            }
            5 -> {
                val x: Float = if (isRound) {
                    (mBinding.stickerLayout.width / 2f) - bitmap.width - bitmap.width / 4f
                } else mBinding.stickerLayout.width * 0.1f
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.15f
                } else mBinding.stickerLayout.height * 0.1f
                mSticker = Sticker(this, bitmap, "", x, y, scaleFactor)
            }
            6 -> {
                val x: Float = if (isRound) {
                    (mBinding.stickerLayout.width / 2f) + bitmap.width / 4f
                } else mBinding.stickerLayout.width * 0.1f + bitmap.width + 10f
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.15f
                } else mBinding.stickerLayout.height * 0.1f
                mSticker = Sticker(this, bitmap, "", x, y, scaleFactor)
            }
            7 -> {
                val x: Float = mBinding.stickerLayout.width * 0.15f
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.45f
                } else mBinding.stickerLayout.height * 0.55f
                // Component stickers 7 to 12 get the sample texts "12345", "123", "4.02", "88",
                // "98%" and "23". syncDial turns these types into function models.
                mSticker = Sticker(this, bitmap, "12345", x, y, scaleFactor)
            }
            8 -> {
                val x: Float = if (isRound) {
                    mBinding.stickerLayout.width - mBinding.stickerLayout.width * 0.15f - bitmap.width
                } else (mBinding.stickerLayout.width * 0.5f - bitmap.width / 2)
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.45f
                } else mBinding.stickerLayout.height * 0.55f
                mSticker = Sticker(this, bitmap, "123", x, y, scaleFactor)
            }
            9 -> {
                val x: Float = if (isRound) {
                    (mBinding.stickerLayout.width * 0.5f - bitmap.width / 2)
                } else mBinding.stickerLayout.width - mBinding.stickerLayout.width * 0.15f - bitmap.width
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.1f
                } else mBinding.stickerLayout.height * 0.55f
                mSticker = Sticker(this, bitmap, "4.02", x, y, scaleFactor)
            }
            10 -> {
                val x: Float = (mBinding.stickerLayout.width * 0.15f)
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.65f
                } else mBinding.stickerLayout.height * 0.75f
                mSticker = Sticker(this, bitmap, "88", x, y, scaleFactor)
            }
            11 -> {
                val x: Float = (mBinding.stickerLayout.width * 0.5f - bitmap.width / 2)
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.45f
                } else mBinding.stickerLayout.height * 0.75f
                mSticker = Sticker(this, bitmap, "98%", x, y, scaleFactor)
            }
            12 -> {
                val x: Float = mBinding.stickerLayout.width -
                        mBinding.stickerLayout.width * 0.15f -
                        bitmap.width
                val y: Float = if (isRound) {
                    mBinding.stickerLayout.height * 0.65f
                } else mBinding.stickerLayout.height * 0.75f
                mSticker = Sticker(this, bitmap, "23", x, y, scaleFactor)
            }
            else -> {
                mSticker = Sticker(this, bitmap, scaleFactor)
            }
        }
        mSticker.type = type
        // Types 2 and 3 are fixed in place and every other type can be dragged.
        mSticker.setMove(type != 3 && type != 2)
        // A time sticker goes through onCustomDialColor, so it is placed with the current colour.
        // Other types reuse an existing sticker of the same type and swap its bitmap, which keeps
        // its position, or else add the newly positioned sticker.
        if (type == 1) {
            onCustomDialColor(mTimeColor, bitmap)
        } else {
            for (s in mBinding.stickerLayout.allSticker) {
                if (s.type == type) {
                    s.stickerBitmap = bitmap
                    mSticker = s
                    oldSticker = s
                }
            }
            mBinding.stickerLayout.removeSticker(oldSticker)
            mBinding.stickerLayout.addSticker(mSticker)
        }
    }

    override fun renderOrderDetail(orderDetailsModel: OrderDetailsModel) {
        //判断订单状态
        if (orderDetailsModel.platformType == 1
            && orderDetailsModel.orderStatus == 1
            && orderDetailsModel.orderValidPerid > 0
        ) {
            when (orderDetailsModel.payChannel) {
                4 -> {
                    if (!AppUtils.isAppInstalled("com.android.vending")) {
                        mPayManagerUtil.closeAllDialog()
                        ToastUtils.showLong(R.string.public_please_install_or_update_google_play_and_try_again)
                        return
                    } else {
                        //根据ID创建连接
                        mPayPresenter.createClient(this,
                            "inapp",
                            mWatchFaceEntity.coid.toString(),
                            mWatchFaceEntity.orderNo,
                            mWatchFaceEntity.realPrice,
                            (intent.getLongExtra("dial_id", 0))
                            )
                        return
                    }
                }
                2 -> {
                    if (!LinWearUtil.isApkInstalled(this, "com.tencent.mm")) {
                        mPayManagerUtil.closeAllDialog()
                        ToastUtils.showLong(R.string.public_please_install_or_update_wechat_and_try_again)
                        return
                    }
                    val extData = orderDetailsModel.extData
                    // The route opens only when extData is present. The delayed weChatPay call
                    // then reads the same extData.
                    extData?.run {
                        ARouter.getInstance().build("/app/WXPayEntryActivity")
                            .withLong("dial_id", mWatchFaceEntity.id)
                            .withString("ext_order_no", mWatchFaceEntity.orderNo)
                            .withInt("ext_order_price", mWatchFaceEntity.realPrice)
                            .navigation()
                    }
                    Handler().postDelayed(
                        {
                            mPayPresenter.weChatPay(
                                extData!!.partnerid,
                                extData.prepayid,
                                extData.noncestr,
                                extData.timestamp,
                                extData.sign
                            )
                        },
                        1000
                    )

                    return
                }
                else -> return
            }
        }
        showPayPreviewDialog()
    }

    override fun onPaySuccess(coId: String, purchaseToken: String?) {
        // Results for another coid are ignored. The stored token drives both onResume and the
        // RefreshEvent handler.
        if (!StringUtils.equals(mWatchFaceEntity.coid, coId)) {
            return
        }
        mPurchaseToken = purchaseToken!!
    }

    /*** 进行是否已购买验证 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // Only RefreshEvent type 36 in the foreign build triggers confirmation.
        if (event.type == 36 && LinWearUtil.isForeign()) {
            if (!StringUtils.isEmpty(mPurchaseToken)) {
                val instance = OrderRecordManagerUtil.getInstance()
                instance.confirmOrder(mWatchFaceEntity.orderNo, object : Callback {
                    // Reloads the dial detail and shows the result dialog with status 2 when
                    // orderPayState is 1, or status 1 otherwise.
                    override fun renderOrderPayState(orderPayState: Int) {
                        //判断订单展示成功失败的 Dialog
                        LogUtils.d("orderPayState:$orderPayState")
                        mDialPresenter.getDialDetail(intent.getLongExtra("dial_id", 0))
                        if (orderPayState == 1) {
                            mPayManagerUtil.showPaySuccessDialog(
                                this@CustomDialActivity,
                                2, mWatchFaceEntity.orderNo
                            )
                        } else {
                            mPayManagerUtil.showPaySuccessDialog(
                                this@CustomDialActivity,
                                1,
                                mWatchFaceEntity.orderNo
                            )
                        }
                    }
                })
                // Blanked right after confirmation starts, not in the callback, so onResume no
                // longer shows the dialog again.
                mPurchaseToken = ""
            }
        }
    }

    override fun onPayCancel() {
        mPayManagerUtil.closeAllDialog()
    }

    override fun onPayFail() {
        mPayManagerUtil.closeAllDialog()
        // The failure toast is the same install-or-update message used when the store app is
        // missing.
        ToastUtils.showLong(R.string.public_please_install_or_update_google_play_and_try_again)
    }

    override fun useEventBus(): Boolean = true


    /**
     * Exposes the shared model that syncDial fills.
     */
    val customModel: FissionCustomDialUtil.CustomDialModel
        get() = mRequestPresenter.mCustomDialModel

    /**
     * A zero delta is ignored. Types 0 and 1 both add num, which may be negative, and colour the
     * delta green. Any other type only shows the delta in red and leaves the count as it is. For
     * example, 6 plus 2 shows "8 of 16" and a "+2" drawer.
     */
    fun setSpaceNum(type: Int, num: Int) {
        if (num == 0) return
        when (type) {
            0 -> {
                mCurrentComponentsNum += num
                mBinding.tvSpaceOccupied.text =
                    StringUtils.getString(R.string.public_space_occupied, mCurrentComponentsNum, 16)
                mBinding.tvSpaceNum.setTextColor(ColorUtils.getColor(R.color.public_green))
            }
            1 -> {
                mCurrentComponentsNum += num
                mBinding.tvSpaceOccupied.text =
                    StringUtils.getString(R.string.public_space_occupied, mCurrentComponentsNum, 16)
                mBinding.tvSpaceNum.setTextColor(ColorUtils.getColor(R.color.public_green))
            }
            else -> {
                mBinding.tvSpaceNum.setTextColor(ColorUtils.getColor(R.color.public_red))
            }
        }
        showDrawer(num)
    }

    /*** 向上翻页 */
    private fun showDrawer(num: Int) {
        // Slides the delta label up by mHeight over 500 ms. When that ends, the slide back starts
        // and the label is set to GONE.
        mBinding.tvSpaceNum.animate().translationY(-mHeight.toFloat())
            .setInterpolator(AccelerateInterpolator()).setDuration(500).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    mBinding.tvSpaceNum.visibility = View.VISIBLE
                    mBinding.tvSpaceNum.text = if (num > 0) "+$num" else num.toString()
                }

                override fun onAnimationEnd(animation: Animator) {
                    hideDrawer()
                    mBinding.tvSpaceNum.visibility = View.GONE
                }
            }).start()
    }

    /*** 向下翻页 */
    private fun hideDrawer() {
        // Clearing the listener stops the previous end callback from running again, which would
        // otherwise call hideDrawer from its own animation end.
        mBinding.tvSpaceNum.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(500).setListener(null).start()
    }

    private fun addComponentsStyle(sticker: Sticker, zoomOut: Float) {
        val componentsBean = FissionCustomDialUtil().CustomDialFunctionModel()
        // Maps sticker types to function types: 8 becomes 128, 9 becomes 129, 10 becomes 11, 11
        // becomes 10, 12 becomes 36, and 7 or any other type becomes 127.
        val functionType: Int = when (sticker.type) {
            8 -> {
                128
            }
            9 -> {
                129
            }
            10 -> {
                11
            }
            11 -> {
                10
            }
            12 -> {
                36
            }
            else -> {
                127
            }
        }
        componentsBean.type = functionType
        // X comes from dstPoints[8] and Y from dstPoints[7] plus 20, both divided by zoomOut. For
        // example, 300 and 180 with zoomOut 2.5 give 120 and 80.
        componentsBean.functionNumberX = (sticker.dstPoints[8] / zoomOut).toInt()
        componentsBean.functionNumberY = ((sticker.dstPoints[7] + 20) / zoomOut).toInt()
        mFunctionModels.add(componentsBean)
    }

    /*** 恢复出厂设置 */
    private fun showPopupWindow() {
        mCustomPopupWindow = CustomPopupWindow.builder()
            .contentView(
                CustomPopupWindow.inflateView(
                    this, R.layout.public_hint_popup
                )
            )
            .customListener { contentView ->
                val tvMessage = contentView.findViewById<TextView>(R.id.tv_message)
                val btnCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
                val btnOk = contentView.findViewById<TextView>(R.id.tv_ok)
                val vLine = contentView.findViewById<View>(R.id.vertical_line)
                tvMessage.text = StringUtils.getString(R.string.public_restore_default_settings)
                vLine.visibility = View.VISIBLE
                btnCancel.visibility = View.VISIBLE
                btnCancel.setOnClickListener { mCustomPopupWindow.dismiss() }
                btnOk.setOnClickListener {
                    // Restoring defaults clears every sticker, the colour, the slot count, the
                    // function list and the three show flags, then rebuilds the pages.
                    mBinding.stickerLayout.removeAllSticker()
                    mTimeColor = ColorUtils.getColor(R.color.public_custom_dial_1)
                    mCurrentComponentsNum = 6
                    mBinding.tvSpaceOccupied.text = StringUtils.getString(
                        R.string.public_space_occupied,
                        mCurrentComponentsNum,
                        16
                    )
                    // A new list replaces the shared one, and syncDial links mFunctionModels back
                    // to the model before it reads the list.
                    mRequestPresenter.mCustomDialModel.functionModels = ArrayList()
                    mRequestPresenter.mCustomDialModel.showBt = false
                    mRequestPresenter.mCustomDialModel.showBle = false
                    mRequestPresenter.mCustomDialModel.showBattery = false
                    renderCustomFiles(ArrayList())
                    mCustomPopupWindow.dismiss()
                }
            }
            .isHeightWrap(false)
            .isWidthWrap(false)
            .build()
        mCustomPopupWindow.setOutsideTouchable(false)
        mCustomPopupWindow.show()
    }

    private fun showTipWindow(content: String) {
        // Dismisses a tip that is already showing, so only one tip window is open at a time.
        if (::mCustomTipPopupWindow.isInitialized && mCustomTipPopupWindow.isShowing) {
            mCustomTipPopupWindow.dismiss()
        }
        mCustomTipPopupWindow = CustomPopupWindow.builder()
            .contentView(
                CustomPopupWindow.inflateView(
                    this, R.layout.public_hint_popup
                )
            )
            .customListener { contentView ->
                val tvOk = contentView.findViewById<TextView>(R.id.tv_ok)
                val tvMessage = contentView.findViewById<TextView>(R.id.tv_message)
                tvMessage.text = content
                contentView.findViewById<View>(R.id.vertical_line)
                    .visibility = View.VISIBLE
                val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
                // The cancel button is relabelled as a check action and opens
                // /user/UserOrderDetail for the dial's order number.
                tvCancel.setText(R.string.public_check)
                tvCancel.visibility = View.VISIBLE
                tvCancel.setOnClickListener {
                    mCustomTipPopupWindow.dismiss()
                    ARouter.getInstance().build("/user/UserOrderDetail")
                        .withString("ext_order_no", mWatchFaceEntity.orderNo)
                        .navigation()
                }
                tvOk.setOnClickListener { mCustomTipPopupWindow.dismiss() }
            }
            .isOutsideTouch(true)
            .isHeightWrap(false)
            .isWidthWrap(false)
            .build()
        mCustomTipPopupWindow.show() //显示窗口
    }

    /***
     * 显示支付金额弹框
     */
    private fun showPayPreviewDialog() {
        mDecimalFormat.roundingMode = RoundingMode.HALF_EVEN
        // Prices are divided by 100 and formatted to two places with HALF_EVEN rounding. USD 199
        // shows as "1.99" with "US$", and CNY uses "¥".
        val priceShow: String = mDecimalFormat.format(
            ((if (LinWearUtil.isForeign()) mWatchFaceEntity.amountUsd else mWatchFaceEntity.amountCny) / 100f).toDouble()
        )
        if (SPUtils.getInstance().getInt("login_type") != -1) {
            SPUtils.getInstance().getInt("login_type")
        }
        mPayManagerUtil.showPayDialog(
            this,
            priceShow,
            if (LinWearUtil.isForeign()) "US$" else "¥",
            0
        )
    }

    /*** 支付接口回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payResultEvent: PayResultEvent) {
        // Only payType 2 events for the dial id in this intent are handled. Status 2 means success
        // and 1 means failure.
        if (payResultEvent.payType == 2) {
            //非当前表盘不操作
            if (payResultEvent.dialId != intent.getLongExtra(
                    "dial_id",
                    0
                )
            ) return
            mPayManagerUtil.showPaySuccessDialog(
                this, if (payResultEvent.isPaySuccess) 2 else 1, ""
            )
            //从后台重新获取表盘支付状态并刷新底部显示按钮
            mDialPresenter.getDialDetail(intent.getLongExtra("dial_id", 0))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgressEvent) {
        when (event.code) {
            // Code 205 and the failure code both end the sync, unlock the controls, fill the bar
            // and drop the keep-screen-on flag. A failure shows its content as a string resource,
            // or the Bluetooth message when the content is 0.
            205, C.FAIL_CODE -> {
                dispose()
                mBinding.tvSyncDial.setText(R.string.public_sync_dial)
                mBinding.progressBar.isEnabled = true
                mBinding.included.ivBack.isEnabled = true
                mBinding.progressBar.progress = 100
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (event.code == C.FAIL_CODE) {
                    ToastUtils.showLong(
                        if (event.content == 0) {
                            R.string.public_bluetooth_abnormal
                        } else {
                            event.content
                        }
                    )
                }
            }
            C.LOADING_CODE -> {
                // Each progress step restarts the timer, and the content is used as the percentage
                // for both the label and the bar.
                dispose()
                syncOutTime()
                mBinding.tvSyncDial.text =
                    StringUtils.getString(R.string.public_synchronous, event.content)
                mBinding.progressBar.progress = event.content
            }
            C.SUCCESS_CODE -> {
                dispose()
                mBinding.progressBar.isEnabled = true
                mBinding.included.ivBack.isEnabled = true
                mBinding.progressBar.progress = 100
                mBinding.tvSyncDial.setText(R.string.public_sync_dial)
                // Success also deletes the app's code cache folder before showing the success
                // toast.
                FileUtils.delete(codeCacheDir)
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                ToastUtils.showLong(R.string.public_sync_dial_success)
            }
            else -> {}
        }
    }

    // 同步超时计时
    private fun syncOutTime() {
        // Starts a 40000 ms one-shot timer on the main thread. Its handle is kept so dispose can
        // cancel it.
        mDisposable = Flowable.timer(OUT_TIME.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }) { throwable: Throwable? -> }
    }

    private fun dispose() {
        mDisposable.dispose()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a sync has the progress bar disabled, the back key is consumed and nothing
            // else happens.
            if (!mBinding.progressBar.isEnabled) {
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StickerManager.getInstance().removeAllSticker()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Created on first use. It reads mChildFragments each time it is called, so it sees the list
     * that renderCustomFiles refills.
     */
    private val mFragmentAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mChildFragments.size

            override fun createFragment(position: Int): Fragment = mChildFragments[position]
        }
    }
    private val mChildFragments = ArrayList<Fragment>()
}
