/*
 * Checks session-level behaviour through the app itself. push wraps an extra JSON object in a push
 * message, hands it to the click handler registered on the push agent, and returns the intent that
 * was started. The first test maps each kind of extra to its target screen and checks the back
 * navigation of a screen opened this way. The second reads stored-login fixtures from the stub
 * server's data file and checks what AppSession loads and when it counts as logged in. The third
 * checks the page URL the H5 screen loads for two content types.
 */
package app.elsator.core;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.elsator.R;
import app.elsator.model.javabean.CustomerBean;
import app.elsator.navigation.OrderNavigator;
import app.elsator.view.H5.U1CityWebViewActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.login.MainActivity;
import app.elsator.view.message.SysMessageActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.OrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session: push notifications open their screen; the stored login is the session; an H5 page's URL. */
@RunWith(RobolectricTestRunner.class)
public class SessionPushTest extends CoreScreens {

	/** Hands a notification with this extra to the click handler App registered; returns the screen it opened. */
	private Intent push(String extra) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// org.json accepts single-quoted strings, so the extra can be written without escapes.
		PushAgent.getInstance(app).handleNotificationClick(app, new UMessage(new JSONObject("{'extra':" + extra + "}")));
		// getNextStartedActivity removes the intent it returns, so each push reads only its own
		// screen.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void opens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void notificationsOpenTheScreenTheyName() throws Exception {
		login(0);
		// The sendOrder type opens the orders list and passes the type value on as messageId,
		// while an unknown type or an empty extra falls back to the main screen.
		Intent orders = push("{'noti_type':'sendOrder'}");
		opens(OrdersActivity.class, orders);
		assertEquals("sendOrder", orders.getStringExtra("messageId"));
		opens(MainActivity.class, push("{'noti_type':'other'}"));
		// An apply-update notification passes its value on as messageId to the apply screen.
		Intent apply = push("{'noti_applyUpdate':'7001'}");
		opens(MessageApplyActivity.class, apply);
		assertEquals("7001", apply.getStringExtra("messageId"));
		opens(SysMessageActivity.class, push("{'noti_widthDrawlCommission':'1'}"));
		opens(MainActivity.class, push("{}"));

		okq("GetStoreOrderDetailByOrderId", "{'status':'待发货'}");
		// The detail screen makes one request on creation, and the notification's value becomes
		// the OrderId it sends.
		shows(open(OrderDetailActivity.class, push("{'noti_CustomerOrder':'81001'}"), 1), "待发货");
		assertEquals("81001", sent("GetStoreOrderDetailByOrderId").getString("OrderId"));

		// Opened from a notification the app was not started, so back leads home.
		OrdersActivity list = open(OrdersActivity.class, orders, 5);
		// Back starts the main screen instead of only finishing.
		list.findViewById(R.id.back_ibtn).performClick();
		opens(MainActivity.class, shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void storedLoginIsTheSessionByRole() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONArray accounts = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/SjSupport.GetNewLogin.json")),
				StandardCharsets.UTF_8));
		// The first three fixture entries are taken as roles 0, 1 and 2 in that order; each is
		// saved, then loaded back into AppSession.
		for (int role = 0; role < 3; role++) {
			JSONObject result = accounts.getJSONObject(role).getJSONObject("reply").getJSONObject("Result");
			CustomerBean bean = new Gson().fromJson(result.toString(), CustomerBean.class);
			LocalDataManager.getInstance(app).saveStoreInfo(bean);
			// loadCustomer returns true and fills AppSession.customer with the saved store and
			// channel ids.
			assertTrue(AppSession.loadCustomer(app));
			assertEquals(role, AppSession.customer.getLoginRole());
			assertEquals(result.getString("storeId"), AppSession.customer.getStoreId());
			assertEquals(result.getString("channelId"), AppSession.customer.getChannelId());
		}

		// The bean login returns is the one AppSession checks, so the setters below change the
		// live session.
		CustomerBean business = login(1);
		business.setBusinessId("");
		// An empty business id logs the session out, but role "-1" counts as logged in even then,
		// and for it an empty channel id is what logs it out.
		assertFalse(AppSession.isLoggedIn());
		business.setLoginRole("-1");
		assertTrue(AppSession.isLoggedIn());
		business.setChannelId("");
		assertFalse(AppSession.isLoggedIn());

		// A stored login with no shop id is not loaded.
		business.setShopId(null);
		LocalDataManager.getInstance(app).saveStoreInfo(business);
		assertFalse(AppSession.loadCustomer(app));
	}

	private static String loaded(U1CityWebViewActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void h5PageLoadsTheUrlTheCodeBuilds() throws Exception {
		login(0);
		// n is 0, so nothing is waited for.
		MainActivity home = open(MainActivity.class, new Intent(), 0);
		// Type 2 opens an article detail page keyed by id, and type 1 an item detail page keyed by
		// localItemId; both get the session's storeId appended.
		OrderNavigator.openWebView(home, 12, 2, "五月活动");
		assertEquals("http://127.0.0.1:8088/h5/articleDetail?id=12&storeId=2001", loaded(next(home, U1CityWebViewActivity.class, 0)));

		OrderNavigator.openWebView(home, 5, 1, "商品");
		assertEquals("http://127.0.0.1:8088/h5/itemDetail?localItemId=5&storeId=2001", loaded(next(home, U1CityWebViewActivity.class, 0)));
	}
}
