/*
 * Checks the server for a newer version and, when asked, downloads and installs it. checkForUpdate
 * sends the request and reports through UpdateListener: onUpgrade with the parsed info when its
 * update flag is set, onNormal(false) when it is not, and onNormal(true) when the request errors.
 * downloadUpdate takes such info, shows a progress dialog, downloads on a new thread, waits three
 * seconds and hands the file to the package installer through installApk. The activity and
 * listener are fixed at construction and used by the callbacks and the download thread.
 */
package app.elsator.update;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.elsator.model.goodstag.RoleRequest;

import com.sylarix.androidframe.Component.download.DownloadUtils;
import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseActivity;

import java.io.File;
import java.util.Date;

public class AppUpdater {

    private BaseActivity activity;
    private UpdateListener updateListener;

    public AppUpdater(BaseActivity activity, UpdateListener updateListener) {
        this.activity = activity;
        this.updateListener = updateListener;
    }

    public void checkForUpdate() {
        final long startTime = new Date().getTime();

        StandardCallback callBack = new StandardCallback(activity) {

            @Override
            public void onResult(HttpResult response) throws Exception {
                // Elapsed milliseconds since the request started are logged on both the result and
                // the error path.
                LogUtils.debug("getVersionInfo:" + (new Date().getTime() - startTime));
                JsonAnalysis<UpdataInfoModel> gson = new JsonAnalysis<>();
                UpdataInfoModel updataInfoModel = gson.fromJson(response.getData(), UpdataInfoModel.class);
                // With no listener or a null parse result, neither listener method is called.
                if (updateListener != null && updataInfoModel != null) {
                    if (updataInfoModel.getUpdateFlag()) {
                        updateListener.onUpgrade(updataInfoModel);
                    } else {
                        updateListener.onNormal(false);
                    }
                }
            }

            @Override
            public void onError(int statusCode) {
                LogUtils.debug("getVersionInfo:" + (new Date().getTime() - startTime));
                if (updateListener != null) {
                    updateListener.onNormal(true);
                }
            }
        };

        // The response reaches callBack, whose data field is parsed as UpdataInfoModel.
        new RoleRequest().fetchRoleData(activity, callBack);
    }

    public void downloadUpdate(final UpdataInfoModel updateInfo) {
        if (updateInfo != null) {
            ProgressDialog mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage("正在下载更新");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();

            final ProgressDialog progressDialog = mProgressDialog;
            new Thread() {
                @Override
                public void run() {
                    try {
                        File file = DownloadUtils.downloadFile(updateInfo.getUpdateUrl(), progressDialog);
                        // Installation starts three seconds after the download returns, and the
                        // dialog stays up during that wait.
                        sleep(3000);
                        installApk(file);
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 在主线程提示（后台线程不能弹 Toast）
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showToast(activity.getApplicationContext(), "下载新版本失败");
                            }
                        });
                        // After a failed download of a forced update no listener call is made;
                        // otherwise onNormal(false) is sent, the same signal as "no update".
                        if (!updateInfo.isForceUpdate() && updateListener != null) {
                            updateListener.onNormal(false);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 安装application
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致, 参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(activity, "com.aiqin.o2ofranchise.updateProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // setFlags replaces all flags, so each branch sets exactly one: read permission on N
            // and later, a new task before that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any result comes back to the activity under request code 999.
        activity.startActivityForResult(intent, 999, false);
    }


    /**
     * onNormal's argument is true only when the version request itself failed.
     */
    public interface UpdateListener {
        void onUpgrade(UpdataInfoModel info);

        void onNormal(boolean isFromFailure);
    }

}
