package app.elsator.view.analysis;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.elsator.R;
import app.elsator.core.AppSession;

import com.sylarix.module.base.BaseActivity;

public abstract class U1CityFragment extends Fragment {

    // -------- Constants --------
    protected static final int MODE_FIRST = 0;
    protected static final int MODE_SECOND = 1;
    protected static final int MODE_THIRD = 2;
    protected static final int MODE_FOURTH = 3;
    protected static final int MODE_FIFTH = 4;

    // -------- Protected Fields --------

    /** Tag holding this class's name */
    protected static final String TAG = U1CityFragment.class.getName();
    /** Root view of this fragment */
    protected View rootView;
    protected int currentMode = 0;

    // -------- Private Fields --------

    /** Broadcast receiver for intent-based events */
    private BroadcastReceiver broadcastReceiver;
    /** Filter defining which broadcast intents this fragment listens to */
    private IntentFilter intentFilter;
    /** Progress bar displayed during loading operations */
    private ProgressBar loadingBar;
    /** Whether the broadcast receiver is enabled */
    private boolean receiverEnabled = false;
    /** Parent fragment that extends U1CityFragment (for nested loading coordination) */
    private U1CityFragment parentCityFragment;

    /**
     * Inflate and set up the root view for this fragment.
     *
     * @param inflater the layout inflater
     * @param container the parent view
     * @param resId layout resource ID to inflate
     * @param attachToRoot not used; the inflated view is never attached to the parent
     * @param hasLoadingBar whether this fragment displays its own loading bar
     * @return the inflated root view
     */
    public View createView(LayoutInflater inflater, ViewGroup container,
                           int resId, boolean attachToRoot, boolean hasLoadingBar) {
        // The container only supplies layout params; the view is returned for the framework to
        // attach, so attaching here would add it twice.
        rootView = inflater.inflate(resId, container, false);
        if (hasLoadingBar) {
            loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        }
        // Runs the init hooks before returning, so overrides can look up views through rootView
        // but must not rely on the fragment being attached to an activity yet.
        initPage();
        return rootView;
    }

    /**
     * Set the intent filter and enable the broadcast receiver.
     */
    public void setIntentFilter(IntentFilter filter) {
        intentFilter = filter;
        // Only marks the receiver for registration; nothing is registered until the next onStart,
        // so a filter set after onStart has no effect until the fragment restarts.
        receiverEnabled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is skipped when a receiver already exists, so repeated onStart calls keep a
        // single receiver until onDestroy releases it.
        registerReceiver2();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass runs, while getActivity() still returns the host that
        // registered the receiver.
        unregisterReceiver2();
        super.onDestroy();
    }

    /**
     * Unregister the broadcast receiver.
     */
    private void unregisterReceiver2() {
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            // Cleared so a later onStart can register a fresh receiver.
            broadcastReceiver = null;
        }
    }

    /**
     * Register the broadcast receiver if enabled.
     */
    private void registerReceiver2() {
        // Requires setIntentFilter to have been called; without it receiverEnabled stays false and
        // no receiver is created.
        if (broadcastReceiver == null && receiverEnabled) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(context, intent);
                }
            };
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Called when a broadcast is received. Override to handle broadcast events.
     */
    public void onBroadcastReceived(Context context, Intent intent) {
        // Override for broadcast handling
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Show the loading indicator. Tries: local loading bar, parent fragment,
     * then BaseActivity.
     */
    public void showLoading() {
        if (loadingBar != null) {
            if (loadingBar.getVisibility() == View.GONE) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Try delegating to parent fragment
        if (getParentFragment() != null && getParentFragment() instanceof U1CityFragment) {
            // Remembered so hideLoading can send the hide to the same parent that was asked to
            // show.
            parentCityFragment = (U1CityFragment) getParentFragment();
            if (parentCityFragment != null) {
                parentCityFragment.showLoading();
            }
            // A nested fragment without its own bar never falls through to the activity; the
            // parent decides where the indicator appears.
            return;
        }
        // Otherwise delegate to the hosting BaseActivity
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    /**
     * Hide the loading indicator. Hides the local loading bar, then delegates
     * to the parent fragment or else the BaseActivity.
     */
    public void hideLoading() {
        // Hide the local loading bar if present
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
        // Delegate to parent fragment or activity
        if (parentCityFragment != null) {
            // Delegates only if showLoading went through the parent before; before that,
            // parentCityFragment is null and the hide goes to the activity instead.
            parentCityFragment.hideLoading();
            return;
        }
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    /** Find a view within this fragment's root view by ID. */
    public View findViewInRoot(int resId) {
        return rootView != null ? rootView.findViewById(resId) : null;
    }

    /** Finish the hosting activity; the flag is not used. */
    public void finishHostActivity(boolean withAnimation) {
        getActivity().finish();
    }

    /**
     * Check if the current user is logged in. A customer already in the session counts
     * as logged in; a freshly loaded one must have shop, user and business ids.
     */
    public boolean isLoggedIn() {
        // A customer already held in AppSession counts as logged in without the id checks; those
        // checks apply only to a customer loaded here.
        boolean loggedIn = false;
        if (AppSession.customer == null) {
            AppSession.loadCustomer(getActivity());
            if (AppSession.customer != null
                    && !AppSession.customer.getShopId().equals("")
                    && AppSession.customer.getUserId() != 0
                    && !AppSession.customer.getBusinessId().equals("")) {
                loggedIn = true;
            }
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    /** Start an activity with a push-left-in animation. */
    public void startActivityWithAnimation(Intent intent, boolean finishCurrent) {
        super.startActivity(intent);
        if (finishCurrent) {
            getActivity().finish();
        }
        // Called after starting the activity, and after finish when finishCurrent is set, so the
        // transition replaces the default animation.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /** Start an activity for result with a push-left-in animation. */
    public void startActivityForResultWithAnimation(Intent intent, int requestCode, boolean finishCurrent) {
        super.startActivityForResult(intent, requestCode);
        if (finishCurrent) {
            getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    // ---- Lifecycle hooks ----

    public void initPage() {
        // Order matters: data setup may use views from initViews, and listeners are attached last.
        initViews();
        initData();
        initListeners();
    }

    /** Initialize views. Override to implement. */
    public void initViews() {
    }

    /** Initialize data. Override to implement. */
    public void initData() {
    }

    /** Initialize listeners. Override to implement. */
    public void initListeners() {
    }
}
