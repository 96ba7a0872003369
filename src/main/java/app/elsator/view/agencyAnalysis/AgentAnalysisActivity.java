/*
 * Lists brand stores with their sales, order and customer figures, paged from the server and
 * sorted by one chosen figure. Role 2 queries by channel id and role 1 by business id, and each
 * query sends the date filter and the sort as small JSON strings. The title bar's Filter opens a
 * dialog that picks either the last 30 days or a month from a wheel picker. Every change of filter
 * or sort reloads from the first page through getData(true). onGetView fills each row from the
 * loaded models with a rank taken from its list position.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.agencyAnalysis.StoreAnalysisBean;
import app.elsator.view.customView.DrawableCenterButton;

import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 品牌店分析：各门店最近30天或所选月份的销售额、订单数、顾客数，按其中一项降序或升序分页列出
 * （渠道商 GetChannelStoreAnalysis，事业部 GetBusinessStoreAnalysis）
 */
public class AgentAnalysisActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener,
        AgentFiltrateDialog.FiltrateDialogListener {

    /**
     * These values double as indexes into sortButtons and are sent to the server as OrderType.
     */
    private static final int SALE_AMOUNT = 0;
    private static final int ORDER_COUNT = 1;
    private static final int CUSTOMER_NUM = 2;

    private int orderType = SALE_AMOUNT;
    /**
     * Flips only when the selected sort button is tapped again, and resets to descending on a
     * switch to another button.
     */
    private int orderTypeIndex = 0; // 0 降序，1 升序
    /**
     * Sent to the server as-is; year and month are used only while this is "2".
     */
    private String dateType = "1";  // 1 最近30天，2 月度
    private String year;
    private String month;

    private TextView dateTv;
    private DrawableCenterButton[] sortButtons;
    private AgentFiltrateDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the title bar layout to the base activity, which builds
        // the page from both.
        super.onCreate(savedInstanceState, R.layout.activity_agent_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("品牌店分析");
        TextView rightTv = (TextView) findViewById(R.id.title_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("筛选");
        rightTv.setOnClickListener(this);
        dateTv = (TextView) findViewById(R.id.agent_analysis_date_tv);
        dateTv.setText("最近30天");

        // Array order must match SALE_AMOUNT, ORDER_COUNT and CUSTOMER_NUM, because a button's
        // index becomes orderType.
        sortButtons = new DrawableCenterButton[]{
                (DrawableCenterButton) findViewById(R.id.agent_analysis_sale_sort_btn),
                (DrawableCenterButton) findViewById(R.id.agent_analysis_order_sort_btn),
                (DrawableCenterButton) findViewById(R.id.agent_analysis_customer_sort_btn)};
        for (DrawableCenterButton button : sortButtons) {
            button.setOnClickListener(this);
        }
        // Draws the initial state, sales descending, before any data arrives.
        showSort();

        dialog = new AgentFiltrateDialog(this);
        dialog.setFiltrateDialogOnClick(this);
        // Called last, once the sort buttons and the dialog exist.
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Each load makes its own callback, which captures isRefresh so the result replaces or
        // extends the list accordingly.
        StandardCallback callback = new StandardCallback(this) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                // Stores are parsed from the "storeList" string of the result, while the total
                // count for paging comes from result.getTotal().
                List<StoreAnalysisBean> models = new JsonAnalysis<StoreAnalysisBean>()
                        .fromJsonList(result.getString("storeList"), StoreAnalysisBean.class);
                executeOnLoadDataSuccess(models, result.getTotal(), isRefresh);
            }

            @Override
            public void onFailure(HttpResult result) {
                // 没有数据（或失败）：刷新时列表清空并显示空页
                executeOnLoadDataSuccess(null, 0, isRefresh);
            }

            @Override
            public void onError(int errorCode) {
                // Only ends the loading state and passes no models, so unlike onFailure the list
                // already shown is not replaced.
                executeOnLoadFinish();
            }
        };
        // For the month filter it builds {"DateInfo":[{"Year":"Y","Month":"M"}]} from the chosen
        // year Y and month M; for the last 30 days it sends an empty string.
        String jsonDate = "2".equals(dateType)
                ? "{\"DateInfo\":[{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\"}]}" : "";
        // Example: sorting by order count descending sends
        // {"OrderTypeInfo":[{"OrderType":"1","OrderTypeIndex":"0"}]}.
        String jsonOrderType = "{\"OrderTypeInfo\":[{\"OrderType\":\"" + orderType + "\",\"OrderTypeIndex\":\""
                + orderTypeIndex + "\"}]}";
        // Only roles 2 and 1 send a request from here.
        if (AppSession.customer.getLoginRole() == 2) {
            SupportApi.getInstance().getChannelStoreAnalysis(AppSession.customer.getChannelId(), dateType, jsonDate,
                    jsonOrderType, getIndexPage(), getPageSize(), callback);
        } else if (AppSession.customer.getLoginRole() == 1) {
            SupportApi.getInstance().getBusinessStoreAnalysis(AppSession.customer.getBusinessId(), dateType, jsonDate,
                    jsonOrderType, getIndexPage(), getPageSize(), callback);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // getModels() holds objects of any type, so each row is cast back to StoreAnalysisBean.
        StoreAnalysisBean bean = (StoreAnalysisBean) getModels().get(position);
        if (convertView == null) {
            // A recycled convertView is reused as it is; ViewHolder.findView then looks up its
            // child views.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_agent_store_analysis, null);
        }
        TextView rankTv = (TextView) ViewHolder.findView(convertView, R.id.agent_store_rank_tv);
        TextView nameTv = (TextView) ViewHolder.findView(convertView, R.id.agent_store_name_tv);
        TextView saleTv = (TextView) ViewHolder.findView(convertView, R.id.agent_store_sale_tv);
        TextView orderTv = (TextView) ViewHolder.findView(convertView, R.id.agent_store_order_tv);
        TextView customerTv = (TextView) ViewHolder.findView(convertView, R.id.agent_store_customer_tv);
        // Rank is the row's position in getModels() plus one, not a server value, so with the
        // ascending sort rank 1 is the lowest figure.
        rankTv.setText(String.valueOf(position + 1));
        nameTv.setText(bean.getStoreName());
        // The sales amount is shown as the bean returns it, with only a currency sign in front.
        saleTv.setText("¥" + bean.getSaleAmount());
        orderTv.setText(String.valueOf(bean.getOrderCount()));
        customerTv.setText(String.valueOf(bean.getCustomerNum()));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_tv) {
            dialog.oneItemTitle("最近30天");
            dialog.twoItemTitle("月度数据");
            // The third option is given an empty title.
            dialog.threeItemTitle("");
            dialog.show();
            return;
        }
        for (int i = 0; i < sortButtons.length; i++) {
            if (v == sortButtons[i]) {
                // 再点已选的一项换方向；换一项时从降序开始
                orderTypeIndex = (orderType == i && orderTypeIndex == 0) ? 1 : 0;
                orderType = i;
                showSort();
                // Any sort change reloads from the first page, so pages already loaded are not
                // resorted locally.
                getData(true);
            }
        }
    }

    /**
     * 选中的一项带升降序箭头，其余不带
     */
    private void showSort() {
        for (int i = 0; i < sortButtons.length; i++) {
            sortButtons[i].setChecked(i == orderType);
            // Only the selected button gets an arrow, descending or ascending according to
            // orderTypeIndex; the rest get none.
            sortButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, null, i != orderType ? null
                    : getResources().getDrawable(orderTypeIndex == 0 ? R.drawable.analysis_descending : R.drawable.analysis_ascending), null);
        }
    }

    @Override
    public void dialogOnClick(int position, AgentFiltrateDialog dialog) {
        dialog.dismiss();
        // Position 0 is the last 30 days; any other position opens the month picker.
        if (position == 0) {
            dateType = "1";
            dateTv.setText("最近30天");
            getData(true);
        } else {
            // The filter stays unchanged until a month is confirmed in the picker.
            showMonthDialog();
        }
    }

    private void showMonthDialog() {
        DateOrCityChooseLdy dateDialog = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true, 2014);
        dateDialog.setLastViewVisible(View.GONE);
        dateDialog.setTitle("选择月份");
        dateDialog.setRightColor(Color.parseColor("#23b4f3"));
        dateDialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onConfirm(String result, DateOrCityChooseLdy dateOrCityChoose) {
                // year and month are set only here, so dateType "2" is never sent without them.
                dateType = "2";
                year = dateOrCityChoose.getCurrentYear();
                month = dateOrCityChoose.getCurrentMonth();
                dateTv.setText(year + "年" + month + "月");
                dateOrCityChoose.dismiss();
                getData(true);
            }

            @Override
            public void onCancel(DateOrCityChooseLdy dateOrCityChoose) {
                // Cancelling only closes the picker, so the previous filter and list stay.
                dateOrCityChoose.dismiss();
            }
        });
        // Pins the picker to the bottom edge at full width with no padding and a popup animation.
        Window window = dateDialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dateDialog.show();
    }
}
