/*
 * Shows a paged, pull-to-refresh list of the current store's customers for one tab and one
 * direction value. getInstance packs both values into the arguments, and onCreate reads them back.
 * Each load goes through onDataPrepare, which records the drawdown flag and requests 20 rows for
 * the base class's indexPage. The callback parses customerAnalysisList and hands the rows, the
 * total count and that recorded flag to executeOnLoadDataSuccess. It then broadcasts
 * SHOP_VIP_ANALYSIS to say whether the store has any customers. onGetView binds each row, and
 * tapping a row's top area opens CustomerInfoActivity for that customer.
 */
package app.elsator.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.analysis.StoreCustomerBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.system.MoneyUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShopVipAnalysisFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Filled from the "tab" and "lift" arguments and sent unchanged with every request; if there
     * are no arguments, both stay 0.
     */
    private int indexTab;
    private int upOrDown;
    /**
     * Set in onDataPrepare before the request starts and read in initAnalysis when the response
     * arrives, so the result is applied with the flag that began the load.
     */
    private boolean isDrawDown;
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the row position that onGetView stored, used as an index into the
            // adapter's models.
            int index = (int) v.getTag();
            StoreCustomerBean model = (StoreCustomerBean) adapter.getModels().get(index);
            if (null != model) {
                Intent i = new Intent(getActivity(), CustomerInfoActivity.class);
                i.putExtra("customerId", model.getCustomerId());
                startActivity(i, false);
            }
        }
    };

    /**
     * Arguments survive fragment recreation, so tab and direction are passed in the bundle under
     * "tab" and "lift" rather than through fields.
     */
    public static ShopVipAnalysisFragment getInstance(int index, int upOrDown) {
        ShopVipAnalysisFragment fragment = new ShopVipAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("tab", index);
        args.putInt("lift", upOrDown);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate runs, so they are already set for the rest
        // of the creation steps.
        Bundle arg = getArguments();
        if (null != arg) {
            indexTab = arg.getInt("tab");
            upOrDown = arg.getInt("lift");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Gap of 10 pixels between rows, with no divider after the footer.
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(10);
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
        // Sets the picture and text of the empty-state view that the layout holds for a store with
        // no customers.
        ImageView iv = (ImageView) findViewById(R.id.empty_iv);
        iv.setImageResource(R.drawable.img_empty_default);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("门店暂时还没有顾客");
        initAdapter();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    @Deprecated
    public void onRefresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_achievement, false, true);
        return view;
    }

    private void getAnalysisData(boolean isDrawDown) {
        // The store id comes from the logged-in session, and the page size is fixed at 20.
        SupportApi.getInstance().getStoreCustomerAnalysis(AppSession.customer.getStoreId(), indexTab, upOrDown, 20, indexPage, getStoreCustomerCallback);
    }

    private StandardCallback getStoreCustomerCallback = new StandardCallback(this) {

        @Override
        public void onSuccess(HttpResult response) throws Exception {
            LogUtils.printLog(TAG, "" + response.getMessage());
            // The refresh indicator is stopped before the success check, so it stops whether or
            // not the server reports success.
            pullToRefreshAdapterViewBase.onRefreshComplete();
            if (response.isSuccess()) {
                JsonAnalysis dataView = new JsonAnalysis();
                // Rows are parsed only when the message is non-empty; otherwise no rows are
                // delivered, but the broadcast below is still sent.
                if (!StringUtils.isEmpty(response.getMessage())) {
                    List<StoreCustomerBean> list = new ArrayList<>();
                    list = dataView.parseList(response.getArray("customerAnalysisList"), StoreCustomerBean.class);
                    initAnalysis(list, response.getTotalCount());
                }

                // tells the host screen whether the store has any customers
                int type = 1;
                Intent intent = new Intent();
                intent.setAction("SHOP_VIP_ANALYSIS");
                // For example, a totalCount of 0 sends type 0, and a count of 12 sends type 1.
                if (response.getTotalCount() == 0) {
                    type = 0;
                    intent.putExtra("type", type);
                } else {
                    intent.putExtra("type", type);
                }
                // getActivity() returns null once the fragment is detached, so a late response
                // skips the broadcast.
                if (null != getActivity()) {
                    getActivity().sendBroadcast(intent);
                }
            } else {
                // When the server reports failure, its own "message" text is shown and no
                // broadcast is sent.
                ToastUtils.showMessage(getActivity(), response.getString("message"));
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // On a network failure no broadcast is sent and the list keeps its earlier rows.
            ToastUtils.showNetworkError(getActivity());
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    protected void initAnalysis(List<StoreCustomerBean> list, int totalNumber) {
        executeOnLoadDataSuccess(list, totalNumber, isDrawDown);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Views are recycled. Name, mobile and guide name are cleared when empty, so a
        // recycled row does not keep the previous customer's text.
        if (null == convertView) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_vip_list, null);
        }
        RelativeLayout topLl = (RelativeLayout) ViewHolder.findView(convertView, R.id.item_shop_vip_top_rl);
        ImageView ivHeader = (ImageView) ViewHolder.findView(convertView, R.id.item_shop_vip_header_iv);
        TextView tvUserNick = (TextView) ViewHolder.findView(convertView, R.id.item_shop_vip_usernick_tv);
        TextView tvLevel = (TextView) ViewHolder.findView(convertView, R.id.item_shop_vip_level_tv);
        TextView tvTelPhone = (TextView) ViewHolder.findView(convertView, R.id.item_shop_vip_telphone_tv);
        TextView tvGuiderName = (TextView) ViewHolder.findView(convertView, R.id.item_shop_vip_guidername_tv);
        TextView tvTotalSpend = (TextView) ViewHolder.findView(convertView, R.id.item_shop_vip_total_spend_tv);
        TextView tvTotalOrder = (TextView) ViewHolder.findView(convertView, R.id.item_shop_vip_total_order_tv);

        // The tag is reset on every bind because a recycled view still carries the position of the
        // row it showed before.
        topLl.setTag(position);
        topLl.setOnClickListener(listener);

        StoreCustomerBean model = (StoreCustomerBean) adapter.getModels().get(position);
        if (null != model) {
            ImageLoader.getInstance().display(model.getPicUrl(), R.drawable.ic_default_avatar_customer, ivHeader);
            if (!StringUtils.isEmpty(model.getCustomerName())) {
                tvUserNick.setText(model.getCustomerName());
            } else {
                tvUserNick.setText("");
            }
            // For example, a level of 3 is shown as "Lv.3".
            tvLevel.setText("Lv." + model.getCurrentVIPLevel());
            if (!StringUtils.isEmpty(model.getMobile())) {
                tvTelPhone.setText(model.getMobile());
            } else {
                tvTelPhone.setText("");
            }
            tvTotalSpend.setText("¥" + MoneyUtils.format(model.getConsumetotal()));
            // The count is concatenated into a String, because TextView.setText(int) would treat
            // the number as a resource id.
            tvTotalOrder.setText(model.getTotalOrderCount() + "");
            if (!StringUtils.isEmpty(model.getGuiderName())) {
                tvGuiderName.setText("专属导购：" + model.getGuiderName());
            } else {
                tvGuiderName.setText("");
            }

        }
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // The flag is stored before fetching so the callback can pass it to
        // executeOnLoadDataSuccess.
        this.isDrawDown = isDrawDown;
        getAnalysisData(isDrawDown);
    }

}
