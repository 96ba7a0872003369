/*
 * Shows a paged pull-to-refresh list of pending applications and lets the user approve or refuse
 * each one. It runs in one of two modes, chosen by the integer intent extra under TYPE_KEY:
 * store-mode customer VIP level upgrades, or guider-mode applications to become a guider.
 * onDataPrepare fetches a page through the SupportApi singleton and hands it to the base class,
 * which draws rows through onGetView and the two bind methods. Each row's buttons carry their bean
 * as a view tag and share one listener, which opens the agree or refuse dialog; those dialogs call
 * SubmitApplyUpdate, which reloads the list on success. Endpoints and ids come from the logged-in
 * customer in AppSession and, in guider mode, also from its login role.
 */
package app.elsator.view.customerUpgrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.customerUpgrade.GuiderApplyUpdateBean;
import app.elsator.model.javabean.customerUpgrade.StoreApplyUpdateBean;
import app.elsator.model.response.BaseResponse;
import app.elsator.model.response.GuiderApplyListResponse;
import app.elsator.model.response.StoreApplyListResponse;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.login.MainActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * The base activity is parameterized with the pull-to-refresh list view;
 * pullToRefreshAdapterViewBase, adapter, getPageSize, getIndexPage and executeOnLoadDataSuccess
 * used below come from it.
 */
