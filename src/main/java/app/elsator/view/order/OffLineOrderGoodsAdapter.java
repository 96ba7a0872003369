/*
 * Goods list for store orders that differs from the online adapter only in the name of its return
 * flag setter.
 */
package app.elsator.view.order;

import android.content.Context;

import app.elsator.model.javabean.GoodsInfoBean;

import java.util.List;

/**
 * 门店（POS）订单详情中的商品列表，行与线上订单的商品行相同
 */
public class OffLineOrderGoodsAdapter extends OrderGoodsAdapter {

    public OffLineOrderGoodsAdapter(Context context, List<GoodsInfoBean> goodsList) {
        super(context, goodsList);
    }

    /**
     * 退货单：数量显示退货数量
     */
    public void setIsReturnGoodsOrder(boolean isReturnGoodsOrder) {
        // Delegates to setIsBackOrder, which also refreshes the list.
        setIsBackOrder(isReturnGoodsOrder);
    }
}
