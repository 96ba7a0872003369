/*
 * Tests a performance record's detail screen, reached by tapping a row of the store's online or
 * in-store performance list. openDetail builds the list screen, taps a row by its text and builds
 * the detail screen from the intent it started. Each test queues the detail reply before calling
 * openDetail, then checks the request sent, the texts shown, and which screen the order link
 * opens. The detail request is always the third, after the two list requests.
 */
package app.elsator.achievement;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.elsator.R;
import app.elsator.navigation.IntentKeys;
import app.elsator.view.achievement.AchievementDetailActivity;
import app.elsator.view.achievement.ShopAchievementActivity;
import app.elsator.view.order.OffLineOrderDetailActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.RefundOrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A performance record's detail, its goods, and the link to the order or refund behind it. */
@RunWith(RobolectricTestRunner.class)
public class AchievementDetailTest extends AchievementTestBase {

	/** Opens today's store performance and taps the row showing text; returns the detail screen it opens. */
	private AchievementDetailActivity openDetail(String text) throws Exception {
		// The two list replies are queued first because the list screen asks for both lists as it
		// opens; awaitRequests(2) lets the rows appear before one is looked up by its text.
		login(0);
		ok("GetStoreOnlineArchievementList", quote(ONLINE));
		ok("GetOutlineArchievementList", quote(OFFLINE));
		ShopAchievementActivity shop = open(0);
		awaitRequests(2);
		click(shop.getWindow().getDecorView(), text);
		// The row click only records an intent; start builds the detail screen from it, which
		// sends the detail request as index 2.
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(AchievementDetailActivity.class.getName(), next.getComponent().getClassName());
		return start(AchievementDetailActivity.class, next);
	}

	@Test
	public void onlineRecordLinksToItsOrder() throws Exception {
		// Queued before openDetail because the detail screen asks for it as soon as it is built;
		// quote turns the JSON into a string value, the form the Result field takes.
		ok("GetStoreOnlineArchievementDetail", quote("{\"tid\":\"T1001\",\"archiveMent\":\"899.00\",\"customerId\":\"50001\","
				+ "\"customerName\":\"李晓雯\",\"moneyId\":\"\",\"itemList\":[{\"num\":\"1\",\"picPath\":\"\",\"title\":\"双面呢大衣\","
				+ "\"productSKU\":\"颜色:驼色\",\"productPrice\":\"899.00\",\"originalPricce\":\"1299.00\"}]}"));
		// "业绩：+899.00" is the list row of T1001 from ONLINE, whose archiveMent is 899.
		AchievementDetailActivity detail = openDetail("业绩：+899.00");
		awaitRequests(3);

		String sent = requests().get(2);
		// The online detail is asked for by the row's tid T1001, with AchievementType 1 and the
		// logged-in store's id 2001.
		assertTrue(sent, sent.contains("GetStoreOnlineArchievementDetail") && sent.contains("\"StoreId\":\"2001\"")
				&& sent.contains("\"AchievementId\":\"T1001\"") && sent.contains("\"AchievementType\":\"1\""));
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("业绩详情", "业绩：¥899.00", "顾客：李晓雯",
				"双面呢大衣", "颜色:驼色", "¥899.00", "X1", "查看关联订单详情")));

		detail.findViewById(R.id.to_order_detail_rl).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// The order link passes that same tid, T1001, as the order id.
		assertEquals("T1001", order.getStringExtra(IntentKeys.EXTRA_DETAIL_ORDER_ID));
	}

	@Test
	public void inStoreRefundLinksToTheRefund() throws Exception {
		// An in-store record with archievementType 1 and a moneyId shows as 退款单, its empty
		// customerId shows as 游客, and the link opens the refund by that moneyId.
		ok("GetGuiderOutlineArchievementDetail", quote("{\"storeName\":\"南京西路店\",\"recordId\":\"R5003\","
				+ "\"archievementAmount\":\"259.00\",\"archievementType\":\"1\",\"customerId\":\"\",\"moneyId\":\"M3001\",\"itemList\":[]}"));
		// "羊绒围巾" is the goods title of OFFLINE's only record, R5003.
		AchievementDetailActivity detail = openDetail("羊绒围巾");
		awaitRequests(3);

		String sent = requests().get(2);
		assertTrue(sent, sent.contains("GetGuiderOutlineArchievementDetail") && sent.contains("\"ArchievementId\":\"R5003\"")
				&& sent.contains("\"ArchievementType\":\"1\""));
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("南京西路店", "业绩：¥259.00", "退款单", "顾客：游客", "查看退款单详情")));

		detail.findViewById(R.id.to_order_detail_rl).performClick();
		Intent refund = shadowOf(detail).getNextStartedActivity();
		assertEquals(RefundOrderDetailActivity.class.getName(), refund.getComponent().getClassName());
		assertEquals("M3001", refund.getStringExtra(IntentKeys.MONEY_ID_KEY));
	}

	@Test
	public void inStoreSaleWithGoodsLinksToItsPosOrder() throws Exception {
		// With archievementType 0 and an empty moneyId, the same link opens the POS order detail
		// by recordId instead.
		ok("GetGuiderOutlineArchievementDetail", quote("{\"recordId\":\"R5003\",\"archievementAmount\":\"259.00\",\"archievementType\":\"0\","
				+ "\"moneyId\":\"\",\"itemList\":[{\"num\":\"1\",\"picPath\":\"\",\"title\":\"羊绒围巾\"}]}"));
		AchievementDetailActivity detail = openDetail("羊绒围巾");
		awaitRequests(3);

		detail.findViewById(R.id.to_order_detail_rl).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(OffLineOrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(OffLineOrderDetailActivity.TYPE_POS, order.getIntExtra(OffLineOrderDetailActivity.KEY_ODER_TYPE, 0));
		assertEquals("R5003", order.getStringExtra(OffLineOrderDetailActivity.KEY_RECORD_ID));
	}

	@Test
	public void failedCodeShowsItsMessage() throws Exception {
		// A Code other than "000" is a failure: the server's Message is toasted, and with no
		// detail loaded the order link starts nothing.
		reply("GetStoreOnlineArchievementDetail", "{\"Code\":\"002\",\"Message\":\"业绩记录不存在\",\"Result\":\"\"}");
		AchievementDetailActivity detail = openDetail("业绩：+899.00");
		awaitRequests(3);

		assertEquals("业绩记录不存在", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.to_order_detail_rl).performClick();
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
