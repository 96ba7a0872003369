/*
 * Groups guide orders into sections by creation day for a pinned-header list. initSectionMap is
 * the entry point: it appends a page of orders and keys each one through days by the first 10
 * characters of its creation date. Each new day gets the next index in map, so section indexes run
 * from 0 to n-1 in first-seen order. getSectionCount, getCountForSection and getItemView read map
 * by those indexes, and getSectionHeaderView formats the day of a section's first order. setMap
 * replaces map directly, leaving days and sectionIndex unchanged.
 */
package app.elsator.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSectionAdapter extends SectionedBaseAdapter {

	private Context context;
	private DecimalFormat df = new DecimalFormat("0.00");	
	/**
	 * Maps a section index to the orders of that day; keys must run contiguously from 0 because
	 * getSectionCount returns only the size.
	 */
	private Map<Integer, List<GuiderOrderBean>> map = new HashMap<>();
	/**
	 * Maps the day string (first 10 characters of createDate) to its section index; it is kept
	 * across pages, so a day split over two pages stays one section.
	 */
	private Map<String, Integer> days = new HashMap<>();
	private List<GuiderOrderBean> orders = new ArrayList<>();
	/**
	 * Index the next new day receives; it equals the number of sections built by initSectionMap.
	 */
	int sectionIndex = 0;

	public OrderSectionAdapter(Context context) {
		this.context = context;

	}
	
	public void setMap(Map<Integer, List<GuiderOrderBean>> map) {
		this.map = map;
		this.notifyDataSetChanged();
	}

	/**
	 * Binding does not use these lookups, since getItemView reads map itself; they return null and
	 * 0.
	 */
	public Object getItem(int section, int position) {
		return null;
	}

	public long getItemId(int section, int position) {
		return 0;
	}

	public int getSectionCount() {
		return null == map ? 0 : map.size();
	}

	public int getCountForSection(int arg0) {
		// Relies on map holding an entry for every index below getSectionCount.
		return this.map.get(arg0).size();
	}

	@SuppressWarnings("deprecation")
	public View getItemView(int arg0, int arg1, View arg2, ViewGroup arg3) {
		// arg0 is the section and arg1 the row within it; a non-null recycled view is reused as
		// is, since only one row layout exists.
		final GuiderOrderBean order = map.get(arg0).get(arg1);
		View view = arg2;
		if (null == view) {
			LayoutInflater titleInflater = LayoutInflater.from(context);
			view = titleInflater.inflate(R.layout.item_customers_order, null);
		}
		// A new listener per bind captures this row's order, so a recycled view never opens the
		// previous order.
		view.setOnClickListener(new OrderClickListener(order));
		
		ViewHolder.get(view, R.id.customers_order_top_border_view).setVisibility(View.GONE);
		ViewHolder.get(view, R.id.customers_order_divider_view).setVisibility(View.VISIBLE);
		TextView orderNameTv = (TextView) ViewHolder.get(view, R.id.customers_order_name_tv);
		orderNameTv.setText("订单号：" + order.getTaobaoTradeId());
		TextView createDateTv = (TextView) ViewHolder.get(view, R.id.customers_order_date_tv);
		String createDate = StringUtils.formatDate(order.getCreateDate());
		// Longer formatted dates are cut to their first 16 characters.
		if (createDate != null && createDate.length() > 16) {
			createDate = createDate.substring(0, 16);
		}
		createDateTv.setText(createDate);
		RelativeLayout oneRl = (RelativeLayout) ViewHolder.get(view, R.id.customers_order_single_goods_rl);
		LinearLayout moreLl = (LinearLayout) ViewHolder.get(view, R.id.customers_order_more_goods_ll);
		List<GoodsInfoBean> list = order.getItemList();
		if (list != null && list.size() > 0) {
			// Exactly one goods item uses the single-goods layout with title, SKU and price; two
			// or more use the two-picture strip showing the first two items.
			if (list.size() == 1) {
				oneRl.setVisibility(View.VISIBLE);
				moreLl.setVisibility(View.GONE);
				TextView titleTv = (TextView) ViewHolder.get(view, R.id.customers_order_title_tv);
				titleTv.setText(list.get(0).getTitle());
				TextView skuTv = (TextView) ViewHolder.get(view, R.id.customers_order_sku_tv);
				skuTv.setText(list.get(0).getProductSKU());
				TextView priceTv = (TextView) ViewHolder.get(view, R.id.customers_order_price_tv);
				TextView integrationTv = (TextView) ViewHolder.get(view, R.id.customers_order_integration_tv);
				RelativeLayout.LayoutParams lpIntegration = (RelativeLayout.LayoutParams) integrationTv.getLayoutParams();
				int integrationMargin = DensityUtils.dip2px(context, 10);
				// Integral orders hide SKU and price and give the integration text its natural
				// height plus a 10 dp bottom margin. Other orders keep it invisible and collapse
				// it to zero height with no margin.
				if (order.isIntegralOrder()){
					skuTv.setVisibility(View.GONE);
					priceTv.setVisibility(View.GONE);
					integrationTv.setVisibility(View.VISIBLE);
					lpIntegration.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					lpIntegration.bottomMargin = integrationMargin;
				}else{
					skuTv.setVisibility(View.VISIBLE);
					priceTv.setVisibility(View.VISIBLE);
					integrationTv.setVisibility(View.INVISIBLE);
					lpIntegration.height = 0;
					lpIntegration.bottomMargin = 0;
					// E.g. price 25 and num 2 read ¥25.00 × 2.
					priceTv.setText("¥" + df.format(list.get(0).getProductPrice()) + " × "
							+ list.get(0).getNum());
				}
				ImageView picView = (ImageView) ViewHolder.get(view, R.id.customers_order_single_iv);
				ImageLoader.getInstance().displayImage(list.get(0).getPicPath(),
						R.drawable.list_loading_goods2, picView);
			} else if (list.size() >= 2) {
				moreLl.setVisibility(View.VISIBLE);
				oneRl.setVisibility(View.GONE);
				ImageView pictureLeft = (ImageView) ViewHolder.get(view, R.id.customers_order_first_pic_iv);
				ImageView pictureRight = (ImageView) ViewHolder.get(view, R.id.customers_order_second_pic_iv);
				ImageLoader.getInstance().displayImage(list.get(0).getPicPath(),
						R.drawable.list_loading_goods2, pictureLeft);
				ImageLoader.getInstance().displayImage(list.get(1).getPicPath(),
						R.drawable.list_loading_goods2, pictureRight);
			}
			View elipsizeView = ViewHolder.get(view, R.id.customers_order_ellipsize_ll);
			// The ellipsis marks goods beyond the two pictures shown, so it appears only for three
			// or more items.
			if (list.size() <= 2) {
				elipsizeView.setVisibility(View.INVISIBLE);
			} else {
				elipsizeView.setVisibility(View.VISIBLE);
			}
		} else {
			oneRl.setVisibility(View.GONE);
			moreLl.setVisibility(View.GONE);
		}
		TextView statueTv = (TextView) ViewHolder.get(view, R.id.customers_order_statue_tv);
		statueTv.setText(order.getStatus());
		TextView priceTv = (TextView) ViewHolder.get(view, R.id.customers_order_all_price_tv);
		// Built from order totals, not the goods list: e.g. 3 items and payment 99.9 read 共 3
		// 件商品，实付款：¥99.90.
		priceTv.setText("共 " + order.getTotalItemNum() + " 件商品，实付款：¥" + df.format(order.getPayment()));
		return view;
	}

	/**
	 * 点击订单进入订单详情
	 */
	public class OrderClickListener implements View.OnClickListener {
		private GuiderOrderBean order;

		public OrderClickListener(GuiderOrderBean order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(OrderSectionAdapter.this.context, OrderDetailActivity.class);
			Bundle bundle = new Bundle();
			// The whole bean travels serialized under orderModel, alongside its tid as a string
			// and the Taobao flag.
			bundle.putSerializable("orderModel", this.order);
			intent.putExtras(bundle);
			intent.putExtra("detail_orderId", this.order.getTid() + "");
			intent.putExtra("IS_TAOBAO_ORDER", order.getIsTabaoOrder());
			OrderSectionAdapter.this.context.startActivity(intent);
		}
	}

	@SuppressWarnings({ "static-access", "deprecation" })
	public View getSectionHeaderView(int arg0, View arg1, ViewGroup arg2) {
		LinearLayout layout = null;
		if (arg1 == null) {
			LayoutInflater inflator = (LayoutInflater) arg2.getContext()
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.item_performance_detail_head, null);

		} else {
			layout = (LinearLayout) arg1;
		}
		// The month label is set only when the section has orders.
		if (!CollectionUtils.isEmpty(this.map.get(arg0))) {
			parseTime(this.map.get(arg0).get(0).getCreateDate(), (TextView) layout.findViewById(R.id.tv_month));
		}
		return layout;
	}

	public void initSectionMap(boolean isReflash, List<GuiderOrderBean> list) {
		// A refresh drops all sections, days and orders before the page is added, so indexes
		// restart at 0.
		if (isReflash) {
			map.clear();
			days.clear();
			orders.clear();
			sectionIndex = 0;
		}
		// An empty page clears the sections even when loading more, and resets orders and
		// sectionIndex too. The adapter is notified in this case.
		if (list.isEmpty()) {
			map.clear();
			days.clear();
			orders.clear();
			sectionIndex = 0;
			this.notifyDataSetChanged();
		} else {
			orders.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				GuiderOrderBean order = list.get(i);
				// Orders whose createDate is shorter than 10 characters are left out of every
				// section; this also guarantees parseTime receives at least 10 characters.
				if (order.getCreateDate().length()>= 10) {
					String date = order.getCreateDate().substring(0, 10);
					// Example: a page with days A, A, B builds sections 0 and 1; a following page
					// with B, C adds to section 1 and opens section 2.
					if (days.get(date) == null) {
						days.put(date, sectionIndex);
						map.put(sectionIndex, new ArrayList<GuiderOrderBean>());
						sectionIndex++;
					}
					map.get(days.get(date)).add(order);
				}
			}
			this.notifyDataSetChanged();
		 
		}
	}
	
	private void parseTime(String date, TextView view) {
		// Expects yyyy-MM-dd style text: characters 8–9 are the day and 5–6 the month, giving
		// dd/MM月.
		String timeContent = date.substring(8, 10) + "/"
				+ date.substring(5, 7) + "月";
		Spannable mSpannable = new SpannableString(timeContent);

		// The day (first two characters) is set to 20 dip, and the month with 月 from index 3 to 11
		// dip; the slash at index 2 gets no size span.
		mSpannable.setSpan(new AbsoluteSizeSpan(20, true), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
		mSpannable.setSpan(new AbsoluteSizeSpan(11, true), 3,
				timeContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
		view.setText(mSpannable);
	}
}
