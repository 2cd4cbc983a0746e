/*
 * Builds a shareable card for one medal and lets the user share or save it as an image. The medal
 * comes from the intent extra C.EXT_MEDAL_BEAN, while the user's avatar and name come from
 * SharedPreferencesUtil. Three share buttons and a save button all hand the same CardView to one
 * ShareManagerUtils. The share file it produces is deleted when the screen is destroyed.
 */
package com.lw.module_device.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.ShareManagerUtils;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;

public class UserMedalShareActivity extends BaseActivity {

    @BindView(R2.id.mIvBack)
    ImageView mIvBack;
    @BindView(R2.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R2.id.mIvShare1)
    ImageView mIvShare1;
    @BindView(R2.id.mIvShare2)
    ImageView mIvShare2;
    @BindView(R2.id.mIvShare3)
    ImageView mIvShare3;
    @BindView(R2.id.mShareContent)
    CardView mShareContent;
    @BindView(R2.id.mIvUserAvatar)
    ImageView mIvUserAvatar;
    @BindView(R2.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R2.id.mIvMedal)
    ImageView mIvMedal;
    @BindView(R2.id.mTvFlag)
    TextView mTvFlag;
    @BindView(R2.id.mTvTime)
    TextView mTvTime;
    @BindView(R2.id.mTvIntro)
    TextView mTvIntro;
    @BindView(R2.id.mTvFromApp)
    TextView mTvFromApp;
    @BindView(R2.id.mIvSavePath)
    ImageView mIvSavePath;

    /**
     * Created first in initialize, because every button lambda and onDestroy go through it.
     */
    private ShareManagerUtils mShareManagerUtils;

    private MedalEntity mMedalEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.user_share_medal_share;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mShareManagerUtils = new ShareManagerUtils(true,ConvertUtils.dp2px(24));
        // 返回
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_medal_detail);
        // Fills the app's own name into the "from app" line of the card.
        mTvFromApp.setText(String.format(getString(R.string.public_medal_athletic_achievements_from_app), StringUtils.getString(R.string.app_name)));
        initData();
        boolean shareStatus = false;
        // shareStatus picks the share targets. When it is true, the buttons share to Facebook,
        // Twitter and Instagram. When it is false, they share to WeChat, QQ and Sina, and their
        // icons are swapped below.
        if (StringUtils.equals("google", "google") || (StringUtils.equals("huawei", "google") && !DateUtil.isChinese())){
            shareStatus = true;
        }
        if (!shareStatus){
            GlideApp.with(this).load(R.mipmap.ic_share_wechat).original().into(mIvShare1);
            GlideApp.with(this).load(R.mipmap.ic_share_qq).original().into(mIvShare2);
            GlideApp.with(this).load(R.mipmap.ic_share_sina).original().into(mIvShare3);
        }

        // Saves the rendered card view itself, so the saved image matches what is on screen.
        mIvSavePath.setOnClickListener(view -> mShareManagerUtils.saveImageToPhotoAlbum(mShareContent));

        // Copied into an effectively final local so the lambdas below may capture it.
        boolean finalShareStatus = shareStatus;
        mIvShare1.setOnClickListener(view -> mShareManagerUtils.shareImage(finalShareStatus ? C.SHARE_APP_FACEBOOK : C.SHARE_APP_WECHAT, mShareContent));
        mIvShare2.setOnClickListener(view -> mShareManagerUtils.shareImage(finalShareStatus ? C.SHARE_APP_TWITTER : C.SHARE_APP_QQ, mShareContent));
        mIvShare3.setOnClickListener(view -> mShareManagerUtils.shareImage(finalShareStatus ? C.SHARE_APP_INSTAGRAM : C.SHARE_APP_SINA, mShareContent));

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    private void initData() {
        // The medal may be absent, which the null check below handles.
        mMedalEntity = (MedalEntity)getIntent().getSerializableExtra(C.EXT_MEDAL_BEAN);
        // The avatar and user name are filled in whether or not a medal was passed.
        GlideApp.with(this).load(SharedPreferencesUtil.getInstance().getUserAvatars()).avatar().into(mIvUserAvatar);
        mTvUserName.setText(SharedPreferencesUtil.getInstance().getUserName());
        // Without a medal, the time, picture, name and intro keep whatever the layout shows.
        if (mMedalEntity != null){
            // createdAt is multiplied by 1000L to give milliseconds, computed as a long so large
            // second counts don't overflow int.
            mTvTime.setText(String.format(getString(R.string.public_medal_reached_time), DateUtil.format(mMedalEntity.getCreatedAt() * 1000L, 5)));
            GlideApp.with(this).load(mMedalEntity.getPicUrl()).into(mIvMedal);
            mTvFlag.setText(mMedalEntity.getName());
            mTvIntro.setText(mMedalEntity.getIntro());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because initialize may not have run if the activity was torn down early.
        if (mShareManagerUtils != null){
            mShareManagerUtils.deleteShareFile();
        }
    }


}
