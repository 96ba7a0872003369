/*
 * Shows a paged, pull-to-refresh ranking of guiders' sales for the current store, asking the
 * server for date type 0. onDataPrepare requests a page using the base fragment's page index and
 * size, and on success hands the parsed achievements and total to executeOnLoadDataSuccess, which
 * fills the shared adapter. onGetView then renders each AchievementBean from that adapter's
 * models: a rank badge, avatar, name and formatted amount, with the badge swapped for a "none"
 * label when there are no sales. Tapping a row opens ShopAchievementActivity for that guider with
 * the same date type.
 */
package app.elsator.view.achievement;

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
import app.elsator.model.javabean.achievement.AchievementBean;
import app.elsator.model.response.achievement.GuiderAchievementResponse;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.system.MoneyUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

public class TodayAchievementFragment extends BaseAbsFragment<PullToRefreshListView> {

    private static final String TAG = TodayAchievementFragment.class.getSimpleName();

    private TextView textNoneDataView;

    private ImageView emptyImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_achievement, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        textNoneDataView = (TextView) findViewById(R.id.textNoneData);
        // Empty-state message shown when the ranking has no rows.
        textNoneDataView.setText("没有相关业绩数据");

        emptyImageView = (ImageView) findViewById(R.id.empty_iv);
        emptyImageView.setBackgroundResource(R.drawable.point_none);

        initAdapter();

        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the model list, so position 1 maps to model 0;
                // the bound check stops a click on a row past the last model from indexing beyond
                // the list.
                if((position - 1) < adapter.getModels().size()) {
                    AchievementBean bean = (AchievementBean) adapter.getModels().get(position - 1);
                    if(bean != null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopAchievementActivity.class);
                        intent.putExtra("GuiderId", bean.getGuiderId());
                        // DateType 0 is the same value sent in the list request, so the detail
                        // screen covers the same period as this ranking.
                        intent.putExtra("DateType", 0);
                        startActivity(intent, false);
                    }
                }
            }
        });
    }

    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_achievement_list, null);
        }
        ImageView rankingIv = (ImageView) ViewHolder.get(convertView, R.id.achievement_ranking_iv);
        ImageView headerIv = (ImageView) ViewHolder.get(convertView, R.id.achievement_user_header_iv);
        TextView nameTv = (TextView) ViewHolder.get(convertView, R.id.achievement_user_name_tv);
        TextView moneyTv = (TextView) ViewHolder.get(convertView, R.id.achievement_user_money_tv);
        TextView rankingTv = (TextView) ViewHolder.get(convertView, R.id.achievement_ranking_tv);
        TextView rankingNoneTv = (TextView) ViewHolder.get(convertView, R.id.achievement_ranking_none_tv);

        // If the position has no model the lookup throws, bean stays null and the row is returned
        // without being bound.
        AchievementBean bean = null;
        try {
            bean = (AchievementBean) adapter.getModels().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bean != null) {
            // Ranks 1 to 3 get a medal image and clear the rank text; any other rank shows the box
            // image with the number over it, e.g. rank 7 gives ic_box and the text "7".
            if(bean.getRangeId() == 1) {
                rankingIv.setBackgroundResource(R.drawable.ic_gold_medal);
                rankingTv.setText("");
            } else if(bean.getRangeId() == 2) {
                rankingIv.setBackgroundResource(R.drawable.ic_silver_medal);
                rankingTv.setText("");
            } else if(bean.getRangeId() == 3) {
                rankingIv.setBackgroundResource(R.drawable.ic_bronze);
                rankingTv.setText("");
            } else {
                rankingIv.setBackgroundResource(R.drawable.ic_box);
                rankingTv.setText(bean.getRangeId() + "");
            }
            // An empty avatar URL sets the default image directly, so a reused row does not keep a
            // previous guider's picture.
            if(!StringUtils.isEmpty(bean.getGuiderLogo())) {
                ImageLoader.getInstance().displayWithDefault(bean.getGuiderLogo(), R.drawable.ic_default, headerIv);
            } else {
                headerIv.setImageResource(R.drawable.ic_default);
            }
            // Name and amount are set only when present, so an empty value leaves the reused row's
            // previous text.
            if(!StringUtils.isEmpty(bean.getGuiderName())) {
                nameTv.setText(bean.getGuiderName());
            }
            if(!StringUtils.isEmpty(bean.getGuiderSaleMoney())) {
                moneyTv.setText("¥" + MoneyUtils.formatMoney(bean.getGuiderSaleMoney()));
            }
            // Guiders with no sales show the "none" ranking text instead of a medal or number.
            // An empty amount counts as no sales; a non-numeric amount still makes this parse
            // throw.
            if(StringUtils.isEmpty(bean.getGuiderSaleMoney()) || Double.parseDouble(bean.getGuiderSaleMoney()) <= 0) {
                rankingIv.setVisibility(View.GONE);
                rankingTv.setVisibility(View.GONE);
                rankingNoneTv.setVisibility(View.VISIBLE);
            } else {
                rankingIv.setVisibility(View.VISIBLE);
                rankingTv.setVisibility(View.VISIBLE);
                rankingNoneTv.setVisibility(View.GONE);
            }
            View borderView = ViewHolder.get(convertView, R.id.item_achievement_list_border_view);
            // The divider is hidden on the last row only.
            if(position == (getCount() - 1)) {
                borderView.setVisibility(View.GONE);
            } else {
                borderView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Requests the current store's list with the base fragment's paging, date type 0 and the
        // two optional arguments left null.
        SupportApi.getInstance().getGuiderAchievementList(AppSession.customer.getStoreId(), getIndexPage(), getPageSize(), 0, null, null,
                new ResponseCallback(this) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        LogUtils.log(TAG, object.toString());
                        GuiderAchievementResponse response = new GuiderAchievementResponse(object);
                        // Data is passed on only when the response reports success; otherwise the
                        // callback ends here.
                        if(response.isSuccess()) {
                            executeOnLoadDataSuccess(response.getAchievements(), response.getTotal(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Stops the pull indicator before showing the request-error toast.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                        ToastUtils.showRequestError(getActivity());
                    }
                });
    }

    /**
     * Left empty; loading is driven through onDataPrepare with its refresh flag.
     */
    @Override
    @Deprecated
    public void onRefresh() {
    }
}
