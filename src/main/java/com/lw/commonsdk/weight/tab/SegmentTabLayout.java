/*
 * Builds one equally weighted TextView per title. setCurrentTab paints the selection by
 * recolouring every tab: the selected one is filled with the theme colour and has white text, the
 * others are transparent with theme-coloured text. A click on another tab selects it and then
 * calls onTabSelect; a click on the current tab only calls onTabReselect.
 */
package com.lw.commonsdk.weight.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lw.commonsdk.R;

/** A row of segments, one selected; tapping a segment selects it and tells the listener. */
public class SegmentTabLayout extends LinearLayout {
    private final int mColor;
    private final float mDensity;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mColor = ContextCompat.getColor(context, R.color.public_theme);
        mDensity = getResources().getDisplayMetrics().density;
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(4 * mDensity);
        // The stroke width is the density rounded to whole pixels, so a density of 2.75 gives a 3
        // px outline.
        outline.setStroke(Math.round(mDensity), mColor);
        setBackground(outline);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so the click lambda can use it.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            int pad = Math.round(6 * mDensity);
            tab.setPadding(pad * 2, pad, pad * 2, pad);
            tab.setOnClickListener(v -> {
                if (position == mCurrentTab) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection if that tab still exists, otherwise moves to the last tab. A
        // current index of 3 with two titles gives 1; no titles gives 0.
        setCurrentTab(Math.min(mCurrentTab, Math.max(titles.length - 1, 0)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Does not call the listener; only a click does that.
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? Color.WHITE : mColor);
            // Each tab gets its own drawable instead of sharing one background.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * mDensity);
            background.setColor(selected ? mColor : Color.TRANSPARENT);
            tab.setBackground(background);
        }
    }
}
