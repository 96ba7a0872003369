/*
 * Shows a paged, pull-to-refresh list of products for the logged-in business (role 1) or channel
 * (role 2). A list header holds two drop-down tabs: a two-level category filter and a three-way
 * sort. Category data is requested first, and until it is parsed, isFirstLoading stays true and
 * tab selections do not reload the list. Each tab's refresh() stores its choice in fields, and
 * onDataPrepare turns those fields into small JSON strings sent with the page request. Rows show
 * title, price, sales, stock and picture, plus a trade-type tag icon whose URL and size come from
 * GoodsTagStore.
 */
package app.elsator.view.goodsManage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.goodstag.GoodsTagStore;
import app.elsator.model.javabean.goodsManage.GoodsManageBean;
import app.elsator.model.javabean.goodsManage.ProTypeFirstBean;
import app.elsator.model.javabean.goodsManage.ProTypeSecondBean;
import app.elsator.model.javabean.goodsManage.ProductTypeBean;
import app.elsator.view.customView.U1cityToggleButton;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.expandtabview.DefaultExpandPopWindow;
import com.sylarix.androidframe.customView.expandtabview.ExpandTabView;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

/**
 * 商品管理Activity
 */
public class GoodsManageActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, ExpandTabView.OnTabListener {

    /**
     * Gate for loadData. It stays true until a category list has been parsed, and refreshData sets
     * it back to true while categories are fetched again.
     */
    private boolean isFirstLoading = true;
    private ExpandTabView expandTabView;
    private View headView;
    private DefaultExpandPopWindow categaryPopWindow;
    private DefaultExpandPopWindow orderPopWindow;
    private GoodsTagStore goodsTagModelWork;

    /**
     * First-menu position remembered from the category popup. The value -1 means none, and 0 is
     * never stored, so only positions above 0 are restored after a reload.
     */
    private int selectPosition = -1;
    /**
     * Chosen first- and second-level category ids; 0 is sent when nothing is selected at that
     * level.
     */
    private int selectParentId = 0;
    private int selectChildId = 0;
    /**
     * Sort fields sent as OrderType and OrderTypeIndex. They start as 0 and 1 and are replaced by
     * the sort popup's refresh().
     */
    private int orderType = 0;
    private int orderTypeIndex = 1;
    /**
     * Maps a sort popup position to the case handled in its refresh(). The identity mapping keeps
     * position and case equal.
     */
    private int[] orders = new int[]{0, 1, 2};
    /**
     * Initial label for the category tab and the preselected name passed with the first-menu
     * items. An empty value shows the all-categories label.
     */
    private String selectTypeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goodsmanage, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // Added as a list header so the filter tabs scroll with the products. The tabs are looked
        // up inside this header, not in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_goodsmanage, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);

        expandTabView = (ExpandTabView) headView.findViewById(R.id.etMyStoreProType);
        initCategaryExpandTabView();
        initOrderExpandTabView();

        expandTabView.windowTouchIntercepte();
        initAdapter();
        // Created here because onGetView reads tag icon URLs and sizes from it for every row.
        goodsTagModelWork = new GoodsTagStore(this);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("商品管理");
        title.setTextSize(20);
        ImageView searchIv = (ImageView) findViewById(R.id.iv_share);
        searchIv.setVisibility(View.VISIBLE);
        searchIv.setImageResource(R.drawable.ic_search_b);
        searchIv.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both requests go out together, so the first page loads unfiltered while categories are
        // still on their way.
        getProductTypeData();
        getData(true);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        StandardCallback callbackHandler = new StandardCallback(this) {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(HttpResult result) throws Exception {
                // Only a successful result is parsed: the itemList array becomes beans, which are
                // passed on with the response total and the refresh flag.
                if (result.isSuccess()) {
                    String json = result.getString("itemList");
                    List<GoodsManageBean> models = new JsonAnalysis<GoodsManageBean>().parseList(json, GoodsManageBean.class);
                    executeOnLoadDataSuccess(models, result.getTotal(), isRefresh);
                }
            }

            @Override
            public void onError(int i) {
                ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
            }
        };

