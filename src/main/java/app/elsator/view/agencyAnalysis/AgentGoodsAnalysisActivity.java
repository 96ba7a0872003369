/*
 * Shows a paged, sortable list of products, each with price, visitor, favorite and order counts
 * and trade-type and pre-sale tags. On each load, onDataPrepare reads the shared fields orderType,
 * orderTypeIndex, dateType, year and month. It builds two JSON filters from them and calls either
 * the channel or the business endpoint, depending on the login role. The parsed "itemList" beans
 * go to executeOnLoadDataSuccess, and onGetView binds them to rows. The sort buttons and the
 * period dialog change those shared fields and then call getData(true), so every sort or period
 * change reloads the list with the new settings.
 */
package app.elsator.view.agencyAnalysis;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.goodstag.GoodsTagStore;
import app.elsator.model.javabean.agencyAnalysis.AgencyGoodsBean;
import app.elsator.view.customView.DrawableCenterButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

import java.util.List;

/**
 * 代理商 商品分析
 */
public class AgentGoodsAnalysisActivity extends BaseAbsActivity implements AgentFiltrateDialog.FiltrateDialogListener {

    @Bind(R.id.back_iv)
    ImageButton backBtn;
    @Bind(R.id.title_right_tv)
    TextView rightTv;

    /**
     * isOrderFirst and isMemberFirst start false, so the first press on those buttons flips them
     * to true and sorts descending. isSaleroomFirst starts true because sales already opens
     * descending, so the first press on sales switches it to ascending.
     */
    private boolean isOrderFirst;
    private boolean isMemberFirst;
    /**
     * orderType is SALES, VIEWS or COLLECT as set by buttonCheck; orderTypeIndex is 0 for
     * descending and 1 for ascending.
     */
    private int orderType = 0;
    private int orderTypeIndex = 0; // 0 降序，1 升序
    private static final int SALES = 0;
    private static final int VIEWS = 1;
    private static final int COLLECT = 2;

    private boolean isSaleroomFirst = true;
    private String dateType = "1";
    private boolean isRecently = true;
    private String year;
    private String month;
    private Time time;

    /**
     * 商品分析的起始类目
     */
    private int startCategory;

    @Bind(R.id.title_line_v)
    View topLine;

