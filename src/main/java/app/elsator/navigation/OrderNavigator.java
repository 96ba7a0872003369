/*
 * Static helpers that turn an order or refund record into an explicit Intent for one of the detail
 * screens and start it through BaseActivity.startActivity(intent, false). Several entry points
 * only forward: toOrderDetail(GuiderOrderBean) goes to openGuiderOrderDetail,
 * toIntegralOrderDetail to openRefundGoodsDetail, toWriteOffOrderDetail to openGuiderMoneyRefund
 * and then openRefundOrderDetail, and toRefundDetail to openRefundOrderDetail. Extra keys come
 * from IntentKeys except in the offline-detail and web-view helpers, whose string literals the
 * receiving screens must match. The class holds no state.
 */
package app.elsator.navigation;

import android.content.Intent;

import app.elsator.core.AppSession;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.view.H5.U1CityWebViewActivity;
import app.elsator.view.order.OffLineOrderDetailActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.RefundGoodsOrderDetailActivity;
import app.elsator.view.order.RefundOrderDetailActivity;

import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.module.base.BaseActivity;

public class OrderNavigator {
    /**
     * 打开订单详情页面
     */
    public static void openGuiderOrderDetail(BaseActivity activity, GuiderOrderBean bean) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        // Appending "" turns the value of getTid() into a String, so the receiver reads this extra
        // as a string.
        intent.putExtra(IntentKeys.EXTRA_DETAIL_ORDER_ID, bean.getTid() + "");
        intent.putExtra(IntentKeys.EXTRA_IS_TAOBAO_ORDER, bean.getIsTabaoOrder());
        activity.startActivity(intent, false);
    }

    /**
     * 打开订单详情页面（订单列表）
     */
    public static void toOrderDetail(BaseActivity activity, GuiderOrderBean bean) {
        openGuiderOrderDetail(activity, bean);
    }

    /**
     * 打开订单详情页面
     */
    public static void toOnlineOrderDetail(BaseActivity activity, AchievementDetailBean bean) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra(IntentKeys.EXTRA_DETAIL_ORDER_ID, bean.getTid() + "");
        // The flag under EXTRA_IS_TAOBAO_ORDER is fixed to the int 0 here instead of being read
        // from the bean.
        intent.putExtra(IntentKeys.EXTRA_IS_TAOBAO_ORDER, 0);
        activity.startActivity(intent, false);
    }

    /**
     * 打开导购的商品退款详情
     */
    public static void toIntegralOrderDetail(BaseActivity activity, GuiderOrderBean bean) {
        openRefundGoodsDetail(activity, bean.getGoodsId());
    }

    /**
     * 打开商品退款详情
     */
    public static void openRefundGoodsDetail(BaseActivity activity, String goodsId) {
        Intent intent = new Intent();
        intent.setClass(activity, RefundGoodsOrderDetailActivity.class);
        intent.putExtra(IntentKeys.GOODS_ID_KEY, goodsId);
        activity.startActivity(intent, false);
    }

    /**
     * 打开导购的退款商退详情
     */
    public static void openGuiderMoneyRefund(BaseActivity activity, GuiderOrderBean bean) {
        openRefundOrderDetail(activity, bean.getMoneyId());
    }

    /**
     * 打开退款列表中的退款详情
     */
    public static void toWriteOffOrderDetail(BaseActivity activity, GuiderOrderBean bean) {
        openGuiderMoneyRefund(activity, bean);
    }

    /**
     * 打开退款详情
     */
    public static void toRefundDetail(BaseActivity activity, String moneyId) {
        openRefundOrderDetail(activity, moneyId);
    }

    /**
     * 打开退款商退详情
     */
    public static void openRefundOrderDetail(BaseActivity activity, String moneyId) {
        Intent intent = new Intent();
        intent.setClass(activity, RefundOrderDetailActivity.class);
        intent.putExtra(IntentKeys.MONEY_ID_KEY, moneyId);
        activity.startActivity(intent, false);
    }

    /**
     * 打开线下订单详情
     */
    public static void toOrderDetail(BaseActivity activity, AchievementDetailBean bean){
        // This overload takes an AchievementDetailBean while the other toOrderDetail takes a
        // GuiderOrderBean, so the compile-time type of the argument picks which screen opens.
        Intent intent=new Intent();
        intent.setClass(activity, OffLineOrderDetailActivity.class);
        // The order type comes from the item list: an empty list gives ORDER_TYPE_TAOBAO (1), any
        // items give ORDER_TYPE_OFFLINE (2); for example, a record with three items opens with
        // key_order_type 2.
        intent.putExtra("key_order_type",CollectionUtils.isEmpty(bean.getItemList())?IntentKeys.ORDER_TYPE_TAOBAO:IntentKeys.ORDER_TYPE_OFFLINE);
        intent.putExtra("key_record_id",bean.getRecordId());
        activity.startActivity(intent,false);
    }

    /**
     * 打开相应的网页
     *
     * @param loadId:  --进入App的页面ID，loadType=1时，该ID代表商品ID，=2时，该ID代表文章ID。
     * @param loadType: --进入App的页面Type，1：商品ID， 2：文章ID
     */
    public static void openWebView(BaseActivity activity, int loadId, int loadType, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, U1CityWebViewActivity.class);
        intent.putExtra("loadId", loadId);
        intent.putExtra("loadType", loadType);
        intent.putExtra("title", title);
        // Only loadType 1 and 2 get a loadUrl extra; for example, loadType 1 with loadId 42 gives
        // the H5 base URL plus /itemDetail?localItemId=42, and any other type starts the web
        // screen with no URL.
        if (loadType == 1) {
            intent.putExtra("loadUrl", AppSession.getH5Url()
                    + "/itemDetail?localItemId=" + loadId);
        } else if (loadType == 2) {
            // The article URL also carries the store id, so AppSession.customer must be set before
            // this branch runs.
            intent.putExtra("loadUrl", AppSession.getH5Url()
                    + "/articleDetail?id=" + loadId + "&storeId="
                    + AppSession.customer.getStoreId());
        }
        activity.startActivity(intent, false);
    }
}
