/*
 * Tests the store commission account screen. The first test checks the amounts and tips from the
 * info reply, the description dialog shown on the first visit, the rule dialogs behind the tip
 * icons, and the Intents its tiles start. The second test gives a failure reply and checks the
 * toast, the default amounts, and that the tips and withdraw button then open no dialog and start
 * no screen.
 */
package app.elsator.commission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.elsator.AppTestSupport;
import app.elsator.R;
import app.elsator.view.commission.CommissionDescriptionDialog;
import app.elsator.view.commission.CommissionListActivity;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.commission.WithdrawDepositLogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's commission account, its rule dialogs and the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class CommissionAccountTest extends AppTestSupport {

	/**
	 * The info reply template; %d fills isBindBank, so each test chooses the bound-card flag. The
	 * amounts are strings and are shown exactly as given, for example 1286.50.
	 */
	static final String INFO = "{\"isOpenOutlineCommission\":1,\"commissionCalculateTips\":\"按实付金额计算\","
			+ "\"serverCommissionTips\":\"服务说明\",\"spreadCommissionTips\":\"推广说明\",\"withdrawCommissionTips\":\"每月可提现\","
			+ "\"businessCustomTips\":\"商家打款\",\"enableWithdrawCommission\":\"1286.50\",\"enableWithdrawCommissionTips\":\"可提现规则\","
			+ "\"totalWithdrawCommission\":\"3520.00\",\"frozenWithdrawCommission\":\"415.30\",\"frozenWithdrawCommissionTips\":\"待结算规则\","
			+ "\"isBindBank\":%d,\"minWithdrawAmount\":\"100\",\"maxWithdrawAmount\":\"10000\"}";

	/**
	 * Returns the texts of the newest dialog, read from its window's decor view; it fails with a
	 * null dereference if no dialog has been shown.
	 */
	static List<String> dialogTexts() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void accountShowsAmountsRulesAndOpensItsScreens() throws Exception {
		login(0);
		// isBindBank is 1 here.
		ok("GetStoreCommssionfo", String.format(INFO, 1));
		StoreCommissionActivity activity = Robolectric.buildActivity(StoreCommissionActivity.class).setup().get();
		awaitRequests(1);
		assertTrue(requests().get(0).contains("\"StoreId\":\"2001\""));
		List<String> shown = texts(activity);
		// Tips shown in the list get a '. ' prefix.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("1286.50", "3520.00", "415.30", ". 每月可提现", ". 商家打款")));

		// the first visit shows the description with its opening note
		Dialog description = ShadowDialog.getLatestDialog();
		// The description dialog is already shown after setup, without any click.
		assertTrue(description instanceof CommissionDescriptionDialog && description.isShowing());
		assertTrue(dialogTexts().containsAll(java.util.Arrays.asList("按实付金额计算", "服务说明", "推广说明")));
		// It is closed before the tip icons are tapped, and each tap then makes a newer dialog
		// that holds that tip's rule text.
		description.dismiss();

		activity.findViewById(R.id.wait_settle_commission_tips).performClick();
		assertTrue(dialogTexts().contains("待结算规则"));
		activity.findViewById(R.id.can_withdraw_commission_tips).performClick();
		assertTrue(dialogTexts().contains("可提现规则"));

		activity.findViewById(R.id.right_iv_button).performClick();
		// The right icon opens the list with commissionType 0, and isOpenOutlineCommission 1 is
		// passed on as openOutLineCommission.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommissionListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(0, list.getIntExtra("commissionType", -1));
		assertEquals(1, list.getIntExtra("openOutLineCommission", -1));
		activity.findViewById(R.id.wait_settle_commission_ll).performClick();
		// The waiting-settle tile opens the same list with commissionType 1.
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("commissionType", -1));
		activity.findViewById(R.id.total_withdraw_ll).performClick();
		assertEquals(WithdrawDepositLogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedRequestLeavesTheAmountsEmpty() throws Exception {
		login(0);
		// Code 002 is a failure, and its Message becomes the toast.
		reply("GetStoreCommssionfo", "{\"Code\":\"002\",\"Message\":\"门店未开通佣金\",\"Result\":\"\"}");
		Activity activity = Robolectric.buildActivity(StoreCommissionActivity.class).setup().get();
		awaitRequests(1);
		assertEquals("门店未开通佣金", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Without an account the amounts keep their 0.00 text.
		assertTrue(texts(activity).contains("0.00"));
		// without the account its rules and withdraw open nothing
		activity.findViewById(R.id.can_withdraw_commission_tips).performClick();
		activity.findViewById(R.id.withdraw_btn).performClick();
		// Null means no dialog was shown at all during this test, not even the first-visit
		// description.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
