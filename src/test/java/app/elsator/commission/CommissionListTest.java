/*
 * Tests the commission list screen and the commission detail screen against pages built from ROW.
 * The first test reads rows grouped by day, opens one row's detail, and then starts the detail
 * again from the same Intent with a goods-return reply and with a failure reply. The second test
 * checks automatic paging, the offline tab and the month picker. The third test checks the empty
 * view of the pending list.
 */
package app.elsator.commission;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.navigation.IntentKeys;
import app.elsator.view.commission.CommissionInformationActivity;
import app.elsator.view.commission.CommissionListActivity;
import app.elsator.view.order.RefundGoodsOrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commission list (online / offline, by month, load more) and one commission order's detail. */
@RunWith(RobolectricTestRunner.class)
public class CommissionListTest extends AppTestSupport {

	/**
	 * The row template; its five %s fill the day of month, tid, moneyId, the service commission
	 * and the spread commission. A non-empty moneyId makes a refund row, shown with a negative 佣金
	 * amount and 退款单, as T3 shows below.
	 */
	static final String ROW = "{\"createDate\":\"2024-05-%s 10:00:00\",\"tid\":\"%s\",\"goodsId\":\"\",\"moneyId\":\"%s\",\"incomeStatus\":\"已结算\","
			+ "\"storeServerCommission\":\"%s\",\"storeSpreadCommission\":\"%s\",\"itemList\":[{\"title\":\"呢大衣\",\"picPath\":\"\"}]}";

	/**
	 * Builds one list page with totalCommission 1286.50; one tip fills both the online and offline
	 * tip fields, and the rows are joined into orderList, so one empty row string gives an empty
	 * list.
	 */
	static String page(int total, String tip, String... rows) {
		return "{\"total\":" + total + ",\"totalCommission\":\"1286.50\",\"totalOnlineCommissionTips\":\"" + tip
				+ "\",\"totalOutlineCommissionTips\":\"" + tip + "\",\"orderList\":[" + String.join(",", rows) + "]}";
	}

