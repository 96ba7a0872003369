/*
 * Robolectric tests that drive the guide recruitment screens by tapping views and stubbing server
 * replies per method name with ok or reply. Outgoing requests are read back as strings and matched
 * by substring. Each test logs in a role first; the ids in the assertions show 0 as store 2001, 1
 * as business 1001 and 2 as channel 3001. Most waits name the total number of requests sent so far
 * in that test, not a count per page. Results are read from views, started intents, dialogs,
 * toasts, the clipboard, broadcasts and the shares ShareAction records.
 */
package app.elsator.guideRecruit;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.guideRecruit.RecruitSettingActivity;
import app.elsator.view.guideRecruit.StoreRecruitSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recruit entry, the recruitment page, its QR code and sharing; recruit switches; per-store switches. */
@RunWith(RobolectricTestRunner.class)
public class GuideRecruitTest extends AppTestSupport {

	/**
	 * Reply template for the recruitment page, with recruiting turned on; %s fills the url field,
	 * so each test chooses whether the reply carries a share link.
	 */
	static final String RECRUIT = "{\"isBusinessOpenRecruitGuider\":\"1\",\"qrCodePicUrl\":\"\",\"title\":\"招募达人导购\","
			+ "\"descriptions\":\"分享商品赚佣金\",\"applyNum\":\"3\",\"logoUrl\":\"http://127.0.0.1/logo.png\","
			+ "\"businessName\":\"示例商家\",\"shareTitle\":\"快来加入\",\"url\":\"%s\"}";
	/**
	 * Two stores for the per-store page: 2001 loads as open ("1") and 2002 as closed ("0").
	 */
	static final String STORES = "{\"storeList\":[{\"storeId\":\"2001\",\"storeName\":\"示例门店\",\"isStoreOpenRecuitGuider\":\"1\"},"
			+ "{\"storeId\":\"2002\",\"storeName\":\"中山路店\",\"isStoreOpenRecuitGuider\":\"0\"}]}";

	@After
	public void clearShared() {
		// ShareAction keeps its record of shares across tests, so without this a later test's
		// getShared() would also count earlier shares.
		ShareAction.clearShared();
	}

	private <T extends Activity> T open(Class<T> type) {
		// An explicit intent built on the application context, handed to the support class's start
		// so the activity is launched like any other.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The recruitment page as the home screen's recruit tile opens it, once its reply is shown. */
	private GuideRecruitActivity openRecruit() throws Exception {
		// Counting before opening lets the wait target just this page's load request, even when
		// the same test already opened the page once.
		int before = requests().size();
		GuideRecruitActivity page = open(GuideRecruitActivity.class);
		awaitRequests(before + 1);
		return page;
	}

	private static void share(Activity page, int platform) {
		// Taps the share button and then the platform at the given index in the latest dialog. The
		// tests use 0 as WeChat, 1 as Moments and 2 as copy link.
		page.findViewById(R.id.fl_share).performClick();
		ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.share_platform_list);
		list.getChildAt(platform).performClick();
		// Runs the work the click posted to the main looper before the caller checks any results.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static int imageOf(View v) {
		// Switch state is compared through the resource id the drawable was inflated from, since
		// the view itself holds no on/off flag.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private String last() {
		// The most recent request text; assertions also print it as their failure message.
		return requests().get(requests().size() - 1);
	}

