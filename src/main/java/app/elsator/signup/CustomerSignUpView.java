/*
 * Callbacks for the sign-up customer list: the list with signed, unsigned and total counts on
 * success, or a bare error signal.
 */
package app.elsator.signup;

import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;

import java.util.List;

/**
 * 活动报名顾客列表的视图（CustomerSignUpActivity）
 */
public interface CustomerSignUpView {

	void requestSuccess(List<SignUpCustomerBean> list, int alreadySignNum, int noSignNum, int total);

	void requestError();
}
