/*
 * Hosts the order list screen, with a two-button switch between online orders and
 * store-consumption orders. initView builds the title switch first, then both containers. The
 * online container is a ViewPager of five status tabs, each backed by an OrderFragment. The
 * offline container is a single-page pager holding OffLineOrderFragment, with its tab strip
 * hidden. Clicking a title button calls switchOrderOrigin, which restyles both buttons and shows
 * one container. ORDER_FROM_ONLINE and ORDER_FROM_OFFLINE are also the values OrderOffLineAdapter
 * passes to the detail screen.
 */
package app.elsator.view.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.App;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.login.MainActivity;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;

/**
 * 
 * 我的订单
 * 
 */

public class OrdersActivity extends RealBaseActivity implements View.OnClickListener {
	/**
	 * Parallel to dataTypes: tab i shows tabTitle[i] and loads type dataTypes[i], e.g. tab 1 is
	 * 待发货 with type 3. Both arrays must keep the same length, because the pager counts by tabTitle
	 * and indexes dataTypes.
	 */
	private String[] tabTitle = new String[] { "全部", "待发货", "已发货", "退货单",
			"退款单" };
	/**
	 * 筛选订单type (0：全部  3：待发货  5：已发货  8：退货单  9：退款单;)
	 */
	private int[] dataTypes=new int[]{0,3,5,8,9};
	private View onlineContainer;
	private TextView leftTabTv;
	private TextView rightTabTv;
	private View offlineContainer;
	public static final int ORDER_FROM_ONLINE = 1;//线上订单
	public static final int ORDER_FROM_OFFLINE = 2;//线下订单(门店消费)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_orders,
				R.layout.guide_recruit_title);
	}
	@Override
	public void initView() {
		super.initView();
		initTitle();
		initOnLineUi();
		initOffLineUi();
	}
	private void initOnLineUi() {
		onlineContainer = findViewById(R.id.ll_online_order_container);
		ViewPager viewPager = (ViewPager) onlineContainer.findViewById(R.id.activity_orders_viewpager);
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip)onlineContainer. findViewById(R.id.activity_orders_tabstrip);
		int cyan = Color.parseColor("#23b4f3");
		strip.setCurrentTabTextColor(cyan);
		strip.setIndicatorColor(cyan);
		strip.setTextSize(DensityUtils.dip2px(this, 14));
		viewPager.setAdapter(new OrderTabPagerAdapter(getSupportFragmentManager()));
		strip.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		// A limit of 5 covers the four neighbours of any of the five tabs, so every order fragment
		// stays alive once created.
		viewPager.setOffscreenPageLimit(5);
	}
	private void initOffLineUi() {
		offlineContainer = findViewById(R.id.ll_offline_order_container);
		ViewPager viewPager = (ViewPager) offlineContainer.findViewById(R.id.vp_offline);
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) offlineContainer.findViewById(R.id.psb_offline);
		// The offline pager has a single page, so its tab strip is hidden.
		strip.setVisibility(View.GONE);
		viewPager.setAdapter(new OffLineOrderPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(5);
	}
	/**
	 * 初始化顶部标签
	 */
	private void initTitle() {
		leftTabTv = (TextView)findViewById(R.id.left_tab_tv);
		leftTabTv.setText("线上订单");
		leftTabTv.setOnClickListener(this);
		// Starts in the online state, with the same button styles that
		// switchOrderOrigin(ORDER_FROM_ONLINE) sets.
		leftTabTv.setBackgroundResource(R.drawable.left_order_type_select);
		leftTabTv.setTextColor(Color.parseColor("#ffffff"));
		rightTabTv = (TextView)findViewById(R.id.right_tab_tv);
		rightTabTv.setText("门店消费");
		rightTabTv.setOnClickListener(this);
		rightTabTv.setBackgroundResource(R.drawable.right_order_type_unselect);
		ImageButton backIbtn = (ImageButton) findViewById(R.id.back_ibtn);
		backIbtn.setOnClickListener(this);
		rightTabTv.setTextColor(Color.parseColor("#23b4f3"));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ibtn: {
			// When the app flag reports it has not started, back opens MainActivity instead of
			// just closing this screen.
			if (!App.getContext().isAppStart()) {
				startActivity(new Intent(this, MainActivity.class), true);
			} else {
				finishAnimation();
				}
			
			break;
		}
		case R.id.left_tab_tv: {
			switchOrderOrigin(ORDER_FROM_ONLINE);
			break;
		}
		case R.id.right_tab_tv: {
			switchOrderOrigin(ORDER_FROM_OFFLINE);
			break;
		}
		}
	}
	/**
	 * 切换订单来源tab
	 * @param orderFrom
	 */
	private void switchOrderOrigin(int orderFrom) {
		// Any value other than ORDER_FROM_ONLINE selects the offline view.
		if (orderFrom == ORDER_FROM_ONLINE) {
			leftTabTv.setBackgroundResource(R.drawable.left_order_type_select);
			leftTabTv.setTextColor(Color.parseColor("#ffffff"));
			rightTabTv.setBackgroundResource(R.drawable.right_order_type_unselect);
			rightTabTv.setTextColor(Color.parseColor("#23b4f3"));
			offlineContainer.setVisibility(View.GONE);
			onlineContainer.setVisibility(View.VISIBLE);
		} else {
			leftTabTv.setBackgroundResource(R.drawable.left_order_type_unselect);
			leftTabTv.setTextColor(Color.parseColor("#23b4f3"));
			rightTabTv.setBackgroundResource(R.drawable.right_order_type_select);
			rightTabTv.setTextColor(Color.parseColor("#ffffff"));
			onlineContainer.setVisibility(View.GONE);
			offlineContainer.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 订单标签页适配器
	 */
	private class OrderTabPagerAdapter extends FragmentPagerAdapter {

		public OrderTabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// 标签标题
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}

		// 标签页数量
		@Override
		public int getCount() {
			return tabTitle.length;
		}

		// 标签页对应的订单列表
		@Override
		public Fragment getItem(int position) {
			// Each tab gets a fresh fragment for its type code; the pager adapter calls this when
			// it needs the page.
			return OrderFragment.newInstance(dataTypes[position]);
		}
	}

	private class OffLineOrderPagerAdapter extends FragmentPagerAdapter {

		public OffLineOrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// A single page whose fragment lists all store-consumption orders.
			return 1;
		}

		@Override
		public Fragment getItem(int position) {
			return new OffLineOrderFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
