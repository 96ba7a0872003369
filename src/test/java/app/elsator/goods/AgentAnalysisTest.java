/*
 * Tests the goods, customer and per-store analysis screens. Each screen starts over the last 30
 * days (DateType 1), and the goods and store lists also start sorted by sales, high to low. Sort
 * taps and the month filter each send a new request. OrderType, OrderTypeIndex, Year and Month sit
 * inside a JSON string nested in the request, so order() and thisMonth() match them with escaped
 * quotes, while DateType and the ids are matched as plain keys.
 */
package app.elsator.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import app.elsator.view.agencyAnalysis.AgentAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentGoodsAnalysisActivity;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods analysis, customers' repeat purchases, the per-store analysis (channel and business). */
@RunWith(RobolectricTestRunner.class)
public class AgentAnalysisTest extends AppTestSupport {

	/**
	 * Returns the newest request logged by the support server; if the log is empty, get(-1)
	 * throws.
	 */
	static String last() {
		List<String> r = server.SupportServer.requests();
		return r.get(r.size() - 1);
	}

	/**
	 * Builds the escaped sort pair: type picks the column, and index 0 means high to low while 1
	 * means low to high. For example, order(1, 0) matches OrderType 1 with OrderTypeIndex 0.
	 */
	static String order(int type, int index) {
		return "\\\"OrderType\\\":\\\"" + type + "\\\",\\\"OrderTypeIndex\\\":\\\"" + index + "\\\"";
	}

	/** 筛选 → 月度数据 → the month picker's 确定 (this month); returns this month {year, month} as read before. */
	static int[] pickThisMonth(android.app.Activity activity) {
		// The month is read before the clicks, because the picker opens on the month that is
		// current when it is shown.
		int[] month = {DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()};
		activity.findViewById(R.id.title_right_tv).performClick();
		// filtrate_item_two is the monthly item of the filter dialog; it opens the month picker as
		// the newest dialog, and the picker's confirm then sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.filtrate_item_two).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_date_choose_confirm_tv).performClick();
		return month;
	}

	/** The month the picker opened on: the one read before the pick, or the one now if a month began in between. */
	static int[] picked(int[] before) {
		// If the newest request names the month read before, that month is kept; if not, the
		// current year and month are read again.
		return last().contains(thisMonth(before)) ? before : new int[] {DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()};
	}

	/**
	 * Builds the escaped Year and Month pattern; for example, {Y, 3} matches Month "3" with no
	 * leading zero.
	 */
	static String thisMonth(int[] month) {
		return "\\\"Year\\\":\\\"" + month[0] + "\\\",\\\"Month\\\":\\\"" + month[1] + "\\\"";
	}

