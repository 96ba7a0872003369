/*
 * Wraps the Umeng PushAgent for the app. startPush starts the agent and enables delivery, and for
 * a non-empty alias it binds that alias on a background thread; disablePush turns delivery off.
 * registerPush registers the device and installs a CustomMessageHandler plus the caller's
 * notification click handler. The agent is fetched in the constructor and fetched again by any
 * method that finds it null. The message listener is read only when registerPush builds the
 * handler, so setMessageListener must come first; later changes do not reach a handler that is
 * already installed.
 */
package welrevio.umengcenter.push;

import android.content.Context;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.LogUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送服务（Umeng）
 */
public class PushManager {
	// 全局推送实例
	private PushAgent pushAgent;
	// 上下文
	private Context context;
	// 消息接收监听器
	private MessageListener messageListener;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 *            上下文
	 */
	public PushManager(Context ctx) {
		this.context = ctx;
		// 获取推送实例
		pushAgent = PushAgent.getInstance(context);
	}

	/**
	 * 设置消息监听器
	 * 
	 * @param messageListener
	 *            消息接收监听器
	 */
	public void setMessageListener(MessageListener messageListener) {
		// Takes effect only for handlers built by a later registerPush call.
		this.messageListener = messageListener;
	}

	/**
	 * 启动消息推送服务，别名不为空时同时添加别名
	 * 
	 */
	public void startPush(final String alias, final String aliasType) {
		// 友盟推送设置
		if (pushAgent == null) {
			pushAgent = PushAgent.getInstance(context);
		}

		pushAgent.onAppStart();
		// On success enableCallback records the enabled state in MessageSharedPrefs; a failure is
		// ignored.
		pushAgent.enable(enableCallback);

		// 如果别名不是空
		if (!StringUtils.isEmpty(alias)) {
			// Only a non-empty alias is bound; aliasType is forwarded as given, even if empty.
			addAliasAsync(alias, aliasType);
		}
	}

	/**
	 * 异步将用户添加为别名
	 * 
	 * @param alias
	 *            别名
	 * @param aliasType
	 *            别名类型
	 */
	private void addAliasAsync(final String alias, final String aliasType) {
		// addAlias runs on a new thread so startPush returns at once; any exception is printed and
		// logged, and a failed callback result is not logged.
		new Thread(new Runnable() {
			public void run() {
				try {
					LogUtils.info("", " alias:" + alias + " -- aliasType:"
							+ aliasType);
					pushAgent.addAlias(alias, aliasType,
							new UTrack.ICallBack() {
								@Override
								public void onMessage(boolean isSuccess,
										String message) {
									if (isSuccess) {
										LogUtils.info("",
												" 注册别名成功! alias was set successfully.message："
														+ message);
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.exception("", "", e);
				}
			}
		}).start();
	}

	/**
	 * 移除别名
	 * 
	 * @param alias
	 *            别名
	 * @param aliasType
	 *            别名类型
	 */
	public void removeAlias(String alias, String aliasType) {
		// The removal result is ignored.
		pushAgent.removeAlias(alias, aliasType, new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
			}
		});
	}

	/**
	 * 禁用消息推送服务
	 */
	public void disablePush() {
		// 友盟推送设置
		if (pushAgent == null) {
			pushAgent = PushAgent.getInstance(context);
		}
		pushAgent.disable(disableCallback);
	}

	/**
	 * 注册消息推送服务
	 * 
	 * @param notificationClickHandler
	 *            通知点击处理器
	 * @param whetherShowNotificationOnForeground
	 *            前台是否显示通知
	 */
	public void registerPush(UmengNotificationClickHandler notificationClickHandler,
			boolean whetherShowNotificationOnForeground) {
		// 友盟推送设置
		if (pushAgent == null) {
			pushAgent = PushAgent.getInstance(context);
		}
		// Release mode and the foreground-notification flag are both set before register is
		// called.
		pushAgent.setDebugMode(false);// 设置为发布版本
		// 前台是否显示通知
		pushAgent.setNotificaitonOnForeground(whetherShowNotificationOnForeground);

		// The registration result is only logged: the device token on success, or the two failure
		// strings joined together on failure.
		pushAgent.register(new IUmengRegisterCallback() {// 注册是否成功
			@Override
			public void onSuccess(String deviceToken) {
				LogUtils.info("", "device token: " + deviceToken);// 注册成功后会返回device
																// token
			}

			@Override
			public void onFailure(String s, String s1) {
				LogUtils.info("", s + "" + s1);
			}
		});

		// 监听推送消息，并作相关业务处理
		setMessageHandler(new CustomMessageHandler(context, messageListener));
		// 监听推送通知，并作相关业务处理
		setNotificationClickHandler(notificationClickHandler);
	}

	// 设置推送消息处理器
	public void setMessageHandler(UmengMessageHandler umengMessageHandler) {
		if (pushAgent == null) {
			pushAgent = PushAgent.getInstance(context);
		}
		pushAgent.setMessageHandler(umengMessageHandler);

	}

	// 设置推送通知点击处理器
	public void setNotificationClickHandler(
			UmengNotificationClickHandler notificationClickHandler) {
		if (pushAgent == null) {
			pushAgent = PushAgent.getInstance(context);
		}
		pushAgent.setNotificationClickHandler(notificationClickHandler);
	}

	/** 开启推送服务的回调 */
	public IUmengCallback enableCallback = new IUmengCallback() {

		@Override
		public void onSuccess() {
			// Persists the enabled flag so the SDK's shared preferences reflect that push is on;
			// the callback reads the context field at call time.
			MessageSharedPrefs.getInstance(context).setIsEnabled(true);
		}

		@Override
		public void onFailure(String s, String s1) {

		}
	};

	/** 禁用推送服务的回调 */
	public IUmengCallback disableCallback = new IUmengCallback() {

		// Both outcomes of disabling are ignored.
		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure(String s, String s1) {
		}
	};
}
