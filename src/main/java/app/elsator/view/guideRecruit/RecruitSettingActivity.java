/*
 * Shows two switches, one for guide recruitment and one for verifying guide applications, loaded
 * from and saved to the server. Whether the business id or the channel id is used depends on the
 * login role, 1 or 2. The flags isOpenRecruit and isOpenCheck are shared by the click handlers,
 * the loader and the submitter. Any tap flips one flag and resends both together. Taps are ignored
 * while isLoadding is true, and a third row opens the per-store settings screen.
 */
package app.elsator.view.guideRecruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession.UserSession;
import app.elsator.view.RealBaseActivity;

import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import org.json.JSONException;

/**
 * 招聘设置页
 *
 */
public class RecruitSettingActivity extends RealBaseActivity {

	/**
	 * Tag the back arrow passes to onTitleBarActionClick; only this value finishes the screen.
	 */
	private static final int TITLE_ACTION_TAG_BACK = 0x1;

	private boolean isOpenRecruit;
	private ImageView ivRecruitFlag;
	private ImageView ivCheckFlag;
	private boolean isOpenCheck;
	/**
	 * Starts true and is cleared only in the load callback's onSuccess. Until then both switch
	 * handlers return early, so a tap cannot submit default false flags before the server values
	 * arrive. onFailure does not clear it.
	 */
	private boolean isLoadding=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_recruit_setting, R.layout.title_default);
	}

	@Override
	public void initView() {
		initTitle();
		View ll_recuit_switch = findViewById(R.id.ll_recruit_switch);
		ivRecruitFlag = (ImageView) ll_recuit_switch.findViewById(R.id.iv_recruit_flag);
		ll_recuit_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isLoadding)return;
				// The local flag and icon change first, then submitSetting sends both current
				// flags, because every request carries the pair.
				if(isOpenRecruit){
					isOpenRecruit=false;
					ivRecruitFlag.setImageResource(R.drawable.ic_switch_close);
				}else{
					isOpenRecruit=true;
					ivRecruitFlag.setImageResource(R.drawable.ic_switch_open);
				}
				submitSetting();
			}
		});
		View ll_check_switch = findViewById(R.id.ll_check_switch);
		ivCheckFlag = (ImageView) findViewById(R.id.iv_check_flag);
		ll_check_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isLoadding)return;
				if(isOpenCheck){
					isOpenCheck=false;
					ivCheckFlag.setImageResource(R.drawable.ic_switch_close);
				}else{
					isOpenCheck=true;
					ivCheckFlag.setImageResource(R.drawable.ic_switch_open);
				}
				submitSetting();
			}
		});
		View ll_to_store_setting=findViewById(R.id.ll_to_store_setting);
		ll_to_store_setting.setVisibility(View.VISIBLE);
		ll_to_store_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecruitSettingActivity.this, StoreRecruitSettingActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Posts both flags for the account's role: role 1 uses the business id, role 2 the channel id,
	 * and any other role sends nothing. Success is only logged and failure is ignored, so the
	 * icons keep their toggled state either way.
	 */
	private void submitSetting() {
		StandardCallback callback=new StandardCallback(this) {

			@Override
			public void onFailure(int statusCode) {
			}

			@Override
			public void onSuccess(HttpResult content) throws Exception {
				LogUtils.debug("RecruitSettingActivity","设置成功");
			}
		};
		int loginRole = UserSession.getLoginRole();
		if(loginRole==1){
			SupportApi.getInstance().submitBusinessRecruitGuiderSetting(UserSession.getBusinessId(), isOpenRecruit,isOpenCheck,callback);
		}else if(loginRole==2){
			SupportApi.getInstance().submitChannelRecruitGuiderSetting(UserSession.getChannelId(),isOpenRecruit,isOpenCheck,callback);
		}
	}

	@Override
	public void initData() {
		StandardCallback callback=new StandardCallback(this) {

			@Override
			public void onFailure(int statusCode) {
			}

			@Override
			public void onSuccess(HttpResult content) throws Exception {
				// Cleared before the view refresh so the switches react as soon as server values
				// are shown.
				isLoadding=false;
				onFreshViewByContent(content);
			}
		};
		int loginRole = UserSession.getLoginRole();
		if(loginRole==1){
			SupportApi.getInstance().getBusinessRecruitGuiderSetting(UserSession.getBusinessId(), callback);
		}else if(loginRole==2){
			SupportApi.getInstance().getChannelRecruitGuiderSetting(UserSession.getChannelId(), callback);
		}

	}

	/**
	 * Each flag is on only when its field equals 1. A missing or non-integer field is caught and
	 * treated as off. For example, isOpenGuiderApplyVerify = 0 gives isOpenCheck false and the
	 * closed icon.
	 */
	private void onFreshViewByContent(HttpResult content) {
		try {
			isOpenRecruit = content.getInt("isBusinessOpenRecruitGuider")==1;
		} catch (Exception e) {
			e.printStackTrace();
			isOpenRecruit=false;
		}
		try {
			isOpenCheck = content.getInt("isOpenGuiderApplyVerify")==1;
		} catch (Exception e) {
			e.printStackTrace();
			isOpenCheck=false;
		}
		// Icons are set after both reads so they reflect the parsed or fallback values.
		if(isOpenRecruit){
			ivRecruitFlag.setImageResource(R.drawable.ic_switch_open);
		}else{
			ivRecruitFlag.setImageResource(R.drawable.ic_switch_close);
		}
		if(isOpenCheck){
			ivCheckFlag.setImageResource(R.drawable.ic_switch_open);
		}else{
			ivCheckFlag.setImageResource(R.drawable.ic_switch_close);
		}
	}

	private void onTitleBarActionClick(int actionTag) {
		switch (actionTag) {
			case TITLE_ACTION_TAG_BACK:
				finishAnimation();
				break;
			default:
				break;
		}
	}
	private void initTitle() {
		TextView  tvTitle=(TextView) findViewById(R.id.title_tv);
		// These asserts are only checked when Java assertions are enabled; otherwise a missing
		// view fails at the next call.
		assert tvTitle !=null;
		tvTitle.setText("导购招募");
		View backIv = findViewById(R.id.back_iv);
		assert backIv !=null;
		backIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleBarActionClick(TITLE_ACTION_TAG_BACK);
			}
		});
	}

}
