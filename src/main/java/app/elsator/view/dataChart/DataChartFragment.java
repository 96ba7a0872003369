/*
 * Shows one line-chart screen picked by the VIEW_TYPE extra of the host activity's intent: sale
 * amounts (1), customer counts (2) or order counts (3). initView reads the default filters and
 * date type, builds the tabs and chart, and requests the store list. Date type, custom year and
 * month, and store id arrive as EventBus events. Each event, and each filter click, updates shared
 * state (dateType, year, month, storeId, selectedTypes and the selection flags), then calls
 * refreshData, which asks DataChartPresenter for data. The presenter's show callbacks store the
 * bean and call drawChart, which posts RefreshChartEvent so refreshMarkerData rebuilds the tooltip
 * rows.
 */
package app.elsator.view.dataChart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppEvents;
import app.elsator.core.AppSession;
import app.elsator.datachart.DataChartPresenter;
import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.model.javabean.dataChart.CustomerNumBean;
import app.elsator.model.javabean.dataChart.MarkerViewBean;
import app.elsator.model.javabean.dataChart.OrderNumBean;
import app.elsator.model.javabean.dataChart.SaleAmountBean;
import app.elsator.view.customView.MyMarkerView;
import app.elsator.view.order.TodayOrderActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 数据图表
 */
public class DataChartFragment extends BaseFragment implements DataChartView {

    /**
     * Date type codes. They are stored in dateType, carried by DateTypeEvent, sent to the
     * presenter as strings such as "1", and passed to TodayOrderActivity as ORDERLIST_DATE_TYPE.
     */
    private int DATE_TYPE_LAST_7_DAYS = 0;
    private int DATE_TYPE_MONTH = 1;
    private int DATE_TYPE_CUSTOM_MONTH = 2;


    /**
     * Read from the VIEW_TYPE extra with default 0; for 0 refreshData requests nothing and
     * refreshMarkerData adds no rows.
     */
    private int viewType;// 1：只显示销售额图表，2：只显示顾客数量图表，3：只显示订单数量图表
    /**
     * The last beans delivered by the presenter; refreshMarkerData indexes their lists with
     * selectedIndex, so the bean for the current view type must be set before a marker refresh.
     */
    private SaleAmountBean saleAmountData;
    private OrderNumBean orderNumData;
    private CustomerNumBean customerNumData;
    /**
     * "0" until a ChannelStoreEvent with a non-empty id arrives; the detail screens get the store
     * name only when this is not "0".
     */
    private String storeId = "0";
    private String storeName = "";

    @Bind(R.id.line_chart)
    LineChart mChart;
    //选择日期相关
    @Bind(R.id.close_date_bar)
    ImageView mCloseDateBarIv;
    /**
     * Shown when a YearMonthEvent picks a custom month and hidden again by the close icon.
     */
    @Bind(R.id.date_bar_rl)
    RelativeLayout mDateBarRl;
    @Bind(R.id.filter_date)
    TextView mFilterDateTv;
    /**
     * Together with the scroll view below, used by the touch listener in initListeners to clear
     * the chart highlight when a touch lands below this layout's height.
     */
    @Bind(R.id.activity_fragment_data_chart_ll)
    LinearLayout mFragmentDataChartLl;
    @Bind(R.id.activity_fragment_data_chart_sv)
    ScrollView mFragmentDataChartSv;

    //销售额
    @Bind(R.id.net_sale_amount_tips)
    TextView netSaleAmountTips;
    @Bind(R.id.per_sale_amount_tips)
    TextView perSaleAmountTips;
    //筛选器
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Filter icons: iv_1 to iv_3 belong to the three sale filters, iv_4 to iv_6 to the three order
     * filters, each swapped by updateFilterIcon.
     */
    @Bind(R.id.iv_1)
    ImageView mIv_1;
    @Bind(R.id.iv_2)
    ImageView mIv_2;
    @Bind(R.id.iv_3)
    ImageView mIv_3;
    @Bind(R.id.iv_4)
    ImageView mIv_4;
    @Bind(R.id.iv_5)
    ImageView mIv_5;
    @Bind(R.id.iv_6)
    ImageView mIv_6;

    /**
     * Total labels: their text is set from the beans in showSaleAmount and showOrderNum, and their
     * selected state is toggled with the matching filter.
     */
    @Bind(R.id.total_sale_amount)
    CheckedTextView mTotalSaleAmountTv;
    @Bind(R.id.total_online_sale_amount)
    CheckedTextView mTotalOnlineSaleAmountTv;
    @Bind(R.id.total_outline_sale_amount)
    CheckedTextView mTotalOutlineSaleAmountTv;
    @Bind(R.id.total_order_num)
    CheckedTextView mTotalOrderNumTv;
    @Bind(R.id.total_online_order_num)
    CheckedTextView mTotalOnlineOrderNumTv;
    @Bind(R.id.total_outline_order_num)
    CheckedTextView mTotalOutlineOrderNumTv;

