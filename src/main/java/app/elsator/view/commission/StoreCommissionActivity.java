/*
 * Main page of the store commission account. Each onResume requests the store's commission
 * summary, and the shared callback stores the model, remembers whether offline commission is
 * enabled and fills the amounts and tips. The description dialog is built once, on the first
 * successful response, and opens automatically only the first time per shop key, tracked in
 * preferences. Taps open the commission lists, the withdraw log, withdrawal or bank-card binding,
 * or rule dialogs. Most of these actions need the model to have loaded first.
 */
package app.elsator.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.StoreCommissionBean;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.ConfirmDialog;

import com.sylarix.androidframe.common.preference.PreferenceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;

/**
 * 门店佣金账户主页面
 */
public class StoreCommissionActivity extends RealBaseActivity implements View.OnClickListener {
    /**
     * Evaluated once, when the class is initialized, from the shop id in the session at that
     * moment. It is the preference key that records whether the first-time description dialog was
     * already shown.
     */
    public static final String USER_SP_KEY = AppSession.customer.getShopId() + "";
    private TextView canWithdrawCommissionTv,          //可提现佣金
                     totalCommissionTv,                //累计提现佣金
                     withdrawCommissionTipsTv,
                     businessWithdrawCommissionTipsTv,
                     waitSettleCommissionTv;           //待结算佣金


    /**
     * Latest summary from the server. It stays null until the first successful response, and the
     * withdraw and rule taps check for that.
     */
    private StoreCommissionBean model;

    /**
     * Created once in setStoreCommissionData with the tips from the first response; later
     * responses do not update it.
     */
    private CommissionDescriptionDialog dialog;

