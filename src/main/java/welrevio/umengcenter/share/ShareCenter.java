/*
 * Singleton that routes a share request to a per-platform ShareEngine. dispatchShare stores the
 * context, content and callback, arms a five-minute timeout and lets a ShareRunner show the
 * platform list. The chosen platform comes back through platformListener, which finds the engine,
 * may run the content's image processor, and calls the engine with DefaultShareCallback. That
 * callback cancels the timeout and either forwards the result to the caller or, with no caller
 * callback, shows a toast and clears the stored state on the main looper. shareToPlatform skips
 * the runner and goes straight to one engine.
 */
package welrevio.umengcenter.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.LogUtils;

import java.util.HashMap;
import java.util.Map;

import welrevio.umengcenter.share.engine.CopyUrlShareEngine;
import welrevio.umengcenter.share.engine.QqShareEngine;
import welrevio.umengcenter.share.engine.QrcodeShareEngine;
import welrevio.umengcenter.share.engine.QzoneShareEngine;
import welrevio.umengcenter.share.engine.ShareEngine;
import welrevio.umengcenter.share.engine.SinaShareEngine;
import welrevio.umengcenter.share.engine.SmsShareEngine;
import welrevio.umengcenter.share.engine.WechatMultiShareEngine;
import welrevio.umengcenter.share.engine.WeixinCircleShareEngine;
import welrevio.umengcenter.share.engine.WeixinShareEngine;
import welrevio.umengcenter.share.runner.DefaultShareRunner;
import welrevio.umengcenter.share.runner.PlatformCallback;
import welrevio.umengcenter.share.runner.ShareRunner;
import welrevio.umengcenter.share.runner.ViewBitmapGenerator;

/**
 * 友盟分享中心
 * 
 * 1）按平台注册分享引擎（ShareEngine），客户端也可注册自己的引擎
 * 2）通过 ShareRunner 展示可分享的平台，选中后转发给对应的引擎
 * 3）超时后自动清理上下文、分享内容和回调
 * 
 */
public class ShareCenter {
	
	private static final String LOG_TAG = "ShareCenter";

	/**
	 * 300000 ms (1000 * 60 * 5), which is five minutes; the boxed Long is unboxed when passed to
	 * postDelayed.
	 */
	private static final Long TIMEOUT_MILLIS = (long)(1000 * 60 * 5);
	
	private static ShareCenter instance;
    
	private Handler handler;
	private ShareCallback callback;
	private Context context;
	private ShareContent content;
	private ShareCallback defaultCallback;
	/**
	 * Keyed by Platform; a platform with no entry reports CODE_NO_ENGINE.
	 */
	private Map<Platform, ShareEngine> engines;
	
