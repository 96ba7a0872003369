/*
 * Shows a member's spending records as two swipeable pages, with a radio-button tab strip and a
 * sliding indicator image above them. initView builds the fragment list and the pager adapter,
 * sizes the indicator from the screen width, then registers PageChangeListener and opens the
 * requested tab. Tab clicks only change the pager page. onPageSelected then moves the indicator
 * and updates which radio button is checked and coloured, so the pager is the single source of the
 * selected tab.
 */
package app.elsator.view.order;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

import java.util.ArrayList;

/**
 * 会员--消费记录
 */
public class CustomerExpenditureRecordActivity extends RealBaseActivity implements View.OnClickListener {
    private ViewPager pager;
    /**
     * Pager adapter that serves the prebuilt fragments in list by position.
     */
    private CustomerExpenditureRecordActivity.TabPagerAdapter adapter;

    private int customerId;

    /**
     * Index of the page the indicator currently sits under; it is the start point of the next
     * indicator animation and starts at 0.
     */
    private int currIndex;
    private int bmpW;// 动画图片宽度
    private int offset;// 动画图片偏移量

    /**
     * Fragments indexed by page position; their order must match tabTitle and the radio-button
     * indexes 0 and 1.
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private final String[] tabTitle = {"线上消费", "门店消费"};
    protected RadioGroup tabRg;
    protected ImageView tab;
    protected RadioButton tabFirstRb;
    protected RadioButton tabSecondRb;
    protected FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_expenditure_record2,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        super.initView();
        // Falls back to 0 when the intent carries no customerId extra.
        customerId = getIntent().getIntExtra("customerId", 0);

        list = new ArrayList<Fragment>();
        list.add(new OnLineExpenditureFragment());
        list.add(new ShopExpenditureFragment());

        // 设置标题
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("消费记录");
        titleView.setTextSize(20);
        ((ImageButton) findViewById(R.id.back_iv)).setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.my_income_pager);

        adapter = new CustomerExpenditureRecordActivity.TabPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        tabRg = (RadioGroup) findViewById(R.id.tab_rg);
        tabFirstRb = (RadioButton) findViewById(R.id.tab_first_rb);
        tabFirstRb.setText("线上消费");
        tabSecondRb = (RadioButton) findViewById(R.id.tab_second_rb);
        tabSecondRb.setText("门店消费");

        // Each listener carries the page index its radio button stands for.
        tabFirstRb.setOnClickListener(new TabClickListener(0));
        tabSecondRb.setOnClickListener(new TabClickListener(1));

        tab = (ImageView) findViewById(R.id.tab_select);

        // Indicator width is a fixed pixel count, not scaled by density.
        bmpW = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Centres the indicator within half the screen; for a 1080-pixel-wide screen, (540 - 160)
        // / 2 = 190.
        offset = ((dm.widthPixels / 2 - bmpW)) / 2;
        Matrix matrix = new Matrix();
        // Shifts the indicator image so it starts centred under the first tab.
        matrix.postTranslate(offset, 0);
        tab.setImageMatrix(matrix);

        // Registered before the tab is set, so a requested second tab moves the indicator and
        // colours and sets currIndex through onPageSelected.
        pager.setOnPageChangeListener(new PageChangeListener());

        // -1 means the extra is absent; any other value is passed straight to setCurrentItem.
        int currentTab = getIntent().getIntExtra("currentTab", -1);
        if (currentTab != -1) {
            pager.setCurrentItem(currentTab);
        } else {
            pager.setCurrentItem(0);
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is expected to be below tabTitle.length, which also sets getCount.
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView rather than creating a new fragment.
            return list.get(position);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Computed once when the listener is constructed, so it must be created after offset and
         * bmpW are set; with the 1080-pixel example, 190 * 2 + 160 = 540, which is one tab width.
         */
        private int tabWidth = offset * 2 + bmpW;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old tab to the new one; moving from page 0 to page 1 with tabWidth
            // 540 animates x from 0 to 540.
            Animation animation = new TranslateAnimation(currIndex * tabWidth, tabWidth * position, 0, 0);
            currIndex = position;
            // Keeps the image at its end position after the animation; the next animation starts
            // from currIndex * tabWidth.
            animation.setFillAfter(true);
            animation.setDuration(200);
            tab.startAnimation(animation);

            // Page 0 checks and highlights the first button; any other position checks and
            // highlights the second.
            if (position == 0) {
                tabFirstRb.setChecked(true);
                tabFirstRb.setTextColor(Color.parseColor("#23b4f3"));

                tabSecondRb.setChecked(false);
                tabSecondRb.setTextColor(Color.parseColor("#444444"));

            } else {
                tabFirstRb.setChecked(false);
                tabFirstRb.setTextColor(Color.parseColor("#444444"));

                tabSecondRb.setChecked(true);
                tabSecondRb.setTextColor(Color.parseColor("#23b4f3"));

            }
        }
    }


    class TabClickListener implements View.OnClickListener {
        int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Changing the page fires onPageSelected, which updates the indicator and the buttons.
            pager.setCurrentItem(index);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
        }
    }
}
