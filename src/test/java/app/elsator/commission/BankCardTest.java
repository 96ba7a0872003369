/*
 * Tests binding a bank card and viewing the bound card. The bind screen loads banks and regions,
 * checks its fields in a fixed order on each submit, and reports the first problem as a toast. Its
 * pickers take effect only on confirm. A successful bind opens the card screen, which masks the
 * number and offers a rebind with type 1.
 */
package app.elsator.commission;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.androidframe.Component.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.commission.BankCardBindActivity;
import app.elsator.view.commission.BankCardBindUpdateActivity;
import app.elsator.view.commission.StoreCommissionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind a bank card (from 提现 with no card bound), then the bound card; changing it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends AppTestSupport {

	/**
	 * Four banks with 招商银行 last, and two provinces of one city each; the second test removes bank
	 * 4 by string replacement.
	 */
	static final String BANKS = "{\"bankList\":[{\"bankId\":\"1\",\"bankName\":\"工商银行\"},{\"bankId\":\"2\",\"bankName\":\"建设银行\"},"
			+ "{\"bankId\":\"3\",\"bankName\":\"农业银行\"},{\"bankId\":\"4\",\"bankName\":\"招商银行\"}],\"bankAddressList\":["
			+ "{\"name\":\"上海市\",\"code\":\"310000\",\"cityList\":[{\"name\":\"上海市\",\"code\":\"310100\"}]},"
			+ "{\"name\":\"江苏省\",\"code\":\"320000\",\"cityList\":[{\"name\":\"南京市\",\"code\":\"320100\"}]}]}";

	static String submit(BankCardBindActivity activity) {
		// The title's right text submits the form; the latest toast names the first field that is
		// rejected.
		activity.findViewById(R.id.title_right_tv).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(BankCardBindActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(BankCardBindActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a view of the dialog on top. */
	static void inDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void bindACardCheckingEachFieldThenSeeIt() throws Exception {
		login(0);
		ok("GetStoreCommssionfo", String.format(CommissionAccountTest.INFO, 0));
		// Queued before the build because the account screen asks for its info as it is created.
		StoreCommissionActivity account = Robolectric.buildActivity(StoreCommissionActivity.class).setup().get();
		awaitRequests(1);
		account.findViewById(R.id.withdraw_btn).performClick();
		// With no card bound, withdrawing shows a dialog that points to binding, and its ok button
		// starts the bind screen.
		assertTrue(CommissionAccountTest.dialogTexts().contains("使用提现功能需要添加一张支持提现的储蓄卡"));
		inDialog(R.id.ok_btn);
		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(BankCardBindActivity.class.getName(), intent.getComponent().getClassName());

		ok("GetStoreBankList", BANKS);
		// The bind screen asks for the bank list on create, as the second request.
		BankCardBindActivity activity = Robolectric.buildActivity(BankCardBindActivity.class, intent).setup().get();
		awaitRequests(2);
		// The bank is checked first, and the address picker also refuses to open until a bank is
		// chosen.
		assertEquals("请选择开户银行", submit(activity));
		activity.findViewById(R.id.bank_card_address_tv).performClick();
		assertEquals("请先选择开户银行", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.check_bank_rl).performClick();
		// Confirming the picker untouched takes the wheel's starting item, the last bank.
		inDialog(R.id.dialog_confirm_select_tv);
		assertEquals("招商银行", text(activity, R.id.bank_name_tv));
		// turning the wheel and closing the picker without confirming keeps 招商银行 (bank 4 below)
		activity.findViewById(R.id.check_bank_rl).performClick();
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_wlv)).setCurrentItem(0);
		ShadowDialog.getLatestDialog().cancel();

		assertEquals("银行卡号不能为空~", submit(activity));
		type(activity, R.id.bank_card_no_et, "622202123456");
		// The card number is grouped in fours as it is typed.
		assertEquals("6222 0212 3456", text(activity, R.id.bank_card_no_et));
		assertEquals("开户人姓名不能为空~", submit(activity));
		type(activity, R.id.bank_card_username_et, "张敏1");
		// A digit in the name is refused with a toast and stripped, leaving 张敏.
		assertEquals("开户名不能含有其它字符", ShadowToast.getTextOfLatestToast());
		assertEquals("张敏", text(activity, R.id.bank_card_username_et));
		// Twelve digits are refused as a card number; sixteen pass.
		assertEquals("您输入的卡号有误", submit(activity));
		type(activity, R.id.bank_card_no_et, "6222021234567890");
		assertEquals("请选择开户行所属地区", submit(activity));

		activity.findViewById(R.id.bank_card_address_tv).performClick();
		inDialog(R.id.dialog_bank_address_btn);
		// Confirming the address picker untouched takes the first province and its first city,
		// shown as "province city".
		assertEquals("上海市 上海市", text(activity, R.id.bank_card_address_tv));

		ok("SubmitStoreBindBank", "{}");
		activity.findViewById(R.id.title_right_tv).performClick();
		awaitRequests(3);
		// Sent with the bank's id, the number with its spaces, the name, Type 0, and the chosen
		// province and city codes.
		assertTrue(requests().get(2), requests().get(2).contains("\"BankId\":\"4\",\"BankCardNo\":\"6222 0212 3456 7890\","
				+ "\"BankRealName\":\"张敏\",\"Type\":0,\"ProvinceCode\":\"310000\",\"CityCode\":\"310100\""));
		assertTrue(CommissionAccountTest.dialogTexts().contains("银行卡绑定成功"));
		inDialog(R.id.dialog_bind_success_btn);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BankCardBindUpdateActivity.class.getName(), intent.getComponent().getClassName());

		ok("GetStoreBankInfo", "{\"recordId\":\"31\",\"bankRealName\":\"张敏\",\"bankCardNo\":\"6222 0212 3456 7890\",\"bankName\":\"招商银行\"}");
		BankCardBindUpdateActivity card = Robolectric.buildActivity(BankCardBindUpdateActivity.class, intent).setup().get();
		awaitRequests(4);
		// The bound card shows only its last four digits.
		assertTrue(texts(card).containsAll(Arrays.asList("招商银行", "张敏", "**** **** **** 7890", "更换银行卡")));
		card.findViewById(R.id.change_bank_card_btn).performClick();
		assertEquals(1, shadowOf(card).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void noCardBoundAndRefusedBinding() throws Exception {
		login(0);
		// An empty recordId means no card is bound.
		ok("GetStoreBankInfo", "{\"recordId\":\"\"}");
		BankCardBindUpdateActivity card = Robolectric.buildActivity(BankCardBindUpdateActivity.class).setup().get();
		awaitRequests(1);
		assertTrue(texts(card).containsAll(Arrays.asList("您还没有绑定银行卡", "去绑定")));
		card.findViewById(R.id.go_to_bind_btn).performClick();
		Intent intent = shadowOf(card).getNextStartedActivity();

		// three banks: the picker, set up before they arrive, shows them and stays on the last
		ok("GetStoreBankList", BANKS.replace(",{\"bankId\":\"4\",\"bankName\":\"招商银行\"}", ""));
		// A Code 002 reply makes the bind fail.
		reply("SubmitStoreBindBank", "{\"Code\":\"002\",\"Message\":\"卡号与开户名不符\",\"Result\":\"\"}");
		BankCardBindActivity activity = Robolectric.buildActivity(BankCardBindActivity.class, intent).setup().get();
		awaitRequests(2);
		activity.findViewById(R.id.check_bank_rl).performClick();
		// Running the main looper's queue before reading the dialog lets posted work fill the
		// picker.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CommissionAccountTest.dialogTexts().containsAll(Arrays.asList("工商银行", "建设银行", "农业银行")));
		inDialog(R.id.dialog_confirm_select_tv);
		// With three banks the untouched wheel stays on the last one, 农业银行, which is bank 3.
		assertEquals("农业银行", text(activity, R.id.bank_name_tv));
		// Nineteen digits are accepted and grouped 4-4-4-4-3.
		type(activity, R.id.bank_card_no_et, "6222021234567890123");
		type(activity, R.id.bank_card_username_et, "张敏");
		activity.findViewById(R.id.bank_card_address_tv).performClick();
		inDialog(R.id.dialog_bank_address_btn);
		activity.findViewById(R.id.title_right_tv).performClick();
		awaitRequests(3);
		// A refused bind toasts a fixed message instead of the server's Message.
		assertEquals("提交绑定失败,请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(requests().get(2).contains("\"BankId\":\"3\",\"BankCardNo\":\"6222 0212 3456 7890 123\""));
	}
}
