/*
 * Builds the long share image. The caller saves track, data and chart pictures to files; this
 * fragment decodes them and stacks them in a scroll view under a header showing sport type,
 * distance, duration, unit, user name, avatar and a phone-or-watch source icon. All data comes
 * from the host activity's Intent and SharedPreferencesUtil, so the fragment depends on an
 * activity started by SportRecordShareActivity.newInstance. initialize wires the save button and
 * three share buttons to one ShareManagerUtils and then calls initData to fill in the text.
 * onDestroy has that same helper delete its share file.
 */
package com.lw.module_share.fragment;

import static com.lw.module_share.activity.SportRecordShareActivity.SPORT_CHART_BITMAP;
import static com.lw.module_share.activity.SportRecordShareActivity.SPORT_DATA_BITMAP;
import static com.lw.module_share.activity.SportRecordShareActivity.SPORT_TRACK_BITMAP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseFragment;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.ShareManagerUtils;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_share.R;
import com.lw.module_share.R2;
import com.lw.module_share.activity.SportRecordShareActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SportShareLongImageFragment extends BaseFragment {
    @BindView(R2.id.mIvShare1)
    ImageView mIvShare1;
    @BindView(R2.id.mIvShare2)
    ImageView mIvShare2;
    @BindView(R2.id.mIvShare3)
    ImageView mIvShare3;
    @BindView(R2.id.mIvShare)
    ImageView mIvShare;
    @BindView(R2.id.mTvDistance)
    TextView mTvDistance;
    @BindView(R2.id.mTvTime)
    TextView mTvTime;
    @BindView(R2.id.mIvStem)
    ImageView mIvStem;
    @BindView(R2.id.mTvLabel)
    TextView mTvLabel;
    @BindView(R2.id.mIvAvatars)
    ImageView mIvAvatars;
    @BindView(R2.id.mTvSportType)
    TextView mTvSportType;
    @BindView(R2.id.mTvUserName)
    TextView mTvUserName;

    @BindView(R2.id.mShareContent)
    RelativeLayout mShareContent;
    @BindView(R2.id.mIvSavePath)
    ImageView mIvSavePath;

    @BindView(R2.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.mLinearLayout)
    LinearLayout mLinearLayout;

    @BindView(R2.id.iv_sport_data)
    ImageView iv_sport_data;

    @BindView(R2.id.iv_sport_chart)
    ImageView iv_sport_chart;

    private SportModel mSportModel;
    private DecimalFormat mDecimalFormat;
    private ShareManagerUtils mShareManagerUtils;

    /**
     * Decoded once in initialize. BitmapFactory.decodeFile gives null for a missing or undecodable
     * file, and the matching ImageView is then left empty.
     */
    private Bitmap sportBitmap;
    private Bitmap trackBitmap;
    private Bitmap chartBitmap;

    public static SportShareLongImageFragment newInstance() {
        SportShareLongImageFragment fragment = new SportShareLongImageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_share_long_image;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        boolean isOverseas = false;
        mShareManagerUtils = new ShareManagerUtils(false, 0);
        trackBitmap = BitmapFactory.decodeFile(getActivity().getIntent().getStringExtra(SPORT_TRACK_BITMAP));
        sportBitmap = BitmapFactory.decodeFile(getActivity().getIntent().getStringExtra(SPORT_DATA_BITMAP));
        chartBitmap = BitmapFactory.decodeFile(getActivity().getIntent().getStringExtra(SPORT_CHART_BITMAP));

        mIvShare.setImageBitmap(trackBitmap);
        iv_sport_data.setImageBitmap(sportBitmap);
        iv_sport_chart.setImageBitmap(chartBitmap);

        // Hides mLinearLayout the first time the user scrolls down. Scrolling back up does
        // nothing, and no code in this fragment makes it visible again.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY) {
                //向下滑动
                mLinearLayout.setVisibility(View.GONE);
            }
        });

        if (StringUtils.equals("google", "google")
                || (StringUtils.equals("huawei", "google") && !DateUtil.isChinese())) {
            isOverseas = true;
        }

        // Only the domestic case loads the WeChat, QQ and Sina icons here; in the overseas case
        // the buttons keep whatever images they already have.
        if (!isOverseas) {
            GlideApp.with(this).load(R.mipmap.ic_share_wechat).original().into(mIvShare1);
            GlideApp.with(this).load(R.mipmap.ic_share_qq).original().into(mIvShare2);
            GlideApp.with(this).load(R.mipmap.ic_share_sina).original().into(mIvShare3);
        }
        mIvSavePath.setOnClickListener(v -> mShareManagerUtils.saveImageToPhotoAlbum(mShareContent));
        // Lambdas can only capture effectively final locals, hence this copy of isOverseas.
        boolean finalIsOverseas = isOverseas;
        // Each button maps to one app per region: button 1 to Facebook or WeChat, 2 to Twitter or
        // QQ, 3 to Instagram or Sina. Saving and every share all hand over the same mShareContent
        // container.
        mIvShare1.setOnClickListener(v -> mShareManagerUtils.shareImage(finalIsOverseas ? C.SHARE_APP_FACEBOOK : C.SHARE_APP_WECHAT, mShareContent));
        mIvShare2.setOnClickListener(v -> mShareManagerUtils.shareImage(finalIsOverseas ? C.SHARE_APP_TWITTER : C.SHARE_APP_QQ, mShareContent));
        mIvShare3.setOnClickListener(v -> mShareManagerUtils.shareImage(finalIsOverseas ? C.SHARE_APP_INSTAGRAM : C.SHARE_APP_SINA, mShareContent));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // initData runs after the listeners are set and reads the SportModel from the Intent
        // again.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A fixed US locale keeps a dot as the decimal separator whatever the device language is.
        mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance((new Locale("en", "US")));
        //设置保留几位小数
        mDecimalFormat.setMaximumFractionDigits(2);
        //取消千位分组
        mDecimalFormat.setGroupingSize(0);
        //向下舍入
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);

        // A null model leaves sport type, distance and time untouched. The unit label, avatar,
        // user name and source icon below are still set.
        mSportModel = (SportModel) getActivity().getIntent().getSerializableExtra(SportRecordShareActivity.SPORT_MODEL);
        if (mSportModel != null) {
            // Sport types other than these six constants leave mTvSportType with its layout text.
            switch (mSportModel.getSportType()) {
                case C.SPORT_RUNNING:
                case C.SPORT_OUTDOOR_RUN:
                    //户外跑步
                    mTvSportType.setText(StringUtils.getString(R.string.app_name) + "." + getString(R.string.public_outdoor_run));
                    break;
                case C.SPORT_WALK:
                case C.SPORT_OUTDOOR_WALK:
                    mTvSportType.setText(StringUtils.getString(R.string.app_name) + "." + getString(R.string.public_walk));
                    break;
                case C.SPORT_CYCLING:
                case C.SPORT_OUTDOOR_CYCLE:
                    mTvSportType.setText(StringUtils.getString(R.string.app_name) + "." + getString(R.string.public_outdoor_cycle));
                    break;
            }
            // Distance is shown as stored when the unit label is km and multiplied by 0.62137 (km
            // to miles) otherwise. Example: 5 with a non-km label gives 3.10685, which floors to
            // two decimals and prints as 3.1.
            mTvDistance.setText(mDecimalFormat.format(StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance()) ? mSportModel.getDistance()
                    : mSportModel.getDistance() * 0.62137));
            mTvTime.setText(DateUtil.format(mSportModel.getTime(), 10));
        }
        mTvLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
        GlideApp.with(this).load(SharedPreferencesUtil.getInstance().getUserAvatars()).avatar().into(mIvAvatars);
        mTvUserName.setText("Hi," + SharedPreferencesUtil.getInstance().getUserName());
        // The phone icon shows only for a non-null model whose source is DATA_SOURCE_PHONE. Every
        // other case, a missing model included, shows the watch icon.
        mIvStem.setImageResource(mSportModel != null && mSportModel.getSource() == C.DATA_SOURCE_PHONE ? R.mipmap.ic_record_phone : R.mipmap.ic_record_watch);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initialize created the helper.
        if (mShareManagerUtils != null) {
            mShareManagerUtils.deleteShareFile();
        }
    }

}
