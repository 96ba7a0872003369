/*
 * Checks whether the app may post notifications and, only when it may not, shows a confirm dialog;
 * pressing OK opens the system notification settings and dismisses the dialog.
 */
package app.elsator.navigation;

import android.app.Activity;
import android.view.View;

import app.elsator.view.customView.ConfirmDialog;

import com.sylarix.androidframe.common.system.NotificationUtils;

public class NotificationSettingsHelper {

    public static void promptEnableNotification(final Activity activity) {
        // While notifications stay on, repeated calls create and show nothing.
        if (!NotificationUtils.isNotificationEnabled(activity)) {
            final ConfirmDialog dialog = new ConfirmDialog(activity, 2);
            dialog.setTitle("系统通知被关闭，将导致无法提示信息，前往设置？");
            dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onOkClick(View v) {
                    NotificationUtils.openNotificationSettings(activity);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
