/*
 * Shows a paged list of offline orders with their achievement amounts for either one guider or one
 * store, grouped under pinned headers by day of month. onCreateView reads month, year, guider id,
 * store id and date type from the arguments, and onDataPrepare sends them to the presenter. The
 * presenter answers through showLineArchievementData, which fills the total line, regroups the
 * orders into map with initSectionMap and then passes the page to the base class. SectionedAdapter
 * reads only map, so map must be rebuilt before the list redraws. A MonthChangeEvent on the event
 * bus swaps month and year and calls getData(true).
 */
package app.elsator.view.achievement;

import android.content.Context;
import android.content.Intent;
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
import app.elsator.model.javabean.achievement.LineAchievementBean;
import app.elsator.update.achievement.AchievementContract2;
import app.elsator.update.achievement.LineAchievementPresenter;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view half of the presenter contract; the base class calls onDataPrepare for each
 * page and receives results through executeOnLoadDataSuccess.
 */
public class LineAchievementFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> implements AchievementContract2.AchievementView {
    private AchievementContract2.AchievementPresenter mPresenter;
    private TextView totalTv;


    /**
     * Argument keys read in onCreateView; the store id and date type use the literal keys
     * "StoreId" and "DateType" instead.
     */
    public static final String Month = "Month";
    public static final String Year = "Year";
    public static final String GuiderId = "GuiderId";

    private String mGuiderId;

    public String mCurrentYear;
    public String mCurrentMonth;
    public String mStoreId;
    private PinnedHeaderListView listView;
    /**
     * Section index to the orders of one day. Indexes run from 0 without gaps, in the order each
     * day is first seen across loaded pages.
     */
    private Map<Integer, List<LineAchievementBean.StoreOrderBean>> map = new HashMap<>();
    /**
     * Next free section index; after each rebuild it equals map.size().
     */
    int sectionCount = 0;
    /**
     * Two-character day of month to section index, so orders of a day already seen on an earlier
     * page join its existing section instead of opening a new one.
     */
    private Map<String, Integer> days = new HashMap<>();
    /**
     * Every order of every loaded page, in arrival order; the adapter reads map, not this list.
     */
    private List<LineAchievementBean.StoreOrderBean> orders = new ArrayList<>();

