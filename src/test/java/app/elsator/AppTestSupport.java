package app.elsator;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.core.LocalDataManager;
import app.elsator.model.javabean.CustomerBean;
import server.SupportServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: SupportServer answers from the test's own data folder (reply()), the app's
 * singletons start afresh for each test, and login() stores a session as LoginHelper does.
 */
public abstract class AppTestSupport {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File data;

	@Before
	public void startServer() throws Exception {
		reset(SupportApi.class, "instance");
		reset(LocalDataManager.class, "instance");
		AppSession.customer = null;
		data = folder.newFolder("data");
		int port = SupportServer.start(data.getPath(), 0);
		AppSession.serverUrl = "http://127.0.0.1:" + port + "/easySupport";
	}

	@After
	public void stopServer() {
		SupportServer.stop();
	}

	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Writes the server's reply file for one method (DESIGN.md: a reply, or a list of when/reply). */
	protected void reply(String method, String json) throws Exception {
		Files.write(new File(data, "SjSupport." + method + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** A reply with Code 000 and this Result object. */
	protected void ok(String method, String result) throws Exception {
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
		CustomerBean bean = new Gson().fromJson(json, CustomerBean.class);
		LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).saveStoreInfo(bean);
		AppSession.loadCustomer(RuntimeEnvironment.getApplication());
		return AppSession.customer;
	}

	/** Runs the main looper until the condition holds (Volley answers on its own threads). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in time");
			Thread.sleep(20);
		}
	}

	/** Waits until the server has got n requests and their replies have been handled. */
	protected void awaitRequests(final int n) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() { return requests().size() >= n; }
		});
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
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
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.length() > 0) out.add(t.toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}
}
