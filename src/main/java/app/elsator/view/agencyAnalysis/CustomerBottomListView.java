/*
 * Lists the purchase-count bands under the pie chart, with one row per band showing its colour
 * swatch, name, customer count and share. The caller pushes a band list through setData. Each row
 * is built by getItemView from the band's already formatted strings.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;

import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.U1CityAdapter;

import java.util.List;

/**
 * 饼图下面的明细：每档购买次数一行（名称、人数、占比）
 */
public class CustomerBottomListView {

    private AgentCustomerAnalysisActivity activity;
    private U1CityAdapter<AgentCustomerBean.CustomerBuyListBean> adapter;

    public CustomerBottomListView(AgentCustomerAnalysisActivity activity, ExactlyListView listView) {
        this.activity = activity;
        // The anonymous adapter sends every row to getItemView, so row layout and binding live in
        // one place.
        adapter = new U1CityAdapter<AgentCustomerBean.CustomerBuyListBean>(activity) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                return getItemView(getItem(position), view);
            }
        };
        listView.setAdapter(adapter);
    }

    public void setData(List<AgentCustomerBean.CustomerBuyListBean> buyList) {
        // The old bands are cleared before the new ones are added, so each call replaces the list
        // rather than appending to it.
        adapter.clear();
        adapter.addData(buyList);
    }

    private View getItemView(AgentCustomerBean.CustomerBuyListBean item, View view) {
        // A recycled row is reused as it is; only a missing row is inflated.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_customer_bottom, null);
        }
        // All four views are bound again on every call, because a reused row still holds the
        // previous band's values.
        View colorV = ViewHolder.findView(view, R.id.customer_bottom_color_v);
        TextView titleTv = (TextView) ViewHolder.findView(view, R.id.customer_bottom_title_tv);
        TextView numTv = (TextView) ViewHolder.findView(view, R.id.customer_bottom_num_tv);
        TextView percentTv = (TextView) ViewHolder.findView(view, R.id.customer_bottom_percent_tv);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // each band's colour must be in a form it accepts.
        colorV.setBackgroundColor(Color.parseColor(item.getColor()));
        titleTv.setText(item.getTitle());
        numTv.setText(item.getCustomerNumTitle());
        percentTv.setText(item.getPercentTitle());
        return view;
    }
}
