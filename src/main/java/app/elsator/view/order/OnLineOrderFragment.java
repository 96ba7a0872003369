/*
 * Lists online orders for whichever role is logged in (store, channel or business), calling the
 * matching SupportApi endpoint with a filter built from the host activity's intent extras. One
 * shared StandardCallback parses each page into GuiderOrderBean rows for an OrderAdapter. When no
 * date type extra is present, it also reports the total to the host activity, which must then be a
 * TodayOrderActivity. Tapping a row opens that order's detail through OrderNavigator.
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
import app.elsator.navigation.OrderNavigator;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上订单
 */
public class OnLineOrderFragment extends BaseAbsFragment<PullToRefreshListView> {// 订单Fragment

    /**
     * Holds 8 until the first successful load without a date type sets it to 0; these match
     * Android's View.GONE and View.VISIBLE values and are passed as setNotice's third argument.
     */
    private int visible = 8;
    private String text = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_today_order, true, true);
    }

    @Override
    public void initView() {
        super.initView();
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");

        initAdapter(new OrderAdapter(getActivity()));

        // Registers this fragment so that the onItemClick override below receives taps.
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (position <= adapter.getCount()) {
            // The item is read at position - 1, so list position 1 maps to the adapter's first
            // row.
            GuiderOrderBean item = (GuiderOrderBean) adapter.getItem(position - 1);
            OrderNavigator.openGuiderOrderDetail((BaseActivity) getActivity(), item);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * One instance serves all three endpoints; it reads isDrawDown() when the response arrives
     * rather than receiving onDataPrepare's reset argument.
     */
    private StandardCallback standardCallback = new StandardCallback(this) {

        @Override
        public void onSuccess(HttpResult response) throws Exception {
            LogUtils.debug(TAG, response.getResult());
            List<GuiderOrderBean> orderList = new ArrayList<GuiderOrderBean>();

            JsonAnalysis<GuiderOrderBean> parse = new JsonAnalysis<>();
            if (!StringUtils.isEmpty(response.getResult())) {
                // Parses the "orderList" field of the response; when the result is blank, the list
                // stays the empty one created above.
                orderList = parse.parseList(response.getString("orderList"), GuiderOrderBean.class);
            }
            executeOnLoadDataSuccess(orderList, response.getTotal(), isDrawDown());

            // The cast below throws unless the host activity is a TodayOrderActivity whenever the
            // date type extra is missing or -1.
            if (isTodayOrder()) {
                visible = 0;
                ((TodayOrderActivity) getActivity()).setNotice(0, response.getTotal(),visible);
            }

        }


        @Override
        public void onFailure(int errorCode) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };


    @Override
    protected void onDataPrepare(boolean reset) {

        try {
            // At most one branch runs; if none of the three roles is logged in, no request is sent
            // and the callback never fires.
            if (AppSession.isStoreLogin()) {
                SupportApi.getInstance().getStoreCustomerOrderList(getJsonObj(), (StandardCallback) standardCallback);
            } else if (AppSession.isChannelLogin()) {
                SupportApi.getInstance().getChannelCustomerOrderList(getJsonObj(), standardCallback);

            } else if (AppSession.isBusinessLogin()) {
                SupportApi.getInstance().getBusinessCustomerOrderList(getJsonObj(), standardCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isTodayOrder() {
        // Returns true both when the extra is absent and when it is explicitly -1.
        int dateType = getActivity().getIntent().getIntExtra("ORDERLIST_DATE_TYPE", -1);
        if (dateType == -1) {
            return true;
        }
        return false;
    }

    private JSONObject getJsonObj() throws JSONException {
        JSONObject json = new JSONObject();

        // A store login sends CustomerId 0 and no store filter; other roles filter by the store id
        // extra. Android's JSONObject.put with a null value removes the key, so a missing extra
        // sends no FilterStoreId.
        if (AppSession.isStoreLogin()) {
            json.put("CustomerId", 0);
        } else {
            String storeId = getActivity().getIntent().getStringExtra("ORDERLIST_STORE_ID");
            json.put("FilterStoreId", storeId);
        }
        int dateType = getActivity().getIntent().getIntExtra("ORDERLIST_DATE_TYPE", -1);
        json.put("DateType", dateType);

        // DateType 2 adds a month filter. JsonDate holds that filter as a string of JSON, not as a
        // nested object: year "Y" and month "M" give {"DateInfo":[{"Year":"Y","Month":"M"}]} with
        // the spacing shown.
        if (dateType == 2) {
            String year = getActivity().getIntent().getStringExtra("ORDERLIST_YEAR");
            String month = getActivity().getIntent().getStringExtra("ORDERLIST_MONTH");
            String str = "{ " + "\"DateInfo\": [" + "{" + "\"Year\":" + "\"" + year + "\"" + "," + "\"Month\":" + "\"" + month + "\"" + " }" + "]" + "}";
            json.put("JsonDate", str);
        }
        // Paging values come from the base class's current state, so this object is built again
        // for each request.
        json.put("PageIndex", getIndexPage());
        json.put("PageSize", getPageSize());
        return json;
    }

    /**
     * Does nothing; loading runs through onDataPrepare instead.
     */
    @Deprecated
    @Override
    public void onRefresh() {

    }

}
