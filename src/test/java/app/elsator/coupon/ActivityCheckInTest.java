/*
 * Activity check-in tests on the capture screen from CouponTestSupport. A code typed or scanned
 * there fetches the activity, the sign-up screen is built from the intent the capture screen
 * records, and its arrive box submits the check-in. Replies come back asynchronously, so the tests
 * wait on request counts, shown text or dialogs. Refusals cover a store with activities off, an
 * invalid code and an expired activity. The history list leads to an activity's customer list,
 * where a mobile number can be dialled, and that list loads page after page on scrolling.
 */
package app.elsator.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.elsator.R;
import app.elsator.view.activityRecord.CustomerSignUpActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.couponVerify.SignUpActivity;
import app.elsator.view.couponVerify.SignUpRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity check-in by an "hd…" code, the check-in history and an activity's customers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCheckInTest extends CouponTestSupport {

	@Test
	public void checkInByActivityCode() throws Exception {
		// The detail reply feeds the sign-up screen's title, names, count and address, with the
		// name shown under a label.
		ok("GetActivtyDetailByCode", "{\"activityId\":\"301\",\"customerName\":\"王小明\",\"name\":\"王明\",\"title\":\"春季插花沙龙\","
				+ "\"signUpNumTips\":\"已报名 12 人\",\"address\":\"二楼\",\"status\":\"7\",\"isSign\":\"0\",\"sex\":\"y\"}");
		// capture(true) logs in and turns on activity codes for the capture screen.
		CustomCaptureActivity capture = capture(true);
		scanCode(capture, "hd1001");
		awaitRequests(1);
		// The code is sent as ActivtyCode together with the session's StoreId.
		assertTrue(lastRequest(), lastRequest().contains("\"StoreId\":\"2001\"") && lastRequest().contains("\"ActivtyCode\":\"hd1001\""));
		SignUpActivity signUp = next(capture, SignUpActivity.class);
		assertTrue(texts(signUp).containsAll(Arrays.asList("春季插花沙龙", "王小明", "姓名：王明", "已报名 12 人", "二楼", "确认到达")));

		ok("SubmitVerificationActivtyCode", "{}");
		CheckedTextView arrive = (CheckedTextView) signUp.findViewById(R.id.check_arrive_ctv);
		// Checking the box sends the verification with the same code; once the reply's text shows,
		// the box can no longer be used.
		arrive.performClick();
		awaitText(signUp, "已确认到达");
		assertTrue(lastRequest().contains("SubmitVerificationActivtyCode") && lastRequest().contains("\"ActivtyCode\":\"hd1001\""));
		assertFalse(arrive.isEnabled());

		// Tapping the sign-up count starts the customers screen for the activityId from the detail
		// reply.
		signUp.findViewById(R.id.already_signup_num_tv).performClick();
		assertEquals("301", shadowOf(signUp).getNextStartedActivity().getStringExtra("activityId"));
	}

	@Test
	public void checkInRefusals() throws Exception {
		// the store has not opened activities: a scanned code is left alone
		CustomCaptureActivity closed = capture(false);
		// With activities off, the scanned "hd" code sends nothing; settle lets posted work run,
		// so the zero request count means something.
		scanCode(closed, "hd1001");
		settle();
		assertEquals(0, requests().size());

		reply("GetActivtyDetailByCode", "{\"Code\":\"002\",\"Message\":\"活动码无效\",\"Result\":\"\"}");
		// The session from capture(false) is still in place, so this screen is built directly with
		// activities on.
		CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class,
				new Intent().putExtra("isEnabledActivity", true)).setup().get();
		typeCode(capture, "hd999");
		awaitRequests(1);
		// The refusal is shown as a dialog's message, and no screen is started.
		awaitDialogText("活动码无效");
		assertNull(shadowOf(capture).getNextStartedActivity());

		reply("GetActivtyDetailByCode", "{\"Code\":\"000\",\"Result\":{\"title\":\"会员课堂\",\"isSign\":\"0\",\"status\":\"9\"}}");
		reply("SubmitVerificationActivtyCode", "{\"Code\":\"002\",\"Message\":\"签到失败\",\"Result\":\"\"}");
		typeCode(capture, "hd1002");
		SignUpActivity expired = next(capture, SignUpActivity.class);
		// An activity in status "9" shows as expired, with the arrive box disabled.
		assertTrue(texts(expired).contains("活动已过期"));
		assertFalse(expired.findViewById(R.id.check_arrive_ctv).isEnabled());
	}

	/**
	 * Polls the latest dialog's standard message view, giving false while there is no dialog or no
	 * message view yet.
	 */
	private void awaitDialogText(final String text) throws Exception {
		await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				View message = dialog == null ? null : dialog.findViewById(android.R.id.message);
				return message != null && text.equals(((TextView) message).getText().toString());
			}
		});
	}

	@Test
	public void historyAndCustomers() throws Exception {
		login(0);
		ok("GetActivtyRecordList", "{\"total\":1,\"activtyRecordList\":[{\"activityId\":\"301\",\"title\":\"春季插花沙龙\","
				+ "\"address\":\"二楼\",\"signUpNumTips\":\"已报名 3 人\",\"signNumTips\":\"已签到 1 人\",\"statusTips\":\"进行中\",\"status\":\"7\"}]}");
		SignUpRecordActivity history = Robolectric.buildActivity(SignUpRecordActivity.class).setup().get();
		awaitText(history, "已报名 3 人");
		// The history asks for page 1 of 20 rows for the store.
		assertTrue(lastRequest().contains("{\"StoreId\":\"2001\",\"PageIndex\":1,\"PageSize\":20}"));
		assertTrue(texts(history).containsAll(Arrays.asList("活动签到记录", "春季插花沙龙", "进行中", "已签到 1 人")));

		ok("GetBusinessActivityCustomerList", "{\"alreadySignNum\":1,\"noSignNum\":2,\"total\":3,\"customerList\":["
				+ "{\"customerName\":\"王小明\",\"mobile\":\"13912345678\",\"status\":2},{\"customerName\":\"陈佳\",\"mobile\":\"13700001111\",\"status\":1},"
				+ "{\"customerName\":\"周婷\",\"mobile\":\"\",\"status\":1}]}");
		RecyclerView rows = (RecyclerView) history.findViewById(R.id.recycler_view);
		// The first row's signed-count tap opens the customer list for activity 301.
		rows.getChildAt(0).findViewById(R.id.already_sign_num_tv).performClick();
		CustomerSignUpActivity customers = next(history, CustomerSignUpActivity.class);
		awaitText(customers, "陈佳");
		assertTrue(lastRequest().contains("\"ActivityId\":\"301\"") && lastRequest().contains("\"StoreId\":\"2001\""));
		// The two section headers take their counts from alreadySignNum and noSignNum.
		assertTrue(texts(customers).containsAll(Arrays.asList("已报名顾客(3)", "已签到人数( 1 )", "王小明", "未签到人数( 2 )", "周婷")));

		// tap 陈佳's number (row 3: the signed title, 王小明, the unsigned title, 陈佳), then call
		RecyclerView list = (RecyclerView) customers.findViewById(R.id.recycler_view);
		// Tapping a mobile number opens a confirm dialog titled with the customer's name, and its
		// OK starts ACTION_DIAL with a tel: URI rather than placing the call.
		list.getChildAt(3).findViewById(R.id.sign_up_customer_mobile_tv).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("拨打陈佳电话", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
		call.findViewById(R.id.btn_ok).performClick();
		Intent dial = shadowOf(customers).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700001111", dial.getDataString());

		// an activity nobody signed up for
		ok("GetBusinessActivityCustomerList", "{\"alreadySignNum\":0,\"noSignNum\":0,\"total\":0,\"customerList\":[]}");
		// An activity with no customers shows the empty text and a total of 0.
		CustomerSignUpActivity none = Robolectric.buildActivity(CustomerSignUpActivity.class,
				new Intent().putExtra("activityId", "302")).setup().get();
		awaitText(none, "暂无报名顾客");
		assertTrue(texts(none).contains("已报名顾客(0)"));
	}

	@Test
	public void customersLoadPageAfterPage() throws Exception {
		login(0);
		// 45 customers not signed in yet, 20 a page
		StringBuilder pages = new StringBuilder();
		// Builds one stub file of three entries keyed by PageIndex under "when": page 1 holds
		// customers 1–20, page 2 21–40, and page 3 41–45, with Math.min stopping at 45.
		for (int page = 1; page <= 3; page++) {
			StringBuilder rows = new StringBuilder();
			for (int i = (page - 1) * 20 + 1; i <= Math.min(page * 20, 45); i++) {
				rows.append(rows.length() > 0 ? "," : "").append("{\"customerName\":\"顾客").append(i).append("\",\"status\":1}");
			}
			pages.append(page > 1 ? "," : "[").append("{\"when\":{\"PageIndex\":").append(page).append("},\"reply\":{\"Code\":\"000\",")
					.append("\"Result\":{\"alreadySignNum\":0,\"noSignNum\":45,\"total\":45,\"customerList\":[").append(rows).append("]}}}");
		}
		reply("GetBusinessActivityCustomerList", pages.append("]").toString());
		CustomerSignUpActivity customers = Robolectric.buildActivity(CustomerSignUpActivity.class,
				new Intent().putExtra("activityId", "301")).setup().get();
		awaitText(customers, "顾客1");
		// each scroll to the end asks for the next page, the third as well
		RecyclerView list = (RecyclerView) customers.findViewById(R.id.recycler_view);
		for (int page = 2; page <= 3; page++) {
			// Idling first lets the previous page's rows lay out, so the scroll reaches the real
			// end.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Scrolling to the last item asks for the next page; page n is the n-th request,
			// because the first page was the only one before.
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			awaitRequests(page);
			assertTrue(lastRequest(), lastRequest().contains("\"PageIndex\":" + page));
		}
		// Position 45 lies past the last customer, 45 rows plus headers; the wait is for the last
		// one to appear.
		list.scrollToPosition(45);
		awaitText(customers, "顾客45");
	}
}
