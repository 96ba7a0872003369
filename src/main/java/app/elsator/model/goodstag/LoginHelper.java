/*
 * Checks the three login fields, sends the login request for the chosen role and, when the server
 * returns a customer, saves the session and opens that role's main screen. The order in onResult
 * matters: the store info is saved and the customer reloaded before the screen starts. Then the
 * account, role, H5 address, commission flag and goods-tag setting are saved from the same
 * response.
 */
package app.elsator.model.goodstag;

import android.content.Intent;
import android.widget.EditText;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.core.LocalDataManager;
import app.elsator.model.javabean.CustomerBean;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

import java.util.List;

/**
 * Responsibility: Encapsulates login flow for different role types.
 */
public class LoginHelper {

    private BaseActivity activity;

    public LoginHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void login(List<EditText> ets, final int role) {
        // Fields are read by position: 0 is the account, 1 the password and 2 the business. With
        // fewer than three fields it returns without a message.
        if (ets == null || ets.size() < 3) {
            return;
        }
        final String account = ets.get(0).getText().toString().trim();
        String initPwd = ets.get(1).getText().toString().trim();
        String business = ets.get(2).getText().toString().trim();
        // Only the first empty field is reported, checked in the order business, account,
        // password.
        if (StringUtils.isEmpty(business)) {
            ToastUtils.show(activity, "请输入正确的商户名");
        } else if (StringUtils.isEmpty(account)) {
            ToastUtils.show(activity, "账号不能为空!");
        } else if (StringUtils.isEmpty(initPwd)) {
            ToastUtils.show(activity, "密码不能为空!");
        } else {
            // The business name is saved before the request is sent, so it stays saved even if
            // login fails.
            AppSession.saveBusinessMch(business);
            SupportApi.getInstance().getNewLogin(account, initPwd, business, role, new StandardCallback(activity, true) {
                @Override
                public void onResult(HttpResult response) throws Exception {
                    String json = response.getResult();
                    JsonAnalysis<CustomerBean> parser = new JsonAnalysis<>();
                    CustomerBean cm = parser.fromJson(json, CustomerBean.class);
                    if (cm != null) {
                        LocalDataManager.getInstance(activity).saveStoreInfo(cm);
                        AppSession.loadCustomer(activity);
                        // Role 0 opens the store screen, 1 the seller screen and 2 the agency
                        // screen; any other role opens nothing but is still saved below.
                        switch (role) {
                            case 0:
                                activity.startActivity(new Intent(activity, MainStoreActivity.class), true);
                                break;
                            case 1:
                                activity.startActivity(new Intent(activity, MainSellerActivity.class), true);
                                break;
                            case 2:
                                activity.startActivity(new Intent(activity, MainAgencyActivity.class), true);
                                break;
                        }
                        AppSession.saveLoginAccount(account);
                        AppSession.saveLoginRole(role);
                        AppSession.saveH5Url(response.getString("html5Url"));
                        // An isOpenCommission of 1 turns the flag on; any other value turns it
                        // off.
                        AppSession.setOpenStoreCommission(response.getInt("isOpenCommission") == 1);
                        // The whole login result is also parsed as a goods-tag setting.
                        new GoodsTagStore(activity).saveGoodsTag(json);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                }
            });
        }
    }
}
