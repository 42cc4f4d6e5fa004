package com.welnovo.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CameraPreviewProxy implements InvocationHandler {

    private Object target;

    public CameraPreviewProxy(Object target) {
        this.target = target;
    }

    private void recompressPreview(Object[] arrayOfObject) {
        if (arrayOfObject != null && arrayOfObject.length > 0) {
            try {
                byte[] arrayOfByte;
                Camera localCamera;
                arrayOfByte = (byte[]) arrayOfObject[0];
                localCamera = (Camera) arrayOfObject[1];
                Bitmap localBitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0,
                        arrayOfByte.length);
                try {
                    ByteArrayOutputStream localRecompressByteArrayOutputStream = new ByteArrayOutputStream();
                    localBitmap.compress(Bitmap.CompressFormat.JPEG, localCamera
                                    .getParameters().getJpegQuality(),
                            localRecompressByteArrayOutputStream);
                    arrayOfObject[0] = localRecompressByteArrayOutputStream.toByteArray();
                    localRecompressByteArrayOutputStream.close();
                } catch (FileNotFoundException localFileNotFoundException) {
                    localFileNotFoundException.printStackTrace();
                }
                localBitmap.recycle();
            } catch (Exception localException) {
            }
        }
    }

    private void afterRecompress(Object[] arrayOfObject) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        recompressPreview(args);
        Object object = method.invoke(target, args);
        afterRecompress(args);
        return object;
    }
}
