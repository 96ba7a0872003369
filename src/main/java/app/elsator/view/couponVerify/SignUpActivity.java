/*
 * Shows one customer's sign-up to an activity and lets staff confirm that the customer has
 * arrived. initView reads an ActivitySignUpInfoBean and an activity code from the launching
 * Intent. It fills the views through showActivitySignUpInfoData and then wires throttled click
 * streams. Tapping the arrival box asks the presenter to sign in using the session's store id and
 * the stored code, and the presenter answers through signUpSuccess or toast. Both count labels
 * open CustomerSignUpActivity for the activity id held in mBean, so they rely on
 * showActivitySignUpInfoData having stored the bean first.
 */
package app.elsator.view.couponVerify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.activitysignup.ActivityOperateContract;
import app.elsator.activitysignup.SignUpPresenter;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.activityRecord.CustomerSignUpActivity;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 报名信息详情
 */
public class SignUpActivity extends RealBaseActivity implements ActivityOperateContract.View2 {
    /**
     * Intent extra key for the activity code; initView stores the code, and the arrival request
     * sends it.
     */
    public static final String ActivityCode = "ActivityCode";
    /**
     * Intent extra key for the serialized ActivitySignUpInfoBean; the launcher must supply it,
     * because showActivitySignUpInfoData reads its fields without a null check.
     */
    public static final String ActivitySignUpInfo = "ActivitySignUpInfo";
    private String mActivityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sign_up, 0);
    }

    @Bind(R.id.avatar_iv)
    ImageView mAvatarIv;

    @Bind(R.id.nickname_tv)
    TextView mNicknameTv;

    @Bind(R.id.level_tv)
    TextView mLevelTv;

    @Bind(R.id.name_tv)
    TextView mNameTv;

    @Bind(R.id.phone_tv)
    TextView mPhoneTv;

    @Bind(R.id.pic_iv)
    ImageView mPicIv;

    @Bind(R.id.title_tv)
    TextView mTitleTv;

    @Bind(R.id.time_tv)
    TextView mTimeTv;

    @Bind(R.id.status_tv)
    TextView mStatusTv;

    @Bind(R.id.address_tv)
    TextView mAddressTv;

    @Bind(R.id.check_arrive_ctv)
    CheckedTextView mCheckArriveCtv;

    @Bind(R.id.already_signup_num_tv)
    TextView mAlreadySignupNumTv;

    @Bind(R.id.already_sign_num_tv)
    TextView mAlreadySignNumTv;

    @Bind(R.id.sex_iv)
    ImageView mSexIv;

    /**
     * The bean most recently shown; the two count-label click handlers read its activity id.
     */
    private ActivitySignUpInfoBean mBean;

    private ActivityOperateContract.Presenter mPresenter;

    @Override
    public void initView() {
        // Created before the base initialization and the click bindings, so it is already set when
        // any arrival tap calls signUp.
        mPresenter = new SignUpPresenter(this);
        super.initView();

        setFirstLoading(false);

        Intent intent = getIntent();
        ActivitySignUpInfoBean bean = (ActivitySignUpInfoBean) intent.getSerializableExtra(ActivitySignUpInfo);
        mActivityCode = intent.getStringExtra(ActivityCode);

        useToolbar("活动签到");
        showActivitySignUpInfoData(bean);

        bindEvent();
    }

    private void bindEvent() {
        // throttleFirst passes the first tap and drops further taps for the next second, so a
        // quick double tap sends one sign-up request, not two.
        RxView.clicks(mCheckArriveCtv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 确认到达
                mPresenter.signUp(AppSession.customer.getStoreId(), mActivityCode);
            }
        });

        // Both count labels open the same list screen, keyed by the activity id from mBean.
        RxView.clicks(mAlreadySignupNumTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("activityId", mBean.getActivityId());
                intent.setClass(SignUpActivity.this, CustomerSignUpActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(mAlreadySignNumTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("activityId", mBean.getActivityId());
                intent.setClass(SignUpActivity.this, CustomerSignUpActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public com.sylarix.module.base.BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showActivitySignUpInfoData(ActivitySignUpInfoBean mBean) {
        this.mBean = mBean;
        // Each field below overwrites its view only when the bean value is non-empty; an empty or
        // missing value leaves whatever the layout already shows.
        if (StringUtils.isNotEmpty(mBean.getLogoUrl())) {
            ImageLoader.getInstance().displayAvatar(mBean.getLogoUrl(), mAvatarIv);
        }

        if (StringUtils.isNotEmpty(mBean.getCustomerName())) {
            mNicknameTv.setText(mBean.getCustomerName());
        }

        if (StringUtils.isNotEmpty(mBean.getVipLevel())) {
            mLevelTv.setText("Lv." + mBean.getVipLevel());
        }

        if (StringUtils.isNotEmpty(mBean.getName())) {
            mNameTv.setText("姓名：" + mBean.getName());
        }

        if (StringUtils.isNotEmpty(mBean.getMobile())) {
            mPhoneTv.setText("手机号码：" + mBean.getMobile());
        }

        if (StringUtils.isNotEmpty(mBean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(mBean.getPicUrl(), mPicIv);
        }

        if (StringUtils.isNotEmpty(mBean.getTitle())) {
            mTitleTv.setText(mBean.getTitle());
        }

        // The time row needs both the start and the end; if either is missing the row keeps its
        // layout text. Otherwise it shows the two formatted times joined by "--".
        if (StringUtils.isNotEmpty(mBean.getStartTime()) && StringUtils.isNotEmpty(mBean.getEndTime())) {
            String time = StringUtils.formatDate(mBean.getStartTime(), "yyyy-MM-dd HH:mm")
                    + "--" + StringUtils.formatDate(mBean.getEndTime(), "yyyy-MM-dd HH:mm");
            mTimeTv.setText(time);
        }

        if (StringUtils.isNotEmpty(mBean.getSignUpNumTips())) {
            mAlreadySignupNumTv.setText(mBean.getSignUpNumTips());
        }

        if (StringUtils.isNotEmpty(mBean.getSignNumTips())) {
            mAlreadySignNumTv.setText(mBean.getSignNumTips());
        }

        if (StringUtils.isNotEmpty(mBean.getAddress())) {
            mAddressTv.setText(mBean.getAddress());
        }

        if (StringUtils.isNotEmpty(mBean.getStatusTips())) {
            mStatusTv.setText(mBean.getStatusTips());
        }

        if (StringUtils.isNotEmpty(mBean.getColor())) {
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException for anything it cannot parse, so the bean's colour must be
            // in that form.
            mStatusTv.setBackgroundColor(Color.parseColor(mBean.getColor()));
        }

        // An isSign of "0" means not yet confirmed: the box is checked, enabled and reads 确认到达.
        // Any other value disables the box and shows 已确认到达.
        if (StringUtils.isNotEmpty(mBean.getIsSign())) {
            mCheckArriveCtv.setChecked(mBean.getIsSign().equals("0"));
            mCheckArriveCtv.setEnabled(mBean.getIsSign().equals("0"));
            mCheckArriveCtv.setText(mBean.getIsSign().equals("0") ? "确认到达" : "已确认到达");
        }

        // Runs after the isSign block, so an ended or expired activity wins. Example: with isSign
        // "0" and status "9", the box is first enabled, then unchecked, disabled and relabelled
        // 活动已过期. Other statuses leave the isSign result as it is.
        if (StringUtils.isNotEmpty(mBean.getStatus())) {
            switch (mBean.getStatus()) {
                case "4":
                    mCheckArriveCtv.setText("活动已终止");
                    break;

                case "9":
                    mCheckArriveCtv.setText("活动已过期");
                    break;
            }

            if (mBean.getStatus().equals("4") || mBean.getStatus().equals("9")) {
                mCheckArriveCtv.setChecked(false);
                mCheckArriveCtv.setEnabled(false);
            }
        }

        if (StringUtils.isNotEmpty(mBean.getSex())) {
            // Only "y" selects the man icon; any other non-empty value shows the woman icon.
            mSexIv.setImageResource(mBean.getSex().equals("y") ? R.drawable.ic_man : R.drawable.ic_woman);
        }
    }

    @Override
    public void signUpSuccess() {
        mCheckArriveCtv.setChecked(false);
        mCheckArriveCtv.setEnabled(false);
        mCheckArriveCtv.setText("已确认到达");
    }
}
