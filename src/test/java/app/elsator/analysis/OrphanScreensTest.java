/*
 * Starts directly the screens no other screen opens. The store customer search reloads when its
 * action key is pressed or its box is cleared, and it opens a customer on a row tap. The guider
 * analysis changes its request through a month popup and dialog and a sort toggle, and it opens an
 * index explanation screen.
 */
package app.elsator.analysis;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.elsator.R;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.analysis.ShopGuiderAnalysisActivity;
import app.elsator.view.analysis.ShopGuiderAnalysisIndexActivity;
import app.elsator.view.analysis.StoreCustomersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing opens, started directly: search the store's customers; guider analysis. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OrphanScreensTest extends AnalysisTestSupport {

	@Test
	@Config(qualifiers = "h1200dp")
	public void searchTheStoresCustomers() throws Exception {
		login(0);
		sample("GetStoreCustomerList");
		StoreCustomersActivity activity = start(StoreCustomersActivity.class);
		awaitRequests(1);
		// The first load sends an empty KeyWord.
		assertTrue(sent("GetStoreCustomerList", 0).contains("\"KeyWord\":\"\""));
		List<String> texts = texts(activity);
		// "门店总共拥有3名顾客" is the store-total header; a keyword search does not show it.
		assertTrue(texts.toString(), has(texts, "陈晓") && has(texts, "吴磊") && has(texts, "本月消费总额   ¥560.0")
				&& has(texts, "门店总共拥有3名顾客"));

		EditText search = (EditText) activity.findViewById(R.id.et_search);
		search.setText("陈");
		// the keyboard's action key of the search box
		search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		// The action key searches with the box's text, so KeyWord "陈" is sent.
		awaitRequests(2);
		assertTrue(sent("GetStoreCustomerList", 1).contains("\"KeyWord\":\"陈\""));
		texts = texts(activity);
		assertTrue(texts.toString(), has(texts, "陈晓") && !has(texts, "吴磊") && !has(texts, "门店总共拥有3名顾客"));

		// Only 陈晓 is left, so position 1 opens that customer, whose id 5001 is passed as an int
		// extra.
		shadowOf((ListView) activity.getPullToRefreshAdapterViewBase().getRefreshableView()).performItemClick(1);
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(5001, info.getIntExtra("customerId", 0));

		reply("GetStoreCustomerList", "{\"Code\":\"002\",\"Message\":\"查询失败\",\"Result\":\"\"}");
		// Clearing the box sends a new request with no action key; a failed Code here toasts a
		// fixed message instead of the server's Message.
		search.setText("");
		awaitRequests(3);
		assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guiderAnalysisTabsDateAndIndex() throws Exception {
		login(0);
		sample("GetStoreGuiderAnalysis");
		ShopGuiderAnalysisActivity activity = start(ShopGuiderAnalysisActivity.class);
		// each analysis page asks three times (onCreate, its initData, the list base's first load)
		awaitRequests(3);
		String r = sent("GetStoreGuiderAnalysis", 0);
		// The defaults are OrderType 0, OrderIndex 1, DateType 0 and DateIndex "0".
		assertTrue(r, r.contains("\"OrderType\":0,\"OrderIndex\":1,\"DateType\":0,\"DateIndex\":\"0\""));

		click(activity, R.id.title_right_tv);
		// The title opens a popup whose month item opens a month dialog; confirming it unchanged
		// gives DateType 2 and DateIndex "1月".
		click(popup().findViewById(R.id.analysis_month_tv));
		assertTrue(texts(activity).contains("月度数据"));
		click(dialog(), R.id.dialog_month_confirm_btn);
		click(activity, R.id.total_vouchers_rb);
		awaitRequests(6);
		// By request 3 the month and the vouchers sort, OrderType 1, both take effect.
		r = sent("GetStoreGuiderAnalysis", 3);
		assertTrue(r, r.contains("\"OrderType\":1,\"OrderIndex\":1,\"DateType\":2,\"DateIndex\":\"1月\""));
		click(activity, R.id.total_vouchers_rb);
		awaitRequests(9);
		// A second tap on the same sort flips OrderIndex from 1 to 0.
		assertTrue(sent("GetStoreGuiderAnalysis", 6).contains("\"OrderType\":1,\"OrderIndex\":0"));
		assertFalse(texts(activity).contains("暂无数据"));

		click(activity, R.id.shop_vip_analysis_screen_ll);
		ShopGuiderAnalysisIndexActivity index = next(activity, ShopGuiderAnalysisIndexActivity.class);
		assertTrue(texts(index).contains("指标说明"));
	}
}
