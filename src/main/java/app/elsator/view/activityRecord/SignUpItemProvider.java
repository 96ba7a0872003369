/*
 * Chooses between a header layout and a customer layout for each sign-up row, based on whether the
 * bean carries a header title.
 */
package app.elsator.view.activityRecord;

import app.elsator.R;
import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * 报名顾客列表的两种行：分组标题行（有 headerTitle）与顾客行
 */
public class SignUpItemProvider extends MultiTypeDelegate<SignUpCustomerBean> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CUSTOMER = 2;

    public SignUpItemProvider() {
        registerItemType(TYPE_HEADER, R.layout.item_sign_up_header);
        registerItemType(TYPE_CUSTOMER, R.layout.item_sign_up_customer);
    }

    @Override
    protected int getItemType(SignUpCustomerBean bean) {
        // Only null selects the customer row; an empty header title still makes a header row.
        return bean.getHeaderTitle() != null ? TYPE_HEADER : TYPE_CUSTOMER;
    }
}
