/*
 * Routes a code that is scanned or typed on the capture screen to the right server flow and shows
 * the outcome. handleInput and the dialog listener sort a code by its text pattern. Pure digits
 * look up a customer by phone or member ID. An "hd" code opens sign-up through the presenter. An
 * "smg" code with eight digits is verified by the presenter. Anything else is queried as a
 * voucher, which opens the verification screen. The dialog, the last coupon title and the shared
 * verify callback are instance state, so the toast and dialog cleanup after a write-off depend on
 * what earlier calls left behind.
 */
package app.elsator.model.goodstag;

import android.content.Intent;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.CustomerInfoBean;
import app.elsator.model.javabean.couponVerify.CodeInfoBean;
import app.elsator.model.response.BaseResponse;
import app.elsator.activitysignup.ActivitySignUpContract;
import app.elsator.activitysignup.CouponPresenterImpl;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.couponVerify.InputCustomerInfoActivity;
import app.elsator.view.couponVerify.VerificationCardVoucherActivity;
import app.elsator.view.customView.CouponVerifyDialog;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.ValidateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.ResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 CustomCaptureActivity 扫描或输入的编码。
 */
public class CouponCaptureHandler {

    private static final String LOG_TAG = "CustomCaptureWork";
    /**
     * 定义一个本类自己的实例变量
     */
    private static CouponCaptureHandler instance = null;
    /**
     * 必要的成员变量
     */
    private CustomCaptureActivity activity;
    /**
     * The verify dialog on screen, or null. startCapture creates it on demand. Cancel, network
     * errors and a finished write-off reset it, so the next startCapture builds a fresh one.
     */
    private CouponVerifyDialog scanDialog = null;
    /**
     * Handles the sign-up and scan-purchase requests; it is created in the constructor from the
     * same activity.
     */
    private ActivitySignUpContract.ActivitySignUpPresenter presenter;
    /**
     * 扫描输入框的回调
     */
    CouponVerifyDialog.CouponVerifyListener scanListener = new CouponVerifyDialog.CouponVerifyListener() {
        @Override
        public void onVerifySubmit(CouponVerifyDialog dialog, String useTime, String useAddress, String et_code, String et_price, String et_ordernum, int wares, String et_mobile) {

            // -5 is the mode startCapture passes to showCodeInput. In that mode the order-number
            // field carries the code, checked as handleInput checks non-numeric input, but with no
            // smg branch and no isOpenUrl gate.
            if (wares == -5) {
                // The lowercased text must be an "h", one or more "d" and then only digits, so
                // "HD1024" matches and "hd12a" does not.
                Pattern pStoreCode = Pattern.compile("hd+[0-9]*");
                Matcher mStoreCode = pStoreCode.matcher(et_ordernum.toLowerCase());
                if (mStoreCode.matches()) { //检验是否为开卡标识码

                    presenter.showSignUpInfo(et_ordernum, AppSession.customer.getStoreId());

                } else { //自定义类型优惠券跳转流程按照标识码验券操作
                    queryVoucher(et_ordernum);
                }

            } else { //卡券核销
                // An empty mobile is accepted and sent as it is. A non-empty one must pass
                // isMobile; otherwise nothing is sent and a toast asks for a correct number.
                if (StringUtils.isEmpty(et_mobile) || ValidateUtils.isMobile(et_mobile)) { //手机号对错格式校验

                    // et_code goes in as the product name and et_ordernum as the code, and the int
                    // wares becomes a string, e.g. 3 becomes "3".
                    submitCouponVerify(et_code, et_price, wares + "", et_ordernum, useTime, useAddress, et_mobile);

                } else {
                    ToastUtils.show(activity.getApplicationContext(), "请输入正确的手机号！");
                }
            }

        }

        @Override
        public void onCancel(CouponVerifyDialog dialog) {

            // Only the reference is dropped; the next startCapture builds a new dialog, and the
            // callbacks below skip dismiss when they find null.
            scanDialog = null;

        }

        @Override
        public void onPhoneCodeSubmit(CouponVerifyDialog dialog, String phoneNumber) {

            // The dialog's phone field reuses the same customer lookup as a scanned mobile number.
            lookupCustomerByPhone(phoneNumber);
        }
    };
    /**
     * Title of the last voucher returned by queryVoucher. verifyCallback reads it later to name
     * the coupon in the success toast, so it stays set between requests.
     */
    private String couponTitle;
    /**
     * 卡券核销回调
     */
    StandardCallback verifyCallback;

