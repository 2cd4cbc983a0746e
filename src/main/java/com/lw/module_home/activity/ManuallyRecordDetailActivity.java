/*
 * Shows the details of one manually recorded measurement, with its time, type and value passed in
 * through the launching intent. initialize reads those extras and then branches on the data type:
 * each branch sets the title, icon, tips, unit label and value text, and reveals the one reference
 * card for that type. Only the blood-pressure branch builds the level list, through
 * initBloodPressureLevel, and the spo2 and temperature branches move the time text with
 * setViewMargin. The delete button does no deleting itself; it returns RESULT_OK so the calling
 * screen can act on it.
 */
package com.lw.module_home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.HomeContract;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_home.R;
import com.lw.module_home.R2;
import com.lw.module_home.adapter.BloodPressureLevelAdapter;
import com.lw.module_home.entity.BloodPressureLevelEntity;

import java.util.ArrayList;
import java.util.List;

public class ManuallyRecordDetailActivity extends BaseRequestActivity<HomeContract.Presenter> {

    /**
     * Data type code compared against the C.DATA_* constants to choose which card and labels to
     * show; it is 0 when the extra is missing.
     */
    private int type;
    /**
     * Measured value as text from the intent; each branch decorates it differently before showing
     * it.
     */
    private String dataNum;
    /**
     * Measurement timestamp from the intent, used only to format the time line; it is 0 when the
     * extra is missing.
     */
    private long time;
    /**
     * 标题栏右侧按钮
     */
    @BindView(R2.id.iv_action)
    ImageView mAction;
    /**
     * 返回按钮
     */
    @BindView(R2.id.iv_back)
    ImageView mBack;
    /**
     * 测量时间
     */
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**
     * 删除按钮
     */
    @BindView(R2.id.btn_delete)
    Button mBtnDelete;
    /**
     * 血压等级容器
     */
    @BindView(R2.id.card_blood_press_level)
    CardView mBloodPressure;
    /**
     * 心率范围容器
     */
    @BindView(R2.id.card_heart)
    CardView mHeartCardView;
    /**
     * 体温范围容器
     */
    @BindView(R2.id.card_temp)
    CardView mTempCardView;
    /**
     * SPO2范围容器
     */
    @BindView(R2.id.card_spo)
    CardView mSpoCardView;
    /**
     * 压力等级容器
     */
    @BindView(R2.id.card_pressure_level)
    CardView mPressureLevel;

    /**
     * 标题
     */
    @BindView(R2.id.tv_title)
    TextView mTitle;
    /**
     * 提示正常范围
     */
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    /**
     * 提示对应正常范围的图片
     */
    @BindView(R2.id.iv_temp_range)
    ImageView mIvTempRange;
    /**
     * 对应类型的图标
     */
    @BindView(R2.id.iv_type)
    ImageView mIvType;
    /**
     * 单位 label
     */
    @BindView(R2.id.tv_label)
    TextView mLabel;
    /**
     * data
     */
    @BindView(R2.id.tv_data)
    TextView mData;
    /**
     * 血压等级列表
     */
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * 血压等级列表适配器
     */
    private BloodPressureLevelAdapter mPressureLevelAdapter;

    /**
     * 血压等级列表集合
     */
    private List<BloodPressureLevelEntity> mBloodPressureLevelEntityList;



