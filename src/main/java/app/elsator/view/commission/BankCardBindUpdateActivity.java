/*
 * Shows the store's currently bound bank card, or a prompt to bind one, and leads to
 * BankCardBindActivity. Both layouts start hidden, and getBankCardInfo, run on every onResume,
 * reveals one of them, so coming back from the bind screen reloads the card. An empty recordId in
 * the response means no card is bound; a failed or errored request shows the not-bound layout.
 */
package app.elsator.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardBindUpdateActivity extends RealBaseActivity implements View.OnClickListener{

	private LinearLayout hasNotBindLayout,hasBindCardLayout;
	
	private ImageView bankCardLogoView,bankCardBgView;
	
	private TextView bankNameView,bankCardUserNameView,bankCardNoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_bank_card_bind_update, R.layout.title_default);
	
	}
	
	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.title_tv)).setText("绑定银行卡");
		hasNotBindLayout = (LinearLayout) findViewById(R.id.no_bankcard_bind_ll);
		hasNotBindLayout.setVisibility(View.GONE);
		hasBindCardLayout = (LinearLayout) findViewById(R.id.has_bank_bind_ll);
		hasBindCardLayout.setVisibility(View.GONE);
		bankCardLogoView = (ImageView) findViewById(R.id.bank_card_logo_iv);
		bankCardBgView = (ImageView) findViewById(R.id.bank_card_bg_iv);
		bankNameView = (TextView) findViewById(R.id.bank_name_tv);
		bankCardUserNameView = (TextView) findViewById(R.id.bank_username_tv);
		bankCardNoView = (TextView) findViewById(R.id.bank_no_tv);
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.go_to_bind_btn).setOnClickListener(this);
		findViewById(R.id.change_bank_card_btn).setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getBankCardInfo();
	}
	/**获取当前绑定银行卡信息**/
	private void getBankCardInfo() {
		// On success the result string is parsed as a JSON object; a parse error is only printed
		// and leaves both layouts hidden.
		SupportApi.getInstance().getStoreBankInfo(AppSession.customer.getStoreId(), new StandardCallback(BankCardBindUpdateActivity.this) {
			@Override
			public void onResult(HttpResult response) throws Exception {
				if(response.isSuccess()){
					try {
						String result = response.getResult();
						JSONObject bankInfo = new JSONObject(result);
						if(StringUtils.isEmpty(bankInfo.optString("recordId"))){
							//未绑定银行卡
							hasNotBindLayout.setVisibility(View.VISIBLE);
							hasBindCardLayout.setVisibility(View.GONE);
						}else{
							// 已绑定银行卡
							hasBindCardLayout.setVisibility(View.VISIBLE);
							hasNotBindLayout.setVisibility(View.GONE);
							bankCardUserNameView.setText(bankInfo.optString("bankRealName"));
							// Masked by bankCardNoReplace so only the last four digits show.
							bankCardNoView.setText(""+bankCardNoReplace(bankInfo.optString("bankCardNo")));
							bankNameView.setText(bankInfo.optString("bankName"));
							String bankLogoUrl= bankInfo.optString("bankPic");
							String bankBgUrl = bankInfo.optString("bankBackPic");
							ImageLoader.getInstance().displayImage(bankLogoUrl, R.drawable.list_loading_goods2, bankCardLogoView);
							ImageLoader.getInstance().displayImage(bankBgUrl, R.drawable.list_loading_goods2, bankCardBgView);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	    		}
			}
			
			@Override
			public void onFailure(HttpResult response) {
				super.onFailure(response);
				hasNotBindLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onError(int statusCode) {
				//默认为未绑定银行卡
				hasNotBindLayout.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_to_bind_btn:
			//当前未绑定银行卡
			startActivity(new Intent(this,BankCardBindActivity.class), false);
			break;
		case R.id.change_bank_card_btn:
			//当前已绑定银行卡
			finishAnimation();
			startActivity(new Intent(this, BankCardBindActivity.class).putExtra("type", 1), false);
			break;
		case R.id.back_iv:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Drops spaces, then keeps the last four characters behind a fixed mask: "1234 5678 9012 3456"
	 * becomes "**** **** **** 3456". An empty number returns null.
	 */
	private  String bankCardNoReplace(String cardNo){
		cardNo = cardNo.replace(" ", "");
		if(!StringUtils.isEmpty(cardNo)){
			String beReplaceStr = cardNo.substring(cardNo.length()-4, cardNo.length());
			cardNo = "**** **** **** "+beReplaceStr;
			return cardNo;
		}
		
		return null;
	}

}
