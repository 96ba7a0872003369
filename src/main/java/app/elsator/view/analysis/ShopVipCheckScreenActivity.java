/*
 * Builds a customer filter from up to three day-count conditions: logged in within N days, not
 * logged in within N days, and bought within N days. Each condition row opens one shared dialog,
 * and showDialogType records which condition the dialog is editing. When a valid number is
 * confirmed, updateUI writes it to checkMap under "login", "notLogin" or "buy", and the dismiss
 * listener then writes it into that row's label. The two login conditions exclude each other, so
 * onClick will not open one while the other is in checkMap. The confirm button turns checkMap into
 * JSON, saves it as the store's filter history, and passes the map to the result screen.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.core.LocalDataManager;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.system.KeyboardUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShopVipCheckScreenActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout loginLayout;
    private RelativeLayout notLoginLayout;
    private ImageView loginView;
    private ImageView notLoginImgView;
    private TextView hasLoginView;
    private TextView notLoginView;
    private TextView hasBuyView;

    private BaseDialog checkDialog;
    private TextView dialogTitleView;
    private EditText dialogInputText;
    /**
     * Holds the confirmed text from the time the dialog's confirm button is pressed until the
     * dismiss listener resets it; updateUI and the listener both read it.
     */
    private String inputResult = "";
    /**
     * Maps each condition key to its trimmed input string. Entering the same condition again
     * overwrites its value, and no code removes a key, so a conflict block lasts for the life of
     * the activity.
     */
    private HashMap<String, String> checkMap = new HashMap<>();

    private Context mContext;
    /**
     * 0 means logged in, 1 means not logged in and 2 means bought. It is set in showCheckDialog
     * before the dialog shows.
     */
    private int showDialogType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState, R.layout.activity_vip_analysis_check_screen, R.layout.title_default);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();

        TextView textView = (TextView) findViewById(R.id.title_tv);
        textView.setText("选择筛选条件");

        textView = (TextView) findViewById(R.id.title_right_tv);
        textView.setText("筛选历史");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);

        loginLayout = (RelativeLayout) findViewById(R.id.analysis_vip_login_rl);
        notLoginLayout = (RelativeLayout) findViewById(R.id.analysis_vip_not_login_rl);

        loginView = (ImageView) findViewById(R.id.analysis_vip_login_iv);
        notLoginImgView = (ImageView) findViewById(R.id.analysis_vip_not_login_iv);

        hasLoginView = (TextView) findViewById(R.id.screen_days_has_login_tv);
        hasBuyView = (TextView) findViewById(R.id.screen_days_has_buy_tv);
        notLoginView = (TextView) findViewById(R.id.screen_days_not_login_tv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.check_screen_overtime_ll).setOnClickListener(this);
        findViewById(R.id.check_screen_not_login_ll).setOnClickListener(this);
        findViewById(R.id.check_screen_buy_ll).setOnClickListener(this);
        findViewById(R.id.confirm_check_screen_btn).setOnClickListener(this);

        setFirstLoading(false);

        initDialog();
    }

    private void initDialog() {
        // One dialog instance is reused for all three conditions; only its title and
        // showDialogType change between uses.
        checkDialog = new BaseDialog(this, R.layout.dialog_check_screen_vip, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel_tv:
                        KeyboardUtils.hideKeyboard(dialogInputText, ShopVipCheckScreenActivity.this);
                        checkDialog.dismiss();
                        break;
                    case R.id.dialog_confirm_tv:
                        String result = dialogInputText.getText().toString().trim();
                        // Empty input keeps the dialog open, and inputResult is left unchanged.
                        if (StringUtils.isEmpty(result)) {
                            ToastUtils.showMessage(mContext, "请输入天数");
                            break;
                        }
                        // Input that is not a valid int, such as an overflowing value, is refused
                        // like zero. Negative input is accepted and then ignored by updateUI and the
                        // dismiss listener.
                        int num;
                        try {
                            num = Integer.parseInt(result);
                        } catch (NumberFormatException e) {
                            num = 0;
                        }
                        if (num == 0) {
                            ToastUtils.showMessage(mContext, "请输入大于0的整数");
                            break;
                        }
                        KeyboardUtils.hideKeyboard(dialogInputText, ShopVipCheckScreenActivity.this);
                        dialogInputText.setText("");
                        // inputResult keeps the raw trimmed text. For example, "007" is stored in
                        // checkMap as "007", while the label shows 7.
                        inputResult = result;
                        // Dialog delivers the dismiss callback through a posted message, so
                        // updateUI runs first and still sees inputResult before the listener
                        // clears it.
                        checkDialog.dismiss();
                        updateUI();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
                findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);

                dialogTitleView = (TextView) findViewById(R.id.dialog_screen_type_title_tv);
                dialogInputText = (EditText) findViewById(R.id.dialog_screen_day_et);
            }
        };
        checkDialog.init();
        // Width is the screen width minus 60 pixels, and the height wraps the content.
        checkDialog.getWindow().setLayout(DensityUtils.getScreenWidth(this) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // inputResult is non-empty only after a successful parse in the confirm branch, so
                // Integer.valueOf cannot throw here. After a cancel it is empty, and the labels
                // stay as they were.
                if (!StringUtils.isEmpty(inputResult) && Integer.valueOf(inputResult) > 0) {
                    switch (showDialogType) {
                        case 0:
                            // For example, 30 days on the login condition gives the label
                            // "一段时间内有登录(30天)".
                            hasLoginView.setText("一段时间内有登录(" + Integer.valueOf(inputResult) + "天)");
                            break;
                        case 1:
                            notLoginView.setText("一段时间内没有登录(" + Integer.valueOf(inputResult) + "天)");
                            break;
                        case 2:
                            hasBuyView.setText("一段时间内有购买(" + Integer.valueOf(inputResult) + "天)");
                            break;
                    }
                }
                // The value is cleared so the next dismissal, such as a cancel, does not apply it
                // again.
                inputResult = "";

            }
        });
        checkDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is raised only once the dialog is showing, so the input field can
                // take focus.
                KeyboardUtils.showKeyboard(dialogInputText, ShopVipCheckScreenActivity.this);
            }
        });
    }

    private void updateUI() {
        if (Integer.valueOf(inputResult) > 0) {
            switch (showDialogType) {
                case 0:
                    // Setting "login" greys out the not-login row, and setting "notLogin" greys
                    // out the login row, showing which condition is now blocked. The buy condition
                    // only records its value.
                    notLoginLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    notLoginImgView.setImageResource(R.drawable.ic_userv2_def);
                    notLoginView.setTextColor(Color.parseColor("#666666"));
                    checkMap.put("login", inputResult);
                    break;
                case 1:
                    loginLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    loginView.setImageResource(R.drawable.ic_userv1_def);
                    hasLoginView.setTextColor(Color.parseColor("#666666"));
                    checkMap.put("notLogin", inputResult);
                    break;
                case 2:
                    checkMap.put("buy", inputResult);
                    break;
            }
        }
    }

    private void showCheckDialog(int type) {
        showDialogType = type;
        // Any type other than 0 or 1 gets the purchase title.
        if (type == 0) {
            dialogTitleView.setText("多少天内有登录");
        } else if (type == 1) {
            dialogTitleView.setText("多少天内没有登录");
        } else {
            dialogTitleView.setText("多少天内有购买");
        }
        checkDialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                intent = new Intent(mContext, ShopVipScreenHistoryActivity.class);
                startActivity(intent, false);
                break;
            case R.id.check_screen_overtime_ll:
                MobclickAgent.onEvent(this, "customerSomeTimeLoginEvent");
                // This check matches the greying done in updateUI: a row whose opposite condition
                // is already in checkMap refuses to open the dialog.
                if (checkMap.containsKey("notLogin")) {
                    ToastUtils.showNetworkError(mContext, "无法设置与一段时间内没有登录冲突的条件");
                    break;
                }
                showCheckDialog(0);
                break;
            case R.id.check_screen_not_login_ll:
                MobclickAgent.onEvent(this, "customerSomeTimeNoLoginEvent");
                if (checkMap.containsKey("login")) {
                    ToastUtils.showNetworkError(mContext, "无法设置与一段时间内有登录冲突的条件");
                    break;
                }
                showCheckDialog(1);
                break;
            case R.id.check_screen_buy_ll:
                MobclickAgent.onEvent(this, "customerSomeTimeBuyEvent");
                showCheckDialog(2);
                break;
            case R.id.confirm_check_screen_btn:
                MobclickAgent.onEvent(this, "customerSelectButtonEvent");
                // At least one condition must be set before the filter can be run or saved.
                if (checkMap.isEmpty()) {
                    ToastUtils.showNetworkError(mContext, "请先选择条件");
                    break;
                }
                Gson gson = new Gson();
                // The map becomes a flat JSON object of string values, for example
                // {"login":"30","buy":"7"}.
                String jsonStr = gson.toJson(checkMap);
                // History entries are saved under the current store's id.
                LocalDataManager.getInstance(mContext).addScreenHistory(jsonStr, AppSession.customer.getStoreId());
                intent = new Intent(mContext, ShopVipScreenResultActivity.class);
                // HashMap is Serializable, so the map travels as an intent extra.
                intent.putExtra("checkMap", checkMap);
                startActivity(intent, false);
                break;
        }

    }
}
