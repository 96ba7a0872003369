/*
 * Loads the sign-up customer list for CustomerSignUpActivity and reports it to CustomerSignUpView
 * with three counts. The mapping step parses the list and writes the counts into fields, and the
 * success action then reads those fields, so the map must run before delivery. Work subscribes on
 * an IO thread, results arrive on the main thread, and the stream follows the activity's
 * lifecycle.
 */
package app.elsator.signup;

import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;
import app.elsator.view.activityRecord.CustomerSignUpActivity;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.HttpResult;
import com.sylarix.module.common.JsonAnalysis;

import java.util.List;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerSignUpPresenter {

	private CustomerSignUpModel model;

	private CustomerSignUpActivity activity;

	private CustomerSignUpView view;

	/**
	 * The count fields are written in the map step and read on the main thread. Any count not
	 * reached before a parsing exception keeps the previous response's value.
	 */
	int alreadySignNum;

	int noSignNum;

	int signUpTotal;

	public CustomerSignUpPresenter(CustomerSignUpActivity activity, CustomerSignUpView view) {
		this.activity = activity;
		this.view = view;
		if (model == null) {
			model = new CustomerSignUpModel();
		}

	}

	public void loadCustomerList(final BaseActivity baseActivity, String activityCode, String searchKey, int pageSize,
			int pageIndex) {
		model.requestCustomerList(baseActivity, activityCode, searchKey, pageSize, pageIndex)
				.map(new Func1<HttpResult, java.util.List<SignUpCustomerBean>>() {
					@Override
					public java.util.List<SignUpCustomerBean> call(HttpResult response) {
						return parseCustomerList(response);
					}

					public java.util.List<SignUpCustomerBean> parseCustomerList(HttpResult response) {
						JsonAnalysis analyze = new JsonAnalysis<SignUpCustomerBean>();
						// customerList stays null if reading the customer list throws, and that
						// null is what reaches requestSuccess.
						List<SignUpCustomerBean> customerList = null;
						try {
							customerList = analyze.listFromJson(response.getString("customerList"), SignUpCustomerBean.class);
							alreadySignNum = response.getInt("alreadySignNum");
							noSignNum = response.getInt("noSignNum");
							signUpTotal = response.getTotal();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return customerList;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(activity.<List<SignUpCustomerBean>>bindToLifecycle())
				.subscribe(new Action1<List<SignUpCustomerBean>>() {
					@Override
					public void call(List<SignUpCustomerBean> signUpCustomerBeans) {
						handleCustomerList(signUpCustomerBeans);
					}

					public void handleCustomerList(List<SignUpCustomerBean> customerList) {
						view.requestSuccess(customerList, alreadySignNum, noSignNum, signUpTotal);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// An error from the model ends here; the throwable's details are not
						// passed to the view.
						view.requestError();
					}
				});

	}
}