    /**
     * Clickable rows whose clicks toggle the matching filter in initListeners.
     */
    @Bind(R.id.total_sale_amount_ll)
    LinearLayout mTotalSaleAmountLl;
    @Bind(R.id.total_online_sale_amount_ll)
    LinearLayout mTotalOnlineSaleAmountLl;
    @Bind(R.id.total_outline_sale_amount_ll)
    LinearLayout mTotalOutlineSaleAmountLl;
    @Bind(R.id.total_order_num_ll)
    LinearLayout mTotalOrderNumLl;
    @Bind(R.id.total_online_order_num_ll)
    LinearLayout mTotalOnlineOrderNumLl;
    @Bind(R.id.total_outline_order_num_ll)
    LinearLayout mTotalOutlineOrderNumLl;

    /**
     * Filled by showOrderNum with a "¥" prefix.
     */
    @Bind(R.id.net_sale_amount)
    TextView mNetSaleAmountTv;
    @Bind(R.id.per_sale_amount)
    TextView mPerSaleAmountTv;
    /**
     * The click streams for these two rows are built from findViewById with the same ids.
     */
    @Bind(R.id.to_sale_detail_rl)
    RelativeLayout toSaleDetailRl;
    @Bind(R.id.to_order_detail_rl)
    RelativeLayout toOrderDetailRl;

    @Bind(R.id.total_customer_amount)
    TextView totalCustomerAmount;
    @Bind(R.id.month_increase_amount)
    TextView monthIncreaseAmount;
    /**
     * Its text follows the date type: set in onEvent(DateTypeEvent) for seven days and month, and
     * in onEvent(YearMonthEvent).
     */
    @Bind(R.id.increase_tip_tv)
    TextView increaseTipTv;

    /**
     * Overwritten in initView by the DATE_TYPE extra, which also defaults to the month.
     */
    private int dateType = DATE_TYPE_MONTH;
    /**
     * Sale filter codes sent to the presenter; the DEFAULT_SALE_AMOUNT_TYPE extra is compared
     * against them, and each code's position matches its index in spotIcons and typeIcons.
     */
    private String saleTypeTotal = "0";
    private String saleTypeOnline = "1";
    private String saleTypeOutline = "2";
    /**
     * Each flag mirrors whether its code is in selectedTypes; refreshMarkerData reads the flags,
     * not the list, to decide which rows to build.
     */
    private boolean totalSaleSelected = false;
    private boolean onlineSaleSelected = false;
    private boolean outlineSaleSelected = false;
    private boolean totalOrderSelected = false;
    private boolean onlineOrderSelected = false;
    private boolean outlineOrderSelected = false;
    private String orderTypeTotal = "0";
    private String orderTypeOnline = "1";
    private String orderTypeOutline = "2";
    /**
     * Holds the most recently created tip dialog; its OK button dismisses the instance held here.
     */
    private AlertDialog dialog;
    /**
     * Ordered filter codes joined with "," for the presenter. Total sale is put first, the others
     * are appended. For example, clicking outline and then online yields ["2","1"] and the request
     * "2,1".
     */
    private LinkedList<String> selectedTypes = new LinkedList<>();
    /**
     * Tab position 0 posts the seven-day type and position 1 the month type; there is no tab for a
     * custom month.
     */
    private String[] tabTitles = {"最近7天", "本月"};
    /**
     * Strings of the current year and month until a YearMonthEvent replaces them; refreshData
     * embeds them in the DateInfo JSON.
     */
    private String year, month;
    /**
     * Taken from the intent extras and may be null; drawChart also parses saleDefaultType as a
     * data set index.
     */
    private String saleDefaultType, orderDefaultType;
    /**
     * Indexed by data set position in drawChart, so drawChart can take at most three lists.
     */
    private int saleColors[] = {R.color.total_sale_amount_font_color, R.color.online_sale_amount_font_color, R.color.outline_sale_amount_font_color};
    /**
     * The chosen entry is stored in selectedSpotRes by initDefaultSelection and handed to the
     * marker on every selection.
     */
    private int spotIcons[] = {R.drawable.ic_spot01, R.drawable.ic_spot02, R.drawable.ic_spot03};
    private int typeIcons[] = {R.drawable.ic_data_type_icon_1, R.drawable.ic_data_type_icon_2, R.drawable.ic_data_type_icon_3};
    /**
     * Reused list of tooltip rows, cleared at the start of each refreshMarkerData.
     */
    private List<MarkerViewBean> markerBeans = new ArrayList<>();
    private int selectedSpotRes;
    /**
     * The x value of the tapped entry. Because drawChart uses each point's list position as x,
     * this is also the index into every detail list.
     */
    private int selectedIndex = 0;//选中某一天折线值的索引

    private DataChartPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_data_chart, true, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Binds again against the base class's view field so the bound fields are set before the
        // setup below uses them.
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView; registration happens before the
        // DateTypeEvent below is posted so this fragment receives it.
        EventBus.getDefault().register(this);
        presenter = new DataChartPresenter(this);

