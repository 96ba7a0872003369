/*
 * Shows the shop guide analysis screen. Three category buttons choose which analysis to load, a
 * title-bar popup chooses the date range, and a bottom month picker sets the month. A
 * ShopGuiderAnalysisFragment in the content area is built from the fields orderType, orderIndex,
 * dateType and dateIndex as they stand at that moment. A click on a category button goes through
 * checkViewTag, which flips the button's tag between 0 and 1, swaps its arrow icon and replaces
 * the fragment with the matching sort order. Date choices only update the fields and the title
 * text, so they take effect with the next fragment that is built.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.DrawableCenterButton;
import app.elsator.view.customView.PickerView;

import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopGuiderAnalysisActivity extends RealBaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView rightView;
    private PopupWindow popwindow;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private int currIndex;// 当前页面的编号
    private int offset;// 动画图片偏移量
    private int bmpW;// 动画图片宽度
    private Fragment analysisFragment;
    private ImageView tabCursorView; //Tab指示器
    private RadioGroup group;
    /**
     * Each button's Integer tag holds its sort state: with tag 0 the next checkViewTag call loads
     * order 1, and with tag 1 it loads order 0.
     */
    private DrawableCenterButton performanceButton, ticketButton, dynamicButton;
    private BaseDialog monthDialog;
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private PickerView yearView, monthView;
     private int dateType=0;//0最近一天，1根据天数，2根据月份
    /**
     * Date value sent with dateType: "0" for the last-day and seven-day ranges, or the chosen
     * month label, such as "3月", once the month dialog is confirmed.
     */
    private String dateIndex="0";
    private int orderType=0;//0业绩销售分析，1订单量分析，2顾客跟进分析
    /**
     * Sort order passed to the fragment as its type; it starts at 1 and is then set to 1 or 0 by
     * checkViewTag on each toggle.
     */
    private int orderIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager and a first transaction are prepared before the base-class call with the
        // content and title layouts; initView later puts the initial fragment into that same
        // transaction and commits it.
        mContext = this;
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        super.onCreate(savedInstanceState, R.layout.activity_shop_guider_analysis, R.layout.title_guider_analysis);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("导购分析");
        findViewById(R.id.title_analysis_index_iv).setVisibility(View.VISIBLE);
        rightView = (TextView) findViewById(R.id.title_right_tv);
        rightView.setText("最近一天");
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        rightView.setVisibility(View.VISIBLE);

        findViewById(R.id.shop_vip_analysis_screen_ll).setOnClickListener(this);
        //分类
        group = (RadioGroup) findViewById(R.id.guider_analysis_group);
        performanceButton = (DrawableCenterButton) findViewById(R.id.performance_rb);
        ticketButton = (DrawableCenterButton) findViewById(R.id.total_vouchers_rb);
        dynamicButton = (DrawableCenterButton) findViewById(R.id.dynamic_rb);
        performanceButton.setOnClickListener(this);
        ticketButton.setOnClickListener(this);
        dynamicButton.setOnClickListener(this);

        // Only the performance button starts at tag 1, matching its checked default; the other two
        // start at 0.
        performanceButton.setTag(1);
        ticketButton.setTag(0);
        dynamicButton.setTag(0);
        performanceButton.setChecked(true);

        tabCursorView = (ImageView) findViewById(R.id.analysis_tab_cursor_iv);
        initTabCursor();//指示器初始化

        // The first fragment uses the field defaults: performance analysis, order 1, last day and
        // date index "0".
        analysisFragment = ShopGuiderAnalysisFragment.getInstance(orderType, orderIndex, dateType, dateIndex+"");
        transaction.replace(R.id.guider_analysis_content, analysisFragment);
        transaction.commit();
        datePopup();

        initMonthDialog();
    }

    //popupwindow
    private void datePopup() {
        // Builds the date-range dropdown once; its width is the background drawable's minimum
        // width and its height wraps the inflated content.
        popwindow = new PopupWindow(mContext);
        //设置窗口的宽度
        popwindow.setWidth(mContext.getResources().getDrawable(R.drawable.img_drop_box)
                .getMinimumWidth());
        //设置窗口的高度
        popwindow.setHeight(LayoutParams.WRAP_CONTENT);
        //设置窗口背景
        popwindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.img_drop_box));
        //设置touchable
        popwindow.setTouchable(true);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup dismiss it.
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        //设置窗口的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_guider_analysis, null);
        // All three options go to the activity's onClick, which dismisses the popup and updates
        // the date fields.
        contentView.findViewById(R.id.analysis_last_day_tv).setOnClickListener(this);
        contentView.findViewById(R.id.analysis_seven_day_tv).setOnClickListener(this);
        contentView.findViewById(R.id.analysis_month_tv).setOnClickListener(this);
        popwindow.setContentView(contentView);
    }

    private void initMonthDialog() {
        // Builds five year labels counting up from 2013 and twelve month labels from 1 to 12, each
        // with its unit suffix; this runs once from initView, so the lists are not filled twice.
        for (int i = 0; i < 5; i++) {
            yearList.add((2013 + i) + "年");
        }
        for (int i = 0; i < 12; i++) {
            monthList.add((1 + i) + "月");
        }
        monthDialog = new BaseDialog(ShopGuiderAnalysisActivity.this, R.layout.dialog_guider_analysis_month, R.style.dialog_common) {
            @Override
            public void initView() {
                super.initView();
                yearView = (PickerView) findViewById(R.id.dialog_year_pv);
                monthView = (PickerView) findViewById(R.id.dialog_month_pv);
                yearView.setData(yearList);
                monthView.setData(monthList);
                // Here this is the dialog, so the confirm button is handled by the dialog's own
                // onClick below, not by the activity's.
                findViewById(R.id.dialog_month_confirm_btn).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_month_confirm_btn:
                        monthDialog.dismiss();
                        // Stores the month label at the picker's selected position; for example,
                        // index 2 gives "3月".
                        dateIndex = monthList.get(monthView.getCurrentSelected());
                        break;
                }
            }
        };
        monthDialog.init();
        // The dialog is created once here and shown later from the monthly option; its window sits
        // at the bottom of the screen.
        monthDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initTabCursor() {
        bmpW=160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the fixed 160-pixel cursor in the first of three equal tabs: on a
        // 1080-pixel-wide screen, offset = (360 - 160) / 2 = 100.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量

        Matrix matrix = new Matrix();
        // Moving the image through its matrix sets the cursor's starting position without changing
        // the view's layout.
        matrix.postTranslate(offset, 0);
        tabCursorView.setImageMatrix(matrix);// 设置动画初始位置
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
            transaction = manager.beginTransaction();
            switch (checkedId) {
                case R.id.performance_rb:
                    currIndex = 0;
                    ticketButton.setTag(0);
                    dynamicButton.setTag(0);
                    ShopGuiderAnalysisFragment fm = ShopGuiderAnalysisFragment.getInstance(0, 1, dateType, dateIndex);
                    transaction.add(R.id.guider_analysis_content, fm);
                    break;
                case R.id.total_vouchers_rb:
                    currIndex = 1;
                    performanceButton.setTag(0);
                    dynamicButton.setTag(0);
                    ShopGuiderAnalysisFragment fmsm = ShopGuiderAnalysisFragment.getInstance(1, 1, dateType, dateIndex);
                    transaction.add(R.id.guider_analysis_content, fmsm);
                    break;
                case R.id.dynamic_rb:
                    currIndex = 2;
                    performanceButton.setTag(0);
                    ticketButton.setTag(0);
                    ShopGuiderAnalysisFragment fmsmb = ShopGuiderAnalysisFragment.getInstance(2, 1, dateType, dateIndex);
                    transaction.add(R.id.guider_analysis_content, fmsmb);
                    break;
            }
            Animation animation = new TranslateAnimation(one * currIndex, one * currIndex, 0, 0);// 平移动画
            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(200);// 动画持续时间
            tabCursorView.startAnimation(animation);// 用ImageView来显示动画
            transaction.commit();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_vip_analysis_screen_ll:
                startActivity(new Intent(mContext, ShopGuiderAnalysisIndexActivity.class), false);
                break;
            case R.id.performance_rb:
                // orderType records the chosen category. If the button is not checked, its tag is
                // set to 1 first, so checkViewTag takes the tag-1 branch and loads order 0.
                orderType = 0;
                if (!performanceButton.isChecked())
                    performanceButton.setTag(1);
                checkViewTag(performanceButton, 0);
                break;
            case R.id.total_vouchers_rb:
                orderType = 1;
                if (!ticketButton.isChecked()) ticketButton.setTag(1);
                checkViewTag(ticketButton, 1);
                break;
            case R.id.dynamic_rb:
                orderType = 2;
                if (!dynamicButton.isChecked()) dynamicButton.setTag(1);
                checkViewTag(dynamicButton, 2);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                // Drops the date menu below the title's right-hand text, shifted 60 pixels left
                // and 10 pixels down.
                popwindow.showAsDropDown(rightView, -60, 10);
                break;
            case R.id.analysis_last_day_tv:
                popwindow.dismiss();
                rightView.setText("最近一天");
                // Last day: dateType 0 with index "0".
                dateType=0;
                dateIndex="0";
                break;
            case R.id.analysis_seven_day_tv:
                popwindow.dismiss();
                rightView.setText("最近七天");
                // Seven days: dateType 1, with the index reset to "0".
                dateType=1;
                dateIndex="0";
                break;
            case R.id.analysis_month_tv:
                popwindow.dismiss();
                rightView.setText("月度数据");
                // dateIndex is left unchanged here; it becomes the month label only when the
                // dialog's confirm button is pressed.
                monthDialog.show();
                dateType=2;
                break;
        }
    }

    /**
     * Toggles the clicked button's sort state and shows the matching fragment. With tag 0 it shows
     * the highlighted arrow, stores tag 1 and loads order 1. With tag 1 it shows the plain arrow,
     * stores tag 0 and loads order 0. The current dateType and dateIndex go into the new fragment.
     */
    private void checkViewTag(DrawableCenterButton v, int tab) {
        transaction = manager.beginTransaction();
        ShopGuiderAnalysisFragment fragment;
        if ((int) v.getTag() == 0) {
            v.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.analysis_screen_tab_click), null);
            v.setTag(1);
            orderIndex=1;
            fragment = ShopGuiderAnalysisFragment.getInstance(tab, orderIndex, dateType, dateIndex);
        } else {
            Drawable nav_down = getResources().getDrawable(R.drawable.analysis_screen_tab);
            // setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds
            // are set to its minimum size first; the other branch leaves this to
            // setCompoundDrawablesWithIntrinsicBounds.
            nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
            v.setCompoundDrawables(null, null, nav_down, null);
            v.setTag(0);
            orderIndex=0;
            fragment = ShopGuiderAnalysisFragment.getInstance(tab, orderIndex, dateType, dateIndex);
        }
        // replace removes whatever fragment is in the content container. commitAllowingStateLoss
        // avoids the exception a plain commit throws once the activity state has been saved.
        transaction.replace(R.id.guider_analysis_content, fragment);
        transaction.commitAllowingStateLoss();
    }
}
