/*
 * Hosts three pages of store sales statistics in a ViewPager, one ShopDataAnalysisFragment per
 * metric, with radio-button tabs and a sliding indicator image kept in step with the current page.
 * The date mode lives in static fields: DATETYPE here, and year and month on
 * ShopDataAnalysisFragment. Picking either the seven-day option or a month in the dialog writes
 * those statics first and then calls initData on all three fragments, which read the statics when
 * they build their request. onDestroy resets the statics so the next opening starts in seven-day
 * mode.
 */
package app.elsator.view.analysis;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.ChooseDatePopupWindow;

import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;

public class ShopDataAnalysisActivity extends RealBaseActivity implements
		View.OnClickListener {

	/**
	 * Indicator image under the tabs; onPageSelected slides it with a TranslateAnimation.
	 */
	protected ImageView tab;
	protected RadioGroup tabRg;
	protected RadioButton tabFirstRb;
	protected RadioButton tabSecondRb;
	protected RadioButton tabThreeRb;
	protected FragmentManager manager;
	private ViewPager pager;
	private TabPagerAdapter adapter;
	private ArrayList<Fragment> list = new ArrayList<Fragment>();

	/**
	 * Its length sets the page count, so there are three pages and three tabs.
	 */
	private final String[] tabTitle = new String[] { "成交金额", "成交订单", "新增会员" };

	private ShopDataAnalysisFragment shopDataAnalysisFragmentMoney;
	private ShopDataAnalysisFragment shopDataAnalysisFragmentOrder;
	private ShopDataAnalysisFragment shopDataAnalysisFragmentMembers;
	private ChooseDatePopupWindow popwindows;
	private TextView tvRecently;
	private Time time;
	public static int DATETYPE = 0;// 0 最近7天  1 按月份
	/**
	 * Tells showMothDialog whether to preselect the last chosen month or the current month.
	 */
	private boolean isRecently= true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_shop_data_analysis,
				R.layout.title_shopdata_yelow);
	}

	@Override
	public void initView() {
		super.initView();
		list = new ArrayList<Fragment>();
		// The constructor argument becomes the fragment's dataType, matching the tab index 0, 1 or
		// 2.
		shopDataAnalysisFragmentMoney = new ShopDataAnalysisFragment(0);
		shopDataAnalysisFragmentOrder = new ShopDataAnalysisFragment(1);
		shopDataAnalysisFragmentMembers = new ShopDataAnalysisFragment(2);
		list.add(shopDataAnalysisFragmentMoney);
		list.add(shopDataAnalysisFragmentOrder);
		list.add(shopDataAnalysisFragmentMembers);
		time = new Time();
		time.setToNow();
		// Only the year is seeded. The month stays 0, which the fragment treats as seven-day mode.
		ShopDataAnalysisFragment.year = time.year;
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("门店数据");
		title.setTextSize(20);

		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);

		tvRecently = (TextView) findViewById(R.id.tv_recently);
		tvRecently.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.my_income_pager);
		adapter = new TabPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);

		tabRg = (RadioGroup) findViewById(R.id.tab_rg);
		tabFirstRb = (RadioButton) findViewById(R.id.tab_first_rb);
		tabSecondRb = (RadioButton) findViewById(R.id.tab_second_rb);
		tabThreeRb = (RadioButton) findViewById(R.id.tab_three_rb);
		tabFirstRb.setOnClickListener(new TabClickListener(0));
		tabSecondRb.setOnClickListener(new TabClickListener(1));
		tabThreeRb.setOnClickListener(new TabClickListener(2));

		tab = (ImageView) findViewById(R.id.tab_select);
		// Indicator width in pixels. With a 1080 px wide screen, 1080 / 3 = 360, 360 - 160 = 200,
		// and 200 / 3 gives an integer offset of 66.
		bitmapWidth = 160;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = (dm.widthPixels / 3 - bitmapWidth) / 3;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		tab.setImageMatrix(matrix);
		pager.setCurrentItem(0);
		// The listener must be created after offset and bitmapWidth are set, because its step
		// field is computed once at construction.
		pager.setOnPageChangeListener(new PageChangeListener());
		// A limit of 3 covers all three pages, so each fragment stays alive for the initData calls
		// made on date changes.
		pager.setOffscreenPageLimit(3);
		
		popwindows = new ChooseDatePopupWindow(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_recently:
			// The popup is handed listener, whose switch handles the tv_sevenday and tv_mothdata
			// choices.
			popwindows.show(tvRecently ,listener);
			break;
		default:
			break;
		}
	}

	private int currIndex;
	private int bitmapWidth;
	private int offset;
	
	/**
	 * Colours the selected tab blue and the others grey, and checks only that tab. An index
	 * outside 0 to 2 changes nothing.
	 */
	private void changeTextColor(int index){
		if (index == 0){
            tabFirstRb.setTextColor(Color.parseColor("#23b4f3"));
            tabSecondRb.setTextColor(Color.parseColor("#444444"));
            tabThreeRb.setTextColor(Color.parseColor("#444444"));
			tabFirstRb.setChecked(true);
			tabSecondRb.setChecked(false);
			tabThreeRb.setChecked(false);
		}else if (index == 1) {
            tabFirstRb.setTextColor(Color.parseColor("#444444"));
            tabSecondRb.setTextColor(Color.parseColor("#23b4f3"));
            tabThreeRb.setTextColor(Color.parseColor("#444444"));
			tabFirstRb.setChecked(false);
			tabSecondRb.setChecked(true);
			tabThreeRb.setChecked(false);
		}else if (index == 2){
            tabFirstRb.setTextColor(Color.parseColor("#444444"));
            tabSecondRb.setTextColor(Color.parseColor("#444444"));
            tabThreeRb.setTextColor(Color.parseColor("#23b4f3"));
			tabFirstRb.setChecked(false);
			tabSecondRb.setChecked(false);
			tabThreeRb.setChecked(true);
		}
		
	}

	/**
	 * Only moves the pager. The colour and indicator updates then come from
	 * PageChangeListener.onPageSelected.
	 */
	class TabClickListener implements View.OnClickListener {

		int index = 0;

		public TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View arg0) {
			pager.setCurrentItem(index);
		}
	}

	/**
	 * Serves the prebuilt fragments from list by position, with titles from tabTitle.
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter {
		// page title
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// page count
		@Override
		public int getCount() {
			return tabTitle.length;
		}

		// page fragment
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		// keep the fields on the fragment instances the pager actually shows
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The FragmentManager may hand back an already attached fragment instead of the one
			// from getItem. The list and the three fields are repointed at the instance actually
			// shown, so later initData calls reach visible fragments.
			Object item = super.instantiateItem(container, position);
			list.set(position, (Fragment) item);
			if (position == 0) {
				shopDataAnalysisFragmentMoney = (ShopDataAnalysisFragment) item;
			} else if (position == 1) {
				shopDataAnalysisFragmentOrder = (ShopDataAnalysisFragment) item;
			} else if (position == 2) {
				shopDataAnalysisFragmentMembers = (ShopDataAnalysisFragment) item;
			}
			return item;
		}

	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance in pixels between two tab positions. With offset 66 and width 160 this is 3 *
		 * 66 + 160 = 358.
		 */
		private int step = 3 * offset + bitmapWidth;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Slides from the old tab to the new one. Going from page 0 to page 2 with step 358
			// moves from x = 0 to x = 716. currIndex is read before it is overwritten.
			Animation animation = new TranslateAnimation(step * currIndex, step
					* position, 0, 0);
			currIndex = position;
			// Without fill-after the indicator would jump back to its start once the 200 ms
			// animation ends.
			animation.setFillAfter(true);
			animation.setDuration(200);
			tab.startAnimation(animation);
			changeTextColor(position);
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The statics outlive the activity, so they are cleared here. Otherwise the next visit
		// would reuse the old month selection.
		DATETYPE = 0;
		ShopDataAnalysisFragment.month = 0;
		ShopDataAnalysisFragment.year = 0;
	}
	
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both branches update the shared statics before calling initData, because each
			// fragment reads them while building its request.
			switch (v.getId()) {
			case R.id.tv_sevenday:
				startLoading();
				isRecently = true;
				tvRecently.setText("最近7天");
				DATETYPE = 0;
				// Month 0 is what makes the fragments title their graph as the last seven days.
				ShopDataAnalysisFragment.month = 0;
				ShopDataAnalysisFragment.year = 0;
				shopDataAnalysisFragmentMoney.initData();
				shopDataAnalysisFragmentOrder.initData();
				shopDataAnalysisFragmentMembers.initData();
				popwindows.dismiss();
				break;
			case R.id.tv_mothdata:
				showMothDialog();
				popwindows.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	private void showMothDialog() {
		// Month picker with years starting at 2014.
		final DateOrCityChooseLdy mDateDialog = new DateOrCityChooseLdy(this,R.style.FullScreenDialog, true, 2014);
		mDateDialog.setMinYear(2014);
		mDateDialog.setLastViewVisible(View.GONE);
		mDateDialog.setTitle("选择月份");
		mDateDialog.setRightColor(Color.parseColor("#FFA72D"));
		// Preselects the previously confirmed month and year. In seven-day mode it uses today
		// instead.
		if (!isRecently) {
			mDateDialog.setYear(ShopDataAnalysisFragment.year);
			mDateDialog.setMonth(ShopDataAnalysisFragment.month);
		}else {
			mDateDialog.setYear(time.year);
			// Time.month is zero-based; the dialog takes 1-12.
			mDateDialog.setMonth(time.month + 1);
		}
		mDateDialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {

			@Override
			public void onCancel(DateOrCityChooseLdy ldy) {
				ldy.dismiss();
			}

			@Override
			public void onConfirm(String s, DateOrCityChooseLdy ldy) {
				LogUtils.e(BaseActivity.TAG, "当前选择月份:" + ldy.getCurrentYear() + "年"+ ldy.getCurrentMonth() + "月");
				isRecently = false;
				startLoading();
				// DATETYPE 1 together with the chosen year and month is what each fragment sends
				// to the server on initData.
				DATETYPE = 1;
				ShopDataAnalysisFragment.month = NumberUtils.toInt(ldy.getCurrentMonth());
				ShopDataAnalysisFragment.year = NumberUtils.toInt(ldy.getCurrentYear());
				// The label shows only the month number from the dialog, without the year.
				tvRecently.setText(ldy.getCurrentMonth()+"月");
				popwindows.dismiss();
				shopDataAnalysisFragmentMoney.initData();
				shopDataAnalysisFragmentOrder.initData();
				shopDataAnalysisFragmentMembers.initData();
				ldy.dismiss();
			}
		});

		// Turns the dialog into a full-width bottom sheet with the popup animation and no decor
		// padding.
		Window dialogWindow = mDateDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.PopupAnimation);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);

		mDateDialog.show();
	}

}
