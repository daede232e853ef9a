/*
 * Paints soft drop shadows with gradients that fade one base color from alpha 68 through 20 to 0.
 * drawArcShadow uses a radial gradient over a pie wedge, and drawRectShadow uses a vertical linear
 * gradient over a rectangle. Both change the caller's RectF and apply the caller's matrix between
 * save and restore. The color and stop arrays are static, so every call rewrites them before
 * building its shader, and all instances share them.
 */
package drawing.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {
    private static final int[] rectColors = new int[3];
    private static final float[] rectStops = { 0f, 0.5f, 1f };
    private static final int[] arcColors = new int[4];
    /**
     * Index 1 and index 2 are overwritten on each arc draw from the shadow extent.
     */
    private static final float[] arcStops = { 0f, 0f, 0.5f, 1f };
    private final Path arcPath = new Path();
    private final Paint paint = new Paint();
    private final Paint arcShadowPaint;
    private final Paint rectShadowPaint;
    private int fullColor, halfColor, clearColor;
    private Paint clipPaint = new Paint();

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        setBaseColor(shadowColor);
        clipPaint.setColor(Color.TRANSPARENT);

        arcShadowPaint = new Paint(Paint.DITHER_FLAG);
        arcShadowPaint.setStyle(Paint.Style.FILL);

        rectShadowPaint = new Paint(arcShadowPaint);
    }

    public void drawArcShadow(Canvas canvas, Matrix canvasScaler, RectF rect, int extent, float startAngle, float sweepAngle) {
        // A negative sweep draws an inner shadow: transparent up to the inner ring, then darkening
        // toward the rim. Otherwise the shadow fades outward from the wedge's edge.
        boolean isInner = sweepAngle < 0;

        if (isInner) {
            arcColors[0] = Color.TRANSPARENT;
            arcColors[1] = clearColor;
            arcColors[2] = halfColor;
            arcColors[3] = fullColor;
        } else {
            // The wedge path keeps the rect's original size, so it can later be clipped out and
            // left unshaded.
            arcPath.rewind();
            arcPath.moveTo(rect.centerX(), rect.centerY());
            arcPath.arcTo(rect, startAngle, sweepAngle);
            arcPath.close();


            // The rect grows by the extent on every side, so the shadow reaches past the wedge.
            rect.inset(-extent, -extent);
            arcColors[0] = Color.TRANSPARENT;
            arcColors[1] = fullColor;
            arcColors[2] = halfColor;
            arcColors[3] = clearColor;
        }

        final float radius = rect.width() / 2f;
        // A zero or negative radius returns before save(), leaving the canvas unchanged.
        if (radius <= 0) {
            return;
        }
        // The gradient starts at the fraction of the radius where the shadow begins. For example,
        // a width of 100 gives radius 50; with extent 10, innerRatio is 0.8 and the stops are {0,
        // 0.8, 0.9, 1}.
        final float innerRatio = 1 - extent / radius;
        arcStops[1] = innerRatio;
        arcStops[2] = innerRatio + (1 - innerRatio) / 2;

        RadialGradient shader = new RadialGradient(rect.centerX(), rect.centerY(), radius, arcColors, arcStops, Shader.TileMode.CLAMP);

        arcShadowPaint.setShader(shader);
        canvas.save();
        canvas.concat(canvasScaler);
        // The y axis is scaled by height/width after the caller's matrix, before clipping and
        // drawing.
        canvas.scale(1f, rect.height() / rect.width());
        if (!isInner) {
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, clipPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, arcShadowPaint);
        canvas.restore();
    }


    public void drawRectShadow(Canvas canvas, Matrix canvasScaler, RectF rect, int extent) {
        // Together with the offset, this moves only the top up by the extent. For example, top 100
        // and bottom 120 with extent 10 becomes 90 to 120.
        rect.bottom += extent;
        rect.offset(0, -extent);
        rectColors[0] = clearColor;
        rectColors[1] = halfColor;
        rectColors[2] = fullColor;
        // Fades from clear at the top to full color at the bottom.
        final Shader shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
                rectColors, rectStops, Shader.TileMode.CLAMP);
        rectShadowPaint.setShader(shader);
        canvas.save();
        canvas.concat(canvasScaler);
        canvas.drawRect(rect, rectShadowPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Rebuilds all three shadow shades from the color's RGB and sets the plain paint to the full
     * shade.
     */
    public void setBaseColor(int baseColor) {
        fullColor = ColorUtils.setAlphaComponent(baseColor, 68);
        halfColor = ColorUtils.setAlphaComponent(baseColor, 20);
        clearColor = ColorUtils.setAlphaComponent(baseColor, 0);
        paint.setColor(fullColor);

    }
}
