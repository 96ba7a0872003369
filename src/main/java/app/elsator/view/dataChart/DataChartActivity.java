/*
 * Hosts a DataChartFragment under a toolbar whose title, store picker and month filter drive it
 * through EventBus sticky events. The intent's VIEW_TYPE picks a fixed title, and a non-empty
 * TITLE_TYPE replaces that title and leaves the store picker unwired. The store lists are filled
 * from a sticky ChannelStoreEvent that carries a store list. Choosing a store posts a new
 * ChannelStoreEvent, and confirming the month dialog posts a sticky YearMonthEvent. A
 * TitleArrowEvent flips the arrow beside the title, and the activity stays registered on EventBus
 * from initView until onDestroy.
 */
package app.elsator.view.dataChart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppEvents;
import app.elsator.core.AppSession;
import app.elsator.util.PopupUtil;
import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.system.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class DataChartActivity extends RealBaseActivity {
    @Bind(R.id.title_tv)
    TextView mToolbarTitle;
    @Bind(R.id.title_right_tv)
    TextView mToolbarRightTxt;
    @Bind(R.id.back_iv)
    ImageButton mBackBtn;

    /**
     * Chart kind from the intent extra. Values 1, 2 and 3 each set their own title; any other
     * value, including the default 0, leaves the title as the layout set it.
     */
    private int VIEW_TYPE = 0;
    /**
     * Fixed title from the intent. When empty or absent, the title acts as the store picker;
     * otherwise it is shown on one ellipsized line and gets no click handler.
     */
    private String TITLE_TYPE;

    /**
     * Parallel lists: once filled, index 0 is the all-stores entry with id "0", and the same index
     * gives a store's name and id, so one popup position reads both.
     */
    List<String> mChannelStoreNameList = new ArrayList<>();
    List<String> mChannelStoreIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_data_chart, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ButterKnife.bind(this);
        // Registering here lets the sticky ChannelStoreEvent subscriber receive the last posted
        // store list right away.
        EventBus.getDefault().register(this);
        VIEW_TYPE = getIntent().getIntExtra("VIEW_TYPE", 0);
        TITLE_TYPE = getIntent().getStringExtra("TITLE_TYPE");

        initToolbar();
        initTitle();

        // The fragment is added only when the fragment manager has not already restored one into
        // the container, so a recreated activity keeps a single DataChartFragment.
        if (getSupportFragmentManager().findFragmentById(R.id.root) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root, new DataChartFragment()).commit();
        }

        bindEvent();
    }

    private void initTitle() {
        switch (VIEW_TYPE) {
            case 1:
                mToolbarTitle.setText("总销售额");
                break;
            case 2:
                mToolbarTitle.setText("顾客数");
                break;
            case 3:
                mToolbarTitle.setText("订单数");
                break;
        }
        if (!StringUtils.isEmpty(TITLE_TYPE)) {
            // The width cap and single-line ellipsis keep a long fixed title to one line of
            // bounded width.
            mToolbarTitle.setMaxWidth(450);
            mToolbarTitle.setMaxLines(1);
            mToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
            mToolbarTitle.setText(TITLE_TYPE);
        }
    }

    private void bindEvent() {
        // throttleFirst passes the first click and drops the rest within one second. Back closes
        // an open store popup before finishing.
        RxView.clicks(mBackBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PopupUtil.isShowing()) {
                    PopupUtil.dismiss();
                }
                finishAnimation();
            }
        });
        RxView.clicks(mToolbarRightTxt).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showDateFilterDialog();
            }
        });
        // The store picker is wired only when no fixed title was given; a second tap on the title
        // closes the open popup.
        if (StringUtils.isEmpty(TITLE_TYPE)) {
            RxView.clicks(mToolbarTitle).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (!PopupUtil.isShowing()) {
                        PopupUtil.show(mToolbarTitle, mChannelStoreNameList);
                    } else {
                        PopupUtil.dismiss();
                    }
                }
            });
        }
        PopupUtil.setOnStoreSelectListener(new PopupUtil.OnStoreSelectListener() {
            @Override
            public void onListItemClick(String selectStoreName, int selectPosition) {
                com.orhanobut.logger.Logger.d(selectStoreName);
                mToolbarTitle.setText(mChannelStoreNameList.get(selectPosition));
                // Posted sticky so subscribers that register later still receive the last chosen
                // store id and name.
                EventBus.getDefault().postSticky(new AppEvents().new ChannelStoreEvent(null, mChannelStoreIdList.get(selectPosition), mChannelStoreNameList.get(selectPosition)));
            }
        });
    }

    private void showDateFilterDialog() {
        // The wheel dialog starts at the current year and month, with 2014 as its lowest year.
        // Confirming posts the wheel's year and month as a sticky YearMonthEvent, so a listener
        // registered later still gets the latest choice.
        DateOrCityChooseLdy dateChooseDialog = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true, 2014, DateUtils.getCurrentMonth());
        dateChooseDialog.setMinYear(2014);
        dateChooseDialog.setLastViewVisible(View.GONE);
        dateChooseDialog.setTitle("选择月份");
        dateChooseDialog.setRightColor(Color.parseColor("#23b4f3"));
        dateChooseDialog.setMonth(DateUtils.getCurrentMonth());
        dateChooseDialog.setYear(DateUtils.getCurrentYear());
        dateChooseDialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dateOrCityChooseLdy) {
                dateOrCityChooseLdy.dismiss();
            }

            @Override
            public void onConfirm(String dateOrCity, DateOrCityChooseLdy dateOrCityChooseLdy) {
                EventBus.getDefault().postSticky(new AppEvents().new YearMonthEvent(dateOrCityChooseLdy.getCurrentYear(), dateOrCityChooseLdy.getCurrentMonth()));
                dateOrCityChooseLdy.dismiss();
            }
        });
        // Set before show(): the dialog animates with PopupAnimation, sits at the bottom edge and
        // spans the full width with no decor padding.
        Window window = dateChooseDialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dateChooseDialog.show();
    }

    private void initToolbar() {
        mToolbarRightTxt.setText("筛选");
        mToolbarRightTxt.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(TITLE_TYPE)) {
            setTitleRightDrawable(false);
        }
    }

    private void setTitleRightDrawable(boolean isUp) {
        Drawable drawable;
        if (isUp) {
            drawable = getResources().getDrawable(R.drawable.ic_up_fill);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_down_fill);
        }
        // Login role 0 gets neither an arrow nor an enabled title. Any other role gets the up or
        // down arrow and an enabled title, with the arrow padded 3dp from the text.
        if (AppSession.customer.getLoginRole() == 0) {
            mToolbarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mToolbarTitle.setEnabled(false);
        } else {
            mToolbarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mToolbarTitle.setEnabled(true);
        }
        mToolbarTitle.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 3));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open store popup and consumes the key, so only a second press
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && PopupUtil.isShowing()) {
            PopupUtil.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvents.TitleArrowEvent titleArrowEvent) {
        setTitleRightDrawable(!titleArrowEvent.isPopupOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AppEvents.ChannelStoreEvent channelStoreEvent) {
        // Events with a null store list are ignored. Otherwise both lists are rebuilt from
        // scratch, so repeated events never duplicate entries. Example: stores A (id 7) and B (id
        // 9) give names [all, A, B] and ids ["0", "7", "9"].
        if (channelStoreEvent.channelStoreListBean != null) {
            mChannelStoreNameList.clear();
            mChannelStoreIdList.clear();
            mChannelStoreNameList.add("全部");
            mChannelStoreIdList.add("0");
            for (ChannelStoreListBean.ChannelStore channelStore : channelStoreEvent.channelStoreListBean.getStoreList()) {
                mChannelStoreNameList.add(channelStore.getStoreName());
                mChannelStoreIdList.add(channelStore.getStoreId());
            }
        }
    }
}
