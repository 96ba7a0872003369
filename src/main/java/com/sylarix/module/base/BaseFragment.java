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
 * and {@link #initData()} before returning. Loading is shown by the host BaseActivity.
 */
public class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    /** the fragment's root view, set by onCreateView */
    protected View view;
    /** the page loads data when it opens and shows the host's loading view meanwhile */
    protected boolean firstLoading;
    /** the page offers a pull-down refresh */
    protected boolean refreshEnabled;

    /**
     * @param firstLoading   start the host's loading view as the page opens (stopLoading ends it)
     * @param refreshEnabled whether the page offers a pull-down refresh (used by the list bases)
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutRes, boolean firstLoading,
                             boolean refreshEnabled) {
        this.firstLoading = firstLoading;
        this.refreshEnabled = refreshEnabled;
        view = inflater.inflate(layoutRes, container, false);
        if (firstLoading) {
            startLoading();
        }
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
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * The host activity, which must be a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void startLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    public void stopLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    /**
     * Opens the screen sliding in from the right; finishHost also closes the host activity.
     */
    public void startActivity(Intent intent, boolean finishHost) {
        super.startActivity(intent);
        if (finishHost) {
            getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