    /**
     * Copied from each response and forwarded as "openOutLineCommission" to
     * CommissionListActivity.
     */
    private int isOpenOutlineCommission;//是否开启线下佣金方案

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_commission, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        canWithdrawCommissionTv = (TextView) findViewById(R.id.can_withdraw_commission);
        totalCommissionTv = (TextView) findViewById(R.id.total_commission);
        businessWithdrawCommissionTipsTv = (TextView) findViewById(R.id.businessWithdrawCommissionTips_tv);
        withdrawCommissionTipsTv = (TextView) findViewById(R.id.withdrawCommissionTips_tv);
        waitSettleCommissionTv = (TextView) findViewById(R.id.wait_settle_commission);
        findViewById(R.id.can_withdraw_commission_tips).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_tips).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.wait_settle_commission_ll).setOnClickListener(this);
        findViewById(R.id.total_withdraw_ll).setOnClickListener(this);

    }

    /**
     * One callback is shared by every onResume request. The response data is logged before its
     * success flag is checked.
     */
    StandardCallback mStandardCallback = new StandardCallback(this) {

        @Override
        public void onSuccess(HttpResult response) throws Exception {
            JsonAnalysis<StoreCommissionBean> jsonUtils = new JsonAnalysis<>();
            LogUtils.e(response.getData().toString());
            if (response.isSuccess()) {
                model = jsonUtils.fromJson(response.getData(), StoreCommissionBean.class);
                isOpenOutlineCommission = model.getIsOpenOutlineCommission();
                setStoreCommissionData(model);
            }
        }

        @Override
        public void onFailure(int statusCode) {
            // On transport failure an error toast is shown and the previously shown values are
            // left as they were.
            ToastUtils.showError(StoreCommissionActivity.this);
        }
    };

    /**
     * 初始化TopBar
     */
    private void initTopBar() {
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ImageView ivRightButton = (ImageView) findViewById(R.id.right_iv_button);
        ivRightButton.setImageResource(R.drawable.ic_record_menu);
        findViewById(R.id.right_iv_button).setOnClickListener(this);

        ImageView ivRightSubButton = (ImageView) findViewById(R.id.right_sub_iv_button);
        // Second right-hand button reopens the description dialog in its non-first-time mode.
        ivRightSubButton.setImageResource(R.drawable.ic_black);
        findViewById(R.id.right_sub_iv_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the page, so the amounts update after a withdrawal or a
        // bank-card binding.
        SupportApi.getInstance().getStoreCommissionInfo(AppSession.customer.getStoreId(), mStandardCallback);
    }

    private void showTip() {
        // The preference defaults to true, so the dialog opens on the first run for this key. The
        // flag is then written as false, which stops later automatic showings.
        if (PreferenceUtils.getBoolean(this, USER_SP_KEY, true)) {
            if (dialog != null) {
                dialog.setDescptionView(true);
                dialog.show();
            }
            PreferenceUtils.putBoolean(this, USER_SP_KEY, false);
        }
    }

    private void setStoreCommissionData(StoreCommissionBean bean) {
        // Only the first successful response builds the dialog and may show the first-time tip.
        if (dialog == null) {
            dialog = new CommissionDescriptionDialog(this);

            dialog.setData(bean.getCommissionCalculateTips(), bean.getServerCommissionTips(), bean.getSpreadCommissionTips());
            showTip();
        }
        // Each text field is updated only when its value is non-empty; otherwise the earlier text
        // stays.
        if (!StringUtils.isEmpty(bean.getWithdrawCommissionTips())) {
            withdrawCommissionTipsTv.setText(". " + bean.getWithdrawCommissionTips());
        }
        if (!StringUtils.isEmpty(bean.getBusinessCustomTips())) {
            businessWithdrawCommissionTipsTv.setText(". " + bean.getBusinessCustomTips());
        }
        if (!StringUtils.isEmpty(bean.getEnableWithdrawCommission())) {
            canWithdrawCommissionTv.setText(bean.getEnableWithdrawCommission());
        }
        if (!StringUtils.isEmpty(bean.getTotalWithdrawCommission())) {
            totalCommissionTv.setText(bean.getTotalWithdrawCommission());
        }
        if (!StringUtils.isEmpty(bean.getFrozenWithdrawCommission())) {
            waitSettleCommissionTv.setText(bean.getFrozenWithdrawCommission());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                this.finishAnimation();
                break;
            case R.id.right_iv_button:
                Intent intent = new Intent(this, CommissionListActivity.class);
                // The list opens with commissionType 0 here and with commissionType 1 from the
                // pending-settlement row.
                intent.putExtra("commissionType", 0);//0表示佣金列表
                intent.putExtra("openOutLineCommission", isOpenOutlineCommission);
                startActivity(intent, false);
                break;
            case R.id.right_sub_iv_button:
                if (dialog != null) {
                    dialog.setDescptionView(false);
                    dialog.show();
                }
                break;
            case R.id.wait_settle_commission_tips:// 待结算佣金规则
                if (model != null) {
                    showRuleDialog(model.getFrozenWithdrawCommissionTips());
                }
                break;
            case R.id.can_withdraw_commission_tips:// 可提现佣金规则
                if (model != null) {
                    showRuleDialog(model.getEnableWithdrawCommissionTips());
                }
                break;
            case R.id.withdraw_btn:// 提现按钮
                //	是否绑定银行卡 0：没绑定，1：已绑定
                if (model == null || StringUtils.isEmpty(model.getIsBindBank() + "")) {
                    return;
                }
                // A value of 1 sends the whole model to WithdrawalsActivity with request code 1,
                // and 0 asks the user to add a card first. Any other value does nothing.
                if (model.getIsBindBank() == 1) {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("StoreCommissionBean", model);
                    intent1.putExtras(bundle);
                    intent1.setClass(this, WithdrawalsActivity.class);
                    startActivityForResult(intent1, 1, false);
                } else if (model.getIsBindBank() == 0) {// 未绑定银行卡
                    showAddCardDialog("使用提现功能需要添加一张支持提现的储蓄卡");
                }
                break;
            case R.id.total_withdraw_ll:
                startActivity(new Intent(this, WithdrawDepositLogActivity.class));
                break;
            case R.id.wait_settle_commission_ll:
                Intent intent1 = new Intent();
                intent1.putExtra("commissionType", 1);//佣金列表
                intent1.putExtra("openOutLineCommission", isOpenOutlineCommission);
                intent1.setClass(this, CommissionListActivity.class);
                startActivity(intent1, false);
                break;
        }
    }

    /**
     * 规则弹框
     *
     * @param content
     */
    private void showRuleDialog(String content) {
        // Single-button dialog whose only action closes it.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
        confirmDialog.setOkText("");
        confirmDialog.setTitle(content);

        confirmDialog.show();

        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 显示确定添加银行卡弹框
     *
     * @param remark
     */
    private void showAddCardDialog(String remark) {
        // Two-button dialog. Only the OK action is handled, and it opens bank-card binding before
        // closing.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, 2);
        confirmDialog.setOkText("");
        confirmDialog.setCancelText("");
        confirmDialog.setTitle(remark);

        confirmDialog.show();

        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick(View view) {
                startBindBankCard();
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 到绑定银行卡的页面去
     */
    private void startBindBankCard() {
        // Opens BankCardBindActivity with "type" 0.
        Intent intent = new Intent(this, BankCardBindActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SupportApi.getInstance().sendRequest(this);
    }

}
