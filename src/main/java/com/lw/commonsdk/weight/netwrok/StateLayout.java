/*
 * Lays one lazily inflated panel over the child views. showLoading, showEmpty and showError all go
 * through showState, which builds the panel on first use and sets the spinner and the text;
 * showContent only hides the panel. Once added, the panel stays a child and is reused for every
 * later state.
 */
package com.lw.commonsdk.weight.netwrok;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lw.commonsdk.R;

/**
 * Holds the screen's content and lays a state panel (loading, empty, error) over it while a
 * request has no content to show.
 */
public class StateLayout extends FrameLayout {
    /**
     * Created in showState together with mProgressBar and mTvState, so once this is non-null the
     * other two are as well.
     */
    private View mStateView;
    private ProgressBar mProgressBar;
    private TextView mTvState;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        // Before any state has been shown there is no panel, so this does nothing.
        if (mStateView != null) mStateView.setVisibility(GONE);
    }

    public void showLoading() {
        showState(true, null);
    }

    /** Shows the message, or the "no data" text when it is empty. */
    public void showEmpty(CharSequence message) {
        showState(false, TextUtils.isEmpty(message) ? getContext().getString(R.string.public_not_data) : message);
    }

    public void showError(CharSequence message) {
        showState(false, message);
    }

    private void showState(boolean loading, CharSequence message) {
        if (mStateView == null) {
            // Inflated with attachToRoot false and then added, so the panel takes this
            // FrameLayout's layout params.
            mStateView = LayoutInflater.from(getContext()).inflate(R.layout.public_layout_state, this, false);
            mProgressBar = mStateView.findViewById(R.id.progress_bar);
            mTvState = mStateView.findViewById(R.id.tv_state);
            addView(mStateView);
        }
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        // A null or empty message hides the text: loading passes null, and so does an error
        // without a message.
        mTvState.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        mTvState.setText(message);
        mStateView.setVisibility(VISIBLE);
        // Keeps the panel above any content children added after it.
        mStateView.bringToFront();
    }
}
