/*
 * Renders store-consumption orders as sectioned list rows. Each order is one section: a header
 * with the customer name and the date part of its time, one center row per goods item, and a
 * footer. The footer shows either the paid amount, or a consumption amount with an action button,
 * plus an optional commission line. The three row builders share one reuse scheme keyed by kinds
 * 0, 1 and 2. All of them tag their views with the section index, so the single actionListener can
 * look the order up in getModels() and open OffLineOrderDetailActivity. Commission display depends
 * on setEnableCommission being called before rows are bound, together with session flags read from
 * AppSession.
 */
package app.elsator.view.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.order.OrderOffLineBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.MultiViewTypeAdapter;
import com.sylarix.module.base.BaseActivity;

import java.text.DecimalFormat;

public class OrderOffLineAdapter extends MultiViewTypeAdapter<OrderOffLineBean> {
	private BaseActivity activity;
    /**
     * Fifteen dp converted to pixels once in the constructor; used as the header border inset for
     * orders without goods.
     */
    private int marginFifteen;
    private boolean enableCommission = false;//是否显示佣金
	public OrderOffLineAdapter(BaseActivity context) {
		super(context);
		this.activity = context;
		marginFifteen=DensityUtils.dip2px(activity, 15);
	}

    public boolean isEnableCommission() {
        return enableCommission;
    }

    public void setEnableCommission(boolean enableCommission) {
        this.enableCommission = enableCommission;
    }

    @Override
	public int getCenterItemsCount(int section) {
		// Number of goods rows for the section; an order with a null list yields 0, so it renders
		// only a header and a footer.
		OrderOffLineBean bean = getModels().get(section);
		return bean != null && bean.getItemList() != null ? bean.getItemList().size() : 0;
	}

