/*
 * Loads one customer's online orders page by page into a pinned-header sectioned list, and shows a
 * summary line with the record count and total spend. initView reads the customer id from the host
 * activity's intent and installs an OrderSectionAdapter. onDataPrepare then sends a fresh request
 * built by getJsonObj. Its callback fills the adapter's section map and then hands the page to
 * executeOnLoadDataSuccess, passing the same pull-down flag to both. Any error while handling the
 * response goes to the callback's onFailure, which only ends the refresh indicator.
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
import app.elsator.model.javabean.GuiderOrderBean;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnLineExpenditureFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {

    private int customerId;
    private TextView totalTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
        return rootview;
    }

    @Override
    public void initView() {
        super.initView();

        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");

        // The id defaults to 0 when the intent has no "customerId" extra; it is read once here, so
        // every page request sends the same id.
        customerId = getActivity().getIntent().getIntExtra("customerId", 0);

        pullToRefreshAdapterViewBase.getRefreshableView().setInBaseAbsActivity(true);

        totalTv = (TextView) findViewById(R.id.tv_total);
        // The adapter has to be an OrderSectionAdapter, because onSuccess casts adapter to that
        // type to call initSectionMap.
        initAdapter(new OrderSectionAdapter(getActivity()));

        setFooterViewBgColor(R.color.default_app_bg);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Builds a new body for every request so that PageIndex and PageSize reflect the base class's
     * current paging state; DateType is always -1 here.
     */
    private JSONObject getJsonObj(int customerId) throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("CustomerId", customerId);
        obj.put("DateType", -1);

        obj.put("PageIndex", getIndexPage());
        obj.put("PageSize", getPageSize());

        return obj;
    }


    @Override
    protected void onDataPrepare(final boolean isPullDown2) {
        try {
            // The store-side endpoint is called whatever role is logged in.
            SupportApi.getInstance().getStoreCustomerOrderList(getJsonObj(customerId), (StandardCallback) new StandardCallback(this) {

                @Override
                public void onSuccess(HttpResult response) {
                    // Starts empty so that a blank result, or a missing parsed list, still passes
                    // an empty list on rather than null.
                    List<GuiderOrderBean> orderList = new ArrayList<GuiderOrderBean>();
                    LogUtils.debug("线上消费", response.getResult());
                    try {
                        // The summary uses the response total; a total of 0 hides the line.
                        if (response.getTotal() != 0) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            int conut = response.getTotal();//总条数
                            String amount = response.getString("totalOnlineAmount");

                            // Example: total 3 and totalOnlineAmount "12.5" give "有 3 笔线上消费记录，总共消费
                            // ¥12.50", since the "0.00" pattern always keeps two decimals.
                            totalTv.setText("有 " + conut + " 笔线上消费记录，总共消费 ¥" + df.format(NumberUtils.toDouble(amount)));

                            totalTv.setVisibility(View.VISIBLE);
                        } else {
                            totalTv.setVisibility(View.GONE);
                        }

                        JsonAnalysis<GuiderOrderBean> parse = new JsonAnalysis<>();
                        if (!StringUtils.isEmpty(response.getResult())) {
                            JSONObject jsonObject = new JSONObject(response.getResult());

                            // getJSONArray throws if "orderList" is absent; the catch below then
                            // reports the failure through onFailure(1).
                            String str = jsonObject.getJSONArray("orderList").toString();
                            List<GuiderOrderBean> list = parse.parseList(str, GuiderOrderBean.class);
                            if (list != null) {
                                orderList.addAll(list);
                            }
                        }
                        ((OrderSectionAdapter) adapter).initSectionMap(isPullDown2, orderList);
                        // Gets the same isPullDown2 as initSectionMap, so the section map and the
                        // list page agree on whether this page resets or appends.
                        executeOnLoadDataSuccess(orderList, response.getTotal(), isPullDown2);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Calls this callback's own onFailure, which ends the refresh indicator;
                        // the code 1 is not inspected there.
                        onFailure(1);
                    }

                }

                @Override
                public void onFailure(int errorCode) {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; loading runs through onDataPrepare instead.
     */
    @Deprecated
    @Override
    public void onRefresh() {
    }
}
