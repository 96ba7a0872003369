/*
 * Lets the user request a withdrawal of the store's commission to the bound bank card. initPage
 * reads the balance and the per-withdrawal limits from a StoreCommissionBean into the commission,
 * minAmount and maxAmount fields. The TextWatcher uses those fields to correct each edit and to
 * enable or disable the submit button. Pressing submit re-fetches the commission info: if the
 * balance or the minimum has changed, the page is rebuilt; otherwise the amount is range-checked
 * and sent. A successful send shows a dialog whose button returns isUpdate to the caller. The bank
 * card line is reloaded on every resume.
 */
package app.elsator.view.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.StoreCommissionBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.widget.BaseDialog;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：提现界面
 */
public class WithdrawalsActivity extends RealBaseActivity implements View.OnClickListener {

    private LinearLayout withdrawMoneyLayout;
    private Button withdrawBtn;
    private TextView bankInfoView;
    private TextView bankUserNameView;
    private EditText withdrawMoneyView;
    private TextView totalWithdrawMoneyView;
    private TextView withdrawAllView;
    private TextView tipsView;

    /**
     * Latest commission info: it first comes from the Intent extra and is then replaced by each
     * re-fetch before a submission.
     */
    private StoreCommissionBean model;

    private double commission = 0.0; //可提现金额
    private double minAmount = 0.0;  //单次最低提现金额
    private double maxAmount = 0.0;  //单次最高提现金额

    /**
     * Cleared by initData; the re-fetch callback does nothing while this is still true, so the
     * submit check runs only after the page has been set up.
     */
    private boolean isFirstLoad = true;

    /**
     * Built once in initView through initDialog and shown only after a successful submission.
     */
    private BaseDialog submitDialog;
    /**
     * Formats amounts to two decimals for display, e.g. 100 becomes "100.00" and 12.5 becomes
     * "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Set to 1 only after a successful submission, and returned to the caller by pageFinish.
     */
    private int isUpdate = 0; //0未更新
    /**
     * 小数位数
     */
    private static final int DECIMAL_DIGITS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawals, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the card shown is current after returning from
        // BankCardBindUpdateActivity, which the card views open.
        getBankCardInfo();
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("申请提现");
        findViewById(R.id.back_iv).setOnClickListener(this);
        stopLoading();
        bankInfoView = (TextView) findViewById(R.id.bankcard_info_tv);
        bankUserNameView = (TextView) findViewById(R.id.bankcard_username_tv);

        withdrawMoneyView = (EditText) findViewById(R.id.cash_money_et);
        totalWithdrawMoneyView = (TextView) findViewById(R.id.total_withdraw_monty_tv);
        withdrawAllView = (TextView) findViewById(R.id.withdrawals_all_tv);
        tipsView = (TextView) findViewById(R.id.tips_tv);

        withdrawMoneyLayout = (LinearLayout) findViewById(R.id.withdrawals_money_ll);
        withdrawBtn = (Button) findViewById(R.id.withdrawals_btn);

        withdrawMoneyView.addTextChangedListener(textWatcher);

