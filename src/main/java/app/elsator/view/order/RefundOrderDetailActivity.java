/*
 * Shows one refund order. initData uses the session's login role to choose among three lookups by
 * the refund id from the intent. refundOrderCallback parses the reply into orderModel and calls
 * iniReverseOrderView to fill the screen. Several fields hold both a goods-return record and a
 * plain refund. isRefundGoodsRefund decides which one applies from the goodsId field, and the
 * reason, remark, order number and copy-to-clipboard steps all follow that one test, so their
 * labels and values stay consistent. initView must run before the reply, since the fill ends by
 * scrolling scrollView.
 */
package app.elsator.view.order;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.view.RealBaseActivity;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.StandardCallback;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 退款订单详情
 */
public class RefundOrderDetailActivity extends RealBaseActivity implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Null until refundOrderCallback stores the parsed reply, so every setter below must run only
     * after that.
     */
    private GuiderOrderBean orderModel;
    private ScrollView scrollView;
    /**
     * Always two decimals: a refund of 8 is shown as 8.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_detail, R.layout.title_default);
    }

    /**
     * 设置退款状态图片
     * @param returnStatus 退款状态
     */
    private void setRefundStatusImage(int returnStatus)
    {
        // Statuses -1 and 0 share the pending image and statuses 1 and 2 share the refunded one.
        // Any value outside -1..3 leaves the layout's default image.
        ImageView mImageView = (ImageView) findViewById(R.id.refund_order_detail_status_iv);
        if (returnStatus == -1) {
            mImageView.setImageResource(R.drawable.ic_to_be_refunded);
        }else if(returnStatus == 0){
            mImageView.setImageResource(R.drawable.ic_to_be_refunded);
        }else if(returnStatus == 1){
            mImageView.setImageResource(R.drawable.ic_refund);
        }else if(returnStatus == 2){
            mImageView.setImageResource(R.drawable.ic_refund);
        }else if(returnStatus == 3){
            mImageView.setImageResource(R.drawable.ic_to_be_returned);// 待退货
        }
    }

    /**
     * 设置退款状态
     */
    private void setOrderStatus(){
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_status_tv);
        // The text comes straight from the server's status string, independent of the numeric
        // status used for the image.
        mTextView.setText(orderModel.getStatus());
    }
    /**
     * Treats the refund as coming from a goods return when goodsId parses to a number above 0, for
     * example "123" gives true. The result is recomputed on each call, not cached.
     */
    private boolean isRefundGoodsRefund(){
        //判断是否为退货产生的退款
        double mountAmt = NumberUtils.parseDouble(orderModel.getGoodsId());
        return mountAmt>0; //有退货单ID就表明是退货的退款
    }
    /**
     * 设置退款原因（包括退货）
     */
    private void setRefundReason() {
        TextView mTextViewDes = (TextView) findViewById(R.id.refund_order_detail_reason_des_tv);
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_reason_tv);

        boolean isRefundGoods = isRefundGoodsRefund();

        // A return-based refund shows the return reason. Otherwise the refund reason is shown,
        // under a matching label.
        if(isRefundGoods) {
            mTextViewDes.setText("退货原因：");
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getBackReason()));
        }else{
            mTextViewDes.setText("退款原因：");
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getRefundReason()));
        }
    }

    /**
     * 设置备注（包括退货和退款)
     */
    private void setRefundRemark() {
        TextView mTextViewDes = (TextView) findViewById(R.id.refund_order_detail_remark_des_tv);
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_remark_tv);
        boolean isRefundGoods = isRefundGoodsRefund();
        // The remark follows the same split: the return remark for return-based refunds, and the
        // refund explanation for the rest.
        if(isRefundGoods) {
            mTextViewDes.setText("退货说明：");
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getBackRemark()));
        }else{
            mTextViewDes.setText("退款说明：");
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getBackExplain()));
        }
    }

    /**
     * 设置申请时间
     */
    private void setApplyTime() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_apply_time_tv);
        mTextView.setText(StringUtils.nullToEmpty(orderModel.getApplyTime()));
    }

    /**
     * 设置退款单号
     */
    private void setRefundOrderNum() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_num_tv);
        boolean isRefundGoods = isRefundGoodsRefund();
        // The number shown is the return number or the refund number, chosen by the same test as
        // the reason and remark.
        if(isRefundGoods) {
            mTextView.setText("退货单号：" + StringUtils.nullToEmpty(orderModel.getGoodsNo()));
        }else{
            mTextView.setText("退款单号：" + StringUtils.nullToEmpty(orderModel.getMoneyNo()));
        }
        // The listener is attached only after data has loaded, so onLongClick can read orderModel
        // without a null check.
        mTextView.setOnLongClickListener(this);
    }

    /**
     * 设置退款订单信息
     */
    private void iniReverseOrderView() {
        // Unlike the return-goods screen, the image here is chosen by the refund status.
        setRefundStatusImage(orderModel.getRefundStatus());
        setOrderStatus();
        setRefundReason();
        setRefundRemark();
        setApplyTime();
        setRefundOrderNum();
        setGoodsList();
        setGoodsNum();
        setRefundMoney();
        setReceiverName();
        setReceiverPhone();
        setReceiverAddress();

        // The views filled above can shift the scroll position, so the screen returns to the top
        // 100 ms later, after they have laid out.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    /**
     * 设置退款商品数
     */
    private void setGoodsNum() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_goods_num_tv);
        // This counts distinct items rather than units: three list entries give "共3种商品", whatever
        // their quantities.
        mTextView.setText("共" + (orderModel.getItemList() == null ? 0 : orderModel.getItemList().size()) + "种商品");
        // INVISIBLE keeps the row's space in the layout while hiding it.
        mTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置退款商品列表
     */
    private void setGoodsList() {
        ListView mListView = (ListView) findViewById(R.id.refund_order_detail_goods_lv);
        OrderGoodsAdapter mAdapter = new OrderGoodsAdapter(this, orderModel.getItemList());
        mAdapter.setIsBackOrder(true);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 设置退款金额
     */
    private void setRefundMoney() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_money_tv);
        // getRefundMoney is formatted directly with no string parsing, so 8 is shown as ¥8.00.
        mTextView.setText("¥" + df.format(orderModel.getRefundMoney()));
    }

    /**
     * 设置收货人
     */
    private void setReceiverName() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_receiver_name_tv);

        // The receiver row hides only when both name and phone are empty. With a phone and no name
        // it still shows "收货人：" followed by nothing.
        if (StringUtils.isEmpty(orderModel.getReceiverName())
                && StringUtils.isEmpty(orderModel.getReceiverMobile())) {
            mTextView.setVisibility(View.GONE);
        }else {
            mTextView.setText("收货人：" + StringUtils.nullToEmpty(orderModel.getReceiverName()));
        }
    }

    /**
     * 设置收货人手机号
     */
    private void setReceiverPhone() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_receiver_phone_tv);
        if (StringUtils.isEmpty(orderModel.getReceiverMobile())) {
            mTextView.setVisibility(View.GONE);
        }else {
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getReceiverMobile()));
        }
    }

    /**
     * 设置收货地址
     */
    private void setReceiverAddress() {
        TextView mTextView = (TextView) findViewById(R.id.refund_order_detail_receiver_address_tv);
        // Trimming makes a whitespace-only address count as empty. The displayed text in the else
        // branch keeps the untrimmed value.
        String address = orderModel.getReceiverAddress() == null ? "" : orderModel.getReceiverAddress().trim();
        if(address.equals(""))
        {
            mTextView.setVisibility(View.GONE);
            // The divider is hidden with the address so no line is left under a missing last row.
            findViewById(R.id.vw_bottom_line).setVisibility(View.GONE);
        }else{
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getReceiverAddress()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finishAnimation();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();

        initTitle();

        scrollView = (ScrollView)findViewById(R.id.order_detail_sv);
    }

    private void initTitle() {
        TextView mTextView = (TextView) findViewById(R.id.title_tv);
        mTextView.setText("退款详情");

        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        //是否是小店
        boolean isShopRole = AppSession.customer.getLoginRole() == 0;
        //是否是渠道商
        boolean isChannelRole = AppSession.customer.getLoginRole() == 2;
        //是否是小B
        boolean isBusinessRole = AppSession.customer.getLoginRole() == 1;


        // 获取退款单ID
        String refundOrderId = getIntent().getStringExtra("MONEY_ID");

        // Roles 0, 1 and 2 each match one branch, so at most one request is sent. Any other role
        // sends nothing.
        if(isShopRole){
            SupportApi.getInstance().getStoreRefundInfoByMoneyId(AppSession.customer.getStoreId(), refundOrderId, (ResponseCallback) refundOrderCallback);
        }
        if(isChannelRole){
            SupportApi.getInstance().getChannelRefundInfoByMoneyId(AppSession.customer.getChannelId(), refundOrderId, refundOrderCallback);
        }
        if(isBusinessRole){
            SupportApi.getInstance().getBusinessRefundInfoByMoneyId(AppSession.customer.getBusinessId(), refundOrderId, refundOrderCallback);
        }
    }

    private StandardCallback refundOrderCallback = new StandardCallback(this) {

        @Override
        public void onResult(HttpResult response) throws Exception {

            Gson gson = new Gson();
            // The result payload is read as JSON into the order model, then all views are filled
            // from it.
            orderModel = gson.fromJson(response.getResult(), GuiderOrderBean.class);

            iniReverseOrderView();
        }

        @Override
        public void onError(int errorCode) {
        }
    };

    /**
     * 设置退款单号的长按时间
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.refund_order_detail_num_tv:

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The same test as in setRefundOrderNum picks what to copy, so the clipboard gets
                // the number the view shows, without its label prefix.
                boolean isRefundGoods = isRefundGoodsRefund();
                if(isRefundGoods) {
                    clipboard.setText(orderModel.getGoodsNo());
                }
                else{
                    clipboard.setText(orderModel.getMoneyNo());
                }
                ToastUtils.show(this, "复制成功");

                break;
        }
        // false leaves the long press unconsumed for any other long-click handling on the view.
        return false;
    }

    /**
     * 判断退货数量
     */
    private int getReturnNum(GuiderOrderBean model){
        // Adds up each item's return quantity, and a null item list gives 0. For items returning 1
        // and 4 units the result is 5.
        int goodsNum = 0;
        List<GoodsInfoBean>  result = model.getItemList();
        if(result != null){
            for(int i=0;i<result.size(); i++){
                goodsNum += result.get(i).getReturnNum();
            }
        }
        return goodsNum;
    }
}
