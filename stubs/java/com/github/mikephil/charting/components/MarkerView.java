/*
 * Stand-in for MPAndroidChart 3.0.0-beta1's MarkerView (the library is not served by Maven Central): a
 * view from a layout that the chart draws at the highlighted value. A subclass fills it in
 * refreshContent and says with getXOffset/getYOffset where it sits relative to the value.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Fills the marker for the highlighted entry (called before each draw). */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset (pixels) of the marker from the value's position. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset (pixels) of the marker from the value's position. */
    public abstract int getYOffset(float ypos);

    /** Draws the marker on the chart's canvas at the value's position (pixels). */
    public void draw(Canvas canvas, float posx, float posy) {
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.translate(-posx, -posy);
    }
}