    /**
     * Sent to the presenter as a string; when it is 0 the section headers are empty layouts.
     */
    private int mDateType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments every field stays null and the date type stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentMonth = bundle.getString(Month);
            mCurrentYear = bundle.getString(Year);
            mGuiderId = bundle.getString(GuiderId);
            mStoreId = bundle.getString("StoreId");
            mDateType = bundle.getInt("DateType");
        }
        return super.onCreateView(inflater, container, R.layout.fragment_off_line_performance, true, true);
    }

    @Override
    public void initView() {
        // The presenter and the bus registration are set up before super.initView, so both exist
        // by the time the base class runs its part.
        mPresenter = new LineAchievementPresenter(this);
        EventBus.getDefault().register(this);
        super.initView();
        LogUtils.e(mCurrentMonth + "--LineAchievementFragment---" + mCurrentYear + "---" + mGuiderId);
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.ic_no_performance);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无业绩数据");
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        adapter = new SectionedAdapter();
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        totalTv = (TextView) findViewById(R.id.tv_total);

    }

    @Override
    public BaseActivity getAppContext() {
        return ((BaseActivity) getActivity());
    }

    @Override
    public void toast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    /**
     * The total line shows the order count and the formatted total amount, and is hidden when the
     * count is 0.
     */
    @Override
    public void showLineArchievementData(LineAchievementBean lineAchievementBean) {
        totalTv.setText("本月有" + lineAchievementBean.getTotal() + "笔线下消费，共获得业绩¥" + StringUtils.formatPrice(lineAchievementBean.getTotalOutlineAmount()));
        totalTv.setVisibility(lineAchievementBean.getTotal() > 0 ? View.VISIBLE : View.GONE);
        // The sections are rebuilt before the page reaches the base class, so the adapter sees the
        // new map when the list redraws.
        initSectionMap(isDrawDown(), lineAchievementBean.getStoreOrderList());
        executeOnLoadDataSuccess(lineAchievementBean.getStoreOrderList(), lineAchievementBean.getTotal(), isDrawDown());
    }

    /**
     * Section and row counts and views come straight from map; getItem and getItemId return
     * placeholders, so rows are reached only through map.
     */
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
            return map.size();
        }

        @Override
        public int getCountForSection(int section) {
            // Relies on every index from 0 to map.size() - 1 being present, which initSectionMap
            // keeps by numbering sections one after another.
            return map.get(section).size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            final LineAchievementBean.StoreOrderBean item = map.get(section).get(position);
            if (convertView == null) {
                LayoutInflater inflator = LayoutInflater.from(parent.getContext());
                convertView = inflator.inflate(R.layout.item_line_achievement, null);
            }
            TextView achievementTv = ViewHolder.get(convertView, R.id.achievement_tv);
            TextView statusTv = ViewHolder.get(convertView, R.id.status_tv);
            TextView titleTv = ViewHolder.get(convertView, R.id.title_tv);
            TextView customerNameTv = ViewHolder.get(convertView, R.id.customer_name_tv);
            ImageView picIv = ViewHolder.get(convertView, R.id.pic_iv);
            LinearLayout multipleGoodsLl = ViewHolder.get(convertView, R.id.multiple_goods_ll);
            LinearLayout singlegoodsll = ViewHolder.get(convertView, R.id.single_goods_ll);
            // A new listener is set on each bind so a recycled row opens the order it currently
            // shows, not the one it showed before.
            singlegoodsll.setOnClickListener(new DetailClickListener(item));
            multipleGoodsLl.setOnClickListener(new DetailClickListener(item));

            // Type "1" marks a deducted achievement: the amount carries the deduction note and the
            // status tag is shown; any other type shows only the amount.
            if (StringUtils.isNotEmpty(item.getArchievementAmount()) && StringUtils.isNotEmpty(item.getArchievementType())) {
                if (item.getArchievementType().equals("1")) {
                    achievementTv.setText("业绩：¥" + item.getArchievementAmount() + "（业绩已扣减）");
                } else {
                    achievementTv.setText("业绩：¥" + item.getArchievementAmount());
                }
            }
            if (StringUtils.isNotEmpty(item.getArchievementType())) {
                statusTv.setVisibility(item.getArchievementType().equals("1") ? View.VISIBLE : View.GONE);
            }
            // An empty customer name shows the visitor label instead.
            if (StringUtils.isNotEmpty(item.getCustomerName())) {
                customerNameTv.setText(item.getCustomerName());
            } else {
                customerNameTv.setText("游客");
            }
            // Clears thumbnails left from the previous bind of a recycled row before new ones are
            // added.
            if (multipleGoodsLl.getChildCount() > 0) {
                multipleGoodsLl.removeAllViews();
            }
            List<LineAchievementBean.StoreOrderBean.OrderItemBean> itemList = item.getItemList();
            if (CollectionUtils.isNotEmpty(itemList)) {
                // One item shows the single block with its picture and title; two or more show the
                // thumbnail row. With 5 items, the loop adds 3 thumbnails and one "more" image
                // follows.
                int size = itemList.size();
                multipleGoodsLl.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                singlegoodsll.setVisibility(size == 1 ? View.VISIBLE : View.GONE);
                if (size == 1) {
                    LineAchievementBean.StoreOrderBean.OrderItemBean achievementDetailEntityItem = itemList.get(0);
                    ImageLoader.getInstance().display(achievementDetailEntityItem.getPicPath(), picIv);
                    titleTv.setText(achievementDetailEntityItem.getTitle());
                } else {
                    int length = size > 3 ? 3 : size;
                    for (int i = 0; i < length; i++) {
                        ImageView imageItem = createImageView(multipleGoodsLl.getContext());
                        ViewGroup imageParent = (ViewGroup) imageItem.getParent();
                        if (imageParent != null) {
                            imageParent.removeAllViews();
                        }
                        multipleGoodsLl.addView(imageItem);
                        ImageLoader.getInstance().display(itemList.get(i).getPicPath(), imageItem);
                    }
                    if (size > 3) {
                        ImageView imageItem = createImageView(multipleGoodsLl.getContext());
                        imageItem.setImageResource(R.drawable.img_more);
                        ViewGroup imageParent = (ViewGroup) imageItem.getParent();
                        if (imageParent != null) {
                            imageParent.removeAllViews();
                        }
                        multipleGoodsLl.addView(imageItem);
                    }
                }
            } else {
                // An order with no items hides both blocks.
                singlegoodsll.setVisibility(View.GONE);
                multipleGoodsLl.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            LinearLayout inflatedView = null;
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                inflatedView = (LinearLayout) layoutInflater.inflate(R.layout.item_performance_detail_head, null);
            } else {
                inflatedView = (LinearLayout) convertView;
            }
            // Every order in a section shares its day, so the first one's time labels the whole
            // section.
            String time = map.get(section).get(0).getTime();
            if (mDateType == 0) { //如果是全部时间那么引入一个空的头布局
                inflatedView = new LinearLayout(getActivity());
            } else {
                parseTime(time, (TextView) inflatedView.findViewById(R.id.tv_month));
            }
            return inflatedView;
        }
    }


    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // A guider id that is empty or parses to 0 falls back to the store query. Page index, page
        // size and date type are sent as strings.
        if (StringUtils.isNotEmpty(mGuiderId) && NumberUtils.parseInt(mGuiderId) != 0) {
            mPresenter.loadGuiderAchievement(mGuiderId, getIndexPage() + "", getPageSize() + "", mDateType + "", mCurrentYear, mCurrentMonth);
        } else {
            mPresenter.loadStoreAchievement(mStoreId, getIndexPage() + "", getPageSize() + "", mDateType + "", mCurrentYear, mCurrentMonth);
        }
    }

    @Deprecated
    @Override
    public void onRefresh() {

    }

    /**
     * On a pull-down refresh all grouping state is reset first; otherwise the page is appended.
     * The day is read from characters 8 to 9 of the time, so a time shaped like yyyy-MM-dd...
     * groups by dd.
     */
    public void initSectionMap(boolean isDrawDown, List<LineAchievementBean.StoreOrderBean> storeOrderList) {
        if (isDrawDown) {
            map.clear();
            days.clear();
            orders.clear();
            sectionCount = 0;
        }
        // An empty page adds no section and keeps the ones already shown.
        if (storeOrderList.isEmpty()) {
            return;
        } else {
            orders.addAll(storeOrderList);
            for (int i = 0; i < storeOrderList.size(); i++) {
                LineAchievementBean.StoreOrderBean storeOrderBean = storeOrderList.get(i);
                // A time shorter than 10 characters has no day part; the order stays in orders but
                // appears in no section.
                if (storeOrderBean.getTime().length() < 10) {
                    continue;
                }
                String day = storeOrderBean.getTime().substring(8, 10);
                // A day not seen before gets the next section index and an empty list before the
                // order is added.
                if (days.get(day) == null) {
                    days.put(day, sectionCount);
                    map.put(sectionCount, new ArrayList<LineAchievementBean.StoreOrderBean>());
                    sectionCount++;
                }
                map.get(days.get(day)).add(storeOrderBean);
            }
        }

    }

    /**
     * Builds one 70dp square, center-cropped thumbnail with a 10dp right margin, for the
     * horizontal row of item pictures.
     */
    private ImageView createImageView(Context context) {
        int itemWidth = DensityUtils.dp2px(context, 70);
        ImageView iv = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        lp.setMargins(0, 0, DensityUtils.dp2px(context, 10), 0);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    /**
     * Produces "dd/MM月" from the time's characters 8–9 (day) and 5–6 (month). The day, at indexes
     * 0 to 1, is drawn at 20dp; the month and the trailing character, from index 3 to the end, at
     * 11dp. The slash at index 2 keeps the default size.
     */
    private void parseTime(String time, TextView tv) {

        String month = time.substring(8, 10) + "/" + time.substring(5, 7) + "月";
        Spannable text = new SpannableString(month);
        AbsoluteSizeSpan ass;
        ass = new AbsoluteSizeSpan(20, true);
        text.setSpan(ass, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ass = new AbsoluteSizeSpan(11, true);
        text.setSpan(ass, 3, month.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MonthChangeEvent event) {//按月选中时间
        // Only events flagged for this list apply; events aimed at other lists are ignored.
        if (event.isForLineAchievement()) {
            mCurrentMonth = event.getMonth();
            mCurrentYear = event.getYear();
            getData(true);
        }
    }

    /**
     * Opens AchievementDetailActivity for one order, passing its type, record id, this fragment's
     * guider id and false as the online flag.
     */
    public class DetailClickListener implements View.OnClickListener {

        private LineAchievementBean.StoreOrderBean order;

        public DetailClickListener(LineAchievementBean.StoreOrderBean order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AchievementDetailActivity.class);
            intent.putExtra("AchievementType", order.getArchievementType());
            intent.putExtra("AchievementId", order.getRecordId());
            intent.putExtra("GuiderId", mGuiderId);
            intent.putExtra("IsOnlineAchievement", false);
            startActivity(intent);
        }
    }
}
