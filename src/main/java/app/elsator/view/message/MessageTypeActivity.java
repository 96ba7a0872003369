package app.elsator.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.response.BaseResponse;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.article.InformationActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模块
 *
 */

public class MessageTypeActivity extends RealBaseActivity {

    private final static String TAG = "MessageTypeActivity";
    private RelativeLayout rlytSysMsg;
    private RelativeLayout rlytApplyMsg;
    private TextView levelNumTv;
    private TextView messageNumTv;

    private TextView tvMsgContent;
    private TextView darenGuiderTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_messagetype,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("消息");
        findViewById(R.id.back_iv).setOnClickListener(mCKListener);
        tvMsgContent = (TextView) this.findViewById(R.id.tvMsgContent);
        messageNumTv = (TextView) this.findViewById(R.id.sys_message_num_tv);
        darenGuiderTv = (TextView) this.findViewById(R.id.ic_msg_store_information_time_tv);
        levelNumTv = (TextView) this.findViewById(R.id.sys_message_level_num_tv);
        rlytSysMsg = (RelativeLayout) this.findViewById(R.id.rlytSysMsg);
        rlytApplyMsg = (RelativeLayout) this.findViewById(R.id.rlytApplyMsg);

        rlytSysMsg.setOnClickListener(mCKListener);
        rlytApplyMsg.setOnClickListener(mCKListener);


        findViewById(R.id.activity_message_type_information_rl).setOnClickListener(mCKListener);
        findViewById( R.id.rl_daren_guider).setOnClickListener(mCKListener);
    }

    @Override
    public void initData() {
        super.initData();

        SupportApi.getInstance().getStoreMessageTips(AppSession.customer.getStoreId(),
                new ResponseCallback(this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            BaseResponse result = new BaseResponse(response);
                            if (result.isSuccess()) {
                                int unReadMsgNum = result.getIntResult("unReadMsgNum");
                                int unReadApplyUpdateMsgNum = result.getIntResult("unReadApplyUpdateMsgNum");
                                String lastApplyUpdateMsg = result.getStringResult("lastApplyUpdateMsg");
                                String lastApplyDarenGuiderMsg = result.getStringResult("lastApplyDarenGuiderMsg");
                                if (unReadMsgNum > 0) {
                                    messageNumTv.setText("+" + unReadMsgNum);
                                    messageNumTv.setVisibility(View.VISIBLE);
                                } else {
                                    messageNumTv.setVisibility(View.GONE);
                                }

                                if (unReadApplyUpdateMsgNum > 0) {
                                    levelNumTv.setText(unReadApplyUpdateMsgNum + "");
                                    levelNumTv.setVisibility(View.VISIBLE);
                                } else {
                                    levelNumTv.setVisibility(View.GONE);
                                }


                                if (!StringUtils.isEmpty(lastApplyDarenGuiderMsg)) {
                                    StringUtils.setText(darenGuiderTv,
                                            lastApplyDarenGuiderMsg);
                                    darenGuiderTv.setVisibility(View.VISIBLE);
                                } else {
                                    darenGuiderTv.setVisibility(View.GONE);
                                }
                                tvMsgContent.setText(lastApplyUpdateMsg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.showNetworkError(MessageTypeActivity.this);

                    }
                });
    }

    private View.OnClickListener mCKListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                /* 标题栏事件 */
                case R.id.back_iv:
                    finishAnimation();
                    break;
                case R.id.rlytSysMsg:
                    startActivityForResult(new Intent(
                            MessageTypeActivity.this,
                            SysMessageActivity.class), 1,false);
                    break;

                case R.id.rlytApplyMsg:
                    MobclickAgent.onEvent(MessageTypeActivity.this, "messageAlertsUpgradeEvent");
                    startActivityForResult(new Intent(
                            MessageTypeActivity.this,
                            MessageApplyActivity.class), 1,false);
                    break;
                case R.id.rl_daren_guider:
                    MobclickAgent.onEvent(MessageTypeActivity.this, "messageAlertsUpgradeEvent");
                    Intent intent = new Intent(MessageTypeActivity.this, MessageApplyActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1, false);
                    break;
                case R.id.activity_message_type_information_rl:
                    startActivity(new Intent(MessageTypeActivity.this, InformationActivity.class), false);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishAnimation();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
        LogUtils.e(TAG, "onActivityResult");
    }
}
