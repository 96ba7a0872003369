/*
 * Lists approval records of one of two kinds, chosen by the intent extra under TYPE_KEY: store
 * requests to raise a customer's VIP level, or applications to become an expert guide. The paged
 * request in onDataPrepare is picked by that type and by the login role in AppSession.customer.
 * Its callback parses the matching response and passes the page to executeOnLoadDataSuccess.
 * onGetView then binds each row with the store or guider binder. The same type field controls
 * whether rows can be clicked, since only store records open the customer's info screen.
 */
package app.elsator.view.customerUpgrade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.customerUpgrade.GuiderApplyUpdateBean;
import app.elsator.model.javabean.customerUpgrade.StoreApplyUpdateBean;
import app.elsator.model.response.GuiderApplyListResponse;
import app.elsator.model.response.StoreApplyListResponse;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.message.SysMessageActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

/**
 * 审核记录
 */
public class CheckRecordActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private static final String TAG = SysMessageActivity.class.getSimpleName();
    /**
     * Values of the TYPE_KEY extra. STORE_APPLY_UPDATE is the default when the extra is missing,
     * and every type other than it is bound as guider data.
     */
    public static final int STORE_APPLY_UPDATE = 0;
    public static final int GUIDER_APPLY_UPDATE = 1;
    public static final String TYPE_KEY = "key";
    private RelativeLayout emptyLayout;
    private int type;
    /**
     * Only the response for the current type is filled in, on each successful callback.
     */
    private StoreApplyListResponse storeAnalysis = null;
    private GuiderApplyListResponse guiderAnalysis = null;

    @Override
    protected void onCreate(Bundle arg0) {
        // type is read before super.onCreate, so it is already set if the base class's setup
        // reaches initView or onGetView.
        type = getIntent().getIntExtra(TYPE_KEY, STORE_APPLY_UPDATE);
        super.onCreate(arg0, R.layout.activity_check_record, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        emptyLayout = ((RelativeLayout) findViewById(R.id.custom_empty_view));
        // 文字提示
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无审核记录");
        ((ImageView) findViewById(R.id.empty_iv)).setBackgroundResource(R.drawable.ic_check_record_default);
        ((TextView) findViewById(R.id.title_tv)).setText("审核记录");
        findViewById(R.id.back_iv).setOnClickListener(this);
        initAdapter();
        // Only non-guider lists get a click handler, because the handler below casts each model to
        // StoreApplyUpdateBean.
        if (type != GUIDER_APPLY_UPDATE) {
            pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                                                         @Override
                                                                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                             // Position is shifted by one for the pull-to-refresh
                                                                                             // header row, so position 0 is the header. A click
                                                                                             // on the header gives index -1, which this check
                                                                                             // skips.
                                                                                             if (position >= 1 && position - 1 < adapter.getModels().size()) {
                                                                                                 StoreApplyUpdateBean update = (StoreApplyUpdateBean) adapter.getModels().get(position - 1);
                                                                                                 if (update != null) {
                                                                                                     Intent intent = new Intent(CheckRecordActivity.this, CustomerInfoActivity.class);
                                                                                                     intent.putExtra("customerId", update.getCustomerId());
                                                                                                     CheckRecordActivity.this.startActivity(intent, false);
                                                                                                 }
                                                                                             }
                                                                                         }
                                                                                     }

            );
        }
    }

    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(this).inflate(
                    R.layout.item_check_record, null);
        }
        // Must match the branch in onDataPrepare: the store list holds StoreApplyUpdateBean models
        // and any other type holds GuiderApplyUpdateBean models, so a mismatch would fail the
        // cast.
        if (type == STORE_APPLY_UPDATE) {
            bindStoreData((StoreApplyUpdateBean) adapter.getItem(position), view);
        } else {
            bindGuiderData((GuiderApplyUpdateBean) adapter.getItem(position), view);
        }
        return view;
    }

    /**
     * Builds the title sentence from guide name, customer name and the two VIP levels, colouring
     * both names. Status 1 shows the agreed block with the reason. Any other status shows the
     * rejected block with the reason and the rejection text.
     */
    private void bindStoreData(StoreApplyUpdateBean updateBean, View view) {
        TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tv_title);
        TextView tvReason = (TextView) ViewHolder.get(view, R.id.tv_reason);
        TextView tvReason2 = (TextView) ViewHolder.get(view, R.id.tv_reason2);
        RelativeLayout rlAgree = (RelativeLayout) ViewHolder.get(view, R.id.rl_agree);
        RelativeLayout rlDisagree = (RelativeLayout) ViewHolder.get(view, R.id.rl_disagree);
        TextView disagreeReason = (TextView) ViewHolder.get(view, R.id.tv_disagree_reason);
        if (updateBean != null) {
            //业绩归属 + "申请将顾客" + 姓名 + "从LV" + 当前等级 + "升级到LV" + 申请等级
            String strTitle = updateBean.getGuiderName() + " 申请将顾客" + updateBean.getRealName() + "从LV" + updateBean.getCurrentVIPLevel() + "升级到LV" + updateBean.getApplyUpdateVIPLevel();
            SpannableStringBuilder title = new SpannableStringBuilder(strTitle);
            if (!StringUtils.isEmpty(updateBean.getGuiderName())) {
                // indexOf colours the first place the name appears in the sentence. The guide name
                // comes first, so its own match is found at index 0.
                int index = strTitle.indexOf(updateBean.getGuiderName());
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA72D")), index, index + updateBean.getGuiderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!StringUtils.isEmpty(updateBean.getRealName())) {
                // If the customer's name also appears inside the guide name, the span lands on
                // that earlier match rather than on the customer name.
                int index = strTitle.indexOf(updateBean.getRealName());
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA72D")), index, index + updateBean.getRealName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTitle.setText(title);
            if (updateBean.getApplyUpdateStatus() == 1) {
                tvReason.setText(String.format("理由：%s", updateBean.getReason()));
                rlAgree.setVisibility(View.VISIBLE);
                rlDisagree.setVisibility(View.GONE);
            } else {
                tvReason2.setText(String.format("理由：%s", updateBean.getReason()));
                rlDisagree.setVisibility(View.VISIBLE);
                rlAgree.setVisibility(View.GONE);
                disagreeReason.setText(String.format("拒绝理由：%s", updateBean.isRejectReason()));
            }
        }
    }

    /**
     * Guider rows hide the dashed line and the title view, and show the applicant sentence in one
     * of the reason views instead. Status 2 counts as rejected, and every other status is shown as
     * agreed.
     */
    private void bindGuiderData(GuiderApplyUpdateBean updateBean, View view) {
        View imageLine = ViewHolder.get(view, R.id.imaginary_line);
        View ivAgree = ViewHolder.get(view, R.id.iv_agree);
        View ivDisAgree = ViewHolder.get(view, R.id.iv_disagree);
        imageLine.setVisibility(View.GONE);
        TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tv_title);
        TextView tvReason2 = (TextView) ViewHolder.get(view, R.id.tv_reason2);
        TextView tvReason = (TextView) ViewHolder.get(view, R.id.tv_reason);
        RelativeLayout rlAgree = (RelativeLayout) ViewHolder.get(view, R.id.rl_agree);
        RelativeLayout rlDisagree = (RelativeLayout) ViewHolder.get(view, R.id.rl_disagree);
        TextView disagreeReason = (TextView) ViewHolder.get(view, R.id.tv_disagree_reason);
        tvTitle.setVisibility(View.GONE);
        if (updateBean != null) {
            // 达人名称 + "(" + 手机号 + ")申请成为达人导购"
            String title = updateBean.getDarenGuiderName() + "(" + updateBean.getDarenGuiderMobile() + ")申请成为达人导购";
            SpannableStringBuilder editTitle = new SpannableStringBuilder(title);
            // The coloured span runs over the name, the mobile and the two parentheses, hence the
            // +2. For a name of 3 characters and an 11-digit mobile it covers indexes 0 to 16, the
            // text up to and including ")".
            editTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#77C9DD")), 0, updateBean.getDarenGuiderName().length() + updateBean.getDarenGuiderMobile().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (updateBean.getApplyStatus() == 2) {
                // Rows are reused by onGetView, so margin changes stay on the view when it is
                // rebound. Each branch sets the margin it needs: 15dp under the reject icon here,
                // and a 35dp top on the reason and zero under the agree icon below.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivDisAgree.getLayoutParams();
                params.bottomMargin = DensityUtils.dip2px(this, 15);
                disagreeReason.setText(String.format("拒绝理由：%s", updateBean.getRejectReason()));
                rlAgree.setVisibility(View.GONE);
                rlDisagree.setVisibility(View.VISIBLE);
                tvReason2.setText(editTitle);
            } else {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvReason.getLayoutParams();
                params.topMargin = DensityUtils.dip2px(this, 35);
                params = (ViewGroup.MarginLayoutParams) ivAgree.getLayoutParams();
                params.bottomMargin = 0;
                // requestLayout makes the changed margin params take effect on this pass.
                tvReason.requestLayout();
                rlDisagree.setVisibility(View.GONE);
                rlAgree.setVisibility(View.VISIBLE);
                tvReason.setText(editTitle);
            }
        }

    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Parses the reply according to type. When the response is not successful, nothing is
        // handed to the list.
        ResponseCallback jh = new ResponseCallback(this) {

            @Override
            public void onResult(JSONObject jo) {
                LogUtils.debug(TAG, jo.toString());
                if (type == STORE_APPLY_UPDATE) {
                    storeAnalysis = new StoreApplyListResponse(jo);
                    if (storeAnalysis.isSuccess()) {
                        // A total of zero or less reveals the empty view. The list update still
                        // runs, so a refresh with no rows clears old ones. This callback only
                        // makes the empty view visible, never hides it.
                        if (storeAnalysis.getTotal() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        executeOnLoadDataSuccess(storeAnalysis.getStoreApplies(), storeAnalysis.getTotal(), isRefresh);
                    }
                } else if (type == GUIDER_APPLY_UPDATE) {
                    guiderAnalysis = new GuiderApplyListResponse(jo);
                    if (guiderAnalysis.isSuccess()) {
                        if (guiderAnalysis.getTotal() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        executeOnLoadDataSuccess(guiderAnalysis.getGuiders(), guiderAnalysis.getTotal(), isRefresh);
                    }
                }

            }

            @Override
            public void onError(VolleyError error) {
                ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();    //下拉刷新的属性回复
                ToastUtils.showNetworkError(CheckRecordActivity.this);
            }
        };
        // The requests below read AppSession.customer, so it is reloaded when the session has
        // none.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
        if (type == STORE_APPLY_UPDATE) {
            // The store request passes page size before page index as ints. The business and
            // channel requests below pass index before size as strings.
            SupportApi.getInstance().getStoreApplyUpdateList(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), 1, jh);
        } else {
            // Role 0 asks by store id, 1 by business id and 2 by channel id. Any other role sends
            // no request, so the list does not load.
            int loginRole = AppSession.customer.getLoginRole();
            if (loginRole == 0) {
                SupportApi.getInstance().getStoreGuiderApplyList(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), 1, jh);
            } else if (loginRole == 1) {
                SupportApi.getInstance().getBusinessGuiderApplyList(AppSession.customer.getBusinessId(), getIndexPage() + "", getPageSize() + "", 1, jh);
            } else if (loginRole == 2) {
                SupportApi.getInstance().getChannelGuiderApplyList(AppSession.customer.getChannelId(), getIndexPage() + "", getPageSize() + "", 1, jh);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Result code 1 is set on both exit paths, the back icon and the hardware back
                // key.
                setResult(1);
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the base class's back handling does not
        // also run. All other keys go to the superclass.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, as the last step of teardown.
        SupportApi.getInstance().sendRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same null check as in onDataPrepare, repeated each time the screen comes back to the
        // foreground.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }

    }
}
