/*
 * Shows a seller's home dashboard. Each time the screen resumes it requests the business home
 * summary for the session's business id. The callback from homeCallback then refills the sales,
 * order, customer and unread-message tiles, and rebuilds the two rows of shortcut tiles depending
 * on whether guide recruiting is open. Views are bound in initView and the business id is read in
 * initData, and the request and its callback rely on both. Taps are routed by onClick to the
 * matching detail screen, with extras that pick the chart's starting view.
 */
package app.elsator.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.view.agencyAnalysis.AgentAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentGoodsAnalysisActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.goodsManage.GoodsManageActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.AutoAjustSizeTextView;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import java.text.DecimalFormat;

public class MainSellerActivity extends MainActivity {
    @Bind(R.id.main_shop_title_tv)
    TextView mainShopTitleTv;
    @Bind(R.id.agent_online_sales_tv)
    AutoAjustSizeTextView agentOnlineSalesTv;
    @Bind(R.id.agent_offline_sales_tv)
    AutoAjustSizeTextView agentOfflineSalesTv;
    @Bind(R.id.agent_month_sales_tv)
    TextView agentMonthSalesTv;
    @Bind(R.id.agent_month_orders_tv)
    TextView agentMonthOrdersTv;
    @Bind(R.id.agent_today_sales_tv)
    AutoAjustSizeTextView agentTodaySalesTv;
    @Bind(R.id.main_today_customers_tv)
    TextView mainTodayCustomersTv;
    @Bind(R.id.main_customers_tv)
    TextView mainCustomersTv;
    @Bind(R.id.main_unread_msg_tv)
    TextView mainUnreadMsgTv;
    @Bind(R.id.main_message_fl)
    FrameLayout mainMessageFl;
    @Bind(R.id.main_data_ll)
    LinearLayout mainDataLl;
    @Bind(R.id.main_data2_ll)
    LinearLayout mainData2Ll;
    @Bind(R.id.guider_recruit_rl)
    RelativeLayout guiderRecruitRl;
    @Bind(R.id.main_analysis_null_rl)
    RelativeLayout mainAnalysisNullRl;

    @Bind(R.id.main_customer_orders_rl)
    RelativeLayout mainCustomerOrdersRl;
    @Bind(R.id.main_goods_analysis_rl)
    RelativeLayout mainGoodsAnalysisRl;
    @Bind(R.id.main_customer_analiysis_rl)
    RelativeLayout mainCustomerAnaliysisRl;
    @Bind(R.id.brand_store_analysis_rl)
    RelativeLayout brandStoreAnalysisRl;
    @Bind(R.id.main_product_manager_rl)
    RelativeLayout mainProductManagerRl;

    private boolean isOperClose=false;

    /**
     * Formats every amount with exactly two decimals, so 5 shows as 5.00 and 1234.567 as 1234.57.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set once in initData from the session customer; it stays null when no customer is logged in.
     */
    private String businessId;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // Hands the seller layout to the base class's creation overload instead of setting a
        // content view here.
        super.onCreate(savedInstanceState, R.layout.activity_main_seller, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the annotated tile fields; the reply callback and the row rebuild dereference
        // them, so binding must happen before the first reply is handled.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // With no logged-in customer businessId stays null, and the home request is sent with
        // null.
        if (AppSession.customer!=null){
            businessId = AppSession.customer.getBusinessId();
        }

    }

    @Override
    protected void onResume() {
        // Refreshing here rather than only in onCreate updates the tiles every time the user comes
        // back, including from the message screen opened for a result.
        super.onResume();
        //请求数据
        getBusinessHome();
    }

    protected void getBusinessHome() {
        // The reply goes to a fresh callback from homeCallback, so a subclass that overrides
        // homeNameKey changes the title key without touching the request.
        SupportApi.getInstance().getBusinessHome(businessId, homeCallback());
    }

