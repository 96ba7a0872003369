/*
 * Toggle button with no added behavior; the two constructors cover creation from code and from
 * layout inflation.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 筛选栏（ExpandTabView）的标签按钮，R.layout.expandtab_toggle_button 的根
 */
public class U1cityToggleButton extends ToggleButton {

    public U1cityToggleButton(Context context) {
        super(context);
    }

    public U1cityToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
