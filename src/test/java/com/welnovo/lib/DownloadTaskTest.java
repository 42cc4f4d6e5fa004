/*
 * Tests DownloadTask against local and unreachable URLs. The first test serves a 1000-byte file,
 * checks that fetchContentLength reads its length, and then runs a download whose listener events
 * are collected on the main looper; only one error event arrives. The second test calls stopAll
 * first and checks that a new task still starts and reports through its listener. Both tests poll
 * the main looper for up to 5 s until the first event appears.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrolor.lib.BeautyApplication;
import com.solrolor.stub.BeautyServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    // HttpClient reaches the stand-in server and reads its length; the download then stops at the hidden file mode
    @Test
    public void downloadReportsOnCallerLooper() throws Exception {
        // the app's start sync ends before the server is up, so its once-a-minute limits stay unset for later tests
        ((BeautyApplication) RuntimeEnvironment.getApplication()).syncThread.join();
        File files = Files.createTempDirectory("files").toFile();
        // 1000 zero bytes give the server a known length to report.
        Files.write(new File(files, "effect.zip").toPath(), new byte[1000]);
        BeautyServer server = BeautyServer.start(files);
        try {
            // The file URL uses FILES_PORT, the server's file port, which is separate from the
            // PORT used for API calls.
            String url = "http://" + BeautyServer.HOST + ":" + BeautyServer.FILES_PORT + "/files/effect.zip";
            File file = File.createTempFile("download", ".zip");
            // The id 7 passed here comes back in every listener call, as in "error 7" below.
            DownloadTask task = new DownloadTask(7, url, file.getPath(), true);
            assertEquals(1000, task.fetchContentLength());

            List<String> events = new ArrayList<>();
            task.setListener(new DownloadTask.DownloadListener() {
                public void onStart(int id, long total) { events.add("start " + id + " " + total); }
                public void onProgress(int id, int progress) { events.add("progress " + progress); }
                public void onPaused(int id) { events.add("paused"); }
                public void onCancelled(int id) { events.add("cancelled"); }
                public void onError(int id) { events.add("error " + id); }
                public void onResumed(int id, long done) { events.add("resumed " + done); }
                public void onComplete(int id) { events.add("complete " + id); }
            }).startDownload(false);
            // The loop ends at the first event or after 5 s (100 × 50 ms), so any later event
            // would not be in the list.
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // RandomAccessFile's mode is a hidden string (ScreenUtils.decode("")), so the task stops before any byte
            assertEquals(List.of("error 7"), events);
        } finally {
            server.stop();
        }
    }

    // downloads start again after stopAll (this one stops at the hidden file mode too)
    @Test
    public void downloadStartsAfterStopAll() throws Exception {
        List<String> events = new ArrayList<>();
        // The proxy records the name of every listener method called, so an unexpected callback
        // would show up in the list.
        DownloadTask.DownloadListener listener = (DownloadTask.DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DownloadTask.DownloadListener.class}, (p, m, a) -> events.add(m.getName()));
        DownloadTask.stopAll();
        // The two-path constructor is used here, and the task is started right after stopAll.
        new DownloadTask(8, "http://127.0.0.1:1/x", File.createTempFile("download", ".zip").getPath()).setListener(listener).startDownload(false);
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The one recorded call is onError, which shows the task ran after stopAll and reported
        // back on the main looper.
        assertEquals(List.of("onError"), events);
    }
}