    /**
     * Refills every tile from a home reply; the channel screen's reply has the same shape, its name
     * under {@link #homeNameKey()}.
     */
    protected StandardCallback homeCallback() {
        return new StandardCallback(this) {
            @Override
            public void onResult(HttpResult resultData) throws Exception {
                // An empty result changes nothing, so every tile keeps the values from the
                // previous reply.
                if (!StringUtils.isEmpty(resultData.getResult())) {
                    //未读消息数量
                    int unReadMsgNum = resultData.getInt("unReadMsgNum");
                    // The badge caps at two characters: 3 shows as 3, 12 shows as 9+, and zero or
                    // a negative count hides the badge.
                    if (unReadMsgNum > 0) {
                        mainUnreadMsgTv.setVisibility(View.VISIBLE);
                        if (unReadMsgNum > 9) {
                            mainUnreadMsgTv.setText("9+");
                        } else {
                            mainUnreadMsgTv.setText("" + unReadMsgNum);
                        }
                    } else {
                        mainUnreadMsgTv.setVisibility(View.GONE);
                    }

                    String businessLogo = resultData.getString("businessLogo");
                    String customerId = resultData.getString("businesssId");
                    // The title key comes from homeNameKey, and an empty name leaves the previous
                    // title in place.
                    String businessName = resultData.getString(homeNameKey());
                    if (!StringUtils.isEmpty(businessName)) {
                        // Names longer than ten characters are cut to their first ten plus an
                        // ellipsis, so a 14-character name shows as 13 characters.
                        if (businessName.length() > 10) {
                            businessName = businessName.substring(0, 10) + "...";
                        }
                        mainShopTitleTv.setText(businessName);
                    }

                    String thisMonthOnlineSaleAmount = resultData.getString("thisMonthOnlineSaleAmount");
                    // A missing amount shows 0.00; otherwise the string is parsed and reformatted,
                    // so "1234.5" becomes 1234.50.
                    if (StringUtils.isEmpty(thisMonthOnlineSaleAmount)) {
                        agentOnlineSalesTv.setText("0.00");
                    } else {
                        agentOnlineSalesTv.setText(df.format(NumberUtils.toDouble(thisMonthOnlineSaleAmount)));
                    }

                    //本月订单总金额
                    String thisMonthSaleAmount = resultData.getString("thisMonthSaleAmount");
                    if (StringUtils.isEmpty(thisMonthSaleAmount)) {
                        agentMonthSalesTv.setText("0.00");
                    } else {
                        agentMonthSalesTv.setText(df.format(NumberUtils.toDouble(thisMonthSaleAmount)));
                        // Font size follows the length of the raw reply string, not the formatted
                        // text. "12345.6" has length 7 and gets size 24. Lengths of 10 or more
                        // match no branch and keep whatever size the view already had. An empty
                        // amount also leaves the size unchanged.
                        int length = thisMonthSaleAmount.length();
                        if (length<=5){
                            agentMonthSalesTv.setTextSize(28);
                        }else if (length==6){
                            agentMonthSalesTv.setTextSize(26);
                        }else if (length==7){
                            agentMonthSalesTv.setTextSize(24);
                        }else if (length==8){
                            agentMonthSalesTv.setTextSize(22);
                        }else if (length==9){
                            agentMonthSalesTv.setTextSize(20);
                        }

                    }

                    //本月线下收入
                    String thisMonthOutlineSaleAmount = resultData.getString("thisMonthOutlineSaleAmount");
                    if (StringUtils.isEmpty(thisMonthOutlineSaleAmount)) {
                        agentOfflineSalesTv.setText("0.00");
                    } else {
                        agentOfflineSalesTv.setText(df.format(NumberUtils.toDouble(thisMonthOutlineSaleAmount)));
                    }

                    //本月订单数
                    int orderNumToday = resultData.getInt("thisMonthOrderNum");
                    agentMonthOrdersTv.setText("" + orderNumToday);

                    double todaySaleAmount = resultData.getDouble("todaySaleAmount");
                    // Read directly as a double, so it always passes through the two-decimal
                    // formatter; 3.5 shows as 3.50.
                    agentTodaySalesTv.setText("" + df.format(todaySaleAmount));

                    //顾导人数
                    int totalCustomerNum = resultData.getInt("totalCustomerNum");

                    int todayNewAddCustomer = resultData.getInt("todayNewAddCustomer");
                    // Four new customers today show as 今日 + 4; zero or less clears the label
                    // rather than showing a zero.
                    if (todayNewAddCustomer > 0) {
                        mainTodayCustomersTv.setText("今日 + " + todayNewAddCustomer);
                    } else {
                        mainTodayCustomersTv.setText("");
                    }
                    mainCustomersTv.setText("" + totalCustomerNum);

                    int isBusinessOpenRecruitGuider = resultData.getInt("isBusinessOpenRecruitGuider");

                    // Both rows are emptied before the tiles are re-added, so repeated replies on
                    // every resume do not stack duplicates. Android's addView throws if a view
                    // still has a parent, so a tile must be detached before it can be added again.
                    mainDataLl.removeAllViews();
                    mainData2Ll.removeAllViews();
                    // A value of 0 leaves the recruit tile out. The invisible placeholder is added
                    // as the last tile of the second row; INVISIBLE, unlike GONE, still takes up
                    // its space, so that row keeps three slots.
                    if (isBusinessOpenRecruitGuider == 0) {
                        mainDataLl.addView(mainProductManagerRl);
                        mainDataLl.addView(mainCustomerOrdersRl);
                        mainDataLl.addView(brandStoreAnalysisRl);

                        mainData2Ll.addView(mainGoodsAnalysisRl);
                        mainData2Ll.addView(mainCustomerAnaliysisRl);

                        mainAnalysisNullRl.setVisibility(View.INVISIBLE);
                        mainData2Ll.addView(mainAnalysisNullRl);

                    } else {
                        // Any other value shows the recruit tile as the third in the first row and
                        // moves brand store analysis to the start of the second row; the
                        // placeholder is not re-added and is set GONE.
                        guiderRecruitRl.setVisibility(View.VISIBLE);
                        mainDataLl.addView(mainProductManagerRl);
                        mainDataLl.addView(mainCustomerOrdersRl);
                        mainDataLl.addView(guiderRecruitRl);

                        mainData2Ll.addView(brandStoreAnalysisRl);
                        mainData2Ll.addView(mainGoodsAnalysisRl);
                        mainData2Ll.addView(mainCustomerAnaliysisRl);

                        mainAnalysisNullRl.setVisibility(View.GONE);
                    }
                    String html5Url = resultData.getString("html5Url");

                    // Stores the reply's url in the session without checking it for emptiness.
                    AppSession.saveH5Url(html5Url);
                }
            }

            @Override
            public void onError(int errorNo) {

            }
        };
    }