	/**
	 * Opens the list for one commission type with openOutLineCommission 1, which makes the offline
	 * tab available.
	 */
	CommissionListActivity open(int type) {
		Intent intent = new Intent().putExtra("commissionType", type).putExtra("openOutLineCommission", 1);
		return Robolectric.buildActivity(CommissionListActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsRowsByDayAndOpensAnOrderDetail() throws Exception {
		login(0);
		// Three rows over two days: T1 and T2 on day 18, and T3, with moneyId 9001, on day 16.
		ok("GetStoreCommissionList", page(3, "线上订单 3 笔",
				String.format(ROW, "18", "T1", "", "26.97", "8.99"), String.format(ROW, "18", "T2", "", "0", "12.6"),
				String.format(ROW, "16", "T3", "9001", "15", "0")));
		CommissionListActivity activity = open(0);
		awaitRequests(1);
		assertTrue(requests().get(0).contains("\"CommissionType\":0"));
		// YearIndex is 0 while no month has been picked.
		assertTrue(requests().get(0).contains("\"YearIndex\":\"0\""));
		List<String> shown = texts(activity);
		RecyclerView recy = (RecyclerView) activity.findViewById(R.id.recy);
		// Scrolling to position 6 and idling the main looper binds the lower rows, so the texts
		// from before and after the scroll cover every row.
		recy.scrollToPosition(6);
		shadowOf(Looper.getMainLooper()).idle();
		shown.addAll(texts(activity));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("明细记录", "1286.50", "线上订单 3 笔", "18/05月", "16/05月",
				"服务佣金：¥26.97", "推广佣金：¥8.99", "推广佣金：¥12.60", "佣金：¥ -15.00", "退款单")));

		// a row opens its order's detail
		recy.scrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Adapter position 2 opens T1, as the detail request below shows.
		recy.findViewHolderForAdapterPosition(2).itemView.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommissionInformationActivity.class.getName(), detail.getComponent().getClassName());
		// The detail reply is queued after the Intent is read but before the detail screen is
		// built, because the screen sends its request during setup.
		ok("GetStoreCommissionDetail", "{\"tid\":\"T1\",\"moneyId\":\"\",\"goodsId\":\"\",\"storeServerCommission\":26.97,"
				+ "\"storeSpreadCommission\":8.99,\"customerId\":\"5001\",\"customerName\":\"王佳琪\",\"customerBelongGuiderId\":\"88\","
				+ "\"isSelfPurchaseOrder\":\"0\",\"itemList\":[{\"title\":\"呢大衣\",\"productSKU\":\"驼色\",\"productPrice\":899,"
				+ "\"num\":1,\"storeServerCommission\":26.97,\"storeSpreadCommission\":8.99}]}");
		CommissionInformationActivity info = Robolectric.buildActivity(CommissionInformationActivity.class, detail).setup().get();
		awaitRequests(2);
		// The detail request sends CommissionType 1 with the tid T1 as CommissionId.
		assertTrue(requests().get(1), requests().get(1).contains("\"CommissionType\":1,\"CommissionId\":\"T1\""));
		shown = texts(info);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("26.97", "8.99", "王佳琪", "呢大衣", "驼色", "899.00")));

		// a goods return (goodsId, no moneyId) opens the goods-return detail
		ok("GetStoreCommissionDetail", "{\"tid\":\"T1\",\"moneyId\":\"\",\"goodsId\":\"6001\",\"customerBelongGuiderId\":\"\"}");
		// Same Intent, new reply: goodsId 6001 with no moneyId decides that the order row opens
		// the goods-return detail.
		info = Robolectric.buildActivity(CommissionInformationActivity.class, detail).setup().get();
		awaitRequests(3);
		info.findViewById(R.id.rl_goto_order_detail).performClick();
		Intent goods = shadowOf(info).getNextStartedActivity();
		assertEquals(RefundGoodsOrderDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("6001", goods.getStringExtra(IntentKeys.GOODS_ID_KEY));

		// a detail that failed to load: its rows open nothing
		reply("GetStoreCommissionDetail", "{\"Code\":\"002\",\"Message\":\"查询失败\",\"Result\":\"\"}");
		info = Robolectric.buildActivity(CommissionInformationActivity.class, detail).setup().get();
		awaitRequests(4);
		// After a failed load, neither the customer row nor the order row starts a screen.
		info.findViewById(R.id.rl_goto_customer).performClick();
		info.findViewById(R.id.rl_goto_order_detail).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void offlineTabMonthFilterAndLoadMore() throws Exception {
		login(0);
		// The online page says total 2 but holds one row, and its tip ends in the full-width yuan
		// sign followed by 0.00.
		ok("GetStoreCommissionList", page(2, "佣金\uffe50.00", String.format(ROW, "18", "T1", "", "26.97", "0")));
		ok("GetStoreOutlineCommissionList", page(1, "线下订单 1 笔", String.format(ROW, "17", "S1", "", "18", "0")));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		CommissionListActivity activity = open(0);
		awaitRequests(1);
		// a tip ending in a zero commission is hidden; total 2 > records held (1), so the end row asks for page 2
		assertFalse(texts(activity).contains("佣金\uffe50.00"));
		// Request 2 asks for page 2 without any scroll.
		awaitRequests(2);
		assertTrue(requests().get(1), requests().get(1).contains("\"PageIndex\":2"));

		activity.findViewById(R.id.click_offline).performClick();
		awaitRequests(3);
		// The offline tab calls its own method, GetStoreOutlineCommissionList.
		assertTrue(requests().get(2), requests().get(2).contains("SjSupport.GetStoreOutlineCommissionList"));
		assertTrue(texts(activity).containsAll(Arrays.asList("线下订单 1 笔", "服务佣金：¥18.00")));

		activity.findViewById(R.id.tv_add).performClick();
		View march = null;
		for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
			// Searches the picker's touchables for the text 3月; if several match, the last one is
			// kept.
			if (v instanceof TextView && "3月".contentEquals(((TextView) v).getText())) march = v;
		}
		march.performClick();
		awaitRequests(4);
		if (!requests().get(3).contains("\"YearIndex\":\"" + year + "\"")) year = Calendar.getInstance().get(Calendar.YEAR); // a year began meanwhile
		// YearIndex and DateIndex appear next to each other in this order.
		assertTrue(requests().get(3), requests().get(3).contains("\"YearIndex\":\"" + year + "\",\"DateIndex\":\"3\""));
		assertTrue(texts(activity).contains("3月份佣金"));
		// the month's reply closes the loading dialog the pick opened
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pendingListWithoutRecordsShowsTheEmptyView() throws Exception {
		login(0);
		// Total 0 and an empty tip give a page with no rows.
		ok("GetStoreCommissionList", page(0, "", ""));
		CommissionListActivity activity = open(1);
		awaitRequests(1);
		assertTrue(requests().get(0).contains("\"CommissionType\":1"));
		// Type 1 shows the title 待结算佣金 and the empty text.
		assertTrue(texts(activity).containsAll(Arrays.asList("待结算佣金", "暂无佣金纪录")));
	}
}
