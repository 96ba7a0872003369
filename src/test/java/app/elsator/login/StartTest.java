/*
 * Drives the start-up and login screens under Robolectric against the stubbed server of
 * AppTestSupport, where reply and ok set the server's answers, requests() lists what was sent, and
 * await polls a condition. Each test builds an activity, clicks its views and idles the main
 * looper so posted work runs. It then reads which activity was started next and what AppSession
 * stored. Within a test, the guide flag, the stored login row and the last account carry over
 * between steps and decide where a later WelcomeActivity or MainActivity goes.
 */
package app.elsator.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.core.LocalDataManager;
import app.elsator.view.login.GuideActivity;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.login.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, relaunch with a stored login, the first-run guide, the enable-notifications prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	/** The sample accounts of stubs/server/data (merchant elsator). */
	private void sampleLogins() throws Exception {
		// The file path is relative, so it resolves against the working directory and the test
		// must run from the directory holding stubs/server/data.
		reply("GetNewLogin", new String(Files.readAllBytes(new File("stubs/server/data/SjSupport.GetNewLogin.json").toPath()), "UTF-8"));
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so a second call on the
	 * same activity reports the following start, or null.
	 */
	private static String next(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * The cast is unchecked, so id must name an EditText in the activity's current layout.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Fills the login form, picks the role's button and signs in. */
	private static void signIn(Activity a, String mch, String account, String pwd, int roleButton) {
		type(a, R.id.login_seller_et, mch);
		type(a, R.id.login_username_et, account);
		type(a, R.id.login_password_et, pwd);
		// The role is picked before confirm so that sign-in reads the chosen role together with
		// the three typed fields.
		a.findViewById(roleButton).performClick();
		a.findViewById(R.id.sign_in_confirm_btn).performClick();
		// Runs the tasks due on the main looper so the toasts and screen changes posted by the
		// click happen before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchShowsTheGuideThenLogin() {
		// setup() runs create, start and resume, yet nothing is started yet: the welcome screen
		// waits before moving on.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNull(next(welcome));
		// Moving the looper clock one second forward fires the delayed start, which on a first
		// launch goes to the guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(GuideActivity.class.getName(), next(welcome));
		assertTrue(welcome.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.guide_start_btn).performClick();
		assertEquals(LoginActivity.class.getName(), next(guide));
		assertTrue(guide.isFinishing());

		// the guide shows once: the next launch, still logged out, goes to the login
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Only tasks due now run and the clock does not move, so the second launch must reach the
		// login without the one-second wait.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), next(welcome));
	}

	@Test
	public void logInAsEachRole() throws Exception {
		sampleLogins();
		// Each row holds an account, a password, the expected home screen and the id the saved
		// customer carries. The row index is also the LoginRole sent and saved, so buttons must
		// keep the same order.
		String[][] roles = {
				{"store01", "store123", MainStoreActivity.class.getName(), "2001"},
				{"biz01", "biz123", MainSellerActivity.class.getName(), "1001"},
				{"channel01", "channel123", MainAgencyActivity.class.getName(), "3001"}};
		int[] buttons = {R.id.fen_dian_role_rb, R.id.platform_role_rb, R.id.qu_dao_role_rb};
		for (int role = 0; role < 3; role++) {
			final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			signIn(login, "elsator", roles[role][0], roles[role][1], buttons[role]);
			// The sign-in answer comes back asynchronously, so the test polls until the login
			// screen finishes before reading its next start.
			await(login::isFinishing);
			assertEquals(roles[role][2], next(login));
			// requests() keeps growing across iterations, one login each, so iteration role finds
			// its request at index role. The check also makes sure the password is absent from the
			// body.
			String sent = requests().get(role);
			assertTrue(sent, sent.contains("\"LoginAccount\":\"" + roles[role][0] + "\"") && sent.contains("\"LoginRole\":" + role)
					&& sent.contains("\"BusinessMch\":\"elsator\"") && !sent.contains(roles[role][1]));
			// the row saved in storeInfo, read back as a relaunch reads it
			assertTrue(AppSession.loadCustomer(login));
			assertEquals(role, AppSession.customer.getLoginRole());
			// Role 0 keeps the store id, 1 the business id and 2 the channel id; for example
			// channel01 must come back as 3001.
			String id = role == 0 ? AppSession.customer.getStoreId()
					: role == 1 ? AppSession.customer.getBusinessId() : AppSession.customer.getChannelId();
			assertEquals(roles[role][3], id);
			assertEquals(roles[role][0], AppSession.getLoginAccount());
			assertEquals(role, AppSession.getLoginRole());
		}
		// the login screen comes back with the last account, merchant and role
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The loop ended with the channel role, so a fresh form shows that merchant and account
		// and has the channel button checked.
		assertTrue(texts(again).containsAll(java.util.Arrays.asList("elsator", "channel01")));
		assertTrue(((android.widget.RadioButton) again.findViewById(R.id.qu_dao_role_rb)).isChecked());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		sampleLogins();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Checks run in the order merchant, account, password, and each failure only toasts; the
		// empty requests() list below proves none reached the server.
		signIn(login, "", "", "", R.id.fen_dian_role_rb);
		assertEquals("请输入正确的商户名", ShadowToast.getTextOfLatestToast());
		signIn(login, "elsator", "", "", R.id.fen_dian_role_rb);
		assertEquals("账号不能为空!", ShadowToast.getTextOfLatestToast());
		signIn(login, "elsator", "store01", "", R.id.fen_dian_role_rb);
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
		assertTrue(requests().isEmpty());

		// A wrong password does reach the stub, and its error toast arrives asynchronously, hence
		// the await.
		signIn(login, "elsator", "store01", "wrong", R.id.fen_dian_role_rb);
		await(() -> "商户名、账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(login));
		assertFalse(login.isFinishing());
		// A refused login leaves no stored customer row and an empty saved account.
		assertFalse(AppSession.loadCustomer(login));
		assertEquals("", AppSession.getLoginAccount());
		// the merchant is kept even so (saved before the request)
		assertEquals("elsator", AppSession.getBusinessMch());
	}

	@Test
	public void relaunchWithAStoredLoginOpensTheRolesScreenAfterTheUpdateCheck() throws Exception {
		// The update check answers with no update so the welcome flow goes on to the role's
		// screen.
		ok("GetStoreVersionInfo", "{\"updateFlag\":false}");
		login(2);
		AppSession.saveLoginAccount("channel01");
		// The guide flag is cleared on purpose: a stored login must still skip the guide. The
		// dropped in-memory customer forces a reload from storage.
		AppSession.setGuideShown(false);
		AppSession.customer = null;
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		await(welcome::isFinishing);
		assertEquals(MainAgencyActivity.class.getName(), next(welcome));
		// The update check is the first request, and it carries the stored role and that role's
		// id.
		String sent = requests().get(0);
		assertTrue(sent, sent.contains("SjSupport.GetStoreVersionInfo") && sent.contains("\"LoginRole\":2")
				&& sent.contains("\"LoginRoleId\":\"3001\""));
	}

	@Test
	public void aBareMainActivityOpensTheLoggedInRolesScreen() {
		// login(1) stores a business login, which a bare MainActivity forwards to before finishing
		// itself.
		login(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(MainSellerActivity.class.getName(), next(main));
		assertTrue(main.isFinishing());

		// With every storeInfo row and the in-memory customer gone, the same launch has no login
		// and goes to the login screen.
		LocalDataManager.getInstance(main).getDatabase().delete("storeInfo", null, null);
		AppSession.customer = null;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(main));
	}

	@Test
	public void loginPromptsToEnableNotifications() {
		Context app = RuntimeEnvironment.getApplication();
		// Notifications are disabled before the login screen is built, because the prompt appears
		// during its setup.
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("系统通知被关闭，将导致无法提示信息，前往设置？"));
		// Confirming must close the dialog and open the notification settings for this app's
		// package.
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(login).getNextStartedActivity();
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
		assertEquals("app.elsator", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
	}
}