    private AgentFiltrateDialog dialog;
    private GoodsTagStore goodsTagModelWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_agent_goods_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);

        // Read from the launching intent, or -1 if absent. In this class the value is only logged.
        startCategory = getIntent().getIntExtra("StartCategory", -1);
        LogUtils.debug(TAG, "GetChannelCustomerBuyTimesAnalysis startCategory=" + startCategory);

        initTitle();
        initButtonSort();
        initAdapter();
        initTime();
        initDialog();

        goodsTagModelWork = new GoodsTagStore(this);
    }

    private void initDialog() {
        dialog = new AgentFiltrateDialog(this);
        dialog.setFiltrateDialogOnClick(this);
    }

    private void initTime() {
        time = new Time();
        time.setToNow();
    }

    private void initTitle() {
        topLine.setVisibility(View.GONE);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("商品分析");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("筛选");
    }

    private void initButtonSort() {
        DrawableCenterButton saleBtn = (DrawableCenterButton) findViewById(R.id.shop_analysis_saleroom_sort_btn);
        DrawableCenterButton priceBtn = (DrawableCenterButton) findViewById(R.id.shop_analysis_order_sort_btn);
        DrawableCenterButton shareBtn = (DrawableCenterButton) findViewById(R.id.shop_analysis_member_sort_btn);
        saleBtn.setChecked(true);

        saleBtn.setOnClickListener(buttonSort);
        priceBtn.setOnClickListener(buttonSort);
        shareBtn.setOnClickListener(buttonSort);
        // The three calls run in order, and each one overwrites orderType. The sales call comes
        // last, so the opening sort is SALES descending, as the checked button shows. All three
        // buttons start with the descending icon.
        buttonCheck(priceBtn, true, VIEWS);
        buttonCheck(shareBtn, true, COLLECT);
        buttonCheck(saleBtn, true, SALES);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // isRefresh is passed through to executeOnLoadDataSuccess together with the result's
        // total. On error, only the pull-to-refresh state is closed, and the list keeps what it
        // already shows.
        StandardCallback listener = new StandardCallback(AgentGoodsAnalysisActivity.this) {
            @Override
            public void onSuccess(HttpResult result) throws Exception {
                LogUtils.debug(BaseActivity.TAG, "GetChannelItemAnalysisList analysis=" + result.getData());
                String resultArray = result.getStringValue("itemList");
                JsonAnalysis<AgencyGoodsBean> listWork = new JsonAnalysis<>();
                List<AgencyGoodsBean> models = listWork.fromJsonList(resultArray, AgencyGoodsBean.class);
                executeOnLoadDataSuccess(models, result.getTotal(), isRefresh);
            }

            @Override
            public void onError(int errorCode) {
                getPullToRefreshAdapterViewBase().onRefreshComplete();
            }
        };

        String jsonOrderType = analysisJsonOrderType();

        String jsonDate = analysisDateInfo();

        LogUtils.debug(TAG, "GetChannelItemAnalysisList jsonDate year=" + jsonDate);
        LogUtils.debug(TAG, "GetChannelItemAnalysisList jsonOrderType=" + jsonOrderType);

        // Role 2 queries by channel id and role 1 by business id; both send the same filters and
        // paging. For any other role no request is made, so the listener never runs.
        if (AppSession.customer.getLoginRole() == 2) {
            SupportApi.getInstance().getChannelItemAnalysisList(AppSession.customer.getChannelId(), dateType, jsonOrderType,
                    jsonDate, getIndexPage(), getPageSize(), listener);
        } else if (AppSession.customer.getLoginRole() == 1) {
            SupportApi.getInstance().getBusinessItemAnalysisList(AppSession.customer.getBusinessId(), dateType, jsonOrderType,
                    jsonDate, getIndexPage(), getPageSize(), listener);
        }

    }

    /**
     * Builds the sort filter. For example, sales ascending (orderType 0, orderTypeIndex 1) gives
     * {"OrderTypeInfo":[{"OrderType":"0","OrderTypeIndex":"1"}]}.
     */
    private String analysisJsonOrderType() {
        return "{\"OrderTypeInfo\":[{\"OrderType\":\"" + orderType + "\",\"OrderTypeIndex\":\"" + orderTypeIndex
                + "\"}]}";
    }

    /**
     * Reads year and month at call time, so a dateType "1" request still carries the year and
     * month last chosen in the picker.
     */
    private String analysisDateInfo() {
        return "{\"DateInfo\":[{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\"}]}";
    }

    @Override
    public View onGetView(int position, View contentView, ViewGroup parent) {
        AgencyGoodsBean bean = (AgencyGoodsBean) getModels().get(position);

        // Rows are recycled, so each visibility below has to be set both ways to clear the state
        // left by a previous bean.
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.item_product_analysis, null);
        }

        ImageView productPic = (ImageView) ViewHolder.get(contentView, R.id.img_pic_productanalysis);
        TextView tvSales = (TextView) ViewHolder.get(contentView, R.id.tv_sales_product_analysis);
        TextView tvTitle = (TextView) ViewHolder.get(contentView, R.id.tv_title_productanalysis);
        TextView tvCollect = (TextView) ViewHolder.get(contentView, R.id.tv_collection_productanalysis_item);
        TextView tvViews = (TextView) ViewHolder.get(contentView, R.id.tv_views_productanalysis_item);
        TextView tvShares = (TextView) ViewHolder.get(contentView, R.id.tv_shares_productanalysis_item);
        ImageView goodsType = (ImageView) ViewHolder.get(contentView, R.id.goods_type);
        TextView isPreDate = (TextView) ViewHolder.get(contentView, R.id.is_pre_dale);

        View lastSpace = ViewHolder.get(contentView, R.id.item_analysis_last_space_v);

        // 按交易类型显示商品标签
        String bondedWarehouseUrl = goodsTagModelWork.getBondedIconUrl();
        String directMailUrl = goodsTagModelWork.getDirectMailIconUrl();

        // Trade type 1 shows the bonded icon and type 2 the direct-mail icon, each sized by the
        // tag store. The tag is hidden when the type matches neither or the matching icon URL is
        // empty.
        if (1 == bean.getItemTradeType() && !StringUtils.isEmpty(bondedWarehouseUrl)) {
            goodsType.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyBondedIconSize(goodsType.getLayoutParams());
            ImageLoader.getInstance().displayImage(bondedWarehouseUrl, -1, goodsType);
        } else if (2 == bean.getItemTradeType() && !StringUtils.isEmpty(directMailUrl)) {
            goodsType.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyDirectMailIconSize(goodsType.getLayoutParams());
            ImageLoader.getInstance().displayImage(directMailUrl, -1, goodsType);
        } else {
            goodsType.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getIsPreSale() + "")) {
            // Only isPreSale "1" shows the pre-sale label; any other value hides it.
            if ("1".equals(bean.getIsPreSale())) {
                isPreDate.setVisibility(View.VISIBLE);
            } else {
                isPreDate.setVisibility(View.GONE);
            }
        }
        if (!StringUtils.isEmpty(bean.getTitle())) {
            // The title is set only when isPreSale is "1" or "0". A pre-sale title gets two
            // full-width leading spaces next to the visible label.
            if ("1".equals(bean.getIsPreSale())) {
                tvTitle.setText("　　" + bean.getTitle()); // 显示双角的空格吧
            } else if ("0".equals(bean.getIsPreSale())) {
                tvTitle.setText(bean.getTitle());
            }
        }

        if (getAdapter() != null) {
            // Only the last row hides its trailing spacer. With 10 rows, position 9 hides it and
            // positions 0–8 show it.
            if (getAdapter().getCount() - 1 == position) {
                lastSpace.setVisibility(View.GONE);
            } else {
                lastSpace.setVisibility(View.VISIBLE);
            }
        }

        // The sales field shows the price with a yuan sign, and the shares field shows the total
        // order count.
        tvSales.setText("¥" + bean.getPrice());
        tvCollect.setText(bean.getTotalFavorCount() + "");
        tvViews.setText(bean.getTotalVisitorCount() + "");
        tvShares.setText(bean.getTotalOrderCount() + "");

        ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.list_loading_goods2, productPic);

        return contentView;
    }

    /**
     * 标题栏点击事件
     */
    @OnClick({R.id.back_iv, R.id.title_right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                dialog.oneItemTitle("最近30天");
                dialog.twoItemTitle("月度数据");
                dialog.threeItemTitle("");
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 按钮升降序点击事件
     */
    View.OnClickListener buttonSort = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_analysis_saleroom_sort_btn:
                    // Each button keeps its own direction flag and flips it on every press; true
                    // means descending and false ascending. Pressing a different button resumes
                    // that button's last direction instead of resetting it.
                    if (!isSaleroomFirst) {
                        isSaleroomFirst = true;
                    } else {
                        isSaleroomFirst = false;
                    }

                    buttonCheck((DrawableCenterButton) v, isSaleroomFirst, SALES);
                    break;
                case R.id.shop_analysis_order_sort_btn:
                    if (!isOrderFirst) {
                        isOrderFirst = true;
                    } else {
                        isOrderFirst = false;
                    }
                    buttonCheck((DrawableCenterButton) v, isOrderFirst, VIEWS);

                    break;
                default:
                    // The default branch handles the share button and any other view given this
                    // listener, and sorts by COLLECT.
                    if (!isMemberFirst) {
                        isMemberFirst = true;
                    } else {
                        isMemberFirst = false;
                    }
                    buttonCheck((DrawableCenterButton) v, isMemberFirst, COLLECT);
                    break;
            }
            // Every sort change reloads with the orderType and orderTypeIndex that buttonCheck has
            // just set.
            getData(true);
        }
    };

    /**
     * The parameter shadows the field, so this.orderType stores the new sort key. Only the pressed
     * button's icon changes, so the other buttons keep their last arrows.
     */
    private void buttonCheck(DrawableCenterButton btn, boolean isFirstClick, int orderType) {
        this.orderType = orderType;
        if (isFirstClick) {
            orderTypeIndex = 0;
            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.analysis_descending), null);
        } else {
            orderTypeIndex = 1;
            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.analysis_ascending), null);
        }

    }

    /**
     * 月份弹出窗显示内容，参数初始化
     */
    private void showMothDialog() {
        // The month picker allows years from 2014 and opens on the current year and month.
        DateOrCityChooseLdy dateDialog = new DateOrCityChooseLdy(AgentGoodsAnalysisActivity.this,
                R.style.FullScreenDialog, true, 2014, DateUtils.currentMonth());
        dateDialog.setMinYear(2014);
        dateDialog.setLastViewVisible(View.GONE);
        dateDialog.setTitle("选择月份");
        dateDialog.setRightColor(Color.parseColor("#23b4f3"));
        dateDialog.setMonth(DateUtils.currentMonth());
        dateDialog.setYear(DateUtils.currentYear());
        dateDialog.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onConfirm(String result, DateOrCityChooseLdy dateOrCityChoose) {
                LogUtils.error(BaseActivity.TAG, "onConfirm 当前选择月份:" + dateOrCityChoose.getCurrentYear() + "年"
                        + dateOrCityChoose.getCurrentMonth() + "月");
                // dateType becomes "2" only here, with the picked year and month; cancelling the
                // picker keeps the range shown before.
                dateType = "2";
                year = dateOrCityChoose.getCurrentYear();
                month = dateOrCityChoose.getCurrentMonth();
                // The loading indicator starts and the picker closes before the refresh is
                // requested.
                startLoading();
                dateOrCityChoose.dismiss();
                getData(true);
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
    public void dialogOnClick(int position, AgentFiltrateDialog dialog) {
        dialog.dismiss();
        if (position == 0) {
            dateType = "1";
            getData(true);
        } else {
            showMothDialog();
        }
    }
}
