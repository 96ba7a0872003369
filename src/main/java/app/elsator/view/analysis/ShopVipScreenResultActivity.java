/*
 * Shows the store customers that match filter conditions passed in from the previous screen, in a
 * paged pull-to-refresh list, and offers a group text message to them. initView reads the
 * "checkMap" extra, fills one or two condition labels and records the day values. The base class
 * then calls onDataPrepare, which queries the server with the map's "login", "notLogin" and "buy"
 * entries at 20 per page for indexPage. The success callback parses the customers, joins the
 * returned mobile numbers into mobileList and hands the page to executeOnLoadDataSuccess with the
 * drawDown flag saved earlier. The SMS button and the compose dialog both go through
 * sendMessageByMobile with mobileList, so they only act once a response has filled it.
 */
package app.elsator.view.analysis;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.analysis.StoreCustomerBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.system.MoneyUtils;
import com.sylarix.androidframe.common.system.KeyboardUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopVipScreenResultActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    /**
     * Filter conditions keyed "login", "notLogin" and "buy", each a day count held as text. Read
     * once in initView for the labels and again on every page request.
     */
    private HashMap<String, String> checkMap;
    private TextView screenConditionOneView;
    private TextView screenConditionTwoView;
    private TextView screenConditionTotalView;
    private RelativeLayout screenConditionTwoLayout;
    private Context mContext;
    /**
     * drawDown flag of the latest request, kept because the response arrives asynchronously and
     * initAnalysis must pass the matching flag to the base class.
     */
    private boolean isDrawDown;
    /**
     * Day values default to "0". Only the conditions found in checkMap overwrite them in initView,
     * and doSendMsg sends all three.
     */
    private String loginDay = "0";
    private String noLoginDay = "0";
    private String buyDay = "0";
    private BaseDialog dialog;
    private EditText smsContentEt;
    /**
     * Comma-joined mobile numbers from the latest successful response. While it is empty,
     * sendMessageByMobile does nothing.
     */
    private String mobileList = "";
    /**
     * Row click handler shared by every row. It reads the row position from the tag set in
     * onGetView and opens that customer's detail screen by customerId.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            StoreCustomerBean customer = (StoreCustomerBean) adapter.getModels().get(position);
            if (customer != null) {
                Intent detailIntent = new Intent(mContext, CustomerInfoActivity.class);
                detailIntent.putExtra("customerId", customer.getCustomerId());
                startActivity(detailIntent, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState, R.layout.activity_vip_screen_result, R.layout.title_default);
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
        ((TextView) findViewById(R.id.title_tv)).setText("顾客分析");
        findViewById(R.id.back_iv).setOnClickListener(this);

        // The caller must supply this extra, because size is called on it below without a null
        // check.
        checkMap = (HashMap<String, String>) getIntent().getSerializableExtra("checkMap");
        screenConditionOneView = (TextView) findViewById(R.id.screen_result1_tv);
        screenConditionTwoView = (TextView) findViewById(R.id.screen_result2_tv);
        screenConditionTotalView = (TextView) findViewById(R.id.screen_result_total_tv);
        screenConditionTwoLayout = (RelativeLayout) findViewById(R.id.screen_result_rl);
        pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(12);
        setFooterViewBgColor(R.color.app_bg_color);

        initAdapter();
        // 设置没数据的样式
        ((ImageView) findViewById(R.id.empty_iv)).setImageResource(R.drawable.img_empty_default);
        ((TextView) findViewById(R.id.textNoneData)).setText("抱歉,暂无达标的顾客");

        // With two or more conditions, "buy" is assumed to be one of them and goes on the first
        // row, while login or notLogin goes on the second. For example, {"buy":"30","login":"7"}
        // shows "30天内有购买" and "7天内有登录" and sets buyDay "30" and loginDay "7". With a single
        // condition, the second row is hidden and the first row takes login, then notLogin, then
        // buy, in that order of precedence.
        if (checkMap.size() > 1) {
            screenConditionTwoLayout.setVisibility(View.VISIBLE);
            if (checkMap.containsKey("login")) {
                screenConditionTwoView.setText(checkMap.get("login") + "天内有登录");
                loginDay = checkMap.get("login");
            } else if (checkMap.containsKey("notLogin")) {
                screenConditionTwoView.setText(checkMap.get("notLogin") + "天内没有登录");
                noLoginDay = checkMap.get("notLogin");
            }
            buyDay = checkMap.get("buy");
            screenConditionOneView.setText(checkMap.get("buy") + "天内有购买");
        } else {
            screenConditionTwoLayout.setVisibility(View.GONE);
            if (checkMap.containsKey("login")) {
                screenConditionOneView.setText(checkMap.get("login") + "天内有登录");
                loginDay = checkMap.get("login");
            } else if (checkMap.containsKey("notLogin")) {
                screenConditionOneView.setText(checkMap.get("notLogin") + "天内没有登录");
                noLoginDay = checkMap.get("notLogin");
            } else {
                screenConditionOneView.setText(checkMap.get("buy") + "天内有购买");
                buyDay = checkMap.get("buy");
            }
        }

        findViewById(R.id.send_sms_group_btn).setOnClickListener(this);
        // Builds the compose dialog once so later showings reuse the same views and text field.
        initSendSMSDialog();
    }

    private void initSendSMSDialog() {
        // Anonymous BaseDialog: onClick handles its cancel and send buttons, and initView binds
        // the content field and those buttons.
        dialog = new BaseDialog(this, R.layout.dialog_send_sms_group, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before handling either button, so it never stays up after the
                // dialog closes.
                KeyboardUtils.hideSoftInput(smsContentEt, ShopVipScreenResultActivity.this);
                switch (v.getId()) {
                    case R.id.dialog_cancel_send_tv:
                        smsContentEt.setText("");
                        dialog.dismiss();
                        break;
                    case R.id.dialog_send_tv:
                        String msg = smsContentEt.getText().toString().trim();
                        // The trimmed content must be non-empty. Otherwise a toast is shown and
                        // the dialog stays open for editing.
                        if (StringUtils.isEmpty(msg)) {
                            ToastUtils.show(mContext, "短信内容不能为空!");
                        } else {
                            // Cleared before handing off, so the next opening starts with an empty
                            // field.
                            smsContentEt.setText("");
                            sendMessageByMobile(msg, mobileList);
                            dialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                smsContentEt = (EditText) findViewById(R.id.sms_content_et);
                findViewById(R.id.dialog_cancel_send_tv).setOnClickListener(this);
                findViewById(R.id.dialog_send_tv).setOnClickListener(this);
                // Taps outside the dialog are ignored, so the buttons are the way to close it.
                dialog.setCanceledOnTouchOutside(false);
            }
        };
        dialog.init();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Raises the keyboard on the content field each time the dialog appears.
                KeyboardUtils.showSoftInput(smsContentEt, ShopVipScreenResultActivity.this);
            }
        });
    }

    /**
     * Opens the system SMS app addressed to every number in the list, with the body prefilled
     * through the "sms_body" extra. For example, "111,222" becomes the URI "smsto:111,222". An
     * empty list means no intent is sent.
     */
    private void sendMessageByMobile(String msg, String mobileList) {
        if (!StringUtils.isEmpty(mobileList)) {
            Uri smsToUri = Uri.parse("smsto:" + mobileList);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", msg);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_sms_group_btn:
                // Opens the SMS app with an empty body for the numbers from the latest response,
                // leaving the text to be written there.
                sendMessageByMobile("", mobileList);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_vip_list, null);
        }

        RelativeLayout root = (RelativeLayout) ViewHolder.get(convertView, R.id.item_shop_vip_top_rl);
        ImageView customerHead = (ImageView) ViewHolder.get(convertView, R.id.item_shop_vip_header_iv);
        TextView customerNick = (TextView) ViewHolder.get(convertView, R.id.item_shop_vip_usernick_tv);
        TextView customerLevel = (TextView) ViewHolder.get(convertView, R.id.item_shop_vip_level_tv);
        TextView customerPhone = (TextView) ViewHolder.get(convertView, R.id.item_shop_vip_telphone_tv);
        TextView exclusive = (TextView) ViewHolder.get(convertView, R.id.item_shop_vip_guidername_tv);
        TextView totalSpend = (TextView) ViewHolder.get(convertView, R.id.item_shop_vip_total_spend_tv);
        TextView totalOrder = (TextView) ViewHolder.get(convertView, R.id.item_shop_vip_total_order_tv);

        // The tag is rewritten on every bind because a recycled row can now stand for a different
        // position.
        root.setTag(position);
        root.setOnClickListener(listener);

        StoreCustomerBean customer = (StoreCustomerBean) adapter.getModels().get(position);
        if (customer != null) {

            ImageLoader.getInstance().displayImage(customer.getPicUrl(), R.drawable.ic_default_avatar_customer, customerHead);
            // Name, phone and guider are only shown when non-empty. Otherwise they are cleared so
            // a recycled row does not keep the previous customer's text for these fields.
            if (!StringUtils.isEmpty(customer.getCustomerName())) {
                customerNick.setText(customer.getCustomerName());
            } else {
                customerNick.setText("");
            }
            // The level is shown with a "Lv." prefix, so level 3 becomes "Lv.3".
            customerLevel.setText("Lv." + customer.getCurrentVIPLevel());

            if (!StringUtils.isEmpty(customer.getMobile())) {
                customerPhone.setText(customer.getMobile());
            } else {
                customerPhone.setText("");
            }
            // Spend is formatted by MoneyUtils with a yen sign in front. The order count is turned
            // into text by concatenation.
            totalSpend.setText("¥"+MoneyUtils.formatMoney(customer.getConsumetotal()));
            totalOrder.setText(customer.getTotalOrderCount() + "");

            if (!StringUtils.isEmpty(customer.getGuiderName())) {
                exclusive.setText("专属导购：" + customer.getGuiderName());
            } else {
                exclusive.setText("");
            }
        }
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean drawDown) {
        // Saved so the asynchronous callback can report the same refresh mode.
        isDrawDown = drawDown;
        getStoreCustomerAnalysisByCondition(drawDown);
    }

    private void getStoreCustomerAnalysisByCondition(boolean drawDown) {
        // Page size is 20. Conditions absent from checkMap are passed as null from get.
        SupportApi.getInstance().getStoreCustomerAnalysisByCondition(AppSession.customer.getStoreId(),
                checkMap.get("login"),
                checkMap.get("notLogin"),
                checkMap.get("buy"),
                20,
                indexPage,
                getStoreCustomerByConditionCallBack);
    }

    /**
     * A single callback instance is reused for every page request.
     */
    private StandardCallback getStoreCustomerByConditionCallBack = new StandardCallback(this) {

        @Override
        public void onSuccess(HttpResult jsonResponse) throws Exception {
            LogUtils.info("顾客筛选", jsonResponse.getResult());
            JsonAnalysis<StoreCustomerBean> loadDataView = new JsonAnalysis<StoreCustomerBean>();
            // An empty result updates nothing: the list, mobileList and the total label keep their
            // previous state.
            if (!StringUtils.isEmpty(jsonResponse.getResult())) {
                List<StoreCustomerBean> customers = new ArrayList<StoreCustomerBean>();
                customers = loadDataView.parseList(jsonResponse.getField("customerAnalysisList"), StoreCustomerBean.class);

                StringBuilder builder = new StringBuilder();
                // The result text is parsed again to read "mobileList". getJSONArray throws a
                // JSONException if that key is absent, which leaves onSuccess through its throws
                // clause.
                JSONObject json = new JSONObject(jsonResponse.getResult());
                JSONArray jsonArray = json.getJSONArray("mobileList");
                // Numbers are joined with commas and no trailing separator, so ["111","222"]
                // becomes "111,222".
                for (int i = 0; i < jsonArray.length(); i++) {
                    String customerMobile = jsonArray.get(i).toString();
                    if (i == 0) {
                        builder.append(customerMobile);
                    } else {
                        builder.append("," + customerMobile);
                    }
                }
                // Replaced rather than appended, so it always holds the latest response's numbers.
                mobileList = builder.toString();

                // The label shows the total count reported by the response.
                screenConditionTotalView.setText("筛选顾客(" + jsonResponse.getTotal() + "人)");

                initAnalysis(customers, jsonResponse.getTotal());
            }
        }

        @Override
        public void onFailure(int errorCode) {
            ToastUtils.showError(mContext);
        }
    };

    /**
     * Forwards the parsed page and total to the base class together with the drawDown flag of the
     * request that produced them.
     */
    protected void initAnalysis(List<StoreCustomerBean> customers, int total) {
        executeOnLoadDataSuccess(customers, total, isDrawDown);
    }


    /**
     * Submits a message request to the server with the store id, the given numbers and the
     * recorded day values, then toasts success or failure according to isSuccess.
     */
    private void doSendMsg(String mobileList) {
        SupportApi.getInstance().storeSendMsgByCondition(AppSession.customer.getStoreId(), mobileList, loginDay, noLoginDay, buyDay, new StandardCallback(this) {
            @Override
            public void onSuccess(HttpResult jsonResponse) throws Exception {
                if (jsonResponse.isSuccess()) {
                    ToastUtils.show(mContext, "短信提交成功!");
                } else {
                    ToastUtils.show(mContext, "短信提交失败!");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                ToastUtils.showError(mContext);
            }
        });
    }
}
