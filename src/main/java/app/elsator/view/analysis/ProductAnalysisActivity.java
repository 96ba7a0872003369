/*
 * Shows a paged, pull-to-refresh list of the current store's items ranked by sales, views,
 * favorites or shares, over either the last seven days or one chosen month. Each of the four
 * header tabs calls a sort method. That method highlights its tab, greys the others, flips that
 * column's direction flag, resets to page 1 and reloads. The date popup and the month dialog set
 * DATETYPE, YEARINDEX and MOUNTHINDEX and reload in the same way. onDataPrepare reads all of these
 * fields at call time and sends them with the page index to the store item analysis API. So every
 * caller must set the fields before it triggers a load.
 */
package app.elsator.view.analysis;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.goodstag.GoodsTagStore;
import app.elsator.model.javabean.analysis.ProducAnalyisBean;
import app.elsator.view.customView.SortPopupWindow;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 商品排行榜
 */
public class ProductAnalysisActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * 收藏的升序、降序状态
     */
    private boolean isCollection = true;

    /**
     * 浏览升序、降序状态
     */
    private boolean isViews = true;

    /**
     * 销量升序、降序状态
     */
    private boolean isSales = false;

    /**
     * 分享升序、降序状态
     */
    private boolean isShare = true;

    /**
     * 排序类型（0：销量 1：浏览 2：收藏 3：分享）
     */
    private int OrderType = 0;

    /**
     * 排序类型的值（升序，降序的值）
     */
    private int OrderTypeIndex = 0;

    /**
     * 日期类型DATETYPE  （0：代表近7天） 1:代表指定月份
     */
    public int DATETYPE = 0;

    /**
     * 年份
     */
    protected int YEARINDEX;

    /**
     * 月份
     */
    protected int MOUNTHINDEX;

    private TextView tvSales;

    private TextView tvViews;

    private GoodsTagStore goodsTagModelWork;

    private TextView tvCollection;

    private TextView tvShares;

    private View indicator01;

    private View indicator02;

    private View indicator03;

    private String TAG = "ProductAnalysisActivity";

    private SortPopupWindow popwindows;

    private View indicator04;

    private TextView tvRecently;

    /**
     * Captured once in initView. The month dialog uses it to open at the month that was current
     * when the screen was created.
     */
    private Time time;

    /**
     * True while the seven-day range is active. showMothDialog uses it to choose between opening
     * at the current month and reopening at the last confirmed month.
     */
    private boolean isRecently = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the title layout to the base activity, which builds the
        // screen before initView runs.
        super.onCreate(savedInstanceState, R.layout.activity_product_analysis, R.layout.title_shopdata_yelow);
    }

    @Override
    public void initView() {
        super.initView();

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("商品数据");
        tv_title.setTextSize(20);

        ImageButton ibt_back = (ImageButton) this.findViewById(R.id.ibt_back);
        ibt_back.setOnClickListener(this);
        tvRecently = (TextView) findViewById(R.id.tv_recently);
        tvRecently.setOnClickListener(this);
        RelativeLayout rlSales = (RelativeLayout) findViewById(R.id.rl_sales_productanalysis);
        RelativeLayout rlViews = (RelativeLayout) findViewById(R.id.rl_views_productanalysis);
        RelativeLayout rlCollection = (RelativeLayout) findViewById(R.id.rl_collection_productanalysis);
        RelativeLayout rlShares = (RelativeLayout) findViewById(R.id.rl_shares_productanalysis);

        rlSales.setOnClickListener(this);
        rlViews.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        rlShares.setOnClickListener(this);

        tvSales = (TextView) findViewById(R.id.tv_sales_productanalysis);
        tvViews = (TextView) findViewById(R.id.tv_views_productanalysis);
        tvCollection = (TextView) findViewById(R.id.tv_collection_productanalysis);
        tvShares = (TextView) findViewById(R.id.tv_shares_productanalysis);

        indicator01 = findViewById(R.id.indicator01);
        indicator02 = findViewById(R.id.indicator02);
        indicator03 = findViewById(R.id.indicator03);
        indicator04 = findViewById(R.id.indicator04);


        // Read later by showMothDialog as the default year and month.
        time = new Time();
        time.setToNow();

        popwindows = new SortPopupWindow(this);


        // Puts the screen in its initial state: sales tab highlighted with a down arrow. This
        // matches OrderType 0 and OrderTypeIndex 0 for the first load.
        addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_blue_down);
        setIndicatorSelectColor(indicator01, tvSales, 1);

        // 初始化适配器和ListView
        this.initAdapter();
        this.setFooterViewBgColor(R.color.default_app_bg);

        ImageView image_nogoods = (ImageView) this.getCustomEmptyView().findViewById(R.id.image_nogoods);
        image_nogoods.setImageResource(R.drawable.ic_no_record);
        // Matches the initial DATETYPE 0, the seven-day range.
        tvRecently.setText("最近7天");

        // onGetView reads the bonded and direct-mail icon URLs and sizes from this store.
        goodsTagModelWork = new GoodsTagStore(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows come from the base class's model list filled by executeOnLoadDataSuccess. The cast
        // holds because onDataPrepare only parses ProducAnalyisBean items into it.
        ProducAnalyisBean bean = (ProducAnalyisBean) this.getModels().get(position);
        if (convertView == null) {
            // A recycled row is reused as is. Every visibility below is therefore set explicitly
            // in both branches, so a row never keeps a previous item's state.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_product_analysis, null);
        }

        ImageView imgPic = (ImageView) ViewHolder.findView(convertView, R.id.img_pic_productanalysis);
        TextView tvSales = (TextView) ViewHolder.findView(convertView, R.id.tv_sales_product_analysis);
        TextView tvTitle = (TextView) ViewHolder.findView(convertView, R.id.tv_title_productanalysis);
        TextView tvCollection = (TextView) ViewHolder.findView(convertView, R.id.tv_collection_productanalysis_item);
        TextView tvViews = (TextView) ViewHolder.findView(convertView, R.id.tv_views_productanalysis_item);
        TextView tvShares = (TextView) ViewHolder.findView(convertView, R.id.tv_shares_productanalysis_item);




        ImageView goodsTypeIcon = (ImageView) ViewHolder.findView(convertView, R.id.goods_type);
        TextView tvPreSale=(TextView) ViewHolder.findView(convertView, R.id.is_pre_dale);


        String bondedIconUrl = goodsTagModelWork.getBondedIconUrl();
        String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
        // 一个 icon 只能显示一种，优先显示保税
        if (1 == bean.getItemTradeType() && !StringUtils.isEmpty(bondedIconUrl)) {
            goodsTypeIcon.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyBondedIconSize(goodsTypeIcon.getLayoutParams());
            ImageLoader.getInstance().display(bondedIconUrl, -1, goodsTypeIcon);
        } else if (2 == bean.getItemTradeType() && !StringUtils.isEmpty(directMailIconUrl)) {
            goodsTypeIcon.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyDirectMailIconSize(goodsTypeIcon.getLayoutParams());
            ImageLoader.getInstance().display(directMailIconUrl, -1, goodsTypeIcon);
        } else {
            goodsTypeIcon.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getIsPreSale() + "")) {
            // Value 1 shows the pre-sale label; any other value hides it.
            if (bean.getIsPreSale() == 1) {//预售
                tvPreSale.setVisibility(View.VISIBLE);

            } else {//不是预售
                tvPreSale.setVisibility(View.GONE);
            }
        }


        if (!StringUtils.isEmpty(bean.getTitle())) {
            if(bean.getIsPreSale()==1){//预售
                // Pre-sale titles get two full-width spaces prepended. Value 0 shows the bare
                // title.
                tvTitle.setText("　　"+bean.getTitle());

            }else if(bean.getIsPreSale()==0){//不是预售
                tvTitle.setText(bean.getTitle());
            }

        }

        // Adds the ¥ sign before the promotion price, which is shown as returned.
        tvSales.setText("\u00a5" + bean.getPromotionPrice());
        tvCollection.setText(bean.getTotalFavorCount() + "");
        tvViews.setText(bean.getTotalVisitorCount() + "");
        tvShares.setText(bean.getTotalOrderCount() + "");
        ImageLoader.getInstance().display(bean.getPicUrl(), R.drawable.list_loading_goods, imgPic);
        return convertView;
    }


    @Override
    protected void onDataPrepare(final boolean isRefreshing) {

        LogUtils.e(TAG, "排序类型OrderType:" + OrderType + " 升序降序OrderTypeIndex:" + OrderTypeIndex + " 日期类型DATETYPE:" + DATETYPE +" YEARINDEX:"+YEARINDEX+" MOUNTHINDEX:"+MOUNTHINDEX);

        // Requests 20 rows per page for the current store. The page is indexPage from the base
        // class, which the sort and date handlers reset to 1 before reloading. Every numeric
        // filter is sent as its decimal string, for example OrderType 2 as "2".
        SupportApi.getInstance().getStoreItemAnalysisList(AppSession.customer.getStoreId(), OrderType + "", OrderTypeIndex + "", DATETYPE + "", YEARINDEX + "", MOUNTHINDEX + "", 20, indexPage, new StandardCallback(this) {
            @Override
            public void onSuccess(HttpResult responseJson) throws Exception {
                JsonAnalysis<ProducAnalyisBean> loadDataView = new JsonAnalysis<ProducAnalyisBean>();
                // Reads "total" and the "itemList" array from the response.
                // executeOnLoadDataSuccess uses total and isRefreshing to replace or append the
                // page.
                int total = responseJson.getInt("total");
                List<ProducAnalyisBean> pageData = loadDataView.parseList(responseJson.getJSONArray("itemList"), ProducAnalyisBean.class);
                executeOnLoadDataSuccess(pageData, total, isRefreshing);
            }

            @Override
            public void onFailure(int errorCode) {
                // On failure, only the loading state is ended. The current rows stay in place.
                executeOnLoadFinish();
            }
        });

    }

    private void iniIndicator() {
        setIndicatorIdoleColor(indicator01, tvSales, 2);
        setIndicatorIdoleColor(indicator02, tvViews, 3);
        setIndicatorIdoleColor(indicator03, tvCollection, 4);

        addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_greay_down);
    }

    /**
     * 收藏排序
     */
    private void recommendSorting() {
        // Runs in a fixed order: show loading, restyle the tabs, set the request fields, then call
        // onDataPrepare, which reads those fields at once. The two other toggles are set true, so
        // the next time either of those tabs is clicked it starts with index 0.
        startLoading();
        setIndicatorSelectColor(indicator03, tvCollection, 1);
        setIndicatorIdoleColor(indicator01, tvSales, 2);
        setIndicatorIdoleColor(indicator02, tvViews, 3);
        setIndicatorIdoleColor(indicator04, tvShares, 4);


        isViews = true;
        isSales = true;
        this.setIndexPage(1);
        OrderType = 2;

        if (isCollection == false) {//收藏
            isCollection = true;
            OrderTypeIndex = 1;
            // The direction-specific arrow is set after setIndicatorSelectColor, which always
            // applies a blue down arrow. Without this later call, an up arrow would never show.
            addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_blue_up);
        } else {
            isCollection = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_blue_down);
        }


        addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvShares, R.drawable.ic_manage_arrows_greay_down);
        // Passes true so the base class treats the result as a fresh first page, not an appended
        // one.
        onDataPrepare(true);
    }

    /**
     * 浏览数据升序、降序排序：浏览即为访客
     */
    private void viewsSort() {
        startLoading();
        setIndicatorSelectColor(indicator02, tvViews, 1);
        setIndicatorIdoleColor(indicator01, tvSales, 2);
        setIndicatorIdoleColor(indicator03, tvCollection, 3);
        setIndicatorIdoleColor(indicator04, tvShares, 4);

        // Same flow as the favorites sort, with OrderType 1. The favorites and sales toggles are
        // set true, so the sales tab's next click then requests index 0.
        isCollection = true;
        isSales = true;
        this.setIndexPage(1);
        OrderType = 1;
        if (isViews == false) {//浏览
            isViews = true;
            OrderTypeIndex = 1;
            addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_blue_up);
        } else {
            isViews = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_blue_down);
        }


        addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvShares, R.drawable.ic_manage_arrows_greay_down);
        onDataPrepare(true);
    }


    /**
     * 默认排序：销量升序、降序
     */
    private void defaultSort() {
        startLoading();
        setIndicatorSelectColor(indicator01, tvSales, 1);
        setIndicatorIdoleColor(indicator02, tvViews, 2);
        setIndicatorIdoleColor(indicator03, tvCollection, 3);
        setIndicatorIdoleColor(indicator04, tvShares, 4);

        // Same flow with OrderType 0. From the initial isSales false, the first click gives index
        // 1 and an up arrow, and the next gives 0 and a down arrow.
        isCollection = true;
        isViews = true;
        this.setIndexPage(1);
        OrderType = 0;

        if (isSales == false) {//销量
            isSales = true;
            OrderTypeIndex = 1;
            addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_blue_up);
        } else {
            isSales = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_blue_down);
        }

        addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvShares, R.drawable.ic_manage_arrows_greay_down);
        onDataPrepare(true);

    }

    /**
     * 分享排序
     */
    private void sharesSort() {
        // This path sets the other three toggles to false rather than true, so the next click on
        // any of those tabs requests index 1. It uses yellow arrows: isShare false gives index 1
        // with a down arrow, otherwise index 0 with an up arrow.
        setIndicatorSelectColor(indicator04, tvShares, 1);
        setIndicatorIdoleColor(indicator01, tvSales, 2);
        setIndicatorIdoleColor(indicator02, tvViews, 3);
        setIndicatorIdoleColor(indicator03, tvCollection, 4);


        isCollection = false;
        isViews = false;
        isSales = false;
        this.setIndexPage(1);
        OrderType = 3;

        if (isShare == false) {//分享
            isShare = true;
            OrderTypeIndex = 1;
            addCollectDrawable(tvShares, R.drawable.ic_manage_arrows_yelow_down);
        } else {
            isShare = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvShares, R.drawable.ic_manage_arrows_yelow_up);
        }
        addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_greay_down);
        addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_greay_down);
        onDataPrepare(true);
    }


    /**
     * Marks a tab active. It shows its underline, colours the line and label the same blue, and
     * resets the arrow to blue down. Callers that need a different arrow set it afterwards.
     */
    private void setIndicatorSelectColor(View indicator, TextView textView, int i) {
        indicator.setVisibility(View.VISIBLE);
        indicator.setBackgroundColor(Color.parseColor("#23b4f3"));
        textView.setTextColor(Color.parseColor("#23b4f3"));

        addCollectDrawable(textView, R.drawable.ic_manage_arrows_blue_down);
    }

    /**
     * INVISIBLE keeps the underline's space, so the tab layout does not shift when the selection
     * moves.
     */
    private void setIndicatorIdoleColor(View indicator, TextView textView, int i) {
        indicator.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor("#848484"));

        addCollectDrawable(textView, R.drawable.ic_manage_arrows_greay_down);
    }

    /**
     * 设置箭头到TextView上面
     *
     * @param textView   哪个TextView
     * @param drawableId 需要设置给此TextView的图片id
     */
    private void addCollectDrawable(TextView textView, int drawableId) {
        // setCompoundDrawables draws nothing unless the drawable's bounds are set. The drawable is
        // given its minimum width and height here, and only the right-hand slot is filled,
        // clearing the other slots.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        // Routes the four tab containers to their sort methods. The back button finishes with the
        // base class's animation. The date label opens the range popup, wired to the listener
        // below.
        switch (v.getId()) {
            case R.id.rl_sales_productanalysis:
                defaultSort();
                break;

            case R.id.rl_views_productanalysis:
                viewsSort();
                break;
            case R.id.rl_collection_productanalysis:
                recommendSorting();
                break;
            case R.id.rl_shares_productanalysis:
                sharesSort();
                break;
            case R.id.ibt_back:
                this.finishAnimation();
                break;
            case R.id.tv_recently://近？天
                popwindows.show(tvRecently, listener);
                break;

        }
    }


    /**
     * Handles the two options of the range popup. The month option dismisses the popup at once
     * because the dialog replaces it; onConfirm dismisses it again.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sevenday://最近7天
                    recently();
                    break;
                case R.id.tv_mothdata://按月
                    showMothDialog();
                    popwindows.dismiss();
                    break;
            }
        }
    };

    /**
     * 最近7天
     */
    private void recently() {
        // Resets to seven-day mode. Year and month are zeroed so the request carries 0 for both.
        // isRecently true makes the next month dialog open at the current month.
        isRecently = true;
        startLoading();
        tvRecently.setText("最近7天");
        DATETYPE = 0;

        MOUNTHINDEX=0;

        YEARINDEX=0;

        onDataPrepare(true);
        popwindows.dismiss();
    }

    /**
     * 按月
     */

    private void showMothDialog() {
        DateOrCityChooseLdy dateOrCityChooseLdy = new DateOrCityChooseLdy(
                this,
                R.style.FullScreenDialog,
                true,
                2014);

        // The dialog lets the user pick a year and month from 2014 onward. The last wheel column
        // is hidden.
        dateOrCityChooseLdy.setMinYear(2014);
        dateOrCityChooseLdy.setLastViewVisible(View.GONE);
        dateOrCityChooseLdy.setTitle("选择月份");
        dateOrCityChooseLdy.setRightColor(Color.parseColor("#FFA72D"));

        // After a confirmed month, the wheels reopen on that saved year and month instead of the
        // current date.
        if(isRecently==false){//视图滑动到当前选择的月份、年份
            dateOrCityChooseLdy.setYear(YEARINDEX);
            dateOrCityChooseLdy.setMonth(MOUNTHINDEX);
        }else {//第一次操作都是选当前月份
            // android.text.format.Time months are 0-based, so one is added. For example, March is
            // time.month 2, which becomes month 3, matching the 1-based values stored in
            // MOUNTHINDEX.
            dateOrCityChooseLdy.setYear(time.year);
            dateOrCityChooseLdy.setMonth(time.month + 1);
        }

        dateOrCityChooseLdy.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dateChooseLdy) {
                dateChooseLdy.dismiss();
            }

            @Override
            public void onConfirm(String date, DateOrCityChooseLdy dateChooseLdy) {
                startLoading();

                isRecently=false;
                // DATETYPE switches to 1 only on confirm. Cancelling just closes the dialog and
                // keeps the previous range and label.
                DATETYPE = 1;//指定月份
                popwindows.dismiss();
                LogUtils.e(TAG,"当前选择月份:"+dateChooseLdy.getCurrentYear()+"年"+dateChooseLdy.getCurrentMonth()+"月");

                // The dialog returns year and month as strings, parsed to ints. A March
                // confirmation stores MOUNTHINDEX 3 and sets the label to "3月". The year is sent
                // but not shown.
                MOUNTHINDEX= NumberUtils.parseInt(dateChooseLdy.getCurrentMonth());

                YEARINDEX= NumberUtils.parseInt(dateChooseLdy.getCurrentYear());
                tvRecently.setText(MOUNTHINDEX+"月");
                onDataPrepare(true);
                dateChooseLdy.dismiss();
            }
        });

        // Shows the dialog anchored to the bottom of the screen at full width and wrap-content
        // height. The decor padding is zeroed so the dialog reaches both screen edges.
        Window dialogWindow = dateOrCityChooseLdy.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dateOrCityChooseLdy.show();
    }

}
