/*
 * Binds a consumption-distribution list to a list view. The constructor creates the inner adapter
 * and attaches it to the view. setBuyList replaces the adapter's contents. getView draws each
 * entry's percent title and color swatch, and hides one view on the last row only.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;

import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.U1CityAdapter;

import java.util.List;

public class AgentCustomerListBinder {

    /**
     * 适配器
     */
    private CustomerBuyListAdapter adapter;
    private ExactlyListView listView;
    private AgentCustomerAnalysisActivity activity;

    public AgentCustomerListBinder(AgentCustomerAnalysisActivity activity, ExactlyListView listView) {
        this.listView = listView;
        this.activity = activity;
        if (adapter == null) {
            adapter = new CustomerBuyListAdapter();
            listView.setAdapter(adapter);
        }

    }

    /**
     * 设置消费分布的榜单
     *
     * @param customerBuyList
     */
    public void setBuyList(List<AgentCustomerBean.CustomerBuyListBean> customerBuyList) {
        // Clearing first makes each call a full replacement, so repeated calls never stack
        // entries.
        adapter.clear();
        adapter.addData(customerBuyList);
    }

    class CustomerBuyListAdapter extends U1CityAdapter {

        public CustomerBuyListAdapter() {
            super(activity);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // The cast assumes only CustomerBuyListBean items are ever added, which setBuyList's
            // parameter type keeps.
            AgentCustomerBean.CustomerBuyListBean item = (AgentCustomerBean.CustomerBuyListBean) getItem(position);
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_customer_analysis, null);
            }

            View pVCustomerLast = ViewHolder.findView(view, R.id.agent_customer_last_percent_v);
            ImageView ivGray = (ImageView) ViewHolder.findView(view, R.id.agent_customer_gray_iv);
            TextView tvGray = (TextView) ViewHolder.findView(view, R.id.agent_customer_gray_tv);
            tvGray.setText(item.getPercentTitle());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // every entry's color must be a valid color string.
            ivGray.setBackgroundColor(Color.parseColor(item.getColor()));
            // With 3 entries, position 2 hides the view and positions 0 and 1 show it; the else
            // branch is needed because a recycled row may have been the last one before.
            if ((getCount() - 1) == position) {
                pVCustomerLast.setVisibility(View.GONE);
            } else {
                pVCustomerLast.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

}
