/*
 * Coupon and customer tests on the capture screen. openCoupon types a coupon code and builds the
 * redeem screen from its reply; that screen can change the guider through a picker, take a ticket
 * number from the scanner screen, and submit the sale. Results of the child screens are passed
 * back by hand with receiveResult, since Robolectric does not return them. Validation checks in
 * front of the server are shown to send nothing, server refusals to show their message, and the
 * capture screen's routing of typed and scanned digits to the mobile or id lookup. The redemption
 * history is opened with rows and with none.
 */
package app.elsator.coupon;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.Arrays;

import app.elsator.R;
import app.elsator.view.couponVerify.CardVoucherRecordActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.couponVerify.InputCustomerInfoActivity;
import app.elsator.view.couponVerify.ScannerCameraActivity;
import app.elsator.view.couponVerify.SelectGuiderActivity;
import app.elsator.view.couponVerify.VerificationCardVoucherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeem a coupon by its code, look up a customer and record the sale, the redemption history. */
@RunWith(RobolectricTestRunner.class)
public class CouponRedeemTest extends CouponTestSupport {

	/**
	 * The coupon needs both a ticket number and an amount, and is credited to guider 501 until
	 * changed.
	 */
	private static final String COUPON = "{\"codeType\":\"1\",\"title\":\"[满100减20]春季券\",\"exchageCode\":\"YH1\",\"isNeedSmallTicket\":\"1\","
			+ "\"isNeedAmount\":\"1\",\"isActive\":1,\"isBelongCurrentStore\":1,\"customerName\":\"王小明\",\"guiderName\":\"李晓\",\"guiderId\":\"501\",\"isPartjobGuider\":0}";

	private VerificationCardVoucherActivity openCoupon() throws Exception {
		ok("GetInfoByCode", COUPON);
		CustomCaptureActivity capture = capture(true);
		typeCode(capture, "YH1");
		awaitRequests(1);
		// A typed coupon code is sent as CodeNumber.
		assertTrue(lastRequest().contains("\"CodeNumber\":\"YH1\""));
		return next(capture, VerificationCardVoucherActivity.class);
	}

