/*
 * Shows the detail of a scanned purchase order handed over in the launching Intent and lets the
 * store confirm it with a write-off. initData reads the order, fills the buyer header, item count
 * and total, and gives the order's item list to ProductAdapter, which draws one row per product.
 * Tapping the write-off button sends the order's scan-purchase code with the logged-in store's id.
 * On success the write-off controls are swapped for the success panel and the scan-again button.
 * initData uses views that ButterKnife binds in initView, so it relies on initView having run
 * first.
 */
package app.elsator.view.scanBuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.scanBuy.ScanPayProductBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

public class ScanBuyWriteOffActivity extends RealBaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    private ProductAdapter adapter;
    @Bind(R.id.tv_scnan_again)
    TextView scanAgainTv; //再次扫码支付
    /**
     * Order taken from the Intent. It stays null when the Intent holds none; then the page is left
     * unfilled and a write-off tap sends nothing.
     */
    private ScanPurchaseOrderBean scanPurchaseOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the base class both the page layout and the shared title bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_scan_buy_write_off, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        // Binds every @Bind field, including those declared at the bottom of the class; no bound
        // view may be touched before this.
        ButterKnife.bind(this);
        titleTv.setText("核销明细");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra stored under "scanPurchaseOrderBean" must be a serialized
            // ScanPurchaseOrderBean, or the cast throws.
            scanPurchaseOrderBean = (ScanPurchaseOrderBean) intent.getExtras().getSerializable("scanPurchaseOrderBean");
        }

        if (scanPurchaseOrderBean != null) {

            // The write-off button and its panel are shown only once an order is present.
            writeOffTv.setVisibility(View.VISIBLE);
            writeOffLayout.setVisibility(View.VISIBLE);

            // The same count goes to both the header and the write-off panel; when it is empty,
            // both keep their layout text.
            if (!StringUtils.isEmpty(scanPurchaseOrderBean.getItemNum())) {
                itemNumTv.setText(scanPurchaseOrderBean.getItemNum());
                writeOffItemTv.setText(scanPurchaseOrderBean.getItemNum());
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            adapter = new ProductAdapter(R.layout.item_write_off_product);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // setNewData replaces any rows the adapter holds with the order's items.
            adapter.setNewData(scanPurchaseOrderBean.getItemList());
            ImageLoader.getInstance().displayLogo(scanPurchaseOrderBean.getLogo(), logoIv);
            StringUtils.setText(nameTv, scanPurchaseOrderBean.getNick());
            // Level 3 shows "lv3" and a total of 12.5 shows "¥12.5"; the values are concatenated
            // as they come.
            levelTv.setText("lv" + scanPurchaseOrderBean.getLevel());
            totalTv.setText("¥" + scanPurchaseOrderBean.getTotalAmount());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_iv, R.id.tv_scnan_again, R.id.tv_write_off})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and scan-again both just close this page.
            case R.id.back_iv:
            case R.id.tv_scnan_again:
                finishAnimation();
                break;
            case R.id.tv_write_off:
                if (scanPurchaseOrderBean != null) {
                    // The request uses the store id from the current session, so a customer must
                    // be logged in.
                    SupportApi.getInstance().submitStoreScanPurchaseOrder(AppSession.customer.getStoreId(), scanPurchaseOrderBean.getScanPurchaseCode(), new StandardCallback(this, true, true) {
                        @Override
                        public void onResult(HttpResult result) throws Exception {
                            // On success the write-off button and panel are hidden, so the
                            // confirmed order cannot be submitted again from this screen.
                            writeOffLayoutSuccess.setVisibility(View.VISIBLE);
                            writeOffLayout.setVisibility(View.GONE);
                            writeOffTv.setVisibility(View.GONE);
                            scanAgainTv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(int code) {

                        }
                    });

                }
                break;
        }
    }

    @Bind(R.id.iv_pic)
    ImageView logoIv;
    @Bind(R.id.tv_name)
    TextView nameTv;
    @Bind(R.id.tv_level)
    TextView levelTv;
    @Bind(R.id.tv_item_num)
    TextView itemNumTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_total)
    TextView totalTv;
    @Bind(R.id.llyt_write_off_success)
    LinearLayout writeOffLayoutSuccess;
    @Bind(R.id.llyt_write_off)
    LinearLayout writeOffLayout;
    @Bind(R.id.tv_write_off_item_num)
    TextView writeOffItemTv;
    @Bind(R.id.tv_write_off)
    TextView writeOffTv;

    /**
     * Draws one row per ScanPayProductBean, using the layout id passed to the constructor.
     */
    class ProductAdapter extends BaseQuickAdapter<ScanPayProductBean, BaseViewHolder> {
        public ProductAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScanPayProductBean product) {

            ImageView productIv = (ImageView) holder.getView(R.id.iv_product_pic);
            ImageLoader.getInstance().displayImage(product.getPicUrl(), productIv);
            holder.setText(R.id.tv_product_name, product.getTitle());
            holder.setText(R.id.tv_product_sku, product.getProductSKU());
            holder.setText(R.id.tv_product_price, product.getPromotionPrice());
            // Quantity gets an "x" prefix, so 2 shows as "x2".
            holder.setText(R.id.tv_product_num, "x" + product.getItemNum());
        }
    }
}