	@Test
	public void storePageShowsRecruitAndOpensApplications() throws Exception {
		login(0);
		ok("GetStoreRecruitGuider", String.format(RECRUIT, ""));
		GuideRecruitActivity page = openRecruit();

		// A store login loads the store variant, keyed by the store's id.
		assertTrue(last(), last().contains("SjSupport.GetStoreRecruitGuider") && last().contains("\"StoreId\":\"2001\""));
		assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("导购招募", "招募达人导购", "分享商品赚佣金", "3")));
		assertEquals(View.GONE, page.findViewById(R.id.ll_not_open_container).getVisibility());
		// For a store the settings icon stays hidden; only the business test reaches settings
		// through iv_share.
		assertEquals(View.GONE, page.findViewById(R.id.iv_share).getVisibility());

		page.findViewById(R.id.fl_apply).performClick();
		Intent applies = shadowOf(page).getNextStartedActivity();
		assertEquals(MessageApplyActivity.class.getName(), applies.getComponent().getClassName());
		// The default is 0, so a missing "type" extra would fail this check rather than pass as 1.
		assertEquals(1, applies.getIntExtra("type", 0));
		start(MessageApplyActivity.class, applies);
		// Two in total: the recruitment page load and then the application list load.
		awaitRequests(2);
		assertTrue(last(), last().contains("SjSupport.GetStoreDarenGuiderApplyList"));
	}

	@Test
	public void qrCodeEnlargesAndSavesToThePhone() throws Exception {
		login(0);
		ok("GetStoreRecruitGuider", String.format(RECRUIT, ""));
		GuideRecruitActivity page = openRecruit();

		// On a phone the public directories lie under the external storage root.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		page.findViewById(R.id.iv_2d_code).performClick();
		// Lets the enlarged-code dialog finish showing before it is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("示例商家", ((TextView) dialog.findViewById(R.id.tv_nickname)).getText().toString());
		dialog.findViewById(R.id.iv_save_to_phone).performClick();

		// The image is expected in the public DCIM directory under this fixed name, and it must
		// not be empty.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "recruit_daogou_code.jpg");
		assertTrue(saved.length() > 0);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The first broadcast sent is the media scan request for the saved file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());

		dialog.findViewById(R.id.iv_cancel).performClick();
		// Cancel closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void businessSharesToWechatAndMomentsAndOpensSettings() throws Exception {
		login(1);
		// The business reply carries its own join link, which sharing must use as given.
		ok("GetBusinessRecruitGuider", String.format(RECRUIT, "http://127.0.0.1/join?b=1001"));
		GuideRecruitActivity page = openRecruit();
		assertTrue(last(), last().contains("SjSupport.GetBusinessRecruitGuider") && last().contains("\"BusinessId\":\"1001\""));

		share(page, 0);
		// Each share is recorded in order, so index 0 is WeChat and index 1 is Moments.
		share(page, 1);
		List<ShareAction.Shared> shared = ShareAction.getShared();
		assertEquals(2, shared.size());
		assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0).platform);
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.get(1).platform);
		ShareAction.Shared s = shared.get(1);
		// Title comes from shareTitle, text from businessName, link from url and image from
		// logoUrl.
		assertEquals(Arrays.asList("快来加入", "示例商家", "http://127.0.0.1/join?b=1001", "http://127.0.0.1/logo.png"),
				Arrays.asList(s.title, s.text, s.url, s.image));

		page.findViewById(R.id.iv_share).performClick();
		assertEquals(RecruitSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void copyLinkBuildsTheUrlWhenTheServerGivesNone() throws Exception {
		login(0);
		openRecruit().findViewById(R.id.fl_share).performClick(); // no recruit data (Code 001): nothing to share
		// Without recruit data, tapping share builds no dialog at all.
		assertEquals(null, ShadowDialog.getLatestDialog());

		ok("GetStoreRecruitGuider", String.format(RECRUIT, ""));
		// Second opening; its own count before the tap makes it wait for the second request.
		share(openRecruit(), 2);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// With no url in the reply, the link is built from the H5 base, a fixed path and the
		// logged-in store's id.
		assertEquals(AppSession.getH5Url() + "/EasyH5/partTimeShopGuide?storeId=2001",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void closedRecruitShowsNotOpenPanel() throws Exception {
		login(1);
		// A reply that holds only a closed flag switches the page to the not-open panel.
		ok("GetBusinessRecruitGuider", "{\"isBusinessOpenRecruitGuider\":\"0\"}");
		GuideRecruitActivity page = openRecruit();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_not_open_container).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_guider_recruit_container).getVisibility());
		page.findViewById(R.id.tv_to_open).performClick();
		// A business can go straight from the closed panel to the settings page.
		assertEquals(RecruitSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		login(2);
		ok("GetChannelRecruitGuider", "{\"isBusinessOpenRecruitGuider\":\"0\"}");
		page = openRecruit();
		assertTrue(last(), last().contains("SjSupport.GetChannelRecruitGuider") && last().contains("\"ChannelId\":\"3001\""));
		// A channel sees the closed panel without the link to open recruiting.
		assertEquals(View.GONE, page.findViewById(R.id.tv_to_open).getVisibility());
	}

	@Test
	public void businessTurnsRecruitAndReviewOnAndOff() throws Exception {
		login(1);
		// Flags arrive as numbers here; the submit stub's empty reply is enough for the switches
		// to keep their new state.
		ok("GetBusinessRecruitGuiderSetting", "{\"isBusinessOpenRecruitGuider\":1,\"isOpenGuiderApplyVerify\":0}");
		ok("SubmitBusinessRecruitGuiderSetting", "{}");
		RecruitSettingActivity settings = open(RecruitSettingActivity.class);
		awaitRequests(1);
		// The loaded values show as recruiting on and review off.
		assertEquals(R.drawable.ic_switch_open, imageOf(settings.findViewById(R.id.iv_recruit_flag)));
		assertEquals(R.drawable.ic_switch_close, imageOf(settings.findViewById(R.id.iv_check_flag)));

		settings.findViewById(R.id.ll_check_switch).performClick();
		awaitRequests(2);
		assertTrue(last(), last().contains("SjSupport.SubmitBusinessRecruitGuiderSetting")
				&& last().contains("\"IsBusinessOpenRecuitGuider\":\"1\"") && last().contains("\"IsOpenGuiderApplyVerify\":\"1\""));
		settings.findViewById(R.id.ll_recruit_switch).performClick();
		awaitRequests(3);
		// Turning recruiting off then keeps review at "1", so each submit sends the current value
		// of the other switch.
		assertTrue(last(), last().contains("\"IsBusinessOpenRecuitGuider\":\"0\"") && last().contains("\"IsOpenGuiderApplyVerify\":\"1\""));
		assertEquals(R.drawable.ic_switch_close, imageOf(settings.findViewById(R.id.iv_recruit_flag)));
		assertEquals(R.drawable.ic_switch_open, imageOf(settings.findViewById(R.id.iv_check_flag)));
	}

	@Test
	public void channelSwitchesSendFlagsAndFailedLoadLocksThem() throws Exception {
		login(2);
		reply("GetChannelRecruitGuiderSetting", "{\"Code\":\"002\",\"Message\":\"渠道不存在\",\"Result\":\"\"}");
		RecruitSettingActivity settings = open(RecruitSettingActivity.class);
		awaitRequests(1);
		// On a failed load the reply's Message is shown as a toast.
		assertEquals("渠道不存在", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.ll_recruit_switch).performClick();
		awaitRequests(1); // a submit would go out at once: Volley would hold it until answered
		// Still one request: after a failed load, tapping a switch submits nothing.
		assertEquals(1, requests().size());

		// Recruiting off and review on; tapping recruiting should turn it on and keep review on.
		ok("GetChannelRecruitGuiderSetting", "{\"isBusinessOpenRecruitGuider\":0,\"isOpenGuiderApplyVerify\":1}");
		settings = open(RecruitSettingActivity.class);
		awaitRequests(2);
		assertTrue(last(), last().contains("\"ChannelId\":\"3001\""));
		settings.findViewById(R.id.ll_recruit_switch).performClick();
		awaitRequests(3);
		assertTrue(last(), last().contains("SjSupport.SubmitChannelRecruitGuiderSetting")
				&& last().contains("\"isOpenRecruit\":true") && last().contains("\"isOpenApplyVerity\":true"));
	}

	/**
	 * Opens settings for the role, waits for its load, follows the store-setting entry into the
	 * per-store page and waits until the store list request is the second in total.
	 */
	private StoreRecruitSettingActivity openStores(int role) throws Exception {
		login(role);
		RecruitSettingActivity settings = open(RecruitSettingActivity.class);
		awaitRequests(1);
		settings.findViewById(R.id.ll_to_store_setting).performClick();
		StoreRecruitSettingActivity stores = start(StoreRecruitSettingActivity.class, shadowOf(settings).getNextStartedActivity());
		awaitRequests(2);
		return stores;
	}

	private static void tapRow(Activity stores, String name) {
		// The row is taken to be the parent of the TextView holding the store name. A name that is
		// not on screen makes find return null and getParent throw a NullPointerException.
		View row = (View) find(stores.getWindow().getDecorView(), name).getParent();
		row.performClick();
	}

	private static View find(View view, String text) {
		// Depth-first search that returns the first TextView whose text equals the given text, in
		// child order.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		// Null when no view in this subtree matches.
		return null;
	}

	@Test
	public void perStoreSwitchesSendEveryStore() throws Exception {
		ok("GetBusinessStoreRecruitGuiderLIst", STORES);
		StoreRecruitSettingActivity stores = openStores(1);
		// The business list request is keyed by BusinessId.
		assertTrue(last(), last().contains("SjSupport.GetBusinessStoreRecruitGuiderLIst") && last().contains("\"BusinessId\":\"1001\""));
		assertTrue(texts(stores).toString(), texts(stores).containsAll(Arrays.asList("设置", "关闭的门店将无法招募达人导购", "示例门店", "中山路店")));

		tapRow(stores, "中山路店");
		awaitRequests(3);
		// Tapping closed store 2002 submits every store, not just the tapped one. The list travels
		// as a JSON string inside the request, hence the escaped quotes: 2002 is now "1" and 2001
		// is still "1".
		assertTrue(last(), last().contains("SjSupport.SubmitBusinessStoreRecruitGuiderSetting")
				&& last().contains("{\\\"StoreId\\\":\\\"2002\\\",\\\"isStoreOpenRecuitGuider\\\":\\\"1\\\"}")
				&& last().contains("{\\\"StoreId\\\":\\\"2001\\\",\\\"isStoreOpenRecuitGuider\\\":\\\"1\\\"}"));
		View row = (View) find(stores.getWindow().getDecorView(), "中山路店").getParent();
		// The tapped row's switch now shows open.
		assertEquals(R.drawable.ic_switch_open, imageOf(row.findViewById(R.id.iv_switch_flag)));
		// a row drawn again shows the switch as set, not as loaded
		stores.getAdapter().notifyDataSetChanged();
		// Lets the adapter redraw its rows before they are read again.
		shadowOf(Looper.getMainLooper()).idle();
		// Looked up again because the redraw may have bound the name to a different view.
		row = (View) find(stores.getWindow().getDecorView(), "中山路店").getParent();
		assertEquals(R.drawable.ic_switch_open, imageOf(row.findViewById(R.id.iv_switch_flag)));

		ok("GetChannelStoreRecruitGuiderLIst", STORES);
		stores = openStores(2);
		tapRow(stores, "示例门店");
		// The sixth request: three from the business part, then the settings load, the store list
		// and the submit.
		awaitRequests(6);
		assertTrue(last(), last().contains("SjSupport.SubmitChannelStoreRecruitGuiderSetting") && last().contains("\"ChannelId\":\"3001\"")
				&& last().contains("{\\\"StoreId\\\":\\\"2001\\\",\\\"isStoreOpenRecuitGuider\\\":\\\"false\\\"}"));
	}
}
