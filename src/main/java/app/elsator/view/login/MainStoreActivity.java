/*
 * Shows a store account's home screen (a header, an achievement panel, summary figures and a grid
 * of feature tiles) and refreshes it from the server on every resume. getStoreData requests the
 * home data for the session's store id. On success it passes the parsed StoreHomeBean to the
 * header, achievement, figure and tile-layout methods, in that order. On failure it shows a
 * load-failed toast and turns the session's store-commission flag off. toggleMainStoreCommission
 * rebuilds two tile rows from the bound tile views, using a layout type that filterShowItem picks
 * from three feature flags, and onClick maps each tile or figure to the screen it opens.
 */
package app.elsator.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.login.StoreHomeBean;
import app.elsator.model.storehome.StoreHomeResult;
import app.elsator.view.achievement.GuiderAchievementActivity;
import app.elsator.view.achievement.ShopAchievementActivity;
import app.elsator.view.analysis.ProductAnalysisActivity;
import app.elsator.view.analysis.ShopDataAnalysisActivity;
import app.elsator.view.analysis.ShopVIPAnalysisActivity;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.system.MoneyUtils;
import com.sylarix.androidframe.customView.AutoAjustSizeTextView;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainStoreActivity extends MainActivity implements View.OnClickListener {
    private String TAG = MainStoreActivity.class.getSimpleName();

    @Bind(R.id.main_store_commission_rl)
    RelativeLayout mainStoreCommissionRl;
    @Bind(R.id.main_customer_orders_rl)
    RelativeLayout mainCustomerOrdersRl;
    @Bind(R.id.main_scan_ll)
    RelativeLayout mainScanLl;
    @Bind(R.id.main_guider_analysis_rl)
    RelativeLayout mainGuiderAnalysisRl;
    @Bind(R.id.guider_recruit_rl)
    RelativeLayout guiderRecruitRl;
    @Bind(R.id.main_store_data_rl)
    RelativeLayout mainStoreDataRl;
    @Bind(R.id.main_goods_rl)
    RelativeLayout mainGoodsRl;
    @Bind(R.id.main_customer_analiysis_rl)
    RelativeLayout mainCustomerAnaliysisRl;
    @Bind(R.id.main_analysis_null_rl)
    RelativeLayout mainAnalysisNullRl;
    @Bind(R.id.main_data_ll)
    LinearLayout mainDataLl;
    @Bind(R.id.main_data2_ll)
    LinearLayout mainData2Ll;

    /**
     * Passed to the coupon scanner; it is set on each successful load from the bean's string flag,
     * where only the exact string "1" gives true, and it stays false until the first successful
     * load.
     */
    private boolean isEnabledActivity;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // Sets this screen's content through the base class's three-argument onCreate, passing the
        // store home layout.
        super.onCreate(savedInstanceState, R.layout.activity_main_new, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the figures and the tile layout update after returning from
        // any screen opened here; each load rebuilds the tile rows from scratch.
        getStoreData();
    }


    @Override
    public void initView() {
        super.initView();
        // Only the tiles get their click listeners here; the header, figure, panel and
        // commission-tile listeners are set in the load callbacks, so they are registered only
        // once a load succeeds.
        findViewById(R.id.main_customer_analiysis_rl).setOnClickListener(this);
        findViewById(R.id.main_store_data_rl).setOnClickListener(this);
        findViewById(R.id.main_goods_rl).setOnClickListener(this);
        findViewById(R.id.main_customer_orders_rl).setOnClickListener(this);
        findViewById(R.id.main_guider_analysis_rl).setOnClickListener(this);
        findViewById(R.id.main_scan_ll).setOnClickListener(this);
        findViewById(R.id.guider_recruit_rl).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 获取店铺首页详细数据
     */
    private void getStoreData() {
        // Without a customer or with an empty store id no request is made, so the screen keeps
        // whatever it already shows and no failure toast appears.
        if (AppSession.customer != null && !StringUtils.isEmpty(AppSession.customer.getStoreId())) {
            SupportApi.getInstance().getStoreHome(AppSession.customer.getStoreId(), new ResponseCallback(this) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    LogUtils.info(TAG, jsonObject.toString());
                    StoreHomeResult storeHomeResult = new StoreHomeResult(jsonObject);
                    if (storeHomeResult.isSuccess()) {
                        try {
                            // If reading html5Url throws, the exception is only printed and the
                            // rest of the screen is still filled.
                            AppSession.saveH5Url(storeHomeResult.getStringResult("html5Url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StoreHomeBean storeHomeBean = storeHomeResult.getStoreHome();
                        // A successful response with no store-home object leaves the screen and
                        // the session commission flag unchanged.
                        if (storeHomeBean != null) {
                            isEnabledActivity = storeHomeBean.getIsEnabledActivity().equals("1");
                            // The session flag is taken here, before toggleMainStoreCommission may
                            // raise isOpenCommission, so it reflects the server value and not the
                            // withdrawal-based override.
                            AppSession.setOpenStoreCommission(storeHomeBean.isOpenCommission());
                            setMainTitle(storeHomeBean);
                            setMainAchievement(storeHomeBean);
                            setAnalysisNum(storeHomeBean);
                            toggleMainStoreCommission(storeHomeBean);

                        }

                    } else {
                        ToastUtils.showLoadFailed(MainStoreActivity.this);
                        // Both failure paths clear the session's store-commission flag, so it does
                        // not keep the value from an earlier successful load.
                        AppSession.setOpenStoreCommission(false);
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    ToastUtils.showLoadFailed(MainStoreActivity.this);
                    AppSession.setOpenStoreCommission(false);
                }
            });
        }
    }

    // 首页要显示的item的类型
    private static final int TYPE_SHOW_ALL = 0; //全部显示
    private static final int TYPE_NOT_SHOW_QR_CODE = 1; //二维码不显示
    private static final int TYPE_NOT_SHOW_COMM = 2; //佣金体系不显示
    private static final int TYPE_NOT_SHOW_GUIDER_RECRUIT = 3; //导购招募不显示
    private static final int TYPE_NOT_SHOW_QR_COMM = 4; //二维码、 佣金体系不显示
    private static final int TYPE_NOT_SHOW_QR_RECRUIT = 5; //二维码、导购招募不显示
    private static final int TYPE_NOT_SHOW_COMM_RECRUIT = 6; //佣金体系、导购招募不显示
    private static final int TYPE_NOT_SHOW_ALL = -1; //全部不显示

    private void toggleMainStoreCommission(StoreHomeBean storeHomeBean) {
        // The commission tile is the one tile not registered in initView, so its listener is set
        // on each layout pass.
        mainStoreCommissionRl.setOnClickListener(this);
        // Both rows are emptied first because a view can have only one parent; this detaches the
        // tiles that a previous load placed, so adding them again on the next resume neither
        // throws nor duplicates them.
        mainData2Ll.removeAllViews();
        mainDataLl.removeAllViews();
        mainData2Ll.setVisibility(View.VISIBLE);
        mainDataLl.setVisibility(View.VISIBLE);
        //有可提现或冻结的佣金时视为已开启佣金体系
        if (storeHomeBean.getEnableWithdrawCommission() > 0 || storeHomeBean.getFrozenWithdrawCommission() > 0) {
            // This changes the bean: any positive withdrawable or frozen commission counts as open
            // for the tile layout. For example, withdrawable 0 and frozen above 0 give 1 even when
            // the server sent 0. The session flag and the achievement panel were already set from
            // the unchanged value.
            storeHomeBean.setIsOpenCommission(1);
        }
        // Each case fills the top row and then the second row, in display order. The optional
        // tiles are shown first, so a tile that an earlier load hid shows again where it is added.
        mainScanLl.setVisibility(View.VISIBLE);
        guiderRecruitRl.setVisibility(View.VISIBLE);
        mainStoreCommissionRl.setVisibility(View.VISIBLE);
        // The placeholder mainAnalysisNullRl is added only when an odd number of real tiles must
        // be laid out, which keeps the rows equal. Seven tiles become four plus four and five
        // become three plus three; with six or eight tiles it is left out.
        switch (filterShowItem(storeHomeBean)) {
            case TYPE_NOT_SHOW_ALL: //全部不显示
                // All three optional tiles are hidden and left out, so only the five fixed tiles
                // plus the placeholder remain, three per row.
                guiderRecruitRl.setVisibility(View.GONE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainScanLl.setVisibility(View.GONE);
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_COMM://不显示佣金体系
                mainScanLl.setVisibility(View.VISIBLE);
                guiderRecruitRl.setVisibility(View.VISIBLE);
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_QR_CODE: //不显示二维码
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainScanLl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainDataLl.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_GUIDER_RECRUIT: //不显示导购招募
                mainAnalysisNullRl.setVisibility(View.VISIBLE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                mainData2Ll.addView(mainAnalysisNullRl);
                break;
            case TYPE_NOT_SHOW_QR_COMM: //不显示 二维码、 佣金体系
                mainScanLl.setVisibility(View.GONE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            case TYPE_NOT_SHOW_QR_RECRUIT://不显示二维码、导购招募
                mainScanLl.setVisibility(View.GONE);
                guiderRecruitRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            case TYPE_NOT_SHOW_COMM_RECRUIT: //不显示佣金体系、导购招募
                guiderRecruitRl.setVisibility(View.GONE);
                mainStoreCommissionRl.setVisibility(View.GONE);
                mainAnalysisNullRl.setVisibility(View.GONE);
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            case TYPE_SHOW_ALL: //显示全部
                // With every feature on, the eight tiles split evenly and the commission tile
                // opens the second row.
                mainDataLl.addView(mainCustomerOrdersRl);
                mainDataLl.addView(mainScanLl);
                mainDataLl.addView(mainGuiderAnalysisRl);
                mainDataLl.addView(guiderRecruitRl);
                mainData2Ll.addView(mainStoreCommissionRl);
                mainData2Ll.addView(mainStoreDataRl);
                mainData2Ll.addView(mainGoodsRl);
                mainData2Ll.addView(mainCustomerAnaliysisRl);
                break;
            default:
                break;
        }
    }

    /**
     * 筛选出要显示的item
     */
    private int filterShowItem(StoreHomeBean storeHomeBean) {
        // The starting value is overwritten on every path below. Each test compares a flag to
        // exactly 0 or 1, so any other value falls into the else arms; for example, a QR flag of 2
        // is treated like 1.
        int type = 1;
        if (storeHomeBean.getIsEnabledQRCode() == 0 && storeHomeBean.getIsOpenCommission() == 0 && storeHomeBean.getIsStoreOpenRecruitGuider() == 0) {
            type = TYPE_NOT_SHOW_ALL;
        } else if (storeHomeBean.getIsEnabledQRCode() == 1 && storeHomeBean.getIsOpenCommission() == 1 && storeHomeBean.getIsStoreOpenRecruitGuider() == 1) {
            type = TYPE_SHOW_ALL;
        } else if (storeHomeBean.getIsEnabledQRCode() == 0) {
            if (storeHomeBean.getIsStoreOpenRecruitGuider() == 1 && storeHomeBean.getIsOpenCommission() == 1) {
                type = TYPE_NOT_SHOW_QR_CODE;
            } else if (storeHomeBean.getIsStoreOpenRecruitGuider() == 1 && storeHomeBean.getIsOpenCommission() == 0) {
                type = TYPE_NOT_SHOW_QR_COMM;
            } else {
                // Reached for QR 0 with recruit 0 and commission 1, because the all-zero case was
                // caught above; only the QR and recruit tiles are hidden.
                type = TYPE_NOT_SHOW_QR_RECRUIT;
            }
        } else {
            if (storeHomeBean.getIsOpenCommission() == 1 && storeHomeBean.getIsStoreOpenRecruitGuider() == 0) {
                type = TYPE_NOT_SHOW_GUIDER_RECRUIT;
            } else if (storeHomeBean.getIsOpenCommission() == 0 && storeHomeBean.getIsStoreOpenRecruitGuider() == 0) {
                type = TYPE_NOT_SHOW_COMM_RECRUIT;
            } else {
                // Reached for QR 1, commission 0, recruit 1.
                type = TYPE_NOT_SHOW_COMM;
            }
        }
        return type;
    }


    /**
     * 设置首页分析数据
     */
    private void setAnalysisNum(StoreHomeBean storeHomeBean) {
        //今日订单金额
        findViewById(R.id.main_today_orders_rl).setOnClickListener(this);
        // Today's sale amount is stored as this tile's tag rather than shown in a text view.
        findViewById(R.id.main_today_orders_rl).setTag(storeHomeBean.getTodaySaleAmount());
        TextView mainOrdersTv = (TextView) findViewById(R.id.main_orders_tv);
        mainOrdersTv.setText(storeHomeBean.getTodayOrderNum());
        if (!StringUtils.isEmpty(storeHomeBean.getTodayOrderNum())) {
            mainOrdersTv.setText(storeHomeBean.getTodayOrderNum());
        }

        //今日新增客户
        TextView mainCustomerTv = (TextView) findViewById(R.id.main_today_customers_tv);
        // A count of 0 or less clears the line; a count of 3 shows "今日 + 3".
        if (storeHomeBean.getTodayNewAddCustomer() > 0) {
            mainCustomerTv.setText("今日 + " + storeHomeBean.getTodayNewAddCustomer());
        } else {
            mainCustomerTv.setText("");
        }

        //本月业绩金额
        findViewById(R.id.main_month_performance_rl).setOnClickListener(this);
        AutoAjustSizeTextView paidsTv = (AutoAjustSizeTextView) findViewById(R.id.main_month_performance_tv);
        // An empty figure leaves its text view as it was, so the value from the layout or an
        // earlier load stays visible; only the month amount goes through MoneyUtils.formatAmount.
        if (!StringUtils.isEmpty(storeHomeBean.getThisMonthAchieveMent())) {
            paidsTv.setText(MoneyUtils.formatAmount(storeHomeBean.getThisMonthAchieveMent()));
        }

        //累计客户
        findViewById(R.id.main_customers_rl).setOnClickListener(this);
        TextView countsTv = (TextView) findViewById(R.id.main_customers_tv);
        if (!StringUtils.isEmpty(storeHomeBean.getTotalCustomerNum())) {
            countsTv.setText(storeHomeBean.getTotalCustomerNum());
        }
    }

    /**
     * 设置主页业绩
     */
    private void setMainAchievement(StoreHomeBean storeHomeBean) {
        //今日业绩
        findViewById(R.id.main_today_performance_ll).setOnClickListener(this);


        findViewById(R.id.rlyt_main_month_commission).setOnClickListener(this);
        findViewById(R.id.rlyt_main_today_commission).setOnClickListener(this);
        findViewById(R.id.main_today_performance_rlyt).setOnClickListener(this);


        // After this, only one of the two panels is visible, chosen by the bean's commission flag.
        // Listeners for both panels are set above either way, and both today-performance views
        // lead to the same screen in onClick.
        LinearLayout main_today_performance_ll = (LinearLayout) findViewById(R.id.main_today_performance_ll);
        LinearLayout llyt_open_commission = (LinearLayout) findViewById(R.id.llyt_open_commission);
        if (!storeHomeBean.isOpenCommission()) {
            llyt_open_commission.setVisibility(View.GONE);
            main_today_performance_ll.setVisibility(View.VISIBLE);
            AutoAjustSizeTextView mainPerformanceTv = (AutoAjustSizeTextView) findViewById(R.id.main_today_performance_tv);
            if (!StringUtils.isEmpty(storeHomeBean.getTodayAchieveMent())) {
                mainPerformanceTv.setText(storeHomeBean.getTodayAchieveMent());
            }
        } else {
            main_today_performance_ll.setVisibility(View.GONE);
            llyt_open_commission.setVisibility(View.VISIBLE);
            TextView monthCommission = (TextView) findViewById(R.id.main_month_commission_tv);
            if (!StringUtils.isEmpty(storeHomeBean.getThisMonthCommission())) {
                monthCommission.setText(storeHomeBean.getThisMonthCommission());
            }
            TextView todayCommission = (TextView) findViewById(R.id.main_today_commission_tv);
            if (!StringUtils.isEmpty(storeHomeBean.getTodayCommission())) {
                todayCommission.setText(storeHomeBean.getTodayCommission());
            }
            // With commission open, today's performance goes to the _c view inside the commission
            // panel, not to main_today_performance_tv.
            AutoAjustSizeTextView tvPerformance = (AutoAjustSizeTextView) findViewById(R.id.main_today_performance_tv_c);
            if (!StringUtils.isEmpty(storeHomeBean.getTodayAchieveMent())) {
                tvPerformance.setText(storeHomeBean.getTodayAchieveMent());
            }
        }
    }

    /**
     * 设置头部
     */
    private void setMainTitle(StoreHomeBean storeHomeBean) {
        //消息
        findViewById(R.id.main_message_fl).setOnClickListener(this);
        //消息数目标识
        TextView mainUnreadMsgTv = (TextView) findViewById(R.id.main_unread_msg_tv);
        // The badge shows the sum of ordinary and apply-update unread counts, capped at "9+". For
        // example, 7 and 4 give 11, shown as "9+"; 3 and 2 show "5"; with neither count above 0
        // the badge is hidden.
        if (storeHomeBean.getUnReadMsgNum() > 0 || storeHomeBean.getUnReadApplyUpdateMsgNum() > 0) {
            mainUnreadMsgTv.setVisibility(View.VISIBLE);
            int msgNum = storeHomeBean.getUnReadMsgNum() + storeHomeBean.getUnReadApplyUpdateMsgNum();
            if (msgNum > 9) {
                mainUnreadMsgTv.setText("9+");
            } else {
                mainUnreadMsgTv.setText("" + msgNum);
            }
        } else {
            mainUnreadMsgTv.setVisibility(View.GONE);
        }
        //店铺名
        TextView mainShopTitleTv = (TextView) findViewById(R.id.main_shop_title_tv);
        if (!StringUtils.isEmpty(storeHomeBean.getStoreName())) {
            String title = storeHomeBean.getStoreName();
            // A name longer than ten characters keeps its first ten and gets "..." appended, so a
            // twelve-character name shows ten characters plus the dots; the cut counts UTF-16
            // units.
            mainShopTitleTv.setText(title.length() > 10 ? title.substring(0, 10) + "..." : title);
        }
        //右上角的点击事件
        findViewById(R.id.main_setting_fl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Most branches open a screen through the base class's two-argument startActivity; the
        // scanner and the messages screen are opened for a result instead.
        switch (view.getId()) {
            case R.id.main_today_orders_rl://今日订单
                Intent orders = new Intent(this, DataChartActivity.class);
                // Today's orders and total customers both open DataChartActivity and differ by
                // VIEW_TYPE, 3 and 2; only the orders view also gets "0" as its default
                // order-number type.
                orders.putExtra("DEFAULT_ORDER_NUM_TYPE", "0"); //今日
                orders.putExtra("VIEW_TYPE", 3);
                startActivity(orders, false);
                break;

            case R.id.main_month_performance_rl://本月业绩
                Intent monthPerformance = new Intent();
                // The DateType extra, 1 here and 0 for today's performance, is the only difference
                // between the month and today entries to ShopAchievementActivity.
                monthPerformance.putExtra("DateType", 1);
                monthPerformance.setClass(this, ShopAchievementActivity.class);
                startActivity(monthPerformance, false);
                break;

            case R.id.main_customers_rl://累计客户
                startActivity(new Intent(mContext, DataChartActivity.class).putExtra("VIEW_TYPE", 2), false);
                break;

            case R.id.main_customer_orders_rl://客户订单
                startActivity(new Intent(this, OrdersActivity.class), false);
                break;

            case R.id.main_store_data_rl://店铺数据分析
                startActivity(new Intent(this, ShopDataAnalysisActivity.class), false);
                break;

            case R.id.main_customer_analiysis_rl://客户分析
                startActivity(new Intent(this, ShopVIPAnalysisActivity.class), false);
                break;

            case R.id.guider_recruit_rl://导购招募
                startActivity(new Intent(mContext, GuideRecruitActivity.class), false);
                break;

            case R.id.main_today_performance_ll://今日业绩
            case R.id.main_today_performance_rlyt://今日业绩佣金体系
                Intent performance = new Intent();
                performance.putExtra("DateType", 0);
                performance.setClass(this, ShopAchievementActivity.class);
                startActivity(performance, false);
                break;

            // Month commission, today commission and the store-commission tile all open
            // StoreCommissionActivity without extras.
            case R.id.rlyt_main_month_commission://本月佣金
                startActivity(new Intent(this, StoreCommissionActivity.class), false);
                break;
            case R.id.rlyt_main_today_commission://今日佣金
                startActivity(new Intent(this, StoreCommissionActivity.class), false);
                break;

            case R.id.main_scan_ll://优惠券核销
                Intent intent = new Intent();
                intent.setClass(this, CustomCaptureActivity.class);
                // Passes the flag from the most recent successful load, which is false before any
                // load succeeds; the result returns under the base class's request code.
                intent.putExtra("isEnabledActivity", isEnabledActivity);
                startActivityForResult(intent, FROM_MESSAGE_ZCING_CODE);
                break;

            case R.id.main_guider_analysis_rl://导购业绩 分析
                startActivity(new Intent(this, GuiderAchievementActivity.class), false);
                break;

            case R.id.main_store_commission_rl://店铺佣金
                startActivity(new Intent(this, StoreCommissionActivity.class), false);
                break;

            case R.id.main_goods_rl://商品分析
                startActivity(new Intent(this, ProductAnalysisActivity.class), false);
                break;

            case R.id.main_message_fl://消息
                startActivityForResult(new Intent(this, MessageTypeActivity.class), 1, false);
                break;

            case R.id.main_setting_fl://设置
                startActivity(new Intent(this, SettingAcitivity.class), false);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the @Bind fields resolve against the content view
        // the base has set by then. They are null before this call, and getStoreData, started from
        // onResume, runs later.
        ButterKnife.bind(this);
    }

}
