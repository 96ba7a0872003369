/*
 * Tests the orders screen under Robolectric: each test logs in as a role, queues canned JSON
 * replies, opens OrdersActivity or OrderDetailActivity and checks the tab texts, the screens
 * started and the request fields sent. order builds one order whose ids all derive from its tid,
 * page wraps orders and a total in a reply with its when condition, and tab reaches any tab's view
 * through the pager's adapter without swiping.
 */
package app.elsator.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.elsator.R;
import app.elsator.core.CoreScreens;
import app.elsator.view.order.LogisticsDetailActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.order.RefundGoodsOrderDetailActivity;
import app.elsator.view.order.RefundOrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Online orders by status, paging, an order's detail with its logistics, copying its number. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrdersTest extends CoreScreens {

	private static String order(String tid, String name) {
		// With tid '2', taobaoTradeId becomes '202402', the number the detail test copies; with
		// tid '8', goodsId and moneyId become 'G8' and 'M8', the extras the refund test expects.
		return "{'tid':'" + tid + "','taobaoTradeId':'20240" + tid + "','customerName':'" + name + "','goodsId':'G" + tid
				+ "','moneyId':'M" + tid + "','createDate':'2024-05-18 14:32:10','itemList':[{'title':'大衣','productPrice':899,'num':1}]}";
	}

	private static String page(String when, int total, String... orders) {
		// when is pasted in as it stands, so callers pass a JSON object; with no orders the join
		// leaves orderList empty, as for the paging test's third page.
		return "{'when':" + when + ",'reply':{'Code':'000','Result':{'total':" + total + ",'orderList':[" + String.join(",", orders) + "]}}}";
	}

	/** The page of the online tab at the position. */
	private static View tab(OrdersActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_orders_viewpager);
		// FragmentPagerAdapter.instantiateItem hands back the fragment already added for the
		// position and makes one only when none is there, so the view read is the tab's own.
		return ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
	}

	@Test
	public void ordersByStatusThenDetailLogisticsAndCopy() throws Exception {
		login(0);
		q("GetNewStoreAllOrderList", "[" + page("{'DataType':0}", 1, order("1", "李晓雯")) + "," + page("{'DataType':5}", 1, order("2", "陈思远")) + "]");
		OrdersActivity orders = open(OrdersActivity.class, new Intent(), 5);
		assertEquals(5, count("GetNewStoreAllOrderList"));
		shows(orders, "全部", "待发货", "已发货", "退货单", "退款单");
		shows(tab(orders, 0), "李晓雯");
		// The queued pages carry DataType 0 and 5, the first and third tabs, so the to-ship tab
		// gets no order and shows its empty text.
		shows(tab(orders, 1), "暂时还没有订单");
		shows(tab(orders, 2), "陈思远");

		okq("GetStoreOrderDetailByOrderId", "{'tid':'2','taobaoTradeId':'202402','status':'已发货','expressName':'顺丰速运','expressNo':'SF1',"
				+ "'itemList':[{'title':'大衣','productPrice':899,'num':1}]}");
		tap(tab(orders, 2), "陈思远");
		OrderDetailActivity detail = next(orders, OrderDetailActivity.class, 1);
		// OrderId is the row's tid, not its taobaoTradeId.
		assertEquals("2", sent("GetStoreOrderDetailByOrderId").getString("OrderId"));
		shows(detail, "已发货", "订单编号：202402", "物流单号：SF1", "大衣");

		// A long press copies taobaoTradeId '202402', the number shown after 订单编号, and confirms it
		// with a toast.
		detail.findViewById(R.id.order_number_tv).performLongClick();
		assertEquals("202402", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());

		okq("GetStoreExpressInfoList", "{'expressCompany':'顺丰速运','expressNo':'SF1','expressList':["
				+ "{'expressInfo':'已签收','expressTime':'05-19 10:12'},{'expressInfo':'派送中','expressTime':'05-19 08:03'}]}");
		detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
		LogisticsDetailActivity logistics = next(detail, LogisticsDetailActivity.class, 1);
		assertEquals("2", sent("GetStoreExpressInfoList").getString("OrderId"));
		shows(logistics, "信息来源：顺丰速运", "运单编号：SF1", "已签收", "05-19 10:12", "派送中", "05-19 08:03");
	}

	@Test
	public void pullUpLoadsTheNextPage() throws Exception {
		login(0);
		String[] first = new String[20];
		for (int i = 0; i < 20; i++) first[i] = order("" + i, "顾客" + i);
		// Page 1 holds 20 orders and page 2 one, so only 21 of the 22 that total promises ever
		// arrive; the entry under an empty when is the reply for page 3.
		q("GetNewStoreAllOrderList", "[" + page("{'PageIndex':1}", 22, first) + "," + page("{'PageIndex':2}", 22, order("20", "末位"))
				+ "," + page("{}", 22) + "]");
		OrdersActivity orders = open(OrdersActivity.class, new Intent(), 5);
		ListView list = (ListView) tab(orders, 0).findViewById(android.R.id.list);
		list.setSelection(list.getCount() - 2); // the last order row, above the footer
		// The selection takes effect only once the main looper runs; reaching the end of the list
		// is what sends the sixth request, for page 2.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		awaitRequests(6);
		assertEquals(2, sent("GetNewStoreAllOrderList").getInt("PageIndex"));
		// The adapter holds two rows beyond the orders, one of them the footer under the last
		// order, so 23 rows stand for 20 + 1 orders.
		assertEquals(21, list.getAdapter().getCount() - 2);
		// page 3 brings no rows of the 22 the total tells: paging ends there
		list.setSelection(list.getCount() - 2);
		awaitRequests(7);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Seven requests: five tab loads, page 2 and page 3; idling and counting again shows no
		// eighth follows.
		assertEquals(7, requests().size());
	}

	@Test
	public void rolesAskTheirOwnListsAndRefundTabsOpenTheirDetail() throws Exception {
		login(1);
		// In this role DataType is a string: '8' for the returned-goods tab at position 3 and '9'
		// for the refund tab at position 4.
		q("GetBusinessAllOrderList", "[" + page("{'DataType':'8'}", 1, order("8", "吴敏")) + "," + page("{'DataType':'9'}", 1, order("9", "郑可")) + "]");
		OrdersActivity orders = open(OrdersActivity.class, new Intent(), 5);
		// Role 1 sends its BusinessId, 1001; role 2 below sends its ChannelId, 3001, to the
		// channel list method.
		assertEquals("1001", sent("GetBusinessAllOrderList").getString("BusinessId"));
		tap(tab(orders, 3), "吴敏");
		Intent goods = shadowOf(orders).getNextStartedActivity();
		// A returned-goods row starts RefundGoodsOrderDetailActivity with goodsId as GOODS_ID; a
		// refund row starts RefundOrderDetailActivity with moneyId as MONEY_ID.
		assertEquals(RefundGoodsOrderDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("G8", goods.getStringExtra("GOODS_ID"));
		tap(tab(orders, 4), "郑可");
		Intent money = shadowOf(orders).getNextStartedActivity();
		assertEquals(RefundOrderDetailActivity.class.getName(), money.getComponent().getClassName());
		assertEquals("M9", money.getStringExtra("MONEY_ID"));

		login(2);
		open(OrdersActivity.class, new Intent(), 5);
		// Nothing was queued for the channel list, yet each of the five tabs still sends its
		// request.
		assertEquals(5, count("GetChannelAllOrderList"));
		assertEquals("3001", sent("GetChannelAllOrderList").getString("ChannelId"));
	}

	@Test
	public void failedDetailShowsTheMessageAndNoOrder() throws Exception {
		login(0);
		q("GetStoreOrderDetailByOrderId", "{'Code':'002','Message':'订单不存在','Result':''}");
		OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("detail_orderId", "404"), 1);
		// Code '002' with an empty Result: the screen toasts the server's Message and keeps the
		// order layout out of view.
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.findViewById(R.id.order_detail_ll).isShown());
	}
}
