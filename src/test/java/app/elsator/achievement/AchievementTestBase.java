/*
 * Holds the sample list replies and view helpers shared by the achievement tests: opening the
 * store performance screen, finding and clicking a view by its text, and turning JSON into the
 * string form that replies carry.
 */
package app.elsator.achievement;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.elsator.AppTestSupport;
import app.elsator.view.achievement.ShopAchievementActivity;

import static org.junit.Assert.assertTrue;

/** The achievement tests' sample replies and helpers: open the screens, click a text, clean up. */
public abstract class AchievementTestBase extends AppTestSupport {

	/**
	 * Two online orders: the sale T1001, and T1005 with a negative archiveMent, a moneyId and a
	 * refunded status. The list header reports total and totalOnlineAmount, e.g.
	 * "今日有2笔线上业绩记录，总共获得¥1357.00".
	 */
	static final String ONLINE = "{\"total\":2,\"totalOnlineAmount\":1357,\"orderList\":["
			+ "{\"tid\":\"T1001\",\"moneyId\":\"\",\"archiveMent\":\"899\",\"payment\":\"899\",\"createDate\":\"2024-05-18 14:32:10\","
			+ "\"itemList\":[{\"picPath\":\"\",\"localItemId\":\"1\",\"title\":\"双面呢大衣\",\"productSKU\":\"M\",\"productPrice\":899,\"num\":1}]},"
			+ "{\"tid\":\"T1005\",\"moneyId\":\"3001\",\"archiveMent\":\"-259\",\"archiveMentStatus\":\"已退款\",\"createDate\":\"2024-05-09 16:18:27\","
			+ "\"itemList\":[{\"picPath\":\"\",\"localItemId\":\"2\",\"title\":\"小羊皮手套\",\"productSKU\":\"S\",\"productPrice\":259,\"num\":1}]}]}";
	/**
	 * One in-store record, R5003, with archievementType 1 and an empty customerName.
	 */
	static final String OFFLINE = "{\"total\":1,\"totalOutlineAmount\":259,\"storeOrderList\":[{\"recordId\":\"R5003\","
			+ "\"time\":\"2024-05-11 10:30:00\",\"archievementAmount\":\"259.00\",\"archievementType\":\"1\",\"customerName\":\"\","
			+ "\"itemList\":[{\"picPath\":\"\",\"title\":\"羊绒围巾\"}]}]}";

	/** Opens the screen as the store home's 今日业绩 (0) / 本月业绩 (1) tiles do. */
	static ShopAchievementActivity open(int dateType) {
		return start(ShopAchievementActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopAchievementActivity.class).putExtra("DateType", dateType));
	}

	/** Clicks the nearest clickable view around the text. */
	static void click(View root, String text) {
		View v = find(root, text);
		// Some TextView must show the text. The loop then climbs through the parents, so tapping a
		// row's caption clicks the row; an ancestor with a click listener must exist.
		assertTrue("no view shows " + text, v != null);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	static View find(View view, String text) {
		// Searches depth-first in child order and returns the first TextView whose whole text
		// equals text; a partial match is not enough.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static String quote(String json) {
		// Backslashes are escaped before quotes, so the backslashes added for quotes are not
		// doubled: {"a":"b"} becomes "{\"a\":\"b\"}", a JSON string that holds the JSON.
		return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
