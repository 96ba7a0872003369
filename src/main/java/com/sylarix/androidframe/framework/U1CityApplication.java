package com.sylarix.androidframe.framework;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ai;
import com.blankj.utilcode.util.h;
import com.blankj.utilcode.util.s;
import com.blankj.utilcode.util.z;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.i;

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
		// getContext throws until this assignment has run.
		sContext = this;
		initUtilCode(this);
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static Context getContext() {
		if (sContext == null) {
			throw new NullPointerException("u should init first");
		}
		return sContext;
	}

	protected void initUtilCode(Application application) {
		isInitUtilCode = true;
		ai.a(application);
	}

	/**
	 * Each helper first makes sure initUtilCode has run, so the helpers can be called in any
	 * order.
	 */
	protected void initUtilCodeSpUtils(String cacheDir) {
		if(!isInitUtilCode){
			initUtilCode(this);
		}
		z.a(cacheDir);
	}
	protected void initUtilCodeCrashUtils(){
		if(!isInitUtilCode){
			initUtilCode(this);
		}
		h.a();
	}
	protected void initLogUtils(boolean debuggable ,String logCacheDirName){
		if(!isInitUtilCode){
			initUtilCode(this);
		}
		deBug(debuggable);
		// 初始化工具类util 日志相关
		s.a().a(debuggable).b(true).a(logCacheDirName).c
				(true).d(false)
				.b("")
				.c(logCacheDirName)
				.e(false).a(2).b(2).c(1);
	}

	boolean isInitUtilCode = false;

	public void setFooterBgColor(int colorFormatRes) {
		// Stores the resolved colour value, not the resource id.
		z.a(PREFERENCES_NAME).a(FOOTER_BG_COLOR, getResources().getColor(colorFormatRes));
	}
	private i logSettings;

	public void initLogger(String logName, boolean debug) {
		// debug selects full logging or none, and the same flag is passed to initLogUtils.
		LogLevel logLevel = debug ? LogLevel.FULL : LogLevel.NONE;
		logSettings =  com.orhanobut.logger.e.a(logName);
		logSettings.a(logLevel)
				.a();
		//初始化工具类util 日志相关
		initLogUtils(debug,logName);
	}
	protected void deBug(boolean sDebug) {
		// This writes the static field, so the value is shared process-wide.
		this.sDebug = sDebug;
	}

}
