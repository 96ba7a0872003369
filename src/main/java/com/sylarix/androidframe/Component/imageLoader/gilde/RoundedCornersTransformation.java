/*
 * Draws a bitmap at its own size through a rounded-rectangle path inset by margin, rounding only
 * the corners chosen by CornerType, and optionally strokes a border just inside that outline.
 * transform builds both paths through cornerRadii, which maps the corner type to the eight radius
 * values Path expects. The border width is converted from dp at construction, while radius and
 * margin stay in pixels. getId lists every setting so differently configured instances are kept
 * apart.
 */
package com.sylarix.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片变换，可指定圆角位置，可带边框
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * 圆角位置
     */
    public enum CornerType {
        ALL,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * Pixels, used unscaled, unlike borderWidth.
     */
    private int radius;
    private int margin;
    private CornerType cornerType;
    private float borderWidth;
    private int borderColor;

    /**
     * @param radius      圆角半径，单位px
     * @param margin      图片四周留白，单位px
     * @param cornerType  圆角位置，null时为全部
     * @param borderWidth 边框宽度，单位dp，0为无边框
     * @param borderColor 边框颜色(ARGB)，0为无边框
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType,
                                        float borderWidth, int borderColor) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        // A null corner type becomes ALL, so cornerRadii and getId never see null.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
        // Density scaling: 2 dp on a density-2 screen gives 4 px.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // The output matches the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader has no offset matrix, so source pixels map one-to-one onto the output and the
        // band outside rect is not painted.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // With margin 10 on a 200×100 source the rect spans x 10 to 190 and y 10 to 90.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        Path path = new Path();
        path.addRoundRect(rect, cornerRadii(radius), Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Unlike the circle variant, colour 0 also turns the border off.
        if (borderWidth > 0 && borderColor != 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // 边框画在图片内侧
            float half = borderWidth / 2;
            // A stroke straddles its path, so insetting by half the width, e.g. 2 px for a 4 px
            // border, puts the stroke's outer edge exactly on rect.
            RectF borderRect = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
            Path borderPath = new Path();
            // The radius shrinks by the same half width so the border curve follows the image
            // corner, floored at 0 for borders wider than twice the radius; radius 20 with a 4 px
            // border gives 18.
            borderPath.addRoundRect(borderRect, cornerRadii(Math.max(0, radius - half)), Path.Direction.CW);
            canvas.drawPath(borderPath, borderPaint);
        }
        return result;
    }

    /**
     * 按圆角位置给出四个角的半径(左上、右上、右下、左下，各x、y)
     */
    private float[] cornerRadii(float r) {
        // Path.addRoundRect takes an x and y radius per corner, clockwise from top-left, so each
        // value is written twice; TOP yields {r, r, r, r, 0, 0, 0, 0}.
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case TOP_LEFT:
                tl = r;
                break;
            case TOP_RIGHT:
                tr = r;
                break;
            case BOTTOM_LEFT:
                bl = r;
                break;
            case BOTTOM_RIGHT:
                br = r;
                break;
            case TOP:
                tl = tr = r;
                break;
            case BOTTOM:
                bl = br = r;
                break;
            case LEFT:
                tl = bl = r;
                break;
            case RIGHT:
                tr = br = r;
                break;
            // ALL lands here, rounding every corner.
            default:
                tl = tr = br = bl = r;
                break;
        }
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public String getId() {
        // cornerType is never null here because the constructor replaced null with ALL.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType="
                + cornerType.name() + ", borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}