    /** The key of the name shown as the title in a home reply. */
    protected String homeNameKey() {
        // Returns the key the title is read from; subclasses whose reply names the title
        // differently override this.
        return "businessName";
    }

    @OnClick({R.id.rl_agent_online_sales, R.id.agency_month_sales_rl, R.id.agent_offline_sales_rl,
            R.id.agent_month_orders_rl, R.id.agent_today_sales_rl, R.id.main_customers_rl,
            R.id.main_product_manager_rl, R.id.main_customer_orders_rl, R.id.main_goods_analysis_rl,
            R.id.main_customer_analiysis_rl, R.id.guider_recruit_rl, R.id.brand_store_analysis_rl,
            R.id.main_message_fl, R.id.main_setting_fl})
    public void onClick(View view) {
        // Each of the fourteen bound ids has a case. The first five reuse this Intent; the rest
        // build their own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_agent_online_sales: //本月线上销售
                // The three monthly sales tiles open the same chart with VIEW_TYPE 1 and differ
                // only in DEFAULT_SALE_AMOUNT_TYPE: 1 here, 0 for the total and 2 for offline.
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "1");
                intent.putExtra("VIEW_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.agency_month_sales_rl: //本月销售总额
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "0");
                intent.putExtra("VIEW_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.agent_offline_sales_rl: //本月线下收入
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "2");
                intent.putExtra("VIEW_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.agent_month_orders_rl: //本月订单
                // Orders use DEFAULT_ORDER_NUM_TYPE and VIEW_TYPE 3 instead of the sales extras.
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_ORDER_NUM_TYPE", "0");
                intent.putExtra("VIEW_TYPE", 3);
                startActivity(intent);
                break;
            case R.id.agent_today_sales_rl: //今日销售额
                // Same extras as the monthly total tile, plus DATE_TYPE 0.
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "0");
                intent.putExtra("DATE_TYPE", 0);
                intent.putExtra("VIEW_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.main_customers_rl: //顾导人数
                // The customer tile opens the chart with VIEW_TYPE 2 and no default type extra.
                // This and the shortcut tiles below go through the base class's two-argument
                // startActivity.
                startActivity(new Intent(mContext, DataChartActivity.class).putExtra("VIEW_TYPE", 2), false);
                break;
            case R.id.main_product_manager_rl: //商品管理
                startActivity(new Intent(mContext, GoodsManageActivity.class), false);
                break;
            case R.id.main_customer_orders_rl: //顾导订单
                startActivity(new Intent(mContext, OrdersActivity.class), false);
                break;
            case R.id.main_goods_analysis_rl: //商品分析
                // Both analysis screens receive StartCategory 2.
                startActivity(new Intent(mContext, AgentGoodsAnalysisActivity.class).putExtra("StartCategory", 2), false);
                break;
            case R.id.main_customer_analiysis_rl: //顾导分析
                startActivity(new Intent(mContext, AgentCustomerAnalysisActivity.class).putExtra("StartCategory", 2), false);
                break;
            case R.id.guider_recruit_rl: //顾导招募
                startActivity(new Intent(mContext, GuideRecruitActivity.class), false);
                break;
            case R.id.brand_store_analysis_rl: //品牌店分析
                startActivity(new Intent(mContext, AgentAnalysisActivity.class), false);
                break;
            case R.id.main_message_fl: //消息
                // Opened for a result with request code 1. The unread badge is refreshed by
                // onResume when this screen returns, not by onActivityResult.
                startActivityForResult(new Intent(mContext, MessageTypeActivity.class), 1, false);
                break;
            case R.id.main_setting_fl:
                startActivity(new Intent(mContext, SettingAcitivity.class), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
