/*
 * Fragment for one guide-analysis list. getInstance packs the category, sort type, date type and
 * date index into the arguments, and onCreate reads them back before asking for data. Each request
 * sends the current store's id, those four values, a page size of 20 and the base class's
 * indexPage to SupportApi. The callbacks shown only log the response or the error.
 */
package app.elsator.view.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;

import com.android.volley.VolleyError;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

public class ShopGuiderAnalysisFragment extends BaseAbsFragment<PullToRefreshListView> {
    private int tabPosition;//0业绩销售分析，1订单量分析，2顾客跟进分析
    private int type;
    private int dateType;//0最近一天，1根据天数，2根据月份
    private String dateIndex;
    private ImageView emptyView;
    private TextView emptyTextView;

    /**
     * The bundle keys here must match the ones read in onCreate; position becomes tabPosition.
     */
    public static ShopGuiderAnalysisFragment getInstance(int position, int type, int dateType, String dateIndex) {
        ShopGuiderAnalysisFragment fragment = new ShopGuiderAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        bundle.putInt("dateType", dateType);
        bundle.putString("dateIndex", dateIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: 0 for the ints and null for dateIndex.
        if (null != bundle) {
            tabPosition = bundle.getInt("position");
            type = bundle.getInt("type");
            dateType = bundle.getInt("dateType");
            dateIndex = bundle.getString("dateIndex");
        }
        LogUtils.log("导购分析", "tab == " + tabPosition + ",type = " + type + ",dateType = " + dateType + ",dateIndex = " + dateIndex);
        super.onCreate(savedInstanceState);
        getAnalysisData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        emptyView = (ImageView) findViewById(R.id.image_nogoods);
        // Sets the default empty-list picture on the base layout's empty image view.
        emptyView.setImageResource(R.drawable.img_empty_default);

    }

    @Override
    public void initData() {
        super.initData();
        getAnalysisData(true);
    }

    @Override
    protected void onDataPrepare(boolean likeRefresh) {
        // Passes the base class's load request on to the same store query.
        getAnalysisData(likeRefresh);
    }

    private void getAnalysisData(boolean likeRefresh) {
        // AppSession.customer must already be set, because its store id is read before the request
        // is built.
        SupportApi.getInstance().getStoreGuiderAnalysis(AppSession.customer.getStoreId(), tabPosition, type, dateType, dateIndex, 20, indexPage, new ResponseCallback(this) {
            @Override
            public void onResult(JSONObject o) {
                LogUtils.log("导购分析", o.toString());
            }

            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.log("导购分析异常", volleyError.getLocalizedMessage() + "****");
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Deprecated
    @Override
    public void onRefresh() {

    }
}
