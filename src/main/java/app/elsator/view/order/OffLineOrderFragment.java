/*
 * Lists in-store orders page by page in a pull-to-refresh list. onDataPrepare passes its refresh
 * flag to a page request built from the base paging values and sent to the endpoint for the login
 * role. The callback parses the "storeOrderList" value and hands the list, the response total and
 * the same flag to executeOnLoadDataSuccess. initView sets the empty-state image and text and
 * installs an OrderOffLineAdapter with commission display turned on.
 */
package app.elsator.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.order.OrderOffLineBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OffLineOrderFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Replaced on every successful response with the newly parsed page.
     */
    private List<OrderOffLineBean> orderBeen;

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        requestStoreOrders(isRefresh);
    }

    @Override
    public void onRefresh() {

    }

    private void requestStoreOrders(final boolean isRefresh) {
        // Same role routing as the detail screen: 2 is channel, 1 is business, anything else is
        // store.
        boolean isChannel = AppSession.customer.getLoginRole() == 2;
        boolean isBusiness = AppSession.customer.getLoginRole() == 1;

        StandardCallback responseHandler = new StandardCallback(this) {

            @Override
            public void onResult(HttpResult response) throws Exception {
                try {
                    JsonAnalysis<OrderOffLineBean> parser = new JsonAnalysis<>();
                    orderBeen = new ArrayList<>();
                    if (!StringUtils.isEmpty(response.getResult())) {
                        // If the result is empty, orderBeen stays an empty list, and that list is
                        // passed on below.
                        orderBeen = parser.parseList(response.getValue("storeOrderList"), OrderOffLineBean.class);
                    }

                    // The total comes from the response, not from the list size, so the paging
                    // logic gets the server's count.
                    executeOnLoadDataSuccess(orderBeen, response.getTotal(), isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing exception is printed and sent to onError, which does nothing
                    // here.
                    onError(1);
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        };

        JSONObject params = new JSONObject();

        try {
            // Paging values come from the base fragment on each call, so the request asks for
            // whichever page it currently tracks.
            params.put("DateType", -1);
            params.put("PageIndex", getIndexPage());
            params.put("PageSize", getPageSize());

            // Only non-store logins send FilterStoreId "0"; store logins omit the key.
            if (!AppSession.isStoreLogin()) {
                params.put("FilterStoreId", "0");
            }

            if (isChannel) {//渠道商身份
                SupportApi.getInstance().getChannelOutlineOrderList(params, responseHandler);
            } else if (isBusiness) {
                SupportApi.getInstance().getBusinessOutlineOrderList(params, responseHandler);
            } else {
                // The store endpoint takes a ResponseCallback, so the same handler is passed with
                // a cast.
                SupportApi.getInstance().getStoreOutlineOrderList(params, (ResponseCallback) responseHandler);
            }

        } catch (JSONException e) {
            // If building the params throws, no request is sent and the list is not updated.
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂时还没有订单");

        // The host activity must be a BaseActivity, or this cast fails.
        OrderOffLineAdapter adapter = new OrderOffLineAdapter((BaseActivity) getActivity());
        adapter.setEnableCommission(true);
        initAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
