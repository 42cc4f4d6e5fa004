/*
 * Checks three drawing helpers. A Canvas subclass records what RoundedCornerTransform draws,
 * ScrollerWrapper is flung and stepped on Robolectric's clock, and a FloatSetter drives an
 * ObjectAnimator on a view's alpha.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingHelpersTest {

    @Test
    public void roundedCornerTransformDrawsTheBitmapScaledIntoRoundedBounds() {
        final List<Object> drawn = new ArrayList<>();
        // Only drawRoundRect and drawBitmap are recorded, each as the values that the assertions
        // below read back by index.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(new RectF(rect));
                drawn.add(rx);
                drawn.add(paint.getShader());
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                drawn.add(dst);
            }
        };
        Bitmap bitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        RoundedCornerTransform transform = new RoundedCornerTransform(6);
        transform.setBounds(new Rect(10, 10, 50, 50));
        transform.transform(canvas, new Paint(), bitmap);

        assertEquals(new RectF(10, 10, 50, 50), drawn.get(0));
        assertEquals(6f, drawn.get(1));
        BitmapShader shader = (BitmapShader) drawn.get(2);
        Matrix matrix = new Matrix();
        shader.getLocalMatrix(matrix);
        // The shader matrix should map the bitmap's far corner onto the bounds' far corner. A
        // 10×20 bitmap scaled into 40×40 gets factors 4 and 2 plus a shift of 10, so (10, 20) maps
        // to (10·4+10, 20·2+10) = (50, 50).
        float[] corner = {10, 20};
        matrix.mapPoints(corner);
        assertArrayEquals(new float[]{50, 50}, corner, 0.01f);

        drawn.clear();
        // With radius 0 the only recorded call should be drawBitmap into the bounds, with no
        // rounded rectangle and no shader.
        transform.setRadius(0);
        transform.transform(canvas, new Paint(), bitmap);
        assertEquals(Collections.singletonList(new RectF(10, 10, 50, 50)), drawn);
    }

    @Test
    public void scrollerWrapperFlingsAndStops() {
        ScrollerBase scroller = new ScrollerWrapper(RuntimeEnvironment.getApplication());
        scroller.fling(0, 0, 2000, 0, 0, 300, 0, 0, 0, 0);
        assertFalse(scroller.isFinished());
        // Under Robolectric, SystemClock.sleep advances the simulated clock instead of blocking,
        // so the scroller sees 100 ms of fling pass.
        SystemClock.sleep(100);
        assertTrue(scroller.computeScrollOffset());
        int x = scroller.getCurrX();
        // x must have moved and must stay within the 0..300 range given to fling as its x limits.
        assertTrue(x > 0 && x <= 300);
        scroller.forceFinished(true);
        assertTrue(scroller.isFinished());
    }

    @Test
    public void floatSetterDrivesAnAnimatedProperty() {
        View view = new View(RuntimeEnvironment.getApplication());
        FloatSetter<View> alpha = new FloatSetter<View>("alpha") {
            @Override
            public void set(View target, float value) {
                target.setAlpha(value);
            }

            @Override
            public Float get(View target) {
                return target.getAlpha();
            }
        };
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, alpha, 1f, 0.25f);
        animator.start();
        // end() sets the animated property to its final value at once, so alpha reads 0.25 without
        // any frames being run.
        animator.end();
        assertEquals(0.25f, view.getAlpha(), 0f);
    }
}
