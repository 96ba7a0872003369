/*
 * Shows a paged order list for the logged-in account, filtered by a dataType code. onDataPrepare
 * builds a callback and asks SupportApi for one page, using the role from AppSession (0 store, 1
 * business, 2 channel). On success the parsed GuiderOrderResult orders and total go to the base
 * class's executeOnLoadDataSuccess; on failure the error is logged and loading ends. Item clicks
 * choose a detail screen through OrderNavigator based on the same dataType. dataType also travels
 * in the fragment arguments, so a fragment rebuilt by the system gets it back in onCreateView.
 */
package app.elsator.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.guiderorder.GuiderOrderResult;
import app.elsator.navigation.OrderNavigator;

import com.android.volley.VolleyError;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class OrderFragment extends BaseAbsFragment<PullToRefreshListView> {

    private static final String TAG = "OrderFragment";

    private static final String ARG_DATA_TYPE = "dataType";

    /**
     * 0 unless set, and read back from the arguments in onCreateView. In onItemClick the values 8
     * and 9 select separate detail screens.
     */
    private int                 dataType = 0;

    private DecimalFormat       df;
    {
        df = new DecimalFormat("0.00");
    }

    public OrderFragment() {}

    /**
     * Private so that callers go through newInstance. A fragment rebuilt by the system uses the
     * public constructor instead and takes dataType back from its arguments.
     */
    private OrderFragment(int dataType) {
        this.dataType = dataType;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current value serves as the default, so arguments without this key keep whatever
            // the constructor set.
            dataType = getArguments().getInt(ARG_DATA_TYPE, dataType);
        }
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    public static OrderFragment newInstance(int dataType) {
        OrderFragment guiderOrderFragment = new OrderFragment(dataType);
        Bundle args = new Bundle();
        args.putInt(ARG_DATA_TYPE, dataType);
        guiderOrderFragment.setArguments(args);
        return guiderOrderFragment;
    }

    @Override
    public void initView() {
        super.initView();
        initNoneDataView();
        OrderAdapter adapter = new OrderAdapter(getActivity());
        adapter.setDataType(dataType);
        adapter.setEnableCommission(true);
        initAdapter(adapter);
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    private void initNoneDataView() {
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂时还没有订单");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        super.onItemClick(parent, view, position, id);

        if (position <= adapter.getCount()) {

            // Items are read at position - 1, so position 1 maps to the first order in the
            // adapter.
            GuiderOrderBean orderModel = (GuiderOrderBean) adapter.getItem(position - 1);
            if (dataType == 8) {
                // 积分订单详情
                OrderNavigator.toIntegralOrderDetail((BaseActivity) getActivity(), orderModel);
            } else if (dataType == 9) {
                // 待核销订单详情
                OrderNavigator.toWriteOffOrderDetail((BaseActivity) getActivity(), orderModel);
            } else {
                OrderNavigator.toOrderDetail((BaseActivity) getActivity(), orderModel);
            }
        }

    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Returns null; the rows come from the OrderAdapter handed to initAdapter in initView.
        return null;
    }

    @Override
    @Deprecated
    public void onRefresh() {}

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Each flag compares getLoginRole to a fixed code, so at most one is true: one request per
        // load, or none for any other role value.
        boolean isChannel        = AppSession.customer.getLoginRole() == 2;
        boolean isBusiness       = AppSession.customer.getLoginRole() == 1;
        boolean isStore          = AppSession.customer.getLoginRole() == 0;

        ResponseCallback callback = new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                GuiderOrderResult result = new GuiderOrderResult(response);
                executeOnLoadDataSuccess(result.getOrders(), result.getTotal(),isRefresh);
            }

            @Override
            public void onFailure(VolleyError error) {
                // On failure the list is only told that loading has finished.
                LogUtils.e(TAG, "VolleyError:" + error.toString());
                executeOnLoadFinish();
            }
        };


        if (isStore) {
            // The store request takes dataType as an int, after page size and page index. The
            // channel and business requests take dataType, page index and page size, in that
            // order, as strings.
            SupportApi.getInstance().getNewStoreAllOrderList(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), dataType, callback);
        }
        if (isChannel) {
            SupportApi.getInstance().getChannelAllOrderList(AppSession.customer.getChannelId(), String.valueOf(dataType), String.valueOf(getIndexPage()),
                    String.valueOf(getPageSize()), callback);
        }
        if (isBusiness) {
            SupportApi.getInstance().getBusinessAllOrderList(AppSession.customer.getBusinessId(),String.valueOf(dataType),String.valueOf(getIndexPage()),
                    String.valueOf(getPageSize()),callback);
        }
    }
}
