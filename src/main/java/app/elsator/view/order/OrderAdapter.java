/*
 * Binds GuiderOrderBean rows to the item_customers_order layout. The value given to setDataType
 * switches each row between ordinary and refund display. Values 8 and 9 take the date from the
 * apply time and show a refund amount, and 8 also shows the returned quantity. Any other value
 * shows the creation date and the paid total. A row with one goods item shows that item's title,
 * SKU and price, or a points layout. Two or more items show the first two images, plus an ellipsis
 * when there are more than two. The commission line needs enableCommission plus several session
 * flags.
 */
package app.elsator.view.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends U1CityAdapter {// 订单Adapter
    /**
     * The pattern keeps exactly two decimals and at least one integer digit: 5 becomes "5.00" and
     * 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays -1 unless setDataType is called; any value other than 8 or 9 gives the ordinary order
     * display.
     */
    private int dataType = -1;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 是否显示佣金
     */
    private boolean enableCommission = false;

    public void setEnableCommission(boolean enableCommission) {
        this.enableCommission = enableCommission;
    }

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuiderOrderBean temp = (GuiderOrderBean) getModels().get(position);
        if (convertView == null) {
            // Recycled rows arrive with convertView set, so every branch below sets visibility
            // both ways rather than assuming defaults.
            convertView = inflater.inflate(R.layout.item_customers_order, null);
        }
        ((TextView) ViewHolder.findView(convertView, R.id.customers_order_name_tv)).setText(StringUtils.nullToEmpty(temp.getCustomerName()));
        TextView dateTv = (TextView) ViewHolder.findView(convertView, R.id.customers_order_date_tv);
        //退款订单根据申请时间转换
        String date = "";
        // Both refund modes show the apply time; other modes show the creation date.
        if (dataType == 8 || dataType == 9) {
            date = StringUtils.nullToEmpty(temp.getApplyTime());
        } else {
            date = StringUtils.nullToEmpty(temp.getCreateDate());
        }
        // Keeps only the first 16 characters; shorter strings are left as they are.
        if (date != null && date.length() > 16) {
            date = date.substring(0, 16);
        }
        dateTv.setText(date);

        RelativeLayout singleGoodsLayout = (RelativeLayout) ViewHolder.findView(convertView, R.id.customers_order_single_goods_rl);
        LinearLayout mutiGoodsLayout = (LinearLayout) ViewHolder.findView(convertView, R.id.customers_order_more_goods_ll);
        List<GoodsInfoBean> itemList = temp.getItemList();
        if (itemList != null && itemList.size() > 0) {
            if (itemList.size() == 1) {
                singleGoodsLayout.setVisibility(View.VISIBLE);
                mutiGoodsLayout.setVisibility(View.GONE);

                TextView goodsTitle = (TextView) ViewHolder.findView(convertView, R.id.customers_order_title_tv);
                goodsTitle.setText(itemList.get(0).getTitle());

                TextView goodsSKU = (TextView) ViewHolder.findView(convertView, R.id.customers_order_sku_tv);
                goodsSKU.setText(itemList.get(0).getProductSKU());

                TextView goodsPrice = (TextView) ViewHolder.findView(convertView, R.id.customers_order_price_tv);

                TextView customers_order_integration_tv = (TextView) ViewHolder.findView(convertView, R.id.customers_order_integration_tv);
                // These params are changed in place on the recycled view, so both branches below
                // set height and bottomMargin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customers_order_integration_tv.getLayoutParams();
                // 10dp converted to pixels for the current screen density.
                int margin = DensityUtils.dip2px(getContext(), 10.0f);
                if (temp.isIntegralOrder()) {
                    goodsSKU.setVisibility(View.GONE);
                    goodsPrice.setVisibility(View.GONE);
                    customers_order_integration_tv.setVisibility(View.VISIBLE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // A points order hides SKU and price and shows the points line at its natural
                    // height with a 10dp bottom gap.
                    params.bottomMargin = margin;
                } else {
                    goodsSKU.setVisibility(View.VISIBLE);
                    goodsPrice.setVisibility(View.VISIBLE);
                    // An ordinary order keeps the points view INVISIBLE with height 0 and no
                    // margin, so it takes no space.
                    customers_order_integration_tv.setVisibility(View.INVISIBLE);
                    params.height = 0;
                    params.bottomMargin = 0;

                    String mount = df.format(itemList.get(0).getProductPrice());
                    // Only mode 8 shows the returned quantity; mode 9 and ordinary orders show the
                    // ordered number. Example: price 12 and number 2 give "¥12.00 × 2".
                    if (dataType == 8) {
                        goodsPrice.setText("¥" + mount + " × " + itemList.get(0).getReturnNum());
                    } else {
                        goodsPrice.setText("¥" + mount + " × " + itemList.get(0).getNum());
                    }
                }

                ImageView goodsImageView = (ImageView) ViewHolder.findView(convertView, R.id.customers_order_single_iv);
                ImageLoader.getInstance().display(itemList.get(0).getPicPath(), R.drawable.list_loading_goods2, goodsImageView);

            } else if (itemList.size() >= 2) {
                mutiGoodsLayout.setVisibility(View.VISIBLE);
                singleGoodsLayout.setVisibility(View.GONE);

                ImageView goodsFirstPic = (ImageView) ViewHolder.findView(convertView, R.id.customers_order_first_pic_iv);
                ImageView goodsSecondPic = (ImageView) ViewHolder.findView(convertView, R.id.customers_order_second_pic_iv);

                // Only the first two items get images, whatever the list size.
                ImageLoader.getInstance().display(itemList.get(0).getPicPath(), R.drawable.list_loading_goods2, goodsFirstPic);
                ImageLoader.getInstance().display(itemList.get(1).getPicPath(), R.drawable.list_loading_goods2, goodsSecondPic);
            }

            View ellipsizeView = ViewHolder.findView(convertView, R.id.customers_order_ellipsize_ll);
            // With one or two items the ellipsis is INVISIBLE and keeps its space; with three or
            // more it is shown.
            if (itemList.size() <= 2) {
                ellipsizeView.setVisibility(View.INVISIBLE);
            } else {
                ellipsizeView.setVisibility(View.VISIBLE);
            }

        } else {
            // An order with a null or empty item list hides both goods layouts, so the ellipsis
            // view is not touched.
            singleGoodsLayout.setVisibility(View.GONE);
            mutiGoodsLayout.setVisibility(View.GONE);
        }

        TextView statueTv = (TextView) ViewHolder.findView(convertView, R.id.customers_order_statue_tv);
        statueTv.setText(temp.getStatus());

        TextView priceTv = (TextView) ViewHolder.findView(convertView, R.id.customers_order_all_price_tv);
        if (dataType == 8) {
            priceTv.setText("退款金额：¥" + df.format(NumberUtils.toDouble(temp.getBackMoney())));
        } else if (dataType == 9) {
            priceTv.setText("退款金额：¥" + df.format(temp.getRefundMoney()));
        } else {
            priceTv.setText("共 " + temp.getTotalItemNum() + " 件商品，实付款：¥" + df.format(temp.getPayment()));
        }

        //佣金不为零，显示item
        View commissionLl = ViewHolder.findView(convertView, R.id.item_customers_order_commission_ll);
        // True when either commission is positive; both zero hides the line even when the other
        // conditions hold.
        boolean isViewShow = temp.getStoreServerCommission() > 0 || temp.getStoreSpreadCommission() > 0;
        //退款不显示佣金
        if (enableCommission && AppSession.isOpenStoreCommission() && isViewShow && AppSession.isStoreLogin()) {
            switch (dataType) {
                case 8:
                case 9:
                    commissionLl.setVisibility(View.GONE);
                    break;
                default:
                    commissionLl.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            commissionLl.setVisibility(View.GONE);
        }
        ((TextView) ViewHolder.findView(convertView, R.id.item_customers_order_commission_tv)).setText("佣金：¥" + df.format(temp.getStoreServerCommission() + temp.getStoreSpreadCommission()));

        return convertView;
    }
}
