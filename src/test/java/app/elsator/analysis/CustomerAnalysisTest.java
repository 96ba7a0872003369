/*
 * Tests the store's customer screens. The ranking changes its sort through a toggle, and each
 * toggle sends a new request. The filter screen sets day-count conditions through a dialog,
 * refuses conflicting or invalid ones, and opens a result screen that can text every customer at
 * once. Each confirmed filter is kept in a history that can be reused, deleted or cleared.
 */
package app.elsator.analysis;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.elsator.R;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.analysis.ShopVIPAnalysisActivity;
import app.elsator.view.analysis.ShopVipCheckScreenActivity;
import app.elsator.view.analysis.ShopVipScreenHistoryActivity;
import app.elsator.view.analysis.ShopVipScreenResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer ranking with its sort toggle; filter customers and group-SMS them; the filter history. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CustomerAnalysisTest extends AnalysisTestSupport {

	@Test
	public void customerRankingBySpendOrdersAndLevel() throws Exception {
		login(0);
		sample("GetStoreCustomerAnalysis");
		ShopVIPAnalysisActivity activity = start(ShopVIPAnalysisActivity.class);
		awaitRequests(1);
		// The ranking opens sorted by spend, OrderType 0, with OrderIndex 0.
		assertTrue(sent("GetStoreCustomerAnalysis", 0).contains("\"OrderType\":0,\"OrderIndex\":0"));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), has(texts, "周敏") && has(texts, "Lv.3") && has(texts, "¥8960.00") && has(texts, "专属导购：张导购"));

		// The first tap on the orders button switches OrderType to 1 and keeps OrderIndex 0; a
		// second tap on the same button flips OrderIndex to 1.
		click(activity, R.id.total_orders_rb);
		awaitRequests(2);
		assertTrue(sent("GetStoreCustomerAnalysis", 1).contains("\"OrderType\":1,\"OrderIndex\":0"));
		click(activity, R.id.total_orders_rb);
		awaitRequests(3);
		assertTrue(sent("GetStoreCustomerAnalysis", 2).contains("\"OrderType\":1,\"OrderIndex\":1"));
		// findViewById returns the first row's nick, so 周敏 still heads the list after the flip.
		assertEquals("周敏", firstText(activity, R.id.item_shop_vip_usernick_tv));

		click(activity, R.id.item_shop_vip_top_rl);
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
		// The row passes the customer id as an int extra.
		assertEquals(5002, info.getIntExtra("customerId", 0));
	}

	@Test
	public void storeWithoutCustomersHidesTheHeader() throws Exception {
		login(0);
		ok("GetStoreCustomerAnalysis", "{\"total\":0,\"customerAnalysisList\":[]}");
		ShopVIPAnalysisActivity activity = start(ShopVIPAnalysisActivity.class);
		awaitRequests(1);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_head).getVisibility());
		assertTrue(texts(activity).contains("门店暂时还没有顾客"));
	}

	@Test
	public void filterCustomersAndGroupSms() throws Exception {
		login(0);
		sample("GetStoreCustomerAnalysis", "GetStoreCustomerAnalysisByCondition");
		ShopVIPAnalysisActivity analysis = start(ShopVIPAnalysisActivity.class);
		awaitRequests(1);
		click(analysis, R.id.shop_vip_analysis_screen_ll);
		ShopVipCheckScreenActivity screen = next(analysis, ShopVipCheckScreenActivity.class);

		// Sets two conditions, a purchase within 7 days and a login within 3, each through its day
		// dialog.
		pick(screen, R.id.check_screen_buy_ll, "7");
		pick(screen, R.id.check_screen_overtime_ll, "3");
		List<String> texts = texts(screen);
		assertTrue(texts.toString(), has(texts, "一段时间内有购买(7天)") && has(texts, "一段时间内有登录(3天)"));
		// "Not logged in" contradicts the login condition already set, so it is refused with a
		// toast and left out of the request below.
		click(screen, R.id.check_screen_not_login_ll);
		assertEquals("无法设置与一段时间内有登录冲突的条件", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.confirm_check_screen_btn);
		ShopVipScreenResultActivity result = next(screen, ShopVipScreenResultActivity.class);
		awaitRequests(2);
		String r = sent("GetStoreCustomerAnalysisByCondition", 0);
		// Day counts are sent as strings, and the refused condition's NoLoginDay is absent.
		assertTrue(r, r.contains("\"LoginDay\":\"3\"") && r.contains("\"BuyDay\":\"7\"") && !r.contains("NoLoginDay"));
		texts = texts(result);
		assertTrue(texts.toString(), has(texts, "7天内有购买") && has(texts, "3天内有登录") && has(texts, "筛选顾客(2人)") && has(texts, "陈晓"));

		click(result, R.id.send_sms_group_btn);
		Intent sms = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// Group SMS puts every result's phone number into one smsto URI, joined by commas.
		assertEquals("smsto:13700001111,13700002222", sms.getData().toString());
	}

	@Test
	public void filterNeedsAPositiveDayCountAndACondition() throws Exception {
		login(0);
		ShopVipCheckScreenActivity screen = start(ShopVipCheckScreenActivity.class);
		click(screen, R.id.confirm_check_screen_btn);
		// Confirming with no condition set starts nothing and shows a toast.
		assertEquals("请先选择条件", ShadowToast.getTextOfLatestToast());
		// An empty day count is refused with a toast and the dialog stays open, so dialog() still
		// returns it for the next try.
		pick(screen, R.id.check_screen_not_login_ll, "");
		assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
		Dialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.dialog_screen_day_et)).setText("0");
		click(dialog, R.id.dialog_confirm_tv);
		// 0 is refused too: the count must be a whole number above 0, and the dialog does not
		// close.
		assertEquals("请输入大于0的整数", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}

	@Test
	public void filterHistoryReuseRemoveAndClear() throws Exception {
		login(0);
		sample("GetStoreCustomerAnalysisByCondition");
		ShopVipCheckScreenActivity screen = start(ShopVipCheckScreenActivity.class);
		// The purchase condition stays set when "not logged in" is added, so the second saved
		// filter is the combination.
		pick(screen, R.id.check_screen_buy_ll, "30");
		click(screen, R.id.confirm_check_screen_btn);
		// Each confirm's result intent is taken here and never built. next() below then sees the
		// history launch, and no filter request goes out yet.
		shadowOf(screen).getNextStartedActivity();
		pick(screen, R.id.check_screen_not_login_ll, "15");
		click(screen, R.id.confirm_check_screen_btn);
		shadowOf(screen).getNextStartedActivity();

		click(screen, R.id.title_right_tv);
		ShopVipScreenHistoryActivity history = next(screen, ShopVipScreenHistoryActivity.class);
		List<String> texts = texts(history);
		// History shows each confirmed filter's conditions, joined by "，".
		assertTrue(texts.toString(), has(texts, "30天内有购买") && has(texts, "30天内有购买，15天内没有登录"));

		android.widget.ListView list = (android.widget.ListView) history.findViewById(R.id.screen_history_lv);
		// Position 1 holds the older filter, 30天内有购买, so the newest is listed first.
		shadowOf(list).performItemClick(1);
		ShopVipScreenResultActivity result = next(history, ShopVipScreenResultActivity.class);
		awaitRequests(1);
		// Reusing a filter repeats its request; this is the test's first request, because the
		// earlier results were never built.
		assertTrue(sent("GetStoreCustomerAnalysisByCondition", 0).contains("\"BuyDay\":\"30\""));
		assertTrue(texts(result).contains("30天内有购买"));

		// Deleting row 0 removes only the newest filter.
		click(list.getChildAt(0).findViewById(R.id.item_screen_history_delete_tv));
		texts = texts(history);
		assertFalse(texts.toString(), has(texts, "30天内有购买，15天内没有登录"));
		assertTrue(texts.toString(), has(texts, "30天内有购买"));
		// The title button clears the rest and then hides itself.
		click(history, R.id.title_right_tv);
		assertTrue(texts(history).contains("暂无筛选历史"));
		assertEquals(View.GONE, history.findViewById(R.id.title_right_tv).getVisibility());
	}

	/** Opens a condition's day dialog, types the days and confirms. */
	private static void pick(ShopVipCheckScreenActivity screen, int condition, String days) {
		click(screen, condition);
		Dialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.dialog_screen_day_et)).setText(days);
		click(dialog, R.id.dialog_confirm_tv);
	}

	private static String firstText(android.app.Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}
}
