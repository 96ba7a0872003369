package app.elsator.util;

import android.content.Context;

/**
 * dp / sp 到像素的换算（GraphView 用）
 */
public class DensityUtil {

	/**
	 * dp 转 px，四舍五入
	 */
	public static int dpToPx(Context context, double dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
	}

	/**
	 * sp 转 px（随系统字体缩放）
	 */
	public static float spToPx(Context context, int sp) {
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}
}
