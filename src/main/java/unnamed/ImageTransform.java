/*
 * setBounds supplies the rectangle that a later transform call draws the bitmap into, using the
 * given canvas and paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws a bitmap into the bounds it is given, changed in some way. */
public interface ImageTransform {
    void setBounds(Rect bounds);

    void transform(Canvas canvas, Paint paint, Bitmap bitmap);
}
