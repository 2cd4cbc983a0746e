/*
 * Builds a shareable poster from the SportModel passed in the intent. initialize fills in the
 * distance and the sport and date text, then asks the presenter for styles, font colours and
 * resource files. The replies arrive in renderShareImage and renderResourceFile and become rows of
 * 48dp thumbnails. Tapping a thumbnail changes the poster's background, text colour or sticker.
 * The preview action snapshots the whole poster layout as a bitmap, caches it in memory under
 * "share_image", and then opens PosterPreviewActivity.
 */
package com.lw.module_share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.kt.ShareContract;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.models.kt.GroupDataEntity;
import com.lw.commonsdk.models.kt.PosterSharingModel;
import com.lw.commonsdk.models.kt.ResourceFileEntity;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_share.R;
import com.lw.module_share.R2;
import com.lw.module_share.activity.kt.PosterPreviewActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * 海报编辑: the record's distance, type and date on a chosen style, in a chosen font colour, with a sticker of the
 * server's poster resources. Preview puts the composed poster in the cache and opens PosterPreviewActivity.
 */
public class PosterEditActivity extends BaseRequestActivity<ShareContract.Presenter> implements ShareContract.View {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_action)
    TextView mTvAction;
    @BindView(R2.id.rl_poster)
    RelativeLayout mRlPoster;
    @BindView(R2.id.iv_poster_bg)
    ImageView mIvPosterBg;
    @BindView(R2.id.tv_poster_distance)
    TextView mTvPosterDistance;
    @BindView(R2.id.tv_poster_info)
    TextView mTvPosterInfo;
    @BindView(R2.id.iv_poster_sticker)
    ImageView mIvPosterSticker;
    @BindView(R2.id.ll_style)
    LinearLayout mLlStyle;
    @BindView(R2.id.ll_font_color)
    LinearLayout mLlFontColor;
    @BindView(R2.id.ll_sticker)
    LinearLayout mLlSticker;

    public static Intent newInstance(Context context, SportModel sportModel) {
        Intent intent = new Intent(context, PosterEditActivity.class);
        // Uses SportRecordShareActivity's extra key, which initialize reads back with
        // getSerializableExtra.
        intent.putExtra(SportRecordShareActivity.SPORT_MODEL, sportModel);
        return intent;
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.share_activity_poster_edit;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.public_poster_share);
        mIvBack.setOnClickListener(v -> finish());
        mTvAction.setText(R.string.public_preview);
        mTvAction.setOnClickListener(v -> {
            // The bitmap is taken at tap time, so it includes whichever style, colour and sticker
            // were last chosen.
            CacheMemoryStaticUtils.put("share_image", ImageUtils.view2Bitmap(mRlPoster));
            startActivity(PosterPreviewActivity.class);
        });

        SportModel model = (SportModel) getIntent().getSerializableExtra(SportRecordShareActivity.SPORT_MODEL);
        // A US number format keeps a dot as the decimal separator whatever the device locale.
        // FLOOR truncates, so 5.678 shows as 5.67 and never rounds up.
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.FLOOR);
        String label = SharedPreferencesUtil.getInstance().getLabelDistance();
        // Distances are in km, and any label other than "km" converts with 0.62137. For example,
        // 10 km gives 6.2137, which is floored to 6.21.
        mTvPosterDistance.setText(format.format(StringUtils.equals("km", label) ? model.getDistance() : model.getDistance() * 0.62137) + " " + label);
        int sportType = model.getSportType();
        boolean riding = sportType == C.SPORT_CYCLING || sportType == C.SPORT_OUTDOOR_CYCLE;
        // Both cycling types show the outdoor-cycle name and both walk types show the walk name.
        // Every other sport type falls back to outdoor run.
        int name = riding ? R.string.public_outdoor_cycle : sportType == C.SPORT_WALK || sportType == C.SPORT_OUTDOOR_WALK ? R.string.public_walk : R.string.public_outdoor_run;
        mTvPosterInfo.setText(getString(name) + "  " + DateUtil.format(model.getTime(), 10));

        // These requests answer through the View callbacks below, which fill the thumbnail rows.
        mRequestPresenter.getStyleImage();
        mRequestPresenter.getFontColor();
        // The second argument is 3 for the two cycling types and 2 for every other type.
        mRequestPresenter.getResourceFile(sportType, riding ? 3 : 2);
    }

    /** Type 1: the styles (backgrounds), type 5: the font colours; the selected one is applied. */
    @Override
    public void renderShareImage(List<PosterSharingModel> entities, int type) {
        // Any type other than 1 is treated as font colours and fills the font-colour row.
        LinearLayout row = type == 1 ? mLlStyle : mLlFontColor;
        for (PosterSharingModel model : entities) {
            ImageView item = addItem(row);
            if (type == 1) {
                item.setImageResource(model.getImgRes());
                // Each listener captures its own model, so tapping a thumbnail reapplies exactly
                // that entry.
                item.setOnClickListener(v -> mIvPosterBg.setImageResource(model.getImgRes()));
            } else {
                item.setImageDrawable(new ColorDrawable(ColorUtils.getColor(model.getColorRes())));
                item.setOnClickListener(v -> {
                    mTvPosterDistance.setTextColor(ColorUtils.getColor(model.getColorRes()));
                    mTvPosterInfo.setTextColor(ColorUtils.getColor(model.getColorRes()));
                });
            }
            // performClick runs the listener just set, so a preselected entry is applied to the
            // poster at once. If several entries are selected, the last one in the list wins.
            if (model.isSelected()) item.performClick();
        }
    }

    /** The server's poster resources: each file a sticker to put on the poster. */
    @Override
    public void renderResourceFile(List<BaseNode> entities) {
        for (BaseNode node : entities) {
            // Every node is cast to GroupDataEntity, so a node of any other type throws
            // ClassCastException.
            for (ResourceFileEntity file : ((GroupDataEntity) node).getFiles()) {
                // The file path is joined to the stored server base by plain concatenation, so any
                // separator between them must already be in one of the two parts.
                String url = SharedPreferencesUtil.getInstance().getServerUrl() + file.getFileUrl();
                ImageView item = addItem(mLlSticker);
                GlideApp.with(this).load(url).into(item);
                // Loading into the single sticker view replaces whatever sticker was shown before.
                item.setOnClickListener(v -> GlideApp.with(this).load(url).into(mIvPosterSticker));
            }
        }
    }

    /**
     * Appends a 48dp square ImageView with an 8dp start margin to the given row and returns it for
     * the caller to fill and wire up.
     */
    private ImageView addItem(LinearLayout row) {
        ImageView item = new ImageView(this);
        int size = ConvertUtils.dp2px(48);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginStart(ConvertUtils.dp2px(8));
        row.addView(item, params);
        return item;
    }
}
