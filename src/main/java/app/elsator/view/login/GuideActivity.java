/*
 * Intro screen whose single start button opens the login page; the activity handles its own
 * clicks.
 */
package app.elsator.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 引导页：安装后首次打开时显示一次，之后进入登录
 */
public class GuideActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.guide_start_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here opens login, since only the start button has this listener.
        startActivity(new Intent(this, LoginActivity.class), true);
    }
}
