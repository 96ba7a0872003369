package app.elsator;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 looks for Android through the system class loader (rx.internal.util.PlatformDependent), which under
 * Robolectric finds android-all's android.os.Build outside the sandbox: its static init needs native code and
 * fails, and RxJava with it. This answers with the sandbox's SDK level instead (see robolectric.properties).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class RxPlatformShadow {

	/**
	 * Robolectric runs this in place of the library's method, so Build resolves inside the sandbox
	 * and reading SDK_INT needs no native init.
	 */
	@Implementation
	protected static int resolveAndroidApiVersion() {
		return Build.VERSION.SDK_INT;
	}
}
