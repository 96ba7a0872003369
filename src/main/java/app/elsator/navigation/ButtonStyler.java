/*
 * Styles dialog buttons in place by giving each one a freshly built rounded rectangle background
 * and a text color. Radii and the border width are given in dp and converted to pixels for the
 * button's own context.
 */
package app.elsator.navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import app.elsator.R;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 弹窗按钮的样式：圆角背景和文字颜色（取消按钮白底灰边，确认按钮主色底白字）
 */
public class ButtonStyler {

	/**
	 * Created lazily by getInstance; the class has no other fields, so sharing one instance keeps
	 * no state between buttons.
	 */
	private static ButtonStyler instance;

	public static synchronized ButtonStyler getInstance() {
		if (instance == null) {
			instance = new ButtonStyler();
		}
		return instance;
	}

	/**
	 * @param radiusDp 圆角（dp）
	 */
	public void styleCancelButton(Button button, int radiusDp) {
		Context context = button.getContext();
		GradientDrawable bg = roundRect(context, radiusDp, ContextCompat.getColor(context, R.color.settings_popup_bg));
		// The 1dp border is converted with the button's own context, so it keeps the same physical
		// width on any screen density.
		bg.setStroke(DensityUtils.dip2px(context, 1), ContextCompat.getColor(context, R.color.settings_cancel_stroke));
		button.setBackgroundDrawable(bg);
		button.setTextColor(ContextCompat.getColor(context, R.color.settings_cancel_text));
	}

	/**
	 * @param radiusDp 圆角（dp）
	 */
	public void styleConfirmButton(Button button, int radiusDp) {
		Context context = button.getContext();
		button.setBackgroundDrawable(roundRect(context, radiusDp, ContextCompat.getColor(context, R.color.settings_accent)));
		// Opaque white text, fixed rather than read from resources.
		button.setTextColor(0xFFFFFFFF);
	}

	/**
	 * A new drawable is built for each call, so each button owns its background and restyling one
	 * never changes another.
	 */
	private GradientDrawable roundRect(Context context, int radiusDp, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
		drawable.setColor(color);
		return drawable;
	}
}
