/*
 * Shows a poster bitmap that an earlier screen left in the in-memory cache under "share_image",
 * and lets the user save it or share it to one of three apps. Setup happens once in initialize:
 * the layout is bound, the cached bitmap is loaded into the preview, and a single
 * ShareManagerUtils instance is created for all the buttons. A version flag decides both which
 * icons the three share slots show and which apps they target. The cached bitmap is released only
 * when the activity is really finishing.
 */
package com.lw.module_share.activity.kt

import android.graphics.Bitmap
import android.os.Bundle
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.lw.commonsdk.C
import com.lw.commonsdk.base.BaseActivity
import com.lw.commonsdk.glide.GlideApp
import com.lw.commonsdk.utils.ShareManagerUtils
import com.lw.commonsdk.utils.ViewRoundUtil
import com.lw.module_share.R
import com.lw.module_share.databinding.ShareActivityPosterPreviewBinding

/**
 * 海报预览
 */
class PosterPreviewActivity : BaseActivity() {
    //================================Variable Field=========================================
    private lateinit var mBinding: ShareActivityPosterPreviewBinding
    /**
     * Built once in initialize and shared by the download listener and all three share listeners,
     * each of which passes it the same image view.
     */
    private lateinit var mShareManagerUtils: ShareManagerUtils
    //==================================Basic Method=========================================
    override fun initialize(savedInstanceState: Bundle?) {
        mBinding = ShareActivityPosterPreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.included.ivBack.setOnClickListener { finish() }
        mBinding.included.tvTitle.text = StringUtils.getString(R.string.public_poster_preview)
        mShareManagerUtils = ShareManagerUtils(true, ConvertUtils.dp2px(5f))

        //显示背景图
        val shareImage = CacheMemoryStaticUtils.get<Any>("share_image") as Bitmap?
        GlideApp.with(applicationContext).load(shareImage)
            .into(mBinding.ivImage)
        // Rounds the preview's corners with the same 5dp radius that is given to the share helper.
        ViewRoundUtil.setRoundRect(mBinding.ivImage, ConvertUtils.dp2px(5f))

        //设置图标
        val tagVersion = "google"
        // This flag drives both the icon choice below and the app chosen in each share listener,
        // so the two places must stay in step.
        val isGoogleVersion = StringUtils.equals("google", tagVersion)
        // Only the non-google branch replaces the slot icons; otherwise the icons set in the
        // layout stay.
        if (isGoogleVersion.not()) {
            GlideApp.with(this)
                .load(R.mipmap.ic_share_wechat)
                .original()
                .into(mBinding.ivShare1)
            GlideApp.with(this)
                .load(R.mipmap.ic_share_qq)
                .original()
                .into(mBinding.ivShare2)
            GlideApp.with(this)
                .load(R.mipmap.ic_share_sina)
                .original()
                .into(mBinding.ivShare3)
        }

        //下载图片
        mBinding.ivDownload.setOnClickListener {
            // Passes the displayed image view rather than the cached bitmap.
            mShareManagerUtils.saveImageToPhotoAlbum(mBinding.ivImage)
        }

        //分享图片
        mBinding.ivShare1.setOnClickListener {
            // With the flag set, slot one targets Facebook, otherwise WeChat; slots two and three
            // follow the same pattern.
            mShareManagerUtils.shareImage(if (isGoogleVersion) C.SHARE_APP_FACEBOOK else C.SHARE_APP_WECHAT, mBinding.ivImage)
        }
        mBinding.ivShare2.setOnClickListener {
            mShareManagerUtils.shareImage(if (isGoogleVersion) C.SHARE_APP_TWITTER else C.SHARE_APP_QQ, mBinding.ivImage)
        }
        mBinding.ivShare3.setOnClickListener {
            mShareManagerUtils.shareImage(if (isGoogleVersion) C.SHARE_APP_INSTAGRAM else C.SHARE_APP_SINA, mBinding.ivImage)
        }
    }
    override fun getLayoutID(): Int = R.layout.share_activity_poster_preview

    override fun onDestroy() {
        super.onDestroy()
        // The cached poster is kept while the screen is only recreated (e.g. rotated), which reads it again.
        if (isFinishing) CacheMemoryStaticUtils.remove("share_image")
    }
}