        LogUtils.debug(TAG, "----getJsonItemCategoryId:" + getJsonItemCategoryId() + "-----getJsonOrderType:" + getJsonOrderType());
        // Only roles 1 and 2 send a request, each with its own business or channel id; any other
        // role loads nothing.
        if (1 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().getBusinessItemList(AppSession.customer.getBusinessId(), 0, "", getJsonItemCategoryId(), getJsonOrderType(), getPageSize(),
                    getIndexPage(), callbackHandler);
        } else if (2 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().getChannelItemList(AppSession.customer.getChannelId(), 0, "", getJsonItemCategoryId(), getJsonOrderType(), getPageSize(),
                    getIndexPage(), callbackHandler);
        }
    }

    /**
     * Builds the category filter from the two id fields as quoted strings. For example, parent 3
     * and child 12 give {"CategoryInfo":[{"FirstCategoryId":"3","SecondCategoryId":"12"}]}.
     */
    private String getJsonItemCategoryId() {
        StringBuffer jsonData = new StringBuffer();
        jsonData.append("{\"CategoryInfo\":[")
                .append("{\"FirstCategoryId\":\"" + selectParentId + "\",")
                .append("\"SecondCategoryId\":\"" + selectChildId + "\"}]}");
        return jsonData.toString();
    }

    /**
     * Example: the third sort choice sets orderType 1 and orderTypeIndex 1, giving
     * {"OrderTypeInfo":[{"OrderType":"1","OrderTypeIndex":"1"}]}.
     */
    private String getJsonOrderType() {
        StringBuffer jsonData = new StringBuffer();
        jsonData.append("{\"OrderTypeInfo\":[")
                .append("{\"OrderType\":\"" + orderType + "\",")
                .append("\"OrderTypeIndex\":\"" + orderTypeIndex + "\"}]}");
        return jsonData.toString();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        GoodsManageBean pro = (GoodsManageBean) getModels().get(position);
        // A recycled row is reused as is, so every view below is set on each call, including the
        // tag's visibility.
        if (convertView == null)
            convertView = LayoutInflater.from(this).inflate(R.layout.item_goodsmanager, null);

        TextView title = (TextView) ViewHolder.findView(convertView, R.id.tv_title);
        TextView price = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_originalPricce);
        TextView orderCount = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_ordercount);
        TextView storeCount = (TextView) ViewHolder.findView(convertView, R.id.tv_goods_storecount);
        ImageView image = (ImageView) ViewHolder.findView(convertView, R.id.iv_goods_pic);
        ImageView lable = (ImageView) ViewHolder.findView(convertView, R.id.iv_goods_lable);

        StringUtils.setText(title, pro.getTitle());
        StringUtils.setText(price, "¥ " + pro.getPrice());
        StringUtils.setText(orderCount, "销量：" + pro.getTotalOrderCount());
        StringUtils.setText(storeCount, "库存：" + pro.getStoreCount());
        ImageLoader.getInstance().displayImage(pro.getPicUrl(), R.drawable.list_loading_goods, image);
        String bonded = goodsTagModelWork.getBondedIconUrl();
        String direct = goodsTagModelWork.getDirectMailIconUrl();
        // 按交易类型显示商品标签
        if (1 == pro.getItemTradeType() && !StringUtils.isEmpty(bonded)) {
            lable.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyBondedIconSize(lable.getLayoutParams());
            ImageLoader.getInstance().displayImage(bonded, -1, lable);
        } else if (2 == pro.getItemTradeType() && !StringUtils.isEmpty(direct)) {
            lable.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyDirectMailIconSize(lable.getLayoutParams());
            ImageLoader.getInstance().displayImage(direct, -1, lable);
        } else {
            // Hiding the tag here matters because a recycled row may still show a tag from the
            // product it showed before.
            lable.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void loadData() {
        // Filter changes are ignored until the category list has loaded. Afterwards the base
        // loading flag is set from isFirstLoading, which is false here, and page one is requested
        // again.
        if (!isFirstLoading) {
            setFirstLoading(isFirstLoading);
            getData(true);
        }
    }

    /**
     * 初始化商品分类筛选
     */
    @SuppressWarnings("deprecation")
    private void initCategaryExpandTabView() {
        String categaryName = !StringUtils.isEmpty(selectTypeName) ? selectTypeName : "全部分类";
        U1cityToggleButton button = (U1cityToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, categaryName);
        button.setBackgroundResource(R.color.white);
        button.setPadding(0, 0, 20, 0);
        categaryPopWindow = new DefaultExpandPopWindow(this, button) {

            @Override
            public String onGetFirstMenuItemText(int position) {
                // Side effect while the popup draws its items: a selected first-menu id above 0 is
                // kept in selectPosition so getProductTypeData can reselect it after categories
                // are reloaded.
                int firstMenuPosition = categaryPopWindow.getFirstMenuAdapter().getSelectedId();
                if (firstMenuPosition > 0) {
                    selectPosition = firstMenuPosition;
                }
                return ((ProTypeFirstBean) getFirstMenuAdapter().getItem(position)).getName();
            }

            @Override
            public String onGetSecondMenuItemText(int position) {
                return ((ProTypeSecondBean) getSecondMenuAdapter().getItem(position)).getName();
            }

            @Override
            public List getSecondMenuItems(Object firstMenuItem) {
                // Second-level items come straight from the chosen first-level bean's array.
                return Arrays.asList(((ProTypeFirstBean) firstMenuItem).getTwoTypes());
            }

            @Override
            public void refresh() {
                // No selection at a level maps to id 0. Ids are converted from the beans with
                // NumberUtils.toInt before loadData reloads.
                ProTypeFirstBean firstType = (ProTypeFirstBean) categaryPopWindow.getFirstMenuAdapter().getSelectedItem();
                if (firstType != null) {
                    selectParentId = NumberUtils.toInt(firstType.getId());
                } else {
                    selectParentId = 0;
                }
                ProTypeSecondBean twoType = (ProTypeSecondBean) categaryPopWindow.getSecondMenuAdapter().getSelectedItem();
                if (twoType != null) {
                    selectChildId = NumberUtils.toInt(twoType.getId());
                } else {
                    selectChildId = 0;
                }
                loadData();
            }
        };

        categaryPopWindow.setMaxCount(5);
        // The category popup uses the second menu column for subcategories; the sort popup below
        // turns it off.
        categaryPopWindow.setSecondMenuEnable(true);
        categaryPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
        expandTabView.addTab(button, categaryPopWindow, true, this);
    }

    /**
     * 初始化商品排序筛选
     */
    private void initOrderExpandTabView() {
        U1cityToggleButton button = (U1cityToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, "");
        button.setBackgroundResource(R.color.white);
        button.setPadding(0, 0, 20, 0);

        final List<String> orderFilter = Arrays.asList("默认排序  ", "销量由高到低", "销量由低到高");
        orderPopWindow = new DefaultExpandPopWindow(this, button) {

            @Override
            public String onGetFirstMenuItemText(int position) {
                return (String) getFirstMenuAdapter().getItem(position);
            }

            @Override
            public void refresh() {
                // The selected first-menu id indexes orders, so it must be 0, 1 or 2. Positions
                // map to (orderType, orderTypeIndex) pairs (0,0), (1,0) and (1,1).
                int postion = orderPopWindow.getFirstMenuAdapter().getSelectedId();
                switch (orders[postion]) {
                    case 0: {
                        orderType = 0;
                        orderTypeIndex = 0;
                        break;
                    }
                    case 1: {
                        orderType = 1;
                        orderTypeIndex = 0;
                        break;
                    }
                    case 2: {
                        orderType = 1;
                        orderTypeIndex = 1;
                        break;
                    }
                    default:
                        break;
                }
                loadData();
            }
        };
        orderPopWindow.setSecondMenuEnable(false);
        // The three labels in orderFilter fill the only column, with no preselected name.
        orderPopWindow.setFirstMenuItems(orderFilter, "");
        orderPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
        expandTabView.addTab(button, orderPopWindow, false, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_share:
                // The search icon, whose id is iv_share, opens ProSearchActivity.
                startActivity(new Intent(this, ProSearchActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * 请求商品分类筛选列表
     */
    private void getProductTypeData() {
        StandardCallback callbackHandler = new StandardCallback(this) {
            @Override
            public void onResult(HttpResult result) {
                // The whole result is parsed as a ProductTypeBean. A null parse leaves both the
                // menu and the isFirstLoading gate untouched.
                ProductTypeBean productType = new JsonAnalysis<ProductTypeBean>().parseObject(result.getResult(), ProductTypeBean.class);
                if (productType != null) {
                    categaryPopWindow.setFirstMenuItems(Arrays.asList(productType.getOneTypes()), selectTypeName);
                    categaryPopWindow.getFirstMenuAdapter().notifyDataSetChanged();
                    // Restores the first-menu position captured in onGetFirstMenuItemText, if one
                    // was stored.
                    if (selectPosition >= 0) {
                        categaryPopWindow.getFirstMenuAdapter().setSelection(selectPosition);
                    }
                    // From here on, tab selections reload the list through loadData.
                    isFirstLoading = false;
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        if (1 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().getBusinessItemCategoryList(AppSession.customer.getBusinessId(), callbackHandler);
        } else if (2 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().getChannelItemCategoryList(AppSession.customer.getChannelId(), callbackHandler);
        }
    }

    @Override
    public void refreshData() {
        // Closes the loadData gate until the fresh category list arrives, so selections made
        // meanwhile do not trigger reloads.
        isFirstLoading = true;
        getProductTypeData();
    }

}
