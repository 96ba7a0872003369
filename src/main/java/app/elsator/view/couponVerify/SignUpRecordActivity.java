/*
 * Hosts SignUpRecordFragment in this screen's fragment container; the fragment provides the whole
 * record list, and initView adds it after the base initialization runs.
 */
package app.elsator.view.couponVerify;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 报名记录
 */
public class SignUpRecordActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the layout that holds fragment_container, which the lookup and add in initView
        // need.
        setContentView(R.layout.activity_sign_up_record);
    }

    @Override
    public void initView() {
        super.initView();
        // Adds the fragment only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, new SignUpRecordFragment());
            ft.commit();
        }
    }
}
