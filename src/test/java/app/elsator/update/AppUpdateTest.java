/*
 * Tests AppUpdater under Robolectric: check queues a version reply, logs in as the store, builds a
 * GuideActivity as host and runs checkForUpdate with a listener that records each outcome. On an
 * upgrade the listener shows VersionUpdateDialog, whose confirm hands the model back to
 * downloadUpdate and whose cancel is recorded. update builds a reply offering 1.0.6, optional or
 * forced, with its download URL on the host of AppSession.serverUrl; the tests cover download and
 * installer, a failed download, a forced update and three ways the check carries on.
 */
package app.elsator.update;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.VersionUpdateDialog;
import app.elsator.view.login.GuideActivity;
import server.SupportServer;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check: driven as its caller (WelcomeActivity) drives it, here over a plain screen:
 * an update opens VersionUpdateDialog, confirming downloads and installs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppTestSupport {

	private GuideActivity activity;
	/**
	 * Read inside the dialog's confirm callback, so it must be assigned before checkForUpdate
	 * runs.
	 */
	private AppUpdater updater;
	/** What the updater reported: "upgrade", "normal:false" (no update), "normal:true" (failure), "cancel".
	 * A failed download reports on its own thread, so the list is synchronized. */
	private final List<String> outcome = Collections.synchronizedList(new ArrayList<String>());

	private void check(String versionInfo) throws Exception {
		// null queues no reply, for the test that stops the server first.
		if (versionInfo != null) {
			ok("GetStoreVersionInfo", versionInfo);
		}
		login(0);
		activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		updater = new AppUpdater(activity, new AppUpdater.UpdateListener() {
			@Override
			public void onUpgrade(UpdataInfoModel info) {
				outcome.add("upgrade");
				VersionUpdateDialog dialog = new VersionUpdateDialog(activity, info);
				dialog.setOnUpdateListener(new VersionUpdateDialog.UpdateListener() {
					@Override
					public void onConfirm(UpdataInfoModel model) {
						updater.downloadUpdate(model);
					}

					@Override
					public void onCancel() {
						outcome.add("cancel");
					}
				});
				dialog.show();
			}

			@Override
			public void onNormal(boolean isFromFailure) {
				outcome.add("normal:" + isFromFailure);
			}
		});
		updater.checkForUpdate();
		// The check answers off the test's thread; the wait ends at the first outcome, so later
		// ones, a cancel or a download result, are awaited by the tests themselves.
		await(() -> !outcome.isEmpty());
	}

	private String update(boolean force) {
		String url = AppSession.serverUrl.replace("/easySupport", "/files/elsator-1.0.6.apk");
		return "{\"updateFlag\":true,\"forceUpdate\":" + force + ",\"unInstall\":false,\"versionCode\":\"1.0.6\","
				+ "\"description\":\"订单列表加载更快\",\"updateUrl\":\"" + url + "\",\"newPackageName\":\"\"}";
	}

	@Test
	public void updateDownloadsAndOpensInstaller() throws Exception {
		// The APK is written under data/files with the name in the URL; its bytes are compared
		// with the downloaded copy below.
		File files = new File(data, "files");
		files.mkdirs();
		Files.write(new File(files, "elsator-1.0.6.apk").toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
		// The storage permission is granted before the check, ahead of the download to the app's
		// external downloads folder.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		check(update(false));

		String sent = requests().get(0);
		// The check sends the running version 1.0.5 with role 0, the store id 2001 and AppType
		// android.
		assertTrue(sent, sent.contains("SjSupport.GetStoreVersionInfo") && sent.contains("\"Version\":\"1.0.5\"")
				&& sent.contains("\"LoginRole\":0") && sent.contains("\"LoginRoleId\":\"2001\"")
				&& sent.contains("\"AppType\":\"android\""));
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> shown = texts(dialog.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("1.0.6") && shown.contains("订单列表加载更快"));
		// The close icon shows for an optional update; a forced one leaves it INVISIBLE.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_version_update_close_iv).getVisibility());

		dialog.findViewById(R.id.dialog_version_update_btn).performClick();
		// Confirm closes the update dialog and puts up a ProgressDialog for the download.
		assertFalse(dialog.isShowing());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		final ShadowActivity shadow = shadowOf(activity);
		await(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		// The installer is started for result with request code 999, viewing a package-archive URI
		// of the app's update provider.
		assertEquals(999, started.requestCode);
		Intent install = started.intent;
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("com.aiqin.o2ofranchise.updateProvider", install.getData().getAuthority());
		File apk = null;
		// The downloaded file is found by name among the external downloads and must hold exactly
		// the bytes written above.
		for (File f : activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).listFiles()) {
			if (f.getName().equals("elsator-1.0.6.apk")) apk = f;
		}
		assertNotNull(apk);
		assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		// The progress dialog closes once the installer has been started.
		await(() -> !progress.isShowing());
	}

	@Test
	public void failedDownloadToastsAndContinues() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		check(update(false));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_version_update_btn).performClick();
		// the server has no such file
		await(() -> outcome.size() == 2);
		// A failed download reports onNormal(false), not true: outcome 0 was the upgrade, outcome
		// 1 this.
		assertEquals("normal:false", outcome.get(1));
		await(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// the download's progress dialog goes with it
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forcedUpdateOffersOnlyExit() throws Exception {
		check(update(true));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// INVISIBLE rather than GONE: the icon keeps its space but takes no taps.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_version_update_close_iv).getVisibility());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("退出"));
	}

	@Test
	public void noUpdateCancelOrFailureContinue() throws Exception {
		// updateFlag false alone, with no other fields, counts as no update.
		check("{\"updateFlag\":false}");
		assertEquals("normal:false", outcome.get(0));

		// Cleared between checks because each check waits only for the list to be non-empty.
		outcome.clear();
		check(update(false));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_version_update_cancel_btn).performClick();
		// The cancel is recorded by the test's own dialog listener, so both outcomes are in the
		// list right after the tap.
		assertEquals("[upgrade, cancel]", outcome.toString());

		outcome.clear();
		// With the server stopped the version request fails, which reports onNormal(true).
		SupportServer.stop();
		check(null);
		assertEquals("normal:true", outcome.get(0));
	}
}
