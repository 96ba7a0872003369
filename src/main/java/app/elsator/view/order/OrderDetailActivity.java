/*
 * Shows one order's details. initData picks a detail request by the logged-in role (store,
 * business or channel). The shared orderDetailCallback parses the JSON result with Gson into
 * orderModel and calls setOrder, which runs a chain of setters; each setter looks up its own views
 * and fills or hides them from that one bean. The setters dereference orderModel without checks,
 * so they are reached only through setOrder, which runs them only when the parsed bean is
 * non-null. Long clicks copy the express number or order number to the clipboard, and a click on
 * the logistics row opens LogisticsDetailActivity with the order's tid.
 */
package app.elsator.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.view.RealBaseActivity;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import java.text.DecimalFormat;

public class OrderDetailActivity extends RealBaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "OrderDetailActivity";

    /**
     * Assigned only by orderDetailCallback.onResult, so it is null until the detail request
     * returns; onError leaves it unchanged.
     */
    private GuiderOrderBean orderModel;

    private ScrollView      orderDetailSv;
    /**
     * Formats money with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00";
     * shared by the discount, wallet, tariff, transport and payment lines.
     */
    private DecimalFormat   df;
    {
        df = new DecimalFormat("0.00");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_order_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // Kept as a field because setOrder scrolls it back to the top after all the views are
        // filled.
        orderDetailSv = (ScrollView) findViewById(R.id.order_detail_sv);
    }

    private void setIdCardView() {
        LinearLayout idCardLl = (LinearLayout) findViewById(R.id.activity_order_detail_receiver_idcard_ll);
        TextView nameTv = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_name_tv);
        TextView idCardTv = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_tv);
        // The ID-card block appears only when a card number is present; the real name is shown
        // next to it but is not checked itself.
        if (!StringUtils.isEmpty(orderModel.getCardNo())) {
            idCardLl.setVisibility(View.VISIBLE);
            StringUtils.setTextWithPrefix(idCardTv, orderModel.getCardNo(), "身份证号码：");
            StringUtils.setTextWithPrefix(nameTv, orderModel.getRealName(), "真实姓名：");
        } else {
            idCardLl.setVisibility(View.GONE);
        }

    }

    private void setStoreName() {
        LinearLayout storeNameLl = (LinearLayout) findViewById(R.id.order_detail_store_name_ll);
        View storeNameBorder = findViewById(R.id.order_detail_store_name_border_view);
        TextView storeNameTv = (TextView) findViewById(R.id.order_detail_store_name_tv);
        // Under a store login the store-name row and its divider are both hidden; every other role
        // sees the order's store name.
        if (AppSession.isStoreLogin()) {
            storeNameBorder.setVisibility(View.GONE);
            storeNameLl.setVisibility(View.GONE);
        } else {
            storeNameBorder.setVisibility(View.VISIBLE);
            storeNameLl.setVisibility(View.VISIBLE);
            StringUtils.setText(storeNameTv, orderModel.getStoreName());
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_tv)).setText("订单详情");
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    private void setOrderStatus() {
        TextView statusTv = (TextView) findViewById(R.id.order_status_tv);
        statusTv.setText(orderModel.getStatus());
    }

    private void setOrderType() {
        TextView orderTypeTv = (TextView) findViewById(R.id.order_type_tv);
        if (orderModel.isIntegralOrder()) {
            orderTypeTv.setText("订单类型：积分订单");
        } else {
            orderTypeTv.setText("订单类型：示例商城订单");
        }
    }

    private void setOrderTime() {
        TextView timeTv = (TextView) findViewById(R.id.order_time_tv);
        timeTv.setText(StringUtils.emptyIfNull(orderModel.getCreateDate()));
    }

    private void setReceiverName() {
        TextView nameTv = (TextView) findViewById(R.id.receiver_name_tv);
        nameTv.setText(StringUtils.emptyIfNull(orderModel.getReceiverName()));
    }

    private void setReceiverPhone() {
        TextView phoneTv = (TextView) findViewById(R.id.receiver_phone_tv);
        phoneTv.setText(StringUtils.emptyIfNull(orderModel.getReceiverMobile()));
    }

    private void setReceiverAddress() {
        TextView addressTv = (TextView) findViewById(R.id.receiver_address_tv);
        String address = StringUtils.emptyIfNull(orderModel.getReceiverAddress());
        addressTv.setText("收货地址：" + address);
    }

    private void setGoodsTotalNum() {
        TextView totalGoodsNumTv = (TextView) findViewById(R.id.total_goods_num_tv);
        // The count text is set in both cases. For integral orders it is made INVISIBLE rather
        // than GONE, so it still keeps its space in the layout.
        totalGoodsNumTv.setText("共" + orderModel.getTotalItemNum() + "件商品");
        if (orderModel.isIntegralOrder()) {
            totalGoodsNumTv.setVisibility(View.INVISIBLE);
        } else {
            totalGoodsNumTv.setVisibility(View.VISIBLE);
        }
    }

    private void setGoodsList() {
        ListView orderDetailListLv = (ListView) findViewById(R.id.order_goods_lv);
        // Besides the item list, the adapter gets getIntegralOrderNum through a setter; a new
        // adapter is built on every setOrder call.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, orderModel.getItemList());
        adapter.setIntegralOrderNum(orderModel.getIntegralOrderNum());
        orderDetailListLv.setAdapter(adapter);
    }

    private void setOrderReduce() {
        TextView reduceDesTv = (TextView) findViewById(R.id.order_reduce_des_tv);
        TextView reduceTv = (TextView) findViewById(R.id.order_reduce_tv);
        LinearLayout reduceLl = (LinearLayout) findViewById(R.id.order_reduce_ll);

        double orderReduceAmount = NumberUtils.toDouble(orderModel.getCouponValue());

        if (orderModel.hasUseCoupon() && orderReduceAmount > 0) {
            reduceLl.setVisibility(View.VISIBLE);

            StringUtils.setText(reduceDesTv, orderModel.getCouponName());

            reduceTv.setText("-¥" + df.format(orderReduceAmount));

        } else {
            reduceLl.setVisibility(View.GONE);
        }

        View expressCostBorderView = findViewById(R.id.express_cost_border_view);
        // The divider above the express-cost row copies the discount row's visibility. Reading it
        // after the branch keeps the two in step whichever way the branch went.
        if (reduceLl.getVisibility() == View.GONE) {
            expressCostBorderView.setVisibility(View.GONE);
        } else {
            expressCostBorderView.setVisibility(View.VISIBLE);
        }
    }

    private void setWalletPayment() {
        TextView walletTv = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
        // Shown only when the net wallet amount is positive, but the text prints the gross
        // getAccountAmount, not the amount left after refunds.
        if (hasWalletPay(orderModel)) {
            walletTv.setVisibility(View.VISIBLE);
            walletTv.setText("（含余额支付：¥" + df.format(orderModel.getAccountAmount()) + ")");
        } else {
            walletTv.setVisibility(View.GONE);
        }
    }

    /**
     * Tests the net wallet payment. An account amount of 30 with 30 refunded gives 0, so false; 30
     * with 10 refunded gives 20, so true. Public and static, so it needs only a bean and no
     * activity instance.
     */
    public static boolean hasWalletPay(GuiderOrderBean guiderOrderModel) {
        return (guiderOrderModel.getAccountAmount() - guiderOrderModel.getRefundAccountAmount()) > 0;
    }

    private void setTraffic() {
        TextView customerOrderDetailTariffDescriptionTv = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
        TextView customerOrderDetailTariffTv = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);

        // The tariff label and value hide together when the total tariff is zero or less; the
        // value text is still set either way.
        if (orderModel.getTotalTariffAmount() > 0) {
            customerOrderDetailTariffDescriptionTv.setVisibility(View.VISIBLE);
            customerOrderDetailTariffTv.setVisibility(View.VISIBLE);
        } else {
            customerOrderDetailTariffDescriptionTv.setVisibility(View.GONE);
            customerOrderDetailTariffTv.setVisibility(View.GONE);
        }

        customerOrderDetailTariffTv.setText("¥" + df.format(orderModel.getTotalTariffAmount()));
    }

    private void setGoodsTotalPrice() {
        TextView goodsTotalPriceTv = (TextView) findViewById(R.id.goods_total_price_tv);
        TextView goodsTotalPriceDesTv = (TextView) findViewById(R.id.goods_total_price_des_tv);
        // The product amount is concatenated directly rather than formatted through df. Integral
        // orders hide both the amount and its label.
        goodsTotalPriceTv.setText("¥" + orderModel.getProductAmount());

        if (orderModel.isIntegralOrder()) {
            goodsTotalPriceTv.setVisibility(View.GONE);
            goodsTotalPriceDesTv.setVisibility(View.GONE);
        } else {
            goodsTotalPriceTv.setVisibility(View.VISIBLE);
            goodsTotalPriceDesTv.setVisibility(View.VISIBLE);
        }

    }

    private void setOrderTransportAmount() {
        TextView expressFeeTv = (TextView) findViewById(R.id.order_transport_amount_tv);

        double transportAmount = orderModel.getTransportAmount();
        // A transport amount of zero or less shows the free-shipping text instead of a price.
        if (transportAmount > 0) {
            expressFeeTv.setText("¥" + df.format(orderModel.getTransportAmount()));
        } else {
            expressFeeTv.setText("免运费");
        }
    }

    private void setRealPayment() {
        TextView realPaymentTv = (TextView) findViewById(R.id.real_payment_tv);
        // The payment is formatted with df before the whole line is handed to SpanUtils.colorText.
        realPaymentTv.setText(SpanUtils.colorText("实付款：¥" + df.format(orderModel.getPayment()), "#f25d56", 4));
    }

    private void setOrderFrom() {
        TextView orderFromTv = (TextView) findViewById(R.id.order_from_tv);
        orderFromTv.setText("交易平台：" + StringUtils.emptyIfNull(orderModel.getOrderFrom()));
    }

    private void setOrderNumber() {
        TextView orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        // The long-click listener is attached here; onLongClick copies the same getTaobaoTradeId
        // value.
        orderNumberTv.setText("订单编号：" + orderModel.getTaobaoTradeId());
        orderNumberTv.setOnLongClickListener(this);
    }

    private void setExpress() {
        RelativeLayout logisticsRl = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
        TextView customerExpressNumTv = (TextView) findViewById(R.id.customer_express_num_tv);
        TextView customerExpressTypeTv = (TextView) findViewById(R.id.customer_express_type_tv);
        // 物流运单号
        if (StringUtils.isEmpty(orderModel.getExpressNo())) {
            customerExpressNumTv.setVisibility(View.GONE);
        } else {
            customerExpressNumTv.setVisibility(View.VISIBLE);
            String expressBillNumber = StringUtils.emptyIfNull(orderModel.getExpressNo());
            customerExpressNumTv.setText("物流单号：" + expressBillNumber);
        }

        // 物流方式
        if (StringUtils.isEmpty(orderModel.getExpressName())) {
            customerExpressTypeTv.setVisibility(View.GONE);
        } else {
            customerExpressTypeTv.setVisibility(View.VISIBLE);
            String expressType = StringUtils.emptyIfNull(orderModel.getExpressName());
            customerExpressTypeTv.setText("物流方式：" + expressType);
            // 15 dp converted to pixels. When there is no express number, the number line is GONE,
            // so the type line also gets bottom padding as the last visible line.
            int padding = DensityUtils.dip2px(this, 15);

            if (StringUtils.isEmpty(orderModel.getExpressNo())) {
                customerExpressTypeTv.setPadding(padding, padding, 0, padding);
            } else {
                customerExpressTypeTv.setPadding(padding, padding, 0, 0);
            }
        }

        // The top margin view is shown if either express field is present and hidden only when
        // both are empty.
        if (StringUtils.isEmpty(orderModel.getExpressNo()) && StringUtils.isEmpty(orderModel.getExpressName())) {
            findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
        }

        // 物流方式和单号都有时才能查看物流详情
        if (StringUtils.isEmpty(orderModel.getExpressName()) || StringUtils.isEmpty(orderModel.getExpressNo())) {
            findViewById(R.id.express_arrow_iv).setVisibility(View.GONE);
            logisticsRl.setClickable(false);

        } else {
            findViewById(R.id.express_arrow_iv).setVisibility(View.VISIBLE);
            logisticsRl.setOnClickListener(this);
        }

        // Attached even when the number view is GONE; onLongClick checks again for an empty number
        // before copying.
        customerExpressNumTv.setOnLongClickListener(this);
    }

    private void setOrder() {
        // A null bean skips every setter and leaves order_detail_ll as the layout set it.
        if (orderModel != null) {
            findViewById(R.id.order_detail_ll).setVisibility(View.VISIBLE);
            setExpress();
            setOrderStatus();
            setOrderType();
            setOrderTime();
            // Store-picked orders hide the receiver block, yet the receiver fields below are still
            // filled.
            if (orderModel.isStorePicked()) {
                // 店铺自提
                findViewById(R.id.order_detail_receiver_rl).setVisibility(View.GONE);
            } else {
                findViewById(R.id.order_detail_receiver_rl).setVisibility(View.VISIBLE);
            }
            setReceiverName();
            setReceiverPhone();
            setReceiverAddress();
            setIdCardView();
            setGoodsTitle();
            setGoodsTotalNum();
            setGoodsList();
            setOrderReduce();
            setGoodsTotalPrice();
            setOrderTransportAmount();
            setTraffic();
            setRealPayment();
            setWalletPayment();
            setStoreName();
            setOrderFrom();
            setOrderNumber();

            // The scroll is delayed 100 ms, so the newly set adapter and texts can lay out before
            // the ScrollView is reset to the top.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    orderDetailSv.scrollTo(0, 0);
                }
            }, 100);

        }
    }

    private void setGoodsTitle() {
        TextView goodsInfoDesTv = (TextView) findViewById(R.id.goods_info_des_tv);
        if (orderModel.isIntegralOrder()) {
            goodsInfoDesTv.setText("积分商品");
        } else {
            goodsInfoDesTv.setText("商品信息");
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
        case R.id.activity_order_detail_logistics_rl:
            Intent logisticsDetailIntent = new Intent();
            // The tid is turned into a string by concatenating it with an empty string and passed
            // as the "order_id" extra.
            logisticsDetailIntent.putExtra("order_id", "" + orderModel.getTid());
            logisticsDetailIntent.setClass(OrderDetailActivity.this, LogisticsDetailActivity.class);
            startActivity(logisticsDetailIntent, false);

            break;
        case R.id.back_iv:
            finishAnimation();
            break;
        default:
            break;
        }

    }

    /**
     * Created once as a field and reused by whichever role's request initData sends. onResult
     * replaces orderModel with the parsed result and redraws through setOrder, while onError
     * leaves the screen as it is.
     */
    private StandardCallback orderDetailCallback = new StandardCallback(this) {

        @Override
        public void onResult(HttpResult volleyResult) throws Exception {
            orderModel = new Gson().fromJson(volleyResult.getResult(), GuiderOrderBean.class);
            setOrder();
        }

        @Override
        public void onError(int errorCode) {

        }
    };

    @Override
    public void initData() {
        super.initData();
        // The order id comes from the "detail_orderId" extra, and only the store branch also reads
        // IS_TAOBAO_ORDER, defaulting to 0. If none of the three roles matches, no request is sent
        // and orderModel stays null.
        String orderId = getIntent().getStringExtra("detail_orderId");
        if (AppSession.isStoreLogin()) {
            int isTaobaoOrder = getIntent().getIntExtra("IS_TAOBAO_ORDER", 0);
            SupportApi.getInstance().getStoreOrderDetailByOrderId(AppSession.customer.getStoreId(), orderId, isTaobaoOrder, orderDetailCallback);
        } else if (AppSession.isBusinessLogin()) {
            SupportApi.getInstance().getBusinessOrderDetailByOrderId(AppSession.customer.getBusinessId(), orderId, orderDetailCallback);
        } else if (AppSession.isChannelLogin()) {
            SupportApi.getInstance().getChannelOrderDetailByOrderId(AppSession.customer.getChannelId(), orderId, orderDetailCallback);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        ClipboardManager cmb = null;

        switch (v.getId()) {
        case R.id.customer_express_num_tv:

            // orderModel is read here without a null check because this listener is attached only
            // inside setOrder, after the bean is set.
            if (!StringUtils.isEmpty(orderModel.getExpressNo())) {
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(orderModel.getExpressNo());
                ToastUtils.showToast(this, "复制物流单号成功");
            }

            break;
        case R.id.order_number_tv:

            // The null check on orderModel plus the "" concatenation give a String whatever type
            // getTaobaoTradeId returns.
            String orderNum = "" + (orderModel == null ? "" : orderModel.getTaobaoTradeId());

            if (!StringUtils.isEmpty(orderNum)) {
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(orderNum);
                ToastUtils.showToast(this, "复制订单编号成功");
            }
            break;
        default:
            break;
        }
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // still runs.
        return false;
    }
}
