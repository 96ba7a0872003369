/*
 * Shows an update prompt built from an UpdataInfoModel and routes all its buttons through onClick.
 * Normal mode offers update and cancel; uninstall mode, used when the new version has its own
 * package, checks whether that package is installed and either offers to launch it and open this
 * app's settings page, or to download it. Confirming a download first requests external-storage
 * write permission and only then calls UpdateListener.onConfirm. A forced update hides the close
 * icon and turns cancel into exiting the process, and back or outside touches never dismiss the
 * dialog.
 */
package app.elsator.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.navigation.ButtonStyler;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionManager;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 描述：检查版本更新之后弹出的dialog
 */
public class VersionUpdateDialog extends BaseDialog {

	/**
	 * Callbacks to the dialog's owner: onConfirm fires after storage permission is granted,
	 * onCancel only when a non-forced update is closed or cancelled.
	 */
	public interface UpdateListener {
		void onConfirm(UpdataInfoModel updateInfoBean);

		void onCancel();
	}

	private Activity activity;
	private UpdataInfoModel updateInfoBean;
	private UpdateListener onUpdateListener;

	/**
	 * URI scheme for the package URI that points the settings screen at an app.
	 */
	private static final String SCHEME = "package";

	public UpdateListener getOnUpdateListener() {
		return onUpdateListener;
	}

	public void setOnUpdateListener(UpdateListener onUpdateListener) {
		this.onUpdateListener = onUpdateListener;
	}

	/**
	 * updateInfoBean is assigned before init() runs because init reads it to choose the layout and
	 * texts.
	 */
	public VersionUpdateDialog(Activity activity, UpdataInfoModel updateInfoBean) {
		super(activity, R.layout.dialog_version_update, R.style.dialog_common);
		this.activity = activity;
		this.updateInfoBean = updateInfoBean;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		init();
	}


	@Override
	public void init() {
		super.init();
		// 关闭
		ImageView colseIv = (ImageView) findViewById(R.id.dialog_version_update_close_iv);

		// For a forced update the close icon is made invisible and given no click listener, so it
		// cannot close the dialog yet still keeps its layout space.
		if (updateInfoBean.isForceUpdate()) {
			colseIv.setVisibility(View.INVISIBLE);
		} else {
			colseIv.setVisibility(View.VISIBLE);
			colseIv.setOnClickListener(this);
		}

		//版本号
		TextView versionTv = (TextView) findViewById(R.id.dialog_version_update_version_tv);
		// Appending an empty string turns the version value into a String before it is shown.
		versionTv.setText(updateInfoBean.getVersionCode() + "");

		// 更新描述,处理格式
		TextView contentTv = (TextView) findViewById(R.id.dialog_version_update_content_tv);
		StringUtils.setFormattedText(contentTv, updateInfoBean.getDescription());

		LinearLayout updateView = (LinearLayout) findViewById(R.id.dialog_version_update_ll);
		LinearLayout uninstallView = (LinearLayout) findViewById(R.id.dialog_version_uninstall_ll);

		// 普通更新，不需要卸载
		if (!updateInfoBean.isUnInstall()) {
			// Normal mode shows the update layout and hides the uninstall one; uninstall mode, in
			// the else branch, does the reverse.
			updateView.setVisibility(View.VISIBLE);
			uninstallView.setVisibility(View.GONE);

			// 取消按钮
			Button cancelBtn = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
			cancelBtn.setOnClickListener(this);
			ButtonStyler.getInstance().styleCancelButton(cancelBtn, 20);
			if (updateInfoBean.isForceUpdate()) {
				cancelBtn.setText("退出");
			}

			// 更新 按钮
			Button updateBtn = (Button) findViewById(R.id.dialog_version_update_btn);
			updateBtn.setOnClickListener(this);
			ButtonStyler.getInstance().styleConfirmButton(updateBtn, 20);

		} else {
			updateView.setVisibility(View.GONE);
			uninstallView.setVisibility(View.VISIBLE);

			// 取消
			Button cancelBtn = (Button) findViewById(R.id.dialog_version_unintall_cancel_btn);
			cancelBtn.setOnClickListener(this);
			ButtonStyler.getInstance().styleCancelButton(cancelBtn, 20);

			// Checks whether the replacement package is already on the device; the result picks
			// between the launch-and-uninstall setup and the download setup.
			boolean isInstall = isAppInstalled(context, updateInfoBean.getNewPackageName());
			if (isInstall) {
				// 如果已经安装的话，隐藏取消按钮
				cancelBtn.setVisibility(View.GONE);
				contentTv.setText("您已安装升级版来店易商家");

				// Lets the content area wrap its text and moves the close icon 42 dp from the top.
				View contentScrollView = findViewById(R.id.dialog_version_update_content_sv);
				ViewGroup.LayoutParams contentLp = contentScrollView.getLayoutParams();
				contentLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colseIv.getLayoutParams();
				layoutParams.topMargin = DensityUtils.dip2px(context, 42);
			} else {
				cancelBtn.setVisibility(View.VISIBLE);
			}

			// 卸载，前往新的商家版
			Button uninstallBtn = (Button) findViewById(R.id.dialog_version_update_uninstall_btn);
			uninstallBtn.setOnClickListener(this);
			ButtonStyler.getInstance().styleConfirmButton(uninstallBtn, 20);
			// Installed case: swaps the background, hides the title and version, centres the
			// content and shifts the title down 30 dp.
			if (isInstall) {
				uninstallBtn.setText("卸载并前往新应用");
				// 更换皮肤
				findViewById(R.id.dialog_version_update_rl).setBackgroundResource(R.drawable.bg_update_popup_uninstall);

				TextView tv = (TextView) findViewById(R.id.dialog_version_update_title_tv);
				tv.setVisibility(View.INVISIBLE);
				versionTv.setVisibility(View.INVISIBLE);

				contentTv.setTextSize(15);
				contentTv.setGravity(Gravity.CENTER_HORIZONTAL);

				// 需要调整的
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
				layoutParams.topMargin = DensityUtils.dip2px(context, 30);
			} else {
				findViewById(R.id.dialog_version_update_rl).setBackgroundResource(R.drawable.bg_update_popup);
				uninstallBtn.setText("立即下载");
			}
		}
	}

