/*
 * Lazy loading for fragments in a ViewPager. onLazyLoad runs once the fragment is both marked
 * visible by setUserVisibleHint and has its activity created; the two callbacks may arrive in
 * either order, so each one records its flag and retries the load. isLoaded stops any further load
 * unless lazyLoad(true) is called. The class also forwards loading-overlay and toast calls to the
 * hosting BaseActivity.
 */
package com.sylarix.androidframe.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sylarix.androidframe.R;
import com.sylarix.module.common.LogUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;

public abstract class BaseFragment extends Fragment {

	protected String tag = "jdoe";
	protected boolean isVisibleToUser;
	protected boolean isInitialized;
	protected boolean isLoaded;

	protected abstract void initView();

	protected abstract void initData();

    /**
     * Reruns initView and then initData, in that order, without touching isLoaded or onLazyLoad.
     */
    public  void refresh() {
        initView();
        initData();
    }

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isInitialized = true;
		// If the visibility hint arrived first, this is the call that performs the load.
		tryLazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Logs each visibility change at error level under the tag.
		LogUtils.e(tag,isVisibleToUser+"isVisibleToUser");
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		tryLazyLoad();
	}

	/**
	 * 由ViewPager预加载页面层级所调用
	 */
	public void onLazyLoad() {
	}

	/**
	 * ViewPager预加载页面层级, 尝试调用onLazyLoad
	 *
	 * @return 加载了返回true
	 */
	public boolean tryLazyLoad() {
		return lazyLoad(false);
	}

	/**
	 * 调用onLazyLoad
	 *
	 * @param force
	 *            强制重新加载
	 * @return 加载了返回true
	 */
	public boolean lazyLoad(boolean force) {
		// For example, visible, initialized and not yet loaded: onLazyLoad runs and true is
		// returned. Later calls with force false return false until the fragment is recreated,
		// because isLoaded is never cleared.
		if (isVisibleToUser && isInitialized && (!isLoaded || force)) {
			onLazyLoad();
			isLoaded = true;
			return true;
		} else {
			return false;
		}
	}

	public BaseActivity getBaseActivity() {
		// The cast throws ClassCastException if the host is not a BaseActivity; the showLoading
		// methods check with instanceof instead.
		return ((BaseActivity) getContext());
	}

	public void showToast(String text) {
		if (getActivity().getApplicationContext() != null) {
			ToastUtils.show(getActivity().getApplicationContext(), text);
		}
	}

	public void showToast(int resId, String errorMsg) {
		if (getActivity().getApplicationContext() != null) {
			ToastUtils.show(getActivity().getApplicationContext(), getString(resId, errorMsg));
		}
	}

	public void showToast(int resId) {
		if (getActivity().getApplicationContext() != null) {
			ToastUtils.show(getActivity().getApplicationContext(), getString(resId));
		}
	}

	public void showLoading() {
		// These silently do nothing when the fragment is detached or hosted elsewhere.
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).startLoading();
		}
	}

	public void showLoading(boolean canTouch) {
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).startLoading(canTouch);
		}
	}

	public void hideLoading() {
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).stopLoading();
		}
	}

	public void startActivity(Intent intent, boolean isOutRang) {
		super.startActivity(intent);
		if (isOutRang) {
			// Finishes the host activity, not just this fragment, before the transition is applied
			// to it.
			getActivity().finish();
		}
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
