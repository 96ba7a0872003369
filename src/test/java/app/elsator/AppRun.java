package app.elsator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.SupportServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app on Robolectric against SupportServer (stubs/server/data on 127.0.0.1:8088, or -Ddata=DIR),
 * launching the manifest's launcher activity and following every activity the app starts or finishes (a finished one's
 * result goes back to the one that started it for a result), while it reads typed steps from -Dsteps=FILE (type ID
 * TEXT, click ID, tap TEXT, hold TEXT, scroll ID, back, screen, shot FILE.png, push EXTRA_JSON). It only drives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** how each activity on the stack was started: its intent and request code (-1: not for a result) */
	private final Map<Activity, ShadowActivity.IntentForResult> started = new HashMap<>();

	public static void main(String[] args) {
		// Set only when absent, so a -D on the command line still wins.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// Runs this class through JUnitCore so that main can start it outside a test runner.
		Result result = new JUnitCore().run(AppRun.class);
		for (Failure f : result.getFailures()) System.err.println(f.getTrace());
		// Robolectric's main thread is not a daemon thread: without exit() the JVM stays up.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// The port is fixed at 8088, so only one run at a time can use it.
		SupportServer.start(System.getProperty("data", "stubs/server/data"), 8088);
		// public folders under the external storage root, as a phone lays them out
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// Request code -1: the launcher is not started for a result, so its finishing hands
			// nothing back.
			start(new ShadowActivity.IntentForResult(launch, -1));
			String steps = System.getProperty("steps");
			// Without -Dsteps, or with it empty, the run only prints the first screen.
			List<String> lines = steps == null || steps.isEmpty() ? Collections.singletonList("screen")
					: Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
			for (String line : lines) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) continue;
				System.out.println("> " + line);
				step(line);
				// Settling after each step lets the next step see the screen once requests are
				// answered and activities are started or finished.
				settle();
			}
		} finally {
			SupportServer.stop();
		}
	}

	private void step(String line) throws Exception {
		// Only the first space splits, so the rest keeps its spaces. For example, "tap Log in"
		// looks for the text "Log in".
		String[] p = line.split(" ", 2);
		String arg = p.length > 1 ? p[1] : "";
		switch (p[0]) {
			case "type": {
				// type ID TEXT: a missing TEXT clears the field.
				String[] a = arg.split(" ", 2);
				((EditText) find(a[0])).setText(a.length > 1 ? a[1] : "");
				break;
			}
			case "click":
				find(arg).performClick();
				break;
			case "tap":
			case "hold": {
				boolean hold = p[0].equals("hold");
				// The first visible view whose whole text equals arg, searched depth first in the
				// open dialog if there is one, else in the activity.
				View v = findText(root(), arg);
				if (v == null) throw new IllegalStateException("no view shows " + arg);
				// the first view under the finger that takes the touch gets the click (or long click); a list row's
				// goes through its list
				while (!takes(v, hold) && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
					v = (View) v.getParent();
				if (!takes(v, hold) && v.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					// The list's children are only the rows on screen, so the adapter position
					// counts from the first visible row.
					int position = list.getFirstVisiblePosition() + list.indexOfChild(v);
					long id = list.getItemIdAtPosition(position);
					// A hold on a row of a list with no long-click listener does nothing.
					if (!hold) list.performItemClick(v, position, id);
					else if (list.getOnItemLongClickListener() != null)
						list.getOnItemLongClickListener().onItemLongClick(list, v, position, id);
				} else if (hold) {
					v.performLongClick();
				} else {
					v.performClick();
				}
				break;
			}
			case "scroll": {
				// The ID may name a frame around the list; the first list or scroll view inside it
				// is used.
				View v = scroller(find(arg));
				if (v == null) throw new IllegalStateException("no list or scroll view at " + arg);
				// a screen at a time, as a finger swipes, until it goes no further: its scroll listeners see each step
				for (int i = 0; i < 100 && v.canScrollVertically(1); i++) {
					// A list moves its rows with scrollListBy, other views their scroll offset. At
					// most 100 screens, so a list that keeps loading more still ends.
					if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(v.getHeight());
					else v.scrollBy(0, v.getHeight());
				}
				break;
			}
			case "back":
				// the hardware key: down and up through the window that has the focus (an open dialog's, else the
				// activity's dispatchKeyEvent, onKeyDown and onKeyUp, which presses back)
				root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "screen":
				screen();
				break;
			case "shot":
				shot(arg);
				break;
			case "push": {
				// The step's JSON becomes the message's extra, and the click goes through Umeng's
				// push handler as a tapped notification would.
				JSONObject raw = new JSONObject().put("extra", new JSONObject(arg));
				Application app = RuntimeEnvironment.getApplication();
				PushAgent.getInstance(app).handleNotificationClick(app, new UMessage(raw));
				break;
			}
			default:
				// An unknown command stops the whole run.
				throw new IllegalArgumentException("unknown step: " + line);
		}
	}

	private View find(String idName) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		// The open dialog is searched first, so an id found in both resolves to the dialog's view.
		View dialogRoot = openDialog() != null ? openDialog().getWindow().getDecorView() : null;
		View v = dialogRoot != null ? dialogRoot.findViewById(id) : null;
		if (v == null) v = root().findViewById(id);
		if (v == null) throw new IllegalStateException("no view with id " + idName);
		return v;
	}

	private View root() {
		Dialog d = openDialog();
		return d != null ? d.getWindow().getDecorView() : top().get().getWindow().getDecorView();
	}

	private static Dialog openDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog counts, and only while it shows; otherwise steps act on the
		// activity.
		return d != null && d.isShowing() ? d : null;
	}

	private static boolean takes(View v, boolean hold) {
		// For hold, a view that is only clickable also counts, and it then gets performLongClick.
		return v.isClickable() || hold && v.isLongClickable();
	}

	/** The list or scroll view at or under v (a pull-to-refresh frame holds its list). */
	private static View scroller(View v) {
		// Depth first; the first list, RecyclerView or ScrollView found is returned.
		if (v instanceof AbsListView || v instanceof RecyclerView || v instanceof ScrollView) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View s = scroller(((ViewGroup) v).getChildAt(i));
			if (s != null) return s;
		}
		return null;
	}

	private static View findText(View v, String text) {
		// Hidden subtrees are skipped, so text in an invisible or gone view is never matched.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	private ActivityController<? extends Activity> top() {
		// The stack is never empty once run() has started the launcher.
		return stack.get(stack.size() - 1);
	}

	private void start(ShadowActivity.IntentForResult how) throws Exception {
		// The intent must name its component: only that class is loaded and built.
		Class<? extends Activity> type = Class.forName(how.intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(type, how.intent).setup());
		// Keyed by the activity instance, so finishing it finds how it was started.
		started.put(top().get(), how);
		settle();
	}

	/** Runs the app until it rests: queued work, app time, the server's answers, started and finished activities. */
	private void settle() throws Exception {
		int seen = -1;
		int first = SupportServer.requests().size();
		int quiet = 0;
		// At most 60 rounds, each 500 ms of app time and 100 ms of real sleep.
		for (int round = 0; round < 60; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			// every start, by an activity or by the app, lands in the one instrumentation's list
			ShadowActivity.IntentForResult next = shadowOf(top().get()).getNextStartedActivityForResult();
			if (next != null) {
				start(next);
				// A new activity ends this round; start() settles again from the new screen.
				return;
			}
			boolean popped = false;
			// The bottom activity is never popped, even when it is finishing.
			while (stack.size() > 1 && top().get().isFinishing()) {
				Activity done = top().get();
				top().pause().stop().destroy();
				stack.remove(stack.size() - 1);
				ShadowActivity.IntentForResult asked = started.remove(done);
				// The one below is restarted and started before any result, and resumed after it.
				top().restart().start();
				// as Android does: a result asked for reaches its asker (not one that is finishing) before it resumes
				if (asked != null && asked.requestCode >= 0 && !top().get().isFinishing())
					shadowOf(top().get()).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				top().resume();
				popped = true;
			}
			int n = SupportServer.requests().size();
			// A round is quiet only when nothing popped and the request count stayed the same; any
			// change starts the count again.
			quiet = !popped && n == seen ? quiet + 1 : 0;
			// A reply can take a while to reach the app (the first request above all): once the server has had a
			// request in this step, wait for 1.5 s without new ones before calling the app at rest.
			if (quiet >= (n > first ? 15 : 3)) return;
			seen = n;
		}
	}

	private void screen() {
		Activity a = top().get();
		System.out.println("screen: " + a.getClass().getName());
		List<String> texts = AppTestSupport.texts(a);
		System.out.println("  texts: " + texts);
		Dialog d = openDialog();
		if (d != null) System.out.println("  dialog: " + AppTestSupport.texts(d.getWindow().getDecorView()));
		// The latest toast of the whole run, which may come from an earlier step.
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) System.out.println("  toast: " + toast);
	}

	private void shot(String file) throws Exception {
		// Only the activity's window is drawn; an open dialog is not in the picture.
		View root = top().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File(file).getAbsoluteFile();
		out.getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(out)) {
			// PNG is lossless, so the quality value of 100 makes no difference.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("screenshot: " + out);
	}
}