	@Test
	public void redeemCouponWithAnotherGuider() throws Exception {
		VerificationCardVoucherActivity voucher = openCoupon();
		assertTrue(texts(voucher).containsAll(Arrays.asList("[满100减20]春季券", "券号:YH1", "所属会员:王小明", "业绩归属 :李晓")));

		ok("GetGuiderListByStoreId", "{\"guiderList\":[{\"guiderId\":\"501\",\"guiderName\":\"李晓\"},{\"guiderId\":\"502\",\"guiderName\":\"赵敏\"}]}");
		voucher.findViewById(R.id.change_guide_btn).performClick();
		// peek leaves the intent in place for next() to use, and it carries the current guider's
		// id.
		Intent pick = shadowOf(voucher).peekNextStartedActivity();
		assertEquals("501", pick.getStringExtra("guiderId"));
		SelectGuiderActivity guiders = next(voucher, SelectGuiderActivity.class);
		awaitText(guiders, "赵敏");
		ListView list = ((PullToRefreshListView) guiders.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
		// The list's position counts header views, so headers plus 1 is the second guider.
		int row = list.getHeaderViewsCount() + 1;
		list.performItemClick(null, row, row);
		// The picker returns result code 2, handed back with the original request intent.
		assertEquals(2, shadowOf(guiders).getResultCode());
		shadowOf(voucher).receiveResult(pick, 2, shadowOf(guiders).getResultIntent());
		assertTrue(texts(voucher).contains("业绩归属:赵敏"));

		voucher.findViewById(R.id.xiaopiao_scan_ibtn).performClick();
		ScannerCameraActivity scanner = next(voucher, ScannerCameraActivity.class);
		((EditText) scanner.findViewById(R.id.scanner_ticket_et)).setText("XP0001");
		scanner.findViewById(R.id.scanner_confirm_btn).performClick();
		// A new Intent for the scanner class serves as the request, and the scanner's code and
		// data are passed back as they are.
		shadowOf(voucher).receiveResult(new Intent(voucher, ScannerCameraActivity.class), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		((EditText) voucher.findViewById(R.id.spend_et)).setText("120");

		ok("SumitConfirmSell", "{}");
		voucher.findViewById(R.id.subimt_btn).performClick();
		// Three in total: the coupon info, the guider list and the submission.
		awaitRequests(3);
		String sent = lastRequest();
		// The changed guider 502, the scanned ticket and the amount all go out as strings.
		assertTrue(sent, sent.contains("SjSupport.SumitConfirmSell") && sent.contains("\"GuiderId\":\"502\"")
				&& sent.contains("\"SmallTicket\":\"XP0001\"") && sent.contains("\"Amount\":\"120\""));
		awaitToast("核销成功");
		assertTrue(voucher.isFinishing());
	}

	@Test
	public void redeemChecksAndFailures() throws Exception {
		VerificationCardVoucherActivity voucher = openCoupon();
		EditText ticket = (EditText) voucher.findViewById(R.id.xiaopiao_num_et);
		// The checks run in order: ticket present, amount present, then the ticket's format, which
		// "XP-1" fails.
		voucher.findViewById(R.id.subimt_btn).performClick();
		assertEquals("请输入小票号码", ShadowToast.getTextOfLatestToast());
		ticket.setText("XP-1");
		voucher.findViewById(R.id.subimt_btn).performClick();
		assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
		((EditText) voucher.findViewById(R.id.spend_et)).setText("50");
		voucher.findViewById(R.id.subimt_btn).performClick();
		assertEquals("请输入正确的小票号", ShadowToast.getTextOfLatestToast());
		// None of the failed checks sent a request, so only the coupon info is recorded.
		assertEquals(1, requests().size());

		reply("SumitConfirmSell", "{\"Code\":\"002\",\"Message\":\"小票号已使用\",\"Result\":\"\"}");
		// "XP0000" passes the format check, so this reaches the server, whose refusal is a toast
		// while the screen stays open.
		ticket.setText("XP0000");
		voucher.findViewById(R.id.subimt_btn).performClick();
		awaitRequests(2);
		awaitToast("小票号已使用");
		assertTrue(!voucher.isFinishing());

		// a code the server does not know, and typed codes of the wrong shape
		reply("GetInfoByCode", "{\"Code\":\"002\",\"Message\":\"券码不存在\",\"Result\":\"\"}");
		// Built without the activities extra; the scanned "NOPE" still goes to the coupon lookup.
		CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
		scanCode(capture, "NOPE");
		awaitRequests(3);
		awaitToast("券码不存在");
		assertEquals(null, shadowOf(capture).getNextStartedActivity());
		// Typed digits are taken as a mobile number and fail its check, while the same digits
		// scanned further down go to the id lookup; an empty entry is refused too, and neither
		// sends a request.
		typeCode(capture, "7002");
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		typeCode(capture, "");
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(3, requests().size());
	}

	@Test
	public void lookUpCustomerByMobileAndRecordSale() throws Exception {
		ok("GetCustomerInfoByMobile", "{\"customerId\":7001,\"mobile\":\"13912345678\",\"nickName\":\"王小明\",\"isNeedAmount\":1,"
				+ "\"isNeedSmallTicket\":0,\"guiderId\":\"501\",\"guiderName\":\"李晓\"}");
		// With activities off, a typed mobile number goes to the mobile lookup.
		CustomCaptureActivity capture = capture(false);
		typeCode(capture, "13912345678");
		awaitRequests(1);
		assertTrue(lastRequest().contains("\"Mobile\":\"13912345678\""));
		InputCustomerInfoActivity input = next(capture, InputCustomerInfoActivity.class);
		assertTrue(texts(input).containsAll(Arrays.asList("王小明", "13912345678", "业绩归属:李晓")));

		// This customer needs an amount but no ticket, so only the amount is checked, and the
		// ticket is sent as an empty string.
		input.findViewById(R.id.input_submit_btn).performClick();
		assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
		ok("SubmitTradeRecord", "{}");
		((EditText) input.findViewById(R.id.input_amount_et)).setText("88");
		input.findViewById(R.id.input_submit_btn).performClick();
		awaitRequests(2);
		// The numeric customerId of the reply is sent back as the string "7001", with the guider
		// from the lookup.
		assertTrue(lastRequest().contains("\"CustomerId\":\"7001\",\"SmallTicket\":\"\",\"Amount\":\"88\",\"GuiderId\":\"501\""));
		awaitToast("录入成功");
		assertTrue(input.isFinishing());

		// an unknown number: the server's empty answer, and no screen opens
		reply("GetCustomerInfoByMobile", "{\"Code\":\"001\",\"Message\":\"未找到该顾客\",\"Result\":\"\"}");
		typeCode(capture, "13900000000");
		// The third request; the refusal message is toasted and nothing is started.
		awaitRequests(3);
		awaitToast("未找到该顾客");
		assertEquals(null, shadowOf(capture).getNextStartedActivity());

		// a scanned member id (digits, not a mobile number) is looked up by id
		ok("GetCustomerInfoById", "{\"customerId\":7002,\"mobile\":\"13700001111\",\"nickName\":\"陈佳\"}");
		scanCode(capture, "7002");
		awaitRequests(4);
		assertTrue(lastRequest(), lastRequest().contains("SjSupport.GetCustomerInfoById") && lastRequest().contains("\"CustomerId\":\"7002\""));
		// The id from the scan reaches the input screen as its customerId extra.
		assertEquals("7002", next(capture, InputCustomerInfoActivity.class).getIntent().getStringExtra("customerId"));
	}

	@Test
	public void redemptionHistory() throws Exception {
		VerificationCardVoucherActivity voucher = openCoupon();
		ok("GetConfirmSellRecordList", "{\"total\":1,\"confirmSellRecordList\":[{\"title\":\"[满100减20]春季券\",\"exchageCode\":\"YH0\","
				+ "\"userNick\":\"王小明\",\"couponValue\":\"20\",\"created\":\"2024-03-02 15:20\"}]}");
		// The history entry is shown in the redeem screen's title bar.
		assertTrue(voucher.findViewById(R.id.title_right_tv).isShown());
		voucher.findViewById(R.id.title_right_tv).performClick();
		CardVoucherRecordActivity records = next(voucher, CardVoucherRecordActivity.class);
		awaitText(records, "券号:YH0");
		// The history request carries the session's BusinessId rather than a store id.
		assertTrue(lastRequest().contains("\"BusinessId\":\"1001\""));
		assertTrue(texts(records).containsAll(Arrays.asList("[满100减20]春季券", "券号:YH0", "王小明", "2024-03-02 15:20")));

		ok("GetConfirmSellRecordList", "{\"total\":0,\"confirmSellRecordList\":[]}");
		Activity empty = Robolectric.buildActivity(CardVoucherRecordActivity.class).setup().get();
		// An empty record list shows the no-redemptions text.
		awaitText(empty, "暂无核销记录");
	}
}
