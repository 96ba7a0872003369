/*
 * Fetches the goods-tag setting from the server and hands the result text to GoodsTagStore to be
 * stored; failures are ignored and the previous setting stays.
 */
package app.elsator.model.goodstag;

import app.elsator.api.SupportApi;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.StandardCallback;

/**
 * Responsibility: Fetch and persist goods tag icon configuration via API.
 */
public class GoodsTagSyncHelper {

    private BaseActivity activity;

    public GoodsTagSyncHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadGoodsTag() {
        SupportApi.getInstance().getDetailInfoByRole(new StandardCallback(activity, false, false) {
            @Override
            public void onResult(HttpResult response) throws Exception {
                String json = response.getResult();
                // There is no success check here; saveGoodsTag skips an empty string.
                new GoodsTagStore(activity).saveGoodsTag(json);
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }
}
