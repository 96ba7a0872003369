/*
 * Sets up the process-wide application object. On creation it publishes itself in the static
 * context, registers a push click handler, starts logging and a foreground observer, and sets the
 * social sharing keys that AppSession holds. Push notification clicks are routed by fields of the
 * message's "extra" JSON object to one of five screens: the order list, an apply message, an order
 * detail, system messages or the main screen. AppSession's static fields call App.getContext(), so
 * context must be assigned before AppSession is first used.
 */
package app.elsator.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import app.elsator.R;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.login.MainActivity;
import app.elsator.view.message.SysMessageActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.OrdersActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.system.ForegroundObserver;
import com.sylarix.androidframe.framework.U1CityApplication;
import com.sylarix.module.common.LogUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import welrevio.umengcenter.push.PushManager;

import org.json.JSONObject;

/**
 * Application instance
 */
public class App extends U1CityApplication {
	private static final String				TAG	= App.class.getName();
	private static final String NOTIFY_TYPE_SEND_ORDER = "sendOrder";
	private static final String NOTIFY_TYPE_UPDATE = "updateValue";

	/**
	 * Holds null until onCreate runs; getContext returns this same reference.
	 */
	public static App context;

	// Whether the main activity has been started
	private boolean			isAppStart = false;

	@Override
	public void onCreate() {
		// Assigned first so that AppSession's static initializers, first triggered by the share
		// setup below, read resources through a non-null context.
		context = this;
		super.onCreate();

		// Initialize umeng push message
		PushManager pushManager = new PushManager(this);
		// The handler is an instance field initializer, so it already exists when onCreate runs
		// and can be passed here.
		pushManager.registerPush(umengNotificationClickHandler, true);
		// Logging is switched on when isRelease() is false, that is, whenever DEBUG_RELEASE is not
		// exactly "true".
		initLogger("LDY_SELLER", !isRelease());
		ForegroundObserver.init(this);
		ForegroundObserver.addObserver(new ForegroundObserver.Callback() {
			@Override
			public void onForeground(Activity activity) {
				// Every time any activity comes to the foreground, all notifications posted by the
				// app are cleared.
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
			}

			@Override
			public void onBackground(Activity activity) {

			}
		});

		//第三方分享调用
		UMShareAPI.get(this);
		Config.isUmengSina = true;
		// Reading AppSession fields here causes its static initialization, which reads the key
		// strings from resources.
		PlatformConfig.setWeixin(AppSession.appId, AppSession.weChatSecret);
		PlatformConfig.setQQZone(AppSession.qzAppId, AppSession.qqAppKey);
		PlatformConfig.setSinaWeibo(AppSession.xlAppKey, AppSession.xlSecret, "http://www.vendor.example");
	}

	// True when DEBUG_RELEASE is "true"
	public boolean isRelease(){
		// The match is exact and case-sensitive, so "TRUE" or an empty value gives false.
		if ("true".equals(this.getString(R.string.DEBUG_RELEASE))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles a click on a custom-action push. It checks the extra fields in a fixed order:
	 * noti_type, then noti_applyUpdate, then noti_CustomerOrder, then noti_widthDrawlCommission.
	 * The first non-empty field decides the screen, and the main screen is the fallback.
	 */
	UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
		@Override
		public void dealWithCustomAction(Context context, UMessage uMessage) {
			JSONObject jObj = uMessage.getRaw();
			LogUtils.debug(TAG, "push json:" + jObj);
			try {
				// optJSONObject returns null when "extra" is absent; the optString call below then
				// throws, the catch swallows it, and no screen opens.
				JSONObject extra = jObj.optJSONObject("extra");
				String noti_type = extra.optString("noti_type");
				if(!StringUtils.isEmpty(noti_type)){
					if(NOTIFY_TYPE_SEND_ORDER.equals(noti_type)){
						//订单推送
						Intent intent = new Intent();
						// The context here is not an activity, and Android requires
						// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The extra carries the noti_type value itself, so it is always
						// "sendOrder" on this branch.
						intent.putExtra("messageId", noti_type);
						intent.setClass(context, OrdersActivity.class);
						context.startActivity(intent);
					}else{
						// Any other non-empty noti_type opens the main screen.
						context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				} else {
					String apply_id = extra.optString("noti_applyUpdate");
					if(!StringUtils.isEmpty(apply_id)){
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("messageId", apply_id);
						intent.setClass(context, MessageApplyActivity.class);
						context.startActivity(intent);
					}else{
						String orderId = extra.optString("noti_CustomerOrder");
						if(!StringUtils.isEmpty(orderId)){
							Intent intent = new Intent(context, OrderDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("detail_orderId", orderId);
							context.startActivity(intent);
						}else{
							String widthDrawl = extra.optString("noti_widthDrawlCommission");
							if(!StringUtils.isEmpty(widthDrawl)){
								Intent intent = new Intent(context, SysMessageActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}else{
								context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure during routing is only printed; the click then opens nothing.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Whether the main activity has been started
	 *
	 */
	public boolean isAppStart() {
		return isAppStart;
	}

	public void setAppStart(boolean isAppStart) {
		this.isAppStart = isAppStart;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static App getContext(){
		return context;
	}

	// Enable multidex
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so the secondary dex files are loaded before onCreate and
		// before any class stored in them is used.
		MultiDex.install(this);
	}
}
