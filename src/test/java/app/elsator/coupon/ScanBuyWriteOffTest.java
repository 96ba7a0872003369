/*
 * Drives the capture screen with scanned and typed codes and checks which server lookup each code
 * triggers. A scanned code of "smg" in either case plus eight digits asks
 * GetStoreScanPurchaseOrderInfo. When that lookup succeeds, the write-off screen opens, lists the
 * order and submits it with the same code. When it fails, the capture screen stays open and shows
 * the server's message.
 */
package app.elsator.coupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.elsator.R;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.scanBuy.ScanBuyWriteOffActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan-to-buy write-off by an "smg" + 8-digit code. */
@RunWith(RobolectricTestRunner.class)
public class ScanBuyWriteOffTest extends CouponTestSupport {

	@Test
	public void writeOffScanToBuyOrder() throws Exception {
		ok("GetStoreScanPurchaseOrderInfo", "{\"nick\":\"王小明\",\"level\":\"3\",\"itemNum\":\"2\",\"totalAmount\":\"268.00\",\"itemList\":["
				+ "{\"title\":\"玫瑰面霜\",\"productSKU\":\"50ml\",\"promotionPrice\":\"¥199.00\",\"itemNum\":\"1\"},"
				+ "{\"title\":\"护手霜\",\"productSKU\":\"30ml\",\"promotionPrice\":\"¥69.00\",\"itemNum\":\"1\"}]}");
		CustomCaptureActivity capture = capture(false);
		scanCode(capture, "smg12345678");
		awaitRequests(1);
		assertTrue(lastRequest().contains("\"ScanPurchaseCode\":\"smg12345678\""));
		ScanBuyWriteOffActivity writeOff = next(capture, ScanBuyWriteOffActivity.class);
		awaitText(writeOff, "护手霜");
		// Header figures are formatted from the reply: level "3" shows as "lv3" and totalAmount
		// "268.00" as "¥268.00".
		assertTrue(texts(writeOff).containsAll(Arrays.asList("核销明细", "王小明", "lv3", "¥268.00", "玫瑰面霜", "x1", "核销")));

		ok("SubmitStoreScanPurchaseOrder", "{}");
		writeOff.findViewById(R.id.tv_write_off).performClick();
		awaitText(writeOff, "再次扫码");
		assertTrue(lastRequest().contains("SubmitStoreScanPurchaseOrder") && lastRequest().contains("\"ScanPurchaseCode\":\"smg12345678\""));
		assertTrue(texts(writeOff).contains("核销成功"));
		// Once the write-off succeeded, no view reads exactly "核销" any more.
		assertFalse(texts(writeOff).contains("核销"));
	}

	@Test
	public void unknownOrderAndOtherShapes() throws Exception {
		reply("GetStoreScanPurchaseOrderInfo", "{\"Code\":\"002\",\"Message\":\"订单不存在\",\"Result\":\"\"}");
		CustomCaptureActivity capture = capture(false);
		// The uppercase prefix is still taken as a scan-to-buy code, since the message shown comes
		// from the order lookup.
		scanCode(capture, "SMG00000000");
		awaitToast("订单不存在");
		// A failed lookup must not start the write-off screen.
		assertNull(shadowOf(capture).getNextStartedActivity());

		// seven digits are not a scan-to-buy code: it is looked up as a coupon code
		scanCode(capture, "smg1234567");
		awaitRequests(2);
		assertTrue(lastRequest().contains("SjSupport.GetInfoByCode"));
		// 手动输入 is the handler's code input, which looks up every code but hd ones as a coupon code
		typeCode(capture, "smg12345678");
		awaitRequests(3);
		assertTrue(lastRequest().contains("SjSupport.GetInfoByCode"));
	}
}
