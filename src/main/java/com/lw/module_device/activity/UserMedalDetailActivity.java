/*
 * Fills a medal detail screen from the MedalEntity passed as a serializable extra, and passes the
 * same entity on to UserMedalShareActivity when share is tapped.
 */
package com.lw.module_device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;

/** A held medal (extra "ext_medal_bean"): picture, name, date and intro; "share" opens its share card. */
public class UserMedalDetailActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.mIvMedal)
    ImageView mIvMedal;
    @BindView(R2.id.mTvFlag)
    TextView mTvFlag;
    @BindView(R2.id.mTvTime)
    TextView mTvTime;
    @BindView(R2.id.mTvIntro)
    TextView mTvIntro;
    @BindView(R2.id.tv_share)
    TextView mTvShare;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_activity_medal_detail;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The extra must be present: a null medal throws at the first getter below.
        MedalEntity medal = (MedalEntity) getIntent().getSerializableExtra(C.EXT_MEDAL_BEAN);
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_medal_detail);
        GlideApp.with(this).load(medal.getPicUrl()).into(mIvMedal);
        mTvFlag.setText(medal.getName());
        // createdAt is multiplied by 1000L, turning seconds into milliseconds in long arithmetic,
        // so an int count cannot overflow. For example, 1,700,000,000 becomes 1,700,000,000,000
        // before DateUtil formats it with style 5.
        mTvTime.setText(getString(R.string.public_medal_obtain_time, DateUtil.format(medal.getCreatedAt() * 1000L, 5)));
        mTvIntro.setText(medal.getIntro());
        mTvShare.setOnClickListener(v -> startActivity(new Intent(this, UserMedalShareActivity.class).putExtra(C.EXT_MEDAL_BEAN, medal)));
    }
}
