/*
 * Splash screen that loads the saved customer, checks for an app update when an account is
 * remembered, then routes to the guide, the login screen or a role-specific main screen. Routing
 * goes through LoginMain, which posts a code to mHandler. Code 0 opens the main screen for the
 * customer's role, LAST_VERSION opens login, and any other code, including NEW_VERSION for the
 * guide, opens GuideActivity. The AppUpdater callbacks either show an update dialog or continue to
 * LoginMain, so with an account present, routing waits for the update check.
 */
package app.elsator.view.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.elsator.core.AppSession;
import app.elsator.update.AppUpdater;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.VersionUpdateDialog;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionManager;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.LogUtils;

import java.util.Date;

public class WelcomeActivity extends RealBaseActivity implements AppUpdater.UpdateListener {
    /**
     * Delay before the guide opens; the login and main-screen routes are posted with no delay.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LogUtils.debug(TAG, "time start:" + new Date().getTime());
            if (AppSession.customer == null) {
                AppSession.loadCustomer(this);
            }

            // Only with a remembered account does routing wait for the update check; otherwise it
            // starts at once, and any exception while loading or checking also falls back to
            // routing.
            if (!StringUtils.isEmpty(AppSession.getLoginAccount())) {
                versionUpgradePresenter = new AppUpdater(this, this);
                versionUpgradePresenter.checkForUpdate();
            } else {
                LoginMain();
            }


        } catch (Exception e) {
            LoginMain();
            e.printStackTrace();
        }


    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
    }

    private void LoginMain() {
        // The guide check comes before the login check, so whenever shouldShowGuide is true the
        // guide opens even for a logged-in user.
        if (AppSession.shouldShowGuide()) { // 如果安装后首次打开则设置显示引导界面
            AppSession.setGuideShown(false);
            mHandler.sendEmptyMessageDelayed(NEW_VERSION, SPLASH_DELAY_MILLIS);
        } else if (!AppSession.checkLogin()) {//如果还没登录跳转到登录界面
            Message msg = new Message();
            msg.what = LAST_VERSION;
            mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startMainActivity();
                    break;
                case LAST_VERSION:
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                    break;
                // NEW_VERSION (1) has no case of its own and lands here.
                default:
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    finish();
                    break;
            }
        }
    };

    /**
     * Maps update outcomes to routing: a current version or an update error goes straight to
     * LoginMain, and a failed download first shows a long toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LAST_VERSION:
                    LoginMain();
                    break;
                case UPDATE_ERROR:
                    LoginMain();
                    break;
                case DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    LoginMain();
                    break;
            }
        }
    };
    protected static final int LAST_VERSION = 2;
    protected static final int UPDATE_ERROR = 3;
    protected static final int DOWN_ERROR = 4;
    protected static final int NEW_VERSION = 1;

    /**
     * Reads AppSession.customer with no null check, so a customer must be loaded; unknown roles
     * fall back to the store screen, and finish keeps Back from returning to the splash.
     */
    protected void startMainActivity() {
        // 根据用户的登录类型进入对应的主界面
        switch (AppSession.customer.getLoginRole()) {
            case 0:
                //店铺帐号
                startActivity(new Intent(this, MainStoreActivity.class));
                break;
            case 1:
                //导购帐号
                startActivity(new Intent(this, MainSellerActivity.class));
                break;
            case 2:
                //代理商
                startActivity(new Intent(this, MainAgencyActivity.class));
                break;
            default:
                //默认店铺
                startActivity(new Intent(this, MainStoreActivity.class));
                break;
        }
        finish();
    }

    private AppUpdater versionUpgradePresenter; // 版本更新
    private VersionUpdateDialog versionUpdateDialog;
    private UpdataInfoModel updataInfoModel;

    @Override
    public void onUpgrade(final UpdataInfoModel updataInfo) {
        // The model and the dialog are set together here, so onActivityResult can rely on the
        // dialog whenever the model is non-null.
        updataInfoModel = updataInfo;
        versionUpdateDialog = new VersionUpdateDialog(this, updataInfo);
        versionUpdateDialog.setOnUpdateListener(new VersionUpdateDialog.UpdateListener() {
            @Override
            public void onConfirm(final UpdataInfoModel model) {
                PermissionManager.getInstance().requestPermission(WelcomeActivity.this, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        versionUpgradePresenter.downloadUpdate(updataInfo);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // If storage permission is denied, a forced update keeps the user on the
                        // dialog, while an optional one continues routing.
                        if (!model.isForceUpdate()) {
                            LoginMain();
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onCancel() {
                LoginMain();
            }
        });
        if (!versionUpdateDialog.isShowing()) {
            versionUpdateDialog.show();
        }
    }

    @Override
    public void onNormal(boolean isNormal) {
        // Routing continues whatever isNormal says.
        LoginMain();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 999, the update dialog is re-initialised only if the stored model
        // reports isUnInstall.
        if (requestCode == 999) {
            if (updataInfoModel != null && updataInfoModel.isUnInstall()) {
                versionUpdateDialog.init();
            }
        }
    }
}
