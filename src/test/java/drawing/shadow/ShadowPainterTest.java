/*
 * Draws one rectangle shadow into a real bitmap using Robolectric's native graphics mode, then
 * checks that the rectangle grows upward and that the alpha fades from bottom to top.
 */
package drawing.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowPainterTest {

    @Test
    public void rectShadowFadesFromTheBaseColourAtTheBottomToClearAtTheTop() {
        Bitmap bitmap = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        RectF rect = new RectF(0, 20, 20, 30);
        new ShadowPainter(Color.BLUE).drawRectShadow(new Canvas(bitmap), new Matrix(), rect, 10);
        // drawRectShadow() changes rect in place: its top moves up by the 10 passed, from 20 to
        // 10, while the bottom stays at 30.
        assertEquals(new RectF(0, 10, 20, 30), rect);

        int bottom = bitmap.getPixel(10, 29);
        // At the bottom row, y=29, the alpha lies between 61 and 68 and the colour stays blue.
        assertTrue(Color.alpha(bottom) > 60 && Color.alpha(bottom) <= 68);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 20);
        assertTrue(Color.alpha(bitmap.getPixel(10, 10)) < 3);
        // Above the grown top (y=5) and below the bottom (y=35) nothing is drawn.
        assertEquals(0, Color.alpha(bitmap.getPixel(10, 5)));
        assertEquals(0, Color.alpha(bitmap.getPixel(10, 35)));
    }
}
