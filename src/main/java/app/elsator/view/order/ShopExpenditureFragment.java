/*
 * Shows one customer's offline store purchases as a pull-to-refresh list whose rows are grouped
 * under pinned month headers. loadData fetches one page for the customer id read from the
 * launching intent. Its callback stores the totals, merges the page into recordsByMonth through
 * groupByMonth, notifies SectionedAdapter and toggles the empty view. recordsByMonth and
 * sectionIndex are shared state: the grouping writes sections under contiguous keys from 0, and
 * the adapter reads them by section number. Pulling down resets to page 1 and replaces the data;
 * reaching the last row loads the next page or, once every page is in, adds a one-time footer.
 */
package app.elsator.view.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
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
import app.elsator.model.response.store.CouponRecordResponse;
import app.elsator.view.analysis.U1CityFragment;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopExpenditureFragment extends U1CityFragment {

    /**
     * Records requested per page; also used with pageIndex to decide whether more pages remain.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshPinnedHeaderListView pullToRefreshListView;
    private SectionedAdapter sectionedAdapter;

    private int customerId;
    private View emptyView;
    // 按月份分组的消费记录，键为分组序号
    private Map<Integer, List<PerformanceBean>> recordsByMonth;
    private int totalRecordCount;// 总消费记录数,从后台得到
    private TextView totalTextView;// 显示总消费记录数和总金额
    private double totalAmount;

    /**
     * 1-based number of the last page requested; it is advanced before a load-more request and
     * stepped back if that request fails.
     */
    private int pageIndex;
    /**
     * Total record count from the last successful response; while it is zero no load-more is
     * attempted, so nothing is paged until a load succeeds.
     */
    private int totalCount = 0;
    /**
     * Key of the newest section in recordsByMonth. It persists across pages so a new page can
     * continue or follow the last month, and is reset to 0 only on refresh.
     */
    int sectionIndex;// 标识是第几组

    /**
     * Starts with no sections, page 1 and section key 0, which is the same state a refresh
     * restores.
     */
    public ShopExpenditureFragment() {
        super();
        recordsByMonth = new HashMap<>();
        pageIndex = 1;
        sectionIndex = 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
    }

    @Override
    public void initViews() {
        emptyView = findViewInRoot(R.id.custom_empty_view);
        ImageView logoImageView = (ImageView) findViewInRoot(R.id.image_nogoods);
        logoImageView.setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewInRoot(R.id.textNoneData)).setText("暂无消费记录");
        pullToRefreshListView = (PullToRefreshPinnedHeaderListView) findViewInRoot(R.id.pull_to_refresh_adapter_view);
        // Defaults to 0 when the launching intent carries no customerId extra; the value is sent
        // as a string with every page request.
        customerId = getActivity().getIntent().getIntExtra("customerId", 0);
        totalTextView = (TextView) findViewInRoot(R.id.tv_total);
    }

    /**
     * 显示或隐藏暂无数据页面
     */
    private void unregisterReceiver2() {
        // An empty map means no section at all, so the total line is hidden together with the
        // list; once a load has produced a section, the list and total are shown.
        if (recordsByMonth.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
            totalTextView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
            totalTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page pageIndex for the session's store and this customer. refresh decides how a
     * success is merged (replace or append) and how a failure is handled.
     */
    public void loadData(final boolean refresh) {
        SupportApi.getInstance().getStoreCustomerOutlineArchievementList(AppSession.customer.getStoreId(), customerId + "", pageIndex, PAGE_SIZE,
                new ResponseCallback(this) {
                    @Override
                    public void onFailure(VolleyError error) {
                        // A failed load-more undoes the increment made by the last-item listener,
                        // so the same page is requested again next time; a refresh leaves
                        // pageIndex at 1.
                        if (!refresh) {
                            pageIndex--;
                        }
                        // Called on every outcome so the pull indicator never stays spinning.
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        LogUtils.info("门店线下消费", jsonObject.toString());
                        CouponRecordResponse response = new CouponRecordResponse(jsonObject);
                        // A response that is not a success changes no data or views but still ends
                        // the refresh below.
                        if (response.isSuccess()) {
                            // Clearing before grouping makes groupByMonth start a fresh section 0
                            // instead of appending to the old last month.
                            if (refresh) {
                                recordsByMonth.clear();
                                sectionIndex = 0;
                            }
                            // totalCount drives paging and totalRecordCount keeps the same value;
                            // both come from getTotal4.
                            totalCount = response.getTotal4();
                            totalRecordCount = response.getTotal4();
                            totalAmount = response.getOutlineAmount();

                            // Pattern 0.00 forces two decimals and at least one integer digit, so
                            // a value of 12.5 is written 12.50.
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String temp = "有" + totalCount + "笔线下消费记录，总共消费¥" + decimalFormat.format(NumberUtils.parseNumber(totalAmount + ""));
                            totalTextView.setText(temp);
                            groupByMonth(response.getRecords());

                            sectionedAdapter.notifyDataSetChanged();
                            unregisterReceiver2();
                        }
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void initData() {
        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged on it.
        sectionedAdapter = new SectionedAdapter();
        pullToRefreshListView.setAdapter(sectionedAdapter);
        loadData(true);
        initListeners();
    }

    @Override
    public void initListeners() {
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<PinnedHeaderListView> refreshView) {
                        // Stamps the pull header with the current date and time in abbreviated
                        // form before reloading.
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Back to the first page so the refresh replaces the data instead of
                        // continuing the paging.
                        pageIndex = 1;
                        loadData(true);
                    }
                });
        pullToRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Nothing happens until a load has reported a positive total.
                        if (totalCount > 0) {
                            // More pages remain while the rows requested so far are fewer than the
                            // total: with 45 records, page 2 covers 40 < 45 so page 3 is
                            // requested, and at page 3 60 ≥ 45 so the footer is added instead.
                            if (pageIndex * PAGE_SIZE < totalCount) {
                                pageIndex++;
                                loadData(false);
                            } else if (!footerShown) {
                                registerReceiver2();
                            }
                        }
                    }
                });
    }

    /**
     * 将数据按月份进行分组存储
     */
    private void groupByMonth(List<PerformanceBean> responses) {

        // Only neighbouring records are compared, using the first seven characters of the time as
        // the year-month prefix, so a month split apart in the list becomes separate sections.
        // monthRecords is the section being filled and is only created or picked at i == 0.
        // Example on an empty map: A and B in one month and C in the next give section 0 = [A, B]
        // when C arrives, then section 1 = [C] at the last record. An empty list changes nothing.
        List<PerformanceBean> monthRecords = null;
        for (int i = 0; i < responses.size(); i++) {
            PerformanceBean r = responses.get(i);
            // The first record of a page decides whether it continues the newest stored section or
            // opens the next key.
            if (i == 0) {
                // 加载更多时，若与已有最后一组同月则继续添加，否则新建分组
                List<PerformanceBean> lastRecords = recordsByMonth.get(sectionIndex);
                if (lastRecords != null && !lastRecords.isEmpty()
                        && lastRecords.get(lastRecords.size() - 1).getTime().substring(0, 7)
                        .equals(r.getTime().substring(0, 7))) {
                    monthRecords = lastRecords;
                } else {
                    // lastRecords is null only when the map is empty, after a refresh or on first
                    // load, so the first section keeps key 0; otherwise the new month takes the
                    // next key.
                    if (lastRecords != null) {
                        sectionIndex++;
                    }
                    monthRecords = new ArrayList<PerformanceBean>();
                }
                monthRecords.add(r);
                // Stored right away so a one-record page is kept, since the last-record check
                // below only runs for later indexes.
                recordsByMonth.put(sectionIndex, monthRecords);// 以
                // sectionIndex为标志第几个分组
            } else {
                PerformanceBean preRecord = responses.get(i - 1);
                // 判断是否为同一个月
                if (r.getTime()
                        .substring(0, 7)
                        .equals(preRecord.getTime().substring(0, 7))) {// 同一个月，则将其添加到同一个分组中
                    monthRecords.add(r);
                } else {
                    // Re-puts the finished section; the new one is stored when the next month
                    // starts or at the last record.
                    recordsByMonth.put(sectionIndex, monthRecords);
                    monthRecords = new ArrayList<PerformanceBean>();
                    monthRecords.add(r);
                    sectionIndex++;
                }
                // Writes the open section at the end of the page; when it is already stored this
                // just puts the same list under the same key again.
                if (i == responses.size() - 1) {
                    recordsByMonth.put(sectionIndex, monthRecords);
                }
            }
        }
    }

    /**
     * 是否已添加底部“已加载完成”视图
     */
    public boolean footerShown = false;

    /**
     * Sets the flag first so later last-row events skip this method, then appends a fixed
     * all-loaded row as a list footer with a light grey background.
     */
    private void registerReceiver2() {
        footerShown = true;
        // 添加底部 已加载完成
        View footerView2 = LayoutInflater.from(getActivity()).inflate(
                R.layout.footer_adapterview_none_data, null);
        footerView2.setBackgroundColor(Color.parseColor("#F8F8F8"));
        pullToRefreshListView.getRefreshableView().addFooterView(footerView2);
    }

    /**
     * Reads recordsByMonth directly: section numbers are its keys, so they must run from 0 without
     * gaps, which groupByMonth keeps.
     */
    public class SectionedAdapter extends SectionedBaseAdapter {

        /**
         * Items are not exposed through getItem or getItemId; getItemView reads the map itself.
         */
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
            return recordsByMonth.size();
        }

        @Override
        public int getCountForSection(int section) {
            return recordsByMonth.get(section).size();
        }

        @Override
        public View getItemView(int section, int position, View convertView,
                                ViewGroup parent) {
            // Each call inflates a new row and does not reuse convertView; the divider line2 is
            // hidden for the last row of a month.
            PerformanceBean item = recordsByMonth.get(section).get(position);
            LayoutInflater inflater = LayoutInflater.from(parent
                    .getContext());
            convertView = inflater.inflate(
                    R.layout.item_customer_expenditure_record_shop, null);
            TextView shopName = com.sylarix.androidframe.common.ViewHolder.find(
                    convertView, R.id.tv_shop_name);
            TextView tvSales = com.sylarix.androidframe.common.ViewHolder.find(
                    convertView, R.id.tv_sales);
            TextView tvCoupon = com.sylarix.androidframe.common.ViewHolder.find(
                    convertView, R.id.tv_coupon);
            TextView tv_ticket_num = com.sylarix.androidframe.common.ViewHolder.find(
                    convertView, R.id.ticket_num);
            TextView tvTime = com.sylarix.androidframe.common.ViewHolder.find(convertView,
                    R.id.order_date_time);
            View line2 = com.sylarix.androidframe.common.ViewHolder.find(convertView,
                    R.id.line2);
            if (position == (recordsByMonth.get(section).size() - 1)) {
                line2.setVisibility(View.GONE);
            }
            shopName.setText(item.getStoreName());
            // Pattern ######0.00 gives two decimals, so 8 becomes ¥8.00; a missing amount shows
            // ¥0.00.
            if (item.getConsumpMoney() != null) {

                tvSales.setText("¥" + new DecimalFormat("######0.00").format(item.getConsumpMoney()));
            } else {
                tvSales.setText("¥0.00");
            }

            // Coupon text is only set when present; otherwise the layout's own text stays.
            if (!StringUtils.isEmpty(item.getUseCouponInfo())) {
                tvCoupon.setText(item.getUseCouponInfo());
            }
            if (!StringUtils.isEmpty(item.getSmallTicket())) {
                tv_ticket_num.setText("小票号:" + item.getSmallTicket());
            } else {
                tv_ticket_num.setText("小票号:");
            }

            // Shows the first 16 characters of the time and expects it to be at least that long.
            tvTime.setText(item.getTime().substring(0, 16));
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView,
                                         ViewGroup parent) {
            LinearLayout layout = null;
            // Header views are reused when the list passes one back.
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(
                        R.layout.item_head_customer_expenditure_record, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            // Any error while building the label, such as a time without a dash, is printed and
            // the header is returned without new text.
            try {
                PerformanceBean seoinfo = (recordsByMonth.get(section)).get(0);
                String str = seoinfo.getTime();
                String[] time = str.split("-");
                // With a four-digit year and a two-digit month the label has nine characters: year
                // at 0-3, the slash at 4, month and 月 from 5, which the span ranges below assume.
                String txt = time[0] + "/" + time[1] + "月";

                Spannable spannable = new SpannableString(txt);
                // AbsoluteSizeSpan with one int argument is in pixels; the slash gets no span and
                // keeps the view's text size.
                spannable.setSpan(new AbsoluteSizeSpan(32), 0, 4,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // 年份用32像素，月份部分用16像素
                spannable.setSpan(new AbsoluteSizeSpan(16), 5, txt.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                TextView tvMonth = (TextView) layout
                        .findViewById(R.id.tv_month);
                tvMonth.setText(spannable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return layout;
        }
    }
}
