/*
 * Static factories for the ordered platform lists a share sheet offers. The fixed lists return a
 * fresh array on each call. The three methods taking ShareOptions pass their list through
 * filterPlatforms, which keeps the order and drops platforms of disabled groups.
 */
package welrevio.umengcenter.share;

import com.sylarix.androidframe.common.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台排列集合
 * 
 * 
 */
public class SharePlatforms {

	// 基础平台（微信相关、复制链接）
	public static Platform[] getBasicPlatforms(ShareOptions options) {
		Platform[] platforms = {Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.COPY_URL};
		return filterPlatforms(platforms, options);
	}

	// 扩展平台（微信相关 + 二维码 + 短信 + 复制链接）
	public static Platform[] getExtendedPlatforms(ShareOptions options) {
		Platform[] platforms = {
				Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL };
		return filterPlatforms(platforms, options);
	}

	// 精简平台（微信 + 二维码 + 短信 + 复制链接）
	public static Platform[] getCompactPlatforms(ShareOptions options) {
		Platform[] platforms = {
				Platform.WEIXIN, Platform.QRCODE, Platform.SMS, Platform.COPY_URL };
		return filterPlatforms(platforms, options);
	}

	// 默认的排列（微信相关、复制链接）
	public static Platform[] getDefaultPlatforms() {
		// Has the same entries as getBasicPlatforms but is not filtered; shareWithDefaults uses
		// it.
		return new Platform[] { Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.COPY_URL };
	}

	// 按分享选项移除未启用的平台
	private static Platform[] filterPlatforms(Platform[] platforms, ShareOptions options) {
		// options must not be null. The array is copied into a list so entries can be removed,
		// then copied back into an exact-size array.
		List<Platform> list = new ArrayList<Platform>();
		for (int i = 0; i < platforms.length; i++) {
			list.add(platforms[i]);
		}
		
		// isQqEnabled and isSinaEnabled always return false, so these branches always run; they
		// only change lists that hold QQ, QZONE or SINA.
		if (!options.isQqEnabled()) {
			CollectionUtils.remove(list, Platform.QQ);
			CollectionUtils.remove(list, Platform.QZONE);
		}
		
		// Example: getExtendedPlatforms with WeChat disabled drops WEIXIN and WEIXIN_CIRCLE and
		// returns QRCODE, SMS, COPY_URL, while getBasicPlatforms then returns only COPY_URL.
		if (!options.isWeixinEnabled()) {
			CollectionUtils.remove(list, Platform.WEIXIN);
			CollectionUtils.remove(list, Platform.WECHAT_MULTI);
			CollectionUtils.remove(list, Platform.WEIXIN_CIRCLE);
		}
		
		if (!options.isSinaEnabled()) {
			CollectionUtils.remove(list, Platform.SINA);
		}
		
		Platform[] array = new Platform[list.size()];
		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i);
		}
		
		return array;
	}

	// 完整排列（微信相关 + 二维码 + 短信 + 复制链接）
	public static Platform[] getFullPlatforms() {
		return new Platform[] { 
				Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL };
	}
	
	// 微信复选排列（支持微信多选、微信相关、二维码、短信、复制链接）
	public static Platform[] getWechatPlatforms() {
		// The only list here that includes WECHAT_MULTI.
		return new Platform[] { 
				Platform.WECHAT_MULTI, Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QRCODE, Platform.SMS, Platform.COPY_URL };
	}

	// 短信排列（微信相关、短信、复制链接）
	public static Platform[] getSmsPlatforms() {
		return new Platform[] { Platform.WEIXIN, Platform.WEIXIN_CIRCLE, 
				Platform.SMS, Platform.COPY_URL };
	}

	// 只分享链接（支持微信、微信朋友圈、复制链接）
	public static Platform[] getLinkOnlyPlatforms() {
		return new Platform[] { Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.COPY_URL };
	}

	// 仅微信相关（微信、微信朋友圈）
	public static Platform[] getWeixinCirclePlatforms() {
		return new Platform[] { Platform.WEIXIN, Platform.WEIXIN_CIRCLE };
	}

}
