/*
 * Hosts two tabs, online and offline performance, each showing a fragment that receives the same
 * argument bundle. Month and year come from the launching intent and default to the current
 * calendar month and year; the store id defaults to the session store. With date type 1 the
 * toolbar shows a month picker. Choosing a month posts a MonthChangeEvent on the event bus, which
 * OnLineAchievementFragment handles by reloading.
 */
package app.elsator.view.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.picker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * description：商城业绩界面
 */
public class ShopAchievementActivity extends RealBaseActivity {

    /**
     * These constants are the keys shared by the launching intent and the fragment arguments; the
     * fragments read the same names.
     */
    public static final String Month = "Month";
    public static final String Year = "Year";
    public static final String GuiderId = "GuiderId";
    public static final String DateType = "DateType";
    public static final String StoreId = "StoreId";

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    protected ImageView tab;

    private OnLineAchievementFragment mOnLineAchievementFragment;
    private LineAchievementFragment mLineAchievementFragment;

    /**
     * The order must match tabTitle, because TabPagerAdapter uses one index for both.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] tabTitle = {"线上业绩", "线下业绩"};

    private String mCurrentMonth;
    private String mCurrentYear;
    private String mGuiderId;
    private String mStoreId;
    private MonthPicker monthPicker;

    private int mDateType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_expenditure_record, 0);
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();

        mCurrentMonth = intent.getStringExtra(Month);
        mCurrentYear = intent.getStringExtra(Year);
        mGuiderId = intent.getStringExtra(GuiderId);
        mStoreId = intent.getStringExtra(StoreId);
        mDateType = intent.getIntExtra(DateType, 0);

        Calendar calendar = Calendar.getInstance();
        if (StringUtils.isEmpty(mCurrentMonth)) {
            // Calendar.MONTH is zero-based, so 1 is added to get a month from 1 to 12.
            mCurrentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        }

        if (StringUtils.isEmpty(mCurrentYear)) {
            mCurrentYear = String.valueOf(calendar.get(Calendar.YEAR));
        }

        // Filled before the bundle is built, so the fragments receive the session store id when
        // none was passed.
        if (StringUtils.isEmpty(mStoreId)) {
            mStoreId = AppSession.UserSession.getStoreId();
        }

        setFirstLoading(false);

        mOnLineAchievementFragment = new OnLineAchievementFragment();
        mLineAchievementFragment = new LineAchievementFragment();

        Bundle args = new Bundle();
        args.putString(Year, mCurrentYear);
        args.putString(Month, mCurrentMonth);
        args.putString(GuiderId, mGuiderId);
        args.putInt(DateType, mDateType);
        args.putString(StoreId, mStoreId);
        // Both fragments share one Bundle instance, so they see the same values.
        mOnLineAchievementFragment.setArguments(args);
        mLineAchievementFragment.setArguments(args);

        mFragments.add(mOnLineAchievementFragment);
        mFragments.add(mLineAchievementFragment);

        // Only the monthly view gets a clickable month label in the toolbar; the daily view gets a
        // fixed title.
        if (mDateType == 1) {
            useToolbar("本月业绩");
            getRightText().setText(mCurrentMonth + "月");
            getRightText().setVisibility(View.VISIBLE);
            getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMonthPicker();
                }
            });
        } else {
            useToolbar("今日业绩");
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // When either id is non-empty, this replaces the title set just above with a detail title
        // chosen by the date type.
        if (StringUtils.isNotEmpty(mGuiderId) || StringUtils.isNotEmpty(mStoreId)) {
            useToolbar(mDateType == 0 ? "今日业绩明细" : "月度业绩明细");
        }
    }

    /**
     * The picker is built once, starting at the current month, and is reused on later clicks, so
     * its listener is attached only once.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        if (monthPicker == null) {
            monthPicker = new MonthPicker(this, calendar.get(Calendar.MONTH) + 1);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
                @Override
                public void onMonthSelected(String year, String month) {
                    getRightText().setText(month);
                    int selectMonth = -1;
                    // Drops the label's last character: a two-character label yields its first
                    // digit and a three-character label its first two. Any other length leaves -1,
                    // and no event is posted.
                    if (month.length() == 2) {
                        selectMonth = NumberUtils.parseInt(month.substring(0, 1));
                    } else if (month.length() == 3) {
                        selectMonth = NumberUtils.parseInt(month.substring(0, 2));
                    }
                    if (selectMonth != -1) {
                        MonthChangeEvent event = new MonthChangeEvent();
                        event.setChanged(true);
                        event.setMonth(selectMonth + "");
                        event.setYear(year);
                        // Posted before startLoading, so the subscribed fragment receives the new
                        // month and year and starts its own reload.
                        EventBus.getDefault().post(event);
                        startLoading();
                    }
                }
            });
        }
        monthPicker.show();
    }

    /**
     * The page count and titles come from tabTitle, and the pages from mFragments at the same
     * index.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
