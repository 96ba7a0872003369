/*
 * Checks the store, business and channel home screens. Each screen loads its home method on open
 * and again on each resume, which lets the tests feed new flags through a pause and resume. The
 * store screen shows or hides its scan, commission and recruit tiles by flags and packs the
 * remaining tiles into two rows in a fixed order. The sales screens do the same with the recruit
 * tile. Every entry is clicked in turn to check which screen it starts and with which extras.
 * login(0), login(1) and login(2) give store 2001, business 1001 and channel 3001.
 */
package app.elsator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.achievement.GuiderAchievementActivity;
import app.elsator.view.achievement.ShopAchievementActivity;
import app.elsator.view.agencyAnalysis.AgentAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentGoodsAnalysisActivity;
import app.elsator.view.analysis.ProductAnalysisActivity;
import app.elsator.view.analysis.ShopDataAnalysisActivity;
import app.elsator.view.analysis.ShopVIPAnalysisActivity;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.goodsManage.GoodsManageActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's main screen, the business and channel main screens: figures, tiles by the flags, badge, every entry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends AppTestSupport {

	/**
	 * Every flag is on and the unread counts are 7 and 5; later steps switch parts off by string
	 * replace, so those fragments must stay written exactly as here.
	 */
	private static final String STORE_HOME = "{\"storeName\":\"艾尔莎托南京西路旗舰店二号\",\"todayOrderNum\":\"18\",\"todaySaleAmount\":\"5260.00\","
			+ "\"totalCustomerNum\":\"1286\",\"todayNewAddCustomer\":6,\"thisMonthAchieveMent\":\"86520.50\",\"todayAchieveMent\":\"5260.00\","
			+ "\"todayCommission\":\"126.30\",\"thisMonthCommission\":\"2380.60\",\"unReadMsgNum\":7,\"unReadApplyUpdateMsgNum\":5,"
			+ "\"isOpenCommission\":1,\"enableWithdrawCommission\":\"0\",\"frozenWithdrawCommission\":\"0\","
			+ "\"isStoreOpenRecruitGuider\":1,\"isEnabledQRCode\":1,\"isEnabledActivity\":\"1\",\"html5Url\":\"http://h5.test\"}";

	/**
	 * Mixed strings and numbers and an empty offline amount exercise the formatting; recruitment
	 * starts off.
	 */
	private static final String SALES_HOME = "{\"businessName\":\"艾尔莎托\",\"channelName\":\"华东渠道\",\"thisMonthSaleAmount\":\"1268430.5\","
			+ "\"thisMonthOnlineSaleAmount\":\"468230.5\",\"thisMonthOutlineSaleAmount\":\"\",\"thisMonthOrderNum\":3562,"
			+ "\"todaySaleAmount\":42860.8,\"totalCustomerNum\":58230,\"todayNewAddCustomer\":126,\"unReadMsgNum\":12,"
			+ "\"isBusinessOpenRecruitGuider\":0,\"html5Url\":\"http://h5.test\"}";

	private static <T extends Activity> ActivityController<T> open(Class<T> type) {
		// setup() runs the lifecycle through resume, so the first home request is already out; the
		// controller is kept for later pause and resume.
		return Robolectric.buildActivity(type).setup();
	}

	/** The ids of a tile row's children, in order. */
	private static List<Integer> row(Activity a, int rowId) {
		ViewGroup row = (ViewGroup) a.findViewById(rowId);
		List<Integer> ids = new ArrayList<Integer>();
		// Ids are read in child order, so the lists below check position, not just presence.
		for (int i = 0; i < row.getChildCount(); i++) ids.add(row.getChildAt(i).getId());
		return ids;
	}

	private static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Clicks each entry (id, screen) and checks the screen it starts; returns the started intents. */
	private static List<Intent> clickAll(Activity a, Object... entries) {
		List<Intent> started = new ArrayList<Intent>();
		// Entries come in pairs, an id then a screen class, so the index steps by two.
		for (int i = 0; i < entries.length; i += 2) {
			a.findViewById((Integer) entries[i]).performClick();
			// Running the main looper lets any posted click work finish before the started intent
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(a).getNextStartedActivity();
			// The id's resource name is the assertion message, naming the entry that failed.
			assertEquals(a.getResources().getResourceEntryName((Integer) entries[i]),
					((Class<?>) entries[i + 1]).getName(), next.getComponent().getClassName());
			started.add(next);
		}
		return started;
	}

	@Test
	public void storeHomeShowsFiguresTilesByFlagsAndBadge() throws Exception {
		login(0);
		ok("GetStoreHome", STORE_HOME);
		ActivityController<MainStoreActivity> c = open(MainStoreActivity.class);
		MainStoreActivity a = c.get();
		awaitRequests(1);
		assertTrue(requests().get(0), requests().get(0).contains("SjSupport.GetStoreHome") && requests().get(0).contains("\"StoreId\":\"2001\""));
		// The badge shows "9+" from unread counts 7 and 5, the long store name is cut to end in an
		// ellipsis, and new customers read "今日 + 6".
		assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("9+", "艾尔莎托南京西路旗舰...", "18", "1286", "今日 + 6",
				"86520.50", "5260.00", "126.30", "2380.60")));
		assertEquals(View.VISIBLE, visibility(a, R.id.llyt_open_commission));
		// With commission open the commission block shows and the today's-performance block is
		// hidden.
		assertEquals(View.GONE, visibility(a, R.id.main_today_performance_ll));
		assertEquals(Arrays.asList(R.id.main_customer_orders_rl, R.id.main_scan_ll, R.id.main_guider_analysis_rl, R.id.guider_recruit_rl),
				row(a, R.id.main_data_ll));
		assertEquals(Arrays.asList(R.id.main_store_commission_rl, R.id.main_store_data_rl, R.id.main_goods_rl, R.id.main_customer_analiysis_rl),
				row(a, R.id.main_data2_ll));
		assertTrue(AppSession.isOpenStoreCommission());

		// every flag off, no unread messages: the scan, commission and recruit tiles go, and so does the badge
		ok("GetStoreHome", STORE_HOME.replace("\"isOpenCommission\":1", "\"isOpenCommission\":0")
				.replace("\"isStoreOpenRecruitGuider\":1", "\"isStoreOpenRecruitGuider\":0").replace("\"isEnabledQRCode\":1", "\"isEnabledQRCode\":0")
				.replace("\"unReadMsgNum\":7", "\"unReadMsgNum\":0").replace("\"unReadApplyUpdateMsgNum\":5", "\"unReadApplyUpdateMsgNum\":0"));
		// Pause and resume reload the home, giving the second request.
		c.pause().resume();
		awaitRequests(2);
		assertEquals(View.GONE, visibility(a, R.id.main_unread_msg_tv));
		assertEquals(View.GONE, visibility(a, R.id.llyt_open_commission));
		assertEquals(View.VISIBLE, visibility(a, R.id.main_today_performance_ll));
		// Hidden tiles give up their places and later ones move up, the store data tile into the
		// first row, with a filler tile ending the second.
		assertEquals(Arrays.asList(R.id.main_customer_orders_rl, R.id.main_guider_analysis_rl, R.id.main_store_data_rl), row(a, R.id.main_data_ll));
		assertEquals(Arrays.asList(R.id.main_goods_rl, R.id.main_customer_analiysis_rl, R.id.main_analysis_null_rl), row(a, R.id.main_data2_ll));
		assertFalse(AppSession.isOpenStoreCommission());

		// commission waiting to be withdrawn brings the commission tile back even with the flag off
		ok("GetStoreHome", STORE_HOME.replace("\"isOpenCommission\":1", "\"isOpenCommission\":0")
				.replace("\"isStoreOpenRecruitGuider\":1", "\"isStoreOpenRecruitGuider\":0")
				.replace("\"frozenWithdrawCommission\":\"0\"", "\"frozenWithdrawCommission\":\"35.50\""));
		c.pause().resume();
		awaitRequests(3);
		// Frozen commission of 35.50 brings the commission tile; the QR flag is still on in this
		// reply, so the scan tile returns too.
		assertEquals(Arrays.asList(R.id.main_customer_orders_rl, R.id.main_scan_ll, R.id.main_guider_analysis_rl, R.id.main_store_commission_rl),
				row(a, R.id.main_data_ll));
		// the tiles the last load hid show again
		assertEquals(View.VISIBLE, visibility(a, R.id.main_scan_ll));
		assertEquals(View.VISIBLE, visibility(a, R.id.main_store_commission_rl));

		// a failed load
		reply("GetStoreHome", "{\"Code\":\"002\",\"Message\":\"门店不存在\",\"Result\":\"\"}");
		c.pause().resume();
		awaitRequests(4);
		// A failed Code shows a fixed toast, not the server's Message.
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		// After the failed load the session reports commission closed.
		assertFalse(AppSession.isOpenStoreCommission());
	}

	@Test
	public void everyStoreEntryOpensItsScreen() throws Exception {
		login(0);
		ok("GetStoreHome", STORE_HOME);
		MainStoreActivity a = open(MainStoreActivity.class).get();
		awaitRequests(1);
		List<Intent> started = clickAll(a,
				R.id.main_today_orders_rl, DataChartActivity.class,
				R.id.main_customers_rl, DataChartActivity.class,
				R.id.main_month_performance_rl, ShopAchievementActivity.class,
				R.id.main_today_performance_rlyt, ShopAchievementActivity.class,
				R.id.main_today_performance_ll, ShopAchievementActivity.class,
				R.id.rlyt_main_today_commission, StoreCommissionActivity.class,
				R.id.rlyt_main_month_commission, StoreCommissionActivity.class,
				R.id.main_customer_orders_rl, OrdersActivity.class,
				R.id.main_scan_ll, CustomCaptureActivity.class,
				R.id.main_guider_analysis_rl, GuiderAchievementActivity.class,
				R.id.guider_recruit_rl, GuideRecruitActivity.class,
				R.id.main_store_commission_rl, StoreCommissionActivity.class,
				R.id.main_store_data_rl, ShopDataAnalysisActivity.class,
				R.id.main_goods_rl, ProductAnalysisActivity.class,
				R.id.main_customer_analiysis_rl, ShopVIPAnalysisActivity.class,
				R.id.main_message_fl, MessageTypeActivity.class,
				R.id.main_setting_fl, SettingAcitivity.class);
		// Indexes follow the entry order: 0 opens the orders chart (VIEW_TYPE 3) and 1 the
		// customers chart (VIEW_TYPE 2).
		assertEquals(3, started.get(0).getIntExtra("VIEW_TYPE", -1));
		assertEquals("0", started.get(0).getStringExtra("DEFAULT_ORDER_NUM_TYPE"));
		assertEquals(2, started.get(1).getIntExtra("VIEW_TYPE", -1));
		// Month performance opens with DateType 1, today's performance with 0.
		assertEquals(1, started.get(2).getIntExtra("DateType", -1));
		assertEquals(0, started.get(3).getIntExtra("DateType", -1));
		// The scan entry carries isEnabledActivity from the home reply's "1".
		assertTrue(started.get(8).getBooleanExtra("isEnabledActivity", false));
	}

	/** The business and the channel screens: their home method, figures, recruit tile off, badge, every entry. */
	private void salesScreen(int role, Class<? extends Activity> screen, String method, String idParam) throws Exception {
		login(role);
		ok(method, SALES_HOME);
		ActivityController<? extends Activity> c = open(screen);
		Activity a = c.get();
		awaitRequests(1);
		assertTrue(requests().get(0), requests().get(0).contains("SjSupport." + method) && requests().get(0).contains(idParam));
		// Amounts show two decimals: "1268430.5" as "1268430.50", the empty offline amount as
		// "0.00" and 42860.8 as "42860.80"; role 1 shows the business name and role 2 the channel
		// name.
		assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("9+", role == 1 ? "艾尔莎托" : "华东渠道", "1268430.50", "3562",
				"468230.50", "0.00", "42860.80", "58230", "今日 + 126")));
		assertEquals(Arrays.asList(R.id.main_product_manager_rl, R.id.main_customer_orders_rl, R.id.brand_store_analysis_rl), row(a, R.id.main_data_ll));
		assertEquals(Arrays.asList(R.id.main_goods_analysis_rl, R.id.main_customer_analiysis_rl, R.id.main_analysis_null_rl), row(a, R.id.main_data2_ll));
		// The filler tile keeps its place but is invisible.
		assertEquals(View.INVISIBLE, visibility(a, R.id.main_analysis_null_rl));
		// recruitment on, no unread messages: its tile joins the first row, brand store analysis moves down;
		// the badge goes
		ok(method, SALES_HOME.replace("\"isBusinessOpenRecruitGuider\":0", "\"isBusinessOpenRecruitGuider\":1")
				.replace("\"unReadMsgNum\":12", "\"unReadMsgNum\":0"));
		c.pause().resume();
		awaitRequests(2);
		assertEquals(View.GONE, visibility(a, R.id.main_unread_msg_tv));
		assertEquals(Arrays.asList(R.id.main_product_manager_rl, R.id.main_customer_orders_rl, R.id.guider_recruit_rl), row(a, R.id.main_data_ll));
		// Recruitment on puts its tile third in the first row, pushes brand store analysis to the
		// head of the second, and the filler leaves.
		assertEquals(Arrays.asList(R.id.brand_store_analysis_rl, R.id.main_goods_analysis_rl, R.id.main_customer_analiysis_rl), row(a, R.id.main_data2_ll));

		List<Intent> started = clickAll(a,
				R.id.rl_agent_online_sales, DataChartActivity.class,
				R.id.agency_month_sales_rl, DataChartActivity.class,
				R.id.agent_offline_sales_rl, DataChartActivity.class,
				R.id.agent_month_orders_rl, DataChartActivity.class,
				R.id.agent_today_sales_rl, DataChartActivity.class,
				R.id.main_customers_rl, DataChartActivity.class,
				R.id.main_product_manager_rl, GoodsManageActivity.class,
				R.id.main_customer_orders_rl, OrdersActivity.class,
				R.id.main_goods_analysis_rl, AgentGoodsAnalysisActivity.class,
				R.id.main_customer_analiysis_rl, AgentCustomerAnalysisActivity.class,
				R.id.guider_recruit_rl, GuideRecruitActivity.class,
				R.id.brand_store_analysis_rl, AgentAnalysisActivity.class,
				R.id.main_message_fl, MessageTypeActivity.class,
				R.id.main_setting_fl, SettingAcitivity.class);
		// Online sales opens with sale type "1", offline sales with "2".
		assertEquals("1", started.get(0).getStringExtra("DEFAULT_SALE_AMOUNT_TYPE"));
		assertEquals("2", started.get(2).getStringExtra("DEFAULT_SALE_AMOUNT_TYPE"));
		assertEquals(3, started.get(3).getIntExtra("VIEW_TYPE", -1));
		// Today's sales opens on DATE_TYPE 0.
		assertEquals(0, started.get(4).getIntExtra("DATE_TYPE", -1));
		// Goods analysis starts on category 2.
		assertEquals(2, started.get(8).getIntExtra("StartCategory", -1));
	}

	@Test
	public void businessScreen() throws Exception {
		salesScreen(1, MainSellerActivity.class, "GetBusinessHome", "\"BusinessId\":\"1001\"");
	}

	@Test
	public void channelScreen() throws Exception {
		salesScreen(2, MainAgencyActivity.class, "GetChannelHome", "\"ChannelId\":\"3001\"");
	}
}
