package app.elsator.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.couponVerify.CustomCaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The capture screen as the store's scan tile opens it; a code typed by hand (手动输入) or scanned (its field in the camera's place). */
abstract class CouponTestSupport extends AppTestSupport {

	/**
	 * Logs in as role 0, so requests carry store 2001; enabledActivity decides whether "hd" codes
	 * are looked up at all.
	 */
	protected CustomCaptureActivity capture(boolean enabledActivity) {
		login(0);
		return Robolectric.buildActivity(CustomCaptureActivity.class,
				new Intent().putExtra("isEnabledActivity", enabledActivity)).setup().get();
	}

	/** Opens 手动输入, types the code into its code input and confirms. */
	protected static void typeCode(Activity capture, String code) {
		capture.findViewById(R.id.capture_input_tv).performClick();
		// The dialog the click just opened is the latest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_capture_dialog)).setText(code);
		dialog.findViewById(R.id.tv_enter_daogoudia).performClick();
	}

	/** A scanned code: put in the field in the camera's place and confirmed. */
	protected static void scanCode(Activity capture, String code) {
		((EditText) capture.findViewById(R.id.capture_code_et)).setText(code);
		capture.findViewById(R.id.capture_code_confirm_tv).performClick();
	}

	/** The screen the activity started next, built as the user would see it. */
	protected static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		// Waits for the start, then takes it, so a later next() sees only later starts.
		await(new Callable<Boolean>() {
			public Boolean call() { return shadowOf(from).peekNextStartedActivity() != null; }
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the started intent so its extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets layout passes and posted work run (RecyclerView rows, Rx on the main thread). */
	protected static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Waits until the reply's toast shows this text. */
	protected static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() { return text.equals(ShadowToast.getTextOfLatestToast()); }
		});
	}

	/** Waits until the screen shows this text. */
	protected static void awaitText(final Activity activity, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() { return texts(activity).contains(text); }
		});
	}

	protected String lastRequest() {
		// Fails with an index error when no request has been made yet.
		return requests().get(requests().size() - 1);
	}
}