	@Test
	public void goodsAnalysisSortsEachWayAndByMonth() throws Exception {
		// login(2) leads to ChannelId 3001 in the request.
		login(2);
		ok("GetChannelItemAnalysisList", "{\"total\":2,\"itemList\":[{\"title\":\"补水面膜\",\"picUrl\":\"\",\"price\":\"89.00\",\"isPreSale\":\"0\","
				+ "\"itemTradeType\":0,\"totalOrderCount\":542,\"totalVisitorCount\":3810,\"totalFavorCount\":265},{\"title\":\"哑光口红\",\"picUrl\":\"\","
				+ "\"price\":\"219.00\",\"isPreSale\":\"1\",\"itemTradeType\":0,\"totalOrderCount\":203,\"totalVisitorCount\":4120,\"totalFavorCount\":388}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentGoodsAnalysisActivity.class).putExtra("StartCategory", 2);
		AgentGoodsAnalysisActivity activity = Robolectric.buildActivity(AgentGoodsAnalysisActivity.class, intent).setup().get();
		awaitRequests(1);
		// the sales tab is marked, and the start order is sales, high to low
		assertTrue(last(), last().contains("GetChannelItemAnalysisList") && last().contains("\"ChannelId\":\"3001\"")
				&& last().contains("\"DateType\":\"1\"") && last().contains(order(0, 0)));
		List<String> texts = texts(activity);
		// The pre-sale item's title is indented by two full-width spaces and tagged 预售.
		assertTrue(texts.toString(), texts.contains("商品分析") && texts.contains("补水面膜") && texts.contains("¥89.00")
				&& texts.contains("542") && texts.contains("3810") && texts.contains("265") && texts.contains("　　哑光口红") && texts.contains("预售"));

		// Tapping the sales button that is already marked flips the index to 1; tapping a
		// different column starts it at index 0.
		activity.findViewById(R.id.shop_analysis_saleroom_sort_btn).performClick();
		awaitRequests(2);
		assertTrue(last(), last().contains(order(0, 1)));
		activity.findViewById(R.id.shop_analysis_order_sort_btn).performClick();
		awaitRequests(3);
		assertTrue(last(), last().contains(order(1, 0)));
		// a month picker closed without a month keeps the 30 days
		activity.findViewById(R.id.title_right_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.filtrate_item_two).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.widget_date_choose_cancel_tv).performClick();
		// The sort tap forces a request, which shows that DateType is still 1 after the picker was
		// cancelled.
		activity.findViewById(R.id.shop_analysis_order_sort_btn).performClick();
		awaitRequests(4);
		assertTrue(last(), last().contains("\"DateType\":\"1\""));

		int[] month = pickThisMonth(activity);
		awaitRequests(5);
		month = picked(month);
		// DateType 2 is the month mode, with the picked Year and Month.
		assertTrue(last(), last().contains("\"DateType\":\"2\"") && last().contains(thisMonth(month)));
		activity.findViewById(R.id.title_right_tv).performClick();
		// filtrate_item_one goes back to the 30 days without opening a picker.
		ShadowDialog.getLatestDialog().findViewById(R.id.filtrate_item_one).performClick();
		awaitRequests(6);
		assertTrue(last(), last().contains("\"DateType\":\"1\""));
	}

