/*
 * Shows a full-width dialog at the bottom of the screen. It lists one row per given platform, in
 * array order, plus a cancel button, and passes the tapped platform to the PlatformCallback. Each
 * call to run inflates a fresh share_chooser layout into a new dialog.
 */
package welrevio.umengcenter.share.runner;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.Platform;

/**
 * 默认的分享执行者：在底部弹出平台选择框，点选平台后回调 PlatformCallback
 * 
 */
public class DefaultShareRunner implements ShareRunner {
	private Context context;
	private ViewBitmapGenerator generator;
	private PlatformCallback platformCallback;

	public DefaultShareRunner(Context context, ViewBitmapGenerator generator) {
		this.context = context;
		this.generator = generator;
	}

	@Override
	public void setPlatformCallback(PlatformCallback callback) {
		// A row reads this field only when it is tapped, so a callback set after run() still takes
		// effect. With no callback set, a tap just closes the dialog.
		this.platformCallback = callback;
	}

	@Override
	public void run(Platform[] platforms) {
		// A new dialog and layout on each run, so rows from an earlier run never carry over.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = LayoutInflater.from(context).inflate(R.layout.share_chooser, null);
		ViewGroup list = (ViewGroup) root.findViewById(R.id.share_platform_list);
		for (final Platform platform : platforms) {
			TextView item = (TextView) LayoutInflater.from(context).inflate(
					R.layout.share_platform_item, list, false);
			item.setText(getLabel(platform));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chooser is dismissed before the callback runs, so it is closed whatever
					// the callback then does.
					dialog.dismiss();
					if (platformCallback != null) {
						platformCallback.onPlatformSelected(platform);
					}
				}
			});
			list.addView(item);
		}
		root.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// Sets the dialog to the bottom edge, full screen width, and only as tall as its content.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	// 平台名称
	private int getLabel(Platform platform) {
		switch (platform) {
		case WECHAT_MULTI:
			return R.string.share_wechat_multi;
		case QQ:
			return R.string.share_qq;
		case QZONE:
			return R.string.share_qzone;
		case WEIXIN:
			return R.string.share_weixin;
		case WEIXIN_CIRCLE:
			return R.string.share_weixin_circle;
		case QRCODE:
			return R.string.share_qrcode;
		case SINA:
			return R.string.share_sina;
		case SMS:
			return R.string.share_sms;
		// Only COPY_URL reaches the default, because every other Platform value has its own case.
		default:
			return R.string.share_copy_url;
		}
	}
}
