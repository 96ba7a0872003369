package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view V and refreshes it when the user pulls it down from its top: the drag
 * (halved) opens the pull header, and letting go past the header's height shows the spinner and
 * calls {@link OnRefreshListener#onRefresh}; {@link #onRefreshComplete()} closes it again.
 * Where the header sits is up to the subclass.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public enum Mode {
        /** no pull-down refresh */
        DISABLED,
        /** pull down from the top to refresh (the default) */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** the header opens half as far as the finger moves */
    private static final float FRICTION = 2.0f;

    private V refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<V> onRefreshListener;

    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private int pullDistance;
    private int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the wrapper is added here; the subclass puts the header where it needs it.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from the constructor, before the subclass's own fields are set.
     */
    protected abstract V createRefreshableView(Context context);

    /**
     * Whether V is scrolled to its very top, so a downward drag means a pull.
     */
    protected abstract boolean isReadyForPull();

    public V getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return headerLayout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Ends the refresh (or a pull still in progress) and closes the header.
     */
    public void onRefreshComplete() {
        // Clearing the drag as well ends a pull that is still in progress.
        refreshing = false;
        beingDragged = false;
        pullDistance = 0;
        headerLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, every touch goes to V and no second pull can start.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down is never intercepted, so taps and clicks still reach V.
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop, with V at its top, becomes a pull; the
                // pull is then measured from this point.
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                    // Restarting from here keeps the touch slop out of the pull distance.
                    initialY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture: V gets ACTION_CANCEL and later events come
        // to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                // This is reached when no child took the down; keeping the gesture only when ready
                // lets a drag on an empty area still pull.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // The same test as in onInterceptTouchEvent, because events that no child took
                // come here without passing through it.
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                    initialY = event.getY();
                }
                if (beingDragged) {
                    // Halved by FRICTION: a finger 300px past the start gives a pull of 150.
                    // Moving back above the start clamps to 0 but keeps the drag.
                    pullDistance = Math.round(Math.max(0, event.getY() - initialY) / FRICTION);
                    headerLayout.onPull(pullDistance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release, so a cancelled pull past the threshold still
            // refreshes.
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // For example, contentHeight 120 needs the finger to move 240px past the point
                    // where the pull began.
                    if (pullDistance >= headerLayout.getContentHeight()) {
                        // Set before onRefresh, so a listener that calls onRefreshComplete right
                        // away ends the refresh it just started.
                        refreshing = true;
                        headerLayout.refreshing();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        // A short pull closes at once, with no animation.
                        headerLayout.reset();
                    }
                    pullDistance = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
