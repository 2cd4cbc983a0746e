/*
 * Shows body-temperature readings for one date range in a RecyclerView. The list header is a line
 * chart for the day view or a scatter-and-candle combined chart for longer ranges, with record
 * items and, when data exists, a preview grid below it. initialize builds the header that matches
 * the date type from the arguments, then asks the request presenter for data. The presenter
 * answers through renderTemperatureTodayData or renderTemperatureRangeData, which fill that header
 * and the list. selectTime is shared state: it seeds every data request and is carried into both
 * the add-button flow and the manual-record screen.
 */
package com.lw.module_home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.HomeContract;
import com.lw.commonsdk.contracts.TemperatureContract;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.event.SelectTimeEvent;
import com.lw.commonsdk.interfaces.CustomClickListener;
import com.lw.commonsdk.models.ChartDataModel;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.models.DeviceModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.weight.chart.CustomCombinedChart;
import com.lw.commonsdk.weight.chart.CustomMarkerView;
import com.lw.commonsdk.weight.chart.CustomScatterShapeRenderer;
import com.lw.commonsdk.weight.chart.XFormattedValue;
import com.lw.module_home.R;
import com.lw.module_home.R2;
import com.lw.module_home.activity.ManuallyRecordActivity;
import com.lw.module_home.adapter.DataPreviewAdapter;
import com.lw.module_home.adapter.DataRecordAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the temperature view for its presenter and as the listener for chart selection, adapter
 * item clicks and the adapter's custom clicks, so all user input and all data callbacks pass
 * through this one object.
 */
public class TempFragment extends BaseRequestFragment<TemperatureContract.Presenter> implements TemperatureContract.View, OnChartValueSelectedListener, OnItemClickListener, CustomClickListener {

