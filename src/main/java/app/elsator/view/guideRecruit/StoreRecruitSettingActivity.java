/*
 * Lists the stores of the logged-in business or channel, each with a recruitment on/off switch,
 * inside the base class's pull-to-refresh list with a hint header. requestStoreRecruitSetting
 * fetches the list by role and seeds switchStatusByStoreId from each store's flag, where "1" means
 * on. It then hands the list to executeOnLoadDataSuccess. onGetView draws each row from that map,
 * falling back to the bean. Tapping a row flips the store's map entry and submits the whole map,
 * so the map is the single state shared by loading, rendering and saving.
 */
package app.elsator.view.guideRecruit;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession.UserSession;
import app.elsator.model.javabean.guideRecruit.ChannelStoreRecruitSettingBean;

import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

/**
 * 店铺导购招募设置
 */

public class StoreRecruitSettingActivity extends BaseAbsActivity<PullToRefreshListView> {

    /**
     * Store id to current switch state. Initial capacity 8 with load factor 0.5 means the table
     * grows once it holds more than 4 entries. Each load overwrites entries rather than clearing
     * the map, so ids from earlier loads stay and are submitted too.
     */
    private HashMap<String,Boolean> switchStatusByStoreId = new HashMap<>(8, 0.5f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_recruit_setting, R.layout.title_default);

    }
    @Override
    public void initView() {
        super.initView();
        initTitle();
        setShowHeadViewOrFootView(true);
        initHeader();
        initAdapter();
    }

    private void initHeader() {
        TextView textView=new TextView(this);
        // Header row is 40dp tall; dip2px converts it, and the 15dp side padding, to pixels for
        // this screen.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtils.dip2px(this,40));
        textView.setPadding(DensityUtils.dip2px(this,15),0,DensityUtils.dip2px(this,15),0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("关闭的门店将无法招募达人导购");
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textView.setTextColor(Color.parseColor("#999999"));
        ((ListView)getPullToRefreshAdapterViewBase().getRefreshableView()).addHeaderView(textView);

    }

    private void initTitle() {
        View backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        TextView tv_store_name = (TextView) findViewById(R.id.title_tv);
        tv_store_name.setText("设置");
    }

    /**
     * Both refresh and later loads call the same request; isRefresh is only passed through to
     * executeOnLoadDataSuccess.
     */
    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        requestStoreRecruitSetting(isRefresh);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only a null convertView is inflated. Every field and the
        // click listener are therefore set again below for the row's current store.
        if(convertView==null){
            convertView= View.inflate(this, R.layout.layout_store_recuit_setting_item,null);
        }
        final ChannelStoreRecruitSettingBean storeBean = (ChannelStoreRecruitSettingBean) getModels().get(position);
        TextView tv_store_name=ViewHolder.get(convertView,R.id.tv_store_name);
        tv_store_name.setText(storeBean.getStoreName());
        final ImageView switchFlag = ViewHolder.get(convertView, R.id.iv_switch_flag);
        // The map wins over the bean because toggles update only the map. For example, a bean with
        // "1" that the user switched off has map value false, so the closed icon is drawn.
        final Boolean savedStatus = switchStatusByStoreId.get(storeBean.getStoreId());
        final boolean isOpen = savedStatus != null ? savedStatus : storeBean.getIsStoreOpenRecuitGuider().equals("1");
        if(isOpen){
            switchFlag.setImageResource(R.drawable.ic_switch_open);
        }else{
            switchFlag.setImageResource(R.drawable.ic_switch_close);
        }
        // A new listener is set on each bind, so a recycled view always acts on the store it now
        // shows.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle from the latest status, not the one captured when the row was bound
                Boolean current = switchStatusByStoreId.get(storeBean.getStoreId());
                // After a load every listed store has a map entry, so isOpen is only the fallback
                // for an id missing from the map.
                if(current != null ? current : isOpen){
                    switchStatusByStoreId.put(storeBean.getStoreId(),false);
                    switchFlag.setImageResource(R.drawable.ic_switch_close);
                }else{
                    switchStatusByStoreId.put(storeBean.getStoreId(),true);
                    switchFlag.setImageResource(R.drawable.ic_switch_open);
                }
                // The whole map is sent, not just this store, so the request carries every known
                // store's state.
                submitStoreRecruitSetting();
            }
        });
        return convertView;
    }

    private void requestStoreRecruitSetting(final boolean isRefresh) {
        StandardCallback callback=new StandardCallback(this) {
            @Override
            public void onFailure(int statusCode) {
            }

            @Override
            public void onSuccess(HttpResult content) throws Exception {
                JsonAnalysis<ChannelStoreRecruitSettingBean> jsonParser = new JsonAnalysis<ChannelStoreRecruitSettingBean>();
                // Stores come from the "storeList" field of the response. Each flag counts as on
                // only when it is exactly the string "1".
                List<ChannelStoreRecruitSettingBean> list = jsonParser.listFromJson(content.getString("storeList"),ChannelStoreRecruitSettingBean.class);
                for (ChannelStoreRecruitSettingBean channelStoreRecruitSettingBean : list) {
                    switchStatusByStoreId.put(channelStoreRecruitSettingBean.getStoreId(),channelStoreRecruitSettingBean.getIsStoreOpenRecuitGuider().equals("1"));
                }
                // The list size is passed as the count of loaded items.
                executeOnLoadDataSuccess(list, list.size(), isRefresh);
            }
        };
        int loginRole = UserSession.getLoginRole();
        if(loginRole==1){
            SupportApi.getInstance().getBusinessStoreRecruitGuiderList(UserSession.getBusinessId(), callback);
        }else if(loginRole==2){
            SupportApi.getInstance().getChannelStoreRecruitGuiderList(UserSession.getChannelId(), callback);
        }
    }

    /**
     * Role 2 posts with the channel id and role 1 with the business id; any other role sends
     * nothing. Success is only logged and failure is ignored.
     */
    private void submitStoreRecruitSetting(){
        StandardCallback callback=new StandardCallback(this) {

            @Override
            public void onFailure(int statusCode) {
            }

            @Override
            public void onSuccess(HttpResult content) throws Exception {
                LogUtils.debug("StoreRecruitSettingActivity","设置成功");
            }
        };
        int loginRole = UserSession.getLoginRole();
        if(loginRole==2){
            SupportApi.getInstance().submitChannelStoreRecruitSetting(UserSession.getChannelId(), switchStatusByStoreId, callback);
        }else if(loginRole==1){
            SupportApi.getInstance().submitBusinessStoreRecruitSetting(UserSession.getBusinessId(), switchStatusByStoreId,callback);
        }
    }





}
