/*
 * Tests the guider ranking screen. openRanking logs in, queues ranking replies for today and for
 * the month, and builds the screen. Tests then switch to the month tab and pick another month, or
 * tap a ranked guider to open that guider's own performance lists. Both the request contents and
 * the shown texts are checked.
 */
package app.elsator.achievement;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.elsator.R;
import app.elsator.view.achievement.GuiderAchievementActivity;
import app.elsator.view.achievement.ShopAchievementActivity;
import app.elsator.view.achievement.TodayAchievementFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guider ranking today and by month, and one guider's own performance. */
@RunWith(RobolectricTestRunner.class)
public class GuiderAchievementTest extends AchievementTestBase {

	/**
	 * Builds one ranking row; the money is sent as a string, so an empty amount can be given.
	 */
	private static String rank(int range, String name, String money, String id) {
		return "{\"rangeId\":" + range + ",\"guiderLogo\":\"\",\"guiderName\":\"" + name + "\",\"guiderSaleMoney\":\""
				+ money + "\",\"guiderId\":\"" + id + "\"}";
	}

	private GuiderAchievementActivity openRanking() throws Exception {
		login(0);
		// 孙导购 has no sales yet: an empty amount ranks as none, today and by month
		reply("GetGuiderAchievementList", "[{\"when\":{\"DataType\":0},\"reply\":{\"Code\":\"000\",\"Result\":" + quote("{\"total\":3,"
				+ "\"guiderRangeList\":[" + rank(1, "张导购", "1357", "3101") + "," + rank(2, "赵导购", "0", "3104") + "," + rank(3, "孙导购", "", "3105") + "]}")
				+ "}},{\"when\":{\"DataType\":1},\"reply\":{\"Code\":\"000\",\"Result\":" + quote("{\"total\":2,"
				+ "\"guiderRangeList\":[" + rank(1, "刘导购", "12880", "3102") + "," + rank(2, "孙导购", "", "3105") + "]}") + "}}]");
		// The two replies are chosen by the request's DataType, 0 for today and 1 for the month.
		// The screen asks for both on start, hence two requests.
		GuiderAchievementActivity activity = start(GuiderAchievementActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GuiderAchievementActivity.class));
		awaitRequests(2);
		return activity;
	}

	@Test
	public void rankingTodayAndByPickedMonth() throws Exception {
		GuiderAchievementActivity activity = openRanking();
		List<String> texts = texts(activity);
		// Amounts show with two decimals, so "1357" becomes ¥1357.00 and "0" becomes ¥0.00, while
		// 孙导购's empty amount shows 暂无排名.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("导购业绩", "今日业绩", "月度业绩",
				"张导购", "¥1357.00", "赵导购", "¥0.00", "暂无排名", "孙导购", "刘导购", "¥12880.00")));

		View month = activity.findViewById(R.id.title_right_tv);
		// The title's month picker is hidden on the today tab and appears only after the month tab
		// (index 1) is selected.
		assertEquals(View.GONE, month.getVisibility());
		((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
		assertEquals(View.VISIBLE, month.getVisibility());
		month.performClick();
		// a month nobody sold in: the reply has no ranking list, and the month's list empties
		ok("GetGuiderAchievementList", quote("{\"total\":0}"));
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3月");
		awaitRequests(3);

		String sent = requests().get(2);
		// Picking 3月 asks again with DataType 1 and DateIndex "3", the month number as a string.
		assertTrue(sent, sent.contains("\"DataType\":1") && sent.contains("\"DateIndex\":\"3\"") && sent.contains("\"StoreId\":\"2001\""));
		assertFalse(texts(activity).contains("刘导购"));
	}

	@Test
	public void guiderRowOpensHisPerformance() throws Exception {
		GuiderAchievementActivity activity = openRanking();
		ok("GetStoreGuiderOnlineArchievementList", quote(ONLINE));
		ok("GetGuiderOutlineArchievementList", quote(OFFLINE));
		// Only the today fragment's list is clicked. Position 1 lands on the first ranked guider,
		// 张导购 (3101), as the extra checked below shows.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof TodayAchievementFragment) {
				ListView list = ((TodayAchievementFragment) f).getPullToRefreshAdapterViewBase().getRefreshableView();
				list.performItemClick(list.getChildAt(1), 1, 0);
			}
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("3101", next.getStringExtra("GuiderId"));
		ShopAchievementActivity guider = start(ShopAchievementActivity.class, next);
		awaitRequests(4);

		// The guider screen asks for its two lists as requests 2 and 3; joining them keeps the
		// checks independent of which one came first.
		String sent = requests().get(2) + requests().get(3);
		assertTrue(sent, sent.contains("GetStoreGuiderOnlineArchievementList") && sent.contains("GetGuiderOutlineArchievementList"));
		// Both requests carry the tapped guider's id and not the second row's 3104.
		assertTrue(sent, sent.contains("\"GuiderId\":\"3101\"") && !sent.contains("\"GuiderId\":\"3104\""));
		// These headers come from ONLINE's total 2 with totalOnlineAmount 1357, and from OFFLINE's
		// total 1 with totalOutlineAmount 259.
		assertTrue(texts(guider).containsAll(Arrays.asList("今日业绩明细", "今日有2笔线上业绩记录，总共获得¥1357.00",
				"本月有1笔线下消费，共获得业绩¥259.00")));
	}
}
