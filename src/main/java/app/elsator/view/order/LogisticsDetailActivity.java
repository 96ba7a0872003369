/*
 * Shows the shipment tracking for one order: the carrier name, the waybill number and a timeline
 * of tracking entries. initView binds the views, attaches the adapter and reads the order id.
 * initData then requests the store's express info with the store id of the session customer. The
 * callback parses the response into the labels and the adapter list, and ExpressAdapter draws each
 * entry as a timeline row.
 */
package app.elsator.view.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.order.ExpressInfoBean;

import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 物流详情页
 */
public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "order_id" intent extra; when it is empty, no request is made.
     */
    private String orderId;

    private TextView numTv;
    private TextView sourceTv;
    private ListView infoLv;
    private LogisticsDetailActivity.ExpressAdapter expressAdapter;

    /**
     * Handles the express-info response and fills the labels and the list.
     */
    private StandardCallback getExpressCallback = new StandardCallback(this) {
        @Override
        public void onSuccess(HttpResult rootData) {
            try {
                JsonAnalysis<ExpressInfoBean> loadDataView = new JsonAnalysis<ExpressInfoBean>();
                // An empty result leaves the labels and the list untouched.
                if (!StringUtils.isEmpty(rootData.getResult())) {
                    List<ExpressInfoBean> models = new ArrayList<ExpressInfoBean>();
                    String array = rootData.getString("expressList");
                    models = loadDataView.parseList(array, ExpressInfoBean.class);

                    String company = rootData.getString("expressCompany");
                    // Each label is set only when its field is non-empty, so a missing value keeps
                    // the layout's default text.
                    if (!StringUtils.isEmpty(company)) {
                        sourceTv.setText("信息来源：" + company);
                    }

                    String no = rootData.getString("expressNo");
                    if (!StringUtils.isEmpty(no)) {
                        numTv.setText("运单编号：" + no);
                    }
                    // Hands the parsed entries to the adapter in response order.
                    expressAdapter.setModels(models);
                }
            } catch (Exception ex) {
                // Any exception is printed and swallowed. Labels set before it stay set, and the
                // list is not updated if the failure happens before setModels.
                ex.printStackTrace();
            }
        }

        // A failed request changes nothing on screen.
        @Override
        public void onFailure(int requestCode) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_logistics, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call for page tracking in the analytics library.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();

        initTitle();

        numTv = ((TextView) findViewById(R.id.activity_logistics_num_tv));
        sourceTv = ((TextView) findViewById(R.id.activity_logistics_source_tv));
        infoLv = ((ListView) findViewById(R.id.activity_logistics_lv));
        // The adapter is attached before initData runs, so the callback can fill it directly.
        expressAdapter = new LogisticsDetailActivity.ExpressAdapter(this);
        infoLv.setAdapter(expressAdapter);
        orderId = getIntent().getStringExtra("order_id");

        // Shows a progress indicator while the express request runs.
        getExpressCallback.setShowProgress(true);
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("物流详情");
        titleView.setTextSize(20);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Store id of the logged-in customer held in AppSession; it is sent together with the
        // order id.
        String storeId = AppSession.customer.getStoreId();
        if (!StringUtils.isEmpty(orderId)) {
            SupportApi.getInstance().getStoreExpressInfoList(storeId, orderId, getExpressCallback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 订单物流适配器
     */
    private class ExpressAdapter extends U1CityAdapter<ExpressInfoBean> {

        /**
         * Pixel values converted from 15dp and 20dp once, in the constructor, rather than for
         * every row.
         */
        private int sidePadding;
        private int bottomPadding;

        public ExpressAdapter(Context context) {
            super(context);
            sidePadding = DensityUtils.dip2px(context, 15.0f);
            bottomPadding = DensityUtils.dip2px(context, 20.0f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExpressInfoBean model = getModels().get(position);
            if (convertView == null) {
                // Inflates without a parent; a non-null convertView is reused as is.
                convertView = inflater.inflate(R.layout.layout_logistics_item, null);
            }

            if (model != null) {
                // Only the last row gets bottom padding; with 3 entries, position 2 gets 20dp and
                // positions 0 and 1 get none. Both branches set the padding because recycled views
                // carry their old values.
                if (position >= 0 && position == getCount() - 1) {
                    convertView.setPadding(0, 0, sidePadding, bottomPadding);
                } else {
                    convertView.setPadding(0, 0, sidePadding, 0);
                }
                ImageView iconIv = (ImageView) ViewHolder.get(convertView, R.id.layout_logistics_item_iv);
                TextView desTv = (TextView) ViewHolder.get(convertView, R.id.layout_logistics_item_des_tv);
                TextView timeTv = (TextView) ViewHolder.get(convertView, R.id.layout_logistics_item_time_tv);
                ImageView arrowIv = (ImageView) ViewHolder.get(convertView, R.id.layout_logistics_item_arrow_iv);

                // The first row gets its own icon and every later row gets img_state1; both cases
                // are set because views are recycled.
                if (position != 0) {
                    iconIv.setImageResource(R.drawable.img_state1);
                } else {
                    iconIv.setImageResource(R.drawable.ic_time_axis);
                }

                // The arrow is hidden on every row.
                arrowIv.setVisibility(View.GONE);

                StringUtils.setText(desTv, model.getExpressInfo());
                StringUtils.setText(timeTv, model.getExpressTime());
            }

            return convertView;
        }
    }
}
