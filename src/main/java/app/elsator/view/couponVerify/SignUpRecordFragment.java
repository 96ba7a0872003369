/*
 * Shows the store's activity sign-up records as a paged list with pull-to-refresh. The base class
 * decides when to load. loadData asks the presenter for one page, using the session store id and
 * the base class's page and page size. The presenter answers through showSignUpRecordData, which
 * hands the rows and the total back to the base class through onDataLoaded. A tap on either count
 * label in a row opens CustomerSignUpActivity for that row's activity id.
 */
package app.elsator.view.couponVerify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elsator.R;
import app.elsator.activitysignup.SignUpRecordContract;
import app.elsator.activitysignup.SignUpRecordPresenter;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;
import app.elsator.view.BasePullToRefreshAndLoadMoreFragment;
import app.elsator.view.activityRecord.CustomerSignUpActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;

public class SignUpRecordFragment extends BasePullToRefreshAndLoadMoreFragment<ActivitySignUpRecordListBean.ActivityRecordBean> implements SignUpRecordContract.View2 {

    private SignUpRecordContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_signup_record_list, false, false);
    }

    @Override
    public void initView() {
        // loadData calls the presenter without a null check, so the presenter is set before the
        // base initialization runs.
        presenter = new SignUpRecordPresenter(this);
        super.initView();
        setTitle("活动签到记录");
        setupRecyclerView(new ActivitySignUpRecordAdapter(R.layout.item_activity_signup_record));
        // Adds a vertical divider, drawn with bg_divider_10, between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_10));
        getRecyclerView().addItemDecoration(dividerItemDecoration);

        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Finds the tapped row by its adapter position in the adapter's current data list.
                ActivitySignUpRecordListBean.ActivityRecordBean bean
                        = (ActivitySignUpRecordListBean.ActivityRecordBean) adapter.getData().get(position);
                // Only the two count labels are handled; a click on any other child view falls
                // through and does nothing.
                switch (view.getId()) {
                    case R.id.already_signup_num_tv: {
                        Intent intent = new Intent();
                        intent.putExtra("activityId", bean.getActivityId());
                        intent.setClass(view.getContext(), CustomerSignUpActivity.class);
                        startActivity(intent);
                    }
                    break;

                    case R.id.already_sign_num_tv: {
                        Intent intent = new Intent();
                        intent.putExtra("activityId", bean.getActivityId());
                        intent.setClass(view.getContext(), CustomerSignUpActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Page and page size are read from the base class, so each refresh or load-more request
        // uses whatever page the base class has set.
        presenter.loadSignUpRecords(AppSession.customer.getStoreId(), getPage(), getPageSize());
    }

    @Override
    public int getEmptyLayoutId() {
        // Layout shown when the list has no rows.
        return R.layout.empty_sign_up;
    }

    @Override
    public com.sylarix.module.base.BaseActivity getAppContext() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showSignUpRecordData(ActivitySignUpRecordListBean bean) {
        // Forwards the page's rows and the reported total to the base class's onDataLoaded.
        onDataLoaded(bean.getActivtyRecordList(), bean.getTotal());
    }
}
