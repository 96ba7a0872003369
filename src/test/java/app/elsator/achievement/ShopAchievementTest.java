/*
 * Tests the store achievement screen against scripted server replies, checking what its online and
 * in-store tabs show and what they request. Each test logs in, queues a reply for each of the two
 * list calls, opens the screen in a date mode, waits for a count of requests, and then reads the
 * screen's texts. In the first test, each reply script holds two entries: the one whose when
 * matches PageIndex 2 answers the second page, and the one with an empty when answers the rest.
 */
package app.elsator.achievement;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.elsator.R;
import app.elsator.view.achievement.ShopAchievementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store's performance today and by month, online and in-store tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShopAchievementTest extends AchievementTestBase {

	@Test
	public void todayShowsOnlineAndInStoreRecords() throws Exception {
		login(0);
		// two online pages: the second one's day joins the days of the first, each day once;
		// its goods item has no local item id
		reply("GetStoreOnlineArchievementList", "[{\"when\":{\"PageIndex\":2},\"reply\":{\"Code\":\"000\",\"Result\":" + quote("{\"total\":3,"
				+ "\"totalOnlineAmount\":1357,\"orderList\":[{\"tid\":\"T1009\",\"moneyId\":\"3002\",\"goodsId\":\"2002\",\"archiveMent\":\"0\",\"createDate\":\"2024-05-02 09:00:00\","
				+ "\"itemList\":[{\"picPath\":\"\",\"title\":\"真丝方巾\",\"productSKU\":\"F\"}]}]}")
				+ "}},{\"when\":{},\"reply\":{\"Code\":\"000\",\"Result\":" + quote(ONLINE.replace("\"total\":2", "\"total\":3")) + "}}]");
		// two in-store pages: the second one is empty and keeps the first one's records
		String offline = OFFLINE.replace("\"total\":1", "\"total\":2");
		// The greedy regex replaces everything from the first '[' to the last ']' with one empty
		// list, so the second in-store page keeps the first page's totals but has no rows.
		reply("GetOutlineArchievementList", "[{\"when\":{\"PageIndex\":2},\"reply\":{\"Code\":\"000\",\"Result\":"
				+ quote(offline.replaceAll("\\[.*]", "[]")) + "}},{\"when\":{},\"reply\":{\"Code\":\"000\",\"Result\":" + quote(offline) + "}}]");
		ShopAchievementActivity activity = open(0);
		// Four requests means two pages per tab, because each raised total is above the number of
		// rows on its first page.
		awaitRequests(4);

		// open(0) leads to DateType 0 in the first request, which is the online first page for
		// store 2001.
		assertTrue(requests().get(0), requests().get(0).contains("\"StoreId\":\"2001\"") && requests().get(0).contains("\"DateType\":0"));
		List<String> texts = texts(activity);
		// The headers read the raised totals, 3 online and 2 in-store, so the count shown comes
		// from the reply's total and not from the number of rows listed.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("今日业绩明细", "线上业绩", "线下业绩",
				"今日有3笔业绩记录，总共获得¥1357.00", "业绩：+899.00", "双面呢大衣", "退款单", "业绩：-259.00 (已退款)", "退货单",
				"本月有2笔线下消费，共获得业绩¥259.00", "业绩：¥259.00（业绩已扣减）", "游客", "羊绒围巾", "真丝方巾")));
		// The coat row comes from the first online page; seeing it once shows that appending page
		// 2 does not repeat rows that are already shown.
		assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "双面呢大衣"));
	}

	@Test
	public void pickedMonthReloadsBothTabs() throws Exception {
		login(0);
		ok("GetStoreOnlineArchievementList", quote(ONLINE));
		ok("GetOutlineArchievementList", quote(OFFLINE));
		// open(1) is the month mode, so the header reads 本月 and not 今日.
		ShopAchievementActivity activity = open(1);
		awaitRequests(2);
		assertTrue(texts(activity).contains("本月有2笔业绩记录，总共获得¥1357.00"));

		// The right title text opens the month picker; prev moves it back a year, and the year
		// label without 年 is kept to match YearIndex.
		activity.findViewById(R.id.title_right_tv).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.widget_month_picker_prev_tv).performClick();
		String lastYear = ((TextView) picker.findViewById(R.id.widget_month_picker_year_tv)).getText().toString().replace("年", "");
		click(picker.getWindow().getDecorView(), "3月");
		// Picking a month reloads both tabs, which makes requests 3 and 4 (indices 2 and 3).
		awaitRequests(4);

		assertEquals("3月", ((TextView) activity.findViewById(R.id.title_right_tv)).getText().toString());
		String again = requests().get(2) + requests().get(3);
		assertTrue(again, again.contains("GetStoreOnlineArchievementList") && again.contains("GetOutlineArchievementList"));
		// The negative check rejects any DateIndex that starts with 1, such as 1, 11 or 12, left
		// over in the reload.
		assertTrue(again, again.contains("\"DateIndex\":\"3\"") && !again.contains("\"DateIndex\":\"1"));
		assertTrue(again, again.contains("\"YearIndex\":\"" + lastYear + "\""));
	}

	@Test
	public void emptyMonthShowsNoRecords() throws Exception {
		login(0);
		ok("GetStoreOnlineArchievementList", quote("{\"total\":0,\"totalOnlineAmount\":0,\"orderList\":[]}"));
		ok("GetOutlineArchievementList", quote("{\"total\":0,\"totalOutlineAmount\":0,\"storeOrderList\":[]}"));
		ShopAchievementActivity activity = open(1);
		awaitRequests(2);

		List<String> texts = texts(activity);
		// Each tab shows its own empty text, so there are two; with zero totals, no count header
		// containing 笔 appears.
		assertEquals(texts.toString(), 2, java.util.Collections.frequency(texts, "暂无业绩数据"));
		assertFalse(texts.toString(), texts.toString().contains("笔"));
	}
}
