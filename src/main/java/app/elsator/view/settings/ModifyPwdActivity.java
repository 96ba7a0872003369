/*
 * Changes the login password from three fields: old, new and confirmation. The click handler
 * checks them in a fixed order and shows the first failing check as a toast. When all checks pass,
 * the old and new passwords are encrypted with Encryptor and passed to modifyPwd. modifyPwd sends
 * them to the store, business or channel endpoint chosen by the session's login role. The page
 * closes on success. On failure the server's message or a generic failure toast is shown.
 */
package app.elsator.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.security.Encryptor;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.text.ValidateUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

/**
 * 修改登录密
 *
 */

public class ModifyPwdActivity extends RealBaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.activity_modify_pwd_old_psw_et)
    ClearEditText activityModifyPwdOldPswEt;
    @Bind(R.id.activity_modify_pwd_new_psw_et)
    ClearEditText activityModifyPwdNewPswEt;
    @Bind(R.id.activity_modify_pwd_confirm_psw_et)
    ClearEditText activityModifyPwdConfirmPswEt;
    @Bind(R.id.setting_confirm_modify_btn)
    Button settingConfirmModifyBtn;
    @Bind(R.id.back_iv)
    ImageButton backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.acitvity_modify_pwd, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the fields and the @OnClick handler; it must run before the title text is set.
        ButterKnife.bind(this);
        titleTv.setText("修改密码");
        setFirstLoading(false);
    }

    @OnClick({R.id.setting_confirm_modify_btn, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.setting_confirm_modify_btn:
                String oldPwd = activityModifyPwdOldPswEt.getText().toString().trim();
                String newPwd = activityModifyPwdNewPswEt.getText().toString().trim();
                String confirmPwd = activityModifyPwdConfirmPswEt.getText().toString().trim();
                // Checks run in order and stop at the first hit: with the old and new fields
                // filled but confirmation blank, only "请重新输入新密码" appears. Because the match test
                // comes before the format test, mismatched entries report the mismatch even if the
                // new password is also invalid.
                if (StringUtils.isEmpty(oldPwd)) {
                    ToastUtils.showToast(this, "请输入原密码");
                } else if (StringUtils.isEmpty(newPwd)) {
                    ToastUtils.showToast(this, "请输入新密码");
                } else if (StringUtils.isEmpty(confirmPwd)) {
                    ToastUtils.showToast(this, "请重新输入新密码");
                } else if (!confirmPwd.equals(newPwd)) {
                    ToastUtils.showToast(this, "输入的新密码不一致");
                }else if(!ValidateUtils.isValidPassword(newPwd)){
                    ToastUtils.showToast(this, "登录密码为6至16位数字或字母或特殊符号");
                }else {
                    // The confirmation is used only for comparison; just the old and new passwords
                    // are sent, both encrypted.
                    modifyPwd(Encryptor.encrypt(oldPwd),Encryptor.encrypt(newPwd));
                }
                break;
        }
    }

    /**
     * Expects both arguments to be already encrypted.
     */
    public void modifyPwd(String oldPwd ,String newPwd){
        StandardCallback callback = new StandardCallback(ModifyPwdActivity.this) {

            @Override
            public void onResult(HttpResult result) throws Exception {
                ToastUtils.showToast(ModifyPwdActivity.this, "更改成功");
                finishAnimation();
            }

            @Override
            public void onError(int code) {
                ToastUtils.showToast(ModifyPwdActivity.this, "更改失败");
            }

            @Override
            public void onFailure(HttpResult result) {
                // Runs the base handling first, then shows the message the server returned.
                super.onFailure(result);
                ToastUtils.showToast(ModifyPwdActivity.this, result.getMessage());
            }
        };
        callback.setShowToast(false);
        // Role 0 uses the store id and role 1 the business id; any other value goes to the channel
        // endpoint with the channel id.
        if (AppSession.customer.getLoginRole() == 0) {
            SupportApi.getInstance().modifyStorePassword(AppSession.customer.getStoreId(), oldPwd, newPwd, callback);
        } else if (1 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().modifyBusinessPassword(AppSession.customer.getBusinessId(), oldPwd, newPwd, callback);
        } else {
            SupportApi.getInstance().modifyChannelPassword(AppSession.customer.getChannelId(), oldPwd, newPwd, callback);
        }
    }
}