        withdrawAllView.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        bankInfoView.setOnClickListener(this);
        bankUserNameView.setOnClickListener(this);
        initDialog();
    }

    @Override
    public void initData() {
        isFirstLoad = false;
        // The caller passes the commission info in the Intent; a missing extra leaves model null,
        // and initPage then skips all setup.
        model = (StoreCommissionBean) getIntent().getSerializableExtra("StoreCommissionBean");
        initPage(model);
        // The button starts disabled and stays so until the watcher sees a valid amount.
        setSubmitState(true);
    }

    /**
     * 查询卡号信息
     */
    private void getBankCardInfo() {
        SupportApi.getInstance().getStoreBankInfo(AppSession.customer.getStoreId(), new StandardCallback(this) {
            @Override
            public void onResult(HttpResult getResult) throws Exception {
                if (getResult.isSuccess()) {

                    try {
                        String info = getResult.getResult();

                        JSONObject jsonObject = new JSONObject(info);
                        String bankRealName = jsonObject.optString("bankRealName");
                        String bankCardNo = jsonObject.optString("bankCardNo");
                        String bankName = jsonObject.optString("bankName");

                        // Spaces are removed first, then anything longer than 4 characters is cut
                        // to its last 4. For example, "1111 2222 3333 4444" shows as "4444", and a
                        // number of 4 or fewer characters is shown as it is.
                        bankCardNo = bankCardNo.replace(" ", "");

                        if (bankCardNo.length() > 4) {

                            bankCardNo = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
                        }
                        bankInfoView.setText(bankName + "(" + bankCardNo + ")");
                        bankUserNameView.setText(bankRealName);
                    } catch (JSONException e) {

                        // A JSON error is only printed, and the card views keep their previous
                        // text.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(HttpResult getResult) {
                super.onError(getResult);
            }

            @Override
            public void onFinish(int tag) {

            }
        });
    }

    /**
     * 获取提现信息，判断输入金额是否正确
     */
    private void getStoreCommssionfo() {
        SupportApi.getInstance().getStoreCommissionInfo(AppSession.customer.getStoreId(), new StandardCallback(this) {
            @Override
            public void onResult(HttpResult getResult) throws Exception {
                LogUtils.e(getResult.getResult().toString());
                JsonAnalysis<StoreCommissionBean> jsonParse = new JsonAnalysis<>();
                if (getResult.isSuccess()) {
                    // The fresh info replaces model and is compared with the fields that initPage
                    // set last time, not with the Intent data.
                    model = jsonParse.fromJson(getResult.getResult(), StoreCommissionBean.class);
                    double currentWithdrawCommission = Double.parseDouble(model.getEnableWithdrawCommission());
                    double currentMinAmount = Double.parseDouble(model.getMinWithdrawAmount());

                    if (!isFirstLoad) {
                        boolean isToastReload = false;
                        // The balance and the minimum are compared as exact doubles; the maximum
                        // is not compared. Any change shows a toast and rebuilds the page instead
                        // of submitting, so the user has to press submit again.
                        if (currentWithdrawCommission != commission) {
                            ToastUtils.showToast(WithdrawalsActivity.this, "可提现金额已变更");
                            isToastReload = true;
                        }
                        if (currentMinAmount != minAmount) {
                            ToastUtils.showToast(WithdrawalsActivity.this, "最低提现额已变更");
                            isToastReload = true;
                        }
                        //重新构建页面
                        if (isToastReload) {
                            initPage(model);
                        } else {
                            // When both figures are unchanged, the entered amount goes through the
                            // local range check and then to the server.
                            submitStoreWithdrawCommission();
                        }
                    }
                }
            }

            @Override
            public void onFinish(int tag) {

            }
        });
    }


    /**
     * 提交门店提现
     */
    private void submitStoreWithdrawCommission() {

        // The raw field text is used here; the watcher has already cut it to at most two decimals.
        String price = withdrawMoneyView.getText().toString();

        if (StringUtils.isEmpty(price)) {
            ToastUtils.showToast(this, "提现金额不能为空!");
            return;
        } else {
            double withdraw = Double.parseDouble(price);
            // Only the single-withdrawal range is checked here; the watcher keeps the button
            // disabled for amounts above the balance. With min 100 and max 10000, "50" shows the
            // minimum toast, "20000" the maximum toast, and "500" is sent.
            if (withdraw < minAmount) {
                ToastUtils.showToast(this, "提现金额不能小于" + minAmount);
                return;
            }
            if (withdraw > maxAmount) {
                ToastUtils.showToast(this, "提现金额不能大于" + maxAmount);
                return;
            }
            // The typed string, not the parsed double, is what gets sent.
            submitWithdrawCommission(price);
        }
    }

    /**
     * 提交申请
     *
     * @param price
     */
    private void submitWithdrawCommission(String price) {
        SupportApi.getInstance().submitStoreWithdrawCommission(AppSession.customer.getStoreId(), price, new StandardCallback(this) {
            @Override
            public void onResult(HttpResult getResult) throws Exception {
                if (getResult.isSuccess()) {
                    // Marks that a withdrawal was submitted; the dialog's button then closes the
                    // page and reports this flag.
                    isUpdate = 1;
                    submitDialog.show();
                } else {
                    // A server refusal and an error both show the server's message as a toast.
                    ToastUtils.showToast(WithdrawalsActivity.this, getResult.getMessage());
                }
            }

            @Override
            public void onError(HttpResult getResult) {
                super.onError(getResult);

                ToastUtils.showToast(WithdrawalsActivity.this, getResult.getMessage());
            }

            @Override
            public void onFinish(int tag) {

            }
        });
    }

    /**
     * 初始化页面信息
     *
     * @param model
     */
    private void initPage(StoreCommissionBean model) {
        // The three amounts are parsed from strings, so a non-numeric value throws
        // NumberFormatException.
        if (model != null) {
            commission = Double.parseDouble(model.getEnableWithdrawCommission());
            minAmount = Double.parseDouble(model.getMinWithdrawAmount());
            maxAmount = Double.parseDouble(model.getMaxWithdrawAmount());

            totalWithdrawMoneyView.setText("可提现金额¥" + df.format(commission) + ",");

            // Three cases. If the balance is under the minimum, the input is hidden and a
            // shortfall tip is shown, e.g. balance 50 and min 100 show "金额不足¥100.00无法提现". If the
            // balance is over the maximum, the fill-all link shows the cap, using the "1万" text
            // for any cap of 10000 or more. Otherwise a plain fill-all link is shown. Every case
            // leaves submit disabled until a valid amount is typed.
            if (commission < minAmount) {
                //隐藏布局
                withdrawMoneyLayout.setVisibility(View.GONE);
                withdrawAllView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("金额不足¥" + df.format(minAmount) + "无法提现");
                hideInputMethod(withdrawMoneyView);
                setSubmitState(true);

            } else if (commission > maxAmount) {
                if (maxAmount >= 10000) {
                    withdrawAllView.setText("全部提现(单笔上限1万)");
                } else {
                    withdrawAllView.setText("全部提现(上限" + df.format(maxAmount) + "元)");
                }

                // Focus is moved to the amount field so the delayed keyboard opens on it.
                withdrawMoneyView.setFocusableInTouchMode(true);
                withdrawMoneyView.requestFocus();
                showInputMethod();

                setSubmitState(true);
            } else { //点击后显示全部金额，点击可填充
                withdrawAllView.setText("全部提现");
                showInputMethod();
                setSubmitState(true);
            }
        }
    }

    private void initDialog() {
        // The dialog's only action dismisses it and finishes the page through pageFinish, which
        // carries isUpdate back to the caller.
        submitDialog = new BaseDialog(this, R.layout.dialog_withdraw, R.style.dialog_common) {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_withdraw_submit_btn:
                        submitDialog.dismiss();
                        pageFinish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_withdraw_submit_btn).setOnClickListener(this);
            }
        };
        submitDialog.init();
    }

    /**
     * Corrects the amount while it is being typed and then validates it; each setText below
     * re-enters this watcher with the corrected text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().contains(".")) {
                // More than two digits after the point are cut off, e.g. "12.345" becomes "12.34",
                // and the cursor moves to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                    s = s.toString()
                            .subSequence(0,
                                    s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                    withdrawMoneyView.setText(s);
                    withdrawMoneyView.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor placed after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                withdrawMoneyView.setText(s);
                withdrawMoneyView.setSelection(2);
            }

            // A leading zero followed by anything other than a point collapses to "0", e.g. "05"
            // becomes "0", and the rest of this pass is skipped.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    withdrawMoneyView.setText(s.subSequence(0, 1));
                    withdrawMoneyView.setSelection(1);
                    return;
                }
            }
            // Validation reads the field itself so that it sees any correction made above.
            String input = withdrawMoneyView.getText().toString();

            if (StringUtils.isEmpty(input)) {
                setSubmitState(true);
                setViewState(false);
            } else {
                // The checks run in order: zero, then below the minimum, then above the maximum,
                // then above the balance; each failing case shows its tip in place of the balance
                // line. With min 100, max 10000 and balance 500, "50" shows the minimum tip, "600"
                // shows the balance tip, and "300" enables submit.
                double num = Double.parseDouble(input);
                if (num == 0) {
                    setSubmitState(true);
                    setViewState(false);
                } else if (num < minAmount) {
                    tipsView.setText("单次提现不能少于¥" + df.format(minAmount));
                    setSubmitState(true);
                    setViewState(true);
                } else if (num > maxAmount) {
                    tipsView.setText("单次提现不能超过¥" + df.format(maxAmount));
                    setSubmitState(true);
                    setViewState(true);
                } else if (num > commission) {
                    tipsView.setText("输入金额超过可提现余额");
                    setSubmitState(true);
                    setViewState(true);
                } else {
                    setSubmitState(false);
                    setViewState(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 设置提现按钮状态
     *
     * @param isDisable
     */
    private void setSubmitState(boolean isDisable) {
        // true disables the button and gives it the disabled background; false enables it with the
        // normal background.
        if (isDisable) {
            withdrawBtn.setEnabled(false);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdrawals_disabled_btn));
        } else {
            withdrawBtn.setEnabled(true);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdrawals_btn));
        }
    }

    /**
     * tips 显示状态
     *
     * @param isShow
     */
    public void setViewState(boolean isShow) {
        // The tip and the balance line are never shown together: true hides the balance line and
        // the fill-all link and shows the tip, false does the reverse.
        if (isShow) {
            totalWithdrawMoneyView.setVisibility(View.GONE);
            withdrawAllView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            totalWithdrawMoneyView.setVisibility(View.VISIBLE);
            withdrawAllView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcard_info_tv:
            case R.id.bankcard_username_tv:
                // Both card views open the bind/update screen; onResume reloads the card when the
                // user comes back.
                Intent intent = new Intent(this, BankCardBindUpdateActivity.class);
                startActivity(intent, false);
                break;
            case R.id.withdrawals_all_tv:
                hideInputMethod(v);
                // Fills in the lesser of the balance and the cap using Double's string form, e.g.
                // 1234.5 gives "1234.5" and 500 gives "500.0"; the watcher then validates it.
                if (commission > maxAmount) {
                    withdrawMoneyView.setText(maxAmount + "");
                } else {
                    withdrawMoneyView.setText(commission + "");
                }

                break;
            case R.id.withdrawals_btn:
                hideInputMethod(v);
                //获取提现信息
                getStoreCommssionfo();
                break;
            case R.id.back_iv:
                pageFinish();
                break;
            default:
                break;
        }
    }

    public void pageFinish() {
        Intent intent = new Intent();
        // Result code 1 is always used; the extra tells the caller whether a withdrawal was
        // submitted (1) or not (0).
        intent.putExtra("EXTRA_WITHDRAW_COMMISSION_IS_UPDATE", isUpdate);
        setResult(1, intent);
        finishAnimation();
    }

    /**
     * 隐藏系统键盘
     */
    private void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示系统键盘
     */
    private void showInputMethod() {
        // The keyboard is shown 500 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(withdrawMoneyView, 0);
            }
        }, 500);
    }

    InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 删除等特殊字符，直接返回
            if ("".equals(source.toString())) {
                return null;
            }
            String dindex = dest.toString();
            String[] split = dindex.split("//.");
            if (split.length <= 1) {
                return null;
            }
            int dlength = split[1].length();
            int selength = dlength + 1 - 2;
            if (selength > 0) {
                return source.subSequence(start, end - selength);
            }
            return null;
        }
    };
}
