/*
 * Tests the store trend screen and the goods ranking screen against sample replies. At start, and
 * again after a month is confirmed, the trend screen sends one GetStoreSaleAnalysis request for
 * each DataType from 0 to 2; sent(name, i) reads the i-th request of that name. The ranking test
 * taps the sort headers and checks the OrderType and OrderIndex of each new request against the
 * title of the top row.
 */
package app.elsator.analysis;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import app.elsator.R;
import app.elsator.view.analysis.ProductAnalysisActivity;
import app.elsator.view.analysis.ShopDataAnalysisActivity;
import app.elsator.view.customView.GraphView;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Store trend data (graph and table, 7 days or a month); goods ranking with its sort headers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoreDataTest extends AnalysisTestSupport {

	@Test
	public void storeTrendForSevenDaysThenAMonth() throws Exception {
		login(0);
		sample("GetStoreSaleAnalysis");
		// the device clock: 15 March 2024 (the framework's Time reads it)
		SystemClock.setCurrentTimeMillis(1710460800000L);
		ShopDataAnalysisActivity activity = start(ShopDataAnalysisActivity.class);
		// Three requests, one for each data type.
		awaitRequests(3);

		// Each request carries its own DataType; DateType 0 is the seven-day mode, used with store
		// 2001 and DateIndex 0.
		for (int type = 0; type < 3; type++) {
			String r = sent("GetStoreSaleAnalysis", type);
			assertTrue(r, r.contains("\"DataType\":\"" + type + "\"") && r.contains("\"DateType\":\"0\"")
					&& r.contains("\"StoreId\":\"2001\"") && r.contains("\"DateIndex\":\"0\""));
		}
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), has(texts, "最近7天数据") && has(texts, "成交金额（元）") && has(texts, "订单数"));
		// The values come from the sample reply; the graph holds seven points, one per day.
		assertTrue(texts.toString(), has(texts, "2024-05-14") && has(texts, "1280.5") && has(texts, "12"));
		assertEquals(7, ((GraphView) activity.findViewById(R.id.gv_graph)).getCount());

		// 按月份: the month dialog opens at this month; confirming reloads the three pages for it
		click(activity, R.id.tv_recently);
		// The popup's month item opens the year and month dialog, which is then the newest dialog.
		click(popup().findViewById(R.id.tv_mothdata));
		DateOrCityChooseLdy ldy = (DateOrCityChooseLdy) dialog();
		assertEquals("2024", ldy.getCurrentYear());
		assertEquals("3", ldy.getCurrentMonth());
		click(ldy, R.id.widget_date_choose_confirm_tv);
		// Three more requests; index 3 is the first request of the month reload.
		awaitRequests(6);
		String r = sent("GetStoreSaleAnalysis", 3);
		// DateType 1 is the month mode; YearIndex 2024 and DateIndex 3 follow the clock set above,
		// not the sample data.
		assertTrue(r, r.contains("\"DateType\":\"1\"") && r.contains("\"YearIndex\":\"2024\"") && r.contains("\"DateIndex\":\"3\""));
		texts = texts(activity);
		// The recent label turns into the month name, and the header names that month.
		assertTrue(texts.toString(), has(texts, "3月") && has(texts, "3月份数据") && has(texts, "2024-05-01") && has(texts, "800.0"));
	}

	@Test
	public void storeTrendFailedReplyShowsNoData() throws Exception {
		login(0);
		// Code 002 with an empty Result is a failure reply, and all three requests get it.
		reply("GetStoreSaleAnalysis", "{\"Code\":\"002\",\"Message\":\"查询失败\",\"Result\":\"\"}");
		ShopDataAnalysisActivity activity = start(ShopDataAnalysisActivity.class);
		awaitRequests(3);
		// The empty layout replaces the list, which becomes GONE rather than left empty.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.data_none_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.list_view).getVisibility());
	}

	@Test
	public void goodsRankingWithSortHeaders() throws Exception {
		login(0);
		sample("GetStoreItemAnalysisList");
		ProductAnalysisActivity activity = start(ProductAnalysisActivity.class);
		awaitRequests(1);
		String r = sent("GetStoreItemAnalysisList", 0);
		// The first page is sorted by sales (OrderType 0), descending (OrderIndex 0), with
		// DateType 0, and is page 1 of 20 rows.
		assertTrue(r, r.contains("\"OrderType\":\"0\"") && r.contains("\"OrderIndex\":\"0\"") && r.contains("\"DateType\":\"0\"")
				&& r.contains("\"PageIndex\":1") && r.contains("\"PageSize\":20"));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), has(texts, "进口保湿面霜 50ml") && has(texts, "¥268.0") && has(texts, "130"));
		// A pre-sale title is indented by two full-width spaces and gets a 预售 tag.
		assertTrue(texts.toString(), has(texts, "　　羊绒开衫（预售）") && has(texts, "预售"));

		// 浏览: descending first, a second tap turns it ascending
		click(activity, R.id.rl_views_productanalysis);
		awaitRequests(2);
		// Views is OrderType 1, and the first tap gives OrderIndex 0, descending.
		assertTrue(sent("GetStoreItemAnalysisList", 1).contains("\"OrderType\":\"1\",\"OrderIndex\":\"0\""));
		assertEquals("　　羊绒开衫（预售）", firstTitle(activity));
		click(activity, R.id.rl_views_productanalysis);
		awaitRequests(3);
		// The second tap gives OrderIndex 1, ascending, so a different goods item comes first.
		assertTrue(sent("GetStoreItemAnalysisList", 2).contains("\"OrderType\":\"1\",\"OrderIndex\":\"1\""));
		assertEquals("直邮香薰蜡烛礼盒", firstTitle(activity));

		// 分享 sorts by shares; another header then takes its mark
		click(activity, R.id.rl_shares_productanalysis);
		awaitRequests(4);
		assertTrue(sent("GetStoreItemAnalysisList", 3).contains("\"OrderType\":\"3\",\"OrderIndex\":\"0\""));
		click(activity, R.id.rl_sales_productanalysis);
		awaitRequests(5);
		// Once sales is chosen, indicator04 is INVISIBLE rather than GONE, so its header keeps its
		// width.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.indicator04).getVisibility());
	}

	/**
	 * Reads tv_title_productanalysis through findViewById, which returns the first matching view
	 * in the tree, here the title of the top row.
	 */
	private static String firstTitle(ProductAnalysisActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_title_productanalysis)).getText().toString();
	}
}
