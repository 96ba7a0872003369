/*
 * Tests the settings screen under Robolectric: open builds SettingAcitivity, taps a row, checks
 * which screen the row starts and builds that screen from the started intent. Each test then
 * drives that screen with typed text and taps, and checks toasts, switch drawables, whether the
 * screen finishes and the JSON of the requests, which requests() lists in the order sent. Password
 * change, the push switches, feedback and about each get a test; log out checks that the stored
 * login and the push alias are gone.
 */
package app.elsator.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainActivity;
import app.elsator.view.settings.AboutActivity;
import app.elsator.view.settings.FeedBackActivity;
import app.elsator.view.settings.ModifyPwdActivity;
import app.elsator.view.settings.SetPushMessageActivity;
import app.elsator.view.settings.SettingAcitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, its four screens and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

	/** Opens the settings screen, taps a row and builds the screen it starts. */
	private <T extends Activity> T open(int rowId, Class<T> type) {
		// setup() runs the activity through create, start and resume, so the rows are laid out and
		// clickable before the tap.
		SettingAcitivity settings = Robolectric.buildActivity(SettingAcitivity.class).setup().get();
		settings.findViewById(rowId).performClick();
		// getNextStartedActivity takes the intent the row started off the shadow's queue; a row
		// that starts nothing leaves null and the test fails here.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// The new screen is built from the started intent, so any extras the row put on it reach
		// that screen.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** A tap, then the main looper runs (ButterKnife's click listeners take the next tap only after that). */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// idle() runs every task queued on the main looper, so a toast or view change posted by
		// the click is in place before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the reply's toast shows. */
	private static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static int drawableOf(Activity a, int id) {
		// getCreatedFromResId gives the drawable resource the ImageView was set from, which is how
		// the tests tell an open switch from a closed one.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void changePassword() throws Exception {
		login(0);
		// Two canned replies: one for StoreId 2001 with a given PrePassword, reporting success,
		// and one under an empty when, reporting 原密码错误 with Code 002; the first old password typed
		// gets the second reply, the later one the first.
		reply("ModifyStorePassword", "[{\"when\":{\"StoreId\":\"2001\",\"PrePassword\":\"e14fcd72fc01736928c70c08a0328de5\"},"
				+ "\"reply\":{\"Code\":\"000\",\"Message\":\"修改成功\",\"Result\":{}}},"
				+ "{\"when\":{},\"reply\":{\"Code\":\"002\",\"Message\":\"原密码错误\",\"Result\":{}}}]");
		ModifyPwdActivity a = open(R.id.setting_modify_pwd_tv, ModifyPwdActivity.class);

		// With every field empty, the old password is the first field checked.
		click(a, R.id.setting_confirm_modify_btn);
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.activity_modify_pwd_old_psw_et, "654321");
		type(a, R.id.activity_modify_pwd_new_psw_et, "abc12345");
		// The confirmation differs from the new password by one character, so the mismatch toast
		// comes before any length check.
		type(a, R.id.activity_modify_pwd_confirm_psw_et, "abc1234");
		click(a, R.id.setting_confirm_modify_btn);
		assertEquals("输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.activity_modify_pwd_new_psw_et, "abc");
		type(a, R.id.activity_modify_pwd_confirm_psw_et, "abc");
		click(a, R.id.setting_confirm_modify_btn);
		// Matching but three characters long, under the 6 to 16 the toast names.
		assertEquals("登录密码为6至16位数字或字母或特殊符号", ShadowToast.getTextOfLatestToast());
		// None of the three rejected forms reached the server.
		assertEquals(0, requests().size());

		// wrong old password: the server's Message
		type(a, R.id.activity_modify_pwd_new_psw_et, "abc12345");
		type(a, R.id.activity_modify_pwd_confirm_psw_et, "abc12345");
		click(a, R.id.setting_confirm_modify_btn);
		awaitToast("原密码错误");
		// A refused change leaves the screen open for another try.
		assertFalse(a.isFinishing());

		type(a, R.id.activity_modify_pwd_old_psw_et, "123456");
		click(a, R.id.setting_confirm_modify_btn);
		// The success toast is the app's own 更改成功, not the server's Message 修改成功.
		awaitToast("更改成功");
		// Request 0 was the refused attempt, so request 1 is the accepted one; its NewPassword is
		// a 32-digit hex string, not the typed text.
		assertTrue(requests().get(1).contains("\"method\":\"SjSupport.ModifyStorePassword\""));
		assertTrue(requests().get(1).contains("\"NewPassword\":\"d68e90776b7859116da6eb9f673192b2\""));
		assertTrue(a.isFinishing());
	}

	@Test
	public void notificationSwitchesAreSentOnBack() throws Exception {
		login(1);
		// Role 1 is asked through GetBusinessMsgTips: freshOrder 1 shows its switch open,
		// withdrawlCommission 0 shows its switch closed.
		ok("GetBusinessMsgTips", "{\"freshOrder\":1,\"withdrawlCommission\":0}");
		ok("SubmitBusinessMsgTips", "{}");
		SetPushMessageActivity a = open(R.id.setting_push_message_tv, SetPushMessageActivity.class);
		// The switches are set only when the reply arrives, so the test waits for the open
		// drawable before reading either.
		await(() -> drawableOf(a, R.id.fresh_order_view) == R.drawable.ic_switch_open);
		assertTrue(requests().get(0).contains("\"BusinessId\":\"1001\""));
		assertEquals(R.drawable.ic_switch_close, drawableOf(a, R.id.fresh_daogou_money_view));

		// Each tap flips one switch on screen; nothing is sent until back is tapped, since the
		// submit below is only request 1.
		click(a, R.id.fresh_order_view);
		click(a, R.id.fresh_daogou_money_view);
		assertEquals(R.drawable.ic_switch_close, drawableOf(a, R.id.fresh_order_view));
		assertEquals(R.drawable.ic_switch_open, drawableOf(a, R.id.fresh_daogou_money_view));
		click(a, R.id.back_iv);
		await(a::isFinishing);
		String sent = requests().get(1);
		// Leaving with changed switches sends SubmitBusinessMsgTips with the flipped states, 0 and
		// 1, before the screen finishes.
		assertTrue(sent, sent.contains("SjSupport.SubmitBusinessMsgTips") && sent.contains("\"FreshOrder\":0")
				&& sent.contains("\"WithdrawlCommission\":1"));
	}

	@Test
	public void storeSwitchesUnchangedCloseWithoutSaving() throws Exception {
		login(0);
		// For the store role only the fetch reply is queued.
		ok("GetStoreMsgTips", "{\"freshOrder\":0}");
		SetPushMessageActivity a = open(R.id.setting_push_message_tv, SetPushMessageActivity.class);
		awaitRequests(1);
		// relativeLayout2 is GONE for the store role.
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayout2).getVisibility());
		click(a, R.id.back_iv);
		assertTrue(a.isFinishing());
		// With no switch changed, back finishes at once and the fetch stays the only request.
		assertEquals(1, requests().size());
	}

	@Test
	public void sendFeedback() throws Exception {
		login(0);
		FeedBackActivity a = open(R.id.setting_feedback_tv, FeedBackActivity.class);
		click(a, R.id.bt_submit);
		// Content is checked before the contact number.
		assertEquals("请输入您的宝贵意见.", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_opinion_content, "希望能导出订单");
		click(a, R.id.bt_submit);
		assertEquals("请输入您的QQ或者手机号码.", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_phone_num, "13800000000");
		click(a, R.id.bt_submit);
		// With no reply queued for SubmitStoreAdvise yet, the first complete submit ends in the
		// failure toast.
		awaitToast("提交反馈失败!");

		ok("SubmitStoreAdvise", "{}");
		click(a, R.id.bt_submit);
		awaitToast("提交反馈成功!");
		// Request 0 is the failed attempt and request 1 the accepted one, which sends StoreId with
		// the content and number as typed.
		String sent = requests().get(1);
		assertTrue(sent, sent.contains("SjSupport.SubmitStoreAdvise") && sent.contains("\"StoreId\":\"2001\"")
				&& sent.contains("\"AdviseContent\":\"希望能导出订单\"") && sent.contains("\"Mobile\":\"13800000000\""));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutPage() throws Exception {
		login(0);
		AboutActivity a = open(R.id.setting_about_tv, AboutActivity.class);
		assertTrue(texts(a).contains("关于商家端"));
		String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
		// The page URL starts with AppSession.getH5Url() and ends in a version query, whatever the
		// version value.
		assertTrue(url, url.startsWith(AppSession.getH5Url() + "/aboutLdyBusiness?version="));
	}

	@Test
	public void logOut() throws Exception {
		login(0);
		// logged in, the main screen adds the store id as push alias (none left from an earlier test)
		PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
		push.removeAlias("2001", AppSession.umengAliasTypeTaobao, (ok, message) -> { });
		// Building MainActivity with the store logged in adds alias 2001; the test waits because
		// the alias shows up only some time later.
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> push.getAliases(AppSession.umengAliasTypeTaobao).contains("2001"));
		SettingAcitivity settings = Robolectric.buildActivity(SettingAcitivity.class).setup().get();
		click(settings, R.id.setting_logout_btn);
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Log out finishes the settings screen, starts LoginActivity and leaves
		// AppSession.isBrandSellerLogout reporting true.
		assertTrue(AppSession.isBrandSellerLogout(settings));
		// the stored login is gone: the next start finds nobody logged in
		assertFalse(AppSession.checkLogin());
		assertFalse(AppSession.loadCustomer(RuntimeEnvironment.getApplication()));
		// The alias MainActivity added goes with the login.
		assertFalse(push.getAliases(AppSession.umengAliasTypeTaobao).contains("2001"));
	}
}
