/*
 * Fills one row per ordered item with image, title, SKU, price and quantity. Two order-level
 * settings, applied after construction, switch every row at once. A positive points amount
 * replaces the prices, and the return flag replaces quantities with return counts.
 */
package app.elsator.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.GoodsInfoBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情、退款 / 退货详情中的商品列表
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GoodsInfoBean> goodsList;
    /**
     * Always two decimals, e.g. 12.5 shows as ¥12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 积分订单所用积分；大于0时商品价格处显示积分
     */
    private int integralOrderNum;
    /**
     * 退货 / 退款单：数量显示退货数量
     */
    private boolean isBackOrder;

    public OrderGoodsAdapter(Context context, List<GoodsInfoBean> goodsList) {
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
    }

    public void setIntegralOrderNum(int integralOrderNum) {
        this.integralOrderNum = integralOrderNum;
        // Both setters redraw the list at once, so they may be called after the adapter is
        // attached.
        notifyDataSetChanged();
    }

    public void setIsBackOrder(boolean isBackOrder) {
        this.isBackOrder = isBackOrder;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public GoodsInfoBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows keep their old contents, so every field below is set on each call to
            // overwrite them.
            convertView = inflater.inflate(R.layout.item_order_goods, parent, false);
        }
        GoodsInfoBean goods = getItem(position);
        ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2,
                (ImageView) ViewHolder.get(convertView, R.id.item_order_goods_iv));
        StringUtils.setText((TextView) ViewHolder.get(convertView, R.id.item_order_goods_title_tv), goods.getTitle());
        StringUtils.setText((TextView) ViewHolder.get(convertView, R.id.item_order_goods_sku_tv), goods.getProductSKU());

        TextView priceTv = (TextView) ViewHolder.get(convertView, R.id.item_order_goods_price_tv);
        // Zero or a negative amount falls back to the money price.
        if (integralOrderNum > 0) {
            priceTv.setText(integralOrderNum + "积分");
        } else {
            priceTv.setText("¥" + df.format(goods.getProductPrice()));
        }

        TextView numTv = (TextView) ViewHolder.get(convertView, R.id.item_order_goods_num_tv);
        if (isBackOrder) {
            numTv.setText("退货数量：" + goods.getReturnNum());
        } else {
            // Example: a num of 3 shows as "× 3".
            numTv.setText("× " + goods.getNum());
        }
        return convertView;
    }
}
