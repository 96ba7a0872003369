/*
 * Shows a verification dialog for scanned or typed coupon and exchange codes, and hands the user's
 * input to a CouponVerifyListener. show must run first: it creates or reuses the AlertDialog, sets
 * its content view and binds the views that every other method touches. One of showVerifyInfo,
 * showExchangeInfo, showExchangeInfoWithoutPhone or showCodeInput then sets which inputs are
 * visible and stores the code, code type and required flags. onClick reads those stored fields to
 * decide which inputs are mandatory and which listener callback to fire.
 */
package app.elsator.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.couponVerify.CodeInfoBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.ValidateUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;

import java.util.regex.Pattern;

/**
 * 券码核销对话框
 */
public class CouponVerifyDialog implements View.OnClickListener {
    private static final String TAG = "ZxingDailog";
    private AlertDialog dialog;
    private CouponVerifyListener listener;
    private EditText moneyEdit;
    private EditText ticketEdit;
    private EditText captureEdit;
    private TextView confirmButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView performanceView;
    private TextView memberView;
    private EditText phoneEdit;
    private Context context;
    /**
     * Set by the show methods and read by onClick: 1, 3 and 5 get the amount and receipt checks, 2
     * and 4 get the receipt check on the money field, and -5 means manual entry. -1 is the value
     * before any show method runs.
     */
    private int codeType = -1;//核销码类型
    private String exchangeCode = "";
    /**
     * Holds "0" or "1" copied from the bean. If the bean gives another value, the previous string
     * stays, and "" never equals "1", so the field then counts as optional.
     */
    private String ticketRequired = "";//是否需要小票号
    /**
     * Set only by showVerifyInfo, so the exchange variants leave whatever value an earlier call
     * stored.
     */
    private String amountRequired = "";//是否需要金额

    public interface CouponVerifyListener {
        // 扫码核销
        void onVerifySubmit(CouponVerifyDialog dialog, String smallTicketNumber, String buyAmount,
                            String ticketRequired, String amountRequired, String verifyCode, int codeType, String phone);

        // 输入手机号码核销
        void onPhoneCodeSubmit(CouponVerifyDialog dialog, String phoneNumber);

        // 取消操作
        void onCancel(CouponVerifyDialog dialog);
    }


    /**
     * The dialog object is kept across calls, but the layout is set and the views are rebound on
     * every call. This is why show must come before any show*Info call, whose fields are null
     * until bindViews runs.
     */
    public void show(Context context) {
        this.context = context;
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        dialog.show();
        Window mWindow = dialog.getWindow();
        // setContentView is called after dialog.show(), once the dialog's window exists and is
        // showing.
        mWindow.setContentView(R.layout.dialog_coupon_validate);
        mWindow.clearFlags(131072);
        bindViews(mWindow);
    }

    /**
     * Looks up every view from the dialog window and registers this object as the click handler
     * for both buttons. onClick tells them apart by view id.
     */
    public void bindViews(Window window) {
        confirmButton = (TextView) window.findViewById(R.id.tv_enter_daogoudia);
        confirmButton.setOnClickListener(this);
        window.findViewById(R.id.tv_cancel_daogoudia).setOnClickListener(this);
        captureEdit = (EditText) window.findViewById(R.id.et_capture_dialog);
        ticketEdit = (EditText) window.findViewById(R.id.et_innumber_dialog);
        moneyEdit = (EditText) window.findViewById(R.id.et_inmoney_dialog);
        phoneEdit = (EditText) window.findViewById(R.id.et_inphone_dialog);
        titleView = (TextView) window.findViewById(R.id.tv_title_daogoudia);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getPaint().setFakeBoldText(true);
        subtitleView = (TextView) window.findViewById(R.id.tv_subtitle_daogoudia);
        memberView = (TextView) window.findViewById(R.id.voucher_belong_member_tv);
        performanceView = (TextView) window.findViewById(R.id.performance_username_tv);
    }

