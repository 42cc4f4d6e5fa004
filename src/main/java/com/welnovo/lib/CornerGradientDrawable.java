/*
 * Converts a four-value dp radius array into the eight-value pixel array that GradientDrawable
 * expects. Arrays of any other length, and null, pass through unscaled.
 */
package com.welnovo.lib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** A GradientDrawable that also takes four corner radii in dp: top-left, top-right, bottom-right, bottom-left. */
public class CornerGradientDrawable extends GradientDrawable {
    private final float density;

    public CornerGradientDrawable(Context context) {
        // density is read once, so a later configuration change does not rescale the radii.
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setCornerRadii(float[] radii) {
        if (radii != null && radii.length == 4) {
            float[] expanded = new float[8];
            for (int i = 0; i < 4; i++) {
                // Each corner gets its value twice, as x and y radius. For example, [4,4,0,0] at
                // density 2 becomes [8,8,8,8,0,0,0,0].
                expanded[2 * i] = radii[i] * density;
                expanded[2 * i + 1] = radii[i] * density;
            }
            radii = expanded;
        }
        super.setCornerRadii(radii);
    }
}
