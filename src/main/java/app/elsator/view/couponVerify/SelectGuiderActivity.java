/*
 * Lists the guiders of the logged-in customer's store, page by page, and returns the one tapped.
 * The base list activity asks for pages through onDataPrepare, and each reply is parsed into
 * GuiderListResult and handed back through executeOnLoadDataSuccess. onGetView draws rows from the
 * adapter's models. Tapping a row sets result code 2 with the chosen GuiderBean and closes the
 * page.
 */
package app.elsator.view.couponVerify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.guider.GuiderListResult;
import app.elsator.model.javabean.GuiderBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

/**
 * 选择业绩归属导购（GetGuiderListByStoreId）；点一行以结果码 2、"guider"（GuiderBean）返回
 */
public class SelectGuiderActivity extends BaseAbsActivity<PullToRefreshListView> {

    public static final int RESULT_GUIDER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_select_guider, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("选择导购");
        initAdapter();
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The store id comes from the session, and the caller's "guiderId" extra is passed along
        // unchanged; page size and page index come from the base class.
        SupportApi.getInstance().getGuiderListByStoreId(AppSession.customer.getStoreId(), getIntent().getStringExtra("guiderId"),
                getPageSize(), getIndexPage(), new ResponseCallback(this) {
                    @Override
                    public void onResult(JSONObject response) {
                        GuiderListResult result = new GuiderListResult(response);
                        if (result.isSuccess()) {
                            // The page's guiders and the reply's total go back to the base class
                            // with the same isRefresh flag this request was made with.
                            executeOnLoadDataSuccess(result.getGuiders(), result.getTotal(), isRefresh);
                        } else {
                            ToastUtils.show(SelectGuiderActivity.this, result.getMessage());
                            // The load is finished on a failed reply and on a network error alike,
                            // so the base class always hears that this request is over.
                            executeOnLoadFinish();
                        }
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error) {
                        ToastUtils.showNetworkError(SelectGuiderActivity.this);
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    protected View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_select_guider, parent, false);
        }
        // Each model is cast to GuiderBean, so the list must only hold guiders.
        GuiderBean guider = (GuiderBean) adapter.getModels().get(position);
        ImageLoader.getInstance().displayAvatar(guider.getGuiderLogo(), (ImageView) convertView.findViewById(R.id.guider_logo_iv));
        ((TextView) convertView.findViewById(R.id.guider_name_tv)).setText(guider.getGuiderName());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position also counts header views such as the pull-to-refresh header, so those
        // are subtracted; with one header, position 1 is model 0.
        int index = position - pullToRefreshAdapterViewBase.getRefreshableView().getHeaderViewsCount();
        // Taps on a header or past the last model are ignored.
        if (index < 0 || index >= adapter.getModels().size()) {
            return;
        }
        setResult(RESULT_GUIDER, new Intent().putExtra("guider", (GuiderBean) adapter.getModels().get(index)));
        finishAnimation();
    }
}
