/*
 * Shows the recruiting page for shop guides. Each onStart asks the server for a GuideRecruitBean
 * chosen by login role and redraws the page from it. The bean is also kept in guideRecruitBean,
 * which the share button needs, so sharing only works after a request has succeeded. When the bean
 * says recruiting is open, the page shows the QR code, title, description and apply count, and
 * tapping the QR code opens a dialog that can save itself as an image; otherwise a not-open panel
 * is shown. Login role 1 also gets a settings entry in the title bar and on the not-open panel.
 */
package app.elsator.view.guideRecruit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.guideRecruit.GuideRecruitBean;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.file.FileSaveParams;
import com.sylarix.androidframe.common.storage.StorageUtils;
import com.sylarix.androidframe.common.image.BitmapUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.widget.BaseDialog;

import java.io.File;

import welrevio.umengcenter.share.ShareCenter;
import welrevio.umengcenter.share.ShareContent;

/**
 * 导购招募
 * 可分享招募链接，并展示招募二维码
 *
 */

public class GuideRecruitActivity extends RealBaseActivity {

    /**
     * Internal action codes that the title bar listeners pass to onTitleBarActionClick.
     */
    private static final int TITLE_ACTION_TAG_BACK = 1;
    private static final int TITLE_ACTION_TAG_SETTING = 2;
    /**
     * Null until the first successful requestContent, then replaced on each later success; an
     * error never clears it.
     */
    private GuideRecruitBean guideRecruitBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guider_recruit, R.layout.title_default2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the page whenever the screen becomes
        // visible again, for example after returning from the settings or apply screen.
        requestContent();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        findViewById(R.id.fl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until data has arrived, the share button only logs a warning.
                if (guideRecruitBean == null) {
                    LogUtils.warn("GuideRecruitActivity", "数据还没请求完");
                } else {
                    ShareContent shareContent = new ShareContent();
                    shareContent.setImageDesc(guideRecruitBean.getLogoUrl());
                    LogUtils.debug("debug", guideRecruitBean.getLogoUrl());

                    int roleCode = AppSession.customer.getLoginRole();
                    String url = guideRecruitBean.getUrl();
                    // A non-empty URL from the server wins. Otherwise a share link is built from
                    // the H5 base URL and the id that matches the login role: store id for role 0,
                    // business id as tmallShopId for role 1, channel id as easyChannelId for any
                    // other role. The last form puts partTimeShopGuide directly under the base
                    // URL, without the EasyH5 segment.
                    if (url != null && !url.equals("")) {
                        shareContent.setTargetUrl(url);
                    } else {
                        if (roleCode == 0) {
                            shareContent.setTargetUrl(
                                    String.format(
                                            "%s/EasyH5/partTimeShopGuide?storeId=%s",
                                            AppSession.getH5Url(),
                                            AppSession.customer.getStoreId()
                                    )
                            );
                        } else if (roleCode == 1) {
                            shareContent.setTargetUrl(
                                    String.format(
                                            "%s/EasyH5/partTimeShopGuide?tmallShopId=%s",
                                            AppSession.getH5Url(),
                                            AppSession.customer.getBusinessId()
                                    )
                            );
                        } else {
                            shareContent.setTargetUrl(
                                    String.format(
                                            "%s/partTimeShopGuide?easyChannelId=%s",
                                            AppSession.getH5Url(),
                                            AppSession.customer.getChannelId()
                                    )
                            );
                        }
                    }

                    // The bean's business name becomes the share text and its share title the
                    // title; the logo URL set above is the share image.
                    shareContent.setContent(guideRecruitBean.getBusinessName());
                    shareContent.setTitle(guideRecruitBean.getShareTitle());

                    ShareCenter.getInstance().shareWithDefaults(GuideRecruitActivity.this, shareContent, null);
                }
            }
        });
        findViewById(R.id.fl_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳到申请页面
                Intent intent = new Intent(GuideRecruitActivity.this, MessageApplyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        assert tv_title != null;
        tv_title.setText("导购招募");

        View view_back_btn = findViewById(R.id.ibt_back);
        assert view_back_btn != null;
        view_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarActionClick(TITLE_ACTION_TAG_BACK);
            }
        });
        // The title bar's share image slot is reused as the settings button, shown only for login
        // role 1 and hidden for every other role.
        ImageView iv_right = (ImageView) findViewById(R.id.iv_share);
        if (AppSession.customer.getLoginRole() ==
                1) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.drawable.ic_recruit_setup);
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBarActionClick(TITLE_ACTION_TAG_SETTING);
                }
            });
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the endpoint by login role, split the same way as the share fallback: store id (as a
     * string) for role 0, business id for role 1, channel id otherwise. All three calls share one
     * callback that parses the result into a GuideRecruitBean, stores it and redraws the page.
     */
    private void requestContent() {
        StandardCallback callback = new StandardCallback(this) {
            @Override
            public void onResult(HttpResult t) throws Exception {
                JsonAnalysis parser = new JsonAnalysis();
                GuideRecruitBean recruitBean = (GuideRecruitBean) parser.fromJson(
                        t.getResult(), GuideRecruitBean.class
                );
                // Stored before the redraw so the share button can use it as soon as the content
                // shows.
                guideRecruitBean = recruitBean;
                onFreshUiByContent(recruitBean);
            }

            // Errors are ignored: the page keeps what it last showed and guideRecruitBean keeps
            // its last value, which is null after a failed first request.
            @Override
            public void onError(int errorCode) {
            }
        };
        int roleCode = AppSession.customer.getLoginRole();
        if (roleCode == 0) {
            SupportApi.getInstance().getStoreRecruitGuider(
                    String.valueOf(AppSession.customer.getStoreId()),
                    callback
            );
        } else if (roleCode == 1) {
            SupportApi.getInstance().getBusinessRecruitGuider(
                    AppSession.customer.getBusinessId(),
                    callback
            );
        } else {
            SupportApi.getInstance().getChannelRecruitGuider(
                    AppSession.customer.getChannelId(),
                    callback
            );
        }
    }

    /**
     * Routes title bar actions: back closes with the activity's finish animation, and settings
     * opens RecruitSettingActivity.
     */
    private void onTitleBarActionClick(int actionName) {
        switch (actionName) {
            case TITLE_ACTION_TAG_BACK:
                finishAnimation();
                break;
            case TITLE_ACTION_TAG_SETTING:
                // 操作即跳转
                startActivity(new Intent(GuideRecruitActivity.this, RecruitSettingActivity.class));
                break;
        }
    }

    /**
     * Redraws the page from one bean. Recruiting counts as open only when
     * getIsBusinessOpenRecruitGuider is exactly the string "1"; null or any other value shows the
     * not-open panel. The two containers are always toggled together, so only one of them is
     * visible.
     */
    private void onFreshUiByContent(final GuideRecruitBean recruitBean) {
        String isOpen = recruitBean.getIsBusinessOpenRecruitGuider();
        boolean isEnableRecruit = isOpen != null && isOpen.equals("1");

        LinearLayout llContentContainer = (LinearLayout) findViewById(R.id.ll_guider_recruit_container);

        LinearLayout llNotOpenContainer = (LinearLayout) findViewById(R.id.ll_not_open_container);

        if (isEnableRecruit) { // 1开启，其他关闭
            llNotOpenContainer.setVisibility(View.GONE);
            llContentContainer.setVisibility(View.VISIBLE);

            // 招募二维码
            ImageView imQrcode = (ImageView) llContentContainer.findViewById( R.id.iv_2d_code);
            ImageLoader.getInstance().displayImage(
                    recruitBean.getQrCodePicUrl(),
                    imQrcode
            );

            // recruitTitle
            TextView tvTitle = (TextView) llContentContainer.findViewById(R.id.tv_recruit_title);
            tvTitle.setText(recruitBean.getTitle());
            // desc
            TextView tvDesc = (TextView) llContentContainer.findViewById(R.id.tv_recruit_desc);
            tvDesc.setText(recruitBean.getDescriptions());

            // *** 新消息 num
            TextView tvMessageNum = (TextView) findViewById(R.id.tv_msg_num);
            // The badge shows the raw apply number string and appears only when that string
            // converts to a number above zero; "3" shows "3", while "0" hides the badge.
            if (NumberUtils.toInt(recruitBean.getApplyNum()) > 0) {
                tvMessageNum.setVisibility(View.VISIBLE);
                tvMessageNum.setText(recruitBean.getApplyNum());
            } else {
                tvMessageNum.setVisibility(View.GONE);
            }

            // 二维码显示
            imQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each QR code tap and filled from the same bean; the
                    // dialog itself is the click listener for both its save and cancel buttons.
                    BaseDialog dialog = new BaseDialog(
                            GuideRecruitActivity.this,
                            R.layout.dialog_recruit_daogou_code
                    ) {
                        // Snapshot of the dialog's ll_content, built on the first save and reused
                        // by later saves in the same dialog unless it has been recycled.
                        Bitmap mScreenBitmap;

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.iv_save_to_phone: {
                                    // 保存到我的手机
                                    if (mScreenBitmap == null || mScreenBitmap.isRecycled()) {
                                        // findViewById resolves to the dialog here, not the
                                        // activity, because the anonymous BaseDialog subclass is
                                        // the nearest enclosing class that has that method.
                                        View view = findViewById(R.id.ll_content);
                                        // Draws the view at its current laid-out width and height
                                        // into a 16-bit RGB_565 bitmap, so the saved image has no
                                        // alpha channel.
                                        mScreenBitmap = Bitmap.createBitmap(
                                                view.getWidth(),
                                                view.getHeight(),
                                                Bitmap.Config.RGB_565
                                        );
                                        view.draw(new Canvas(mScreenBitmap));
                                    }

                                    // The target file comes from StorageUtils, in a public
                                    // directory under the fixed name recruit_daogou_code.jpg.
                                    FileSaveParams fsp = new FileSaveParams();
                                    fsp.setType(8);
                                    fsp.setPublicDirectory(true);
                                    fsp.setFileName("recruit_daogou_code.jpg");
                                    File file = StorageUtils.getFile(
                                            GuideRecruitActivity.this,
                                            fsp
                                    );
                                    BitmapUtils.saveToFile(mScreenBitmap, file);
                                    // 通知相册
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(file));
                                    sendBroadcast(intent);
                                    ToastUtils.show( context,"保存成功");
                                }
                                break;
                                case R.id.iv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    };

                    // These lookups run after the dialog is constructed and before show(), so the
                    // BaseDialog constructor must already have inflated the dialog's layout.
                    ImageView ivAvatarCode = (ImageView) dialog.findViewById(R.id.iv_avatar);
                    ImageLoader.getInstance().displayImageWithDefault(
                            recruitBean.getLogoUrl(),
                            R.drawable.ic_default_avatar_customer,
                            ivAvatarCode
                    );

                    TextView tvName = (TextView) dialog.findViewById(R.id.tv_nickname);
                    tvName.setText(recruitBean.getBusinessName());
                    ImageView ivQrcode = (ImageView) dialog.findViewById(R.id.iv_2d_code);
                    ImageLoader.getInstance().displayImage(
                            recruitBean.getQrCodePicUrl(),
                            ivQrcode
                    );
                    ImageView ivCancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
                    ivCancel.setOnClickListener(dialog);
                    dialog.findViewById(R.id.iv_save_to_phone).setOnClickListener(dialog);
                    dialog.show();
                }
            });
        } else {
            llNotOpenContainer.setVisibility(View.VISIBLE);
            llContentContainer.setVisibility(View.GONE);
            // In the not-open state only login role 1 gets the link to RecruitSettingActivity for
            // turning recruiting on; other roles see just the notice.
            int roleCode = AppSession.customer.getLoginRole();

            TextView toOpenTv = (TextView) llNotOpenContainer.findViewById(R.id.tv_to_open);
            if (roleCode == 1) {
                toOpenTv.setVisibility(View.VISIBLE);
                toOpenTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                GuideRecruitActivity.this,
                                RecruitSettingActivity.class
                        );
                        startActivity(intent);
                    }
                });
            } else {
                toOpenTv.setVisibility(View.GONE);
            }
        }
    }
}