    @BindView(R2.id.rcl_temp)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_add_temp)
    Button mBtnAddTemp;

    /**
     * Only renderHeaderChart assigns this chart and the two time labels declared below; the
     * combined-chart header leaves them unset.
     */
    private LineChart mLineChart;
    private LinearLayout mLinearLayout;
    private ConstraintLayout mConstraintLayout;
    /**
     * The header views in these fields are reassigned by whichever header method ran, so they
     * always refer to the header currently shown at index 0.
     */
    private TextView mTvLabel, mTvPreviewTitle;
    private TextView mTvTemp, mTvStartTime, mTvEndTime;
    private DataRecordAdapter mDataRecordAdapter;
    private DataPreviewAdapter dataPreviewAdapter;
    private List<DeviceModel> mDeviceModels;
    /**
     * Read once in initialize; it picks the axis range (34–40 or 93–104), the picker options in
     * setTemp and the ℃/℉ label.
     */
    private boolean isCentigrade;
    private CustomPopupWindow mCustomPopupWindow;
    private View headerPreview;
    /**
     * The time the screen is showing. It starts at the last record time, is replaced by
     * SelectTimeEvent, and may be rewritten by the add button before being passed on.
     */
    private long selectTime;
    private CustomCombinedChart mCustomCombinedChart;
    private CustomMarkerView mCustomMarkerView;
    /**
     * Option lists for the two-part picker: whole degrees in mData1 and tenths in mData2.
     * mCurrentItem1 and mCurrentItem2 hold the preselected indices and keep their old values when
     * no option matches.
     */
    private List<String> mData1, mData2;
    private int mCurrentItem1;
    private int mCurrentItem2;
    private RecyclerView mRclPreview;
    private HomeContract.Presenter mHomeContractPresenter;
    /**
     * Rebuilt by every generateScatterData call, so it holds only the most recent range's
     * averages.
     */
    private ArrayList<Entry> mEntryArrayList;
    /**
     * Chooses the day view (line chart) or the range view (combined chart). It defaults to
     * C.DATE_DAY when the fragment has no arguments.
     */
    private int mDateType;
    private HomeContract.Presenter mHomePresenter;

    /**
     * Stores the date type under C.EXT_DATE_TYPE, which initialize reads back into mDateType.
     */
    public static TempFragment newInstance(int type) {
        TempFragment fragment = new TempFragment();
        Bundle args = new Bundle();
        args.putInt(C.EXT_DATE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_weight;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Order matters here: the marker view must exist before renderHeaderChart attaches it, and
        // the header must be set before the data request, because the render callbacks write into
        // the header's views.
        mHomePresenter = new HomeContract.Presenter();
        mData1 = new ArrayList<>();
        mData2 = new ArrayList<>();
        mHomeContractPresenter = new HomeContract.Presenter();
        isCentigrade = SharedPreferencesUtil.getInstance().isCentigradeUnit();
        // C.DATA_TEMPERATURE is the data type passed to every request, marker, formatter and intent
        // in this class, and it must stay the same everywhere.
        selectTime = mHomeContractPresenter.getLastRecordTime(C.DATA_TEMPERATURE);
        mDateType = getArguments() != null ? getArguments().getInt(C.EXT_DATE_TYPE) : C.DATE_DAY;
        mDataRecordAdapter = new DataRecordAdapter();
        mDeviceModels = new ArrayList<>();
        // Created before the header on the next lines, because renderHeaderChart calls
        // setChartView on this marker.
        mCustomMarkerView = new CustomMarkerView(getActivity(), mDateType, C.DATA_TEMPERATURE, getResources().getColor(R.color.public_temp_green));
        mRecyclerView.setAdapter(mDataRecordAdapter);
        mRecyclerView.setBackgroundColor(ColorUtils.getColor(R.color.public_light_grey));
        // The chart header goes at index 0; the preview header is later inserted at index 1
        // beneath it.
        mDataRecordAdapter.setHeaderView(mDateType == C.DATE_DAY ? renderHeaderChart() : renderHeaderCombinedChart(), 0);
        mRequestPresenter.getTemperatureData(mDateType, selectTime, C.DATA_TEMPERATURE);
        mDataRecordAdapter.setOnItemClickListener(this);
        mDataRecordAdapter.setCustomClickListener(this);
        mDataRecordAdapter.addFooterView(renderFooterChart());
        mBtnAddTemp.setText(StringUtils.getString(R.string.public_temp_record));
        // The add button is made visible only for the day view; other date types keep the
        // visibility the layout gives it.
        if (mDateType == C.DATE_DAY) {
            mBtnAddTemp.setVisibility(View.VISIBLE);
        }
        mBtnAddTemp.setOnClickListener(view -> {
            // Recording is refused for a selected time from DateUtil.getHourTime(now, 24) on,
            // and a popup is shown instead.
            if (selectTime >= DateUtil.getHourTime(System.currentTimeMillis(), 24)) {
                (mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))
                        .customListener(contentView -> {
                            // Hides the confirm button, title and bottom rules, so only the
                            // message is left; tapping anywhere on the root dismisses the popup.
                            contentView.findViewById(R.id.tv_ok).setVisibility(View.GONE);
                            contentView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                            contentView.findViewById(R.id.vBottom).setVisibility(View.GONE);
                            contentView.findViewById(R.id.v_bottom_line).setVisibility(View.GONE);
                            contentView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // mCustomPopupWindow is assigned in the builder expression
                                    // before show(), so it is set by the time this tap can happen.
                                    mCustomPopupWindow.dismiss();
                                }
                            });
                            ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.public_weight_un_recordable);
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build()).show();
            } else {
                // Recording goes ahead only while the adapter holds five or fewer items; otherwise
                // the click does nothing.
                if (mDataRecordAdapter.getData().size() <= 5) {
                    // For today the time becomes now. For another day it becomes now minus
                    // daysIntervalCycle whole days; for example, a cycle of 2 gives now minus
                    // 172,800,000 ms, which keeps the current time of day.
                    if (DateUtil.isToday(selectTime)) {
                        selectTime = System.currentTimeMillis();
                    } else {
                        long toDayTime = System.currentTimeMillis();
                        long daysIntervalCycle = DateUtil.getDaysIntervalCycle(DateUtil.getHourTime(selectTime, 0), DateUtil.getHourTime(toDayTime, 0));
                        selectTime = toDayTime - daysIntervalCycle * 86400000L;
                    }
                    // The stored string is passed in as the preset value, and setTemp slices it by
                    // character position.
                    setTemp(null, selectTime, SharedPreferencesUtil.getInstance().getUserWeight());
                }
            }
        });
    }

    /**
     * A transparent spacer as tall as public_105dp, added as the list footer, which gives the list
     * that much bottom space.
     */
    private View renderFooterChart() {
        View view = new View(getActivity());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.public_105dp)));
        view.setBackgroundColor(getContext().getResources().getColor(R.color.public_color_transparent));
        return view;
    }

    /**
     * Splits the preset string into a whole part (everything except the last four characters) and
     * a tenths digit (the third character from the end). For "36.5" followed by two more
     * characters, "36" selects index 2 in the Celsius list and "5" selects index 5. Strings
     * shorter than four characters throw.
     */
    private void setTemp(Long id, long addTemperaTime, String addTemperature) {
        mData1.clear();
        mData2.clear();
        String substring = addTemperature.substring(0, addTemperature.length() - 4);
        if (isCentigrade) {
            // The Celsius options are 34 to 39 (six entries) and the Fahrenheit options are 93 to
            // 103 (eleven entries); the index is the value minus the first option.
            for (int i = 34; i < 40; i++) {
                mData1.add(String.valueOf(i));
                if (StringUtils.equals(String.valueOf(i), substring)) {
                    mCurrentItem1 = i - 34;
                }
            }
        } else {
            for (int i = 93; i < 104; i++) {
                mData1.add(String.valueOf(i));
                if (StringUtils.equals(String.valueOf(i), substring)) {
                    mCurrentItem1 = i - 93;
                }
            }
        }
        // Ten tenth options, ".0" to ".9", each found at the index equal to its digit.
        for (int i = 0; i < 10; i++) {
            mData2.add("." + i);
            if (StringUtils.equals(String.valueOf(i), addTemperature.substring(addTemperature.length() - 3, addTemperature.length() - 2))) {
                mCurrentItem2 = i;
            }
        }
        // The id is null for a new reading, as the add button passes it; the presenter receives
        // the options, the preselected indices and the reading time.
        mRequestPresenter.setTemperatureData(getActivity(), mData1, mData2, mCurrentItem1, mCurrentItem2, id, addTemperaTime);
    }

    /**
     * 渲染列表头LineChart
     */
    private View renderHeaderChart() {
        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter places the header itself. This also assigns the start and end time labels used
        // only by initData.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_temp_chart, mRecyclerView, false);
        mTvLabel = viewGroup.findViewById(R.id.tv_label);
        mTvLabel.setText(isCentigrade ? "℃" : "℉");
        ((TextView) viewGroup.findViewById(R.id.tv_module_name)).setText(StringUtils.getString(R.string.public_temp));
        mTvTemp = viewGroup.findViewById(R.id.tv_temp);
        mLineChart = viewGroup.findViewById(R.id.chart);
        mTvStartTime = viewGroup.findViewById(R.id.tv_start_time);
        mTvEndTime = viewGroup.findViewById(R.id.tv_end_time);
        mLinearLayout = viewGroup.findViewById(R.id.layout_state_empty);
        mConstraintLayout = viewGroup.findViewById(R.id.constraint_layout);
        mLineChart.setOnChartValueSelectedListener(this);
        mCustomMarkerView.setChartView(mLineChart);
        mLineChart.setMarker(mCustomMarkerView);
        return viewGroup;
    }

    /**
     * 渲染列表头CombinedChart
     */
    private View renderHeaderCombinedChart() {
        // Uses tv_heart_rate as the value text, and leaves mLineChart and the time labels
        // unassigned. The marker is attached later, on each initCombinedChart call.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_temp_combined_chart, mRecyclerView, false);
        mTvLabel = viewGroup.findViewById(R.id.tv_label);
        mTvLabel.setText(isCentigrade ? "℃" : "℉");
        mTvTemp = viewGroup.findViewById(R.id.tv_heart_rate);
        mLinearLayout = viewGroup.findViewById(R.id.layout_state_empty);
        TextView tvEmptySubtitle = viewGroup.findViewById(R.id.tv_empty_subtitle);
        mConstraintLayout = viewGroup.findViewById(R.id.constraint_layout);
        mCustomCombinedChart = viewGroup.findViewById(R.id.chart);
        mCustomCombinedChart.setOnChartValueSelectedListener(this);
        tvEmptySubtitle.setText(R.string.public_temp_not_data);
        return viewGroup;
    }

    /**
     * Builds the three-column preview grid. The callbacks create it once, on first use, and then
     * reuse it at header index 1.
     */
    private View renderHeaderPreview() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_preview, mRecyclerView, false);
        mTvPreviewTitle = viewGroup.findViewById(R.id.tv_title);
        mRclPreview = viewGroup.findViewById(R.id.recycler_view);
        mRclPreview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dataPreviewAdapter = new DataPreviewAdapter();
        mRclPreview.setAdapter(dataPreviewAdapter);
        return viewGroup;
    }

    /**
     * Creates the preview header on the first callback, then hands the values, times and records
     * to initData.
     */
    @Override
    public void renderTemperatureTodayData(List<Float> data, List<String> axisLabels, List<Long> timeData, float todayTemp, List<DataRecordModel> dataRecordModels, int currentDateType) {
        if (headerPreview == null) {
            headerPreview = renderHeaderPreview();
        }
        initData(data, timeData, todayTemp, dataRecordModels);
    }

    /**
     * Passes 7 labels for Celsius and 6 for Fahrenheit. With forced counts this gives steps of
     * (40−34)/6 = 1 degree and (104−93)/5 = 2.2 degrees.
     */
    @Override
    public void renderTemperatureRangeData(List<ChartDataModel> data, int count, List<DataRecordModel> dataRecordModels, float avgNum) {
        if (headerPreview == null) {
            headerPreview = renderHeaderPreview();
        }
        initCombinedChart(data, isCentigrade ? 7 : 6, dataRecordModels, avgNum);
    }

    /**
     * Expects at least three records: index 2 feeds the preview, indexes 2 and 1 are then dropped,
     * and index 0 stays only if it has entries. Removing index 2 before index 1 matters, because
     * removing 1 first would shift the wrong record into index 2.
     */
    private void initData(List<Float> data, List<Long> timeData, float todayTemp, List<DataRecordModel> dataRecordModels) {
        // The preview is removed first and added back only when there is data, so repeated
        // callbacks never stack duplicate preview headers.
        mDataRecordAdapter.removeHeaderView(headerPreview);
        // A today value of zero or less counts as no data, so the empty-state layout replaces the
        // chart.
        if (todayTemp <= 0F) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mConstraintLayout.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            mConstraintLayout.setVisibility(View.VISIBLE);
            initLineChart(mLineChart, data, timeData, ColorUtils.getColor(R.color.public_temp_green), false, C.DATE_DAY, isCentigrade ? 7 : 6);
            // The start and end labels show the earliest and latest entries in timeData;
            // Collections.min and max throw on an empty list.
            mTvStartTime.setText(DateUtil.format(Collections.min(timeData), 6));
            mTvEndTime.setText(DateUtil.format(Collections.max(timeData), 6));
            mTvTemp.setText(String.valueOf(todayTemp));
            mTvLabel.setText(isCentigrade ? "℃" : "℉");
            mDataRecordAdapter.setHeaderView(headerPreview, 1);
            mTvPreviewTitle.setText(dataRecordModels.get(2).getTitle());
            dataPreviewAdapter.setList(dataRecordModels.get(2).getEntityList());
        }
        dataRecordModels.remove(2);
        dataRecordModels.remove(1);
        if (dataRecordModels.get(0).getEntityList().size() <= 0) {
            dataRecordModels.remove(0);
        }
        mDataRecordAdapter.setList(dataRecordModels);
    }

    /**
     * Uses the same record handling as initData, except that a non-empty record 0 is kept with its
     * entry list cleared. The chart is configured and filled even when the empty state is shown.
     */
    private void initCombinedChart(List<ChartDataModel> data, int labelCount, List<DataRecordModel> dataRecordModels, float avgTemp) {
        mDataRecordAdapter.removeHeaderView(headerPreview);
        if (avgTemp <= 0F) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mConstraintLayout.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            mConstraintLayout.setVisibility(View.VISIBLE);
            mTvTemp.setText(String.valueOf(avgTemp));
            mTvLabel.setText(isCentigrade ? "℃" : "℉");
            mDataRecordAdapter.setHeaderView(headerPreview, 1);
            mTvPreviewTitle.setText(dataRecordModels.get(2).getTitle());
            dataPreviewAdapter.setList(dataRecordModels.get(2).getEntityList());
        }
        dataRecordModels.remove(2);
        dataRecordModels.remove(1);
        if (dataRecordModels.get(0).getEntityList().size() <= 0) {
            dataRecordModels.remove(0);
        } else {
            dataRecordModels.get(0).getEntityList().clear();
        }
        mDataRecordAdapter.setList(dataRecordModels);
        XAxis xAxis;
        YAxis leftAxis;
        YAxis leftAxisRight;
        XFormattedValue xFormattedValue = new XFormattedValue();
        mCustomCombinedChart.setTouchEnabled(true);
        mCustomCombinedChart.getLegend().setEnabled(false);
        mCustomCombinedChart.setDragEnabled(true);
        mCustomCombinedChart.getDescription().setEnabled(false);
        mCustomCombinedChart.setDoubleTapToZoomEnabled(false);
        mCustomCombinedChart.setPinchZoom(false);
        mCustomCombinedChart.setScaleEnabled(false);
        leftAxisRight = mCustomCombinedChart.getAxisRight();
        leftAxisRight.setEnabled(false);
        leftAxisRight.setDrawTopYLabelEntry(false);
        leftAxis = mCustomCombinedChart.getAxisLeft();
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(getResources().getColor(com.lw.commonres.R.color.public_text_gray));
        // A forced label count spreads exactly labelCount labels across the fixed minimum and
        // maximum set below.
        leftAxis.setLabelCount(labelCount, true);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setGridLineWidth(.5f);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setAxisLineWidth(1);
        leftAxis.enableGridDashedLine(5, 10, 20);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(isCentigrade ? 34 : 93);
        leftAxis.setAxisMaximum(isCentigrade ? 40 : 104);
        xAxis = mCustomCombinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(com.lw.commonres.R.color.public_text_gray));
        // The axis runs from −0.3 to data.size(), so for seven buckets the entries at x = 0..6 sit
        // inside a range of −0.3 to 7.
        xAxis.setAxisMinimum(-0.3f);
        xAxis.setAxisMaximum(data.size());
        xAxis.setTextSize(10f);
        xAxis.setLabelCount(data.size(), false);
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xFormattedValue.setDateType(mDateType);
        // The formatter count is fixed at 7 here, whatever the size of data.
        xFormattedValue.setCount(7);
        xAxis.setValueFormatter(xFormattedValue);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(generateScatterData(data));
        combinedData.setData(generateCandleData(data));
        mCustomCombinedChart.setData(combinedData);
        // The marker is moved onto the combined chart on every render, after the data is set.
        mCustomMarkerView.setChartView(mCustomCombinedChart);
        mCustomCombinedChart.setMarker(mCustomMarkerView);
        //刷新
        mCustomCombinedChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Opens manual recording only for a type-2 item whose title equals the localized
     * manual-measurement string; other taps are ignored. The cast assumes the adapter holds
     * DataRecordModel items.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        List<DataRecordModel> data = (List<DataRecordModel>) adapter.getData();
        DataRecordModel dataRecordModel = data.get(position);
        if (dataRecordModel.getType() == 2 && StringUtils.equals(StringUtils.getString(R.string.public_manual_measurement), dataRecordModel.getTitle())) {
            manuallyRecord();
        }

    }

    /**
     * 初始化LineChart
     */
    public void initLineChart(LineChart mLineChart, List<Float> data, List<Long> timeData, int color, boolean isGoneXY, int dateType, int labelCount) {
        XAxis xAxis;
        YAxis leftAxis;
        YAxis leftAxisRight;
        List<Entry> entries = new ArrayList<>();
        List<Long> longList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) > 0F) {
                entries.add(new Entry(i, data.get(i)));
                longList.add(timeData.get(i));
            } else {
                longList.add(0L);
            }
        }
        // Only the day view hands the per-index times to the marker.
        if (dateType == C.DATE_DAY) {
            mCustomMarkerView.setTimeList(longList);
        }
        XFormattedValue xFormattedValue = new XFormattedValue();
        // isGoneXY turns off touch and dragging and makes the axis text transparent; initData
        // passes false.
        mLineChart.setTouchEnabled(!isGoneXY);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setDragEnabled(!isGoneXY);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.setScaleEnabled(false);
        leftAxisRight = mLineChart.getAxisRight();
        leftAxisRight.setEnabled(false);
        leftAxisRight.setDrawTopYLabelEntry(false);
        leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(isGoneXY ? Color.TRANSPARENT : ColorUtils.getColor(R.color.public_text_gray));
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setGridLineWidth(.5f);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setAxisLineWidth(1);
        leftAxis.enableGridDashedLine(5, 10, 20);
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(labelCount, true);
        leftAxis.setAxisMinimum(isCentigrade ? 34 : 93);
        leftAxis.setAxisMaximum(isCentigrade ? 40 : 104);
        leftAxis.setXOffset(10);
        xAxis = mLineChart.getXAxis();
        // The x axis is hidden in the day view, where tv_start_time and tv_end_time show the span
        // instead.
        xAxis.setEnabled(dateType != C.DATE_DAY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(isGoneXY ? Color.TRANSPARENT : ColorUtils.getColor(R.color.public_text_gray));
        xAxis.setAxisMinimum(0);
        // The axis spans index 0 to size − 1, so each data index maps to one x position, including
        // the gaps left out of entries.
        xAxis.setAxisMaximum(data.size() - 1);
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(10f);
        xAxis.setLabelCount(data.size(), false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xFormattedValue.setDateType(dateType);
        xFormattedValue.setDataType(C.DATA_TEMPERATURE);
        xFormattedValue.setCount(data.size());
        xAxis.setValueFormatter(xFormattedValue);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // 初始化设置一组Y轴的数据集合
        LineDataSet mLineDataSet = new LineDataSet(entries, null);
        mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        //选中的值，是否画横线
        mLineDataSet.setDrawHighlightIndicators(false);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setCircleRadius(3f);
        mLineDataSet.setCircleColor(color);
        mLineDataSet.setFormSize(0F);
        // The same entries list given to the constructor is set again.
        mLineDataSet.setValues(entries);
        mLineDataSet.setForm(Legend.LegendForm.CIRCLE);//样式为圆形
        mLineDataSet.setColor(color);//颜色
        mLineDataSet.setDrawCircles(true);//是否绘制圆点
        mLineDataSet.setDrawCircleHole(false);//是否绘制圆点中心
        mLineDataSet.setLineWidth(2f);// 线宽
        mLineDataSet.setDrawFilled(false);
        LineData lineData = new LineData(mLineDataSet);
        mLineChart.setData(lineData);
        // 刷新
        mLineChart.invalidate();
    }

    /**
     * Opens ManuallyRecordActivity for temperature, with the current selectTime and date type as
     * extras.
     */
    private void manuallyRecord() {
        Intent intent = new Intent(getActivity(), ManuallyRecordActivity.class);
        intent.putExtra(C.EXT_MANUALLY_START_TIME, selectTime);
        intent.putExtra(C.EXT_DATA_TYPE, C.DATA_TEMPERATURE);
        intent.putExtra(C.EXT_DATE_TYPE, mDateType);
        startActivity(intent);
    }

    /**
     * Each bucket's average is rounded down to one decimal. It goes through BigDecimal built from
     * its string form, so 36.57 becomes 36.5 and not a binary-expanded value; ROUND_FLOOR rounds
     * toward negative infinity.
     */
    private ScatterData generateScatterData(List<ChartDataModel> chartDataModels) {
        ScatterData scatterData = new ScatterData();
        mEntryArrayList = new ArrayList<>();
        for (int i = 0; i < chartDataModels.size(); i++) {
            float avgNum = LinWearUtil.getFloatAvgNum(chartDataModels.get(i).getList());
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(avgNum));
            float result = bigDecimal.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
            mEntryArrayList.add(new Entry(i, result));
        }
        ScatterDataSet ds = new ScatterDataSet(mEntryArrayList, "Scatter DataSet");
        ds.setColors(new int[]{getResources().getColor(R.color.public_temp_green)});
        CustomScatterShapeRenderer mRenderer = new CustomScatterShapeRenderer();
        mRenderer.setDateType(mDateType);
        ds.setShapeRenderer(mRenderer);
        ds.setHighLightColor(Color.TRANSPARENT);
        ds.setDrawValues(false);
        ds.setValueTextSize(10f);
        scatterData.addDataSet(ds);
        return scatterData;
    }

    /**
     * Each candle has open = high = max and close = low = min; for example, max 37.2 and min 36.4
     * gives a body from 36.4 to 37.2. Because close is below open whenever max > min, the candle
     * is drawn with the decreasing color, which is the only color set.
     */
    private CandleData generateCandleData(List<ChartDataModel> chartDataModels) {
        CandleData cd = new CandleData();
        ArrayList<CandleEntry> entries = new ArrayList<>();
        for (int i = 0; i < chartDataModels.size(); i++) {
            float maxNum = LinWearUtil.getMaxNum(chartDataModels.get(i).getList());
            float minNum = LinWearUtil.getMinNum(chartDataModels.get(i).getList());
            entries.add(new CandleEntry(i, maxNum, minNum, maxNum, minNum));
        }
        CandleDataSet ds = new CandleDataSet(entries, "Candle DataSet");
        ds.setDecreasingColor(getResources().getColor(R.color.public_temp_green));
        ds.setHighLightColor(Color.TRANSPARENT);
        ds.setBarSpace(0.35f);
        ds.setValueTextSize(10f);
        ds.setDrawValues(false);
        cd.addDataSet(ds);
        return cd;
    }

    /**
     * selectTime is updated before the reload, so later add-button and manual-record actions use
     * the newly chosen time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectTimeEvent event) {
        selectTime = event.getTime();
        mRequestPresenter.getTemperatureData(mDateType, event.getTime(), C.DATA_TEMPERATURE);
    }

    /**
     * Only C.REFRESH_MANUALLY_DATA_TEMP triggers a reload, and it keeps the current selectTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.getType() == C.REFRESH_MANUALLY_DATA_TEMP) {
            mRequestPresenter.getTemperatureData(mDateType, selectTime, C.DATA_TEMPERATURE);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Ignores the position and always opens manual recording.
     */
    @Override
    public void onCustomItemClick(String position) {
        manuallyRecord();
    }
}
