package app.elsator.view.login;

import android.view.View;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

import java.text.DecimalFormat;

/**
 * 渠道商（登录角色 2）主页：商家主页（同样的布局、数据块和入口），数据取自渠道经理主页 GetChannelHome，
 * 各入口页面按登录角色取渠道商的数据
 */
public class MainAgencyActivity extends MainSellerActivity {

    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 获取渠道经理主页数据（商家主页在 onResume 时刷新，这里换成渠道经理主页），每次回到本页都刷新
     */
    @Override
    protected void getBusinessHome() {
        String channelId = AppSession.customer != null ? AppSession.customer.getChannelId() : null;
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
}
