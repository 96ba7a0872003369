/*
 * Shows one store customer's profile. initView reads the customer id from the launching intent and
 * wires the click listeners. initData requests the customer record for the session's store. The
 * success callback fills the views and stores customerInfo and moblie, and the click handlers
 * depend on those two fields. Until a successful response arrives, tapping the portrait, phone,
 * call or message views does nothing. Tapping the consumption area opens the expenditure record
 * screen for the same id.
 */
package app.elsator.view.analysis;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.CustomerInfoBean;
import app.elsator.model.response.CustomerInfoResponse;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.CustomerLogoDialog;
import app.elsator.view.order.CustomerExpenditureRecordActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionManager;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.ValidateUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class CustomerInfoActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Taken from the "customerId" extra, or 0 when absent; used for the request and forwarded to
     * the expenditure record screen.
     */
    private int customerId;
    /**
     * Null until a successful response; onClick checks it before opening the portrait dialog.
     */
    private CustomerInfoBean customerInfo;

    private ImageView ivPortrait;
    private TextView tvSendMes;
    private TextView tvCall ;
    private LinearLayout llLastBuy;
    private ImageView ivGender;
    private TextView tvName;
    private TextView tvCustomerLevel;
    private TextView tvBirthday;
    private TextView tvAddress;
    private TextView tvMonthConsume;
    private TextView tvHisConsume;
    private TextView tvhisOrder;
    private TextView tvLastLogin;
    private TextView tvLastPurchase;
    private TextView tvCustomerRegister;
    private TextView tvExclusiveGuider;
    private TextView tvPhone;
    /**
     * Set only when the response carries a non-empty mobile; while it stays null, calling and
     * messaging are skipped.
     */
    private String moblie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_cust_info,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        super.initView();

        // Read here so it is ready before initData sends the request.
        customerId = getIntent().getIntExtra("customerId", 0);

        ((TextView) findViewById(R.id.title_tv)).setText("顾客信息");
        findViewById(R.id.back_iv).setOnClickListener(this);

        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);

        tvSendMes = (TextView) findViewById(R.id.tv_send_mes);
        tvSendMes.setOnClickListener(this);

        tvCall = (TextView) findViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);

        findViewById(R.id.rl_consume_info).setOnClickListener(this);

        llLastBuy = (LinearLayout) findViewById(R.id.ll_last_buy);
        ivPortrait = (ImageView) findViewById(R.id.iv_portrait);
        ivPortrait.setOnClickListener(this);
        ivGender = (ImageView) findViewById(R.id.iv_gender);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCustomerLevel = (TextView) findViewById(R.id.tv_customer_level);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvMonthConsume = (TextView) findViewById(R.id.tv_month_consume);
        tvHisConsume = (TextView) findViewById(R.id.tv_his_consume);
        tvhisOrder = (TextView) findViewById(R.id.tv_his_order);
        tvLastLogin = (TextView) findViewById(R.id.tv_last_login_time);
        tvLastPurchase = (TextView) findViewById(R.id.tv_last_purchase_time);
        tvCustomerRegister = (TextView) findViewById(R.id.tv_customer_register_time);
        tvExclusiveGuider = (TextView) findViewById(R.id.tv_exclusive_guider);

    }


    @Override
    public void initData() {
        super.initData();
        getCustomerInfo();
    }


    private void getCustomerInfo() {

        // Reads the store id from AppSession.customer, so that session object must be non-null
        // when the screen loads.
        SupportApi.getInstance().getStoreCustomerInfo(AppSession.customer.getStoreId(), customerId, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                CustomerInfoResponse response = new CustomerInfoResponse(jsonObject, 1);
                // On an unsuccessful response nothing is filled in, and the views keep their
                // layout defaults.
                if (response.isSuccess()) {
                    customerInfo = response.getCustomer();

                    ImageLoader.getInstance().display(customerInfo.getLogo(), R.drawable.ic_default_avatar_customer, ivPortrait);
                    // "y" selects the man icon and any other non-empty value the woman icon; an
                    // empty gender leaves the layout's image unchanged.
                    if (!StringUtils.isEmpty(customerInfo.getGender())) {
                        if (customerInfo.getGender().equals("y")) {
                            ivGender.setImageResource(R.drawable.ic_man);
                        } else {
                            ivGender.setImageResource(R.drawable.ic_woman);
                        }
                    }
                    // Falls back to the nickname when the customer name is empty.
                    if (!StringUtils.isEmpty(customerInfo.getCustomerName())) {
                        tvName.setText(customerInfo.getCustomerName());
                    } else {
                        tvName.setText(customerInfo.getNickName());
                    }
                    // A level of 3 shows as "Lv.3".
                    tvCustomerLevel.setText("Lv." + customerInfo.getCurrentVIPLevel());
                    // With no mobile, the phone view is hidden and moblie stays null, which
                    // disables calling and messaging.
                    if (!StringUtils.isEmpty(customerInfo.getMobile())) {
                        moblie = customerInfo.getMobile();
                        tvPhone.setText(customerInfo.getMobile());
                    } else {
                        tvPhone.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(customerInfo.getBirthday())) {
                        tvBirthday.setText(customerInfo.getBirthday());
                    } else {
                        tvBirthday.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(customerInfo.getAddress())) {
                        tvAddress.setText(customerInfo.getAddress());
                    } else {
                        tvAddress.setVisibility(View.GONE);
                    }

                    // Always two decimals, with at least one integer digit and no grouping: 1234.5
                    // becomes "1234.50" and 0.5 becomes "0.50".
                    DecimalFormat df = new DecimalFormat("#####0.00");

                    // Html.fromHtml turns the font tags into colored spans: the labels gray and
                    // the amount red.
                    String temMonth = "<font color='#444444'>本月消费总额: </font><font color='#F25D56'>" + df.format(customerInfo.getMconsumeptotal()) + "</font><font color='#444444'> 元</font>";
                    tvMonthConsume.setText(Html.fromHtml(temMonth));
                    String temHis = "<font color='#444444'>历史消费总额: </font><font color='#F25D56'>" + df.format(customerInfo.getConsumetotal()) + "</font><font color='#444444'> 元</font>";
                    tvHisConsume.setText(Html.fromHtml(temHis));
                    // The order count is inserted as-is, without the decimal format.
                    String temOrder = "<font color='#444444'>历史订单总数: </font><font color='#F25D56'>" + customerInfo.getOrdernum() + "</font>";
                    tvhisOrder.setText(Html.fromHtml(temOrder));

                    // The login time is shown raw, while the purchase time below goes through
                    // StringUtils.formatTime.
                    tvLastLogin.setText("最后一次登陆时间：" + customerInfo.getLastLoginTime());
                    // The whole last-purchase row is hidden, not just its text, when there is no
                    // purchase time.
                    if (!StringUtils.isEmpty(customerInfo.getLastPurchaseTime())) {
                        llLastBuy.setVisibility(View.VISIBLE);
                        tvLastPurchase.setText("最后一次购买时间：" + StringUtils.formatTime(customerInfo.getLastPurchaseTime()));
                    } else {
                        llLastBuy.setVisibility(View.GONE);
                    }


                    tvCustomerRegister.setText("顾客注册时间：" + customerInfo.getCustRegisterTime());
                    tvExclusiveGuider.setText("专属导购：" + customerInfo.getGuiderName());
                }
            }

            // Errors are only logged; the views stay unfilled and customerInfo stays null.
            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.e("tag", volleyError.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_portrait:
                if (customerInfo != null) {
                    new CustomerLogoDialog(CustomerInfoActivity.this).setLogoUrl(customerInfo.getLogo()).show();
                }
                break;


            // Both tv_phone and tv_call lead to phoneCall, but only tv_call records an analytics
            // event.
            case R.id.tv_phone:
                if (moblie != null) {
                    phoneCall();
                }
                break;

            case R.id.rl_consume_info:
                // Forwards the same customerId this screen was opened with.
                Intent intent = new Intent(CustomerInfoActivity.this, CustomerExpenditureRecordActivity.class);
                intent.putExtra("customerId", customerId);
                CustomerInfoActivity.this.startActivity(intent, false);
                break;

            case R.id.tv_send_mes:
                // The event is recorded even when there is no number to message.
                MobclickAgent.onEvent(this, "customerSendMessageEvent");
                if (moblie != null) {
                    sendMes();
                }
                break;

            case R.id.tv_call:
                MobclickAgent.onEvent(this, "customerPhoneContactEvent");
                if (moblie != null) {
                    phoneCall();
                }
                break;

            case R.id.back_iv:
                this.finishAnimation();
                break;

        }
    }

    /**
     * 申请拨号权限后直接拨打电话
     */
    private void phoneCall() {
        // A number that fails ValidateUtils.isMobile makes the tap do nothing. The intent is built
        // before the permission request and captured as final so the callback can start it.
        if (ValidateUtils.isMobile(moblie)) {
            // ACTION_CALL places the call directly, which is why the CALL_PHONE permission is
            // requested first.
            final Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + moblie));
            PermissionManager.getInstance().requestPermission(this, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    startActivity(callIntent);
                }
                @Override
                public void onDenied(String permission) {

                }
            }, Manifest.permission.CALL_PHONE);
        }
    }


    /**
     * 短信
     */
    private void sendMes() {

        // Unlike phoneCall, this path does not validate the number. The smsto URI opens a
        // messaging app addressed to it.
        Uri uri = Uri.parse("smsto:" + moblie);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra("sms_body", "");
        CustomerInfoActivity.this.startActivity(it, false);

    }

}
