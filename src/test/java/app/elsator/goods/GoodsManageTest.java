/*
 * Checks the goods list for business and channel logins. The list loads the categories and the
 * first page on open, and scrolling to the end appends the next page. A picked category or sort
 * reloads from page 1, with the filters nested as a JSON string in the request. The search screen
 * opened from the list sends the trimmed keyword. It then shows the results, an empty message or
 * the server's error.
 */
package app.elsator.goods;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.androidframe.customView.expandtabview.ExpandTabView;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.goodsManage.GoodsManageActivity;
import app.elsator.view.goodsManage.ProSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse goods by category and sort, with paging; search goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest extends AppTestSupport {

	/**
	 * A goods row whose storeCount n shows as "库存：n", so rows can be told apart by their stock.
	 */
	static String goods(String title, int n) {
		return "{\"title\":\"" + title + "\",\"price\":\"89.00\",\"totalOrderCount\":\"542\",\"storeCount\":\"" + n
				+ "\",\"picUrl\":\"\",\"itemTradeType\":1}";
	}

	static String page(int total, String... rows) {
		// The total may exceed the rows carried, as page(21, one row) does for paging; with no
		// rows the list is empty.
		return "{\"total\":" + total + ",\"itemList\":[" + String.join(",", rows) + "]}";
	}

	static String last() {
		// Reads the server's request log directly because this helper is static.
		List<String> r = server.SupportServer.requests();
		return r.get(r.size() - 1);
	}

	/** Opens the tab's menu and picks row first (and row second of its second menu when >= 0). */
	static void pick(ExpandTabView tabs, int tab, int first, int second) {
		// The tab's header opens a popup whose first list picks a top entry and, for nested menus,
		// whose second list picks within it.
		tabs.getChildAt(tab).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView firstLv = (ListView) menu.getContentView().findViewById(R.id.widget_expand_pop_first_lv);
		// Position and id are passed as the same number.
		firstLv.performItemClick(null, first, first);
		if (second >= 0) {
			ListView secondLv = (ListView) menu.getContentView().findViewById(R.id.widget_expand_pop_second_lv);
			secondLv.performItemClick(null, second, second);
		}
	}

	@Test
	public void browseByCategoryAndSortWithPaging() throws Exception {
		login(1);
		ok("GetBusinessItemCategoryList", "{\"oneTypes\":[{\"id\":\"1\",\"name\":\"女装\",\"twoTypes\":[]},"
				+ "{\"id\":\"2\",\"name\":\"美妆\",\"twoTypes\":[{\"id\":\"21\",\"name\":\"面膜\"},{\"id\":\"22\",\"name\":\"口红\"}]}]}");
		String[] rows = new String[20];
		for (int i = 0; i < 20; i++) rows[i] = goods("商品" + i, i);
		// Twenty rows of a total of 21 leave one more for page 2.
		ok("GetBusinessItemList", page(21, rows));
		GoodsManageActivity activity = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
		awaitRequests(3);
		String sent = requests().toString();
		assertTrue(sent, sent.contains("GetBusinessItemCategoryList") && sent.contains("GetBusinessItemList")
				&& sent.contains("\"BusinessId\":\"1001\"") && sent.contains("\"SearchWord\":\"\""));
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("商品管理") && texts.contains("商品0") && texts.contains("¥ 89.00")
				&& texts.contains("销量：542") && texts.contains("库存：0") && texts.contains("全部分类"));

		// the end of the list asks for page 2
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_adapter_view);
		ok("GetBusinessItemList", page(21, goods("商品20", 20)));
		// Reporting the last item as visible (first 0 plus 23 visible of 23) makes the list ask
		// for the next page.
		list.onScroll(list.getRefreshableView(), 0, 23, 23);
		awaitRequests(4);
		assertTrue(last(), last().contains("\"PageIndex\":2"));
		// Page 2 is appended to the first twenty rows, 20 + 1 = 21.
		assertEquals(21, activity.getModels().size());

		// 美妆 > 面膜
		ExpandTabView tabs = (ExpandTabView) activity.findViewById(R.id.etMyStoreProType);
		ok("GetBusinessItemList", page(1, goods("补水面膜", 8)));
		// First-menu row 1 is the second category and second-list row 0 its first subcategory,
		// giving ids 2 and 21.
		pick(tabs, 0, 1, 0);
		awaitRequests(5);
		assertTrue(last(), last().contains("\\\"FirstCategoryId\\\":\\\"2\\\",\\\"SecondCategoryId\\\":\\\"21\\\"")
				&& last().contains("\"PageIndex\":1"));
		assertEquals("面膜", ((TextView) tabs.getChildAt(0)).getText().toString());
		// A filter replaces the list instead of appending to it.
		assertEquals(1, activity.getModels().size());
		assertTrue(texts(activity).contains("补水面膜"));

		// 销量由低到高
		pick(tabs, 1, 2, -1);
		awaitRequests(6);
		// Sort row 2 sends OrderType 1 with OrderTypeIndex 1, and the subcategory picked before
		// stays in the filter.
		assertTrue(last(), last().contains("\\\"OrderType\\\":\\\"1\\\",\\\"OrderTypeIndex\\\":\\\"1\\\"")
				&& last().contains("\\\"SecondCategoryId\\\":\\\"21\\\""));
		assertEquals("销量由低到高", ((TextView) tabs.getChildAt(1)).getText().toString());
	}

	@Test
	public void searchGoodsFromTheGoodsListWithEmptyAndFailedReplies() throws Exception {
		login(2);
		ok("GetChannelItemList", page(1, goods("补水面膜", 8)));
		GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
		manage.findViewById(R.id.iv_share).performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		assertEquals(ProSearchActivity.class.getName(), next.getComponent().getClassName());
		ProSearchActivity search = Robolectric.buildActivity(ProSearchActivity.class, next).setup().get();
		awaitRequests(3);
		// Counting from here leaves out the requests made while opening both screens.
		int before = requests().size();

		TextView keyword = (TextView) search.findViewById(R.id.title_search_cet);
		keyword.setText(" 面膜 ");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
		awaitRequests(before + 1);
		assertTrue(last(), last().contains("GetChannelItemList") && last().contains("\"ChannelId\":\"3001\"")
				&& last().contains("\"SearchWord\":\"面膜\""));
		assertTrue(texts(search).toString(), texts(search).contains("补水面膜") && texts(search).contains("库存：8"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.ibt_back).getVisibility());
		// After a search the back button shows and the cancel text is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.title_search_cancel_tv).getVisibility());

		// nothing found
		ok("GetChannelItemList", page(0));
		keyword.setText("xyz");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
		awaitRequests(before + 2);
		assertTrue(texts(search).toString(), texts(search).contains("没找到合适的商品，换个其他词试试吧～"));
		assertFalse(texts(search).contains("补水面膜"));

		// a failed Code shows its Message
		reply("GetChannelItemList", "{\"Code\":\"002\",\"Message\":\"搜索服务繁忙\",\"Result\":\"\"}");
		// The keyword is unchanged; only the reply differs.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
		awaitRequests(before + 3);
		assertEquals("搜索服务繁忙", ShadowToast.getTextOfLatestToast());
	}
}
