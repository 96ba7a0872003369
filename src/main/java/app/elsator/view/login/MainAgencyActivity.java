/*
 * Agency home that reuses the seller home screen, changing only the data request and the JSON key
 * read for the displayed name.
 */
package app.elsator.view.login;

import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;

/**
 * 渠道商（登录角色 2）主页：商家主页（同样的布局、数据块和入口），数据取自渠道经理主页 GetChannelHome，
 * 各入口页面按登录角色取渠道商的数据
 */
public class MainAgencyActivity extends MainSellerActivity {

    /**
     * 获取渠道经理主页数据（商家主页在 onResume 时刷新，这里换成渠道经理主页），每次回到本页都刷新；
     * 回复与商家主页同形，名称为 channelName
     */
    @Override
    protected void getBusinessHome() {
        // With no session customer, the request still goes out, with a null channel id.
        String channelId = AppSession.customer != null ? AppSession.customer.getChannelId() : null;
        SupportApi.getInstance().getChannelHome(channelId, homeCallback());
    }

    @Override
    protected String homeNameKey() {
        return "channelName";
    }
}
