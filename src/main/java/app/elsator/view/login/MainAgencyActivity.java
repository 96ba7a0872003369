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
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.AutoAjustSizeTextView;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

import java.text.DecimalFormat;

/**
 * 渠道商（登录角色 2）主页：与商家主页同样的数据块和入口，数据取自渠道经理主页 GetChannelHome，
 * 各入口页面按登录角色取渠道商的数据
 */
public class MainAgencyActivity extends MainActivity {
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

    private DecimalFormat df = new DecimalFormat("0.00");
    private String channelId;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main_seller, 0);
    }

    @Override
    public void initData() {
        super.initData();
        if (AppSession.customer != null) {
            channelId = AppSession.customer.getChannelId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getChannelHome();
    }

    /**
     * 获取渠道经理主页数据，每次回到本页都刷新
     */
    private void getChannelHome() {
        SupportApi.getInstance().getChannelHome(channelId, new StandardCallback(this) {
            @Override
            public void onResult(HttpResult resultData) throws Exception {
                if (StringUtils.isEmpty(resultData.getResult())) {
                    return;
                }
                //未读消息数量
                int unReadMsgNum = resultData.getInt("unReadMsgNum");
                if (unReadMsgNum > 0) {
                    mainUnreadMsgTv.setVisibility(View.VISIBLE);
                    mainUnreadMsgTv.setText(unReadMsgNum > 9 ? "9+" : "" + unReadMsgNum);
                } else {
                    mainUnreadMsgTv.setVisibility(View.GONE);
                }
                //渠道商名称
                String channelName = resultData.getString("channelName");
                if (!StringUtils.isEmpty(channelName)) {
                    mainShopTitleTv.setText(channelName.length() > 10 ? channelName.substring(0, 10) + "..." : channelName);
                }
                //本月线上销售、销售总额、线下收入
                agentOnlineSalesTv.setText(formatAmount(resultData.getString("thisMonthOnlineSaleAmount")));
                agentMonthSalesTv.setText(formatAmount(resultData.getString("thisMonthSaleAmount")));
                agentOfflineSalesTv.setText(formatAmount(resultData.getString("thisMonthOutlineSaleAmount")));
                //本月订单数
                agentMonthOrdersTv.setText("" + resultData.getInt("thisMonthOrderNum"));
                //今日销售额
                agentTodaySalesTv.setText(df.format(resultData.getDouble("todaySaleAmount")));
                //顾导人数
                int todayNewAddCustomer = resultData.getInt("todayNewAddCustomer");
                mainTodayCustomersTv.setText(todayNewAddCustomer > 0 ? "今日 + " + todayNewAddCustomer : "");
                mainCustomersTv.setText("" + resultData.getInt("totalCustomerNum"));

                // 招募未开启时不显示导购招募，品牌店分析移到第一行，第二行以占位补齐
                mainDataLl.removeAllViews();
                mainData2Ll.removeAllViews();
                if (resultData.getInt("isBusinessOpenRecruitGuider") == 0) {
                    mainDataLl.addView(mainProductManagerRl);
                    mainDataLl.addView(mainCustomerOrdersRl);
                    mainDataLl.addView(brandStoreAnalysisRl);
                    mainData2Ll.addView(mainGoodsAnalysisRl);
                    mainData2Ll.addView(mainCustomerAnaliysisRl);
                    mainAnalysisNullRl.setVisibility(View.INVISIBLE);
                    mainData2Ll.addView(mainAnalysisNullRl);
                } else {
                    guiderRecruitRl.setVisibility(View.VISIBLE);
                    mainDataLl.addView(mainProductManagerRl);
                    mainDataLl.addView(mainCustomerOrdersRl);
                    mainDataLl.addView(guiderRecruitRl);
                    mainData2Ll.addView(brandStoreAnalysisRl);
                    mainData2Ll.addView(mainGoodsAnalysisRl);
                    mainData2Ll.addView(mainCustomerAnaliysisRl);
                    mainAnalysisNullRl.setVisibility(View.GONE);
                }
                AppSession.saveH5Url(resultData.getString("html5Url"));
            }
        });
    }

    private String formatAmount(String amount) {
        return StringUtils.isEmpty(amount) ? "0.00" : df.format(NumberUtils.toDouble(amount));
    }

    @OnClick({R.id.rl_agent_online_sales, R.id.agency_month_sales_rl, R.id.agent_offline_sales_rl,
            R.id.agent_month_orders_rl, R.id.agent_today_sales_rl, R.id.main_customers_rl,
            R.id.main_product_manager_rl, R.id.main_customer_orders_rl, R.id.main_goods_analysis_rl,
            R.id.main_customer_analiysis_rl, R.id.guider_recruit_rl, R.id.brand_store_analysis_rl,
            R.id.main_message_fl, R.id.main_setting_fl})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_agent_online_sales: //本月线上销售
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
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_ORDER_NUM_TYPE", "0");
                intent.putExtra("VIEW_TYPE", 3);
                startActivity(intent);
                break;
            case R.id.agent_today_sales_rl: //今日销售额
                intent.setClass(mContext, DataChartActivity.class);
                intent.putExtra("DEFAULT_SALE_AMOUNT_TYPE", "0");
                intent.putExtra("DATE_TYPE", 0);
                intent.putExtra("VIEW_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.main_customers_rl: //顾导人数
                startActivity(new Intent(mContext, DataChartActivity.class).putExtra("VIEW_TYPE", 2), false);
                break;
            case R.id.main_product_manager_rl: //商品管理
                startActivity(new Intent(mContext, GoodsManageActivity.class), false);
                break;
            case R.id.main_customer_orders_rl: //顾导订单
                startActivity(new Intent(mContext, OrdersActivity.class), false);
                break;
            case R.id.main_goods_analysis_rl: //商品分析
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
                startActivityForResult(new Intent(mContext, MessageTypeActivity.class), 1, false);
                break;
            case R.id.main_setting_fl: //设置
                startActivity(new Intent(mContext, SettingAcitivity.class), false);
                break;
        }
    }
}
