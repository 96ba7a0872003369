/*
 * Records a customer's offline purchase. The page reads the customer already placed in AppSession,
 * shows their avatar, name, mobile and guider, and marks the ticket and amount fields as required
 * or optional from two flags on that customer. On submit it checks the required fields, chooses a
 * customer id, and sends the record through SubmitTradeRecord together with the store id and
 * guider id. A success shows a toast and closes the page.
 */
package app.elsator.view.couponVerify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.CustomerInfoBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

/**
 * 录入顾客线下消费：显示按手机号或会员ID查到的顾客（CouponCaptureHandler 先放进
 * AppSession.customerInfo），填小票号与消费金额后提交（SubmitTradeRecord）
 */
public class InputCustomerInfoActivity extends RealBaseActivity implements View.OnClickListener {

    private CustomerInfoBean customerInfo;
    private EditText ticketEdit;
    private EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_input_customer_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("录入消费");
        // The customer must already be in AppSession when this page starts, because its fields are
        // read straight away below.
        customerInfo = AppSession.getCustomerInfo();
        ticketEdit = (EditText) findViewById(R.id.input_ticket_et);
        amountEdit = (EditText) findViewById(R.id.input_amount_et);
        findViewById(R.id.input_submit_btn).setOnClickListener(this);

        ImageLoader.getInstance().displayAvatar(customerInfo.getLogo(), (ImageView) findViewById(R.id.input_logo_iv));
        StringUtils.setText((TextView) findViewById(R.id.input_name_tv), customerInfo.getNickName());
        StringUtils.setText((TextView) findViewById(R.id.input_mobile_tv), customerInfo.getMobile());
        // The guider line is written only when a guider name exists; otherwise the layout's own
        // text stays.
        if (!StringUtils.isEmpty(customerInfo.getGuiderName())) {
            ((TextView) findViewById(R.id.input_guider_tv)).setText("业绩归属:" + customerInfo.getGuiderName());
        }
        // Only a flag value of 1 makes a field required; any other value makes it optional. The
        // hint says which.
        ticketEdit.setHint(customerInfo.getIsNeedSmallTicket() == 1 ? "输入小票号码(必填)" : "输入小票号码(选填)");
        amountEdit.setHint(customerInfo.getIsNeedAmount() == 1 ? "输入消费金额(必填)" : "输入消费金额(选填)");
    }

    @Override
    public void onClick(View v) {
        String ticket = ticketEdit.getText().toString().trim();
        String amount = amountEdit.getText().toString().trim();
        // The ticket is checked before the amount, so when both are required and both are empty,
        // only the ticket error is shown.
        if (customerInfo.getIsNeedSmallTicket() == 1 && StringUtils.isEmpty(ticket)) {
            ToastUtils.showError(this, "请输入小票号码");
            return;
        }
        if (customerInfo.getIsNeedAmount() == 1 && StringUtils.isEmpty(amount)) {
            ToastUtils.showError(this, "请输入消费金额");
            return;
        }
        // 按会员ID查到的顾客，CouponCaptureHandler 另把输入的ID放在 "customerId"
        String customerId = getIntent().getStringExtra("customerId");
        // When no id came in the intent, the customer's own id is converted with + "". For
        // example, 1024 becomes "1024".
        if (StringUtils.isEmpty(customerId)) {
            customerId = customerInfo.getCustomerId() + "";
        }
        // The ticket and amount are sent as the trimmed text, and this code does no numeric check
        // on the amount. A null guider id is sent as an empty string.
        SupportApi.getInstance().submitTradeRecord(AppSession.customer.getStoreId(), customerId, ticket, amount,
                StringUtils.emptyIfNull(customerInfo.getGuiderId()), new StandardCallback(this) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        ToastUtils.show(InputCustomerInfoActivity.this, "录入成功");
                        // The page closes only after a successful result, so the user can correct
                        // the fields and submit again.
                        finishAnimation();
                    }
                });
    }
}
