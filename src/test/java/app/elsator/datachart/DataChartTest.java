/*
 * Opens the chart screen the way the main-screen tiles do, with VIEW_TYPE choosing sales (1),
 * customers (2) or orders (3). Each test checks the requests every filter sends and the figures,
 * lines and touched-day marker shown. The sales test walks the series toggles, the store picker,
 * the period tabs and the month dialog, each adding one request. The orders test covers the tip
 * dialog and the jump to the period's orders. The customers test covers a tile's DATE_TYPE and a
 * failed reply that keeps the old figures.
 */
package app.elsator.datachart;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.sylarix.androidframe.common.system.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.order.TodayOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales, orders and customers charts, their filters and the marker of the touched day. */
@RunWith(RobolectricTestRunner.class)
public class DataChartTest extends AppTestSupport {

	/**
	 * Store list reply, shared with TodayOrderTest; the ids 2001 and 2002 checked in the picker
	 * come from here.
	 */
	static final String STORES = "{\"storeList\":[{\"storeId\":\"2001\",\"storeName\":\"南京西路店\"},{\"storeId\":\"2002\",\"storeName\":\"徐家汇店\"}]}";
	/**
	 * Series bases 100, 60 and 40 produce the marker values checked below, while the three totals
	 * are shown as given.
	 */
	static final String SALES = "{\"saleDetailList\":" + days(100) + ",\"onlineSaleDetailList\":" + days(60) + ",\"outlineSaleDetailList\":"
			+ days(40) + ",\"totalSaleAmount\":\"3565.00\",\"totalOnlineSaleAmount\":\"2325.00\",\"totalOutlineSaleAmount\":\"1240.00\"}";

