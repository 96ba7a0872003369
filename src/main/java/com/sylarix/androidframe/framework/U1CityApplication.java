/*
 * Base Application that extends LitePalApplication. onCreate stores a static context and
 * initializes Utils. Subclasses can call the optional helpers for SPUtils, CrashUtils and
 * LogUtils, and each helper first initializes Utils through isInitUtilCode if that has not
 * happened yet. initLogger sets up the orhanobut Logger and then LogUtils, which also sets the
 * static sDebug flag.
 */
package com.sylarix.androidframe.framework;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Settings;

import org.litepal.LitePalApplication;

public abstract class U1CityApplication extends LitePalApplication {
	/**
	 * debug - 测试包
	 */
	public static boolean sDebug = false;
	private static final String TAG =U1CityApplication.class.getSimpleName();
	private static Context sContext;
	public static final String PREFERENCES_NAME = "cfg";
	public static final String FOOTER_BG_COLOR = "FOOTER_BG_COLOR";          //底部导航栏背景颜色

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		initUtilCode(this);
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static Context getContext() {
		if (sContext == null) {
			// Throws if called before this application's onCreate has run.
			throw new NullPointerException("u should init first");
		}
		return sContext;
	}

	protected void initUtilCode(Application application) {
		isInitUtilCode = true;
		Utils.init(application);
	}

	protected void initUtilCodeSpUtils(String cacheDir) {
		if(!isInitUtilCode){
			initUtilCode(this);
		}
		// Passes cacheDir to SPUtils.getInstance, which treats it as the preferences name.
		SPUtils.getInstance(cacheDir);
	}
	protected void initUtilCodeCrashUtils(){
		if(!isInitUtilCode){
			initUtilCode(this);
		}
		CrashUtils.init();
	}
	protected void initLogUtils(boolean debuggable ,String logCacheDirName){
		if(!isInitUtilCode){
			initUtilCode(this);
		}
		// Also writes the static sDebug flag through deBug.
		deBug(debuggable);
		// 初始化工具类util 日志相关
		LogUtils.getConfig().setLogSwitch(debuggable).setConsoleSwitch(true).setGlobalTag(logCacheDirName).setLogHeadSwitch
				(true).setLog2FileSwitch(false)
				.setDir("")
				.setFilePrefix(logCacheDirName)
				.setBorderSwitch(false).setConsoleFilter(2).setFileFilter(2).setStackDeep(1);
	}

	boolean isInitUtilCode = false;

	public void setFooterBgColor(int colorFormatRes) {
		// Stores the resolved colour int, not the resource id, under FOOTER_BG_COLOR in the "cfg"
		// preferences.
		SPUtils.getInstance(PREFERENCES_NAME).put(FOOTER_BG_COLOR, getResources().getColor(colorFormatRes));
	}
	private Settings logSettings;

	public void initLogger(String logName, boolean debug) {
		// Debug builds log everything; otherwise the Logger is silenced.
		LogLevel logLevel = debug ? LogLevel.FULL : LogLevel.NONE;
		logSettings =  com.orhanobut.logger.Logger.init(logName);
		logSettings.logLevel(logLevel)
				.hideThreadInfo();
		//初始化工具类util 日志相关
		initLogUtils(debug,logName);
	}
	protected void deBug(boolean sDebug) {
		// Writes the static field through an instance method, so the change is seen by every
		// reader of U1CityApplication.sDebug.
		this.sDebug = sDebug;
	}

}
