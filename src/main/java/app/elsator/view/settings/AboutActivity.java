/*
 * Shows an about page with a title, a back button and a WebView that loads the about URL from
 * AppSession with the app's version name appended. If the version lookup throws, the name stays
 * empty and the bare URL is loaded.
 */
package app.elsator.view.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

/**
 * 关于
 * 
 */

public class AboutActivity extends RealBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_about, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("关于商家端");
		titleTv.setTextSize(20);
		setFirstLoading(false);

		findViewById(R.id.back_iv).setOnClickListener(this);
		
		String verName = "";
		try {
			verName = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		WebView webView = (WebView) findViewById(R.id.webView);
		// With version name "2.1", the loaded address is the about URL followed directly by "2.1",
		// with no separator.
		webView.loadUrl(AppSession.getAboutUrl() + verName);

	}

	@Override
	public void initData() {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finishAnimation();
				break;
		}
	}

	/**
	 * Reads versionName from this app's own package info and throws if the package cannot be
	 * found.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

}
