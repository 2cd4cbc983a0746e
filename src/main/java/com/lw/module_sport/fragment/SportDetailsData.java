/*
 * Shows one sport record as a header (distance or calories, unit label, date with start and end
 * time) above a list of detail rows. initialize reads the record id from the arguments, builds the
 * adapter with the header, sets up the number formats and asks the presenter for the record. The
 * SportModel arrives in renderSportDetailsData, which posts the sport name, passes the model to
 * the optional callback and rebuilds the rows. Which rows appear depends on whether distance is
 * zero, whether the sport is a cycling type and whether any heart rate is known. getSportBitmap
 * relies on that render and on layout having happened.
 */
package com.lw.module_sport.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.models.SportDetailsModel;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SVPictureUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.lw.module_sport.adapter.SportDetailsAdapter;
import com.lw.module_sport.callback.ISportModelCallBack;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SportDetailsData extends BaseRequestFragment<SportContract.Presenter> implements SportContract.View {
    private SportDetailsAdapter mSportDetailsAdapter;
    private List<SportDetailsModel> mSportDetailsModels;
    private DividerItemDecoration mDividerItemDecoration;
    private DecimalFormat mDecimalFormat;
    private DecimalFormat mWholeNumberFormat;
    /**
     * Optional listener; every use is null-checked, so the fragment also works without it.
     */
    private ISportModelCallBack iSportModelCallBack;
    private Paint paint;
    private TextView mDistance, mLabel, mTime;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    float labelValue = 0.0f;

    /**
     * initialize reads the id back with getLong under the same key, so the fragment must be built
     * here; otherwise getArguments() returns null.
     */
    public static SportDetailsData newInstance(Long id) {
        SportDetailsData fragment = new SportDetailsData();
        Bundle args = new Bundle();
        args.putLong(C.SPORT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_layout_recycler_view;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        long sportId = getArguments().getLong(C.SPORT_ID);
        mSportDetailsAdapter = new SportDetailsAdapter();
        // renderHeader assigns mDistance, mLabel and mTime, which renderSportDetailsData writes
        // to, so it must run before the record is rendered.
        mSportDetailsAdapter.setHeaderView(renderHeader());
        mDividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mRecyclerView.getContext(),
                R.drawable.public_shape_recycle_item_divider));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mSportDetailsAdapter);
        mSportDetailsModels = new ArrayList<>();
        // The en-US locale keeps the decimal separator a dot on any device, and a grouping size of
        // 0 prints 12345 without a thousands separator.
        mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        mDecimalFormat.setMaximumFractionDigits(2);
        mDecimalFormat.setGroupingSize(0);

        mWholeNumberFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        mWholeNumberFormat.setMaximumFractionDigits(0);
        mWholeNumberFormat.setGroupingSize(0);
        // FLOOR truncates instead of rounding, and trailing zeros are dropped: 3.456 shows as
        // "3.45", 3.50 as "3.5", and 250.9 kcal as "250".
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mWholeNumberFormat.setRoundingMode(RoundingMode.FLOOR);
        labelValue = 0.62137f;
        mRequestPresenter.getSportDetailsData(sportId);
        // White fill paint that getSportBitmap passes to SVPictureUtil.marginPicture.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    private View renderHeader() {
        // The RecyclerView is given only for layout params; attachToRoot is false because the
        // adapter attaches the header itself.
        ViewGroup head = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.sport_distance_head,
                mRecyclerView, false);
        mDistance = head.findViewById(R.id.tv_distance);
        mLabel = head.findViewById(R.id.tv_label);
        mTime = head.findViewById(R.id.tv_time);
        return head;
    }

    @Override
    public void renderSportDetailsData(SportModel model) {
        //发送运动名称刷新事件
        EventBus.getDefault().post(new RefreshEvent(C.REFRESH_SPORT_NAME, model.getSportName()));

        if (iSportModelCallBack != null) {
            iSportModelCallBack.getSportModel(model);
        }

        // Cleared so a second render replaces the rows instead of appending duplicates.
        mSportDetailsModels.clear();
        //true：英里  false：公里
        boolean isMiles = false;
        // Only the exact value "km" selects kilometres; any other stored label selects miles.
        if (StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance())) {
            isMiles = false;
        } else {
            isMiles = true;
        }
        // Going through String keeps the float's printed decimal, so 1.1f becomes 1.1 instead of
        // 1.100000023841858 before scaling and flooring.
        double data = new BigDecimal(String.valueOf(model.getDistance())).doubleValue();

        // Zero distance shows whole calories with a "kcal" label; otherwise 5.0 km in miles is 5.0
        // × 0.62137 = 3.10685, shown as "3.1".
        mDistance.setText(model.getDistance() == 0f ? mWholeNumberFormat.format(model.getCalories()) :
                isMiles ? mDecimalFormat.format(data * 0.62137) : mDecimalFormat.format(data));

        mLabel.setText(model.getDistance() == 0f ? " kcal " : " " + SharedPreferencesUtil.getInstance().getLabelDistance() + " ");
        // The duration is multiplied by 1000 before it is added to the start time, so time is in
        // milliseconds and duration in seconds.
        mTime.setText(DateUtil.format(model.getTime(), 5) + "\t\t" + DateUtil.format(model.getTime(),
                6) + "-" + DateUtil.format(model.getTime() + model.getDuration() * 1000, 6));

        // Row type 0, the duration, is always added, even when distance is zero.
        mSportDetailsModels.add(new SportDetailsModel(0, DateUtil.getHourMinuteSecond3(model.getDuration())));

        // Rows 1 to 5 are added only when a distance was recorded.
        if (model.getDistance() != 0f) {
            mSportDetailsModels.add(new SportDetailsModel(1, mWholeNumberFormat.format(model.getCalories()), "kcal"));
            if (model.getSportType() == C.SPORT_CYCLING || model.getSportType() == C.SPORT_OUTDOOR_CYCLE) {
                // Cycling reuses row type 2 but switches its icon and title to speed; the speed is
                // truncated to an int.
                mSportDetailsAdapter.changeItemContent(2, R.mipmap.ic_details_speed, R.string.public_speed);
                mSportDetailsModels.add(new SportDetailsModel(2, String.valueOf((int) model.getSpeed()), isMiles ? "mi/h" : "km/h"));
            } else {
                mSportDetailsModels.add(new SportDetailsModel(2, DateUtil.getMinuteSecond(model.getAvgPace()),
                        isMiles ? "/mi" : "/km"));
                mSportDetailsModels.add(new SportDetailsModel(3, String.valueOf(model.getSteps())));
                // When no cadence is stored, steps per minute are derived from steps and duration.
                mSportDetailsModels.add(new SportDetailsModel(4,
                        model.getAvgCadence() == 0 ? getAvgStepsRate(model.getSteps(), model.getDuration()) :
                                String.valueOf(model.getAvgCadence()),
                        getString(R.string.public_avg_steps_rate_label)));

                double stepSize = 0;
                if (model.getSteps() > 0) {
                    // Stride in centimetres: 1.2 × 1000 / 1600 steps × 100 = 75 cm; in miles 75 ×
                    // 0.394 = 29.55, shown as "29" in. With zero steps it stays 0.
                    stepSize = (model.getDistance() * 1000) / model.getSteps() * 100;
                }
                mSportDetailsModels.add(new SportDetailsModel(5, String.valueOf((int) (isMiles ? stepSize * 0.394 : stepSize)),
                        isMiles ? "in" : "cm"));
            }
        }

        // The stored average wins; the mean of the samples is used only when the stored value is
        // 0, and the row is skipped when both are 0.
        if (model.getAvgHeartRate() != 0 || getAvgHeartRate(model.getHeartRate()) != 0) {
            mSportDetailsModels.add(new SportDetailsModel(6,
                    model.getAvgHeartRate() == 0 ? (getAvgHeartRate(model.getHeartRate()) == 0 ? "--" :
                            String.valueOf(getAvgHeartRate(model.getHeartRate()))) : String.valueOf(model.getAvgHeartRate()), " bpm"));
        }
        mSportDetailsAdapter.setList(mSportDetailsModels);
    }

    /**
     * Steps per minute, floored: 3000 steps over 1800 s is 30 min, giving "100". A zero duration
     * returns "0" instead of dividing by zero.
     */
    private String getAvgStepsRate(int steps, int duration) {
        if (duration == 0) {
            return "0";
        }
        return mWholeNumberFormat.format(steps / (duration / 60.0f));
    }

    /**
     * Integer mean, truncated: [70, 75, 78] sums to 223, and 223 / 3 = 74. A null or empty list
     * gives 0.
     */
    private int getAvgHeartRate(List<Integer> heartRates) {
        int temp = 0;
        if (heartRates != null && heartRates.size() != 0) {
            for (Integer heartRate : heartRates) {
                temp += heartRate;
            }
            temp /= heartRates.size();
        }
        return temp;
    }

    public void setISportModelCallBack(ISportModelCallBack ISportModelCallBack) {
        iSportModelCallBack = ISportModelCallBack;
    }

    /**
     * 截取底部空白部分+顶部hearView部分（算绝对高度）--》用来将要绘画到图片上面
     */
    public void getSportBitmap() {
        // getHeight() is 0 if the header has not been laid out yet.
        int headerH = mSportDetailsAdapter.getHeaderLayout().getHeight();
        Bitmap bitmap = SVPictureUtil.marginPicture(mRecyclerView, paint, 0, 0);
        if (iSportModelCallBack != null) {
            // Height passed to cropBitmapBottom is the bitmap height minus the header height, e.g.
            // 1800 − 400 = 1400.
            int h = bitmap.getHeight() - headerH;
            iSportModelCallBack.getSportBitmap(SVPictureUtil.cropBitmapBottom(bitmap, h));
        }
    }

}
