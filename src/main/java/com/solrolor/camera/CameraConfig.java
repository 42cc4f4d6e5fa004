/*
 * Holds mutable static settings for the camera code; quality starts at 50, fps at 30 and sound on,
 * while unset numbers start at zero and flags at false.
 */
package com.solrolor.camera;

public class CameraConfig {

    public static int zoomLevel;

    public static int quality = 50;

    public static String fileSuffix = "";

    public static boolean soundEnabled  = true;

    public static float scale;

    public static int fps = 30;

    public static int mode;

    public static String savePath = "";

    public static boolean isRecording;

    public static int maxFrames;

    public static int frameCount;

}
