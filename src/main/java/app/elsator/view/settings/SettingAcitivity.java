/*
 * Settings screen whose rows open the password, push message, feedback and about pages, and whose
 * button logs out. All clicks go to one handler that switches on view id. Logout clears the push
 * alias, the stored login data and the session, then starts login and closes the other pages.
 */
package app.elsator.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.core.LocalDataManager;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.RealBaseActivity;

import welrevio.umengcenter.push.PushManager;

/**
 * 设置：修改密码、消息提醒设置、意见反馈、关于，以及退出登录
 */
public class SettingAcitivity extends RealBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_setting, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		setFirstLoading(false);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.settings_setting_title);

		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.setting_modify_pwd_tv).setOnClickListener(this);
		findViewById(R.id.setting_push_message_tv).setOnClickListener(this);
		findViewById(R.id.setting_feedback_tv).setOnClickListener(this);
		findViewById(R.id.setting_about_tv).setOnClickListener(this);
		findViewById(R.id.setting_logout_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finishAnimation();
				break;
			case R.id.setting_modify_pwd_tv:
				startActivity(new Intent(this, ModifyPwdActivity.class), false);
				break;
			case R.id.setting_push_message_tv:
				startActivity(new Intent(this, SetPushMessageActivity.class), false);
				break;
			case R.id.setting_feedback_tv:
				startActivity(new Intent(this, FeedBackActivity.class), false);
				break;
			case R.id.setting_about_tv:
				startActivity(new Intent(this, AboutActivity.class), false);
				break;
			case R.id.setting_logout_btn:
				logout();
				break;
		}
	}

	/**
	 * 退出登录：移除推送别名，记下退出状态，删除保存的登录信息（storeInfo），清空会话，
	 * 然后关闭本应用的全部页面，停在登录页
	 */
	private void logout() {
		// The alias is removed first because it needs the role id, which is gone once customer is
		// cleared below.
		if (AppSession.customer != null) {
			new PushManager(this).removeAlias(AppSession.customer.getRoleId(), AppSession.umengAliasTypeTaobao);
		}
		AppSession.setBrandSellerLogout(this, true);
		// A null where clause deletes every row of the table.
		LocalDataManager.getInstance(this).getDatabase().delete("storeInfo", null, null);
		AppSession.customer = null;
		startActivity(new Intent(this, LoginActivity.class));
		// This runs after login is started, so finishAffinity closes this page and the ones below
		// it while the new login page stays.
		finishAffinity();
	}
}
