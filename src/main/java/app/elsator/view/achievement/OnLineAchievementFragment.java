/*
 * Shows a store's or a single guider's online performance records in a pull-to-refresh list whose
 * pinned headers group records by order day. Year, month, guider, store and date type arrive as
 * fragment arguments. onDataPrepare then picks the store or guider endpoint from whether a guider
 * id is set. Each successful page is appended to performanceBeen, and initSectionMap rebuilds the
 * section map from the whole list before SectionedAdapter is told to redraw. A MonthChangeEvent
 * posted on the event bus replaces the month and year and reloads from the first page.
 */
package app.elsator.view.achievement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.PerformanceBean;
import app.elsator.model.response.achievement.OnlineOrderResponse;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线上业绩列表，按日期分组显示
 */
public class OnLineAchievementFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {
    private PinnedHeaderListView listView;

    /**
     * Section index to that section's records; initSectionMap rebuilds it from performanceBeen
     * after each page, and SectionedAdapter reads it to count and draw sections and rows.
     */
    private Map<Integer, List<PerformanceBean>> map = new HashMap<>();
    /**
     * Records from every page loaded since the last refresh; it is cleared only when a refresh
     * succeeds.
     */
    private List<PerformanceBean> performanceBeen = new ArrayList<>();
    public String mCurrentMonth;
    public String mCurrentYear;
    private String mGuiderId;
    private String mStoreId;
    private TextView totalTv;

    /**
     * Index of the section being filled while initSectionMap runs; initSectionMap resets it to 0
     * itself.
     */
    int sectionIndex = 0;

