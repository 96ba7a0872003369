/*
 * Tests the in-store orders reached through the orders screen's right tab, the order detail for
 * store and business logins, and the returned-goods and refund details opened from it. GOODS is
 * one item payload spliced into every reply. Detail replies are matched by RecordId, so each
 * tapped row gets its own order.
 */
package app.elsator.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.elsator.R;
import app.elsator.core.CoreScreens;
import app.elsator.view.order.OffLineOrderDetailActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.order.RefundGoodsOrderDetailActivity;
import app.elsator.view.order.RefundOrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** In-store orders, an in-store order's detail, then its returned-goods or refund detail. */
@RunWith(RobolectricTestRunner.class)
public class InStoreOrdersTest extends CoreScreens {

	/**
	 * One shared item, so the item row of every screen can be checked by its title.
	 */
	private static final String GOODS = "'itemList':[{'title':'羊绒围巾','productPrice':499,'num':1,'itemNum':1}]";

	@Test
	public void inStoreOrdersThenDetailAndReturnedGoods() throws Exception {
		login(0);
		okq("GetStoreOutlineOrderList", "{'total':2,'storeOrderList':[{'recordId':'R1','customerName':'李晓雯','time':'2024-05-18 15:20'},"
				+ "{'recordId':'R2','customerName':'陈思远','time':'2024-05-16 12:08','consumpMoney':499," + GOODS + "}]}");
		q("GetStoreOutlineOrderDetail", "[{'when':{'RecordId':'R1'},'reply':{'Code':'000','Result':{'storeName':'南京西路店',"
				+ "'payment':'128','smallTicket':'XP32','integralNum':'12'}}},{'when':{'RecordId':'R2'},'reply':{'Code':'000','Result':"
				+ "{'tid':'85002','taobaoTradeId':'POS19','status':'已完成','payment':'499','goodsId':'G7'," + GOODS + "}}}]");
		OrdersActivity orders = open(OrdersActivity.class, new Intent(), 5);
		orders.findViewById(R.id.right_tab_tv).performClick();
		// Waiting for six requests, where opening waited for five, covers exactly the one list
		// request the tab adds.
		awaitRequests(6);
		assertEquals(1, sent("GetStoreOutlineOrderList").getInt("PageIndex"));
		// A store login sends no FilterStoreId.
		assertFalse(sent("GetStoreOutlineOrderList").has("FilterStoreId"));
		View inStore = orders.findViewById(R.id.ll_offline_order_container);
		// The paid amount 499 is shown with two decimals, as ¥499.00.
		shows(inStore, "李晓雯", "陈思远", "羊绒围巾", "实付款：¥499.00");

		tap(inStore, "陈思远");
		OffLineOrderDetailActivity pos = next(orders, OffLineOrderDetailActivity.class, 1);
		assertEquals("R2", sent("GetStoreOutlineOrderDetail").getString("RecordId"));
		shows(pos, "订单状态：已完成", "订单编号：POS19", "羊绒围巾", "查看退货详情");
		// A long press copies the taobaoTradeId shown as the order number, not the tid.
		pos.findViewById(R.id.tv_ordernumbers_customerorder).performLongClick();
		assertEquals("POS19", ((ClipboardManager) pos.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());

		// The returned-goods link belongs to the order with a goodsId, and its details are fetched
		// by that id.
		okq("GetStoreReturnGoodsInfoByGoodsId", "{'status':'已退货','goodsNo':'RG15','backReason':'质量问题'," + GOODS + "}");
		tap(pos, "查看退货详情");
		RefundGoodsOrderDetailActivity goods = next(pos, RefundGoodsOrderDetailActivity.class, 1);
		assertEquals("G7", sent("GetStoreReturnGoodsInfoByGoodsId").getString("GoodsId"));
		shows(goods, "退货详情", "已退货", "退货单号：RG15", "质量问题", "羊绒围巾");

		tap(inStore, "李晓雯");
		// The first row's detail shows a receipt number, points and a store name instead; payment
		// 128 appears as ¥128.00.
		shows(next(orders, OffLineOrderDetailActivity.class, 1), "¥128.00", "小票号：XP32", "获得积分：12积分", "南京西路店");
	}

	@Test
	public void businessInStoreOrderWithRefund() throws Exception {
		// A business login with order type 2 uses the business detail endpoint, keyed by the
		// business id.
		login(1);
		okq("GetBusinessOutlineOrderDetail", "{'tid':'85003','status':'已退款','moneyId':'M3','consumpMoney':249," + GOODS + "}");
		OffLineOrderDetailActivity pos = open(OffLineOrderDetailActivity.class,
				new Intent().putExtra("key_record_id", "R3").putExtra("key_order_type", 2), 1);
		assertEquals("1001", sent("GetBusinessOutlineOrderDetail").getString("BusinessId"));
		shows(pos, "实付款：¥249.00");

		// An order with a moneyId shows a refund link, and the refund is fetched by that id.
		okq("GetBusinessRefundInfoByMoneyId", "{'status':'退款成功','moneyNo':'RF09','refundReason':'不想要了','refundMoney':249," + GOODS + "}");
		tap(pos, "查看退款详情");
		RefundOrderDetailActivity refund = next(pos, RefundOrderDetailActivity.class, 1);
		assertEquals("M3", sent("GetBusinessRefundInfoByMoneyId").getString("MoneyId"));
		shows(refund, "退款详情", "退款成功", "退款单号：RF09", "不想要了", "¥249.00");
	}
}
