package app.elsator.view.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

/**
 * 主页面：各角色主页的父类，子类在 onMainCreate 中设置自己的布局
 */
public class MainActivity extends RealBaseActivity {

    /** 打开扫码页面的请求码 */
    protected static final int FROM_MESSAGE_ZCING_CODE = 0x11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onMainCreate(savedInstanceState);
        App.getContext().setAppStart(true);
    }

    /**
     * 设置页面布局；子类覆盖
     */
    protected void onMainCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main, R.layout.title_default);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.app_name);
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        if (AppSession.customer != null) {
            ((TextView) findViewById(R.id.main_welcome_tv)).setText("欢迎，" + AppSession.customer.getName());
        }
    }
}
