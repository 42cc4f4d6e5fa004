/*
 * Picks camera picture and preview sizes and the display orientation for the legacy
 * android.hardware.Camera API through one lazily created instance. Both size pickers sort the
 * caller's list in place by ascending width with SizeComparator, take the first size wider than a
 * minimum whose aspect ratio is within 0.2 of a target, and otherwise fall back to the size whose
 * ratio is nearest. The orientation method combines the camera's mounted angle with the current
 * display rotation. Two linear helpers test whether a list holds a value.
 */
package com.solrolor.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ReflectCache;

public class CameraHelper {
    private CameraHelper.SizeComparator sizeComparator;
    private static final String TAG = "JCameraView";
    /**
     * Set on the first getInstance call and returned unchanged afterwards.
     */
    private static CameraHelper instance;

    private CameraHelper() {
        this.sizeComparator = new CameraHelper.SizeComparator();
    }

    private Size findClosestAspectSize(List<Size> sizes, float ratio) {
        // Any real ratio difference is below 100, so the first size always replaces the start
        // value; an empty list reaches sizes.get(0) and throws IndexOutOfBoundsException.
        float minDiff = 100.0F;
        int closestIndex = 0;

        for(int i = 0; i < sizes.size(); ++i) {
            Size size = sizes.get(i);
            // The strict comparison keeps the earlier size on ties, which after sorting is the
            // narrower one; for ratio 1.778, 1280x720 gives 0 and 640x480 gives about 0.444.
            if (Math.abs(ratio - (float)size.width / (float)size.height) < minDiff) {
                minDiff = Math.abs(ratio - (float)size.width / (float)size.height);
                closestIndex = i;
            }
        }

        return sizes.get(closestIndex);
    }

    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }

        return instance;
    }

    private boolean isAspectMatch(Size size, float ratio) {
        // A tolerance of 0.2: 3:2 (1.5) matches 4:3 (1.333), but 16:9 (1.778) does not.
        return Math.abs((float)size.width / (float)size.height - ratio) <= 0.2D;
    }

    public int getCameraDisplayOrientation(Context context, int cameraId) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager)context.getSystemService(ReflectCache.decodeString(""))).getDefaultDisplay().getRotation();
        int degrees = 0;
        // ROTATION_0 hits no case and leaves degrees at 0.
        switch(rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
        }

        int result;
        // For a front camera with orientation 270 and degrees 90, (270+90)%360 is 0, 360-0 is 360,
        // and the final %360 brings it back to 0.
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = 360 - result;
        } else {
            // Adding 360 keeps the value non-negative before the final modulo; orientation 90 with
            // degrees 270 gives 180.
            result = info.orientation - degrees + 360;
        }

        return result % 360;
    }

    // first size wider than minWidth with a matching aspect ratio, else the one with the closest ratio
    public Size getOptimalPictureSize(List<Size> sizes, int minWidth, float ratio) {
        // Sorting reorders the caller's list itself; Collections.sort is stable, so sizes of equal
        // width keep their given order.
        Collections.sort(sizes, this.sizeComparator);
        int index = 0;

        for (Size size : sizes) {
            // Width must be strictly greater than minWidth, so a size exactly minWidth wide never
            // qualifies here.
            if (size.width > minWidth && this.isAspectMatch(size, ratio)) {
                break;
            }

            index++;
        }

        // index equals the size only when the loop ran out without breaking, including for an
        // empty list.
        if (index == sizes.size()) {
            return this.findClosestAspectSize(sizes, ratio);
        } else {
            return sizes.get(index);
        }
    }

    /**
     * Same selection as getOptimalPictureSize: sort by width, take the first wide enough size with
     * a matching ratio, else the nearest ratio.
     */
    public Size getOptimalPreviewSize(List<Size> sizes, int minWidth, float ratio) {
        Collections.sort(sizes, this.sizeComparator);
        int index = 0;

        for (Size size : sizes) {
            if (size.width > minWidth && this.isAspectMatch(size, ratio)) {
                break;
            }

            index++;
        }

        if (index == sizes.size()) {
            return this.findClosestAspectSize(sizes, ratio);
        } else {
            return sizes.get(index);
        }
    }

    public boolean containsInt(List<Integer> list, int value) {
        for(int i = 0; i < list.size(); ++i) {
            // Unboxing a null element throws NullPointerException.
            if (value == list.get(i).intValue()) {
                return true;
            }
        }

        return false;
    }

    public boolean containsString(List<String> list, String value) {
        for(int i = 0; i < list.size(); ++i) {
            // value must not be null; null elements in the list simply compare false.
            if (value.equals(list.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Orders by width alone, so 1280x720 and 1280x960 rank as equal and heights never affect the
     * order.
     */
    private class SizeComparator implements Comparator<Size> {
        private SizeComparator() {
        }

        public int compareSizes(Size first, Size second) {
            if (first.width == second.width) {
                return 0;
            } else {
                return first.width > second.width ? 1 : -1;
            }
        }

        @Override
        public int compare(final Size o1, final Size o2) {
            return this.compareSizes(o1, o2);
        }
    }
}
