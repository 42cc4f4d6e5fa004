/*
 * InvocationHandler that forwards every call to the wrapped target. Before forwarding, it
 * re-encodes a JPEG byte array passed as the first argument at the Camera's configured JPEG
 * quality. The args array is edited in place, so the target receives the re-encoded bytes.
 */
package com.welnovo.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PictureCallbackProxy implements InvocationHandler {

    /**
     * Every proxied call reaches this object through method.invoke.
     */
    private Object target;

    public PictureCallbackProxy(Object target) {
        this.target = target;
    }

    private void recompressPicture(Object[] args) {
        // Calls with no arguments skip re-encoding. Any failure inside, such as an argument of
        // another type, is swallowed, and the call still goes through.
        if (args != null && args.length > 0) {
            try {
                byte[] jpegData = (byte[]) args[0];
                Camera camera = (Camera) args[1];
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0,
                        jpegData.length);
                try {
                    ByteArrayOutputStream recompressed = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, camera
                                    .getParameters().getJpegQuality(),
                            recompressed);
                    // Replacing args[0] is what passes the new bytes on, because invoke hands the
                    // same array to the target.
                    args[0] = recompressed.toByteArray();
                    recompressed.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // recycle frees the decoded bitmap's pixels once the compressed copy exists.
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
    }

    private void afterRecompress(Object[] args) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        recompressPicture(args);
        Object object = method.invoke(target, args);
        afterRecompress(args);
        return object;
    }
}
