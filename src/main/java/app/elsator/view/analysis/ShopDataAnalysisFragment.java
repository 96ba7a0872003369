/*
 * Shows one sales metric, chosen by dataType, as a graph header above a list of dated values
 * inside a non-refreshing PullToRefreshListView. initView finds the list and adds the graph
 * header, and initData fetches the data from SupportApi.getStoreSaleAnalysis. The request uses the
 * activity's static DATETYPE and this class's static year and month, which all three instances
 * share. A successful reply is parsed into ShopDatasBean items that feed both the list adapter and
 * the GraphView. A failed reply or a network error shows the empty layout instead.
 */
package app.elsator.view.analysis;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.analysis.ShopDatasBean;
import app.elsator.model.response.BaseResponse;
import app.elsator.view.customView.GraphHorizontalScrollView;
import app.elsator.view.customView.GraphView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers the constructor that takes dataType.
 */
@SuppressLint("ValidFragment")
public class ShopDataAnalysisFragment extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = "ShopDataAnalysisFragment";
	private PullToRefreshListView listView;
	private TextView tvDate, tvMoney, tvGraphTitle;
	private int dataType;// 成交金额0  订单数1 新增会员2
	private GraphHorizontalScrollView graphScrollView;
	private GraphView graphView;
	private ArrayList<ShopDatasBean> datas = new ArrayList<ShopDatasBean>();
	private ArrayList<PointF> points;
	/**
	 * Shared by all instances and written by ShopDataAnalysisActivity. A value of 0 means
	 * seven-day mode, and 1 to 12 is the chosen month.
	 */
	public static int month = 0;
	public static int year = 0;
	
	public ShopDataAnalysisFragment() {
	}

	public ShopDataAnalysisFragment(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_shop_data, true, true);
	}

	@Override
	public void initView() {
		super.initView();
		// The list must be found before initTopView, which adds the graph header to it.
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
		initTopView();
	}
	
	
	@Override
	public void initData() {
		super.initData();
		 // A new adapter is set on every call, so the list is emptied until the reply arrives.
		 final ShopDataListAdapter adapter = new ShopDataListAdapter();
		 listView.setAdapter(adapter);
		LogUtils.e(TAG, "initData:dataType:"+ dataType+ " DATETYPE" +ShopDataAnalysisActivity.DATETYPE +"  DATAINDEX:"+month);
		// In month mode the title includes the month number, so month 3 gives a title starting
		// with 3.
		if (month > 0) {
			tvGraphTitle.setText(month+"月份数据");
		}else {
			tvGraphTitle.setText("最近7天数据");
		}
		// All parameters are sent as strings built by concatenation. In seven-day mode this sends
		// DATETYPE "0", month "0" and whatever year the activity last set.
		SupportApi.getInstance().getStoreSaleAnalysis(AppSession.customer.getStoreId(),
				dataType+"",ShopDataAnalysisActivity.DATETYPE+"", year+"" , month+"", new ResponseCallback((BaseActivity) getActivity()) {
					@Override
					public void onResult(JSONObject t) {
						// stopLoading runs before the success check, so the spinner clears on any
						// server reply. onError calls it as well.
						stopLoading();
						LogUtils.e(TAG, "getStoreSaleAnalysis:" + t.toString());
						BaseResponse response = new BaseResponse(t);
						if (response.isSuccess()) {
							listView.setVisibility(View.VISIBLE);
							findViewById(R.id.data_none_layout).setVisibility(View.GONE);
							try {
								String array = response.getStringResult("storeSaleAnalysisList");
								JSONArray jaArray = new JSONArray(array);
								Gson gson = new Gson();
								// Cleared before refilling so that repeated loads don't pile up
								// entries. The list and the graph then share this same list.
								ShopDataAnalysisFragment.this.datas.clear();
								for (int i = 0; i < jaArray.length(); i++) {
									// Each array element is read back as its JSON text and mapped
									// to a bean by Gson.
									ShopDatasBean bean = gson.fromJson(jaArray.optString(i), ShopDatasBean.class);
									ShopDataAnalysisFragment.this.datas.add(bean);
								}
								adapter.setModels(datas);
								updateGraph(datas);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							listView.setVisibility(View.GONE);
							findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(VolleyError error) {
						stopLoading();
						listView.setVisibility(View.GONE);
						findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
					}
				});
	}

	private void initTopView(){
		// Inflated without a parent and added as a list header, so the graph scrolls together with
		// the rows.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop_data_top, null);
		graphScrollView = (GraphHorizontalScrollView) view.findViewById(R.id.ghsv_graph_layout);
		graphView = (GraphView) view.findViewById(R.id.gv_graph);
		tvGraphTitle = (TextView)  view.findViewById(R.id.tv_graph_title);
		tvDate = (TextView) view.findViewById(R.id.tv_date_shopdata);
		tvMoney = (TextView) view.findViewById(R.id.tv_money_shopdata);
		
		tvDate.setOnClickListener(this);
		
		// Only the amount metric sets a default top value on the graph.
		if (dataType == 0) {
			graphView.setDefaultTopValue(100);
			tvMoney.setText("成交金额（元）");
		}else if (dataType == 1) {
			tvMoney.setText("订单数");
		}else {
			tvMoney.setText("新增会员");
		}
		listView.getRefreshableView().addHeaderView(view);
	}
	private void updateGraph(ArrayList<ShopDatasBean> arrayList){
		graphView.setDatas(arrayList, dataType);
		points = graphView.getPoints();
		graphScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date_shopdata:
			break;
		default:
			break;
		}
	}

	class ShopDataListAdapter extends U1CityAdapter<ShopDatasBean> {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ShopDatasBean model = (ShopDatasBean) getItem(position);

			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_shopdata, null);
			}
			// Even rows get a light grey background and odd rows white. The colour is reset on
			// every bind because recycled views keep their old background.
			if (position%2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
			}else  {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			TextView tvDate = (TextView) com.sylarix.androidframe.common.ViewHolder.get(convertView,R.id.tv_date_sditem);
			TextView tvMoney = (TextView) com.sylarix.androidframe.common.ViewHolder.get(convertView,R.id.tv_money_sditem);

			tvDate.setText(model.getTime());
			// The count metrics are cast to int to drop the fraction, so 5.0 shows as 5. The
			// amount metric prints the full number, such as 12.5.
			if (dataType == 1 || dataType ==2) {
				tvMoney.setText((int)model.getData()+"");
			}else {
				tvMoney.setText(model.getData()+"");
			}
			return convertView;
		}
	}
}
