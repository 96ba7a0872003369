/*
 * Customizes how Umeng push messages reach the app. Custom (non-notification) messages are
 * recorded as clicked and shown as a toast on the main thread. Notification messages first go to
 * an optional MessageListener and then become a Notification: builder id 1 gets a RemoteViews
 * layout filled from the message, and any other id falls back to the SDK's default notification.
 */
package welrevio.umengcenter.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sylarix.module.common.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import welrevio.umengcenter.R;

/**
 * 友盟推送消息处理实现
 * 
 */
public class CustomMessageHandler extends UmengMessageHandler {
	/**
	 * Context given at construction; the builder and the default fallback use it rather than the
	 * context passed into each callback.
	 */
	private Context context;
	private MessageListener messageListener;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 *            上下文
	 * @param messageListener
	 *            消息接收监听器
	 */
	public CustomMessageHandler(Context ctx, MessageListener messageListener) {
		this.context = ctx;
		this.messageListener = messageListener;
	}

	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		// A toast needs a thread with a Looper, so the work is posted to the main looper of the
		// callback's context.
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// 调用统计SDK，记录自定义消息的点击
				UTrack.getInstance(context.getApplicationContext())
						.trackMsgClick(msg);
				Toast.makeText(context, msg.custom, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	@Override
	public Notification getNotification(Context context, UMessage msg) {
		LogUtils.info("", msg.text + " ; builderId == " + msg.builder_id);
		// 处理推送消息
		if (messageListener != null) {
			// Runs for every notification message, before the builder id is checked, so the
			// listener sees messages of any builder id.
			messageListener.onMessageReceived(msg);
		}
		switch (msg.builder_id) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this.context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text, msg.text);
			myNotificationView.setImageViewResource(
					R.id.notification_large_icon, getSmallIconId(this.context,
							msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon, getSmallIconId(this.context,
							msg));
			builder.setContent(myNotificationView);
			builder.setSmallIcon(getSmallIconId(this.context, msg))
					.setLargeIcon(getLargeIcon(this.context, msg)).setTicker(msg.ticker)
					.setAutoCancel(true);
			return builder.build();
		default:
			return super.getNotification(this.context, msg);
		}
	}
}
