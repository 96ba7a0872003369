/*
 * Hands QR code shares to Umeng's GENERIC share target and reports results as Platform.QRCODE.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * 二维码分享（交给友盟的通用分享）
 * 
 */
public class QrcodeShareEngine extends UmengShareEngine {
	public QrcodeShareEngine() {
		super(Platform.QRCODE, SHARE_MEDIA.GENERIC);
	}
}