    /**
     * The activity must be stored before verifyCallback is built, and the presenter is made last
     * from the same activity; later requests use this activity as their context.
     */
    public CouponCaptureHandler(CustomCaptureActivity activity) {

        this.activity = activity;
        // 在 activity 赋值之后创建，保证回调持有有效的 Context
        verifyCallback = new StandardCallback(activity) {
            @Override
            public void onResult(HttpResult response) throws Exception {

                // A failed result only shows the server message and leaves the dialog open; a
                // result that is neither failed nor successful does nothing.
                if (response.isFailed()) {

                    // fail
                    ToastUtils.show(context.getApplicationContext(), response.getMessage());

                } else if (response.isSuccess()) {

                    // success
                    if (!StringUtils.isEmpty(couponTitle)) {
                        // The coupon name is the text between the first "[" and the first "]" of
                        // the title; for "[Gift card]Spring" the toast reads "Gift card核销成功!".
                        String couponName = couponTitle.substring(couponTitle.indexOf("[") + 1, couponTitle.indexOf("]"));
                        ToastUtils.showSuccess(context.getApplicationContext(), couponName + "核销成功!");
                    }
                    // The dialog may already be gone if it was cancelled (onCancel sets it to null)
                    // before the response arrives.
                    if (scanDialog != null) {
                        scanDialog.dismiss();
                    }
                    scanDialog = null;
                }
            }

            @Override
            public void onFailure(int statusCode) {

                // As on the success path, the dialog may already be gone when the request fails.
                if (scanDialog != null) {
                    scanDialog.dismiss();
                }
                ToastUtils.showNetworkError(context.getApplicationContext()); // == networkError

                scanDialog = null;
            }
        };
        presenter = new CouponPresenterImpl(activity);
    }

    /**
     * 纯数字：手机号按手机号获取客户信息，否则按会员ID获取客户信息
     * hd+数字为开卡标识码
     * smg+8位数字 验券
     * 如果不符合以上标准，走优惠券验券流程
     */

    public void handleInput(String input, boolean isOpenUrl) {

        // [0-9]* also matches the empty string, so empty input takes the numeric branch.
        Pattern pStoreCode = Pattern.compile("[0-9]*"); //判断数字
        Matcher mStoreCode = pStoreCode.matcher(input);
        if (mStoreCode.matches()) {

            // Digit strings that isMobile accepts are looked up as a phone number; every other
            // digit string is sent as a member ID.
            if (ValidateUtils.isMobile(input)) {

                lookupCustomerByPhone(input);

            } else {

                lookupCustomerById(input);
            }

        } else {

            Pattern p = Pattern.compile("hd+[0-9]*");
            Matcher mchild = p.matcher(input.toLowerCase());
            if (mchild.matches()) { //检验是否为开卡标识码

                // Without isOpenUrl an hd code is ignored, with no request and no message.
                if (isOpenUrl) { // 扫码开卡

                    presenter.showSignUpInfo(input, AppSession.customer.getStoreId());
                }

            } else {

                // Matches "sm", one or more "g" and exactly eight digits after lowercasing:
                // "SMG12345678" matches, while "smg1234567" (seven digits) falls through to
                // queryVoucher.
                Pattern p2 = Pattern.compile("smg+[0-9]{8}");
                Matcher m2 = p2.matcher(input.toLowerCase());
                if (m2.matches()) { //卡券核验

                    // The input is passed on in its original casing; only the match ignores case.
                    verifyCoupon(AppSession.customer.getStoreId(), input);

                } else { //自定义类型优惠券跳转流程按照标识码验券操作

                    // Any text that fits none of the patterns, such as mixed letters and digits,
                    // is treated as a voucher code.
                    queryVoucher(input);
                }
            }

        }
    }

    /**
     * 卡券验证
     *
     * @param storeId 门店编码
     * @param code    卡券编码
     */
    private void verifyCoupon(String storeId, String code) {

        // The presenter sends the request and handles its result; the dialog is not touched here.
        presenter.verifyScanPurchase(activity, storeId, code);
    }

