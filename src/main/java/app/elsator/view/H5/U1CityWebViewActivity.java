/*
 * Shows a web page in a WebView, starting from the URL in the launching intent, and adds a storeId
 * parameter when the URL has none. Links open in the same WebView, with appType and appVersion
 * parameters added. The WebViewClient copies each page's URL into the shared loadUrl buffer and
 * reads loadType, loadId and the title text from that URL. A loading indicator runs until the page
 * finishes or three seconds pass. After each page finishes, JavaScript sends the page's title
 * element back through the "local_obj" bridge.
 */
package app.elsator.view.H5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class U1CityWebViewActivity extends RealBaseActivity {

	private WebView webView;
	/**
	 * Starts as the intent URL, then is overwritten with the current page URL on every page start
	 * and finish.
	 */
	private StringBuffer loadUrl = null;
	private TextView tvTitle;
	/**
	 * Holds the intent's id as text; for item pages it is replaced by the localItemId value parsed
	 * from the URL.
	 */
	private String loadId = "";
	public int loadType = 0;  // 0.通用模板,1:商品详情模板,2:资讯详情模板
	public final static String ITEM_DETAIL = "itemDetail";
	public final static String BUSINESS_ITEM_DETAIL = "businessItemDetail";
	public final static String ARTICLE_DETAIL = "articleDetail";
	private String title = "";
	private boolean isSetTitle = false;
	private boolean isPageFinished = false;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState, R.layout.activity_h5_detail, R.layout.title_default);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void initView() {
		super.initView();

		Intent intent = this.getIntent();
		// The extra is read as an int with a default of 0, so a missing extra gives "0".
		loadId = intent.getIntExtra("loadId", 0) + "";
		loadType = intent.getIntExtra("loadType", 0);
		loadUrl = new StringBuffer(intent.getStringExtra("loadUrl"));
		title = intent.getStringExtra("title");

		webView = (WebView) findViewById(R.id.webview);
		tvTitle = (TextView) findViewById(R.id.title_tv);

		findViewById(R.id.back_iv).setOnClickListener(this.onClickListener);
	}

	@Override
	public void initData() {
		super.initData();

		// The bridge is registered before any page loads, so the script run in onPageFinished can
		// reach showSource.
		webView.addJavascriptInterface(new JsInterface(), "local_obj");
		WebSettings mWebSettings = webView.getSettings();
		if (mWebSettings != null) {
			mWebSettings.setBuiltInZoomControls(true);
			mWebSettings.setJavaScriptEnabled(true);
			// 设置是否出现缩放工具
			mWebSettings.setDisplayZoomControls(false);
			// From API 19 on, images load at once; below that they are held back until
			// onPageFinished turns loading back on.
			if (Build.VERSION.SDK_INT >= 19) {
				mWebSettings.setLoadsImagesAutomatically(true);
			} else {
				mWebSettings.setLoadsImagesAutomatically(false);
			}

			mWebSettings.setDatabaseEnabled(true);
			// The geolocation database goes in the app-private "database" directory.
			String dir = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
			mWebSettings.setGeolocationEnabled(true);
			mWebSettings.setGeolocationDatabasePath(dir);

			mWebSettings.setDomStorageEnabled(true);
		}
		webView.setWebViewClient(mWebClient);
		loadType();
	}

	/**
	 * Every loadType value takes the default branch. It appends "&storeId=<id>" unless the URL
	 * already contains "storeId" anywhere, so "…/p?a=1" becomes "…/p?a=1&storeId=<id>".
	 */
	private void loadType() {
		switch (loadType) {
		default:
			if (webView != null) {
				if (!loadUrl.toString().contains("storeId")) {
					loadUrl.append("&storeId=" + AppSession.customer.getStoreId());
				}
				webView.loadUrl(loadUrl.toString());
			}
			break;
		}
	}

	/**
	 * Titles longer than 12 characters keep their first 12 and gain "..."; a 15-character title
	 * shows 12 characters plus "...". Null or empty input leaves the title unchanged.
	 */
	public void operateSetting(String titleString) {
		if (!StringUtils.isEmpty(titleString)) {
			if (titleString != null) {
				int length = titleString.length();
				if (length > 12) {
					titleString = titleString.substring(0, 12) + "...";
				}
			}
			// Looks the view up again if the field is still null.
			if (null == tvTitle) {
				tvTitle = (TextView) findViewById(R.id.title_tv);
			}
			tvTitle.setText(titleString);
		}
	}

	// WebViewClient主要帮助WebView处理各种通知、请求事件的
	protected WebViewClient mWebClient = new WebViewClient() {

		// 在当前WebView中加载链接，并补上appType和appVersion参数
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {

			// Adds the parameters only when the URL has neither one. It joins with "&" if a query
			// string already exists, otherwise with "?".
			if (!url.contains("appVersion") && !url.contains("appType")) {
				if (url.contains("?")) {
					url = url + "&appType=android&appVersion=" + App.getContext().getString(R.string.APP_VERSION);
				} else {
					url = url + "?appType=android&appVersion=" + App.getContext().getString(R.string.APP_VERSION);
				}
			}
			view.loadUrl(url);
			// Returns true after loading the URL itself, so navigation stays in this WebView.
			return true;
		}

		// 网络加载 每次加载每个网页中的每个资源都出触发
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		// WebView开始载入页面执行该方法
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			startLoading();
			// The page counts as unfinished until onPageFinished sets the flag again.
			isPageFinished = false;
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			// 获得加载的url进行匹配发
			LogUtils.error("onPageStarted", url);
			startLoading();
			// Takes the text between "localItemId=" and the next "&easyAgentId=". If nothing
			// matches, loadId keeps its earlier value. The split then keeps only the part before
			// the first "&".
			if (url.contains(ITEM_DETAIL) || url.contains(BUSINESS_ITEM_DETAIL)) {
				Pattern ptn = Pattern.compile("(localItemId=)(.+?)(&easyAgentId=)");
				Matcher matcher = ptn.matcher(url);
				if (matcher.find()) {
					loadId = matcher.group(2);
				}
				String[] temp = loadId.split("&");
				loadId = temp[0];
			}
			// Fallback that stops the loading indicator after 3000 ms, even if the page never
			// finishes.
			com.sylarix.androidframe.common.handler.CallbackHandler handler = new com.sylarix.androidframe.common.handler.CallbackHandler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					stopLoading();
					return false;
				}
			});
			handler.sendMessageDelayed(handler.obtainMessage(1), 3 * 1000);

		}

		// WebView结束页面将执行该方法
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopLoading();
			isSetTitle = false;
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			// 加载完成之后，当前页面显示图片
			if (null != webView && null != webView.getSettings() && !webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			// For item URLs, loadType becomes 1 with a fixed title. Article URLs give 2 and use
			// the intent title or a default. Other URLs leave the title as it is (operateSetting
			// ignores "") and let the page's own title fill it through the bridge.
			if (url.contains(ITEM_DETAIL) || url.contains(BUSINESS_ITEM_DETAIL)) {
				loadType = 1;
				operateSetting("商品详情");
			} else if (url.contains(ARTICLE_DETAIL)) {
				loadType = 2;
				if (StringUtils.isEmpty(title)) {
					operateSetting("资讯详情");
				} else {
					operateSetting(title);
				}
			} else {
				operateSetting("");
				isSetTitle = true;
			}

			// Sends tag 1 and the innerHTML of the first <title> element to showSource.
			catchContentFromH5(view, "showSource(1,document.getElementsByTagName('title')[0].innerHTML);");
			isPageFinished = true;
		}
	};

	protected void catchContentFromH5(final WebView view, String js) {
		// The prefix makes the script call a method on the bridge object registered as
		// "local_obj".
		view.loadUrl("javascript:window.local_obj." + js);
		LogUtils.error(TAG, "javascript:window.local_obj." + js);
	}

	/**
	 * 获取H5的返回值
	 * 
	 ***/
	final class JsInterface {
		@JavascriptInterface
		public void showSource(int tag, final String value) {
			if (!StringUtils.isEmpty(value)) {
				switch (tag) {
				case 1:
					if (isSetTitle) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvTitle.setText(value);
							}
						});
					}
					break;
				}
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_iv:
				// The toolbar back icon steps back through page history and closes the screen only
				// when no history is left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finishAnimation();
				}
				break;
			case R.id.tv_close:
				finishAnimation();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen directly, without going through page history,
		// and acts only on the first press, not on key repeats.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finishAnimation();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
