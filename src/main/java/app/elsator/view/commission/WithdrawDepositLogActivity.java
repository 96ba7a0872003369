/*
 * Shows a paged, pull-to-refresh list of the store's withdrawal records beneath a header that
 * holds the cumulative withdrawn amount. onDataPrepare saves the pull direction and requests one
 * page for the session's store. The shared callback then parses "recordList" into beans, writes
 * "totalWithDrawMoeny" into the header, and hands the list, total and saved direction to the base
 * class, which draws each row through onGetView. The header is inflated once in initView and stays
 * hidden until a successful response arrives. onFinish ends the refresh animation.
 */
package app.elsator.view.commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.WithdrawDepositLogBean;

import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提现记录列表，头部显示累计提现金额
 */
public class WithdrawDepositLogActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * 提现成功
     */
    private static final int WITHDRAWSTATUS_SUCCESS = 2;
    /**
     * 审核中
     */
    private static final int WITHDRAWSTATUS_PROCESSING = 1;

    /**
     * Header inflated by initHeadView and added to the list; the callback reads views from it, so
     * initView has to run before any response is handled.
     */
    private View view;
    private TextView cumulativeWithdrawTv;
    /**
     * Direction of the latest pull, saved in onDataPrepare so the callback can pass it on; it
     * holds only the value of the most recent request.
     */
    private boolean isDrawDown;

    /**
     * One callback instance serves every page request; onDataPrepare turns its progress display
     * off before each call.
     */
    private StandardCallback mStandardCallback = new StandardCallback(this) {
        @Override
        public void onResult(HttpResult getResult) throws Exception {

            JsonAnalysis<WithdrawDepositLogBean> jsonParse = new JsonAnalysis<>();

            if (getResult.isSuccess()) {
                // The header is made visible only on a successful reply, so an error or failed
                // reply leaves it hidden.
                view.findViewById(R.id.rl_withdraw_head).setVisibility(View.VISIBLE);

                String jsonArray = getResult.getByKey("recordList");

                List<WithdrawDepositLogBean> logList = jsonParse.fromJsonList(jsonArray, WithdrawDepositLogBean.class);

                String totalWithDrawMoeny = getResult.getByKey("totalWithDrawMoeny");

                StringUtils.setText(cumulativeWithdrawTv, totalWithDrawMoeny);
                executeOnLoadDataSuccess(logList, getResult.getTotal(), isDrawDown);
            }
        }

        @Override
        public void onError(HttpResult getResult) {
            super.onError(getResult);
            // An error still reports through the same method as success, with a null list and a
            // total of zero, so the base class receives a result for this request.
            executeOnLoadDataSuccess(null, 0, isDrawDown);
        }

        @Override
        public void onFinish(int tag) {
            ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawdeposit, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView emptyTv = (TextView) findViewById(R.id.empty_view_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        emptyTv.setText("暂无提现记录");
        ((TextView) findViewById(R.id.title_tv)).setText("提现记录");
        initAdapter();
        initHeadView();
    }

    private void initHeadView() {
        // Dividers are removed, including the one under the header, so neither the rows nor the
        // header draw separator lines.
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        view = LayoutInflater.from(this).inflate(R.layout.item_withdraw_deposit_head, null);
        cumulativeWithdrawTv = (TextView) view.findViewById(R.id.tv_cumulativeWithdraw);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(view);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        mStandardCallback.setShowProgress(false);
        this.isDrawDown = isDrawDown;
        // Page size and page index come from the base class, so paging state lives there; only the
        // store id comes from the session.
        SupportApi.getInstance().getStoreWithdrawRecordList(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), mStandardCallback);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Rows are recycled, so for each non-null item every view below is set again, including
        // the status icon and the visibility of the pay line.
        WithdrawDepositLogBean item = (WithdrawDepositLogBean) getModels().get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_withdraw_deposit, null);
        }

        TextView moneyTv = (TextView) ViewHolder.get(convertView, R.id.item_withdraw_deposit_money_tv);
        TextView timeTv = (TextView) ViewHolder.get(convertView, R.id.item_withdraw_deposit_time_tv);
        TextView successTv = (TextView) ViewHolder.get(convertView, R.id.item_withdraw_deposit_success_tv);
        TextView reasonTv = (TextView) ViewHolder.get(convertView, R.id.item_withdraw_deposit_reason_tv);
        TextView businessToPayTv = (TextView) ViewHolder.get(convertView, R.id.item_withdraw_deposit_bussiness_to_pay_tv);
        ImageView logImg = (ImageView) ViewHolder.get(convertView, R.id.item_withdraw_deposit_log_iv);
        if (item != null) {

            StringUtils.setText(moneyTv, "提现¥" + item.getWithDrawMoney());
            StringUtils.setText(timeTv, this.getDate(item.getWithDrawTime()));

            String bankCardNo = item.getBankCardNo();
            // Only numbers of 16 or more characters, counting spaces, are cut to their last four
            // digits once the spaces are removed. For example, "1111 2222 3333 4444" becomes
            // "4444", while a shorter number is shown whole.
            if (!StringUtils.isEmpty(bankCardNo) && bankCardNo.length() >= 16) {
                bankCardNo = bankCardNo.replace(" ", "");
                bankCardNo = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
            }
            StringUtils.setText(successTv, item.getBankName() + " 尾号" + bankCardNo + " " + item.getBankRealName());

            int withDrawStatus = item.getWithDrawStatus();
            // Status 1 shows the audit icon, status 2 shows the success icon, and any other value
            // shows the failure icon.
            if (withDrawStatus == WITHDRAWSTATUS_PROCESSING) {
                logImg.setImageResource(R.drawable.ic_audit);
            } else if (withDrawStatus == WITHDRAWSTATUS_SUCCESS) {
                logImg.setImageResource(R.drawable.ic_success);
            } else {
                logImg.setImageResource(R.drawable.ic_fail);
            }
            StringUtils.setText(reasonTv, item.getWithDrawTips());

            // Apply type 2 shows the server's tip in parentheses; every other type hides the line
            // so a recycled row does not keep it.
            if (item.getApplyType() == 2) {
                businessToPayTv.setVisibility(View.VISIBLE);
                businessToPayTv.setText("(" + item.getApplyTypeTips() + ")");
            } else {
                businessToPayTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 当天的记录只显示时间，今年的记录省略年份，其余去掉秒
     */
    public String getDate(String date) {
        // Expects the input in "yyyy-MM-dd HH:mm:ss" form and compares its first 10 characters
        // (the day) and first 4 (the year) with the current time. A record from today returns
        // characters 11 to 16 (HH:mm). A record from another day this year returns MM-dd HH:mm.
        // Any other record returns the string minus its last 3 characters (yyyy-MM-dd HH:mm).
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String substring1 = formatter1.format(new Date()).substring(0, 10);
        String substring2 = date.substring(0, 10);

        String currentYear = formatter1.format(new Date()).substring(0, 4);
        String recordYear = substring2.substring(0, 4);

        if (currentYear.equals(recordYear)){
            if (substring1.equals(substring2)) {
                return date.substring(11, 16);
            } else {
                return date.substring(5, 16);
            }
        } else {
            return date.substring(0, date.length()-3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SupportApi.getInstance().sendRequest(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }
}
