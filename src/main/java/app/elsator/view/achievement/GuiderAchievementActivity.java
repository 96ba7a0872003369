/*
 * Shows a guide's achievements on two tabs, today and monthly, each a fragment in a ViewPager. The
 * toolbar's right text shows the current month and opens a month picker, and it is hidden while
 * the today tab is selected. Choosing a month updates that text and posts a MonthChangeEvent on
 * the default EventBus with the year, the month number and the refresh flag set. It also starts
 * the loading indicator.
 */
package app.elsator.view.achievement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.customView.picker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class GuiderAchievementActivity extends RealBaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    private int currentMonth;
    private String tabTitle[] = {"今日业绩", "月度业绩"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TodayAchievementFragment todayFragment;
    private MonthlyAchievementFragment monthlyFragment;
    private MonthPicker monthPicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_achievement, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Calendar.MONTH counts from 0, so adding 1 gives 1–12.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        useToolbar("导购业绩");
        getRightText().setText(currentMonth + "月");
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();
            }
        });

        todayFragment = new TodayAchievementFragment();
        monthlyFragment = new MonthlyAchievementFragment();
        // The fragments must be added in the same order as tabTitle. The adapter takes its count
        // from tabTitle and its items from this list by position.
        mFragments.add(todayFragment);
        mFragments.add(monthlyFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                getRightText().setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showMonthPicker() {
        // The picker is built once, opening on the month current at that moment, and is reused
        // afterwards.
        if (monthPicker == null) {
            monthPicker = new MonthPicker(this, currentMonth);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
                @Override
                public void onMonthSelected(String year, String month) {
                    getRightText().setText(month);
                    int monthInt = -1;
                    // Takes the month number from the string's length: a two-character value like
                    // "3月" gives 3, and a three-character value like "12月" gives 12. Any other
                    // length leaves -1, and no event is posted.
                    if (month.length() == 2) {
                        String singleMonth = month.substring(0, 1);
                        monthInt = NumberUtils.toInt(singleMonth);
                    } else if (month.length() == 3) {
                        String multiMonth = month.substring(0, 2);
                        monthInt = NumberUtils.toInt(multiMonth);
                    }
                    if (monthInt != -1) {
                        MonthChangeEvent event = new MonthChangeEvent();
                        event.setMonth(monthInt + "");
                        // Only the first four characters of the year string are sent.
                        event.setYear(year.substring(0, 4));
                        event.setRefresh(true);
                        EventBus.getDefault().post(event);
                        startLoading();
                    }
                }
            });
        }
        monthPicker.show();
    }

    /**
     * Returns the prebuilt fragments and the tab titles by position.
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
