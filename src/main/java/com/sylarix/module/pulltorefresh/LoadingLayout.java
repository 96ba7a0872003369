package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.module.R;

/**
 * The pull header of a PullToRefreshBase: collapsed to one pixel while idle (so a list keeps it as
 * its top row and a pull grows it in place), as tall as the pull
 * while the user drags, and at its full height with a spinner while refreshing. Its content sits
 * at the bottom, so a short pull shows the lower part of it.
 */
public class LoadingLayout extends FrameLayout {

    /** height while idle */
    static final int IDLE_HEIGHT = 1;

    private View content;
    private ProgressBar progressBar;
    private TextView labelView;
    private TextView lastUpdatedView;
    private int contentHeight;

    public LoadingLayout(Context context) {
        super(context);
        content = LayoutInflater.from(context).inflate(R.layout.base_ptr_header, this, false);
        // This one height is both the full open height and the pull needed to start a refresh.
        contentHeight = getResources().getDimensionPixelSize(R.dimen.base_ptr_header_height);
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight,
                Gravity.BOTTOM));
        progressBar = (ProgressBar) content.findViewById(R.id.base_ptr_progress);
        labelView = (TextView) content.findViewById(R.id.base_ptr_label);
        lastUpdatedView = (TextView) content.findViewById(R.id.base_ptr_last_updated);
        // Hidden while idle, so the one-pixel row shows nothing.
        content.setVisibility(View.GONE);
    }

    /**
     * Shown under the label while pulling and refreshing; empty hides it.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    /**
     * A pull at least this far starts a refresh when released.
     */
    int getContentHeight() {
        return contentHeight;
    }

    void onPull(int distance) {
        content.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The label switches at exactly contentHeight, the same >= test the release uses.
        labelView.setText(distance >= contentHeight ? R.string.base_ptr_release : R.string.base_ptr_pull);
        // Never below IDLE_HEIGHT, so the header row never collapses to zero even at the very
        // start of a pull.
        setHeight(Math.max(1, distance));
    }

    void refreshing() {
        content.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        labelView.setText(R.string.base_ptr_refreshing);
        setHeight(contentHeight);
    }

    void reset() {
        content.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        labelView.setText(R.string.base_ptr_pull);
        setHeight(IDLE_HEIGHT);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the header gets layout params, height changes are skipped;
        // PullToRefreshAdapterViewBase gives it params in its constructor.
        if (lp == null) {
            return;
        }
        lp.height = height;
        // Setting the params again requests a layout, so the list re-measures the row.
        setLayoutParams(lp);
    }
}
