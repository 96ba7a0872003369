/*
 * Shows the detail screen for one in-store order. The layout is either a manual order or a POS
 * order, chosen from the Intent before the screen is built. initData sends one detail request to
 * an endpoint picked by login role. The callback turns the parsed OrderOffLineBean into the
 * OrderDetail snapshot held in orderBean, then fills either the manual-order views or, one section
 * after another, the POS-order sections. The click and long-click handlers read orderBean, so they
 * only work after that response has been handled.
 */
package app.elsator.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.order.OrderOffLineBean;
import app.elsator.navigation.OrderNavigator;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

import java.text.DecimalFormat;
import java.util.List;

/**
 *  门店订单的详情
 */
public class OffLineOrderDetailActivity extends RealBaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Both keys are read in collectIntentData; a missing type falls back to TYPE_MANUAL.
     */
    public static final String KEY_ODER_TYPE = "key_order_type";        //订单类型
    public static final String KEY_RECORD_ID = "key_record_id";         //订单ID

    /**
     * Any type other than TYPE_MANUAL is handled as a POS order, both when picking the layout and
     * when filling the views.
     */
    public static final int TYPE_MANUAL = 0x01;     // 0x01: 手工单
    public static final int TYPE_POS = 0x02;        // 0x02: POS单

    private int orderType;       // 订单类型 0x01 手工单 0x02 POS单
    private String recordId;     // 订单ID
    /**
     * Assigned only in the detail callback and null until then; most POS section methods return
     * early while it is null.
     */
    private OrderDetail orderBean;

    private TextView tvMonetary;
    private TextView tvVoucherUseMsg;
    private TextView tvTime;
    private TextView tvIntegral;
    private TextView tvSmallTicket;
    private TextView tvStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because orderType decides which layout is passed to it.
        collectIntentData();
        int layout;

        // For example, TYPE_POS (0x02) or any unexpected value gives the POS layout; only 0x01
        // gives the manual layout.
        layout = orderType == TYPE_MANUAL ? R.layout.activity_offline_consumer_detail : R.layout.activity_offline_pos_order_detail;
        super.onCreate(savedInstanceState, layout, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        iniTitle();
        // These six fields are read only by onFreshManualOrderInfo; the POS sections look their
        // views up while they are being filled.
        tvMonetary = (TextView) findViewById(R.id.tv_monetary);
        tvVoucherUseMsg = (TextView) findViewById(R.id.tv_voucher_use_msg);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvIntegral = (TextView) findViewById(R.id.tv_Integral);
        tvSmallTicket = (TextView) findViewById(R.id.tv_small_ticket);
        tvStore = (TextView) findViewById(R.id.tv_store);
    }

    private void iniTitle() {
        TextView tvTitle;

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });

        tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("消费详情");
    }

    @Override
    public void initData() {
        super.initData();
        requestStoreDetailInfo();
    }

    /**
     * 查询门店订单详情
     */
    private void requestStoreDetailInfo() {
        // Role 2 goes to the channel endpoint and role 1 to the business endpoint; every other
        // role value goes to the store endpoint.
        boolean isChannel = AppSession.customer.getLoginRole() == 2;
        boolean isBusiness = AppSession.customer.getLoginRole() == 1;

        StandardCallback response = new StandardCallback(this) {

            @Override
            public void onResult(HttpResult response) throws Exception {
                // A parse failure is thrown out of onResult, which declares throws Exception, so
                // neither refresh path runs.
                OrderOffLineBean bean = new JsonAnalysis<OrderOffLineBean>().parseObject(response.getResult(), OrderOffLineBean.class);
                // The result is kept so the POS sections and the click handlers can use it; the
                // manual path builds its own copy from the same bean.
                orderBean = OrderDetail.fromBean(bean);
                if (orderType == TYPE_MANUAL) {
                    onFreshManualOrderInfo(bean);
                } else {
                    onFreshPosOrderInfo();
                }
            }

            @Override
            public void onError(int code) {

            }
        };

        if (isChannel) {
            // Only the channel id is turned into a String here; the business and store ids are
            // passed exactly as their getters return them.
            SupportApi.getInstance().getChannelOutlineOrderDetail(String.valueOf(AppSession.customer.getChannelId()),
                    recordId, response);
        } else if (isBusiness) {
            SupportApi.getInstance().getBusinessOutlineOrderDetail(AppSession.customer.getBusinessId(), recordId, response);
        } else {
            SupportApi.getInstance().getStoreOutlineOrderDetail(AppSession.customer.getStoreId(), recordId, response);
        }
    }

    private void collectIntentData() {
        recordId = getIntent().getStringExtra(KEY_RECORD_ID);
        orderType = getIntent().getIntExtra(KEY_ODER_TYPE, TYPE_MANUAL);
    }

    private void onFreshManualOrderInfo(OrderOffLineBean bean) {
        DecimalFormat df;
        SpannableStringBuilder builder;


        df = new DecimalFormat("0.00");
        // Builds a second snapshot from the same bean; it holds the same values as orderBean
        // because both come from fromBean.
        OrderDetail orderDetail = OrderDetail.fromBean(bean);

        // For example, a payment of 12.5 becomes "¥12.50"; the size span covers only index 0 to 1,
        // so only the "¥" sign is sized at 20 (true means dip units).
        builder = new SpannableStringBuilder(String.format("¥%s", df.format(orderDetail.priceInfo.payment)));
        builder.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMonetary.setText(builder);

        // An empty coupon text hides the view; the other branch only sets the text and does not
        // set it visible, unlike the ticket view below.
        if (StringUtils.isEmpty(orderDetail.priceInfo.couponInfo)) {
            tvVoucherUseMsg.setVisibility(View.GONE);
        } else {
            tvVoucherUseMsg.setText(orderDetail.priceInfo.couponInfo);
        }

        if (StringUtils.isEmpty(orderDetail.orderInfo.smallTicket)) {
            tvSmallTicket.setVisibility(View.GONE);
        } else {
            tvSmallTicket.setVisibility(View.VISIBLE);
            tvSmallTicket.setText(String.format("小票号：%s", orderDetail.orderInfo.smallTicket ));
        }

        tvTime.setText(String.format("消费时间：%s", orderDetail.orderInfo.time));

        // Zero or negative points hide the row; 30 points show as "获得积分：30积分".
        if (orderDetail.priceInfo.integralNum <= 0) {
            tvIntegral.setVisibility(View.GONE);
        } else {
            tvIntegral.setText(String.format("获得积分：%s" + "积分", orderDetail.priceInfo.integralNum));
        }

        tvStore.setText(orderDetail.storeName);
    }

    private void onFreshPosOrderInfo() {
        // Each section reads orderBean, which is set before this call in the callback.
        initExpress();
        initOrderHead();
        initReturnOrderEntry();
        initOrderGoodsMessage();
        initOrderStore();
    }

    private void initExpress() {
        RelativeLayout express;
        TextView expressNo;
        TextView expressType;

        express = (RelativeLayout)findViewById(R.id.activity_order_detail_logistics_rl);
        expressNo = (TextView)findViewById(R.id.customer_express_num_tv);
        expressType = (TextView) findViewById(R.id.customer_express_type_tv);

        expressNo.setText("物流单号：" + StringUtils.nullToEmpty(orderBean.expressInfo.expressNo));
        expressType.setText("物流方式：" + StringUtils.nullToEmpty(orderBean.expressInfo.expressType));

        // The listener is set even when the block ends up hidden; onClick opens the logistics
        // screen with the order tid.
        express.setOnClickListener(this);

        // The spacer view above the logistics block is shown or hidden together with it, so it is
        // hidden whenever there is no express number.
        if (StringUtils.isEmpty(orderBean.expressInfo.expressNo)) {
            express.setVisibility(View.GONE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
        }else {
            express.setVisibility(View.VISIBLE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
        }

        expressNo.setOnLongClickListener(this);
    }

    /**
     * 初始化订单顶部状态信息，包括订单状态，下单时间，订单号等
     */
    private void initOrderHead() {
        TextView orderStatus;
        TextView orderTime;
        TextView orderNumber;
        SpannableStringBuilder stringBuilder;

        if (orderBean == null) {
            return;
        }

        orderStatus = (TextView) findViewById(R.id.tv_oderstatus_customerorder);
        // Start index 5 is the length of the label "订单状态：", so the color begins at the status
        // value itself.
        stringBuilder = SpanUtils.colorFrom("订单状态：" + orderBean.orderInfo.status,
                "#f25d56", 5);
        assert orderStatus != null;
        orderStatus.setText(stringBuilder);

        orderTime = (TextView) findViewById(R.id.tv_odertime_customerorder);
        orderTime.setText(String.format("下单时间：%s", orderBean.orderInfo.time));

        orderNumber = (TextView) findViewById(R.id.tv_ordernumbers_customerorder);
        assert orderNumber != null;
        orderNumber.setText(String.format("订单编号：%s", StringUtils.nullToEmpty(orderBean.orderInfo.taobaoTradeId)));
        // A long press goes to onLongClick, which copies the trade id when it is not empty.
        orderNumber.setOnLongClickListener(this);
    }

    private void initReturnOrderEntry() {
        if (orderBean == null) {
            return;
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.ll_return_order_container);
        assert container != null;

        TextView tv = (TextView) container.findViewById(R.id.tv_return_order_type);
        // fromBean makes these flags exclusive: a refund id sets isRefund, and isReturnGoods needs
        // a goods id with no refund id.
        final boolean isRefund = orderBean.returnInfo.isRefund;
        final boolean isReturnGoods = orderBean.returnInfo.isReturnGoods;

        // With neither a refund nor a return, the whole entry is hidden and gets no click
        // listener.
        if (!isReturnGoods && !isRefund) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            if (isReturnGoods) {
                tv.setText("查看退货详情");
            } else {
                tv.setText("查看退款详情");
            }

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isReturnGoods) {
                        // Return goods opens the goods-return detail by returnOrderId; otherwise
                        // the refund detail opens by refundId.
                        OrderNavigator.openRefundGoodsDetail(OffLineOrderDetailActivity.this, orderBean.returnInfo.returnOrderId);
                    } else {
                        OrderNavigator.openRefundOrderDetail(OffLineOrderDetailActivity.this, orderBean.returnInfo.refundId);
                    }
                }
            });
        }
    }

    /**
     * 初始化订单商品销售信息
     */
    private void initOrderGoodsMessage() {
        if (orderBean == null) {
            return;
        }

        DecimalFormat df = new DecimalFormat("0.00");
        TextView good_nums;
        TextView goodInfo;

        good_nums = (TextView) findViewById(R.id.tv_goodinfonums_customerorder);
        // Counts list entries, not item quantities; a null goodsList counts as 0.
        good_nums.setText("共" + (orderBean.goodsList == null ? 0 : orderBean.goodsList.size()) + "种商品");
        good_nums.setVisibility(View.INVISIBLE);

        goodInfo = (TextView) findViewById(R.id.tv_goodinfo_customerorder);
        // Points orders swap the heading, hide the count, and further down hide the total-price
        // row.
        if (orderBean.priceInfo.isIntegral) {
            good_nums.setVisibility(View.INVISIBLE);
            goodInfo.setText("积分商品");
        } else {
            good_nums.setVisibility(View.VISIBLE);
            goodInfo.setText("商品信息");
        }

        ListView listView = (ListView) findViewById(R.id.lv_goods_customerorder);
        // The list may be null here; the adapter also gets the points amount and is told this is
        // not a return-goods order.
        OffLineOrderGoodsAdapter adapter = new OffLineOrderGoodsAdapter(this, orderBean.goodsList);
        adapter.setIntegralOrderNum(orderBean.priceInfo.integralNum);
        adapter.setIsReturnGoodsOrder(false);
        listView.setAdapter(adapter);


        TextView tvGoodsTotalPrice;     // 商品总价格 >总计
        TextView tvTotalPriceDes; // 商品总价格描述，如：总计：
        tvGoodsTotalPrice = (TextView) findViewById(R.id.customer_order_total_price_tv);
        tvTotalPriceDes = (TextView) findViewById(R.id.customer_order_total_price_des_tv);

        if (orderBean.priceInfo.isIntegral) {
            tvGoodsTotalPrice.setVisibility(View.GONE);
            tvTotalPriceDes.setVisibility(View.GONE);
        } else {
            tvGoodsTotalPrice.setVisibility(View.VISIBLE);
            tvTotalPriceDes.setVisibility(View.VISIBLE);
        }

        // The text is set even when the row is hidden. goodsTotal is the sum of price times
        // quantity from fromBean, for example 9.9×2 + 5×1 = 24.80.
        tvGoodsTotalPrice.setText(String.format("¥%s", df.format(orderBean.priceInfo.goodsTotal)));

        // 优惠
        TextView tvFavorable;
        tvFavorable = (TextView) findViewById(R.id.tv_favorable);
        // Shown only for a positive amount; fromBean takes it from reduce money for role 0 and
        // from the discount amount for other roles.
        if (orderBean.priceInfo.favorableAmount > 0) {
            tvFavorable.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_favorable_desc).setVisibility(View.VISIBLE);
            tvFavorable.setText(String.format("¥%s", df.format(orderBean.priceInfo.favorableAmount)));
        } else {
            tvFavorable.setVisibility(View.GONE);
            findViewById(R.id.tv_favorable_desc).setVisibility(View.GONE);
        }

        // 运费
        double dExpressCost = orderBean.priceInfo.expressCost;
        TextView customer_order_express_cost_tv = (TextView) findViewById(R.id.customer_order_express_cost_tv);
        // A cost of 0 or below hides both the value and its label.
        if (dExpressCost > 0) {
            customer_order_express_cost_tv.setText("¥" + df.format(dExpressCost));
            customer_order_express_cost_tv.setVisibility(View.VISIBLE);
            findViewById(R.id.express_cost_des_tv).setVisibility(View.VISIBLE);
        } else {
            customer_order_express_cost_tv.setVisibility(View.GONE);
            findViewById(R.id.express_cost_des_tv).setVisibility(View.GONE);
        }

        // 支付金额
        TextView customer_order_payment_tv = (TextView) findViewById(R.id.customer_order_payment_tv);
        // "实付款：" is 4 characters, so coloring and emphasis from index 4 cover "¥" and the amount,
        // as in "实付款：¥88.00".
        String text = "实付款：¥" + df.format(orderBean.priceInfo.payment);
        SpannableStringBuilder stringBuilder = SpanUtils.colorFrom(text, "#f25d56", 4);
        stringBuilder = SpanUtils.emphasizeRange(stringBuilder, 4, text.length());
        customer_order_payment_tv.setText(stringBuilder);

        // 有发生钱包支付
        TextView customer_order_wallet_payment_tv = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
        // fromBean sets this only when walletAmount is above 0.
        if (orderBean.priceInfo.hasWalletPayment) {
            customer_order_wallet_payment_tv.setVisibility(View.VISIBLE);
            customer_order_wallet_payment_tv.setText("（含余额支付：¥" + df.format(orderBean.priceInfo.walletAmount) + ")");
        } else {
            customer_order_wallet_payment_tv.setVisibility(View.GONE);
        }

        /** 关税 begin **/
        LogUtils.debug(TAG, "tariff:" + orderBean.priceInfo.tariff + " -- " + orderBean.priceInfo.tariffLimit);
        // fromBean never assigns tariffLimit, so it stays 0.0. Any positive tariff therefore takes
        // the plain branch below, and a zero tariff hides both views.
        TextView tvTariffDesc = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
        TextView tvTariff = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);

        if (orderBean.priceInfo.tariff > 0) {
            tvTariffDesc.setVisibility(View.VISIBLE);
            tvTariff.setVisibility(View.VISIBLE);
        } else {
            tvTariffDesc.setVisibility(View.GONE);
            tvTariff.setVisibility(View.GONE);
        }

        String tariffStr = "¥" + df.format(orderBean.priceInfo.tariff);
        String tariffLimitStr = " (≤" + df.format(orderBean.priceInfo.tariffLimit) + "元，免征)";
        // At or below the limit, the amount gets a strikethrough and is followed by the exemption
        // note, e.g. "¥0.00 (≤0.00元，免征)"; coloring starts after the amount, at tariffStr.length().
        if (orderBean.priceInfo.tariff > orderBean.priceInfo.tariffLimit) {
            tvTariff.setText(tariffStr);
        } else {
            stringBuilder = new SpannableStringBuilder(tariffStr + tariffLimitStr);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            stringBuilder.setSpan(strikethroughSpan, 0
                    , tariffStr.length()
                    , SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpanUtils.colorBuilderFrom(stringBuilder, "#f25d56", tariffStr.length());
            tvTariff.setText(stringBuilder);
        }

        /** 关税 end **/

    }

    private void initOrderStore() {
        View view;
        TextView tvStoreName;

        if (orderBean == null) {
            return;
        }

        view = findViewById(R.id.ll_store_container);
        // fromBean always sets hasStore to true, so once orderBean exists the store block is
        // shown.
        if (!orderBean.hasStore) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            tvStoreName = (TextView) view.findViewById(R.id.tv_store);
            tvStoreName.setText(orderBean.storeName);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // Only the logistics block is handled; the tid goes under "order_id", and
        // startActivity(intent, false) is the two-argument overload inherited by this activity.
        switch (view.getId()) {
            case R.id.activity_order_detail_logistics_rl:  //物流
                intent = new Intent();
                intent.putExtra("order_id", orderBean.orderInfo.tid);
                intent.setClass(this, LogisticsDetailActivity.class);
                startActivity(intent, false);
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent;
        ClipboardManager cm;

        switch (view.getId()) {
            case R.id.activity_order_detail_logistics_rl:  //物流
                intent = new Intent();
                // Long-pressing the logistics block does the same as clicking it, except that the
                // tid is passed as a string built by concatenation.
                intent.putExtra("order_id", "" + orderBean.orderInfo.tid);
                intent.setClass(this, LogisticsDetailActivity.class);
                startActivity(intent, false);
                break;
            case R.id.tv_ordernumbers_customerorder:    //订单编号
                // The trade id is copied through the text ClipboardManager, and a toast shows,
                // only when the id is not empty.
                if (!StringUtils.isEmpty(orderBean.orderInfo.taobaoTradeId)) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(orderBean.orderInfo.taobaoTradeId);
                    ToastUtils.show(this, "复制订单编号成功");
                }
                break;
        }
        // Returning true consumes every long press, including views with no case above.
        return true;
    }


    /**
     * A flat snapshot of one order, split into inner groups. It is built only by fromBean, which
     * must create each non-static inner group through the outer instance.
     */
    private static class OrderDetail {
        /**
         * fromBean always sets this to "local".
         */
        String source;      // local：来源于线下单

        OrderInfo orderInfo;
        ExpressInfo expressInfo;
        PriceInfo priceInfo;
        ReturnInfo returnInfo;

        boolean hasStore;
        String storeName;
        /**
         * Sum of getNum over goodsList; quantities 2 and 3 give 5, and a null list gives 0.
         */
        int totalCount;
        boolean online;

        List<GoodsInfoBean> goodsList;

        class OrderInfo {
            int tradeType;
            String status;
            String time;
            String taobaoTradeId;
            String tid;
            String smallTicket;
        }

        class ExpressInfo {
            String expressType;
            String expressNo;
        }

        class ReturnInfo {
            boolean isReturnGoods;
            boolean isRefund;
            String returnStatus;
            String returnOrderId;
            String refundStatus;
            String refundId;
        }

        class PriceInfo {
            boolean isIntegral;         // 是否是积分商品
            int integralNum;
            double goodsTotal;
            boolean hasUnusedFlag;
            String couponInfo;
            int unusedCount;
            double expressCost;
            double payment;
            boolean hasWalletPayment;
            double walletAmount;
            double tariff;      //关税使用
            double tariffLimit;
            double favorableAmount;
        }

        class Placeholder {

        }

        static OrderDetail fromBean(OrderOffLineBean bean) {
            OrderDetail detail = new OrderDetail();
            // All four groups are created before any field is assigned, so the views can read them
            // without null checks.
            detail.orderInfo = detail.new OrderInfo();
            detail.expressInfo = detail.new ExpressInfo();
            detail.returnInfo = detail.new ReturnInfo();
            detail.priceInfo = detail.new PriceInfo();

            detail.source = "local";
            detail.hasStore = true;

            // The bean's list is kept as is and may be null; both loops below skip it when null.
            detail.goodsList = bean.getItemList();
            if (detail.goodsList != null) {
                for (GoodsInfoBean goods : detail.goodsList) {
                    detail.totalCount += goods.getNum();
                }
            } else {
                detail.totalCount = 0;
            }

            detail.storeName = bean.getStoreName();
            detail.online = false;

            detail.orderInfo.time = bean.getTime();
            detail.orderInfo.taobaoTradeId = bean.getTaobaoTradeId();
            detail.orderInfo.status = bean.getStatus();
            detail.orderInfo.tid = bean.getTid();
            detail.orderInfo.smallTicket = bean.getSmallTicket();

            detail.expressInfo.expressType = bean.getExpressName();
            detail.expressInfo.expressNo = bean.getExpressNo();

            // With both ids present, for example, only isRefund is true, and the entry opens the
            // refund detail.
            detail.returnInfo.isRefund = bean.getMoneyId() != null ;
            detail.returnInfo.isReturnGoods = bean.getGoodsId() != null && bean.getMoneyId() == null ;
            detail.returnInfo.returnOrderId = bean.getGoodsId();
            detail.returnInfo.refundId = bean.getMoneyId();

            if (AppSession.customer.getLoginRole() == 0) {
                detail.priceInfo.payment = NumberUtils.toDouble(bean.getPayment());
            } else {
                detail.priceInfo.payment = bean.getConsumpMoney();
            }

            detail.priceInfo.integralNum = NumberUtils.toInt(bean.getIntegralNum());
            detail.priceInfo.couponInfo = bean.getUseCouponInfo();
            detail.priceInfo.expressCost = NumberUtils.toDouble(bean.getTransportAmount());

            if (AppSession.customer.getLoginRole() == 0) {
                detail.priceInfo.favorableAmount = NumberUtils.toDouble(bean.getReduceMoney());
            } else {
                detail.priceInfo.favorableAmount = NumberUtils.toDouble(bean.getDiscountAmount());
            }

            if (detail.goodsList != null) {
                for (GoodsInfoBean goods : detail.goodsList) {
                    // Accumulates price × quantity into a field that starts at 0.0; for example,
                    // 9.9×2 + 5×1 gives 24.8.
                    detail.priceInfo.goodsTotal += goods.getProductPrice() * goods.getNum();
                }
            } else {
                detail.priceInfo.goodsTotal = 0;
            }

            /** 关税 **/
            detail.priceInfo.tariff = NumberUtils.toDouble(bean.getTotalTariffAmount());

            detail.priceInfo.walletAmount = NumberUtils.toDouble(bean.getAccountAmount());
            // Wallet payment is shown only for a positive amount, so 0 or an unparsed value hides
            // it.
            detail.priceInfo.hasWalletPayment = detail.priceInfo.walletAmount > 0;
            return detail;
        }


    }
}
