/*
 * Helpers shared by the core-area tests on top of AppTestSupport. q and okq accept reply JSON
 * written with single quotes and turn them into double quotes before queuing. open builds a screen
 * and waits for n more requests counted from before it was built, and next builds the screen
 * another one started after checking its class. sent and count search the recorded request bodies
 * by method name under the "SjSupport." prefix, and find, shows and tap work on the visible view
 * tree by displayed text.
 */
package app.elsator.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.elsator.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the core area's tests: reply files written with ' for ", screens opened and followed, taps. */
public abstract class CoreScreens extends AppTestSupport {

	protected void q(String method, String json) throws Exception {
		// Every single quote is replaced, so a reply written this way cannot carry a literal
		// apostrophe.
		reply(method, json.replace('\'', '"'));
	}

	protected void okq(String method, String result) throws Exception {
		ok(method, result.replace('\'', '"'));
	}

	/** Opens the screen and waits until n more requests have been answered. */
	protected <T extends Activity> T open(Class<T> type, Intent intent, int n) throws Exception {
		// The count is taken first so n is relative, unlike awaitRequests, which takes the total
		// for the whole test.
		int before = requests().size();
		// setClass sets the component on the given Intent itself, so an empty Intent or one from a
		// notification opens the requested type.
		T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		awaitRequests(before + n);
		return activity;
	}

	/** Opens the screen that from started, which must be of the type. */
	protected <T extends Activity> T next(Activity from, Class<T> type, int n) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent, n);
	}

	/** The params of the latest request of the method. */
	protected JSONObject sent(String method) throws Exception {
		List<String> all = requests();
		// Walks from newest to oldest so the latest call of the method wins; it returns null when
		// none was sent, and each body must be JSON with a "method" string or JSONException is
		// thrown.
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject body = new JSONObject(all.get(i));
			if (body.getString("method").equals("SjSupport." + method)) return body.getJSONObject("params");
		}
		return null;
	}

	protected int count(String method) throws Exception {
		int n = 0;
		// Matching the quoted full name keeps, for example, "GetX" from also counting "GetXList".
		for (String r : requests()) if (r.contains("\"SjSupport." + method + "\"")) n++;
		return n;
	}

	protected static void shows(View root, String... expected) {
		List<String> shown = texts(root);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
	}

	protected static void shows(Activity activity, String... expected) {
		shows(activity.getWindow().getDecorView(), expected);
		// On an activity, also fails while the loading text is still showing.
		assertTrue("loading view gone", !texts(activity).contains("加载中…"));
	}

	protected static View find(View v, String text) {
		// A view that is not visible hides its whole subtree; the search is depth-first and
		// returns the first match in child order.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Clicks what shows the text: its clickable self or parent, else its list row. */
	protected static void tap(View root, String text) {
		View v = find(root, text);
		assertTrue("nothing shows " + text, v != null);
		while (!v.isClickable() && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
		if (v.isClickable()) {
			v.performClick();
		} else {
			ListView list = (ListView) v.getParent();
			// The row's position comes from the list; the id passed is 0.
			list.performItemClick(v, list.getPositionForView(v), 0);
		}
	}

	protected static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}
}
