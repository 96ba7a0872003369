/*
 * Shows a ranked list of guider achievements for the logged-in customer's store in one month.
 * initView sets the month and year from the device calendar, then onDataPrepare requests pages of
 * 20 with type 1 and passes successful results to the base class through executeOnLoadDataSuccess.
 * Each row shows a medal for ranks 1 to 3, a numbered box for other ranks, or a "no ranking" view
 * when sales are not positive. Tapping a row opens ShopAchievementActivity for that guider and
 * month. A MonthChangeEvent flagged for this list changes the month and year and calls
 * getData(true).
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
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 月度业绩
 */
public class MonthlyAchievementFragment extends BaseAbsFragment<PullToRefreshListView> {
    private ImageView emptyImageView;
    private TextView textNoneDataView;


    /**
     * Month as 1 to 12 without a leading zero, for example "3", and a four-digit year; both are
     * sent to the server and to the opened activity.
     */
    public String currentMonth;
    public String currentYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_achievement, false, true);

    }

    @Override
    public void initView() {
        // Pairs with the unregistration in onDestroyView.
        EventBus.getDefault().register(this);
        super.initView();
        textNoneDataView = (TextView) findViewById(R.id.textNoneData);
        textNoneDataView.setText("没有相关月份业绩数据");

        emptyImageView = (ImageView) findViewById(R.id.empty_iv);
        emptyImageView.setBackgroundResource(R.drawable.point_none);

        initAdapter();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; March gives 2 + 1 = "3".
        currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        LogUtils.print(TAG, "本月" + currentMonth);

        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The model index is position - 1, so position 0 is never treated as an item.
                // Positions outside the model list are ignored, so a tap off the data rows opens
                // nothing.
                if (position - 1 >= 0 && position - 1 < adapter.getModels().size()) {
                    AchievementBean achievementBean = (AchievementBean) adapter.getModels().get(position - 1);
                    if (achievementBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("GuiderId", achievementBean.getGuiderId());
                        intent.putExtra("Month", currentMonth);
                        intent.putExtra("Year", currentYear);
                        // DateType 1 is passed together with the selected month and year for the
                        // opened activity.
                        intent.putExtra("DateType", 1);
                        intent.setClass(getActivity(), ShopAchievementActivity.class);
                        startActivity(intent, false);
                    }
                }
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        View row = null;
        if (convertView == null) {
            row = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_achievement_list, null);
        } else {
            row = convertView;
        }

        ImageView imageViewRanking = ViewHolder.get(row, R.id.achievement_ranking_iv);
        ImageView imageViewUserHeader = ViewHolder.get(row, R.id.achievement_user_header_iv);
        TextView textViewUserName = ViewHolder.get(row, R.id.achievement_user_name_tv);
        TextView textViewMoney = ViewHolder.get(row, R.id.achievement_user_money_tv);
        TextView textViewRanking = ViewHolder.get(row, R.id.achievement_ranking_tv);
        TextView textViewRankingNone = ViewHolder.get(row, R.id.achievement_ranking_none_tv);

        // An index outside the model list is caught and leaves the bean null, so the row is
        // returned without being filled.
        AchievementBean achievementBean = null;
        try {
            achievementBean = (AchievementBean) adapter.getModels().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (achievementBean != null) {
            // Ranks 1, 2 and 3 show gold, silver and bronze medals with no number; any other rank
            // shows a box with the rank number, for example "7".
            if (achievementBean.getRangeId() == 1) {
                imageViewRanking.setBackgroundResource(R.drawable.ic_gold_medal);
                textViewRanking.setText("");
            } else if (achievementBean.getRangeId() == 2) {
                imageViewRanking.setBackgroundResource(R.drawable.ic_silver_medal);
                textViewRanking.setText("");
            } else if (achievementBean.getRangeId() == 3) {
                imageViewRanking.setBackgroundResource(R.drawable.ic_bronze);
                textViewRanking.setText("");
            } else {
                imageViewRanking.setBackgroundResource(R.drawable.ic_box);
                textViewRanking.setText("" + achievementBean.getRangeId());
            }
            // An empty logo path shows the default picture directly; otherwise the loader shows
            // the default until the logo loads.
            if (!StringUtils.isEmpty(achievementBean.getGuiderLogo())) {
                ImageLoader.getInstance().displayWithDefault(achievementBean.getGuiderLogo(), R.drawable.ic_default, imageViewUserHeader);
            } else {
                imageViewUserHeader.setImageResource(R.drawable.ic_default);
            }
            if (!StringUtils.isEmpty(achievementBean.getGuiderName())) {
                textViewUserName.setText(achievementBean.getGuiderName());
            }
            if (!StringUtils.isEmpty(achievementBean.getGuiderSaleMoney())) {
                textViewMoney.setText("¥" + MoneyUtils.formatMoney(achievementBean.getGuiderSaleMoney()));
            }
            // An empty or null sale money is treated as no sales. Non-positive sales show the
            // "no ranking" view instead of a medal or rank.
            if (StringUtils.isEmpty(achievementBean.getGuiderSaleMoney())
                    || Double.parseDouble(achievementBean.getGuiderSaleMoney()) <= 0) {
                imageViewRanking.setVisibility(View.GONE);
                textViewRanking.setVisibility(View.GONE);
                textViewRankingNone.setVisibility(View.VISIBLE);
            } else {
                imageViewRanking.setVisibility(View.VISIBLE);
                textViewRanking.setVisibility(View.VISIBLE);
                textViewRankingNone.setVisibility(View.GONE);
            }
            View itemNextBorderView = ViewHolder.get(row, R.id.item_achievement_list_border_view);
            // The last row hides its bottom border so no line is drawn under the end of the list.
            if (position == getCount() - 1) {
                itemNextBorderView.setVisibility(View.GONE);
            } else {
                itemNextBorderView.setVisibility(View.VISIBLE);
            }
        }
        return row;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The store id comes from the session customer; indexPage is the page tracked by the base
        // class, 20 is the page size and 1 the type.
        SupportApi.getInstance().getGuiderAchievementList(AppSession.customer.getStoreId(), indexPage, 20, 1, currentYear, currentMonth, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.print(TAG, response.toString());
                GuiderAchievementResponse achievementResponse = new GuiderAchievementResponse(response);
                // A response that is not a success leaves the list data as it was.
                if (achievementResponse.isSuccess()) {
                    executeOnLoadDataSuccess(achievementResponse.getAchievements(), achievementResponse.getTotal(), isRefresh);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
                ToastUtils.showNetError(getActivity());
            }
        });
    }

    @Deprecated
    @Override
    public void onRefresh() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MonthChangeEvent event) {//按月选中时间
        // Only events flagged for the monthly list apply; the month and year are replaced before
        // the reload so the request uses them.
        if (event.isForMonthlyAchievement()) {
            currentMonth = event.getMonth();
            currentYear = event.getYear();
            getData(true);
        }
    }


}