public class MessageApplyActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * Read in onCreate; a missing extra yields 0, which is STORE_APPLY_UPDATE.
     */
    public static final String TYPE_KEY = "type";

    /**
     * Most branches test for each mode explicitly, so another value matches neither; only the
     * default title and onGetView treat every non-guider value as store mode.
     */
    public static final int STORE_APPLY_UPDATE = 0;
    public static final int GUIDER_APPLY_UPDATE = 1;

    private final static String TAG = MessageApplyActivity.class.getSimpleName();

    private int type;
    private int deletePosition;

    private RelativeLayout emptyLayout;
    /**
     * Last parsed page for the current mode; each load replaces it.
     */
    private StoreApplyListResponse storeAnalysis = null;
    private GuiderApplyListResponse guiderAnalysis = null;
    /**
     * Holds whichever agree or refuse dialog was created last; both dialogs' click handlers
     * dismiss through this field.
     */
    private BaseDialog dialog = null;

    /**
     * Free-text refusal dialog, kept so SubmitApplyUpdate can close it once the server accepts the
     * refusal.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate runs; initView, onDataPrepare, onGetView and every click
        // handler branch on type.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        super.onCreate(savedInstanceState, R.layout.activity_sys_message, R.layout.title_default);
        LogUtils.d(TAG, "------type = " + type +"------");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.title_tv);
        // The store title is the default and only guider mode replaces it.
        titleTextView.setText("顾客升级申请");
        if(type==GUIDER_APPLY_UPDATE){
            titleTextView.setText("达人导购申请");
        }
        TextView rightTextView = (TextView) findViewById(R.id.title_right_tv);
        rightTextView.setOnClickListener(this);
        rightTextView.setText("审核记录");
        rightTextView.setVisibility(View.VISIBLE);

        // Made visible by onDataPrepare when the server reports a total of zero or less.
        emptyLayout = (RelativeLayout) findViewById(R.id.custom_empty_view);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无申请记录");// 没有数据时的提示文本
        ((ImageView) findViewById(R.id.empty_iv)).setBackgroundResource(R.drawable.ic_no_apply);

        initAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // If the app is not marked as started, MainActivity is launched instead of
                // finishing; otherwise result code 1 goes back to the caller, the same result the
                // hardware back key gives in onKeyDown.
                if (!App.getContext().isAppStart()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent, true);
                } else {
                    setResult(1);
                    finishAnimation();
                }
                break;

            case R.id.title_right_tv:
                // The key extra repeats the mode number, 0 for store and 1 for guider; any other
                // mode sends no key.
                Intent intent = new Intent(MessageApplyActivity.this, CheckRecordActivity.class);
                if(type == STORE_APPLY_UPDATE){
                    intent.putExtra("key", 0);
                }
                if(type == GUIDER_APPLY_UPDATE){
                    intent.putExtra("key", 1);
                }
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDataPrepare(final boolean isReload) {
        // One callback serves every list endpoint; how the response is parsed depends on type.
        ResponseCallback callback = new ResponseCallback(this) {
            @Override
            public void onResult(JSONObject response) {
                LogUtils.i(TAG, response.toString());
                if(type == STORE_APPLY_UPDATE) {
                    storeAnalysis = new StoreApplyListResponse(response);
                    if (storeAnalysis.isSuccess()) {
                        // A total of zero or less reveals the empty view, but the page is still
                        // handed to executeOnLoadDataSuccess with that total.
                        if (storeAnalysis.getTotal() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        // isReload passes through unchanged from the caller; SubmitApplyUpdate
                        // calls with true after each decision.
                        executeOnLoadDataSuccess(storeAnalysis.getStoreApplies(),
                                storeAnalysis.getTotal(), isReload);
                    }
                }else if(type == GUIDER_APPLY_UPDATE){
                    guiderAnalysis = new GuiderApplyListResponse(response);
                    if (guiderAnalysis.isSuccess()) {
                        if (guiderAnalysis.getTotal() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        executeOnLoadDataSuccess(guiderAnalysis.getGuiders(),
                                guiderAnalysis.getTotal(), isReload);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
                // The refresh indicator is stopped before the network error toast.
                ToastUtils.showNetworkError(MessageApplyActivity.this);
            }
        };

        // Store and store-guider endpoints take page size before page index as ints, while the
        // business and channel endpoints take index before size as strings; keep each call's order
        // when editing.
        if(type == STORE_APPLY_UPDATE){
            SupportApi.getInstance().getStoreApplyUpdateList(AppSession.customer.getStoreId(), getPageSize(),
                    getIndexPage(), 0, callback);
        }
        if(type == GUIDER_APPLY_UPDATE){
            // Role picks the id and endpoint: 0 uses the store id, 1 the business id, 2 the
            // channel id; any other role sends no request.
            int role = AppSession.customer.getLoginRole();
            if(role == 0) {
                SupportApi.getInstance().getStoreGuiderApplyList(AppSession.customer.getStoreId(), getPageSize(),
                        getIndexPage(), 0, callback);
            }else if(role == 1) {
                SupportApi.getInstance().getBusinessGuiderApplyList(AppSession.customer.getBusinessId(), "" + getIndexPage(),
                        "" + getPageSize(), 0, callback);
            }else if(role == 2) {
                SupportApi.getInstance().getChannelGuiderApplyList(AppSession.customer.getChannelId(), "" + getIndexPage(),
                        "" + getPageSize(), 0, callback);
            }
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        final View view;
        // A recycled row is reused; for a non-null bean the bind methods overwrite its texts, tags
        // and listeners.
        if (convertView == null) {
            view = LayoutInflater.from(MessageApplyActivity.this).inflate(R.layout.item_message_apply, null);
        } else {
            view = convertView;
        }

        // Any mode other than guider is bound as store data, so the adapter items must be the
        // matching bean type or the cast fails.
        if(type == GUIDER_APPLY_UPDATE){
            GuiderApplyUpdateBean guiderApplyBean = (GuiderApplyUpdateBean) adapter.getItem(position);
            bindGuiderData(guiderApplyBean, view);
        }else {
            StoreApplyUpdateBean storeApplyBean = (StoreApplyUpdateBean) adapter.getItem(position);
            bindStoreData(storeApplyBean, view);
        }
        return view;
    }

    /**
     * Builds the sentence naming the guider, the customer and the current and target levels,
     * colors the two names, shortens the reason, and tags each clickable view with the bean for
     * onClickListener1.
     */
    private void bindStoreData(StoreApplyUpdateBean storeApplyUpdateBean, View view) {
        TextView tv_applyUpdateMsg = (TextView) ViewHolder.findView(view, R.id.tv_applyUpdateMsg);
        TextView tv_reason = (TextView) ViewHolder.findView(view, R.id.tv_reason);
        TextView tv_refuse = (TextView) ViewHolder.findView(view, R.id.tv_refuse);
        TextView tv_consent = (TextView) ViewHolder.findView(view, R.id.tv_consent);
        if (storeApplyUpdateBean != null) {
            String guiderName = storeApplyUpdateBean.getGuiderName();
            String customerName = "";
            // An empty real name stays an empty string, which also skips the second color span.
            if(!StringUtils.isEmpty(storeApplyUpdateBean.getRealName())){
                customerName = storeApplyUpdateBean.getRealName();
            }
            String msg = guiderName + "申请将顾客 "+ customerName +"从LV"+ storeApplyUpdateBean.getCurrentVIPLevel() +"升级到LV"+ storeApplyUpdateBean.getApplyUpdateVIPLevel() +"";

            SpannableString spanString = new SpannableString(msg);
            //设置导购姓名颜色
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa72d"));
            // The first span covers exactly the guider name at the start of msg.
            spanString.setSpan(span, 0, guiderName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置顾客姓名颜色
            if(!StringUtils.isEmpty(customerName)) {
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ffa72d"));
                // Offsets follow the fixed text between the names, five CJK characters and a
                // space, starting at guiderName.length(). For a 3-character guider name and a
                // 2-character customer name the span runs from 8 to 11, covering the space at 8
                // and the name at 9 and 10. Changing that text means changing both offsets.
                spanString.setSpan(span2, guiderName.length() + 5, guiderName.length() + 6 + customerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_applyUpdateMsg.setText(spanString);

            // The bean tag lets the shared listener find the row's record without its position;
            // the message and the reason both open the customer's details.
            tv_applyUpdateMsg.setTag(storeApplyUpdateBean);
            tv_applyUpdateMsg.setOnClickListener(onClickListener1);

            tv_reason.setTag(storeApplyUpdateBean);
            tv_reason.setOnClickListener(onClickListener1);
            String reasonText = storeApplyUpdateBean.getReason();
            // Reasons over 35 characters show their first 35 plus three dots, so a 40-character
            // reason displays 35 characters and the dots; shorter, empty or null reasons are set
            // unchanged.
            if(!StringUtils.isEmpty(reasonText) && reasonText.length()>35) {
                tv_reason.setText(reasonText.substring(0, 35) + "...");
            }else {
                tv_reason.setText(reasonText);
            }

            tv_refuse.setTag(storeApplyUpdateBean);
            tv_refuse.setOnClickListener(onClickListener1);

            tv_consent.setTag(storeApplyUpdateBean);
            tv_consent.setOnClickListener(onClickListener1);
        }
    }

    /**
     * Guider mode reuses the store row layout: it hides the divider and the reason, relabels both
     * buttons and highlights the applicant's name and mobile.
     */
    private void bindGuiderData(GuiderApplyUpdateBean guiderApplyUpdateBean, View view){
        ViewHolder.findView(view, R.id.div).setVisibility(View.GONE);

        TextView tv_applyUpdateMsg = (TextView) ViewHolder.findView(view, R.id.tv_applyUpdateMsg);
        TextView tv_reason = (TextView) ViewHolder.findView(view, R.id.tv_reason);
        TextView tv_refuse = (TextView) ViewHolder.findView(view, R.id.tv_refuse);
        TextView tv_consent = (TextView) ViewHolder.findView(view, R.id.tv_consent);
        // Labels are set on every bind, even for a null bean.
        tv_refuse.setText("拒绝申请");
        tv_consent.setText("同意申请");

        tv_reason.setVisibility(View.GONE);

        if (guiderApplyUpdateBean != null) {
            String darenName = guiderApplyUpdateBean.getDarenGuiderName();
            String msg = darenName + "(" + guiderApplyUpdateBean.getDarenGuiderMobile() + ")申请成为达人导购";
            SpannableString spanString = new SpannableString(msg);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#77C9DD"));
            // The span end counts the name, the mobile and the two parentheses. With a 2-character
            // name and an 11-digit mobile it covers 0 to 15, ending just after the closing
            // parenthesis at 14.
            spanString.setSpan(span, 0, darenName.length()+guiderApplyUpdateBean.getDarenGuiderMobile().length()+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tv_applyUpdateMsg.setText(spanString);

            // In this mode only the two buttons get the listener.
            tv_applyUpdateMsg.setTag(guiderApplyUpdateBean);

            tv_refuse.setTag(guiderApplyUpdateBean);
            tv_refuse.setOnClickListener(onClickListener1);

            tv_consent.setTag(guiderApplyUpdateBean);
            tv_consent.setOnClickListener(onClickListener1);
        }
    }

    /**
     * Shared by every tagged row view; it reads type at click time and reads the bean back from
     * the clicked view's tag, so the tag must be the current mode's bean type.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(type == STORE_APPLY_UPDATE){
                handleStoreClick(v);
            }
            if(type == GUIDER_APPLY_UPDATE){
                handleGuiderClick(v);
            }
        }

        // The applicant name is passed where store mode passes a VIP level; showAgreeDialog puts
        // it into its prompt as the name.
        public void handleGuiderClick(View v) {
            GuiderApplyUpdateBean applyUpdateBean = (GuiderApplyUpdateBean) v.getTag();
            if(applyUpdateBean != null){
                switch (v.getId()){
                    case R.id.tv_refuse:
                        int recordId = applyUpdateBean.getRecordId();
                        showRefuseDialog(recordId);
                        break;
                    case R.id.tv_consent:
                        showAgreeDialog(applyUpdateBean.getRecordId(), applyUpdateBean.getDarenGuiderName());
                        break;
                    default:
                        break;
                }
            }
        }

        public void handleStoreClick(View v) {
            StoreApplyUpdateBean applyUpdateBean = (StoreApplyUpdateBean) v.getTag();
            if (applyUpdateBean != null) {
                switch (v.getId()) {
                    // Message and reason taps open the customer's details by customerId.
                    case R.id.tv_applyUpdateMsg:
                    case R.id.tv_reason:
                        Intent intent = new Intent(MessageApplyActivity.this, CustomerInfoActivity.class);
                        intent.putExtra("customerId", applyUpdateBean.getCustomerId());
                        startActivity(intent, false);
                        break;

                    case R.id.tv_refuse:
                        int recordId = applyUpdateBean.getRecordId();
                        showRefuseDialog(recordId);
                        break;

                    case R.id.tv_consent:
                        // In store mode showAgreeDialog inserts this target level into its prompt
                        // after Lv.
                        String vipLevelReason = applyUpdateBean.getApplyUpdateVIPLevel();
                        showAgreeDialog(applyUpdateBean.getRecordId(), vipLevelReason);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /*同意申请对话框*/
    private void showAgreeDialog(final int recordId, final String vipLevelReason){
        // Assigned to the shared field before any button can be clicked, so the dismiss calls
        // inside act on this instance.
        dialog = new BaseDialog(MessageApplyActivity.this, R.layout.dialog_common, R.style.dialog_common) {
            @Override
            public void initView() {
                super.initView();
                TextView dialog_cts_tv = (TextView) findViewById(R.id.dialog_message_tv);
                if(type == STORE_APPLY_UPDATE) {
                    // The level is joined into the format string before formatting; for a level of
                    // 3 the prompt ends in Lv.3 followed by the question.
                    dialog_cts_tv.setText(String.format("确定将顾客升级到Lv." + "%s吗?", vipLevelReason));
                }
                if(type == GUIDER_APPLY_UPDATE) {
                    dialog_cts_tv.setText(String.format("确定同意%s成为达人导购吗", vipLevelReason));
                }
                Button dialog_confirm_btn = (Button) findViewById(R.id.dialog_confirm_btn);
                dialog_confirm_btn.setOnClickListener(this);
                Button dialog_cancel_btn = (Button) findViewById(R.id.dialog_cancel_btn);
                dialog_cancel_btn.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel_btn:
                        dialog.dismiss();
                        break;

                    case R.id.dialog_confirm_btn:
                        // Status 1 approves with an empty remark; the dialog closes without
                        // waiting for the server, and a failure appears only as a toast.
                        SubmitApplyUpdate(recordId, 1, "");
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
    }

    /*拒绝申请对话框*/
    private void showRefuseDialog(final int recordId){
        // Offers preset refusal reasons, four in store mode and two in guider mode with the last
        // two rows hidden. A preset submits status 0 with its remark; the fourth store row opens
        // showAddReasonDialog for free text instead.
        dialog = new BaseDialog(MessageApplyActivity.this, R.layout.dialog_apply_refuse_reason_select, R.style.dialog_common) {
            @Override
            public void initView() {
                super.initView();
                TextView tv_reason1 = (TextView) findViewById(R.id.tv_reason1);
                tv_reason1.setOnClickListener(this);
                TextView tv_reason2 = (TextView) findViewById(R.id.tv_reason2);
                tv_reason2.setOnClickListener(this);
                TextView tv_reason3 = (TextView) findViewById(R.id.tv_reason3);
                tv_reason3.setOnClickListener(this);
                TextView tv_reason4 = (TextView) findViewById(R.id.tv_reason4);
                tv_reason4.setOnClickListener(this);
                TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);
                if(type==STORE_APPLY_UPDATE) {
                    tv_reason1.setText("申请等级太高");
                    tv_reason2.setText("会员资金不足");
                    tv_reason3.setText("申请原因不明确");
                    tv_reason4.setText("其他原因");
                }
                if(type==GUIDER_APPLY_UPDATE) {
                    tv_reason1.setText("招募人数已满");
                    tv_reason2.setText("门店停止招募导购");
                    tv_reason3.setVisibility(View.GONE);
                    tv_reason4.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                if(type==STORE_APPLY_UPDATE) {
                    handleStoreRefuseClick(v);
                }
                if(type==GUIDER_APPLY_UPDATE){
                    handleGuiderRefuseClick(v);
                }
            }

            // Each remark sent is its own literal, separate from the label set in initView, so
            // editing one does not change the other.
            private void handleGuiderRefuseClick(View v) {
                switch (v.getId()){
                    case R.id.tv_reason1:
                        SubmitApplyUpdate(recordId, 0, "招募人数已满");
                        dialog.dismiss();
                        break;

                    case R.id.tv_reason2:
                        SubmitApplyUpdate(recordId, 0, "门店停止招募");
                        dialog.dismiss();
                        break;

                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }

            private void handleStoreRefuseClick(View v) {
                switch (v.getId()){
                    case R.id.tv_reason1:
                        SubmitApplyUpdate(recordId, 0, "申请等级太高");
                        dialog.dismiss();
                        break;

                    case R.id.tv_reason2:
                        SubmitApplyUpdate(recordId, 0, "会员资质不足");
                        dialog.dismiss();
                        break;

                    case R.id.tv_reason3:
                        SubmitApplyUpdate(recordId, 0, "申请原因不明确");
                        dialog.dismiss();
                        break;

                    case R.id.tv_reason4:
                        // The free-text dialog is a separate AlertDialog, so dismissing this one
                        // leaves it showing.
                        showAddReasonDialog(recordId);
                        dialog.dismiss();
                        break;

                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);

        // After showing, the dialog window is widened to the full width of the default display.
        Display mDisplay = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = mDisplay.getWidth();
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Free-text refusal: an empty AlertDialog is shown, then its window content is replaced with a
     * layout holding an input field and two buttons.
     */
    private void showAddReasonDialog(final int recordId){
        alertDialog = new AlertDialog.Builder(this).create();
        final Window window = alertDialog.getWindow();
        alertDialog.show();
        alertDialog.setCancelable(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input field inside the custom content receive
        // the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_apply_refuse_reason);

        final TextView reasonTextView = (TextView) window.findViewById(R.id.et_reason);
        reasonTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Once the field gains focus, the keyboard is asked to stay visible.
                if (hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty and only shows a prompt toast. A non-empty
                // reason is sent with status 0, and the dialog stays open until SubmitApplyUpdate
                // succeeds and dismisses it, so a failed request can be retried with the same
                // text.
                String reasonText = reasonTextView.getText().toString().trim();
                if (reasonText.length() == 0) {
                    ToastUtils.showToast(MessageApplyActivity.this, "请填写原因");// 弹框提示没有输入内容
                } else {
                    SubmitApplyUpdate(recordId, 0, reasonText);
                }
            }
        });
    }

    /**
     * Sends one decision: status 1 approves and 0 refuses, and remark carries the refusal reason
     * or an empty string on approval. The endpoint follows the same mode and role routing as
     * onDataPrepare, and in guider mode a role other than 0, 1 or 2 sends nothing.
     */
    private void SubmitApplyUpdate(int recordId, final int status, String remark){
        ResponseCallback callback = new ResponseCallback(this) {
            @Override
            public void onResult(JSONObject response) {
                LogUtils.i(TAG, response.toString());
                BaseResponse res = new BaseResponse(response);
                if (res.isSuccess()) {
                    // A successful decision reloads the list with isReload true so it shows the
                    // server's state after the decision.
                    onDataPrepare(true);
                    if(status == 0){
                        ToastUtils.showToast(MessageApplyActivity.this, "已拒绝申请");
                    }else {
                        ToastUtils.showToast(MessageApplyActivity.this, "已同意申请");
                    }
                    // Only the free-text path creates alertDialog, so it is still null after agree
                    // or preset refusals made before any free-text refusal.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                } else {
                    // A rejected decision shows the server's own message.
                    String failInfo = res.getMessage();
                    ToastUtils.showError(MessageApplyActivity.this, failInfo);
                }

            }

            @Override
            public void onError(VolleyError error) {
                ToastUtils.showNetworkError(MessageApplyActivity.this);
            }
        };

        if(type == STORE_APPLY_UPDATE){
            SupportApi.getInstance().submitStoreApply(AppSession.customer.getStoreId(), recordId, status, remark, callback);
        }

        if(type == GUIDER_APPLY_UPDATE){
            switch (AppSession.customer.getLoginRole()) {
                case 0:
                    SupportApi.getInstance().submitStoreGuiderApply(AppSession.customer.getStoreId(), recordId, status, remark, callback);
                    break;
                case 1:
                    SupportApi.getInstance().submitBusinessGuiderApply(AppSession.customer.getBusinessId(), recordId, status, remark, callback);
                    break;
                case 2:
                    SupportApi.getInstance().submitChannelGuiderApply(AppSession.customer.getChannelId(), recordId, status, remark, callback);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns result 1, finishes with the base animation and is consumed by
        // returning true; unlike the back icon it does not check isAppStart. Other keys go to the
        // base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finishAnimation();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so the analytics agent can measure the
        // time this screen is shown.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and passes this activity to the API singleton's
        // sendRequest.
        SupportApi.getInstance().sendRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
