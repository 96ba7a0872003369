/*
 * Shows the shop customer analysis screen with three sort tabs: total spend, order count and
 * level. Clicking a tab slides the cursor image under it over 200 ms. Through checkViewTag, the
 * click also replaces the content with a ShopVipAnalysisFragment for that tab, with a sort order
 * of 1 or 0 taken from the button's tag. A SHOP_VIP_ANALYSIS broadcast shows or hides the header
 * row, and Umeng analytics is told about resume, pause and the filter click.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.customView.DrawableCenterButton;

import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ShopVIPAnalysisActivity extends BaseActivity implements View.OnClickListener {
    private FragmentTransaction transaction;
    private FragmentManager manager;
    private Context mContext;
    private int offset;// 动画图片偏移量
    /**
     * The tab the cursor sits under; initTabAnimation reads it as the start of the slide and then
     * overwrites it.
     */
    private int currIndex = 0;// 当前页面的编号
    /**
     * Cursor image width in pixels, fixed at 160 in initTabCursor.
     */
    private int bmpW;
    private ImageView tabCursorView; //Tab指示器
    private RadioGroup analysisGroup; //Tabs
    /**
     * Each tag holds 0 or 1 and decides which sort order checkViewTag loads next for that tab.
     */
    private DrawableCenterButton totalSpendButton, totalOrderButton, levelButton;// 三个单选按钮
    private LinearLayout headLL;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // The manager and a first transaction are set before the base-class call with the content
        // and default title layouts.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        super.onCreate(savedInstanceState, R.layout.activity_shop_vip_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        /**接收筛选结果广播*/
        IntentFilter analysisFilter = new IntentFilter();
        analysisFilter.addAction("SHOP_VIP_ANALYSIS");
        // Registers for the filter result broadcast, which onReceiveBroadCast handles.
        setIntentFilter(analysisFilter);

        ((TextView) findViewById(R.id.title_tv)).setText("顾客分析");
        findViewById(R.id.back_iv).setOnClickListener(this);
        headLL = (LinearLayout) findViewById(R.id.ll_head);
        findViewById(R.id.shop_vip_analysis_screen_ll).setOnClickListener(this);
        //分类
        analysisGroup = (RadioGroup) findViewById(R.id.vip_analysis_group);
        totalSpendButton = (DrawableCenterButton) findViewById(R.id.total_spend_rb);
        totalOrderButton = (DrawableCenterButton) findViewById(R.id.total_orders_rb);
        levelButton = (DrawableCenterButton) findViewById(R.id.level_rb);
        totalSpendButton.setOnClickListener(this);
        totalOrderButton.setOnClickListener(this);
        levelButton.setOnClickListener(this);

        // All tags start at 1, so the checkViewTag call at the end of initView takes the tag-1
        // branch: highlighted arrow, tag 0 and order 0 for the total-spend tab.
        totalSpendButton.setTag(1);
        totalOrderButton.setTag(1);
        levelButton.setTag(1);
        totalSpendButton.setChecked(true);
        tabCursorView = (ImageView) findViewById(R.id.analysis_tab_cursor_iv);
        initTabCursor();//指示器初始化
        analysisGroup.setOnCheckedChangeListener(listener);

        checkViewTag(totalSpendButton, 0);
    }

    //初始化动画的宽度和位置
    private void initTabCursor() {
        bmpW = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // On a 1080-pixel-wide screen: (1080 / 3 - 160) / 2 = 100 pixels before the cursor inside
        // the first tab.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tabCursorView.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void initTabAnimation(int currentTab) {
        // One tab's width is 2 * offset + bmpW, which is screenW / 3 up to rounding. With offset
        // 100 and bmpW 160 it is 360, so moving from tab 0 to tab 2 slides from 0 to 720.
        int one = offset * 2 + bmpW;//指示器移动动画
        Animation animation = new TranslateAnimation(one * currIndex, one * currentTab, 0, 0);// 平移动画
        // currIndex is updated only after the start position has been computed from its old value.
        currIndex = currentTab;
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
        animation.setDuration(200);// 动画持续时间
        tabCursorView.startAnimation(animation);// 用ImageView来显示动画
    }


    //切换到不同页面的监听器
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Resets the other two tags to 1 whenever the checked button changes. A tab that is
            // switched to was reset when it was left, or still has its initial 1, so it enters
            // checkViewTag in the tag-1 branch and shows order 0 first.
            switch (checkedId) {
                case R.id.total_spend_rb:
                    totalOrderButton.setTag(1);
                    levelButton.setTag(1);
                    break;
                case R.id.total_orders_rb:
                    totalSpendButton.setTag(1);
                    levelButton.setTag(1);
                    break;
                case R.id.level_rb:
                    totalOrderButton.setTag(1);
                    totalSpendButton.setTag(1);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_vip_analysis_screen_ll:
                MobclickAgent.onEvent(this, "customerFilterConditionsEvent");//筛选事件
                startActivity(new Intent(mContext, ShopVipCheckScreenActivity.class), false);
                break;
            case R.id.total_spend_rb:
                // If the button is not checked, its tag is set to 1 first; the cursor then slides
                // to tab 0 and checkViewTag toggles the sort order.
                if (!totalSpendButton.isChecked())
                    totalSpendButton.setTag(1);
                initTabAnimation(0);
                checkViewTag(totalSpendButton, 0);
                break;
            case R.id.total_orders_rb:
                if (!totalOrderButton.isChecked())
                    totalOrderButton.setTag(1);
                initTabAnimation(1);
                checkViewTag(totalOrderButton, 1);
                break;
            case R.id.level_rb:
                if (!levelButton.isChecked())
                    levelButton.setTag(1);
                initTabAnimation(2);
                checkViewTag(levelButton, 2);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
        }
    }

    /**
     * 根据按钮标签切换排序图标，并替换分析页面
     */
    private void checkViewTag(DrawableCenterButton v, int tab) {
        // With tag 0 it shows the plain arrow, stores tag 1 and loads order 1. With tag 1 it shows
        // the highlighted arrow, stores tag 0 and loads order 0. Repeated clicks on the same tab
        // therefore alternate between the two orders, and the relative setter puts the icon at the
        // end side of the text.
        transaction = manager.beginTransaction();
        ShopVipAnalysisFragment fragment;
        if ((int) v.getTag() == 0) {
            v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.analysis_screen_tab), null);
            v.setTag(1);
            fragment = ShopVipAnalysisFragment.getInstance(tab, 1);
        } else {
            v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.analysis_screen_tab_click), null);
            v.setTag(0);
            fragment = ShopVipAnalysisFragment.getInstance(tab, 0);
        }
        transaction.replace(R.id.vip_analysis_content_fl, fragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved, such as when a click arrives late.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        // A missing extra counts as 0 and hides the header; any value other than 0 or 1 leaves the
        // header as it is.
        int type = intent.getIntExtra("type", 0);//1显示头部，0隐藏
        // Only this action is acted on, after the base class has handled the intent.
        if (action.equals("SHOP_VIP_ANALYSIS")) {
            if (type == 1)
                headLL.setVisibility(View.VISIBLE);
            else if (type == 0)
                headLL.setVisibility(View.GONE);
        }
    }


}
