/*
 * Shows a per-store breakdown of how often customers buy, as a total, a percentage list, a pie
 * chart and a bottom list. The presenter reports back through two loadDataSuccess overloads: the
 * list overload fills the store id and name lists behind the title popup, and the single-bean
 * overload draws the analysis. The store chosen in the popup and the period chosen in the filter
 * dialog are stored in filterStoreId, dateType, jsonDate and recently. Every reload passes those
 * fields to presenter.loadBuyTimesAnalysis, so each request combines the latest store choice with
 * the latest period choice.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;
import app.elsator.agentcustomer.AgentCustomerPresenter;
import app.elsator.util.PopupUtil;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

public class AgentCustomerAnalysisActivity extends RealBaseActivity implements View.OnClickListener, PopupUtil.OnStoreSelectListener, AgentFiltrateDialog.FiltrateDialogListener, LoadDataView<AgentCustomerBean> {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_right_tv)
    TextView screenTv;

    @Bind(R.id.agent_customer_gray_percent_elv)
    ExactlyListView percentEly;

    @Bind(R.id.agent_customer_chart_pcv)
    PieChartView pieChartView;

    @Bind(R.id.agent_customer_bottom_percent_elv)
    ExactlyListView bottomEly;

    /**
     * Parallel lists: index i of storeIdList is the id for the name at index i of storeNameList,
     * and the popup position indexes both.
     */
    private List<String> storeIdList = new ArrayList<>();
    private List<String> storeNameList = new ArrayList<>();

    private AgentCustomerListBinder analysisListView;
    private CustomerBottomListView listView;
    private AgentPieChartHelper agentPieChartsView;

    private AgentCustomerPresenter presenter;

    @Bind(R.id.agent_customer_total_tv)
    TextView customerTotalTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_agent_customer_analysis, R.layout.title_customer_analysis);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        initTitle();
        initOther();
    }

    private void initOther() {
        time = new Time();
        time.setToNow();
        // year starts as the current year. month stays null until the month picker confirms, which
        // is the only place analysisDateInfo is called.
        year = time.year + "";

        PopupUtil.setOnStoreSelectListener(this);
        presenter = new AgentCustomerPresenter(this);
        // The store list is requested first. The first analysis then asks for the last 30 days
        // (dateType "1", empty jsonDate) for all stores (id "0"). startCategory is never assigned
        // in this class, so it stays 0 here and in every later request.
        presenter.loadAgentCustomers();

        presenter.loadBuyTimesAnalysis(dateType, jsonDate, filterStoreId, startCategory);
        filtrateDialog = new AgentFiltrateDialog(AgentCustomerAnalysisActivity.this);
        filtrateDialog.setFiltrateDialogOnClick(this);

        if (agentPieChartsView == null) {
            agentPieChartsView = new AgentPieChartHelper(this, pieChartView);
        }

    }

    /**
     * 商品分析的起始类目
     */
    private int startCategory;

    private void initTitle() {
        titleTv.setText("全部顾客");
        titleTv.setOnClickListener(this);
        screenTv.setOnClickListener(this);
        findViewById(R.id.to_charts_tv).setVisibility(View.GONE);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void toast(String toast, int flag) {

    }

    @Override
    public void showProgress(int i) {
    }

    @Override
    public void hideProgress(int i) {
    }

    @Override
    public void loadDataSuccess(List<AgentCustomerBean> models, int flag) {
        LogUtils.debug(TAG, "loadDataSuccess 1=" + models.toString());
        storeIdList.clear();
        storeNameList.clear();

        // Slot 0 is the "all stores" entry with id "0", the same value as the default
        // filterStoreId. Stores then take slots 1..n, so with stores A and B the popup shows [全部,
        // A, B] and position 2 selects B's id.
        storeIdList.add("0");
        storeNameList.add("全部");

        for (AgentCustomerBean bean : models) {
            storeIdList.add(bean.getStoreId());
            storeNameList.add(bean.getStoreName());
        }
    }

    @Override
    public void loadDataSuccess(AgentCustomerBean model, int flag) {
        LogUtils.debug(TAG, "GetChannelCustomerBuyTimesAnalysis loadDataSuccess 2=" + model.toString());
        StringUtils.setText(customerTotalTv, model.getTotalCustomerNumTitle());
        List<AgentCustomerBean.CustomerBuyListBean> customerBuyTimesAnalysisList = model.getCustomerBuyTimesAnalysisList();

        if (analysisListView == null) {
            analysisListView = new AgentCustomerListBinder(this, percentEly);
        }

        analysisListView.setBuyList(customerBuyTimesAnalysisList);

        agentPieChartsView.showData(customerBuyTimesAnalysisList, recently);

        if (listView == null) {
            listView = new CustomerBottomListView(this, bottomEly);
        }
        listView.setData(customerBuyTimesAnalysisList);

    }

    @Override
    public void loadDataError(Throwable e, int flag) {

    }

    private String year;
    private String dateType = "1";
    private String jsonDate = "";
    private Time time;

    private String filterStoreId = "0";
    private AgentFiltrateDialog filtrateDialog;

    /**
     * Builds the date filter from the current year and month fields. For example, year "2015" and
     * month "6" give {"DateInfo":[{"Year":"2015","Month":"6"}]}.
     */
    private String analysisDateInfo() {
        return "{\"DateInfo\":[{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\"}]}";
    }

    private String month;

    @Override
    public void onListItemClick(String titleText, int position) {
        StringUtils.setText(titleTv, titleText);
        filterStoreId = storeIdList.get(position);
        presenter.loadBuyTimesAnalysis(dateType, jsonDate, filterStoreId, startCategory);

    }

    @Override
    public void dialogOnClick(int position, AgentFiltrateDialog dialog) {
        // Position 0 means "last 30 days". It resets dateType and the label but leaves jsonDate as
        // it was, so a month picked earlier is still sent along with dateType "1". Any other
        // position opens the month picker, and the reload waits for its confirm.
        if (position == 0) {
            dateType = "1";
            recently = "最近30天";
            presenter.loadBuyTimesAnalysis(dateType, jsonDate, filterStoreId, startCategory);
        } else {
            showMothDialog();
        }
        dialog.dismiss();
    }

    private String recently = "最近30天";
    private boolean isRecently = true;

    private void showMothDialog() {
        // The month picker allows years from 2014 and opens on the current year and month.
        DateOrCityChooseLdy dateDialog = new DateOrCityChooseLdy(AgentCustomerAnalysisActivity.this, R.style.FullScreenDialog, true, 2014, DateUtils.currentMonth());
        dateDialog.setMinYear(2014);
        dateDialog.setLastViewVisible(View.GONE);
        dateDialog.setTitle("选择月份");
        dateDialog.setRightColor(Color.parseColor("#23b4f3"));
        dateDialog.setMonth(DateUtils.currentMonth());
        dateDialog.setYear(DateUtils.currentYear());
        dateDialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onConfirm(String result, DateOrCityChooseLdy dateOrCityChoose) {
                LogUtils.error(BaseActivity.TAG, "GetChannelStoreAnalysis 当前选择年月=" + dateOrCityChoose.getCurrentYear() +
                        "年" + dateOrCityChoose.getCurrentMonth() + "月");
                // Setting dateType, year and month before calling analysisDateInfo keeps jsonDate
                // in step with the chosen month. The label, for example "2015年6月", is only drawn
                // on the pie chart when the next result arrives.
                dateType = "2";
                year = dateOrCityChoose.getCurrentYear();
                month = dateOrCityChoose.getCurrentMonth();
                jsonDate = analysisDateInfo();
                recently = year + "年" + month + "月";
                startLoading();
                dateOrCityChoose.dismiss();

                presenter.loadBuyTimesAnalysis(dateType, jsonDate, filterStoreId, startCategory);
            }

            @Override
            public void onCancel(DateOrCityChooseLdy dateOrCityChoose) {
                dateOrCityChoose.dismiss();
            }
        });
        // The window is styled as a full-width bottom sheet with no decor padding and content
        // height.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the ButterKnife views after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;

            case R.id.title_tv:
                LogUtils.debug(TAG, "PopupUtil isShowing=" + PopupUtil.isShowing());
                // The title toggles the store popup. Until the store list arrives, the popup gets
                // an empty name list.
                if (PopupUtil.isShowing()) {
                    PopupUtil.dismiss();
                } else {
                    PopupUtil.show(v, storeNameList);
                }

                break;
            case R.id.title_right_tv:
                // The filter dialog offers two entries; the third title is blanked. dialogOnClick
                // treats position 0 as the 30-day view and every other position as the month view.
                filtrateDialog.oneItemTitle("最近30天");
                filtrateDialog.twoItemTitle("月度数据");
                filtrateDialog.threeItemTitle("");
                filtrateDialog.show();
                break;

            default:
                break;
        }
    }
}
