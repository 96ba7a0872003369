package app.elsator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.sylarix.module.base.RequestClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.core.LocalDataManager;
import app.elsator.model.javabean.CustomerBean;
import butterknife.internal.DebouncingOnClickListener;
import server.SupportServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: SupportServer answers from the test's own data folder (reply()), the app's
 * singletons start afresh for each test, and login() stores a session as LoginHelper does.
 * Static state lives on from test to test in one JVM, in an order the test run does not fix, so
 * each test starts with a fresh EventBus (sticky events, screens of earlier tests) and ButterKnife's
 * tap guard open, and ends only when its own requests have been answered.
 */
public abstract class AppTestSupport {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File data;
	/** Screens started by start(), destroyed after the test so that their fragments leave EventBus. */
	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		// Clears the static singletons so no instance from an earlier test carries over.
		reset(SupportApi.class, "instance");
		reset(LocalDataManager.class, "instance");
		reset(EventBus.class, "defaultInstance");
		AppSession.customer = null;
		AppSession.customerInfo = null;
		// ButterKnife takes a tap only once the main looper has run since the last one (a static
		// flag): a test that ends right after a tap would leave it shut for the next test.
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(null, true);
		data = folder.newFolder("data");
		// Port 0 lets the server choose a free port; the app's URL uses the port that start()
		// returns.
		int port = SupportServer.start(data.getPath(), 0);
		AppSession.serverUrl = "http://127.0.0.1:" + port + "/easySupport";
	}

	/**
	 * Destroys the screens that start() opened, then lets the test's last requests be answered: a
	 * reply or a failure handled later would reach the next test's main looper (its toasts, its
	 * server). Then Volley's threads end.
	 */
	@After
	public void stopServer() throws Exception {
		// Screens are destroyed before the wait, so their fragments leave EventBus even when a
		// request hangs.
		for (ActivityController<?> c : started) c.pause().stop().destroy();
		started.clear();
		// The wait is skipped when nothing is in flight.
		if (inFlight() > 0) {
			try {
				await(new Callable<Boolean>() {
					public Boolean call() throws Exception { return inFlight() == 0; }
				});
			} catch (AssertionError stillWaiting) {
				// a request left hanging; the queue is stopped all the same
			}
		}
		SupportServer.stop();
		RequestQueue queue = queue();
		// The queue is null when the test made no request.
		if (queue != null) queue.stop();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		// Recorded so that stopServer destroys it after the test.
		started.add(c);
		return c.get();
	}

	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	private static Object get(Class<?> type, String field, Object from) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(from);
	}

	/** The Volley queue of SupportApi's RequestClient (null until the first request). */
	private static RequestQueue queue() throws Exception {
		Object api = get(SupportApi.class, "instance", null);
		// Reaches through SupportApi's requester to the RequestClient's Volley queue.
		return api == null ? null : (RequestQueue) get(RequestClient.class, "queue", get(SupportApi.class, "requester", api));
	}

	/** The requests Volley has taken and not finished: a request finishes on the main looper, after its callback. */
	private static int inFlight() throws Exception {
		RequestQueue queue = queue();
		if (queue == null) return 0;
		Set<?> current = (Set<?>) get(RequestQueue.class, "mCurrentRequests", queue);
		// Volley changes this set on its own threads under the set's lock, so the size is read
		// under the same lock.
		synchronized (current) {
			return current.size();
		}
	}

	/** Writes the server's reply file for one method: a reply, or a list of when/reply entries (see the README). */
	protected void reply(String method, String json) throws Exception {
		// One file per method in this test's data folder; writing again replaces the earlier
		// reply.
		Files.write(new File(data, "SjSupport." + method + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** A reply with Code 000 and this Result object. */
	protected void ok(String method, String result) throws Exception {
		// result is put in as it stands, so it must be valid JSON text, such as "{}" or "[]".
		reply(method, "{\"Code\":\"000\",\"Message\":\"成功\",\"Result\":" + result + "}");
	}

	/** The requests the server got, as JSON text, oldest first. */
	protected List<String> requests() {
		return SupportServer.requests();
	}

	/** Stores a logged-in session of the role, as LoginHelper does after a successful login. */
	protected CustomerBean login(int role) {
		String json = "{\"userId\":1,\"shopId\":\"s1\",\"userNick\":\"店长\",\"topUserId\":\"t1\",\"name\":\"店长\","
				+ "\"mobile\":\"13800000000\",\"gender\":\"1\",\"refreshToken\":\"r\",\"accessToken\":\"a\",\"code\":\"c\","
				+ "\"session\":\"s\",\"logourl\":\"\",\"authenticated\":\"1\",\"shopFrom\":\"1\",\"businessId\":\"1001\","
				+ "\"businessName\":\"示例商家\",\"storeId\":\"2001\",\"storeName\":\"示例门店\",\"channelId\":\"3001\","
				+ "\"channelName\":\"示例渠道\",\"loginRole\":\"" + role + "\"}";
		// A fixed user; only loginRole changes from call to call.
		CustomerBean bean = new Gson().fromJson(json, CustomerBean.class);
		LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).saveStoreInfo(bean);
		AppSession.loadCustomer(RuntimeEnvironment.getApplication());
		return AppSession.customer;
	}

	/**
	 * Runs the main looper until the condition holds (Volley answers on its own threads). The limit is
	 * generous: on a slow, loaded machine a reply can take seconds; a condition met returns at once.
	 */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// 30 s in all; a condition that is already met returns on the first pass.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling before each check lets the replies that Volley posted run on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in time");
			// A short real sleep gives Volley's threads time to deliver.
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until the server has got n requests and their replies have been handled: Volley has no
	 * request left unfinished, and the work the replies posted to the main looper has run.
	 */
	protected void awaitRequests(final int n) throws Exception {
		await(new Callable<Boolean>() {
			// Uses >= n, so extra requests made by the app do not stall the wait.
			public Boolean call() throws Exception { return requests().size() >= n && inFlight() == 0; }
		});
		// Runs whatever the last callbacks posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every text shown in the view tree. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> out) {
		// A hidden view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			// Empty and null texts are left out.
			if (t != null && t.length() > 0) out.add(t.toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}
}
