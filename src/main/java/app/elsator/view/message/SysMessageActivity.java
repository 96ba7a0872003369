package app.elsator.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.message.SysMessageBean;
import app.elsator.model.response.BaseResponse;
import app.elsator.model.sysmessage.SysMessageListResult;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.ViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.common.ResponseCallback;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class SysMessageActivity extends BaseAbsActivity<PullToRefreshListView>
		implements View.OnClickListener {
	private static final String TAG = SysMessageActivity.class.getSimpleName();
	
	private TextView cleanAll;
	private RelativeLayout emptyLayout;
	private int deletePosition;
	
	private BaseDialog dialog = null;
	
	private SysMessageListResult analysis = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_sys_message,
				R.layout.title_default);

	}

	@Override
	public void initView() {
		super.initView();
		emptyLayout = (RelativeLayout) findViewById(R.id.custom_empty_view);
		((TextView) findViewById(R.id.textNoneData)).setText("系统消息空空如也~");
		((ImageView) findViewById(R.id.empty_iv))
		.setBackgroundResource(R.drawable.img_default);
		((TextView) findViewById(R.id.title_tv)).setText("系统消息");
		findViewById(R.id.back_iv).setOnClickListener(this);
		cleanAll = (TextView) findViewById(R.id.title_right_tv);
		cleanAll.setOnClickListener(this);
		cleanAll.setText("清空");
		cleanAll.setVisibility(View.VISIBLE);
		initAdapter();
		
		pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if (position <= adapter.getModels().size()) {
					SysMessageBean message = (SysMessageBean) adapter.getModels().get(position - 1);
					
					if (message != null) {
						Intent intent = new Intent(SysMessageActivity.this,
								MessageDetailActivity.class);
						intent.putExtra("messageId", message.getMessageId());
						startActivityForResult(intent, 111,false);
	
					}
				}
			}
		});
		pullToRefreshAdapterViewBase.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				boolean flag = false;
				SysMessageBean message = (SysMessageBean) adapter.getModels().get(position - 1);
				if (message != null) {
					deletePosition = position - 1;
					showCleanDialog(message.getMessageId(), 1);
					flag = true;
				}
				return flag;
			}


		});
	}


	@Override
	public View onGetView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.item_sys_message, null);
		}
		ImageView ivIcon = (ImageView) ViewHolder.get(view,
				R.id.sys_message_iv);
		TextView contentTv = (TextView) ViewHolder.get(view,
				R.id.sys_message_content_tv);
		TextView timeTv = (TextView) ViewHolder.get(view,
				R.id.sys_message_time_tv);
		SysMessageBean message = (SysMessageBean) adapter.getModels().get(position);
		if (message != null) {
			if (!StringUtils.isEmpty(message.getTitle())) {
				if (Integer.parseInt(message.getType()) == 1){
					contentTv.setText("您反馈的意见有回复");
				}else {
					contentTv.setText(message.getTitle());
				}

			}
			if (!StringUtils.isEmpty(message.getCreated())) {
				timeTv.setText(message.getCreated());
			}
			if (!StringUtils.isEmpty(message.getType())) {
				if (message.getMessageType().equals("0")) {
					ivIcon.setBackgroundResource(R.drawable.img_default);
				}else {
					if (message.getReadStatus().equals("0")) {
						ivIcon.setBackgroundResource(R.drawable.img_feedback);
					}else {
						ivIcon.setBackgroundResource(R.drawable.img_feedback_default);
					}
				}

			}
		}

		return view;
	}


	@Override
	protected void onDataPrepare(final boolean isRefresh) {
		SupportApi.getInstance().getStoreMessageList(
				AppSession.customer.getStoreId(), indexPage,
				20,
				new ResponseCallback(this) {

					@Override
					public void onSuccess(JSONObject response) {
						LogUtils.debug(TAG, response.toString());

						analysis = new SysMessageListResult(
								response);
						if (analysis.isSuccess()) {
							executeOnLoadDataSuccess(analysis.getMessages(),
									analysis.getTotal(), isRefresh);
						}
					}
					@Override
					public void onError(VolleyError error) {
						((PullToRefreshListView) pullToRefreshAdapterViewBase)
								.onRefreshComplete();
						ToastUtils.showNetworkError(SysMessageActivity.this);
					}
				});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			setResult(1);
			finishAnimation();
			break;
		case R.id.title_right_tv:
			if (analysis != null && analysis.getTotal() > 0) {
				// 清空全部信息
				showCleanDialog("0", 0);
			}
			break;
		default:
			break;
		}
	}

	private void showCleanDialog(final String messageId, final int type) {
		dialog = new BaseDialog(this, R.layout.dialog_common,
				R.style.dialog_common) {

			@Override
			public void onClick(View view) {

				switch (view.getId()) {
				case R.id.dialog_cancel_btn:
					dialog.dismiss();
					break;
				case R.id.dialog_confirm_btn:
					doNetCleanMsg(messageId, type);
					dialog.dismiss();
					break;
				}
			}

			@Override
			public void initView() {
				super.initView();

				((TextView) findViewById(R.id.dialog_message_tv))
						.setText("确定要删除消息吗?");
				((Button) findViewById(R.id.dialog_confirm_btn))
						.setOnClickListener(this);
				((Button) findViewById(R.id.dialog_cancel_btn))
						.setOnClickListener(this);
			}
		};
		dialog.init();
		dialog.show();
	}

	/**
	 * 网络请求清空消息
	 */
	private void doNetCleanMsg(String messageId, final int type) {

		SupportApi.getInstance().deleteStoreMessage(
				AppSession.customer.getStoreId(), messageId, new ResponseCallback(this) {
					
					@Override
					public void onSuccess(JSONObject response) {
						LogUtils.debug(TAG, response.toString());
						
						BaseResponse result = new BaseResponse(response);
						if (result.isSuccess()) {
							if (type == 0) {
								//全部删除
								adapter.getModels().clear();
								analysis = null;
								emptyLayout.setVisibility(View.VISIBLE);
							} else {
								//删除消息
								SysMessageBean message = (SysMessageBean) adapter.getModels()
										.get(deletePosition);
								adapter.getModels().remove(message);
								adapter.notifyDataSetChanged();
								if (adapter.getModels().size() == 0) {
									emptyLayout.setVisibility(View.VISIBLE);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void onError(VolleyError error) {
						ToastUtils.showNetworkError(SysMessageActivity.this);
					}
				});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finishAnimation();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SupportApi.getInstance().sendRequest(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (AppSession.customer == null) {
			AppSession.loadCustomer(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 111:
			String messageId = data.getStringExtra("messageId");
			List<SysMessageBean> msgList = adapter.getModels();
			for (int i = 0 ; i<msgList.size() ; i++) {
				SysMessageBean msg = msgList.get(i);
			if (messageId.equals(msg.getMessageId())) {
				msg.setReaded("1");
				
				LogUtils.e(TAG, "onActivityResult:"+ messageId.equals(msg.getMessageId()));
				}
			}
			adapter.notifyDataSetChanged();
			break;
			
		default:
			break;
		}
	}

}
