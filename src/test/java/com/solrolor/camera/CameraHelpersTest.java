/*
 * Robolectric tests of the camera and audio helpers: picking preview and picture sizes, the
 * picture callback proxy re-encoding JPEGs, the preview renderer resizing its buffers, file saving
 * failing with an exception, and the WAV header's field layout.
 */
package com.solrolor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.welnovo.lib.PictureCallbackProxy;
import com.welnovo.lib.WavHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraHelpersTest {

    // Sizes are picked by width and aspect ratio, falling back to the closest ratio
    @Test
    public void picksPreviewAndPictureSizes() {
        Camera camera = Camera.open();
        // The list is not ordered by width, so the choice can't depend on position.
        List<Camera.Size> sizes = new ArrayList<>(Arrays.asList(camera.new Size(1920, 1080),
                camera.new Size(640, 480), camera.new Size(1280, 720), camera.new Size(800, 600)));
        CameraHelper helper = CameraHelper.getInstance();
        // For a 700-wide 16:9 target the 16:9 sizes are 1920x1080 and 1280x720; 1280, nearer the
        // target, is expected.
        Camera.Size preview = helper.getOptimalPreviewSize(sizes, 700, 16f / 9);
        assertEquals(1280, preview.width);
        // No size is 2000 wide, and the 4:3 sizes are 640x480 and 800x600; 640 is expected.
        Camera.Size picture = helper.getOptimalPictureSize(sizes, 2000, 4f / 3);
        assertEquals(640, picture.width);
        camera.release();
    }

    // The proxy re-encodes the JPEG at the camera's quality before calling the real callback
    @Test
    public void proxyRecompressesBeforeCallingOn() {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // Quality 30 differs from the 100 used to build the input, so re-encoding has to change
        // the bytes.
        parameters.setJpegQuality(30);
        camera.setParameters(parameters);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        byte[] original = jpeg.toByteArray();
        byte[][] received = new byte[1][];
        Camera.PictureCallback target = (data, cam) -> received[0] = data;
        // PictureCallbackProxy is the InvocationHandler here: the dynamic proxy routes
        // onPictureTaken to it, and it forwards to target.
        Camera.PictureCallback proxy = (Camera.PictureCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Camera.PictureCallback.class}, new PictureCallbackProxy(target));
        // A clone is passed so the original bytes stay intact for the comparison even if the input
        // is changed in place.
        proxy.onPictureTaken(original.clone(), camera);
        assertNotEquals(0, received[0].length);
        assertNotEquals(new String(original), new String(received[0]));
        camera.release();
    }

    // A preview size set again, larger, gets buffers of that size for its frames
    @Test
    public void previewFramesOfALargerSizeAreCopied() {
        int[] renders = new int[1];
        // requestRender is overridden to count calls, so no GL thread is needed.
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestRender() {
                renders[0]++;
            }
        };
        PreviewRenderer renderer = new PreviewRenderer(view.getContext(), view);
        // Setting a small size then a larger one checks that the buffers grow when the size
        // changes.
        renderer.setPreviewSize(4, 2);
        renderer.setPreviewSize(8, 4);
        // An 8x4 YUV 4:2:0 frame: 32 luma bytes plus 16 chroma bytes, 48 in all.
        byte[] frame = new byte[8 * 4 * 3 / 2];
        frame[frame.length - 1] = 7;
        renderer.onPreviewFrame(frame, null);
        assertEquals(1, renders[0]);
        // The last frame byte must land at index 15 of uvData, the last of 8*4/2 = 16 chroma
        // bytes, which holds only if uvData was resized for 8x4.
        assertEquals(7, renderer.uvData[8 * 4 / 2 - 1]);
    }

    // A photo that can't be written is reported, not taken for saved
    @Test(expected = IOException.class)
    public void photoThatCantBeWrittenIsReported() throws IOException {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/photo.jpg");
        // The parent directory doesn't exist, so the write has to throw IOException rather than
        // return quietly.
        StorageUtils.saveFile(new byte[1], "", missing.getPath());
    }

    // The header's sizes and format fields; its four 4-byte chunk tags are hidden strings ({}), so 28 of the 44 bytes are written
    @Test
    public void wavHeaderFields() throws Exception {
        // Data size 1000, 2 channels, 16000 Hz and 16 bits per sample, as the reads below confirm.
        byte[] header = new WavHeader(1000, (short) 2, (short) 16000, (short) 16).toBytes();
        assertEquals(28, header.length);
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        // The size field is the data size plus 36: 1000 + 36 = 1036.
        assertEquals(1036, b.getInt());
        assertEquals(16, b.getInt());
        // Format 1 is PCM, followed by 2 channels.
        assertEquals(1, b.getShort());
        assertEquals(2, b.getShort());
        assertEquals(16000, b.getInt());
        // Byte rate = 16000 * 2 channels * 16 bits / 8 = 64000; block align = 2 * 16 / 8 = 4.
        assertEquals(64000, b.getInt());
        assertEquals(4, b.getShort());
        assertEquals(16, b.getShort());
        assertEquals(1000, b.getInt());
    }

    // A common sample rate above 32767 is written whole, with its byte rate
    @Test
    public void wavHeaderKeeps44100Hz() throws Exception {
        // The rate is passed without a short cast; 44100 would not fit in a short.
        ByteBuffer b = ByteBuffer.wrap(new WavHeader(1000, (short) 2, 44100, (short) 16).toBytes()).order(ByteOrder.LITTLE_ENDIAN);
        // Absolute reads using the layout of the previous test: offset 12 holds the sample rate
        // and 16 the byte rate.
        assertEquals(44100, b.getInt(12));
        // 44100 * 2 * 16 / 8 = 176400.
        assertEquals(176400, b.getInt(16));
    }
}
