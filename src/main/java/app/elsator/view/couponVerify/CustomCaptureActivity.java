/*
 * Shows the scan screen, where a code is typed into a text box in place of a camera view. Confirm
 * passes the trimmed code and the store's activity flag to CouponCaptureHandler.handleInput, and
 * "manual input" calls its startCapture. The activity also implements the sign-up view interface,
 * and the handler is built with this activity, so its results come back through the methods below
 * as a message dialog or as navigation to the sign-up or scan-buy write-off page.
 */
package app.elsator.view.couponVerify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.activitysignup.ActivitySignUpContract;
import app.elsator.model.goodstag.CouponCaptureHandler;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.scanBuy.ScanBuyWriteOffActivity;

import com.sylarix.module.base.BaseActivity;

/**
 * 扫一扫：把扫到的编码交给 CouponCaptureHandler.handleInput——手机号 / 会员ID 查顾客，
 * hd 开头的活动码（门店开启活动时）看报名信息，smg+8位数字 为扫码购订单，其余按券码核销；
 * "手动输入"打开 CouponCaptureHandler.startCapture 的券码输入框。
 * 这台机器没有相机：相机画面的位置是扫到的编码的输入框，"确定"交出编码。
 */
public class CustomCaptureActivity extends RealBaseActivity implements ActivitySignUpContract.ActivitySignUpView {

    /**
     * The intent extra that tells this page whether the store has activity sign-up turned on.
     */
    public static final String EXTRA_ENABLED_ACTIVITY = "isEnabledActivity";

    private CouponCaptureHandler captureHandler;
    /**
     * 门店是否开启了活动报名；关闭时 hd 活动码不处理
     */
    private boolean isEnabledActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_custom_capture, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("扫一扫");
        // The flag defaults to false when the caller does not pass it.
        isEnabledActivity = getIntent().getBooleanExtra(EXTRA_ENABLED_ACTIVITY, false);
        captureHandler = new CouponCaptureHandler(this);
        findViewById(R.id.capture_input_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureHandler.startCapture();
            }
        });
        final EditText codeEdit = (EditText) findViewById(R.id.capture_code_et);
        findViewById(R.id.capture_code_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before it is handed on, so spaces around a typed code do
                // not reach the handler.
                captureHandler.handleInput(codeEdit.getText().toString().trim(), isEnabledActivity);
            }
        });
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void showMsgDialog(String msg) {
        // The button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    @Override
    public void toActivitySignUpInfoPage(ActivitySignUpInfoBean bean, String activityCode) {
        // Both the sign-up info and the activity code travel to SignUpActivity under the key
        // constants that class declares.
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.putExtra(SignUpActivity.ActivitySignUpInfo, bean);
        intent.putExtra(SignUpActivity.ActivityCode, activityCode);
        startActivity(intent, false);
    }

    @Override
    public void toScanBuyWriteOff(ScanPurchaseOrderBean order) {
        Intent intent = new Intent(this, ScanBuyWriteOffActivity.class);
        // The extra key is a literal here, so ScanBuyWriteOffActivity has to read the order under
        // the same name.
        intent.putExtra("scanPurchaseOrderBean", order);
        startActivity(intent, false);
    }
}
