/*
 * Shows one return order. initData picks one of three lookups by the session's login role and
 * sends it the return-order id passed in the intent. refundGoodsCallback parses the reply into
 * orderModel, and iniReverseOrderView then fills every view from it. initView must have run before
 * a reply arrives, because the last step of the fill scrolls scrollView. The order number text is
 * the only view given a long-press handler, and only once data has loaded, so its handler can rely
 * on orderModel.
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
 *退货订单详情
 */
public class RefundGoodsOrderDetailActivity extends RealBaseActivity implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Stays null until refundGoodsCallback parses a reply, so every setter below must run only
     * after that.
     */
    private GuiderOrderBean orderModel; //退货订单数据模型
    private ScrollView scrollView;
    /**
     * The pattern always gives two decimals, so "12.5" shows as 12.50 and "3" as 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_goods_order_detail, R.layout.title_default);
    }

    /**
     * 设置退货单状态照片
     * @param returnStatus  退货状态
     */
    private void setGoodsStatusImage(int returnStatus)
    {
        // Statuses -1 and 3 share one image, and any value outside -1..3 leaves the layout's
        // default image.
        ImageView mImageView = (ImageView) findViewById(R.id.refund_goods_order_detail_status_iv);
        if (returnStatus == -1) {
            mImageView.setImageResource(R.drawable.ic_refund);
        }else if(returnStatus == 0){
            mImageView.setImageResource(R.drawable.ic_to_be_refunded);
        }else if(returnStatus == 1){
            // 1  待退货
            mImageView.setImageResource(R.drawable.ic_to_be_returned);
        }else if(returnStatus == 2){
            //2 已退货
            mImageView.setImageResource(R.drawable.ic_returned_goods);
        }else if(returnStatus == 3){
            mImageView.setImageResource(R.drawable.ic_refund);
        }
    }

    /**
     * 设置退货状态
     */
    private void setOrderStatus(){
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_status_tv);
        mTextView.setText(orderModel.getStatus());
    }

    /**
     * 设置退货原因
     */
    private void setBackReason() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_reason_tv);
        // nullToEmpty is used here and in the other setters so a missing field shows as blank
        // text.
        mTextView.setText(StringUtils.nullToEmpty(orderModel.getBackReason()));
    }

    /**
     * 设置退货备注
     */
    private void setBackRemark() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_remark_tv);
        mTextView.setText(StringUtils.nullToEmpty(orderModel.getBackRemark()));
    }

    /**
     * 设置申请时间
     */
    private void setApplyTime() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_apply_time_tv);
        mTextView.setText(StringUtils.nullToEmpty(orderModel.getApplyTime()));
    }

    /**
     * 设置单号
     */
    private void setRefundGoodsOrderNum() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_num_tv);
        mTextView.setText("退货单号：" + StringUtils.nullToEmpty(orderModel.getGoodsNo()));
        // The listener is attached only here, after data has loaded, so onLongClick never sees a
        // null orderModel.
        mTextView.setOnLongClickListener(this);
    }

    /**
     * 设置订单信息
     */
    private void iniReverseOrderView() {
        // The status image is chosen by the numeric return status, while the text beside it is the
        // server's own status string.
        setGoodsStatusImage(orderModel.getReturnGoodsStatus());
        setOrderStatus();
        setBackReason();
        setBackRemark();
        setApplyTime();
        setRefundGoodsOrderNum();
        setGoodsList();
        setGoodsNum();
        setBackMoney();
        setReceiverName();
        setReceiverPhone();
        setReceiverAddress();

        // The list adapter and visibility changes above can move the scroll position, so the
        // screen scrolls back to the top 100 ms later, once those views have had time to lay out.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    /**
     * 设置退货商品总数
     */
    private void setGoodsNum() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_goods_num_tv);
        // The count is the sum of each item's return quantity: items returning 2 and 3 units give
        // "共5件商品".
        mTextView.setText(String.format("共%d件商品", getReturnNum(orderModel)));
        // INVISIBLE hides the count but keeps its space in the layout, unlike the GONE used for
        // the receiver rows.
        mTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置退货商品列表
     */
    private void setGoodsList() {
        ListView mListView = (ListView) findViewById(R.id.refund_goods_order_detail_goods_lv);
        OrderGoodsAdapter mAdapter = new OrderGoodsAdapter(this, orderModel.getItemList());
        // The adapter is given the integral order number and flagged as a return order, which
        // changes how it renders each row.
        mAdapter.setIntegralOrderNum(orderModel.getIntegralOrderNum());
        mAdapter.setIsBackOrder(true);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 设置退款金额
     */
    private void setBackMoney() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_money_tv);
        // The money arrives as a string and is parsed before formatting, so "12.5" is shown as
        // ¥12.50.
        mTextView.setText(String.format("¥%s", df.format(NumberUtils.parseDouble(orderModel.getBackMoney()))));
    }

    /**
     * 设置收货人名字
     */
    private void setReceiverName() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_receiver_name_tv);

        // The name row is hidden only when both name and phone are empty. A phone with no name
        // still shows the row with an empty name after the label.
        if (StringUtils.isEmpty(orderModel.getReceiverName())
                && StringUtils.isEmpty(orderModel.getReceiverMobile())) {
            mTextView.setVisibility(View.GONE);
        }else{
            mTextView.setText(String.format("收货人：%s", StringUtils.nullToEmpty(orderModel.getReceiverName())));
        }
    }

    /**
     * 设置收货人电话
     */
    private void setReceiverPhone() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_receiver_phone_tv);
        if (StringUtils.isEmpty(orderModel.getReceiverMobile())) {
            mTextView.setVisibility(View.GONE);
        }else {
            mTextView.setText(StringUtils.nullToEmpty(orderModel.getReceiverMobile()));
        }
    }

    /**
     * 设置收货人地址
     */
    private void setReceiverAddress() {
        TextView mTextView = (TextView) findViewById(R.id.refund_goods_order_detail_receiver_address_tv);
        // The address is trimmed only for this test, so whitespace alone counts as empty and also
        // hides the bottom divider. The text shown in the else branch is not trimmed.
        if (StringUtils.isEmpty(orderModel.getReceiverAddress() == null ? "" : orderModel.getReceiverAddress().trim()))
        {
            mTextView.setVisibility(View.GONE);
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

        // Kept in a field because iniReverseOrderView scrolls it once the response has been
        // applied.
        scrollView = (ScrollView)findViewById(R.id.order_detail_sv);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TextView mTextView = (TextView) findViewById(R.id.title_tv);
        mTextView.setText("退货详情");

        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // 获取退货单ID
        String returnGoodsId = getIntent().getStringExtra("GOODS_ID");
        //是否是渠道商
        boolean isChannelRole = AppSession.customer.getLoginRole() == 2;
        //是否是小B
        boolean isBusinessRole = AppSession.customer.getLoginRole() == 1;
        //是否是小店
        boolean isShopRole = AppSession.customer.getLoginRole() == 0;

        // Roles 0, 1 and 2 each match exactly one branch, so at most one request is sent. Any
        // other role sends nothing, and the screen keeps its layout defaults.
        if(isShopRole){
            SupportApi.getInstance().getStoreReturnGoodsInfoByGoodsId(AppSession.customer.getStoreId(), returnGoodsId, (ResponseCallback) refundGoodsCallback);
        }
        if(isChannelRole){
            SupportApi.getInstance().getChannelReturnGoodsInfoByGoodsId(AppSession.customer.getChannelId(), returnGoodsId, refundGoodsCallback);
        }
        if(isBusinessRole){
            SupportApi.getInstance().getBusinessReturnGoodsInfoByGoodsId(AppSession.customer.getBusinessId(), returnGoodsId, refundGoodsCallback);
        }
    }

    private StandardCallback refundGoodsCallback = new StandardCallback(this) {

        @Override
        public void onResult(HttpResult response) throws Exception {

            Gson gson = new Gson();
            // The result payload is read as JSON into the order model before any view is filled.
            orderModel = gson.fromJson(response.getResult(), GuiderOrderBean.class);
            iniReverseOrderView();
        }

        @Override
        public void onError(int errorCode) {
        }
    };

    /**
     * 设置退货单号的长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.refund_goods_order_detail_num_tv:

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // Only the bare number is copied, without the "退货单号：" prefix that the text view
                // shows.
                clipboard.setText(orderModel.getGoodsNo());
                ToastUtils.show(this, "复制成功");

                break;
        }
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view may still run.
        return false;
    }

    /**
     * 判断退货单的退货商品数
     */
    private int getReturnNum(GuiderOrderBean model){
        int goodsNum = 0;
        // A null item list counts as zero goods.
        List<GoodsInfoBean>  result = model.getItemList();
        if(result != null){
            for(int i=0;i<result.size(); i++){
                goodsNum += result.get(i).getReturnNum();
            }
        }
        return goodsNum;
    }

}
