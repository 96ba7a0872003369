/*
 * Shows this store's coupon redemption records in a paged pull-to-refresh list. BaseAbsActivity
 * asks for each page through onDataPrepare, which requests the page by store, page index, page
 * size and business id. The parsed records and total go back through executeOnLoadDataSuccess, and
 * each row is then drawn by onGetView.
 */
package app.elsator.view.couponVerify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.guider.VoucherRecordResult;
import app.elsator.model.javabean.couponVerify.VoucherRecordBean;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

/**
 * 核销记录：本门店的券核销流水（GetConfirmSellRecordList），分页
 */
public class CardVoucherRecordActivity extends BaseAbsActivity<PullToRefreshListView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_card_voucher_record, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("核销记录");
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无核销记录");
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The store and business ids come from AppSession.customer, so the session customer must
        // be set before this page loads.
        SupportApi.getInstance().getConfirmSellRecordList(AppSession.customer.getStoreId(), getIndexPage(), getPageSize(),
                AppSession.customer.getBusinessId(), new ResponseCallback(this) {
                    @Override
                    public void onResult(JSONObject response) {
                        VoucherRecordResult result = new VoucherRecordResult(response);
                        if (result.isSuccess()) {
                            // isRefresh is passed back unchanged, so the base class can tell a
                            // refresh from the next page.
                            executeOnLoadDataSuccess(result.getRecords(), result.getTotal(), isRefresh);
                        } else {
                            // On a failed result the server's "Message" field is shown as a toast.
                            // optString gives an empty string when the field is absent.
                            ToastUtils.show(CardVoucherRecordActivity.this, response.optString("Message"));
                            // Each callback path ends in exactly one call, either
                            // executeOnLoadDataSuccess or executeOnLoadFinish, so every request
                            // concludes the load.
                            executeOnLoadFinish();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.showNetworkError(CardVoucherRecordActivity.this);
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    protected View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_card_voucher_record, parent, false);
        }
        // The cast relies on the adapter's models being the VoucherRecordBean records handed over
        // in onDataPrepare.
        VoucherRecordBean record = (VoucherRecordBean) adapter.getModels().get(position);
        ((TextView) convertView.findViewById(R.id.voucher_record_title_tv)).setText(record.getTitle());
        ((TextView) convertView.findViewById(R.id.voucher_record_code_tv)).setText("券号:" + record.getExchageCode());
        ((TextView) convertView.findViewById(R.id.voucher_record_user_tv)).setText(record.getUserNick());
        ((TextView) convertView.findViewById(R.id.voucher_record_value_tv)).setText(record.getCouponValue());
        ((TextView) convertView.findViewById(R.id.voucher_record_time_tv)).setText(record.getCreated());
        return convertView;
    }
}