    /**
     * 按照手机号获取客户信息
     *
     * @param mobile 客户手机号
     */
    private void lookupCustomerByPhone(String mobile) {

        // An empty mobile sends nothing and shows nothing.
        if (!StringUtils.isEmpty(mobile)) {

            String storeId = AppSession.customer.getStoreId();

            SupportApi.getInstance().getCustomerInfoByMobile(storeId, mobile, new StandardCallback(activity, true) {
                @Override
                public void onResult(HttpResult response) {

                    LogUtils.debug(LOG_TAG, "response-=" + response.getResult().toString());

                    if (response.isSuccess()) {

                        String temp = response.getResult().toString();

                        // Only a success with a non-empty result parses the customer, stores it in
                        // AppSession and opens InputCustomerInfoActivity; other results and
                        // network failures end silently.
                        if (!StringUtils.isEmpty(temp)) {

                            CustomerInfoBean customerInfo = new JsonAnalysis<CustomerInfoBean>().fromJson(temp, CustomerInfoBean.class);
                            AppSession.setCustomerInfo(customerInfo);

                            Intent intent = new Intent(context, InputCustomerInfoActivity.class);
                            ((BaseActivity) context).startActivity(intent, false);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    // NetworkError
                }
            });
        }
    }

    /**
     * 按照会员ID 获取客户信息
     *
     * @param customerId 会员卡号
     */
    private void lookupCustomerById(final String customerId) {

        // Unlike the phone lookup, there is no empty check here, so the ID is sent whatever it
        // holds.
        String storeId = AppSession.customer.getStoreId();

        SupportApi.getInstance().getCustomerInfoById(storeId, customerId, new StandardCallback(activity, true) {
            @Override
            public void onResult(HttpResult response) throws Exception {

                LogUtils.debug(LOG_TAG, response.getResult());
                if (response.isSuccess()) {

                    String temp = response.getResult().toString();

                    if (!StringUtils.isEmpty(temp)) {

                        CustomerInfoBean customerInfo = new JsonAnalysis<CustomerInfoBean>().fromJson(temp, CustomerInfoBean.class);
                        AppSession.setCustomerInfo(customerInfo);

                        // As in the phone lookup, but the member ID is also passed on as the
                        // customerId extra.
                        Intent intent = new Intent(context, InputCustomerInfoActivity.class).putExtra("customerId", customerId);
                        ((BaseActivity) context).startActivity(intent, false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // NetworkError
            }
        });
    }

    /**
     * 获取code信息
     *
     * @param code 扫描的编码
     */
    private void queryVoucher(final String code) {
        if (!StringUtils.isEmpty(code)) {

            String storeId = AppSession.customer.getStoreId();
            String businessId = AppSession.customer.getBusinessId();

            SupportApi.getInstance().getInfoByCode(code, storeId, businessId, new ResponseCallback(activity) {
                @Override
                public void onResponse(JSONObject response) {

                    LogUtils.debug(LOG_TAG, "response-=" + response);
                    if (response != null) {

                        BaseResponse analysis = new BaseResponse(response);

                        // Result is read as text and parsed below into a JSON object.
                        String Result = response.optString("Result");

                        // An empty Result goes to showVerifyResult with wares 0, which shows the
                        // server message or a default failure text. The success check below still
                        // runs, and a Result that is not valid JSON ends only in a printed stack
                        // trace.
                        if (StringUtils.isEmpty(Result)) {

                            LogUtils.debug(LOG_TAG, "-----analysis.msg()！----" + analysis.getAchievements());
                            showVerifyResult(0, analysis.getAchievements());
                        }
                        if (analysis.isSuccess()) {

                            JSONObject rObject;
                            try {
                                rObject = new JSONObject(Result);
                                if (rObject != null) {

                                    CodeInfoBean codeInfo = new CodeInfoBean();
                                    String codeType = rObject.optString("codeType");
                                    if (!StringUtils.isEmpty(codeType)) {
                                        // codeType stays unset when the field is missing or empty;
                                        // otherwise NumberUtils.toInt converts it.
                                        codeInfo.setCodeType(NumberUtils.toInt(codeType));
                                    }
                                    // Stored in the field as well as the bean, because the
                                    // write-off callback reads it after the dialog submits.
                                    couponTitle = rObject.optString("title");
                                    codeInfo.setTitle(couponTitle);
                                    codeInfo.setExchageCode(rObject.optString("exchageCode"));
                                    String isNeedSmallTicket = rObject.optString("isNeedSmallTicket");

                                    // optString returns "" for a missing key, so -1 marks an
                                    // absent flag, apart from any value the server sends.
                                    if (!StringUtils.isEmpty(isNeedSmallTicket)) { // 是否需要黄单
                                        codeInfo.setIsNeedSmallTicket(rObject.optInt("isNeedSmallTicket"));
                                    } else {
                                        codeInfo.setIsNeedSmallTicket(-1);
                                    }

                                    String isNeedAmount = rObject.optString("isNeedAmount");
                                    if (!StringUtils.isEmpty(isNeedAmount)) { // 是否需要金额参数（定金）
                                        codeInfo.setIsNeedAmount(rObject.optInt("isNeedAmount"));
                                    } else {
                                        codeInfo.setIsNeedAmount(-1);
                                    }

                                    // These int fields use optInt, so a missing key becomes 0 with
                                    // no separate marker.
                                    codeInfo.setIsActive(rObject.optInt("isActive"));
                                    codeInfo.setIsBelongCurrentStore(rObject.optInt("isBelongCurrentStore"));

                                    codeInfo.setCustomerName(rObject.optString("customerName"));
                                    codeInfo.setGuiderName(rObject.optString("guiderName"));
                                    codeInfo.setGuiderId(rObject.optString("guiderId"));
                                    codeInfo.setIsPartjobGuider(rObject.optInt("isPartjobGuider"));


                                    // The bean travels in the intent as the codeInfo extra. Then
                                    // the dialog is dismissed, but its reference is kept.
                                    Intent intent = new Intent(context, VerificationCardVoucherActivity.class);
                                    intent.putExtra("codeInfo", codeInfo);
                                    ((BaseActivity) context).startActivity(intent, false);

                                    if (scanDialog != null) {
                                        scanDialog.dismiss();
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else if (analysis.isEmpty()) {
                            ToastUtils.show(context, analysis.getAchievements());
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network error clears the dialog reference without dismissing the dialog.
                    ToastUtils.showNetworkError(context.getApplicationContext());
                    scanDialog = null;
                }
            });
        }
    }

    /**
     * 核销验证（核销Dialog）
     */
    private void submitCouponVerify(String productName, String salePrice, String wares, String code, String useTime, String useAddress, String mobile) {

        // Store and business IDs come from the logged-in customer at call time; the result arrives
        // in the shared verifyCallback.
        String storeId = AppSession.customer.getStoreId();
        String businessId = AppSession.customer.getBusinessId();

        // submitConfirmSell takes the code before wares, the reverse of this method's parameter
        // order, and gets an empty string as its last argument.
        SupportApi.getInstance().submitConfirmSell(productName, salePrice, code, wares, useTime, useAddress, storeId, businessId, mobile, "", verifyCallback);
    }

    /**
     * 显示验证结果
     */
    public void showVerifyResult(int wares, String achievements) {
        // wares 0 means failure, with the default text when achievements is empty. Any other value
        // gives a success toast that adds the success text to achievements, e.g. "Gift" gives
        // "Gift核销成功!".
        if (wares == 0) {
            // 验证失败
            LogUtils.debug(LOG_TAG, "--model---核销失败！----");
            String msg = achievements;
            if (StringUtils.isEmpty(msg)) {
                msg = "核销失败！";
            }
            ToastUtils.show(activity.getApplicationContext(), msg);
        } else {
            LogUtils.debug(LOG_TAG, "--model---核销成功！----" + achievements);
            // 验证成功
            ToastUtils.showSuccess(activity, achievements + "核销成功!");
        }
    }

    /**
     * 启动扫描核销Dialog
     */
    public void startCapture() {

        // An existing dialog is reused. It is shown, switched to the -5 code-input mode that
        // onVerifySubmit checks for, and then given the listener.
        if (scanDialog == null) {
            scanDialog = new CouponVerifyDialog();
        }
        scanDialog.show(activity);
        scanDialog.showCodeInput(-5);
        scanDialog.setListener(scanListener);
    }
}
