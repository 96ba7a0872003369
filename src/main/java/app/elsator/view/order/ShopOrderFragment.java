/*
 * Lists offline orders page by page in a pull-to-refresh list built on BaseAbsFragment.
 * onDataPrepare picks the endpoint from the session's login type and sends a body that getJsonObj
 * assembles from the activity's intent extras and the base class's page number and size.
 * standardCallback parses the storeOrderList array into OrderOffLineBean objects and passes them,
 * with the reported total and isDrawDown(), to executeOnLoadDataSuccess; on error it only ends the
 * refresh.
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

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderFragment extends BaseAbsFragment<PullToRefreshListView> {

    int visible = View.GONE;
    /**
     * 回调
     */
    private StandardCallback standardCallback = new StandardCallback(this) {
        @Override
        public void onResult(HttpResult response) throws Exception {
            List<OrderOffLineBean> list = new ArrayList<>();
            JsonAnalysis loadDataView = new JsonAnalysis();
            // An empty result still reaches executeOnLoadDataSuccess, with an empty list.
            if (!StringUtils.isEmpty(response.getResult())) {
                JSONArray orders = response.getArray("storeOrderList");
                list = loadDataView.parseList(orders, OrderOffLineBean.class);
            }
            executeOnLoadDataSuccess(list, response.getTotal(), isDrawDown());
        }

        @Override
        public void onError(int errorCode) {
            ShopOrderFragment.this.pullToRefreshAdapterViewBase.onRefreshComplete();
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_today_order, true, true);
    }

    @Override
    public void initView() {
        super.initView();
        ImageView logoImageView = (ImageView) findViewById(R.id.image_nogoods);
        logoImageView.setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");
        // No dividers, and a 10dp top padding converted to pixels for the device.
        getPullToRefreshAdapterViewBase().getRefreshableView().setDividerHeight(0);
        getPullToRefreshAdapterViewBase().getRefreshableView().setPadding(0, DensityUtils.dip2px(getActivity(), 10), 0, 0);
        initAdapter(new OrderOffLineAdapter((BaseActivity) getActivity()));
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(boolean isAutoBegin) {
        try {
            // Store, channel and business logins are checked in that order; with none of them no
            // request is sent, and a JSONException while building the body likewise skips the
            // request.
            if (AppSession.isStoreLogin()) {
                SupportApi.getInstance().getStoreOutlineOrderList(getJsonObj(), standardCallback);
            } else if (AppSession.isChannelLogin()) {
                SupportApi.getInstance().getChannelOutlineOrderList(getJsonObj(), standardCallback);
            } else if (AppSession.isBusinessLogin()) {
                SupportApi.getInstance().getBusinessOutlineOrderList(getJsonObj(), standardCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject getJsonObj() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // A store login sends CustomerId 0; other logins filter by the store id extra, and if that
        // extra is missing, JSONObject.put with a null value leaves the key out.
        if (AppSession.isStoreLogin()) {
            jsonObj.put("CustomerId", 0);
        } else {
            jsonObj.put("FilterStoreId", getActivity().getIntent().getStringExtra("ORDERLIST_STORE_ID"));
        }
        // -1 when the extra is absent; TodayOrderActivity treats -1 as today's orders, sets 0 for
        // the last seven days and 2 for a chosen month.
        int dateType = getActivity().getIntent().getIntExtra("ORDERLIST_DATE_TYPE", -1);
        jsonObj.put("DateType", dateType);
        // Only the month filter adds JsonDate, sent as a string holding a DateInfo array with one
        // Year and Month entry taken from the intent.
        if (dateType == 2) {
            jsonObj.put("JsonDate", "{ \"DateInfo\": [{\"Year\":\"" + getActivity().getIntent().getStringExtra("ORDERLIST_YEAR") + "\",\"Month\":\"" + getActivity().getIntent().getStringExtra("ORDERLIST_MONTH") + "\" }]}");
        }
        jsonObj.put("PageIndex", getIndexPage());
        jsonObj.put("PageSize", getPageSize());
        return jsonObj;
    }


    /**
     * Overridden to do nothing.
     */
    @Override
    @Deprecated
    public void onRefresh() {
        return;
    }

}
