/*
 * Collects a store's bank card binding (bank, card number, holder name and region) and submits it.
 * initView builds the bank picker and success dialogs, then initData loads the bank list, which
 * fills list and the province/city name and code collections that the pickers read when shown. The
 * bank picker's confirm stores selectedBankIndex and shows the bank, while the region dialog is
 * rebuilt on each open and its confirm stores provinceCode and cityCode. The title's submit button
 * validates the form and sends these values; on success a dialog opens BankCardBindUpdateActivity
 * and closes this screen.
 */
package app.elsator.view.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.SupportApi;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.BankAddressBean;
import app.elsator.model.javabean.commission.BankBean;
import app.elsator.model.bank.BankListResult;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.wheelview.AbstractWheelAdapter;
import com.sylarix.androidframe.Component.wheelview.OnWheelChangedListener;
import com.sylarix.androidframe.Component.wheelview.WheelView;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.text.ValidateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankCardBindActivity extends RealBaseActivity implements View.OnClickListener {
	
	private BaseDialog  dialog;
	
	private BaseDialog bindSuccessDialog;

	private EditText bankCardNoText,bankCardUserNameText;
	
	private TextView bankNameView,bankAddressView;
	
	private WheelView wheelView;
	
	private WheelView provinceView,cityView;
	
	private ImageView bankLogoView;
	
	/** 不同省份对应的不同市列表*/
	private Map<String, List<String>> provinceCityCodeMap;
	/**
	 * The region confirm reads this map and the code map above with the same city wheel index, so
	 * for one province name the two lists must be in the same order.
	 */
	private Map<String, List<String>> provinceCityNameMap;
	/**
	 * provinceCodeList and provinceNameList are read with the same province wheel index, so they
	 * must match position by position; the names also key both maps.
	 */
	private List<String> provinceCodeList;
	private List<String> provinceNameList;
	/**
	 * Set by the region dialog's confirm. cityCode is null when the chosen province has no city
	 * code list, and submit then sends provinceCode in its place.
	 */
	private String provinceCode ,cityCode;
	
	/**
	 * Banks from getBankList, null until that request succeeds; the bank wheel adapter and the
	 * picker's confirm both index into it directly.
	 */
	private List<BankBean>  list;
	
	/** Wheel position of the bank last confirmed in the bank picker. */
	private int selectedBankIndex;
	
	private List<BankAddressBean> bankAddressList;
	
	private BaseDialog addressDialog  ;
	
	private Context mContext;
	
	/** 
	 * 绑定类型，提交绑定时传给接口；从更换银行卡进入时为 1
	 * **/
	private int type;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_bank_card_bind, R.layout.title_default);
		mContext = this;
	}
	
	@Override
	public void initView() {
		super.initView();
		type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.title_tv)).setText("银行卡信息");
		TextView rightTitleView = ((TextView) findViewById(R.id.title_right_tv));
		rightTitleView.setText("提交绑定");
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setOnClickListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);
		setFirstLoading(false);
		initContentView();
		// Both dialogs are built here, before the bank list arrives; the bank wheel adapter reads
		// list on each call, so nothing is rebuilt once it loads.
		initSelectBankDialog();
		initSuccessDialog();
	}
	
	@Override
	public void initData() {
		super.initData();
		getBankList();
	}
	
	private void initContentView() {
		findViewById(R.id.check_bank_rl).setOnClickListener(this);
		bankLogoView = (ImageView) findViewById(R.id.bank_logo_iv);
		bankNameView = (TextView) findViewById(R.id.bank_name_tv);
		bankCardNoText = (EditText) findViewById(R.id.bank_card_no_et);
		bankCardUserNameText = (EditText) findViewById(R.id.bank_card_username_et);
		bankAddressView = (TextView) findViewById(R.id.bank_card_address_tv);
		bankAddressView.setOnClickListener(this);
		
		// Regroups the card number into blocks of four separated by spaces. beforeTextChanged
		// records the old length and counts its spaces, onTextChanged copies the new text into sb
		// and decides whether to format, and afterTextChanged rewrites the field. Example: with
		// "1234" shown and "5" typed, sb becomes "12345", then "1234 5" with one new space, so the
		// cursor moves from 5 to 6.
		bankCardNoText.addTextChangedListener(new TextWatcher() {
			
			int previousLength = 0;
			int currentLength= 0;
			boolean needsFormat = false;
			int cursorPosition = 0;
			private StringBuffer sb = new StringBuffer();
			private char[] bankNo =  null;
			int currentOldPaceCount = 0;
		    @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentLength = s.length();
				sb.append(s.toString());
				// Formats only when the length changed and is above 3. The flag toggles because
				// setText in afterTextChanged runs this watcher again: that nested pass finds
				// needsFormat still true, flips it to false and returns, so the rewritten text is
				// not formatted a second time.
				if(currentLength != previousLength && currentLength > 3){//判断是否是添加字符
					
					if(!needsFormat){
						needsFormat = true;
					}else{
						needsFormat = false;
						return;
					}
				}else{
					needsFormat=false;
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
				previousLength = s.length();
				
				if(sb.length() > 0){
					sb.delete(0, sb.length());
				}
				currentOldPaceCount = 0;
				for(int i=0;i<s.length();i++){
					if(s.charAt(i) == ' '){
						currentOldPaceCount++;
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(needsFormat){
					cursorPosition = bankCardNoText.getSelectionEnd();
					// 去掉所有空格后每四位插入一个空格
					for (int i = 0; i < sb.length();) {
						if( sb.charAt(i) == ' '){
							sb.deleteCharAt(i);
						}else{
							i++;
						}
				    }
					
					// Inserting at each index i with i % 5 == 4 while sb grows puts a space after
					// every four digits: 16 digits become "1234 5678 9012 3456" with paceNow 3.
					int paceNow = 0;
					for (int i = 0; i < sb.length(); i++) {
						if (i%5 == 4) {
							sb.insert(i, ' ');
							paceNow ++;
						}
					}
					
					// The cursor moves right only by the spaces gained over the count taken in
					// beforeTextChanged; when spaces are lost it stays where the edit left it, and
					// it is then clamped to the new text's length.
					if(paceNow > currentOldPaceCount){
						this.cursorPosition += (paceNow - currentOldPaceCount);
					}
					
					bankNo = new char[sb.length()];
					sb.getChars(0, sb.length(), bankNo, 0);
					String str = sb.toString();

					if (cursorPosition > str.length()) {
						cursorPosition = str.length();
					} else if (cursorPosition < 0) {
						cursorPosition = 0;
					}
					bankCardNoText.setText(str);
					Editable etable = bankCardNoText.getText();
					Selection.setSelection(etable, cursorPosition);
					needsFormat = false;
				}
			}
		});
		
		// Checks only the last character of the trimmed text with ValidateUtils.isValidName; a
		// refused one triggers a toast and is removed. Example: typing "!" after "ab" gives value
		// "ab!", cut back to "ab" with the cursor at 3 - 1 = 2. The setText call runs this watcher
		// again, which stops once the last character passes.
		bankCardUserNameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String value = bankCardUserNameText.getText().toString().trim();
				if(!ValidateUtils.isValidName(s)){
					
				}
				if(value.length() > 0){
					if(!ValidateUtils.isValidName(value.subSequence(value.length()-1, value.length()))){
						ToastUtils.showToast(BankCardBindActivity.this, "开户名不能含有其它字符");
						bankCardUserNameText.setText(value.substring(0, value.length()-1));
						bankCardUserNameText.setSelection(value.length() - count);
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}
	
	private void initSuccessDialog(){
		// Shown after a successful submit; its button opens BankCardBindUpdateActivity and
		// finishes this screen, and a touch outside does not close it.
		bindSuccessDialog = new BaseDialog(this, R.layout.dialog_bind_bank_success) {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_bind_success_btn:
					//绑定成功后返回绑定确认或银行账户列表界面
					startActivity(new Intent(BankCardBindActivity.this,BankCardBindUpdateActivity.class));
					bindSuccessDialog.dismiss();
					finishAnimation();
					break;

				default:
					break;
				}
			}

			public void initView() {
				super.initView();
				findViewById(R.id.dialog_bind_success_btn).setOnClickListener(this);
			};
			
		};
		bindSuccessDialog.init();
		bindSuccessDialog.setCanceledOnTouchOutside(false);
	}
	
	private void initSelectBankDialog(){
		
		
		// Bank picker shown from the bottom. The wheel position is stored on confirm and used at
		// submit time to get the bank id.
		dialog = new BaseDialog(this, R.layout.dialog_bank_list_check) {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_confirm_select_tv:
					selectedBankIndex = wheelView.getCurrentItem();
					ImageLoader.getInstance().displayImage(list.get(wheelView.getCurrentItem()).getBankPic(), R.drawable.list_loading_goods2, bankLogoView);
					// Replacing the bank label's placeholder is what lets the region dialog open
					// and the submit checks pass.
					bankNameView.setText(list.get(wheelView.getCurrentItem()).getBankName());
					dialog.dismiss();
				default:
					break;
				}
			}

			public void initView() {
				super.initView();
				findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);
				wheelView =  (WheelView) findViewById(R.id.bank_wlv);
				wheelView.setBackgroundColor(getResources().getColor(R.color.white));
				wheelView.setDrawShadows(false);
				wheelView.setVisibleItems(5);
				// Starting position 3; with fewer banks the wheel keeps its position on the last one.
				wheelView.setCurrentItem(3);
				// The adapter reads the activity's list field on each call, so it shows banks
				// loaded after this dialog was built.
				wheelView.setViewAdapter(new BankListWheelAdapter(BankCardBindActivity.this));
			};
			
		};
		
		dialog.init();
		// Anchored to the bottom at full width, so the picker appears as a sheet along the
		// screen's lower edge.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
	}
	
	class BankListWheelAdapter extends AbstractWheelAdapter{
		
		public BankListWheelAdapter(Context context) {
			super(context,R.layout.item_dialog_bank,0);
			setItemTextResource(R.id.bank_name_tv);
		}

		@Override
		public int getItemsCount() {
			// Zero while the bank list has not loaded, so the wheel shows no items.
			return list !=null ? list.size() : 0;
		}
		
		@Override
		public View getItem(int index, View cachableView, ViewGroup parent) {
			View view =  super.getItem(index, cachableView, parent);
			ImageView logoView = (ImageView) view.findViewById(R.id.bank_logo_iv);
			 ImageLoader.getInstance().displayImage(list.get(index).getBankPic(), R.drawable.list_loading_goods2, logoView);
			return view;
		}
		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index).getBankName();
		}
		
	}
	
	
	/**
	 * Builds a new region dialog on every call, so it picks up the current lists; the caller must
	 * then show addressDialog, as onClick does. The province wheel starts at index 0 and the city
	 * wheel at the first city of that province.
	 */
	public void showCityChoosePopWindow() {
			
			addressDialog = new BaseDialog(this, R.layout.dialog_bind_bank_address) {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_bank_address_btn:
						int provineceIndex = provinceView.getCurrentItem();
						int cityIndex = cityView.getCurrentItem();
						// Without province lists the confirm returns early and the dialog stays
						// open.
						if(CollectionUtils.isEmpty(provinceCodeList) || CollectionUtils.isEmpty(provinceNameList)){
							return;
						}
						// Example: province wheel at 2 and city wheel at 1 give
						// provinceCodeList[2], the province name at position 2, and the second
						// entry of that name's city code list.
						provinceCode = provinceCodeList.get(provineceIndex);
						String province = provinceNameList.get(provineceIndex);
	
						if(provinceCityCodeMap != null && provinceCityCodeMap.get(province) != null){
							cityCode = provinceCityCodeMap.get(province).get(cityIndex);
						}else{
							cityCode = null;
						}
						
						LogUtils.debug(BaseActivity.TAG, "provinceCode == "+provinceCode + ",CityCode == "+cityCode);
						
						//市名
						String city = null;
						if(provinceCityNameMap != null && provinceCityNameMap.get(province) != null){
							city = provinceCityNameMap.get(province).get(cityIndex);
						}
						
						// With no city name the label is the province name followed by a single
						// space.
						bankAddressView.setText(province +" "+ StringUtils.nullToEmpty(city));
						
						addressDialog.dismiss();
						break;

					default:
						break;
					}
				}
				
				@Override 
				public void initView() {
					super.initView();
					findViewById(R.id.dialog_bank_address_btn).setOnClickListener(this);
					provinceView = (WheelView) findViewById(R.id.bank_address_province_pv);
					provinceView.setBackgroundColor(getResources().getColor(R.color.white));
					provinceView.setWheelForeground(R.color.white);
					provinceView.setWheelBackground(R.color.white);
					provinceView.setVisibleItems(5);

					cityView = (WheelView) findViewById(R.id.bank_address_city_pv);
					cityView.setBackgroundColor(getResources().getColor(R.color.white));
					cityView.setWheelBackground(R.color.white);
					cityView.setWheelForeground(R.color.white);
					cityView.setVisibleItems(5);
					
					provinceView.setViewAdapter(new StringListWheelAdapter(mContext, provinceNameList));
					provinceView.setCurrentItem(0);
					if(provinceCityNameMap != null){
						cityView.setViewAdapter(new StringListWheelAdapter(mContext, provinceCityNameMap.get(provinceNameList.get(0))));
						cityView.setCurrentItem(0);
					}
					
					// Each province change swaps in a new city adapter and resets the city wheel
					// to 0, so the city wheel follows the shown province; a province with no entry
					// gets an empty list.
					provinceView.addChangingListener(new OnWheelChangedListener() {
						@Override
						public void onChanged(WheelView wheel, int oldValue, int newValue) {
							if(provinceCityNameMap != null){
								List<String> data = provinceCityNameMap.get(provinceNameList.get(provinceView.getCurrentItem()));
								if(data == null){
									data = new ArrayList<String>();
								}
								cityView.setViewAdapter(new StringListWheelAdapter(mContext, data));
								cityView.setCurrentItem(0);
							}
						}

					});
				}
				
			};
			addressDialog.init();
			
			Window dialogWindow = addressDialog.getWindow();
			dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			dialogWindow.setGravity(Gravity.BOTTOM);
	}
	/**
	 * Wheel adapter over a plain list of strings for the region wheels; a null list counts as zero
	 * items and an empty list yields null text.
	 */
	class StringListWheelAdapter extends AbstractWheelAdapter{
		private List<String> items;
		
		protected StringListWheelAdapter(Context context) {
			super(context);
		}
		
		public StringListWheelAdapter(Context context,List<String> items) {
			super(context,R.layout.item_dialog_bank_address,0);
			this.items = items;
			setItemTextResource(R.id.bank_address_tv);
		}

		@Override
		public int getItemsCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.size()!= 0 ? items.get(index):null;
		}

	}
	
	/**
	 * Dismisses the most recently built region dialog; addressDialog is assigned only in
	 * showCityChoosePopWindow.
	 */
	public void popupWinDismiss(){
		addressDialog.dismiss();
	}

	private void getBankList(){
		// Fills list and the four region collections together from one BankListResult, only when
		// the response reports success; errors leave them unset, so the bank picker does not open.
		SupportApi.getInstance().getStoreBankList(AppSession.customer.getStoreId(),new StandardCallback(this) {
			
			@Override
			public void onResult(HttpResult response) throws Exception {
				if(response.isSuccess()){
					BankListResult result = new BankListResult(response);
					
					list = result.getBanks();
					provinceNameList = result.getBankNames();
					provinceCodeList = result.getBankCodes();
					provinceCityNameMap = result.getCityNamesByBank();
					provinceCityCodeMap = result.getCityCodesByBank();
				}
			}
			
			@Override
			public void onError(int statusCode) {
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_bank_rl:
			// The picker opens only once at least one bank has loaded.
			if(list != null && list.size() != 0){
				dialog.show();
			}
			break;
		case R.id.bank_card_address_tv:
			// The bank label keeps its placeholder until a bank is confirmed, so the region dialog
			// is blocked until then.
			if(bankNameView.getText().toString().trim().equals("所属银行")){
				ToastUtils.showToast(this, "请先选择开户银行");
				return;
			}
			showCityChoosePopWindow();
			addressDialog.show();
			break;
		case R.id.back_iv:
			finishAnimation();
			break;
		case R.id.title_right_tv:
			//提交绑定
			String bankNo = bankCardNoText.getText().toString().trim();
			String bankUserName = bankCardUserNameText.getText().toString().trim();
			
			if(bankNameView.getText().toString().trim().equals("所属银行")){
				ToastUtils.showToast(this, "请选择开户银行");
				return;
			}
			if(StringUtils.isEmpty(bankNo)){
				ToastUtils.showMessage(this, "银行卡号不能为空~");
				return;
			}
			if(StringUtils.isEmpty(bankUserName)){
				ToastUtils.showMessage(this, "开户人姓名不能为空~");
				return;
			}
			// Counts digits without the grouping spaces: "1234 5678 9012 3456" has 16 and passes,
			// while a 15-digit number is rejected. The spaced text itself is what gets submitted.
			if(!(bankNo.replace(" ", "").length() >= 16 && bankNo.replace(" ", "").length() <= 19)){
				ToastUtils.showMessage(this, "您输入的卡号有误");
				return;
			}
			// Compares against the region label's placeholder; only a confirm in the region dialog
			// replaces it.
			if(bankAddressView.getText().equals("点击选择所属地区")){
				ToastUtils.showMessage(this, "请选择开户行所属地区");
				return;
			}
			
			//提交绑定 
			submitBindBank(bankNo,bankUserName);
			
			break;


		default:
			break;
		}
	}
	
	/**
	 * Sends the form with selectedBankIndex, which the bank label check in onClick requires to
	 * have come from a picker confirm, plus provinceCode and cityCode from the region dialog, with
	 * provinceCode sent in place of a null cityCode. onResult shows the success dialog; onFailure
	 * and onError show a toast and leave the form filled for another try.
	 */
	private void submitBindBank(String bankCardNo, String bankRealName) {

		// The bank id comes from the bank last confirmed in the picker.
		SupportApi.getInstance().submitStoreBindBank(AppSession.customer.getStoreId(),
				list.get(selectedBankIndex).getBankId()+"", bankCardNo,
				bankRealName, type, provinceCode, cityCode == null ? provinceCode : cityCode,new StandardCallback(this) {

					@Override
					public void onResult(HttpResult response) throws Exception {
						bindSuccessDialog.show();
					}
					
					@Override
					public void onFailure(HttpResult response) {
						super.onFailure(response);
						ToastUtils.showMessage(BankCardBindActivity.this, "提交绑定失败,请稍后重试");
					}
					
					@Override
					public void onError(int statusCode) {
						ToastUtils.showMessage(BankCardBindActivity.this, "提交绑定失败,请稍后重试");
					}
				});
	}
	
}
