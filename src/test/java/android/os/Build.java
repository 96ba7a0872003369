/*
 * Test-only stand-in for android.os.Build, seen ONLY by the JVM's system class loader: android-all
 * is on the test class path, and its real Build cannot initialise outside Robolectric's sandbox
 * (SystemProperties.native_get has no native code there). RxJava's PlatformDependent (and
 * Robolectric's Conscrypt set-up) look Build.VERSION up through the system class loader, so
 * without this every Rx scheduler fails with "Could not initialize class android.os.Build$VERSION".
 * Robolectric's sandbox prefers android-all's own classes, so the app still sees the real Build
 * (SDK_INT 35) inside the tests. SDK_INT is not final, so nothing inlines this 0.
 */
package android.os;

public class Build {
	public static class VERSION {
		public static int SDK_INT = 0;
	}
}