	@Override
	public View getHeaderView(int section, View convertView, ViewGroup parent) {
		OrderOffLineBean order = getModels().get(section);
		// 复用视图的类型不符时，从缓存获取或重新加载
		if (convertView == null || (Integer)convertView.getTag(Integer.MIN_VALUE) != 0) {
			// The cache lookup uses kind 0, the same number the tag check compares against, so a
			// header is only reused as a header.
			releaseItem(convertView);
			convertView = this.getItemFromCache(0);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_order_offline_head, null);
			}
		}
		// The section index stored here is what actionListener reads back, so every view given
		// that listener must carry it.
		convertView.setTag(R.id.tag_position, section);
		convertView.setOnClickListener(actionListener);
		StringUtils.setText((TextView) ViewHolder.get(convertView, R.id.item_order_offline_store_tv), order.getCustomerName());
		TextView dateView = (TextView) ViewHolder.get(convertView, R.id.item_order_offline_date_tv);
		String time = order.getTime();
		// Keeps the first 10 characters of the time; a null time, or one of 10 characters or
		// fewer, leaves the date blank.
		if (time != null && time.length() > 10) {
			StringUtils.setText(dateView, time.substring(0, 10));
		} else {
			dateView.setText("");
		}
		View borderView = ViewHolder.get(convertView, R.id.item_order_offline_head_border_view);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) borderView.getLayoutParams();
		// With goods rows below it, the border runs full width; without them it is inset by
		// marginFifteen on both sides.
		if (getCenterItemsCount(section) > 0) {
			lp.leftMargin = 0;
			lp.rightMargin = 0;
		} else {
			lp.leftMargin = marginFifteen;
			lp.rightMargin = marginFifteen;
		}
		return convertView;
	}

	@Override
	public View getCenterItemView(int section, int position, View convertView, ViewGroup parent) {
		OrderOffLineBean order = getModels().get(section);
		if (convertView == null || (Integer)convertView.getTag(Integer.MIN_VALUE) != 1) {
			releaseItem(convertView);
			convertView = this.getItemFromCache(1);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_order_offline_center, null);
			}
		}
		convertView.setTag(R.id.tag_position, section);
		convertView.setOnClickListener(actionListener);
		GoodsInfoBean goods = order.getItemList().get(position);
		ImageView picView = (ImageView) ViewHolder.get(convertView, R.id.item_order_offline_goods_iv);
		ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2, picView);
		StringUtils.setText((TextView) ViewHolder.get(convertView, R.id.item_order_offline_goods_description_tv), goods.getTitle());
		StringUtils.setText((TextView) ViewHolder.get(convertView, R.id.item_order_offline_goods_sku_tv), goods.getProductSKU());
		DecimalFormat df = new DecimalFormat("0.00");
		// For price 12.5 and item count 3 the line reads ¥12.50x3; the 0.00 pattern always gives
		// two decimals.
		StringUtils.setText((TextView) ViewHolder.get(convertView, R.id.item_order_offline_goods_num_tv),
				String.format("¥%sx%s", df.format(goods.getProductPrice()), goods.getItemNum()));
		return convertView;
	}

	@Override
	public View getFooterView(int section, View convertView, ViewGroup parent) {
		OrderOffLineBean order = getModels().get(section);
		if (convertView == null || (Integer)convertView.getTag(Integer.MIN_VALUE) != 2) {
			releaseItem(convertView);
			convertView = this.getItemFromCache(2);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_order_offline_foot, null);
			}
		}
		convertView.setTag(R.id.tag_position, section);
		convertView.setOnClickListener(actionListener);
		Button actionBtn = (Button) ViewHolder.get(convertView, R.id.item_order_offline_action_btn);
		TextView priceTv = (TextView) ViewHolder.get(convertView, R.id.item_order_offline_price_tv);
		TextView tv_pos_gnum_price=(TextView)ViewHolder.get(convertView,R.id.tv_pos_gnum_price);
		DecimalFormat df = new DecimalFormat("0.00");
		//存在商品列表时展示实付款，否则展示消费金额
        if (order.getItemList() != null && order.getItemList().size() > 0){
        	actionBtn.setVisibility(View.GONE);
        	priceTv.setVisibility(View.GONE);
        	tv_pos_gnum_price.setVisibility(View.VISIBLE);
        	// Both branches show getConsumpMoney; only the label and which views are visible
        	// differ.
        	tv_pos_gnum_price.setText(String.format("实付款：¥%s", df.format(order.getConsumpMoney())));
        }else{
        	tv_pos_gnum_price.setVisibility(View.GONE);
        	actionBtn.setVisibility(View.VISIBLE);
			priceTv.setVisibility(View.VISIBLE);
        	// In this string index 5 is the ¥ sign, so the styling from 5 to the end covers the
        	// sign and the amount while the label before it is left alone.
        	String price = "消费金额：¥" + df.format(order.getConsumpMoney());
			CharSequence colorSpan =SpanUtils.applySpan(SpanUtils.applyColor(
					price, "#ff6464", 5), 5, price.length());
			priceTv.setText(colorSpan);
			// Only this branch wires the button, so its tag and listener are set only when the
			// button is visible.
			actionBtn.setTag(R.id.tag_position, section);
			actionBtn.setOnClickListener(actionListener);
        }
		
		// 最后一项设为0
		if (section == getModels().size() - 1) {
			// The last section's footer gets no bottom padding; every other footer leaves a 10 dp
			// gap before the next order.
			convertView.setPadding(0, 0, 0, 0);
		}else{
			convertView.setPadding(0, 0, 0, DensityUtils.dip2px(getContext(), 10));
		}
		
		View commissionView=ViewHolder.get(convertView, R.id.item_order_offline_commission_ll);
		// Commission shows only when the adapter flag, the store-commission session switch and
		// store login are all on, and at least one of the two commission values is positive.
		boolean hasCommission = (order.getStoreServerCommission() > 0) || (order.getStoreSpreadCommission() > 0);
		if (enableCommission && AppSession.isOpenStoreCommission() && hasCommission && AppSession.isStoreLogin()){
			commissionView.setVisibility(View.VISIBLE);
		}else{
			commissionView.setVisibility(View.GONE);
		}
		TextView tv_commission = (TextView) ViewHolder.get(convertView, R.id.item_order_offline_commission_tv);
		// The text is filled even when hidden; it is the sum of both commissions, e.g. 3 and 1.5
		// give 佣金：¥4.50.
		tv_commission.setText("佣金：¥" + df.format(order.getStoreServerCommission() + order.getStoreSpreadCommission()));

		return convertView;
	}

	private View.OnClickListener actionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Header, center and footer rows, and the footer button, all store their section under
			// tag_position before getting this listener.
			int section = (Integer) v.getTag(R.id.tag_position);
			OrderOffLineBean order = getModels().get(section);
			Intent intent = new Intent(activity, OffLineOrderDetailActivity.class);
			// Orders with goods are opened as ORDER_FROM_OFFLINE, and orders without goods as
			// ORDER_FROM_ONLINE.
			intent.putExtra("key_order_type", order.getItemList() != null && order.getItemList().size() > 0 ? OrdersActivity.ORDER_FROM_OFFLINE : OrdersActivity.ORDER_FROM_ONLINE);
			intent.putExtra("key_record_id", order.getRecordId());
			activity.startActivity(intent, false);
		}
	};
}
