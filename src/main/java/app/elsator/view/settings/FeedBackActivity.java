/*
 * Collects feedback text, a QQ number and a phone number, then sends them for the logged-in store.
 * The send goes to submitStoreAdvise together with the device model, OS name, OS release and app
 * version. saveData checks the input first: it needs a message and at least one contact. It sends
 * only when the network is available, and closes the page only when the server reports success.
 */
package app.elsator.view.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.response.BaseResponse;
import app.elsator.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.network.NetUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;

import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends RealBaseActivity implements View.OnClickListener {
	private static final String TAG = FeedBackActivity.class.getSimpleName();
	private Button submit; // 提交按钮
	private EditText content; // 反馈内容
	private EditText qq; // qq
	private EditText phone;// 手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_feedback, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		setFirstLoading(false);

		findViewById(R.id.back_iv).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText("意见反馈");

		submit = (Button) findViewById(R.id.bt_submit);
		submit.setOnClickListener(this);

		content = (EditText) findViewById(R.id.et_opinion_content);
		qq = (EditText) findViewById(R.id.et_qq);
		phone = (EditText) findViewById(R.id.et_phone_num);
	}

	@Override
	public void initData() {
		super.initData();
		// Nothing needs loading here, so the loading state is stopped at once.
		stopLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv: //返回
				finishAnimation();
				break;

			case R.id.bt_submit:
				if (!submit.isClickable()) {
					ToastUtils.showToast(FeedBackActivity.this, "正在提交数据,请稍后重试.");
				}
				saveData();
				break;

			default:
				break;
		}
	}

	/**
	 * 保存反馈信息
	 */
	private void saveData() {
		// Input is trimmed, so text made only of spaces counts as empty.
		String message = content.getText().toString().trim();
		String phoneNum = phone.getText().toString().trim();
		String qqNum = qq.getText().toString().trim();
		// Read before validation, so AppSession.customer must be set even when validation then
		// fails.
		String storeId = AppSession.customer.getStoreId();

		if (StringUtils.isEmpty(message)) {
			ToastUtils.showToast(this, "请输入您的宝贵意见.");
			return;
		}

		// Either contact alone is enough; only both empty is rejected.
		if (StringUtils.isEmpty(qqNum) && StringUtils.isEmpty(phoneNum)) {
			ToastUtils.showToast(this, "请输入您的QQ或者手机号码.");
			return;
		}

		String model = android.os.Build.MODEL; // 手机型号
		String os = "android"; // 系统名称
		String osVersion = android.os.Build.VERSION.RELEASE; // 系统版本
		// Stays null when the package lookup fails, and null is then sent as the version.
		String version = null; // app版本号

		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When offline, only the no-network toast is shown and no request is made.
		if (NetUtils.isNetworkAvailable(this)) {
			SupportApi.getInstance().submitStoreAdvise(storeId, message, phoneNum, qqNum, model, os, osVersion, version, new ResponseCallback(this) {

				@Override
				public void onResult(JSONObject jsonobject) {
					LogUtils.debug(TAG, jsonobject.toString());
					// BaseResponse reads the JSON; only a success closes the page, and a failure
					// keeps the input so the user can retry.
					BaseResponse response = new BaseResponse(jsonobject);
					if (response.isSuccess()) {
						ToastUtils.showToast(FeedBackActivity.this, "提交反馈成功!");
						finishAnimation();
					} else {
						ToastUtils.showToast(FeedBackActivity.this, "提交反馈失败!");
					}
				}

				@Override
				public void onError(VolleyError error) {
					// Called for transport errors from Volley, which are kept apart from a failure
					// the server reports.
					ToastUtils.showToast(FeedBackActivity.this, "提交失败！");
				}
			});
		} else {
			ToastUtils.showNoNetworkToast(this);
		}
	}

}
