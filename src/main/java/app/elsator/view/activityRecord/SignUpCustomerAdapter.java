/*
 * Binds sign-up rows: header rows show only their title, and customer rows show name and mobile
 * and report taps on the mobile text through the adapter's child click listener.
 */
package app.elsator.view.activityRecord;

import app.elsator.R;
import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 活动报名顾客列表：行的布局由 SignUpItemProvider 按类型给出；顾客行的电话可点击（拨打）
 */
public class SignUpCustomerAdapter extends BaseQuickAdapter<SignUpCustomerBean, BaseViewHolder> {

    public SignUpCustomerAdapter(List<SignUpCustomerBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpCustomerBean bean) {
        // Header rows return early, so no click is registered on them and the customer views are
        // never touched.
        if (helper.getItemViewType() == SignUpItemProvider.TYPE_HEADER) {
            helper.setText(R.id.sign_up_header_tv, bean.getHeaderTitle());
            return;
        }
        helper.setText(R.id.sign_up_customer_name_tv, bean.getCustomerName());
        helper.setText(R.id.sign_up_customer_mobile_tv, bean.getMobile());
        // Only registers the tap; the dialing itself happens in whatever child click listener the
        // owner sets.
        helper.addOnClickListener(R.id.sign_up_customer_mobile_tv);
    }
}