	@Test
	public void customersRepeatPurchasesByStoreAndMonth() throws Exception {
		login(2);
		ok("GetChannelStoreList", "{\"storeList\":[{\"storeId\":\"2001\",\"storeName\":\"南京西路店\"},{\"storeId\":\"2002\",\"storeName\":\"徐家汇店\"}]}");
		ok("GetChannelCustomerBuyTimesAnalysis", "{\"totalCustomerNum\":\"70\",\"totalCustomerNumTitle\":\"70人\",\"customerBuyTimesAnalysisList\":["
				+ "{\"title\":\"首次购买\",\"customerNumTitle\":\"41人\",\"percent\":\"0.58\",\"customerNum\":41,\"color\":\"#00bf9a\",\"times\":\"1\",\"percentTitle\":\"58.57%\"},"
				+ "{\"title\":\"购买2-3次\",\"customerNumTitle\":\"29人\",\"percent\":\"0.41\",\"customerNum\":29,\"color\":\"#23b4f3\",\"times\":\"2\",\"percentTitle\":\"41.43%\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentCustomerAnalysisActivity.class).putExtra("StartCategory", 2);
		AgentCustomerAnalysisActivity activity = Robolectric.buildActivity(AgentCustomerAnalysisActivity.class, intent).setup().get();
		// Two requests: the store list with PageSize 2000, and the analysis for all stores with
		// FilterStoreId 0.
		awaitRequests(2);
		String sent = requests().toString();
		assertTrue(sent, sent.contains("GetChannelStoreList") && sent.contains("\"PageSize\":\"2000\"")
				&& sent.contains("GetChannelCustomerBuyTimesAnalysis") && sent.contains("\"FilterStoreId\":\"0\""));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("全部顾客") && texts.contains("70人") && texts.contains("58.57%")
				&& texts.contains("首次购买") && texts.contains("29人") && texts.contains("41.43%"));
		PieChartData pie = ((PieChartView) activity.findViewById(R.id.agent_customer_chart_pcv)).getPieChartData();
		assertEquals(2, pie.getValues().size());
		// The slice values come from customerNum, so the first slice is 41, not its percent.
		assertEquals(41f, pie.getValues().get(0).getValue(), 0f);
		// The chart's centre text names the period, which is 最近30天 at start.
		assertEquals("最近30天", pie.getCenterText1());

		// the store picker in the title: 全部 and the two stores
		activity.findViewById(R.id.title_tv).performClick();
		ListView stores = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup has three rows, 全部 and the two stores, so position 2 is the second store,
		// 2002.
		assertEquals(3, stores.getAdapter().getCount());
		stores.performItemClick(null, 2, 2);
		awaitRequests(3);
		assertTrue(last(), last().contains("\"FilterStoreId\":\"2002\""));
		assertEquals("徐家汇店", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

		int[] month = pickThisMonth(activity);
		awaitRequests(4);
		month = picked(month);
		// The store filter is kept when the period changes to a month.
		assertTrue(last(), last().contains("\"DateType\":\"2\"") && last().contains(thisMonth(month)) && last().contains("\"FilterStoreId\":\"2002\""));
		pie = ((PieChartView) activity.findViewById(R.id.agent_customer_chart_pcv)).getPieChartData();
		// In month mode the centre text reads year年month月.
		assertEquals(month[0] + "年" + month[1] + "月", pie.getCenterText1());
		assertFalse("the month's reply ends the loading view", texts(activity).contains("加载中…"));
	}

	@Test
	public void perStoreAnalysisSortsAndShowsAnEmptyReply() throws Exception {
		// login(1) leads to BusinessId 1001 in the request.
		login(1);
		ok("GetBusinessStoreAnalysis", "{\"total\":2,\"storeList\":[{\"storeId\":\"2001\",\"storeName\":\"南京西路店\",\"saleAmount\":\"86320.50\","
				+ "\"orderCount\":412,\"customerNum\":268},{\"storeId\":\"2002\",\"storeName\":\"徐家汇店\",\"saleAmount\":\"64105.00\",\"orderCount\":355,\"customerNum\":231}]}");
		AgentAnalysisActivity activity = Robolectric.buildActivity(AgentAnalysisActivity.class).setup().get();
		awaitRequests(1);
		assertTrue(last(), last().contains("GetBusinessStoreAnalysis") && last().contains("\"BusinessId\":\"1001\"")
				&& last().contains("\"DateType\":\"1\"") && last().contains(order(0, 0)));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("品牌店分析") && texts.contains("最近30天") && texts.contains("南京西路店")
				&& texts.contains("¥86320.50") && texts.contains("412") && texts.contains("231"));

		// a second tap on the chosen tab turns the order round
		activity.findViewById(R.id.agent_analysis_order_sort_btn).performClick();
		awaitRequests(2);
		// The order column starts descending, and the second tap on it gives index 1.
		assertTrue(last(), last().contains(order(1, 0)));
		activity.findViewById(R.id.agent_analysis_order_sort_btn).performClick();
		awaitRequests(3);
		assertTrue(last(), last().contains(order(1, 1)));

		// a month with no data: the server's Message, and the empty page
		reply("GetBusinessStoreAnalysis", "{\"Code\":\"001\",\"Message\":\"暂无数据\",\"Result\":\"\"}");
		int[] month = pickThisMonth(activity);
		awaitRequests(4);
		month = picked(month);
		assertTrue(last(), last().contains("\"DateType\":\"2\"") && last().contains(thisMonth(month)));
		// Code 001 is also handled as a failure, and the reply's Message becomes the toast.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// The model list is emptied, so the two stores from before are gone and the custom empty
		// view is shown.
		assertEquals(0, activity.getModels().size());
		assertEquals(View.VISIBLE, activity.getCustomEmptyView().getVisibility());
		// The period label shows the month as year年month月.
		assertTrue(texts(activity).contains(month[0] + "年" + month[1] + "月"));
	}
}
