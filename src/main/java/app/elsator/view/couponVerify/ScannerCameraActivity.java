/*
 * Collects a receipt number typed into a text field and hands it back to the calling screen.
 * Pressing confirm sets result code 1 with the trimmed text under the "ticket" extra and closes
 * the page.
 */
package app.elsator.view.couponVerify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 扫小票号：这台机器没有相机，小票号码在输入框里输入；确定后以结果码 1、"ticket" 返回
 */
public class ScannerCameraActivity extends RealBaseActivity {

    /**
     * This is 1 rather than RESULT_OK, so callers must compare the result code against this
     * constant.
     */
    public static final int RESULT_TICKET = 1;

    private EditText ticketEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_scanner_camera, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("扫描小票");
        ticketEdit = (EditText) findViewById(R.id.scanner_ticket_et);
        findViewById(R.id.scanner_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input still returns, as an empty string.
                setResult(RESULT_TICKET, new Intent().putExtra("ticket", ticketEdit.getText().toString().trim()));
                finishAnimation();
            }
        });
    }
}
