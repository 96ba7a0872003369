/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (LitePal 1.x is not served by any registry).
 * U1CityApplication extends it and calls only super.onCreate() and super.onTerminate(), so it is a
 * plain Application subclass; the LitePal database layer itself is not part of this build.
 */
package org.litepal;

import android.app.Application;

/**
 * Empty here, unlike LitePal's class, which also keeps the application context for getContext().
 */
public class LitePalApplication extends Application {
}
