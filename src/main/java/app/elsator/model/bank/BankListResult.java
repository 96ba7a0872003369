/*
 * Turns a bank-list HTTP response into bank beans plus flat lookup tables for pickers. The
 * constructor does all the work once. It reads bankList through JsonAnalysis, then walks
 * bankAddressList, filling bankNames and bankCodes together and building a city name list and a
 * city code list for each bank, keyed by bank name. The getters only return these fields.
 */
package app.elsator.model.bank;

import app.elsator.model.javabean.commission.BankAddressBean;
import app.elsator.model.javabean.commission.BankBean;

import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankListResult {
	private List<BankBean> banks;
	private List<BankAddressBean> bankAddresses;

	private List<String> bankNames = new ArrayList<String>(); // 银行名称
	private List<String> bankCodes = new ArrayList<String>(); // 银行对应的简码
	/**
	 * Keyed by bank name, so two banks with the same name keep only the later bank's cities. A
	 * bank with an empty or missing cityList gets no entry.
	 */
	private Map<String, List<String>> cityNamesByBank = new HashMap<String, List<String>>(); // 指定银行下辖的城市
	private Map<String, List<String>> cityCodesByBank = new HashMap<String, List<String>>();

	/**
	 * On an unsuccessful response, banks and bankAddresses stay null, while the four lookup
	 * collections stay empty but non-null.
	 */
	public BankListResult(HttpResult response) {
		if (response.isSuccess()) {
			banks = new ArrayList<BankBean>();
			response.parseObject("Result");
			try {
				JsonAnalysis<BankBean> api = new JsonAnalysis<BankBean>();
				// These lookups come after parseObject("Result"); keep that order when reading
				// further keys.
				banks = api.toList(response.getString("bankList"), BankBean.class);

				String bankStr = response.getString("bankAddressList");
				JSONObject jsonTemp = null;
				JSONArray jsonArray = new JSONArray(bankStr);
				if (jsonArray != null) {
					bankAddresses = new ArrayList<BankAddressBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// optJSONObject gives null for an entry that is not an object. The next
						// lines then throw, the catch ends parsing, and banks already read stay in
						// the lists.
						jsonTemp = jsonArray.optJSONObject(i);
						BankAddressBean bank = new BankAddressBean();
						bank.setName(jsonTemp.optString("name"));
						bank.setCode(jsonTemp.optString("code"));
						// Names and codes are appended in step, so index 2 in bankNames and index
						// 2 in bankCodes both describe the third bank entry.
						bankNames.add(jsonTemp.optString("name"));
						bankCodes.add(jsonTemp.optString("code"));
						JSONArray cityArray = jsonTemp.optJSONArray("cityList");
						if (cityArray != null && cityArray.length() != 0) {
							List<Map<String, String>> cities = new ArrayList<Map<String, String>>();

							List<String> cityNames = new ArrayList<String>();
							List<String> cityCodes = new ArrayList<String>();
							for (int j = 0; j < cityArray.length(); j++) {
								Map<String, String> city = new HashMap<String, String>();
								JSONObject cityObject = cityArray.optJSONObject(j);
								city.put("name", cityObject.optString("name"));
								city.put("code", cityObject.optString("code"));
								cityNames.add(cityObject.optString("name"));
								cityCodes.add(cityObject.optString("code"));
								cities.add(city);
							}
							bank.setCityList(cities);
							cityNamesByBank.put(jsonTemp.optString("name"), cityNames);
							cityCodesByBank.put(jsonTemp.optString("name"), cityCodes);
						}
						bankAddresses.add(bank);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public List<BankBean> getBanks() {
		return banks;
	}

	public List<BankAddressBean> getBankAddresses() {
		return bankAddresses;
	}

	public List<String> getBankNames() {
		return bankNames;
	}

	public List<String> getBankCodes() {
		return bankCodes;
	}

	public Map<String, List<String>> getCityNamesByBank() {
		return cityNamesByBank;
	}

	public Map<String, List<String>> getCityCodesByBank() {
		return cityCodesByBank;
	}

}
