/*
 * Tracks whether any Activity of the app is started and notifies registered callbacks on the
 * transitions. init must be called once with the Application before any transition can be seen. It
 * registers lifecycle callbacks that keep a shared started count. The count going from 0 to 1
 * fires onForeground, and going back to 0 fires onBackground. Callbacks added while the app is
 * already visible hear nothing until the next transition.
 */
package com.sylarix.androidframe.common.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台切换：第一个 Activity 可见时回调 onForeground，最后一个不可见时回调 onBackground
 */
public class ForegroundObserver {

    public interface Callback {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    /**
     * Both fields are static, so there is one count and one observer list for the whole process.
     */
    private static final List<Callback> callbacks = new ArrayList<Callback>();
    private static int startedCount;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // A counter is used instead of a flag because, when one Activity opens another,
                // the new one starts before the old one stops. The count stays at 1 or more and no
                // background event fires.
                if (startedCount++ == 0) {
                    // Iterating over a copy lets a callback add observers while being notified
                    // without a ConcurrentModificationException.
                    for (Callback callback : new ArrayList<Callback>(callbacks)) {
                        callback.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the stop that brings the count to 0 reports background. The Activity passed
                // is the last one stopped.
                if (--startedCount == 0) {
                    for (Callback callback : new ArrayList<Callback>(callbacks)) {
                        callback.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Observers are held in a static list and are never removed.
     */
    public static void addObserver(Callback callback) {
        callbacks.add(callback);
    }
}
