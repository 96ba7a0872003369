package app.elsator.coupon;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 tells Android apart by loading android.os.Build$VERSION through the system class loader.
 * Under Robolectric that loader holds the uninstrumented android-all, whose Build cannot start
 * (its SystemProperties natives are missing), so the first observeOn or bindToLifecycle fails. This
 * shadow answers with the sandbox's Build instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {

	@Implementation
	protected static int resolveAndroidApiVersion() {
		return Build.VERSION.SDK_INT;
	}
}