    /**
     * 0 selects the "today" wording and hides day headers; 1 selects the "this month" wording and
     * shows day headers.
     */
    private int mDateType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keys are ShopAchievementActivity's constants, so the arguments must be set before
        // the fragment is shown; without them every field keeps its default and mDateType stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurrentMonth = arguments.getString(ShopAchievementActivity.Month);
            mCurrentYear = arguments.getString(ShopAchievementActivity.Year);
            mGuiderId = arguments.getString(ShopAchievementActivity.GuiderId);
            mDateType = arguments.getInt(ShopAchievementActivity.DateType);
            mStoreId = arguments.getString(ShopAchievementActivity.StoreId);
        }
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so that month-change events reach only a live
        // fragment.
        EventBus.getDefault().register(this);
        super.initView();

        LogUtils.e(mCurrentMonth + "--OnLineAchievementFragment---" + mCurrentYear+"---"+mGuiderId);
        ImageView nogoods = (ImageView) findViewById(R.id.image_nogoods);
        nogoods.setImageResource(R.drawable.ic_no_performance);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无业绩数据");

        // Rows come from SectionedAdapter set on the inner pinned-header list, not from onGetView.
        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        adapter = new SectionedAdapter();
        listView.setAdapter(adapter);
        listView.setInBaseAbsActivity(true);
        listView.setSelector(new ColorDrawable(0));
        // The guider request passes a literal 20 as its page size, which matches this value.
        setPageSize(20);
        totalTv = (TextView) findViewById(R.id.tv_total);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onGetView(int arg0, View arg1, ViewGroup arg2) {
        return null;
    }

    /**
     * 获取门店线上业绩
     */
    private void getStoreOnlineArchievementList(final boolean clearData) {
        // Sends the page size, current page, date type and selected month and year for the whole
        // store.
        SupportApi.getInstance().getStoreOnlineArchievementList(mStoreId,
                getPageSize(), getIndexPage(), mDateType, mCurrentMonth, mCurrentYear, new StandardCallback(this) {
                    @Override
                    public void onError(HttpResult result) {
                        super.onError(result);
                        ToastUtils.showRequestError(getActivity());
                    }

                    @Override
                    public void onFailure(int code) {

                    }

                    @Override
                    public void onSuccess(HttpResult result) throws Exception {
                        // The map is cleared only once the response reports success, so a failed
                        // refresh keeps the section map in step with performanceBeen.
                        OnlineOrderResponse onlineOrderResponse = new OnlineOrderResponse(result.getContent());
                        if (clearData && onlineOrderResponse.isSuccess()) {
                            map.clear();
                        }

                        if (onlineOrderResponse.isSuccess()) {
                            // The summary line is built from getTotal3 and getTotalOnlineAmount;
                            // when the count is zero the line is hidden.
                            if (onlineOrderResponse.getTotal3() != 0) {//收益记录大于0
                                DecimalFormat df = new DecimalFormat("0.00");
                                totalTv.setText("本月有" +
                                        onlineOrderResponse.getTotal3() + "笔业绩记录，总共获得¥" + StringUtils.formatMoney("" + onlineOrderResponse.getTotalOnlineAmount()));
                                if (mDateType == 1) {
                                    totalTv.setText("本月有" +
                                            onlineOrderResponse.getTotal3() + "笔业绩记录，总共获得¥" + StringUtils.formatMoney("" + onlineOrderResponse.getTotalOnlineAmount()));
                                } else if (mDateType == 0) {
                                    totalTv.setText("今日有" +
                                            onlineOrderResponse.getTotal3() + "笔业绩记录，总共获得¥" + StringUtils.formatMoney("" + onlineOrderResponse.getTotalOnlineAmount()));
                                }
                                totalTv.setVisibility(View.VISIBLE);
                            } else {
                                totalTv.setVisibility(View.GONE);
                            }

                            // On a refresh the old records are dropped before appending, so a
                            // later page only adds to what came before.
                            if (clearData) {
                                performanceBeen.clear();
                                sectionIndex = 0;
                            }

                            performanceBeen.addAll(onlineOrderResponse.getRecords());
                            // The map is rebuilt from the full accumulated list rather than from
                            // this page alone, so sections on both sides of a page boundary are
                            // regrouped.
                            initSectionMap(performanceBeen);
                            adapter.notifyDataSetChanged();

                            // Passes only this page's records and the reported total, which the
                            // base class receives together with the clearData flag.
                            executeOnLoadDataSuccess(onlineOrderResponse.getRecords(), onlineOrderResponse.getTotal3(),
                                    clearData);
                        } else {
                            ToastUtils.showLoadFailure(getActivity());
                        }

                        // Runs on both the success and the non-success branch, so the
                        // pull-to-refresh indicator always stops after a response.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    /**
     * 获取导购线上业绩
     */
    private void getStoreGuiderOnlineArchievementList(final boolean clearData) {
        // Unlike the store request, this one takes the store id from the session rather than from
        // the arguments and adds the guider id.
        SupportApi.getInstance().getStoreGuiderOnlineArchievementList(AppSession.UserSession.getStoreId(), mGuiderId,
                20, indexPage, mDateType, mCurrentMonth, mCurrentYear, new StandardCallback(this) {
                    @Override
                    public void onFailure(int code) {

                    }

                    @Override
                    public void onSuccess(HttpResult result) throws Exception {
                        OnlineOrderResponse onlineOrderResponse = new OnlineOrderResponse(result.getContent());
                        if (clearData && onlineOrderResponse.isSuccess()) {
                            map.clear();
                        }

                        if (onlineOrderResponse.isSuccess()) {
                            if (onlineOrderResponse.getTotal3() != 0) {//收益记录大于0
                                DecimalFormat df = new DecimalFormat("0.00");
                                // Same flow as the store request; only the wording says "online
                                // performance records".
                                if (mDateType == 1) {
                                    totalTv.setText("本月有" +
                                            onlineOrderResponse.getTotal3() + "笔线上业绩记录，总共获得¥" + StringUtils.formatMoney("" + onlineOrderResponse.getTotalOnlineAmount()));
                                } else if (mDateType == 0) {
                                    totalTv.setText("今日有" +
                                            onlineOrderResponse.getTotal3() + "笔线上业绩记录，总共获得¥" + StringUtils.formatMoney("" + onlineOrderResponse.getTotalOnlineAmount()));
                                }
                                totalTv.setVisibility(View.VISIBLE);
                            } else {
                                totalTv.setVisibility(View.GONE);
                            }

                            if (clearData) {
                                performanceBeen.clear();
                                sectionIndex = 0;
                            }

                            performanceBeen.addAll(onlineOrderResponse.getRecords());
                            initSectionMap(performanceBeen);
                            adapter.notifyDataSetChanged();

                            executeOnLoadDataSuccess(onlineOrderResponse.getRecords(), onlineOrderResponse.getTotal3(),
                                    clearData);
                        } else {
                            ToastUtils.showLoadFailure(getActivity());
                        }

                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    /**
     * Characters 5–6 and 8–9 of time become "DD/MM月". The first two characters (indices 0–1) are
     * drawn at 20dp, index 2 (the slash) keeps the default size, and index 3 to the end is drawn
     * at 11dp. The text needs at least ten characters or substring throws.
     */
    private void parseTime(String time, TextView textView) {
        String timeStr = time.substring(8, 10) + "/" + time.substring(5, 7) + "月";
        Spannable span = new SpannableString(timeStr);
        span.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(11, true), 3, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    @Override
    protected void onDataPrepare(boolean clearData) {
        if (StringUtils.isEmpty(mGuiderId)) {
            getStoreOnlineArchievementList(clearData);
        } else {
            getStoreGuiderOnlineArchievementList(clearData);
        }
    }

    @Override
    @Deprecated
    public void onRefresh() {

    }

    public class SectionedAdapter extends SectionedBaseAdapter {

        @Override
        public Object getItem(int section, int position) {
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            // One section per day group that initSectionMap created.
            return map.size();
        }

        @Override
        public int getCountForSection(int section) {
            return map.get(section).size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and does not reuse convertView, so no state from an
            // earlier record can carry over.
            PerformanceBean performanceBean = map.get(section).get(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_performance_record, null);
            convertView.setOnClickListener(new PerformanceClickListener(performanceBean));
            TextView salesTxt = ViewHolder.get(convertView, R.id.tv_sales);
            TextView state = ViewHolder.get(convertView, R.id.order_status_view);
            ImageView mGoodsImg1 = ViewHolder.get(convertView, R.id.iv_goods1);
            ImageView mGoodsImg2 = ViewHolder.get(convertView, R.id.iv_goods2);
            ImageView mGoodsImgMore = ViewHolder.get(convertView, R.id.iv_more);
            TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
            ImageView mGoodsOneImg = ViewHolder.get(convertView, R.id.iv_one_goods);
            View line2 = ViewHolder.get(convertView, R.id.line2);

            // The divider under the last row of a section is hidden so that the next header
            // follows without a line.
            if (position == map.get(section).size() - 1) {
                line2.setVisibility(View.GONE);
            }

            // A blank moneyId counts as 0; a non-blank one must be numeric or parseInt throws.
            int moneyId = 0;
            if (!StringUtils.isBlank(performanceBean.getMoneyId())) {
                moneyId = Integer.parseInt(performanceBean.getMoneyId());
            }

            // A positive moneyId marks a return or refund. It shows the amount with its status and
            // a label: 退款单 when the record has no goodsId, 退货单 otherwise. Other records show the
            // amount with a leading "+".
            if (moneyId > 0) {
                salesTxt.setText("业绩：" + StringUtils.formatMoney(performanceBean.getArchiveMent())
                        + " (" + performanceBean.getArchiveMentStatus() + ")");
                state.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(performanceBean.getGoodsId())) {
                    state.setText("退款单");
                } else {
                    state.setText("退货单");
                }
            } else {
                salesTxt.setText("业绩：" + "+" + StringUtils.formatMoney(performanceBean.getArchiveMent()));
                state.setVisibility(View.GONE);
            }

            if (performanceBean.getGoodsList() != null && performanceBean.getGoodsList().size() > 0) {
                // With one item, the large image and the title are shown. With two, both
                // thumbnails are shown and the "more" marker is INVISIBLE, so it keeps its space.
                // With three, the marker is shown. With four or more, only the first two
                // thumbnails are set, and the marker keeps its layout state.
                switch (performanceBean.getGoodsList().size()) {
                    case 0:
                        break;
                    case 1:
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(0).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsOneImg);
                        tvTitle.setText(performanceBean.getGoodsList().get(0).getTitle());
                        mGoodsOneImg.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.VISIBLE);
                        mGoodsImg1.setVisibility(View.GONE);
                        mGoodsImg2.setVisibility(View.GONE);

                        mGoodsImgMore.setVisibility(View.GONE);
                        break;
                    case 2:
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(0).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsImg1);
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(1).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsImg2);

                        mGoodsImgMore.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(0).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsImg1);
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(1).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsImg2);

                        mGoodsImgMore.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(0).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsImg1);
                        ImageLoader.getInstance().display(performanceBean.getGoodsList().get(1).getPicUrl(),
                                R.drawable.list_loading_goods, mGoodsImg2);
                        break;
                }
            }

            return convertView;
        }

        /**
         * Opens AchievementDetailActivity for one record and always marks it as online
         * performance.
         */
        public class PerformanceClickListener implements View.OnClickListener {
            private PerformanceBean bean;

            public PerformanceClickListener(PerformanceBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AchievementDetailActivity.class);
                intent.putExtra("GuiderId", mGuiderId);
                intent.putExtra("IsOnlineAchievement", true);

                // A non-empty moneyId sends type "0" with moneyId as the id; otherwise it sends
                // type "1" with the order tid.
                intent.putExtra("AchievementType",
                        StringUtils.isNotEmpty(bean.getMoneyId()) ? "0" : "1");

                intent.putExtra("AchievementId",
                        StringUtils.isNotEmpty(bean.getMoneyId()) ? bean.getMoneyId() : bean.getTid());

                startActivity(intent);
            }
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

            LinearLayout layout;
            // Reuses a recycled header when one is given; otherwise it inflates the header layout.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflater.inflate(R.layout.item_performance_detail_head, null);
            } else {
                layout = (LinearLayout) convertView;
            }

            // The header date comes from the section's first record, since every record in a
            // section shares its day.
            PerformanceBean performanceBean = map.get(section).get(0);
            String orderTime = performanceBean.getOrderTime();

            TextView date;
            // For the "today" type every record is on one day, so an empty layout is returned in
            // place of a date header.
            if (mDateType == 0) {
                layout = new LinearLayout(getActivity());
            } else {
                date = (TextView) layout.findViewById(R.id.tv_month);
                parseTime(orderTime, date);
            }
            return layout;
        }

    }

    /**
     * Groups records into sections by comparing each record's day characters (indices 8–9 of
     * orderTime) only with the record before it. For example, days 03, 03, 02 give {0:[first two],
     * 1:[third]}. A one-record list is stored at i == 0, and the last group is stored when i
     * reaches the end. Non-adjacent records from the same day land in separate sections.
     */
    private void initSectionMap(List<PerformanceBean> performanceBeen) {
        map.clear();
        sectionIndex = 0;
        if (performanceBeen.isEmpty()) {
            return;
        }

        List<PerformanceBean> performanceList = null;

        for (int i = 0; i < performanceBeen.size(); i++) {
            PerformanceBean performanceBean = performanceBeen.get(i);

            if (i == 0) {
                performanceList = new ArrayList<>();
                performanceList.add(performanceBean);

                map.put(i, performanceList);
            } else {
                PerformanceBean lastBen = performanceBeen.get(i - 1);

                // Only the day characters are compared, so adjacent records with the same day in
                // different months join one section.
                if (performanceBean.getOrderTime().substring(8, 10).equals(lastBen.getOrderTime().substring(8, 10))) {
                    performanceList.add(performanceBean);
                } else {
                    // Stores the finished group under the current index before a new group is
                    // started.
                    map.put(sectionIndex, performanceList);
                    performanceList = new ArrayList<>();
                    performanceList.add(performanceBean);
                    sectionIndex++;
                }

                if (i == performanceBeen.size() - 1) {
                    map.put(sectionIndex, performanceList);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the request and the list update run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MonthChangeEvent event) {
        // Events whose changed flag is false are ignored; otherwise the list reloads from scratch
        // for the new month.
        if (event.isChanged()) {
            mCurrentMonth = event.getMonth();
            mCurrentYear = event.getYear();
            getData(true);
        }
    }
}
