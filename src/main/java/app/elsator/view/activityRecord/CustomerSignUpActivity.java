/*
 * Lists the customers signed up for one activity, page by page, grouped into signed-in and
 * not-signed-in sections. initView binds the views, reads the store and activity ids from the
 * intent, and wires pull-to-refresh and load-more to CustomerSignUpPresenter.loadCustomerList; the
 * presenter answers through requestSuccess or requestError. requestSuccess appends each page to
 * the list the adapter renders, inserting group-title rows once per refresh, and ends load-more
 * once the rows reach the server's total. Tapping a row child offers to call that customer.
 */
package app.elsator.view.activityRecord;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;
import app.elsator.signup.CustomerSignUpPresenter;
import app.elsator.signup.CustomerSignUpView;
import app.elsator.navigation.PhoneCallHandler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerSignUpActivity extends BaseActivity implements CustomerSignUpView {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    private String activityId;
    private String storeId;
    private CustomerSignUpPresenter presenter;
    /**
     * Backs the adapter directly and holds both customer rows and inserted title rows, so its size
     * can be up to two more than total.
     */
    private List<SignUpCustomerBean> list = new ArrayList<>();
    public static final String EXTRA_DATA_STORE_ID = "storeId";
    public static final String EXTRA_DATA_ACTIVITY_ID = "activityId";
    private static final int pageSize = 20;
    private int pageIndex = 1;
    private int total;
    private SignUpCustomerAdapter adapter;
    /**
     * Both flags are cleared on refresh, so each group title is inserted at most once per refresh
     * cycle.
     */
    private boolean hasShowNoSignHeaderView = false;
    private boolean hasAddSignHeaderView = false;
    private int alreadySignNum;
    private int noSignNum;
    /**
     * Starts true so the first page, requested from initData, also clears the list and finishes
     * the refresh indicator.
     */
    private boolean isRefreshing=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_sign_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        titleTv.setText("已报名顾客");
        presenter = new CustomerSignUpPresenter(this, this);
        getIntentData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setmRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list itself is cleared only when the response arrives in requestSuccess, so
                // old rows stay visible until then.
                pageIndex = 1;
                hasAddSignHeaderView = false;
                hasShowNoSignHeaderView = false;
                isRefreshing = true;
                presenter.loadCustomerList(CustomerSignUpActivity.this, storeId, activityId, pageIndex, pageSize);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadCustomerList(this, storeId, activityId, pageIndex, pageSize);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            storeId = intent.getStringExtra(EXTRA_DATA_STORE_ID);
            // Missing extras fall back to the session's store and to activity "1".
            if (StringUtils.isEmpty(storeId)) {
                storeId = AppSession.customer.getStoreId();
            }
            activityId = intent.getStringExtra(EXTRA_DATA_ACTIVITY_ID);
            if (StringUtils.isEmpty(activityId)) {
                activityId = "1";
            }
        }
    }

    private void initAdapter() {
        adapter = new SignUpCustomerAdapter(list);
        adapter.setEmptyView(R.layout.empty_sign_up, recyclerView);
        adapter.setMultiTypeDelegate(new SignUpItemProvider());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page only when the total exceeds one page and the list size
                // differs from it; the size counts title rows, e.g. total 45 with 20 customers and
                // one title gives 21, so page 2 is requested.
                if (total >= pageSize && list.size() != total) {
                    pageIndex++;
                    presenter.loadCustomerList(CustomerSignUpActivity.this, storeId, activityId, pageIndex, pageSize);
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View itemView, int position) {
                // The position indexes the same list, title rows included; a row gets the dialog
                // only if its bean has a mobile number.
                SignUpCustomerBean bean = list.get(position);
                if (!StringUtils.isEmpty(bean.getMobile())) {
                    showPhoneCallDialog(bean.getCustomerName() + "电话", bean.getMobile());
                }
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAnimation();
    }

    @Override
    public void requestSuccess(List<SignUpCustomerBean> list, int alreadySignNum, int noSignNum, int total) {
        this.alreadySignNum = alreadySignNum;
        this.noSignNum = noSignNum;
        this.total = total;
        // A total below one page means everything has arrived, so load-more is ended at once.
        if (total < pageSize) {
            adapter.loadMoreEnd();
        }
        if(isRefreshing){
            isRefreshing=false;
            this.list.clear();
            refreshLayout.finishRefresh(true);
        }
        titleTv.setText("已报名顾客" + "(" + this.total + ")");
        // group titles are inserted into the list as extra rows
        if (alreadySignNum != 0 && !hasAddSignHeaderView) {
            hasAddSignHeaderView = true;
            this.list.add(new SignUpCustomerBean("已签到人数( " + alreadySignNum + " )"));
        }
        for (SignUpCustomerBean bean : list) {
            // The not-signed title is placed before the first customer with status 1 seen since
            // the last refresh, and it shows noSignNum.
            if (bean.getStatus() == 1 && !hasShowNoSignHeaderView) {
                hasShowNoSignHeaderView = true;
                this.list.add(new SignUpCustomerBean("未签到人数( " + noSignNum + " )"));
            }
            this.list.add(bean);
        }
        // Title rows are subtracted before comparing with total: with both titles, total 25 and 27
        // list rows gives 27 - 2 = 25, so load-more ends; when alreadySignNum is 0 this check does
        // not run.
        if (hasShowNoSignHeaderView) {
            if (alreadySignNum != 0 && total == this.list.size() - 2) {
                adapter.loadMoreEnd();
            }
        } else {
            if (alreadySignNum != 0 && total == this.list.size() - 1) {
                adapter.loadMoreEnd();
            }

        }
        adapter.notifyDataSetChanged();
        // Load-more is also turned off when the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
    }

    @Override
    public void requestError() {
        // isRefreshing stays true after a failure, so the next successful response still clears
        // the list.
        refreshLayout.finishRefresh(true);
    }

    private void showPhoneCallDialog(String title, final String phone) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_callphone);
        TextView titleView = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView phoneView = (TextView) dialog.getWindow().findViewById(R.id.tv_phone);
        SpannableString spannable = new SpannableString("拨打" + title);
        // The title is "拨打" plus the name plus "电话", so skipping two characters at each end colors
        // just the customer's name.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#35a5e7")), 2,
                spannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannable);
        StringUtils.setText(phoneView, phone);
        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCallHandler handler = new PhoneCallHandler(CustomerSignUpActivity.this);
                handler.setCallType(2);
                handler.call(phone);
                dialog.dismiss();
            }
        });
    }
}
