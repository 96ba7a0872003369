/*
 * Shows the commission detail of one order. It reads a CommissionListBean and an online flag from
 * the launching Intent, then asks one of two store-commission endpoints for the order and renders
 * the parsed GuiderOrderBean. initView must run before initData, because initData reads the
 * orderBean that initView pulls from the Intent. The success callback stores orderModel, works out
 * the hasGoodsId and hasMoneyId flags and calls iniOrderView. The same flags then steer the
 * order-detail navigation in onClick and the quantity shown in each goods row. Until a response
 * arrives, orderModel is null and the customer and order rows ignore taps.
 */
package app.elsator.view.commission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.javabean.commission.CommissionListBean;
import app.elsator.navigation.OrderNavigator;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.analysis.CustomerInfoActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.image.ImageUrlUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情
 */

public class CommissionInformationActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Header views bound in initView. The second commission slot and the income-status labels are
     * only revealed by iniOrderView.
     */
    private TextView tvOrderStatus, tvCustomerName, tvIncomeStatus, tvComission, tvIncomeStatus2, tvComission2;
    private ListView lvGoods;

    /**
     * Row passed in by the caller under the "orderBean" extra; its moneyId and tid decide which
     * order is queried.
     */
    private CommissionListBean orderBean;
    /**
     * Detail parsed from the server response. It stays null until a successful callback, so every
     * use of it is guarded.
     */
    private GuiderOrderBean orderModel;
    /**
     * Derived from orderModel on each successful response. hasGoodsId means a positive goods id
     * and hasMoneyId means any non-empty money id; when both are set, goods wins.
     */
    private boolean hasGoodsId, hasMoneyId;
    private RelativeLayout rlCustomerName, rlGotoOrderDetail;
    /**
     * True when the caller passed "online"; chooses the online detail endpoint over the offline
     * one.
     */
    private boolean mOrderType;
    private LinearLayout secondCommissionLayout;

    /**
     * Two-decimal formatter shared by every goods row, so 12.5 is shown as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_commission_information, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("");
        tvComission = (TextView) this.findViewById(R.id.tv_comission);
        rlCustomerName = (RelativeLayout) this.findViewById(R.id.rl_goto_customer);
        rlGotoOrderDetail = (RelativeLayout) this.findViewById(R.id.rl_goto_order_detail);
        rlCustomerName.setOnClickListener(this);
        rlGotoOrderDetail.setOnClickListener(this);
        lvGoods = (ListView) this.findViewById(R.id.list_view);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);

        secondCommissionLayout = (LinearLayout) findViewById(R.id.llyt_commission2);
        tvIncomeStatus = (TextView) findViewById(R.id.tv_income_status);
        tvComission2 = (TextView) findViewById(R.id.tv_comission2);
        tvIncomeStatus2 = (TextView) findViewById(R.id.tv_income_status1);

        findViewById(R.id.back_iv).setOnClickListener(this);

        // Extras are read here so that initData can build its request from them.
        Intent intent = getIntent();
        orderBean = (CommissionListBean) intent.getSerializableExtra("orderBean");
        mOrderType = intent.getBooleanExtra("online", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_goto_customer:
                // Needs both the loaded order and a customer id. The id is carried as a String and
                // parsed to Integer for the extra, so a non-numeric id would throw here.
                if (orderModel != null && orderModel.getCustomerId() != null) {
                    Intent intent = new Intent(this, CustomerInfoActivity.class);
                    intent.putExtra("customerId", Integer.valueOf(orderModel.getCustomerId()));
                    startActivity(intent, false);
                }
                break;
            case R.id.rl_goto_order_detail:
                if (orderModel == null) {
                    break;
                }
                // Chooses the detail screen from the flags: plain order when neither is set,
                // integral order when a goods id is present (even if a money id is too), and money
                // refund otherwise.
                if (!hasGoodsId && !hasMoneyId) {
                    OrderNavigator.openGuiderOrderDetail(this, orderModel);
                } else if (hasGoodsId) {
                    OrderNavigator.toIntegralOrderDetail(this, orderModel);
                } else {
                    OrderNavigator.openGuiderMoneyRefund(this, orderModel);
                }
                break;
            case R.id.back_iv:
                this.finishAnimation();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A money id that parses to 0 means the lookup is by tid. For example, moneyId 57 gives
        // queryType 0 and orderId "57", while moneyId 0 with tid "T9" gives queryType 1 and
        // orderId "T9".
        int moneyId = NumberUtils.toInt(orderBean.getMoneyId());
        String tid = orderBean.getTid();
        int queryType = (moneyId == 0) ? 1 : 0;
        String orderId = (queryType == 1) ? String.valueOf(tid) : String.valueOf(moneyId);
        if (mOrderType) {
            // The online endpoint also needs the current store id from the session. The 0 argument
            // is passed through as given.
            SupportApi.getInstance().getStoreCommissionDetail(AppSession.customer.getStoreId(), 0, queryType, orderId, new StandardCallback(this) {
                @Override
                public void onSuccess(HttpResult response) throws Exception {
                    JsonAnalysis<GuiderOrderBean> utils = new JsonAnalysis<>();
                    if (response.isSuccess()) {
                        orderModel = utils.fromJson(response.getData(), GuiderOrderBean.class);
                        // A goods id of "0" or one that does not parse to a positive number leaves
                        // hasGoodsId false. By contrast, any non-empty money id, "0" included,
                        // makes hasMoneyId true.
                        hasGoodsId = !StringUtils.isEmpty(orderModel.getGoodsId()) && (NumberUtils.toInt(orderModel.getGoodsId()) > 0);
                        hasMoneyId = !StringUtils.isEmpty(orderModel.getMoneyId());
                        // Views are filled only after the flags are set, because iniOrderView and
                        // the adapter branch on them.
                        iniOrderView();
                    }
                }

                @Override
                public void onFailure(int statusCode) {

                }
            });
        } else {
            // The offline endpoint takes only the id and the query type. Its handling of the
            // response matches the online branch.
            SupportApi.getInstance().getStoreOutlineCommissionDetail(orderId, queryType, new StandardCallback(this) {
                @Override
                public void onSuccess(HttpResult response) throws Exception {
                    JsonAnalysis<GuiderOrderBean> utils = new JsonAnalysis<>();
                    if (response.isSuccess()) {
                        orderModel = utils.fromJson(response.getData(), GuiderOrderBean.class);
                        hasGoodsId = !StringUtils.isEmpty(orderModel.getGoodsId()) && (NumberUtils.toInt(orderModel.getGoodsId()) > 0);
                        hasMoneyId = !StringUtils.isEmpty(orderModel.getMoneyId());
                        iniOrderView();
                    }
                }

                @Override
                public void onFailure(int statusCode) {

                }
            });
        }

    }

    /**
     * Fills the header from orderModel and attaches the goods list. It is called only from the
     * success callbacks, so orderModel is non-null here.
     */
    private void iniOrderView() {
        DecimalFormat df1 = new DecimalFormat("0.00");
        if (!hasGoodsId && !hasMoneyId) {//都没有
            tvOrderStatus.setTextColor(Color.parseColor("#f25d56"));
            tvOrderStatus.setText(orderModel.getIncomeStatus());
            // Commission cascade: when both the service and spread amounts are non-zero, each gets
            // its own slot. Otherwise the single slot shows whichever one is non-zero, falling
            // back to the overall commission. For example, service 3.5 and spread 0 gives "3.50"
            // in the first slot only.
            if (0.00 != orderModel.getStoreServerCommission() && 0.00 != orderModel.getStoreSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("" + df1.format(orderModel.getStoreServerCommission()));
                tvComission2.setText("" + df1.format(orderModel.getStoreSpreadCommission()));
            } else if (0.00 != orderModel.getStoreServerCommission()) {
                tvComission.setText("" + df1.format(orderModel.getStoreServerCommission()));
            } else if (0.00 != orderModel.getStoreSpreadCommission()) {
                tvComission.setText("" + df1.format(orderModel.getStoreSpreadCommission()));
            } else {
                tvComission.setText("" + df1.format(orderModel.getCommission()));
            }

        } else {//二个中的一个
            if (hasGoodsId) {
                tvOrderStatus.setText("");
            } else {
                tvOrderStatus.setText("");
            }

            // For goods or money orders, the income-status labels are shown next to the commission
            // slots.
            tvIncomeStatus2.setVisibility(View.VISIBLE);
            tvIncomeStatus.setVisibility(View.VISIBLE);


            // Same cascade as the plain-order branch, using exact comparisons with zero.
            if (0.00 != orderModel.getStoreServerCommission() && 0.00 != orderModel.getStoreSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("" + df1.format(orderModel.getStoreServerCommission()));
                tvComission2.setText("" + df1.format(orderModel.getStoreSpreadCommission()));
            } else if (0.00 != orderModel.getStoreServerCommission()) {
                tvComission.setText("" + df1.format(orderModel.getStoreServerCommission()));
            } else if (0.00 != orderModel.getStoreSpreadCommission()) {
                tvComission.setText("" + df1.format(orderModel.getStoreSpreadCommission()));
            } else {
                tvComission.setText("" + df1.format(orderModel.getCommission()));
            }
        }
        // The customer name and its arrow are shown only when the customer belongs to a guider and
        // the order is not marked as a self-purchase ("1").
        if (StringUtils.isEmpty(orderModel.getCustomerBelongGuiderId()) || orderModel.getIsSelfPurchaseOrder().equals("1")) {
            StringUtils.setText(tvCustomerName, "");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        } else {
            StringUtils.setText(tvCustomerName, orderModel.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        }
        List<GoodsInfoBean> itemList = orderModel.getItemList();
        // With no item list, no adapter is set and the list keeps whatever it had before.
        if (null != itemList) {
            GoodsAdapter goodsAdapter = new GoodsAdapter(itemList);
            lvGoods.setAdapter(goodsAdapter);
        }
        // Final visibility of the status line: shown for goods-id or money-id orders and hidden
        // for plain orders. This runs after the branch above.
        if (hasGoodsId) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("");
        } else if (hasMoneyId) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("");
        } else {
            tvOrderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * goodsAdapter
     */
    class GoodsAdapter extends BaseAdapter {

        /**
         * Backed directly by the order's item list; rows are read from it by position.
         */
        private List<GoodsInfoBean> goodsList;

        public GoodsAdapter(List<GoodsInfoBean> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {

            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // All rows report id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsInfoBean goodsInfoBean = goodsList.get(position);
            // Reuses the recycled row view when one is given and inflates a new one only when none
            // is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommissionInformationActivity.this).inflate(R.layout.item_commission_goods, null);
            }

            ImageView ivGoodsPic = ViewHolder.get(convertView, R.id.iv_goods_pic);
            TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
            TextView tvSize = ViewHolder.get(convertView, R.id.tv_goods_size);
            TextView tvPrice = ViewHolder.get(convertView, R.id.tv_goods_price);
            TextView tvNum = ViewHolder.get(convertView, R.id.tv_goods_number);

            TextView tvComission = ViewHolder.get(convertView, R.id.tv_goods_service_commission);
            TextView tvComission2 = ViewHolder.get(convertView, R.id.tv_goods_spread_commission);

            LinearLayout lvServerCommission = ViewHolder.get(convertView, R.id.llyt_goods_service);
            LinearLayout lvSpreadCommission = ViewHolder.get(convertView, R.id.llyt_goods_spread);

            // Picture URL is built through ImageUrlUtils with size argument 200, and the loading
            // drawable shows until the image arrives.
            String picStr = ImageUrlUtils.getUrl(App.getContext(), goodsInfoBean.getPicPath(), 200);
            ImageLoader.getInstance().display(picStr, R.drawable.list_loading_goods2, ivGoodsPic);
            StringUtils.setText(tvTitle, goodsInfoBean.getTitle());

            StringUtils.setText(tvPrice, "" + df.format(goodsInfoBean.getProductPrice()));
            StringUtils.setText(tvSize, goodsInfoBean.getProductSKU());
            // For goods or money orders the row shows the returned quantity; otherwise it shows
            // the ordered quantity.
            if (hasGoodsId) {
                StringUtils.setText(tvNum, "" + goodsInfoBean.getReturnNum() + ")");
            } else if (hasMoneyId) {
                StringUtils.setText(tvNum, "" + goodsInfoBean.getReturnNum() + ")");
            } else {
                StringUtils.setText(tvNum, "" + goodsInfoBean.getNum());
            }

            // Each commission section is hidden when its amount is exactly zero. The amount text
            // is still set below either way.
            if (goodsInfoBean.getStoreServerCommission() == 0.00) {
                lvServerCommission.setVisibility(View.GONE);
            } else {
                lvServerCommission.setVisibility(View.VISIBLE);
            }

            if (goodsInfoBean.getStoreSpreadCommission() == 0.00) {
                lvSpreadCommission.setVisibility(View.GONE);
            } else {
                lvSpreadCommission.setVisibility(View.VISIBLE);
            }

            tvComission.setText("" + df.format(goodsInfoBean.getStoreServerCommission()));
            tvComission2.setText("" + df.format(goodsInfoBean.getStoreSpreadCommission()));

            return convertView;
        }

    }


}
