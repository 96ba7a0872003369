/*
 * Shows two tabs, online and offline orders, in a ViewPager with a tab strip, under a title and
 * summary line chosen from the launching intent. The intent doubles as shared filter state: the
 * filter dialogs write ORDERLIST_DATE_TYPE, ORDERLIST_YEAR and ORDERLIST_MONTH into it,
 * ShopOrderFragment reads them when it builds a request, and refreshOnlineOfflineOrders then
 * reloads both tabs. The pager adapter records which fragment instances are live so that reload
 * can reach them, and setNotice lets the tabs report order counts for the summary line.
 */
package app.elsator.view.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.agencyAnalysis.AgentFiltrateDialog;

import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseAbsFragment;

public class TodayOrderActivity extends RealBaseActivity implements View.OnClickListener,AgentFiltrateDialog.FiltrateDialogListener {
	/**
	 * Page order follows this array: index 0 is the online tab, index 1 the offline tab, and its
	 * length is the page count.
	 */
	private final String[] tabTitle = {"线上订单", "线下订单"};
    private AgentFiltrateDialog filtrateDialog;
	private OnLineOrderFragment onLineOrderFragment;
	private ShopOrderFragment shopOrderFragment;
	private RelativeLayout llTodayPerformance;
	private TextView tvTodayPerformance;
	/**
	 * Latest count reported by each tab; setNotice shows their sum.
	 */
	private int totalOnlineOrders = 0;
	private int totalOfflineOrders = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_on_offline_orders,R.layout.title_default);
	}

	/**
	 * 设置显示的数据
	 *
	 * @param orderType 订单类型，0 线上，1 线下
	 * @param amount	订单数量
	 * @param visible 可见性
	 */
	public void setNotice(int orderType, int amount, int visible) {
		// Each call replaces one tab's count; an orderType other than 0 or 1 changes no count but
		// still rewrites the line. With 3 online and 2 offline orders the text reports 5.
		switch (orderType) {
			case 0:
				totalOnlineOrders = amount;
				break;
			case 1:
				totalOfflineOrders = amount;
				break;
		}
		int totalOrders = totalOnlineOrders + totalOfflineOrders;
		Intent intent = this.getIntent();
		Bundle bundle = intent != null ? intent.getExtras() : null;
		// The sale amount comes as a ready-made string from the launching intent and is shown as
		// 0.00 when there is no such extra.
		String amountStr = bundle != null ? bundle.getString("todaySaleAmount", "0.00") : "0.00";
		String strDescription = String.format("今日订单总额：¥%s （共产生%d笔订单)", amountStr, totalOrders);
		StringUtils.setText(tvTodayPerformance, strDescription);
		tvTodayPerformance.setVisibility(visible);
	}

	@Override
	public void initView() {
		this.setFirstLoading(false);
		super.initView();
		initTitle();
		initTodayOrderHead();

		ViewPager viewPager = (ViewPager) findViewById(R.id.activity_on_offline_orders_viewpager);
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_on_offline_orders_tabstrip);
		int tabsColor = Color.parseColor("#23b4f3");
		tabStrip.setCurrentTabTextColor(tabsColor);
		tabStrip.setIndicatorColor(tabsColor);

		// Pages reach the activity's fields through TodayOrderPagerAdapter, and a limit of 2 keeps
		// both tab fragments alive while switching.
		viewPager.setAdapter(new TodayOrderPagerAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(2);

	}

	private void initTodayOrderHead() {
		llTodayPerformance = (RelativeLayout) findViewById(R.id.ll_today_performance);
		// The summary area shows only in today's mode, and its text stays hidden until setNotice
		// sets a visibility.
		if (this.isTodayOrder()) {
			llTodayPerformance.setVisibility(View.VISIBLE);
		}else{
			llTodayPerformance.setVisibility(View.GONE);
		}
		tvTodayPerformance = (TextView) findViewById(R.id.tv_today_performance);
		tvTodayPerformance.setVisibility(View.GONE);
	}

	private boolean isTodayOrder() {
		int dateType = this.getIntent().getIntExtra("ORDERLIST_DATE_TYPE",-1);
		// No date type extra means the activity was opened for today's orders; the filters later
		// set 0 or 2.
		return dateType == -1;
	}

	private boolean isFilterStore() {
		String storeName = this.getIntent().getStringExtra("ORDERLIST_STORE_NAME");
		return !StringUtils.isEmpty(storeName);
	}

	private void initTitle() {
		TextView titleTextView = (TextView) findViewById(R.id.title_tv);
		titleTextView.setTextSize(20);
		TextView filterTextView = (TextView) findViewById(R.id.title_right_tv);
		filterTextView.setText("筛选");
		filterTextView.setOnClickListener(this);
		this.filtrateDialog = new AgentFiltrateDialog(this);
		filtrateDialog.setFiltrateDialogOnClick(this);
		// Today's mode leaves the filter button as the layout has it; a store name extra makes the
		// title that name, otherwise a generic title is used, and both of these show the filter.
		if (this.isTodayOrder()) {
			titleTextView.setText("今日订单");
		}else if (this.isFilterStore()){
			String storeName = this.getIntent().getStringExtra("ORDERLIST_STORE_NAME");
			StringUtils.setText(titleTextView,storeName);
			filterTextView.setVisibility(View.VISIBLE);
		}else {
			titleTextView.setText("订单");
			filterTextView.setVisibility(View.VISIBLE);
		}
		ImageButton backButton = (ImageButton) findViewById(R.id.back_iv);
		backButton.setOnClickListener(this);
	}

	@Override
	public void dialogOnClick(int resId, AgentFiltrateDialog filtrateDialog) {
		LogUtils.debug("dialogOnClick state:" + resId);
		// Items 0 and 2 are the only ones handled; item 1, whose title is set empty, does nothing.
		if (resId == 0) {       // 最近七天
			this.getIntent().putExtra("ORDERLIST_DATE_TYPE",0);
			filtrateDialog.dismiss();
            this.refreshOnlineOfflineOrders();
		} else if (resId == 2) {       // 选择月度
			filtrateDialog.dismiss();
			this.showDateFilterDialog();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_right_tv:
				// The dialog is shared, so its titles are set again before each show.
				filtrateDialog.oneItemTitle("最近7天");
				filtrateDialog.twoItemTitle("");
				filtrateDialog.threeItemTitle("月度数据");
				filtrateDialog.show();
				break;
			case R.id.back_iv:
				this.finishAnimation();
				break;
		}
	}
	private void showDateFilterDialog() {
		// The wheels open on the current year and month, with the earliest year fixed both in the
		// constructor and by setMinYear.
		DateOrCityChooseLdy dialog = new DateOrCityChooseLdy(this,R.style.FullScreenDialog, true, 2014, DateUtils.getCurrentMonth());
		dialog.setMinYear(2014);
		dialog.setLastViewVisible(View.GONE);
		dialog.setTitle("选择月份");
		dialog.setRightColor(Color.parseColor("#23b4f3"));
		dialog.setMonth(DateUtils.getCurrentMonth());
		dialog.setYear(DateUtils.getCurrentYear());
		dialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
			@Override
			public void onCancel(DateOrCityChooseLdy dialog) {
				dialog.dismiss();
			}

			@Override
			public void onConfirm(String month, DateOrCityChooseLdy dialog) {
				// Writes the chosen month into the activity's intent with date type 2 before
				// reloading, so the fragments build their next request from it.
				Intent	intent = TodayOrderActivity.this.getIntent();
				intent.putExtra("ORDERLIST_YEAR", dialog.getCurrentYear());
				intent.putExtra("ORDERLIST_MONTH", dialog.getCurrentMonth());
				intent.putExtra("ORDERLIST_DATE_TYPE", 2);
				TodayOrderActivity.this.refreshOnlineOfflineOrders();
				dialog.dismiss();
			}
		});
		// Full-width dialog anchored to the bottom of the screen with no decor padding.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.PopupAnimation);
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Both fragment fields must already be set when the pager instantiates its pages; otherwise this throws.
	 */
	public void refreshOnlineOfflineOrders(){
		// Shows the loading state, then re-runs each tab's initData with the current intent
		// extras.
		this.startLoading();
		this.onLineOrderFragment.initData();
		this.shopOrderFragment.initData();
	}


	private class TodayOrderPagerAdapter extends FragmentPagerAdapter {
		public TodayOrderPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			return tabTitle.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base adapter may hand back a fragment the FragmentManager already holds instead
			// of calling getItem, so the fields are set from the fragment actually shown.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				onLineOrderFragment = (OnLineOrderFragment) item;
			} else {
				shopOrderFragment = (ShopOrderFragment) item;
			}
			return item;
		}

		/**
		 * 根据位置返回对应订单类型的Fragment
		 *
		 * @param position 0 为线上订单，其余为线下订单
		 * @return 每一个item的Fragment
		 */
		@Override
		public Fragment getItem(int position) {
			BaseAbsFragment fragment;
			if (position == 0) {
                // Also stored here, though instantiateItem sets the field again with the fragment
                // in use.
                onLineOrderFragment = new OnLineOrderFragment();
				fragment = onLineOrderFragment;
			} else {
				shopOrderFragment = new ShopOrderFragment();
				fragment = shopOrderFragment;
			}
			return fragment;
		}
	}
}