    /**
     * 初始化血压等级的列表
     */
    private void initBloodPressureLevel(){
        // Builds a fresh list on each call, so the adapter always receives exactly six rows.
        mBloodPressureLevelEntityList = new ArrayList<>();
        // The first row holds the column headings rather than a range, and it is the only entry
        // given true.
        mBloodPressureLevelEntityList.add(new BloodPressureLevelEntity(0, getString(R.string.public_blood_pressure_sb), getString(R.string.public_blood_pressure_db), true));
        // Range rows run from the highest level down to the normal one; each pairs a systolic text
        // with a diastolic text joined by the localized connector words.
        mBloodPressureLevelEntityList.add(new BloodPressureLevelEntity(1, "≥180", getString(R.string.public_and)+"("+getString(R.string.public_or)+")"+"≥110", false));
        mBloodPressureLevelEntityList.add(new BloodPressureLevelEntity(2, "160-179", getString(R.string.public_and)+"("+getString(R.string.public_or)+")"+"100-109", false));
        mBloodPressureLevelEntityList.add(new BloodPressureLevelEntity(3, "140-159", getString(R.string.public_and)+"("+getString(R.string.public_or)+")"+"90-99", false));
        mBloodPressureLevelEntityList.add(new BloodPressureLevelEntity(4, "120-139", getString(R.string.public_and)+"("+getString(R.string.public_or)+")"+"80-89", false));
        mBloodPressureLevelEntityList.add(new BloodPressureLevelEntity(5, "≤119", getString(R.string.public_and)+"≤79", false));

        // The RecyclerView is expected to get its layout manager from the layout, since only the
        // adapter is set here.
        mPressureLevelAdapter = new BloodPressureLevelAdapter();
        mPressureLevelAdapter.setList(mBloodPressureLevelEntityList);
        mRecyclerView.setAdapter(mPressureLevelAdapter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.home_activity_manually_record_detail;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Extras are read before any view is filled, because every branch below depends on type
        // and dataNum.
        time = getIntent().getLongExtra(C.EXT_MANUALLY_TIME, 0);
        type = getIntent().getIntExtra(C.EXT_DATA_TYPE, 0);
        dataNum = getIntent().getStringExtra(C.EXT_DATA_NUMBER);
        mBack.setOnClickListener(v -> onBackPressed());
        // The time is formatted with DateUtil style 6 and placed into the localized measure-time
        // template.
        mTvTime.setText(String.format(getString(R.string.public_manually_measure_time), DateUtil.format(time, 6)));
        // Only one branch runs; a type matching none of them leaves the title, icon and value
        // unset and every card hidden.
        if(type == C.DATA_HEART_RATE){//心率
            mTitle.setText(getString(R.string.public_pulse));
            mIvType.setImageResource(R.mipmap.ic_manually_heart);
            mTvTips.setText(getString(R.string.public_heart_range_introduce));
            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText("bpm");
            mHeartCardView.setVisibility(View.VISIBLE);
            mData.setText(dataNum);
        }else if(type == C.DATA_BO){//Spo2
            mTitle.setText(getString(R.string.public_spo));
            mTvTips.setText(getString(R.string.public_spo_range_introduce));
            mIvType.setImageResource(R.mipmap.ic_manually_spo);
            mData.setText(dataNum+"%");
            mSpoCardView.setVisibility(View.VISIBLE);
            // Adds a 16dp top margin to the time text; this branch shows no unit label.
            setViewMargin(mTvTime, true, 0, 0, 16 ,0);
        }else if(type == C.DATA_TEMPERATURE){//temp
            mTitle.setText(getString(R.string.public_temp));
            mIvType.setImageResource(R.mipmap.ic_manually_temp);
            // Temperature hides the text tips and uses a range image instead, chosen by language.
            mTvTips.setVisibility(View.GONE);
            mTempCardView.setVisibility(View.VISIBLE);
            if(DateUtil.isChinese()) {
                mIvTempRange.setImageResource(R.mipmap.ic_home_temperature_range_cn);
            }else{
                mIvTempRange.setImageResource(R.mipmap.ic_home_temperature_range_en);
            }
            setViewMargin(mTvTime, true, 0, 0, 16 ,0);
            // The unit symbol follows the stored preference, Celsius when isCentigradeUnit is true
            // and Fahrenheit otherwise.
            mData.setText(dataNum+(SharedPreferencesUtil.getInstance().isCentigradeUnit()? "℃" : "℉"));
        }else if(type == C.DATA_STRESS){//pressure
            mTitle.setText(getString(R.string.public_pressure));
            mIvType.setImageResource(R.mipmap.ic_manually_pressure);
            mTvTips.setText(getString(R.string.public_pressure_introduce));
            mData.setText(dataNum);
            mPressureLevel.setVisibility(View.VISIBLE);
        }else if(type == C.DATA_BP){//blood press
            // The level list is built only here, so the adapter and its list stay null for every
            // other type.
            initBloodPressureLevel();
            mTitle.setText(getString(R.string.public_blood_pressure));
            mIvType.setImageResource(R.mipmap.ic_manually_bp);
            mTvTips.setText(getString(R.string.public_blood_pressure_introduce));
            // Strips any "mmHg" from the value because the unit is shown in the separate label; a
            // value such as "120/80mmHg" shows as "120/80".
            mData.setText(dataNum.replace("mmHg",""));
            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText("mmHg");
            mBloodPressure.setVisibility(View.VISIBLE);
        }

        // Debouncing ignores repeated quick taps, so the result is set and finish runs once.
        ClickUtils.applySingleDebouncing(mBtnDelete, v ->{
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * 设置控件外边距
     * @param v         控件
     * @param unit      单位 true=dp,false=px
     */
    public ViewGroup.LayoutParams setViewMargin(View v, boolean unit, int leftMargin,
                  int rightMargin, int topMargin, int bottomMargin){
        // Returns null for a null view so callers can skip it without checking first.
        if(v == null) return null;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Reuses the view's own margin params when they are already margin params; otherwise wraps
        // the plain params in new MarginLayoutParams that copy their size.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // With unit true each margin goes through dp2px, so the call (mTvTime, true, 0, 0, 16, 0)
        // gives a 16dp top margin in pixels.
        if(unit) {
            leftMargin =  LinWearUtil.dp2px(leftMargin);
            rightMargin = LinWearUtil.dp2px(rightMargin);
            topMargin = LinWearUtil.dp2px(topMargin);
            bottomMargin = LinWearUtil.dp2px(bottomMargin);
        }
        // The parameters arrive as left, right, top, bottom, but setMargins takes left, top,
        // right, bottom, so they are reordered here.
        marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        // Setting the params back on the view applies the new margins; changing the object alone
        // would not update a wrapped copy.
        v.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

}
