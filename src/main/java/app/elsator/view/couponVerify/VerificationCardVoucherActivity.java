/*
 * Lets staff redeem a coupon described by the CodeInfoBean passed in the "codeInfo" extra.
 * initContentView fills in the coupon details and uses the bean's flags to decide which input rows
 * show. The same flags set whether the ticket number and amount are required, and whether the
 * guider and submit buttons are active. On submit, onClick checks the required fields and the
 * ticket format, then sumitConfirmSell sends the redemption with the session's store and employee
 * ids and calls finishAnimation on success. Guider selection and ticket scanning run as child
 * screens, and onActivityResult writes their results back into the model and the ticket field for
 * a later submit.
 */
package app.elsator.view.couponVerify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GuiderBean;
import app.elsator.model.javabean.couponVerify.CodeInfoBean;
import app.elsator.model.response.BaseResponse;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class VerificationCardVoucherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate; the toast calls use it.
     */
    private Context mContext;

    private ImageView voucherLogoView;
    private TextView voucherTitleView;
    private TextView voucherNumberView;
    private TextView voucherBelongMemberView;
    private TextView voucherPerformanceNameView;
    private Button submitVerficationButton;
    private Button changeGuiderButton;

    private EditText xiaoPiaoEditText;
    private EditText spendEditText;
    /**
     * Bean from the launching Intent. Every flag check and the submit read it, and a guider chosen
     * on the child screen is written into it.
     */
    private CodeInfoBean model;
    private RelativeLayout rlytGuideInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_verification_voucher, R.layout.title_default);
        mContext = this;
    }

    @Override
    public void initView() {
        super.initView();
        // getSerializableExtra returns null when the extra is absent; initContentView then skips
        // all field filling.
        model = (CodeInfoBean) getIntent().getSerializableExtra("codeInfo");
        initTitleView();
        initContentView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics: onResume here is paired with onPause below, so the SDK can time each
        // visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initTitleView() {
        // Hides the loading indicator one second after setup, independent of any data load.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);

        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText("核销券");

        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        TextView rightTextView = (TextView) findViewById(R.id.title_right_tv);
        rightTextView.setText("核销记录");
        rightTextView.setOnClickListener(this);

        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    private void initContentView() {
        voucherLogoView = (ImageView) findViewById(R.id.voucher_pic_iv);
        voucherTitleView = (TextView) findViewById(R.id.tv_title_daogoudia);
        voucherNumberView = (TextView) findViewById(R.id.tv_subtitle_daogoudia);
        voucherBelongMemberView = (TextView) findViewById(R.id.voucher_belong_member_tv);
        voucherPerformanceNameView = (TextView) findViewById(R.id.performance_username_tv);
        changeGuiderButton = (Button) findViewById(R.id.change_guide_btn);
        changeGuiderButton.setOnClickListener(this);
        submitVerficationButton = (Button) findViewById(R.id.subimt_btn);
        submitVerficationButton.setOnClickListener(this);
        xiaoPiaoEditText = (EditText) findViewById(R.id.xiaopiao_num_et);
        spendEditText = (EditText) findViewById(R.id.spend_et);
        View Verific_spend_rl = findViewById(R.id.Verific_spend_rl);
        View verification_guide = findViewById(R.id.verification_guide);
        rlytGuideInfo = (RelativeLayout) findViewById(R.id.rlyt_guide_info);
        findViewById(R.id.xiaopiao_scan_ibtn).setOnClickListener(this);

        // Without a model, every view keeps its layout defaults.
        if (model != null) {
            // An isPartjobGuider of 0 styles the change button as active; any other value greys it
            // out, and onClick then refuses the change.
            if (model.getIsPartjobGuider() == 0) {
                changeGuiderButton.setBackground(getResources().getDrawable(R.drawable.corner_yellow_border));
                changeGuiderButton.setTextColor(Color.parseColor("#23b4f3"));
                changeGuiderButton.setClickable(true);
            } else {
                changeGuiderButton.setTextColor(Color.parseColor("#999999"));
                changeGuiderButton.setBackground(getResources().getDrawable(R.drawable.corner_yellow_grean));
            }
            if (!StringUtils.isEmpty(model.getTitle())) {
                voucherTitleView.setText(model.getTitle());
            }

            if (!StringUtils.isEmpty(model.getExchageCode())) {
                voucherNumberView.setText("券号:" + model.getExchageCode());
            }
            if (!StringUtils.isEmpty(model.getGuiderName())) {
                voucherPerformanceNameView.setText("业绩归属 :" + model.getGuiderName());
            }
            if (!StringUtils.isEmpty(model.getCustomerName())) {
                voucherBelongMemberView.setText("所属会员:" + model.getCustomerName());
            }

            // A flag of 0 marks the field as optional in the hint and any other value marks it
            // required, although onClick enforces only a value of exactly 1.
            String hint = model.getIsNeedSmallTicket() == 0 ? "输入小票号码(选填)" : "输入小票号码(必填)";
            xiaoPiaoEditText.setHint(hint);
            xiaoPiaoEditText.setHintTextColor(Color.parseColor("#999999"));
            String spendHint = model.getIsNeedAmount() == 0 ? "输入消费金额(选填)" : "输入消费金额(必填)";
            // Code type 4 hides both the guide row and the amount row. Type 3 shows the amount row
            // and leaves the guide row as the layout set it. Every other type shows both rows.
            if (model.getCodeType() == 4) {
                verification_guide.setVisibility(View.GONE);
                Verific_spend_rl.setVisibility(View.GONE);
            } else {
                if (model.getCodeType() != 3) {
                    verification_guide.setVisibility(View.VISIBLE);
                }
                Verific_spend_rl.setVisibility(View.VISIBLE);
            }

            // An inactive coupon gets an unclickable button reading 该券未激活; otherwise the button
            // reads 确认核销 and is clickable.
            if (model.getIsActive() == 0) {
                submitVerficationButton.setClickable(false);
                submitVerficationButton.setBackgroundResource(R.drawable.btn_green);
                submitVerficationButton.setText("该券未激活");
            } else {
                submitVerficationButton.setClickable(true);
                submitVerficationButton.setBackgroundResource(R.drawable.btn_yellow);
                submitVerficationButton.setText("确认核销");
            }

            // Runs after the code-type block. For a coupon of another store, it hides the guide
            // row that block may just have shown; if there is no customer name, it hides the whole
            // guide info block instead.
            if (model.getIsBelongCurrentStore() == 0) {
                if (StringUtils.isEmpty(model.getCustomerName())) {
                    rlytGuideInfo.setVisibility(View.GONE);
                } else {
                    verification_guide.setVisibility(View.GONE);
                }
            }
            spendEditText.setHint(spendHint);
            spendEditText.setHintTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subimt_btn:
                String xiaopiao = xiaoPiaoEditText.getText().toString().trim();

                String spend = spendEditText.getText().toString().trim();
                // The ticket is required only when isNeedSmallTicket is 1. The amount is required
                // only when isNeedAmount is 1 and the code type is not 4, which matches the amount
                // row being hidden for type 4.
                if (model.getIsNeedSmallTicket() == 1 && StringUtils.isEmpty(xiaopiao)) {
                    ToastUtils.showError(mContext, "请输入小票号码");
                    return;
                } else if (model.getCodeType() != 4) {
                    if (model.getIsNeedAmount() == 1 && StringUtils.isEmpty(spend)) {
                        ToastUtils.showError(mContext, "请输入消费金额");

                        return;
                    }
                }
                // An empty ticket skips the format check; a non-empty ticket must be letters and
                // digits only, so "A123" passes and "A-123" is rejected.
                if (!isString(xiaopiao) && !StringUtils.isEmpty(xiaopiao)) {
                    ToastUtils.showError(mContext, "请输入正确的小票号");
                } else {
                    // 确认核销
                    sumitConfirmSell(model.getIsNeedSmallTicket() + "", model.getIsNeedAmount() + "", model.getCodeType() + "", model.getExchageCode(), xiaopiao, spend, "");
                }
                break;
            case R.id.change_guide_btn:
                // Only a non-part-time guider can be changed; the chosen guider comes back through
                // onActivityResult with result code 2.
                if (model.getIsPartjobGuider() == 0) {
                    Intent intent = new Intent(this, SelectGuiderActivity.class);
                    intent.putExtra("guiderId", model.getGuiderId() + "");
                    startActivityForResult(intent, 2, false);
                } else {
                    ToastUtils.showError(mContext, "兼职导购的顾客暂不支持更换!");
                    // Disables the button after the first refusal, so later taps do nothing.
                    findViewById(R.id.change_guide_btn).setEnabled(false);
                }
                break;
            case R.id.xiaopiao_scan_ibtn:
                // The scanned ticket comes back through onActivityResult and is written into the
                // ticket field.
                startActivityForResult(new Intent(mContext, ScannerCameraActivity.class), 1, false);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                startActivity(new Intent(this, CardVoucherRecordActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * 确认核销
     *
     * @param exchangeCode 券号
     * @param ticket       小票号
     * @param amount       消费金额
     */
    private void sumitConfirmSell(String isNeedSmallTicket, String isNeedAmount, String codeType, String exchangeCode, String ticket, String amount, String guiderId) {
        String storeId = AppSession.customer.getStoreId();
        String emplyId = AppSession.customer.getBusinessId();
        String guiderIdStr;
        // Falls back to "" when the model has no guider id, so guiderIdStr is never null.
        if (!StringUtils.isEmpty(model.getGuiderId())) {
            guiderIdStr = model.getGuiderId();
        } else {
            guiderIdStr = "";
        }
        LogUtils.print("guiderId new:" + guiderIdStr);
        SupportApi.getInstance().submitConfirmSell(isNeedSmallTicket, isNeedAmount, exchangeCode, codeType, ticket, amount, storeId, emplyId, guiderId, guiderIdStr, new ResponseCallback(this) {

            @Override
            public void onResult(JSONObject response) {
                LogUtils.debug(BaseActivity.TAG, "sumitConfirmSell-response=" + response);
                BaseResponse res = new BaseResponse(response);
                // Success shows a toast and calls finishAnimation. Any other result keeps the
                // screen open and shows the server's message, whether or not isFailure is true.
                if (res.isSuccess()) {
                    ToastUtils.show(VerificationCardVoucherActivity.this, "核销成功");
                    VerificationCardVoucherActivity.this.finishAnimation();
                    LogUtils.debug(BaseActivity.TAG, "---1--核销成功！------------------->" + res.getMessage());
                } else if (res.isFailure()) {
                    ToastUtils.showError(VerificationCardVoucherActivity.this, res.getMessage());
                } else {
                    ToastUtils.showError(VerificationCardVoucherActivity.this, res.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network-level failure shows the generic network toast and leaves the form as
                // entered.
                ToastUtils.showNetworkError(VerificationCardVoucherActivity.this.getApplicationContext());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: 2 carries a "guider" extra, 1 carries a
        // "ticket" extra, and Activity.RESULT_OK (-1) carries a "code" extra.
        if (resultCode == 2) {
            GuiderBean guider = (GuiderBean) data.getSerializableExtra("guider");
            voucherPerformanceNameView.setText("业绩归属:" + guider.getGuiderName());
            // Storing the new guider id in the model makes the next submit send it as guiderIdStr.
            model.setGuiderId(guider.getGuiderId());
            LogUtils.info("所选导购ID", guider.getGuiderId());
        } else if (resultCode == 1) {
            if (data != null) {
                String result = data.getStringExtra("ticket");
                xiaoPiaoEditText.setText(result);
            }
        } else if (resultCode == -1) {
            String code = data.getStringExtra("code");
            if (!StringUtils.isEmpty(code)) {
                xiaoPiaoEditText.setText(code + "");
            }
            LogUtils.info("---所选导购ID----", code + ";arg0=" + requestCode + "arg1=" + resultCode);
        }
    }

    // 判断字符是否符合判定条件
    public boolean isString(String string) {
        // The pattern needs one or more ASCII letters or digits, so "" returns false; onClick
        // checks for emptiness first, so an empty ticket is still allowed.
        boolean bool = false;
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]+$");
        bool = pattern.matcher(string).matches();
        return bool;

    }
}
