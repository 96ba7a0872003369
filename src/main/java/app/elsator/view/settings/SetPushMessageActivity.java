/*
 * Edits two notification switches: the new-order alert and the alert for handled withdrawal
 * commission. initData picks an id and a login type from the session role and fetches the current
 * settings. The shared callback stores them both as working values and as baseline copies, and
 * sets the switch icons. Taps flip the working values and icons locally. Leaving by the back
 * button or back key runs submitFreshOrder. It closes at once when both values match the baseline;
 * otherwise it submits both values and closes only when the server answers.
 */
package app.elsator.view.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

/**
 * 消息推送设置
 */
public class SetPushMessageActivity extends RealBaseActivity {

    @Bind(R.id.fresh_order_view)
    ImageView freshOrderView;
    @Bind(R.id.fresh_daogou_money_view)
    ImageView freshDaogouMoneyView;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;

    /**
     * 0 means off; a toggle writes 1 for on, while a loaded value counts as on when it is any
     * non-zero number.
     */
    private int freshOrder = 0;  // 新订单通知提醒
    private int freshDaogou = 0;  // 提现申请已处理通知
    private String storeID = null;
    private int loginType = 0;
    /**
     * Baselines as loaded from the server, used at exit to decide whether anything must be saved;
     * they stay 0 until the load returns.
     */
    private int firstFreshOrder;
    private int firstFreshDaogou;

    /**
     * Created along with the activity instance and used only by getMsgTips in initData.
     */
    private StandardCallback callback = new StandardCallback(this, false, false) {
        @Override
        public void onResult(HttpResult result) throws Exception {
            // The order switch comes from the "freshOrder" key; the withdrawal switch comes from
            // "withdrawlCommission" below.
            freshOrder = result.getIntFromResult("freshOrder");
            LogUtils.debug("abc", "analysis.getIntFromResult,freshOrder=" + freshOrder);
            firstFreshOrder = freshOrder;
            if (freshOrder == 0) {
                freshOrderView.setImageResource(R.drawable.ic_switch_close);
            } else {
                freshOrderView.setImageResource(R.drawable.ic_switch_open);
            }
            freshDaogou = result.getIntFromResult("withdrawlCommission");
            LogUtils.debug("abc", "analysis.getIntFromResult,freshDaogou=" + freshDaogou);
            firstFreshDaogou = freshDaogou;
            if (freshDaogou == 0) {
                freshDaogouMoneyView.setImageResource(R.drawable.ic_switch_close);
            } else {
                freshDaogouMoneyView.setImageResource(R.drawable.ic_switch_open);
            }
        }

        @Override
        public void onError(int code) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_set_push_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        titleTv.setText("消息提醒设置");
        stopLoading();
    }

    @Override
    public void initData() {
        super.initData();
        // Business logins send the business id with type 2. Store logins send the store id with
        // type 0, and channel logins the channel id with type 1. If none matches, storeID stays
        // null and the type stays 0.
        if (AppSession.isBusinessLogin()) {
            storeID = AppSession.customer.getBusinessId();
            loginType = 2;
        } else if (AppSession.isStoreLogin()) {
            storeID = AppSession.customer.getStoreId();
            loginType = 0;
            // Store logins do not see the relativeLayout2 row.
            relativeLayout2.setVisibility(View.GONE);
        } else if (AppSession.isChannelLogin()) {
            storeID = AppSession.customer.getChannelId();
            loginType = 1;
        }

        SupportApi.getInstance().getMsgTips(loginType, storeID, callback);
    }

    @OnClick({R.id.back_iv, R.id.fresh_order_view, R.id.fresh_daogou_money_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv://返回
                submitFreshOrder();
                break;
            case R.id.fresh_order_view:
                switchOrder(freshOrderView);
                break;
            case R.id.fresh_daogou_money_view:
                switchDaogou(freshDaogouMoneyView);
                break;
        }
    }


    /**
     * 切换 新订单通知提醒
     */
    private void switchOrder(ImageView imageview) {
        // A value of 0 turns into 1 with the open icon; any other value turns into 0 with the
        // closed icon.
        if (freshOrder == 0) {
            freshOrder = 1;
            imageview.setImageResource(R.drawable.ic_switch_open);
        } else {
            freshOrder = 0;
            imageview.setImageResource(R.drawable.ic_switch_close);
        }
    }

    /**
     * 切换 导购返现提醒
     */
    private void switchDaogou(ImageView imageview) {
        if (freshDaogou == 0) {
            freshDaogou = 1;
            imageview.setImageResource(R.drawable.ic_switch_open);
        } else {
            freshDaogou = 0;
            imageview.setImageResource(R.drawable.ic_switch_close);
        }
    }

    /**
     * 上传数据给服务器
     */
    private void submitFreshOrder() {
        // With a baseline of 1 and 0, flipping the order switch twice returns to 1 and 0, so the
        // page closes without a request.
        if (firstFreshOrder == freshOrder && firstFreshDaogou == freshDaogou) {
            finishAnimation();
            LogUtils.debug("abc", "finishAnimation()");
            return;
        }
        SupportApi.getInstance().submitMsgTips(loginType, storeID, freshOrder, freshDaogou, new StandardCallback(this, false, false) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                // The page closes only once the server answers, on success or error alike, so it
                // stays open while the request runs.
                finishAnimation();
                freshOrder = result.getIntFromResult("freshOrder");
                LogUtils.debug("abc", "保存完的freshOrder=" + freshOrder);
            }

            @Override
            public void onError(int code) {
                finishAnimation();
            }
        });
    }

    private void submitFreshDaogou() {
        if (firstFreshDaogou == freshDaogou) {
            finishAnimation();
            return;
        }
        SupportApi.getInstance().submitMsgTips(loginType, storeID, freshDaogou, freshDaogou, new StandardCallback(this, false, false) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                finishAnimation();
            }

            @Override
            public void onError(int code) {
                finishAnimation();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //返回
                // The back key saves or closes through submitFreshOrder, then passes the key on to
                // the default handling.
                submitFreshOrder();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