	/**
	 * 判断某个app是否安装
	 * @param context
	 * @param packageName
	 * @return true 代表安装，false代表未安装
	 */
	private boolean isAppInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, leaving
		// packageInfo null so the result is false; GET_ACTIVITIES only changes what the returned
		// info contains.
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			// 没有安装
			e.printStackTrace();
		}

		return packageInfo != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// With a listener set, a forced update ends the process and a normal one calls
			// onCancel; without a listener neither happens and the dialog just dismisses.
			case R.id.dialog_version_update_cancel_btn:
			case R.id.dialog_version_update_close_iv:
				// 关闭
				if (onUpdateListener != null) {
					if (updateInfoBean.isForceUpdate()) {
						System.exit(0);
					} else {
						onUpdateListener.onCancel();
					}
				}
				dismiss();
				break;
			case R.id.dialog_version_update_btn: {
				onUpdate(true);
			}
			break;
			// Cancelling in uninstall mode always ends the process, whether or not the update is
			// forced.
			case R.id.dialog_version_unintall_cancel_btn:
				// 点击取消，退出进程
				System.exit(0);
				break;
			case R.id.dialog_version_update_uninstall_btn: {
				// Installation is checked again at click time, so this follows the device's state
				// now rather than when the dialog was built.
				boolean isInstall = isAppInstalled(context, updateInfoBean.getNewPackageName());
				// If installed, the new app is launched and this app's settings page opened before
				// the process exits; otherwise the download path runs without dismissing the
				// dialog.
				if (isInstall) {
					// 已经安装，前往新的商家版
					toNewApp();
					uninstall();
					System.exit(0);
				} else {
					// 没有安装，直接下载
					onUpdate(false);
				}
			}
			break;
		}
	}


	private void onUpdate(boolean isDismiss) {
		// The listener gets onConfirm only after storage-write permission is granted; on denial
		// a forced update exits the process, otherwise nothing happens.
		PermissionManager.getInstance().requestPermission(activity, new PermissionCallback() {
			@Override
			public void onGranted(String permission) {
				if (onUpdateListener != null) {
					onUpdateListener.onConfirm(updateInfoBean);
				}
			}

			@Override
			public void onDenied(String permission) {
				if (updateInfoBean.isForceUpdate()) {
					System.exit(0);
				}

			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Dismissal happens right after the permission request is issued, without waiting for the
		// grant or denial result.
		if (isDismiss) {
			dismiss();
		}
	}


	/**
	 * 前往新的商家版
	 */
	private void toNewApp() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(updateInfoBean.getNewPackageName());
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
		// an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 卸载本应用
	 */
	private void uninstall() {
		Intent intent = new Intent();
		// Opens an app details screen in system settings rather than uninstalling directly, so the
		// user finishes the uninstall there; the package name is the fixed string below, not read
		// from the context.
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.fromParts(SCHEME, "app.elsator", null));
		context.startActivity(intent);
	}
}