        // The extras come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        viewType = intent.getIntExtra("VIEW_TYPE", 0);
        saleDefaultType = intent.getStringExtra("DEFAULT_SALE_AMOUNT_TYPE");
        orderDefaultType = intent.getStringExtra("DEFAULT_ORDER_NUM_TYPE");
        dateType = intent.getIntExtra("DATE_TYPE", DATE_TYPE_MONTH);

        year = DateUtils.getCurrentYear() + "";
        month = DateUtils.getCurrentMonth() + "";

        // initTabLayout runs before the DateTypeEvent is posted. Its initial select happens before
        // the tab listener is attached, so only the event below triggers the first load.
        initTabLayout();
        initChart();
        initDefaultSelection();

        // This event passes the DATE_TYPE that arrived in the intent (the month when none did), so
        // the view of the selected tab is what gets requested first.
        presenter.loadChannelStoreList(AppSession.UserSession.getChannelId(), "1", "100000");
        EventBus.getDefault().post(new AppEvents().new DateTypeEvent(dateType));

        // Click listeners are attached last, after the filters already reflect the defaults.
        initListeners();
    }

    //设置应该显示的图表
    public void initDefaultSelection() {
        // Comparing on the constant side makes a null extra fall through. For example, "1" selects
        // the online filter, adds "1" to selectedTypes and uses spotIcons[1]. An unknown or
        // missing value selects no sale filter but still sets spotIcons[0].
        if (saleTypeTotal.equals(saleDefaultType)) {
            selectedSpotRes = spotIcons[0];
            selectedTypes.add(saleTypeTotal);
            totalSaleSelected = true;
            updateFilterIcon(0, totalSaleSelected, mIv_1, mTotalSaleAmountTv);
        } else if (saleTypeOnline.equals(saleDefaultType)) {
            selectedSpotRes = spotIcons[1];
            selectedTypes.add(saleTypeOnline);
            onlineSaleSelected = true;
            updateFilterIcon(1, onlineSaleSelected, mIv_2, mTotalOnlineSaleAmountTv);
        } else if (saleTypeOutline.equals(saleDefaultType)) {
            selectedSpotRes = spotIcons[2];
            selectedTypes.add(saleTypeOutline);
            outlineSaleSelected = true;
            updateFilterIcon(2, outlineSaleSelected, mIv_3, mTotalOutlineSaleAmountTv);
        } else {
            selectedSpotRes = spotIcons[0];
        }

        // Only the total order default is honoured; the online and offline order filters always
        // start off.
        if (orderTypeTotal.equals(orderDefaultType)) {
            totalOrderSelected = true;
            selectedTypes.add(orderTypeTotal);
            updateFilterIcon(0, totalOrderSelected, mIv_4, mTotalOrderNumTv);
        }

    }

    /**
     * Builds the request body and dispatches on viewType; month is the unpadded int text, so the
     * JSON reads like {"DateInfo": [{"Year":"<year>","Month":"<month>" }]}.
     */
    private void refreshData() {
        String date = "{\"DateInfo\": [{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\" }]}";

        // The customer view is requested whatever the filter list holds, so clearing every filter
        // does not stop its request.
        if (viewType == 2) {
            presenter.loadCustomerNum(dateType + "", date, storeId);
            findViewById(R.id.layout_totalnum_of_customer).setVisibility(View.VISIBLE);
        }

        // With no filter selected no request is made; the highlight is dropped before the data
        // sets are removed so no marker points at an entry that is gone.
        if (CollectionUtils.isEmpty(selectedTypes)) {

            if (!mChart.isEmpty()) {
                mChart.highlightValue((Highlight) null);
                mChart.getLineData().getDataSets().clear();
            }

        } else {

            // The order and sale requests carry the joined filter codes, e.g. "0,2", and the date
            // type as a string such as "1"; each also reveals its layout section.
            if (viewType == 3) {
                presenter.loadOrderNum(dateType + "", date, storeId, StringUtils.join(selectedTypes, ","));
                findViewById(R.id.layout_order_num).setVisibility(View.VISIBLE);
            }

            if (viewType == 1) {
                presenter.loadSaleAmount(dateType + "", date, storeId, StringUtils.join(selectedTypes, ","));
                findViewById(R.id.layout_total_sales).setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * 折线图
     */
    private void initChart() {

        // Empty texts keep the chart blank while it has no data.
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");
        mChart.setNoDataText("");

        mChart.getAxisRight().setEnabled(false);//关闭右y轴
        mChart.getLegend().setEnabled(false);//关闭说明

        // Zoom is off while tap and drag highlighting stay on, so both gestures reach
        // onValueSelected.
        mChart.setScaleEnabled(false);//不能缩放
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // The marker is installed before initChartSelectListener, which reads it back with
        // getMarkerView.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.my_marker_view);
        mChart.setMarkerView(mv);
        mv.setDensity(DensityUtils.getDensity(getActivity()));
        initChartSelectListener();

        // 设置x轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Month labels start from the current month; the close-bar handler and
        // onEvent(YearMonthEvent) replace this formatter.
        xAxis.setValueFormatter(new XAxisFormatter(DateUtils.getCurrentMonth() + ""));//设置自定义x轴坐标
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#999999"));//x轴坐标字体的颜色

        //设置x轴显示的个数
        xAxis.setLabelCount(7, true);

        // 设置左y轴
        YAxis yAxisLeft = mChart.getAxisLeft();
        // The lower bound is fixed at 0; the upper bound is adjusted in LeftAxisFormatter.
        yAxisLeft.setAxisMinValue(0f);//最小值得设置 最小为0
        yAxisLeft.enableGridDashedLine(5f, 5f, 0f);
        yAxisLeft.setGridColor(Color.parseColor("#ececec"));//设置左y轴线的颜色
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setValueFormatter(new LeftAxisFormatter());
        yAxisLeft.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 触摸点击某个数据时的监听
     */
    public void initChartSelectListener() {

        // Fetched once and captured by the listener; it must already be set on the chart.
        final MyMarkerView marker = (MyMarkerView) mChart.getMarkerView();

        mChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // The spot color comes from selectedSpotRes, which only initDefaultSelection sets.
                marker.setDrawCirclesColor(selectedSpotRes);
                //获取选择节点的索引
                selectedIndex = (int) e.getX();

                // The marker gets the chart's measured size on each selection and can use it to
                // place itself.
                marker.setChartWidth(mChart.getMeasuredWidth());
                marker.setChartHeight(mChart.getMeasuredHeight());
                // Rows are rebuilt for the new index before invalidate redraws the chart with the
                // marker.
                refreshMarkerData();
                mChart.invalidate();

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }


    /**
     * 数据点内容刷新
     */
    public void refreshMarkerData() {

        // Builds one row per selected series, each taken at the same selectedIndex of its own
        // list. For example, with total and outline sales on and index 3, there are two rows from
        // element 3 of the total list and element 3 of the outline list.
        markerBeans.clear();

        if (viewType == 1) {// 销售额

            if (totalSaleSelected) {
                markerBeans.add(new MarkerViewBean(saleAmountData.getSaleDetailList().get(selectedIndex).getTime(),
                        "销售总额", saleAmountData.getSaleDetailList().get(selectedIndex).getData()));
            }

            if (onlineSaleSelected) {
                markerBeans.add(new MarkerViewBean(saleAmountData.getOnlineSaleDetailList().get(selectedIndex).getTime(),
                        "线上销售额", saleAmountData.getOnlineSaleDetailList().get(selectedIndex).getData()));
            }

            if (outlineSaleSelected) {
                markerBeans.add(new MarkerViewBean(saleAmountData.getOutlineSaleDetailList().get(selectedIndex).getTime(),
                        "线下销售额", saleAmountData.getOutlineSaleDetailList().get(selectedIndex).getData()));
            }

        } else if (viewType == 3) {//订单数量

            if (totalOrderSelected) {
                markerBeans.add(new MarkerViewBean(orderNumData.getOrderNumList().get(selectedIndex).getTime(),
                        "订单总数", orderNumData.getOrderNumList().get(selectedIndex).getData()));
            }

            if (onlineOrderSelected) {
                markerBeans.add(new MarkerViewBean(orderNumData.getOnlineOrderNumList().get(selectedIndex).getTime(),
                        "线上订单", orderNumData.getOnlineOrderNumList().get(selectedIndex).getData()));
            }

            if (outlineOrderSelected) {
                markerBeans.add(new MarkerViewBean(orderNumData.getOfflineOrderNumList().get(selectedIndex).getTime(),
                        "线下订单", orderNumData.getOfflineOrderNumList().get(selectedIndex).getData()));
            }


        } else if (viewType == 2) {//顾客数量
            // The customer view always shows exactly one row, with no filter check.
            markerBeans.add(new MarkerViewBean(customerNumData.getCustomerNumList().get(selectedIndex).getTime(),
                    "日增长数", customerNumData.getCustomerNumList().get(selectedIndex).getData()));

        }

        ((MyMarkerView) mChart.getMarkerView()).addData(markerBeans);
    }

    //初始化日期选择器
    private void initTabLayout() {

        // Adds one tab per entry in tabTitles; for the seven-day type the first tab stays
        // selected.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }

        if (dateType == DATE_TYPE_MONTH) {
            mTabLayout.getTabAt(1).select();
        }

        // Tab changes post a DateTypeEvent rather than calling refreshData, so
        // onEvent(DateTypeEvent) does the axis setup and reload in one place; reselecting a tab
        // does nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    EventBus.getDefault().post(new AppEvents().new DateTypeEvent(DATE_TYPE_LAST_7_DAYS));
                } else if (position == 1) {
                    EventBus.getDefault().post(new AppEvents().new DateTypeEvent(DATE_TYPE_MONTH));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void initListeners() {

        mFragmentDataChartSv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // The touch Y in scroll-view coordinates is compared with the inner layout's
                // height; a touch below the content clears the highlight. Returning false lets the
                // scroll view keep handling the touch.
                int measuredHeightScroll = mFragmentDataChartLl.getHeight();
                if (event.getY() - measuredHeightScroll > 0) {
                    mChart.highlightValue((Highlight) null);
                }

                return false;
            }
        });

        // Every click stream here uses throttleFirst, so further clicks within one second of a
        // handled click are dropped. Closing the bar returns to the current month, re-enables the
        // tabs and selects the month tab. refreshData is called directly because selecting an
        // already selected tab only reaches onTabReselected.
        RxView.clicks(mCloseDateBarIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                mDateBarRl.setVisibility(View.GONE);
                year = DateUtils.getCurrentYear() + "";
                month = DateUtils.getCurrentMonth() + "";
                mChart.getXAxis().setValueFormatter(new XAxisFormatter(month));
                dateType = DATE_TYPE_MONTH;
                mTabLayout.setEnabled(true);
                mTabLayout.getTabAt(1).select();
                refreshData();
            }
        });

        // Toggles the total sale filter; the code is put at the front so total leads the joined
        // request, and the loop removes its entry on deselect before the reload.
        RxView.clicks(mTotalSaleAmountLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                totalSaleSelected = !totalSaleSelected;
                updateFilterIcon(0, totalSaleSelected, mIv_1, mTotalSaleAmountTv);

                if (totalSaleSelected) {
                    if (!selectedTypes.contains(saleTypeTotal)) {
                        selectedTypes.addFirst(saleTypeTotal);
                    }
                } else {
                    if (selectedTypes.contains(saleTypeTotal)) {
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            if (selectedTypes.get(i).equals(saleTypeTotal)) {
                                selectedTypes.remove(i);
                            }
                        }
                    }
                }
                refreshData();
            }
        });

        // Toggles the online sale filter; the code is appended, so its place in the request
        // follows click order.
        RxView.clicks(mTotalOnlineSaleAmountLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                onlineSaleSelected = !onlineSaleSelected;
                updateFilterIcon(1, onlineSaleSelected, mIv_2, mTotalOnlineSaleAmountTv);

                if (onlineSaleSelected) {
                    if (!selectedTypes.contains(saleTypeOnline)) {
                        selectedTypes.add(saleTypeOnline);
                    }
                } else {
                    if (selectedTypes.contains(saleTypeOnline)) {
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            if (selectedTypes.get(i).equals(saleTypeOnline)) {
                                selectedTypes.remove(i);
                            }
                        }
                    }
                }
                refreshData();
            }
        });

        // Toggles the offline sale filter, appending its code when switched on.
        RxView.clicks(mTotalOutlineSaleAmountLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                outlineSaleSelected = !outlineSaleSelected;

                updateFilterIcon(2, outlineSaleSelected, mIv_3, mTotalOutlineSaleAmountTv);

                if (outlineSaleSelected) {
                    if (!selectedTypes.contains(saleTypeOutline)) {
                        selectedTypes.addLast(saleTypeOutline);
                    }
                } else {
                    if (selectedTypes.contains(saleTypeOutline)) {
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            if (selectedTypes.get(i).equals(saleTypeOutline)) {
                                selectedTypes.remove(i);
                            }
                        }
                    }
                }
                refreshData();
            }
        });

        // Opens TodayOrderActivity with the current date type and store id. Year and month are
        // added only for a custom month, and the store name only when it is set and the store id
        // is not "0".
        RxView.clicks(findViewById(R.id.to_sale_detail_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                Intent intent = new Intent();
                intent.putExtra("ORDERLIST_DATE_TYPE", dateType);
                intent.putExtra("ORDERLIST_STORE_ID", storeId);

                if (dateType == DATE_TYPE_CUSTOM_MONTH) {
                    intent.putExtra("ORDERLIST_YEAR", year);
                    intent.putExtra("ORDERLIST_MONTH", month);
                }

                if (!StringUtils.isEmpty(storeName) && !storeId.equals("0")) {
                    intent.putExtra("ORDERLIST_STORE_NAME", storeName);
                }

                intent.setClass(getActivity(), TodayOrderActivity.class);
                startActivity(intent);

            }
        });

        // Builds the same extras as the sale detail row and opens the same activity.
        RxView.clicks(findViewById(R.id.to_order_detail_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                Intent intent = new Intent();
                intent.putExtra("ORDERLIST_DATE_TYPE", dateType);
                intent.putExtra("ORDERLIST_STORE_ID", storeId);

                if (dateType == DATE_TYPE_CUSTOM_MONTH) {
                    intent.putExtra("ORDERLIST_YEAR", year);
                    intent.putExtra("ORDERLIST_MONTH", month);
                }

                if (!StringUtils.isEmpty(storeName) && !storeId.equals("0")) {
                    intent.putExtra("ORDERLIST_STORE_NAME", storeName);
                }

                intent.setClass(getActivity(), TodayOrderActivity.class);
                startActivity(intent);

            }
        });


        // The three order toggles follow the same pattern as the sale ones, except every code is
        // appended.
        RxView.clicks(mTotalOrderNumLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                totalOrderSelected = !totalOrderSelected;
                updateFilterIcon(0, totalOrderSelected, mIv_4, mTotalOrderNumTv);

                if (totalOrderSelected) {
                    if (!selectedTypes.contains(orderTypeTotal)) {
                        selectedTypes.addLast(orderTypeTotal);
                    }
                } else {
                    if (selectedTypes.contains(orderTypeTotal)) {
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            if (selectedTypes.get(i).equals(orderTypeTotal)) {
                                selectedTypes.remove(i);
                            }
                        }
                    }
                }
                refreshData();
            }
        });


        RxView.clicks(mTotalOnlineOrderNumLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                onlineOrderSelected = !onlineOrderSelected;
                updateFilterIcon(1, onlineOrderSelected, mIv_5, mTotalOnlineOrderNumTv);

                if (onlineOrderSelected) {
                    if (!selectedTypes.contains(orderTypeOnline)) {
                        selectedTypes.addLast(orderTypeOnline);
                    }
                } else {
                    if (selectedTypes.contains(orderTypeOnline)) {
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            if (selectedTypes.get(i).equals(orderTypeOnline)) {
                                selectedTypes.remove(i);
                            }
                        }
                    }
                }
                refreshData();

            }
        });


        RxView.clicks(mTotalOutlineOrderNumLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                outlineOrderSelected = !outlineOrderSelected;
                updateFilterIcon(2, outlineOrderSelected, mIv_6, mTotalOutlineOrderNumTv);

                if (outlineOrderSelected) {
                    if (!selectedTypes.contains(orderTypeOutline)) {
                        selectedTypes.addLast(orderTypeOutline);
                    }
                } else {
                    if (selectedTypes.contains(orderTypeOutline)) {
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            if (selectedTypes.get(i).equals(orderTypeOutline)) {
                                selectedTypes.remove(i);
                            }
                        }
                    }
                }
                refreshData();
            }
        });

        // Both info icons open showTipDialog with a fixed explanation text.
        RxView.clicks(findViewById(R.id.net_sale_amount_tips)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showTipDialog("统计当前时间段内的净销售额，金额不包含运费税费");
            }
        });

        RxView.clicks(findViewById(R.id.per_sale_amount_tips)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showTipDialog("统计当前时间段内下单顾客的平均消费金额，即净销售额除以成交总笔数");
            }
        });

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding and unregistering here pair with the bind and register in initView, so no
        // event reaches a detached view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sets dateType and the x-axis maximum, then reloads. Seven days gives max 6 for indices 0 to
     * 6. The month type gives the current month's day count, e.g. 30 for a 30-day month. A custom
     * month uses the stored year and month, and this branch leaves increaseTipTv unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AppEvents.DateTypeEvent event) {

        XAxis xAxis = mChart.getXAxis();

        dateType = event.type;
        if (dateType == DATE_TYPE_LAST_7_DAYS) {
            increaseTipTv.setText("7天增长数");
            xAxis.setAxisMaxValue(6f);
        } else if (dateType == DATE_TYPE_MONTH) {
            increaseTipTv.setText("月增长数");
            xAxis.setAxisMaxValue((float) DateUtils.getDaysOfMonth(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()));
        } else if (dateType == DATE_TYPE_CUSTOM_MONTH) {
            xAxis.setAxisMaxValue((float) DateUtils.getDaysOfMonth(NumberUtils.parseInt(year), NumberUtils.parseInt(month)));
        }
        // The request goes out first; notifyDataSetChanged and invalidate apply the new axis range
        // to whatever data the chart already holds.
        refreshData();
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvents.YearMonthEvent event) {

        // Events missing either part are ignored and leave the current date state untouched.
        if (StringUtils.isEmpty(event.year) || StringUtils.isEmpty(event.month)) {
            return;
        }

        // Switches to a custom month: shows the bar, stores year and month, and disables the tabs
        // until the bar is closed. The axis maximum is the day count minus one, e.g. 30 for a
        // 31-day month, matching indices 0 to 30.
        mDateBarRl.setVisibility(View.VISIBLE);
        mFilterDateTv.setText(event.year + "年" + event.month + "月");
        year = event.year;
        month = event.month;
        dateType = DATE_TYPE_CUSTOM_MONTH;
        increaseTipTv.setText("月增长数");
        mTabLayout.setEnabled(false);
        mChart.getXAxis().setAxisMaxValue((float) (DateUtils.getDaysOfMonth(NumberUtils.parseInt(year), NumberUtils.parseInt(month)) - 1));

        refreshData();

        // Replaces the x formatter so the first label names the chosen month.
        mChart.getXAxis().setValueFormatter(new XAxisFormatter(event.month));
        mChart.invalidate();
        mChart.notifyDataSetChanged();

    }

    /**
     * Sticky, so it also receives a store event posted before registration. Events with an empty
     * id are ignored, and the stored name is later used by the detail screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AppEvents.ChannelStoreEvent event) {

        if (StringUtils.isEmpty(event.storeId)) {
            return;
        }

        storeId = event.storeId;
        storeName = event.storeName;

        refreshData();
    }

    /**
     * Posted by drawChart once new data is set, so the tooltip rows match the fresh lists at the
     * clamped selectedIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvents.RefreshChartEvent event) {

        refreshMarkerData();

    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    //销售额
    @Override
    public void showSaleAmount(SaleAmountBean data) {

        // Stored before drawChart because drawChart posts RefreshChartEvent, whose handler reads
        // this bean. The three lists are passed in total, online, offline order and get colors 0,
        // 1 and 2.
        this.saleAmountData = data;

        drawChart(data.getSaleDetailList(), data.getOnlineSaleDetailList(), data.getOutlineSaleDetailList());

        mTotalSaleAmountTv.setText(data.getTotalSaleAmount());
        mTotalOnlineSaleAmountTv.setText(data.getTotalOnlineSaleAmount());
        mTotalOutlineSaleAmountTv.setText(data.getTotalOutlineSaleAmount());

    }

    //订单数
    @Override
    public void showOrderNum(OrderNumBean data) {
        // Stored first for the same reason as in showSaleAmount; the three order lists map to the
        // same three colors.
        orderNumData = data;

        drawChart(data.getOrderNumList(), data.getOnlineOrderNumList(), data.getOfflineOrderNumList());

        mTotalOrderNumTv.setText(data.getOrderNum());
        mTotalOnlineOrderNumTv.setText(data.getOnlineOrderNum());
        mTotalOutlineOrderNumTv.setText(data.getOutlineOrderNum());

        mNetSaleAmountTv.setText("¥" + data.getSaleAmount());
        mPerSaleAmountTv.setText("¥" + data.getCustomerUnitPrice());
    }

    //顾客数量
    @Override
    public void showCustomerNum(CustomerNumBean data) {
        customerNumData = data;
        // A single list gives one data set drawn in the first color.
        drawChart(data.getCustomerNumList());

        totalCustomerAmount.setText(data.getCustomerNum());
        monthIncreaseAmount.setText(data.getIncreaseCustomerNum());
    }

    @Override
    public void showChannelStoreList(ChannelStoreListBean data) {
        // Posted sticky, so a ChannelStoreEvent subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new AppEvents().new ChannelStoreEvent(data, null, null));
    }

    /**
     * While producing labels it pins the left axis maximum at 6 when the computed maximum is below
     * 6, and otherwise returns it to automatic. Labels are the truncated int with two leading
     * spaces, e.g. 4.8 becomes "  4".
     */
    class LeftAxisFormatter implements com.github.mikephil.charting.formatter.AxisValueFormatter {

        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

            if (axis.getAxisMaximum() < 6) {
                mChart.getAxisLeft().setAxisMaxValue(6f);
            } else {
                mChart.getAxisLeft().resetAxisMaxValue();
            }

            return "  " + (int) value;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    /**
     * Turns an x index into a day label. monthLabel is used only for the first label in the month
     * modes; the seven-day mode works out its month from the current date.
     */
    class XAxisFormatter implements com.github.mikephil.charting.formatter.AxisValueFormatter {

        private String monthLabel;

        public XAxisFormatter(String monthLabel) {
            this.monthLabel = monthLabel;
        }

        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

            String label = "";
            int i = (int) value;

            if (dateType == DATE_TYPE_LAST_7_DAYS) {

                // Index i asks for the day 6 - i steps back: index 6 passes 0 and index 0 passes
                // 6. A day greater than today's day belongs to the previous month, and month 0
                // wraps to 12.
                int day = DateUtils.getDayOfMonthBefore(6 - i);
                int actualMonth = 0;

                if (day > DateUtils.getCurrentDay()) {
                    actualMonth = DateUtils.getCurrentMonth() - 1;
                    // 跨年时上一个月是12月
                    if (actualMonth == 0) {
                        actualMonth = 12;
                    }
                } else {
                    actualMonth = DateUtils.getCurrentMonth();
                }

                // Only index 0 carries the month and day text; other days are plain numbers,
                // zero-padded below 10, e.g. day 5 gives "05" and day 12 gives "12".
                if (day < 10) {
                    if (i == 0) {
                        label = actualMonth + "月" + day + "日";
                    } else {
                        label = "0" + day;
                    }
                } else {
                    if (i == 0) {
                        label = actualMonth + "月" + day + "日";
                    } else {
                        label = day + "";
                    }
                }

            } else if (dateType == DATE_TYPE_MONTH || dateType == DATE_TYPE_CUSTOM_MONTH) {

                // Month modes label index 0 with the month's first day and every other index as i
                // + 1, e.g. index 9 gives "10".
                if (i == 0) {
                    label = monthLabel + "月1日";
                } else {
                    label = (i + 1) + "";
                }

            }

            return label;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    /**
     * Turns up to three bean lists into line data sets, using each element's list position as x
     * and its parsed value as y.
     */
    private <T> void drawChart(List<T>... dataSets) {

        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();

        // Keeps a stale index from pointing past the new first list, e.g. index 29 from a month
        // view becomes 0 after switching to a seven-point list.
        if (selectedIndex >= dataSets[0].size()) {
            selectedIndex = 0;
        }

        for (int t = 0; t < dataSets.length; t++) {

            List<T> dataSet = dataSets[t];
            ArrayList<Entry> vals = new ArrayList<>();
            int n = dataSet.size();

            for (int i = 0; i < n; i++) {
                // A point whose value throws NumberFormatException is logged and left out, while
                // later points keep their own list position as x; elements of any other type add
                // no point.
                try {
                    T t1 = dataSet.get(i);
                    if (t1 instanceof SaleAmountBean.DataDetail) {
                        vals.add(new Entry(i, (float) NumberUtils.parseDouble(((SaleAmountBean.DataDetail) t1).getData())));
                    } else if (t1 instanceof OrderNumBean.DataDetail) {
                        vals.add(new Entry(i, (float) NumberUtils.parseDouble(((OrderNumBean.DataDetail) t1).getData())));
                    } else if (t1 instanceof CustomerNumBean.DataDetail) {
                        vals.add(new Entry(i, (float) NumberUtils.parseDouble(((CustomerNumBean.DataDetail) t1).getData())));
                    }

                } catch (NumberFormatException e) {
                    LogUtils.e("DataChart创建数据点 value转换异常");
                }
            }

            LineDataSet d = new LineDataSet(vals, "");
            d.setDrawCircleHole(true);
            // The color is chosen by list position t, so the first list always gets the first
            // color.
            d.setColor(getResources().getColor(saleColors[t]));
            d.setLineWidth(4f);
            d.setDrawFilled(false);//曲线是否填充
            d.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置曲线为直线或者贝塞尔曲线
            d.setCircleColor(getResources().getColor(saleColors[t]));
            d.setDrawCircleHole(false);
            d.setDrawValues(false);//不绘制数据点上的文本值；
            d.setDrawCircles(false);//不绘制高亮
            d.setCubicIntensity(0.2f);//设置曲线的弯曲度
            d.setHighLightColor(Color.parseColor("#dcdcdc"));//设置高亮十字交叉线的颜色
            d.setDrawHorizontalHighlightIndicator(false);
            // The earlier circle settings are overridden here: circles are drawn only when a list
            // has a single point, which would otherwise draw no visible line.
            if (dataSet.size() == 1) {
                d.setDrawCircles(true);
            } else {
                d.setDrawCircles(false);
            }
            iLineDataSets.add(d);
        }


        LineData lineData = new LineData(iLineDataSets);

        // setData replaces any previous data sets on the chart.
        mChart.setData(lineData);

        // Only in seven-day mode: saleDefaultType is parsed as the data set to highlight. When
        // selectedIndex is 0 the highlight x is that list's size (7 for seven points); otherwise
        // it is selectedIndex.
        if (dateType == DATE_TYPE_LAST_7_DAYS) {
            int defaultIndex = NumberUtils.parseInt(saleDefaultType);
            if (selectedIndex == 0) {
                List<T> data = dataSets[defaultIndex];
                mChart.highlightValue((float) data.size(), defaultIndex);
            } else {
                mChart.highlightValue((float) selectedIndex, defaultIndex);
            }
        }

        // Posted after setData so the marker rows are built from the data just set.
        EventBus.getDefault().post(new AppEvents().new RefreshChartEvent());

        // Every redraw replays a three-second horizontal animation.
        mChart.animateX(3000);

    }

    /**
     * @param type     0:总销售额，1:线上，2：线下
     */
    public void updateFilterIcon(int type, boolean selected, ImageView icon, CheckedTextView label) {
        // type indexes typeIcons, so it must be 0 to 2; deselecting restores the shared normal
        // icon.
        if (selected) {
            icon.setImageResource(typeIcons[type]);
            label.setSelected(true);
        } else {
            icon.setImageResource(R.drawable.ic_data_type_icon_normal);
            label.setSelected(false);
        }
    }


    /**
     * 提示弹窗
     */
    public void showTipDialog(String content) {

        // A new dialog is created on each call and replaces the one in the field.
        dialog = new AlertDialog.Builder(getActivity()).create();

        // show runs before setContentView because an AlertDialog builds its own layout when first
        // shown; setting the content afterwards keeps the custom layout and makes its views
        // findable.
        dialog.show();
        dialog.setContentView(R.layout.dialog_ok);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content);
        contentTv.setText(content);
        // The OK button checks isShowing before dismissing, so a second click after dismissal does
        // nothing.
        RxView.clicks(dialog.findViewById(R.id.ok)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


}
