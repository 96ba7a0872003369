/*
 * Login screen with account, password and merchant fields, a role choice and a password-visibility
 * eye. It prefills the merchant and account from AppSession and preselects the saved role.
 * loginRole then follows the radio group: 1 platform, 2 channel, 0 branch, per the username hints.
 * Submitting hands the three fields and the role to LoginHelper. The eye icon's tag records
 * whether the password is currently shown.
 */
package app.elsator.view.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.goodstag.LoginHelper;
import app.elsator.navigation.NotificationSettingsHelper;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.common.LogUtils;

import java.util.List;

public class LoginActivity extends RealBaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @Bind(R.id.login_username_et)
    EditText userNameText;
    @Bind(R.id.login_password_et)
    EditText passWordText;
    @Bind(R.id.login_password_see_change_iv)
    ImageView loginPasswordSeeChangeIv;
    @Bind(R.id.login_seller_et)
    EditText sellerEt;
    /**
     * ButterKnife keeps the id order, so LoginHelper receives username, password, then merchant.
     */
    @Bind({R.id.login_username_et, R.id.login_password_et, R.id.login_seller_et})
    List<EditText> enterInViews;
    @Bind(R.id.login_user_role_group)
    RadioGroup loginUserRoleGroup;
    @Bind(R.id.platform_role_rb)
    RadioButton platformRoleRb;
    @Bind(R.id.qu_dao_role_rb)
    RadioButton quDaoRoleRb;
    @Bind(R.id.fen_dian_role_rb)
    RadioButton fenDianRoleRb;
    /**
     * 0 is the branch role and is the default when nothing was saved.
     */
    private int loginRole = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must happen before any bound field is touched below.
        ButterKnife.bind(this);
        setFirstLoading(false);
        // Seeding the tag with false keeps togglePwdShown's cast of getTag to boolean from
        // unboxing null on the first tap.
        loginPasswordSeeChangeIv.setTag(false);
        AppSession.fillBusinessMch(sellerEt);
        AppSession.fillLoginAccount(userNameText);
        // A saved role of -1 means none and becomes 0. A saved value outside 0 to 2 leaves no
        // button checked.
        loginRole = AppSession.getLoginRole() != -1 ? AppSession.getLoginRole() : 0;
        // The button is checked before the listener is registered, so this preselection does not
        // call toggleUserNameHint.
        switch (loginRole) {
            case 1:
                platformRoleRb.setChecked(true);
                break;
            case 2:
                quDaoRoleRb.setChecked(true);
                break;
            case 0:
                fenDianRoleRb.setChecked(true);
                break;
            default:
                break;
        }
        loginUserRoleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Unknown ids fall through to default and leave loginRole unchanged, but the hint
                // is still refreshed.
                switch (i) {
                    case R.id.platform_role_rb:
                        loginRole = 1;
                        break;
                    case R.id.qu_dao_role_rb:
                        loginRole = 2;
                        break;
                    case R.id.fen_dian_role_rb:
                        loginRole = 0;
                        break;
                    default:
                        break;
                }
                toggleUserNameHint();

            }
        });
        NotificationSettingsHelper.promptEnableNotification(this);

    }

    @OnClick(R.id.login_business_mch_iv)
    public void showNoticeDialog(View view) {
        final ConfirmDialog dialog = new ConfirmDialog(this, 1);
        dialog.setTitle("商户名是您的品牌商设置的唯一标识");
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @OnClick(R.id.login_password_see_change_iv)
    public void togglePwdShown(View view) {
        // true means the password is currently visible, so a tap hides it and flips the tag and
        // icon.
        boolean shownTag = (boolean) view.getTag();
        if (shownTag) {
            view.setTag(false);
            ((ImageView) view).setImageResource(R.drawable.ic_eye_close);
            passWordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            view.setTag(true);
            ((ImageView) view).setImageResource(R.drawable.ic_eye_activation);
            passWordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        passWordText.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = passWordText.getText().toString().trim();
        // The cursor goes to the trimmed length. For "abc  " that is 3, which places it before the
        // trailing spaces.
        passWordText.setSelection(charSequence.length());
    }

    @OnClick(R.id.sign_in_confirm_btn)
    public void submitLogin(View view) {
        new LoginHelper(this).login(enterInViews, getLoginRole());

    }

    /**
     * 获取登录角色
     */
    private int getLoginRole() {
        LogUtils.debug(TAG, "loginRole:" + loginRole);
        return loginRole;
    }

    private void toggleUserNameHint() {

        // Any role other than 1 or 2, including 0, gets the branch-account hint.
        if (getLoginRole() == 1) {
            userNameText.setHint("请输入您的平台账号");
        } else if (getLoginRole() == 2) {
            userNameText.setHint("请输入您的渠道商账号");
        } else {
            userNameText.setHint("请输入您的分店账号");
        }

    }

}
