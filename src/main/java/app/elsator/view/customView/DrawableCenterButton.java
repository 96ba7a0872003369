/*
 * Radio button that draws its text and compound icons as one centered block. onDraw adds the icon
 * widths and paddings to the text width, switches to left gravity when any icon exists, and shifts
 * the canvas by half the leftover width.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 文字和它的左/右图标一起居中显示的单选按钮（分析页的排序标签，右边是升降序箭头）
 */
public class DrawableCenterButton extends RadioButton {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        // 没有图标时文字居中；有图标时文字靠左画，再把文字和图标整体移到中间
        int gravity = left != null || right != null ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        // Gravity and padding are only set when they differ, since each change asks for a new
        // layout and would otherwise repeat on every draw.
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
        if (left != null || right != null) {
            float bodyWidth = getPaint().measureText(getText().toString());
            if (left != null) {
                bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            if (right != null) {
                bodyWidth += right.getIntrinsicWidth() + getCompoundDrawablePadding();
                // 右图标画在右内边距之内：把右内边距撑到只剩文字和图标的宽度，图标就紧跟在文字后面
                int paddingRight = Math.max(0, (int) (getWidth() - bodyWidth));
                if (getPaddingRight() != paddingRight || getPaddingLeft() != 0) {
                    setPadding(0, getPaddingTop(), paddingRight, getPaddingBottom());
                }
            }
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
