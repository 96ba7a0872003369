/*
 * Shows a pull-to-refresh list of store information items and opens the selected one in a web
 * view. Each pull calls onDataPrepare, which records the direction in isDown and asks the
 * presenter for data. The presenter answers through showRepositories, showMessage and
 * showProgressIndicator, and those callbacks reuse the saved isDown. onGetView binds each row in
 * one of three styles, chosen by the label that getInformationType returns for the item's type
 * code.
 */
package app.elsator.view.article;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.article.InformationBean;
import app.elsator.navigation.OrderNavigator;
import app.elsator.information.InformationPresenter;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.image.ImageUrlUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 门店资讯界面
 */
public class InformationActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, InformationView {

    /**
     * Holds the refresh direction from the latest onDataPrepare, so the later presenter callbacks
     * pass the same value to executeOnLoadDataSuccess.
     */
    private boolean isDown;
    private InformationPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_information, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        initAdapter();
        getPullToRefreshAdapterViewBase().setOnItemClickListener(itemClickListener);

        // The presenter is created and attached only after the list and click listener are set up;
        // onDestroy detaches it.
        presenter = new InformationPresenter(this);
        presenter.attachView(this);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        findViewById(R.id.back_iv).setOnClickListener(this);

        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("门店资讯");
    }

    // 条目点击
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are one ahead of adapter indexes, so a tap at position 3 reads
            // adapter item 2. The item's wiki id must parse as an int for the web view call.
            InformationBean bean = (InformationBean) getAdapter().getItem(position - 1);
            OrderNavigator.openWebView(InformationActivity.this, Integer.parseInt(bean.getItemWikipediaId()), 2, bean.getTitle());
        }
    };

    @Override
    protected void onDataPrepare(boolean isDown) {
        // The direction is stored before the request so that the asynchronous result callbacks can
        // read it.
        this.isDown = isDown;
        presenter.requestInformation(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive with a non-null convertView and keep the views that ViewHolder
        // cached for them; only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_information, null);
        }
        InformationBean bean = (InformationBean) getAdapter().getItem(position);
        TextView titleTv = (TextView) ViewHolder.get(convertView, R.id.item_information_title_tv);
        TextView dateTv = (TextView) ViewHolder.get(convertView, R.id.item_information_date_tv);
        TextView typeTv = (TextView) ViewHolder.get(convertView, R.id.item_information_type_tv);
        ImageView logoIv = (ImageView) ViewHolder.get(convertView, R.id.item_information_logo_iv);
        View dottedV = ViewHolder.get(convertView, R.id.item_information_dotted_v);

        TextView tvSubTitle = (TextView) ViewHolder.get(convertView, R.id.item_information_subtitle_tv);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.item_information_name_tv);
        TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.item_information_activity_date_tv);

        // 判断是否显示logoIv
        if (!StringUtils.isEmpty(bean.getPicUrl())) {
            dottedV.setVisibility(View.GONE);
            logoIv.setVisibility(View.VISIBLE);
        }else{
            dottedV.setVisibility(View.VISIBLE);
            logoIv.setVisibility(View.GONE);
        }
        // The image is scaled to width 800 and loaded with a placeholder, whichever of the logo or
        // the dotted divider was made visible above.
        String picUrl = ImageUrlUtils.getScaledUrl(App.getContext(), bean.getPicUrl(), 800);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.list_loading_goods2, logoIv);

        // Rows are recycled, so every branch sets the visibility of the subtitle, store name and
        // activity time views to clear any state left by the row's previous item.
        if (getInformationType(bean.getItemWikipediaType()).equals("知识")) {
            setTvType(bean, typeTv, R.drawable.shape_information_knowledge, "#ff923b", dateTv);
            //获取摘要
            tvSubTitle.setVisibility(View.VISIBLE);
            StringUtils.setText(tvSubTitle, bean.getSummary());
            tvTime.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        } else if (getInformationType(bean.getItemWikipediaType()).equals("活动")) {
            tvName.setVisibility(View.VISIBLE);
            tvSubTitle.setVisibility(View.GONE);
            setTvType(bean, typeTv, R.drawable.shape_information_activity, "#f25d56", dateTv);
            //将门店名称进行拼接
            String storeNameList = "活动门店：" + bean.getStoreNameList();
            StringUtils.setText(tvName, storeNameList);

            // 拼接活动起止日期
            tvTime.setVisibility(View.GONE);
            // The time line appears only when both timestamps exist and are longer than 11
            // characters; each is cut to its first 11 characters, so a 19-character timestamp
            // keeps only its date part and the following space.
            if (!StringUtils.isEmpty(bean.getActiveStartTime()) && !StringUtils.isEmpty(bean.getActiveEndTime())) {
                if (bean.getActiveStartTime().length() > 11 && bean.getActiveEndTime().length() > 11) {
                    tvTime.setVisibility(View.VISIBLE);
                    String activeTime = "活动时间：" + bean.getActiveStartTime().substring(0, 11) + " 至 " + bean.getActiveEndTime().substring(0, 11);
                    tvTime.setText(activeTime);
                }
            }
        }else{
            //获取摘要
            tvSubTitle.setVisibility(View.VISIBLE);
            setTvType(bean, typeTv, R.drawable.shape_information_special, "#2fadfc", dateTv);
            StringUtils.setText(tvSubTitle, bean.getSummary());
            tvTime.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }


        StringUtils.setText(titleTv, bean.getTitle());
        return convertView;
    }

    /**
     * 设置文章类型显示
     * @param bean 数据对象
     * @param typeTv 显示文章类型的控件
     * @param background 显示文章类型的控件的背景
     * @param color 显示文章类型的控件颜色
     * @param dateTv 显示文章日期的控件
     */
    private void setTvType(InformationBean bean, TextView typeTv, int background, String color, TextView dateTv){
        String dateString = bean.getCreated();
        // 截取日期
        if (!StringUtils.isEmpty(dateString) && dateString.length() > 11) {
            dateString = dateString.substring(0, 11);
            dateString = dateString.replaceAll("-", ".");
        }
        typeTv.setBackgroundResource(background);
        // The colour argument is a "#rrggbb" string, which Color.parseColor turns into an int.
        typeTv.setTextColor(Color.parseColor(color));
        StringUtils.setText(typeTv, getInformationType(bean.getItemWikipediaType()));
        //设置时间
        StringUtils.setText(dateTv, dateString);
    }

    // 获取显示咨询类型
    private String getInformationType(String type){
        String result;
        // "guiderKnowledge" maps to the first label, and "easyActivity" or "guiderActivity" map to
        // the second. Any other code, including an unknown one, maps to the third. onGetView
        // compares against these same labels, so a change to a label must be made in both places.
        if (type.equals("guiderKnowledge")) {
            result ="知识";
        } else if (type.equals("easyActivity") || type.equals("guiderActivity")) {
            result ="活动";
        } else {
            result ="专题";
        }
        return result;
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
    protected void onDestroy() {
        super.onDestroy();
        // The request is sent with this activity as its argument after the base class has finished
        // its own teardown.
        SupportApi.getInstance().sendRequest(this);
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断用户登录信息
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

    @Override
    public void showRepositories(List<InformationBean> result, int total) {
        // Results go to the base class's list handling together with the direction of the request
        // that fetched them.
        executeOnLoadDataSuccess(result, total, isDown);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(getApplicationContext(), msg);
    }

    @Override
    public void showProgressIndicator(int code) {
        // Code 1 only hides the loading indicator. Any other code also ends the pull-to-refresh
        // animation and reports a null result with total 0, so the list leaves its loading state.
        if (code == 1) {
            stopLoading();
        } else {
            stopLoading();
            getPullToRefreshAdapterViewBase().onRefreshComplete();
            executeOnLoadDataSuccess(null, 0, isDown);
        }
    }
}