	/**
	 * When the timeout fires, state is cleared unless the context is a live Activity, in which
	 * case the check is rescheduled for another five minutes. A share started from an Activity
	 * thus keeps its state until that Activity is destroyed or a result cancels the timeout.
	 */
	private Runnable timeoutRunnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            if (null == context || context instanceof Activity == false) {
                clearState();
            } else {
                Activity activity = (Activity) context;
                if (activity.isDestroyed()) {
                    clearState();
                } else {
                    handler.postDelayed(timeoutRunnable, TIMEOUT_MILLIS);
                }
            }
        }
    };

	private ShareCenter() {
		handler = new Handler(Looper.getMainLooper());
		defaultCallback = new DefaultShareCallback();
		engines = new HashMap<Platform, ShareEngine>();

		// 注册各平台的分享引擎
		engines.put(Platform.WECHAT_MULTI, new WechatMultiShareEngine());
		engines.put(Platform.QQ, new QqShareEngine());
		engines.put(Platform.QZONE, new QzoneShareEngine());
		engines.put(Platform.WEIXIN, new WeixinShareEngine());
		engines.put(Platform.WEIXIN_CIRCLE, new WeixinCircleShareEngine());
		engines.put(Platform.QRCODE, new QrcodeShareEngine());
		engines.put(Platform.SINA, new SinaShareEngine());
		engines.put(Platform.SMS, new SmsShareEngine());
		engines.put(Platform.COPY_URL, new CopyUrlShareEngine());
		
	}

	/** 获取 分享中心实例 */
	public static ShareCenter getInstance() {
		synchronized (ShareCenter.class) {
			if (instance == null) {
				instance = new ShareCenter();
			}
		}
		return instance;
	}
	
	/** 清理状态 */
	private void clearState() {
        this.context = null;
        this.content = null;
        this.callback = null;
    }

	/**
	 * 注册分享平台的分享实现类, 对应不同的平台不同的处理方式
	 * 
	 * @param platform 平台
	 * @param engine 分享引擎
	 */
	public void registerEngine(Platform platform, ShareEngine engine) {
		// put replaces any engine already registered for the platform, including the built-in
		// ones.
		engines.put(platform, engine);
	}

	/**
	 * 使用默认平台列表
	 * 
	 * @param context 上下文
	 * @param content 分享内容
	 * @param callback 分享结果回调
	 */
	public void shareWithDefaults(Context context, ShareContent content,
			ShareCallback callback) {
		// 分享到默认分享的平台
		dispatchShare(context, content, SharePlatforms.getDefaultPlatforms(), null, callback);
	}

	/**
	 * 默认平台列表之外的分享
	 * 
	 * @param context 上下文
	 * @param content 分享内容
	 * @param platforms 需要排除的平台列表
	 * @param shareRunner 分享执行者
	 * @param callback 分享结果回调
	 */
	public void shareWithRunner(Context context, ShareContent content,
			Platform[] platforms, ShareRunner shareRunner, ShareCallback callback) {
		// Builds the complement of the given platforms in enum order. For example, with N enum
		// values and two excluded, the array holds N - 2 entries; the loop stops once it is full.
		Platform[] allPlatforms = Platform.values();
		// 排除传入平台后剩余的平台
		Platform[] platformList = new Platform[allPlatforms.length - platforms.length];
		int count = 0;
		
		for (Platform p : allPlatforms) {
			boolean shouldAdd = true;
			for (Platform portion : platforms) {
				if (portion == p) {
					shouldAdd = false;
					break;
				}
			}
			
			if (shouldAdd) {
				platformList[count++] = p;
				if (count == platformList.length) {
					break;
				}
			}
		}
		
		dispatchShare(context, content, platformList, shareRunner, callback);
	}

	/**
	 * 平台分享
	 * 
	 * @param context 上下文
	 * @param content 分享内容
	 * @param platforms 需要排除的平台列表
	 * @param callback 分享结果回调
	 */
	public void shareWithPlatforms(Context context, ShareContent content,
			Platform[] platforms, ShareCallback callback) {
		
		// The given platforms are excluded, not shared to; the null runner makes dispatchShare
		// build a DefaultShareRunner.
		shareWithRunner(context, content, platforms, null, callback);
	}
	
	/** 平台监听回调 */
	private PlatformCallback platformListener = new PlatformCallback() {

        @Override
        public void onPlatformSelected(Platform item) {
        	ShareEngine engine = engines.get(item);
            
        	// With no engine, CODE_NO_ENGINE is reported through defaultCallback, which also
        	// cancels the timeout, and nothing is shared.
        	if (null == engine) {
                if (null != defaultCallback) {
        			LogUtils.error(ShareCenter.class.getSimpleName(), "没找到对应的分享引擎");
                    defaultCallback.onShareResult(ShareCallback.CODE_NO_ENGINE, item);
                }
                return;
            }
            
        	// isDelegatePlatform 标识当前平台是封装的平台（QQ、QQ空间、新浪、微信、微信朋友圈）
            boolean isDelegatePlatform = 
                       item.equals(Platform.QQ)
                    || item.equals(Platform.QZONE)
                    || item.equals(Platform.SINA)
                    || item.equals(Platform.WEIXIN)
                    || item.equals(Platform.WEIXIN_CIRCLE);

            if (isDelegatePlatform) {
                // CODE_DELEGATED is reported before sharing. It cancels the timeout, and when
                // there is no caller callback it leaves the stored state in place for the engine
                // call that follows.
                defaultCallback.onShareResult(ShareCallback.CODE_DELEGATED, item);
            }
            
            // 需要图片处理器
            if (isDelegatePlatform && null != content.getImageProcessor()) {
                // The processor is told the platform before process is called, so it can shape the
                // image for that platform.
                content.getImageProcessor().setPlatform(item);
                content.getImageProcessor().process(new ImageProcessor.ImageProcessCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String imageDesc) {
                        if (isSuccess == false) {
                            engine.share(context, content, defaultCallback);
                            LogUtils.debug("viewToBitmap", "onNormalShare onEnd");
                            return;
                        }

                        // A non-empty image description replaces the content and blanks the URL,
                        // title and text, so the engine shares only the image. A success with an
                        // empty description shares nothing and shows a toast instead.
                        if (isSuccess && !StringUtils.isEmpty(imageDesc)) {
                            content.setImageDesc(imageDesc);
                            content.setTargetUrl("");
                            content.setTitle("");
                            content.setContent("");
                            engine.share(context, content, defaultCallback);
                            LogUtils.debug("viewToBitmap", "onViewToBitmapShare onEnd");
                        } else {
                            ToastUtils.show(context, "图片生成失败");
                        }
                    }
                });
            } else {
                engine.share(context, content, defaultCallback);
            }
        }
    };
	
	/** 分发分享请求 */
	public void dispatchShare(
			Context context, ShareContent content, 
			Platform[] platforms, ShareRunner shareRunner, ShareCallback callback) {
		
	    // The timeout is armed before anything can fail, so even the empty-platform path below
	    // posts it; that path's CODE_NO_ENGINE result then removes it again.
	    handler.postDelayed(timeoutRunnable, TIMEOUT_MILLIS);

	    // 上下文、分享内容、分享回调
		this.context = context;
		this.content = content;
		this.callback = callback;
		
		// A null or empty platform list reports CODE_NO_ENGINE with a null platform.
		if (null == platforms || 0 == platforms.length) {
			LogUtils.error(ShareCenter.class.getSimpleName(), "没有可分享的平台");
			defaultCallback.onShareResult(ShareCallback.CODE_NO_ENGINE, null);
			return;
		}
		
		if (null == shareRunner) {
			// This default runner is used when the caller passes none, as shareWithDefaults and
			// shareWithPlatforms always do.
			shareRunner = new DefaultShareRunner(context, new ViewBitmapGenerator());
		}
		
		shareRunner.setPlatformCallback(platformListener);
		shareRunner.run(platforms);
	}

	
	private final class DefaultShareCallback implements ShareCallback {
		
		@Override
		public void onShareResult(final int code, final Platform platform) {
		    // removeCallbacks drops every pending post of timeoutRunnable, including ones left by
		    // earlier dispatches.
		    handler.removeCallbacks(timeoutRunnable);
		    
			// With a caller callback, the result is forwarded on the current thread and the stored
			// state is not cleared here.
			if (null != callback) {
				callback.onShareResult(code, platform);
			} else {
			    handler.post(new Runnable() {
                    public void run() {
        				if (code == ShareCallback.CODE_SUCCESS) {
        				    ToastUtils.show(context, "");
        				} else if (code == ShareCallback.CODE_FAILED) {
        				    ToastUtils.show(context, "");
        				} else if (code == ShareCallback.CODE_NO_ENGINE) {
        				    ToastUtils.show(context, "");
        				} else if (code == ShareCallback.CODE_CANCELLED) {
        				    ToastUtils.show(context, "");
        				}
        				
        				// Every code except CODE_DELEGATED clears the stored context, content and
        				// callback. A delegated result keeps them, because platformListener goes
        				// on to call the engine after reporting it.
        				if (ShareCallback.CODE_DELEGATED != code) {
        	                clearState();
        	            }
                    }
                });
			}
		}
	}
	
	/**
	 * 分享至指定的平台
	 * 
	 * @param context 上下文
	 * @param platform 平台
	 * @param content 分享内容
	 * @param callback 分享结果回调
	 */
	public void shareToPlatform(final Context context, Platform platform,
			final ShareContent content, ShareCallback callback) {
		handler.postDelayed(timeoutRunnable, TIMEOUT_MILLIS);

		// Unlike dispatchShare, this stores only the callback and context; the engine and the
		// image callback use the content parameter directly.
		final ShareEngine engine = engines.get(platform);
		
		this.callback = callback;
		this.context = context;
		
		if (engine == null) {
			LogUtils.error(ShareCenter.class.getSimpleName(), "没找到对应的分享引擎");
			defaultCallback.onShareResult(ShareCallback.CODE_NO_ENGINE, platform);
		} else {
            // Uses the same delegated-platform check and image handling as platformListener, but
            // reports no CODE_DELEGATED result first, so the timeout stays armed until the engine
            // reports.
            boolean isDelegatePlatform = 
                       platform.equals(Platform.QQ)
                    || platform.equals(Platform.QZONE)
                    || platform.equals(Platform.SINA)
                    || platform.equals(Platform.WEIXIN)
                    || platform.equals(Platform.WEIXIN_CIRCLE);
			if (isDelegatePlatform && null != content.getImageProcessor()) {
				content.getImageProcessor().setPlatform(platform);
				content.getImageProcessor().process(new ImageProcessor.ImageProcessCallback() {
					@Override
					public void onResult(boolean isSuccess, String imageDesc) {
						if (isSuccess == false) {
							engine.share(context, content, defaultCallback);
							return;
						}
						
						if (isSuccess && !StringUtils.isEmpty(imageDesc)) {
							content.setImageDesc(imageDesc);
							content.setTargetUrl("");
							content.setTitle("");
							content.setContent("");
							engine.share(context, content, defaultCallback);
						} else {
							ToastUtils.show(context, "图片生成失败");
						}
					}
				});
			} else {
				engine.share(context, content, defaultCallback);
			}
		}
	}
}
