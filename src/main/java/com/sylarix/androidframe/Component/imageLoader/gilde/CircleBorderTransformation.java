/*
 * Crops a bitmap to its centred square and paints that square as a circle into a new square
 * ARGB_8888 bitmap, optionally stroking a ring inside the circle's edge. The constructor converts
 * the border width from dp to pixels once. transform uses that width for the stroke, and getId
 * puts it and the colour into the string that tells instances apart.
 */
package com.sylarix.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片变换(取图片中间的正方形)，带边框
 */
public class CircleBorderTransformation extends BitmapTransformation {

    private float borderWidth;
    private int borderColor;

    /**
     * @param borderWidth 边框宽度，单位dp
     * @param borderColor 边框颜色(ARGB)，0为透明即不显示边框
     */
    public CircleBorderTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        // Scaled by screen density, so 2 dp on a density-3 screen becomes 6 px; getId reports this
        // pixel value, not the dp argument.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the source's shorter side, and outWidth/outHeight are not used; for a
        // 300×200 source, size is 200, dx is 50 and dy is 0, so source columns 50 to 249 are kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // 取中间的正方形
        int dx = (toTransform.getWidth() - size) / 2;
        int dy = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by -dx,-dy lines the centre square up with the canvas origin, so the
        // circle shows the middle of the source rather than its top-left corner.
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The colour is not checked here: a positive width with colour 0 strokes a fully
        // transparent ring, which leaves the circle as it was.
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // 边框画在圆的内侧
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide tells transformations apart in its cache by this string, so both settings that
        // change the output appear in it.
        return "CircleBorderTransformation(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}
