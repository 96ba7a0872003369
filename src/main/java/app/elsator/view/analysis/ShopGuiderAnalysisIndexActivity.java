/*
 * Shows a static screen explaining the shop-guider analysis indicators, under a toolbar.
 */
package app.elsator.view.analysis;

import android.os.Bundle;

import app.elsator.R;
import app.elsator.view.RealBaseActivity;

/**
 * 导购分析的指标说明：导购分析页标题下的“指标”一栏打开，说明三个分析页各看什么
 */
public class ShopGuiderAnalysisIndexActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_guider_analysis_index, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        useToolbar("指标说明");
        // The page loads no data, so the first-load state is switched off.
        setFirstLoading(false);
    }
}
