/*
 * Lists the current store's customers 20 per page, with a search box that filters by keyword.
 * Every load goes through onDataPrepare, which sends the trimmed search text (empty for the full
 * list) and indexPage, then passes the parsed page to executeOnLoadDataSuccess. Submitting a
 * non-empty search or clearing the box starts a fresh load. After a load with results, a footer
 * appears, and when not searching it shows the store's customer total. Tapping a row opens that
 * customer's detail screen.
 */
package app.elsator.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.CustomerBean;
import app.elsator.model.response.store.CustomerListResponse;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class StoreCustomersActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private static final String TAG = "StoreCustomersActivity";
    private LayoutInflater inflater;
    private ClearEditText search;
    private String keyWord;
    /**
     * Recomputed from the search box at the start of each onDataPrepare and read in that request's
     * callback.
     */
    private Boolean isSearch = Boolean.valueOf(false);
    /**
     * Text view inside the footer. It stays null until setNoMoreView first runs.
     */
    private TextView customerCount;
    /**
     * Latest footer view from setNoMoreView.
     */
    private View noMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_customers, R.layout.title_default);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("本店顾客");
        this.inflater = LayoutInflater.from(this);
        initHeadView();
        initAdapter();
    }

    private void initHeadView() {
        // Registers this activity so taps reach onItemClick below.
        this.pullToRefreshAdapterViewBase.setOnItemClickListener(this);
        search = (ClearEditText) findViewById(R.id.et_search);
        this.search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Runs on every edit, but only an empty box reloads. Clearing the field therefore
                // restores the full list from a fresh load, while typing alone does not search.
                if (search.getText().toString().isEmpty()) {
                    onDataPrepare(true);
                }
            }
        });
        this.search.setOnClickListener(this);
        this.search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 4 is EditorInfo.IME_ACTION_SEND and key code 66 is
                // KeyEvent.KEYCODE_ENTER. Returning false lets the default editor handling
                // continue.
                if ((actionId == 4) || ((event != null) && (event.getKeyCode() == 66))) {
                    search.setFocusable(true);
                    search.requestFocus();
                    // An empty submission is ignored here because emptying the box already
                    // triggers a reload through the watcher.
                    if (!StringUtils.isEmpty(search.getText().toString().trim())) {
                        onDataPrepare(true);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // The model is fetched without a null check, so every entry in the model list must be
        // non-null.
        final CustomerBean customer = (CustomerBean) getModels().get(position);
        if (convertView == null) convertView = getLayoutInflater().inflate(
                R.layout.item_store_customers, null);;
        final ImageView img_head = (ImageView) ViewHolder.get(convertView, R.id.img_head_store_customers);
        TextView tv_nickname = (TextView) ViewHolder.get(convertView, R.id.tv_name_store_customers);
        TextView tv_level = (TextView) ViewHolder.get(convertView, R.id.tv_level_store_customers);
        TextView tv_phone = (TextView) ViewHolder.get(convertView, R.id.tv_phone_store_customers);
        TextView tv_mconsumeptotal = (TextView) ViewHolder.get(convertView, R.id.tv_mbuy_store_customers);
        TextView tv_consumetotal = (TextView) ViewHolder.get(convertView, R.id.tv_hisbuy_store_customers);
        TextView tv_guider = (TextView) ViewHolder.get(convertView, R.id.tv_exclusive_store_customers);
        ImageLoader.getInstance().displayImage(customer.getCustomerLogo(), R.drawable.ic_default_avatar_customer, img_head);
        tv_nickname.setText(customer.getCustomerName());
        tv_level.setText("Lv." + customer.getCurrentVIPLevel());

        // Concatenating with "" turns the mobile value into text whatever its type.
        tv_phone.setText("" + customer.getMobile());
        // Amounts are printed as returned, with no money formatting, unlike the filter result
        // screen.
        tv_mconsumeptotal.setText("本月消费总额" + "   ¥" + customer.getMconsumeptotal());
        tv_consumetotal.setText("历史消费总额" + "   ¥" + customer.getConsumetotal());
        tv_guider.setText("专属导购：" + customer.getGuiderName());

        return convertView;
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // Set before the request so the callback can tell a keyword search from the full list.
        isSearch = !StringUtils.isEmpty(search.getText().toString().trim());
        // Sends the trimmed keyword, which is empty for the full list, with a page size of 20.
        SupportApi.getInstance().getStoreCustomerList(AppSession.customer.getStoreId(),
                20, indexPage, search.getText().toString().trim(),
                new ResponseCallback(StoreCustomersActivity.this) {
                    @Override
                    public void onResult(JSONObject response) {
                        LogUtils.error(TAG, "getStoreCustomerList:" + response.toString());
                        CustomerListResponse result = new CustomerListResponse(
                                response);
                        if (result.isSuccess()) {
                            executeOnLoadDataSuccess(result.getCustomers(),
                                    result.getTotal(), isDrawDown);
                            // A search with no hits hides the footer and clears the count. A
                            // search with hits shows the footer with blank text. The full list
                            // with a positive total shows the count, so a total of 57 reads
                            // "门店总共拥有57名顾客". The full list with zero customers leaves the footer
                            // untouched.
                            if (isSearch || result.getTotal() > 0) {
                                if (isSearch && result.getTotal() <= 0) {
                                    setFooterVisible(View.GONE);
                                    // the footer text view only exists once a non-empty list has been shown
                                    if (customerCount != null) {
                                        customerCount.setText("");
                                    }
                                } else {
                                    setNoMoreView();
                                    if (!isSearch) {
                                        customerCount
                                                .setText("门店总共拥有" + result.getTotal() + "名顾客");
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showError(StoreCustomersActivity.this);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.showError(StoreCustomersActivity.this);
                    }
                });
    }

    /**
     * Inflates a new footer on each call, installs it through setFooter and points customerCount
     * at its text view, starting blank.
     */
    private void setNoMoreView() {
        noMoreView = LayoutInflater.from(this).inflate(
                R.layout.list_nodata, null);
        setFooter(noMoreView);
        customerCount = (TextView) noMoreView.findViewById(R.id.textView1);
        customerCount.setText("");
        noMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        super.onItemClick(adapterView, view, position, id);
        // The list position is one ahead of the model index, so position 1 maps to model 0. The
        // check stops reads past the end of the models.
        if (position - 1 < adapter.getModels().size()) {
            CustomerBean customer = (CustomerBean) adapter.getModels().get(position - 1);
            if (customer != null) {
                Intent detailIntent = new Intent(StoreCustomersActivity.this, CustomerInfoActivity.class);
                detailIntent.putExtra("customerId", customer.getCustomerId());
                startActivity(detailIntent, false);
            }
        }
    }
}
