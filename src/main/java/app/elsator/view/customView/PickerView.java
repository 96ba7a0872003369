/*
 * Vertical wheel that draws the selected item in the middle of three equal rows, with its
 * neighbors above and below. Dragging accumulates an offset. Once the offset passes half a row,
 * the selection steps and the offset is rebased, and releasing snaps the offset back to zero.
 * Callers read the chosen index through getCurrentSelected; no listener is notified.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择的滚轮：中间一行是选中项，上下各露一行；拖过一行高度换一项
 */
public class PickerView extends View {

    private static final int VISIBLE_ROWS = 3;

    private List<String> data = new ArrayList<String>();
    private int currentSelected;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Vertical drag offset in pixels, added to the drawing center; 0 at rest.
     */
    private float moveLen;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置选项，选中第一项
     */
    public void setData(List<String> data) {
        this.data = data;
        currentSelected = 0;
        moveLen = 0;
        invalidate();
    }

    /**
     * 选中项在 data 里的下标
     */
    public int getCurrentSelected() {
        return currentSelected;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f + moveLen;
        for (int i = -1; i <= 1; i++) {
            int index = currentSelected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            boolean selected = i == 0;
            paint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            paint.setTextSize(rowHeight * (selected ? 0.45f : 0.35f));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centers the glyphs on the row's middle line
            // instead of sitting them on it.
            float baseline = centerY + i * rowHeight - (fm.ascent + fm.descent) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                float rowHeight = rowHeight();
                // 向下拖出一行选上一项，向上拖出一行选下一项；到头就停住
                while (rowHeight > 0 && moveLen > rowHeight / 2 && currentSelected > 0) {
                    currentSelected--;
                    moveLen -= rowHeight;
                }
                while (rowHeight > 0 && moveLen < -rowHeight / 2 && currentSelected < data.size() - 1) {
                    currentSelected++;
                    moveLen += rowHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveLen = 0;
                invalidate();
                break;
        }
        return true;
    }
}
