/*
 * Checks the orders screen that lists a period's online and in-store orders in two fragments. When
 * opened from the sales chart, it takes the chart's store and period. It also offers a filter
 * dialog that reloads both lists with a new DateType. When opened with a todaySaleAmount extra, it
 * shows today's orders with a total line and no filter. Each load sends one request per list, so
 * the waits rise in twos.
 */
package app.elsator.datachart;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.order.OnLineOrderFragment;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.TodayOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders of a chart's period, online and in-store, and the period filter. */
@RunWith(RobolectricTestRunner.class)
public class TodayOrderTest extends AppTestSupport {

	/**
	 * Two online orders; the detail check opens the second by its tid.
	 */
	static final String ONLINE = "{\"total\":2,\"orderList\":[{\"tid\":\"10241101\",\"customerName\":\"李晓雯\",\"createDate\":\"2024-05-16 11:20:00\","
			+ "\"status\":\"交易成功\",\"payment\":\"499.00\",\"totalItemNum\":1,\"itemList\":[{\"title\":\"羊绒围巾\",\"productPrice\":499.0,\"num\":1}]},"
			+ "{\"tid\":\"10241102\",\"customerName\":\"王珂\",\"createDate\":\"2024-05-15 09:10:00\",\"status\":\"待发货\",\"payment\":\"259.00\","
			+ "\"totalItemNum\":1,\"itemList\":[{\"title\":\"小羊皮手套\",\"productPrice\":259.0,\"num\":1}]}]}";
	/**
	 * One in-store order; the second test swaps it for an empty list.
	 */
	static final String OFFLINE = "{\"total\":1,\"storeOrderList\":[{\"recordId\":\"R5003\",\"customerName\":\"陈默\",\"time\":\"2024-05-11 10:30:00\","
			+ "\"consumpMoney\":259.0,\"itemList\":[{\"title\":\"小羊皮手套\",\"productPrice\":259.0,\"num\":1}]}]}";

	static String last(List<String> requests, String method) {
		String found = null;
		// Same last-match rule as DataChartTest.sent, over the list passed in.
		for (String r : requests) if (r.contains("SjSupport." + method + "\"")) found = r;
		return found;
	}

	@Test
	public void chartRowOpensThePeriodsOrdersAndTheFilterReloadsThem() throws Exception {
		login(1);
		ok("GetBusinessStoreList", DataChartTest.STORES);
		ok("GetBusinessSaleAmountAnalysis", DataChartTest.SALES);
		ok("GetBusinessCustomerOrderList", ONLINE);
		ok("GetBusinessOutlineOrderList", OFFLINE);
		DataChartActivity chart = DataChartTest.open(1, "DEFAULT_SALE_AMOUNT_TYPE", "0");
		awaitRequests(2);
		chart.findViewById(R.id.to_sale_detail_rl).performClick();
		// The intent the chart row started is replayed to build the orders screen, so it gets
		// exactly the chart's extras.
		Intent intent = shadowOf(chart).getNextStartedActivity();
		TodayOrderActivity activity = Robolectric.buildActivity(TodayOrderActivity.class, intent).setup().get();
		// Two chart requests plus one for each order list.
		awaitRequests(4);

		String online = last(requests(), "GetBusinessCustomerOrderList");
		// The online list starts on page 1 with the chart's default period, DateType 1, and all
		// stores.
		assertTrue(online, online.contains("\"FilterStoreId\":\"0\"") && online.contains("\"DateType\":1") && online.contains("\"PageIndex\":1"));
		assertTrue(last(requests(), "GetBusinessOutlineOrderList").contains("\"DateType\":1"));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("订单", "筛选", "线上订单", "线下订单", "李晓雯", "王珂", "陈默")));
		// Opened from a chart, the today's-total line is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.ll_today_performance).getVisibility());

		// 筛选 → 最近7天 reloads both lists
		activity.findViewById(R.id.title_right_tv).performClick();
		// The first filter row sends DateType 0 and reloads both lists.
		ShadowDialog.getLatestDialog().findViewById(R.id.filtrate_item_one).performClick();
		awaitRequests(6);
		assertTrue(last(requests(), "GetBusinessCustomerOrderList").contains("\"DateType\":0"));
		assertTrue(last(requests(), "GetBusinessOutlineOrderList").contains("\"DateType\":0"));

		// 筛选 → 月度数据 → a month
		activity.findViewById(R.id.title_right_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.filtrate_item_three).performClick();
		// The third row opens the month picker; its confirm sends DateType 2 with Year and Month
		// inside a nested JSON string.
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_date_choose_confirm_tv).performClick();
		awaitRequests(8);
		String month = last(requests(), "GetBusinessOutlineOrderList");
		assertTrue(month, month.contains("\"DateType\":2") && month.contains("\\\"Month\\\""));
		assertTrue(last(requests(), "GetBusinessCustomerOrderList").contains("\"DateType\":2"));

		// an online order opens its detail
		OnLineOrderFragment fragment = null;
		// The online fragment is found by its type among the attached fragments.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof OnLineOrderFragment) fragment = (OnLineOrderFragment) f;
		ListView list = fragment.getPullToRefreshAdapterViewBase().getRefreshableView();
		// Position 2 opens the second online order, tid 10241102.
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10241102", detail.getStringExtra("detail_orderId"));
	}

	@Test
	public void todaysOrdersShowTheTotalLineAndAnEmptyList() throws Exception {
		login(0);
		ok("GetStoreCustomerOrderList", ONLINE);
		ok("GetStoreOutlineOrderList", "{\"total\":0,\"storeOrderList\":[]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayOrderActivity.class).putExtra("todaySaleAmount", "758.00");
		TodayOrderActivity activity = Robolectric.buildActivity(TodayOrderActivity.class, intent).setup().get();
		awaitRequests(2);
		String online = last(requests(), "GetStoreCustomerOrderList");
		// Today's view is asked with DateType -1, CustomerId 0 and the store of login(0).
		assertTrue(online, online.contains("\"CustomerId\":0") && online.contains("\"DateType\":-1") && online.contains("\"StoreId\":\"2001\""));
		List<String> texts = texts(activity);
		// The amount comes from the extra and the order count from the online reply's total of 2.
		assertTrue(texts.toString(), texts.contains("今日订单") && texts.contains("今日订单总额：¥758.00 （共产生2笔订单)"));
		// The empty in-store list shows its empty message.
		assertTrue(texts.toString(), texts.contains("暂无消费记录"));
		assertFalse(texts.toString(), texts.contains("筛选"));
	}
}
