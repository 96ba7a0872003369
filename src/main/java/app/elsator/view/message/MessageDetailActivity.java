package app.elsator.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.model.javabean.message.SysMessageDetailBean;
import app.elsator.model.sysmessage.SysMessageDetailResult;
import app.elsator.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;

import org.json.JSONObject;

/**
 * 消息详情页
 *
 */

public class MessageDetailActivity extends RealBaseActivity implements
		android.view.View.OnClickListener {
	
	private static final String TAG = MessageDetailActivity.class
			.getSimpleName();
	
	private TextView replyTimeView;//更新时间
	private TextView replyContentView;//回复消息详情
	private TextView feedBackContentView;//用户反馈内容
	private TextView replyTitleView;//消息标题
	private String messageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_message_detail,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		
		messageId = getIntent().getStringExtra("messageId");
		
		((TextView) findViewById(R.id.title_tv)).setText("消息详情");

		replyTimeView = (TextView) findViewById(
				R.id.message_detail_reply_time_tv);
		replyContentView = (TextView) findViewById(
				R.id.message_detail_reply_content_tv);
		feedBackContentView = (TextView) findViewById(
				R.id.message_detail_my_feedback_tv);
		replyTitleView = (TextView) findViewById(
				R.id.message_detail_reply_tv);
		findViewById(R.id.back_iv).setOnClickListener(
				this);
	}

	@Override
	public void initData() {
		super.initData();

		SupportApi.getInstance().getStoreMessageDetail(messageId, new ResponseCallback(this) {
			@Override
			public void onSuccess(JSONObject response) {

				LogUtils.debug(TAG, response.toString());
				SysMessageDetailResult result = new SysMessageDetailResult(
						response);

				if (result.isSuccess()) {
					SysMessageDetailBean detailBean = result.getDetail();
					if (!StringUtils.isEmpty(detailBean.getCreated())) {
						replyTimeView.setText(detailBean.getCreated());
					}
					if (!StringUtils.isEmpty(detailBean.getContent())) {
						replyContentView.setText(detailBean.getContent());
					}
					if (!StringUtils.isEmpty(detailBean.getAdviseWord())) {
						feedBackContentView.setText(detailBean.getAdviseWord());
					} else {
						feedBackContentView.setText("");
					}
					if (!StringUtils.isEmpty(detailBean.getTitle())) {
						if (Integer.parseInt(detailBean.getType()) == 1){
							replyTitleView.setText("您反馈的意见有回复");
						}else {
							replyTitleView.setText(detailBean.getTitle());
						}

					}


				}

			}
			@Override
			public void onError(VolleyError error) {
				ToastUtils.showNetworkError(MessageDetailActivity.this);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			Intent intent = new Intent();
			intent.putExtra("messageId", messageId);
			setResult(112, intent);
			finishAnimation();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			Intent intent = new Intent();
			intent.putExtra("messageId", messageId);
			setResult(112, intent);
			finishAnimation();
		}
		return false;
	}
}
