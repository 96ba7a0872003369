/*
 * Base home activity. onCreate runs onMainCreate, marks the app as started, and registers the push
 * alias for a logged-in user. The base onMainCreate only forwards to the home page that matches
 * the login role.
 */
package app.elsator.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;
import welrevio.umengcenter.push.PushManager;

/**
 * 主页面：各角色主页的父类，子类在 onMainCreate 中设置自己的布局。
 * 直接打开本页（推送的默认去处、未正常启动时订单和申请页的返回键）时，转到当前登录角色的主页，
 * 未登录则转到登录页。登录时以当前角色的id为推送别名（退出登录时移除）。
 */
public class MainActivity extends RealBaseActivity {

    /** 打开扫码页面的请求码 */
    protected static final int FROM_MESSAGE_ZCING_CODE = 0x11;

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        onMainCreate(savedInstanceState);
        App.getContext().setAppStart(true);
        if (AppSession.checkLogin()) {
            new PushManager(this).startPush(AppSession.customer.getRoleId(), AppSession.umengAliasTypeTaobao);
        }
    }

    /**
     * 设置页面布局；子类覆盖。本页自身不显示，只按登录角色转到对应主页
     */
    protected void onMainCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> target;
        // Role 1 maps to the seller home, 2 to the agency home, and every other role to the store
        // home.
        if (!AppSession.checkLogin()) {
            target = LoginActivity.class;
        } else if (AppSession.customer.getLoginRole() == 1) {
            target = MainSellerActivity.class;
        } else if (AppSession.customer.getLoginRole() == 2) {
            target = MainAgencyActivity.class;
        } else {
            target = MainStoreActivity.class;
        }
        startActivity(new Intent(this, target), true);
    }
}
