/*
 * Exercises the commission withdraw flow under Robolectric, with canned server replies queued
 * before each screen asks for them. openWithdrawals logs in, stubs the account info and bound
 * card, opens the account screen, follows the intent its withdraw button records, and builds the
 * withdraw screen. tip types an amount and reads back the hint line, and the first test uses it to
 * walk the amount limits before submitting. The other tests cover a refused submission and the
 * history list with rows and with no rows. awaitRequests takes a running total for the whole test,
 * so the counts continue from openWithdrawals.
 */
package app.elsator.commission;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.commission.WithdrawDepositLogActivity;
import app.elsator.view.commission.WithdrawalsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw an amount and the withdrawal history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTestSupport {

	/** From the account screen (card bound) to the withdraw screen, with the bound card shown. */
	WithdrawalsActivity openWithdrawals() throws Exception {
		login(0);
		// Reuses CommissionAccountTest's account-info template, formatted with 1, so the available
		// balance of 1286.50 checked later comes from that shared reply.
		ok("GetStoreCommssionfo", String.format(CommissionAccountTest.INFO, 1));
		// Bound-card reply; the withdraw screen shows it as the bank name with the card's last
		// four digits in brackets, as checked further down.
		ok("GetStoreBankInfo", "{\"recordId\":\"31\",\"bankRealName\":\"张敏\",\"bankCardNo\":\"6222 0212 3456 7890\",\"bankName\":\"工商银行\"}");
		StoreCommissionActivity account = Robolectric.buildActivity(StoreCommissionActivity.class).setup().get();
		// The account screen sends its info request during setup(), so the reply is waited for
		// before the withdraw button is tapped.
		awaitRequests(1);
		account.findViewById(R.id.withdraw_btn).performClick();
		// A click only records the Intent; Robolectric does not start the next activity, so the
		// test builds it from the recorded intent.
		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(WithdrawalsActivity.class.getName(), intent.getComponent().getClassName());
		WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
		// The withdraw screen's own setup makes the second request, the bank-card lookup that the
		// first test checks at index 1.
		awaitRequests(2);
		return activity;
	}

	/**
	 * Setting the text fires the screen's input watcher, and the hint is read straight afterwards,
	 * so the hint reflects the latest input.
	 */
	static String tip(WithdrawalsActivity activity, String amount) {
		((EditText) activity.findViewById(R.id.cash_money_et)).setText(amount);
		return ((TextView) activity.findViewById(R.id.tips_tv)).getText().toString();
	}

	@Test
	public void amountChecksThenSubmitShowsTheSuccessDialog() throws Exception {
		WithdrawalsActivity activity = openWithdrawals();
		assertTrue(requests().get(1).contains("SjSupport.GetStoreBankInfo"));
		assertTrue(texts(activity).containsAll(Arrays.asList("工商银行(7890)", "张敏", "可提现金额¥1286.50,", "全部提现")));
		View button = activity.findViewById(R.id.withdrawals_btn);
		// With no amount entered the submit button starts disabled.
		assertFalse(button.isEnabled());

		// 12.345 is below the 100.00 minimum, and the field is cut back to two decimals, 12.34,
		// not rounded to 12.35.
		assertEquals("单次提现不能少于¥100.00", tip(activity, "12.345"));
		assertEquals("12.34", ((EditText) activity.findViewById(R.id.cash_money_et)).getText().toString());
		// 20000 breaks the 10000.00 single cap, while 2000 is within the cap but above the 1286.50
		// balance, so the balance hint is shown for it; none of these enable the button.
		assertEquals("单次提现不能超过¥10000.00", tip(activity, "20000"));
		assertEquals("输入金额超过可提现余额", tip(activity, "2000"));
		assertFalse(button.isEnabled());
		// Clearing the field also leaves the button disabled.
		tip(activity, "");
		assertFalse(button.isEnabled());

		// Withdraw-all fills in the whole balance, written without the trailing zero as 1286.5.
		activity.findViewById(R.id.withdrawals_all_tv).performClick();
		assertEquals("1286.5", ((EditText) activity.findViewById(R.id.cash_money_et)).getText().toString());
		// 500 lies between 100 and 10000 and under 1286.50, so only now does the button enable.
		tip(activity, "500");
		assertTrue(button.isEnabled());
		ok("SubmitStoreWithdrawCommission", "{}");
		button.performClick();
		// The submit adds two requests: index 2 fetches the account info again and index 3 is the
		// submission, whose WithdrawMoney is the typed text "500".
		awaitRequests(4);
		assertTrue(requests().get(2).contains("SjSupport.GetStoreCommssionfo"));
		assertTrue(requests().get(3), requests().get(3).contains("\"WithdrawMoney\":\"500\""));
		assertTrue(CommissionAccountTest.dialogTexts().contains("提现申请已提交"));
		// Confirming the success dialog finishes the screen and sets the result extra to 1 for the
		// caller.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_withdraw_submit_btn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("EXTRA_WITHDRAW_COMMISSION_IS_UPDATE", 0));
	}

	@Test
	public void refusedWithdrawShowsTheServerMessage() throws Exception {
		WithdrawalsActivity activity = openWithdrawals();
		// reply queues the whole envelope; a non-success Code with a Message is a refusal, and the
		// screen shows the message as a toast without finishing.
		reply("SubmitStoreWithdrawCommission", "{\"Code\":\"002\",\"Message\":\"本月提现次数已用完\",\"Result\":\"\"}");
		// 200.5 passes every amount check, so the button can submit.
		tip(activity, "200.5");
		activity.findViewById(R.id.withdrawals_btn).performClick();
		// Again four in total: the two from openWithdrawals, the info fetch and the refused
		// submission.
		awaitRequests(4);
		assertEquals("本月提现次数已用完", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void historyShowsTotalRowsAndEmptyList() throws Exception {
		login(0);
		// The second row leaves out the status and apply-type fields, so the list is shown to
		// render rows without them.
		ok("GetStoreWithdrawRecordList", "{\"total\":2,\"totalWithDrawMoeny\":\"3520.00\",\"recordList\":["
				+ "{\"withDrawMoney\":\"500.00\",\"withDrawTime\":\"2023-05-02 09:15:30\",\"bankCardNo\":\"6222 0212 3456 7890\",\"bankName\":\"工商银行\","
				+ "\"bankRealName\":\"张敏\",\"withDrawStatus\":1,\"withDrawTips\":\"审核中\",\"applyType\":2,\"applyTypeTips\":\"商家代付\"},"
				+ "{\"withDrawMoney\":\"20.00\",\"withDrawTime\":\"2023-04-03 11:02:45\",\"bankCardNo\":\"6222\",\"bankName\":\"工行\",\"bankRealName\":\"张敏\"}]}");
		WithdrawDepositLogActivity activity = Robolectric.buildActivity(WithdrawDepositLogActivity.class).setup().get();
		awaitRequests(1);
		// The first history page asks for page 1 with 20 rows.
		assertTrue(requests().get(0).contains("{\"StoreId\":\"2001\",\"PageIndex\":1,\"PageSize\":20}"));
		// Card numbers are shown by their last four characters, so the short card "6222" appears
		// whole, and times are cut to minutes.
		assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList("提现记录", "3520.00", "提现¥500.00", "2023-05-02 09:15",
				"工商银行 尾号7890 张敏", "审核中", "(商家代付)", "提现¥20.00", "工行 尾号6222 张敏")));

		// A second screen with an empty reply shows the empty-list text; its request is the second
		// of the test.
		ok("GetStoreWithdrawRecordList", "{\"total\":0,\"totalWithDrawMoeny\":\"0.00\",\"recordList\":[]}");
		activity = Robolectric.buildActivity(WithdrawDepositLogActivity.class).setup().get();
		awaitRequests(2);
		assertTrue(texts(activity).contains("暂无提现记录"));
	}
}
