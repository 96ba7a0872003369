package com.sylarix.module.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.R;

/**
 * Base fragment: subclasses return {@link #onCreateView(LayoutInflater, ViewGroup, int, boolean, boolean)}
 * from their onCreateView; it inflates the layout into {@link #view} and runs {@link #initView()}
 * and {@link #initData()} before returning. Loading shows on the fragment's own loading bar
 * (a view pb_loading in its layout) when it has one, otherwise on the host BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Uses the subclass name, so log lines tell fragments apart.
     */
    protected final String TAG = getClass().getSimpleName();

    /** the fragment's root view, set by onCreateView */
    protected View view;
    /**
     * Null unless hasLoadingBar. Then loading goes to the host activity instead.
     */
    private View loadingBar;

    /**
     * @param attachToRoot  not used: the fragment manager attaches the returned view, so attaching
     *                      it here would add it twice
     * @param hasLoadingBar the layout has its own loading bar, pb_loading, for start/stopLoading
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutRes, boolean attachToRoot,
                             boolean hasLoadingBar) {
        view = inflater.inflate(layoutRes, container, false);
        if (hasLoadingBar) {
            loadingBar = view.findViewById(R.id.pb_loading);
        }
        // view is set first, so findViewById works in initView and initData.
        initView();
        initData();
        return view;
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Called when the user asks for fresh data; subclasses that refresh override it.
     */
    public void onRefresh() {
    }

    public View findViewById(int id) {
        // Null before onCreateView has built the view.
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * The host activity, which must be a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null while the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public void startLoading() {
        // The fragment's own bar comes first, otherwise the host's loading view. Nothing happens
        // if the host is not a BaseActivity.
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    public void stopLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    /**
     * Opens the screen sliding in from the right; finishHost also closes the host activity.
     */
    public void startActivity(Intent intent, boolean finishHost) {
        super.startActivity(intent);
        if (finishHost) {
            // Needs the fragment attached, because getActivity() is null otherwise.
            getActivity().finish();
        }
        // Called on the host right after the launch, so the slide replaces that transition.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
