/*
 * Gives the store analysis tests shared steps. sample serves replies from the start command's data
 * files. sent and count pick out requests by server method. The click helpers run the main looper
 * after each click, and next builds the screen another activity started after checking its class.
 */
package app.elsator.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import app.elsator.AppTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the store analysis tests: the start command's sample replies, requests by method, clicks. */
public abstract class AnalysisTestSupport extends AppTestSupport {

	/** Serves the method from the sample data of the start command (stubs/server/data). */
	protected void sample(String... methods) throws Exception {
		for (String method : methods) {
			String name = "SjSupport." + method + ".json";
			// Copies stubs/server/data/SjSupport.<method>.json into the data directory,
			// overwriting any earlier copy, so the reply served is the shared sample file.
			Files.copy(new File("stubs/server/data", name).toPath(), new File(data, name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** The requests of one server method, oldest first. */
	protected String sent(String method, int index) {
		int i = 0;
		for (String r : requests()) {
			// The name is matched with its quotes, so GetStoreCustomerAnalysis does not match
			// GetStoreCustomerAnalysisByCondition; i counts only matches, so index 0 is that
			// method's first request.
			if (r.contains("\"SjSupport." + method + "\"") && i++ == index) return r;
		}
		// A failure lists every request sent, to show what went out instead.
		throw new AssertionError("no request " + index + " of " + method + " in " + requests());
	}

	protected int count(String method) {
		int n = 0;
		for (String r : requests()) if (r.contains("\"SjSupport." + method + "\"")) n++;
		return n;
	}

	protected static void click(View view) {
		view.performClick();
		// Running the main looper's queue lets work the click posted finish before the caller
		// asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static void click(Dialog dialog, int id) {
		click(dialog.findViewById(id));
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** Builds the activity the given one started last. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with the intent actually started when none was started or it names another class.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
		}
		// setup() takes the activity through create, start and resume, as start does with a fresh
		// intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static boolean has(List<String> texts, String text) {
		return texts.contains(text);
	}
}
