/*
 * Shows a store's commission records as a paged list, with a summary header, an online/offline tab
 * row, a month filter and one date header row per day. Every request goes through getData, which
 * reads the shared fields mPageIndex, currentYear, currentMonth, mCommissionType and mOrderType,
 * and every reply lands in the one standardCallback. That callback replaces the list when the page
 * index is 1 and appends otherwise, inserting day header rows through parseData. Pull-to-refresh,
 * a tab switch and a month pick all reset the page to 1, load-more advances it, and a failed
 * load-more steps it back. The header views must exist before the first getData, because both the
 * request and the reply touch them.
 */
package app.elsator.view.commission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.dialog.MonthPickerDialog;
import app.elsator.model.javabean.commission.CommissionDetailBean;
import app.elsator.model.javabean.commission.CommissionListBean;
import app.elsator.view.commission.decoration.DividerDecoration;
import app.elsator.view.widget.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.loading.LoadingDialog;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.refresh.RefreshLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommissionListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.recy)
    RecyclerView recy;
    @Bind(R.id.main)
    RefreshLayout main;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_add)
    TextView titleRightTv;
    /**
     * Read from the intent extra before initHeadView runs. Value 0 shows the tab row and the
     * filter button, value 1 hides the filter. It is also passed unchanged to both list requests.
     */
    private int mCommissionType;// 0为账户佣金，1为待结算佣金
    private boolean mOrderType;// false为线上普通单，true为线下类单

    private View mOrderTypeChooseView;
    private View mOrderOnLine;
    private View mOrderOffLine;

    private TextView mOnLineTv;
    private TextView mOffLineTv;
    private View mOnLineLine;
    private View mOffLineLine;
    private TextView mTotalCommissionTv;
    private TextView canWithdrawCommissionRuleTv;
    private TextView mMonthAllTv;
    private LinearLayout mCommissionDetailHeadLl;
    private View mTipLayout;
    private CommissionAdapter mAdapter;
    /**
     * Holds only the server's order rows, without the day header rows that parseData inserts, so
     * its size can be compared with mTotal. The adapter's data also counts headers and would
     * overstate the count.
     */
    private List<CommissionListBean> mStoreBean = new ArrayList<>();

    private MonthPickerDialog monthPicker;
    /**
     * Sent as request parameters on every call. Until a month is picked they stay 0 and "0", so
     * the first load and any refresh before a pick send those values.
     */
    public int currentMonth = 0;
    public String currentYear = "0";

    /**
     * mPageIndex is 1-based. mTotal is the server's row count, overwritten by each reply and used
     * to decide when load-more ends.
     */
    private int mPageSize = 20;
    private int mPageIndex = 1;
    private int mTotal;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
    /**
     * Formatted once when the activity is built. It is used only to decide whether the month label
     * gets a year prefix.
     */
    private String currYear = simpleDateFormat.format(new Date());// 当前年份

    private int openOutLineCommission = 0;// 是否开启线下佣金，0未开启，1已开启
    /**
     * Day key of the last header row that parseData inserted. It carries over between pages, so a
     * day whose rows span two pages gets just one header. The page-1 reply resets it.
     */
    private String createTime = "";// 时间对比

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_ordercommission, R.layout.title_default2);
        ButterKnife.bind(this);
        // Both extras must be read before initHeadView and initChooseHeadView, which branch on
        // them.
        mCommissionType = getIntent().getIntExtra("commissionType", 0);
        openOutLineCommission = getIntent().getIntExtra("openOutLineCommission", 0);
        loadingDialog = new LoadingDialog(this);
        titleRightTv.setText("筛选");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        title.setTextSize(20);

        // The adapter is created before initHeadView because every header method adds its view to
        // it.
        mAdapter = new CommissionAdapter(new ArrayList<CommissionListBean>());

        initHeadView();
        recy.setAdapter(mAdapter);
        recy.setHasFixedSize(true);
        recy.setLayoutManager(new LinearLayoutManager(this));

        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new LoadMoreView());
        recy.addItemDecoration(new DividerDecoration(1).setDrawable(R.drawable.divider).setShowLastDivider(true).build());
        setRefreshListener();

        // 设置子列表设置item的监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type 2 rows, which are orders, open the detail screen. Type 1 rows are the
                // day headers built by parseData and ignore taps. The "online" extra is the
                // inverse of mOrderType, so it is true on the online tab.
                CommissionListBean data = (CommissionListBean) adapter.getItem(position);
                if (data.getType() == 2){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderBean", data);
                    intent.putExtra("online", !mOrderType);
                    intent.putExtras(bundle);
                    intent.setClass(CommissionListActivity.this, CommissionInformationActivity.class);
                    CommissionListActivity.this.startActivity(intent, false);
                }
            }
        });

        // The spinner started here is stopped in onResult or onError, whichever ends the first
        // request.
        startLoading();
        getData();
    }

    /**
     * 设置列表刷新操作
     */
    private void setRefreshListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Compares raw rows only. With mTotal 45 and 40 rows loaded, page 3 is requested.
                // With 45 loaded, loading ends.
                if (mStoreBean.size() >= mTotal) {
                    mAdapter.loadMoreEnd();
                } else {
                    // The page is advanced before the request. If the request fails, onError steps
                    // it back, so the next attempt asks for the same page.
                    mPageIndex += 1;
                    getData();
                }
            }
        }, recy);

        main.setmRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows stay on screen until the page-1 reply arrives and clears them in
                // onResult.
                mPageIndex = 1;
                getData();
            }
        });
    }

    /**
     * One callback serves online, offline, refresh, load-more and month requests alike. It reads
     * mPageIndex when the reply arrives to choose between replacing and appending.
     */
    StandardCallback standardCallback = new StandardCallback(
            CommissionListActivity.this) {

        @Override
        public void onResult(HttpResult mJSONWrapper) throws Exception {
            // 从服务器端获取到的Bean对象
            //拿到自己想要的对象
            CommissionDetailBean mStoreBeanBo = new JsonAnalysis<CommissionDetailBean>().fromJson(
                    mJSONWrapper.getResult(), CommissionDetailBean.class);
            mTotal = mStoreBeanBo.getTotal();

            StringUtils.setText(mTotalCommissionTv, mStoreBeanBo.getTotalCommission());
            // The tip text comes from the field that matches the active tab.
            if (!mOrderType) {
                if (!StringUtils.isEmpty(mStoreBeanBo.getTotalOnlineCommissionTips())) {
                    mTipLayout.setVisibility(View.VISIBLE);
                    StringUtils.setText(mMonthAllTv, mStoreBeanBo.getTotalOnlineCommissionTips());
                } else {
                    mTipLayout.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(mStoreBeanBo.getTotalOutlineCommissionTips())) {
                    mTipLayout.setVisibility(View.VISIBLE);
                    StringUtils.setText(mMonthAllTv, mStoreBeanBo.getTotalOutlineCommissionTips());
                } else {
                    mTipLayout.setVisibility(View.GONE);
                }
            }

            // A page-1 reply replaces everything. createTime is cleared so that the first day of
            // the new data gets a header even if it matches the last day shown before.
            if (mPageIndex == 1) {
                createTime ="";
                mStoreBean.clear();
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            // Raw rows go to mStoreBean, and the header-expanded list goes to the adapter. For
            // example, 20 rows spread over 3 days add 20 to mStoreBean but 23 items to the
            // adapter.
            mStoreBean.addAll(mStoreBeanBo.getOrderList());
            List<CommissionListBean> newList = parseData(mStoreBeanBo.getOrderList());
            mAdapter.addData(newList);
            if (mStoreBean.size() >= mTotal) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

            // This check has the last word on the tip: the tip is hidden when its text ends with
            // the literal suffix tested here and shown otherwise. The visibility set a few lines
            // above only holds until this point.
            if (((String) mMonthAllTv.getText()).endsWith("佣金\uffe50.00")){
                mTipLayout.setVisibility(View.GONE);
            }else {
                mTipLayout.setVisibility(View.VISIBLE);
            }

            // The empty layout is a header view, and getData() excludes headers, so this counts
            // only list rows.
            if (mAdapter.getData().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            main.finishRefresh(true);
            stopLoading();
        }

        @Override
        public void onError(int statusCode) {
            main.finishRefresh(false);
            stopLoading();
            // A failed first page leaves the list as it was. A failed later page rolls mPageIndex
            // back and marks load-more as failed so it can be retried.
            if (mPageIndex > 1) {
                mPageIndex -= 1;
                mAdapter.loadMoreFail();
            }
            if (mAdapter.getData().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish(int statusCode) {
            // Every reply ends here, a failed one too, so the month pick's loading dialog closes.
            loadingDialog.dismiss();
        }
    };

    private void getData() {
        // The tip stays hidden until the reply decides on it. The tab picks the endpoint: the
        // online call also passes the session's store id, the offline call does not. The month is
        // sent as text, so 0 becomes "0".
        mTipLayout.setVisibility(View.GONE);
        if (!mOrderType){
            SupportApi.getInstance().getStoreCommissionList(AppSession.customer.getStoreId(), mPageIndex, mPageSize,
                    currentYear, currentMonth + "", mCommissionType, standardCallback);
        }else {
            SupportApi.getInstance().getStoreOutlineCommissionList(mPageIndex, mPageSize,
                    currentYear, currentMonth + "", mCommissionType, standardCallback);
        }
    }

    /**
     * 解析数据
     *
     * @param date
     */
    private List<CommissionListBean> parseData(List<CommissionListBean> date) {
        // Walks the rows in server order and puts a type 1 header row before the first row of each
        // new day, copying that row's createDate into the header. Rows of one day must arrive next
        // to each other, or the same day gets a second header. An empty input returns an empty
        // list.
        List<CommissionListBean> list = new ArrayList<>();
        if (date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                // The first ten characters of createDate are the day key, so every createDate
                // needs at least ten characters or substring throws.
                String currentDay = date.get(i).getCreateDate().substring(0, 10);
                LogUtils.log("dev", "currentDay "+i+" ="+currentDay);
                // Example: day keys A, A, B give the output header A, row, row, header B, row, and
                // createTime ends as B for the next page.
                if (!createTime.equals(currentDay)) {
                    CommissionListBean orderTitle = new CommissionListBean();
                    orderTitle.setType(1);
                    LogUtils.log("dev", "createTime ="+createTime);
                    createTime = currentDay;
                    orderTitle.setCreateDate(date.get(i).getCreateDate());
                    list.add(orderTitle);
                }
                list.add(date.get(i));
            }
        }
        return list;
    }

    TextView emptyView;// 为空的布局
    View emptyLayout;// 为空的布局

    /**
     * 初始化头部
     */
    private void initHeadView() {
        // Headers show in the order they are added: this summary first, then the tab and tip
        // header, then the empty layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head, null);
        mAdapter.addHeaderView(headerView);

        // Must run here, because the mCommissionType branch below uses mOrderTypeChooseView, which
        // this call assigns.
        initChooseHeadView();// 初始化筛选布局

        mCommissionDetailHeadLl = (LinearLayout) headerView.findViewById(R.id.commission_detail_head_ll);
        // Fixes the summary block at 135dp, full width.
        mCommissionDetailHeadLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this, 135)));

        mTotalCommissionTv = (TextView) headerView.findViewById(R.id.total_commission_tv);
        canWithdrawCommissionRuleTv = (TextView) headerView.findViewById(R.id.can_withdraw_commission_rule);
        canWithdrawCommissionRuleTv.setOnClickListener(this);
        mCommissionDetailHeadLl.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws a drawable with its own bounds, so the bounds must be set
        // first or the icon has no size.
        Drawable nav_up = getResources().getDrawable(R.drawable.ic_question_mark);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());


        // Any other type value leaves the title, the label and the icon unset.
        if (mCommissionType == 0) {
            title.setText("明细记录");
            titleRightTv.setVisibility(View.VISIBLE);
            mOrderTypeChooseView.setVisibility(View.VISIBLE);
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, nav_up, null);
        } else if (mCommissionType == 1) {
            title.setText("待结算佣金");
            titleRightTv.setVisibility(View.GONE);
            canWithdrawCommissionRuleTv.setText("待结算佣金");
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, null, null);
        }

        // Every launch starts on the online tab. setChoose then colors the tab row to match.
        mOrderType = false;// false为线上普通单，true为线下类单
        setChoose();

    }

    private void initChooseHeadView(){
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_commission_head2, null);
        mAdapter.addHeaderView(headerView);

        mOrderTypeChooseView = headerView.findViewById(R.id.order_type_choose);
        mOrderOnLine = headerView.findViewById(R.id.click_online);
        mOrderOnLine.setOnClickListener(this);
        mOrderOffLine = headerView.findViewById(R.id.click_offline);
        mOrderOffLine.setOnClickListener(this);
        mOnLineTv = (TextView) headerView.findViewById(R.id.online_tv);
        mOffLineTv = (TextView) headerView.findViewById(R.id.offline_tv);
        mOnLineLine = headerView.findViewById(R.id.online_line);
        mOffLineLine = headerView.findViewById(R.id.offline_line);

        mMonthAllTv = (TextView)headerView.findViewById(R.id.month_all);// 提示语
        mTipLayout = headerView.findViewById(R.id.tip_layout);//提示语布局

        // The tab row stays hidden unless the intent enabled offline commission with a nonzero
        // value.
        if (openOutLineCommission == 0) {
            headerView.findViewById(R.id.choose).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.choose).setVisibility(View.VISIBLE);
        }

        initEmptyView();
    }

    /**
     * 初始化空白布局
     */
    private void initEmptyView(){
        // Added as a header rather than as the adapter's empty view, so it sits below the summary.
        // It starts hidden, and the callbacks toggle it.
        emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_commission_empty, null);
        emptyView = (TextView) emptyLayout.findViewById(R.id.emptyView);
        emptyView.setText("暂无佣金纪录");
        mAdapter.addHeaderView(emptyLayout);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 切换页面后的状态：显示和隐藏
     */
    private void setChoose() {
        // Marks the active tab with its underline and highlight color, and gives the other tab the
        // dark text color.
        if (!mOrderType) {
            mOnLineLine.setVisibility(View.VISIBLE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.total_sale_amount_font_color));
            mOffLineLine.setVisibility(View.GONE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else {
            mOnLineLine.setVisibility(View.GONE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            mOffLineLine.setVisibility(View.VISIBLE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.total_sale_amount_font_color));
        }
    }
    private LoadingDialog loadingDialog;

    @SuppressLint("WrongConstant")
    private void initMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR) + "";
    }

    /**
     * 列表
     */
    private class CommissionAdapter extends BaseMultiItemQuickAdapter<CommissionListBean, BaseViewHolder> {
        /**
         * Always two decimals. For example, 4.7 is shown as "4.70".
         */
        private DecimalFormat priceFormat = new DecimalFormat("0.00");


        public CommissionAdapter(List<CommissionListBean> data) {
            super(data);
            // 绑定布局文件
            addItemType(1, R.layout.item_commission_detail_list_head);
            addItemType(2, R.layout.item_commission_detail_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommissionListBean item) {
            // 根据item类型判断是哪种布局
            switch (helper.getItemViewType()) {
                case 1:
                    // 加载数据
                    setDateText(item.getCreateDate(), (TextView) helper.getView(R.id.tv_month));
                    break;
                case 2:
                    TextView itemTitle = (TextView) helper.getView(R.id.item_title);
                    LinearLayout moreLl = (LinearLayout) helper.getView(R.id.more_ll);
                    LinearLayout multipleGoodsLl  = (LinearLayout) helper.getView(R.id.multiple_goods_ll);
                    LinearLayout singleGoodsLl  = (LinearLayout) helper.getView(R.id.single_goods_ll);

                    ImageView pic1 = (ImageView) helper.getView(R.id.pic_1);
                    ImageView pic2 = (ImageView) helper.getView(R.id.pic_2);
                    ImageView pic3 = (ImageView) helper.getView(R.id.pic_3);
                    ImageView pic4 = (ImageView) helper.getView(R.id.pic_4);

                    // 有商品id即为退货单
                    boolean isItemData = !StringUtils.isEmpty(item.getGoodsId()) && NumberUtils.toInt(item.getGoodsId()) > 0;
                    boolean isMoney = !StringUtils.isEmpty(item.getMoneyId());// 若有退款类型的 isMoney =true

                    TextView tvCommission = (TextView) helper.getView(R.id.tv_commission);
                    mContext = tvCommission.getContext();
                    TextView tvCommission2 = (TextView) helper.getView(R.id.tv_commission2);

                    TextView tvState = (TextView) helper.getView(R.id.state);
                    TextView tvReceivedCommission = (TextView) helper.getView(R.id.tv_receivedCommission); // 实收奖金

                    // An ordinary commission row: the income status in red, and no
                    // received-commission line.
                    if (!isItemData && !isMoney){
                        tvReceivedCommission.setVisibility(View.GONE);
                        tvState.setTextColor(Color.parseColor("#f25d56"));
                        tvState.setText(String.format("%s",item.getIncomeStatus()));
                        // 推广+服务奖金
                        if (0.0 != NumberUtils.toDouble(item.getStoreServerCommission())&&0.0 != NumberUtils.toDouble(item.getStoreSpreadCommission())){
                            tvCommission2.setVisibility(View.VISIBLE);
                            tvCommission.setText(String.format("服务佣金：¥%s", priceFormat.format(NumberUtils.toDouble(item.getStoreServerCommission()))));
                            tvCommission2.setText(String.format("推广佣金：¥%s", priceFormat.format(NumberUtils.toDouble(item.getStoreSpreadCommission()))));
                        }else {
                            // 推广或服务奖金
                            if (0.0 != NumberUtils.toDouble(item.getStoreServerCommission())){
                                tvCommission.setText(String.format("服务佣金：¥%s", priceFormat.format(NumberUtils.toDouble(item.getStoreServerCommission()))));
                            }else if (0.0 != NumberUtils.toDouble(item.getStoreSpreadCommission())){
                                tvCommission.setText(String.format("推广佣金：¥%s", priceFormat.format(NumberUtils.toDouble(item.getStoreSpreadCommission()))));
                            }else {
                                tvCommission.setText(String.format("无佣金：¥%s", "0.00"));
                            }
                            tvCommission2.setVisibility(View.GONE);
                        }
                    }else {
                        tvReceivedCommission.setVisibility(View.VISIBLE);
                        tvState.setTextColor(Color.parseColor("#333333"));
                        tvCommission2.setVisibility(View.GONE);
                        // 退款单或退货单都显示该字段
                        double receivedCommission = NumberUtils.toDouble(item.getStoreServerCommission()) +
                                NumberUtils.toDouble(item.getStoreSpreadCommission());
                        tvCommission.setText(String.format("佣金：¥ -%s", priceFormat.format(receivedCommission)));
                        // A row with both a goods id and a money id is labelled as a return,
                        // because the goods check comes first.
                        if (isItemData){
                            tvState.setText("退货单");
                        }else {
                            tvState.setText("退款单");
                        }
                    }

                    if (null != item.getItemList()){
                        // Zero or one goods item uses the single layout. Two or more use the row
                        // of thumbnails.
                        switch (item.getItemList().size()){
                            case 0:
                                singleGoodsLl.setVisibility(View.VISIBLE);
                                multipleGoodsLl.setVisibility(View.GONE);
                                break;
                            case 1:
                                singleGoodsLl.setVisibility(View.VISIBLE);
                                multipleGoodsLl.setVisibility(View.GONE);
                                // The title is set only when the first item has a non-empty title.
                                if (!StringUtils.isEmpty(((CommissionDetailBean.ItemData) item.getItemList().get(0)).getTitle())){
                                    itemTitle.setText(((CommissionDetailBean.ItemData) item.getItemList().get(0)).getTitle());
                                }
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(0)).getPicPath(), R.drawable.list_loading_goods, pic1);
                                break;
                            case 2:
                                singleGoodsLl.setVisibility(View.GONE);
                                multipleGoodsLl.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(0)).getPicPath(), R.drawable.list_loading_goods, pic2);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(1)).getPicPath(), R.drawable.list_loading_goods, pic3);
                                pic4.setVisibility(View.GONE);
                                moreLl.setVisibility(View.GONE);
                                break;
                            case 3:
                                singleGoodsLl.setVisibility(View.GONE);
                                multipleGoodsLl.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(0)).getPicPath(), R.drawable.list_loading_goods, pic2);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(1)).getPicPath(), R.drawable.list_loading_goods, pic3);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(2)).getPicPath(), R.drawable.list_loading_goods, pic4);
                                moreLl.setVisibility(View.GONE);
                                break;
                            // Four or more items show the first three pictures plus the "more"
                            // indicator.
                            default:
                                singleGoodsLl.setVisibility(View.GONE);
                                multipleGoodsLl.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(0)).getPicPath(), R.drawable.list_loading_goods, pic2);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(1)).getPicPath(), R.drawable.list_loading_goods, pic3);
                                ImageLoader.getInstance().displayImage(((CommissionDetailBean.ItemData) item.getItemList().get(2)).getPicPath(), R.drawable.list_loading_goods, pic4);
                                moreLl.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
            }
        }

        private void setDateText(String date, TextView textView) {
            // Expects a date laid out like yyyy-MM-dd and builds "dd/MM" plus a month suffix.
            // Characters 8 to 9 are the day and 5 to 6 the month, so at least ten characters are
            // required.
            String dateStr = date.substring(8, 10) + "/" + date.substring(5, 7) + "月";
            Spannable spanStr = new SpannableString(dateStr);
            // The day, characters 0 to 1, is set at 20dp. The slash at index 2 keeps the default
            // size. Everything from index 3 on is set at 11dp.
            spanStr.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(11, true), 3, dateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_add:
                // Each time the filter is opened, the current year and month are read for the
                // picker; the fields keep their values until a month is picked. The picker itself
                // is built only once, with the month from its first opening.
                int month = currentMonth;
                String year = currentYear;
                initMonthPicker();
                showMonthPicker();
                currentMonth = month;
                currentYear = year;
                break;

            // Only commission type 0 explains its total. For type 1 the tap does nothing.
            case R.id.can_withdraw_commission_rule:
                if (mCommissionType == 0) {
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
                break;

            case R.id.click_online:
                // Acts only on a real switch. It clears the shown rows at once and restarts at
                // page 1 on the other endpoint. mStoreBean and createTime are reset when the reply
                // arrives.
                if (mOrderType) {
                    mOrderType = false;
                    setChoose();
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mPageIndex = 1;
                    getData();
                }
                break;
            case R.id.click_offline:
                if (!mOrderType) {
                    mOrderType = true;
                    setChoose();
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mPageIndex = 1;
                    getData();
                }
                break;
        }
    }

    private void showRuleDialog(String rule) {
        final RuleDialog ruleDialog = new RuleDialog(this, 1);
        ruleDialog.setConfirmText("我知道了");
        ruleDialog.setContent(rule);
        ruleDialog.show();
        ruleDialog.setOnConfirmListener(new RuleDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View dialog) {
                ruleDialog.dismiss();
            }
        });
    }

    private void showMonthPicker() {
        // Built only on first use, so the listener below is registered once.
        if (null == monthPicker) {
            monthPicker = new MonthPickerDialog(this, currentMonth);
            monthPicker.setColor("#f25d56");
            monthPicker.setOnMonthSelectListener(new MonthPickerDialog.OnMonthSelectListener() {
                @Override
                public void onMonthSelect(String yearMonth, String months) {
                    int currentMonth;
                    // The months text must be a one-digit month plus one more character, or a
                    // two-digit month plus one more character. For example, a three-character text
                    // starting "12" gives 12. Any other length returns without changing anything.
                    if (months.length() == 2) {
                        currentMonth = NumberUtils.toInt(months.substring(0, 1));
                    } else {
                        if (months.length() != 3) return;
                        currentMonth = NumberUtils.toInt(months.substring(0, 2));
                    }

                    CommissionListActivity.this.currentMonth = currentMonth;
                    // The first four characters of yearMonth are taken as the year.
                    CommissionListActivity.this.currentYear = yearMonth.substring(0, 4);
                    //在重新存入数据前要清空之前的集合
                    mPageIndex = 1;
                    getData();
                    String strCurrentYear = "";
                    // The year prefix appears only when the picked year differs from currYear. For
                    // example, picking month 3 of the current year gives just the month label.
                    if (!currYear.equals(currentYear)) {
                        strCurrentYear = currentYear + "年";
                    }
                    if (mCommissionType == 0) {
                        canWithdrawCommissionRuleTv.setText(strCurrentYear + CommissionListActivity.this.currentMonth + "月份佣金");

                    } else if (mCommissionType == 1) {
                        canWithdrawCommissionRuleTv.setText(strCurrentYear + CommissionListActivity.this.currentMonth + "月份待结算佣金");
                    }
                    // Shown after the request is sent, and closed by onFinish when the reply comes
                    // back.
                    loadingDialog.show();

                }
            });
        }
        monthPicker.show();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is torn down, so it cannot outlive
        // its window.
        loadingDialog.dismiss();
        super.onDestroy();
        SupportApi.getInstance().sendRequest(this);
        // Releases the view fields bound in onCreate.
        ButterKnife.unbind(this);
    }
}
