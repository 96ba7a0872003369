/*
 * Starts a phone call for a number, either placing it directly or opening the dialer with it
 * filled in, depending on the call type set beforehand.
 */
package app.elsator.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：CALL_TYPE_DIRECT 直接呼出（需要 CALL_PHONE 权限），CALL_TYPE_DIAL 打开拨号盘并填好号码
 */
public class PhoneCallHandler {

	public static final int CALL_TYPE_DIRECT = 1;
	public static final int CALL_TYPE_DIAL = 2;

	private Activity activity;
	/**
	 * A new handler places calls directly until setCallType changes this.
	 */
	private int callType = CALL_TYPE_DIRECT;

	public PhoneCallHandler(Activity activity) {
		this.activity = activity;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public void call(String phone) {
		// Any value other than CALL_TYPE_DIAL, unknown ones included, falls back to ACTION_CALL.
		String action = callType == CALL_TYPE_DIAL ? Intent.ACTION_DIAL : Intent.ACTION_CALL;
		// The number is appended to "tel:" as it stands, with no trimming or formatting.
		activity.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
	}
}
