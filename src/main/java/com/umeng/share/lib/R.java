package com.umeng.share.lib;

public final class R {
  public static final class color {
    public static final int umeng_socialize_color_group = 2131624104;
    public static final int umeng_socialize_comments_bg = 2131624105;
    public static final int umeng_socialize_divider = 2131624106;
    public static final int umeng_socialize_edit_bg = 2131624107;
    public static final int umeng_socialize_grid_divider_line = 2131624108;
    public static final int umeng_socialize_list_item_bgcolor = 2131624109;
    public static final int umeng_socialize_list_item_textcolor = 2131624110;
    public static final int umeng_socialize_shareactivity = 2131624111;
    public static final int umeng_socialize_shareactivitydefault = 2131624112;
    public static final int umeng_socialize_text_friends_list = 2131624113;
    public static final int umeng_socialize_text_share_content = 2131624114;
    public static final int umeng_socialize_text_time = 2131624115;
    public static final int umeng_socialize_text_title = 2131624116;
    public static final int umeng_socialize_text_ucenter = 2131624117;
    public static final int umeng_socialize_ucenter_bg = 2131624118;
    public static final int umeng_socialize_web_bg = 2131624119;
  }

  public static final class dimen {
    public static final int alphabet_size = 2131361881;
    public static final int umeng_socialize_pad_window_height = 2131362010;
    public static final int umeng_socialize_pad_window_width = 2131362011;
  }

  public static final class drawable {
    public static final int umeng_socialize_qq = 2130838094;
    public static final int umeng_socialize_qzone = 2130838095;
    public static final int umeng_socialize_sina = 2130838096;
    public static final int umeng_socialize_wechat = 2130838097;
    public static final int umeng_socialize_wxcircle = 2130838098;
  }

  public static final class string {
    public static final int app_name = 2131296320;
    public static final int umeng_example_home_btn_plus = 2131296418;
    public static final int umeng_socialize_cancel_btn_str = 2131296419;
    public static final int umeng_socialize_content_hint = 2131296420;
    public static final int umeng_socialize_female = 2131296421;
    public static final int umeng_socialize_mail = 2131296422;
    public static final int umeng_socialize_male = 2131296423;
    public static final int umeng_socialize_send_btn_str = 2131296424;
    public static final int umeng_socialize_share = 2131296425;
    public static final int umeng_socialize_sina = 2131296426;
    public static final int umeng_socialize_sms = 2131296427;
    public static final int umeng_socialize_text_add_custom_platform = 2131296428;
    public static final int umeng_socialize_text_alipay_key = 2131296429;
    public static final int umeng_socialize_text_dingding_key = 2131296430;
    public static final int umeng_socialize_text_douban_key = 2131296431;
    public static final int umeng_socialize_text_dropbox_key = 2131296432;
    public static final int umeng_socialize_text_evernote_key = 2131296433;
    public static final int umeng_socialize_text_facebook_key = 2131296434;
    public static final int umeng_socialize_text_facebookmessager_key = 2131296435;
    public static final int umeng_socialize_text_flickr_key = 2131296436;
    public static final int umeng_socialize_text_foursquare_key = 2131296437;
    public static final int umeng_socialize_text_googleplus_key = 2131296438;
    public static final int umeng_socialize_text_instagram_key = 2131296439;
    public static final int umeng_socialize_text_kakao_key = 2131296440;
    public static final int umeng_socialize_text_laiwangdynamic_key = 2131296441;
    public static final int umeng_socialize_text_line_key = 2131296442;
    public static final int umeng_socialize_text_linkedin_key = 2131296443;
    public static final int umeng_socialize_text_more_key = 2131296444;
    public static final int umeng_socialize_text_pinterest_key = 2131296445;
    public static final int umeng_socialize_text_pocket_key = 2131296446;
    public static final int umeng_socialize_text_qq_key = 2131296447;
    public static final int umeng_socialize_text_qq_zone_key = 2131296448;
    public static final int umeng_socialize_text_renren_key = 2131296449;
    public static final int umeng_socialize_text_sina_key = 2131296450;
    public static final int umeng_socialize_text_tencent_key = 2131296451;
    public static final int umeng_socialize_text_tumblr_key = 2131296452;
    public static final int umeng_socialize_text_twitter_key = 2131296453;
    public static final int umeng_socialize_text_vkontakte_key = 2131296454;
    public static final int umeng_socialize_text_waitting_share = 2131296455;
    public static final int umeng_socialize_text_weixin_circle_key = 2131296456;
    public static final int umeng_socialize_text_weixin_fav_key = 2131296457;
    public static final int umeng_socialize_text_weixin_key = 2131296458;
    public static final int umeng_socialize_text_wenxin_fav = 2131296459;
    public static final int umeng_socialize_text_whatsapp_key = 2131296460;
    public static final int umeng_socialize_text_ydnote_key = 2131296461;
    public static final int umeng_socialize_text_yixin_key = 2131296462;
    public static final int umeng_socialize_text_yixincircle_key = 2131296463;
  }

  public static final class style {
    public static final int ACPLDialog = 2131427496;
    public static final int Theme_UMDefault = 2131427650;
    public static final int Theme_UMDialog = 2131427651;
    public static final int umeng_socialize_action_bar_item_im = 2131427773;
    public static final int umeng_socialize_action_bar_item_tv = 2131427774;
    public static final int umeng_socialize_action_bar_itemlayout = 2131427775;
    public static final int umeng_socialize_divider = 2131427776;
    public static final int umeng_socialize_edit_padding = 2131427777;
    public static final int umeng_socialize_list_item = 2131427778;
    public static final int umeng_socialize_popup_dialog = 2131427779;
  }
}
