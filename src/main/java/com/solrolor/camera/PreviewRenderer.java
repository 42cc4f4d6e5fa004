/*
 * Takes preview frames from the legacy Camera API and draws them in a GLSurfaceView with OpenGL ES
 * 2.0. onPreviewFrame copies the luma plane and the interleaved chroma plane into yData and
 * uvData, marks a frame available and asks for a render. onDrawFrame then uploads them as a
 * full-size luminance texture and a half-size luminance-alpha texture and draws a four-vertex
 * triangle strip. setPreviewSize sizes the byte arrays and setFlipped builds vertexBuffer, so both
 * must run before frames arrive and are drawn. onSurfaceCreated creates the two textures and links
 * the shader program whose handles onDrawFrame uses.
 */
package com.solrolor.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.solrolor.lib.ad.csj.CsjTextDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.AppResources;
import unnamed.IntentWrapper;

/**
 * 这是一个<em>渲染器</em>类，用于相机预览
 */
public class PreviewRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    // 纹理坐标，需要根据摄像头方向进行适配
    static final float[] TEX_COORDS_ROT90 = {
            1.0F, 0.0F,
            1.0F, 1.0F,
            0.0F, 0.0F,
            0.0F, 1.0F
    };
    /**
     * Each table gives one (s, t) pair per vertex, in the same order as the four corners in
     * vertexCoords.
     */
    static final float[] TEX_COORDS_DEFAULT = {
            0.0F, 0.0F,
            1.0F, 0.0F,
            0.0F, 1.0F,
            1.0F, 1.0F
    };
    static final float[] TEX_COORDS_ROT270 = {
            0.0F, 1.0F,
            0.0F, 0.0F,
            1.0F, 1.0F,
            1.0F, 0.0F
    };
    static final float[] TEX_COORDS_ROT180 = {
            1.0F, 1.0F,
            0.0F, 1.0F,
            1.0F, 0.0F,
            0.0F, 0.0F
    };
    /**
     * Built only in setFlipped, so it stays null until that is called; onDrawFrame passes it as
     * the position attribute.
     */
    FloatBuffer vertexBuffer;
    /**
     * Sampler uniform locations, attribute locations and texture names, all filled in
     * onSurfaceCreated.
     */
    private int yTextureHandle;
    private int uvTextureHandle;
    private int yTextureId;
    private int uvTextureId;
    private int programHandle;
    private int positionHandle;
    private int textureCoordHandle;
    /**
     * Preview size in pixels from setPreviewSize; the chroma texture uses half of each dimension.
     */
    private int width;
    private int height;
    float[] texCoords;
    float[] vertexCoords;
    Context context;
    GLSurfaceView glSurfaceView;
    FloatBuffer textureBuffer;
    /**
     * Luma bytes, width*height long; uvData holds width*height/2 chroma bytes.
     */
    byte[] yData;
    byte[] uvData;
    /**
     * Written in onPreviewFrame and read in onDrawFrame on the GL thread, hence volatile; once
     * true it stays true, so later draws upload the latest arrays again.
     */
    volatile boolean frameAvailable;

    public PreviewRenderer(Context context, GLSurfaceView glSurfaceView) {
        // Only the 180-degree table is used here; it fills textureBuffer once and nothing below
        // replaces it.
        this.texCoords = PreviewRenderer.TEX_COORDS_ROT180;
        // Corners in strip order (-1,-1), (-1,1), (1,-1), (1,1), matching setFlipped(false); the
        // vertex buffer itself is not built here.
        this.vertexCoords = new float[]{-1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F};
        this.yData = null;
        this.uvData = null;
        this.frameAvailable = false;
        this.context = context;
        this.glSurfaceView = glSurfaceView;
        // Four bytes per float in native byte order, as GL expects for client-side attribute
        // arrays; rewinding to 0 makes GL read from the first coordinate.
        this.textureBuffer = ByteBuffer.allocateDirect(this.texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureBuffer.put(this.texCoords)).position(0);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Until the first frame arrives, nothing is drawn, not even a clear.
        if (this.frameAvailable) {
            GLES20.glUseProgram(this.programHandle);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            GLES20.glVertexAttribPointer(this.textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
            GLES20.glEnableVertexAttribArray(this.textureCoordHandle);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextureId);
            // glTexImage2D re-creates the texture storage from yData on every draw rather than
            // updating it in place.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.width, this.height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.yData));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTextureId);
            // For 640x480 this is a 320x240 texture of two-byte texels, 153600 bytes, exactly
            // uvData's length.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, this.width / 2, this.height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.uvData));
            // Texture units 0 and 1 carry luma and chroma, and the two sampler uniforms are
            // pointed at them.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextureId);
            GLES20.glUniform1i(this.yTextureHandle, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTextureId);
            GLES20.glUniform1i(this.uvTextureHandle, 1);
            // Four vertices as a strip make two triangles covering the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(this.positionHandle);
            GLES20.glDisableVertexAttribArray(this.textureCoordHandle);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // the frame holds the Y plane followed by the interleaved chroma plane
        if (data.length == this.width * this.height * 3 / 2) {
            // For 640x480 the frame must be 460800 bytes: the first 307200 go to yData and the
            // next 153600 to uvData; frames of any other length are dropped.
            System.arraycopy(data, 0, this.yData, 0, this.width * this.height);
            System.arraycopy(data, this.width * this.height, this.uvData, 0, this.width * this.height / 2);
            this.frameAvailable = true;
            // Wakes the GL thread to call onDrawFrame.
            this.glSurfaceView.requestRender();
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int surfaceWidth, int surfaceHeight) {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Texture 0 receives luma and texture 1 chroma; both use linear filtering and edge
        // clamping.
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Allocates storage from the current arrays, so setPreviewSize should already have set
        // width, height and the buffers.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.width, this.height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.yData));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, this.width / 2, this.height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.uvData));
        this.yTextureId = textures[0];
        this.uvTextureId = textures[1];
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        if (vertexShader != 0) {
            GLES20.glShaderSource(vertexShader, this.readRawResource(this.context, AppResources.raw.filter_vs));
            GLES20.glCompileShader(vertexShader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // On a failed compile the shader is deleted and set to 0, so the check below throws.
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(vertexShader);
                vertexShader = 0;
            }
        }

        if (vertexShader == 0) {
            throw new RuntimeException(CsjTextDecoder.decodeString((Object) ""));
        } else {
            int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
            if (fragmentShader != 0) {
                GLES20.glShaderSource(fragmentShader, this.readRawResource(this.context, AppResources.raw.filter_fs));
                GLES20.glCompileShader(fragmentShader);
                int[] compiled = new int[1];
                GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
                if (compiled[0] == 0) {
                    GLES20.glDeleteShader(fragmentShader);
                    fragmentShader = 0;
                }
            }

            if (fragmentShader == 0) {
                throw new RuntimeException(unnamed.IntentWrapper.decode(""));
            } else {
                int program = GLES20.glCreateProgram();
                if (program != 0) {
                    GLES20.glAttachShader(program, vertexShader);
                    GLES20.glAttachShader(program, fragmentShader);
                    // Attribute indices are fixed at 0 and 1 before linking, since bindings only
                    // take effect at link time.
                    GLES20.glBindAttribLocation(program, 0, CsjTextDecoder.decodeString((Object) ""));
                    GLES20.glBindAttribLocation(program, 1, unnamed.IntentWrapper.decode(""));
                    GLES20.glLinkProgram(program);
                    int[] linked = new int[1];
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
                    // A failed link deletes the program and sets it to 0, which makes the next
                    // check throw.
                    if (linked[0] == 0) {
                        GLES20.glDeleteProgram(program);
                        program = 0;
                    }
                }

                if (program == 0) {
                    throw new RuntimeException(CsjTextDecoder.decodeString((Object) ""));
                } else {
                    // Locations are read from the linked program and kept for use in onDrawFrame.
                    this.positionHandle = GLES20.glGetAttribLocation(program, unnamed.IntentWrapper.decode(""));
                    this.textureCoordHandle = GLES20.glGetAttribLocation(program, CsjTextDecoder.decodeString((Object) ""));
                    this.yTextureHandle = GLES20.glGetUniformLocation(program, unnamed.IntentWrapper.decode(""));
                    this.uvTextureHandle = GLES20.glGetUniformLocation(program, CsjTextDecoder.decodeString((Object) ""));
                    GLES20.glUseProgram(program);
                    this.programHandle = program;
                }
            }
        }
    }

    public String readRawResource(Context context, int resId) {
        StringBuilder builder = new StringBuilder();

        try {
            InputStream stream = context.getResources().openRawResource(resId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            String line;
            // readLine strips line terminators and lines are appended with no separator, so the
            // whole shader source becomes one line.
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setFlipped(boolean flipped) {
        if (flipped) {
            // The flipped layout swaps the y signs of each corner, mirroring the image vertically
            // against the same texture coordinates.
            this.vertexCoords = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
        } else {
            this.vertexCoords = new float[]{-1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F};
        }

        // A new direct buffer is allocated on each call and replaces the one used by onDrawFrame.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(this.vertexCoords)).position(0);
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        this.width = previewWidth;
        this.height = previewHeight;
        // Buffers are reallocated only when the pixel count changes; 640x480 and 480x640 share an
        // area, so the arrays are reused, which works because both lengths depend only on
        // width*height.
        if (this.yData == null || this.yData.length != previewWidth * previewHeight) {
            this.yData = new byte[previewWidth * previewHeight];
            this.uvData = new byte[previewWidth * previewHeight / 2];
        }

    }
}
