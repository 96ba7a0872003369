/*
 * Searches goods by keyword and shows the hits in a pull-to-refresh list built on BaseAbsActivity.
 * Nothing is fetched when the screen opens, because onDataPrepare only stops the base class's
 * loading state. A request goes out only when the user presses send or Enter in the search box.
 * That handler stores the trimmed text in keyWord and calls loadData, which picks the item list
 * call by login role and passes the parsed GoodsManageBean rows back to the base class. onGetView
 * then draws each row, adding a trade-type label icon taken from GoodsTagStore.
 */
package app.elsator.view.goodsManage;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.goodstag.GoodsTagStore;
import app.elsator.model.javabean.goodsManage.GoodsManageBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 商品搜索
 */

public class ProSearchActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    private TextView cancelTv;
    private ClearEditText searchCet;
    private ClearEditText focusCet;
    private ImageButton backIbt;
    /**
     * Starts empty and is replaced only by the editor action handler; every request from loadData
     * sends its current value.
     */
    private String keyWord = "";
    /**
     * Created at the end of initView; onGetView reads the label icon URLs and sizes from it for
     * every row.
     */
    private GoodsTagStore goodsTagModelWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_prosearch, 0);
    }

    @Override
    public void initView() {
        super.initView();
        cancelTv = (TextView) findViewById(R.id.title_search_cancel_tv);
        cancelTv.setOnClickListener(this);
        searchCet = (ClearEditText) findViewById(R.id.title_search_cet);
        focusCet = (ClearEditText) findViewById(R.id.title_search_focus_cet);
        backIbt = (ImageButton) findViewById(R.id.ibt_back);
        searchCet.setOnEditorActionListener(onEditorActionListener);
        searchCet.setOnClickListener(this);
        backIbt.setOnClickListener(this);
        // Gives the search box focus at once so typing can start without a tap.
        searchCet.requestFocus();
        initAdapter();
        initEmptyView();

        // 标签模型
        goodsTagModelWork = new GoodsTagStore(this);
    }

    /**
     * 只在搜索时加载数据，这里只停止加载状态
     */
    @Override
    protected void onDataPrepare(boolean isRefresh) {
        stopLoading();
    }

    /**
     * Sends one page request for keyWord, with page size and index taken from the base class;
     * isRefresh is passed on to executeOnLoadDataSuccess. Only login roles 1 and 2 send a request;
     * for any other role no call is made and the callback never runs.
     */
    public void loadData(final boolean isRefresh) {
        // A response with an empty result body is reported as an empty page; a non-empty result is
        // parsed and handed to the base class.
        StandardCallback callback = new StandardCallback(this) {
            @Override
            public void onResult(HttpResult t) throws Exception {
                JsonAnalysis parser = new JsonAnalysis();
                if (!StringUtils.isEmpty(t.getResult())) {
                    List<GoodsManageBean> models = parser
                            .fromJsonList(t.getField("itemList"),
                                    GoodsManageBean.class);
                    executeOnLoadDataSuccess(models, t.getTotalCount(), isRefresh);
                } else {
                    executeOnLoadDataSuccess(null, 0, isRefresh);
                }
            }

            @Override
            public void onError(int errorCode) {
                // A failed request is reported like an empty result so the base class leaves its
                // loading state; the custom empty view is then hidden so the "nothing found"
                // message does not appear for an error.
                executeOnLoadDataSuccess(null, 0, isRefresh);
                getCustomEmptyView().setVisibility(View.GONE);
            }
        };
        // Both branches send the same fixed category and sort filter JSON and differ only in the
        // API call and the session id they pass: business id for role 1, channel id for role 2.
        if (1 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().getBusinessItemList(AppSession.customer.getBusinessId(), 0, keyWord, "{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\"}]}", "{\"OrderTypeInfo\":[{\"OrderType\":\"0\",\"OrderTypeIndex\":\"0\"}]}", getPageSize(), getIndexPage(), callback);
        } else if (2 == AppSession.customer.getLoginRole()) {
            SupportApi.getInstance().getChannelItemList(AppSession.customer.getChannelId(), 0, keyWord, "{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\"}]}", "{\"OrderTypeInfo\":[{\"OrderType\":\"0\",\"OrderTypeIndex\":\"0\"}]}", getPageSize(), getIndexPage(), callback);
        }
    }

    /**
     * Replaces the image and text of the shared empty layout with the search-specific ones; called
     * once from initView.
     */
    private void initEmptyView() {
        ((ImageView) findViewById(R.id.empty_view_iv))
                .setImageResource(R.drawable.ic_soushuo);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("没找到合适的商品，换个其他词试试吧～");
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are the GoodsManageBean objects the base class collected from loadData, in list
        // order.
        GoodsManageBean model = (GoodsManageBean) getModels().get(position);

        // A recycled row is reused when the list offers one, so every field below must be set on
        // every call, not only on first inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(
                    R.layout.item_goodsearch, null);
        }

        TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_originalPricce = (TextView) ViewHolder.get(convertView, R.id.tv_goods_originalPricce);
        TextView tv_orderCount = (TextView) ViewHolder.get(convertView, R.id.tv_goods_ordercount);
        TextView tv_storeCount = (TextView) ViewHolder.get(convertView, R.id.tv_goods_storecount);
        ImageView iv_pic = (ImageView) ViewHolder.get(convertView, R.id.iv_goods_pic);
        ImageView ivLabel = (ImageView) ViewHolder.get(convertView, R.id.iv_goods_lable);

        StringUtils.setText(tv_title, model.getTitle());
        // Price, sales and stock are concatenated with fixed prefixes, exactly as the model
        // returns them.
        StringUtils.setText(tv_originalPricce, "¥ " + model.getPrice());
        StringUtils.setText(tv_orderCount, "销量：" + model.getTotalOrderCount());
        StringUtils.setText(tv_storeCount, "库存：" + model.getStoreCount());
        ImageLoader.getInstance().displayImageWithDefault(model.getPicUrl(), R.drawable.list_loading_goods, iv_pic);

        String bonded = goodsTagModelWork.getBondedIconUrl();
        String direct = goodsTagModelWork.getDirectMailIconUrl();

        // Trade type 1 shows the bonded icon and type 2 the direct-mail icon, each only when
        // GoodsTagStore has a non-empty URL for it; the icon is sized through its layout params
        // before it loads. Any other type, or a missing URL, hides the label, which also clears a
        // label left over on a recycled row.
        if (1 == model.getItemTradeType() && !StringUtils.isEmpty(bonded)) {
            ivLabel.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyBondedIconSize(ivLabel.getLayoutParams());
            ImageLoader.getInstance().displayImage(bonded, -1, ivLabel);
        } else if (2 == model.getItemTradeType() && !StringUtils.isEmpty(direct)) {
            ivLabel.setVisibility(View.VISIBLE);
            goodsTagModelWork.applyDirectMailIconSize(ivLabel.getLayoutParams());
            ImageLoader.getInstance().displayImage(direct, -1, ivLabel);
        } else {
            ivLabel.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 强制弹出软键盘
     */
    private void keyBoradHandler(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even without an explicit user request.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) searchCet.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method reports it is active, using the search box's window
        // token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchCet.getApplicationWindowToken(), 0); // 强制隐藏键盘
        }
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            LogUtils.debug(BaseActivity.TAG, "onFocusChange onEditorAction1:" + actionId + ";tv="
                    + v.getId() + ";tag" + v.getTag());

            // 判断是否是发送键或回车键
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // After a send or Enter, the title bar swaps the cancel text for the back button
                // and the list is made visible before the new search loads.
                searchCet.setFocusable(true);
                searchCet.requestFocus();
                backIbt.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                // 作搜索
                keyWord = searchCet.getText().toString().trim();
                pullToRefreshAdapterViewBase.getRefreshableView().setVisibility(
                        View.VISIBLE);
                // The keyboard is hidden before loading so it does not cover the first page of
                // results.
                hideSoftInputFromWindow();

                // 默认页
                setFirstLoading(true);
                // setFirstLoading(true) is set just before a refresh load of the first page for
                // the new keyword.
                loadData(true);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            return false;
        }

    };

    @Override
    public void onClick(View v) {
        // The back button and the cancel text close the screen the same way; clicks on the search
        // box itself match no case and do nothing.
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.title_search_cancel_tv:
                finishAnimation();
                break;
        }
    }

}
