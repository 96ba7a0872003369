/*
 * Shows the details of one achievement. Ids, type and an online flag come from intent extras. The
 * presenter loads the detail, using the online variant keyed by the session's store id when the
 * flag is set. It then calls showAchievementDetailData, which fills the text views and the goods
 * list and keeps the bean. The bottom row uses that bean to open refund detail for type "1",
 * otherwise online or regular order detail; taps before the bean arrives are ignored.
 */
package app.elsator.view.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.navigation.OrderNavigator;
import app.elsator.update.achievement.AchievementContract;
import app.elsator.update.achievement.AchievementPresenter;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AchievementDetailActivity extends RealBaseActivity implements AchievementContract.AchievementView {

    /**
     * Intent extra keys that callers use when starting this screen.
     */
    static final public String GuiderId = "GuiderId";
    static final public String AchievementId = "AchievementId";
    static final public String AchievementType = "AchievementType";
    static final public String IsOnlineAchievement = "IsOnlineAchievement";

    @Bind(R.id.goods_rv)
    RecyclerView mGoodsRv;

    @Bind(R.id.status_tv)
    TextView mStatusTv;
    @Bind(R.id.achievement_tv)
    TextView mAchievementTv;
    @Bind(R.id.customer_name_tv)
    TextView mCustomerNameTv;
    @Bind(R.id.shop_name_tv)
    TextView mShopNameTv;
    @Bind(R.id.to_order_detail_rl)
    RelativeLayout mToOrderDetailRl;
    @Bind(R.id.to_order_detail_label_tv)
    TextView mToOrderdetailLabelTv;

    private String mGuiderId, mAchievementId, mAchievementType;
    /**
     * Null until the presenter delivers data; the click handler checks it before navigating.
     */
    private AchievementDetailBean mBean;

    private AchievementContract.AchievementPresenter mPresenter;
    private AchievementGoodsAdapter mAdapter;
    private boolean mIsOnlineAchievement = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.content_performance_detail, 0);
    }

    @Override
    public void initView() {

        mPresenter = new AchievementPresenter(this);

        super.initView();

        Intent intent = getIntent();
        mGuiderId = intent.getStringExtra(GuiderId);
        mAchievementId = intent.getStringExtra(AchievementId);
        mAchievementType = intent.getStringExtra(AchievementType);
        // A missing flag defaults to false, which selects the regular detail request and order
        // screen.
        mIsOnlineAchievement = intent.getBooleanExtra(IsOnlineAchievement, false);
        LogUtils.errorMessage("mGuiderId:" + mGuiderId + " mAchievementId:" + mAchievementId + " mAchievementType:" + mAchievementType + " mIsOnlineAchievement:" + mIsOnlineAchievement);
        useToolbar("业绩详情");
        mGoodsRv.setLayoutManager(new LinearLayoutManager(this));
        mGoodsRv.setHasFixedSize(true);
        mAdapter = new AchievementGoodsAdapter(R.layout.item_achievement_detail_goods);
        mGoodsRv.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_white_10));
        mGoodsRv.addItemDecoration(itemDecoration);
        bindEvent();
    }

    private void bindEvent() {
        // throttleFirst passes the first tap and drops any others within one second, so a quick
        // double tap opens only one detail screen.
        RxView.clicks(mToOrderDetailRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 详情数据尚未加载时不响应点击
                        if (mBean == null) {
                            return;
                        }
                        // Type "1" marks a refund record, the same value that
                        // showAchievementDetailData labels "退款单".
                        if ("1".equals(mBean.getArchievementType())) {
                            OrderNavigator.toRefundDetail(AchievementDetailActivity.this, mBean.getMoneyId());
                        } else {
                            if (mIsOnlineAchievement) {
                                OrderNavigator.toOnlineOrderDetail(AchievementDetailActivity.this, mBean);
                            } else {
                                OrderNavigator.toOrderDetail(AchievementDetailActivity.this, mBean);
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        if (mIsOnlineAchievement) {
            mPresenter.loadOnlineAchievementDetail(AppSession.customer.getStoreId(), mAchievementId, mAchievementType);
        } else {
            mPresenter.loadAchievementDetail(mGuiderId, mAchievementId, mAchievementType);
        }
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void toast(String str) {
        ToastUtils.show(this, str);
    }

    @Override
    public void showAchievementDetailData(AchievementDetailBean bean) {
        LogUtils.errorMessage(bean.toString());
        mBean = bean;
        // An empty store name leaves the view's existing text in place.
        if (StringUtils.isNotEmpty(bean.getStoreName())) {
            mShopNameTv.setText(bean.getStoreName());
        }
        mAdapter.setNewData(bean.getItemList());
        if (StringUtils.isNotEmpty(bean.getArchievementAmount())) {
            mAchievementTv.setText("业绩：" + "¥" + bean.getArchievementAmount());
        }
        // The customer's name is shown only when a customer id exists; otherwise the guest label
        // is used.
        if (StringUtils.isNotEmpty(bean.getCustomerId())) {
            mCustomerNameTv.setText("顾客：" + bean.getCustomerName());
        } else {
            mCustomerNameTv.setText("顾客：游客");
        }
        // When the type is empty, neither the status nor the link label is changed.
        if (StringUtils.isNotEmpty(bean.getArchievementType())) {
            mStatusTv.setText(bean.getArchievementType().equals("1") ? "退款单" : "");
            mToOrderdetailLabelTv.setText(bean.getArchievementType().equals("1") ? "查看退款单详情" : "查看关联订单详情");
        }
    }

}