    /**
     * 数码卷、优惠券的扫码结果展示
     * @param bean
     */
    public void showVerifyInfo(CodeInfoBean bean) {
        if (!StringUtils.isEmpty(bean.getGuiderName())) {
            performanceView.setText("业绩归属 ：" + bean.getGuiderName());
        }
        if (!StringUtils.isEmpty(bean.getCustomerName())) {
            memberView.setText("所属会员:" + bean.getCustomerName());
        }
        phoneEdit.setVisibility(View.VISIBLE);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        titleView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        // exchangeCode is what onClick submits as verifyCode for the scanned path.
        exchangeCode = bean.getExchageCode();
        codeType = bean.getCodeType();
        ticketEdit.setVisibility(View.VISIBLE);
        if (bean.getIsNeedSmallTicket() == 0) {
            // Stored as text, for example 1 becomes "1", so that onClick can compare it with
            // equals("1").
            ticketRequired = bean.getIsNeedSmallTicket()+"";
            ticketEdit.setHint("输入小票号码（选填）");
        }else if (bean.getIsNeedSmallTicket() == 1) {
            ticketRequired = bean.getIsNeedSmallTicket()+"";
            ticketEdit.setHint("输入小票号码（必填）");
        }
        moneyEdit.setVisibility(View.VISIBLE);
        moneyEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        if (bean.getIsNeedAmount() == 0) {
            amountRequired = bean.getIsNeedAmount()+"";
            moneyEdit.setHint("输入消费金额（选填）");
        } else if (bean.getIsNeedAmount() == 1) {
            amountRequired = bean.getIsNeedAmount()+"";
            moneyEdit.setHint("输入消费金额（必填）");
        }
        captureEdit.setVisibility(View.GONE);
        confirmButton.setText("核销");
        titleView.setText(bean.getTitle());
        subtitleView.setText("券号：" + exchangeCode);
    }

    /**
     * 兑换券扫码结果展示：
     * @param bean
     */
    public void showExchangeInfo( CodeInfoBean bean) {
        if (!StringUtils.isEmpty(bean.getGuiderName())) {
            performanceView.setText("业绩归属 ：" + bean.getGuiderName());
        }
        if (!StringUtils.isEmpty(bean.getCustomerName())) {
            memberView.setText("所属会员:" + bean.getCustomerName());
        }
        titleView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        codeType = bean.getCodeType();
        exchangeCode = bean.getExchageCode();
        ticketEdit.setVisibility(View.GONE);
        captureEdit.setVisibility(View.GONE);
        // In this variant the money field takes the receipt number. onClick's branch for code
        // types 2 and 4 checks moneyInput against ticketRequired, and ticketEdit stays hidden.
        moneyEdit.setVisibility(View.VISIBLE);
        if (bean.getIsNeedSmallTicket() == 0) {
            ticketRequired = bean.getIsNeedSmallTicket()+"";
            moneyEdit.setHint("输入小票号码（选填）");
        }else if (bean.getIsNeedSmallTicket() == 1) {
            ticketRequired = bean.getIsNeedSmallTicket()+"";
            moneyEdit.setHint("输入小票号码（必填）");
        }
        confirmButton.setText("核销");
        titleView.setText(bean.getTitle());
        subtitleView.setText("兑换码：" + exchangeCode);
    }

    /**
     * 兑换券扫码结果展示（不显示手机号输入框）：
     * @param bean
     */
    public void showExchangeInfoWithoutPhone( CodeInfoBean bean) {
        if (!StringUtils.isEmpty(bean.getGuiderName())) {
            performanceView.setText("业绩归属 ：" + bean.getGuiderName());
        }
        if (!StringUtils.isEmpty(bean.getCustomerName())) {
            memberView.setText("所属会员:" + bean.getCustomerName());
        }
        // Unlike showExchangeInfo, this hides the phone field and sets the money field to plain
        // text input rather than the phone keypad.
        phoneEdit.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        codeType = bean.getCodeType();
        exchangeCode = bean.getExchageCode();
        ticketEdit.setVisibility(View.GONE);
        captureEdit.setVisibility(View.GONE);
        moneyEdit.setVisibility(View.VISIBLE);
        moneyEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        if (bean.getIsNeedSmallTicket() == 0) {
            ticketRequired = bean.getIsNeedSmallTicket()+"";
            moneyEdit.setHint("输入小票号码（选填）");
        }else if (bean.getIsNeedSmallTicket() == 1) {
            ticketRequired = bean.getIsNeedSmallTicket()+"";
            moneyEdit.setHint("输入小票号码（必填）");
        }
        confirmButton.setText("核销");
        titleView.setText(bean.getTitle());
        subtitleView.setText("兑换码：" + exchangeCode);
    }