	/** Seven days of values base, base+1, … */
	static String days(int base) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < 7; i++) {
			// For base 100 this yields [{"time":"5月1日","data":"100"}, …
			// ,{"time":"5月7日","data":"106"}], with no comma before the first entry.
			sb.append(i == 0 ? "" : ",").append("{\"time\":\"5月").append(i + 1).append("日\",\"data\":\"").append(base + i).append("\"}");
		}
		return sb.append("]").toString();
	}

	/** Opens the chart as a main screen tile does. */
	static DataChartActivity open(int viewType, String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataChartActivity.class).putExtra("VIEW_TYPE", viewType);
		if (extra != null) intent.putExtra(extra, value);
		// setup() runs the activity through resume, so its first requests are already sent when it
		// returns.
		return Robolectric.buildActivity(DataChartActivity.class, intent).setup().get();
	}

	static List<String> marker(DataChartActivity activity) {
		// The marker view's texts are the values of the touched day.
		return texts(((LineChart) activity.findViewById(R.id.line_chart)).getMarkerView());
	}

	static String last(List<String> requests) {
		return requests.get(requests.size() - 1);
	}

	/** The last request of the server method. */
	String sent(String method) {
		String found = null;
		// The loop keeps overwriting, so the last match wins, and it returns null when none was
		// sent; the closing quote in the pattern keeps a method from matching a longer name that
		// starts with it.
		for (String r : requests()) if (r.contains("SjSupport." + method + "\"")) found = r;
		return found;
	}

	@Test
	public void salesChartOfBusinessWithSeriesStoreAndPeriod() throws Exception {
		login(1);
		ok("GetBusinessStoreList", STORES);
		ok("GetBusinessSaleAmountAnalysis", SALES);
		DataChartActivity activity = open(1, "DEFAULT_SALE_AMOUNT_TYPE", "0");
		// Two requests: the store list and the sales analysis.
		awaitRequests(2);
		assertTrue(sent("GetBusinessStoreList"), sent("GetBusinessStoreList").contains("\"BusinessId\":\"1001\""));
		String sale = sent("GetBusinessSaleAmountAnalysis");
		// With no DATE_TYPE extra the chart starts on DateType 1 and the whole business,
		// FilterStoreId 0.
		assertTrue(sale, sale.contains("\"DateType\":\"1\"") && sale.contains("\"SaleAmountType\":\"0\"") && sale.contains("\"FilterStoreId\":\"0\""));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("总销售额") && texts.contains("3565.00") && texts.contains("2325.00") && texts.contains("1240.00"));
		// The marker starts on the first day of the total series, base 100.
		assertTrue(marker(activity).toString(), marker(activity).contains("销售总额：100"));

		// the online series joins the total
		activity.findViewById(R.id.total_online_sale_amount_ll).performClick();
		awaitRequests(3);
		// Adding the online series sends both types joined by a comma.
		assertTrue(last(requests()), last(requests()).contains("\"SaleAmountType\":\"0,1\""));
		assertTrue(marker(activity).toString(), marker(activity).containsAll(java.util.Arrays.asList("5月1日", "销售总额：100", "线上销售额：60")));

		// the store picker in the title
		activity.findViewById(R.id.title_tv).performClick();
		ListView stores = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(3, stores.getAdapter().getCount());
		// Three rows for two stores; position 2 picks the second store, which the FilterStoreId
		// and the title confirm.
		stores.performItemClick(null, 2, 2);
		awaitRequests(4);
		assertTrue(last(requests()), last(requests()).contains("\"FilterStoreId\":\"2002\""));
		assertEquals("徐家汇店", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

		// last 7 days, then a picked month
		((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
		awaitRequests(5);
		assertTrue(last(requests()), last(requests()).contains("\"DateType\":\"0\""));
		// With the last seven days the marker shows the last day, 100 + 6 = 106.
		assertTrue(marker(activity).toString(), marker(activity).contains("销售总额：106"));
		String year = DateUtils.getCurrentYear() + "", month = DateUtils.getCurrentMonth() + "";
		activity.findViewById(R.id.title_right_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_date_choose_confirm_tv).performClick();
		awaitRequests(6);
		// Year and Month travel inside a nested JSON string, hence the escaped quotes; the date is
		// read again if the month rolled over between the two reads.
		if (!last(requests()).contains("\\\"Month\\\":\\\"" + month + "\\\"")) { // a month began while the picker opened
			year = DateUtils.getCurrentYear() + "";
			month = DateUtils.getCurrentMonth() + "";
		}
		assertTrue(last(requests()), last(requests()).contains("\"DateType\":\"2\"")
				&& last(requests()).contains("\\\"Year\\\":\\\"" + year + "\\\",\\\"Month\\\":\\\"" + month + "\\\""));
		assertTrue(texts(activity).toString(), texts(activity).contains(year + "年" + month + "月"));

		// with no series left nothing is asked and the lines go
		activity.findViewById(R.id.total_sale_amount_ll).performClick();
		awaitRequests(7);
		// Turning off the total leaves only the online series, type "1".
		assertTrue(last(requests()), last(requests()).contains("\"SaleAmountType\":\"1\""));
		Thread.sleep(1100); // a series' clicks are throttled to one a second (RxView.clicks().throttleFirst)
		activity.findViewById(R.id.total_online_sale_amount_ll).performClick();
		Thread.sleep(300);
		// Removing the last series sent nothing, so the count stays at seven and the chart has no
		// lines.
		assertEquals(7, requests().size());
		assertTrue(((LineChart) activity.findViewById(R.id.line_chart)).isEmpty());
	}

	@Test
	public void ordersChartOfStoreOpensThePeriodsOrders() throws Exception {
		login(0);
		ok("GetStoreOrderNumAnalysis", "{\"orderNumList\":" + days(10) + ",\"onlineOrderNumList\":[],\"offlineOrderNumList\":[],"
				+ "\"orderNum\":\"91\",\"onlineOrderNum\":\"60\",\"outlineOrderNum\":\"31\",\"saleAmount\":\"18290.00\",\"customerUnitPrice\":\"201.00\"}");
		DataChartActivity activity = open(3, "DEFAULT_ORDER_NUM_TYPE", "0");
		awaitRequests(1);
		String sent = requests().get(0);
		// A store login sends StoreId 2001 and the tile's order-number type.
		assertTrue(sent, sent.contains("GetStoreOrderNumAnalysis") && sent.contains("\"StoreId\":\"2001\"") && sent.contains("\"OrderNumType\":\"0\""));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("订单数") && texts.contains("91") && texts.contains("¥18290.00") && texts.contains("¥201.00"));
		assertTrue(marker(activity).toString(), marker(activity).contains("订单总数：10"));
		// A store login has no store picker, so the title is disabled.
		assertFalse(activity.findViewById(R.id.title_tv).isEnabled());

		activity.findViewById(R.id.net_sale_amount_tips).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(texts(tip.getWindow().getDecorView()).contains("统计当前时间段内的净销售额，金额不包含运费税费"));
		tip.findViewById(R.id.ok).performClick();
		assertFalse(tip.isShowing());

		activity.findViewById(R.id.to_order_detail_rl).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TodayOrderActivity.class.getName(), next.getComponent().getClassName());
		// The orders screen gets the chart's period, DateType 1, and store "0", and no store name
		// since none was picked.
		assertEquals(1, next.getIntExtra("ORDERLIST_DATE_TYPE", -1));
		assertEquals("0", next.getStringExtra("ORDERLIST_STORE_ID"));
		assertFalse(next.hasExtra("ORDERLIST_STORE_NAME"));
	}

	@Test
	public void customersChartOfChannelAndAFailedReply() throws Exception {
		login(2);
		ok("GetChannelStoreList", STORES);
		ok("GetChannelCustomerNumAnalysis", "{\"customerNumList\":" + days(3) + ",\"customerNum\":\"4210\",\"increaseCustomerNum\":\"42\"}");
		// a tile passing DATE_TYPE 0 opens on the last 7 days
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataChartActivity.class).putExtra("VIEW_TYPE", 2).putExtra("DATE_TYPE", 0);
		DataChartActivity activity = Robolectric.buildActivity(DataChartActivity.class, intent).setup().get();
		awaitRequests(2);
		String sent = sent("GetChannelCustomerNumAnalysis");
		// login(2) sends ChannelId 3001 and the tile's period.
		assertTrue(sent, sent.contains("\"ChannelId\":\"3001\"") && sent.contains("\"FilterStoreId\":\"0\"") && sent.contains("\"DateType\":\"0\""));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("顾客数") && texts.contains("4210") && texts.contains("42") && texts.contains("7天增长数"));
		// With the seven-day period the marker shows the last day, 3 + 6 = 9.
		assertTrue(marker(activity).toString(), marker(activity).contains("日增长数：9"));

		reply("GetChannelCustomerNumAnalysis", "{\"Code\":\"002\",\"Message\":\"统计服务繁忙\",\"Result\":\"\"}");
		((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
		awaitRequests(3);
		assertEquals("统计服务繁忙", ShadowToast.getTextOfLatestToast());
		// The failure keeps the earlier total, while the tab change has already relabelled the
		// growth figure for the month.
		assertTrue(texts(activity).toString(), texts(activity).contains("4210") && texts(activity).contains("月增长数"));
	}
}