    /**
     * Switches the dialog to manual code entry: only the capture field stays visible, and the
     * given codeType decides how onClick treats the entry (-5 splits it into phone or code).
     */
    public void showCodeInput(int codeType) {
        this.codeType = codeType;
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText("输入相应的券码，进行核销或录入顾客线下消费记录");
        subtitleView.setTextColor(Color.parseColor("#444444"));
        subtitleView.setTextSize(16);
        moneyEdit.setVisibility(View.GONE);
        ticketEdit.setVisibility(View.GONE);
        phoneEdit.setVisibility(View.GONE);
        captureEdit.setVisibility(View.VISIBLE);
        confirmButton.setTextColor(Color.parseColor("#23b4f3"));
        confirmButton.setText("确定");
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, cancel included. Fields that are hidden still
        // give whatever text they last held.
        String moneyInput = moneyEdit.getText().toString().trim();
        String ticketInput = ticketEdit.getText().toString().trim();
        String phoneInput = phoneEdit.getText().toString().trim();
        // 确定按钮
        if (v.getId() == R.id.tv_enter_daogoudia) {
            // An empty field blocks submission only when its flag is "1". Amount is checked before
            // the receipt number, so one toast appears per click.
            if (codeType == 1 || codeType == 3 || codeType ==5) { //优惠券或者数码券确定的时候，输入框判断
                if (StringUtils.isEmpty(moneyInput) && amountRequired.equals("1")) {
                    ToastUtils.show(v.getContext(), "请输入金额");
                    return;
                }
                if (StringUtils.isEmpty(ticketInput) && ticketRequired.equals("1")) {
                    ToastUtils.show(v.getContext(), "请输入小票号");
                    return;
                }
            }
            if (codeType == 2 || codeType == 4) {
                if (StringUtils.isEmpty(moneyInput) && ticketRequired.equals("1")) {
                    ToastUtils.show(v.getContext(), "请输入小票号码");
                    return;
                }
            }
            // The dialog is dismissed before the input is checked, so the toasts below appear
            // after it closes.
            if (codeType == -5) {//手动输入券码，纯数字时按手机号核销
                dismiss();
                exchangeCode = captureEdit.getText().toString().trim();
                if (StringUtils.isEmpty(exchangeCode)) {
                    ToastUtils.show(v.getContext(), "输入不能为空");
                    return;
                }
                // matches() needs the whole string to be digits, so an entry such as "AB12" falls
                // through to onVerifySubmit with exchangeCode "AB12". An all-digit entry must pass
                // isMobile and goes to onPhoneCodeSubmit.
                if(Pattern.compile("[0-9]*").matcher(exchangeCode).matches()){
                    if (!ValidateUtils.isMobile(exchangeCode)) {
                        ToastUtils.show(v.getContext(), "请输入正确的手机号！");
                        return;
                    }
                    listener.onPhoneCodeSubmit(this, exchangeCode);
                    return;
                }
            }
            // Reached by every confirm click that passed the checks above, for any code type other
            // than an all-digit manual entry.
            listener.onVerifySubmit(this,
                                    ticketInput, moneyInput,ticketRequired,amountRequired, exchangeCode, codeType,phoneInput);
        }
        //取消按钮
        if (v.getId() == R.id.tv_cancel_daogoudia) {
            dismiss();
            // setListener must have been called before either button is clicked, since listener is
            // used here without a null check.
            listener.onCancel(this);
        }
    }

    public void setListener(CouponVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Places the caret after the last character of the capture field. The selection is only set
     * when the field's text is a Spannable.
     */
    public void moveCursorToEnd() {
        CharSequence text = captureEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * The context stored by show must be an Activity for this cast. The keyboard is made visible
     * through the window mode and showSoftInput, and then toggleSoftInput is called.
     */
    private void showSoftKeyboard(View v) {
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Does nothing when show was never called or the dialog is already hidden. onClick relies on
     * this when it dismisses before validating.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
